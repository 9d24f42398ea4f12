/*
 * Loads the list of academic terms on a worker thread and passes the parsed result to the caller's
 * handler. run() prepares a looper, installs mhandler to take the network reply (or a fixed sample
 * reply when offline) and blocks in Looper.loop(). mhandler quits the looper after its first
 * message, so each thread handles one reply. The shared message and bundle fields are filled by
 * mhandler for failures or by process() for a reply, then sent to the caller. The caller gets what
 * 1 for failure, what 2 for success (a List of XnxqBean in obj and the current term id under
 * "dqxqid"), or what 3 for a JSON error.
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
import com.selmeRa.module.gzrz.bean.XnxqBean;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XnxqConnection extends Thread {

	private List<XnxqBean> list;//查询获取的数据列表
	private boolean flag = false;// 解析成功标识，true:成功；false:失败
	Message message;
	Bundle bundle;
	Handler handler;
	private Handler mhandler = null;
	private String msg = null;//结果值
	private String _rev = null;// 服务器请求返回的结果信息
	private String data;// 请求参数
	private String tag;// 请求标识
	private Context context;
	public XnxqConnection(Handler handler, String data, String tag, Context context) {
		this.handler = handler;
		this.data = data;
		this.tag = tag;
		this.context = context;
	}

	@Override
	public void run() {
		// Must come before new Handler() below, which binds to the current thread's looper and
		// fails if there is none.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 获取服务器回传信息
				case 1:
					_rev = msg.obj.toString();
					// 服务器连接失败时的处理
					message.what = 1;
					// Both branches send what 1 with a fixed text; the server text stays in _rev
					// and is not forwarded.
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					break;

				// 解析服务器返回的json字符串
				case 2:
					if (!Validate.noNull("" + msg.obj)) {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					} else {
						_rev = msg.obj.toString();
						process(_rev);
					}
					break;
				}

				// Runs after every message, whatever its code, so the loop in run() ends after the
				// first reply.
				getLooper().quit();
			}
		};

		String action = context.getString(R.string.Xnxqaction);
		System.out.println("path=" + General.path + "?action=" + action
				+ "&key=" + data);

		if (General.IsContectNet) {
			// 从服务器获取学年学期信息
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
		} else {
			//测试数据
			_rev="{\"success\":true,\"msg\":\"数据加载成功!\",\"dqxqid\":\"201756522\",\"items\":[{\"xqid\":\"2017022222\",\"xqname\":\"2016-2017学年第一学期\",\"starttime\":\"2016-09-01\",\"endtime\":\"2016-12-29\"},{\"xqid\":\"20170222322\",\"xqname\":\"2016-2017学年第二学期\",\"starttime\":\"2017-03-01\",\"endtime\":\"2017-07-29\"},{\"xqid\":\"201756522\",\"xqname\":\"2017-2018学年第一学期\",\"starttime\":\"2017-09-01\",\"endtime\":\"2017-12-29\"},{\"xqid\":\"2017026622\",\"xqname\":\"2017-2018学年第二学期\",\"starttime\":\"2018-03-01\",\"endtime\":\"2018-07-29\"}]}";


			// This local Message shadows the field; the field message is still the one process()
			// fills and sends.
			Message message = new Message();
			message.what = 2;
			message.obj = _rev;
			mhandler.sendMessage(message);
		}

		
		// Blocks until mhandler has handled the reply and quits the looper.
		Looper.loop();
	}

	/**
	 * function:解析服务器返回的json字符串
	 * 
	 * @param _rev
	 *            ：服务器返回的json字符串
	 */
	@SuppressWarnings("unchecked")
	public void process(String _rev) {
		
		System.out.println("_rev======"+_rev);
		
		try {
			// 获取到的json字符串
			JSONObject jo = new JSONObject(_rev);
			// A missing "success" or "msg" key throws JSONException and ends as what 3.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			list = new ArrayList<XnxqBean>();

			// 如果解析成功，获取返回的学期集合
			if (flag) {

				message.what = 2;

				JSONArray array = jo.getJSONArray("items");//学期列表

				// Each item needs string fields xqid, xqname, starttime and endtime, or the whole
				// parse ends as what 3; the sample reply yields four beans in array order.
				for(int i=0;i<array.length();i++){

					JSONObject o = array.getJSONObject(i);

					XnxqBean xnxqBean = new XnxqBean();
					String xqid = o.getString("xqid");
					String xqname = o.getString("xqname");
					String starttime = o.getString("starttime");
					String endtime = o.getString("endtime");

					xnxqBean.setXqid(xqid);
					xnxqBean.setXqname(xqname);
					xnxqBean.setStarttime(starttime);
					xnxqBean.setEndtime(endtime);

					list.add(xnxqBean);
				}

				message.obj = list;// 绑定学期列表
				// This is read after the loop, so a missing "dqxqid" still ends as what 3 even
				// though obj already holds the list.
				bundle.putString("dqxqid", jo.getString("dqxqid"));//绑定当前学期id

				//解析失败
			} else {
				message.what = 1;

			}
			// json解析异常时的处理
		} catch (JSONException e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}

		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);

	}

}
