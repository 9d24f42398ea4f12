/*
 * Runs one server query on a background thread and reports the outcome to a caller's Handler as a
 * single Message. The constructor turns the type code lx into an action string read from string
 * resources. run() then gives the thread its own Looper, posts the action and JSON key through
 * OkHttpHelper, and waits for the reply on an inner Handler bound to that Looper. process() parses
 * the reply into a RyxzejBean. The shared mesg and bundle fields then carry a what code of 1, 2 or
 * 3 plus a "msg" text back to the caller, after which the Looper quits and the thread ends.
 */
package com.selmeRa.mian.ryxz.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class RyssConnection extends Thread {
	private Handler handler;
	private Context context;
	private String data = null;
	private boolean flag = false;
	private String msg = null;
	private String sxzt = null;
	private RyxzejBean return_m = null;
	private Message mesg;
	private Bundle bundle;
	private String _rev = null;
	private String tag;
	private String lx;
	private Handler mhandler;
	private String action;

	/**
	 * Only four lx values pick an action; any other value leaves action null, and run() still
	 * passes that null to postConn.
	 */
	public RyssConnection(String json, Handler _handler, Context context,
			String tag,String lx) {
		this.data = json;
		this.handler = _handler;
		this.context = context;
		this.tag = tag;
		this.lx = lx;
		if("zljsr_gltd".equals(lx)){
			action=context.getString(R.string.gltdejaction);
		}else if("tzjsr_bm".equals(lx)){
			action=context.getString(R.string.tzbmryssaction);
		}else if("hyglfzr".equals(lx)){
			action=context.getString(R.string.hyfzrssaction);
		}else if("zljsr_xxzr".equals(lx)){
			action=context.getString(R.string.xxzrsslbaction);
		}
	}

	public void run() {
		// Looper.prepare() has to come before new Handler() below, because the no-argument Handler
		// constructor binds to the current thread's Looper and throws if the thread has none.
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Inside this method msg is the incoming Message parameter, not the String field.
				// what 1 is treated as a failure whose text is forwarded as is, and what 2 as a
				// response body to parse.
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					mesg.what = 1;
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					// Quitting this worker's Looper lets Looper.loop() in run() return, so the
					// thread finishes once the reply has been handled.
					getLooper().quit();
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						// process() sends its own Message to the caller, so this branch does not
						// send mesg itself.
						process(_rev);
					} else {
						mesg.what = 1;
						// 给bundle赋值
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					getLooper().quit();
					break;
				default:
					break;
				}
			}
		};
		System.out.println("path==== " + General.path + "?" + "action="
				+ action + "&" + "key=" + data);
		// General.IsContectNet decides between a real POST and parsing the JSON literal held in
		// this method.
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		} else {
			// 无网络时使用本地测试数据
			String _action = "";
			String _json = data;
			Log.d("=======================", _action + "&" + _json);
			_rev = "{\"success\":true,\"msg\":\"查询成功\", \"cylist\":[{\"name\":\"张三\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"271总校\",\"id\":\"1111\"},{\"name\":\"李四\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"271总校\",\"id\":\"2222\"},{\"name\":\"张三\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"271总校\",\"id\":\"1111\"},{\"name\":\"李四\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"271总校\",\"id\":\"2222\"},{\"name\":\"张三\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"271总校\",\"id\":\"1111\"},{\"name\":\"李四\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"271总校\",\"id\":\"2222\"},{\"name\":\"孙五\",\"bumen\":\"教务处\",\"zhiwu\":\"主任\",\"school\":\"教师发展研究院\",\"id\":\"11111\"},{\"name\":\"钱六\",\"bumen\":\"教务处\",\"zhiwu\":\"普通员工\",\"school\":\"教师发展研究院\",\"id\":\"22222\"}]}";
			process(_rev);
			// The Looper is quit before Looper.loop() is reached, so loop() returns at once and
			// the thread does not stay blocked.
			Looper.myLooper().quit();
		}
		Looper.loop();

	}

	/**
	 * @function 解析数据放入声明实体类中
	 * @param _rev
	 */
	public void process(String _rev) {
		// Maps the parsed bean to the caller's codes: success true gives what 2 with the bean in
		// obj, success false gives what 3 with the server's msg, and any exception, such as
		// malformed JSON, gives what 3 with a fixed text.
		KL.json("Qytyxx=========", _rev);
		try {
			return_m = new RyxzejBean();
			Type listType = new TypeToken<RyxzejBean>() {
			}.getType();
			Gson gson = new Gson();

			return_m = (RyxzejBean) gson.fromJson(_rev, listType);
			// flag and msg are kept in fields and filled from the bean's success and msg entries.
			flag = return_m.isSuccess();
			msg = return_m.getMsg();

			if (flag) {
				mesg.obj = return_m;
				// what是整数型的，标志该Message
				mesg.what = 2;
				// 给bundle赋值
				bundle.putString("msg", msg);
				// bundle放入消息当中
				mesg.setData(bundle);
				// 使用handle更新主线程的UI
				handler.sendMessage(mesg);
			} else {
				// what是整数型的，标志该Message
				mesg.what = 3;
				// 给bundle赋值
				bundle.putString("msg", msg);
				// bundle放入消息当中
				mesg.setData(bundle);
				// 使用handle更新主线程的UI
				handler.sendMessage(mesg);
			}
		} catch (Exception e) {
			// what是整数型的，标志该Message
			mesg.what = 3;
			// 给bundle赋值
			bundle.putString("msg", "数据格式异常！");
			// bundle放入消息当中
			mesg.setData(bundle);
			// 使用handle更新主线程的UI
			handler.sendMessage(mesg);
		}
	}
}
