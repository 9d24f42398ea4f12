/*
 * Sends one request to the server on a worker thread and relays the outcome to the caller's
 * handler, stored here as mhandler. Unlike the constructors of the list requests, this constructor
 * does not start the thread, so the caller must call start. run prepares a Looper, creates handler
 * to receive the network reply, and either posts through OkHttpHelper or, when offline, parses a
 * fixed success reply. A connection error goes out as what 1, a parsed reply as what 2 whatever
 * its success flag, and an unparsable reply as what 3.
 */
package com.selmeRa.module.gzhb.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

public class ZlxdscfjConnection extends Thread {
	
	/************ 定义变量******************/
	private Handler handler;
	/**
	 * Holds the caller's handler, given as _handler in the constructor. The field named handler is
	 * the internal one bound to this thread.
	 */
	private Handler mhandler;	
	private Bundle bundle;
	/**
	 * msg0 carries connection errors from the reply handler; message is created fresh in process
	 * for parsed results.
	 */
	private Message message,msg0;
	private String rev=null;
	private String msg;	
	private boolean flag=false;
	private String json;
	private static final String TAG = "ZlxdscfjConnection";
	private String tag;
	Context  context;
	/***************  构造方法  ************************/
	public ZlxdscfjConnection(Handler _handler, String json,String tag,Context context) {			
		this.mhandler = _handler;
		this.json=json;
		this.tag=tag;
		this.context=context;
	}

	/*********************** 网络操作相关的子线程 **********************/
	public void run() {
		// Needed before handler is created, so that handler binds to this worker thread's Looper.
		Looper.prepare();
		msg0=new Message();
		bundle=new Bundle();
         						
/************ 定义接收web端返回信息的handler方法*********************************/
		handler = new Handler() {
			public void handleMessage(Message message) {
				super.handleMessage(message);
				Log.e(TAG, "handleMessage: =================="+ message.what);
				switch (message.what) {
				case 1:						
						msg0.what=1;
						// A received error text is forwarded unchanged; otherwise a fixed text is
						// used.
						if(Validate.noNull(message.obj+"")){
							rev=message.obj.toString();
						}
						else{
							rev="建立连接失败！";
						}		
						bundle.putString("msg", rev);
						msg0.setData(bundle);
						mhandler.sendMessage(msg0);
					break;
				case 2:	
					System.out.println("1111122111"+message.obj);
					if(Validate.noNull(message.obj+"")){
						rev=message.obj.toString();
						System.out.println("1111122111"+rev);	
						process(rev);
					}
					else{
						msg0.what=1;
						rev="服务器传参异常！";
						bundle.putString("msg", rev);
						msg0.setData(bundle);
						mhandler.sendMessage(msg0);	
					}
					 break;
				}
				// The Looper stops after the first message of any kind, so the thread serves one
				// reply.
				getLooper().quit();
			}
		};

		
/************************* 访问web、获取返回的json字符串 ***************************/
		String action =context.getString(R.string.zlxdscfj);	
		System.out.println("path==== "+General.path+"?action="+action+"&key="+json);
		
	/************  判断是否联网  ******************/
	if (General.IsContectNet == true) {
		/************  网络可用，与web交互  ******************/
		OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);
		
	} 
	else {	
		/*******************  本机测试   ******************/
		rev="{\"success\":true,\"msg\":\"删除附件成功\"}";
		// Quit is queued before loop() starts, so loop() returns at once; process still sends its
		// result, because it posts to the caller's handler on another thread.
		Looper.myLooper().quit();
		process(rev);	
	}
	Looper.loop();
  }

	
	
	/*********************** 解析返回的json数据 **********************/
	private void process(String rev) {
		Log.e(TAG, "BxsqConnection: "+rev);
		try {
			message=new Message();
			// The bundle is replaced here, so data put by the reply handler does not carry over
			// into the parsed result.
			bundle=new Bundle();
			JSONObject jsonObject = new JSONObject(rev);
			// getBoolean and getString throw if a key is missing or has the wrong type, which
			// sends the caller what 3.
			flag=jsonObject.getBoolean("success");
			msg=jsonObject.getString("msg");
			if(flag==true){
				message.what=2;
				bundle.putString("msg", msg);
				message.setData(bundle);
				mhandler.sendMessage(message);
			}
			else{
				// A false success flag also goes out as what 2, so the caller has to judge the
				// result from the msg text in the bundle.
				message.what=2;
				bundle.putString("msg", msg);
				message.setData(bundle);
				mhandler.sendMessage(message);
			}

		}catch(Exception e){
			e.getStackTrace();
			// A parse failure is reported as what 3, while a connection failure is what 1.
			message.what=3;
			bundle.putString("msg", "数据解析异常！");
			message.setData(bundle);
			mhandler.sendMessage(message);
		}
	}
}
