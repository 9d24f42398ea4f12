/*
 * A worker thread posts data with an action name read from resources to General.path, then passes
 * the parsed result to the caller's handler. run prepares a Looper and builds mhandler to take the
 * HTTP reply: what 1 means the request failed, and what 2 carries the body. When
 * General.IsContectNet is false, it parses a fixed JSON string instead. process reads success and
 * msg, then sends what 0, 1 or 3 with msg in the bundle.
 */
package com.selmeRa.module.dezf.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

public class QztpConnection extends Thread {
	private Message message;
	Handler mhandler;
	private Bundle bundle;
	private boolean nostop = true;

	private String data = null, msg = null , _rev = null;
	private boolean flag = false;
	Handler handler;
	private String tag;
	Context context;

	public QztpConnection(Handler handler, String data,String tag, Context context) {
		this.handler = handler;
		this.data = data;
		this.tag = tag;
		this.context = context;
	}

	/**
	 * Once cleared, process still parses but neither sets what from success nor sends; the failure
	 * branches in run ignore this flag.
	 */
	public void Nostop() {
		nostop = false;
	}

	@Override
	public void run() {
		// Must come before mhandler is built, since the no-argument Handler binds to this thread's
		// looper.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					message.what = 1;
					if (Validate.noNull(msg.obj + ""))
					{
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					}
					else
					{
						bundle.putString("msg", "建立连接失败！");
					}

					message.setData(bundle);
					handler.sendMessage(message);
					break;
				case 2:
					
					if(Validate.noNull(msg.obj+"")){
						_rev = msg.obj.toString();
						
						process(_rev);
					}else{
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					
					
					break;
					
				}

				// Quitting after either case lets Looper.loop return, so run ends after one reply.
				getLooper().quit();
			}

		};
		
		String _action = context.getString(R.string.dezf_qzdl);
		System.out.println("path====" + " "+General.path + "?action=" + _action + "&key=" + data);
		if(General.IsContectNet)
		OkHttpHelper.getInstance().postConn(General.path, _action, data, mhandler , "String" ,tag);
		else{
			// offline: use a fixed sample response
			_rev = "{success:true,msg:密码正确!,images:[{qzid:111111, qztplj:\"http://pic1.sc.chinaz.com/files/pic/pic9/201607/apic22160.jpg\"}]}";
			process(_rev);
		}

		Looper.loop();
	}

	private void process(String _rev) {
         System.out.println("_rev===========" + _rev);

		try {
			JSONObject jo = new JSONObject(_rev);// 转为JSONObject

			
			
			// A missing key throws into the catch, giving what 3; msg then keeps its previous
			// value, null on first use.
			flag = jo.getBoolean("success");// 是否连接成功
			msg = jo.getString("msg");// 消息
			
			if (nostop){
			if (flag) {
				message.what = 0;

			} else {
				message.what = 1;

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			message.what =3;
		}
		bundle.putString("msg",msg);
		message.setData(bundle);
		if (nostop)
			handler.sendMessage(message);
		// In the offline path this runs before Looper.loop, so loop returns at once.
		Looper.myLooper().quit();
		
	}
}
