/*
 * Sends a repair or evaluation submission on its own thread and reports the outcome to the
 * caller's handler. run prepares a looper on this thread and builds a local handler that receives
 * the request result. It then picks the action from lx, posts json through OkHttpHelper and loops
 * until that handler quits after one message. A reply payload goes through process, which reads
 * the success and msg fields and sends mhandler what=17 or 255. An empty payload or a what=1
 * result becomes what=1 with a text obj. When General.IsContectNet is false, no request is made
 * and a fixed success reply is processed instead.
 */
package com.selmeRa.module.wyfq.bxgl.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BxsqSubmitConnection extends Thread {
    private static final String TAG = "BxsqSubmitConnection";
    private Handler mhandler;
    /**
     * The single Message sent to mhandler, created in run and filled either by the local handler
     * or by process.
     */
    private Message msg;
    private Handler handler;
    private String json;
    public static int type = 0;
    private String rev = null;
    private String action;
    private boolean flag = false;
    private String msgg;
    private String tag;
    Context context;
    private String lx;

    public BxsqSubmitConnection(Handler _handler, String _json, String tag, Context context, String lx) {
        this.mhandler = _handler;
        this.json = _json;
        this.tag = tag;
        this.lx = lx;
        this.context = context;
    }

    @Override
    public void run() {
        // Must run before the no-argument Handler below, which binds to the looper of the thread
        // that creates it.
        Looper.prepare();
        msg = new Message();
        // 接收网络请求的结果
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: ==================" + msg.what);
                switch (msg.what) {
                    case 1:
                        BxsqSubmitConnection.this.msg.what = 1;
                        // Concatenating with "" turns a null obj into the text "null" before the
                        // check.
                        if (Validate.noNull(msg.obj + ""))
                            rev = msg.obj.toString();
                        else
                            rev = "建立连接失败！";
                        BxsqSubmitConnection.this.msg.obj = rev;
                        mhandler.sendMessage(BxsqSubmitConnection.this.msg);
                        break;
                    case 2:
                        System.out.println("1111122111" + msg.obj);
                        if (Validate.noNull(msg.obj + "")) {
                            rev = msg.obj.toString();
                            System.out.println("1111122111" + rev);
                            // process decides between what=17 and what=255 from the success field.
                            process(rev);
                        } else {
                            BxsqSubmitConnection.this.msg.what = 1;
                            rev = "服务器传参异常！";
                            BxsqSubmitConnection.this.msg.obj = rev;
                            mhandler.sendMessage(BxsqSubmitConnection.this.msg);
                        }
                        break;
                    default:
                        break;
                }
                // Quitting after any message, including unknown what values, lets Looper.loop
                // return so the thread ends after one reply.
                getLooper().quit();
            }
        };

        // lx equal to "bxsq" selects the bxsqtj action; any other value, including null, selects
        // wlpjtj.
        if ("bxsq".equals(lx)) {
            action = context.getString(R.string.bxsqtj);
        } else {
            action = context.getString(R.string.wlpjtj);
        }

        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);
            Log.e("devuser提交==== ", General.path+"?action="+action+"&key="+json);
        } else {
            rev = "{success:true,msg:提交成功}";
            process(rev);
            // Quitting before loop() is reached marks the queue as quitting, so the loop() below
            // returns at once.
            Looper.myLooper().quit();
        }

        // Blocks here dispatching handler messages until the reply quits this looper.
        Looper.loop();
    }

    private void process(String rev) {
        Log.e(TAG, "BxsqSubmitConnection: " + rev);
        JSONObject jo;
        try {
            jo = new JSONObject(rev);
            // A missing success or msg key throws JSONException and lands in the catch below.
            flag = jo.getBoolean("success");
            msgg = jo.getString("msg");
            Log.e(TAG, "===================" + flag);
            if (flag) {
                msg.what = 17;
                msg.obj = msgg;
                mhandler.sendMessage(msg);
            } else {
                msg.what = 255;
                msg.obj = msgg;
                mhandler.sendMessage(msg);
            }
        } catch (JSONException e1) {
            // On a parse failure the stack trace is printed and mhandler receives 255.
            e1.printStackTrace();
            msg.what = 255;
            msg.obj = "服务器传参异常！";
            mhandler.sendMessage(msg);
        }
    }
}
