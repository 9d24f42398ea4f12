/*
 * Posts a message-delete request on a worker thread and reports the result to the caller's
 * Handler. In this class handler holds the caller's handler, and mhandler is the Handler built in
 * run() to receive the request result. The caller gets what=1 on success, what=2 on refusal or a
 * connection problem, and what=3 when the reply cannot be read, with text under "msg" in the
 * bundle.
 */
package com.selmeRa.module.communication.connection;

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

public class MessageDeleteConnection extends Thread {
	
	private String data = null;
	private Bundle bundle;
	private Message message;
	private String msg=null;
	private String _rev = null;
	private boolean flag = false;
	private Context context;
	private String tag;
    Handler handler,mhandler;

	public MessageDeleteConnection(String data,Handler mhandler,String tag,Context context) 
	{
		this.data = data;
		// The caller's handler is stored in handler; mhandler is reassigned in run() to the
		// receiving Handler.
		this.handler = mhandler;
		this.tag=tag;
		this.context=context;
	}
	@Override
	public void run() {
		Looper.prepare(); //创建消息队列
		message = new Message();
		bundle = new Bundle();
		/*
		 * 创建接收消息handler对象
		 */
		mhandler = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				switch (msg.what) 
				{
					case 1:
						_rev = msg.obj.toString();
						// A what=1 result becomes what=2 for the caller, the same code as a
						// refusal, and any obj is replaced by a fixed connection-error text.
						message.what = 2; // 更改标记
						if(Validate.noNull(msg.obj + "")) 
						{
							_rev = msg.obj.toString();
							bundle.putString("msg", "服务器连接异常！");
						}
						else
						{
							bundle.putString("msg", "建立连接失败！");
						}
						message.setData(bundle);
						handler.sendMessage(message);
						Looper.myLooper().quit();
						break;
					case 2:
						if(Validate.noNull(msg.obj + "")) 
						{
							Log.i("---------", "handleMessage: 5556566"+_rev);
							_rev = msg.obj.toString();
							process(_rev);
						}
						else
						{
							message.what = 2; // 更改标记
							bundle.putString("msg", "服务器传参异常！");
							message.setData(bundle);
							handler.sendMessage(message);
						}
						Looper.myLooper().quit();
						break;
				}
			}
		};
		String _action=context.getString(R.string.msgsctjaction);
		System.out.println("path==== "+General.path+"?action="+_action+"&key="+data);
		if(General.IsContectNet)
		{
			OkHttpHelper.getInstance().postConn(General.path, _action, data,mhandler, "String",tag);
		}
		else
		{
			// Offline, this fixed reply goes through process(), which reports it as what=1 with
			// its msg text.
			_rev="{success:true,msg:删除成功!"+"}";
			process(_rev);
			Looper.myLooper().quit();
		}
		Looper.loop(); //开始运行消息队列
	}
	
	/**
	 * 解析json数据
	 * @param _rev
	 */
	private void process(String _rev)
	{
		Log.e("------------","=============="+_rev);
		try 
		{
			JSONObject jo=new JSONObject(_rev);
			// getBoolean and getString throw when a key is missing, which sends what=3; if "msg"
			// was never read, msg may still be null when put in the bundle.
			flag=jo.getBoolean("success");
			msg=jo.getString("msg");
			// what=1 means success; a refusal, like a connection error, is sent as what=2.
			if(flag)
			{
				message.what = 1;//更改标记
			}
			else
			{
				message.what = 2;//更改标记
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			message.what=3;
		}
		// After the try, each path through process() sends exactly one message, with msg under
		// "msg".
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
