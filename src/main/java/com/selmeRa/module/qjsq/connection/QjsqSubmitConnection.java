/*
 * Submits leave request data on its own thread and reports whether the server accepted it. run
 * prepares a Looper, posts data to General.path with the R.string.qjtj action through
 * OkHttpHelper, and the inner Handler passes a reply body to process or a failure straight to the
 * caller, then quits the Looper so the thread ends; offline, a fixed success reply is processed
 * instead. The caller's Handler sees what 2 on success, 1 on a refusal or network failure, and 3
 * when the reply cannot be parsed, each with a msg text in the Bundle.
 */
package com.selmeRa.module.qjsq.connection;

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

public class QjsqSubmitConnection extends Thread {

	private boolean flag = false;

	private String msg = null;

	private String _rev = null;	
	
	private String data=null;
	private String tjlj=null;
	private String czlx=null;
	
	
	private Bundle bundle;

	private Message message;
	
	Handler handler;
	Handler mhandler;
	private String action;
	private String tag;
	private Context context;

	public QjsqSubmitConnection(String tjlj,String czlx,String data ,Handler handler,String tag,Context context) {
		this.tjlj=tjlj;
		this.czlx=czlx;
		this.data=data;
		this.handler = handler;
		this.tag=tag;
		this.context=context;
		action = context.getString(R.string.qjtj);
	}

	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what 1 from OkHttpHelper means the request failed and what 2 carries the body;
				// an empty body is reported as what 1 rather than parsed.
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull(msg.obj + "")) { // 链接异常；
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else { // 链接失败
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						Log.i("---------", "handleMessage: 5556566"+_rev);
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					break;
 
				}
				getLooper().quit();
			}

		};
		System.out.println("path==== " + General.path + "?action=" + action
				+ "&key=" + data);
		if (General.IsContectNet) {
			    OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler,"String",tag);
		} else {
			System.out.println("_json=====" + data);
			_rev = "{success:true,msg:提交成功!}"	;	
			process(_rev);
			// The result is already sent, so quitting here makes the Looper.loop call below return
			// at once.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	private void process(String _rev) {
		Log.e("------------", "==============" + _rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (flag) {
				// Success uses what 2 here rather than 0, so callers must test for 2; a refusal
				// and a network failure both arrive as 1 and differ only in msg.
				message.what = 2;
			}else {
	            message.what = 1;
	        }
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
}
