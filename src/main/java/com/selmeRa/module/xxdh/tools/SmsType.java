/*
 * Integer codes for message kinds, compared with Sms.getType in ChatAdapter.
 */
package com.selmeRa.module.xxdh.tools;

public final class SmsType {
	
	/** 类型::文本 */
	public static final int SMS_TEXT = 1;
	/** 类型::语音 */
	public static final int SMS_VOICE = 2;
	/** 类型::图片 */
	public static final int SMS_PICTURE = 3;

}
