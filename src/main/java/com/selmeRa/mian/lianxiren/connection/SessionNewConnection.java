/*
 * Posts data under the action named by R.string.sendmsgxx on a worker thread and reports the
 * result to the caller's handler. run prepares a Looper and creates mHandler for the HTTP reply;
 * offline, it sends a fixed success reply directly to process. process parses the JSON with
 * org.json and records any returned hhid in a static field for other code to read. It sends what=2
 * on success, what=1 on refusal or connection error, and what=3 when parsing throws.
 */
package com.selmeRa.mian.lianxiren.connection;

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

public class SessionNewConnection extends Thread {
    private String data = null;
    private String _rev = null;
    Bundle bundle;
    Message mesg;
    private boolean flag;
    private String msg = null;
    Handler handler;
    /**
     * Public and static, so it is shared across instances. It is rewritten by each process call
     * that reaches the hhid read, and is null after a success that carries no hhid.
     */
    public static String hhid = null;//发送群聊消息成功之后返回的会话id
    private Handler mHandler;

    private String tag;
    private Context context;

    public SessionNewConnection(String data, Handler handler, String tag, Context context) {
        this.data = data;
      this.handler=handler;
        this.tag=tag;
      this.context=context;
    }

    @Override
    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        // Case 1 reports a connection problem as what=1, choosing the text by whether obj is
        // present. Case 2 hands a non-empty body to process.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("umengsocial", "handleMessage:sessionConnectionmsgwhat========"+msg.what );
                switch (msg.what) {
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
                        // getLooper is this thread's Looper, so this ends Looper.loop in run.
                        getLooper().quit();
                        break;
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            System.out.println("11111111" + _rev);
                            process(_rev);
                            getLooper().quit();
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                            getLooper().quit();

                        }
                        break;
                }
            }
        };
        String action = context.getString(R.string.sendmsgxx);
        System.out.println("path==== " + General.path + "?action=" + action
                + "&key=" + data);
        // 判断网络是否连接
        if (General.IsContectNet == true) {
            // The reply comes back through mHandler and is handled only while Looper.loop below
            // runs.
            OkHttpHelper.getInstance().postConn(General.path,action, data, mHandler, "String",tag);
        } else {
            // This sample has success but no hhid, so process sends what=2 and sets hhid to null.
            _rev = "{\"success\":true,\"msg\":\"数据上传成功!!\"}";
            process(_rev);
            // Quit before the loop starts, so Looper.loop returns at once.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String rev) {
        try {
            JsonLong.splitJson("", rev);
            // Replacing the Message and Bundle from run means the reply carries only the fields
            // set here.
            mesg = new Message();
            bundle = new Bundle();
            JSONObject jo = new JSONObject(rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            // A successful reply may lack hhid (the offline sample has none), which leaves hhid
            // null; a refusal without hhid is still reported as what=3.
            hhid = flag ? jo.optString("hhid", null) : jo.getString("hhid");

            if (flag) {
                mesg.what = 2;
            } else {
                mesg.what = 1;
                // A refusal replaces the server text with a fixed parse-error message, so the
                // caller never receives the server's msg in that case.
                msg = "解析异常！";
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Reached on malformed JSON, a missing success or msg, or a refusal without hhid, and
            // reported with a network-error text.
            mesg.what = 3;
            msg = "网络异常！";

        }
        // Both the try and catch paths reach this point, so each process call sends exactly one
        // message.
        bundle.putString("msg", msg);
        mesg.setData(bundle);

        handler.sendMessage(mesg);
    }

}
