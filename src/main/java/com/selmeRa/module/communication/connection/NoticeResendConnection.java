/*
 * run() builds a Handler for the request result, posts the resend action, then loops until that
 * Handler quits its Looper. process() parses the reply into a SendBean with Gson and fills the
 * message and bundle shared with the Handler, so each run sends at most one message to mhandler.
 * Nostop() silences process() but not the connection-error case in the Handler.
 */
package com.selmeRa.module.communication.connection;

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

/**
 * Thread that posts a resend request. It reports what=0 on success and what=2 on refusal, both
 * with the server msg in obj. Connection and empty-reply errors give what=1 with text under "msg"
 * in the bundle; a malformed reply gives what=1 with its text in obj as well.
 */
public class NoticeResendConnection extends Thread {
    private SendBean bean;
    private Message message;
    private Bundle bundle;
    private String _rev;
    /**
     * Read only in process(), both before a parse-error report and before a success or refusal
     * report.
     */
    private boolean nostop = true; //判断线程是否停止
    private boolean flag = false; //当flag为true时表示json解析成功
    private String msg = null; //存放错误消息
    private String tag;
    private Context context;
    /**
     * Reset to a new empty list in each process() call; nothing in this class adds to it.
     */
    public List<FsrLb_M> list;  //存放返回的消息
    Handler handler, mhandler;
    String data;

    /**
     * mhandler receives the outcome; data is posted as the request key and tag is handed to
     * OkHttpHelper unchanged.
     */
    public NoticeResendConnection(String data, Handler mhandler, String tag, Context context) {
        this.mhandler = mhandler;
        this.data = data;
        this.tag = tag;
        this.context = context;
    }

    public void Nostop() {
        nostop = false;
    }

    @Override
    public void run() {
        // Must precede new Handler(), which binds to this thread's Looper.
        Looper.prepare(); //创建消息队列
        bundle = new Bundle();
        message = new Message();
        /**
         * 创建接收消息handler对象
         */
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // what=1 is handled as a connection failure; obj, or a fixed text when it
                        // is empty, goes to the caller under "msg".
                        _rev = msg.obj.toString();
                        message.what = 1;    //更改标记
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        mhandler.sendMessage(message);
                        // getLooper() returns the Looper prepared in run(), so quitting it lets
                        // Looper.loop() return and the thread end.
                        getLooper().quit();
                        break;
                    // what=2 carries the reply body; an empty body sends what=1 with a fixed text
                    // instead of calling process().
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;    //更改标记
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            mhandler.sendMessage(message);
                        }
                        getLooper().quit();
                        break;
                }
            }
        };
        // The action is a literal, not a resource string, and is passed as-is to postConn.
        String _action ="重发";
        System.out.println("path==== " + General.path + "?action=" + _action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action, data, handler, "String", tag);
        } else {
            // Offline, this fixed reply is parsed at once, giving what=0 with its msg text in obj.
            _rev = "{success:true,msg:重发成功!!}";
            process(_rev);
            // Quitting before Looper.loop() makes the loop return at once instead of blocking.
            Looper.myLooper().quit();
        }
        Looper.loop(); //开始运行消息队列
    }

    /**
     * 解析json数据
     *
     * @param _rev
     */
    public void process(String _rev) {
        System.out.println("返回的值====" + _rev);
        bean = new SendBean();
        list = new ArrayList<FsrLb_M>();
        //获取Gson
        Type listType = new TypeToken<SendBean>() {
        }.getType();
        Gson gson = new Gson();
        //键值都要符合
        try {
            // Gson reports malformed JSON with a JsonParseException subclass; the catch sends
            // what=1 with the fixed text in obj and the bundle, then returns before bean is read.
            bean = (SendBean) gson.fromJson(_rev, listType);
        } catch (JsonParseException e) {
            if (nostop) {
                message.what = 1;    //更改标记
                message.obj = "服务器传参异常！";
                bundle.putString("msg", "服务器传参异常！");
                message.setData(bundle);
                mhandler.sendMessage(message);
            }
            return;
        }
        // flag and msg come from the reply's success and msg fields.
        flag = bean.isSuccess();
        msg = bean.getMsg();
        /**
         *线程标记为false时不再发送消息
         */
        if (nostop) {
            /**
             * 向handler传递消息
             */
            if (flag) {
                // Success and refusal differ only in what, 0 versus 2; both carry msg in obj and
                // set no bundle data.
                message.what = 0;//更改标记
                message.obj = msg;
                mhandler.sendMessage(message);
            } else {
                message.what = 2;//更改标记
                message.obj = msg;
                mhandler.sendMessage(message);
            }
        }
    }
}
