/*
 * Fetches the people of one unit on its own thread and delivers them to the caller's handler as
 * leaf tree nodes under that unit. The thread prepares a Looper, posts the request with a local
 * handler as the reply target, and loops until that handler quits after the first reply. process
 * reads each item into a Node whose parent id is the Schoolid given to the constructor, and adds
 * department, position and school. It then sends what 2 with the list, what 1 on failure, or what
 * 3 if parsing throws, with the text in the bundle's "msg".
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
import com.selmeRa.mian.lianxiren.bean.Renyan_Bean;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 类描述：	获取链接人的下级母级与子级关系,以便生成人名树
 *
 */
public class GetPeopleConnection extends Thread {
	Handler mhandler;
	Handler handler;
	String data;
	String _rev;
	boolean flag;
	Renyan_Bean info = null;
	Bundle bundle;
	Message message;
	String msg;

	private String sfcj_name;
	private String sfcj_id;
	private Context mContext;
	private String pid;
	private String isHasChild;
	private String isSelect;
	public List<Node> info1 = null;
	/**
	 * Schoolid becomes each person's parent id, so it must equal the id of the unit node they
	 * should appear under.
	 */
	private String tag,Schoolid;

	private List<Renyuan_M> items;
	private String bm;
	private String zw;

	private String school;

	public GetPeopleConnection(String data, Handler mhandler,String tag,Context context, String Schoolid ) {
		this.data = data;
		this.handler = mhandler;
		this.tag =tag ;
		this.Schoolid = Schoolid;
		this.mContext = context;

	}

	public void run() {
		Looper.prepare();
		// The message and bundle are created once per run and reused by whichever branch answers,
		// so one thread delivers one result.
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
					// A non-empty body is parsed; an empty one is reported as what 1 with its own
					// text.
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
				}
				// There is no default branch, but the Looper is still quit for any what value.
				getLooper().quit();
			}
		};

		String action = mContext.getString(R.string.qjcsrejlbaction);
		System.out.println("path==== " + General.path + "?action=" + action
				+ "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String", tag);
		} else {
			// With no network no request is sent and this literal takes the same process path. The
			// Looper is quit before loop(), so loop() returns at once.
			_rev = "{\"success\":true,\"msg\":\"查询成功\", \"items\":[{\"name\":\"测试甲\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例学校\",\"id\":\"1111\"},{\"name\":\"测试乙\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例学校\",\"id\":\"2222\"},{\"name\":\"测试甲\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例学校\",\"id\":\"1111\"},{\"name\":\"测试乙\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例学校\",\"id\":\"2222\"},{\"name\":\"测试甲\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例学校\",\"id\":\"1111\"},{\"name\":\"测试乙\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例学校\",\"id\":\"2222\"},{\"name\":\"测试丙\",\"bumen\":\"教务处\",\"zhiwu\":\"主任\",\"school\":\"教师发展研究院\",\"id\":\"11111\"},{\"name\":\"测试丁\",\"bumen\":\"教务处\",\"zhiwu\":\"普通员工\",\"school\":\"教师发展研究院\",\"id\":\"22222\"}]}";
			process(_rev);
			Looper.myLooper().quit();

		}
		Looper.loop();
	}

	private void process(final String _rev) {
		Log.e("", "GetSchoolConnection_rev==============" + _rev);
		JSONObject jo = null;
		try {
			jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			info1 = new ArrayList<Node>();
			if (flag) {
				message.what = 2;
				JSONArray jsonArray1 = (JSONArray) jo.get("items");
				if (null != jsonArray1) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject o = (JSONObject) jsonArray1.get(i);
						sfcj_id = o.getString("id");
						// This parent id, isSelect "1" and isHasChild "0" make each node a person
						// row in ChoosePeopleAdapter. Items are not deduplicated, so repeated ids
						// give repeated nodes.
						pid = Schoolid;
						sfcj_name = o.getString("name");
						isSelect = "1";
						isHasChild = "0";
						Node list1 = new Node(sfcj_id, pid,
								sfcj_name, isSelect,isHasChild);
						// getString throws when bumen, zhiwu or school is missing. One incomplete
						// item therefore fails the whole list with what 3, and no list is
						// attached.
						bm = o.getString("bumen");
						zw = o.getString("zhiwu");
						school = o.getString("school");

						list1.setBm(bm);
						list1.setZw(zw);
						// The school value is stored through setTximage.
						list1.setTximage(school);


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
