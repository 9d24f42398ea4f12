/*
 * Sends one request whose action comes from R.string.gzrzCzScaction on a private Looper thread and
 * reports one result to the caller's Handler. run binds mhandler to this thread's Looper, then
 * hands data to OkHttpHelper.postConn or, offline, queues a fixed success reply to mhandler.
 * handleMessage turns a transport failure (what 1) into a failure result and passes a reply (what
 * 2) to process. It then quits the Looper, so run returns after the first message.
 */
package com.selmeRa.module.gzrz.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.bean.GzrzBean;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GzrzScCzConnection extends Thread {
	Handler handler;
	private List<GzrzBean> list;
	/**
	 * Reused result message and bundle; each run sends them to handler at most once.
	 */
	Message message;
	Bundle bundle;
	
	private boolean flag=false;
	private Handler mhandler=null;
	private String msg=null;
	private String _rev=null;
	private String data,tag;
	private Context context;
	

	public GzrzScCzConnection(Handler handler,String data,String tag,Context c) {
			this.handler = handler;
			this.data=data;
			this.tag=tag;
			this.context=c;
	}
	 
	
	

	public void run() {
		// prepare must come before the Handler is created, because the no-argument Handler
		// attaches to this thread's Looper.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else
						bundle.putString("msg", "建立连接失败！");
					message.setData(bundle);
					handler.sendMessage(message);
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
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
				// Ends Looper.loop for any incoming what, including values the switch ignores,
				// which send nothing to handler.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.gzrzCzScaction);
		System.out.println("path="+General.path+"?action="+action+"&key="+data);
		if (General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path,
					action,data,mhandler,"String",tag);}
			else{//离线时使用模拟数据
				// Delivered as what 2, so the offline path still runs through process and yields
				// what 2 with this msg.
				_rev="{success:true,msg:删除或者重置成功2!}";
				Message ms = new Message();
				ms.what =2;
				ms.obj=_rev;
				mhandler.sendMessage(ms);
			}
		Looper.loop();
	}

		

	
	public void process(String _rev) {
		System.out.println("_rev======"+_rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			// getBoolean and getString throw JSONException when success or msg is absent, which
			// sends what 3 with the fixed parse-error text.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			list = new ArrayList<GzrzBean>();

			if (flag) {
				message.what = 2;
			} else {
				message.what = 1;
				// Only here is the server's msg replaced: a false success flag always reports this
				// fixed failure text, while success true passes the server text through.
				msg = "删除失败！";
			}
		} catch (JSONException e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
