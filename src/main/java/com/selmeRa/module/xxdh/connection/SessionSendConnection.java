/*
 * Runs one send on its own looper thread: posts data to the server through OkHttpHelper, or uses a
 * fixed success reply when General.IsContectNet is false, and reports the outcome to the caller's
 * handler. Replies come back on mHandler. Reply type 1 becomes an error message, and reply type 2
 * goes to process. process parses the JSON and sends what 2 with time and xxid on success, 1 when
 * success is false, and 3 on a parse error. Every message carries "msg" in its bundle.
 */
package com.selmeRa.module.xxdh.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.tzgg.tools.JsonLong;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

/*
 *向服务器发送数据,数据为json
 */
public class SessionSendConnection extends Thread {
	private String data;
	Handler handler;
	private String msg;
	Bundle bundle;
	Message mesg;
	private boolean flag;
	private Handler mHandler;
	private String _rev;
	private String tag;
	private Context context;

	public SessionSendConnection(String data, Handler handler, String tag,
			Context context) {
		super();
		this.data = data;
		this.handler = handler;
		this.tag = tag;
		this.context = context;
	}

	public void run() {
		// Must come before mHandler is created, because Handler() binds to the current thread's
		// looper.
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "网络异常！");
					}
					System.out.println("11111111" + _rev);
					mesg.what = 1;
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						System.out.println("2222222222" + msg.getData());
						_rev = msg.obj.toString();
						System.out.println("11111111" + _rev);
						process(_rev);
					} else {
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					break;
				}
				// Quitting after the first reply of any kind makes loop() return, so each instance
				// serves one request.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.sessionsend);
		System.out.println("path=" + General.path + "?action=" + action
				+ "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mHandler, "String", tag);
		} else {
			_rev = "{\"success\":true,\"msg\":\"数据上传成功!!\",time:\"2017-2-24 16:15\",xxid:\"8888\"}";
			process(_rev);
			// Quit is requested before loop() runs, so loop() returns at once and the thread ends
			// without waiting.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	/*
	 * 数据解析
	 */
	public void process(String _rev) {
		try {
			JsonLong.splitJson("", _rev);
			// A new Message is used because one already sent to a handler cannot be sent again.
			mesg = new Message();
			bundle = new Bundle();
			// 转换成json数据，再保存
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (flag) {
				mesg.what = 2;
				String time = jo.getString("time");
				String xxid = jo.getString("xxid");
				bundle.putString("time", time);
				bundle.putString("xxid", xxid);
			} else {
				mesg.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Code 3 marks unparsable replies, kept apart from code 1, which is a failure the
			// server reported.
			mesg.what = 3;
			msg = "解析异常！";
		}
		// msg holds the server's text on a parsed reply, or the parse-error text set in the catch
		// block.
		bundle.putString("msg", msg);
		mesg.setData(bundle);
		handler.sendMessage(mesg);
	}
}
