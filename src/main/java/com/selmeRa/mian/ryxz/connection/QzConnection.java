/*
 * Loads the group list, or a group search result, on a worker thread and passes the parsed QzBean
 * to the caller's handler. The constructor picks the search action when lx is "ss" and the list
 * action otherwise. run() prepares a Looper, creates mhandler and sends data through OkHttpHelper,
 * or parses a canned reply when General.IsContectNet is false. process() builds a fresh Message,
 * sends it and quits the looper: what 2 carries the bean, what 1 marks a server-reported or
 * connection failure, and what 3 a parse error.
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
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.bean.QzBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

/**
 * 群组连接
 */
public class QzConnection extends Thread{
	Handler handler;// 第一个hendler
	String data;
	String _rev; // 返回值
	Message message;
	Bundle bundle;
	boolean flag;
	String msg;
	QzBean info;

	private String tag;
	private String lx;
	Handler mhandler;
	private Context mContext;
	private String action;
	public QzConnection(String _json, Handler _handler, String tag, Context context, String lx) {
		this.data = _json;
		this.handler = _handler;
		this.tag = tag;
		this.mContext = context;


		// Any lx other than "ss", null included, falls back to the plain list action.
		if("ss".equals(lx)) {
			action = context.getString(R.string.tzqzlbssaction);//搜索action
		}else {
			action = context.getString(R.string.tzqzlbaction);
		}
	}
	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();

		// Bound to this thread's Looper, so OkHttpHelper's what 1 and what 2 replies are handled
		// here.
		mhandler = new Handler(){

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
					case 1:
						_rev = msg.obj.toString();
						message.what = 1;// 连接失败
						if(Validate.noNull(msg.obj+""))
						{
							_rev = msg.obj.toString(); // 取得返回值+
							// Failure text that is present is replaced with a fixed server-error
							// message instead of being forwarded.
							bundle.putString("msg", "服务器连接异常！");
						}else
						{
							bundle.putString("msg", "建立连接失败！");
						}

						message.setData(bundle);
						handler.sendMessage(message);
						Looper.myLooper().quit();
						break;
					case 2:
						if (Validate.noNull(msg.obj+"")) {
							Log.i("---------", "handleMessage: 5556566"+_rev);
							_rev = msg.obj.toString();//取得服务器返回的json字符串
							// process() sends the result and quits the looper itself.
							process(_rev);
						} else {
							message.what = 1;// 连接失败
							bundle.putString("msg", "服务器传参异常！");
							message.setData(bundle);
							handler.sendMessage(message);
							Looper.myLooper().quit();
						}
				}
			}
		};

		System.out
				.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		// 联网
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler ,"String",tag);
		} else {// 用假数据
			System.out.println("_json====="+data);
			_rev = "{\"success\":\"true\",\"msg\":\"查询成功!!\",items:[{qzname:\"语文教研组群\",qzid:\"12300000000\"},{qzname:\"财务中心群\",qzid:\"12300000000\"},{qzname:\"教师发展研究群\",qzid:\"12300000000\"},{qzname:\"人事中心群\",qzid:\"12300000000\"},{qzname:\"学生成长群\",qzid:\"12300000000\"},{qzname:\"后勤部群\",qzid:\"12300000000\"}]}";

			process(_rev);
		}

		// Waits for the reply; process() or the failure branches in mhandler quit the looper.
		Looper.loop();
	}
	private void process(String _rev) {// 处理返回的数据
		Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + _rev);
		try {
			info=new QzBean();
			// A fresh Message is made on each call, so the one made in run() is used only by the
			// failure branches in mhandler.
			message = new Message();
			bundle = new Bundle();
			Type listType = new TypeToken<QzBean>() {
			}.getType();
			Gson gson = new Gson();
			info = gson.fromJson(_rev, listType);
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {

				message.what = 2;

				// The whole bean is sent, not only its list.
				message.obj = info;
			} else {

				message.what = 1;

			}

		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;

		}
		// Runs for every outcome, so the caller always receives exactly one message and then the
		// thread ends.
		bundle.putString("msg", msg);// 返回
		message.setData(bundle);

		handler.sendMessage(message);
		Looper.myLooper().quit();
	}

}
