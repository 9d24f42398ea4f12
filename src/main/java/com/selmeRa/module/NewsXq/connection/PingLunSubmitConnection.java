/*
 * Submits a comment on a background thread and reports the outcome to the caller's Handler as one
 * Message. run() gives the thread a Looper, builds a local Handler that receives the callback from
 * OkHttpHelper.postConn, then blocks in Looper.loop(); when offline it feeds a fixed success reply
 * straight to process(). Either way the shared message and bundle fields are filled, sent to the
 * caller and the loop is quit. Message what 2 means success, 1 a failure, 3 an unparsable reply,
 * with the text under the "msg" key.
 */
package com.selmeRa.module.NewsXq.connection;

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

public class PingLunSubmitConnection extends Thread {

	private String data = null;
	private Handler handler;// 传来的handler
	private Handler mhandler;// 定义的handler
	private Message message;
	private Bundle bundle;
	private String msg = null;
	private String _rev = null;
	private boolean flag = false;
	private Context context;
	private String tag;

	public PingLunSubmitConnection(String json, Handler h, String tag,Context context) {
		this.tag=tag;
		data = json;
		handler = h;
		this.context=context;
	}

	public void run() {
		// Must come before mhandler is created, because the no-argument Handler constructor binds
		// to the current thread's Looper.
		Looper.prepare();
		// One Message and one Bundle per thread; they are sent once, so each instance serves a
		// single request.
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// A what-1 callback is passed on to the caller as what 1 with a fixed error text.
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					Looper.myLooper().quit();
					break;
				// A what-2 callback carries the reply body; process() parses it, sends the result
				// and quits the loop.
				case 2:
					if (Validate.noNull("" + msg.obj)) {
						
						Log.i("---------", "handleMessage: 5556566"+_rev);
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
						Looper.myLooper().quit();
					}
					break;
				default:
					break;
				}
			}
		};

		String action=context.getString(R.string.pltj);
		System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);

		if (General.IsContectNet) {// 判断是否联网
			OkHttpHelper.getInstance().postConn(General.path,action, data , mhandler, "String", tag);
		} else {
			// Without a network a fixed success reply is processed; its quit() runs before
			// Looper.loop(), so the loop returns at once and the thread ends.
			_rev = "{\"success\":true,\"msg\":\"提交成功!\"}";
			process(_rev);
		}
		// Blocks so mhandler can receive the callback. The loop is quit once the single reply
		// has been sent, so the thread then ends.
		Looper.loop();
	}

	/**
	 * A true "success" gives what 2, false gives what 1, and any parse exception gives what 3; msg
	 * stays null if it was never read. Example: {"success":false,"msg":"x"} sends what 1 with msg
	 * "x".
	 */
	private void process(String str) {
		Log.e("------------","=============="+str);
		try {
			JSONObject jo = new JSONObject(str);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (flag) {
				message.what = 2;
			} else {
				message.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
		Looper.myLooper().quit();
	}
}
