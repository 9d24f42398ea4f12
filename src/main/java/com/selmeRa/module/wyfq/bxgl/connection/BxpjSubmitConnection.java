/*
 * Submits a repair-evaluation JSON payload on a worker thread and reports the outcome to the
 * caller's handler. run() prepares a Looper and builds an inner handler for the network result. It
 * then either posts the payload through OkHttpHelper or, when General.IsContectNet is false,
 * passes a fixed reply straight to process(). The inner handler and process() both fill and send
 * the single Message held in msg. The looper quits after the first result, so one instance serves
 * one request and its thread then ends.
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

/**
 * 报修评价提交
 */
public class BxpjSubmitConnection extends Thread {
    private static final String TAG = "BxsqSubmitConnection";
    private String rev = null;
    public static int type = 0;
    private Handler handler;
    private String msgg;
    /**
     * Reply to mhandler. what is 1 for transport or parse errors, 17 when the server reports
     * success and 255 when it reports failure. obj holds the text in every case.
     */
    private Message msg;
    private Handler mhandler;
    private String json;
    private boolean flag = false;
    private String tag;
    Context context;

    /**
     * @param mhandler 接收提交结果的handler
     * @param json     要提交的数据格式 json
     */
    public BxpjSubmitConnection(Handler mhandler, String json, String tag, Context context) {
        this.mhandler = mhandler;
        this.json = json;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void run() {

        // Prepare must come before the Handler is created so the handler binds to this thread's
        // queue, where OkHttpHelper's result arrives.
        Looper.prepare();
        msg = new Message();
        handler = new Handler() {
            // 接收网络请求结果
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: ==================" + msg.what);
                switch (msg.what) {
                    case 1:
                        BxpjSubmitConnection.this.msg.what = 1;// 传递异常
                        // Prefixing with an empty string turns a null obj into text, so the check
                        // never receives null itself.
                        if (Validate.noNull("" + msg.obj)) {
                            rev = msg.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        BxpjSubmitConnection.this.msg.obj = rev;
                        mhandler.sendMessage(BxpjSubmitConnection.this.msg);
                        break;
                    case 2:

                        System.out.println("1111122111" + msg.obj);
                        if (Validate.noNull("" + msg.obj)) {// 传参正常
                            rev = msg.obj.toString();
                            System.out.println("1111122111" + rev);
                            process(rev);
                        } else {
                            BxpjSubmitConnection.this.msg.what = 1;// 传递异常
                            rev = "服务器传参异常！";
                            BxpjSubmitConnection.this.msg.obj = rev;
                            mhandler.sendMessage(BxpjSubmitConnection.this.msg);
                        }
                        break;
                    default:
                        break;
                }
                // Quitting after any message ends Looper.loop(), letting run() and the thread
                // finish.
                getLooper().quit();
            }
        };
        String action = context.getString(R.string.wlpjtj);// 传过去的接口
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + json);
        if (General.IsContectNet) {// 是否联网
            OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);// 用okhttp访问网络！
        } else {
            rev = "{success:true,msg:提交成功}";//测试数据
            process(rev);
            // Quit is requested before loop() starts, so the loop below returns without waiting.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String rev) {
        Log.e(TAG, "BxsqSubmitConnection: " + rev);
        try {
            JSONObject jo = new JSONObject(rev);
            // getBoolean and getString throw JSONException when a key is missing or cannot be
            // converted, and the catch then reports what 1.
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
    }
}
