/*
 * Process-wide publish/subscribe hub: callbacks register under a string event name, and dispatch
 * passes the payload to each callback for that name in the order it was added. Storage is
 * delegated to ListenerRegistry.
 */
package com.fennero.alacards;

import java.util.ArrayList;

public final class EventBus {
	private static EventBus instance = null;
	private ListenerRegistry listeners;

	public EventBus() {
		listeners = new ListenerRegistry();
	}

	/**
	 * Lazy singleton with no locking, created on the first call.
	 */
	public static EventBus getInstance() {
		if (instance == null)
			instance = new EventBus();
		return instance;
	}

	public final void addListener(String s, EventCallback eventcallback) {
		listeners.addListener(s, eventcallback);
	}

	/**
	 * An unknown name does nothing, and a callback added twice is called twice.
	 */
	public final void dispatch(String s, Object obj) {
		ArrayList<EventCallback> arraylist = listeners.getListeners(s);
		if (arraylist != null) {
			// A callback may add or remove listeners (a tab it opens registers its own)
			for (EventCallback eventcallback : new ArrayList<EventCallback>(arraylist)) {
				eventcallback.onEvent(obj);
			}

		}
	}

	/**
	 * Removes only the first matching entry, and an emptied list stays in the registry.
	 */
	public final void removeListener(String s, EventCallback eventcallback) {
		ArrayList<EventCallback> arraylist = listeners.getListeners(s);
		if (arraylist != null)
			arraylist.remove(eventcallback);
	}
}
