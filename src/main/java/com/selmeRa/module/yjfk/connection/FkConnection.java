/*
 * Submits a feedback JSON payload on its own looper thread and reports the outcome to the Handler
 * passed to the constructor. run posts the payload through OkHttpHelper with an inner Handler, or,
 * when offline, passes a fixed success body to process. Connection failures go back as what 1.
 * process reads response bodies with org.json and sends 17 when success is true, 255 when it is
 * false, and 1 when the body can't be read, always with a String in obj. A single Message built at
 * the start of run carries at most one reply.
 */
package com.selmeRa.module.yjfk.connection;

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

public class FkConnection extends Thread {

    /**
     * Sent unchanged as the key parameter of the POST.
     */
    private String json;
    private Context context;
    /**
     * The caller's Handler; it receives what 1, 17 or 255.
     */
    private  Handler mhandler;
    private static final String TAG = "FkConnection";

    public FkConnection(Handler mhandler, String json, Context context) {
        this.mhandler=mhandler;
        this.json = json;
        this.context = context;
    }

    private String rev = null;

    private boolean flag = false;

    // 显示信息
    private String msgg;

    public static int type = 0;

    /**
     * Handler on this thread's Looper that takes OkHttpHelper's what 1 or 2.
     */
    private Handler handler;

    private Message msg;


    @Override
    public void run() {
        // Must precede building the inner Handler, because its no-argument constructor binds to
        // this thread's Looper.
        Looper.prepare();
        msg = new Message();
        handler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                Log.e(TAG, "handleMessage: ==================" + message.what);
                switch (message.what) {// 获取消息
                    // 连接错误
                    case 1:
                        msg.what = 1;
                        // Appending "" turns a null obj into the text "null" instead of throwing.
                        if (Validate.noNull(message.obj + "")) {
                            rev = message.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        msg.obj = rev;
                        mhandler.sendMessage(msg);
                        break;
                    // 访问网络正常
                    case 2:
                        System.out.println("1111122111" + message.obj);
                        if (Validate.noNull(message.obj + "")) {
                            rev = message.obj.toString();
                            System.out.println("1111122111" + rev);
                            process(rev);
                        } else {// 服务器返回数据为空
                            msg.what = 1;
                            rev = "服务器传参异常！";
                            msg.obj = rev;
                            mhandler.sendMessage(msg);
                        }
                        break;
                }

                // Runs for any message code, so one OkHttpHelper message ends the thread.
                getLooper().quit();
            }
        };
        String  action= context.getString(R.string.fkxxtjaction);
        System.out.println("path=" + General.path + "?action=" + action
                + "&key=" + json);
        if(General.IsContectNet){
            OkHttpHelper.getInstance().postConn(General.path, action, json,
                    handler, "String", "String");
        }else{
            // The offline body goes through the same process path, so the caller sees 17 with the
            // fixed text.
            rev="{success:true,msg:提交成功}";
            process(rev);
            // The quit is queued before Looper.loop starts, so loop returns right away.
            Looper.myLooper().quit();
        }

        // The thread stays alive until mhandler has handled the reply and quits the Looper.
        Looper.loop();
    }

    private void process(String rev) {
        Log.e(TAG, "fkxxtjConnection: " + rev);
        try {
            JSONObject jo = new JSONObject(rev);
            // getBoolean and getString throw JSONException when a key is absent or success is not
            // a boolean, and the catch reports that as what 1.
            flag = jo.getBoolean("success");
            msgg = jo.getString("msg");
            Log.e(TAG, "===================" + flag);
            if (flag) {
                msg.what = 17;
                msg.obj = msgg;
                mhandler.sendMessage(msg);
            } else {
                // When the server declines, 255 carries the server's own msg text so the caller
                // can show the reason.
                msg.what = 255;
                msg.obj = msgg;
                mhandler.sendMessage(msg);
            }
        } catch (JSONException e1) {
            // A body that fails to parse is reported to mhandler as what 1.
            e1.printStackTrace();
            msg.what = 1;
            msg.obj = "服务器传参异常！";
            mhandler.sendMessage(msg);

        }
    }
}
