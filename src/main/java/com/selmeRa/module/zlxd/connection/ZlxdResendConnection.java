/*
 * Sends a resend request on a worker thread and reports to the caller's Handler, passed in as
 * mhandler, through Message.obj. run prepares a Looper and posts data with the action from
 * R.string.zlresend. The inner handler forwards a reply body to process, which parses it with Gson
 * into SendBean. The caller gets what=0 on success, 2 when the reply says it failed and 1 with an
 * error text; Nostop suppresses only the 0 and 2 results.
 */
package com.selmeRa.module.zlxd.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.general.General;
import com.selmeRa.module.communication.bean.SendBean;
import com.selmeRa.module.wyfq.bxgl.bean.FsrLb_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZlxdResendConnection extends Thread {

    private final static String TAG = "NoticeResendConnection";

    private boolean nostop = true;
    private Bundle bundle;
    Activity cont;
    Handler handler;
    Handler mhandler;
    String data;

    private boolean flag = false;
    private String msg = null;

    public List<FsrLb_M> list;

    private SendBean bean;
    private String _rev;

    private Message message;
    String[] arraysource = null;

    private Context context;
    private String tag;

    public ZlxdResendConnection(String data, Handler mhandler, String tag, Context context) {
        // The caller's Handler is stored as mhandler; the field handler is the one created in run
        // for replies.
        this.mhandler = mhandler;
        this.data = data;
        this.tag = tag;
        this.context = context;
    }

    /**
     * After this call a parsed reply sends nothing, but error paths still send what=1.
     */
    public void Nostop() {
        this.nostop = false;
    }

    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        message = new Message();
        // Created after Looper.prepare so it binds to this thread; it quits the Looper after
        // handling any message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:
                    _rev = msg.obj.toString();
                    message.what = 1;
                    if (Validate.noNull(msg.obj + "")) {
                        _rev = msg.obj.toString();
                        message.obj = _rev;
                    } else {
                        message.obj = "建立连接失败！";
                    }

                    mhandler.sendMessage(message);
                    break;
                case 2:
                    if (Validate.noNull(msg.obj + "")) {
                        _rev = msg.obj.toString();
                        process(_rev);
                    } else {
                        message.what = 1;
                        message.obj = "服务器传参异常！";
                        mhandler.sendMessage(message);
                    }
                    break;
                case 0:
                    break;
                }
                getLooper().quit();
            }
        };

        String action = context.getString(com.selmeRa.R.string.zlresend);
        System.out.println("path====" + " " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String",tag);
        } else {
            // Without a network this fixed reply is parsed directly and the Looper is quit before
            // loop, so run returns.
            _rev = "{success:true,msg:重发成功!!}";
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();

    }

    public void process(String _rev) {
        try {
            System.out.println("详情****_rev====" + _rev);

            // 接收服务端发来的json数据
            bean = new SendBean();
            list = new ArrayList<FsrLb_M>();
            // TypeToken here is the Guava class; its getType still yields the
            // java.lang.reflect.Type that Gson needs.
            Type listType = new TypeToken<SendBean>() {
            }.getType();
            Gson gson = new Gson();

            bean = gson.fromJson(_rev, listType);

            // If Gson returns null, as for empty input, this throws NullPointerException, which
            // the catch below reports as what=1.
            flag = bean.isSuccess();
            msg = bean.getMsg();

            if (nostop) {
                if (flag) {
                    message.what = 0;
                    message.obj = msg;
                    mhandler.sendMessage(message);
                } else {
                    message.what = 2;
                    message.obj = msg;
                    mhandler.sendMessage(message);
                }
            }

        } catch (Exception e) {
            message.what = 1;
            message.obj = "数据解析异常！";
            mhandler.sendMessage(message);
        }
    }

}
