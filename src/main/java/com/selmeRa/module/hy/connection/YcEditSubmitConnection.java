/*
 * Submits an edited record on its own thread in the same way as the add submission, using the
 * action from R.string.yceditaction. Success is reported as what 2 with no obj, a server-side
 * failure as what 1 and an unparsable reply as what 3, with text under "msg". Offline, a fixed
 * success reply is parsed instead. Here process quits the current looper itself.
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

public class YcEditSubmitConnection extends Thread {

    Handler mhandler;
    Handler handler;
    private Message message;
    private Bundle bundle;
    private String msg = null;// 返回的信息
    private String data = null;
    private String _rev = null;// 连接返回的数据
    private boolean flag = false;
    private String tag;
    private Context context;

    /**
     * Keeps the caller's handler as the result receiver; the data string is posted unchanged as
     * the request key.
     */
    public YcEditSubmitConnection(String data, Handler mhandler, String tag1, Context context1) {
        this.data = data;
        handler = mhandler;
        this.tag = tag1;
        this.context = context1;
    }

    public void run() {
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // 连接失败
                        _rev = String.valueOf(msg.obj);
                        message.what = 1;
                        // A non-empty failure obj becomes the server-connection error text and an
                        // empty one the failed-to-connect text; the raw text stays in _rev only.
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
                // Quits after every reply; when process already quit the looper, this second quit
                // changes nothing.
                getLooper().quit();
            }
        };

        String action = context.getString(R.string.yceditaction);
        System.out.println("path==== " + General.path + "?action=" + action + "&key="
                + data);

        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,
                    action, data,mhandler,"String", tag);
        }else {

            System.out.println("_json=====" + data);
            _rev = "{success:true,msg:提交成功!}";
            // The inline call quits this thread's looper before Looper.loop below, so loop returns
            // immediately.
            process(_rev);
        }
        Looper.loop();
    }

    // 解析json
    @SuppressWarnings("null")
    private void process(String _rev) {
        Log.e("------------", "==============" + _rev);
        JSONObject jo;
        try {
            jo = new JSONObject(_rev);
            // If success is missing the exception leads to what 3, and msg is sent with whatever
            // it held before.
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag) {
                // Success carries no obj, so only what and the "msg" text reach the caller.
                message.what = 2;
            } else {
                message.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        // Quits the looper of whichever thread runs process; both the inline offline call and
        // handleMessage run on this thread, so it always ends this thread's loop.
        Looper.myLooper().quit();
    }
}
