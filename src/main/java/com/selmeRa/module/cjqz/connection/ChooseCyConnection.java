/*
 * Runs one member query on its own thread and reports to the caller's Handler. run posts the JSON
 * key through OkHttpHelper, or uses a built-in sample reply when General.IsContectNet is false,
 * and process turns the body into a Choose_Bean. The caller gets what 1 for a connection or
 * empty-reply error, 2 with the bean in obj on success, and 3 for a server failure or unparseable
 * reply, each with text under "msg".
 */
package com.selmeRa.module.cjqz.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.cjqz.bean.ChooseBm_M;
import com.selmeRa.module.cjqz.bean.Choose_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 公用查询通用人员信息Connection
 */
public class ChooseCyConnection extends Thread {
	private Handler mhandler, handler;
	private Message mesg;
	private Bundle bundle;// 通过bundler对象存取数据
	private String data = null, msg, sxzt, _rev;
	/**
	 * Static and shared by every instance, so getlist returns whatever the latest process call on
	 * any instance left here.
	 */
	private static Choose_Bean return_m;
	private boolean flag = false;
	private Context context;
	private String tag;

	/**
	 * 有参构造
	 *
	 * @param _data         Json字符串
	 * @param _handler      数据回调更新用
	 * @param context
	 * @param tag           联网标签，退出Activity时，用于取消请求
	 */
	public ChooseCyConnection(String _data, Handler _handler, Context context, String tag) {
		msg = null;
		sxzt = null;
		_rev = null;
		this.data = _data;
		this.handler = _handler;
		this.context = context;
		this.tag = tag;
	}

	@Override
	public void run() {
		// Must run before mhandler is built, because a Handler made without a Looper binds to this
		// thread's looper. Looper.loop below keeps the thread alive for the reply, and the looper
		// is quit once the reply has been handled.
		Looper.prepare();
		bundle = new Bundle();
		// A single Message and Bundle are reused for the one reply each run sends to the caller.
		mesg = new Message();

		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what 1 is passed on with obj's text, or a fixed connection-failure text when
				// that text is empty. what 2 holds the body, which process parses.
				switch (msg.what) {
					case 1:
						ChooseCyConnection.this._rev = msg.obj.toString();
						mesg.what = 1;
						if (Validate.noNull("" + msg.obj)) {
							_rev = msg.obj.toString();
							bundle.putString("msg", _rev);
						} else {
							bundle.putString("msg", "建立连接失败！");
						}
						mesg.setData(bundle);
						handler.sendMessage(mesg);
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
						break;
				}
				// Quitting after either case lets Looper.loop return and the thread end.
				getLooper().quit();
			}

		};
		String url = context.getString(R.string.qzrycx);
		System.out.println("path=" + General.path + "?action=" + url + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, url, data, mhandler, "String", tag);
		} else {
			// A fixed sample of four departments with two members each, sent down the same process
			// path.
			_rev = "{\"success\":true,\"msg\":\"查询成功\",\"list\":[{\"bmid\":\"00001\",\"bmmc\":\"示例总校\",\"cylist\":[{\"name\":\"员工甲\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例总校\",\"id\":\"1111\"},{\"name\":\"员工乙\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例总校\",\"id\":\"2222\"}]},"
					+ "{\"bmid\":\"00001\",\"bmmc\":\"教学发展中心\",\"cylist\":[{\"name\":\"员工甲\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例总校\",\"id\":\"1111\"},{\"name\":\"员工乙\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例总校\",\"id\":\"2222\"}]},"
					+ "{\"bmid\":\"00001\",\"bmmc\":\"科研院\",\"cylist\":[{\"name\":\"员工甲\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例总校\",\"id\":\"1111\"},{\"name\":\"员工乙\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例总校\",\"id\":\"2222\"}]},"
					+ "{\"bmid\":\"00002\",\"bmmc\":\"教师发展研究院\",\"cylist\":[{\"name\":\"员工丙\",\"bumen\":\"教务处\",\"zhiwu\":\"主任\",\"school\":\"教师发展研究院\",\"id\":\"11111\"},{\"name\":\"员工丁\",\"bumen\":\"教务处\",\"zhiwu\":\"普通员工\",\"school\":\"教师发展研究院\",\"id\":\"22222\"}]}]}";
			process(_rev);
			// Quit is requested before Looper.loop starts, so loop returns at once and no reply is
			// awaited.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	/**
	 * 处理返回数据
	 *
	 * @param rev 返回数据
	 */
	public void process(String rev) {
		KL.json("Qytyxx=========", rev);
		try {
			return_m = new Choose_Bean();
			Type listType = new TypeToken<Choose_Bean>() {
			}.getType();
			Gson gson = new Gson();
			// A body that parses to null makes isSuccess throw, and the catch reports it as a
			// format error.
			return_m = gson.fromJson(rev, listType);

			flag = return_m.isSuccess();
			msg = return_m.getMsg();
			if (flag) {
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
	 * Needs a prior process call on some instance; until then return_m is null and this throws.
	 */
	public static List<ChooseBm_M> getlist() {

		return return_m.getList();
	}
}
