/*
 * Posts the add-form request on a looper thread of its own and parses the reply into static
 * fields, which screens read through the static getters once the caller's handler reports the
 * outcome. run sends a good reply from OkHttpHelper to process. When General.IsContectNet is
 * false, run processes a built-in sample reply instead. process builds a map from the reply's
 * "sqr" value and a department name-to-id map with matching department arrays. From "items" it
 * builds a node list and a name list in the same order.
 */
package com.selmeRa.module.gzhb.connection;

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
import com.selmeRa.module.bean.Department;
import com.selmeRa.module.bean.MyNodeBean;
import com.selmeRa.module.gzhb.bean.GzhbAddGetInfo;
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.util.SubString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Worker thread that posts the gzhbadd action and stores the parsed reply in static fields, which
 * the static getters below return. The caller's handler gets the text under "msg" in the bundle,
 * with what 1 for a connection error or a reply whose success is false, 3 if parsing throws, and
 * 0 otherwise.
 */
public class GzhbAddConnection extends Thread{
	/**
	 * Set from the reply's "tjlj" before success is checked, so it changes even when success is
	 * false.
	 */
	public static String tjlj;
	static String[] hysarray = null;
	static String[] departmentarray = null;
	static String[] departmentidarray = null;
	private String data;
	/**
	 * map and map1 become new empty maps at the start of each process call, so after a failed
	 * parse the getters return an empty map, not the previous result.
	 */
	public static Map<String,String> map=null;//申请人
	public static Map<String,String> map1=null;
	/**
	 * info1 and rylist are replaced only when the reply text contains "items", and the department
	 * arrays only when it contains "department"; otherwise they keep what an earlier call stored.
	 */
	public static List<MyNodeBean> info1=null;

	public static List<MyNodeBean> info2=null;

	private boolean flag = false;

	Handler mhandler;
	private String tag;

	private String msg = null;

	private String _rev = null;

	private List<Department> items = null;
	Handler handler;
	private Message message;
	private Bundle bundle;
	private String sfcj_name;
	private String sfcj_name1;
	private long sfcj_id=0;
	private int sfcj_id1=0;
	private long pId = 0;
	private int pId1 = 0;
	Context context;
	private static List<String> rylist = null;//拼接人员信息对象集合
	private static List<String> rylist1 = null;

	public GzhbAddConnection(Handler handler, String json,String tag,
							 Context context) {
		this.handler = handler;
		this.data = json;
		this.context=context;
	}

	@Override
	public void run() {
		// Prepare must come before the Handler is built, because a Handler created without a
		// looper binds to this thread's looper. loop() at the end blocks so replies can be
		// delivered, and the handler quits it after the reply.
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
						if (Validate.noNull("" + msg.obj)) {
							_rev = msg.obj.toString();
							bundle.putString("msg", "服务器连接异常！");
						} else {
							bundle.putString("msg", "建立连接失败！");
						}
						message.setData(bundle);
						handler.sendMessage(message);
						break;
					// A non-empty reply goes to process, which sends the caller's message itself;
					// an empty one is reported as what 1 with an error text.
					case 2:
						if (Validate.noNull("" + msg.obj)) {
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
				getLooper().quit();
			}
		};
		// The action name comes from a string resource and is posted with the JSON key data to
		// General.path.
		String action = context.getString(R.string.gzhbadd);
		System.out.println("path==== "+General.path + "?action=" + action
				+ "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data,
					mhandler, "String", tag);
		} else {
			System.out.println("_json====="+data);
			_rev = "{\"success\":true,\"msg\":\"数据加载成功!\",\"sqr\":\"00003*张三\",\"tjlj\":\"提交路径\",\"department\":[{\"departmentId\":\"00023\",\"departmentName\":\"行财部\"},{\"departmentId\":\"00024\",\"departmentName\":\"校长室\"}]}";
			process(_rev);
			// Quitting before loop() makes loop() return at once, so in this branch the thread
			// ends right after process has sent its message.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}
	
	private void process(String _rev) {
		Log.e("ImageCacheManager","=============="+_rev);
		try {
			map=new HashMap<String, String>();
			map1=new HashMap<String, String>();
			TypeToken<GzhbAddGetInfo> token = new TypeToken<GzhbAddGetInfo>() {
			};
			Type listType = token.getType();
			items = new ArrayList<Department>();
			Gson gson = new Gson();
			// getBoolean and getString throw when "success", "msg" or "tjlj" is missing, which
			// leads to what 3; if "msg" was never read, the bundle then carries null.
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			tjlj=jo.getString("tjlj");
			if (flag) {
				String sqr=jo.getString("sqr");
				map=SubString.GetMap(sqr,map);
				// map1 gets "sqr" first, then one departmentName-to-departmentId entry per
				// department, and a repeated name replaces the earlier id while the arrays keep
				// both. Example: the built-in sample gives arrays of length 2 and a map1 of size
				// 3.
				map1.put("sqr",SubString.GetName(sqr));
				System.out.println("map1.size()shang-------------------"+map1.size()+map1);
				// The test is on the raw reply text, not the keys; jo.get throws when no
				// "department" key exists, ending in what 3.
				if(_rev.contains("department")){
					JSONArray array = (JSONArray) jo.get("department");
					departmentarray = new String[array.length()];
					departmentidarray = new String[array.length()];
					for (int x = 0; x < array.length(); x++) {
						JSONObject o1 = (JSONObject) array.get(x);
						departmentarray[x] = o1.get("departmentName").toString();
						departmentidarray[x] = o1.get("departmentId").toString();
						map1.put(o1.get("departmentName").toString(),o1.get("departmentId").toString());
					}
				}
				if(_rev.contains("items")) {
					info1 = new ArrayList<MyNodeBean>();
					rylist = new ArrayList<String>();
					JSONArray jsonArray1 = (JSONArray) jo.get("items");
					if (jsonArray1 != null) {

						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject o1 = (JSONObject) jsonArray1.get(i);
							String id = o1.getString("id");
							// Dashes become zeros and only the first 18 digits are kept, because
							// any 18-digit number fits in a long. For example, "12-34-5678-90"
							// becomes 1203405678090. Only ids that share their first 18 digits
							// get the same node id, and any other non-digit character throws,
							// giving what 3.
							id = id.replaceAll("-", "0");
							if (id.length() > 18) {
								sfcj_id = Long.parseLong(id.substring(0, 18));
							} else {
								sfcj_id = Long.parseLong(id);
							}


							String pid = o1.getString("pid");
							pid = pid.replaceAll("-", "0");
							if (pid.length() > 18) {
								pId = Long.parseLong(pid.substring(0, 18));
							} else {
								pId = Long.parseLong(pid);
							}
							sfcj_name = o1.getString("name");
							MyNodeBean list1 = new MyNodeBean(sfcj_id, pId, sfcj_name);
							info1.add(list1);

						}
					}
					//拼接人员信息
					JSONArray jsonArray2 = (JSONArray) jo.get("items");
					// This second pass over the same array fills rylist, so rylist index i names
					// the node at info1 index i; if the first loop throws, rylist stays empty.
					if (jsonArray2.length() > 0) {
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject o1 = (JSONObject) jsonArray2.get(i);
							rylist.add(o1.getString("name"));
						}
					}
				}
				// Reached only after every step above has finished without throwing.
				message.what = 0;
			} else {
				message.what = 1;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			message.what = 3;
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * This and the getters below overwrite their argument and return the static field as last set
	 * by process, which is null before any parse has set it.
	 */
	public static String[] getDepartmentarray(String[] departmentarray) {
		departmentarray = GzhbAddConnection.departmentarray;
		return departmentarray;
	}

	public static String[] getDepartmentidarray(String[] departmentidarray) {
		departmentidarray = GzhbAddConnection.departmentidarray;
		return departmentidarray;
	}
	public static String[] getQjlx(String[] hysarray) {
		hysarray = GzhbAddConnection.hysarray;
		return hysarray;
	}
	public static Map<String,String> getMap(Map<String,String> map){
		map=GzhbAddConnection.map;
		return map;
	}
	public static Map<String,String> getDataMap(Map<String,String> map1){
		map1=GzhbAddConnection.map1;
		return map1;
	}
	public static List<MyNodeBean> getlist1(List<MyNodeBean> mDatas) {
		mDatas=GzhbAddConnection.info1;
		return mDatas;

	}
	public static List<MyNodeBean> getlist() {
		return info1;

	}
	public static List<String> getlist2(List<String> mDatas){
		mDatas=GzhbAddConnection.rylist;
		return mDatas;
	}
}
