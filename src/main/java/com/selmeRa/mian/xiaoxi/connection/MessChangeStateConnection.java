/*
 * Sends one request to change a message's state on its own thread and reports the outcome to the
 * caller's Handler. run() prepares a Looper, creates mhandler on it and passes mhandler to
 * OkHttpHelper.postConn. The reply reaches mhandler as what 1 for a connection problem or what 2
 * with a response body, and process() reads the body's success flag with org.json. Each path
 * through mhandler and process() sends one Message to handler and quits the loop, which ends the
 * thread. When General.IsContectNet is false, a fixed success reply is processed instead of making
 * a network call.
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
 * 该类描述：修改消息状态的请求线程
 */

public class MessChangeStateConnection extends Thread{
    private String data = null;
    private String _rev = null;
    private String msg = null;
    /**
     * bundle and message are created once per run and shared by mhandler and process(). The single
     * Message that reaches handler carries whatever what and msg those steps left in them.
     */
    private Bundle bundle;
    private Message message;
    private boolean flag = false;
    Handler handler;
    Handler mhandler;
    private Context context;
    private String tag;
    public MessChangeStateConnection(String data, Handler handler, String tag, Context context) {
        this.data = data;
        this.handler = handler;
        this.tag=tag;
        this.context=context;
    }

    public void run() {
        // This must come before the Handler is created below. A no-argument Handler binds to the
        // current thread's Looper and throws a RuntimeException if none has been prepared.
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        // A transport failure is reported with what 1, which is the same code
                        // process() uses for success, so the caller can tell the two apart only by
                        // the msg text.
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
        String action = context.getString(R.string.messchangestate);
        System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);
        // Offline, no request is made: the fixed reply has success true, so process() reports what
        // 1 with 修改成功.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            _rev = "{success:true,msg:修改成功!}";
            process(_rev);
        }
        // Blocks this thread so mhandler can receive the network reply; the loop is quit once the
        // reply has been sent.
        Looper.loop();
    }

    private void process(String _rev) {
        Log.e("------------", "==============" + _rev);
        try {
            JSONObject jsonobject = new JSONObject(_rev);
            // Result codes sent to handler are 1 when success is true, 2 when it is false, and 3
            // when the body cannot be parsed. getBoolean throws if the key is missing or not a
            // boolean, which also ends in the catch and what 3.
            flag = jsonobject.getBoolean("success");
            if (flag) {
                message.what = 1;
                msg = "修改成功";
            } else {
                message.what = 2;
                msg = "修改失败";
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // msg is not assigned on this path, so the bundle carries whatever msg held before,
            // which is null unless something set it earlier.
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        // This ends the Looper.loop() in run(). On the offline path it runs before the loop
        // starts, so loop() returns as soon as it is reached and the thread finishes.
        Looper.myLooper().quit();
    }
}
