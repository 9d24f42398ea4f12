/*
 * Sends one request to the action named by R.string.gzhbpf on its own thread and reports the
 * outcome to the caller's Handler. run prepares a Looper, builds mhandler on it, starts the POST
 * through OkHttpHelper, and loops until mhandler has handled one reply and quit the loop. A
 * non-empty response body goes through process, which reads success and msg from the JSON. When
 * General.IsContectNet is false, process runs at once on a fixed JSON string and no request is
 * made.
 */
package com.selmeRa.module.gzhb.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GzhbpfConnection extends Thread {
	/**
	 * Created once per run and shared by both handler cases and process, so each run sends a
	 * single reply to the caller.
	 */
	private Message mesg;// 消息(用于更新UI)
	private Bundle bundle;// 数据(用于更新UI)
	private Handler mhandler;// 消息传送器
	private String msg = null;// 传递的msg
	private String _rev = null;// 服务器返回的字符串
	String json;
	private String tag;// 请求对象标识
	private Handler handler;// 消息传送器
	Context context;

	public GzhbpfConnection(String json, Handler handler, String tag, Context context) {
		this.json = json;
		this.handler = handler;
		this.tag = tag;
		this.context = context;
	}

	/**
	 * 启动线程
	 */
	@Override
	public void run() {
		Looper.prepare();
		bundle = new Bundle();// 数据(用于更新UI)
		mesg = new Message();// 消息(用于更新UI)
		// Built after Looper.prepare so that the no-argument Handler binds to this thread's
		// Looper; without prepare the constructor throws.
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:// 异常处理
					{
						_rev = msg.obj.toString();
						// This what=1 carries its text in the Bundle under "msg", while process
						// also uses what=1 for success but puts the text in obj.
						mesg.what = 1;
						if (Validate.noNull("" + msg.obj)) // 服务器连接异常
						{
							_rev = msg.obj.toString();
							bundle.putString("msg", _rev);
						} else {
							bundle.putString("msg", "建立连接失败！");// 消息(用于更新UI)
						}
						mesg.setData(bundle);// 装配数据
						handler.sendMessage(mesg);// 返回处理的信息
					}
					break;
					case 2:// 返回处理
					{
						if (Validate.noNull("" + msg.obj))// 数据交互
						{
							_rev = msg.obj.toString();
							process(_rev);// 返回数据解析处理
						} else {
							mesg.what = 1;
							bundle.putString("msg", "服务器传参异常！");// 消息(用于更新UI)
							mesg.setData(bundle);// 塞回去
							handler.sendMessage(mesg);
						}
					}
					break;
				}
				// Quitting after any reply lets Looper.loop below return, which ends the thread.
				getLooper().quit();
			};
		};
		String action = context.getString(R.string.gzhbpf);
		System.out.println("path==== " + General.path + "?action="
				+ action + "&key=" + json);
		if (General.IsContectNet)
			OkHttpHelper.getInstance().postConn(General.path, action, json,
					mhandler, "String", tag);
		else {
			_rev = "{\"success\":true,\"msg\":\"批复成功!\"}";
			process(_rev);
			// The quit happens before loop() is entered, so loop() returns at once.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	// 解析返回信息
	public void process(String _rev) {
		System.out.println("_rev==" + _rev);
		// If Validate.noNull rejects _rev, no message is sent to the caller.
		if (Validate.noNull(_rev)) {
			String msg;
			try {
				JSONObject jo = new JSONObject(_rev);
				boolean flag = jo.getBoolean("success");
				msg = jo.getString("msg");// 显示的消息
				// Example: success true gives what=1 and success false gives 2; a JSONException
				// also gives 2, with its own error text in obj.
				if (flag)// 成功
					mesg.what = 1;
				else
					// 失败
					mesg.what = 2;
			} catch (JSONException e) {
				e.printStackTrace();
				mesg.what = 2;
				msg = "解析异常";
			}
			mesg.obj = msg;
			handler.sendMessage(mesg);
		}
	}
}
