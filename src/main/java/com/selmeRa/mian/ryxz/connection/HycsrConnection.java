/*
 * Fetches a school list on a worker thread and hands the parsed department list to the caller's
 * handler. run() prepares a Looper, builds mhandler on it and sends data through OkHttpHelper, or,
 * when General.IsContectNet is false, parses a canned reply directly. On both paths process()
 * builds a fresh Message, sends it and quits the looper so Looper.loop() returns. The caller
 * receives what 2 with the list in obj, what 1 when the server reports failure or the connection
 * fails, and what 3 when parsing throws.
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
import com.selmeRa.mian.ryxz.bean.Hychr_Bean;
import com.selmeRa.mian.ryxz.bean.Hycsryj_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * run() calls Looper.prepare(), so this must be started with start() on a new thread.
 */
public class HycsrConnection extends Thread{
	Handler handler;// 第一个hendler
	String data;
	String _rev; // 返回值
	Message message;
	Bundle bundle;
	boolean flag;
	String msg;
	private List<Hycsryj_M> list = new ArrayList<Hycsryj_M>();
	Hychr_Bean info;

	private String tag;
	Handler mhandler;
	private Context mContext;
	public HycsrConnection(String _json, Handler _handler,String tag, Context context) {
		this.data = _json;
		this.handler = _handler;
		this.tag = tag;
		this.mContext = context;
	}
	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();

		// Bound to this thread's Looper; OkHttpHelper reports failures as what 1 and the reply
		// text as what 2.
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
						// process() sends the result and quits the looper itself, so no quit is
						// needed here.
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
		// The action resource is looked up on the worker thread, just before the request is sent.
		String action = mContext.getString(R.string.lxrschollist);
		System.out
				.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		// 联网
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler ,"String",tag);
		} else {// 用假数据
			_rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"schoolname\":\"集团总部\",\"schoolid\":\"001\",\"childnum\":\"6\"},{\"schoolname\":\"东城学校\",\"schoolid\":\"002\",\"childnum\":\"6\"},{\"schoolname\":\"西城学校\",\"schoolid\":\"003\",\"childnum\":\"5\"},{\"schoolname\":\"南城学校\",\"schoolid\":\"004\",\"childnum\":\"6\"},{\"schoolname\":\"北城学校\",\"schoolid\":\"005\",\"childnum\":\"6\"},{\"schoolname\":\"中城学校\",\"schoolid\":\"006\",\"childnum\":\"6\"}]}";
			process(_rev);
		}

		Looper.loop();
	}
	private void process(String _rev) {// 处理返回的数据
		Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + _rev);
		try {
			info=new Hychr_Bean();
			// A new Message is built here instead of reusing the one from run(), so the caller
			// gets the message built in this call.
			message = new Message();
			bundle = new Bundle();
			Type listType = new TypeToken<Hychr_Bean>() {
			}.getType();
			Gson gson = new Gson();
			info = gson.fromJson(_rev, listType);
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {
				// On success the caller gets only the department list, not the whole bean.
				list = info.getDepartment();
				message.what = 2;

				message.obj = list;
			} else {

				message.what = 1;

			}

		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;

		}
		// Runs on every outcome, so the caller always gets one message and the looper stops after
		// one reply.
		bundle.putString("msg", msg);// 返回
		message.setData(bundle);

		handler.sendMessage(message);
		// process() runs on this worker thread, so myLooper() is the looper that loop() is waiting
		// on.
		Looper.myLooper().quit();
	}

}
