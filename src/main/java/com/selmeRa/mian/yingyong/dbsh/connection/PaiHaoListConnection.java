/*
 * Loads the list of plate numbers on its own thread. It posts the given JSON to the configured
 * action through OkHttpHelper, or, when offline, parses a five-entry sample. The reply is decoded
 * with Gson into NewsBean<Paichu_M>. The caller's handler gets what 2 with the item list in obj on
 * success, 3 when the server reports failure, and 1 for a connection failure, an empty body or a
 * parse error, with the text under "msg" in the bundle. The list from the latest process call sits
 * in a static field that getlist reads.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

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
import com.selmeRa.module.bean.Paichu_M;
import com.selmeRa.module.yjfk.bean.NewsBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
 * 获取车牌列表
 */
public class PaiHaoListConnection extends Thread{
	private String data=null;
    private String tag;
	private Handler handler;

	private Bundle bundle;
	private Message mesg;
	
	private boolean flag=false;
	private String msg=null;
	private String _rev=null;
	
	private NewsBean<Paichu_M> info = null;
	/**
	 * Static, so the latest list is shared by all instances and outlives this thread.
	 */
	private static List<Paichu_M> itemlist = null;
    private String action;
	public PaiHaoListConnection(String json,Handler _handler,String _tag,Context context){
		data=json;
		handler=_handler;
		tag = _tag;
		action = context.getString(R.string.paihaoction);
	}
	private Handler mhandler;
	
	@Override
	public void run() {
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // On a connection failure the helper's own text becomes msg, with a fixed
                        // text as the fallback.
                        _rev = String.valueOf(msg.obj);
                        mesg.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);

                        }else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        getLooper().quit();
                        break;
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        }else {
                            mesg.what = 1;
                            bundle.putString("msg","服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        // The looper quits after either branch, so one reply ends the thread.
                        getLooper().quit();
                        break;
                }
            }
        };
        System.out.println("path==== " + General.path + "?action=" + action
                + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data,
                    mhandler, "String", tag);
        }else{
            String _json = data;
            Log.d("=======================", action + "&" + _json);
            _rev = "{success:true,msg:数据加载成功!!,items:[{name:\"鲁A 88888\",sfpc:\"是\"},{name:\"鲁B 23123\",sfpc:\"是\"},{name:\"鲁A Z3180\",sfpc:\"是\"},{name:\"鲁A B1BYD\",sfpc:\"否\"},{name:\"鲁A 12DSE\",sfpc:\"否\"}]}";
            process(_rev);
            // The quit comes before loop starts, so Looper.loop returns at once and the thread
            // ends.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

	public void process(String _rev) {

		try {
			info = new NewsBean<Paichu_M>();
			// itemlist is reset to an empty list first, so after a failed or unparsable reply
			// getlist returns an empty list rather than the previous one.
			itemlist = new ArrayList<Paichu_M>();
			Type listType = new TypeToken<NewsBean<Paichu_M>>() {
			}.getType();
			Gson gson = new Gson();
			info = gson.fromJson(_rev, listType);
			
			flag = info.isSuccess();
			msg = info.getMsg();
			if (flag) {
				itemlist = info.getItems();
				mesg.what = 2;
				mesg.obj = itemlist;
				bundle.putString("msg", msg);
				mesg.setData(bundle);
				handler.sendMessage(mesg);
			} else {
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
	
	/*
	 * 用于返回服务器连接得到的数据集合
	 */
	public static List<Paichu_M> getlist(List<Paichu_M> list){
		return itemlist;
	}

}
