/*
 * Runs one request on its own looper thread and reports the outcome to the caller's handler as a
 * Message. The message's what code is 1, 2 or 3, and its bundle holds a "msg" string, plus "url"
 * on success. run creates a local handler, then either posts through OkHttpHelper or, when
 * General.IsContectNet is false, passes a fixed success JSON straight to process. process parses
 * the JSON into Yfsg_Bean with Gson and maps success to code 2, and failure or a parse error to
 * code 3. The shared mesg and bundle fields are created in run, so process depends on run having
 * started.
 */
package com.selmeRa.mian.yingyong.yifasangang.connection;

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
import com.selmeRa.mian.yingyong.yifasangang.bean.Yfsg_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class YfsgConnection extends Thread {
	private Handler mhandler, handler;
	private String data = null;
	private String _rev = null;
	private boolean flag = false;//定义接收返回结果的是否 变量
	private String msg = null, url = null;//定义接收返回信息的文字 变量
	private Yfsg_Bean info = null;
	private Message mesg;//定义Message 使用handler 传递
	private Bundle bundle;
    private String tag;
    private Context mContext;

	public YfsgConnection(String data, Handler handler,String tag,Context context) {
		this.data = data;
		this.handler = handler;
        this.tag = tag;
        this.mContext = context;
	}

	public void run() {
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		// Created after Looper.prepare, so it is bound to this thread's looper and receives the
		// OkHttp reply here rather than on the caller's thread.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:// 1为网络异常
					_rev = msg.obj + "";// obj接收结果
					mesg.what = 1;
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else
						bundle.putString("msg", "建立连接失败！");
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					// Quitting lets Looper.loop return, so the thread ends after handling one
					// reply.
					getLooper().quit();
					break;
				case 2:// 2正常情况
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					// Both branches quit, whether or not a message was sent to the caller.
					getLooper().quit();
					break;
				}

			}

		};
        // The action name comes from a string resource, so the endpoint action is changed in
        // resources, not here.
        String action = mContext.getString(R.string.yfsghq);

        System.out.println("path==== " + General.path + "?action=" + action+"&key="+data);
        /**判断网络状态 --执行网络请求  使用okhttp框架*/
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,action,data,mhandler,"String",tag);
        } else {
            // Offline branch: no request is made and the fixed JSON reports success, so the caller
            // receives code 2.
            _rev = "{\"success\":true,\"msg\":\"数据加载成功!!\",\"url\":\"http://www.baidu.com\"}";
            process(_rev);
            // quit runs before Looper.loop, so the loop below returns at once instead of blocking.
            Looper.myLooper().quit();
        }
		// Blocks until one of the handler cases quits the looper.
		Looper.loop();
	}

	/**
	 * Turns a JSON reply into a message for the caller. Code 2 carries msg and url, code 3 carries
	 * only msg.
	 */
	public void process(String _rev) {
		try {
			Log.e("Info================", "process: "+_rev);
			info = new Yfsg_Bean();
			Type listType = new TypeToken<Yfsg_Bean>() {
			}.getType();
			Gson gson = new Gson();
			// For an empty reply Gson returns null, so the next line throws and the catch sends
			// code 3.
			info = gson.fromJson(_rev, listType);
			flag = info.isSuccess();
			msg = info.getMsg();
			url = info.getUrl();
			Log.e("123", "process: ======" + url);
			//解析不成功和获取数据失败均提示请求失败
			if (flag) {
				mesg.what = 2;
				bundle.putString("msg", msg);
				bundle.putString("url", url);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			} else {
				mesg.what = 3;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}
		} catch (Exception e) {
			mesg.what = 3;
			// On a parse error the message text is empty, so the caller shows a blank toast.
			bundle.putString("msg", "");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}
	}
}
