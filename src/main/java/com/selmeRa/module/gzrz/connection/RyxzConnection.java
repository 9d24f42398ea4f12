/*
 * Loads a list of nodes for a selection tree on a worker thread and publishes it through static
 * fields. run prepares a Looper and a local mhandler, then posts data with the
 * R.string.GzrzBmscaction action through OkHttpHelper, or, offline, parses a fixed reply directly.
 * process turns each items2 entry into a Node in info1 and collects the names in rylist, then
 * signals handler with what=0. Callers read the result afterwards through the static getters, so
 * those fields hold whatever the last successful parse stored.
 */
package com.selmeRa.module.gzrz.connection;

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

public class RyxzConnection extends Thread{
	
	    public static String tjlj;

	    /**
	     * Replaced with a new list on every successful parse; readers of getlist see only the
	     * latest reply.
	     */
	    public static List<Node> info1 =null;
	    private static List<String> rylist = null;
		static List<String> rolenamearray = null;
		static String[] roleidarray = null;
		public static Map<String, String> map_role = null;
		private boolean flag=false;
		private String msg=null;
		private String _rev=null;
		Handler handler;
		Handler mhandler;
		private String data;
		private String tag;
		private Context context;
		Message message;
		Bundle bundle;
		//人员节点
		private String sfcj_id;
		private String pId;
		private String sfcj_name;
		private String isHasChild;
	    private String isSelect;

	    public RyxzConnection(Handler handler,String data1,String tag,Context context) {
	    	this.handler=handler;
	    	this.data=data1;
	    	this.tag=tag;
	    	this.context=context;
	    }
	    public void run() {
	    	Looper.prepare();
	    	message = new Message();
    		bundle = new Bundle();
	    	// Built after Looper.prepare so it dispatches on this thread; it serves only replies
	    	// coming back from postConn.
	    	mhandler=new Handler(){
	    		public void handleMessage(Message msg) { 
	    			super.handleMessage(msg); 
	    			switch(msg.what)
	    			{
	    				case 1://联网错误
	    					_rev=msg.obj.toString();
						    message.what=1;
						    if(Validate.noNull(msg.obj+"")){
						    _rev=msg.obj.toString();    
						    // Unlike the other connections, the raw error text itself is forwarded
						    // to the caller as msg.
						    bundle.putString("msg", _rev);
						    }else{
						    bundle.putString("msg", "建立连接失败！");
						    }
							message.setData(bundle);
							handler.sendMessage(message);
						break;
	    				case 2://联网成功
	    					if(Validate.noNull(msg.obj+"")){
	    					 _rev=msg.obj.toString();
	    				     process(_rev);
	    			        }
						 else{
							 message.what = 1;
							 bundle.putString("msg", "服务器传参异常！"); 
							 message.setData(bundle);
						     handler.sendMessage(message);
						 }
					    break;
	    					
	    			}
	    			// Quitting after the first message lets run return once the reply is handled.
	    			getLooper().quit();
	    		}
	    		};
	    		String action=context.getString(R.string.GzrzBmscaction);
	    		System.out.println("path="+General.path+"?action="+action+"&key="+data);
	    		if(General.IsContectNet){
	    			OkHttpHelper.getInstance().postConn(General.path,action,data,mhandler,"String",tag);
    			}else{
    				_rev="{success:true,msg:数据加载成功!,tjlj:提交路径,items2:[{\"id\":\"88f92f6c9142459ba4082c91a030a51\",\"pId\":\"12\",\"name\":\"教师发展中心\",\"isSelect\":\"1\",\"isHasChild\":\"1\"},{\"id\":\"3cb9884f36274595aa691a05a8323b5\",\"pId\":\"12\",\"name\":\"学生成长中心\",\"isSelect\":\"1\",\"isHasChild\":\"1\"},{\"id\":\"e9dbb43f53464361ba992273eb147fd\",\"pId\":\"12\",\"name\":\"后勤服务中心\",\"isSelect\":\"1\",\"isHasChild\":\"1\"},{\"id\":\"9c8089c92b044935aa14d9727fdb79c\",\"pId\":\"12\",\"name\":\"财务中心\",\"isSelect\":\"1\",\"isHasChild\":\"1\"},{\"id\":\"ba63d9258354185acf3257eba828807\",\"pId\":\"12\",\"name\":\"行政管理中心\",\"isSelect\":\"1\",\"isHasChild\":\"1\"},{\"id\":\"74b7ea602589455aa01d82f5380ebb\",\"pId\":\"12\",\"name\":\"数据中心\",\"isSelect\":\"1\",\"isHasChild\":\"1\"},{\"id\":\"ac0c8889b0c34c42b3b0d121b849a\",\"pId\":\"12\",\"name\":\"初中部\",\"isSelect\":\"1\",\"isHasChild\":\"1\"},{\"id\":\"5f12a91f90c34662992da2a7eb12562\",\"isSelect\":\"1\",\"name\":\"高一年级\",\"pId\":\"12\",\"isHasChild\":\"1\"}]}";
    				// Offline, the reply is parsed on this thread directly instead of being routed
    				// through mhandler.
    				process(_rev);
    				// process has already notified handler, so the Looper is quit before loop
    				// starts; loop then returns at once rather than waiting for a message that
    				// never arrives.
    				Looper.myLooper().quit();
    			}
	    		Looper.loop();
	    	}
	    
	    /**
	     * 解析后台返回的json数据
	     * @param _rev 
	     */
		public void process(String _rev){
			// success=true sends what=0 to the caller. When success is false or the JSON is
			// bad, what=1 with a message reaches handler.
			Log.e("rev============", ""+_rev);
			try
			{
				System.out.println("_rev========="+_rev);
				JSONObject jo=new JSONObject(_rev);	
				flag=jo.getBoolean("success");
				msg=jo.getString("msg");
				if(flag)
				{
					info1 = new  ArrayList<Node>();
					rylist = new ArrayList<String>();
					// jo.get throws JSONException when items2 is absent, which ends in the catch
					// with the parameter-error text.
					JSONArray jsonArray1 = (JSONArray)jo.get("items2");
					if(jsonArray1!=null){
						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject o = (JSONObject) jsonArray1.get(i);
							sfcj_id = o.getString("id");
							pId = o.getString("pId");
							sfcj_name = o.getString("name");
							isHasChild = o.getString("isHasChild");
							// Each entry becomes a Node of id, pId, name and isHasChild; isSelect
							// is not read.
							Node list1 = new Node<>(sfcj_id, pId, sfcj_name, isHasChild);
							info1.add(list1);
						}
					}
					
					
					//人员名单
					JSONArray jsonArray2 = (JSONArray)jo.get("items2");
					if(jsonArray2.length() > 0){
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject o = (JSONObject) jsonArray2.get(i);
							rylist.add(o.getString("name"));
						}
					}
					// Success uses an empty what=0 message, so the server msg is not delivered;
					// the caller fetches the data through the static getters.
					handler.sendEmptyMessage(0);
				}else{
					message.what = 1;
					bundle.putString("msg", msg);
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
				message.what = 1;
				bundle.putString("msg", "服务器传参异常！");
				message.setData(bundle);
				handler.sendMessage(message);
			}
		}
		/**
		 * The argument is ignored; this returns the same info1 list as getlist.
		 */
		public static List<Node> getlist1(List<Node> mDatas) {
			return info1;
		}
		public static List<Node> getlist() {
			return info1;
		}
		/**
		 * Ignores its argument and returns the names from the last successful parse, or null
		 * before any.
		 */
		public static List<String> getlist2(List<String> mDatas) {
			return rylist;
		}
		/**
		 * Ignores its argument and returns rolenamearray, which no code in this class assigns.
		 */
		public static List<String> getrolename(List<String> hysarray1) {
			return rolenamearray;
		}
		/**
		 * Ignores its argument and returns map_role, which no code in this class assigns.
		 */
		public static Map<String, String> getMap_role(Map<String, String> map1) {
			return map_role;
		}
}
