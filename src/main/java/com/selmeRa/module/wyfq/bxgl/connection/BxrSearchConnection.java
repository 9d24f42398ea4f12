/*
 * Searches for repair staff on a worker thread and hands the matching list to the caller's
 * handler. run() prepares a Looper and builds the inner handler mhandler. It then either posts the
 * query through OkHttpHelper or, offline, parses a fixed reply at once. Here handler is the
 * caller's handler and mhandler the inner one. Every reply reuses the Message mesg and the Bundle
 * bundle: text travels under the bundle key "msg" and the result list in mesg.obj. The looper
 * quits after the first result, so each instance runs one search.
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
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.cjqz.bean.Search_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

/**
 * 报修工单查询维修人
 */
public class BxrSearchConnection extends Thread {
    private String data = null;
    private boolean flag = false;
    private String msg = null;
    private String sxzt = null;
    private String _rev = null;
    private Message mesg;
    /**
     * Shared by every reply path. Callers read its "msg" string through getData() for both errors
     * and successes.
     */
    private Bundle bundle;
    private Handler handler;
    private Handler mhandler;
    private Search_Bean return_m = null;
    private Context context;
    private String tag;

    /**
     * 人员查询
     * string json :查询条件
     * string handler 接收查询结果的handler
     */
    public BxrSearchConnection(String json, Handler _handler, Context context) {
        this.data = json;
        this.handler = _handler;
        this.context = context;
        this.tag = tag;
    }

    public void run() {

        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        // Must be created after Looper.prepare() so network results are delivered on this thread.
        mhandler = new Handler() {
            // 接收网络请求结果
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = "" + msg.obj;
                        mesg.what = 1;// 传递异常
                        // The empty-string prefix means a null obj is checked as text rather than
                        // passed as null.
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
                        if (Validate.noNull("" + msg.obj)) {// 传参正常
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            mesg.what = 1;// 传递异常
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        break;
                    default:
                        break;
                }
                // Quitting here lets Looper.loop() return after the first result of any kind.
                getLooper().quit();
            }
        };
        String action = context.getString(R.string.bxrsearch);// 传过去的接口
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {// 是否联网
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);// 用okhttp访问网络！
        } else {
            String action1 = "";
            String json = data;
            Log.d("=======================", action1 + "&" + json);
            _rev = "{\"success\":true,\"msg\":\"查询成功\",\"list\":[{\"name\":\"李四\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例总校\",\"id\":\"1111\"},{\"name\":\"陈二\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例总校\",\"id\":\"2222\"},{\"name\":\"李四\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例总校\",\"id\":\"1111\"},{\"name\":\"陈二\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例总校\",\"id\":\"2222\"},{\"name\":\"李四\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例总校\",\"id\":\"1111\"},{\"name\":\"陈二\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例总校\",\"id\":\"2222\"},{\"name\":\"刘一\",\"bumen\":\"教务处\",\"zhiwu\":\"主任\",\"school\":\"教师发展研究院\",\"id\":\"11111\"},{\"name\":\"孙七\",\"bumen\":\"教务处\",\"zhiwu\":\"普通员工\",\"school\":\"教师发展研究院\",\"id\":\"22222\"}]}";
            //测试数据
            process(_rev);
            // Quitting before loop() starts makes the loop below return at once instead of waiting
            // for a reply.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * Parses the reply with Gson into Search_Bean. It reports what 2 with the list in obj, or what
     * 3 with the server text when success is false.
     */
    public void process(String rev) {
        KL.json("Qytyxx=========", rev);
        try {
            return_m = new Search_Bean();
            Type listType = new TypeToken<Search_Bean>() {
            }.getType();
            Gson gson = new Gson();
            // Gson returns null for empty input, so isSuccess() then throws and the catch answers
            // with what 3.
            return_m = gson.fromJson(rev, listType);
            flag = return_m.isSuccess();
            msg = return_m.getMsg();
            if (flag) {
                // On success only obj carries the rows, while the bundle keeps the server's
                // message alongside them.
                mesg.obj = return_m.getList();
                mesg.what = 2;// 查询成功
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            } else {
                // 没有找到相关信息，请重新输入关键字
                mesg.what = 3;// 没有查询到所需人
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }


        } catch (Exception e) {
            mesg.what = 3;// 数据格式异常
            bundle.putString("msg", "数据格式异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }

}
