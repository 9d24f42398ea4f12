/*
 * Fetches the grouped contact list on a worker thread and reports the outcome to the caller's
 * Handler. run prepares a Looper for the thread and creates mhandler on it. It then either posts
 * the request through OkHttpHelper with mhandler as the callback or, when General.IsContectNet is
 * false, parses a fixed JSON reply at once. process parses reply bodies with Gson into School_Bean
 * and sends one Message: what 2 with the list in obj, 1 for an unsuccessful reply and 3 for a
 * parse exception, with text under "msg". Sending a result quits the thread's looper, so the
 * thread ends.
 */
package com.selmeRa.mian.lianxiren.shishi;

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
import com.selmeRa.base.GreenDaoManager;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.School_Bean;
import com.selmeRa.mian.lianxiren.bean.School_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Lxr_Connection extends Thread {
    private String action;//接口
    String data;
    private List<School_M> list = new ArrayList<School_M>();
    private String tag;
    private GreenDaoManager manager;

    public Lxr_Connection(String data, Handler handler, String aTAG, Context contexts) {
        this.data = data;
        this.handler = handler;
        tag = aTAG;
        mContext = contexts;
        manager = GreenDaoManager.getInstance(mContext);
    }

    /**
     * These fields are shared between mhandler's callbacks and process, and process replaces
     * message and bundle with fresh ones before filling them.
     */
    boolean flag;
    String _rev;
    Message message;
    Bundle bundle;
    Handler handler;
    Handler mhandler;
    School_Bean info;
    private Context mContext;
    String msg;

    @Override
    public void run() {
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        // Created after Looper.prepare, so it belongs to this thread's looper. Below, what 1 is
        // treated as a request failure and what 2 as a reply body.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        //onFailure
                        _rev = msg.obj.toString();
                        message.what = 1;
                        // Chooses between two failure texts based on Validate.noNull of the
                        // object's string form; either way the caller receives what 1.
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else
                            bundle.putString("msg", "建立连接失败！");

                        message.setData(bundle);
                        handler.sendMessage(message);
                        getLooper().quit();
                        break;
                    case 2:
                        //onSuccess
                        if (Validate.noNull("" + msg.obj)) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                            getLooper().quit();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        //第一步：定义动作

        action = mContext.getString(R.string.zhtxllist);//组合通讯录
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);

        } else {
            _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"department\":[{\"schoolname\":\"集团总部\",\"schoolid\":\"001\",\"childnum\":\"6\"},{\"schoolname\":\"样例一校\",\"schoolid\":\"002\",\"childnum\":\"6\"},{\"schoolname\":\"样例二校\",\"schoolid\":\"003\",\"childnum\":\"5\"},{\"schoolname\":\"样例三校\",\"schoolid\":\"004\",\"childnum\":\"6\"},{\"schoolname\":\"样例四校\",\"schoolid\":\"005\",\"childnum\":\"6\"},{\"schoolname\":\"样例五校\",\"schoolid\":\"006\",\"childnum\":\"6\"}]}";
            process(_rev);
        }
        // Blocks until the looper is quit, which happens once a result has been sent.
        Looper.loop();
    }


    /**
     * Splits long text into 4000-character pieces, each logged with its start offset in the tag,
     * since logcat cuts long entries. For example, 9000 characters are logged as 0 to 4000, 4000
     * to 8000 and 8000 to 9000.
     */
    public static void loge(String xml) {
        int maxLogSize = 4000;
        if (xml.length() > maxLogSize) {
            for (int i = 0; i < xml.length(); i += maxLogSize) {
                if (i + maxLogSize < xml.length())
                    Log.e("rescounter" + i, "||删除||" + xml.substring(i, i + maxLogSize));
                else
                    Log.e("rescounter" + i, "||删除||" + xml.substring(i, xml.length()));
            }
        } else
            Log.e("resinfo", xml);
    }

    /**
     * 解析获得的数据
     *
     * @param _rev
     */
    private void process(String _rev) {
        loge(_rev);
        try {
            info = new School_Bean();
            message = new Message();
            bundle = new Bundle();
            Type type = new TypeToken<School_Bean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, type);
            // When flag is false, the caller gets what 1 with the server's msg and no list.
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                list = info.getItems();
                message.what = 2;
                message.obj = list;
            } else {
                message.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        // Quitting the looper lets Looper.loop in run return, so the thread finishes after this
        // one result.
        mhandler.getLooper().quit();


    }

}
