/*
 * Fetches a list of academic years for one of three kinds, chosen by lx, on a private looper
 * thread. run() picks the action string resource for lx and posts the request with an internal
 * handler. That handler forwards connection errors as what 1 and passes reply text to process().
 * process() parses a Sngh_Bean and sends the caller what 0, with the item list as obj and two ids
 * plus msg in the bundle, or what 3 with a message on failure. Offline, a fixed JSON sample is
 * parsed directly. Each instance handles one reply, because the internal handler quits the looper
 * after its first message.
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
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzyd.bean.SimpleBean;
import com.selmeRa.module.gzyd.bean.Sngh_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：按类型（sngh、xqyd、gzyd）获取学年列表
 */
public class SnghConnection extends Thread {

    private static final String TAG = "GzydglConnection";

    private boolean nostop = true;
    private boolean flag = false;
    private Bundle bundle;
    private Message message;
    private String msg = null;
    /**
     * Holds this instance's parsed item list, the same list that is sent as message.obj.
     */
    private List<SimpleBean> xnlist = null;
    String data;
    private String _rev = null;
    Handler handler;
    // ====================用于回调的属性==================
    Handler mhandler;
    private Sngh_Bean info;

    private String tag;
    private Context mContext;
    /**
     * Selects the action by exact, case-sensitive match against "sngh", "xqyd" or "gzyd".
     */
    private String lx;

    public SnghConnection(String data, Handler mhandler, String tag, Context context, String lx) {
        this.mhandler = mhandler;
        this.data = data;
        this.tag = tag;
        this.lx = lx;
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
                // Quitting ends loop() and the thread after the first reply.
                getLooper().quit();
            }
        };
        // Any other lx, including null, leaves action null, and the request is still posted with
        // it.
        String action = null;
        if ("sngh".equals(lx)) {
            action = mContext.getString(R.string.snghaction);
        } else if ("xqyd".equals(lx)) {
            action = mContext.getString(R.string.xqydaction);
        } else if ("gzyd".equals(lx)) {
            action = mContext.getString(R.string.gzydaction);
        }
        System.out.println("path==== "+General.path+"?action="+action+"&key="+data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,action,data, handler, "String",tag);
        } else {
            _rev = "{\"success\":\"true\",\"msg\":\"查询成功!\",items:[{id:00001,name:\"2016-2018学年\"},{id:00002,name:\"2018-2020学年\"}]}";
            process(_rev);
            // Quitting before loop() lets loop() return at once, since no callback will come.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {
        Log.e(TAG, "process:========_rev=====666*************** " + lx + _rev);
        try {
            info = new Sngh_Bean();
            xnlist = new ArrayList<SimpleBean>();
            Type listType = new TypeToken<Sngh_Bean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();

            if (flag) {
                xnlist = info.getItems();
                // If getItems() returns null, size() throws here and the failure is reported
                // through the catch as what 3.
                Logger.d("xnlist==========" + xnlist.size());
                message.obj = xnlist;
                message.what = 0;
                // The bundle keys dqxnid and dqxqid carry the values of getDqxngid() and
                // getDqxqgid() alongside msg, and the receiver reads them from getData().
                bundle.putString("dqxnid", info.getDqxngid());
                bundle.putString("dqxqid", info.getDqxqgid());
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            } else {
                // A false success flag and a parse exception both use what 3; only the msg text
                // differs.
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
