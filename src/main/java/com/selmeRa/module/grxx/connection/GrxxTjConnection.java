/*
 * Submits edited profile data on a background thread and reports the server's verdict to the
 * caller's handler. run posts data with the myinfotjaction action through OkHttpHelper, then loops
 * until its local handler sees one reply and quits. process reads success and msg and sends what 1
 * on success or what 3 otherwise, with the text under "msg" in a Bundle. Offline, a fixed success
 * reply is processed directly.
 */
package com.selmeRa.module.grxx.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 保存修改后的个人信息
 */
@SuppressLint("HandlerLeak")
public class GrxxTjConnection extends Thread{
	private static final String TAG = "MineinfotjConnection";
	private String data = null;
	Handler mhandler;
	private String msg = null;
	private String _rev = null;
	private boolean flag = false;
	private Message message;
	private Bundle bundle;
	Handler handler;
	private Context context;

	public GrxxTjConnection(String data, Handler mhandler, Context context) {
		this.data = data;
		this.mhandler = mhandler;
		this.context = context;
	}

	public void run() {
		Looper.prepare();
		bundle = new Bundle();
		message = new Message();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.e(TAG, "handleMesswhat======" + msg.what);
				switch (msg.what) {
				// Helper code 1 becomes what 2 for the caller, with the reply text or a fixed
				// failure text under "msg" in the Bundle.
				case 1:
					_rev = msg.obj.toString();
					message.what = 2;
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					mhandler.sendMessage(message);
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 2;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						mhandler.sendMessage(message);
					}
					break;
				}
				// Ends Looper.loop after this one message, so the thread finishes after a single
				// reply.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.myinfotjaction);
		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path,action,data,handler,"String","String");
		}else{
			// JSONObject accepts the unquoted keys and values, so this reply parses with success
			// true and the offline path reports what 1.
			_rev = "{success:true,msg:個人信息修改成功!!}";
			process(_rev);
			// handler was built on this thread's Looper, so this quits that Looper before loop
			// starts and loop returns at once.
			handler.getLooper().quit();
		}
		Looper.loop();

	}

	public void process(String _rev) {
		KL.json(_rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			// A parse failure is only logged and flag and msg keep what they held, so on a fresh
			// instance a body that is not JSON yields what 3 with a null msg.
			msg = jo.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (flag) {
			message.what = 1;
			bundle.putString("msg", msg);
			message.setData(bundle);
			mhandler.sendMessage(message);
		} else {
			message.what = 3;
			bundle.putString("msg", msg);
			message.setData(bundle);
			mhandler.sendMessage(message);
		}
	}
}
