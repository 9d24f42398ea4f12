/*
 * Submits one data string to the R.string.gzhbtj action on a worker thread and tells the caller's
 * Handler whether it succeeded. run prepares a Looper, creates mhandler, posts through
 * OkHttpHelper, and loops until one reply has been handled. process parses a non-empty body with
 * org.json. When General.IsContectNet is false, process runs on a fixed string and no request is
 * made.
 */
package com.selmeRa.module.gzhb.connection;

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
 * 工作汇报提交
 */
public class GzhbtjConnection extends Thread {

	private boolean flag = false;
	private Handler mhandler = null;
	private String data;
	private String msg = null;
	private String _rev = null;
	private String tag;
	private final String TAG = "GzhbtjConnection";
	Handler handler;
	Message message;
	Context context;

	public GzhbtjConnection(Handler handler, String str, String tag, Context context) {
		this.handler = handler;
		data = str;
		this.tag = tag;
		this.context = context;

	}

	Bundle bundle;

	@Override
	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();// 数据(用于更新UI)
		// Must follow Looper.prepare, because the no-argument Handler attaches to this thread's
		// Looper.
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
					{
						_rev = msg.obj.toString();
						message.what = 1;
						if (Validate.noNull("" + msg.obj)) // 服务器连接异常
						{
							_rev = msg.obj.toString();
							// The server's error text is not forwarded; the caller always sees the
							// fixed connection-error text.
							bundle.putString("msg", "服务器连接异常！");
						} else {
							bundle.putString("msg", "建立连接失败！");// 消息(用于更新UI)
						}
						message.setData(bundle);// 装配数据
						handler.sendMessage(message);// 返回处理的信息
					}
					break;
					case 2:
					{
						if (Validate.noNull("" + msg.obj)) {
							Log.i("GzhbtjConnection", "handleMessage: 5556566"+_rev);
							_rev = msg.obj.toString();
							process(_rev);

						} else {
							message.what = 1;
							bundle.putString("msg", "服务器传参异常！");// 消息(用于更新UI)
							message.setData(bundle);// 塞回去
							handler.sendMessage(message);
						}
					}
					break;
				}
				// Ends Looper.loop after the single reply, letting the thread finish.
				getLooper().quit();
			}

			;
		};
		String action = context.getString(R.string.gzhbtj);
		System.out.println("path==== " + General.path + "?action="
				+ action + "&key=" + data);
		if (General.IsContectNet)
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String", tag);
		else {
			_rev = "{success:true,msg:提交成功!}";
			process(_rev);
			// Quit before loop() starts, so loop() returns at once.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	public void process(String _rev) {
		System.out.println("_rev======" + _rev);
		try {
			JSONObject jsonObject = new JSONObject(_rev);
			flag = jsonObject.getBoolean("success");
			msg = jsonObject.getString("msg");
			// Codes seen by the caller: 2 for success, 1 for a server-reported failure or a
			// connection error, 3 for a body that cannot be parsed.
			if (flag) {// 提交成功
				message.what = 2;

			} else {
				// 提交失败
				message.what = 1;
			}
		} catch (Exception e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		// Every path through process sends one message, built from the Message and Bundle created
		// in run.
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
