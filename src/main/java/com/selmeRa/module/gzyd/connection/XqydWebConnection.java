/*
 * Fetches the detail of one term plan entry on a worker thread and hands its fields to the
 * caller's handler in a Bundle. The thread runs its own looper and handler, which take one reply
 * from `postConn` and pass a non-empty payload to `process()`. The same text is read twice:
 * org.json supplies success and msg, and Gson fills `GzydXqBean` for the content fields. Offline,
 * a fixed reply is parsed directly.
 */
package com.selmeRa.module.gzyd.connection;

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
import com.selmeRa.module.gzyd.bean.GzydXqBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 学期规划 详细
 */
public class XqydWebConnection extends Thread {
	Handler mhandler;
	private GzydXqBean gzydXqBean;
	private Bundle bundle;
	private Message message;
	private String bt, id, time, xxnr; // 标题,ID,日期,详细内容
	String data;
	private boolean nostop = true;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	Handler handler;
	private Context context;

	public XqydWebConnection(String data, Handler mhandler, Context context) {
		this.mhandler = mhandler;
		this.data = data;
		this.context = context;

	}

	/**
	 * Clearing `nostop` stops `process()` from posting its success or server-failure message;
	 * exception reports and the handler's own messages are still sent.
	 */
	public void Nostop() {
		this.nostop = false;
	}

	@Override
	public void run() {
		Looper.prepare();

		// 用于存放处理结果
		bundle = new Bundle();
		// 传递信息
		message = new Message();

		/**
		 * 处理交互线程传递回来的信息
		 */
		handler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 建立连接失败
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull("" + msg.obj)) {// 不为空
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					mhandler.sendMessage(message);// 发送消息
					break;
				// 建立连接成功
				case 2:
					if (Validate.noNull("" + msg.obj)) {// 不为空
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 3;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						mhandler.sendMessage(message);// 发送消息
					}
					break;

				}
				// Quitting after the first message ends the thread, so each instance delivers at
				// most one reply.
				getLooper().quit();
			}
		};

		String action = context.getString(R.string.xqydxq); // 模块对应的接口

		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);

		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String", "");
		} else {
			_rev = "{\"success\":\"true\",\"msg\":\"查询成功!\",\"time\":\"2016/12/19-2016/12/25\",\"bt\":\"2017-2018第一学年第一学期第一周学期要点\",\"id\":\"00001\",\"xxnr\":\"<p>1.初步建成集团、学校两级专业数据运维团队；</p><p>2.组织2次运维管理和技术使用方面的专题培训；</p><p>3.建立信息化服务培训体系和工作标准；</p><p>4.建立完善的学校数据中心人员配备标准和数字校园建设标准；</p><p>5.学期要点；</p><p>6.配齐集团、学校数据中心，优化人员结构；</p>\"}";
			process(_rev);
			// Quitting before `loop()` starts makes `Looper.loop()` return at once.
			Looper.myLooper().quit();
		}

		Looper.loop();
	}

	/**
	 * 解析数据
	 */
	public void process(String _rev) {
		Log.e("学期规划", "process: ======------" + _rev);
		try {
			JSONObject jo = new JSONObject(_rev);

			Type listType = new TypeToken<GzydXqBean>() {
			}.getType();
			Gson gson = new Gson();
			gzydXqBean = gson.fromJson(_rev, listType);

			// `getBoolean` accepts a real boolean or the strings "true" and "false", so the
			// offline reply's quoted "true" passes; any other value throws and is reported as code
			// 3.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");

			if (nostop) {
				if (flag) {
					bt = gzydXqBean.getBt();
					time = gzydXqBean.getTime();
					xxnr = gzydXqBean.getXxnr();
					id = gzydXqBean.getId();

					// Success here is code 2; bt, time, xxnr and id go into the bundle, and msg
					// goes both there and into obj.
					message.what = 2;// 数据能正常访问
					message.obj = msg;

					bundle.putString("msg", msg);
					bundle.putString("bt", bt);
					bundle.putString("time", time);
					bundle.putString("xxnr", xxnr);
					bundle.putString("id", id);

					message.setData(bundle);
					mhandler.sendMessage(message);// 发送消息
				} else {
					// A server failure is code 1 with its text only in obj, while a connection
					// failure from the handler is also code 1 but keeps its text in the bundle, so
					// receivers must check both places.
					message.what = 1;// 服务器返回失败
					message.obj = msg;
					mhandler.sendMessage(message);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			// This refers to the parameter, not the field; it is null only when `process()`
			// receives null, which is reported as a network error with code 1.
			if (_rev == null) {
				message.what = 1;
				message.obj = "网络异常！";
				mhandler.sendMessage(message);
			} else {
				message.what = 3;// 获取数据异常
				message.obj = "获取数据异常！";
				mhandler.sendMessage(message);
			}
		}
	}
}
