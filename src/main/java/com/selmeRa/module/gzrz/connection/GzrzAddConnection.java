/*
 * Sends one add request on its own thread and reports the server's answer to the caller's handler.
 * A private Looper and inner handler receive the HTTP helper's reply, or a fixed sample when
 * General.IsContectNet is false, and the Looper quits after the first message so the thread ends.
 * process() parses the body: what is 2 or 1 from the success flag, or 3 on a parse error. The
 * bundle carries "msg" and, when present, the new record's id under "ID".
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

public class GzrzAddConnection extends Thread{
	Bundle bundle;
	private boolean flag = false;
	// 分发子线程Handle对象
	private Handler mhandler = null;
	// 操作返回信息
	private String msg = null;
	// 获取返回字符串
	private String _rev = null;
	// 返回结果处理
	Handler handler;
	// 传递json对象
	private String data;
	private String tag;
	private Context context;
	Message message;
	public GzrzAddConnection(Handler handler,String json,String tag,Context context) {
		this.handler = handler;
		this.data = json;
		this.tag = tag; 
		this.context = context;
	}

	@Override
	public void run() {
		// Prepared first so the inner Handler, created without a Looper argument, binds to this
		// thread.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
						message.what = 1;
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
						_rev = msg.obj.toString();
						process(_rev);
					}else{
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					break;
				default:
					break;
				}
				// Ends Looper.loop() after one handled message, so each instance serves a single
				// request.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.gzrzAddaction);
		System.out.println("path=" + General.path + "?action="
				+ action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String",tag);
		} else {
			// When offline, this sample goes through the same what-2 path as a real reply.
			_rev = "{success:true,msg:添加成功2!,addId:1}";
			Message msg = new Message();
			msg.what = 2;
			msg.obj = _rev;
			mhandler.sendMessage(msg);
		}
		Looper.loop();
	}
	
	public void process(String _rev) {
		System.out.println("_rev======" + _rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			// addId is required. If it is missing, the code jumps to the catch before "ID" is
			// stored and before what is set from success.
			String id = jo.getString("addId");
			bundle.putString("ID",id);
			if (flag) {
				message.what = 2;
			} else {
				message.what = 1;
			}
		} catch (JSONException e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		// "msg" is added on both the normal and the parse-error path.
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
