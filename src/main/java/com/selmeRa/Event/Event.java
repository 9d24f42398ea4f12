/*
 * Wraps one object as the payload handed to event listeners.
 */
package com.selmeRa.Event;

/**
 * EventSource 交给监听者的事件，getSource() 是触发时的数据源（可为 null）
 */
public class Event {
	private Object source;

	public Event(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
