/*
 * Runs one request for two lists on its own thread, which the constructor starts, and reports back
 * by sending a Message to the caller's Handler. The thread prepares a Looper and a local Handler
 * and gives that Handler to OkHttpHelper.postConn. The reply's what value, 1 or 2, selects either
 * an error report or parsing, and the loop then quits. When General.IsContectNet is false, the
 * same parsing runs on a fixed JSON string instead. process uses Gson to read the reply into a
 * HysglBean and stores its items and items2 in static fields, which getlist_hys and getlist_bgt
 * return, so callers should read them after receiving what 2.
 */
package com.selmeRa.module.hygl.connection;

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
import com.selmeRa.module.hygl.bean.HysglBean;
import com.selmeRa.module.hygl.bean.HysglItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议管理页面List的网络连接类
 */
public class HysglListConnection extends Thread {

    /**
     * 存放数据
     **/
    private static List<HysglItemBean> itemlist_hys = null;
    /**
     * Static, so the lists from the latest process call are shared by every instance and replaced
     * by the next call.
     */
    private static List<HysglItemBean> itemlist_bgt = null;


    private String data;//网络请求json

    /**
     * mesg and bundle are created in run and shared by all branches; each branch that reports
     * fills them and sends mesg once.
     */
    private Message mesg;
    private Bundle bundle;

    private boolean flag;// 请求结果

    private String msg;
    private String _rev;
    private String action;
    private HysglBean info;

    private String tag;
    private Handler mhandler;
    private Handler handler;
    private Context context;
    private String lx;

    /**
     * 初始化网络请求数据、网络请求方式、网络请求数据回调
     */
    public HysglListConnection(final String json, final Handler _handler, final String _tag, Context context, String lx) {
        this.flag = false;
        this.msg = null;
        this._rev = null;
        data = json;
        handler = _handler;
        tag = _tag;
        this.context = context;
        // The action comes from a string resource, so every instance sends the same request type.
        action = context.getString(R.string.hysgllist);
        // The request starts as soon as the object is built; calling start again throws
        // IllegalThreadStateException.
        this.start();
    }

    @Override
    public void run() {
        // Must come before the Handler below, because a Handler built with no arguments binds to
        // this thread's Looper and throws if none exists.
        Looper.prepare();
        bundle = new Bundle();  //存放返回给handler的值
        mesg = new Message();  //要发送给handler的消息
        mhandler = new Handler() { //新建一个handler用来处理网络请求返回的结果
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Error path: the caller gets what 1, with msg holding the helper's text, or a
                    // fixed text when Validate.noNull rejects the text of obj.
                    case 1:  //服务器连接异常
                        _rev = String.valueOf(msg.obj);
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
                    // Success path: a non-empty reply goes to process, which sends what 2, 3 or 1
                    // to the caller.
                    case 2://建立连接成功后解析数据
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
                }
                // Quitting after any message ends Looper.loop below, so the thread finishes after
                // the first reply.
                getLooper().quit();
            }
        };
        System.out.println("path==== " + General.path + "?action="
                + action + "&key=" + data);
        if (General.IsContectNet) {//选择联网取数据
            OkHttpHelper.getInstance().postConn(General.path, action, data,
                    mhandler, "String", tag);
        } else {//选择解析本地json数据
            String action = context.getString(R.string.hysgllist);
            String json = data;
            Log.d("=======================", action + "&" + json);
            _rev = "{success:true,msg:数据加载成功!!,items:[{hysbh:\"00000000001\",hysmc:\"会议室1\",rnrs:\"100\"},{hysbh:\"00000000001\",hysmc:\"会议室1\",rnrs:\"100\"},{hysbh:\"00000000001\",hysmc:\"会议室1\",rnrs:\"100\"},{hysbh:\"00000000002\",hysmc:\"会议室2\",rnrs:\"50\"}],items2:[{hysbh:\"00000000001\",hysmc:\"报告厅1\",rnrs:\"100\"},{hysbh:\"00000000001\",hysmc:\"报告厅1\",rnrs:\"100\"},{hysbh:\"00000000001\",hysmc:\"报告厅1\",rnrs:\"100\"},{hysbh:\"00000000002\",hysmc:\"报告厅2\",rnrs:\"50\"}]}";
            // Runs on this thread directly; quit is called before loop, so loop returns at once
            // instead of waiting.
            process(_rev);
            Looper.myLooper().quit();
        }

        // Blocks here, handling the reply posted to mhandler, until getLooper().quit runs.
        Looper.loop();
    }

    /**
     * 解析返回的数据
     */
    public  void process(String _rev) {
        // Gson fills a HysglBean. success true sends what 2 with the bean's msg, false sends what
        // 3, and any exception sends what 1; an example is the NullPointerException thrown when
        // empty text makes fromJson return null.
        try {
            Log.e("process", "process: _rev+====" + _rev);
            info = new HysglBean();
            // Reset before parsing, so after a failed or unsuccessful reply the getters return
            // empty lists rather than an older result.
            itemlist_hys = new ArrayList<HysglItemBean>();
            itemlist_bgt = new ArrayList<HysglItemBean>();
            Type listType = new TypeToken<HysglBean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);

            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                itemlist_hys = info.getItems();
                itemlist_bgt = info.getItems2();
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
        } catch (Exception e) {
            mesg.what = 1;
            bundle.putString("msg", "数据解析异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }

    /**
     * 返回获取到的会议室list数据
     */
    public static List<HysglItemBean> getlist_hys(List<HysglItemBean> list) {
        // Returns the static list from the latest process call: null before any call, empty after
        // a failed one, and the bean's own list after a successful one.
        return itemlist_hys;
    }

    public static List<HysglItemBean> getlist_bgt(List<HysglItemBean> list) {
        return itemlist_bgt;
    }
}
