/*
 * Runs one delete request for splx codes 10, 11 or 12 on a background thread with its own Looper.
 * The outcome goes to the caller's handler as a Message whose what is 1 for success, 2 for a
 * rejected request or a failed connection, and 3 for an empty reply or unparsable JSON, with text
 * under the bundle key msg. run creates a local handler, posts the request through OkHttpHelper
 * with that handler, then loops until a reply is handled. process parses the reply, sends the
 * result and stops the loop. When General.IsContectNet is false, a fixed success reply is
 * processed without any network call.
 */
package com.selmeRa.mian.yingyong.wfq.connection;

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

public class QjDeleteConnection extends Thread {

    private String data = null;
    Handler handler, mhandler;
    private String msg = null;
    private Message message;
    private String _rev = null;
    private boolean flag = false;
    private Bundle bundle;
    private String action;
    private String tag;
    public int splx;

    /**
     * splx chooses the server action string resource for codes 10, 11 or 12; tag is passed on to
     * OkHttpHelper unchanged.
     */
    public QjDeleteConnection(int splx, String data, Handler handler, String tag, Context context) {
        this.data = data;
        this.handler = handler;
        this.splx = splx;
        this.tag = tag;
        if (splx == 10) {
            action = context.getString(R.string.qjthsctjaction);
        } else if (splx == 11) {
            action = context.getString(R.string.hysthsctjaction);
        } else if (splx == 12) {
            action = context.getString(R.string.carthsctjaction);
        }
    }

    @Override
    public void run() {
        // The thread needs its own Looper before a Handler can be created on it and before
        // Looper.loop can deliver replies.
        Looper.prepare(); // 创建消息队列
        // message and bundle are created here and shared by mhandler and process, so whichever
        // path finishes writes into the same objects.
        message = new Message(); // 创建Message实例
        bundle = new Bundle();
        mhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // what 1 is treated as a connection failure and what 2 as a reply body; both paths
                // end by quitting this thread's Looper, so the thread ends after one reply.
                switch (msg.what) {
                    case 1: {
                        _rev = msg.obj.toString();
                        message.what = 2;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        Looper.myLooper().quit();
                    }
                    break;

                    case 2: {
                        if (Validate.noNull("" + msg.obj)) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);
                            _rev = msg.obj.toString();
                            // process sends the result and quits the Looper itself.
                            process(_rev);
                        } else {
                            message.what = 3;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                            Looper.myLooper().quit();
                        }
                    }
                }
            }

        };
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            System.out.println("_json=====" + data);
            // This fixed reply goes through the same parsing as a real one and ends as what 1.
            _rev = "{success:true,msg:删除成功!}";
            process(_rev);
        }
        // In the offline branch, process has already asked the Looper to quit, so loop returns
        // straight away and the thread ends.
        Looper.loop(); // 让消息队列开始工作
    }

    private void process(String _rev) {
        Log.e("------------", "==============" + _rev);
        try {
            // JSONObject parses leniently, so the unquoted offline reply reads as success true; a
            // missing success or msg key throws and gives what 3.
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");

            if (flag) {
                message.what = 1;
            } else {
                message.what = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 3;
        }
        // After a parse failure, msg keeps whatever it held before, which is null on a first call.
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        Looper.myLooper().quit();
    }
}
