/*
 * Fetches the school list on a worker thread and reports the result to the caller's handler. run()
 * gives the thread its own Looper and creates mhandler on it. It then either posts the request
 * through OkHttpHelper with mhandler as the reply target or, when General.IsContectNet is false,
 * parses a built-in JSON string directly. process() turns the JSON into School_Return and sends
 * one Message to handler: what 1 with a "msg" text on failure, 2 with the parsed object on
 * success, 3 when parsing throws. Each path quits the Looper, so loop() and the thread end after a
 * single result.
 */
package com.selmeRa.module.new_txl.connection;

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
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

/**
 * 功能：获取学校列表线程类
 */
public class GetSchoolConnection extends Thread {

	private Context context;

	private String tag;

	/**
	 * Last raw reply text, either received by mhandler or taken from the built-in string.
	 */
	String _rev;
	String data;

	com.selmeRa.mian.lianxiren.bean.School_Return info;
	Handler handler;
	Handler mhandler;
	Message message;
	Bundle bundle;
	String msg;
	boolean flag;

	public GetSchoolConnection(String data,Handler handler, String tag, Context context){
		this.data = data;
		this.handler = handler;
		this.tag = tag;
		this.context = context;
	}

	@Override
	public void run() {
		// prepare must run before new Handler() below, because the no-argument Handler binds to
		// the current thread's Looper and throws when there is none.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Case 1 forwards a failure to the caller as what 1, with the text chosen by
				// whether obj has content; case 2 passes a non-empty reply to process and
				// otherwise reports what 1.
				switch (msg.what) {
					case 1:
						_rev = msg.obj.toString();
						message.what = 1;
						if (Validate.noNull(msg.obj + "")) {
							_rev = msg.obj.toString();
							bundle.putString("msg", "服务器连接异常！");
						} else {
							bundle.putString("msg", "建立连接失败！");
						}
						message.setData(bundle);
						handler.sendMessage(message);
						break;
					case 2:
						if (Validate.noNull(msg.obj + "")) {
							Log.i("---------", "handleMessage: 5556566"+_rev);
							_rev = msg.obj.toString();
							process(_rev);
						} else {
							message.what = 1;
							bundle.putString("msg", "服务器传参异常！");
							message.setData(bundle);
							handler.sendMessage(message);
						}
						break;
				}
				// Runs after either case and ends loop() on this thread; process also quits it,
				// and a second quit has no further effect.
				getLooper().quit();
			}

		};
		String action = context.getString(R.string.hqxxlbaction);
		System.out.println("path=" + General.path + "?action=" + action
				+ "&key=" + data);
		if(General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		}else {
			// Same shape as a server reply, with success true and ten department entries, so
			// process reports what 2.
			_rev = "{\"success\":\"true\",\"msg\":\"查询成功!!\",\"dq\":\"测试单位乙*b\",\"department\":[{\"schoolname\":\"测试单位甲\",\"schoolid\":\"a\"},{\"schoolname\":\"测试单位乙\",\"schoolid\":\"b\"},{\"schoolname\":\"测试单位丙\",\"schoolid\":\"c\"},{\"schoolname\":\"测试单位丁\",\"schoolid\":\"d\"},{\"schoolname\":\"测试单位戊\",\"schoolid\":\"e\"},{\"schoolname\":\"测试单位己\",\"schoolid\":\"f\"},{\"schoolname\":\"测试单位庚\",\"schoolid\":\"g\"},{\"schoolname\":\"测试单位辛\",\"schoolid\":\"h\"},{\"schoolname\":\"测试单位壬\",\"schoolid\":\"i\"},{\"schoolname\":\"测试单位癸\",\"schoolid\":\"j\"}]}";
			process(_rev);
		}

		// Blocks here, delivering mhandler's messages until a quit call; in the offline path the
		// Looper is already quit, so loop returns at once.
		Looper.loop();
	}

	private void process(String rev) {

		Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + rev);
		try {
			info = new com.selmeRa.mian.lianxiren.bean.School_Return();
			// Fresh objects keep this result separate from any Message or Bundle already filled in
			// mhandler.
			message = new Message();
			bundle = new Bundle();
			// TypeToken是一个空的子类，利用他可以得到父类的泛型T的类型
			Type listType = new TypeToken<com.selmeRa.mian.lianxiren.bean.School_Return>() {
			}.getType();
			Gson gson = new Gson();
			info = (com.selmeRa.mian.lianxiren.bean.School_Return) gson.fromJson(rev, listType);
			flag = info.isSuccess();
			msg = info.getMsg();
			// Only a parsed true success flag gives what 2 with obj set; a false flag sends what 1
			// with the server's msg text.
			if (flag) {
				message.what = 2;
				message.obj = info;
			} else {
				message.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including malformed JSON or a null result from fromJson, reports what
			// 3; msg then keeps whatever value it held before.
			message.what = 3;
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
		// Quits the calling thread's Looper, which is this worker thread whether process was
		// called from mhandler or from run.
		Looper.myLooper().quit();
	}
}
