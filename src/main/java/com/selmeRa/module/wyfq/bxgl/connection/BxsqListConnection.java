/*
 * Loads the list of repair orders on a worker thread that it starts itself. run() prepares a
 * Looper and an inner handler mhandler. It then posts the query through OkHttpHelper or, offline,
 * parses a fixed reply at once. process() stores the parsed rows in the static itemlist and tells
 * the caller's handler only the outcome: what 2 on success, what 3 on a failed or unreadable reply
 * and what 1 on transport errors, with text under the bundle key "msg". The caller then reads the
 * rows through getlist().
 */
package com.selmeRa.module.wyfq.bxgl.connection;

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
import com.selmeRa.module.wyfq.bxgl.bean.DwxList;
import com.selmeRa.module.wyfq.bxgl.bean.Dwx_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修单列表加载
 */
public class BxsqListConnection extends Thread {
    /**
     * Static, so all instances write one list and getlist() returns whatever the most recent
     * process() call left.
     */
    private static List<Dwx_M> itemlist = null;
    private String data = null;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private Message mesg;
    private Bundle bundle;
    private Handler handler;
    private Handler mhandler;
    private DwxList info = null;
    private String tag;
    private Context context;

    /**
     * 创建后立即开始加载
     * @param json     要提交的数据格式 json
     * @param _handler 接收加载结果的handler
     */
    public BxsqListConnection(String json, Handler _handler, String tag, Context context) {
        this.data = json;
        this.handler = _handler;
        this.tag = tag;
        this.context = context;
        // The thread starts here, so callers must not call start() again, because a second start()
        // throws IllegalThreadStateException.
        this.start();
    }

    public void run() {

        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        // Created after Looper.prepare() so network results are handled on this thread.
        mhandler = new Handler() {
            //接收网络请求结果
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        mesg.what = 1;//传递异常
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {//传参正常
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            mesg.what = 1;//传递异常
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        break;
                    default:
                        break;
                }
                // Quitting after any message lets Looper.loop() return and the thread end.
                getLooper().quit();
            }
        };
        String action = context.getString(R.string.bxsqlist);// 传过去的接口
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {//是否联网
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);//用okhttp访问网络！
        } else {
            String action1 = context.getString(R.string.bxsqlist);// 传过去的接口
            String json = data;
            Log.d("=======================", action1 + "&" + json);
            _rev = "{success:true,msg:数据加载成功!!,items:[{zlbh:\"110000\",theme:\"关于行财管理的指令\",data:\"2016-11-13\",state:\"1\"},{zlbh:\"110050\",theme:\"关于行财管理的指令\",data:\"2016-11-14\",state:\"1\" },{zlbh:\"140000\",theme:\"有关后勤服务的指示\",data:\"2016-11-15\",state:\"1\" }]}";
            //测试数据
            process(_rev);
            // Quit is requested before loop() starts, so the loop below does not wait for a reply.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * Gson maps the reply into DwxList, and its success flag picks what 2 or what 3. Only the text
     * goes into the message.
     */
    public void process(String _rev) {
        Log.e("", "process: " + _rev);
        try {

            info = new DwxList();
            // Reset before parsing, so after an unsuccessful or unreadable reply getlist() returns
            // an empty list rather than the previous rows.
            itemlist = new ArrayList<Dwx_M>();
            Type listType = new TypeToken<DwxList>() {
            }.getType();// 泛型
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();

            if (flag) {// 加载报修单列表成功！
                // The rows stay in the static field and mesg.obj is not set, so receivers must
                // call getlist().
                itemlist = info.getItems();
                mesg.what = 2;//加载成功
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            } else {
                mesg.what = 3;// 没有查询到报修单列表
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }


        } catch (Exception e1) {
            e1.getStackTrace();
            mesg.what = 3;// 数据解析异常
            bundle.putString("msg", "数据解析异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }

    /**
     * 返回最近一次加载的报修单列表
     *
     * @param list 未使用
     * @return 报修单列表
     */
    public static List<Dwx_M> getlist(List<Dwx_M> list) {
        // Returns null if no load has run process() yet.
        return itemlist;
    }
}
