/*
 * Sends one request on a worker thread and reports only whether the server accepted it. The flow
 * is the same as for the term list: a looper, mhandler for the single reply, then quitting.
 * process() reads just "success" and "msg". The caller gets what 2 on success, what 1 on refusal
 * or connection failure, or what 3 on a JSON error, with the text under "msg".
 */
package com.selmeRa.module.gzrz.connection;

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

public class YqConnection extends Thread {

	private boolean flag = false;// 解析成功标识，true:成功；false:失败
	Message message;
	Bundle bundle;
	Handler handler;
	private Handler mhandler = null;
	private String msg = null;// 结果值
	private String _rev = null;// 服务器请求返回的结果信息
	private String data;// 请求参数
	private String tag;// 请求标识
	private Context context;

	public YqConnection(Handler handler, String data, String tag, Context context) {
		this.handler = handler;
		this.data = data;
		this.tag = tag;
		this.context = context;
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
					// 获取服务器回传信息
					case 1:
						_rev = msg.obj.toString();
						// 服务器连接失败时的处理
						message.what = 1;
						if (Validate.noNull("" + msg.obj)) {
							_rev = msg.obj.toString();
							bundle.putString("msg", "服务器连接异常！");
						} else {
							bundle.putString("msg", "建立连接失败！");
						}
						message.setData(bundle);
						handler.sendMessage(message);
						break;
					// 解析服务器返回的json字符串
					case 2:
						if (!Validate.noNull("" + msg.obj)) {
							message.what = 1;
							bundle.putString("msg", "服务器传参异常！");
							message.setData(bundle);
							handler.sendMessage(message);
						} else {
							_rev = msg.obj.toString();
							process(_rev);
						}
						break;
				}
				// Quits after any message, so Looper.loop() below returns after the first reply.
				getLooper().quit();
			}
		};

		String action = context.getString(R.string.Yqaction);
		System.out.println("path=" + General.path + "?action=" + action
				+ "&key=" + data);

		if (General.IsContectNet) {
			// 向服务器提交请求
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
		} else {

			// Offline, a fixed success reply goes through the same what 2 path as a real server
			// reply.
			_rev = "{success:true,msg:操作成功!}";
			Message message = new Message();
			message.what = 2;
			message.obj = _rev;
			mhandler.sendMessage(message);
		}

		// Keeps the thread alive until mhandler quits the looper after the reply.
		Looper.loop();
	}

	/**
	 * function:解析服务器返回的json字符串
	 * 
	 * @param _rev
	 *            ：服务器返回的json字符串
	 */
	public void process(String _rev) {

		System.out.println("_rev======" + _rev);

		try {
			// 获取到的json字符串
			JSONObject jo = new JSONObject(_rev);
			// A missing "success" or "msg" key jumps to the catch and sends what 3 with the fixed
			// error text.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			// 根据解析结果设置返回状态
			if (flag) {
				message.what = 2;
				// 解析失败
			} else {
				message.what = 1;

			}
			// json解析异常时的处理
		} catch (JSONException e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		// Runs for every outcome, so the caller always gets exactly one message from process().
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);

	}

}
