/*
 * Submits a vehicle approval on its own thread and reports the result to the caller's Handler. The
 * caller's Handler is kept in handler, while mhandler is created in run() to receive the HTTP
 * reply. Online, the data string is posted to General.path with the action read from resources;
 * offline, a fixed success reply is used. process() turns the reply into what 1 (success), 2
 * (server refused) or 3 (unparsable), always with a "msg" text, then quits the Looper so the
 * thread ends.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

/**
 * 
 * 车辆审批提交connection
 * 
 *
 */
public class CarApprovalSunmitConnection extends Thread {
	private String action;
	Handler handler;
	Handler mhandler;
	private String data = null;// 提交数据
	private String tjlj = null;// 提交路径
	private String msg = null;
	private String _rev = null;
	private String czlx = null;
	private boolean flag = false;
	private Message message;
	Bundle bundle;
	private final String TAG="CarApprovalSunmitConnec";
	private String tag;
	public CarApprovalSunmitConnection(String tjlj, String czlx, String data,
			Handler mhandler,String tag,Context context) {
		this.tjlj = tjlj;
		this.czlx = czlx;
		this.data = data;
		this.handler = mhandler;
		this.tag = tag;
		// The action name comes from string resources, so context must be non-null; it is used
		// only here.
		this.action =context.getString(R.string.car_sptjaction);
		
	}

	@Override
	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// For what 1 the reply text is not forwarded; the caller always gets a fixed
				// connection-error text with what 2.
				case 1:
					_rev = msg.obj.toString();
					message.what = 2;
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					
					message.setData(bundle);
					handler.sendMessage(message);
					getLooper().quit();
					break;
				case 2:
					// With a reply text, process() sends the result and quits the Looper;
					// otherwise this branch quits it itself.
					if (Validate.noNull(msg.obj + "")) {
						Log.i(TAG, "handleMessage: 5556566"+_rev);
						_rev = msg.obj.toString();
						
						process(_rev);
					} else {
						message.what = 2;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
						getLooper().quit();
					}
					break;
				default:
					break;
				}
			}
		};
		System.out.println("path==== " + General.path + "?action=" + action + "&key="
				+ data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
		}
		else {	
			System.out.println("_json====="+data);
			_rev = "{success:true,"
					+ "msg:提交成功!}";
			// process() quits the Looper before loop() starts, so loop() returns at once and the
			// thread ends.
			process(_rev);
		}
		Looper.loop();
	}

	/**
	 * Needs a JSON object with a boolean success and a string msg; if either is missing, msg
	 * becomes a parse-error text and what becomes 3.
	 */
	public void process(String _rev) {
		System.out.println("_rev======"+_rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (flag) {
				message.what = 1;
			} else {
				message.what = 2;
			}
		} catch (Exception e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
		mhandler.getLooper().quit();
	}
}
