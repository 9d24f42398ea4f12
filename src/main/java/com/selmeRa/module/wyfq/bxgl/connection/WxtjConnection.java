/*
 * Posts a JSON submission with a given action to General.path on a worker thread and reports the
 * server's verdict to the caller's Handler, putting the text in obj rather than in a Bundle. run()
 * prepares a Looper and waits for one reply from the HTTP helper. process() reads success and msg,
 * then sends what=17 on success, 255 on refusal, or 1 on a connection or parse error. The
 * constructor does not start the thread; the caller must call start().
 */
package com.selmeRa.module.wyfq.bxgl.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

// 物业报修提交连接
public class WxtjConnection extends Thread {

	public static int type = 0;
	private String json; // 提交的json数据
	private String msgg;
	private String rev = null;
	private Handler mhandler;// 调用方的handler
	private Handler handler; // 接收http结果的handler
	/**
	 * One Message is reused for the single result sent per run.
	 */
	private Message msg;
	private boolean flag = false; // 数据状态
	private String action; // 请求的action
	private final String TAG = "ZlxdSubmitConnection";
	private String tag;
    Context context;
	// 构造函数 （调用方的handler，action，提交的json数据，tag）
	public WxtjConnection(Handler mhandler, String action, String json,String tag,Context context) {
		this.mhandler = mhandler;
		this.action = action;
		this.json = json;
		this.tag = tag;
		this.context = context;
	}

	public void run() {
		Looper.prepare();
		msg = new Message();
		// Inside handleMessage the parameter msg hides this field, which is why the outer Message
		// is written as WxtjConnection.this.msg.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.e(TAG, "handleMessage: ==================" + msg.what);
				switch (msg.what) {
				case 1: // http获取数据失败
					WxtjConnection.this.msg.what = 1;
					if (Validate.noNull(msg.obj + "")) {
						rev = msg.obj.toString(); // JSON格式字符串
					} else { // msg.obj==null 返回服务器/网络的异常
						rev = "建立连接失败！";
					}
					WxtjConnection.this.msg.obj = rev;
					mhandler.sendMessage(WxtjConnection.this.msg);
					break;
				case 2: // http返回数据
					System.out.println("1111122111" + msg.obj);
					if (Validate.noNull(msg.obj + "")) {
						rev = msg.obj.toString(); // JSON格式字符串
						System.out.println("1111122111" + rev);
						process(rev);
					} else { // msg.obj==null 返回服务器/网络的异常
						WxtjConnection.this.msg.what = 1;
						rev = "服务器传参异常！";
						WxtjConnection.this.msg.obj = rev;
						mhandler.sendMessage(WxtjConnection.this.msg);
					}
					break;
				}
				// Quitting after any message ends the loop, so one reply finishes the thread.
				getLooper().quit();
			}
		};
		System.out.println("path==== " + General.path + "?action=" + action
				+ "&key=" + json); // 连接服务器的路径
		if (General.IsContectNet) {// 有网络的情况
			OkHttpHelper.getInstance().postConn(General.path, action, json,handler, "String", tag);
		} else { // 无网络执行以下操作
			// Offline, a success stub is parsed, so the caller gets what=17 with the stub's msg
			// text.
			rev = "{success:true,msg:提交成功}";
			process(rev);
			// Quitting before loop() makes loop() return at once.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	// 解析提交结果
	private void process(String _rev) {

		Log.e(TAG, "HyssqConnection: "+_rev );
		try {
			// On malformed JSON, or a missing success or msg key, the exception is printed
			// and a failure message (what=1) is sent to mhandler.
			JSONObject jo = new JSONObject(_rev);// rev:提交返回的数据
			flag = jo.getBoolean("success");
			msgg = jo.getString("msg");
			Log.e(TAG, "===================" + flag);
			
			// success=false is sent as what=255, which keeps a server refusal apart from the
			// what=1 connection and parse errors.
			if (flag) { 
				msg.what = 17;
				msg.obj = msgg;
				mhandler.sendMessage(msg);
			} else {
				msg.what = 255;
				msg.obj = msgg;
				mhandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 1;
			msg.obj = "服务器传参异常！";
			mhandler.sendMessage(msg);
		}
	}

}
