/*
 * Fetches one list from the server on a background thread and passes the parsed result to a
 * caller's Handler as a Message. The constructor logs the type code lx and maps it to an action
 * string from string resources. run() sets up a Looper on this thread, sends the action and JSON
 * key through OkHttpHelper, and receives the reply on an inner Handler attached to that Looper.
 * process() converts the reply into a RyxzyjBean. The shared mesg and bundle fields carry a what
 * code and a "msg" text back to the caller, and the thread's Looper then quits.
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
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.bean.RyxzyjBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class RyxzyjConnection extends Thread {
    private Handler handler;
    private String data = null;
    private boolean flag = false;
    private String msg = null;
    private String sxzt = null;
    private RyxzyjBean return_m = null;
    private Message mesg;
    private Bundle bundle;
    private String _rev = null;
    private Context context;
    private String tag;
    private final String TAG = "RyxzyjConnection";
    private String action;
    private Handler mhandler;


    /**
     * Each branch picks one action resource, and the first match wins. "qjcsr" and "gwgl" share
     * qjcsryjlbaction, "zljsr_jzg" and "jzgyj" share jzgyjaction, and "zljsr_bmcy" and "bmcyyjlb"
     * share bmcyyjlbaction. Any other lx leaves action null.
     */
    public RyxzyjConnection(String json, Handler _handler, Context context, String tag, String lx) {
        this.data = json;
        this.handler = _handler;
        this.context = context;
        this.tag = tag;
        Log.e(TAG, "RyxzyjConnection: lx===========" + lx);
        if ("zljsr_gltd".equals(lx)) {
            action = context.getString(R.string.gltdyjaction);
        } else if ("zljsr_jzg".equals(lx)) {
            action = context.getString(R.string.jzgyjaction);
        } else if ("zljsr_jtzb".equals(lx)) {
            action = context.getString(R.string.jtzbyjlbaction);
        } else if ("zljsr_xxzr".equals(lx)) {
            action = context.getString(R.string.xxzryjlbaction);
        } else if ("zljsr_bmzr".equals(lx)) {
            action = context.getString(R.string.bmzryjlbaction);
        } else if ("zljsr_bmcy".equals(lx)) {
            action = context.getString(R.string.bmcyyjlbaction);
        } else if ("tzjsr_bm".equals(lx)) {
            action = context.getString(R.string.tzbmyjlbaction);
        } else if ("tzjsr_xx".equals(lx)) {
            action = context.getString(R.string.tzxxyjlbaction);
        } else if ("tzjsr_xxfl".equals(lx)) {
            action = context.getString(R.string.tzxxflyjlbaction);
        } else if ("qjcsr".equals(lx)) {
            action = context.getString(R.string.qjcsryjlbaction);
        } else if ("gwgl".equals(lx)) {
            action = context.getString(R.string.qjcsryjlbaction);
        } else if ("hygl_bdw".equals(lx)) {
            action = context.getString(R.string.hybdwyjlbaction);
        } else if ("hygl_jt".equals(lx)) {
            action = context.getString(R.string.hyjtyjlbaction);
        } else if ("hygl_zdy".equals(lx)) {
            action = context.getString(R.string.hyzdyyjlbaction);
        } else if ("hyfzr".equals(lx)) {
            action = context.getString(R.string.hyfzryjlbaction);
        } else if ("jzgyj".equals(lx)) {
            action = context.getString(R.string.jzgyjaction);
        } else if ("bmcyyjlb".equals(lx)) {
            action = context.getString(R.string.bmcyyjlbaction);
        }


    }

    public void run() {
        // Looper.prepare() is required before new Handler() below, because the no-argument
        // constructor attaches the handler to this thread's Looper and throws when none has been
        // prepared.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg in this method is the received Message and hides the String field. Code 1 is
                // treated as a connection failure whose text goes straight to the caller, and code
                // 2 as a response body for process().
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        mesg.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        // Quitting the worker's Looper makes Looper.loop() at the end of run()
                        // return, which ends the thread.
                        getLooper().quit();
                        break;
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            // process() sends the caller's Message, so nothing else is sent on
                            // this path.
                            process(_rev);
                        } else {
                            mesg.what = 1;
                            // 给bundle赋值
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        // The Looper quits after either branch, so this thread handles one reply
                        // and then finishes.
                        getLooper().quit();
                        break;
                    default:
                        break;
                }
            }
        };
        System.out.println("path==== " + General.path + "?" + "action="
                + action + "&" + "key=" + data);
        // General.IsContectNet selects between a real POST and parsing a fixed JSON literal, which
        // feeds the same process() path.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            // 无网络时使用本地测试数据
            _rev = "{\"success\":true,\"msg\":\"查询成功\",\"items\":[{\"bmid\":\"00001\",\"bmmc\":\"271总校\"},{\"bmid\":\"00001\",\"bmmc\":\"教学发展中心\"},{\"bmid\":\"00001\",\"bmmc\":\"科研院\"},{\"bmid\":\"00002\",\"bmmc\":\"教师发展研究院\"}]}";

            process(_rev);
            // The quit happens before Looper.loop() starts, so loop() exits immediately rather
            // than blocking the thread.
            Looper.myLooper().quit();
        }

        // On the network path this blocks until the inner Handler quits the Looper after a what 1
        // or what 2 reply.
        Looper.loop();
    }

    /**
     * @function 解析数据放入声明实体类中
     * @param _rev
     */
    public void process(String _rev) {
        // Maps the parse result to the caller's codes. success true sends what 2 with the bean in
        // obj, and success false sends what 3 with the server's msg. Any exception, such as
        // malformed JSON or a null bean, sends what 1 with a fixed text, so the caller sees it
        // with the same code as a connection failure.
        try {
            // The raw response is logged before parsing, so it appears in the log even when
            // parsing fails.
            Log.e(TAG, "process: _rev=======" + _rev);
            KL.json("_rev=========", _rev);
            return_m = new RyxzyjBean();
            Type listType = new TypeToken<RyxzyjBean>() {
            }.getType();
            Gson gson = new Gson();

            // The TypeToken just yields the RyxzyjBean type, so fromJson returns that bean without
            // a cast.
            return_m = gson.fromJson(_rev, listType);
            // flag and msg hold the bean's success flag and message text in fields after the call.
            flag = return_m.isSuccess();
            msg = return_m.getMsg();
            if (flag) {
                mesg.obj = return_m;
                // what是整数型的，标志该Message
                mesg.what = 2;
                // 给bundle赋值
                bundle.putString("msg", msg);
                // bundle放入消息当中
                mesg.setData(bundle);
                // 使用handle更新主线程的UI
                handler.sendMessage(mesg);
            } else {
                // what是整数型的，标志该Message
                mesg.what = 3;
                // 给bundle赋值
                bundle.putString("msg", msg);
                // bundle放入消息当中
                mesg.setData(bundle);
                // 使用handle更新主线程的UI
                handler.sendMessage(mesg);
            }
        } catch (Exception e) {
            // what是整数型的，标志该Message
            mesg.what = 1;
            // 给bundle赋值
            bundle.putString("msg", "数据格式异常！");
            // bundle放入消息当中
            mesg.setData(bundle);
            // 使用handle更新主线程的UI
            handler.sendMessage(mesg);
        }
    }
}
