/*
 * Sends one message payload to the server on a private looper thread and reports the result to the
 * caller's handler. run posts data under the sendmsgaction string through OkHttpHelper, with
 * mHandler as the callback. A what 2 reply goes to process, and a what 1 reply becomes a
 * connection or network error. process parses the JSON reply and sends what 2 with the server's
 * msg on success, what 1 with a fixed message when success is false, or what 3 when anything
 * throws. Offline, a fixed success reply is processed and the looper is quit, so loop returns
 * immediately.
 */
package com.selmeRa.module.communication.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.tzgg.tools.JsonLong;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

public class Send_Connection extends Thread {
    private boolean flag;
    private String msg;
    Message mesg;
    Bundle bundle;
    private String _rev;
    private String data;
    private Handler mHandler;

    private Context context;

    Handler handler;
    private String tag;

    public Send_Connection(String data, Handler handler, String tag, Context context) { // 构造函数
        this.data = data;
        this.handler = handler;
        this.tag = tag;
        this.context = context;
    }

    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("GifHeaderParser", "handleMessage: Send_Connectionmsgwhat========" + msg.what);
                switch (msg.what) {
                    case 1:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            // When the failure reply carries text, it is kept in _rev, but the
                            // caller gets only this fixed message and not that text.
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "网络异常！");
                        }
                        System.out.println("11111111" + _rev);
                        mesg.what = 1;
                        mesg.setData(bundle);
                        Send_Connection.this.handler.sendMessage(mesg);
                        break;
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            System.out.println("11111111" + _rev);
                            process(_rev);
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            Send_Connection.this.handler.sendMessage(mesg);
                        }
                        break;

                }
                // Quitting here lets Looper.loop in run return, ending the thread after the first
                // reply of either kind.
                getLooper().quit();
            }
        };
        String _action = context.getString(R.string.sendmsgaction);
        System.out.println("path==== " + General.path + "?action=" + _action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action,
                    data, mHandler, "String", tag);
        } else {
            _rev = "{\"success\":true,\"msg\":\"数据上传成功!!\"}";
            process(_rev);
            mHandler.getLooper().quit();
        }
        Looper.loop();
    }

    /**
     * It sends the result to handler but does not quit the looper; the caller of process does
     * that.
     */
    public void process(String _rev) {
        try {
            // splitJson runs first on the raw reply, and anything it throws is caught below and
            // reported as what 3.
            JsonLong.splitJson("", _rev);
            // mesg and bundle are replaced only after splitJson returns, so an exception there is
            // sent in the Message created in run.
            mesg = new Message();
            bundle = new Bundle();
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag) {
                mesg.what = 2;
            } else {
                mesg.what = 1;
                msg = "解析异常！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any non-JSON reply, or one missing success or msg, ends here and is reported with
            // the network text.
            mesg.what = 3;
            msg = "网络异常！";
        }
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);
    }
}
