/*
 * Fetches the term list on a dedicated looper thread and reports the outcome to the caller's
 * handler as a single Message. run() prepares a looper and builds an inner handler. It then either
 * posts the request through OkHttpHelper with that handler or, when General.IsContectNet is false,
 * parses a built-in sample reply at once. The inner handler sends a reply (what 2) to process()
 * and forwards an error (what 1) as a what-1 message, then quits the looper so the thread ends.
 * The bundle and message fields are created in run() and filled by whichever path finishes.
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
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzyd.bean.SimpleBean;
import com.selmeRa.module.gzyd.bean.Xq_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取学期列表
 */
public class GetXqListConnection extends Thread
{

	private final static String TAG = "GzydglConnection";
	private boolean nostop = true;
	private boolean flag = false;
	/**
	 * Filled from the parsed bean's xqlist only when success is true; otherwise it stays the empty
	 * list that process() starts with.
	 */
	private List<SimpleBean> xnlist = null;
	private String msg = null;
	private String _rev = null;

	Handler handler;
	private Xq_Bean info;
	/**
	 * Caller's handler; it receives what 0 (success, obj is the term list), 1 (connection failure
	 * or empty reply) or 3 (server failure or parse error).
	 */
	Handler mhandler = null;
	String data;
	private Bundle bundle;
	private Message message;
	private String tag;
	private Context mContext;
	private String lx;

	/**
	 * lx chooses the request action in run(); json is sent unchanged as the key parameter.
	 */
	public GetXqListConnection(String json, Handler handler, String tag, Context context, String lx)
	{
		this.mhandler = handler;
		this.data = json;
		this.tag = tag;
		this.lx = lx;
		mContext = context;

	}

	public void Nostop()
	{
		nostop = false;

	}

	public void run()
	{
		// Must come before the inner Handler is created, because a Handler built without a looper
		// argument binds to the current thread's looper.
		Looper.prepare();
		bundle = new Bundle();
		// One Message and one Bundle per run; each handled case below sends the message once,
		// because a Message cannot be queued twice.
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
					// obj is joined to a string first, so a null obj reaches Validate as the text
					// "null" instead of throwing here.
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
				// Runs after every code, including unhandled ones, so the blocking Looper.loop()
				// in run() returns and the thread ends.
				getLooper().quit();
			};
		};

		String action = null;
		// "xqyd" and "gzyd" map to different action strings; any other lx leaves action null.
		if ("xqyd".equals(lx)) {
			action = mContext.getString(R.string.xqydxqaction);
		}
		else if ("gzyd".equals(lx)) {
			action = mContext.getString(R.string.gzydxqaction);
		}

		System.out.println("path==== " + General.path + "" + "?action=" + action + "&key=" + data);

		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String", tag);

		}
		else {
			_rev = "{\"success\":\"true\",\"msg\":\"查询成功!\",xqlist:[{id:0001,name:\"第一学期\"},{id:0002,name:\"第二学期\"}]}";
			process(_rev);
			// Quitting before Looper.loop() starts makes the loop call below return instead of
			// waiting for a callback that will not come.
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
		Log.e(TAG, "process:========_rev===== ----》" + lx + _rev);
		try {
			info = new Xq_Bean();
			xnlist = new ArrayList<SimpleBean>();

			Type listType = new TypeToken<Xq_Bean>() {
			}.getType();

			Gson gson = new Gson();

			info = (Xq_Bean) gson.fromJson(_rev, listType);
			flag = info.isSuccess();
			msg = info.getMsg();
			// Example: a reply with success true and two terms sends what 0 with obj holding both
			// SimpleBean items, plus the current year and term ids in the bundle.
			if (flag) {
				xnlist = info.getXqlist();
				Logger.d("message.obj=======" + lx + xnlist.size());
				message.obj = xnlist;
				Logger.d("message.obj=======----》" + lx + new Gson().toJson(xnlist));
				message.what = 0;
				bundle.putString("dqxnid", info.getDqxngid());
				bundle.putString("dqxqid", info.getDqxqgid());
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
