/*
 * Runs a search on a worker thread with its own Looper: the JSON query is posted to General.path
 * with the action from R.string.dshsearch, and Gson maps the reply onto SearchDsh_Bean. The bean
 * is kept in the static return_m and sent to handler as obj with what 2 on success, and its item
 * list can then be read through getlist(). what 3 reports success false or an unreadable reply,
 * and what 1 carries a connection result or an empty body. Offline, a built-in sample list is
 * parsed instead.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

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
import com.selmeRa.mian.yingyong.dbsh.bean.DshItemBean;
import com.selmeRa.mian.yingyong.dbsh.bean.SearchDsh_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.List;

public class SeachDshConnection extends Thread {
	private boolean flag = false;
	private Bundle bundle;
	private String msg = null;
	private String _rev = null;
	private Message mesg;
	/**
	 * Static, so getlist() returns the result of the latest search made by any instance.
	 */
	private static SearchDsh_Bean return_m = null;
	private String data = null;
	private Handler handler;
	private Handler mhandler;
	private Context context;

	public SeachDshConnection(String json, Handler _handler,Context context) {
		data = json;
		handler = _handler;
			this.context=context;
	}

	@Override
	public void run() {
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		// A what 1 reply from OkHttpHelper is passed on with its text under "msg", while what 2
		// holds the body to parse. Each case quits this thread's Looper, so the thread ends after
		// one reply.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					mesg.what = 1;
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					Looper.myLooper().quit();
					break;
				case 2:// request success
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					Looper.myLooper().quit();
					break;
				}
			}
		};
		// Resolved inside run(), so the context is read on the worker thread.
		String action=context.getString(R.string.dshsearch);

		System.out.println("path==== " + General.path
				+ "?action=" + action+ "&key="
				+ data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action,
					data, mhandler, "String", "");
		}else {
			String _action="";
			String _json=data;
			Log.d("=======================",_action+ "&" +_json);
					// Sample reply with six items. Two of them share splx 17 and differ only in
					// state.
					_rev = "{success:true,msg:数据加载成功!!,"
							+ "items:[{bh:\"11\",jsr:\"李华\",theme:\"我的请假申请\",time:\"2016-11-15\",splx:10 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
							+ "{bh:\"12\",jsr:\"李华\",theme:\"关于会议室借用的申请\",time:\"2016-11-15\",splx:11 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
							+ "{bh:\"13\",jsr:\"李华\",theme:\"关于出差调用车辆的申请\",time:\"2016-11-15\",splx:12 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
							+ "{bh:\"15\",jsr:\"李华\",theme:\"公文管理\",time:\"2016-11-15\",splx:17 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
							+ "{bh:\"16\",jsr:\"李华\",theme:\"公文管理\",time:\"2016-11-15\",splx:17 ,state:1,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
							+ "{bh:\"14\",jsr:\"李华\",theme:\"我的大额支付申请\",time:\"2016-11-15\",splx:13,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"}]}";
					process(_rev);
					// Quitting before loop() makes loop() return at once, since no network reply
					// is awaited.
					Looper.myLooper().quit();
			}

		Looper.loop();
	}

	/**
	 * The bean from the reply replaces return_m even when success is false. If Gson throws, the
	 * failure is reported as what 3 with a format-error message, and return_m keeps the empty bean
	 * created first.
	 */
	public void process(String _rev) {
		KL.json("Qytyxx=========",_rev);
		try {
			return_m = new SearchDsh_Bean();
			Type listType = new TypeToken<SearchDsh_Bean>() {
			}.getType();
			Gson gson = new Gson();

			return_m = gson.fromJson(_rev, listType);
			flag = return_m.isSuccess();
			msg = return_m.getMsg();

			if (flag) {
				// Only the success path sets obj, so a receiver of what 3 gets no bean.
				mesg.obj = return_m;
				mesg.what = 2;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			} else {
				mesg.what = 3;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}

		} catch (Exception e) {
			mesg.what = 3;
			bundle.putString("msg", "数据格式异常！");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}
	}

	/**
	 * Reads the item list of the most recent search, so it needs a process call to have stored a
	 * bean first.
	 */
	public static List<DshItemBean> getlist() {

		return return_m.getList();
	}
}
