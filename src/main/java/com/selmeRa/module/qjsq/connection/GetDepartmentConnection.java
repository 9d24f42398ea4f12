/*
 * Fetches the top-level units on its own thread and hands them to the caller's handler as tree
 * nodes. run gives the thread a Looper and sends the request with a local handler as the reply
 * target. It then blocks in Looper.loop until that handler has taken one reply and quit. process
 * turns the JSON into root nodes and sends what 2 with the list, what 1 for a failed request or a
 * false success flag, or what 3 when parsing throws, each with a "msg" text in the data bundle.
 */
package com.selmeRa.module.qjsq.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.multilevel.treelist.Node;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 类描述：	获取学校的下级母级与子级信息联接类,以便生成树形结构
 *
 */
public class GetDepartmentConnection extends Thread {
	Handler mhandler;
	/**
	 * The caller's handler; every outcome is delivered to it through sendMessage.
	 */
	Handler handler;
	String data;
	String _rev;
	boolean flag;

	Bundle bundle;
	Message message;
	String msg;
	
	private String bm_id;
	private String bm_name;
	private String pid;
	private String isHasChild;
	private String isSelect;
	private String childnum;

	/**
	 * Filled by process and also sent as message.obj. Reading it from another thread only makes
	 * sense after the what 2 message arrives.
	 */
	public List<Node> info1 = null;
	private String tag;


	private Context mContext;
	public GetDepartmentConnection(String data, Handler mhandler,String tag,Context context) {
		this.data = data;
		this.handler = mhandler;
		this.tag =tag ;
		this.mContext = context;
	}

	public void run() {	
		// The Looper must exist before the Handler below is created, because a Handler built with
		// no argument binds to the current thread's Looper.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					}else{
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						Log.i("---------", "handleMessage: 5556566"+_rev);
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					break;
				default:
					break;
				}

				// Quits after any message, so only the first reply is handled; run then returns
				// and the thread ends.
				getLooper().quit();
			}
		};

		String action = mContext.getString(R.string.qjcsryjlbaction);
		System.out.println("path==== " + General.path + "?action=" + action
				+ "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String", tag);
		} else {
			// With no network no request is sent and this literal goes through the same process
			// path. Quitting the Looper before loop() makes loop() return at once.
			_rev = "{\"success\":true,\"msg\":\"查询成功\",\"items\":[{\"bmid\":\"00001\",\"bmmc\":\"示例学校\"},{\"bmid\":\"00001\",\"bmmc\":\"教学发展中心\"},{\"bmid\":\"00001\",\"bmmc\":\"科研院\"},{\"bmid\":\"00002\",\"bmmc\":\"教师发展研究院\"}]}";
			process(_rev);
			Looper.myLooper().quit();
		}

		Looper.loop();
	}

	private void process(final String _rev) {
		Log.e("GifHeaderParser", "GetSchoolConnection_rev==============" + _rev);
		JSONObject jo = null;
		try {
			jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			info1 = new ArrayList<Node>();
			if (flag) {
				message.what = 2;
				// A missing items key makes get throw, which ends in the catch with what 3.
				JSONArray jsonArray1 = (JSONArray) jo.get("items");
				if (null != jsonArray1) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject o = (JSONObject) jsonArray1.get(i);
						bm_id = o.getString("bmid");
						// Every unit becomes a root with parent "0". isSelect "0" makes
						// ChoosePeopleAdapter draw the unit layout, and isHasChild is "1".
						pid = "0";
						bm_name = o.getString("bmmc");
						isSelect = "0";
						isHasChild = "1";

						Node list1 = new Node(bm_id, pid,
								bm_name, isSelect,isHasChild);
						list1.setChildnum(childnum);


						info1.add(list1);


					}

				}
				message.obj = info1;

			} else {
				message.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}

}
