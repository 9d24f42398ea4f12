/*
 * Queries plan-assessment content items on a dedicated looper thread and sends one result Message
 * to the caller's handler. In this class, handler holds the caller's handler and mhandler holds
 * the inner one given to OkHttpHelper. run() either posts the request or, when offline, parses a
 * built-in sample reply. Replies (what 2) go through process(), errors (what 1) are forwarded, and
 * the inner handler quits the looper after handling a callback.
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
import com.selmeRa.module.gzyd.bean.Ghpd_Bean;
import com.selmeRa.module.gzyd.bean.Ghpd_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 规划评定内容查询
 */
public class GhpdContentConnection extends Thread {

	private final static String TAG = "GhpdContentConnection";
	private String data = null;
	/**
	 * Inner handler created in run() and passed to OkHttpHelper as the callback target.
	 */
	private Handler mhandler;
	private Bundle bundle;
	private Message mesg;
	private boolean flag = false;
	private String msg = null;
	/**
	 * Caller's handler; it receives what 2 on success (obj is the Ghpd_M list), 1 on connection
	 * failure or empty reply, and 3 on server failure or parse error.
	 */
	private Handler handler;
	private String _rev = null;
	private Ghpd_Bean info = null;
	private List<Ghpd_M> itemlist = null;

	private String tag;
	private Context mContext;

	/**
	 * _handler is the caller's handler and is stored in handler, not in mhandler.
	 */
	public GhpdContentConnection(String json, Handler _handler, String tag, Context context)
	{
		data = json;
		handler = _handler;
		this.tag = tag;
		mContext = context;
	}

	public void run()
	{
		Looper.prepare();
		bundle = new Bundle();
		// One Message per run; each handled case sends it once, as a Message cannot be queued
		// twice.
		mesg = new Message();

		mhandler = new Handler() {
			public void handleMessage(android.os.Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// 超时或网络错误
					_rev = "" + msg.obj;
					mesg.what = 1;
					// Joining obj to a string first keeps a null obj from throwing at this check.
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					}
					else {
						bundle.putString("msg", "建立连接失败！");
					}

					mesg.setData(bundle);
					handler.sendMessage(mesg);

					break;
				case 2:
					// 返回结果 解析
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						process(_rev);
					}
					else {
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}

					break;
				default:
					break;
				}
				// Quits after any code so the blocking Looper.loop() at the end of run() returns
				// and the thread can finish.
				getLooper().quit();
			};
		};

		String action = mContext.getString(R.string.ggpdxq);
		Log.e(TAG, "run:----------》 " + General.path + "" + "?action=" + action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		}
		else {
			_rev = "{\"success\":true,\"msg\":\"数据加载成功!!\",\"items\":[{\"bh\":\"006\",\"time\":\"2017.1-2017.8\",\"content\":\"<p>1.配齐集团、学校数据中心，优化人员结构；</p><p>2.组织2次数据中心主任培训，组织2次数字校园技术人员培训；</p><p>3.制定数据资产管理制度和工作标准</p>\",\"bz\":\"备注：帮助示例中学网络改造\"},{\"bh\":\"007\",\"time\":\"2017.9-2018.2\",\"content\":\"<p>1.初步建成集团、学校两级专业数据运维团队；</p><p>2.组织2次数据中心主任培训，组织2次数字校园技术人员培训；</p><p>3.建立信息换服务培训体系和工作标准；</p>\",\"bz\":\"备注：帮助示例中学网络改造\"},{\"bh\":\"005\",\"time\":\"2018.3-2018.8\",\"content\":\"<p>1.配齐集团、学校数据中心，优化人员结构；</p><p>2.组织2次数据中心主任培训，组织2次数字校园技术人员培训；</p><p>3.制定数据资产管理制度和工作标准</p>\",\"bz\":\"备注：帮助示例中学网络改造\"}]}";

			process(_rev);
			// Quitting before Looper.loop() begins makes that call return instead of waiting for a
			// network callback.
			Looper.myLooper().quit();
		}
		// Blocks so the thread stays alive for the callback, which quits this looper.
		Looper.loop();

	}

	public void process(String _rev)
	{
		try {
			Log.e("Info================", "process: " + _rev);
			info = new Ghpd_Bean();
			itemlist = new ArrayList<Ghpd_M>();

			Type listType = new TypeToken<Ghpd_Bean>() {
			}.getType();

			Gson gson = new Gson();

			info = (Ghpd_Bean) gson.fromJson(_rev, listType);
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {
				itemlist = info.getItems();
				// Success uses what 2 here, the same number the inner handler treats as a raw
				// reply; this message goes to the caller's separate handler, so the two codes do
				// not meet.
				mesg.what = 2;// 发送message
				bundle.putString("msg", msg);
				mesg.setData(bundle);

				mesg.obj = itemlist;
				Log.e("=========", "process: " + handler);
				handler.sendMessage(mesg);
			}
			else {
				mesg.what = 3;// 发送message 失败
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}

		}catch (Exception e1) {
			mesg.what = 3;
			// Parse errors carry an empty msg string, while a server failure carries the server's
			// own msg.
			bundle.putString("msg", "");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}
	}

}
