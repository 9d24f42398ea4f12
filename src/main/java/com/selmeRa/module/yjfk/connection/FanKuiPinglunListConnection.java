/*
 * Fetches a list of feedback entries and their replies on its own looper thread and reports the
 * outcome to the caller's Handler. run sends the request through OkHttpHelper with an inner
 * Handler. When General.IsContectNet is false it passes a fixed JSON body straight to process
 * instead. The inner Handler sends connection failures to the caller and passes response bodies to
 * process, which uses Gson to parse them into a NewsBean of FanKuiPingLun_M items. One Message and
 * Bundle, created at the start of run, carry at most one reply per run: what 2 with the item list,
 * 3 when success is false, or 1 for any error, with the text under the "msg" key.
 */
package com.selmeRa.module.yjfk.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.yjfk.bean.FanKuiPingLun_M;
import com.selmeRa.module.yjfk.bean.NewsBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FanKuiPinglunListConnection extends Thread {
	/** The m handler. */
	private Handler mhandler;

	/** 向服务器提交的参数. */
	private String data = null;

	/** The flag. */
	private boolean flag = false;

	/** The msg. */
	private String msg = null;

	/** The rev. */
	private String _rev = null;

	/** The bundle. */
	private Bundle bundle;

	/** The mesg. */
	private Message mesg;

	/** The info. */
	private NewsBean info = null;

	/** The itemlist. */
	private List<FanKuiPingLun_M> itemlist = null;

	/** The handler. */
	private Handler handler;

	/** The context. */
	private Context context;

	/** The Constant TAG. */
	private static final String TAG = "PinglunListConnection";

	/**
	 * 初始化请求参数以及上下文对象
	 *
	 * @param data String
	 * @param _handler Handler
	 * @param context Context
	 */
	public FanKuiPinglunListConnection(String data, Handler _handler,
									   Context context) {
		this.data = data;
		handler = _handler;
		this.context = context;
	}

	@Override
	public void run() {
		// Must come before mhandler is built, because a Handler made with the no-argument
		// constructor binds to the current thread's Looper and throws if there is none.
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					mesg.what = 1;
					// Concatenating with "" turns a null obj into the text "null" rather than
					// throwing.
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						// Fallback text for a connection failure that carries no usable message.
						bundle.putString("msg", "建立连接失败！");
					}
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					break;
				case 2:
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						// process sends the caller's message itself, so nothing is sent from this
						// branch.
						process(_rev);
					} else {
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					break;
				}
				// Runs for every message code, including unknown ones, so the first message from
				// OkHttpHelper ends the thread.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.fankuipllistaction);
		System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);
		if(General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", "String");
		}else{
			// Offline branch: a fixed body of six items goes through the same parsing path as a
			// network reply.
			_rev = "{success:true,msg:数据加载成功!!," +
					"items:[{title:\"春节放假的反馈意见1\",name1:\"王明\",name2:\"李华\",time1:\"2016-11-15 08:36\",time2:\"2016-11-15 16:35\",content1:\"反馈意见是1示例学校教育优质，非常好\",content2:\"反馈意见回答1示例学校教育优质，非常好\"}," +
					"{title:\"春节放假的反馈意见2\",name1:\"王明\",name2:\"李华\",time1:\"2016-11-15 08:36\",time2:\"2016-11-15 16:35\",content1:\"反馈意见是2示例学校教育优质，非常好\",content2:\"反馈意见回答2示例学校教育优质，非常好\"}," +
					"{title:\"春节放假的反馈意见3\",name1:\"王明\",name2:\"李华\",time1:\"2016-11-15 08:36\",time2:\"2016-11-15 16:35\",content1:\"反馈意见是2示例学校教育优质，非常好\",content2:\"反馈意见回答2示例学校教育优质，非常好\"}," +
					"{title:\"春节放假的反馈意见4\",name1:\"王明\",name2:\"李华\",time1:\"2016-11-15 08:36\",time2:\"2016-11-15 16:35\",content1:\"反馈意见是2示例学校教育优质，非常好\",content2:\"反馈意见回答2示例学校教育优质，非常好\"}," +
					"{title:\"春节放假的反馈意见5\",name1:\"王明\",name2:\"李华\",time1:\"2016-11-15 08:36\",time2:\"2016-11-15 16:35\",content1:\"反馈意见是2示例学校教育优质，非常好\",content2:\"反馈意见回答2示例学校教育优质，非常好\"}," +
					"{title:\"春节放假的反馈意见6\",name1:\"王明\",name2:\"李华\",time1:\"2016-11-15 08:36\",time2:\"2016-11-15 16:35\",content1:\"反馈意见是3示例学校教育优质，非常好\",content2:\"反馈意见回答3示例学校教育优质，非常好\"}]}";
			process(_rev);
			// Quitting before Looper.loop starts makes loop return at once, so the offline path
			// ends the thread without waiting.
			Looper.myLooper().quit();
		}
		// mhandler quits this Looper once the network result is handled.
		Looper.loop();
	}

	/** 解析返回的数据. */
	public void process(String rev) {
		try {
			Log.e(TAG, "FanKuiPinglunListConnection_rev "
					+ rev);
			info = new NewsBean();
			itemlist = new ArrayList<FanKuiPingLun_M>();
			// The anonymous TypeToken subclass keeps the generic argument, so Gson builds
			// FanKuiPingLun_M objects for items rather than untyped maps.
			Type listType = new TypeToken<NewsBean<FanKuiPingLun_M>>() {
			}.getType();
			Gson gson = new Gson();
			info = gson.fromJson(rev, listType);
			// For an empty body Gson returns null and this line throws, which the catch below
			// reports as what 1.
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {
				itemlist = info.getItems();
				mesg.what = 2;
				// On success the caller gets the list in obj and the server text under "msg".
				mesg.obj = itemlist;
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
			// Any failure while parsing or reading the result becomes what 1 with a fixed
			// parse-error text.
			mesg.what = 1;
			bundle.putString("msg", "数据解析异常！");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}
	}
}
