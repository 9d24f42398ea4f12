/*
 * Fetches the academic year, term, week and type lists in one request on a private looper thread
 * and publishes them in static fields that the static getters expose. run() creates an internal
 * handler for the OkHttpHelper result. That handler forwards connection errors as what 1 and
 * passes reply text to process(). process() parses the text into a GzydBean, copies its four lists
 * and notifies the caller's handler. Offline, a fixed JSON sample is parsed directly. Because the
 * lists are static, all instances write the same four fields, and the getters return whatever the
 * most recent parse left there.
 */
package com.selmeRa.module.gzyd.connection;

import android.app.Activity;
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
import com.selmeRa.module.gzyd.bean.GzydBean;
import com.selmeRa.module.gzyd.bean.SimpleBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：获取学年、学期、周次及类型列表
 */
public class GzydglTimeConnection extends Thread {
    private static final String TAG = "GzydglConnection";
    // 属性
    Handler handler;// 异步回调

    Activity cont;
    private String formtype;
    private boolean nostop = true;
    private boolean flag = false;

    private boolean issubmit = false;// 是否是提交

    private String msg = null;
    String data;
    private Bundle bundle;
    private Message message;
    private String xxnr = null;

    private String bt = null;
    private String time = null;

    private String _rev = null;

    String[] arraysource = null;

    // ====================用于回调的属性==================
    Handler mhandler;

    /**
     * Static and shared by every instance: null until process() first runs, then replaced on each
     * call.
     */
    private static List<SimpleBean> xnlist = null;

    public static List<SimpleBean> getXnlist() {
        return xnlist;
    }

    private static List<SimpleBean> xqlist = null;

    public static List<SimpleBean> getXqlist() {
        return xqlist;
    }

    private static List<SimpleBean> zclist = null;

    public static List<SimpleBean> getZclist() {
        return zclist;
    }

    private static List<SimpleBean> lxlist = null;

    public static List<SimpleBean> getLxlist() {
        return lxlist;
    }

    private GzydBean info;
    private int position;// 区分加载页面
    private String tag;
    private Context mContext;

    /**
     * position later becomes the what code of the success message, so one caller handler can tell
     * which page made the request.
     */
    public GzydglTimeConnection(String data, Handler mhandler, int position, Context context) {
        this.mhandler = mhandler;
        this.data = data;
        this.position = position;
        this.tag = tag;
        mContext = context;
    }

    public GzydglTimeConnection(String data, Handler mhandler, int position, String tag, Context context) {
        this.mhandler = mhandler;
        this.data = data;
        this.position = position;
        this.tag = tag;
        mContext = context;
    }

    public void Nostop() {
        nostop = false;
    }

    @Override
    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        message = new Message();
        // 接收网络请求结果：1 连接失败，2 返回数据
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Unlike a fixed text, the failure object's own text is forwarded as msg.
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        mhandler.sendMessage(message);
                        break;
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            mhandler.sendMessage(message);
                        }
                        break;

                    default:
                        break;
                }
                // Quitting after the first message ends loop() and the thread, so one instance
                // handles exactly one reply.
                getLooper().quit();
            }

        };
        String action = mContext.getString(R.string.hqxxlbaction);
        System.out.println("path==== "+General.path+"?action="+action+"&key="+data);
        // Offline, quitting before loop() makes loop() return at once, since no callback will
        // arrive.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,action,data, handler, "String",tag);
        } else {
            _rev = "{\"success\":\"true\",\"msg\":\"查询成功!\",xnlist:[{id:00001,name:\"2016-2017学年\"},{id:00002,name:\"2017-2018学年\"}],xqlist:[{id:0001,name:\"第一学期\"},{id:0002,name:\"第二学期\"}],zclist:[{id:001,name:\"第一周\"},{id:002,name:\"第二周\"},{id:003,name:\"第三周\"},{id:004,name:\"第四周\"}],lxlist:[{id:000001,name:\"示例学校十一\"},{id:000002,name:\"学生成长中心\"},{id:000003,name:\"行政管理中心\"}]}";
            process(_rev);
            Looper.myLooper().quit();
        }

        Looper.loop();

    }

    public void process(String _rev) {
        Log.e(TAG, "process:========_rev===== " + _rev);
        try {
            info = new GzydBean();

            // The four static lists are reset to empty before parsing, so after a parse exception
            // or a false success flag the getters return empty lists rather than earlier data.
            xnlist = new ArrayList<SimpleBean>();
            xqlist = new ArrayList<SimpleBean>();
            zclist = new ArrayList<SimpleBean>();
            lxlist = new ArrayList<SimpleBean>();

            Type listType = new TypeToken<GzydBean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);

            flag = info.isSuccess();
            msg = info.getMsg();

            if (flag) {
                xnlist = info.getXnlist();
                xqlist = info.getXqlist();
                zclist = info.getZclist();
                lxlist = info.getLxlist();

                // Message.what starts at 0, so position 0 gives what 0, position 1 gives what 1,
                // and any other position also leaves what at 0.
                if (position == 0) {
                    message.what = 0;

                } else if (1 == position) {
                    message.what = 1;

                }
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            } else {
                // A false success flag and a parse exception share what 3 and differ only in msg:
                // the server's text here, a fixed parse-error text in the catch.
                message.what = 3;
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            }
        } catch (Exception e) {
            message.what = 3;
            bundle.putString("msg", "数据解析异常！");
            message.setData(bundle);
            mhandler.sendMessage(message);
        }
    }

}
