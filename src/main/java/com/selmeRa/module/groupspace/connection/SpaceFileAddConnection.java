/*
 * Sends one add-file request, choosing the group or school action from lx, and reports the outcome
 * to the caller's handler. The naming is reversed from the other connections here: mhandler holds
 * the caller's handler, and handler is the thread's own callback for OkHttpHelper. Results go
 * through process(), which reads success and msg with org.json and sends what 17 or 255. Transport
 * errors send 1, and parse failures send 3 or 4. Calling Nostop() before process() runs silences
 * only the 17/255 report.
 */
package com.selmeRa.module.groupspace.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

/**
 * description：文件管理添加
 */

public class SpaceFileAddConnection extends Thread {

    private Handler handler;
    private Message message;
    private String data;
    private String _rev;
    private String msg = null;
    /**
     * Cleared by Nostop() and checked only in process(), after a successful parse.
     */
    private boolean nostop = true;
    private boolean flag = false;

    private Handler mhandler;
    private int lx;//0集团空间 1学校空间
    private String _action;
    private String tag;
    private Context context;

    public SpaceFileAddConnection(String data, Handler handler, int lx, String tag, Context context) {
        this.mhandler = handler;
        this.data = data;
        this.lx = lx;
        this.tag = tag;
        this.context = context;
    }

    public void Nostop() {
        nostop = false;
    }

    public void run() {
        Looper.prepare();
        message = new Message();
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        message.what = 1;
                        // For what 1 the transport text itself is forwarded as obj, or a fixed
                        // connection-failed message when that text is empty.
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            message.obj = _rev;
                        } else
                            message.obj = "建立连接失败！";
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

                    default:
                        break;
                }
                getLooper().quit();
            }
        };
        // lx 1 picks the school action; any other value, including 0, falls to the group action.
        if (lx == 1)
            _action = context.getString(R.string.schoolfileaddaction);
        else
            _action = context.getString(R.string.spacefileaddaction);
        System.out.println("path==== " + General.path + "?action=" + _action
                + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action, data,
                    handler, "String", tag);
        } else {
            // Offline, this literal is run through process() and the looper is quit before
            // Looper.loop(), so the thread ends right after.
            _rev = "{success:true,msg:添加成功!! }";
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    // 数据处理
    public void process(String _rev) {
        try {
            System.out.println("详情****_rev====" + _rev);
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (nostop) {
                if (flag) {
                    message.what = 17;
                    message.obj = msg;
                    mhandler.sendMessage(message);
                } else {
                    message.what = 255;
                    message.obj = msg;
                    mhandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The check reads the parameter, not the field. A null argument reports 3 with a
            // network message, while any other parse or key failure reports 4; neither depends on
            // nostop.
            if (_rev == null) {
                message.what = 3;
                message.obj = "网络异常！";
                mhandler.sendMessage(message);
            } else {
                message.what = 4;
                message.obj = "获取数据异常！";
                mhandler.sendMessage(message);
            }
        }
    }
}
