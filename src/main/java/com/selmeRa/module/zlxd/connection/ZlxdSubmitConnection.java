/*
 * Submits an instruction on a worker thread and reports to the caller's Handler through
 * Message.obj; unlike the other connections, the action comes from the caller. run prepares a
 * Looper and posts the JSON. The inner handler passes a reply body to process, which sends what=17
 * or 255 and quits the Looper. Incoming what=1 messages and bodies that fail the Validate.noNull
 * check come back as what=1.
 */
package com.selmeRa.module.zlxd.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交指令线程
 */

public class ZlxdSubmitConnection extends Thread {

    private Handler mhandler;
    private Handler handler;

    private String json;
    private String action;

    Context context;

    private boolean flag = false;
    private String rev = null;
    private String msgg;

    /**
     * One Message is filled per run, and every path sends it at most once, so an instance reports
     * at most one result.
     */
    private Message msg;


    private final static String TAG = "ZlxdSubmitConnection";
    private String tag;

    public static int type = 0;

    /**
     * The thread is not started here; the caller must call start().
     */
    public ZlxdSubmitConnection(Handler mhandler, String action, String json, String tag, Context context) {
        this.mhandler = mhandler;
        this.action = action;
        this.json = json;
        this.tag = tag;
        this.context = context;

    }


    @Override
    public void run() {
        Looper.prepare();
        msg = new Message();
        // Bound to the Looper prepared above. For a what=1 message it forwards the received text,
        // or a fixed text when there is none, and it quits the Looper after any message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);

                Log.e(TAG, "handleMessage: ==================" + message.what);
                switch (message.what) {

                case 1:
                    msg.what = 1;
                    if (Validate.noNull(message.obj + "")) {
                        rev = message.obj.toString();
                    } else {
                        rev = "建立连接失败！";
                    }
                    msg.obj = rev;
                    mhandler.sendMessage(msg);

                    break;
                case 2:

                    System.out.println("1111122111" + message.obj);
                    if (Validate.noNull(message.obj + "")) {
                        rev = message.obj.toString();
                        System.out.println("1111122111" + rev);
                        process(rev);
                    } else {
                        msg.what = 1;
                        rev = "服务器传参异常！";
                        msg.obj = rev;
                        mhandler.sendMessage(msg);
                    }

                    break;
                case 0:
                    break;
                }

                getLooper().quit();
            }
        };


        System.out.println("path====" + " " + General.path + "?action=" + action + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);
        } else {
            // Without a network this fixed reply goes to process, which quits the Looper before
            // loop, so run returns at once.
            rev = "{success:true,msg:保存成功}";
            process(rev);
        }

        Looper.loop();
    }

    /**
     * A reply maps to what=17 on success and 255 on failure, with the server's msg as obj. A
     * JSONException is reported to the caller with what=1.
     */
    private void process(String rev) {

        Log.e(TAG, "HyssqConnection: " + rev);

        try {

            // Both keys must exist: a missing success or msg throws JSONException, so the caller
            // gets what=1 rather than 255.
            JSONObject jo = new JSONObject(rev);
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
            e1.printStackTrace();
            msg.what = 1;
            msg.obj = "服务器传参异常！";
            mhandler.sendMessage(msg);
        }
        // Quitting here covers both the handler path and the offline path, where process runs
        // before loop.
        Looper.myLooper().quit();
    }


}
