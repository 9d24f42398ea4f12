/*
 * Runs one list request on a worker thread and passes the parsed RyxzejBean to the caller's
 * handler. The constructor picks the server action from lx out of a fixed set of keys. run()
 * prepares a Looper, creates mhandler on it and sends data through OkHttpHelper, or, when
 * General.IsContectNet is false, parses a canned reply at once. process() fills the shared mesg
 * and bundle created in run(): what 2 carries the bean in obj, what 3 means the server reported
 * failure or the reply could not be parsed, and what 1 means the connection failed. The looper is
 * quit after the single reply so the thread ends.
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

/**
 * Start it with start(); run() calls Looper.prepare(), which throws on a thread that already has a
 * Looper.
 */
public class QjcsrConnection extends Thread {

	private Handler handler;// 响应hendler
	private Context context;
	private String data = null; // 连接需要参数
	private boolean flag = false;
	private String msg = null;
	private String sxzt = null;
	private Bundle bundle;
	private String _rev = null; // 返回值
	/**
	 * One Message and one Bundle are shared by mhandler and process(); they exist only once run()
	 * begins, so process() depends on run() having created them.
	 */
	private Message mesg;
	private String action;
	private RyxzejBean return_m = null;
	private Handler mhandler;//自己的handler
	private String tag;
	private String lx;

	/**************************************************************************
	 * 功 能：构造方法继续进行数据初始化
	 * ************************************************************************
	 * *
	 * 
	 * @param json
	 * @param _handler
	 */
	public QjcsrConnection(String json, Handler _handler, Context context, String tag, String lx) {
		this.data = json; // 连接参数
		this.handler = _handler; // 回调handler
		this.context = context;
		this.tag = tag;
		this.lx = lx;

		// Each lx key maps to one action string resource; for example, lx "qjcsr" selects
		// qjcsrejlbaction. A key not listed here leaves action null.
		if ("zljsr_gltd".equals(lx)) {
			action = context.getString(R.string.gltdejaction);
		}else if ("zljsr_jzg".equals(lx)) {
			action = context.getString(R.string.jzgejaction);
		}else if ("zljsr_jtzb".equals(lx)) {
			action = context.getString(R.string.jtzbejlbaction);
		}else if ("zljsr_xxzr".equals(lx)) {
			action = context.getString(R.string.xxzrejlbaction);
		}else if ("qjcsr".equals(lx)) {
			action = context.getString(R.string.qjcsrejlbaction);
		}else if ("zljsr_bmcy".equals(lx)) {
			action = context.getString(R.string.bmcyejlbaction);
		}else if ("tzjsrbm".equals(lx)) {
			action = context.getString(R.string.tzbmejlbaction);
		}else if ("tzjsrxx".equals(lx)) {
			action = context.getString(R.string.tzxxejlbaction);
		}else if ("tzjsrxxfl".equals(lx)) {
			action = context.getString(R.string.tzxxflejlbaction);
		}else if ("hygl_bdw".equals(lx)) {
			action = context.getString(R.string.hybdwejlbaction);
		}else if ("hygl_jt".equals(lx)) {
			action = context.getString(R.string.hyjtejlbaction);
		}else if ("hygl_zdy".equals(lx)) {
			action = context.getString(R.string.hyzdyejlbaction);
		}else if ("hyglfzr".equals(lx)) {
			action = context.getString(R.string.hyfzrlbaction);
		}else if ("zljsr_zxxz".equals(lx)) {
			action = context.getString(R.string.zxxzlbaction);
		}else if ("zljsr_bmcy".equals(lx)) {
			action = context.getString(R.string.bmcyejlbaction);
		}else if ("gzhbdx".equals(lx)) {
			action = context.getString(R.string.hbdxlbaction);
		}else if ("gzhbcsr".equals(lx)) {
			action = context.getString(R.string.hbcsrlbaction);
		}
	}

	// 进程数据处理
	public void run() {
		// 获得一个消息体
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();

		//自己的handler
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
						_rev = msg.obj.toString();
						mesg.what = 1;
						// When failure text is present it is forwarded as the caller's message.
						if (Validate.noNull(msg.obj + "")) {
							_rev = msg.obj.toString();
							bundle.putString("msg", _rev);
						}else {
							bundle.putString("msg", "建立连接失败！");
						}

						mesg.setData(bundle);
						handler.sendMessage(mesg);
						Looper.myLooper().quit();
						break;
					case 2:
						if (Validate.noNull(msg.obj + "")) {
							_rev = msg.obj.toString(); // 获取返回的数据
							// process() sends the parsed result to the caller itself.
							process(_rev);
						} else {
							mesg.what = 1;
							bundle.putString("msg", "服务器传参异常！");
							mesg.setData(bundle);
							handler.sendMessage(mesg);
						}
						// Quits after what 2 whether or not parsing succeeded, so one reply always
						// ends the thread.
						Looper.myLooper().quit();
						break;
					default:
						break;
				}
			}
		};

		System.out
				.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		// 联网
		if (General.IsContectNet) {

			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler ,"String",tag);

		} else {// 用假数据
			Log.d("=======================","&"+data);
			_rev = "{\"success\":true,\"msg\":\"查询成功\", \"cylist\":[{\"name\":\"陈一\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例总校\",\"id\":\"1111\"},{\"name\":\"周二\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例总校\",\"id\":\"2222\"},{\"name\":\"陈一\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例总校\",\"id\":\"1111\"},{\"name\":\"周二\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例总校\",\"id\":\"2222\"},{\"name\":\"陈一\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例总校\",\"id\":\"1111\"},{\"name\":\"周二\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例总校\",\"id\":\"2222\"},{\"name\":\"吴三\",\"bumen\":\"教务处\",\"zhiwu\":\"主任\",\"school\":\"教师发展研究院\",\"id\":\"11111\"},{\"name\":\"郑四\",\"bumen\":\"教务处\",\"zhiwu\":\"普通员工\",\"school\":\"教师发展研究院\",\"id\":\"22222\"}]}";

			process(_rev);
			// Quitting before Looper.loop() starts makes the loop return at once, which ends the
			// thread on this offline path.
			Looper.myLooper().quit();
		}

		// This blocks this thread to keep delivering mhandler callbacks until the reply is handled.
		Looper.loop();
	}

	/**************************************************************************
	 * 功 能： 处理返回的JSON数据
	 * ************************************************************************
	 * *
	 * 
	 * @param _rev
	 */
	public void process(String _rev) {

		// Logs the raw reply before parsing, so it still shows up when parsing fails.
		KL.json("Qytyxx=========",_rev);
		
		
		try {

		    return_m = new RyxzejBean();
			
			Type listType = new TypeToken<RyxzejBean>() {
			}.getType();
			Gson gson = new Gson();
			// Malformed JSON makes Gson throw and lands in the catch below.
			return_m = gson.fromJson(_rev, listType);
			flag = return_m.isSuccess();
			msg = return_m.getMsg();
			if (flag) {
				

				mesg.obj = return_m;
				mesg.what = 2;// 成功
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			} else {
				// The server's own msg is passed on with what 3 and no bean in obj.
				mesg.what = 3;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}

		} catch (Exception e) {
			// A parse error uses the same what 3 as a server-reported failure, so the caller can
			// tell them apart only by the "msg" text.
			mesg.what = 3;
			bundle.putString("msg", "数据格式异常！");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}

	}

}
