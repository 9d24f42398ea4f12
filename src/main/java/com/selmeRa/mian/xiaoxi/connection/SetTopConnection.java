/*
 * Posts one session request, chosen by lx, on a background thread and reports the outcome to the
 * caller's handler. The constructor only stores its arguments, so the caller must call start().
 * run() prepares a Looper and builds mhandler to take the OkHttpHelper reply. When
 * General.IsContectNet is false, it logs the action and parses a fixed success reply instead.
 * process() reads success and msg with org.json and sends what 0 on success, 1 when success is
 * false and 3 when parsing throws. Unlike the delete request, process() here does not quit the
 * Looper; each of its callers does so right after it returns.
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
 * 消息置顶接口
 */
public class SetTopConnection extends Thread {
    Handler mhandler;
    private Bundle bundle;
    private String data = null;
    Handler handler;
    private String msg = null;
    private String _rev = null;
    private Message message;
    private boolean flag = false;
    public int lx;
    private String tag;
    private Context mContext;


    public SetTopConnection(int lx, String json, Handler _handler, String tag, Context context) {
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
        // what 1 is always reported as a connection-error text; what 2 is parsed by process(), and
        // an empty reply sends what 1. Every case quits the Looper, so one reply ends the thread.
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
                        }
                        Looper.myLooper().quit();
                        break;

                }

            }
        };

        String action = null;
        // lx 0 uses R.string.sessionzd; every other value, negative included, uses
        // R.string.sessionsingeldelete.
        if (lx == 0) {
            action = mContext.getString(R.string.sessionzd);
        } else {
            action = mContext.getString(R.string.sessionsingeldelete);
        }

        System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            // Repeats the selection above so the action can be logged with the request data.
            if (lx == 0) {
                action = mContext.getString(R.string.sessionzd);
            } else {
                action = mContext.getString(R.string.sessionsingeldelete);
            }
            Log.d("=======================", "_action=====" + action);
            System.out.println("_json=====" + data);
            _rev = "{success:true,msg:置顶成功!}";
            process(_rev);
            // quit() before loop() lets loop() return at once, ending the thread after the fixed
            // reply is handled.
            Looper.myLooper().quit();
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
            // msg keeps its earlier value here, null on a first run, and is still put in the
            // bundle.
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);//发送消息
    }
}
