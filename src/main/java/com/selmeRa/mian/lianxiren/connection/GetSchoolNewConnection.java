/*
 * Loads the school list and turns each school into a com.multilevel.treelist Node. The caller's
 * Handler gets what 2 with a List<Node> in obj, what 1 on a failed request or success false, and
 * what 3 when parsing throws. run() prepares a Looper and an inner Handler given to
 * OkHttpHelper.postConn, or, when offline, parses sample JSON at once. process() reads the reply
 * with org.json.
 */
package com.selmeRa.mian.lianxiren.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.multilevel.treelist.Node;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSchoolNewConnection extends Thread {
	/**
	 * Rebuilt on each process() call and handed to the caller as message.obj.
	 */
	public List<Node> info1=null;
	Handler handler;
	String data;
	boolean flag;
	/**
	 * These six fields hold the current school's values while process() loops and are overwritten
	 * for each entry.
	 */
	private String isSelect;
	private String pid;
	private String isHasChild;
	private String sfcj_id;
	private String sfcj_name;
	private String childnum;
	private Context mContext;
	String _rev,msg;
	Message message;
	Bundle bundle;
	Handler mhandler;
	private String tag;

	public GetSchoolNewConnection(String data, Handler mhandler, String tag, Context context) {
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
						// Looper.myLooper() here returns this worker's Looper, because the inner
						// Handler runs on the thread that created it.
						Looper.myLooper().quit();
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
						Looper.myLooper().quit();
						break;
				}
			}
		};
		String action=mContext.getString(R.string.lxrschollist);
		System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
		} else {
			// sample data
			_rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"department\":[{\"schoolname\":\"集团总部\",\"schoolid\":\"001\",\"childnum\":\"6\"}," +
					"{\"schoolname\":\"示例校区A\",\"schoolid\":\"002\",\"childnum\":\"6\"}," +
					"{\"schoolname\":\"示例校区B\",\"schoolid\":\"003\",\"childnum\":\"5\"}," +
					"{\"schoolname\":\"示例校区C\",\"schoolid\":\"004\",\"childnum\":\"6\"}," +
					"{\"schoolname\":\"示例校区D\",\"schoolid\":\"005\",\"childnum\":\"6\"}," +
					"{\"schoolname\":\"示例校区E\",\"schoolid\":\"006\",\"childnum\":\"6\"}]}";
			process(_rev);
			Looper.myLooper().quit();
		}
		Looper.loop();
	}


    private void process(String _rev) {
        Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + _rev);
        try {
			JSONObject jo = new JSONObject(_rev);
			// A missing success or msg key throws JSONException, which the catch turns into what
			// 3.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			info1 = new ArrayList<>();
            if (flag) {
				message.what = 2;
				Node list;
				// get throws if department is absent, and the cast throws if it is not an array;
				// both end in what 3.
				JSONArray jsonArray1 = (JSONArray) jo.get("department");
							if (jsonArray1 != null) {
								for (int i = 0; i < jsonArray1.length(); i++) {
									JSONObject o = (JSONObject) jsonArray1.get(i);

									sfcj_id = o.getString("schoolid");
									// Every school gets parent id "0" and is marked unselected.
									pid = "0";
									sfcj_name = o.getString("schoolname");
									isSelect = "0";
									childnum = o.getString("childnum");
									// Only the exact text "0" marks a school as childless; for
									// example, schoolid "003" with childnum "5" becomes
									// Node("003", "0", name, "0", "1") with childnum "5".
									if ("0".equals(childnum)) {
										isHasChild = "0";
									} else {
										isHasChild = "1";
									}
									list = new Node<>(sfcj_id, pid, sfcj_name, isSelect, isHasChild);
									list.setChildnum(childnum);

									info1.add(list);
								}
								}
				// Set after the loop, so an empty department array still sends what 2, with an
				// empty list.
				message.obj=info1;
            } else {
                message.what = 1;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            message.what = 3;
        }
        // If parsing failed before msg was read, msg keeps its previous value, which is null on
        // the first call.
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
