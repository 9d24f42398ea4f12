/*
 * Loads a list of entries from the R.string.gzhbgllist action on its own thread, which the
 * constructor starts itself. run prepares a Looper, creates mhandler on it, posts through
 * OkHttpHelper, and loops until one reply is handled. process parses the body with Gson into
 * GzhbBean. The parsed items are kept in a static list that getlist returns, while the caller's
 * Handler receives only a status code and a "msg" text. When General.IsContectNet is false, a
 * fixed JSON string is processed and no request is made.
 */
package com.selmeRa.module.gzhb.connection;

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
import com.selmeRa.module.gzhb.bean.GZHBItemBean;
import com.selmeRa.module.gzhb.bean.GzhbBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HbglConnection extends Thread {
	private Handler mhandler; // 异步消息处理器
	private Message mesg;// 数据(用于更新UI)
	private Bundle bundle;// 消息(用于更新UI)
	private Handler handler = null;
	private String tag;
	private String data = null;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private GzhbBean info = null;
	/**
	 * Static, so it holds the items of the most recent process call across all instances. It is
	 * written on the worker thread and read through getlist.
	 */
	private static List<GZHBItemBean> itemlist = null;
	Context context;

	/**
	 * The tag argument is kept in the tag field and passed to postConn.
	 */
	public HbglConnection(String json, Handler _handler, String tag,
			Context context) {
		data = json;
		this.tag = tag;
		handler = _handler;
		this.context = context;
		// The thread is started here, so callers must not call start again; Thread throws
		// IllegalThreadStateException on a second start.
		start();
	}

	public void run() {
		Looper.prepare();
		bundle = new Bundle();// 数据(用于更新UI)
		mesg = new Message();// 消息(用于更新UI)
		// Created after Looper.prepare so that the no-argument Handler binds to this thread's
		// Looper.
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:// 异常处理
				{
					_rev = msg.obj.toString();
					mesg.what = 1;
					if (Validate.noNull("" + msg.obj)) // 服务器连接异常
					{
						_rev = msg.obj.toString();
						// The server's own error text is dropped; the caller gets only this fixed
						// text.
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "建立连接失败！");// 消息(用于更新UI)
					}
					mesg.setData(bundle);// 装配数据
					handler.sendMessage(mesg);// 返回处理的信息
				}
					break;
				case 2:// 返回处理
				{
					if (Validate.noNull("" + msg.obj))// 数据交互
					{
						_rev = msg.obj.toString();
						process(_rev);// 返回数据解析处理
					} else {
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");// 消息(用于更新UI)
						mesg.setData(bundle);// 塞回去
						handler.sendMessage(mesg);
					}
				}
					break;
				}
				// Quitting after the first reply lets Looper.loop return and ends the thread.
				getLooper().quit();
			};
		};
		String action = context.getString(R.string.gzhbgllist);
		System.out.println("path==== " + General.path + "?action="
				+ action + "&key=" + data);
		if (General.IsContectNet)
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String", tag);
		else {
			_rev = "{success:true,msg:数据加载成功!!,items:[{bh:\"12\",hbr:\"测试汇报人\",department:\"财务\","
					+ "school:\"示例教育集团本级\",theme:\"财政部学习宣传贯彻党的十八届六中全会精神情况"
					+ "报告\",time:\"2016-11-15\",type:\"集团学校汇报\",object:\"testuser\",state:1,"
					+ "xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"},"
					+ "{bh:\"13\",hbr:\"测试汇报人\",department:\"财务\",school:\"示例教育集团本级\","
					+ "theme:\"财政部工作汇报\",time:\"2016-11-15\",type:\"集团学校汇报\",obje"
					+ "ct:\"testuser\",state:1,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform."
					+ "php\"},{bh:\"18\",hbr:\"测试汇报人\",department:\"财务\",school:\"示例教"
					+ "育集团本级\",theme:\"推进财政部改革办法\",time:\"2016-11-15\",type:\"集团"
					+ "学校汇报\",object:\"testuser\",state:1,xqjzlj:\"http://203.0.113.10:8080/Web"
					+ "Service/Downform.php\"}]}";
			process(_rev);
			// Quit is queued before loop() runs, so loop() returns immediately.
			Looper.myLooper().quit();
		}
		Looper.loop();

	}

	/**
	 * Gson解析返回数据
	 * 
	 * @param _rev
	 */

	public void process(String _rev) {
		Gson gson;
		Type listType;
		try {
			Log.e("", "process: " + _rev);
			info = new GzhbBean();
			// Reset before parsing, so after a success=false or unparseable response getlist
			// returns this empty list. On success it becomes info.getItems().
			itemlist = new ArrayList<GZHBItemBean>();
			listType = new TypeToken<GzhbBean>() {}.getType();
			gson = new Gson();
			info = gson.fromJson(_rev, listType);
			flag = info.isSuccess();// 获取返回是否成功
			msg = info.getMsg();// 获取返回提示消息
			// Codes: 2 when success is true, 3 when the server reports false, and 1 for a parse
			// exception or a connection error. The items never travel in the message itself.
			if (flag) {
				itemlist = info.getItems();
				mesg.what = 2;
				bundle.putString("msg", msg);// 消息(用于更新UI)
				mesg.setData(bundle);// 装配数据
				handler.sendMessage(mesg);// 返回处理的信息
			} else {
				mesg.what = 3;
				bundle.putString("msg", msg);// 消息(用于更新UI)
				mesg.setData(bundle);// 装配数据
				handler.sendMessage(mesg);// 返回处理的信息
			}
		} catch (Exception e) {
			mesg.what = 1;
			bundle.putString("msg", "数据解析异常！");// 消息(用于更新UI)
			mesg.setData(bundle);// 装配数据
			handler.sendMessage(mesg);// 返回处理的信息
		}
	}

	/**
	 * Returns the static list set by the latest process call; after a what=2 message arrives, it
	 * holds that response's items.
	 */
	public static List<GZHBItemBean> getlist(List<GZHBItemBean> list) {
		return itemlist;
	}
}
