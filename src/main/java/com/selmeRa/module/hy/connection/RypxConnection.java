/*
 * Submits a request on a worker thread and reports only whether the server accepted it. The caller
 * must call start(). run() prepares a Looper and a Handler on this thread, then posts through
 * OkHttpHelper or processes a literal reply. process() reads success and msg and sends the caller
 * one Message: what 2 on success, 1 on a server-reported failure, and 3 when the reply cannot be
 * parsed. On the network path the handler quits the looper; on the other path run() quits it
 * itself.
 */
package com.selmeRa.module.hy.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

public class RypxConnection extends Thread {

	private Message message;
	private Bundle bundle;
	Handler mhandler, handler;
	private String data = null;
	private String msg = null;
	private String _rev = null;
	private boolean flag = false;
	private String tag;	
	private Context context;
	
	public RypxConnection(String data, Handler mhandler, String tag,Context context) {
		this.data = data;
		handler = mhandler;		
		this.tag =tag;		
		this.context = context;
	}

	@Override
	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		
		// what 1 from OkHttpHelper becomes a what-1 message with a connection error text, and what
		// 2 passes the body to process(). Quitting the looper afterwards lets run() return.
		mhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if(Validate.noNull(msg.obj + "")){
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");						
					}else{
						bundle.putString("msg", "建立连接失败！");						
					}
					message.setData(bundle);
					handler.sendMessage(message);
					break;
				case 2:
					if(Validate.noNull(msg.obj + "")){
						Log.i("---------", "handleMessage: 5556566"+_rev);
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
				getLooper().quit();
			}
		};
		
		String action = context.getString(R.string.hyrypxaction);
		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		if(General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		}else{
				System.out.println("_json====="+data);
				_rev = "{success:true,msg:提交成功!}";
				process(_rev);
				// process() does not quit the looper itself, so it is quit here; loop() below then
				// returns at once.
				Looper.myLooper().quit();
		}
		
		
		
		Looper.loop();
	}

	/**
	 * The bundle carries whatever msg was last read. When parsing throws before the msg key is
	 * read, msg is null on a fresh instance and the caller gets what 3.
	 */
	private void process(String _rev) {
		Log.e("------------", "==============" + _rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (flag) {
				message.what = 2;
			} else {
				message.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
			
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}

}
