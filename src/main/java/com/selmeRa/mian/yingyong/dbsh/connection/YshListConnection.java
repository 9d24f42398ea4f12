/*
 * Loads a list on its own thread and reports to the caller's Handler with one Message. The codes
 * are: what 2 on success, what 3 when the reply's success flag is false, and what 1 for a
 * connection failure, an empty reply or a reply Gson cannot parse, each with text under "msg". run
 * prepares a Looper and builds mhandler for the OkHttpHelper reply, or parses a built-in sample
 * when General.IsContectNet is false. The parsed DshItemBean list is not placed in the Message;
 * receivers read it through the static getlist after getting what 2.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.dbsh.bean.DshBean;
import com.selmeRa.mian.yingyong.dbsh.bean.DshItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 审核列表加载
 */
public class YshListConnection extends Thread {
	private String data = null;
	private String tag;
	private Bundle bundle;
	private Message mesg;
	private Handler mhandler;
	private Handler handler;

	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private String action = null;
	private DshBean info = null;

	/**
	 * Static and replaced by each process call, so it holds the latest parse result across all
	 * instances.
	 */
	private static List<DshItemBean> itemlist = null;
	public YshListConnection(String json, Handler _handler, String _tag, Context context) {
		this.data = json;
		this.handler = _handler;
		this.tag = _tag;
		this.action= context.getString(R.string.yshistaction);
	}

	@Override
	public void run() {
		// Must precede the Handler below, which binds to this thread's Looper.
		Looper.prepare();
		this.bundle = new Bundle();
		this.mesg = new Message();
		this.mhandler = new Handler() {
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
					// Ends Looper.loop() in run after the first reply. Codes other than 1 and 2
					// fall to default without quitting, so the loop keeps waiting.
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
				default:
					break;
				}
			}
		};

		System.out.println("path==== " + General.path + "?action="+action+"&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path,action, data ,mhandler, "String",  tag);			
		} else {
			//模拟数据
			    _rev = "{success:true,msg:\"数据加载成功!!\",items:[{bh:\"11\",jsr:\"测试员\",theme:\"我的请假申请\",time:\"2016-11-15\",splx:10 ,state:1,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"},{bh:\"12\",jsr:\"测试员\",theme:\"关于会议室借用的申请\",time:\"2016-11-15\",splx:11 ,state:1,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"},{bh:\"15\",jsr:\"测试员\",theme:\"公文管理\",time:\"2016-11-15\",splx:17 ,state:0,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"},{bh:\"16\",jsr:\"测试员\",theme:\"公文管理\",time:\"2016-11-15\",splx:17 ,state:1,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"},{bh:\"13\",jsr:\"测试员\",theme:\"关于出差调用车辆的申请\",time:\"2016-11-15\",splx:12 ,state:1,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"},{bh:\"14\",jsr:\"测试员\",theme:\"我的大额支付申请\",time:\"2016-11-15\",splx:13,state:1,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"}]}";

			process(_rev);
			// Quitting before Looper.loop() makes the loop return immediately.
			Looper.myLooper().quit();
		}

		Looper.loop();
	}

	// 解析json数据
	public void process(String _rev) {
		KL.json(_rev);
		Log.e("ysh===========","process: "+_rev );
		info = new DshBean();
		// Reset before parsing, so when info is null or success is false, getlist returns this
		// empty list.
		itemlist=new ArrayList<DshItemBean>();
		Type listType = new  TypeToken<DshBean>(){}.getType();  
		Gson gson = new Gson();
		try {
			// Gson syntax errors are JsonParseException subclasses; mapping them to null sends
			// both failed and null parses down the same what 1 path.
			info=gson.fromJson(_rev, listType);
		} catch (JsonParseException e) {
			info = null;
		}
		if (info == null) {
			mesg.what = 1;
			bundle.putString("msg", "服务器传参异常！");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
			return;
		}

		flag = info.isSuccess();
		msg = info.getMsg();

		if (flag) {
			itemlist = info.getItems();
			// obj stays unset; the receiver takes the list from getlist.
			mesg.what = 2;
			bundle.putString("msg", msg);
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}else{
			mesg.what = 3;
			bundle.putString("msg", msg);
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}
	}

	public static List<DshItemBean> getlist(List<DshItemBean> list) {
		return itemlist;
	}
}
