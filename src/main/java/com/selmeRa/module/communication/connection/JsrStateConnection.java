/*
 * Runs one request for receiver states on a worker thread and reports the result to the caller's
 * Handler. run() prepares a Looper and builds a Handler that receives the request result. It then
 * posts through OkHttpHelper or, when General.IsContectNet is false, parses a fixed reply at once.
 * process() maps the reply onto a SendBean with Gson and fills the shared message and bundle:
 * what=0 carries the item list in obj and the attachments under "filelist". what=2 carries the
 * server msg, and what=1 carries connection-error text under "msg".
 */
package com.selmeRa.module.communication.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.communication.bean.File_M;
import com.selmeRa.module.communication.bean.SendBean;
import com.selmeRa.module.wyfq.bxgl.bean.FsrLb_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsrStateConnection extends Thread {
	
	private SendBean bean;
	private Message message;
	private Bundle bundle;
	private static final String TAG = "JsrStateConnection";
    private String _rev;
	/**
	 * process() sends nothing to mhandler once this is false; the connection-error case in the
	 * Handler does not check it.
	 */
	private boolean nostop = true; //判断线程是否停止
	private boolean flag = false; //当flag为true时表示json解析成功
	private String msg=null; //存放错误消息
	private String tag;
	private Context context;
	/**
	 * Replaced by a new empty list at each process() call, then by bean.getItems() when the reply
	 * reports success.
	 */
	public List<FsrLb_M> list;  //存放返回的消息
	public List<File_M> filelist;
	Handler handler,mhandler;
	Activity cont;
	String data;
	String[] arraysource=null;
	/**
	 * mhandler receives the outcome; data is posted as the request key and tag is handed to
	 * OkHttpHelper unchanged.
	 */
	public JsrStateConnection(String data,Handler mhandler,String tag,Context context)
	{
		this.mhandler=mhandler;
		this.data=data;
		this.tag=tag;
		this.context=context;
	}
	/**
	 * Only silences later reports from process(); it neither ends the thread nor cancels the
	 * request.
	 */
	public void Nostop()
	{
		nostop = false;
	}
	@Override
	public void run() {
		// Must run before new Handler(), which binds to the current thread's Looper and throws if
		// none has been prepared.
		Looper.prepare(); //创建消息队列
		// One Message and Bundle per run; each path below sends this message once, so it is never
		// reused after sendMessage.
		bundle = new Bundle();
		message = new Message();
		/**
		 * 创建接收消息handler对象
		 */
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what)
				{
				// what=1 from the request is handled as a connection failure: obj is forwarded as
				// the error text, or a fixed text is sent when it is empty.
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;	//更改标记
					// obj + "" turns a null obj into the text "null", so Validate.noNull always
					// receives a string.
					if(Validate.noNull(msg.obj+""))
					{
						_rev = msg.obj.toString();
						bundle.putString("msg",_rev);
					}
					else
					{
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					mhandler.sendMessage(message);
					// Quitting lets Looper.loop() in run() return, so the thread ends after this
					// one result.
					Looper.myLooper().quit();
					break;
				// what=2 carries the reply body, which process() parses and reports.
				case 2:
					if(Validate.noNull(msg.obj+""))
					{
						_rev = msg.obj.toString();
						process(_rev);
					}
					else
					{
						message.what = 1;	//更改标记
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						mhandler.sendMessage(message);
					}
					Looper.myLooper().quit();
					break;
				}
			}
		};
		String _action=context.getString(R.string.jsrzt);
		System.out.println("path==== "+General.path+"?action="+_action+"&key="+data);
		if(General.IsContectNet)
		{
			OkHttpHelper.getInstance().postConn(General.path, _action, data,handler, "String",tag);
		}
		else
		{
			// With no network a fixed reply is parsed synchronously on this thread, before the
			// Looper starts.
			_rev="{success:true,msg:数据加载成功!!, items2:[{\"state\":0,\"name\":\"李山\"},{\"state\":1,\"name\":\"张思\"},{\"state\":1,\"name\":\"丽丽\"}] }";
			process(_rev);
			// Calling quit() before loop() marks the queue as quitting, so Looper.loop() below
			// returns at once instead of blocking.
			Looper.myLooper().quit();
		}
		// Blocks here handling the request result until a Handler case quits the Looper.
		Looper.loop(); //开始运行消息队列
	}
	
	/**
	 * 解析json数据
	 * @param _rev
	 */
	public void process(String _rev) 
	{
		System.out.println("详情****_rev===="+_rev);
		bean=new SendBean();
		list = new ArrayList<FsrLb_M>();
		//获取Gson
		Type listType = new TypeToken<SendBean>() {
        }.getType();
        Gson gson=new Gson();
        //键值都要符合
        bean =(SendBean) gson.fromJson(_rev, listType);
        flag=bean.isSuccess();
        msg=bean.getMsg();
        /**
		 *线程标记为false时不再发送消息
		 */
		if(nostop)
		{
			/**
			 * 向handler传递消息
			 */
			if(flag)
			{
				list=bean.getItems();
				/**
				 *  读取附件
				 * */
				filelist = bean.getFileitems();
				/**
				 * 向handler传递消息
				 */
				message.what = 0;//更改标记
				message.obj=list;
				// The attachments travel in the bundle under "filelist" while the item list goes
				// in obj.
				bundle.putSerializable("filelist", (ArrayList<? extends File_M>) filelist);
				message.setData(bundle);
				mhandler.sendMessage(message);
			}
			else
			{
				// A refusal sends what=2 with the server msg in obj and sets no bundle data.
				message.what = 2;//更改标记
				message.obj=msg;
				mhandler.sendMessage(message);
			}
		}
	}
}
