/*
 * Fetches a list on a worker thread and reports the result to the caller's Handler. The report is
 * one Message with what 1 for a connection or parse failure, 2 for success or 3 for a failure the
 * server reports, and its text sits under "msg" in the data Bundle. The constructor starts the
 * thread. run either passes an inner Handler to OkHttpHelper.postConn or, when
 * General.IsContectNet is false, parses built-in sample JSON directly. process parses the text
 * with Gson into a DshBean and stores its items in a static list that getlist returns.
 */
package com.selmeRa.mian.yingyong.wfq.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.dbsh.bean.DshBean;
import com.selmeRa.mian.yingyong.dbsh.bean.DshItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WfqdListConnection extends Thread{
	
	private Handler handler;//外部Handler
	private Handler mhandler;//内部Handler
	private String action=null;//接口方法
	private String data=null;//传递json字符串
	private boolean flag=false; 
	private String msg=null;
	private String _rev=null;
	private DshBean info =null;
	/**
	 * Static, so every instance shares it: each process call replaces it, and getlist returns
	 * whatever the latest call left.
	 */
	private static List<DshItemBean> itemlist = null;

	private Bundle bundle;
	/**
	 * One Bundle and one Message, created at the start of run, carry every result to the caller.
	 * process relies on them, so it must only be called after run has created them.
	 */
	private Message mesg;

	private String  tag;
	
	public WfqdListConnection(String a_data,Handler a_handler,String tag,Context cont)
	{
		this.data=a_data;
		this.handler=a_handler;
		this.tag=tag;
		this.action=cont.getString(R.string.wfqistaction);
		this.start();
	}

	@SuppressLint("HandlerLeak")
	@SuppressWarnings({ "unused", "deprecation" })
	public void run()
	{
		// The Looper must be prepared before the inner Handler is built, because that no-argument
		// Handler binds to the current thread's Looper.
		Looper.prepare();

		bundle=new Bundle();
		mesg=new Message();	
		
		mhandler=new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch(msg.what)
				{
				// A what 1 message is forwarded to the caller as what 1. Its text becomes the
				// message, or a fixed connection-failure text is used when the Validate check on
				// it fails.
				case 1:
					_rev=msg.obj.toString();
					mesg.what=1;
					if(Validate.noNull(msg.obj+""))
					{
						_rev=msg.obj.toString();
						bundle.putString("msg", _rev);
					}
					else
					{
						bundle.putString("msg", "建立连接失败！");
					}
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					break;	
				// A what 2 message carries the response body, which process parses and reports. A
				// failing check is reported as what 1 instead.
				case 2://返回数据
					if(Validate.noNull(msg.obj+""))
					{
						_rev=msg.obj.toString();
						process(_rev);
					}
					else
					{
						mesg.what=1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					break;
				}
				// The looper quits after the first message it handles, whatever its what, which
				// ends loop() and the thread, so one instance serves one request.
				getLooper().quit();
			}
		};
		
		System.out.println("path==== "+General.path + "?action=" + action+"&key=" + data);
		if (General.IsContectNet){
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
		}else {
			Log.e("connection", "run: action="+action+"key="+data);
			_rev="{success:true,msg:数据加载成功!!,items:["
					+ "{bh:\"11\",jsr:\"张三\",theme:\"我的请假申请\",time:\"2016-11-15\",splx:10 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
					+ "{bh:\"12\",jsr:\"张三\",theme:\"关于会议室借用的申请\",time:\"2016-11-15\",splx:11 ,state:1,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
					+ "{bh:\"13\",jsr:\"张三\",theme:\"关于出差调用车辆的申请\",time:\"2016-11-15\",splx:12 ,state:1,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
					+ "{bh:\"15\",jsr:\"张三\",theme:\"公文管理\",time:\"2016-11-15\",splx:17 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
					+ "{bh:\"16\",jsr:\"张三\",theme:\"公文管理\",time:\"2016-11-15\",splx:17 ,state:1,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
					+ "{bh:\"14\",jsr:\"张三\",theme:\"我的请假申请\",time:\"2016-11-15\",splx:10 ,state:3,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
					+ "{bh:\"15\",jsr:\"张三\",theme:\"关于会议室借用的申请\",time:\"2016-11-15\",splx:11 ,state:1,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
					+ "{bh:\"16\",jsr:\"张三\",theme:\"关于出差调用车辆的申请\",time:\"2016-11-15\",splx:12 ,state:1,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
					+ "{bh:\"17\",jsr:\"张三\",theme:\"我的大额支付申请\",time:\"2016-11-15\",splx:13,state:2,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"}"

					+ "]}";
			process(_rev);
			// Because quit is called before loop() is entered, loop() returns at once and the
			// offline path ends the thread without waiting.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}
	
	public void process(String _rev)
	{
		try
		{
			Logger.d("run: a_rev==============="+_rev);
			Log.e("connection", "run: a_rev="+_rev);
			KL.json("run: a_rev="+_rev);
			info=new DshBean();
			itemlist = new ArrayList<>();
			Type listType = new TypeToken<DshBean>() {
			}.getType();
			Gson gson = new Gson();
			info = gson.fromJson(_rev, listType);
			flag=info.isSuccess();
			msg=info.getMsg();
			// A true success flag sends what 2 and keeps the parsed items. A false flag sends what
			// 3 with the server's msg, leaving the list empty.
			if(flag == true){
				itemlist = info.getItems();
				mesg.what=2;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}else
			{
				mesg.what=3;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			} 
		
		} 
		catch (Exception e) {
			mesg.what=1;
			bundle.putString("msg", "数据解析异常！");
			mesg.setData(bundle);
			handler.sendMessage(mesg);//返回数据解析异常信息
		}
	}

	/**
	 * Returns the static list whatever the argument is: the items from the latest successful
	 * parse, an empty list after a failed one, or null before any parse.
	 */
	public static List<DshItemBean> getlist(List<DshItemBean> list)
	{
		return itemlist;
	}
}
