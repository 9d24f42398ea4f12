/*
 * Holds the server host and the port numbers the messaging code connects to, as constants.
 */
package com.selmeRa.util.push.xmpp;

/** 
 * 描述：全局配置类
 **/

public class GlobalConfigure {

	public static final String BROKER_URL ="oa.server.example";//服务器地址
	public static final String SERVERADDR = "oa.server.example";
	public static final int SERVOPORT = 10086;
	public static final int CALLPORT = 10087;// 通话
	public static final int SMSPORT = 10090;
	

}
