/*
 * Fetches a department list on a worker thread with its own Looper and reports it to the Handler
 * passed to the constructor. Online, OkHttpHelper.postConn delivers the raw reply to the local
 * Handler created in run(); offline, a fixed JSON reply is parsed at once. process() decodes the
 * reply into Bm_Bean with Gson and sends one Message: what 0 with the Bm_M list in obj on success,
 * and what 3 when success is false or parsing throws. When the request itself fails, the local
 * Handler sends what 1. The field roles are the reverse of GetBumenConnection: here mhandler
 * belongs to the caller and handler is local.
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
import com.selmeRa.module.gzyd.bean.Bm_Bean;
import com.selmeRa.module.gzyd.bean.Bm_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//获取兼职部门列表
public class GetJzbmConnection extends Thread {
    private final static String TAG = "GzydglConnection";
    private Bundle bundle;

    Handler handler;
    Handler mhandler;
    String data;
    private Message message;
    private boolean nostop = true;
    private boolean flag = false;
    private List<Bm_M> xnlist = null;
    private String msg = null;
    private String _rev = null;
    private Bm_Bean info;
    private String tag;
    private Context mContext;

    /**
     * The caller's Handler is stored as mhandler; handler is assigned only in run().
     */
    public GetJzbmConnection(String info, Handler mhandler, String tag, Context mContext) {
        this.mhandler = mhandler;
        this.data = info;
        this.tag = tag;
        this.mContext = mContext;
    }

    public void Nostop() {
        nostop = false;
    }

    @Override
    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        message = new Message();
        // Created after Looper.prepare() so that it binds to this thread; this is the Handler
        // given to postConn.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Request failure: unlike GetBumenConnection, the raw obj text itself becomes
                    // the bundle's msg when the check accepts it.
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
                        // process() reuses the message and bundle made above instead of creating
                        // new ones.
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
                }
                // Ends the loop after one reply so the thread finishes.
                getLooper().quit();
            }
        };
        String action = mContext.getString(R.string.gzydjzbmaction);
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String", tag);
        } else {
            // Offline fallback with two items; its success value is a quoted string and its keys
            // are unquoted, and any parse error is reported by process() as what 3.
            _rev = "{\"success\":\"true\",\"msg\":\"查询成功!\",items:[{id:00001,name:\"2016-2018学年\"},{id:00002,name:\"2018-2020学年\"}]}";
            process(_rev);
            // process() does not quit the Looper here, so it is quit before loop(), which then
            // returns at once.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * Any exception, including a null info, becomes what 3 with a parse-error message.
     */
    public void process(String _rev) {
        Log.e(TAG, "process:========_rev=====666*************** " + _rev);
        try {
            info = new Bm_Bean();
            xnlist = new ArrayList<>();
            Type listType = new TypeToken<Bm_Bean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                xnlist = info.getItems();
                Logger.d("xnlist==========" + xnlist.size());
                message.obj = xnlist;
                // The success code here is 0, not the 2 that GetBumenConnection uses, so callers
                // must match this class's codes.
                message.what = 0;
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);// 反馈到ＵＩ
            } else {
                // A false success sends what 3 with the server's msg and no obj.
                message.what = 3;
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);// 反馈到ＵＩ
            }
        } catch (Exception e) {
            message.what = 3;
            bundle.putString("msg", "数据解析异常！");
            message.setData(bundle);
            mhandler.sendMessage(message);
        }

    }

}
