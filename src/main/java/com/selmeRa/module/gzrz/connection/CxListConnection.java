/*
 * Runs one request on its own thread and reports the outcome to the caller's handler as a single
 * Message. what is 2 for success with a list of CxBean in obj, 1 for failure, or 3 when the reply
 * cannot be parsed, and the bundle carries a text under "msg". run() prepares a Looper and creates
 * an inner handler that receives the HTTP helper's reply, or a fixed sample reply when
 * General.IsContectNet is false. That handler quits the Looper after the first message, so the
 * thread ends after one response. The message and bundle fields are created in run(), so process()
 * relies on run() having started on this thread.
 */
package com.selmeRa.module.gzrz.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseApplication;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.bean.CxBean;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CxListConnection extends Thread{
	Bundle bundle;
	private List<CxBean> list;
	Message message;
	private boolean flag = false;
	// 分发子线程Handle对象
	private Handler mhandler = null;
	// 操作返回信息
	private String msg = null;
	// 获取返回字符串
	private String _rev = null;
	// 返回结果处理
	Handler handler;
	// 传递json对象
	private String data;
	private String tag;
	private Context context;
	/**
	 * Leaves tag null, and that null is passed on to OkHttpHelper.postConn.
	 */
	public CxListConnection(Handler handler,String json) {
		this.handler = handler;
		this.data = json;
		// run() reads the action name through context; with none given the application's is used.
		this.context = BaseApplication.getInstance();
	}
	public CxListConnection(Handler handler, String json, String tag, Context context) {
		this.handler = handler;
		this.data = json;
		this.tag = tag;
		this.context = context;
	}

	@Override
	public void run() {
		// The Looper must exist before the inner Handler is built, because a Handler created
		// without a Looper argument binds to the current thread's Looper and throws if there is
		// none.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// what 1 from the helper means the request failed. If obj carries text, the
				// server-error message is used; otherwise the connection-failed message is used.
				case 1:
					_rev = msg.obj.toString();
						message.what = 1;
						if (Validate.noNull(msg.obj + "")) {
							_rev = msg.obj.toString();
							bundle.putString("msg", "服务器连接异常！");
						} else {
							bundle.putString("msg", "建立连接失败！");
						}
						message.setData(bundle);
						handler.sendMessage(message);
					break;
				// what 2 carries the reply body. A non-empty body is parsed by process(), which
				// sends the caller's message itself.
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						process(_rev);
					}else{
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					break;
				default:
					break;
				}
				// Quitting here makes Looper.loop() return, so the thread finishes after the first
				// reply it handles.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.CxListaction);
		System.out.println("path=" + General.path + "?action="
				+ action + "&key=" + data);
		// When offline, the same path is used: the sample reply is posted to the inner handler as
		// a what-2 message, so process() still parses it.
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String",tag);
		} else {
			_rev = "{success:true,msg:数据加载成功!,items:[{ryxm:李四,date:第一周,content:本周开展教育,state:1,department:教育一部},{ryxm:李四,date:第一周,content:本周开展教育,state:1,department:教育一部},{ryxm:李四,date:第一周,content:本周开展教育,state:1,department:教育一部},{ryxm:李四,date:第一周,content:本周开展教育,state:1,department:教育一部},{ryxm:李四,date:第一周,content:本周开展教育,state:1,department:教育一部},{ryxm:李四,date:第一周,content:本周开展教育,state:1,department:教育一部}]}";
			Message msg = new Message();
			msg.what = 2;
			msg.obj = _rev;
			mhandler.sendMessage(msg);
		}
		// Blocks here, dispatching messages, until handleMessage quits the Looper.
		Looper.loop();
	}
	
	/**
	 * Parses the reply and sends one message to the caller's handler. For the offline sample, the
	 * six items yield a list of six CxBean and what 2.
	 */
	public void process(String _rev) {
		System.out.println("_rev======" + _rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			list = new ArrayList<CxBean>();
			if (flag) {
				// what is set to 2 before the items are read. If any item lacks a field, the catch
				// overwrites it with 3, and obj is never set.
				message.what = 2;
				JSONArray array = jo.getJSONArray("items");
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					String ryxm = o.getString("ryxm");
					String date = o.getString("date");
					String content = o.getString("content");
					String state = o.getString("state");
					String department = o.getString("department");
					list.add( new CxBean(ryxm,date,content,state,department));
				}
				message.obj = list;
			} else {
				message.what = 1;
			}
		} catch (JSONException e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		// This runs after the try as well as after a caught JSONException. msg then holds either
		// the server's text or the parse-error text.
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
