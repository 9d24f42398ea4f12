/*
 * Sends a save request on its own looper thread and turns the reply into a message for the
 * caller's handler mhandler. run prepares a looper and builds an inner handler on it. It then
 * either posts action and json to General.path through OkHttpHelper or, when General.IsContectNet
 * is false, parses a fixed success reply at once. The inner handler treats what 1 as a failed
 * request and what 2 as a reply body to parse. process reads the success and msg fields and sends
 * what 17 or 255 with msg as obj, or what 1 with an error text.
 */
package com.selmeRa.module.hygl.connection;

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

public class HysqSaveConnection extends Thread{
    private String json;
    private String action;
    public static int type=0;
    private Handler mhandler;
    private String rev=null;
    private boolean flag=false;
    private Message msg;
    private String tag;
    private Handler handler;
    private HyssqBean info;
    private Context context;
    private static final String TAG = "HyssqConnection";
    private static HysqItem hysqitem=null;
    private String msgg;
    public HysqSaveConnection(Handler mhandler, String action, String json, String tag, Context context) {
        this.mhandler=mhandler;
        this.action=action;
        this.json=json;
        this.tag=tag;
        this.context=context;

    }

    @Override
    public void run() {
        // prepare must run before the Handler below is built, because a no-argument Handler binds
        // to the looper of the current thread.
        Looper.prepare();
        msg=new Message();
        handler=new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 1://请求数据 异常
                        msg.what = 1;
                        // Prefixing "" means the check never dereferences a null obj; the reply
                        // text, or a fixed connection-failure text, then goes out as what 1.
                        if (Validate.noNull("" + message.obj)) {
                            rev = message.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        msg.obj = rev;
                        mhandler.sendMessage(msg);
                        break;
                    case 2://请求数据 成功
                        if (Validate.noNull("" + message.obj)) {
                            rev = message.obj.toString();
                            System.out.println("11111111" + rev);
                            //解析数据
                            process(rev);
                        }else{
                            msg.what = 1;
                            rev = "服务器传参异常！";
                            msg.obj = rev;
                            mhandler.sendMessage(msg);
                        }
                        break;

                }
                // Quitting after the first message of either kind makes Looper.loop return, so the
                // thread ends after one reply.
                getLooper().quit();
            }
        };
        System.out.println("path=" + General.path + "?action=" + action
                + "&key=" + json);
        if (General.IsContectNet) { // 在线
            OkHttpHelper.getInstance().postConn(General.path, action, json,
                    handler, "String", tag);
        } else { // 离线
            rev = "{success:true,msg:保存成功}";
            process(rev);
            // The quit is queued before loop starts, so loop returns at once and the thread ends
            // without waiting for a network reply.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String rev) {
        Log.e(TAG, "HyssqConnection: "+rev );
        try {
            JSONObject jo =new JSONObject(rev);
            // getBoolean also accepts the strings "true" and "false". A non-JSON reply or a
            // missing key throws, and then the stack trace is printed and mhandler gets an
            // error reply with what 1.
            flag = jo.getBoolean("success");
            msgg = jo.getString("msg");
            Log.e(TAG, "===================" + flag);
            // For example, {success:true,msg:X} sends what 17 with obj X, and the same reply with
            // success false sends what 255 with obj X.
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
