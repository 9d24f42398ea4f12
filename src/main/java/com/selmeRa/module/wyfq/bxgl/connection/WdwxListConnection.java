/*
 * Fetches a list on a worker thread by posting a JSON key string with the wdwxlist action to
 * General.path. The reply is parsed with Gson into DwxList, and the caller's Handler is told the
 * outcome through the bundle key "msg": what=2 on success, 3 when the server reports failure, and
 * 1 on a connection or parse error. The constructor starts the thread itself, so calling start()
 * again would throw IllegalThreadStateException. Parsed items are kept in a static list that
 * getlist1 returns.
 */
package com.selmeRa.module.wyfq.bxgl.connection;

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
import com.selmeRa.module.wyfq.bxgl.bean.DwxList;
import com.selmeRa.module.wyfq.bxgl.bean.Dwx_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WdwxListConnection extends Thread {
	private Handler mhandler;
	private Bundle bundle;
	private Message mesg;
	private Handler handler;
	private String data = null;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private DwxList info = null;
	/**
	 * Static, so it is shared by every instance and holds the items from the most recent process()
	 * call.
	 */
	private static List<Dwx_M> itemlist1 = null;

	private String tag;
	private Context context;

	public WdwxListConnection(String json, Handler _handler, String _tag,Context context) {
		this.data = json;
		this.handler = _handler;
		this.tag = _tag;
		this.context = context;
		start();
	}

	public void run() {
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		// Created after Looper.prepare() so that the helper's reply is handled on this thread.
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();// JSON格式字符串
					mesg.what = 1;

					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					break;
				case 2:
					// A what=2 message from the helper carries the reply body, which process()
					// parses.
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					break;
				}
				// One reply ends the loop, and with it the thread.
				getLooper().quit();
			}
		};

		String action =   context.getString(R.string.wdwxlist);
		System.out.println("path==== " + General.path + "?action=" + action
				+ "&key=" + data);

		if (General.IsContectNet) {// 如果能够连接外网则，有网络，执行以下操作
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String", tag);
		} else {// 否则无网络操作
			// 模拟返回数据
			_rev = "{success:true,msg:数据加载成功!!,items:[{wxbh:\"110000\",theme:\"关于行财管理的指令\",data:\"2016-11-13\",shzt:\"3\"},{wxbh:\"110050\",theme:\"关于行财管理的指令\",data:\"2016-11-14\",shzt:\"3\"},{wxbh:\"140000\",theme:\"有关后勤服务的指示\",data:\"2016-11-15\",shzt:\"2\"}]}";
		            // The stub uses unquoted keys and values, which Gson's fromJson(String)
		            // accepts because it parses leniently.
		            process(_rev);
			// Quitting before loop() makes loop() return immediately.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	public void process(String _rev) {
		try {			
			Log.e("", "process: "+_rev );
			info = new DwxList();
			// Reset first, so a failed parse or a success=false reply leaves an empty list rather
			// than the previous items.
			itemlist1 = new ArrayList<Dwx_M>();
			// Gson解析的时候，使用TypeToken可以获取正确的类型
			Type listType = new TypeToken<DwxList>() {
			}.getType();
			Gson gson = new Gson();
			info = gson.fromJson(_rev, listType);

			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {
				// getItems() may return null; the caller receives only the message and reads the
				// items through getlist1.
				itemlist1 = info.getItems();
				if (itemlist1 != null && !itemlist1.isEmpty()) {
					System.out.println("=======------------========list=="
							+ itemlist1.get(0).getData());
				}
				mesg.what = 2;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			} else {// 服务器返回失败
				mesg.what = 3;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}
		} catch (Exception e) {
			// Reached on any exception during parsing, such as malformed JSON.
			mesg.what = 1;
			bundle.putString("msg", "数据解析异常！");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}

	}

	/**
	 * Returns the shared static list: null before any process() call, an empty list after a failed
	 * one, and the server's items, possibly null, after a success.
	 */
	public static List<Dwx_M> getlist1(List<Dwx_M> list) {
		return itemlist1;
	}
}
