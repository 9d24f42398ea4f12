/*
 * Runs on its own Looper to post an approval submission to General.path, using the action named by
 * R.string.qj_sptjaction, then reports to the caller's handler. It sends what 1 when the reply's
 * success is true, and what 2 when success is false or OkHttpHelper answers with what 1. It sends
 * what 3 for an empty body or an unparsable reply. Offline, a fixed success reply is parsed and
 * the thread ends without waiting.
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

public class QjApprovalSunmitConnection extends Thread {
	private Bundle bundle;
	private Message message;
	private String data = null;
	private String tjlj = null;
	private String msg = null;
	private String _rev = null;
	private String czlx = null;
	private boolean flag = false;
	Handler  mhandler;
	Handler handler;
	private String action;
	private String tag;

	public QjApprovalSunmitConnection(String tjlj, String czlx, String data,
									  Handler handler,String tag,Context cont) {
		this.tjlj = tjlj;
		this.czlx = czlx;
		this.data = data;
		this.handler = handler;
		this.tag=tag;
		// Resolved in the constructor, on the thread that builds the object, so the Context is not
		// kept.
		this.action=cont.getString(R.string.qj_sptjaction);
	}

	@Override
	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Connection failures reach handler as what 2, the code for a failed submission.
				case 1:
					_rev = msg.obj.toString();
					message.what = 2;
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					getLooper().quit();
					break;
				case 2:// request success
					if (Validate.noNull("" + msg.obj)) {
						Log.i("---------", "handleMessage: 5556566" + _rev);
						_rev = msg.obj.toString();
						// process() sends the result itself, so only the empty-body case sends
						// from here.
						process(_rev);
					} else {
						message.what = 3;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					getLooper().quit();
					break;
				}
			}
		};
		System.out.println("path==== " + General.path
				+ "?action=" + action+ "&key="
				+ data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action,
					data, mhandler, "String", tag);
		}else {

				System.out.println("_json=====" + data);
				// Fixed success reply for offline use, so an offline submission always reports
				// what 1.
				_rev = "{success:true,msg:提交成功!}";
				process(_rev);
				// Quitting before loop() makes loop() return immediately.
				Looper.myLooper().quit();
			}
		Looper.loop();
	}

	/**
	 * Maps success to what 1 or 2, and a parse error or missing key to what 3. msg is only set
	 * once "msg" has been read, so on a parse error the bundle carries null under "msg".
	 */
	private void process(String _rev) {


		Log.e("------------", "==============" + _rev);
		JSONObject jo;
		try {
			jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");

			if (flag)
				message.what = 1;
			else
				message.what = 2;
		} catch (Exception e1) {
			e1.printStackTrace();
			message.what = 3;
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
