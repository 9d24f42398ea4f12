/*
 * Fetches the notice list on a background thread that starts itself in the constructor. run()
 * prepares a Looper and builds mhandler for the OkHttpHelper reply to the tzggaction request. When
 * General.IsContectNet is false, it parses a built-in JSON string instead. process() turns the
 * text into a MsgBean with Gson, keeps its items in a static list read through getlist(), and
 * sends the caller one Message. Its what is 1 for a connection or parse problem, 2 for success and
 * 3 when the reply says success false, with the text under "msg".
 */
package com.selmeRa.mian.xiaoxi.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.bean.MsgBean;
import com.selmeRa.mian.xiaoxi.bean.MsgItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告
 *
 */
public class TzggConnection extends Thread {
    private String data = null;
    private Handler mhandler;
    private Handler handler;
    private Bundle bundle;
    private Message mesg;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private MsgBean info = null;
    /**
     * Shared by all instances, so its content is whatever the most recent process() call on any
     * instance set.
     */
    private static List<MsgItemBean> itemlist = null;
    private String tag;
    private Context context;


    public TzggConnection(String json, Handler _handler, String tag, Context context) {
        this.data = json;
        this.handler = _handler;
        this.tag = tag;
        this.context = context;
        // Starting here means callers must not call start() themselves; the fields run() reads are
        // already set.
        this.start(); //启动线程核心方法
    }

    //启动线程核心方法
    @Override
    public void run() {
        // The Looper lets mhandler receive the reply on this thread; loop() below blocks until a
        // handler case or the offline branch calls quit().
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        // what 1 passes the received text to the caller as a failure; what 2 goes to process().
        // Both cases quit the Looper, so one reply ends the thread.
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("dsh===========", "process: " + _rev);
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        mesg.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        Looper.myLooper().quit();
                        break;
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
                        Looper.myLooper().quit();
                        break;

                }

            }
        };

        String action = context.getString(R.string.tzggaction);
        System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            // mhandler is the reply target, so the response arrives on this thread's queue.
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            _rev = "{success:true,msg:数据加载成功!!,items:[" +
                    "{bh:\"01\",theme:\"公告\",time:\"2016-11-15\",splx:1,sqr:王五,content:公告：关于安全检查相关事项...,qxzt:0}," +
                    "{bh:\"03\",theme:\"通知\",time:\"2016-11-15\",splx:2 ,sqr:王五,content:通知消息：请于明天下午三点钟...,qxzt:0}," +
                    "{bh:\"11\",theme:\"病假\",time:\"2016-11-15\",splx:10 ,sqr:王五,content:你有一条王五提交的请假申请,qxzt:0}," +
                    "{bh:\"13\",theme:\"出差车辆申请\",time:\"2016-11-15\",splx:12 ,sqr:王五,content:你有一条王五提交的车辆申请,qxzt:0}," +
                    "{bh:\"17\",theme:\"我的工作汇报\",time:\"2016-11-15\",splx:15 ,sqr:王五,content:你有一条王五提交的工作汇报,qxzt:0}," +
                    "{bh:\"15\",theme:\"我的公文管理\",time:\"2016-11-15\",splx:17 ,sqr:王五,content:你有一条王五提交的公文管理,qxzt:1}," +
                    "{bh:\"16\",theme:\"公文\",time:\"2016-11-15\",splx:17 ,sqr:王五,content:你有一条王五提交的公文管理申请,qxzt:1}," +
                    "{bh:\"14\",theme:\"我的大额支付\",time:\"2016-11-15\",splx:13,sqr:王五,content:你有一条王五提交的大额支付申请,qxzt:1}" +
                    "]}";
            // Gson accepts the unquoted keys and values in this text because it parses leniently.
            // The quit() that follows runs before loop(), so loop() returns at once.
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    //处理数据
    public void process(String _rev) {
        Logger.d("_rev==============" + _rev);
        Log.e("dsh===========", "process: " + _rev);
        info = new MsgBean();
        // Reset first, so after a failed or unsuccessful reply getlist() gives an empty list, not
        // the previous one.
        itemlist = new ArrayList<MsgItemBean>();
        Type listType = new TypeToken<MsgBean>() {
        }.getType();
        Gson gson = new Gson();
        try {
            info = gson.fromJson(_rev, listType);
        } catch (JsonParseException e) {
            info = null;
        }
        if (info == null) {
            mesg.what = 1;
            bundle.putString("msg", "服务器传参异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
            return;
        }
        flag = info.isSuccess();
        msg = info.getMsg();
        //判断success是否为true 做出相应的操作
        if (flag) {
            // Only this branch fills the list; for example, the eight built-in items leave eight
            // entries and send what 2.
            itemlist = info.getItems();
            bundle.putString("msg", msg);
            mesg.what = 2;
            mesg.setData(bundle);
            handler.sendMessage(mesg);//发送消息
        } else {
            // what 3 keeps a refusal from the server distinct from transport or parse failures,
            // which use what 1.
            mesg.what = 3;
            bundle.putString("msg", msg);
            mesg.setData(bundle);
            handler.sendMessage(mesg);//发送消息
        }
    }

    //获取列表数据
    public static List<MsgItemBean> getlist(List<MsgItemBean> _list) {
        // Returns the list from the latest successful parse on any instance, an empty list after a
        // failed one, or null before any parse.
        return itemlist;
    }

}
