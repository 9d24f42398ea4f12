/*
 * Runs one request on its own thread and reports the outcome to the caller's handler as a single
 * Message. run prepares a looper and creates mhandler on it. It then either posts data through
 * OkHttpHelper, using an action name read from string resources, or, when General.IsContectNet is
 * false, passes a fixed reply straight to process. mhandler treats what 1 as a connection failure
 * and what 2 as a response body for process. process parses the JSON and sets what to 2 on
 * success, 1 on a false success flag and 3 on a parse error. The message and bundle fields are
 * filled and sent by whichever path runs.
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

public class RcwhAddConnection extends Thread {
    private String data = null;
    private String msg = null;
    private String _rev = null;
    private boolean flag = false;
    Handler handler;
    Handler mhandler;
    private Bundle bundle;
    private Message message;
    private String tag;
    private Context context;

    /**
     * str is handed to postConn as the request data, hand receives the result, and tag is passed
     * through to OkHttpHelper.
     */
    public RcwhAddConnection(String str, Handler hand, String tag, Context context) {
        data = str;
        handler = hand;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void run() {
        // Looper.prepare must precede the Handler below, which binds to this thread's looper and
        // throws if none exists.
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
                        // The check runs on the text form of msg.obj, and "" + null yields the
                        // text "null" rather than null.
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
                // Quitting after any message, including an unmatched what, lets Looper.loop
                // return, so the thread ends after one reply.
                getLooper().quit();
            }
        };
        String action =context.getString(R.string.rcwhxztj);
        System.out
                .println("path==== " + General.path + "?action=" + action
                        + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action,
                    data, mhandler, "String", tag);
        } else {
            // offline: answer with a canned response
            _rev = "{success:true,msg:保存成功!}";
            // org.json accepts unquoted keys and values, so this reply parses with success true
            // and the caller gets what 2.
            process(_rev);
            // Quit is queued before loop starts, so Looper.loop below returns at once instead of
            // blocking.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String _rev) {

        Log.e("RcwhAddConnection", "==============" + _rev);
        try {
            JSONObject jo = new JSONObject(_rev);
            // getBoolean throws when success is missing or not a boolean, which lands in the catch
            // and yields what 3.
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
        // On a parse error msg keeps its earlier value, which is null when nothing was read yet.
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
