/*
 * Sends a receive-confirmation request on a worker thread and reports the outcome to mhandler.
 * run() prepares a Looper and creates a Handler for the request result. It posts through
 * OkHttpHelper or, offline, parses a fixed reply, then loops until the Handler quits. process()
 * reads success and msg with org.json: what=0 on success, what=2 on refusal, what=3 or 4 when
 * parsing fails. Connection errors and empty replies give what=1.
 */
package com.selmeRa.module.communication.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

public class ReceiveQrConnection extends Thread {
    private boolean nostop = true; //判断线程是否停止
    private boolean flag = false; //当flag为true时表示json解析成功
    private String msg = null; //存放错误消息
    private String _rev = null;
    private Message message;
    private Bundle bundle;
    private String tag;
    private Context context;
    private Handler handler, mhandler;
    Activity cont;
    String data;

    /*创建构造方法*/
    public ReceiveQrConnection(Handler mhandler, String data, String tag, Context context) {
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
        Looper.prepare(); //创建消息队列
        message = new Message();
        bundle = new Bundle();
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
                        // is empty, goes to the caller under "msg" in the bundle.
                        _rev = msg.obj.toString();
                        System.out.println("11111111" + _rev);
                        message.what = 1;    //更改标记
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        mhandler.sendMessage(message);
                        getLooper().quit();
                        break;
                    // what=2 carries the reply body for process().
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            System.out.println("11111111" + _rev);
                            process(_rev);
                        } else {
                            // An empty reply sends what=1 with the text in obj and no bundle,
                            // whereas the connection-error case uses the bundle.
                            message.what = 1;    //更改标记
                            message.obj="服务器传参异常！";
                            mhandler.sendMessage(message);
                        }
                        // Quitting the Handler's Looper lets Looper.loop() in run() return, ending
                        // the thread after one result.
                        getLooper().quit();
                        break;
                }
            }
        };
        String _action = context.getString(R.string.receivexx);
        System.out.println("path==== " + General.path + "?action=" + _action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action, data, handler, "String", tag);
        } else {
            // org.json reads unquoted keys and values, so this reply parses to success=true with
            // the text after "msg:" as msg.
            _rev = "{success:true,msg:确认成功!" + "}";
            process(_rev);
            // quit() before loop() makes Looper.loop() return immediately after this synchronous
            // parse.
            Looper.myLooper().quit();
        }
        Looper.loop(); //开始运行消息队列
    }

    public void process(String _rev) {
        System.out.println("详情****_rev====" + _rev);
        /**
         * 向handler传递消息
         */
        try {
            // A reply that fails this check sends nothing from process().
            if (Validate.noNull(_rev)) {
                JSONObject jo = new JSONObject(_rev);
                // getBoolean and getString throw when the key is missing, which lands in the catch
                // below.
                flag = jo.getBoolean("success");
                msg = jo.getString("msg");
                if (flag) {//更改标记
                    message.what = 0;
                    message.obj = msg;
                    mhandler.sendMessage(message);
                } else {//更改标记
                    message.what = 2;
                    message.obj = msg;
                    mhandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null reply gives what=3 with a network-error text; a non-null reply that fails to
            // parse or lacks a key gives what=4.
            if (_rev == null) {
                message.what = 3;  //异常
                message.obj = "网络异常！";
                mhandler.sendMessage(message);
            } else {
                message.what = 4; //异常
                message.obj = "获取数据异常！";
                mhandler.sendMessage(message);
            }
        }
    }

}
