/*
 * Loads a flat list of nodes on a worker thread and publishes it through static fields, which the
 * caller reads after the result message arrives. The caller must call start(). run() prepares a
 * Looper and a Handler bound to it, then posts the request via OkHttpHelper or processes a literal
 * reply. process() turns the items2 array into Node objects (id, pId, name) in info1 and the bare
 * names in rylist, then sends the caller one Message and quits the looper. Because info1 and
 * rylist are static, each later instance replaces the lists an earlier one produced.
 */
package com.selmeRa.module.hy.connection;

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

public class JiuJiuConnection extends Thread {

	private boolean flag = false;
	
	private String msg = null;
	
	private String _rev = null;
	
	Handler mhandler;
	Handler handler; 
	Message message;
	Bundle bundle;
	private String data;
	private String tag;	
	private Context context;
	public JiuJiuConnection(Handler handler, String data, String tag,Context context) {
		this.handler =handler;
		this.data = data;
		this.tag=tag;		
		this.context = context;
	}
	
	@Override
	public void run() {
		Looper.prepare();		
		message = new Message();
		bundle = new Bundle();
				
		// On a what-1 reply this handler puts the response text itself in the bundle, not a fixed
		// message. The looper may already have been quit by process() or by the branch above, and
		// a second quit has no further effect.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if(Validate.noNull(msg.obj + "")){
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);						
					}else{
						bundle.putString("msg", "建立连接失败！");						
					}
					message.setData(bundle);
					handler.sendMessage(message);
					mhandler.getLooper().quit();
					break;
				case 2:
					if(Validate.noNull(msg.obj + "")){
						_rev = msg.obj.toString();
						process(_rev);
					}else{
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");						
						message.setData(bundle);
						handler.sendMessage(message);
						mhandler.getLooper().quit();
					}												
					break;
				} 
				getLooper().quit();
			}
			};
			
		String action = context.getString(R.string.Xxxzryg);
		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		if(General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		}else{
			_rev="{success:true,msg:数据加载成功!,items2:[{\"id\":\"1\",\"pId\":\"-1\",\"name\":\"示范机构\",\"isSelect\":\"1\",\"isHasChild\":\"0\"},{\"id\":\"10\",\"pId\":\"1\",\"name\":\"集团总部\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"11\",\"pId\":\"1\",\"name\":\"第一示范学校\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"12\",\"pId\":\"1\",\"name\":\"第二示范学校\",\"isSelect\":\"1\",\"isHasChild\":\"0\"},{\"id\":\"13\",\"pId\":\"1\",\"name\":\"第三示范学校\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"14\",\"pId\":\"1\",\"name\":\"第四示范学校\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"15\",\"pId\":\"1\",\"name\":\"第五示范学校\",\"isSelect\":\"0\",\"isHasChild\":\"1\"}]}";
			process(_rev);
		}
			
		Looper.loop();
	}

	/**
	 * Only JSONException is caught: a missing success, msg or items2 key gives what 1 with a fixed
	 * text. The success path attaches no bundle. A false success leaves what at 0, also with no
	 * bundle.
	 */
	public void process(String _rev){
		try {
			Log.i("aaaa",_rev);
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			if (flag) {			
				Node list1;
				// Fresh lists are assigned before parsing, so a reply with an empty items2 leaves
				// both static lists empty rather than holding an earlier result.
				info1 = new ArrayList<Node>();
				rylist = new ArrayList<String>();				
				// Example with the literal reply: items2 holds seven objects, so info1 gets seven
				// Nodes. The first is Node("1", "-1", name), and the other six have pId "1".
				JSONArray jsonArray1 = (JSONArray) jo.get("items2");
				if(jsonArray1!= null){
					if (jsonArray1.length() > 0) {
						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject o = (JSONObject) jsonArray1.get(i);					
							sfcj_id = o.getString("id");					
							pId = o.getString("pId");					
							sfcj_name = o.getString("name");					
							list1 = new Node(sfcj_id, pId, sfcj_name);
							info1.add(list1);
						}
					} 
				}													
				message.what = 2;										
				// The same items2 array is read again to collect only the name values, so rylist
				// lines up index for index with info1.
				JSONArray jsonArray2 = (JSONArray) jo.get("items2");
				if (jsonArray2.length() > 0) {
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject o = (JSONObject) jsonArray2.get(i);															
							rylist.add(o.getString("name"));		
						}
					}	
				} 			
		} catch (JSONException e) {
			e.printStackTrace();
			message.what = 1;			
			bundle.putString("msg", "服务器传参异常！");
			message.setData(bundle);		
		}			
		handler.sendMessage(message);	
		// mhandler was created in run() on this thread, so this quits the same looper that run()
		// blocks in. When process is called directly from run(), loop() then returns immediately.
		mhandler.getLooper().quit();
	}
	public static List<Node> info1 = null;
	/**
	 * getlist1 and getlist both return the static info1 filled by the last successful process;
	 * getlist1's argument has no effect.
	 */
	public static List<Node> getlist1(List<Node> mDatas) {
		return info1;	
	}
	public static List<Node> getlist() {
		return info1;	
	}
	public static String tjlj;
	private static List<String> rylist = null;
	/**
	 * Returns the names list that runs parallel to info1; the argument has no effect.
	 */
	public static List<String> getlist2(List<String> mDatas) {
		return rylist;		
	}	
	static List<String> rolenamearray = null;
	public static List<String> getrolename(List<String> hysarray1) {
		return rolenamearray;
	}
	static String[] roleidarray = null;
	public static Map<String, String> map_role = null;
	public static Map<String, String> getMap_role(Map<String, String> map1) {
		return map_role;
	}
	private String sfcj_id;
	private String pId;
	private String sfcj_name;
	private String isSelect;
	private String isHasChild;
}
