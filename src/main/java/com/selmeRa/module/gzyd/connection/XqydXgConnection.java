/*
 * Submits an edit to a plan entry on a worker thread and reports success or failure to the
 * caller's handler. The constructor's `lx` picks which edit endpoint is called. `run()` uses the
 * same one-reply looper and handler pattern as the other connections, and `process()` reads only
 * success and msg from the reply. Offline, a fixed success reply is parsed instead of calling the
 * network.
 */
package com.selmeRa.module.gzyd.connection;

import android.app.Activity;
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
 * 学期规划，修改
 */
public class XqydXgConnection extends Thread {
	Handler mhandler;
	Activity cont;
	private Bundle bundle;
	private Message message;
	String data;
	private boolean nostop = true;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private String tag;// 具体某个实现接收

	private String lx;

	private Context mContext;

	Handler handler;

	private static final String TAG = "GzydxgConnection";

	String[] arraysource = null;

	/**
	 * `lx` must be "xqyd" or "gzyd" for `run()` to pick an endpoint; `tag` is passed through
	 * unchanged as the last argument of `postConn`.
	 */
	public XqydXgConnection(String data, Handler mhandler, String tag, Context context, String lx) {
		this.mhandler = mhandler;
		this.data = data;
		this.tag = tag;
		this.lx = lx;
		this.mContext = context;
	}

	/**
	 * Clearing the flag stops `process()` from posting codes 0 and 2; error codes are still sent.
	 */
	public void Nostop() {
		this.nostop = false;
	}

	/**
	 * 接收消息的线程
	 */
	@Override
	public void run() {
		Looper.prepare();
		// 用于存放处理结果
		bundle = new Bundle();
		// 传递信息
		message = new Message();

		/**
		 * 处理交互线程传递回来的信息
		 */
		handler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 建立连接失败
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull("" + msg.obj)) {// 不为空
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					mhandler.sendMessage(message);// 发送消息
					break;
				case 2:
					if (Validate.noNull("" + msg.obj)) {// 不为空
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						mhandler.sendMessage(message);// 发送消息
					}
					break;

				}
				// Quitting after the first message ends `loop()`, so the thread stops after one
				// reply.
				getLooper().quit();
			}
		};

		// 根据类型lx选择对应的接口
		String action = null;

		// Each resource string names one module's edit endpoint; with any other `lx`, action stays
		// null and is still passed to `postConn`.
		if ("xqyd".equals(lx)) {
			action = mContext.getString(R.string.xqydxqxg); // 模块对应的--二级接口地址
		} else if ("gzyd".equals(lx)) {
			action = mContext.getString(R.string.gzydxqxg); // 模块对应的--二级接口地址
		}

		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		Log.e("tester提交==== ", General.path + "?action=" + action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String", tag);
		} else {
			// This offline branch repeats the endpoint choice only so it can be logged before the
			// fixed reply is parsed.
			String _action = null;

			if ("xqyd".equals(lx)) {
				_action = mContext.getString(R.string.xqydxqxg); // 模块对应的--二级接口地址
			} else if ("gzyd".equals(lx)) {
				_action = mContext.getString(R.string.gzydxqxg); // 模块对应的--二级接口地址
			}

			Log.d("=======================", _action + "&" + data);
			_rev = "{\"success\":\"true\",\"msg\":\"修改成功!\"}";
			process(_rev);
			// Quitting before `loop()` starts lets `Looper.loop()` return at once.
			Looper.myLooper().quit();
		}

		Looper.loop();
	}

	/**
	 * 解析数据
	 */
	public void process(String _rev) {
		try {
			System.out.println("详情****_rev====" + _rev);
			Log.e("tester====", _rev);
			JSONObject jo = new JSONObject(_rev);
			// Both `getBoolean` and `getString` throw when the key is missing, which sends the
			// reply to the catch as code 4.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");

			if (nostop) {
				if (flag) {
					// Code 0 means the edit succeeded and code 2 means the server refused it; both
					// put the server's msg in the bundle.
					message.what = 0;// 数据能正常访问
					bundle.putString("msg", msg);
					message.setData(bundle);
					mhandler.sendMessage(message);// 发送消息
				} else {
					message.what = 2;// 服务器返回失败
					bundle.putString("msg", msg);
					message.setData(bundle);
					mhandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure gives code 3 for a null reply and code 4 otherwise; code 1 comes
			// only from the handler, for a connection failure or an empty payload.
			if (_rev == null) {
				message.what = 3;
				bundle.putString("msg", "网络异常！");
				message.setData(bundle);
				mhandler.sendMessage(message);
			} else {
				message.what = 4;// 获取数据异常
				bundle.putString("msg", "获取数据异常！");
				message.setData(bundle);
				mhandler.sendMessage(message);
			}
		}
	}
}
