/*
 * Loads an organisation tree on a background thread and hands it to the caller's handler. run()
 * prepares a looper for this thread and posts the request. The reply, or a bundled offline sample
 * when General.IsContectNet is false, goes through process(). process() parses the "items2" rows
 * into the static lists, which the static getters expose to other classes. Each outcome ends with
 * one message to the caller's handler (what 2 on success, 1 on error), after which this thread's
 * looper is quit so run() can return.
 */
package com.selmeRa.module.qjsq.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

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

/*
 * 获取树的连接
 */
public class TreeConnection extends Thread{

	/**
	 * Request body, sent as the key parameter of the post.
	 */
	private String data;
	public static String tjlj;
	
	/**
	 * Per-row scratch fields, overwritten for each array element during parsing.
	 */
	private String sfcj_id;
	private String sfcj_name;
	private String pId;
	private String isSelect;
	private String isHasChild;
	
	Handler handler;
	private String tag;
	Context context;
	private String roleid;
	
	/**
	 * Static, so it is shared by every instance; each successful parse replaces it with a new
	 * list.
	 */
	public static List<Node> info1= null;
	private static List<String> rylist= null;
	static List<String> rolenamearray= null;
	public static Map<String, String> map_role = null;

	
	public TreeConnection(Handler handler, String data ,String roleid,String tag,Context context)
	{
		this.handler = handler;
		this.data = data;
		this.roleid = roleid;
		this.tag = tag;
		this.context = context;
	}
	
	/**
	 * message and bundle are created once per run and reused for error replies from mhandler.
	 */
	Bundle bundle ;
	Message message ;
	Handler mhandler ;
	private String msg = null;
	private boolean flag = false;
	private String _rev = null;
	
	public void run()
	{	
		// Must run before mhandler is created so that the handler binds to this thread's looper
		// rather than failing for lack of one.
		Looper.prepare();
		message  = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				//json解析后处理
				case 2:
					if(Validate.noNull(msg.obj+"")){
						_rev = msg.obj.toString();
						process(_rev);
					}else{
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					break;
					
					//连接异常处理
				case 1:
					_rev = msg.obj.toString();// 从服务器得到的data
					message.what = 1;
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();// 从服务器得到的data
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					break;
				default:
					break;
				}
				// Quitting after any message, including unknown ones, lets Looper.loop() below
				// return and ends the thread.
				getLooper().quit();
			};
		};
		String action = context.getString(R.string.zlxdry); 

		System.out.println("path="+General.path+"?action="+action+"&key="+data );
		
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		}else {
			// 无网络时使用本地示例数据
			_rev = "{success:true,msg:数据加载成功!,items2:[{\"id\":\"1\",\"pId\":\"-1\",\"name\":\"示例机构\",\"isSelect\":\"1\",\"isHasChild\":\"0\"},"
					+ "{\"id\":\"10\",\"pId\":\"1\",\"name\":\"集团总部\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},"
					+ "{\"id\":\"11\",\"pId\":\"1\",\"name\":\"示例学校一\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},"
					+ "{\"id\":\"12\",\"pId\":\"1\",\"name\":\"示例学校二\",\"isSelect\":\"1\",\"isHasChild\":\"0\"},"
					+ "{\"id\":\"13\",\"pId\":\"1\",\"name\":\"示例学校三\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},"
					+ "{\"id\":\"14\",\"pId\":\"1\",\"name\":\"示例学校四\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},"
					+ "{\"id\":\"15\",\"pId\":\"1\",\"name\":\"示例学校五\",\"isSelect\":\"0\",\"isHasChild\":\"1\"}]}";
	
			process(_rev);
			// The quit happens before loop() is called, so the loop exits at once on this path.
			Looper.myLooper().quit();
		}
		
		// Blocks this thread until its looper is quit; mhandler quits it once the reply is handled.
		Looper.loop();
	}
	
	/**
	 * Runs on this worker thread, so the caller learns the result only through its handler.
	 */
	public void process(String _rev){
		try {
			
			Log.i("aaaa", _rev);
			JSONObject jo = new JSONObject(_rev);
			Message message = new Message();
			// If success is false, the lists keep their previous contents and a bare message with
			// what 0 and no data is sent.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			
			if(flag){		
				info1 = new ArrayList<Node>();	
				rylist = new ArrayList<String>();
				JSONArray jsonArray1 = (JSONArray) jo.get("items2");

				if (jsonArray1 != null) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						Node list = null;
						JSONObject o = (JSONObject) jsonArray1.get(i);
						sfcj_id = o.getString("id");
						pId = o.getString("pId");
						sfcj_name = o.getString("name");
						isSelect = o.getString("isSelect");
						isHasChild = o.getString("isHasChild");
						// Each row becomes one Node in array order; for example a row with id "10"
						// and pId "1" becomes a child of the row with id "1".
						list = new Node<>(sfcj_id,pId,sfcj_name,isSelect,isHasChild);
						info1.add(list);
					}
				}
				// On success the caller receives the roleid from the constructor in obj, not the
				// parsed data; it reads that data through the getters.
				message.obj =roleid;
				message.what = 2;
				// A second pass over the same array collects only the names, in the same order as
				// info1.
				JSONArray jsonArray2 = ((JSONArray) jo.get("items2"));
					if (jsonArray2.length() > 0) {
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject o = (JSONObject) jsonArray2.get(i);
							rylist.add(o.getString("name"));
						}
					}
			}
			
			//发送消息给handler，接下来交由handler处理
			handler.sendMessage(message);
		
		} catch (JSONException e) {
			// A parse error is printed and reported to the caller's handler as what 1.
			e.printStackTrace();
			Message error = new Message();
			error.what = 1;
			Bundle b = new Bundle();
			b.putString("msg", "服务器传参异常！");
			error.setData(b);
			handler.sendMessage(error);
		}
	}
	
	
	/**
	 * The argument is ignored; the current static list is returned.
	 */
	public static List<Node> getlist1(List<Node> mDatas) {
		return info1;
	}
	
	public static List<Node> getlist() {
		return info1;
	}
	
	//从json获取的名称集合
	public static List<String> getlist2(List<String> mDatas) {
		return rylist;
	}
	
	public static List<String> getrolename(List<String> hysarray) {
		return rolenamearray;
	}
	
	public static Map<String,String> getMap_role(Map<String, String> _keyvalue) {
		return map_role;
	}
	

}
