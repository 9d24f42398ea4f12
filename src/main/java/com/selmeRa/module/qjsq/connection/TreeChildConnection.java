/*
 * Fetches a list of tree nodes (id, pId, name, isSelect, isHasChild) on its own thread, using the
 * R.string.xxxzryc action with the caller's data as the key. run follows the same pattern as the
 * other connection threads: prepare a Looper, post through OkHttpHelper, handle the single
 * callback, then quit the Looper; offline, a fixed JSON list of nodes is processed. process turns
 * each items2 element into a Node with string ids and stores the nodes and names in static fields
 * shared by all instances, which the caller reads through getlist after an empty what 0.
 */
package com.selmeRa.module.qjsq.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.tools.Node;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeChildConnection extends Thread {
	private boolean flag = false;

	private String msg = null;

	private String _rev = null;
	public static String tjlj = null;	
	private String sfcj_id ; // "id":"88f92f6c9142459ba4082c91a030a51"
	private String pId;//"pId":"12"
	private String sfcj_name;
	private String isSelect ;
	private String isHasChild ;
	/**
	 * Nodes from the last successful process, in items2 order; replaced, not appended, on each
	 * success.
	 */
	public static List<Node> info1 = null;
	private static List<String> rylist = null;
	private String data;
	Handler handler;
	Handler mhandler;
	Message message;
	Bundle bundle;
	private String tag;
	Context context;
	static List<String> rolenamearray=null;
	static String[] roleidarray=null;
	public static Map<String, String> map_role=null;    
	public TreeChildConnection(Handler handler, String data, String tag,Context context) {
		this.handler = handler;
		this.data = data;
		this.tag=tag;
		this.context=context;
	}

	public void run() {
		Looper.prepare();
		// Message and Bundle are per run; the failure paths fill them, while success sends a
		// separate empty message.
		message = new Message();
		bundle = new Bundle();

		mhandler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// For a failed request the failure text itself, when non-empty, becomes msg,
				// unlike the other connection threads, which send a fixed text.
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull(msg.obj + "")) { // 链接异常；
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);

					} else { // 链接失败
						bundle.putString("msg","建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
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
		
		// The action is resolved inside run, so context must still be usable when the thread
		// starts.
		String action = context.getString(R.string.xxxzryc);
		System.out.println("path=" + General.path + "?action=" + action
				+ "&key=" + data);
		
		if (General.IsContectNet) {
			    OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
		} else {
			_rev ="{success:true"
					+",msg:数据加载成功!"
					
					+",items2:["
					+ "{\"id\":\"88f92f6c9142459ba4082c91a030a51\",\"pId\":\"12\",\"name\":\"教师发展中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},"
					+ "{\"id\":\"3cb9884f36274595aa691a05a8323b5\",\"pId\":\"12\",\"name\":\"学生成长中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},"
					+ "{\"id\":\"e9dbb43f53464361ba992273eb147fd\",\"pId\":\"12\",\"name\":\"后勤服务中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"}," 
					+ "{\"id\":\"9c8089c92b044935aa14d9727fdb79c\",\"pId\":\"12\",\"name\":\"财务中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},"
					+ "{\"id\":\"ba63d9258354185acf3257eba828807\",\"pId\":\"12\",\"name\":\"行政管理中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"}," 
					+ "{\"id\":\"74b7ea602589455aa01d82f5380ebb\",\"pId\":\"12\",\"name\":\"数据中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"}," 
					+ "{\"id\":\"ac0c8889b0c34c42b3b0d121b849a\",\"pId\":\"12\",\"name\":\"初中部\",\"isSelect\":\"0\",\"isHasChild\":\"1\"}," 
					+ "{\"id\":\"5f12a91f90c34662992da2a7eb12562\",\"isSelect\":\"0\",\"name\":\"高一年级\",\"pId\":\"12\",\"isHasChild\":\"1\"}"
					+ "]}";
			process(_rev);
			// process has already sent the result, so quitting here makes Looper.loop return at
			// once.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	/**
	 * On success, only an empty what 0 is sent, and the nodes are read with getlist afterwards.
	 * When success is false, or the reply cannot be read, what 1 is sent with a msg text.
	 */
	public void process(String _rev) {
			
			try {
				System.out.println("_rev========="+_rev);
				JSONObject jo = new JSONObject(_rev);
				flag = jo.getBoolean("success");
				msg = jo.getString("msg");
				if (flag) {
					
					// Lists are replaced before items2 is read, so a parse error partway leaves
					// them partly filled rather than holding the previous result.
					info1 = new ArrayList<Node>();
					rylist=new ArrayList<String>();
					
					JSONArray jsonArray1 = (JSONArray) jo.get("items2");
					if (jsonArray1 != null) {
						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject o = (JSONObject) jsonArray1.get(i);
							sfcj_id = o.getString("id");
							// id and pId stay strings, with no int conversion, and each key must
							// be present or getString throws and the reply ends as what 1.
							pId = o.getString("pId");
							sfcj_name=o.getString("name");
							isSelect=o.getString("isSelect");
							isHasChild=o.getString("isHasChild");
							Node list1 = new Node(sfcj_id,pId,sfcj_name,isSelect,isHasChild);
							info1.add(list1);
						}
					}
					// items2 is read again so rylist holds the names in the same order as info1.
					JSONArray jsonArray2 = (JSONArray) jo.get("items2");
					if(jsonArray2.length()>0){
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject o = (JSONObject) jsonArray2.get(i);
							rylist.add(o.getString("name"));
						}
					}
					handler.sendEmptyMessage(0);
				} else {
					message.what = 1;
					bundle.putString("msg", msg);
					message.setData(bundle);
					handler.sendMessage(message);
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 1;
				bundle.putString("msg", "服务器传参异常！");
				message.setData(bundle);
				handler.sendMessage(message);
			}
		
	}
	/**
	 * getlist1 and getlist return the shared list itself, ignoring any argument; both give null
	 * before the first success.
	 */
	public static  List<Node> getlist1(List<Node> mDatas){
     return  info1;
    }
   public static  List<Node> getlist(){
	     return  info1;
	  }
	 /**
	  * Names in node order; the argument is ignored.
	  */
	 public static  List<String> getlist2(List<String> mDatas){
	     return  rylist;
	    }
	 /**
	  * Returns the static role fields as they stand and ignores the argument; process in this
	  * class does not assign them.
	  */
	 public static  List<String> getrolename(List<String> hysarray1){
			return rolenamearray;
		}
		public static Map<String, String> getMap_role(Map<String, String> map1){
			return map_role;
		}
}
