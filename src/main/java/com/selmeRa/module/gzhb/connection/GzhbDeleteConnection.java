/*
 * Posts the delete request, whose action name comes from a string resource, on a looper thread of
 * its own and reports to the caller's handler with the text under "msg" in the bundle. what 2
 * means the reply's success was true. what 1 means it was false, the reply was empty or the
 * connection failed. what 3 means the reply could not be parsed. Without a network, a built-in
 * success reply is processed instead.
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

public class GzhbDeleteConnection extends Thread {
	Context context;
	private boolean flag = false;
	private Handler mhandler = null;

	private String msg = null;

	private String _rev = null;
	private final String TAG="GzhbDeleteConnection";

	Handler handler;
	private String data;
	Message message;
	Bundle bundle;
	private String tag;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            回调handler
	 * @param json
	 *            请求参数json字符串
	 */
	public GzhbDeleteConnection(Handler handler, String json,String tag,
			Context context) {
		this.handler = handler;
		data = json;
		this.tag=tag;
        this.context = context;
	}

	@Override
	public void run() {
		Looper.prepare();

		message = new Message();
		bundle = new Bundle();

		// This handler quits the looper after its first message, so message and bundle reach the
		// caller once per run.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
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
						break;
					case 2:
						if (Validate.noNull("" + msg.obj)) {
							Log.i(TAG, "handleMessage: 5556566"+_rev);
							_rev = msg.obj.toString();
							process(_rev);
						} else {
							message.what = 1;
							bundle.putString("msg", "服务器传参异常！");
							message.setData(bundle);
							handler.sendMessage(message);
						}
						break;

					default:
						break;
				}
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.gzhbdelete);
		System.out.println("path==== "+General.path + "?action=" + action
				+ "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String", tag);
		} else {
			System.out.println("_json====="+data);
			_rev = "{success:true,msg:删除成功!}";
			process(_rev);
			// Quitting before loop() lets loop() return at once, ending the thread after process
			// has sent.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	/**
	 * 处理返回的json字符串
	 * @param _rev 返回的json字符串数据
	 */
	public void process(String _rev) {
		System.out.println("_rev======"+_rev);
		try {
			JSONObject jsonObject = new JSONObject(_rev);
			flag=jsonObject.getBoolean("success");
			msg=jsonObject.getString("msg");
			if(flag){
				// Success is signalled with what 2 here, while the add request uses 0.
				message.what = 2;
			}else{
				message.what = 1;
			}
		} catch (Exception e) {
			// The fixed text replaces anything read before the throw, so what 3 always carries
			// this text.
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
