/*
 * Fetches the week list on a dedicated looper thread and delivers one Message to the caller's
 * handler. run() builds an inner handler on this thread's looper, then either posts the request
 * via OkHttpHelper or, when offline, parses a built-in sample reply directly. The inner handler
 * sends replies (what 2) to process() and passes errors (what 1) straight back, then quits the
 * looper. On success the whole parsed Zc_Bean is sent as obj rather than a list.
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
import com.selmeRa.module.gzyd.bean.SimpleBean;
import com.selmeRa.module.gzyd.bean.Zc_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取周次列表
 */
public class GetZcListConnection extends Thread
{

	private final static String TAG = "GzydglConnection";
	private boolean nostop = true;
	private boolean flag = false;
	private List<SimpleBean> zclist = null;
	private String msg = null;
	private String _rev = null;

	Handler handler;
	private Zc_Bean info;
	/**
	 * Caller's handler; it gets what 0 (obj is the Zc_Bean), 1 (connection failure or empty reply)
	 * or 3 (server failure or parse error).
	 */
	Handler mhandler = null;
	String data;
	private Bundle bundle;
	private Message message;
	private String tag;
	private Context mContext;

	public GetZcListConnection(String json, Handler handler, String tag, Context context)
	{
		this.mhandler = handler;
		this.data = json;
		this.tag = tag;
		mContext = context;
	}

	public void Nostop()
	{
		nostop = false;

	}

	public void run()
	{
		// Needed before the inner Handler is created, since a Handler with no looper argument
		// binds to the current thread's looper.
		Looper.prepare();
		bundle = new Bundle();
		// Only one Message exists per run, and each handled case sends it once, since a Message
		// cannot be queued twice.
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
					// A null obj becomes the text "null" here rather than causing a
					// NullPointerException.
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
				// Runs for every code, so Looper.loop() in run() returns after the first callback.
				getLooper().quit();
			};
		};
		String action = mContext.getString(R.string.gzydzcaction);
		System.out.println("path==== " + General.path + "" + "?action=" + action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String", tag);

		}
		else {
			_rev = "{\"success\":\"true\",\"msg\":\"查询成功!\",zclist:[{id:001,name:\"第一周\"},{id:002,name:\"第二周\"},{id:003,name:\"第三周\"},{id:004,name:\"第四周\"}]}";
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
		Log.e(TAG, "process:周次_rev===== " + _rev);
		try {
			info = new Zc_Bean();
			zclist = new ArrayList<SimpleBean>();

			Type listType = new TypeToken<Zc_Bean>() {
			}.getType();

			Gson gson = new Gson();

			// If success is false, the caller gets what 3 with the server's msg. Malformed JSON,
			// or a null result from Gson, lands in the catch and also yields what 3.
			info = (Zc_Bean) gson.fromJson(_rev, listType);
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {
				message.obj = info;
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
			message.what = 3;
			bundle.putString("msg", "数据解析异常！");
			message.setData(bundle);
			mhandler.sendMessage(message);
		}
	}

}
