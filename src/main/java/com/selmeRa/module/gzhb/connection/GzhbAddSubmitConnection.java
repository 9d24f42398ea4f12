/*
 * Posts a request with a caller-chosen action and JSON key on a looper thread of its own, then
 * reports to the caller's handler with a text in msg.obj. The caller gets what 17 when the reply's
 * success is true, 255 when it is false, and 1 for a connection error or an empty reply. The inner
 * Handler receives OkHttpHelper's reply and hands a non-empty one to process. Without a network, a
 * built-in success reply goes through process instead.
 */
package com.selmeRa.module.gzhb.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.general.General;
import com.selmeRa.module.hygl.bean.HysqItem;
import com.selmeRa.module.hygl.bean.HyssqBean;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GzhbAddSubmitConnection extends Thread {
  

    private static final String TAG = "ZlxdSubmitConnection";
    /**
     * Created once per run and sent once, because the looper ends after the first message is
     * handled.
     */
    private Message msg;
    private String rev = null;

    private boolean flag = false;

    private String msgg;

    private Handler handler;

    public static int type = 0;

    private Handler mhandler;
    private String action;
    private String json;
    private String tag;
    private HyssqBean info;
    private static HysqItem hysqitem;
    Context context;
    public GzhbAddSubmitConnection(Handler handler, String action, String json,String tag,
                                   Context context) {
        // The caller's handler is kept in mhandler; the field named handler is the one run builds
        // to receive OkHttpHelper's reply.
        mhandler = handler;
        this.action=action;
        this.json=json;
        this.context=context;
    }

    @Override
    public void run() {
        // Prepare must come before the Handler is created so it binds to this thread. loop() keeps
        // the thread alive to receive OkHttpHelper's reply; the handler quits it after that.
        Looper.prepare();

        msg = new Message();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                Log.e(TAG, "handleMessage: ==================" + message.what);
                switch (message.what) {
                    // what 1 forwards OkHttpHelper's error text as obj, or a fixed
                    // connection-failed text when obj is empty.
                    case 1:
                        msg.what = 1;
                        if (Validate.noNull("" + message.obj)) {
                            rev = message.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        msg.obj = rev;
                        mhandler.sendMessage(msg);
                        break;
                    case 2:
                        System.out.println("1111122111" + message.obj);
                        if (Validate.noNull("" + message.obj)) {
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

                    default:
                        break;
                }
                getLooper().quit();
            }
        };
        System.out.println("path==== "+General.path + "?action=" + action
                + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, json,
                    handler, "String", tag);
        } else {
            rev = "{success:true,msg:保存成功}";
                process(rev);
            // Quitting before loop() makes loop() return right away, so the thread ends once
            // process has sent its message.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * If "success" or "msg" is missing, the caller's handler receives what 1 with an error text.
     */
    private void process(String rev) {
        Log.e(TAG, "HyssqConnection: " + rev);
        try {
            JSONObject jo = new JSONObject(rev);

            flag = jo.getBoolean("success");
            msgg = jo.getString("msg");
            Log.e(TAG, "===================" + flag);
            // Both outcomes pass the reply's own msg text as obj; only what differs.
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
    }

}
