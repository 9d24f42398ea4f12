/*
 * Sends one submission on its own worker thread and reports the outcome to the caller's handler in
 * one message. The message's what is 1 for success, 2 for a failed request or a rejected
 * submission, and 3 for a reply that cannot be parsed, with the text under "msg" in its data. run
 * prepares a looper so a local handler can receive the HTTP callback, and process turns the reply
 * into the outgoing message.
 */
package com.selmeRa.module.wyfq.clsq.connection;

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

public class CarAddSubmitConnection extends Thread {
	Handler handler, mhandler;
	private Message message;
	Bundle bundle;
	private String data = null;
	private String msg = null;
	private String _rev = null;
	private boolean flag = false;
	private String tag;
	private static final String TAG = "CarAddSubmitConnection";
	private Context context;

	public CarAddSubmitConnection(String data, Handler handler, String tag,
			Context context) {
		this.data = data;
		this.handler = handler;
		this.tag = tag;
		this.context = context;
	}

	@Override
	public void run() {
		// The no-argument Handler below binds to this thread's looper, so one has to exist first;
		// Looper.loop at the end keeps the thread alive until the reply arrives, and quit lets run
		// return.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// The HTTP helper's what 1 is handled as a failed request: the caller gets what 2
				// here, with one of two error texts depending on whether Validate.noNull accepts
				// the callback's object as text.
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
						Log.i(TAG, "handleMessage: 5556566" + _rev);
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
				getLooper().quit();
			}
		};
		String menthod = context.getString(R.string.ycsqaddaction);

		System.out.println("path=" + General.path + "?action=" + menthod
				+ "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, menthod, data,
					mhandler, "String", tag);
		} else {
			// Without a network connection no request is made, and this fixed success reply goes
			// through process so the caller still gets what 1.
			_rev = "{success:true,msg:提交成功!}";
			process(_rev);
		}
		Looper.loop();
	}

	public void process(String _rev) {
		System.out.println("_rev======" + _rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			// Both keys are required; if either is missing, getBoolean or getString throws and the
			// result is what 3, the same as malformed JSON.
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
