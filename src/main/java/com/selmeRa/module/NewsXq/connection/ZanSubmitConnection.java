/*
 * Submits a like on a background thread and reports the outcome to the caller's Handler. As with
 * the comment submitter, run() prepares a Looper, posts through OkHttpHelper with a local Handler
 * as callback and blocks in Looper.loop(); offline, a fixed success reply is processed instead.
 * Here process() only fills and sends the message, and the loop is quit by the branch that called
 * it: the what-2 callback or the offline branch. Message what 2 means success, 1 a failure, 3 an
 * unparsable reply.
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

/**
 * 模块： 点赞提交业务
 */
public class ZanSubmitConnection extends Thread {

	private String data = null;

	Handler handler;// 传来的handler
	Handler mhandler;// 定义的handler
	private Message message;
	private Bundle bundle;
	private String msg = null;
	private String _rev = null;
	private boolean flag = false;
	Context context;
	private String tag;

	public ZanSubmitConnection(String json, Handler h, String tag, Context cont) {
		this.tag = tag;
		data = json;
		handler = h;
		this.context = cont;
	}

	public void run() {
		// Must precede creating mhandler, which binds to this thread's Looper.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// A what-1 callback sends what 1 with a fixed error text and quits the loop.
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
				case 2:
					if (Validate.noNull("" + msg.obj)) {

						Log.i("---------", "handleMessage: 5556566" + _rev);
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					// Runs for both branches of case 2, because process() does not quit the loop
					// itself.
					Looper.myLooper().quit();
					break;
				default:
					break;
				}
			}
		};
		String action=context.getString(R.string.zantj);
		System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);

		if (General.IsContectNet) {// 判断是否联网
			OkHttpHelper.getInstance().postConn(General.path,action, data , mhandler, "String", tag);
		} else {
			// The reply's items list with zancount is not read, since process() uses only success
			// and msg. The quit() below runs before Looper.loop(), which then returns at once.
			_rev = "{\"success\":true,\"msg\":\"点赞成功!\",\"items\":[{\"zancount\":801}]}";
			process(_rev);
			Looper.myLooper().quit();
		}
		// Blocks so mhandler can receive the callback. The loop quits once a reply has been handled.
		Looper.loop();
	}

	/**
	 * Maps a true "success" to what 2, false to what 1 and a parse exception to what 3, puts msg
	 * under "msg" and sends; the caller must quit the loop afterwards.
	 */
	private void process(String str) {
		Log.e("------------", "==============" + str);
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
	}
}
