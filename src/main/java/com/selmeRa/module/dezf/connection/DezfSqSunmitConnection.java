/*
 * Submits an application on its own thread and relays the server's verdict to the caller's
 * handler. run posts data to the action named by R.string.dezf_sqtj through OkHttpHelper and lets
 * mhandler hand the reply to process. When General.IsContectNet is false, it runs process on a
 * built-in reply instead. The caller receives what 1 when the reply's success is true, 2 when it
 * is false or the request failed, and 3 when the reply is not valid JSON, always with text under
 * "msg".
 */
package com.selmeRa.module.dezf.connection;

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

/**
 * 申请数据提交 发送消息的线程（发送消息）
 */

public class DezfSqSunmitConnection extends Thread {


    // 提交的json串
    private String data = null;
    // 服务器提示信息
    private String msg = null;
    // 返回串
    private String _rev = null;
    // 识别提交是否成功的判断标识
    private boolean flag = false;

    Handler handler, mhandler;

    private Message message;
    Bundle bundle;
    private String tag;
    Context context;

    /**
     * Takes data before the handler, the reverse of BmConnection's argument order; the handler
     * receives the result message.
     */
    public DezfSqSunmitConnection(String data,Handler mhandler,String tag,Context context) {
        this.data = data;
        this.handler=mhandler;
        this.tag=tag;
        this.context=context;
    }

    public void run() {
        // A Looper is needed so mhandler can take OkHttpHelper replies on this thread. The loop
        // is quit once the reply has been passed on.
        Looper.prepare();

        message = new Message();
        bundle = new Bundle();

        mhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // A connection failure is passed on as what 2, the code process uses when the
                    // server refuses the request.
                    case 1:
                        _rev = String.valueOf(msg.obj);
                        message.what = 2;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        break;

                    case 2:
                        // A body that fails Validate.noNull is reported as what 2 without being
                        // parsed.
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 2;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                        break;
                }
                getLooper().quit();
            }
        };
        String _action = context.getString(R.string.dezf_sqtj);
        System.out.println("path==== " + General.path + "?action=" + _action + "&key=" + data);

        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action, data, mhandler, "String", tag);
        } else {
            _rev = "{success:true,msg:提交成功!}";
            process(_rev);
            // Quitting before Looper.loop starts makes the loop return at once, so the thread ends
            // after the built-in reply has been sent.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {
        System.out.println("_rev======"+_rev);
        try {
            JSONObject jo = new JSONObject(_rev);// 为了得到success的值

            // A missing success or msg key throws into the catch, so what 3 and the fixed error
            // text replace whatever the server said.
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag) {
                message.what = 1;
            } else {
                message.what = 2;
            }
        } catch (Exception e) {
            message.what = 3;
            msg = "json解析异常！";
            e.printStackTrace();
        }
        // message and bundle are created once per run. Only one result goes out per run, because
        // the handler quits the loop after its first message.
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }


}
