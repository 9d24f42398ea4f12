/*
 * Loads the school list on a worker thread and reports to the caller's Handler. A successful reply
 * sends what 2 with the parsed department list in obj; a failed request or success false sends
 * what 1; a parse exception sends what 3. Each message carries a "msg" text in its Bundle. run()
 * prepares a Looper and an inner Handler passed to OkHttpHelper.postConn, or, when offline, parses
 * fixed sample JSON directly. process() maps the reply onto Schoolllll with Gson.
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
import com.selmeRa.mian.lianxiren.bean.Schoolll;
import com.selmeRa.mian.lianxiren.bean.Schoolllll;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetSchoolConnection extends Thread {
    private List<Schoolll> list=new ArrayList<>();
    Handler handler;
    String data;
    boolean flag;
    private String tag;
    private Context mContext;
    String _rev,msg;
    Schoolllll info;
    Message message;
    Bundle bundle;
    Handler mhandler;

	/**
	 * Stores the caller's Handler, passed in as mhandler, in the field handler; the field mhandler
	 * is reassigned to the thread's own Handler in run().
	 */
	public GetSchoolConnection(String data, Handler mhandler, String tag,Context context) {
		this.data = data;
		this.handler = mhandler;
		this.tag=tag;
		this.mContext=context;
    }

	@Override
	public void run() {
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
						// Here the loop is quit inside each handled case, so a message with any
						// other what value leaves the thread waiting.
						getLooper().quit();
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
						getLooper().quit();
						break;
				}
			}
		};
		String action=mContext.getString(R.string.lxrschollist);
		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
		} else {
			// offline sample data
			_rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"department\":[{\"schoolname\":\"集团总部\",\"schoolid\":\"001\",\"childnum\":\"6\"}," +
					"{\"schoolname\":\"示例校区A\",\"schoolid\":\"002\",\"childnum\":\"6\"}," +
					"{\"schoolname\":\"示例校区B\",\"schoolid\":\"003\",\"childnum\":\"5\"}," +
					"{\"schoolname\":\"示例校区C\",\"schoolid\":\"004\",\"childnum\":\"6\"}," +
					"{\"schoolname\":\"示例校区D\",\"schoolid\":\"005\",\"childnum\":\"6\"}," +
					"{\"schoolname\":\"示例校区E\",\"schoolid\":\"006\",\"childnum\":\"6\"}]}";
			process(_rev);
			// The Looper is quit before loop() starts, so loop() returns immediately and the
			// offline run ends after one result.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}


    private void process(String _rev) {
        Log.e("process: ",_rev);
        try {
            info = new Schoolllll();
            message = new Message();
            bundle = new Bundle();
            Type listType = new TypeToken<Schoolllll>() {
            }.getType();
            Gson gson = new Gson();
             info = gson.fromJson(	_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
				// Replaces the empty initial list with whatever Gson read under "department".
				list= info.getDepartment();
                message.what = 2;
                message.obj=list;
            } else {
                message.what = 1;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // Reached on malformed JSON, and also when fromJson returns null for an empty reply,
            // because isSuccess() is then called on null.
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
