/*
 * Fetches the department tree on its own thread and reports the outcome to the caller's handler
 * through one Message and one Bundle created per run. run posts data to the action named by
 * R.string.dezf_fqbm through OkHttpHelper, or processes a built-in reply when General.IsContectNet
 * is false. process fills the static groups list and fileupurl, which EListViewActivity later
 * reads through getlist. The codes sent are 1 for success, 2 for a refused request and 3 for
 * unparsable JSON.
 */
package com.selmeRa.module.dezf.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.dezf.bean.Child;
import com.selmeRa.module.dezf.bean.Group;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取部门列表的线程（发送消息）
 */
public class BmConnection extends Thread {
	private boolean nostop = true;

	// 提交的json串
	private String data = null;
	// 服务器提示信息
	private String msg = null;
	// 返回串
	private String _rev = null;
	// 识别提交是否成功的判断标识
	private boolean flag = false;

	Handler handler, mhandler;

	private Message message;
	Bundle bundle;
	private String tag;
	Context context;

	private static ArrayList<Group> groups;
	public static String fileupurl;

	public BmConnection(Handler mhandler, String data, String tag,Context context) {
		this.handler = mhandler;
		this.data = data;
		this.tag = tag;
		this.context=context;
	}

	/**
	 * After this call, process still sends the reply's msg, but it leaves what at the Message
	 * default of 0 and neither rebuilds groups nor sets fileupurl.
	 */
	public void Nostop() {
		this.nostop = false;
	}

	public void run() {
		// A Looper must exist on this thread before mhandler is created. Looper.loop below then
		// handles the reply here, and mhandler then quits the loop.
		Looper.prepare();

		message = new Message();
		bundle = new Bundle();

		mhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// A connection failure, like an unusable body in case 2, reaches the caller as
					// what 1, the same code as a success. Only the msg text and the missing
					// fileupurl key set it apart.
					case 1:
						_rev = String.valueOf(msg.obj);
						message.what = 1;
						if (Validate.noNull("" + msg.obj)) {
							_rev = msg.obj.toString();
							bundle.putString("msg", "服务器连接异常！");
						} else {
							bundle.putString("msg", "建立连接失败！");
						}
						message.setData(bundle);
						handler.sendMessage(message);
						break;

					case 2:
						if (Validate.noNull("" + msg.obj)) {
							Log.i("PackageUtils", "handleMessage: 5556566"+_rev);
							_rev = msg.obj.toString();
							process(_rev);
						} else {
							message.what = 1;
							bundle.putString("msg", "服务器传参异常！");
							message.setData(bundle);
							handler.sendMessage(message);
						}
						break;
				}
				getLooper().quit();
			}
		};
		String _action = context.getString(R.string.dezf_fqbm);
		System.out.println("path==== " + General.path + "?action=" + _action + "&key=" + data);

		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, _action, data, mhandler, "String", tag);
		} else {
			_rev = "{\"success\":true,\"msg\":\"加载数据成功!\",\"name\":\"http://203.0.113.10:8080/oa/DezfUpload\",\"items\":[{\"list\":[],\"id\":\"100\",\"title\":\"执行校长\"},{\"list\":[{\"id\":\"fw001\",\"title\":\"音乐处\"},{\"id\":\"fw002\",\"title\":\"体育处\"},{\"id\":\"fw003\",\"title\":\"美术处\"}],\"id\":\"200\",\"title\":\"教师发展中心\"},{\"list\":[],\"id\":\"300\",\"title\":\"学生成长中心\"},{\"list\":[{\"id\":\"fw001\",\"title\":\"餐厅\"},{\"id\":\"fw002\",\"title\":\"幼儿园\"}],\"id\":\"400\",\"title\":\"后勤服务中心\"},{\"list\":[],\"id\":\"500\",\"title\":\"财务中心\"},{\"list\":[{\"id\":\"fw001\",\"title\":\"学生成长中心1\"}],\"id\":\"600\",\"title\":\"行政管理中心\"},{\"list\":[],\"id\":\"700\",\"title\":\"数据中心\"},{\"list\":[],\"id\":\"800\",\"title\":\"初中部\"},{\"list\":[],\"id\":\"900\",\"title\":\"其他\"}]}";
			process(_rev);
			// The quit is requested before Looper.loop is entered, so the loop returns at once
			// instead of waiting for a reply.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	public void process(String _rev) {
		System.out.println("_rev======"+_rev);
		try {
			JSONObject jo = new JSONObject(_rev);// 为了得到success的值

			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (nostop) {
				if (flag) {

					message.what = 1;
					fileupurl = jo.getString("name");
					bundle.putString("fileupurl",fileupurl);
					JSONArray groupList = new JSONObject(_rev).getJSONArray("items");
					// groups is replaced before parsing starts, so a JSON error partway through
					// leaves it holding only the groups read so far. Example: items with two
					// entries, the second listing three children, yields two Groups, the second
					// holding three Children.
					groups = new ArrayList<Group>();
					for (int i = 0; i < groupList.length(); i++) {
						JSONObject groupObj = (JSONObject) groupList.get(i);
						// Each item and child needs id and title, and each item needs list; a
						// missing key throws into the catch below.
						Group group = new Group(groupObj.getString("id"), groupObj.getString("title"));

						JSONArray childrenList = groupObj.getJSONArray("list");

						for (int j = 0; j < childrenList.length(); j++) {

							JSONObject childObj = (JSONObject) childrenList.get(j);

							Child child = new Child(childObj.getString("id"), childObj.getString("title"));

							group.addChildrenItem(child);
						}

						groups.add(group);

					}
				} else {
					message.what = 2;
				}

			}
		} catch (Exception e) {
			message.what = 3;
			msg = "json解析异常！";
			e.printStackTrace();
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	/**
	 * Returns the static list from the latest successful process call, or null if none has run;
	 * every caller gets the same list object.
	 */
	public static ArrayList<Group> getlist(ArrayList<Group> list){
		return groups;
	}
	
	
}
