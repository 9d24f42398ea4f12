/*
 * Sends an append request on a worker thread and reports to the caller's Handler, stored as
 * mhandler. run prepares a Looper and posts data with the action from R.string.zlxdzj. The inner
 * handler forwards a reply body to process, which parses it with Gson into SendBean. Errors arrive
 * as what=1 with text under the bundle key "msg", while results arrive as what=0 or 2 with the
 * server's msg in Message.obj, so the caller must look in a different place depending on what.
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
import com.google.gson.JsonParseException;
import com.libs.util.Validate;
import com.selmeRa.general.General;
import com.selmeRa.module.communication.bean.SendBean;
import com.selmeRa.module.wyfq.bxgl.bean.FsrLb_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZlxdZjConnection extends Thread {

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

    Context context;
    private String tag;
    public ZlxdZjConnection(String data, Handler mhandler, String tag, Context context) {
        this.mhandler = mhandler;
        this.data = data;
        this.tag = tag;
        this.context = context;
    }

    /**
     * After this call a parsed reply sends nothing to the caller; error paths still send what=1,
     * and the Looper still quits.
     */
    public void Nostop() {
        this.nostop = false;
    }


    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        message = new Message();
        // Must be created after Looper.prepare to bind to this thread; it quits the Looper after
        // handling any message, so one reply ends run.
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
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }

                        message.setData(bundle);
                        mhandler.sendMessage(message);
                        break;
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            mhandler.sendMessage(message);
                        }
                        break;
                    case 0:
                        break;
                }
                getLooper().quit();
            }
        };

        String action = context.getString(com.selmeRa.R.string.zlxdzj);
        System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet){
            OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String",tag);
        }else{
            // Without a network this fixed reply is parsed at once and the Looper is quit before
            // loop, so loop returns immediately.
            _rev = "{success:true,msg:指令追加成功!!}";
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * Malformed or empty text is sent as what=1 with the text in the bundle's "msg".
     * Otherwise it sends what=0 on success and 2 when the reply says it failed.
     */
    public void process(String _rev) {
        System.out.println("详情****_rev====" + _rev);

        // 接收服务端发来的json数据
        bean = new SendBean();
        list = new ArrayList<FsrLb_M>();
        // Guava's TypeToken supplies the java.lang.reflect.Type for SendBean that Gson reads into.
        Type listType = new TypeToken<SendBean>() {
        }.getType();
        Gson gson = new Gson();

        try {
            bean = gson.fromJson(_rev, listType);
        } catch (JsonParseException e) {
            // Setting null lets a parse failure and an empty input, for which Gson itself returns
            // null, share the single error branch below.
            bean = null;
        }
        if (bean == null) {
            message.what = 1;
            bundle.putString("msg", "服务器传参异常！");
            message.setData(bundle);
            mhandler.sendMessage(message);
            return;
        }

        flag = bean.isSuccess();
        msg = bean.getMsg();

        // With nostop false nothing is sent here, so the caller gets no message for a parsed
        // reply.
        if (nostop){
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
    }
}
