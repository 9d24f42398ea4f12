/*
 * Callback contract for handling a collection of received messages.
 */
package com.selmeRa.util.push.xmpp;

public interface ReceiveSmsEventTarget {
	
	void ExecuteEventResponse(SmsCollection list);
}
