/*
 * Fetches a record and its list entries on a dedicated looper thread and hands the parsed result
 * to the caller's handler mhandler. run builds an inner handler on a freshly prepared looper. It
 * then posts action and json to General.path through OkHttpHelper or, when offline, parses a fixed
 * sample reply directly. process maps the reply onto HyssqBean with Gson and stores its type in
 * the static type field. It then sends what 17 with the whole bean as obj, what 255 with the msg
 * text, or what 1 when parsing fails.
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

public class HyssqConnection extends Thread{
    private String json;
    private String action;
    /**
     * Static, so it holds the type from the most recent successful parse in any instance, and it
     * keeps its old value when parsing throws before getType.
     */
    public static int type=0;
    private Handler mhandler;
    private String rev=null;
    private boolean flag=false;
    private Message msg;
    private String tag;
    private Handler handler;
    Context context;
    private HyssqBean info;
    private static final String TAG = "HyssqConnection";
    private static HysqItem hysqitem=null;
    private List<HysqItem> list_hy;
    private String msgg;
    public HyssqConnection(Handler mhandler, String action, String json, String tag, Context context) {
        this.mhandler=mhandler;
        this.action=action;
        this.json=json;
        this.tag=tag;
        this.context=context;

    }

    @Override
    public void run() {
        Looper.prepare();
        msg=new Message();
        handler=new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 1://请求数据 异常
                        msg.what = 1;
                        // A failed request is forwarded as what 1, carrying either the reply text
                        // or a fixed connection-failure text.
                        if (Validate.noNull("" + message.obj)) {
                            rev = message.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        msg.obj = rev;
                        mhandler.sendMessage(msg);
                        break;
                    case 2://请求数据 成功
                        if (Validate.noNull("" + message.obj)) {
                            rev = message.obj.toString();
                            System.out.println("11111111" + rev);
                            //解析数据
                            process(rev);
                        }else{
                            msg.what = 1;
                            rev = "服务器传参异常！";
                            msg.obj = rev;
                            mhandler.sendMessage(msg);
                        }
                        break;

                }
                // Quitting the looper after handling any message ends loop, so each thread serves
                // one reply.
                getLooper().quit();
            }
        };
        System.out.println("path=" + General.path + "?action=" + action
                + "&key=" + json);
        if (General.IsContectNet) { // 在线
            OkHttpHelper.getInstance().postConn(General.path, action, json,
                    handler, "String", tag);
        } else { // 离线
            // The offline reply has the same shape as a server reply (success, msg, type, items
            // and list), so the offline and online paths both go through process.
            rev = "{\"success\":\"true\",\"msg\":\"获取数据成功！\",\"type\":\"1\",\"items\":[{\"hyzt\":\"会议\",\"hysqr\":\"张三\",\"hysqrid\":\"121315415\",\"sqrszbm\":\"高三部门\",\"lxdh\":\"13000000000\",\"hyrs\":\"7\",\"hyrq\":\"2017-01-06\",\"fzr\":\"李四\",\"fzrid\":\"5646465\",\"kssj\":\"2017-01-06 2:45\",\"jssj\":\"2017-01-06 4:00\",\"hysxq\":\"讨论下期工作计划\",\"hysbz\":\"准备一台笔记本，一台投影仪\"}],\"list\":[{\"id\":\"0001\",\"name\":\"笔记本\",\"isChecked\":\"true\"},{\"id\":\"0002\",\"name\":\"投影仪\",\"isChecked\":\"true\"},{\"id\":\"0003\",\"name\":\"话筒\",\"isChecked\":\"true\"}]}";

            process(rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String rev) {
        Log.e(TAG, "HyssqConnection: "+rev );
        try {
            Gson gson = new Gson();
            info=new HyssqBean();
            hysqitem = new HysqItem();
            info = gson.fromJson(rev,   HyssqBean.class);
            flag = info.isSuccess();
            msgg = info.getMsg();
            msg = new Message();
            type=info.getType();
            Log.e(TAG, "===================" + flag);
            if (flag) {
                msg.what = 17;
                msg.obj = info;
                mhandler.sendMessage(msg);
            } else {
                msg.what = 255;
                msg.obj = msgg;
                mhandler.sendMessage(msg);
            }
        } catch (Exception e1) {
            msg.what = 1;
            msg.obj = "数据解析异常！";
            mhandler.sendMessage(msg);
        }
    }
    /**
     * Returns the static hysqitem, which process sets to an empty HysqItem on each call; the
     * argument is not read.
     */
    public static HysqItem getlist(HysqItem list) {
        return hysqitem;
    }
}
