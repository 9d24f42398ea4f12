/*
 * Fetches the group list on a worker thread and reports to the caller's Handler with one Message.
 * A successful reply sends what 2 with the section list in obj; a failed request or success false
 * sends what 1; a parse exception sends what 3. Each message carries a "msg" text in its Bundle.
 * run() prepares a Looper and an inner Handler that it passes to OkHttpHelper.postConn, or, when
 * General.IsContectNet is false, it parses built-in sample JSON at once. process() does the Gson
 * parsing and sending.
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
import com.selmeRa.mian.lianxiren.bean.Qz_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.List;

public class GetGroupConnection extends Thread {
    private List<Qz_Bean.LxrGroup_M> list;
    Handler handler;
    String data;
    private String tag;
    private Context mContext;
    boolean flag;
    String _action = null, _rev,msg;
    Qz_Bean info;
    Message message;
    Bundle bundle;
    Handler mhandler;

	/**
	 * The mhandler argument is the caller's Handler and is stored as handler; the field mhandler
	 * is the thread's own Handler, created in run().
	 */
	public GetGroupConnection(String data, Handler mhandler, String tag,Context context) {
		this.data = data;
		this.handler = mhandler;
		this.tag=tag;
		this.mContext=context;
    }

	@Override
	public void run() {
		// Must come before the inner Handler is created, since that Handler binds to this thread's
		// Looper; Looper.loop() at the end keeps the thread alive until a message quits it.
		Looper.prepare();
	    message = new Message();
	    bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
						_rev = msg.obj.toString();
						message.what = 1;
						if (Validate.noNull(msg.obj + "")) {
							_rev = msg.obj.toString();
							bundle.putString("msg", "服务器连接异常！");
						} else {
							bundle.putString("msg", "建立连接失败！");
						}
						message.setData(bundle);
						handler.sendMessage(message);
						break;
					case 2:
						if (Validate.noNull(msg.obj + "")) {
							Log.i("---------", "handleMessage: 5556566"+_rev);
							_rev = msg.obj.toString();
							process(_rev);
						} else{
							message.what = 1;
							bundle.putString("msg", "服务器传参异常！");
							message.setData(bundle);
							handler.sendMessage(message);
						}
						break;
				}
				// Runs after the switch for any what value, so the first message this Handler gets
				// ends the loop and the thread.
				getLooper().quit();
			}
		};
		String action=mContext.getString(R.string.hqgoup);
		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
		} else {
			// offline sample data
			_rev = "{\"success\":\"true\"," +
					"\"msg\":\"查询成功!!\"," +
					"departments:[" +
					"{departmentname:\"置顶群组\",childnum:\"2\",items:[{name:\"语文教研组群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"1\"}" +
					",{name:\"财务中心群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"1\"}]}," +
					"{departmentname:\"我创建的群组\",childnum:\"4\",items:[{name:\"教师发展研究群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"1\"}" +
					",{name:\"人事中心群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"0\"}" +
					",{name:\"学生成长群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"0\"}" +
					",{name:\"后勤部群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"0\"}]}," +
					"{departmentname:\"我加入的群组\",childnum:\"6\",items:[{name:\"教师发展研究群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"1\"}" +
					",{name:\"学生成长群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"1\"}" +
					",{name:\"语文教研组群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"0\"}" +
					",{name:\"后勤部群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"0\"}" +
					",{name:\"领导群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"0\"}" +
					",{name:\"财务中心群\",id:\"10000000000\",\"img\":\"10000000000\",\"iszd\":\"0\"}]}]}";
			// Quitting before Looper.loop() makes loop() return at once, so the offline path ends
			// right after sending its single result.
			process(_rev);
			mhandler.getLooper().quit();
		}
		Looper.loop();
	}


    private void process(String _rev) {
        Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + _rev);
        try {
            info = new Qz_Bean();
            // Fresh Message and Bundle objects replace the ones made in run(); only the inner
            // Handler's error branches use those earlier ones.
            message = new Message();
            bundle = new Bundle();
            Type listType = new TypeToken<Qz_Bean>() {
            }.getType();
            Gson gson = new Gson();
            // Gson reads the text leniently here, so the sample's unquoted keys and its quoted
            // "true" still bind; an empty reply yields null, and the isSuccess() call on it then
            // throws into the catch, which sends what 3.
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
				list = info.getDepartments();
                message.what = 2;
                message.obj = list;
            } else {
                message.what = 1;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            message.what = 3;
        }
        // If parsing threw, msg keeps its earlier value, which is null on the first call, so the
        // what 3 Bundle may carry no text.
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
