/*
 * Runs one list query on a background thread and delivers the result to a caller's Handler as one
 * Message. The constructor translates the type code lx into a server action string taken from
 * string resources. run() prepares a Looper for this thread, posts the action and JSON key through
 * OkHttpHelper, and handles the reply on an inner Handler tied to that Looper. The reply is parsed
 * by process() into a RyxzejBean. The reused mesg and bundle fields then hand a what code of 1, 2
 * or 3 and a "msg" text to the caller before the Looper quits.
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

public class RyxzejConnection extends Thread {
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
	 * The if-chain stops at the first matching lx. Several codes share a resource: "qjcsr" and
	 * "gwgl" both use qjcsrejlbaction, and "zljsr_bmcy" and "bmcyyjlb" both use bmcyejlbaction. An
	 * lx matching none of them leaves action null for run().
	 */
	public RyxzejConnection(String json, Handler _handler, Context context,
			String tag,String lx) {
		this.data = json;
		this.handler = _handler;
		this.context = context;
		this.tag = tag;
		this.lx = lx;
		if("zljsr_gltd".equals(lx)){
			action=context.getString(R.string.gltdejaction);
		}else if("zljsr_jzg".equals(lx)){
			action=context.getString(R.string.jzgejaction);
		}else if("zljsr_jtzb".equals(lx)){
			action=context.getString(R.string.jtzbejlbaction);
		}else if("zljsr_xxzr".equals(lx)){
			action=context.getString(R.string.xxzrejlbaction);
		}else if("zljsr_bmzr".equals(lx)){
			action=context.getString(R.string.bmzrejlbaction);
		}else if ("qjcsr".equals(lx)) {
			action=context.getString(R.string.qjcsrejlbaction);
		}else if ("gwgl".equals(lx)) {
			action=context.getString(R.string.qjcsrejlbaction);
		}else if("zljsr_bmcy".equals(lx)){
			action=context.getString(R.string.bmcyejlbaction);
		}else if("tzjsr_bm".equals(lx)){
			action=context.getString(R.string.tzbmejlbaction);
		}else if("tzjsr_xx".equals(lx)){
			action=context.getString(R.string.tzxxejlbaction);
		}else if("tzjsr_xxfl".equals(lx)){
			action=context.getString(R.string.tzxxflejlbaction);
		}else  if("hygl_bdw".equals(lx)){
			action=context.getString(R.string.hybdwejlbaction);
		}else if("hygl_jt".equals(lx)){
			action=context.getString(R.string.hyjtejlbaction);
		}else if("hygl_zdy".equals(lx)){
			action=context.getString(R.string.hyzdyejlbaction);
		}else if("hyglfzr".equals(lx)){
			action=context.getString(R.string.hyfzrlbaction);
		}else if("zljsr_zxxz".equals(lx)){
			action=context.getString(R.string.zxxzlbaction);
		}else if("zljsr_bmcy".equals(lx)){
			action=context.getString(R.string.bmcyejlbaction);
		}else if ("gzhbdx".equals(lx)) {
			action=context.getString(R.string.hbdxlbaction);
		}else if ("gzhbcsr".equals(lx)) {
			action=context.getString(R.string.hbcsrlbaction);
		}else if ("hyfzr".equals(lx)) {
			action=context.getString(R.string.hyfzrejlbaction);
		}else if ("zxxzbmzr".equals(lx)) {
			action=context.getString(R.string.zxxzbmzr);
		}else if ("gltdyjaction".equals(lx)) {
			action=context.getString(R.string.gltdyjaction);
		}else if ("jzgyj".equals(lx)) {
			action=context.getString(R.string.jzgejaction);
		}else if ("bmcyyjlb".equals(lx)) {
			action=context.getString(R.string.bmcyejlbaction);
		}else if ("dkbmzr".equals(lx)) {
			action=context.getString(R.string.dkbmzr);
		}
		
	}

	public void run() {
		// This must run before the Handler below is created, because new Handler() with no
		// arguments uses the calling thread's Looper and fails when none exists.
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg here is the Message parameter and shadows the String field of the same name.
				// what 1 is forwarded to the caller as a failure text, and what 2 is parsed as the
				// response body.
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
					// getLooper() is this worker's Looper, so quitting it ends Looper.loop() in
					// run() and with it the thread.
					getLooper().quit();
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						// process() sends the result Message itself, so this branch sends nothing
						// further.
						process(_rev);
					} else {
						mesg.what = 1;
						// 给bundle赋值
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					// The Looper quits whether or not the body passed the Validate check, so each
					// run handles one reply.
					getLooper().quit();
					break;
				default:
					break;
				}
			}
		};
		System.out.println("path==== " + General.path + "?action="
				+ action + "&key=" + data);
		// When General.IsContectNet is false, no request is made and the JSON literal below is
		// parsed instead, through the same process() path.
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		} else {
			// 无网络时使用本地测试数据
			String _action = "";
			String _json = data;
			Log.d("=======================", _action + "&" + _json);
			_rev = "{\"success\":true,\"msg\":\"查询成功\", \"cylist\":[{\"name\":\"张三\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"271总校\",\"id\":\"1111\"},{\"name\":\"李四\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"271总校\",\"id\":\"2222\"},{\"name\":\"张三\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"271总校\",\"id\":\"1111\"},{\"name\":\"李四\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"271总校\",\"id\":\"2222\"},{\"name\":\"张三\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"271总校\",\"id\":\"1111\"},{\"name\":\"李四\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"271总校\",\"id\":\"2222\"},{\"name\":\"孙五\",\"bumen\":\"教务处\",\"zhiwu\":\"主任\",\"school\":\"教师发展研究院\",\"id\":\"11111\"},{\"name\":\"钱六\",\"bumen\":\"教务处\",\"zhiwu\":\"普通员工\",\"school\":\"教师发展研究院\",\"id\":\"22222\"}]}";
			process(_rev);
			// Quitting before Looper.loop() makes loop() return right away, so run() ends instead
			// of waiting for messages that will not come.
			Looper.myLooper().quit();
		}
		Looper.loop();

	}

	/**
	 * @function 解析数据放入声明实体类中
	 * @param _rev
	 */
	public void process(String _rev) {
		// Turns the response text into the caller's Message. A bean with success true goes out as
		// what 2 with the bean in obj. success false goes out as what 3 carrying the server's msg.
		// Any exception, such as malformed JSON or a null bean, goes out as what 3 with a fixed
		// error text.
		KL.json("Qytyxx=========", _rev);
		try {
			// This bean is replaced by the result of fromJson two statements later.
			return_m = new RyxzejBean();
			Type listType = new TypeToken<RyxzejBean>() {
			}.getType();
			Gson gson = new Gson();

			return_m = (RyxzejBean) gson.fromJson(_rev, listType);
			// flag and msg keep the parsed success flag and message text in fields after process()
			// returns.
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
