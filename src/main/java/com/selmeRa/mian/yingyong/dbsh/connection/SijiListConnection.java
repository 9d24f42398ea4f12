/*
 * Runs one list request on its own thread and reports the outcome to the caller's Handler as a
 * single Message. The Message codes are: what 2 carries the parsed Paichu_M list in obj, what 3
 * means the reply's success flag was false, and what 1 covers connection errors, an empty reply
 * and parse errors. Each Message has text under the bundle key "msg". run prepares a Looper and
 * builds mhandler to receive the OkHttpHelper reply; when General.IsContectNet is false, it parses
 * a built-in sample reply directly instead. process also fills the static itemlist returned by
 * getlist, so every instance shares the latest parsed list.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.Paichu_M;
import com.selmeRa.module.yjfk.bean.NewsBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 司机派车列表加载，
 */
public class SijiListConnection extends Thread {
	private String data = null;
	private String tag;
	private Bundle bundle;
	private Message mesg;
	private Handler mhandler;
	private Handler handler;

	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private String action = null;

	private NewsBean<Paichu_M> info = null;
	/**
	 * Static, so getlist returns the list from whichever instance ran process last.
	 */
	private static List<Paichu_M> itemlist = null;

	public SijiListConnection(String json, Handler _handler, String _tag, Context cont) {
		this.data = json;
		this.handler = _handler;
		this.tag = _tag;
		this.action= cont.getString(R.string.sijiaction);
	}

	@Override
	public void run() {
		// Must come before creating mhandler, because the no-argument Handler constructor binds to
		// the current thread's Looper.
		Looper.prepare();
		this.bundle = new Bundle();
		this.mesg = new Message();
		this.mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Reply code 1 is treated as a connection failure, and the reply text itself is
				// forwarded as the message.
				case 1:
					_rev = msg.obj.toString();
					mesg.what = 1;
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					mesg.setData(bundle);
					handler.sendMessage(mesg);
					// Quitting this thread's Looper lets Looper.loop() in run return, so the
					// thread ends after one reply.
					getLooper().quit();
					break;
				case 2:
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						mesg.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);
					}
					getLooper().quit();
					break;
				default:
					break;
				}
			}
		};

		System.out.println("path==== " + General.path + "?action="+action+"&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path,action, data ,mhandler, "String",  tag);		
		} else {
			//测试
			_rev = "{success:true,msg:数据加载成功!!,items:[{lxfs:\"13800000001\",name:\"用户甲\",sfpc:\"是\"},{lxfs:\"13800000002\",name:\"用户乙\",sfpc:\"是\"},{lxfs:\"13800000003\",name:\"用户丙\",sfpc:\"是\"},{lxfs:\"13800000004\",name:\"用户丁\",sfpc:\"否\"},{lxfs:\"13800000005\",name:\"用户戊\",sfpc:\"否\"}]}";
			process(_rev);
			// Quitting before Looper.loop() makes the loop return at once, so the offline path
			// ends without waiting for messages.
			Looper.myLooper().quit();
		}
	
		Looper.loop();
	}

	// 解析json数据
	public void process(String _rev) {
		try {
			info = new NewsBean<Paichu_M>();
			// Reset first, so a parse that throws leaves getlist returning an empty list rather
			// than an earlier result.
			itemlist=new ArrayList<Paichu_M>();	
			Type listType = new  TypeToken<NewsBean<Paichu_M>>(){}.getType();  
			Gson gson = new Gson(); 
			info=gson.fromJson(_rev, listType);			
			// If fromJson yields null, this call throws, and the catch below turns it into a what
			// 1 message.
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {
				itemlist = info.getItems();
				mesg.what = 2;
				mesg.obj = itemlist;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}else{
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

	public static List<Paichu_M> getlist(List<Paichu_M> list) {
		return itemlist;
	}
}
