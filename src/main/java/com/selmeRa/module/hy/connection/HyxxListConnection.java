/*
 * Runs a one-shot request on its own thread to fetch a list of HylistBean items and reports the
 * outcome to the caller's handler. The constructor starts the thread itself, so callers must not
 * call start() again. run() prepares a Looper and creates mhandler bound to it. It then either
 * posts the request through OkHttpHelper or feeds a literal JSON string to process(). process()
 * decodes the reply into HyglBean with Gson, keeps its items in a static list shared by all
 * instances, and sends the caller one Message (what 1 for an error, 2 for success, 3 for a
 * server-reported failure) with its text under the "msg" bundle key.
 */
package com.selmeRa.module.hy.connection;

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
import com.selmeRa.module.hy.bean.HyglBean;
import com.selmeRa.module.hy.bean.HylistBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HyxxListConnection extends Thread{
	private String data = null;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;	
	private Handler handler; 
	private static List<HylistBean> itemlist = null;
	private HyglBean info = null;
	private Message mesg; 		
	private Bundle bundle; 	
	private String tag;	
	private Context context;
	/**
	 * start() runs last, so every field run() reads is assigned before the thread begins; run()
	 * may already be executing when the constructor returns.
	 */
	public HyxxListConnection(String json, Handler _handler, String tag,Context context) {
		data = json;
		handler = _handler;
		this.tag =tag;	
		this.context = context;
		start();	
	}
	@Override
	public void run() {
		// This must come before the Handler below is built, because the no-argument Handler
		// constructor binds to the current thread's Looper and throws when there is none.
		Looper.prepare();		
		bundle = new Bundle();
		mesg = new Message();		
		 // Receives OkHttpHelper's reply on this thread. what 1 is treated as a connection failure
		 // and what 2 as a response body to parse. After either, the looper is quit so that run()
		 // returns and the thread ends.
		 mhandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:
						_rev = msg.obj.toString();
						mesg.what = 1;
						if(Validate.noNull(msg.obj + "")){
							_rev = msg.obj.toString();
							bundle.putString("msg", "服务器连接异常！");						
						}else{
							bundle.putString("msg", "建立连接失败！");						
						}						
						mesg.setData(bundle);
						handler.sendMessage(mesg);
						break;
					case 2:
						if(Validate.noNull(msg.obj + "")){
							_rev = msg.obj.toString();
							process(_rev);
						}else{
							mesg.what = 1;
							bundle.putString("msg", "服务器传参异常！");						
							mesg.setData(bundle);
							handler.sendMessage(mesg);
						}												
						break;
					} 
					getLooper().quit();
				}
				};
		String action = context.getString(R.string.hyxxlistaction);
		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		if(General.IsContectNet){//true打开网络链接
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		}else{
			String _action = context.getString(R.string.hyxxlistaction);
			String _json = data;
			Log.d("=======================", _action + "&" + _json);
			// Quitting before Looper.loop() makes loop() return at once, since no network reply
			// will arrive on this path.
			Looper.myLooper().quit();
			_rev = "{success:true,msg:数据加载成功!!,items:[{hybh:\"110000\",title:\"关于行财管理的会议\",time:\"2016-11-13\",state:\"3\",iskxg:\"1\"},{hybh:\"110050\",title:\"内阁会议\",time:\"2016-11-14\",state:\"2\",iskxg:\"0\"},{hybh:\"140000\",title:\"有关后勤服务的会议\",time:\"2016-11-15\",state:\"1\",iskxg:\"0\"}]}";		
			process(_rev);
		}		
		Looper.loop();
	}
	/**
	 * itemlist is reset to an empty list first, so after a failed or unparsable reply getlist()
	 * returns an empty list instead of an earlier result. mesg and bundle are reused, and each
	 * branch sends mesg once.
	 */
	public void process(String _rev){
		try {
			Log.e("", "process: "+_rev );
			info = new HyglBean();		  	
			itemlist = new ArrayList<HylistBean>();
			Type listType =new TypeToken<HyglBean>() {	
			}.getType();
			Gson gson=new Gson();    
			info = gson.fromJson(_rev, listType);
			// fromJson returns null for empty input, so this line then throws
			// NullPointerException, which the catch reports as what 1.
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {
		        itemlist = info.getItems();
		        //成功
		        mesg.what = 2;
		        bundle.putString("msg", msg);						
		        mesg.setData(bundle);
		        handler.sendMessage(mesg);
	        } else {
	        	mesg.what = 3;				
	        	bundle.putString("msg", msg);						
				mesg.setData(bundle);
				handler.sendMessage(mesg);
	        }			
		} catch (Exception e) {			
			mesg.what = 1;			
	        bundle.putString("msg", "数据解析异常！");
	        mesg.setData(bundle);
	        handler.sendMessage(mesg);
		}			
	}	
	/**
	 * Returns the static list set by the most recent process call on any instance; it is null
	 * before the first call, and the argument has no effect.
	 */
	public static List<HylistBean> getlist(List<HylistBean> list) {
		return itemlist;
	}
	private Handler mhandler;	
}
