/*
 * Fetches data on a thread that the caller starts itself and reports through the Handler passed as
 * mhandler. run prepares a Looper and a local Handler that OkHttpHelper.postConn answers: what 1
 * forwards an error text in obj, and what 2 passes the reply to process. process uses Gson to read
 * the text into a HyssqBean and copies its type into the static field type. It then sends what
 * 0x11 with the bean as obj on success, or 0xff with the bean's message text otherwise; parsing
 * errors send what 1. When General.IsContectNet is false, a fixed JSON string is parsed instead.
 */
package com.selmeRa.module.hygl.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.general.General;
import com.selmeRa.module.hygl.bean.HysqItem;
import com.selmeRa.module.hygl.bean.HyssqBean;
import com.selmeRa.util.OkHttpHelper;

import java.util.List;

/**
 * 会议室申请数据页面的网络请求类
 */
public class HysqConnetion extends Thread {
    /**
     * 存放数据的对象
     */
    private static HysqItem hysqitem;
    /**
     * Static and overwritten by each parse, so it holds the latest reply's type for every
     * instance; it stays 0 until a reply is parsed, and keeps its old value if parsing fails
     * before the assignment.
     */
    public static int type = 0;
    private List<HysqItem> list_hy;

    private Message msg;

    private Handler handler;
    private String rev = null;
    private boolean flag = false;
    private Handler mhandler;
    private HyssqBean info;
    private String msgg;
    private String action;
    private String tag;
    private String json;
    /**
     * 上下文对象
     */
    Context context;

    /**
     * Only stores its arguments; nothing runs until the caller calls start.
     */
    public HysqConnetion(Handler mhandler, String action, String json, String tag, Context context) {
        this.mhandler = mhandler;
        this.action = action;
        this.json = json;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void run() {
        // Must come before the Handler below, which binds to this thread's Looper when it is
        // created.
        Looper.prepare();


        msg = new Message();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg1) {
                super.handleMessage(msg1);
                // TAG is a static constant declared further down; static fields can be used
                // anywhere in the class.
                Log.e(TAG, "handleMessage: 11111" + msg1.what);
                switch (msg1.what) {
                    case 1:
                        // The outer msg is filled and sent, not msg1, because a Message being
                        // dispatched is still in use and sending it again would throw
                        // IllegalStateException.
                        msg.what = 1;

                        if (Validate.noNull(msg1.obj + "")) {
                            rev = msg1.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        msg.obj = rev;
                        mhandler.sendMessage(msg);
                        break;
                    case 2:
                        if (Validate.noNull(msg1.obj + "")) {
                            rev = msg1.obj.toString();
                            System.out.println("11112121111" + rev);
                            process(rev);
                        } else {
                            msg.what = 1;

                            rev = "服务器传参异常！";
                            msg.obj = rev;
                            mhandler.sendMessage(msg);
                        }
                        break;
                }
                // Ends Looper.loop after the first reply of either kind.
                getLooper().quit();
            }
        };
        System.out.println("path=" + General.path + "?action=" + action
                + "&key=" + json);
        if (General.IsContectNet) {//选择联网取数据
            OkHttpHelper.getInstance().postConn(General.path, action,
                    json, handler, "String", tag);
        } else {//选择解析本地json数据
            rev = "{\"success\":\"true\",\"msg\":\"获取数据成功！\",\"type\":\"0\",\"items\":[{\"hyzt\":\"\",\"hysqr\":\"张三\",\"hysqrid\":\"23154154\",\"department\":[{\"departmentId\":\"00023\",\"departmentName\":\"行财部\"},{\"departmentId\":\"00024\",\"departmentName\":\"校长室\"}],\"sqrszbm\":\"高三部门\",\"lxdh\":\"10000000000\",\"hyrs\":\"\",\"hyrq\":\"\",\"fzr\":\"李四\",\"fzrid\":\"1232323\",\"kssj\":\"\",\"jssj\":\"\",\"hysxq\":\"地点:a154;\u00a0容纳人数:200;\u00a0投影仪:否;\u00a0白板:否;\u00a0转接头:否;\u00a0靠窗:否;\u00a0沙发:否;\u00a0电话:否\",\"hysbz\":\"\"}],\"list\":[{\"id\":\"0001\",\"name\":\"笔记本\",\"isChecked\":\"false\"},{\"id\":\"0002\",\"name\":\"投影仪\",\"isChecked\":\"false\"},{\"id\":\"0003\",\"name\":\"话筒\",\"isChecked\":\"false\"}]}";
            // Runs on this thread directly; quit is called before loop, so loop returns at once.
            process(rev);
            Looper.myLooper().quit();

        }

        Looper.loop();
    }

    private static final String TAG = "HyssqConnection";

    /**
     * On success the caller gets the whole parsed bean in obj instead of reading static fields.
     */
    private void process(String rev) {
        Log.e(TAG, "HyssqConnection: " + rev);
        try {
            Gson gson = new Gson();
            info = new HyssqBean();
            hysqitem = new HysqItem();
            info = gson.fromJson(rev, HyssqBean.class);
            flag = info.isSuccess();
            msgg = info.getMsg();
            msg = new Message();
            // Copied before success is checked, so type updates even when the reply reports
            // failure.
            type = info.getType();
            Log.e(TAG, "===================" + flag);
            if (flag) {
                msg.what = 0x11;
                msg.obj = info;
                mhandler.sendMessage(msg);
            } else {
                msg.what = 0xff;
                msg.obj = msgg;
                mhandler.sendMessage(msg);
            }

        } catch (Exception e) {
            // Any exception, such as a null bean from empty text, reports what 1 with a fixed
            // text.
            msg.what = 1;
            msg.obj = "数据解析异常！";
            mhandler.sendMessage(msg);
        }
    }

    /**
     * Returns the static item set by the most recent process call, or null before the first call.
     */
    public static HysqItem getlist(HysqItem list) {
        return hysqitem;
    }
}
