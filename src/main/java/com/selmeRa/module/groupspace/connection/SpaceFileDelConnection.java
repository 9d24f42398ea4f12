/*
 * Runs one file-delete request on its own thread and reports the outcome to the caller's handler
 * mhandler. run prepares a Looper and picks the action from num. It posts data through
 * OkHttpHelper with the local handler as callback, then loops until that handler has handled one
 * reply and quit. Replies go through process, which reads the success and msg fields and fills the
 * single shared Message. With no network, run hands a fixed success reply straight to process
 * instead.
 */
package com.selmeRa.module.groupspace.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SpaceFileDelConnection extends Thread{
	/**
	 * Cleared by Nostop; once false, process still parses a reply but sends nothing for it, though
	 * parse failures in the catch are still reported.
	 */
	private boolean nostop = true;
	private String _rev;
	Handler handler;
	private String _action;
	private boolean flag = false;
	private String msg = null;
	/**
	 * One Message, created in run and reused for every report from the handler and from process.
	 */
	private Message message;
	Handler mhandler;
	String data;
	int num;
	private int position;
	private String tag;
	private Context context;

	public SpaceFileDelConnection(int position, String data, Handler mhandler, int num,String tag,Context context) {
		this.mhandler = mhandler;
		this.data = data;
		this.num = num;
		this.position = position;
		this.tag = tag;
		this.context = context;
	}

	public void Nostop() {
			nostop = false;
	}

	public void run() {
		Looper.prepare();
		message = new Message();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Helper code 1 is passed on to the caller as what 2, carrying the reply text, or
				// a fixed failure text when the text is empty.
				case 1:
					_rev = msg.obj.toString();
					message.what = 2;
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						message.obj = _rev;
					} else {
						message.obj = "建立连接失败！";
					}
					mhandler.sendMessage(message);
					break;
				// what 2 carries the response body. A non-empty body is parsed, and an empty one
				// is reported as what 2 with a fixed text.
				case 2:
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 2;
						message.obj = "服务器传参异常！";
						mhandler.sendMessage(message);
					}
					break;
				}
				// Quitting after any message makes Looper.loop return, so the thread handles a
				// single reply and then ends.
				getLooper().quit();
			}
		};
		// num 1 selects the school file action string; any other value selects the space file
		// action string.
		if(num == 1){
			_action = context.getString(R.string.schoolfiledelaction);
		} else {
			_action = context.getString(R.string.spacefiledelaction);
		}
		if(General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path,_action,data,handler,"String",tag);
		}else{
			// JSONObject accepts unquoted keys and values, so this parses to success true and a
			// msg with the trailing space trimmed.
			_rev ="{success:true,msg:删除成功!! }";
			process(_rev);
			// The reply was already handled synchronously, so the Looper is quit before loop
			// starts and loop returns at once.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	public void process(String _rev) {
		System.out.println("详情****_rev====" + _rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (nostop) {
				if (flag) {
					message.what = 1;
					// Success joins the server text and the list position with a comma, so msg
					// "ok" at position 3 becomes "ok,3" and the caller gets back the position it
					// passed in.
					message.obj = msg + "," + position;
					mhandler.sendMessage(message);
				} else {
					message.what = 2;
					message.obj = msg;
					mhandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// what 3 means no reply text at all; what 4 means text arrived but was not JSON or
			// lacked success or msg.
			if (_rev == null) {
				message.what = 3;
				message.obj = "网络异常！";
				mhandler.sendMessage(message);
			} else {
				message.what = 4;
				message.obj = "获取数据异常！";
				mhandler.sendMessage(message);
			}
		}
	}
}
