/*
 * Fetches a list of records on a private Looper thread and delivers them to the caller's Handler
 * as GzrzBean objects. run binds mhandler to the thread's Looper, then either posts data through
 * OkHttpHelper or, when General.IsContectNet is false, queues a fixed reply holding six records.
 * mhandler turns what 1 into a failure result and hands a what 2 reply to process. process parses
 * success and msg and, on success, builds the bean list into message.obj. After the first message
 * the Looper quits, so one result at most goes to handler.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MzjhListConnection extends Thread{
	Handler handler;
	/**
	 * Result list; it is rebuilt on every parse and handed to the caller as message.obj.
	 */
	private List<GzrzBean> list;
	Message message;
	Bundle bundle;
	
	private boolean flag=false;
	private Handler mhandler=null;
	private String msg=null;
	private String _rev=null;
	private String data,tag;
	private Context context;
	

	public MzjhListConnection(Handler handler,String data,String tag,Context c) {
			this.handler = handler;
			this.data=data;
			this.tag=tag;
			this.context=c;
	}
	 
	

	public void run() {
		// prepare precedes the Handler creation because a no-argument Handler needs a Looper on
		// the current thread.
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
				// Stops loop() after this first message, ending the thread.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.mzjhListaction);
		System.out.println("path="+General.path+"?action="+action+"&key="+data);
		if (General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path,
					action,data,mhandler,"String",tag);}
			else{//离线时使用模拟数据
				// The reply is queued as what 2 and parsed by process; its records array has six
				// objects, each with id, content and state, so success yields a six-bean list.
				_rev="{success:true,msg:\u6570\u636e\u52a0\u8f7d\u6210\u529f!,records:[{id:001,content:\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb91\u5185\u5bb9,state:0},{id:002,content:\u5185\u5bb92,state:0},{id:003,content:\u5185\u5bb93,state:0},{id:004,content:\u5185\u5bb94,state:0},{id:005,content:\u5185\u5bb95,state:0},{id:006,content:\u5185\u5bb95,state:0}]}";
				Message ms = new Message();
				ms.what =2;
				ms.obj=_rev;
				mhandler.sendMessage(ms);
			}
		
		Looper.loop();
	}

		

	
	public void process(String _rev) {
		System.out.println("_rev1======"+_rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			// getBoolean and getString throw JSONException when success or msg is absent, leading
			// to what 3.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			list = new ArrayList<GzrzBean>();

			if (flag) {
				message.what = 2;
				// getJSONArray throws if records is missing on a success reply, giving what 3; an
				// empty array yields what 2 with an empty list.
				JSONArray array = jo.getJSONArray("records");
				for(int i=0;i<array.length();i++){
					JSONObject o = array.getJSONObject(i);
					// getString throws if a record lacks id, content or state, and it turns
					// non-string values into their text form.
					String id=o.getString("id");
					String content=o.getString("content");
					String state=o.getString("state");
					// Every bean is built with false as its first argument, whatever the reply
					// holds.
					list.add(new GzrzBean(false,id,content,state));
				}
				// obj is assigned only after the whole loop, so a record failing mid-loop leaves
				// obj unset with what 3; what 1 also carries no list.
				message.obj=list;
			} else {
				message.what = 1;
			}
		} catch (JSONException e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		// msg is the server text for what 1 and 2 and the fixed parse-error text for what 3.
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
