/*
 * Sends one add request on a private Looper thread and returns the server's result, plus any new
 * ID, to the caller's Handler. run creates mhandler on this thread's Looper and either posts data
 * through OkHttpHelper or, offline, queues a fixed success reply as what 2. mhandler maps what 1
 * to a failure result and sends a what 2 reply through process, which parses success, msg and
 * addId into the shared bundle. After one message the Looper quits and the thread finishes.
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
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MzjhAddConnection extends Thread {
	Handler handler;
	/**
	 * Outgoing result; its bundle carries "msg" and, when the reply parsed, "ID".
	 */
	Message message;
	Bundle bundle;
	
	private boolean flag=false;
	private Handler mhandler=null;
	private String msg=null;
	private String _rev=null;
	private String data,tag;
	private Context context;
	

	public MzjhAddConnection(Handler handler,String data,String tag,Context c) {
			this.handler = handler;
			this.data=data;
			this.tag=tag;
			this.context=c;
	}
	 
	

	public void run() {
		// The Looper has to exist before the Handler is constructed, and loop() below keeps the
		// thread alive until a reply arrives.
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
				// Quitting here after any message means later replies to mhandler are not
				// processed.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.mzjhAddaction);
		System.out.println("path="+General.path+"?action="+action+"&key="+data);
		if (General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path,
					action,data,mhandler,"String",tag);}
			else{//离线时使用模拟数据
				// This offline reply has no addId key, so the ID sent to handler is empty while
				// what is 2.
				_rev="{success:true,msg:添加成功1!}";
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
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			// This is read before the flag is checked; a reply lacking "addId" gives an empty ID
			// and the result still follows the success flag.
			String id = jo.optString("addId");
			// The ID key is set for both success and failure replies; if success or msg is
			// missing, the exception skips this line and no ID key is added.
			bundle.putString("ID", id);

			if (flag) {
				message.what = 2;
			} else {
				message.what = 1;
			}
		} catch (JSONException e) {
			// Parse failures report what 3 with a fixed message, overriding any msg already read.
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
