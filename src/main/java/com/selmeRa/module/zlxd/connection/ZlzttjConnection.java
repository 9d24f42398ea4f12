/*
 * Posts the caller's JSON to a caller-chosen action on a background thread and reports the save
 * result to mhandler through msg.obj instead of a Bundle. run uses the same Looper-and-Handler
 * pattern to wait for a single reply from postConn before quitting the loop. What 0x11 means the
 * server reported success, and 255 means it reported failure. What 1 covers a connection failure,
 * an empty body, or a reply that cannot be parsed as JSON.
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

public class ZlzttjConnection extends Thread {

    private Handler mhandler;
    private Handler handler;
    private Message msg;
    private String msgg;
    private String rev = null;
    private boolean flag = false;
    private static final String TAG = "ZlxdSubmitConnection";
    private String action,json,tag;
    private Context context;
    public static int type = 0;
    /**
     * Unlike the other connections, the action comes from the caller; context is stored but not
     * read by run or process.
     */
    public ZlzttjConnection(Handler mhandler, String action,String json, String tag, Context context) {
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
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: ==================" + msg.what);
                switch (msg.what) {
                    case 1:
                        // The parameter msg shadows the field, so ZlzttjConnection.this.msg is
                        // needed to reach the outgoing message.
                        ZlzttjConnection.this.msg.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            rev = msg.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        ZlzttjConnection.this.msg.obj = rev;
                        mhandler.sendMessage(ZlzttjConnection.this.msg);
                        break;
                    case 2:
                        System.out.println("1111122111" + msg.obj);
                        if (Validate.noNull("" + msg.obj)) {
                            rev = msg.obj.toString();
                            System.out.println("1111122111" + rev);
                            process(rev);
                        } else {
                            ZlzttjConnection.this.msg.what = 1;
                            rev = "服务器传参异常！";
                            ZlzttjConnection.this.msg.obj = rev;
                            mhandler.sendMessage(ZlzttjConnection.this.msg);
                        }
                        break;
                }
                // Quits after any reply so the thread ends; a what other than 1 or 2 sends nothing
                // to mhandler.
                getLooper().quit();
            }
        };
        System.out.println("path=" + General.path + "?action=" + action + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);
        } else {
            rev = "{success:true,msg:保存成功}";
            process(rev);
            // The result was sent inside process, so quitting here makes Looper.loop return at
            // once.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String rev) {
        Log.e(TAG, "HyssqConnection: " + rev);
        try {
            // process uses the msg field, which is created once per run and sent once on each
            // path.
            JSONObject jo = new JSONObject(rev);
            flag = jo.getBoolean("success");
            msgg = jo.getString("msg");
            Log.e(TAG, "===================" + flag);
            if (flag) {
                // For example, {"success":true,"msg":"ok"} sends what 0x11 (17) with obj "ok", and
                // the same with false sends 255.
                msg.what = 0x11;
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
    }
}
