package com.selmeRa.Event;

/**
 * All sources start null and nothing here creates them, so callers check for null before
 * triggering.
 */
public class EventSourceCatch {
	
	/** TreeView加载事件源 */
	public static EventSource TREE_VIEW_LOAD = null;
	/** Tree中Toast消息 **/
	public static EventSource TREE_TOAST = null;
	/** Event中Toast消息 **/
	public static EventSource EVENT_TOAST = null;
	/** Event中定时器事件 **/
	public static EventSource EVENT_MESSAGETIMER = null;
	public static EventSource EVENT_PAGE_LOAD = null;
	public static EventSource EVENT_MSG_TOAST = null;
	public static EventSource EVENT_JUMP = null;
	public static EventSource EVENT_REMOVE = null;
	public static EventSource EVENT_SMS_END = null;
	public static EventSource EVENT_SMS_NOTIFY = null;
	public static EventSource EVENT_YUYIN_CHANGE = null;

	/** The four chat sources as they are now; a chat screen takes them after adding its listeners. */
	public static EventSource[] chatSources() {
		return new EventSource[]{EVENT_MSG_TOAST, EVENT_SMS_END, EVENT_SMS_NOTIFY, EVENT_YUYIN_CHANGE};
	}

	/** At a chat screen's destroy each source that is still the one it took is replaced, so its listeners go. */
	public static void releaseChat(EventSource[] taken) {
		if (taken == null) {
			return;
		}
		if (EVENT_MSG_TOAST == taken[0]) {
			EVENT_MSG_TOAST = new EventSource();
		}
		if (EVENT_SMS_END == taken[1]) {
			EVENT_SMS_END = new EventSource();
		}
		if (EVENT_SMS_NOTIFY == taken[2]) {
			EVENT_SMS_NOTIFY = new EventSource();
		}
		if (EVENT_YUYIN_CHANGE == taken[3]) {
			EVENT_YUYIN_CHANGE = new EventSource();
		}
	}


	
}
