/*
 * Queries the plan-assessment time periods on a dedicated looper thread and reports through one
 * Message to the caller's handler. run() builds an inner handler bound to this thread's looper. It
 * then either posts the request via OkHttpHelper or, when offline, parses a built-in sample reply
 * whose items may nest xqItems. Replies (what 2) go to process(), errors (what 1) are forwarded,
 * and the looper is quit after the first callback. Parse failures here are reported with what 2,
 * not 3.
 */
package com.selmeRa.module.gzyd.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzyd.bean.Time_Bean;
import com.selmeRa.module.gzyd.bean.Time_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 规划评定时间查询
 */
public class GhpdTimeConnection extends Thread {

	private boolean flag = false;
	private List<Time_M> sjlist = null;

	Handler handler;
	private Time_Bean info;
	/**
	 * Caller's handler; it receives what 0 (obj is the Time_M list), 1 (connection failure or
	 * empty reply), 3 (success false) or 2 (parse exception).
	 */
	Handler mhandler = null;
	String data;
	private Bundle bundle;
	private Message message;
	private String _rev = null;
	private String msg = null;
	private String tag;
	private Context mContext;


	/**
	 * json is forwarded unchanged as the request's key value.
	 */
	public GhpdTimeConnection(String json, Handler handler, String tag, Context context)
	{
		this.mhandler = handler;
		this.data = json;
		this.tag = tag;
		mContext = context;
	}

	public void run()
	{
		// Must run before the inner Handler is built, since that Handler binds to the looper of
		// the thread that creates it.
		Looper.prepare();
		bundle = new Bundle();
		message = new Message();
		handler = new Handler() {
			public void handleMessage(android.os.Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// 超时或网络错误
					_rev = "" + msg.obj;
					message.what = 1;
					// A null obj is turned into the text "null" by the concatenation, so this
					// check does not throw.
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					}
					else {
						bundle.putString("msg", "建立连接失败！");
					}

					message.setData(bundle);
					mhandler.sendMessage(message);

					break;
				case 2:
					// 返回结果 解析
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						process(_rev);
					}
					else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						mhandler.sendMessage(message);
					}

					break;
				default:
					break;
				}
				// Runs after every code, so Looper.loop() in run() returns once the first callback
				// is handled.
				getLooper().quit();
			};
		};
		String action = mContext.getString(R.string.ggpdaction);
		System.out.println("path==== " + General.path + "" + "?action=" + action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String", tag);

		}
		else {
			_rev = "{\"success\":true,\"msg\":\"查询成功!\",\"items\":[{\"id\":\"00001\",\"time\":\"2015年1月-2015年12月\"},{\"id\":\"00002\",\"time\":\"2016年1月-2016年12月\",\"xqItems\":[\n" + 
					"{\n" + 
					"\"id\": \"00001\",\n" + 
					"\"xq\": \"2017-11~2018-3\"\n" + 
					"},\n" + 
					"{\n" + 
					"\"id\": \"00002\",\n" + 
					"\"xq\": \"2017-11~2018-3\"\n" + 
					"}\n" + 
					"]},{\"id\":\"00003\",\"time\":\"2017年1月-2017年12月\"}]}";
			process(_rev);
			// Quitting before the loop starts lets Looper.loop() return at once, since no network
			// callback will arrive.
			Looper.myLooper().quit();
		}
		// Blocks so the thread stays alive for the callback, which quits this looper.
		Looper.loop();

	}

	/**
	 * 分割解析内容
	 * 
	 * @param _rev
	 *            json
	 */
	public void process(String _rev)
	{
		Log.e("", "process:========_rev===== " + _rev);
		try {
			info = new Time_Bean();
			sjlist = new ArrayList<Time_M>();

			Type listType = new TypeToken<Time_Bean>() {
			}.getType();

			Gson gson = new Gson();

			info = (Time_Bean) gson.fromJson(_rev, listType);
			// Example: the offline sample has success true and three items, so this sends what 0
			// with a three-element list; the second item in the JSON also nests two xqItems
			// entries.
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {
				sjlist = info.getItems();
				message.obj = sjlist;
				message.what = 0;
				bundle.putString("msg", msg);
				message.setData(bundle);
				mhandler.sendMessage(message);
			}
			else {
				message.what = 3;
				bundle.putString("msg", msg);
				message.setData(bundle);
				mhandler.sendMessage(message);
			}

		}catch (Exception e1) {
			// Parse errors are reported with what 2 here, so for this connection callers must
			// treat 2 as an error code.
			message.what = 2;
			bundle.putString("msg", "数据解析异常！");
			message.setData(bundle);
			mhandler.sendMessage(message);
		}
	}

}
