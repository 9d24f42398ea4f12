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


	
}
