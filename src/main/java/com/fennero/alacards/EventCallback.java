/*
 * Base listener whose onEvent does nothing; subclasses override it to react to dispatched events.
 */
package com.fennero.alacards;

import java.util.EventListener;

public class EventCallback implements EventListener {

	public void onEvent(Object obj) {
	}
}
