/*
 * Runs one request on its own thread and passes the parsed RyxzyjBean to the caller's handler.
 * run() gives the thread a Looper and builds mhandler on it. It then either posts data through
 * OkHttpHelper with mhandler as the reply target or, when General.IsContectNet is false, feeds a
 * canned reply straight to process(). Replies come back to mhandler on this same thread, so the
 * shared mesg and bundle are filled and sent from one thread. The caller gets what 2 with the bean
 * in obj, what 3 when the server reports failure, and what 1 for connection or parse errors, each
 * with its text under "msg".
 */
package com.selmeRa.mian.ryxz.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.bean.RyxzyjBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

/**
 * Start it with start() on a new thread, because run() calls Looper.prepare(), which throws on a
 * thread that already has a Looper.
 */
public class GltdyjConnection extends Thread{

	private Handler handler;// 响应hendler
	private Context context;
	private String data = null; // 连接需要参数
	private boolean flag = false;
	private String msg = null;
	private String sxzt = null;
	private Bundle bundle;
	private String _rev = null; // 返回值
	/**
	 * The one reply message for the caller, created in run() and filled by either mhandler or
	 * process(), so process() depends on run() having created it.
	 */
	private Message mesg;
	private String action;
	private RyxzyjBean return_m = null;
	private Handler mhandler;//自己的handler
	private String tag;
	private final String TAG = "GltdyjConnection";
	private String lx;

	/**************************************************************************
	 * 功 能：构造方法继续进行数据初始化
	 * ************************************************************************
	 * *
	 * 
	 * @param json
	 * @param _handler
	 */
	public GltdyjConnection(String json, Handler _handler, Context context, String tag, String lx) {
		this.data = json; // 连接参数
		this.handler = _handler; // 回调handler
		this.context = context;
		this.tag = tag;
		this.lx = lx;
		// action is resolved once from resources and sent as the action parameter of the request.
		action = context.getString(R.string.gltdyjaction);
	}

	// 进程数据处理
	public void run() {
		// 获得一个消息体
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();

		//自己的handler
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
						_rev = msg.obj.toString();
						mesg.what = 1;
						// When failure text is present it becomes the caller's message as is;
						// otherwise a fixed connect-failed text is used.
						if (Validate.noNull(msg.obj + "")) {
							_rev = msg.obj.toString();
							bundle.putString("msg", _rev);
						}else {
							bundle.putString("msg", "建立连接失败！");
						}

						mesg.setData(bundle);
						handler.sendMessage(mesg);
						break;
					case 2:
						if (Validate.noNull(msg.obj + "")) {
							_rev = msg.obj.toString(); // 获取返回的数据
							// process() parses the reply and sends the result to the caller
							// itself.
							process(_rev);
						} else {
							mesg.what = 1;
							bundle.putString("msg", "服务器传参异常！");
							mesg.setData(bundle);
							handler.sendMessage(mesg);
						}
						break;
					default:
						break;
				}
				// Quitting after either reply type lets Looper.loop() return and the thread end;
				// any other what value keeps it waiting.
				if (msg.what == 1 || msg.what == 2) Looper.myLooper().quit();
			}
		};

		System.out
				.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		// 联网
		if (General.IsContectNet) {

			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler ,"String",tag);

		} else {// 用假数据
			Log.d("=======================","&"+data);
			_rev = "{\"success\":true,\"msg\":\"查询成功\",\"items\":[{\"bmid\":\"00001\",\"bmmc\":\"示例总校\"},{\"bmid\":\"00001\",\"bmmc\":\"教学发展中心\"},{\"bmid\":\"00001\",\"bmmc\":\"科研院\"},{\"bmid\":\"00002\",\"bmmc\":\"教师发展研究院\"}]}";

			process(_rev);
			// Quitting before Looper.loop() makes the loop return at once, since no reply will
			// arrive on this offline path.
			Looper.myLooper().quit();
		}

		// Blocks here until mhandler quits the looper after the reply.
		Looper.loop();
	}

	/**************************************************************************
	 * 功 能： 处理返回的JSON数据
	 * ************************************************************************
	 * *
	 * 
	 * @param _rev
	 */
	public void process(String _rev) {

		try {
			Log.e("GltdyjConnection","process: _rev======="+_rev);
			KL.json("_rev=========",_rev);

			return_m = new RyxzyjBean();
			Type listType = new TypeToken<RyxzyjBean>() {
			}.getType();
			Gson gson = new Gson();
			// Malformed JSON makes Gson throw and lands in the catch below, so the caller gets
			// what 1 with a format-error text.
			return_m = gson.fromJson(_rev, listType);
			flag = return_m.isSuccess();
			msg = return_m.getMsg();
			if (flag) {

				mesg.obj = return_m;
				mesg.what = 2;// 成功
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			} else {
				// Server-side failure: the server's own msg is forwarded with what 3 and no bean
				// in obj.
				mesg.what = 3;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}

		} catch (Exception e) {

			mesg.what = 1;
			bundle.putString("msg", "数据格式异常！");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}

	}

}
