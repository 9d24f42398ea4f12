/*
 * Submits data to the action named by R.string.sqcjhyaction on a worker thread and reports the
 * outcome to the caller's handler. The OkHttpHelper reply arrives on a handler bound to this
 * thread's Looper: what 2 bodies go to process, and other outcomes become what 1 with a fixed
 * text. process answers what 2 when "success" is true and what 1 when it is false, both with the
 * server's "msg", or what 3 if parsing throws. Offline, a fixed success reply is processed without
 * a request.
 */
package com.selmeRa.module.hy.connection;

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

public class SqHyConnection extends Thread {
    /**
     * message and bundle are created once in run; process fills and sends these same instances
     * rather than new ones.
     */
    private Message message;
    private Bundle bundle;
    Handler mhandler;
    private String data = null;
    private String msg = null;
    private String _rev = null;
    private boolean flag = false;
    Handler handler;
    private String tag;
    private Context context;

    public SqHyConnection(String data, Handler handler, String tag, Context context) {
        this.data = data;
        this.handler = handler;
        this.tag = tag;
        this.context = context;
    }

    public void run() {
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // what 1 from OkHttpHelper never forwards the body: a non-empty obj yields one
                    // fixed text, an empty one another.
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
                            Log.i("---------", "handleMessage: 5556566" + _rev);
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                        break;
                }
                // Quitting after any reply lets Looper.loop() in run return so the thread ends.
                getLooper().quit();
            }
        };
        // 异步发送


        String path = context.getString(R.string.sqcjhyaction);
        System.out.println("path==== " + General.path + "?action=" + path + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, path, data, mhandler, "String", tag);
        } else {
            _rev = "{success:true,msg:提交成功!}";
            process(_rev);
            // Quitting before loop() is reached makes the loop() call below return at once.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String _rev) {
        Log.e("------------", "==============" + _rev);
        try {

            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag) {
                message.what = 2;
            } else {
                message.what = 1;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);

    }
}
