/*
 * Uploads a list of files on a worker thread and reports the outcome to the caller's Handler.
 * run() prepares a Looper and creates an internal Handler for the HTTP helper's reply. It then
 * picks the upload URL from the activity key and loops until that reply arrives. process() turns
 * the JSON reply's names array into Bxsq_photopath objects and sends the caller what=2 with the
 * list in obj, or what=1 or 3 with a text under the bundle key "msg". The constructors do not
 * start the thread, so the caller must call start().
 */
package com.selmeRa.module.wyfq.bxgl.connection;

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
import com.selmeRa.module.wyfq.bxgl.bean.Bxsq_photopath;
import com.selmeRa.util.OkHttpHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendPictureDuo_Connection extends Thread {

	/**
	 * Bound to this thread's Looper and receives the upload reply, while handler belongs to the
	 * caller and gets the final result.
	 */
	private Handler mhandler;
	Handler handler;
	Message mesg;
	Bundle bundle;
	private List<File> list;
	String _rev;
	boolean flag;
	/**
	 * flag and msg hold the parsed success and msg values; inside handleMessage the parameter msg
	 * hides this String field.
	 */
	String msg;
	String name = "";

	private Context context;
	/**
	 * Stays null with the three-argument constructor, which selects the default URL and the
	 * default parsing branch.
	 */
	String activity;
	// 图片提交
	public SendPictureDuo_Connection(List<File> list, Handler mHandler, Context context) {
		this.list = list;
		this.handler = mHandler;
		this.context = context;
	}

	// 图片提交，activity 决定上传地址和解析方式
	public SendPictureDuo_Connection(List<File> list, Handler mHandler, String activity,Context context) {
		this.list = list;
		this.handler = mHandler;
		this.activity = activity;
		this.context = context;
	}

	public void run() {
		super.run();
		// Looper.prepare() has to run before the Handler below is built, because Handler() binds
		// to the calling thread's Looper.
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.e("PackageUtils", "handleMessage: sendpicConnectionmsgwhat========"+msg.what);
				switch (msg.what) {
				case 1:
					// msg.obj + "" turns a null obj into the text "null", so the check always
					// receives a non-null string.
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "网络异常！");
					}
					System.out.println("11111111" + _rev);
					mesg.what = 1;
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					break;
				case 17:
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();// JSON格式字符串
						System.out.println("111+++11" + _rev);
						process(_rev);
					} else {//msg.obj==null 返回服务器/网络的异常
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					break;
				}
				// Quitting after the first message, whatever its what code, ends Looper.loop(), so
				// each thread handles exactly one reply.
				getLooper().quit();
			}
		};
		if (General.IsContectNet) {// 如果能够连接外网则，有网络，执行以下操作
			String urlString;
			//根据页面参数判断网址
			if ("Gzhbadd".equals(activity)) {
				urlString =  MessageFormat.format(context.getString(R.string.gzhbpicturesendurl),"files.example");
			}else if ("bxsq".equals(activity)){ //报修添加的图片上传
				urlString =  MessageFormat.format(context.getString(R.string.bxglsendfileurl),"files.example");
			} else {
				urlString =  MessageFormat.format(context.getString(R.string.bxglsendfileurl),"files.example");
			}
			Log.e("PackageUtils", "run: ^^^^^^^^^^^"+urlString);
				OkHttpHelper.getInstance().upload_more_file(urlString, list, mhandler);
		} else {// 否则无网络操作
			// Without network, a fixed success reply with one names entry is parsed, so the caller
			// still gets what=2 with a one-item list.
			_rev = "{\"success\":true,\"msg\":\"数据加载成功!!\",\"names\":[{newname:\"192.168.10.81:8080/file/upload/fsdafasf.jpg\",oldname:\"192.168.10.81:8080/file/upload/fsdafasf.jpg\"}]}";
			process(_rev);
			// Quitting before loop() is called makes loop() return at once, so the thread ends.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	// 解析上传结果中的文件名列表（names: newname/oldname）
	private void process(String _rev) {
		System.out.println("_rev==" + _rev);
		mesg = new Message();
		bundle = new Bundle();
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<Object>() {
			}.getType();
			JSONArray jsonarr = null;
			JSONObject jo = null;
			JSONObject jsobj = null;
			List<Bxsq_photopath> list = new ArrayList<Bxsq_photopath>();
			// All three branches parse the same way: each names entry must be an object with
			// newname and oldname strings, and two entries give a two-item list in the same order.
			if ("Gzhbadd".equals(activity)) {
				jo = new JSONObject(_rev);
				jsonarr = new JSONArray();
				// names is read before success, so a reply that lacks names goes to the catch and
				// yields what=3 even when success is false.
				jsonarr = jo.getJSONArray("names");
				for (int i = 0; i < jsonarr.length(); i++) {
					jsobj = (JSONObject) jsonarr.get(i);
					Bxsq_photopath b = new Bxsq_photopath();
					b.setNewname(jsobj.getString("newname"));
					b.setOldname(jsobj.getString("oldname"));
					list.add(b);
				}
				flag = jo.getBoolean("success");
				msg = jo.getString("msg");
			}else   if ("tzadd".equals(activity)) {

				jo = new JSONObject(_rev);
				jsonarr = new JSONArray();
				jsonarr = jo.getJSONArray("names");
				for (int i = 0; i < jsonarr.length(); i++) {
					jsobj = (JSONObject) jsonarr.get(i);
					Bxsq_photopath b = new Bxsq_photopath();
					b.setNewname(jsobj.getString("newname"));
					b.setOldname(jsobj.getString("oldname"));
					list.add(b);
				}
				flag = jo.getBoolean("success");
				msg = jo.getString("msg");
			} else { // 其他界面（报修等）
				jo = new JSONObject(_rev);
				jsonarr = new JSONArray();
				jsonarr = jo.getJSONArray("names");

				for (int i = 0; i < jsonarr.length(); i++) {
					jsobj = (JSONObject) jsonarr.get(i);
					Bxsq_photopath b = new Bxsq_photopath();
					b.setNewname(jsobj.getString("newname"));
					b.setOldname(jsobj.getString("oldname"));
					list.add(b);
				}
                flag = jo.getBoolean("success");
                msg = jo.getString("msg");
                Log.e("PackageUtils", "process111: "+gson.toJson(list) );
            }

			// When success is false, the list is not sent and the server's msg is replaced by a
			// fixed failure text.
			if (flag) {
				mesg.what = 2;
				mesg.obj = list;
			} else {
				mesg.what = 1;
				msg = "建立连接失败！";
			}
		} catch (Exception e) {
			e.printStackTrace();
			mesg.what = 3;
			msg = "服务器传参异常！";
		}

		bundle.putString("msg", msg);
		mesg.setData(bundle);
		handler.sendMessage(mesg);
	}
}
