/*
 * Runs the create-group request on its own thread. run posts the JSON data through OkHttpHelper,
 * or uses a fixed success reply when General.IsContectNet is false, and the reply returns to a
 * thread-local Handler whose result process reads. The caller's Handler receives what 2 when
 * success is true, and what 1 for a connection error or when success is false. It receives what 3
 * when the reply is not JSON with both keys, and every outcome carries text under "msg".
 */
package com.selmeRa.module.cjqz.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

/**
 * 创建群组接口Connection
 *
 */
public class CreateGroupConnection extends Thread {
	private Handler mhandler, handler;
	private Message mesg;
	private Bundle bundle;
	private String data = null, msg = null;
	private boolean flag = false;
	private String _rev = null;
	private Context mContext;
	private String tag;

	public CreateGroupConnection(String _data, Handler _handler, Context mContext, String tag) {
		this.data = _data;
		this.handler = _handler;
		this.mContext = mContext;
		this.tag = tag;
	}

	@Override
	public void run() {
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();

		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
						CreateGroupConnection.this._rev = msg.obj.toString();
						mesg.what = 1;
						if (Validate.noNull("" + msg.obj)) {
							_rev = msg.obj.toString();
							bundle.putString("msg", CreateGroupConnection.this._rev);
						} else {
							bundle.putString("msg", "建立连接失败！");
						}
						mesg.setData(bundle);
						handler.sendMessage(mesg);
						// Each branch quits the looper itself, so Looper.loop in run returns once
						// a reply is handled.
						getLooper().quit();
						break;
					case 2:
						if (Validate.noNull("" + msg.obj)) {
							_rev = msg.obj.toString();
							process(_rev);
						} else {
							mesg.what = 1;
							bundle.putString("msg", "服务器传参异常！");
							mesg.setData(bundle);
							handler.sendMessage(mesg);
						}
						getLooper().quit();
						break;
				}
			}

		};
		String url = mContext.getString(R.string.qzcjtj);
		System.out.println("path=" + General.path + "?action=" + url + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, url, data, mhandler, "String", tag);
		} else {
			_rev = "{\"success\":true,\"msg\":\"群组创建成功\"}";
			process(_rev);
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	public void process(String rev) {
		KL.json("group=========", rev);

		try {
			JSONObject jObject = new JSONObject(rev);
			flag = jObject.getBoolean("success");
			// If success or msg is missing, the getter throws and the catch sends what 3. msg is
			// then still null, since each instance handles only one reply.
			msg = jObject.getString("msg");
			if (flag) {
				mesg.what = 2;

			} else {
				mesg.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mesg.what = 3;
		}
		bundle.putString("msg", msg);
		mesg.setData(bundle);
		handler.sendMessage(mesg);
	}
}
