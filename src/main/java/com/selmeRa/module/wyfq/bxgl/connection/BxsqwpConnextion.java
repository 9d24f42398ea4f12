/*
 * Fetches a list of item entries on its own thread and hands it to the caller's handler, also
 * keeping the parsed result in static fields. run prepares a looper and creates a local handler
 * that receives the request result. It posts json under the bxwp action via OkHttpHelper, then
 * loops until that handler quits. process parses the reply with Gson into BxsplxBean. On success
 * mhandler gets what=0 with the list as obj and the reply's msg text in the bundle; otherwise it
 * gets what=3. With General.IsContectNet false, a fixed four-item reply is parsed without any
 * request.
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
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.wyfq.bxgl.bean.BxsplxBean;
import com.selmeRa.module.wyfq.bxgl.bean.SimpleBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BxsqwpConnextion extends Thread {
    private static final String TAG = "BxsqwpConnextion";
    private Handler mhandler;
    private Bundle bundle;
    /**
     * message carries process results, while msg0 carries connection failures and empty payloads
     * from the local handler.
     */
    private Message message, msg0;
    private Handler handler;
    private String json;
    public static int type = 0;
    private String rev = null;
    private String msg;
    private boolean flag = false;
    private String tag;
    /**
     * Static, so every instance shares it and getWplist returns the list from the most recent
     * process call of any instance.
     */
    private static List<SimpleBean> wplist = null;
    /**
     * Public and static, replaced by each parse, so other code can read the last bean directly.
     */
    public static BxsplxBean info = null;
    Context context;

    public BxsqwpConnextion(String _json, Handler _handler, String tag, Context context) {
        this.mhandler = _handler;
        this.json = _json;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void run() {
        // Needed before creating the Handler below, which attaches to the current thread's looper.
        Looper.prepare();
        msg0 = new Message();
        bundle = new Bundle();
        // 接收网络请求的结果
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: ==================" + msg.what);
                switch (msg.what) {
                    case 1:
                        msg0.what = 1;
                        // A null obj becomes the text "null" through the concatenation before the
                        // check.
                        if (Validate.noNull(msg.obj + ""))
                            rev = msg.obj.toString();
                        else
                            rev = "暂无网络！";
                        bundle.putString("msg", rev);
                        msg0.setData(bundle);
                        mhandler.sendMessage(msg0);
                        break;
                    case 2:
                        System.out.println("1111122111" + msg.obj);
                        if (Validate.noNull(msg.obj + "")) {
                            rev = msg.obj.toString();
                            System.out.println("1111122111" + rev);
                            process(rev);
                        } else {
                            msg0.what = 1;
                            rev = "服务器传参异常！";
                            bundle.putString("msg", rev);
                            msg0.setData(bundle);
                            mhandler.sendMessage(msg0);
                        }
                        break;
                    default:
                        break;
                }
                // Any message, whatever its what value, ends the loop, so each thread handles one
                // reply.
                getLooper().quit();
            }
        };
        String action = context.getString(R.string.bxwp);
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);
            Log.e("devuser请求2级数据==== ", General.path+"?action="+action+"&key="+json);
        } else {
            rev = "{\"success\":\"true\",\"msg\":\"查询成功!\",\"wplist\":[{\"id\":\"001\",\"name\":\"电脑\"}," +
                    "{\"id\":\"002\",\"name\":\"计算器\"},{\"id\":\"003\",\"name\":\"实验仪器\"}," +
                    "{\"id\":\"004\",\"name\":\"座椅\"}]}";
            process(rev);
            // Quitting before loop() starts makes the loop() below return immediately.
            Looper.myLooper().quit();
        }

        // Blocks dispatching handler messages until the reply quits this looper.
        Looper.loop();
    }

    private void process(String rev) {
        Log.e(TAG, "BxsqConnection: " + rev);

        Log.e("devuser获取2级数据====", rev);
        try {
            info = new BxsplxBean();
            // Reset before parsing, so after a false success flag or an exception getWplist
            // returns an empty list rather than an older one.
            wplist = new ArrayList<>();
            message = new Message();
            bundle = new Bundle();

            //json解析
            Type listType;
            Gson gson;
            // The anonymous TypeToken subclass captures BxsplxBean as the target type for Gson.
            listType = new TypeToken<BxsplxBean>() {
            }.getType();
            gson = new Gson();
            info = gson.fromJson(rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                wplist = info.getItems();
                message.what = 0;
                message.obj = wplist;
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            } else {
                message.what = 3;
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            }
        } catch (Exception e2) {
            // On any exception during parsing or reading the bean, mhandler gets what=3 with a
            // fixed parse-error text and no obj.
            e2.getStackTrace();
            message.what = 3;
            bundle.putString("msg", "数据解析异常！");
            message.setData(bundle);
            mhandler.sendMessage(message);
        }
    }

    public static List<SimpleBean> getWplist() {
        // Precondition: process must have run at least once, because wplist starts null and its
        // size is logged before it is returned.
        Logger.d("wplist============" + wplist.size());
        return wplist;
    }

}
