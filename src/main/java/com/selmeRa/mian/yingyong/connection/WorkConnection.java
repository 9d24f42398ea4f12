/*
 * Fetches work-task data on a background thread and delivers it to the caller's Handler. run()
 * prepares a Looper so that a local Handler can receive the HTTP helper's reply, or parses
 * built-in JSON when General.IsContectNet is false. process() maps the text onto Work_Bean with
 * Gson and sends one Message: what 2 with the whole bean in obj on success, or what 3 on failure
 * or exception. The local handler sends what 1 for reply code 1 or for an empty code-2 body.
 */
package com.selmeRa.mian.yingyong.connection;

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
import com.selmeRa.mian.yingyong.bean.Work_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class WorkConnection extends Thread {
    private String data = null, action;
    /**
     * Created in run() and shared with mhandler and process(), so each run sends this single
     * Message.
     */
    private Message mesg;
    private Bundle bundle;
    private Handler handler, mhandler;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private Work_Bean info = null;
    private String tag;
    private Context mContext;

    public WorkConnection(String data, Handler handler, String tag, Context mContext) {
        this.data = data;
        this.handler = handler;
        this.tag = tag;
        this.mContext = mContext;
    }

    @Override
    public void run() {
        // The Looper has to exist before mhandler is constructed, because the no-argument Handler
        // binds to this thread's Looper.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Reply code 1 passes the received text, or a fixed connection-failure text,
                    // to the caller as what 1. getLooper() here is this thread's Looper, so
                    // quitting it lets run() finish.
                    case 1:
                        _rev = "" + msg.obj;
                        mesg.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        getLooper().quit();
                        break;
                    // Reply code 2 goes to process() when the body passes Validate. Otherwise the
                    // caller gets what 1 with a fixed server-error text.
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        getLooper().quit();
                        break;
                    default:
                        break;
                }
            }
        };
        // The action comes from a string resource, and data travels as the key parameter of the
        // POST.
        action = mContext.getString(R.string.work);
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            // Offline: fall back to built-in sample data
            _rev = "{\"success\":true,\"msg\":\"数据加载成功!!\",\"dshsl\":\"10\",\"items\":[{\"bh\":\"006\",\"renyuan\":\"张三\",\"content\":\"明德学校项目验收\",\"hour\":\"11\",\"minute\":\"30\",\"school\":\"明德学校\",\"title\":\"项目验收\",\"isYanqi\" : \"3\",\"state\" : \"4\"},{\"bh\":\"007\",\"renyuan\":\"张三\",\"content\":\"明德学校项目验收\",\"hour\":\"11\",\"minute\":\"30\",\"school\":\"明德学校\",\"title\":\"项目验收\",\"isYanqi\" : \"0\",\"state\" : \"1\"},{\"bh\":\"001\",\"renyuan\":\"张三\",\"content\":\"明德学校项目验收\",\"hour\":\"08\",\"minute\":\"40\",\"school\":\"明德学校\",\"title\":\"项目验收\",\"isYanqi\" : \"0\",\"state\" : \"2\"},{\"bh\":\"002\",\"renyuan\":\"张三\",\"content\":\"明德学校项目验收\",\"hour\":\"09\",\"minute\":\"28\",\"school\":\"明德学校\",\"title\":\"项目验收\",\"isYanqi\" : \"0\",\"state\" : \"3\"},{\"bh\":\"003\",\"renyuan\":\"张三\",\"content\":\"明德学校项目验收\",\"hour\":\"17\",\"minute\":\"05\",\"school\":\"明德学校\",\"title\":\"项目验收\",\"isYanqi\" : \"0\",\"state\" : \"1\"},{\"bh\":\"004\",\"renyuan\":\"张三\",\"content\":\"明德学校项目验收\",\"hour\":\"13\",\"minute\":\"49\",\"school\":\"明德学校\",\"title\":\"项目验收\",\"isYanqi\" : \"0\",\"state\" : \"2\"},{\"bh\":\"005\",\"renyuan\":\"张三\",\"content\":\"明德学校项目验收\",\"hour\":\"10\",\"minute\":\"00\",\"school\":\"明德学校\",\"title\":\"项目验收\",\"isYanqi\" : \"0\",\"state\" : \"3\"}]}";
            // The sample is handled exactly like a server reply, then the Looper is quit so the
            // loop() call below returns without waiting.
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * Called directly on the offline path or from mhandler's code-2 case, and always on this
     * worker thread.
     */
    public void process(String rev) {
        try {
            Log.e("Info================", "process: " + rev);
            info = new Work_Bean();
            // The TypeToken gives Gson the Work_Bean type to build from the JSON text.
            Type listType = new TypeToken<Work_Bean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            // The bean's success flag decides the result code, and its msg is put in the bundle
            // either way.
            if (flag) {
                mesg.what = 2;
                bundle.putString("msg", msg);
                // The whole bean goes to the caller rather than only its item list, so fields
                // beyond items reach the UI as well.
                mesg.obj = info;
                mesg.setData(bundle);
                Log.e("=========", "process: " + handler);
                handler.sendMessage(mesg);
            } else {
                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        } catch (Exception e) {
            // A Gson syntax error, or a null bean from blank input, is reported as what 3 with an
            // empty msg.
            mesg.what = 3;
            bundle.putString("msg", "");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }
}
