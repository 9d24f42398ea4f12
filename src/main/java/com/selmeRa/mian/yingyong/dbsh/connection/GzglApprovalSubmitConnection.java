/*
 * Sends an approval submission to a caller-given address on a worker thread and reports the
 * outcome to the caller's handler. A czlx of "6" picks one action resource, and any other value
 * picks the other. run prepares a Looper, posts through OkHttpHelper and handles the reply on a
 * local handler. process turns the reply into one message, with the server text in both obj and
 * bundle key msg, and then quits the Looper. Without network, a built-in success reply is
 * processed instead.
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

public class GzglApprovalSubmitConnection extends Thread {

	private Bundle bundle;
	private Message message;
	Handler mhandler;
	private String data = null;
	private String tjlj = null;
	private String msg = null;
	private String _rev = null;
	private String czlx = null;
	private boolean flag = false;

	private Handler handler;
	private String action;
	private String tag;
	public GzglApprovalSubmitConnection(String tjlj,
			String czlx, String data, Handler hand,String tag, Context cont) {
		this.tjlj = tjlj;
		this.czlx = czlx;
		this.data = data;
		handler = hand;
		this.tag = tag;
		if ("6".equals(czlx)) {
			action = cont.getString(R.string.gwgl_sptjaction);
		} else {
			action = cont.getString(R.string.gzgl_sptjaction);
		}

	}

	@Override
	public void run() {
		// The Message and Bundle can be created before Looper.prepare. Only the Handler below
		// needs the prepared Looper.
		message = new Message();
		bundle = new Bundle();
		Looper.prepare();
		
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					// Connection failures also arrive as what 1, but with obj unset and a fixed
					// text under bundle key msg, so the what code alone does not separate them
					// from success.
					message.what = 1;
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
					// process quits the Looper itself, so only the else branch quits here.
					if(Validate.noNull(msg.obj + "")){
						Log.i("---------", "handleMessage: 5556566"+_rev);
						_rev = msg.obj.toString();
						process(_rev);
					}else{
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
						Looper.myLooper().quit();
					}
					
					break;
				}

			}
		};
		
		if (General.IsContectNet) {
			Log.d("=======================",action + "&" + data);
			OkHttpHelper.getInstance().postConn(tjlj, action, data, mhandler, "String", tag);
		} else {
			_rev = "{success:true,msg:提交成功!}";
			// process quits the Looper before loop() starts, so loop() returns at once.
			process(_rev);

		}
		Looper.loop();
	}


	public void process(String _rev) {
		System.out.println("_rev======" + _rev);
		try {
			// When Validate.noNull rejects the reply, nothing is parsed and the message goes out
			// with the default what 0 and a null msg.
			if(Validate.noNull(_rev)){
				JSONObject jo = new JSONObject(_rev);
				flag = jo.getBoolean("success");
				msg = jo.getString("msg");
				// what 1 means accepted and what 2 means rejected. Both carry the server's msg as
				// obj.
				if (flag) {
					message.what = 1;
					message.obj = msg;

				} else {	
					message.what = 2;
					message.obj = msg;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// A null reply counts as a network fault (what 3), and any other unreadable reply
			// counts as a data fault (what 4).
			if (_rev == null) {
				message.what = 3;
				message.obj = "网络异常！";
			} else {
				message.what = 4;
				message.obj = "获取数据异常！";
			}
		}
		// This runs after the try in every case, so exactly one message is sent. msg is null when
		// parsing failed before it was read.
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
		Looper.myLooper().quit();
	}

}
