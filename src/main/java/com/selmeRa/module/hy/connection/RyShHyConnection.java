/*
 * Submits a request on a worker thread and hands the caller the returned rylist as Message.obj.
 * The caller must call start(). run() prepares a Looper and a Handler on this thread, then posts
 * through OkHttpHelper or processes a literal reply. process() decodes the reply twice: with Gson
 * into RyList_M for the list, and with JSONObject for success and msg. It then sends one Message:
 * what 2 with the list on success, 1 on a server-reported failure or a connection error, and 3
 * when decoding fails.
 */
package com.selmeRa.module.hy.connection;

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
import com.selmeRa.module.hy.bean.RyList_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class RyShHyConnection extends Thread {

	private Message message;
	private Bundle bundle;
	Handler mhandler, handler;
	private String data = null;

	private String msg = null;
	private String _rev = null;
	private boolean flag = false;
	private String tag;	
	private Context context;
	
	public RyShHyConnection(String data, Handler mhandler, String tag,Context context) {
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
		
		// OkHttpHelper reports through this handler: what 1 is a connection failure, and what 2 is
		// a body passed to process(). The looper is quit afterwards so that run() returns.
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
		
		String action = context.getString(R.string.hyryshaction);
		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		if(General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		}else{
			_rev = "{success:true,msg:提交成功!,rylist:[{name:\"张三\",id:\"0000003\",state:\"1\"},{name:\"李四\",id:\"0000004\",state:\"1\"},{name:\"王五\",id:\"0000006\",state:\"0\"}]}";
			process(_rev);
		}
		Looper.loop();
	}

	/**
	 * Gson parses first, so a reply Gson rejects goes straight to the catch with what 3. In that
	 * case msg keeps its earlier value, which is null for a fresh instance.
	 */
	private void process(String _rev) {
		Log.e("------------", "==============" + _rev);
		try {
			info = new RyList_M();
			Type listType = new TypeToken<RyList_M>() {
			}.getType();
			Gson gson = new Gson();
			info = gson.fromJson(_rev, listType);
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (flag) {
				// Only this path sets obj; with what 1 or 3 the caller gets a null obj and must
				// rely on the "msg" text.
				message.obj = info.getRylist();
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
		// This quits this thread's looper. On the direct call from run(), it is quit before loop()
		// starts, so loop() returns immediately.
		Looper.myLooper().quit();
	}
	private RyList_M info;

}
