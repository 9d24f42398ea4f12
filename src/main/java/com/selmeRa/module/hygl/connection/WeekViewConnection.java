/*
 * Loads a list of week entries on its own looper thread and delivers it to the caller's handler,
 * which is stored in the field handler, while mhandler is the internal one. The constructor stores
 * its arguments and starts the thread itself, so callers must not call start again. run posts
 * action and data through OkHttpHelper with mhandler as the reply target, or parses a fixed sample
 * reply when offline. process maps the JSON to WeekView_ListBean and sends what 17 with the item
 * list as obj. Otherwise it sends what 255, 51 or 68, with the text under the Bundle key "msg".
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
import com.selmeRa.general.General;
import com.selmeRa.module.hygl.bean.WeekView_Bean;
import com.selmeRa.module.hygl.bean.WeekView_ListBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WeekViewConnection extends Thread {
    private String data = null;
    private boolean flag = false;
    private Handler mhandler;
    private Bundle bundle;
    private Message mesg;
    private Context context;
    private String  msg=null;
    private String _rev=null;
    private String userId = null;
    private String pname = null;
    private String department = null;
    private String school = null;
    private String post = null;
    private String action = null;
    private WeekView_ListBean info = null;
    private String tag;
    /**
     * Static and replaced on every process call, so it holds the items of the most recent parse
     * from any instance.
     */
    public static ArrayList<WeekView_Bean> itemlist1 = null;
    private Handler handler;

    /*
     * 构造
     */
    public WeekViewConnection(String action, String json, Handler _handler, String tag, Context context) {
        this.action = action;
        data = json;
        handler = _handler;
        this.tag = tag;
        this.context = context;
        // start comes after every field is assigned, because run reads action, data, handler and
        // tag on the new thread.
        start();
    }

    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("11111", "handleMessage: "+msg.what );
                switch (msg.what) {
                    case 1://请求数据 异常
                        // Request failures go out as what 51, unlike the what 1 used by the other
                        // connection classes, and the text travels in the Bundle rather than in
                        // obj.
                        mesg.what = 51;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;
                    case 2:// 解析数据
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        }else{
                            // An empty success body is reported as what 68, a code distinct from
                            // the 51 used for failed requests.
                            mesg.what = 68;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        break;

                }
                // Quitting here ends Looper.loop after the first reply, so the thread handles a
                // single request.
                getLooper().quit();
            }
        };
        System.out.println("path==== " + General.path + "?action=" + action
                + "&key=" + data);
        if (General.IsContectNet) { //在线
            OkHttpHelper.getInstance().postConn(General.path, action, data,
                    mhandler, "String", tag);
        } else { // 离线
            _rev = "{success:true,msg:加载成功!,items:[" +
                    "{hybh:0430001,state:0,title:\"会议室申请1\",startTime:\"2017-02-23 10:12\",endTime:\"2017-02-23 11:22\"}," +
                    "{hybh:0025362,state:2,title:\"会议室申请2\",startTime:\"2017-02-23 15:32\",endTime:\"2017-02-23 17:22\"}]}";
            process(_rev);
            // The quit is queued before loop starts, so loop returns straight away once the
            // offline result has been sent.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /*
     * 解析数据
     */
    public void process(String _rev) {
        Log.e("process: ", _rev);
        try {
            info = new WeekView_ListBean();
            itemlist1 = new ArrayList<WeekView_Bean>();
            Type listType = new TypeToken<WeekView_ListBean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            mesg = new Message();
            itemlist1= info.getItems();
            // On success the list itself is the obj and no Bundle is attached; a server-reported
            // failure reuses the bundle built in run, with the server msg under "msg".
            if (flag) {
                mesg.what = 17;
                mesg.obj = itemlist1;
                handler.sendMessage(mesg);
            } else {
                mesg.what = 255;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        } catch (Exception e1) {
            mesg.what = 51;
            bundle.putString("msg", "数据解析异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }

    /**
     * Returns the static itemlist1 from the latest parse, or null before any instance has parsed;
     * the argument is not read.
     */
    public static ArrayList<WeekView_Bean> getlist(
            ArrayList<WeekView_Bean> list) {
        return itemlist1;
    }

}
