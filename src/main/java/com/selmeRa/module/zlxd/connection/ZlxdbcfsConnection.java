/*
 * Sends one request for the zlfs action on its own thread and reports the result to the caller's
 * mhandler. run prepares a Looper for this thread, builds a local Handler on it to take the HTTP
 * reply, and loops until that handler quits the loop after its first message. The caller gets what
 * 1 for a connection or server-reported failure, 2 for success, or 3 for an unparseable reply,
 * always with the text under the bundle key "msg". When General.IsContectNet is false, no request
 * is made and a fixed JSON reply goes straight to process.
 */
package com.selmeRa.module.zlxd.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.zlxd.bean.BcxqBean;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

public class ZlxdbcfsConnection extends Thread {

    private Handler mhandler;
    private Handler handler;
    private Message message;
    private String msg;
    private String rev = null;
    private boolean flag = false;
    private Bundle bundle;
    private Message msg0;
    private BcxqBean bean;
    private static final String TAG = "ZlxdbcfsConnection";
    private String json,tag;
    Context context;
    /**
     * Only stores its arguments; context is kept so run can resolve the action string resource.
     */
    public ZlxdbcfsConnection(Handler mhandler, String json, String tag, Context context) {
        this.mhandler = mhandler;
        this.json = json;
        this.tag = tag;
        this.context = context;
    }
    @Override
    public void run() {
        // Must come before the Handler below, because a Handler built with no Looper argument
        // binds to the current thread's Looper.
        Looper.prepare();
        msg0 = new Message();
        bundle = new Bundle();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: =================="+msg.what);
                switch (msg.what) {
                    case 1:
                        msg0.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            rev = msg.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        bundle.putString("msg", rev);
                        msg0.setData(bundle);
                        mhandler.sendMessage(msg0);
                        break;
                    case 2:
                        System.out.println("1111122111" + msg.obj);
                        if (Validate.noNull("" + msg.obj)) {
                            rev = msg.obj.toString();
                            System.out.println("1111122111" + rev);
                            process(rev);
                        } else {
                            msg0.what = 1;
                            rev = "服务器传参异常！";
                            bundle.putString("msg", rev);
                            msg0.setData(bundle);
                            mhandler.sendMessage(msg0);
                        }
                        break;
                }
                // Runs for every what value, even ones the switch skips, so Looper.loop returns
                // and the thread ends after exactly one reply.
                getLooper().quit();
            }
        };
        String action = context.getString(R.string.zlfs);
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);
        } else {
            rev = "{\"success\":true,\"msg\":\"操作成功\"}]}";
            process(rev);
            // The result was already sent synchronously by process, so quitting before loop()
            // makes the loop below return at once.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String rev) {
        Log.e(TAG, "BxsqConnection: " + rev);
        try {
            message = new Message();
            bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(rev);
            // getBoolean and getString throw if a key is missing or has the wrong type, which
            // leads to the catch and what 3. For example, {"success":false,"msg":"x"} sends what 1
            // with "x".
            flag = jsonObject.getBoolean("success");
            msg = jsonObject.getString("msg");

            if (flag) {
                message.what = 2;
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            } else {
                message.what = 1;
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            }
        }catch (Exception e){
            e.getStackTrace();
            message.what = 3;
            bundle.putString("msg", "数据解析异常！");
            message.setData(bundle);
            mhandler.sendMessage(message);
        }
    }
}
