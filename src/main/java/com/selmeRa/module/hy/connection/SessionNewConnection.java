/*
 * Sends one meeting request on its own worker thread. run posts data to the action named by
 * R.string.sendsessionaction through OkHttpHelper, a handler bound to this thread's Looper
 * receives the reply, and process parses the JSON body and reports to the caller's handler. The
 * caller sees what 1 with a "msg" text for a connection error, an empty body or a false "success",
 * what 2 on success, and what 3 when parsing throws. When General.IsContectNet is false, no
 * request is made and a fixed success reply goes straight to process.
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
import com.selmeRa.module.tzgg.tools.JsonLong;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

/*
 * 发送会议的线程（发会议）
 */
public class SessionNewConnection extends Thread {
    /**
     * mesg and bundle form the reply sent to the caller's handler; process replaces both with
     * fresh objects before filling them, so the callback's instances are only used for its own
     * failure replies.
     */
    Bundle bundle;
    Message mesg;
    private Handler mHandler;
    Handler handler;
    private String _rev;
    private String data;
    private String msg;
    private boolean flag;

    private String tag;
    private Context context;

    public SessionNewConnection(String data, Handler handler, String tag, Context context) {
        this.data = data;
        this.handler = handler;
        this.tag = tag;
        this.context = context;
    }

    /**
     * Prepares a Looper on this worker thread so that mHandler, created next, receives the reply
     * callback here; Looper.loop() at the end blocks until the reply is handled, then the looper quits.
     */
    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("2222222", "handleMessage:sessionConnectionmsgwhat========" + msg.what);
                switch (msg.what) {
                    // A what 1 from the OkHttpHelper callback counts as a failure: the caller gets
                    // a fixed text, and any body in msg.obj is only logged, never forwarded.
                    case 1:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "网络异常！");
                        }

                        System.out.println("11111111" + _rev);

                        mesg.what = 1;
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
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
                            handler.sendMessage(mesg);
                        }
                        break;
                }
                // Quitting after every reply, whatever its what value, lets Looper.loop() at the
                // end of run return so the thread can finish.
                getLooper().quit();
            }
        };
        // 异步发送


        String path = context.getString(R.string.sendsessionaction);
        System.out.println("path==== " + General.path + "?action=" + path + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, path, data, mHandler, "String", tag);
        } else {
            _rev = "{\"success\":true,\"msg\":\"数据上传成功!!\"}";
            process(_rev);
            // Quitting before loop() is reached makes the Looper.loop() call below return at once,
            // since no network reply will ever arrive on this path.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {

        try {

            String head = ""; // 验证头部
            JsonLong.splitJson(head, _rev);

            mesg = new Message();
            bundle = new Bundle();
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");

            // For example, a reply {"success":false,"msg":"x"} reaches the caller as what 1, with
            // "msg" replaced by the fixed parse-error text instead of "x".
            if (flag) {
                mesg.what = 2;
            } else {
                mesg.what = 1;
                msg = "解析异常！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            mesg.what = 3;
            msg = "网络异常！";
        }
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);

    }
}
