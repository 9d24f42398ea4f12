/*
 * Fetches the comment list on a background thread and delivers it to the caller's Handler
 * plhandler. The action name is read from resources in the constructor, so the Context is used
 * only there. run() prepares a Looper, posts the request through OkHttpHelper with a local Handler
 * as callback, and loops until that Handler or process() sends the single reply and quits.
 * process() maps the JSON onto XwplBean with Gson: what 2 carries the bean in obj, 3 means success
 * was false, and 1 means a connection or parsing error, with the text under "msg".
 */
package com.selmeRa.module.NewsXq.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.NewsXq.bean.XwplBean;
import com.selmeRa.module.NewsXq.bean.XwplItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 模块： 获取评论列表业务
 */
public class PinglunListConnection extends Thread {
	private String data;
	private Handler mhandler = null;
	private Handler plhandler;
	private XwplBean bean;
	private List<XwplItemBean> info;
	private Message message;
	private Bundle bundle;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private String action;
	private String tag;

	public PinglunListConnection(Handler h, String json, String tag, Context cont) {
		this.plhandler=h;
		data = json;
		this.tag = tag;
		action=cont.getString(R.string.pllist);
	}

	public void run() {
		// Needed before mhandler is built, since the no-argument Handler constructor attaches to
		// this thread's Looper.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Unlike the submit classes, the received text itself is forwarded as the message
				// when present.
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					plhandler.sendMessage(message);
					// Quits this thread's own loop, the one mhandler was bound to in run().
					mhandler.getLooper().quit();
					break;
				case 2:
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						plhandler.sendMessage(message);
						mhandler.getLooper().quit();
					}
					break;
				default:
					break;
				}
			}
		};

		System.out.println("path=" + General.path + "action="+action+"key=" + data);

		if (General.IsContectNet) {// 判断是否联网

			OkHttpHelper.getInstance().postConn(General.path, action,data, mhandler, "String", tag);

		} else {

			
			// Offline, a built-in reply with three sample comments goes through the same parsing
			// path; process() quits the loop before Looper.loop() starts, so the loop returns at
			// once.
			System.out.println("_json====="+data);

			// 测试数据：
			_rev = "{success:true,msg:数据加载成功!!,items:["+ "{headimg:\"\",bh:\"EFEFDF\",name:\"叶圣陶\",time:\"2017年4月21日\",nr:\"关注我送100元红包绝不骗你！\"},"
			+"{headimg:\"\",bh:\"EFEFDE\",name:\"张小明\",time:\"2017年4月21日\",nr:\"我不开心，并丢给你一个白眼\"},"
			+"{headimg:\"\",bh:\"EFEFAB\",name:\"史蒂夫\",time:\"2017年4月21日\",nr:\"我的评论开过光，关注我工资翻倍，考试不挂科\"}"
			+ "]}";

			process(_rev);
		}
		// Blocks so mhandler can receive the callback. The loop ends once the reply is
		// sent.
		Looper.loop();
	}

	public void process(String str) {
		try {

			KL.json(str);

			bean = new XwplBean();

			// A TypeToken of a non-generic type is the same as XwplBean.class; Gson fills the bean
			// from matching JSON keys.
			Type listType = new TypeToken<XwplBean>() {
			}.getType();
			Gson gson = new Gson();
			bean = (XwplBean) gson.fromJson(str, listType);
			flag = bean.isSuccess();
			msg = bean.getMsg();
			// Only a successful result carries the bean in obj; a false success sends what 3 with
			// the server's msg and no obj.
			if (flag) {
				message.what = 2;
				message.obj=bean;
			} else {
				message.what = 3;
			}
		} catch (Exception e) {
			// Any exception, such as malformed JSON or a null bean, becomes what 1 with a fixed
			// error text.
			message.what = 1;
			msg = "服务器传参异常！";
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		plhandler.sendMessage(message);
		mhandler.getLooper().quit();
	}
}
