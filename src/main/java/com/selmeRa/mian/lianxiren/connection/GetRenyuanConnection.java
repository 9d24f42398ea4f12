/*
 * Fetches a list of people for one id on a background thread and reports the parsed result to a
 * caller's Handler. When General.IsContectNet is true, the request goes through OkHttpHelper, and
 * its reply arrives on a Handler tied to this thread's own Looper. When it is false, a fixed JSON
 * reply chosen by id is parsed at once. Every path ends in one Message to the caller, carrying a
 * "msg" string in its Bundle, and then quits this thread's Looper so run() can return.
 */
package com.selmeRa.mian.lianxiren.connection;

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
import com.selmeRa.mian.lianxiren.bean.Renyan_Bean;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Must be started with start(), not called through run(): run() calls Looper.prepare(), which
 * throws on a thread that already has a Looper, such as the main thread. Each instance sends
 * exactly one result, so a new instance is needed per request.
 */
public class GetRenyuanConnection extends Thread {

	/**
	 * Handler bound to this worker thread's Looper, given to OkHttpHelper so reply messages are
	 * handled on this thread and not the caller's.
	 */
	Handler mhandler;
	/**
	 * Result message for the failure paths inside mhandler; process() replaces both this and
	 * bundle with fresh objects before it builds its own result.
	 */
	Message message;
	Bundle bundle;
	/**
	 * Raw reply text, either from the network message or from the built-in JSON; it stays null
	 * when offline with an id that no branch matches.
	 */
	String _rev;
	String msg;
	/**
	 * Caller's Handler; it receives what 1 (failure, text under "msg"), 2 (obj holds the List of
	 * Renyuan_M) or 3 (reply could not be parsed).
	 */
	Handler handler;
	/**
	 * Request key, sent as the body for the lxrrylist action and echoed in the printed request
	 * path.
	 */
	String data;
	Renyan_Bean info;
	private String tag;
	/**
	 * Picks which built-in JSON reply is used when offline; it plays no part in the network
	 * request.
	 */
	String id;
	private Context mContext;

	/**
	 * Items of a successful reply, handed to the caller as message.obj.
	 */
	private List<Renyuan_M> items;
	boolean flag;

	public GetRenyuanConnection(String data, Handler mhandler, String tag,
			Context mContext, String id) {
		this.data = data;
		this.handler = mhandler;
		this.tag = tag;
		this.id = id;
		this.mContext = mContext;
	}

	@Override
	public void run() {
		// Must come before the Handler below is built, because the no-argument Handler constructor
		// binds to the current thread's Looper and fails if there is none.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		// Only handles replies for this one request, and each case that finishes sends the caller
		// a message and quits the Looper, which ends run().
		mhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes other than 1 and 2 fall to default, which sends nothing and leaves the
				// Looper running, so the thread keeps waiting for another message.
				switch (msg.what) {
				// Code 1 is always forwarded to the caller as a failure, what 1; only the text
				// depends on the payload.
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					// A payload that passes the check is reported as a server connection error;
					// otherwise the text says the connection could not be set up.
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					// The Bundle is attached before sending, because the caller reads the text
					// from the message's data under the key "msg".
					message.setData(bundle);
					handler.sendMessage(message);
					// Quitting makes Looper.loop() in run() return, so the thread finishes right
					// after this reply.
					Looper.myLooper().quit();
					break;
				// Code 2 carries the reply body; a usable one is parsed by process(), which sends
				// the result and quits the Looper itself.
				case 2:
					if (Validate.noNull("" + msg.obj)) {
						Log.i("---------", "handleMessage: 5556566" + _rev);
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						// An empty body is reported as what 1 with a parameter error text, and not
						// as a parse failure.
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
						Looper.myLooper().quit();
					}
					break;
				default:
					break;
				}
			}
		};

		// Resolves the action name from string resources, so the Context passed in must be able to
		// resolve R.string.lxrrylist.
		String lxrrylist = mContext.getString(R.string.lxrrylist);
		System.out.println("path==== " + General.path + "?action=" + lxrrylist
				+ "&key=" + data);
		// Chooses between a real request and the built-in reply; the flag is read once, when the
		// thread starts.
		if (General.IsContectNet) {
			// Passes mhandler, not the caller's handler, so the reply comes back through the
			// switch above on this thread.
			OkHttpHelper.getInstance().postConn(General.path, lxrrylist, data,
					mhandler, "String", tag);
		} else {
			// 未联网时按部门 id 使用本地示例数据
			if("001".equals(id)){
				// Each id branch assigns a complete reply with success true, a msg and an items
				// array, the same shape that process() reads from a server reply.
				_rev="{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"王源\",\"bm\":\"(教师发展中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王超\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张强\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"刘健\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"任盈盈\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王国安\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
			}else if("002".equals(id)){
				_rev="{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈国义\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
			}
			else if("003".equals(id)){
				_rev="{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"钱少明\",\"bm\":\"(财务中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"李明远\",\"bm\":\"(财务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"杜敏\",\"bm\":\"(财务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"刘一萌\",\"bm\":\"(财务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张思睿\",\"bm\":\"(财务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
			}
			else if("004".equals(id)){
				_rev="{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"陈一发\",\"bm\":\"(行政管理中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"刘明少\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈旭元\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冷一名\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张瑞\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈义国\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柳畅源\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"康辉\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王强\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"马向东\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"刘全\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
			}
			else if("005".equals(id)){
				_rev="{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"刘少明\",\"bm\":\"(后勤服务中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"杜一鸣\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"不加班\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈怡\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张卫国\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"贺瑞文\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
			}
			else if("006".equals(id)){
				_rev="{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"王一钻\",\"bm\":\"(数据中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"刘建明\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王晓静\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"王艳青\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"张丽娟\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陈浩\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
			}
			// Runs on this thread before the Looper starts; if no id branch matched, _rev is null,
			// Gson returns null, the isSuccess() call throws, and the caller gets what 3.
			process(_rev);
		}

		// Blocks while waiting for network replies; on the offline path process() has already
		// called quit(), so loop() returns at once and the thread ends.
		Looper.loop();

	}

	// 处理json
	private void process(String _rev) {
		// Parses a reply into Renyan_Bean and sends exactly one outcome to the caller: what 2 with
		// the item list, what 1 with the server's msg, or what 3 when parsing throws. It always
		// quits this thread's Looper at the end, so it must run on the thread that called
		// Looper.prepare().
		Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + _rev);
		try {
			info = new Renyan_Bean();
			// Fresh Message and Bundle objects here keep this result separate from the ones
			// mhandler uses on its failure paths.
			message = new Message();
			bundle = new Bundle();
			// A TypeToken for a non-generic class gives the same Type as Renyan_Bean.class; the
			// bean's own getItems() supplies the element type of the list.
			Type listType = new TypeToken<Renyan_Bean>() {
			}.getType();
			Gson gson = new Gson();
			// A malformed reply throws here, and a null reply yields null, so the next line
			// throws; both reach the catch block and become what 3.
			info = gson.fromJson(_rev, listType);
			flag = info.isSuccess();
			// Read before the branch, so the server's msg is forwarded on success and on failure
			// alike.
			msg = info.getMsg();
			if (flag) {
				// On success, obj carries the list, and the caller casts it back to a List of
				// Renyuan_M.
				items = info.getItems();
				message.what = 2;
				message.obj = items;
			} else {
				// A reply with success false is a failure with what 1; obj stays unset and the
				// text is the server's msg, which may be null.
				message.what = 1;
			}
		} catch (Exception e2) { // 数据解析异常
			e2.printStackTrace();
			// Parse failures use what 3 rather than 1, and they replace any msg already read with
			// a fixed error text.
			message.what = 3;
			msg = "数据解析异常！";
		}
		// Runs on every path, including after the catch, so the caller always finds a "msg" entry
		// in the data.
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
		// Stops this thread's Looper, so a pending or later Looper.loop() call in run() returns
		// and the thread ends after one result.
		Looper.myLooper().quit();
	}
}
