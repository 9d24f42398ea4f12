/*
 * Runs one POST request on its own looper thread and reports the outcome to the caller's handler.
 * When General.IsContectNet is set, run posts the JSON key through OkHttpHelper, and an inner
 * handler receives the reply; otherwise run parses a fixed reply at once. process turns a reply
 * into an ItemBean with Gson. The caller receives what 1 with error text, what 2 with the items3
 * list as obj, or what 3 when the success flag is false, with the text under the "msg" bundle key.
 */
package com.selmeRa.module.wyfq;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.wyfq.bean.ItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class WyfqConnection extends Thread {
    private Handler handler;
    private String rev = null;
    public ItemBean info = null;
    private Handler mhandler;
    private boolean flag = false;
    private String json;
    private Message msg0;
    private Bundle bundle;
    private String msg;
    private String tag;
    private Context context;
    private String action;
    private final String TAG = "BxsqConnection";
    static String[] arraysource = null;

    /**
     * The action name is resolved from a string resource once here; mhandler is the handler that
     * receives the single result message.
     */
    public WyfqConnection(Handler mhandler, String json, String tag, Context context) {
        this.mhandler = mhandler;
        this.json = json;
        this.tag = tag;
        this.context = context;
        action = context.getString(R.string.wyfqlistaction);
    }

    public void run() {
        // The looper must be prepared before the Handler below is created so that the handler
        // attaches to this worker thread; calling run on a thread that already has a looper would
        // throw.
        Looper.prepare();

        this.msg0 = new Message();
        this.bundle = new Bundle();
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: ==================" + msg.what);
                switch (msg.what) {
                    case 1:
                        msg0.what = 1;
                        // Prefixing an empty string turns a null obj into text before the check;
                        // if the check fails, the caller gets a connection-failure text.
                        if (Validate.noNull("" + msg.obj)) {
                            rev = msg.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }

                        bundle.putString("msg", rev);
                        msg0.setData(bundle);
                        mhandler.sendMessage(msg0);
                        break;
                    // A what of 2 carries the response body, which is parsed on this thread; an
                    // empty body is reported to the caller as what 1.
                    case 2:
                        System.out.println("1111122111" + msg.obj);
                        if (Validate.noNull("" + msg.obj)) {
                            rev = msg.obj.toString();
                            System.out.println("1111122111"+rev);
                            process(rev);
                        } else {
                            msg0.what = 1;
                            rev = "服务器传参异常！";
                            bundle.putString("msg", rev);
                            msg0.setData(bundle);
                            mhandler.sendMessage(msg0);
                        }
                        break;
                    default:
                        break;
                }
                // Quitting after any message lets Looper.loop return, so each instance serves
                // exactly one reply.
                getLooper().quit();
            }
        };
        System.out.println("path====" + " " + General.path + "?action=" + action + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);
        } else {
            // Without a network connection, this fixed JSON reply is parsed directly instead of
            // being posted.
            rev = "{success:true,msg:成功!!,items3:[{splx:14,dspsl:3},{splx:15,dspsl:6},{splx:10,dspsl:0},{splx:16,dspsl:2},{splx:11,dspsl:0},{splx:12,dspsl:0},{splx:13,dspsl:0}]}";
            process(rev);
            // No handler message arrives on this path, so the looper is quit before looping and
            // Looper.loop returns at once instead of blocking.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * Sends exactly one message to mhandler, reusing msg0 and bundle. The parsed bean also stays
     * in the public info field.
     */
    private void process(String rev) {
        Log.e(TAG, "Connection1111: " + rev);
        try {

            info = new ItemBean();
            Type listType = new TypeToken<ItemBean>() {
            }.getType();
            Gson gson = new Gson();
            info = (ItemBean) gson.fromJson(rev, listType);

            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                msg0.what = 2;
                msg0.obj = info.getItems3();
                Log.e(TAG, "process: msg0.obj====+" + msg0.obj.toString());
                bundle.putString("msg", msg);
                msg0.setData(bundle);
                mhandler.sendMessage(msg0);
            } else {
                msg0.what = 3;
                bundle.putString("msg", msg);
                msg0.setData(bundle);
                mhandler.sendMessage(msg0);
            }
        } catch (Exception e1) {
            e1.getStackTrace();
            // Parse errors end up here, including a null info when Gson is given an empty body,
            // and are reported as what 1.
            msg0.what = 1;
            bundle.putString("msg", "数据解析异常！");
            msg0.setData(bundle);
            mhandler.sendMessage(msg0);
        }
    }
}
