/*
 * Fetches a list on a worker thread that starts itself when constructed and reports back to the
 * caller's Handler. run prepares a Looper and posts the JSON key with the action read from
 * R.string.zlxdxqhq. An inner Handler on that Looper receives the reply, and process parses it
 * with Gson and stores the items in a static list that getlist1 returns. The caller gets what=2 on
 * success, 3 when the reply says it failed and 1 for connection or parse errors, with text under
 * the bundle key "msg".
 */
package com.selmeRa.module.zlxd.connection;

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
import com.selmeRa.module.zlxd.bean.ZlxdBeanNew;
import com.selmeRa.module.zlxd.bean.ZlxdBean_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZLXxqhqListConnection extends Thread {

    private String data = null;
    private Bundle bundle;

    private Handler handler;

    private boolean flag = false;
    private String msg = null;
    private String _rev = null;

    private ZlxdBeanNew info = null;
    private static List<ZlxdBean_M> itemlist1 = null;

    private Message mesg;
    private Handler mhandler;

    private Context context;
    private String tag;

    public ZLXxqhqListConnection(String json, Handler _handler, String tag, Context context) {
        this.data = json;
        this.handler = _handler;
        this.tag = tag;
        this.context = context;
        // Starting in the constructor means the thread runs as soon as the object exists; calling
        // start() on it again would throw IllegalThreadStateException.
        this.start();
    }

    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        // The no-argument Handler binds to this thread's Looper, so Looper.prepare must run first;
        // after handling any one message it quits the Looper, which ends run.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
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
                case 0:
                    break;
                }
                getLooper().quit();
            }
        };
        String action = context.getString(R.string.zlxdxqhq);
        System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            // Without a network this fixed reply is parsed at once and the Looper is quit before
            // loop is entered, so loop returns right away.
            _rev = "{success:true,msg:数据加载成功!!,items:[{zlbh:\"110000\",theme:\"关于行财管理的指令\",zljsr:\"2016-11-13\",zlnr:\"dddd\"}]}";
            process(_rev);
            Looper.myLooper().quit();

        }
        Looper.loop();

    }

    @SuppressWarnings("unchecked")
    public void process(String _rev) {
        Log.e("", "process: "+_rev );
        info = new ZlxdBeanNew();
        itemlist1 = new ArrayList<ZlxdBean_M>();
        Type listType = new TypeToken<ZlxdBeanNew>() {
        }.getType();
        Gson gson = new Gson();

        try {
            info = gson.fromJson(_rev, listType);

            // If Gson returns null, as it does for empty input, isSuccess throws
            // NullPointerException, which this RuntimeException catch turns into what=1.
            flag = info.isSuccess();
            msg = info.getMsg();
        } catch (RuntimeException e) {
            mesg.what = 1;
            bundle.putString("msg", "服务器传参异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
            return;
        }
        if (flag) {

            itemlist1 = info.getItems();

            mesg.what = 2;
            bundle.putString("msg", msg);
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        } else {
            mesg.what = 3;
            bundle.putString("msg", msg);
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }

    }

    /**
     * The argument is ignored, and the result is whatever the latest process call of any instance
     * left. That is an empty list after a failed or unparsable reply, the reply's items after a
     * successful one, and null before any call.
     */
    public static List<ZlxdBean_M> getlist1(List<ZlxdBean_M> item) {

        return itemlist1;

    }
}
