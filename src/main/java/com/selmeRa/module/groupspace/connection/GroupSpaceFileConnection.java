/*
 * Fetches the group space folder list on a worker thread and hands the result to the caller's
 * handler as one message. run() prepares a looper and either posts the request through
 * OkHttpHelper, with mhandler receiving the outcome, or feeds a built-in JSON list to process()
 * when General.IsContectNet is false. process() decodes into Return_spaceFile_M. It sends what 2
 * with the item list as obj, what 3 when the server reports failure, or what 1 if decoding throws.
 * The text travels in the bundle under "msg" on every path.
 */
package com.selmeRa.module.groupspace.connection;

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
import com.selmeRa.module.groupspace.bean.Return_spaceFile_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

/**
 * description：集团空间文件夹
 */

public class GroupSpaceFileConnection extends Thread {

    private static final String TAG = "GroupSpaceConnection";

    Handler mhandler;
    Handler handler;

    private Message mesg;
    Message message;
    private Bundle bundle;

    String _rev = null;
    String json;
    private String tag;
    private Context context;

    public GroupSpaceFileConnection(String json, Handler handler, String tag, Context context) {
        this.json = json;
        this.handler = handler;
        this.tag = tag;
        this.context = context;
    }

    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: "+msg.what );
                switch (msg.what) {
                    case 1:
                        // A non-empty obj is stored in _rev and reported as a server connection
                        // error, and an empty one as a network error; both reach the caller as
                        // what 1.
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else
                            bundle.putString("msg", "网络异常！" );
                        System.out.println("11111111"+_rev);
                        mesg.what = 1;
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        break;

                    default:
                        break;
                }
                // Quitting after the one callback lets Looper.loop() return so the thread
                // finishes.
                getLooper().quit();
            }
        };
        String _action = context.getString(R.string.groupSpaceaction);
        System.out.println("path==== " + General.path + "?action=" + _action
                + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action, json,
                    mhandler, "String", tag);
        } else {
            _rev ="{\"success\":true,\"msg\":\"假数据获取成功!\"," +
                    "\"group_spaceFile_items\":[{\"bh\":\"100010\",\"qxzt\":\"0\",\"name\":\"集团总部\",\"type\":\"0\",\"size\":\"4\"},{\"bh\":\"100010\",\"qxzt\":\"1\",\"name\":\"北山书院\",\"type\":\"0\",\"size\":\"4\"}," +
                    "{\"bh\":\"100010\",\"qxzt\":\"0\",\"name\":\"东湖学堂\",\"type\":\"0\",\"size\":\"4\"}," +
                    "{\"bh\":\"100010\",\"qxzt\":\"0\",\"name\":\"南岭学苑\",\"type\":\"0\",\"size\":\"4\"}]}";

            if (Validate.noNull(_rev)) {
                process(_rev);
            }
            // process() does not quit the looper itself, so the offline branch quits it here.
            // mhandler was created on this thread, so this is this thread's looper, and
            // Looper.loop() below returns straight away.
            mhandler.getLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {
        String msg;
        try {
            Log.e("", "rev: " + _rev);
            Type listType = new TypeToken<Return_spaceFile_M>() {
            }.getType();
            Gson gson = new Gson();
            Return_spaceFile_M return_info = gson.fromJson(_rev, listType);
            // Gson returns null for an empty reply, and the resulting NullPointerException on
            // getMsg() falls into the catch below like any other parse failure.
            msg = return_info.getMsg();// 消息
            if (return_info.isSuccess()) {
                mesg.what = 2;
                mesg.obj = return_info.getGroup_spaceFile_items();
            } else {
                mesg.what = 3;
            }
        } catch (Exception e) {
            // Code 1 carries a parse-error message. msg is assigned on every branch, so it is
            // definitely set before the bundle line.
            mesg.what = 1;
            msg = "数据解析异常！";
        }
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);
    }
}
