/*
 * Keeps a set of EventSourceListener objects. TriggerEvent gives each of them a new Event that
 * carries the last source passed in. The no-argument TriggerEvent reuses that stored source, which
 * is null until one is given.
 */
package com.selmeRa.Event;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EventSource {
    /**
     * This is a HashSet, so a listener equal to one already added is kept only once, and the order
     * of calls is unspecified.
     */
    private Set<EventSourceListener> listener = null;

	private Object _source = null;
	
	public Object getSource() {
		return _source;
	}

	public EventSource() {
		listener = new HashSet<EventSourceListener>();
	}

	public EventSource(EventSourceListener cel) {
		this();
		if (cel != null)
			addEventSourceListener(cel);
	}

	public EventSource(EventSourceListener[] cels) {
		this();
		if (cels != null)
			for (EventSourceListener item : cels)
				addEventSourceListener(item);
	}

	public void addEventSourceListener(EventSourceListener cel) {
		listener.add(cel);
	}

	protected void notifies() {
		EventSourceListener cel = null;
		for (Iterator<EventSourceListener> iterator = listener.iterator(); iterator.hasNext();) {
			cel = iterator.next();
			cel.TriggerEvent(new Event(_source));
		}
	}

	public void TriggerEvent() {
		notifies();
	}

	public void TriggerEvent(Object source) {
		this._source = source;
		notifies();
	}

}
