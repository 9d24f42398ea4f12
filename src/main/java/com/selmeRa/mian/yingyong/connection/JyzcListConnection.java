/*
 * Fetches one list of items, chosen by the Chinese label in lx, on its own thread and reports the
 * outcome to the caller's Handler. run prepares a Looper, builds one Bundle and one Message, maps
 * lx to a request action and either posts it over HTTP or, offline, passes a built-in JSON string
 * to process. process parses the JSON into a Lnjh_Bean and sends what 2 with the items or what 3
 * on failure. A connection failure reaches the caller as what 1.
 */
package com.selmeRa.mian.yingyong.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.GreenDaoManager;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.bean.Lnjh_Bean;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 按类型（教育政策、理念讲话、集团新闻、学校动态）获取列表
 */
public class JyzcListConnection extends Thread {
	
	//数据库管理工具
	private GreenDaoManager manager;

	/**
	 * Only stores the arguments; the fetch begins when start() calls run on a new thread.
	 */
	public JyzcListConnection(String json, Handler _handler, String tag, Context context,String lx,int index) {
		data = json;
		handler = _handler;
		this.tag = tag;
		mContext = context;
		this.lx = lx;
		this.index = index;
		
		//获取数据库管理类的实例
		manager = GreenDaoManager.getInstance(mContext);
	}

	private Bundle bundle = null;
	private Message mesg = null;
	private Handler mhandler = null;
	private Handler handler = null;
	private String tag;
	
	private Context mContext = null;
	private String data = null;
	private String lx = null;
	private int index = 0;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private String action = null;
	private Lnjh_Bean info = null;
	private List<Lnjh_M> itemlist = null;

	@Override
	public void run() {
		// Must run before mhandler is created so that the Handler attaches to this thread's
		// Looper.
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		mhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				
				mhandler.obtainMessage();
				
				switch (msg.what) {
				case 1:

					// Relays connection-level text as what 1. "" + msg.obj turns a null obj into
					// the text "null" before Validate checks it.
					_rev = "" + msg.obj;
					mesg.what = 1;
					if (Validate.noNull("" + msg.obj)){
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					}
					else
						bundle.putString("msg", "建立连接失败！");
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					// Each handled case quits the loop itself, so a message with any other what
					// value leaves the thread waiting in Looper.loop.
					getLooper().quit();
					break;
				case 2:
					// A usable body is parsed by process; otherwise the caller gets what 1 with a
					// fixed error text.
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
		
		// If lx matches none of the four labels, action stays null, and that null is both printed
		// and passed to postConn.
		if ("教育政策".equals(lx)){
			action = mContext.getString(R.string.jyzclist);
		}else if ("理念讲话".equals(lx)){
			action = mContext.getString(R.string.lnjhlist);
		}else if ("集团新闻".equals(lx)){
			action = mContext.getString(R.string.jtxwlist);
		}else if ("学校动态".equals(lx)){
			Logger.d("action===" + mContext.getString(R.string.xxdtlist));
			action = mContext.getString(R.string.xxdtlist);
		}

		System.out.println("path====" + " " + General.path + "?action=" + action + "&key=" + data);

		if (General.IsContectNet) {
			// The reply arrives later on mhandler as what 1 or 2, while Looper.loop keeps the
			// thread running.
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		} else {

			// This second mapping feeds only the log line below.
			String _action = null;
			if ("教育政策".equals(lx)){
				_action = mContext.getString(R.string.jyzclist);
			}else if ("理念讲话".equals(lx)){
				_action = mContext.getString(R.string.lnjhlist);
			}else if ("集团新闻".equals(lx)){
				_action = mContext.getString(R.string.jtxwlist);
			}else if ("学校动态".equals(lx)){
				_action = mContext.getString(R.string.xxdtlist);
			}

			String _json = data;

			Log.d("=======================", _action + "&" + _json);

			// These checks compare lx with the same labels as above. Any other label falls to the
			// last canned response.
			if ("教育政策".equals(lx)) {
				_rev = "{\"success\":true,\"msg\":\"数据加载成功!\",\"items\":[{\"content\":\"啥几点过把世界杯的\",\"title\":\"测试收机端\",\"img\":\"\\/downLoad\\/sltimage\\/7fa0613fd151431fa6e8df565a8e3305.jpg\",\"bh\":\"217883ba85144cfc90e37ae01f4c8282\",\"xqjzlj\":\"\"},{\"content\":\"123\",\"title\":\"委屈\",\"img\":\"\\\\/downLoad\\\\/sltimage\\\\/24cbd283596d42f8a8227eafb05c6f3d.jpg\",\"bh\":\"1f9887402929450a8805e0c534110a5f\",\"xqjzlj\":\"\"},{\"content\":\"的 ？ ？ ？ 的 ？ ？ 得到\",\"title\":\"顶顶顶顶\",\"img\":\"\\\\/downLoad\\\\/sltimage\\\\/d3e6943e5c3440fb8f7a8fb1c69fc137.png\",\"bh\":\"cf8b147296a54a9494b46d05fac8117b\",\"xqjzlj\":\"\"}]}";
			} else if ("学校动态".equals(lx)) {
				_rev = "{success:true,msg:数据加载成功!!,items:[{bh:\"006\",content:\"9月25日下午，某同学...\",title:\"山东省昌乐二中正式发布\"},{bh:\"007\",content:\"9月27日上午，昆山杜克大学学生...\",title:\"昆山杜克大学考察团至山东省昌乐二中...\"},{bh:\"001\",content:\"烤炉模式的城，到黄昏，如同打翻的...\",title:\"校园文明活动\"},{bh:\"005\",content:\"静静的看这个世界，最后终于病了...\",title:\"弘扬文明礼仪活动于\"}]}";
			}else {
				_rev = "{success:true,msg:数据加载成功!!,items:[{bh:\"006\",content:\"9月21日下午，271集团学科研讨...\",title:\"山东二七一教育集团学科研讨会在潍坊...\"},{bh:\"007\",content:\"9月22日上午，昆山杜克大学学生...\",title:\"昆山杜克大学考察团至山东省昌乐二中...\"},{bh:\"001\",content:\"烤炉模式的城，到黄昏，如同打翻的...\",title:\"CBD\"},{bh:\"005\",content:\"静静的看这个世界，最后终于病了...\",title:\"远眺\"}]}";
			}
			// process runs synchronously here, and quitting before Looper.loop makes loop return
			// at once, ending the thread.
			process(_rev);
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	/**
	 * Uses the bundle and mesg set up in run, so it is only valid once run has started.
	 */
	public void process(String _rev) {
		try {

			Logger.d("Info=========" + "666" + "=======" + _rev);
			info = new Lnjh_Bean();
			itemlist = new ArrayList<Lnjh_M>();
			Type listType = new TypeToken<Lnjh_Bean>() {}.getType();
			Gson gson = new Gson();

			// An empty or null string makes fromJson return null, so isSuccess throws and the
			// catch reports what 3.
			info = gson.fromJson(_rev, listType);

			flag = info.isSuccess();

			msg = info.getMsg();

			// A true success flag sends the parsed items in mesg.obj as what 2; false sends what 3
			// with the server's message.
			if (flag) {
				itemlist = info.getItems();

				mesg.what = 2;
				bundle.putString("msg", msg);
				mesg.obj = itemlist;
				Log.e("=========", "process: " + handler);
				handler.sendMessage(mesg);
			} else {
				mesg.what = 3;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}

		} catch (Exception e) {
			// Malformed JSON or any other exception ends here, and the caller gets what 3 with an
			// empty message.
			mesg.what = 3;
			bundle.putString("msg", "");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}

	}

}
