/*
 * Sends one request on a dedicated thread and posts its outcome to the caller's handler as one
 * Message. run sets up a looper and mhandler, then posts data through OkHttpHelper with the action
 * name from string resources. When General.IsContectNet is false, it skips the network and passes
 * a fixed reply to process. A what 1 from the network yields a fixed error text with what 1, while
 * a what 2 body is parsed by process into what 2, 1 or 3. The bundle and message fields are shared
 * by the handler callback and process, and one reply ends the thread.
 */
package com.selmeRa.module.rcwh.connection;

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

public class RcwhXgTjConnection extends Thread {
    private String data = null;
    private String msg = null;
    private String _rev = null;
    private boolean flag = false;
    private String tag;
    Handler handler;
    Handler mhandler;
    private Bundle bundle;
    private Message message;
    private Context context;

    /**
     * str is passed to postConn as the request data, hand gets the result, and tag goes through to
     * OkHttpHelper.
     */
    public RcwhXgTjConnection(String str, Handler hand, String tag, Context context) {
        data = str;
        handler = hand;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void run() {
        // Without Looper.prepare here, creating mhandler below on this worker thread would throw.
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
                        // The text form of a null obj is "null", so this check never receives an
                        // actual null.
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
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
                        break;
                }
                // The looper quits after any single message, letting Looper.loop return and the
                // thread finish.
                getLooper().quit();
            }
        };
        String action =context.getString(R.string.rcwhxgtj);
        System.out
                .println("path=" + General.path + "?action=" + action
                        + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action,
                    data, mhandler, "String", tag);
        } else {
            // offline: answer with a canned response
            _rev = "{success:true,msg:提交成功!}";
            process(_rev);
            // quit is queued before loop runs, so the loop call below exits at once.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String _rev) {

        Log.e("------------", "==============" + _rev);
        try {
            JSONObject jo = new JSONObject(_rev);
            // A missing or non-boolean success throws and is reported as what 3 by the catch.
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
        // When parsing fails, msg stays at its prior value, null if nothing was read.
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
