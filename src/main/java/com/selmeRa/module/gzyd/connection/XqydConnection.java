/*
 * Fetches the available years and terms on a worker thread and reports the outcome to the caller's
 * handler `mhandler`. `run()` prepares a looper and installs a handler that waits for one reply
 * from `OkHttpHelper.postConn`. A non-empty reply goes to `process()`, which parses it with Gson
 * into static lists that `getyearlist()` and `getxueqilist()` return. Without a network
 * connection, a fixed JSON reply is parsed at once instead. Callers should read the lists only
 * after a message with what 0 arrives, because each run replaces them.
 */
package com.selmeRa.module.gzyd.connection;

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
import com.selmeRa.module.gzyd.bean.Xqyd_Bean;
import com.selmeRa.module.gzyd.bean.Xueqi_M;
import com.selmeRa.module.gzyd.bean.Year_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XqydConnection extends Thread {

    private Bundle bundle;

    private Message message;

    Handler handler;

    private boolean flag = false;

    private String _rev = null;// 交互返回标记
    private String msg = null;

    Handler mhandler;

    String data;

    /**
     * These lists are static, so every instance shares them and the most recent `process()` call
     * decides what the getters return.
     */
    private static List<Year_M> yearlist = null;
    private static List<Xueqi_M> xueqilist = null;
    private Xqyd_Bean info;

    private String tag;// 具体某个实现接收

    private Context mContext;

    /**
     * 构造
     */
    public XqydConnection(String data, Handler mhandler, String tag, Context context) {
        this.mhandler = mhandler;
        this.data = data;
        this.tag = tag;
        this.mContext = context;
    }

    @Override
    public void run() {
        Looper.prepare();

        // 用于存放处理结果
        bundle = new Bundle();
        // 传递信息
        message = new Message();

        /**
         * 处理交互线程传递回来的信息
         */
        handler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 建立连接失败
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull("" + msg.obj)) {// 不为空
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        mhandler.sendMessage(message);// 发送消息
                        break;
                    // 建立连接成功
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {// 不为空
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            mhandler.sendMessage(message);// 发送消息
                        }
                        break;
                }
                // Quitting after the first reply ends `loop()` and with it the thread, so later
                // messages to this handler are not processed.
                getLooper().quit();
            }
        };

        String action = mContext.getString(R.string.hqghsj);

        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String", tag);
        } else {
            _rev = "{\"success\":true,\"msg\":\"查询成功!\",\"yearlist\":[{\"id\":\"00001\",\"time\":\"2015年1月-2015年12月\"},{\"id\":\"00002\",\"time\":\"2016年1月-2016年12月\"},{\"id\":\"00003\",\"time\":\"2017年1月-2017年12月\"}],\"xueqilist\":[{\"id\":\"00002\",\"time\":\"第一学期\"},{\"id\":\"00003\",\"time\":\"第二学期\"}]}";
            process(_rev);
            // Quitting before `loop()` starts makes the following `Looper.loop()` return at once,
            // so the offline path does not block.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * 解析数据
     */
    public void process(String _rev) {
        Log.e("", "process:========_rev===== " + _rev);
        try {
            // The lists are reset before parsing, so after a failed parse or a reply with success
            // false the getters return empty lists rather than an earlier result.
            info = new Xqyd_Bean();
            yearlist = new ArrayList<Year_M>();
            xueqilist = new ArrayList<Xueqi_M>();

            Type listType = new TypeToken<Xqyd_Bean>() {
            }.getType();
            Gson gson = new Gson();
            // Any exception from parsing or from reading the bean, such as a null result, falls to
            // the catch and is reported as code 2.
            info = gson.fromJson(_rev, listType);

            flag = info.isSuccess();
            msg = info.getMsg();

            if (flag) {
                yearlist = info.getYearlist();
                xueqilist = info.getXueqilist();

                // Result codes sent to `mhandler` are 0 for success, 3 when the server reports
                // failure, 2 for a parse error, and 1 for a connection failure or an empty
                // payload; every path puts its text in the bundle under "msg".
                message.what = 0;// 数据能正常访问
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);// 发送消息
            } else {
                message.what = 3;// 获取数据异常
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            }
        } catch (Exception e1) {
            message.what = 2;// 获取数据异常
            bundle.putString("msg", "数据解析异常！");
            message.setData(bundle);
            mhandler.sendMessage(message);
        }
    }

    public static List<Year_M> getyearlist() {
        return yearlist;
    }

    public static List<Xueqi_M> getxueqilist() {
        return xueqilist;
    }

}
