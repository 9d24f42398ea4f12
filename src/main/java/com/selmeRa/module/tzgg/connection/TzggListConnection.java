/*
 * Fetches a notice list on a background looper thread, hands the outcome to the caller's handler
 * and keeps the parsed items in a static list. The constructor starts the thread itself. run()
 * picks the request action from string resources by lx, then either posts data plus a fixed splx
 * parameter through OkHttpHelper.postConn or parses a fixed reply when offline. process() uses
 * Gson to fill a TzggBean and sends what 2 with msg and sclj in the bundle, or what 3 on failure;
 * the caller then reads the items through getlist().
 */
package com.selmeRa.module.tzgg.connection;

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
import com.selmeRa.module.tzgg.bean.TzggBean;
import com.selmeRa.module.tzgg.bean.TzggItem_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告列表
 */

public class TzggListConnection extends Thread {
	private Bundle bundle;
	private Message mesg;
	private Handler handler;
	private Handler mhandler;
	private String lx;
	private String data = null;
	private boolean flag = false;
	private String msg = null;
	private String _rev = null;
	private TzggBean info = null;
	/**
	 * Static, so every instance writes the same list, and getlist() returns whatever the most
	 * recent process() left.
	 */
	private static List<TzggItem_M> itemlist = null;
	private String tag;
	private Context context;

	public TzggListConnection(String json, Handler _handler, String _lx, String tag, Context context) {

		data = json;
		handler = _handler;
		lx = _lx;
		this.tag = tag;
		this.context = context;
		// Because start() is called here, callers must not start the thread again; Thread.start()
		// on a started thread throws IllegalThreadStateException.
		start();
	}

	//重写run()方法，让线程执行
	public void run()
	{
		// Must run before the Handler is created so that mhandler's callbacks run on this thread.
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		mhandler = new Handler(){
			//重写Handler中的handleMessage()方法，在这里处理消息
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
                    case 1:

                        _rev = msg.obj.toString();
						mesg.what = 1;
						if (Validate.noNull(""+msg.obj)) {
							_rev = msg.obj.toString();
							bundle.putString("msg",_rev);

						} else {

							bundle.putString("msg","建立连接失败！");

						}
						mesg.setData(bundle);
						handler.sendMessage(mesg);
						break;

					// what 2 holds the response body; process() adds to the same bundle and sends
					// mesg.
					case 2:
						if (Validate.noNull(""+msg.obj)) {
							_rev = msg.obj.toString();
							process(_rev);
						} else {
							mesg.what = 1;
							bundle.putString("msg","服务器传参异常！");
							mesg.setData(bundle);
							handler.sendMessage(mesg);
						}

						break;

					default:
						break;
                }

				// One message of any code ends the loop and the thread.
				getLooper().quit();
			}
		};

        String action;
        // lx "edu" selects the education notice action, and any other value selects the general
        // notice action; lx must not be null, because equals is called on it.
        if(lx.equals("edu")){
            action = context.getString(R.string.edunoticelistaction);
        } else {
            action = context.getString(R.string.tzgglistaction);

        }
        System.out.println("path==== "+ General.path+"?action="+action+"&key="+data);
        if (General.IsContectNet) {
            // splx=21 is appended to the caller's query data on every online request.
            OkHttpHelper.getInstance().postConn(General.path,action,data+"&splx=21",mhandler,"String",tag);
        } else {
            if(lx.equals("edu")){
                _rev = "{success:true,msg:列表数据加载成功!,items:[{bh:JD47503794314,mc:\"教育理念\",sj:2015-11-21,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"}]}";

            } else {
                _rev = "{success:true,msg:列表数据加载成功!,items:[{bh:JD47503794313,mc:\"文件一\",sj:2015-11-21,fbr:\"张三\",state:0,js:0,xqjzlj:\"/WebService/XXServlet\"},{bh:JD47503794314,mc:\"教育理念\",sj:2015-11-21,fbr:\"李四\",state:0,js:1,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},{bh:JD47503794314,mc:\"文件二\",sj:2015-11-21,fbr:\"王五\",state:1,js:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"}]}";
            }
            process(_rev);
            Looper.myLooper().quit();
        }

		Looper.loop();
	}
	public void process(String _rev) {
		System.out.println("_rev==" + _rev);
		try {
			info = new TzggBean();
			// itemlist is reset before parsing, so after a failed parse or a success false reply,
			// getlist() returns an empty list rather than the previous one.
			itemlist = new ArrayList<TzggItem_M>();
			Type listType = new TypeToken<TzggBean>()
			{
			}.getType();
			Gson gson = new Gson();
			info = gson.fromJson(_rev, listType);
			flag = info.isSuccess();
			msg = info.getMsg();

			//接收解析到的内容  之后存放在  items这一个集合中
			if (flag) {

				// Items are stored only when success is true; the Message itself carries no list,
				// only msg and sclj.
				itemlist=info.getItems();
				mesg.what = 2;
				bundle.putString("msg",msg);
				bundle.putString("sclj",info.getSclj());
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			} else {
				// A success false reply and a parse error both use what 3 and differ only in the
				// msg text.
				mesg.what = 3;
				bundle.putString("msg",msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			}
		} catch (Exception e) {
			mesg.what = 3;
			bundle.putString("msg","数据解析异常！");
			mesg.setData(bundle);
			handler.sendMessage(mesg);
		}
	}
	/**
	 * Returns the static itemlist filled by process(); process() must have run first, since before
	 * that the list is null and size() throws.
	 */
	public static List<TzggItem_M> getlist(List<TzggItem_M> list) {
		List<TzggItem_M> l=itemlist;
		System.out.println("-------------list-----------"+l.size());
		return l;
	}
}
