/*
 * Fetches a list of form fields for one record on a background thread and hands the parsed result
 * back to the caller's Handler. run() binds a Looper to the thread, picks an action string by ym,
 * and either posts the request through OkHttpHelper (whose reply arrives on mhandler) or parses a
 * built-in sample response when General.IsContectNet is false. process() turns the JSON into
 * CheckForm objects and photo path lists kept in static fields, then sends one Message whose what
 * is 0 on success, 1 on failure and 3 on a parse error. Callers read the lists through the static
 * getters after that message arrives.
 */
package com.selmeRa.module.wyfq.bxgl.connection;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WxxqConnection extends Thread {

	private Bundle bundle;
	Handler mhandler;
	/**
	 * Cleared by Nostop(); process checks it before parsing, so once cleared no forms are built
	 * and what stays 1.
	 */
	private boolean nostop = true;
	/**
	 * Static and overwritten per item, so after parsing it holds the lable of the last item.
	 */
	public static String lable;
	private boolean flag = false;
	private boolean issubmit = false;
	private String msg = null;
	private String id = null;
	private String name = null;
	private String source = null;
	private String formtype;
	private Message message;
	private String lxrphone;
	private String bxrid;
	private String _rev = null;
	private static List<CheckForm> info = null;
	/**
	 * Static and never cleared here, so it accumulates option name to id pairs across every
	 * instance; a repeated name keeps the latest id.
	 */
	public static Map<String, String> map = new HashMap<>();
	private static List<String> list_photo = null;
	private static List<String> list_photo1 = null;
	String[] arraysource = null;

	private String data;
	Handler handler;
	Activity cont;
	private String ym;
	private String tag;

	/**
	 * handler is the caller's Handler that receives the final Message; data is posted as the
	 * request key.
	 */
	public WxxqConnection(String data, Handler mhandler, Activity cont,
			String ym, String tag) {
		this.data = data;
		this.handler = mhandler;
		this.cont = cont;
		this.ym = ym;
		this.tag = tag;
	}

	public void Nostop() {
		nostop = false;
	}

	public void run() {
		// Must run before the Handler below is created so that Handler binds to this thread's
		// Looper.
		Looper.prepare();

		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
					case 1:
						_rev = msg.obj.toString();
						message.what = 1;
						// Failure callback: reports what 1 with one of two fixed texts, chosen by
						// whether Validate.noNull accepts the reply text.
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
							Log.i("---------", "handleMessage: 5556566" + _rev);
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
				// Quitting after any callback ends Looper.loop below, so the thread handles
				// exactly one reply and then finishes.
				getLooper().quit();
			}
		};

		String action = "";
		// "wfq" selects the wdwxxq action; any other value, including null, selects wxxq.
		if ("wfq".equals(ym)) {
			action = cont.getString(R.string.wdwxxq);
		} else {
			action = cont.getString(R.string.wxxq);
		}

		System.out.println("path==== " + General.path + "?action=" + action
				+ "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String", tag);
		} else {
			_rev = "{success:true,msg:数据加载成功!,items:["
					+ "{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"买器材\",lable:申请内容},"
					+ "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"赵一鸣\",lable:申请人},"
					+ "{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"2015-7-19 12:00\",lable:申请时间},"
					+ "{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"教育技术中心\",lable:所属部门}]}";

			// Offline path parses sample data synchronously instead of waiting for a callback.
			process(_rev);
			// Quitting before loop() is entered makes Looper.loop return at once, so the thread
			// does not hang with no callback coming.
			Looper.myLooper().quit();
		}

		// Keeps the thread alive for the network callback, which quits this loop.
		Looper.loop();

	}

	private void process(String _rev) {
		Log.e("------------", "==============" + _rev);
		try {
			// Replaced on each call so getlist reflects only the latest reply, and is an empty
			// list when parsing stops early.
			info = new ArrayList<>();

			// 解析JSON数据
			JSONObject jo = new JSONObject(_rev);
			// 取出成功信息
			flag = jo.getBoolean("success");
			// 取出消息
			msg = jo.getString("msg");

			// 若联系人号码不为空
			if (_rev.contains("lxrphone")) {
				lxrphone = jo.getString("lxrphone");
			}

			// shrid
			if (_rev.contains("shrid")) {
				bxrid = jo.getString("shrid");
			}

			// Defaults to failure; only a complete parse of the items reaches the line that sets
			// 0.
			message.what = 1;
			if (nostop) {
				if (flag) {
					// 取出数据
					JSONArray jsonArray = (JSONArray) jo.get("items");
					// The old list is emptied here and replaced only if photopath is present, so
					// without that key callers get an empty list.
					if (list_photo != null) {
						list_photo.clear();
					}
					// 列表图片
					if (jo.has("photopath")) {
						JSONArray jsonArray_photo = (JSONArray) jo
								.get("photopath");

						list_photo = new ArrayList<String>();
						for (int i = 0; i < jsonArray_photo.length(); i++) {
							JSONObject o = (JSONObject) jsonArray_photo.get(i);
							String path = o.getString("path");
							list_photo.add(path);
						}
					}

					if (list_photo1 != null) {
						list_photo1.clear();
					}

					// 列表图片
					if (_rev.contains("photopath1")) {
						JSONArray jsonArray_photo = (JSONArray) jo
								.get("photopath1");

						list_photo1 = new ArrayList<>();
						for (int i = 0; i < jsonArray_photo.length(); i++) {
							JSONObject o = (JSONObject) jsonArray_photo.get(i);
							String path = o.getString("path");
							list_photo1.add(path);
						}
					}

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject o = (JSONObject) jsonArray.get(i);
						CheckForm list = null;
						issubmit = o.getBoolean("issubmit");
						id = o.getString("id");
						name = o.getString("name");
						formtype = o.getString("formtype");
						lable = o.getString("lable");
						// Choice fields: each source entry is "id*name" split at the first '*',
						// e.g. "12*Room A" gives id "12" and name "Room A"; an entry with no '*'
						// makes substring throw.
						if (formtype.equals("4")) {
							JSONArray arraysource1 = (JSONArray) o
									.get("source");
							arraysource = new String[arraysource1.length()];
							for (int j = 0; j < arraysource1.length(); j++) {
								String value_j = (String) arraysource1.get(j);
								String id = value_j.substring(0,
										value_j.indexOf("*"));
								String name = value_j.substring(
										value_j.indexOf("*") + 1,
										value_j.length());
								map.put(name, id);
								arraysource[j] = name;
							}
							// 将 lable 放置在 arraysource 数组首位
							String[] _arraysource = new String[arraysource.length + 1];
							_arraysource[0] = lable;
							for (int index = 0; index < arraysource.length;index++){
								_arraysource[index+1]=arraysource[index];
							}
							list = new CheckForm(issubmit, id, name, formtype,
									_arraysource, lable);

						} else if (formtype.equals("8")) {
							JSONArray arraysource1 = (JSONArray) o
									.get("source");
							arraysource = new String[arraysource1.length()];
							for (int j = 0; j < arraysource1.length(); j++) {
								String value_j = (String) arraysource1.get(j);
								String id = value_j.substring(0,
										value_j.indexOf("*"));
								String name = value_j.substring(
										value_j.indexOf("*") + 1,
										value_j.length());
								map.put(name, id);
								arraysource[j] = name;
							}
							list = new CheckForm(issubmit, id, name, formtype,
									arraysource, lable);
						} else {
							// Every other formtype carries a plain string source.
							source = o.getString("source");
							list = new CheckForm(issubmit, id, name, formtype,
									source, lable);
						}
						info.add(list);
					}

					message.what = 0;

				} else {
					// what keeps the failure value 1 set before the nostop check.
					EventSourceCatch.EVENT_TOAST.TriggerEvent(msg);
				}
			}
		} catch (Exception e) {
			// Any JSON, cast or substring failure lands here and reports what 3 instead of 0 or 1.
			e.printStackTrace();
			message.what = 3;
		}
		// Sent on every path; entries are null when the reply lacked them or parsing failed before
		// reaching them.
		bundle.putString("msg", msg);
		bundle.putString("lxrphone", lxrphone);
		bundle.putString("bxrid", bxrid);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	// 得到表单list集合
	public static List<CheckForm> getlist(List<CheckForm> list) {
		return info;
	}

	// 得到表单循环图片列表
	public static List<String> getlist_photo(List<String> list) {
		return list_photo;
	}

	public static List<String> getlist_photo1(List<String> list) {
		return list_photo1;
	}
}
