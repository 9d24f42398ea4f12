/*
 * Fetches the list of weeks and the current week on a worker thread and hands them to the caller's
 * handler. run prepares a Looper, builds mhandler on it and posts data with the
 * R.string.weekListaction action through OkHttpHelper, or, offline, queues a fixed reply to
 * mhandler. A transport error becomes what=1. A non-empty reply goes to process, which on success
 * sends what=2 with a WeeksBean1 list as obj and dqzid, dqzname and msg in the bundle. A false
 * success flag gives what=1, and bad JSON gives what=3.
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
import com.selmeRa.module.gzrz.bean.WeeksBean1;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeksConnection extends Thread{
	
		private boolean flag=false;
		private Handler mhandler=null;
		private String msg=null;
		private String _rev=null;
		Handler handler;
		private String data;
		private String tag;
		private Context context;
		Message message;
		Bundle bundle;
		private List<WeeksBean1> weeks;
		
		/**
		 * Current week's name from the reply, copied into the bundle on success.
		 */
		private String dqzname;
		private String dqzid;

	    public WeeksConnection(Handler handler,String data1,String tag,Context context) {
	    	this.handler=handler;
	    	this.data=data1;
	    	this.tag=tag;
	    	this.context=context;
	    }
	    
	    public void run() {
	    	Looper.prepare();
	    	message = new Message();
    		bundle = new Bundle();
	    	// Created after Looper.prepare so its messages are dispatched on this thread.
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
						    bundle.putString("msg", "服务器连接异常！");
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
	    			// Ends Looper.loop after the first reply, letting the thread finish.
	    			getLooper().quit();
	    		}
	    		};
	    		String action=context.getString(R.string.weekListaction);
	    		System.out.println("path="+General.path+"?action="+action+"&key="+data);
	    		if(General.IsContectNet){
	    			OkHttpHelper.getInstance().postConn(General.path,action,data,mhandler,"String",tag);
    			}else{
    				// Here success is the string "true"; getBoolean accepts that as well as a real
    				// boolean, so this reply takes the success branch.
    				_rev="{\"success\":\"true\",\"msg\":\"提交成功!\",\"dqzid\":\"4\",\"dqzname\":\"4\",\"weeks\":[{\"id\":\"1\",\"name\":\"2017年9月1日 星期五 第一周\"},{\"id\":\"2\",\"name\":\"2017年9月8日 星期五 第二周\"},{\"id\":\"3\",\"name\":\"2017年9月15日 星期五 第三周\"},{\"id\":\"4\",\"name\":\"2017年9月22日 星期五 第四周\"},{\"id\":\"5\",\"name\":\"2017年9月28日 星期四 第五周\"},{\"id\":\"6\",\"name\":\"2017年10月15日 星期日 第六周\"}]}";
    				// A local Message leaves the field message for the result that goes to
    				// handler.
    				Message message=new Message();
    				message.what=2;
					message.obj=_rev;
		        	mhandler.sendMessage(message);
    			}
	    		Looper.loop();
	    	}
	    
	    /**
	     * 解析后台返回的json数据
	     * @param _rev 
	     */
	public void process(String _rev){
			System.out.println("_rev======"+_rev);
			Log.i("aaaaa", _rev);
			try
			{
				JSONObject jo=new JSONObject(_rev);	
				flag=jo.getBoolean("success");
				msg=jo.getString("msg");
				// A fresh list for each parse, so a caller never receives weeks from an earlier
				// reply.
				weeks = new ArrayList<WeeksBean1>();
				if(flag)
				{
					dqzid = jo.getString("dqzid");
					dqzname = jo.getString("dqzname");
					// These are stored before the weeks are read, so if a later entry fails to
					// parse, the what=3 reply still carries them.
					bundle.putString("dqzid", dqzid);
					bundle.putString("dqzname", dqzname);

					message.what = 2;
					// getJSONArray throws when weeks is missing or is not an array, which leads to
					// what=3.
					JSONArray array = jo.getJSONArray("weeks");
					for(int index = 0; index < array.length(); index++){
						JSONObject o = array.getJSONObject(index);
						String id = o.getString("id");
						String week = o.getString("name");
						WeeksBean1 weeksBean = new WeeksBean1(id,week);
						weeks.add(weeksBean);
					}
					// The caller receives the list as obj in reply order; six entries in weeks
					// give six WeeksBean1 objects.
					message.obj = weeks;
				}
				else
				{
						// Failure keeps the server's msg and sends no list in obj.
						message.what = 1;
				}
				
			}
			catch (JSONException e) {
				message.what = 3;
				msg="json解析异常！";
				e.printStackTrace();
			}
			bundle.putString("msg", msg);
			message.setData(bundle);
			handler.sendMessage(message);
		}
}
