/*
 * Sends one approval submission from a background thread and reports the result to the caller's
 * Handler as a Message whose Bundle holds a "msg" text. run() prepares a Looper and builds an
 * inner handler. It then posts the JSON payload through OkHttpHelper, or, when
 * General.IsContectNet is false, passes a built-in success reply straight to process(). A server
 * reply goes through process(), which turns the JSON success flag into what 1 (true), 2 (false) or
 * 3 (unparseable).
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
import com.selmeRa.general.Contact;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import java.text.MessageFormat;

import org.json.JSONObject;

public class DezfApprovalSunmitConnection extends Thread {
	private String data = null;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private Message message;
	Bundle bundle;
	private String tjlj = null;
	private String czlx = null;
	Handler mhandler;
	private String tag;
	private String action;
	/**
	 * Keeps the caller's handler for results; the action name is read from a string resource, so
	 * cont must be non-null.
	 */
	public DezfApprovalSunmitConnection(String _tjlj, String _czlx, String json,
                                        Handler _handler, String mTag, Context cont) {
		tjlj = _tjlj;
		czlx = _czlx;
		data = json;
		handler = _handler;
		tag=mTag;
		action=cont.getString(R.string.dezf_sptjaction);
	}

	Handler handler;

	public void run() {
		/* 先创建Looper对象，用来处理消息循环 */
		Looper.prepare();
		// One Message and Bundle serve the whole run, and each path below sends it once, from this
		// thread.
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) { /* 处理消息循环 */
				super.handleMessage(msg);
				switch (msg.what) {
				// Connection errors leave with what 2, the code process uses for a failed
				// submission; the msg text gives the cause.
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
					
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						Log.i("---------", "handleMessage: 5556566" + _rev);
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 2;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					break;
				}
				// This runs for any what value, so the first message from OkHttpHelper ends the
				// loop and the thread.
				getLooper().quit();
			}
		};
		if (General.IsContectNet) {
			String _path=MessageFormat.format(Contact.format, "server.example");
			System.out.println("path====="+_path);
			System.out.println("_json====="+data);
            System.out.println("action====="+action);
			OkHttpHelper.getInstance().postConn(_path,action, data,mhandler,"String",tag);
		} else {
			System.out.println("_json=====" + data);
			_rev = "{success:true,msg:提交成功!}";
			process(_rev);
			// Quitting before Looper.loop() makes loop() return at once, so the offline path ends
			// the thread without waiting.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	public void process(String _rev) {
		System.out.println("_rev======" + _rev);
		/* 解析JSON数据 */
		try {
			JSONObject jo = new JSONObject(_rev);
			// A reply missing "success" or "msg" throws here and ends up as what 3; for example
			// {success:false,msg:"x"} gives what 2 with msg "x".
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
	}
	
}
