/*
 * Sends a delete request on a background thread and reports the result to the caller's handler.
 * The constructor only stores its arguments, so the caller must call start(). run() prepares a
 * Looper, picks the action from lx, and either posts through OkHttpHelper with mhandler as the
 * reply target or, when General.IsContectNet is false, parses a fixed success reply. process()
 * reads success and msg with org.json and quits the Looper itself. The caller receives what 0 on
 * success, 1 on a failure and 3 when the reply cannot be parsed, with the text under "msg".
 */
package com.selmeRa.mian.xiaoxi.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

/**
 * 删除列表数据 /  全部删除
 */
public class SessionDeleteConnection extends Thread {
    Handler mhandler;
    private Bundle bundle;
    private String data = null;
    Handler handler;
    private String msg = null;
    private String _rev = null;
    private Message message;
    private boolean flag = false;
    public int lx;
    private Context mContext;
    private String tag;


    public SessionDeleteConnection(int lx, String json, Handler _handler, String tag, Context context) {
        this.data = json;
        handler = _handler;
        this.lx = lx;
        this.tag = tag;
        this.mContext = context;
    }

    //启动线程核心方法
    public void run() {
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        // what 1 from the helper is always reported as a connection-error text, whatever the
        // received object holds. For what 2, process() quits the Looper, so only the empty-reply
        // branch quits here.
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        Looper.myLooper().quit();
                        break;
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                            Looper.myLooper().quit();
                        }
                        break;

                }

            }
        };
        String action;
        // 0 and 1 each map to their own string resource, and any other value falls to the third;
        // for example, lx 2 uses R.string.messagedelete.
        if (lx == 0) {
            action = mContext.getString(R.string.sessiondelete);
        } else if (lx == 1) {
            action = mContext.getString(R.string.sessionsingeldelete);
        } else {
            action = mContext.getString(R.string.messagedelete);

        }

        System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            _rev = "{success:true,msg:删除成功!}";
            // process() quits before loop() runs, so loop() returns immediately.
            process(_rev);
        }
        Looper.loop();
    }

    //处理数据
    private void process(String _rev) {
        Log.e("------------", "==============" + _rev);

        try {
            System.out.println("_rev===========" + _rev);
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag) {
                message.what = 0;
            } else {
                message.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse error msg keeps its earlier value, null on a first run, and that value
            // goes into the bundle.
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);//发送消息
        Looper.myLooper().quit();
    }
}
