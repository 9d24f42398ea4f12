/*
 * Sends one save request whose action comes from R.string.Mzjhsaveaction on its own Looper thread
 * and sends the outcome to the caller's Handler. run prepares the Looper and binds mhandler to it.
 * It then passes data to OkHttpHelper.postConn with mhandler as the reply target or, offline,
 * queues a fixed success reply. handleMessage maps what 1 to a failure result and parses a what 2
 * reply in process, which sets what 2, 1 or 3 from the success flag or parse outcome. It then
 * quits the Looper.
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

public class MzjhSaveConnection extends Thread{
	/**
	 * The caller's Handler; it receives exactly the message and bundle below, once per run at
	 * most.
	 */
	Handler handler;
	private List<GzrzBean> list;
	Message message;
	Bundle bundle;
	
	private boolean flag=false;
	private Handler mhandler=null;
	private String msg=null;
	private String _rev=null;
	private String data,tag;
	private Context context;
	

	public MzjhSaveConnection(Handler handler,String data,String tag,Context c) {
			this.handler = handler;
			this.data=data;
			this.tag=tag;
			this.context=c;
	}
	 
	

	
	public void run() {
		// Creating the Handler needs this Looper on the current thread, and loop() later blocks
		// until handleMessage quits.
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
				// Any incoming what stops the loop, so unrecognised codes end the thread without
				// notifying handler.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.Mzjhsaveaction);
		System.out.println("path="+General.path+"?action="+action+"&key="+data);
		if (General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path,
					action,data,mhandler,"String",tag);}
			else{//离线时使用模拟数据
				// Sent as what 2, so it passes through process and reports what 2 with this msg.
				_rev="{success:true,msg:保存成功1!}";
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
			// A missing success or msg key throws JSONException, which routes to the what 3 branch
			// with a fixed message.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			list = new ArrayList<GzrzBean>();

			if (flag) {
				message.what = 2;
			} else {
				message.what = 1;
			}
		} catch (JSONException e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		// The caller reads the outcome from what and the bundle's msg; no list is attached here.
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
