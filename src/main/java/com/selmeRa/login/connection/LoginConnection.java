/*
 * Runs the login request on its own thread, which the constructor starts, and reports back through
 * the caller's Handler. run prepares a Looper, binds mhandler to it, and posts the request through
 * OkHttpHelper, which is given mhandler for the replies. With no network, run parses built-in
 * sample data instead. process parses the JSON into a LoginBean, copies the user's details into
 * General's static fields, and sends the caller what 2 on success or what 3 when success is false;
 * mhandler sends what 1 on request errors.
 */
package com.selmeRa.login.connection;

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
import com.selmeRa.login.bean.LoginBean;
import com.selmeRa.login.bean.LoginItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台登录连接请求
 */
public class LoginConnection extends Thread {
	private String data = null;
	private Handler handler;
	private Handler mhandler;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private String userId = null;
	private String name = null;
	private String lxfs = null;
	private String iswxg=null;
	private String departmentName = null;
	private String departmentId = null;
	private LoginBean info = null;
	private String action = null;
	private Message mesg;
	private Bundle bundle;
	/**
	 * Static, so getlist returns the list from the latest process call on any instance; it is null
	 * until process first runs.
	 */
	private static List<LoginItemBean> itemlist;
	private Context context;
	private String tag = null;

	public LoginConnection(String data, Handler handler,
			Context context, String tag) {
		super();
		this.data = data;
		this.handler = handler;
		this.context = context;
		this.tag = tag;
		// Starting here means run begins as soon as the object is built, after the fields above
		// are assigned.
		this.start();
	}
	public void run() {
	
		// Must come before mhandler is created, because a Handler built without a Looper on this
		// thread throws.
		Looper.prepare();
		// Shared by every reply path; each path fills them and sends them once before the Looper
		// quits.
		bundle = new Bundle();
		mesg = new Message();
		mhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				Log.e("LoginConnection", "handleMessage: msg.obj==="+msg.obj);
				switch (msg.what) {
				// Reply 1 from the request: the caller gets what 1, with a message chosen by
				// whether obj has text, and the loop ends.
				case 1:
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					}
					else {
						bundle.putString("msg", "网络异常！");
					}
					mesg.what = 1;
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					getLooper().quit();
					break;
				// Reply 2 carries the response body; process parses it and sends the caller its
				// own reply.
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						KL.d(_rev);
						process(_rev);
					}
					else {
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					getLooper().quit();
					break;
				// Ignored without quitting, so the thread keeps waiting for a reply of 1 or 2.
				case 3:
					break;
				}
			}
		};
		String action = context.getString(R.string.login);
		System.out.println("path==== "+ General.path+"?action=" + action);
		// Online, the request is asynchronous and its result reaches mhandler through the loop
		// below. Offline, the sample JSON is parsed right here.
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String", tag);
		}
		else {
			// 无网络时使用的模拟登录数据
			_rev = "{success:true,"
					+ "\"msg\":\"登录成功!!\","
					+ "\"userId\":\"000\","
					+ "\"name\":\"陈静\","
					+ "\"tximage\":\"http://img4.imgtn.bdimg.com/it/u=2770691011,100164542&fm=214&gp=0.jpg\","
					+ "\"isms\":\"1\","
						+ "\"isboss\":\"0\","
						+ "\"iswxg\":\"1\","
						+ "\"qxzt\":\"0\","
						+ "\"lxfs\":\"13800000000\","
						+ "\"department\":\"0005*教务处\","
						+ "\"items\":[{\"mklx\":\"1\",\"dspsl\":\"0\"},{\"mklx\":\"2\",\"dspsl\":\"0\"},{\"mklx\":\"3\",\"dspsl\":\"0\"},"
						+ "{\"mklx\":\"4\",\"dspsl\":\"0\"},{\"mklx\":\"5\",\"dspsl\":\"0\"},{\"mklx\":\"6\",\"dspsl\":\"0\"},"
						+ "{\"mklx\":\"7\",\"dspsl\":\"0\"}"
						+ "]}";
			process(_rev);
			// Quitting before loop() makes the call below return at once, so the thread ends.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}


	public void process(String _rev) {
		KL.d(_rev);
		info = new LoginBean();
		itemlist = new ArrayList<LoginItemBean>();
		Type listType = new TypeToken<LoginBean>() {
		}.getType();
		Gson gson = new Gson();
		info = gson.fromJson(_rev, listType);
		flag = info.isSuccess();
		msg = info.getMsg();
		// General's fields are set before sendMessage, so the receiving handler already sees the
		// new session values.
		if (flag) {
			userId = info.getUserId();
			name = info.getName();
			// department 格式为 "编号*名称"
			if (Validate.noNull(info.getDepartment())) {
				// Splits at the first '*': "12*Office" gives id "12" and name "Office", and any
				// later '*' stays in the name.
				departmentId = info.getDepartment().substring(0,
						info.getDepartment().indexOf("*"));
				departmentName = info
						.getDepartment()
						.substring(
								info.getDepartment().indexOf("*") + 1);
			}
			General.token=info.getToken();
			General.name=name;
			General.password=info.getPassword();
			General.userId=userId;
			General.departmentName=departmentName;
			General.departmentId=departmentId;
			General.saas=info.getSaas();
			General.school=info.getSchool();
			General.qxzt=info.getQxzt();
			General.isboss=info.getIsboss();
			General.isms=info.getIsms();
			General.iszxxz=info.getIszxxz();
			General.iszr=info.getIszr();
			General.tzqx=info.getTzqx();
			General.ggqx=info.getGgqx();
			General.iswxg=info.getIswxg();
			General.type=info.getType();
			General.lxfs=info.getLxfs();
			General.biaoshi=info.getBiaoshi();
			General.gzrz=info.getHasgzrz();
			General.hyqx=info.getHyqx();
			General.gzydcx=info.getGzydcx();
			General.dshts=info.getDshts();
			General.tximage=info.getTximage();
			General.hasng=info.getHasng();
			General.hasbl=info.getHasbl();
			itemlist = info.getItems();
			mesg.what = 2;
			bundle.putString("msg", msg);
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		} else {
			// what 3 marks a login refused by the server, and the server's msg is passed through.
			mesg.what = 3;
			itemlist = new ArrayList<LoginItemBean>();
			bundle.putString("msg", msg);
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}
	}

	/**
	 * Returns what the most recent process call stored, shared by all instances; it is meant to be
	 * read after the caller's handler gets what 2.
	 */
	public static List<LoginItemBean> getlist() {
		return itemlist;
	}
}
