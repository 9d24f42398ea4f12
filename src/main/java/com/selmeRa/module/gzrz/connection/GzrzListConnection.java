/*
 * Fetches one list of records on its own thread and delivers it to the caller's handler as a
 * single message. run() prepares a Looper and creates an inner handler for the HTTP helper's
 * reply, or for a fixed sample when General.IsContectNet is false. That handler passes non-empty
 * bodies to process() and then quits the Looper, so the thread ends. process() builds a list of
 * GzrzBean from "records" and sets what to 2, or sets 1 when success is false, or 3 on a parse
 * error. It adds "msg" and "zhouci" to the bundle.
 */
package com.selmeRa.module.gzrz.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.bean.GzrzBean;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GzrzListConnection extends Thread{
	Bundle bundle;
	private List<GzrzBean> list;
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
	private String zhouci;
	public GzrzListConnection(Handler handler,String json,String tag,Context context) {
		this.handler = handler;
		this.data = json;
		this.tag = tag;
		this.context = context;
	}

	@Override
	public void run() {
		// The Looper must be prepared before creating the inner Handler, which attaches to the
		// current thread's Looper.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// what 1 from the helper means the request failed. Text in obj selects the
				// server-error message; otherwise the connection-failed message is used.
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
				// After this one message, Looper.loop() returns and the thread ends.
				getLooper().quit();
			}
		};
		String action = context.getString(R.string.gzrzListaction);
		System.out.println("path=" + General.path + "?action="
				+ action + "&key=" + data);
		// When offline, the sample reply is posted as a what-2 message so the same parsing runs.
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String",tag);
		} else {
			_rev = "{success:true,msg:数据加载成功!,zhouci:第一周,records:[{id:001,content:内容1,state:0},{id:002,content:内容2,state:0},{id:003,content:内容3,state:0},{id:004,content:内容4,state:0},{id:005,content:内容5,state:0},{id:006,content:内容5,state:0}]}";
			Message msg = new Message();
			msg.what = 2;
			msg.obj = _rev;
			mhandler.sendMessage(msg);
		}
		Looper.loop();
	}
	
	public void process(String _rev) {
		System.out.println("_rev======" + _rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			// zhouci is read before success is checked, so a reply without it goes to the catch
			// with what 3 even if success is true.
			zhouci = jo.getString("zhouci");
			list = new ArrayList<GzrzBean>();
			if (flag) {
				message.what = 2;
				JSONArray array = jo.getJSONArray("records");
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					String id = o.getString("id");
					String content = o.getString("content");
					String state = o.getString("state");
					// For the offline sample, six records give six GzrzBean in reply order, each
					// built with false as its first argument.
					list.add( new GzrzBean(false,id,content,state));
				}
				// obj is set only here, so the caller gets a list only with what 2. A parse error
				// in any record leaves obj unset.
				message.obj = list;
			} else {
				message.what = 1;
			}
		} catch (JSONException e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		bundle.putString("msg", msg);
		// zhouci is added on every path that reaches here, as null when parsing failed before it
		// was read.
		bundle.putString("zhouci",zhouci);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
