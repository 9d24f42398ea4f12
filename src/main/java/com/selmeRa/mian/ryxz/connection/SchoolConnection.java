/*
 * Requests a school list on its own worker thread and reports the parsed result to a caller's
 * Handler. run() prepares a Looper and builds an inner Handler, mhandler. It then either posts the
 * request through OkHttpHelper with mhandler as the reply target, or, when General.IsContectNet is
 * false, parses a built-in sample response directly. mhandler turns a what 1 reply into an error
 * message and passes a non-empty what 2 body to process(). process() decodes the JSON into a
 * SchoolgetBean and sends the caller what 2 with the bean on success, what 1 on a reported failure
 * and what 3 on an exception, each with a "msg" string in its data bundle.
 */
package com.selmeRa.mian.ryxz.connection;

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
import com.selmeRa.mian.ryxz.bean.SchoolgetBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

/**
 * 校园信息接口
 */
public class SchoolConnection extends Thread {
    String data;
    /**
     * Caller's Handler, which receives the result messages on whatever Looper it was created on.
     */
    Handler handler;
    /**
     * Handler bound to this thread's Looper, created in run() after Looper.prepare() and passed to
     * OkHttpHelper as the reply target.
     */
    Handler mhandler;
    /**
     * Message and Bundle built in run() for the error replies; process() replaces both with fresh
     * instances before building its own result.
     */
    Message message;
    Bundle bundle;
    /**
     * Success flag and server text from the last parse; msg is still null when parsing throws, so
     * a what 3 result carries a null "msg".
     */
    boolean flag = false;
private String tag;
    String msg = null;
    private Context context;

    String _rev = null;
    SchoolgetBean info = null;


    public SchoolConnection(String data, Handler handler,String tag,Context context) {
        this.data = data;
        this.handler = handler;
        this.tag=tag;
        this.context=context;
    }

    @Override
    public void run() {
        // Looper.prepare() must run before new Handler() below, because a Handler built without a
        // Looper argument binds to the calling thread's Looper.
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {

                    // On what 1, the caller gets what 1 with a fixed server-connection-error text
                    // when obj has content, or a connection-failed text otherwise; the raw body is
                    // kept in _rev but not forwarded.
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg",
                                    "服务器连接异常！");
                        } else {
                            bundle.putString("msg",
                                    "建立连接失败！");
                        }

                        message.setData(bundle);
                        handler.sendMessage(message);
                        // Quitting ends the Looper.loop() call in run(), so the thread finishes
                        // after handling one reply.
                        getLooper().quit();
                        break;
                    // what 2 carries the response body; an empty body is reported to the caller as
                    // what 1 with a server-parameter-error text instead of being parsed.
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                        getLooper().quit();
                        break;

                }

            }

        };

        String action =  context.getString(R.string.hqxxlbaction);
       System.out.println("path="+ General.path + "?action=" + action + "&key=" + data);
        // Offline mode skips the network and parses the embedded sample, so the caller receives
        // the same kind of what 2 result as from a live reply.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn( General.path, action, data, mhandler, "String", tag);
        } else {
            _rev = "{\"success\":\"true\",\"msg\":\"查询成功!!\",\"dq\":\"示例单位二*b\",\"department\":[" +
                    "{\"schoolname\":\"示例单位一\",\"schoolid\":\"a\"}," +
                    "{\"schoolname\":\"示例单位二\",\"schoolid\":\"b\"}," +
                    "{\"schoolname\":\"示例单位三\",\"schoolid\":\"c\"}," +
                    "{\"schoolname\":\"示例单位四\",\"schoolid\":\"d\"}," +
                    "{\"schoolname\":\"示例单位五\",\"schoolid\":\"e\"}," +
                    "{\"schoolname\":\"示例单位六\",\"schoolid\":\"f\"}," +
                    "{\"schoolname\":\"示例单位七\",\"schoolid\":\"g\"}," +
                    "{\"schoolname\":\"示例单位八\",\"schoolid\":\"h\"}," +
                    "{\"schoolname\":\"示例单位九\",\"schoolid\":\"i\"}," +
                    "{\"schoolname\":\"示例单位十\",\"schoolid\":\"j\"}]}";
            process(_rev);
            // The looper is quit before loop() is entered, so the Looper.loop() call below returns
            // at once instead of blocking this thread.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }


    /**
     * Runs on this thread, either from mhandler's what 2 case or directly in offline mode.
     * Example: a body with success true and a msg text yields what 2, with the SchoolgetBean in
     * obj and that text as "msg". success false yields what 1, and malformed JSON throws inside
     * the try and yields what 3.
     */
    private void process(String _rev) {
        Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + _rev);
        try {
            info = new SchoolgetBean();
            message = new Message();
            bundle = new Bundle();
            Type listType = new TypeToken<SchoolgetBean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                message.what = 2;
                message.obj = info;
            } else {
                message.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
