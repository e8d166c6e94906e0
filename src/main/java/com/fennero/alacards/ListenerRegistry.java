/*
 * Map from each event name to the ordered list of callbacks that EventBus reads and changes.
 */
package com.fennero.alacards;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListenerRegistry {
	private HashMap<String, ArrayList<EventCallback>> listenerMap;

	public ListenerRegistry() {
		listenerMap = new HashMap<String, ArrayList<EventCallback>>();
	}

	/**
	 * Returns the live list, not a copy, so changes callers make show up in the registry; returns
	 * null for a name that was never added.
	 */
	public final ArrayList<EventCallback> getListeners(String s) {
		if (!listenerMap.containsKey(s))
			return null;
		else
			return listenerMap.get(s);
	}

	/**
	 * The first listener for a name creates that name's list, and duplicates are not checked.
	 */
	public final void addListener(String s, EventCallback eventcallback) {
		ArrayList<EventCallback> arraylist = getListeners(s);
		if (arraylist != null) {
			arraylist.add(eventcallback);
		} else {
			ArrayList<EventCallback> arraylist1 = new ArrayList<EventCallback>();
			arraylist1.add(eventcallback);
			listenerMap.put(s, arraylist1);
		}
	}
}
