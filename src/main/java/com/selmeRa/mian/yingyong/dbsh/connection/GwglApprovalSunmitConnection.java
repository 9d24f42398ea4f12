/*
 * Submits an approval action on a worker thread and reports the outcome to the caller's handler.
 * The constructor picks the action resource from state "0", "1", "2" or "4". run prepares a
 * Looper, posts data with that action to General.path through OkHttpHelper, and waits for the
 * reply on a local handler. process turns the reply into one message: what 1 for success, 2 for
 * failure and 3 for an unreadable reply, with the text under bundle key msg. Without network, a
 * built-in success reply is processed instead.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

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

public class GwglApprovalSunmitConnection extends Thread {

	Bundle bundle;
	private Message message;
	Handler handler;
	Handler mhandler;
	private String data = null;
	private String tjlj = null;
	private String msg = null;
	private String _rev = null;
	private String state = null;
	private boolean flag = false;
		private String action;
		private final String TAG = "GwglApprovalSunmitConnec";
	private String tag;
	public GwglApprovalSunmitConnection(String state,String data, Handler handler,String tag,
			Context cont) {
		this.state = state;
		this.data = data;
		this.handler = handler;
		this.tag = tag;
		// For any other state, action stays null and the request is still sent with it.
		if ("0".equals(state)) {
			action = cont.getString(R.string.gwfftj);
		} else if ("1".equals(state)) {
			action = cont.getString(R.string.gwfktj);
		} else if ("2".equals(state)) {
			action = cont.getString(R.string.gwcbtj);
		}else if ("4".equals(state)){
			action = cont.getString(R.string.gwgd);
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		// Created after Looper.prepare, so it binds to this worker's Looper and the helper's reply
		// is handled here.
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Code 1 reaches the caller as what 2, a failed submission, with its text under
				// bundle key msg rather than in obj.
				case 1:
					_rev = msg.obj.toString();
					message.what = 2;
					if(Validate.noNull(msg.obj + "")){
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					}else{
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					Looper.myLooper().quit();
					break;
				case 2:
					// process sends the caller's message, and the Looper quits afterwards so that
					// run returns.
					if(Validate.noNull(msg.obj + "")){
						Log.i("---------", "handleMessage: 5556566"+_rev);
						_rev = msg.obj.toString();
						process(_rev);
					}else{
						message.what = 2;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					Looper.myLooper().quit();
					
					break;
				}

			}
		};

		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);

		} else {
			System.out.println("_json=====" + data);
			_rev = "{success:true,msg:提交成功!}";
			process(_rev);
			// Quitting before loop() starts makes loop() return at once.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}
	private void process(String _rev) {
			try{
				
				JSONObject jo = new JSONObject(_rev);
				flag = jo.getBoolean("success");
				// If success or msg is missing, the catch sets what 3 and the bundle's msg stays
				// null, because process runs once per instance.
				msg = jo.getString("msg");
				if (flag) {
					message.what = 1;
				} else {
					message.what = 2;
				}
				}catch(Exception e){
					e.printStackTrace();
					message.what = 3;
				}
				// This runs after the try in every case, so the caller always gets one message.
				// Quitting the Looper is left to the code that called process.
				bundle.putString("msg", msg);
				message.setData(bundle);
				handler.sendMessage(message);
			}
					
		}
