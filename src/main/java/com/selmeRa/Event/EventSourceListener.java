/*
 * Base type for the receivers that EventSource calls with each Event it fires.
 */
package com.selmeRa.Event;

import java.util.EventListener;

public abstract class EventSourceListener implements EventListener {
	public abstract void TriggerEvent(Event e);
}
