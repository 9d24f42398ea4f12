/*
 * Sends one save request on its own thread and reports the outcome to the caller's Handler. run
 * prepares a Looper and binds mhandler to it. It then either posts data through OkHttpHelper with
 * mhandler as the reply target, or, when General.IsContectNet is false, queues a fixed success
 * reply to mhandler. The first message mhandler handles becomes at most one result message to
 * handler (what 1, 2 or 3 with a "msg" string), and the Looper is then quit so the thread ends.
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

public class GzrzSaveConnection extends Thread{
	/**
	 * Caller's Handler; it receives the single result message built in handleMessage or process.
	 */
	Handler handler;
	private List<GzrzBean> list;
	/**
	 * One Message and Bundle are shared by handleMessage and process and filled in place before
	 * they are sent.
	 */
	Message message;
	Bundle bundle;
	
	private boolean flag=false;
	private Handler mhandler=null;
	private String msg=null;
	private String _rev=null;
	private String data,tag;
	private Context context;
	

	public GzrzSaveConnection(Handler handler,String data,String tag,Context c) {
			this.handler = handler;
			this.data=data;
			this.tag=tag;
			this.context=c;
	}
	 
	
	

	public void run() {
		// Looper.prepare must run before the no-argument Handler below, which binds to the current
		// thread's Looper; Looper.loop at the end blocks until handleMessage quits it.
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
				// Quitting after whichever message arrives first ends loop(), so one thread
				// reports at most once; a what other than 1 or 2 ends it with nothing sent to
				// handler.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.Gzrzsaveaction);
		System.out.println("path="+General.path+"?action="+action+"&key="+data);
		if (General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path,
					action,data,mhandler,"String",tag);}
			else{//离线时使用模拟数据
				// This reply goes through mhandler as what 2, so process parses it as it would a
				// server reply; it is queued before loop() starts and delivered once it does.
				_rev="{success:true,msg:保存成功2!}";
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
			// A missing success key makes getBoolean throw, and a missing msg key makes getString
			// throw; either goes to the what 3 branch. For the offline reply, org.json accepts the
			// unquoted keys and values, success parses as true, and the result is what 2.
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
		// The bundle's msg is the server text for what 1 or 2 and the fixed parse-error text for
		// what 3.
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
