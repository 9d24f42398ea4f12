/*
 * Runs one delete request on its own looper thread and reports the outcome to the caller's
 * handler. run posts data under the sendsctjaction string to General.path. When
 * General.IsContectNet is false, it passes a fixed success reply straight to process instead.
 * mhandler reports a what 1 reply as an error and passes a what 2 reply to process, which maps the
 * JSON success flag to message.what 0, 1 or 3. The message and bundle fields are created once in
 * run and shared by both paths.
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
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

/*
 *      删除指定模块信息
 */
public class SendDeleteConnection extends Thread {
    // 要传递的数据类
    private String data = null;
    private Context context;
    private String msg = null;

    private String _rev = null;
    private boolean flag = false;

    private String tag;
    private Bundle bundle;
    private Message message;
    //mhandler用于线程通信  handler连接各界面的handler
    Handler mhandler;
    Handler handler;

    public SendDeleteConnection(String data, Handler handler, String tag, Context context) { //构造函数 具体业务中用
        this.data = data;
        this.handler = handler;
        this.tag = tag;
        this.context = context;
    }

    public void run() {
        // The looper must exist before mhandler is built, so that OkHttpHelper's callback is
        // delivered on this thread.
        Looper.prepare();

        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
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
                // Quitting after any reply, handled or not, makes Looper.loop in run return, so
                // the thread ends after exactly one response.
                getLooper().quit();
            }
        };

        String _action = context.getString(R.string.sendsctjaction);
        System.out.println("path==== " + General.path + "?action=" + _action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action, data, mhandler, "String", tag);
        } else {
            // org.json accepts the unquoted keys and values here, so this parses with success true
            // and msg set.
            _rev = "{success:true,msg:删除成功!}";
            process(_rev);
        }
        Looper.loop();
    }

    private void process(String _rev) {
        System.out.println("_rev===========" + _rev);

        try {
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
            // A reply that is not JSON, or that lacks success or msg, lands here; msg then keeps
            // its earlier value, which is null on the first call.
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        // In the offline case this quit happens before run reaches Looper.loop, so loop returns at
        // once instead of blocking.
        Looper.myLooper().quit();

    }
}
