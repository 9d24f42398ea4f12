/*
 * Loads one record's form fields plus a list of name and state entries on a background thread,
 * reporting through the caller's Handler. run() binds a Looper, posts a fixed action through
 * OkHttpHelper with mhandler as the callback, or parses a built-in sample when
 * General.IsContectNet is false. process() fills the static info and items2 lists and the static
 * voice value, then sends one Message: what 0 on success, 1 when the server reports failure or the
 * request fails, 3 on a parse error. Callers read the statics after that Message arrives.
 */
package com.selmeRa.module.wyfq.bxgl.connection;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.module.wyfq.bxgl.bean.FsrLb_M;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZlxdxqConnection extends Thread {
	
	private Bundle bundle;
	Handler mhandler;
	/**
	 * Cleared by Nostop(); when false, process skips all item parsing and only msg is sent back.
	 */
	private boolean nostop = true;
    public static String lable;
	private boolean flag = false;
	private boolean issubmit = false;
	private String msg = null;
	private String id = null;
	private String name = null;
	private String source = null;
	private String formtype;
	private Message message;
	private String _rev = null;
	private static List<CheckForm> info = null;
	/**
	 * Static and never cleared here; each option name maps to its id, and later duplicates replace
	 * earlier ids.
	 */
	public static Map<String,String> map = new HashMap<>();
	/**
	 * Replaced at the start of each process call, so it holds only the latest reply's entries.
	 */
	public static List<FsrLb_M> items2=new ArrayList<FsrLb_M>();
	private static final String TAG = "ZlxdxqConnection";
	/**
	 * Static; set from the reply's url key when success is true.
	 */
	public static String voice = null;
	String[] arraysource = null;
	
	private String data;
	Handler handler;
	Activity cont;
	private String tag;

	public ZlxdxqConnection(String data, Handler mhandler, Activity cont,String tag){
		this.data=data;
		this.handler=mhandler;
		this.cont=cont;	
		this.tag=tag;
	}
	public void Nostop(){
		this.nostop=false;
	}
	public void run() {
		Looper.prepare();

		message = new Message();
		bundle = new Bundle();
		mhandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:

					_rev = msg.obj.toString();
					message.what=1;
					// Failure callback sends what 1; the text depends on whether Validate.noNull
					// accepts the reply text.
					if(Validate.noNull(msg.obj+"")){
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					break;
					
				case 2:
					if(Validate.noNull(msg.obj+"")){
						Log.i("---------", "handleMessage: 5556566" + _rev);
						_rev = msg.obj.toString();
						process(_rev);
						
					} else {
						message.what=1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					break;

				default:
					break;
				}
				// Ends Looper.loop after any callback, so each thread serves one request.
				getLooper().quit();
			}
		};
		String action = cont.getString(R.string.zlxdxqaction);
		System.out.println("path==== " + General.path + "?action=" + action+"&key="+data);
		if(General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
		} else {
			_rev = "{success:true,msg:数据加载成功!,url:\"\",items:["
					+ "{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"买器材\",lable:申请内容},"
					+ "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"赵一鸣\",lable:申请人},"
					+ "{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"2015-7-19 12:00\",lable:申请时间},"
					+ "{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"教育技术中心\",lable:所属部门}], "
					+ "items2:["
					+ "{\"state\":0,\"name\":\"陈晓\"},"
					+ "{\"state\":1,\"name\":\"周宁\"},"
					+ "{\"state\":1,\"name\":\"刘洋\"}]}";

			process(_rev);
			// Quitting before loop() makes Looper.loop return immediately on the offline path.
			Looper.myLooper().quit();
		}

		// Keeps the thread alive for the network callback, which quits it.
		Looper.loop();

	}
	private void process(String _rev) {
		Log.e("------------", "==============" + _rev);
		try {
			info = new ArrayList<CheckForm>();
			items2 = new ArrayList<FsrLb_M>();

			// 解析JSON数据
			JSONObject jo = new JSONObject(_rev);
			// 取出成功信息
			flag = jo.getBoolean("success");
			// 取出消息
			msg = jo.getString("msg");

			if(nostop){
				if (flag) {
					//取出voice
					voice = jo.getString("url");
					// 取出数据
					JSONArray jsonArray = (JSONArray) jo.get("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject o = (JSONObject) jsonArray.get(i);
						CheckForm list = null;
						issubmit = o.getBoolean("issubmit");
						id = o.getString("id");
						name = o.getString("name");
						formtype = o.getString("formtype");
						lable = o.getString("lable");
                        if (formtype.equals("4")) {
							JSONArray arraysource1 = (JSONArray) o.get("source");
							arraysource = new String[arraysource1.length()];
							for (int j = 0; j < arraysource1.length(); j++) {
								String value_j = (String) arraysource1.get(j);
								// Splits "id*name" at the first '*'; an entry without '*' makes
								// substring throw, ending in what 3.
								String id = value_j.substring(0, value_j.indexOf("*"));
								String name = value_j.substring(value_j.indexOf("*") + 1, value_j.length());
								map.put(name,id);
								arraysource[j]=name;
							}
							// 将 lable 放置在 arraysource 数组首位
							String[] _arraysource = new String[arraysource.length + 1];
							_arraysource[0] = lable;
							for (int index = 0; index < arraysource.length;index++){
								_arraysource[index+1]=arraysource[index];
							}
							list = new CheckForm(issubmit, id, name, formtype, _arraysource,lable);

                        }else if (formtype.equals("8")) {
							JSONArray arraysource1 = (JSONArray) o
									.get("source");
							arraysource = new String[arraysource1.length()];
							for (int j = 0; j < arraysource1.length(); j++) {
								String value_j = (String) arraysource1.get(j);
								String id = value_j.substring(0,
										value_j.indexOf("*"));
								String name = value_j.substring(
										value_j.indexOf("*") + 1,
										value_j.length());
								map.put(name, id);
								arraysource[j] = name;
							}
							list = new CheckForm(issubmit, id, name, formtype,
									arraysource,lable);
						} else {
							source = o.getString("source");
							list = new CheckForm(issubmit, id, name, formtype,
									source,lable);
                        }
						info.add(list);
					}

					// items2 is required on success; its absence throws into the catch.
					JSONArray jsonArray1 = (JSONArray) jo.get("items2");
					for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray1.get(i);
						// getString also returns numeric values as text, so a state of 0 is stored
						// as "0".
						String state = o.getString("state");
						String name = o.getString("name");

                        FsrLb_M bean = new FsrLb_M();
                        bean.setName(name);
                        bean.setState(state);
						items2.add(bean);

					}
					message.what = 0;
				} else {
					// Server-reported failure; the server's msg goes back in the bundle for
					// display.
					message.what = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
		}
		// Only msg is returned in the bundle; forms, items2 and voice are read from the static
		// fields.
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	//得到表单list集合
	public static List<CheckForm> getlist(List<CheckForm> list){
		return info;
		}

}
