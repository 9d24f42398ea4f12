/*
 * Runs one list request on its own thread and forwards the parsed result to the caller's handler.
 * run() prepares a looper, creates mhandler on it and either posts the JSON key through
 * OkHttpHelper or, when there is no network, picks a built-in response by lx. Either way the text
 * reaches process(), which parses it with Gson into Lnjh_Bean. process() then sends a single
 * reused Message to the caller: what 2 with the item list as obj, what 3 on a failed flag or a
 * parse error. Connection and empty-reply errors go out as what 1.
 */
package com.selmeRa.mian.yingyong.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.GreenDaoManager;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.bean.Lnjh_Bean;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XxdtListConnection extends Thread
{
	/**
	 * JSON key sent as the request body and appended to the logged URL.
	 */
	private String data = null;
	private String _rev;

	private boolean flag = false;
	private String msg = null;

	private Lnjh_Bean info = null;
	private List<Lnjh_M> itemlist = null;

	/**
	 * handler belongs to the caller and receives results; mhandler is bound to this thread's
	 * looper and receives the OkHttpHelper reply.
	 */
	private Handler handler, mhandler;
	/**
	 * Created in run() and reused for the one result message, so process() must not be called
	 * before run() has set them up.
	 */
	private Message mesg;
	private Bundle bundle;
	private String tag;
	private String action;
	private Context mContext;
	private String lx;
	private int index;

	private GreenDaoManager manager;

	public XxdtListConnection(String json, Handler _handler, String tag, Context context, String _lx, int index)
	{
		super();
		this.data = json;
		this._rev = null;
		this.handler = _handler;
		this.tag = tag;
		this.mContext = context;
		this.lx = _lx;
		this.index = index;

		manager = GreenDaoManager.getInstance(mContext);
	}

	public void run()
	{
		// A looper must be prepared before a Handler can be created on this thread, so the network
		// reply is handled here and not on the caller's thread.
		Looper.prepare();
		this.bundle = new Bundle();
		this.mesg = new Message();

		this.mhandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				XxdtListConnection.this.mhandler.obtainMessage();
				switch (msg.what)
				{
				// Sends the error text from obj when Validate accepts it, otherwise a fixed
				// connection-failure message.
				case 1:// 错误
					_rev = "" + msg.obj;
					XxdtListConnection.this.mesg.what = 1;
					if (Validate.noNull(msg.obj + ""))
					{
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					}
					else
					{
						bundle.putString("msg", "建立连接失败！");
					}
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					break;
				// process() sends its own message, so only an empty body is reported here, as what
				// 1.
				case 2:// 成功
					if (Validate.noNull(msg.obj + ""))
					{
						_rev = msg.obj.toString();
						process(_rev);
					}
					else
					{
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					break;
				}
				// Quitting after the first reply lets Looper.loop() in run() return and ends the
				// thread.
				Looper.myLooper().quit();
			}
		};
		action = mContext.getString(R.string.xxdtlist);

		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);

		// General.IsContectNet chooses between the real request and the built-in responses.
		if (General.IsContectNet)
		{
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		}
		else
		{
			// 无网络时使用本地示例数据
			String _action = null, _json = data;

			// The resolved _action is only written to the log below.
			if ("JYZC".equals(lx))
			{
				_action = mContext.getString(R.string.jyzclist);
			}
			else if ("LNJH".equals(lx))
			{
				_action = mContext.getString(R.string.lnjhlist);
			}
			else if ("JTXW".equals(lx))
			{
				_action = mContext.getString(R.string.jtxwlist);
			}
			else if ("XXDT".equals(lx))
			{
				_action = mContext.getString(R.string.xxdtlist);
			}
			Log.d("=======================", _action + "&" + _json);
			// Only "JYZC" and "XX" have their own response; every other lx, including LNJH, JTXW
			// and XXDT, falls to the last one.
			if ("JYZC".equals(lx))
			{
				_rev = "{\"success\":true,\"msg\":\"数据加载成功!\",\"items\":[{\"content\":\"啥几点过把世界杯的\",\"title\":\"测试收机端\",\"img\":\"\\/downLoad\\/sltimage\\/7fa0613fd151431fa6e8df565a8e3305.jpg\",\"bh\":\"217883ba85144cfc90e37ae01f4c8282\",\"xqjzlj\":\"\"},{\"content\":\"123\",\"title\":\"委屈\",\"img\":\"\\\\/downLoad\\\\/sltimage\\\\/24cbd283596d42f8a8227eafb05c6f3d.jpg\",\"bh\":\"1f9887402929450a8805e0c534110a5f\",\"xqjzlj\":\"\"},{\"content\":\"的 ？ ？ ？ 的 ？ ？ 得到\",\"title\":\"顶顶顶顶\",\"img\":\"\\\\/downLoad\\\\/sltimage\\\\/d3e6943e5c3440fb8f7a8fb1c69fc137.png\",\"bh\":\"cf8b147296a54a9494b46d05fac8117b\",\"xqjzlj\":\"\"}]}";
			}
			else if ("XX".equals(lx))
			{
				_rev = "{success:true,msg:数据加载成功!!,items:[{bh:\"006\",content:\"9月25日下午，某同学...\",title:\"示例市实验学校正式发布\"},{bh:\"007\",content:\"9月27日上午，昆山杜克大学学生...\",title:\"昆山杜克大学考察团至示例市实验学校...\"},{bh:\"001\",content:\"烤炉模式的城，到黄昏，如同打翻的...\",title:\"校园文明活动\"},{bh:\"005\",content:\"静静的看这个世界，最后终于病了...\",title:\"弘扬文明礼仪活动于\"}]}";
			}
			else
			{
				_rev = "{success:true,msg:数据加载成功!!,items:[{bh:\"006\",content:\"9月21日下午，示例学府学科研讨...\",title:\"示例学府学科研讨会在潍坊...\"},{bh:\"007\",content:\"9月22日上午，昆山杜克大学学生...\",title:\"昆山杜克大学考察团至示例市实验学校...\"},{bh:\"001\",content:\"烤炉模式的城，到黄昏，如同打翻的...\",title:\"CBD\"},{bh:\"005\",content:\"静静的看这个世界，最后终于病了...\",title:\"远眺\"}]}";
			}
			// The response is handled synchronously, and quitting first makes the following
			// Looper.loop() return at once instead of blocking.
			process(_rev);
			Looper.myLooper().quit();
		}
		// Blocks until mhandler quits the looper after one reply.
		Looper.loop();
	}

	/**
	 * 解析JSON字符串 并将数据传递给主线程
	 *
	 * @param rev 服务器返回的JSON字符串
	 */
	public void process(String rev)
	{
		// Any exception, such as malformed JSON or a null bean from empty input, is reported as
		// what 3 with an empty msg.
		try
		{
			Logger.d("Info=========666=======" + rev);
			info = new Lnjh_Bean();
			itemlist = new ArrayList<Lnjh_M>();
			// Lnjh_Bean is not generic, so this token resolves to the plain class.
			Type listType = new TypeToken<Lnjh_Bean>()
			{
			}.getType();
			Gson gson = new Gson();
			info = gson.fromJson(rev, listType);
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag)
			{
				// The list travels as obj, so the receiver must cast it back to List<Lnjh_M>.
				itemlist = info.getItems();
				mesg.what = 2;
				bundle.putString("msg", msg);
				mesg.obj = itemlist;
				Log.e("=========", "process: " + handler);
				handler.sendMessage(mesg);
			}
			else
			{
				mesg.what = 3;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}
		}
		catch (Exception e)
		{
			mesg.what = 3;
			bundle.putString("msg", "");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}
	}
}
