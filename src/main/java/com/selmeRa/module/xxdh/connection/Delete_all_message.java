/*
 * Worker thread that sends one clear-messages request and reports its outcome to the caller's
 * Handler as a single Message with a "msg" string in its Bundle. run() prepares a Looper, makes an
 * inner Handler to receive the network reply, starts the request and loops until that Handler or
 * process() quits the Looper. Outcome codes are 0 when success is true, 1 when it is false or the
 * connection or reply fails, and 3 when the reply cannot be parsed.
 */
package com.selmeRa.module.xxdh.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

public class Delete_all_message extends Thread {
    private Context mContext;
    Handler mhandler;
    Handler handler;
    private Message message;
    private Bundle bundle;
    private String _rev = null;
    private String data = null;
    private String msg = null;
    private boolean flag = false;
    public int lx;
    private String tag;

    /**
     * Only stores its arguments; nothing is sent until the thread is started and run() executes.
     */
    public Delete_all_message(String data, Handler handler, Context mContext) {
        this.data = data;
        this.handler = handler;
        this.mContext = mContext;
    }

    public void run() {
        // The Looper must be prepared before the inner Handler below is constructed, or that
        // constructor throws because the thread has no Looper.
        Looper.prepare();
        this.message = new Message();
        this.bundle = new Bundle();
        this.mhandler = new Handler() {
            @SuppressLint("WrongConstant")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Case 1 reports failure with what 1; a non-empty obj gets one fixed message and
                // an empty one gets another.
                switch (msg.what) {
                    case 1:
                        Delete_all_message.this._rev = msg.obj.toString();
                        Delete_all_message.this.message.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            Delete_all_message.this._rev = msg.obj.toString();
                            Delete_all_message.this.bundle.putString("msg", "服务器连接异常！");
                        } else {
                            Delete_all_message.this.bundle.putString("msg", "建立连接失败！");
                        }

                        Delete_all_message.this.message.setData(Delete_all_message.this.bundle);
                        Delete_all_message.this.handler.sendMessage(Delete_all_message.this.message);
                        break;
                    // Case 2 passes a non-empty body to process(); an empty body is reported as
                    // what 1.
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            Log.i("---------", "handleMessage: 5556566" + Delete_all_message.this._rev);
                            Delete_all_message.this._rev = msg.obj.toString();
                            Delete_all_message.this.process(Delete_all_message.this._rev);
                        } else {
                            Delete_all_message.this.message.what = 1;
                            Delete_all_message.this.bundle.putString("msg", "服务器传参异常！");
                            Delete_all_message.this.message.setData(Delete_all_message.this.bundle);
                            Delete_all_message.this.handler.sendMessage(Delete_all_message.this.message);
                        }
                }

                // Ends Looper.loop() in run() so the thread can finish; it runs after every
                // message, including codes other than 1 and 2.
                getLooper().quit();
            }
        };
        // The action name comes from string resources, so changing the endpoint means editing
        // R.string.qkxx.
        String action = this.mContext.getResources().getString(R.string.qkxx);
        System.out.println("path=" + General.path + "?action=" + action + "&key=" + this.data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, this.data, this.mhandler, "String", tag);
        } else {

            // With no network, a fixed success reply is parsed instead, so the caller still
            // receives exactly one Message.
            this._rev = "{success:true,msg:删除成功!}";
            this.process(this._rev);
        }

        // Blocks here until the inner Handler or process() quits the Looper.
        Looper.loop();
    }

    /**
     * Parses the reply's success and msg, then sends the shared Message once. If success is
     * missing or not a boolean, getBoolean throws and what becomes 3; msg keeps any value already
     * parsed.
     */
    @SuppressLint("WrongConstant")
    private void process(String _rev) {
        Log.e("------------","=============="+_rev);
        try {
            System.out.println("_rev==========="+_rev);
            JSONObject jo = new JSONObject(_rev);
            this.flag = jo.getBoolean("success");
            this.msg = jo.getString("msg");
            if(this.flag){
                this.message.what = 0;
            }else{
                this.message.what = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.message.what = 3;
        }

        this.bundle.putString("msg", this.msg);
        this.message.setData(this.bundle);
        this.handler.sendMessage(this.message);
        // myLooper() is this thread's Looper whether the call comes from the inner Handler or
        // directly from run().
        Looper.myLooper().quit();
    }
}
