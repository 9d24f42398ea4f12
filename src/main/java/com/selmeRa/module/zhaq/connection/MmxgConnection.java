/*
 * Background thread that posts one password change request and reports the outcome to the caller's
 * handler as a Message with what 1, 2 or 3 and the text under "msg". The thread runs its own
 * looper so handler2 can receive the OkHttpHelper callback. The looper quits after that callback,
 * which ends the thread.
 */
package com.selmeRa.module.zhaq.connection;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class MmxgConnection extends Thread {
	private static final String TAG = "MmxgConnection";
	private boolean nostop = true;
	private boolean flag = false;
	String data = null;
	String json = null;
	String _rev = null;
	String msg = null;
	Handler handler, handler2;
	Message mesg;
	private Context context;
	Bundle bundle;
	private String type;

	// 构造函数，保存请求数据、回调handler、类型和上下文
	public MmxgConnection(String serialize, Handler handler, String type, Context context) {
		this.data = serialize;
		this.handler = handler;
		this.type = type;
		this.context = context;
	}

	@Override
	public void run() {
		// A looper is needed on this thread before handler2 can be created and receive messages.
		Looper.prepare();
		String action;
		mesg = new Message();
		bundle = new Bundle();
		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 2) {
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						mesg.what = 3;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}

				} else if (msg.what == 1) {
					_rev = msg.obj.toString();
					mesg.what = 3;
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}

					mesg.setData(bundle);
					handler.sendMessage(mesg);
				}
				// Quitting after one message lets Looper.loop return and the thread end.
				getLooper().quit();
			}
		};
		// Type "1" selects the dycmmxgaction string resource; any other type selects xgmmfoaction.
		if("1".equals(type)){
			action = context.getString(R.string.dycmmxgaction);
		}else{
			action = context.getString(R.string.xgmmfoaction);
		}
		
		System.out.println("path=" + General.path + "?action=" + action);
		// Without a connection, a local success reply is processed at once, so the caller receives
		// what 2; the looper quits before loop starts.
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					handler2, "String", "String");

		} else {
			_rev = "{success:true,msg:提交成功!}";
			process(_rev);
			Looper.myLooper().quit();
		}

		Looper.loop();

	}

	/**
	 * Maps the reply JSON: success true gives what 2, false gives 1, and a parse error gives 3
	 * with a fixed error text.
	 */
	public void process(String rev) {
		// 解析json串数据
		JSONObject jo;
		try {
			Log.e(TAG, "process: rev======"+rev );
			jo = new JSONObject(rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (flag == true) {
				mesg.what = 2;
			} else {
				mesg.what = 1;
			}
		} catch (JSONException e) {
			mesg.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}

		bundle.putString("msg", msg);

		mesg.setData(bundle);
		handler.sendMessage(mesg);
	}

}
