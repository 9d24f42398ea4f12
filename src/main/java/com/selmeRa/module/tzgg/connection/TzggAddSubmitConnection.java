/*
 * Posts one form submission on its own looper thread and reports the server's verdict to the
 * caller's handler mhandler. run() builds the inner handler, then either calls
 * OkHttpHelper.postConn with General.path, action, json and tag, or parses a fixed success reply
 * when there is no network. The inner handler treats what 2 as the response body for process() and
 * what 1 as an error. The field msg is the single Message sent to mhandler: what 17 with the
 * server text on success, 255 when success is false, and 1 on errors.
 */
package com.selmeRa.module.tzgg.connection;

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
 * 通知公告提交
 */

public class TzggAddSubmitConnection extends Thread {
    private Message msg;
    private Handler handler;
    private Handler mhandler;
    private String rev = null;
    private boolean flag = false;
    public static int type = 0;
    private String msgg;
    private static final String TAG = "ZlxdSubmitConnection";
private String action,json,tag;
    private Context context;

    /**
     * The caller must call start(); mhandler receives one result Message whose obj is a String.
     */
    public TzggAddSubmitConnection(Handler mhandler, String action, String json, String tag, Context context) {
        this.mhandler = mhandler;
        this.action=action;
        this.json=json;
        this.tag = tag;
        this.context = context;
    }

    public void run()
    {
        Looper.prepare();
        msg = new Message();
        // Created after Looper.prepare() so its callbacks run on this worker thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: =================="+msg.what );

                switch (msg.what) {
                    case 2:
                    System.out.println("1111122111"+ msg.obj);
                        if (Validate.noNull(""+ msg.obj)) {
                            rev = msg.obj.toString();
                            System.out.println("1111122111"+ rev);
                            process(rev);
                        } else {
                            // The outer class name is needed because the parameter msg hides the
                            // field msg; the field is the Message that goes to mhandler.
                            TzggAddSubmitConnection.this.msg.what = 1;
                            rev = "服务器传参异常！";
                            TzggAddSubmitConnection.this.msg.obj = rev;
                            mhandler.sendMessage(TzggAddSubmitConnection.this.msg);
                        }
                        break;
                    case 1:
                        TzggAddSubmitConnection.this.msg.what = 1;

                        if (Validate.noNull(""+ msg.obj)) {
                            rev = msg.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        TzggAddSubmitConnection.this.msg.obj = rev;
                        mhandler.sendMessage(TzggAddSubmitConnection.this.msg);
                        break;
                    default:
                        break;
                }
                // Ends the loop after the first message, whatever its code.
                getLooper().quit();
            }
        };
        System.out.println("path==== "+General.path+"?action="+action+"&key="+json);
        if(General.IsContectNet){
            OkHttpHelper.getInstance().postConn(General.path,action,json,handler,"String",tag);
        } else {
            // org.json accepts this unquoted text, so success parses as true and msg as the text
            // after its colon.
            rev = "{success:true,msg:保存成功}";
            process(rev);
            // process() runs synchronously here, so the looper is quit before loop() is entered
            // and the thread ends.
            Looper.myLooper().quit();
        }

        Looper.loop();
    }

    /**
     * Json解析
     * @param rev
     */
    private void process(String rev){
        Log.e(TAG, "HyssqConnection: "+rev);

        try {
            JSONObject jo = new JSONObject(rev);
            // getBoolean and getString throw when a key is missing or has the wrong type. Then
            // the stack trace is printed, and mhandler receives what 1.
            flag = jo.getBoolean("success");
            msgg = jo.getString("msg");
            Log.e(TAG, "===================" + flag);
            if (flag) {
                msg.what = 17;
                msg.obj = msgg;
                mhandler.sendMessage(msg);
            } else {
                // 255 marks a reply the server refused; its msg text is passed on as obj.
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
