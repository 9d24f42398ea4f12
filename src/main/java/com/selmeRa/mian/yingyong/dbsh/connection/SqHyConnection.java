/*
 * Submits one request on its own thread and reports the server's verdict to the caller's Handler.
 * It sends what 2 when the reply's success field is true, what 1 when that field is false or the
 * connection fails, and what 3 when the reply cannot be read as JSON, with text under "msg". run
 * prepares a Looper and either posts through OkHttpHelper, whose reply arrives on mhandler, or,
 * when General.IsContectNet is false, passes a fixed success reply straight to process. process
 * sends the result and quits the Looper, which ends the thread.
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

/**
 * @function 会议申请提交，
 */
public class SqHyConnection extends Thread {
	private String data = null;
	private String tag;
	private Bundle bundle;
	private Message message;
	private String msg = null;
	private String _rev = null;
	private String action = null;
	Handler mhandler;
	Handler handler;
	private boolean flag = false;

	public SqHyConnection(String data, Handler mhandler, String tag, Context context) {
		this.data=data;
		// The caller's Handler becomes the result target; the mhandler field is overwritten in run
		// with the local reply handler.
		this.handler = mhandler;
		this.tag = tag;
		this.action= context.getString(R.string.sqcjhyaction);
	}

	@Override
	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// On reply code 1, a fixed connection-error text is sent whatever obj holds.
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					Looper.myLooper().quit();
					break;
				case 2:
					if (Validate.noNull("" + msg.obj)) {
						Log.i("---------", "handleMessage: 5556566"+_rev);
						_rev = msg.obj.toString();
						// process sends the result and quits the Looper itself, so this branch
						// does not quit.
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
						Looper.myLooper().quit();
					}
					break;
				default:
					break;
				}
			}
		};

		System.out.println("path==== " + General.path + "?action="+action+"&key=" + data);


		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path,action, data ,mhandler, "String",  tag);
		} else {
			System.out.println("_json====="+data);
			_rev = "{success:true,msg:提交成功!}";
			process(_rev);
		}
		Looper.loop();

	}

	/**
	 * 解析数据
	 * @param _rev
	 */
	private void process(String _rev) {
		Log.e("------------","=============="+_rev);
		try {
			JSONObject  jo=new JSONObject(_rev);
			flag = jo.getBoolean("success") ;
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
		Looper.myLooper().quit();
	}

}
