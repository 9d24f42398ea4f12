/*
 * Forwards a received message collection to the global message-notify event.
 */
package com.selmeRa.util.push.xmpp;

import android.app.Activity;

import com.libs.util.Validate;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.module.xxdh.bean.Sms;

import java.util.List;

public class ReceiveSmsEvent implements ReceiveSmsEventTarget {

	private List<Sms> smslist = null;
	
	@Override
	public void ExecuteEventResponse(SmsCollection list) {
		// Concatenation turns a null list into the text "null", so the check sees a string, not a
		// null reference.
		if (Validate.noNull(list + "")) {
			// 触发事件
            if (null != EventSourceCatch.EVENT_SMS_NOTIFY) {
            	EventSourceCatch.EVENT_SMS_NOTIFY.TriggerEvent(list.getSmsList());
            }
		}
	}
	public static Activity sendsmsactivity = null;
	

}
