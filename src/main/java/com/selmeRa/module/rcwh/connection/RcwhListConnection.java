/*
 * Fetches a list of Rcwh_M records on a worker thread and delivers it to the caller's handler. run
 * prepares a looper and builds mhandler on it, then posts data through OkHttpHelper, or, when
 * offline, feeds canned JSON straight to process. mhandler forwards a what 1 failure with the raw
 * response text as msg, and sends a what 2 body to process. process deserializes the body with
 * Gson into Rcwh_Bean. On success the caller gets what 2 with the item list in obj; on a false
 * flag or any exception it gets what 3 with a msg string.
 */
package com.selmeRa.module.rcwh.connection;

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
import com.selmeRa.module.rcwh.bean.Rcwh_Bean;
import com.selmeRa.module.rcwh.bean.Rcwh_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RcwhListConnection extends Thread {
    private String data = null;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private Rcwh_Bean info = null;
    private List<Rcwh_M> itemlist = null;
    private Handler mhandler;
    private Handler handler;
    private Bundle bundle;
    private Message mesg;
    private String tag;
    private Context mContext;

    /**
     * json is handed to postConn as the request data, _handler receives the result, and tag is
     * passed through to OkHttpHelper.
     */
    public RcwhListConnection(String json, Handler _handler, String tag, Context context) {

        data = json;
        handler = _handler;
        this.tag = tag;
        this.mContext = context;
    }

    @Override
    public void run() {
        // The looper must exist before mhandler is created, because a Handler built without one
        // throws.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = "" + msg.obj;
                        mesg.what = 1;
                        // "" + null gives the text "null", so the check sees a string even when
                        // obj is null.
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            // Unlike the add and submit connections, the raw response text itself
                            // becomes msg here, not a fixed error text.
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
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
                // Every message ends the loop, so only the first reply from OkHttpHelper is acted
                // on.
                getLooper().quit();
            }
        };
        String action = mContext.getString(R.string.rcwhlist);
        System.out.println("path=" + General.path + "?action=" + action
                + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action,
                    data, mhandler, "String", tag);
        } else {
            // offline: answer with canned sample data
            _rev = "{\"success\":true,\"msg\":\"数据加载成功!!\",\"items\":[{\"bh\":\"006\",\"bt\":\"项目验收\",\"time\":\"上午 8:00\",\"content\":\"示例一校项目验收\",\"dd\":\"示例一校\",\"cyry\":\"张三\",\"zt\":\"1\",\"yq\":\"\"},{\"bh\":\"007\",\"bt\":\"项目验收\",\"time\":\"上午 9:00\",\"content\":\"示例一校数据中心项目验收\",\"dd\":\"示例一校\",\"cyry\":\"张三\",\"zt\":\"2\",\"yq\":\"\"},{\"bh\":\"007\",\"bt\":\"项目验收\",\"time\":\"上午 10:00\",\"content\":\"示例二校项目验收\",\"dd\":\"示例二校\",\"cyry\":\"张三\",\"zt\":\"3\",\"yq\":\"\"},{\"bh\":\"005\",\"bt\":\"项目验收\",\"time\":\"下午 3:00\",\"content\":\"示例三校项目验收\",\"dd\":\"示例三校\",\"cyry\":\"张三\",\"zt\":\"4\",\"yq\":\"2017-12-12 12:00\"}]}";
            process(_rev);
            // Quitting before loop starts makes Looper.loop return immediately, since process
            // already sent the result.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {
        try {
            Log.e("Info================", "process: " + _rev);
            info = new Rcwh_Bean();
            itemlist = new ArrayList<Rcwh_M>();
            // Rcwh_Bean is not generic, so this token gives the same type as Rcwh_Bean.class.
            Type listType = new TypeToken<Rcwh_Bean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);
            // If Gson returns null or the JSON lacks fields, the resulting exception is caught
            // below and reported as what 3.
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                itemlist = info.getItems();
                mesg.what = 2;
                bundle.putString("msg", msg);
                // On this path only obj carries data; setData is not called, so receivers read the
                // list from obj, not the bundle.
                mesg.obj = itemlist;
                Log.e("=========", "process: " + handler);
                handler.sendMessage(mesg);
            } else {
                // A false success flag and a parse failure both map to what 3; they differ only in
                // msg, which is the server's text here and empty in the catch.
                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        } catch (Exception e) {
            mesg.what = 3;
            bundle.putString("msg", "");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }

}
