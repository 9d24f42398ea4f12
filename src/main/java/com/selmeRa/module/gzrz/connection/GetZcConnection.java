/*
 * Runs one request on its own thread, using a private Looper, and sends the caller's handler one
 * message built from a reply that carries a name. The inner handler takes the HTTP helper's reply,
 * or a fixed sample when General.IsContectNet is false, and hands non-empty bodies to process().
 * It then quits the Looper, so the thread ends after the first message. process() sets what to 2
 * or 1 from the success flag, or to 3 on a parse error, and puts "msg" and "name" into the bundle.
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

public class GetZcConnection extends Thread{
	Bundle bundle;

	Message message;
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
	private String zhouci;
	public GetZcConnection(Handler handler,String json,String tag,Context context) {
		this.handler = handler;
		this.data = json;
		this.tag = tag;
		this.context = context;
	}

	@Override
	public void run() {
		// The Looper must be prepared before the inner Handler is created, because that Handler
		// binds to the current thread's Looper.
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
				// Quitting lets Looper.loop() return after this one message, which ends the
				// thread.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.getzcaction);
		System.out.println("path=" + General.path + "?action="
				+ action + "&key=" + data);
		// When offline, the sample reply goes through the same what-2 path, so process() still
		// runs.
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String",tag);
		} else {
			_rev = "{success:true,msg:数据加载成功!,name:第一周,records:[{id:001,content:内容1,state:0},{id:002,content:内容2,state:0},{id:003,content:内容3,state:0},{id:004,content:内容4,state:0},{id:005,content:内容5,state:0},{id:006,content:内容5,state:0}]}";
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
			// name is read before success is checked. A reply without it jumps to the catch even
			// when success is true, and zhouci then stays null.
			zhouci = jo.getString("name");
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
		bundle.putString("msg", msg);
		// name is put into the bundle on both the success and the parse-error path, as null when
		// it was never read.
		bundle.putString("name",zhouci);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
