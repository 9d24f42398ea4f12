/*
 * Fetches the user's profile on a background thread and hands it to the caller's handler mhandler.
 * run sets up a Looper and posts the key data with the mineinfo action through OkHttpHelper, then
 * loops until its local handler handles one reply and quits. process parses the JSON. On success
 * it copies ten string fields into map1 and sends the map as what 1. A server-side failure goes
 * out as what 3, with the server text under "msg" in the Bundle. Offline, a fixed profile reply is
 * processed directly.
 */
package com.selmeRa.module.grxx.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 获取个人信息
 */
@SuppressLint("HandlerLeak")
public class GrxxConnection extends Thread {
    private static final String TAG = "GrxxConnection";
    /**
     * Set false by Nostop; process then returns before parsing, so no result reaches mhandler.
     */
    private boolean nostop = true;
    Handler handler;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    /**
     * mesg and bundle are created in run and reused by every report from the handler and from
     * process.
     */
    private Message mesg;
    private Bundle bundle;
    Handler mhandler;
    private String data = null;

    /**
     * Filled by process from a successful reply, then copied into map1.
     */
    private String name, department, unit, job, phone, sex, email, birthday, tximage, gh,xqjzlj = null;
    /**
     * Stays null until process handles a successful reply; each success replaces it with a new
     * map.
     */
    public Map<String, String> map1;
    private String _json = null;
    Context context;
    String tag;

    public GrxxConnection(String data, Handler mhandler, Context mContext, String tag) {
        this.data = data;
        this.mhandler = mhandler;
        this.context = mContext;
        this.tag = tag;
    }

    public void Nostop() {
        nostop = false;
    }

    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMesswhat======" + msg.what);
                switch (msg.what) {
                    // Helper code 1 is forwarded as what 2, with the reply text or a fixed failure
                    // text under "msg" in the Bundle rather than in obj.
                    case 1:
                        _rev = msg.obj.toString();
                        mesg.what = 2;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        mhandler.sendMessage(mesg);
                        break;
                    // Code 2 carries the response body: a non-empty body goes to process, and an
                    // empty one is reported as what 2 with a fixed text in the Bundle.
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            mesg.what = 2;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            mhandler.sendMessage(mesg);
                        }
                        break;
                }
                // Quitting here makes Looper.loop return, so the thread ends after a single reply.
                getLooper().quit();
            }
        };
        String action = context.getString(R.string.mineinfo);
        // Only prints; the request itself is made by postConn below.
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String", tag);
        } else {
            // Offline, the same process path runs on a fixed JSON reply; success is the string
            // "true", which JSONObject.getBoolean accepts as true.
            _rev = "{" + "\"success\":\"true\",\"msg\":\"列表数据加载成功！\"," + "\"name\":\"张三\"," + "\"department\":\"教务处\"," + "\"unit\":\"示例教育集团\","
                    + "\"job\":\"教导员\"," + "\"phone\":\"13800000000\"," + "\"sex\":\"女\"," + "\"email\":\"someone@mail.example\","
                    + "\"birthday\":\"1985/2/3\"," + "\"tximage\":\"http://img4.imgtn.bdimg.com/it/u=2770691011,100164542&fm=214&gp=0.jpg\","
                    + "\"gh\":\"00001\"}";
            process(_rev);
            // process already sent its result, so the Looper is quit first and loop then returns
            // at once, ending the thread.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {
        if (!nostop) {
            return;
        }
        KL.json(_rev);
        try {
            JSONObject jo = new JSONObject(_rev);
            // A missing or unconvertible success or msg throws JSONException, which is only
            // printed below, so nothing is sent to mhandler.
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag) {
                // On success all ten keys are required; one missing key, such as no "gh", throws
                // before map1 is sent, and the caller receives nothing.
                name = jo.getString("name");
                department = jo.getString("department");
                unit = jo.getString("unit");
                job = jo.getString("job");
                phone = jo.getString("phone");
                sex = jo.getString("sex");
                email = jo.getString("email");
                birthday = jo.getString("birthday");
                tximage = jo.getString("tximage");
                gh = jo.getString("gh");
                map1 = new HashMap<String, String>();
                map1.put("name", name);
                map1.put("department", department);
                map1.put("unit", unit);
                map1.put("job", job);
                map1.put("phone", phone);
                map1.put("sex", sex);
                map1.put("email", email);
                map1.put("birthday", birthday);
                map1.put("tximage", tximage);
                map1.put("gh", gh);
                // Success carries the map in obj, while the failure branch below uses what 3 and
                // puts the server text in the Bundle instead.
                mesg.what = 1;
                mesg.obj = map1;
                mhandler.sendMessage(mesg);
            } else {
                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                mhandler.sendMessage(mesg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
