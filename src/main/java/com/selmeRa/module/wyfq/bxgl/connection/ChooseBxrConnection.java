/*
 * Requests the list of repair reporters, grouped by department, on a worker thread and delivers it
 * to the caller's handler. The constructor stores the caller's handler in handler. run prepares a
 * looper and creates the local mhandler that receives the request result. It then posts data under
 * the bxrlist action through OkHttpHelper and loops until mhandler quits. process logs the raw
 * reply in chunks and parses it with Gson into Bxr_Bean. It sends handler what=2 with the items
 * list, what=1 when success is false, or what=3 when parsing throws. With General.IsContectNet
 * false, a fixed one-department reply is parsed without a request.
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
import com.selmeRa.R;
import com.selmeRa.base.GreenDaoManager;
import com.selmeRa.general.General;
import com.selmeRa.module.wyfq.bxgl.bean.Bxr_Bean;
import com.selmeRa.module.wyfq.bxgl.bean.Bxr_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修人列表
 */
public class ChooseBxrConnection extends Thread {

    /**
     * handler is the caller's receiver, while mhandler is created in run on this thread's looper,
     * the reverse of the constructor parameter's name.
     */
    private Handler handler, mhandler;
    private String data;
    private Message message;
    private String action;
    private String msg;
    private boolean flag;
    private Bxr_Bean info;
    private Bundle bundle;
    private String tag;
    private String _rev;

    private List<Bxr_M> list = new ArrayList<>();
    private Context mContext;
    private GreenDaoManager manager;

    public ChooseBxrConnection(String data, Handler mhandler, String tag, Context context) {
        this.data = data;
        this.handler = mhandler;
        this.tag = tag;
        this.mContext = context;
        manager = GreenDaoManager.getInstance(mContext);
    }

    @Override
    public void run() {
        // Required before the no-argument Handler is built, since that Handler binds to this
        // thread's looper.
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        // 实例化数据更新消息
        mhandler = new Handler() {
            // 当有消息发送出来的时候就执行Handler的这个方法
            @Override
            public void handleMessage(Message msg) {
                //处理消息
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        // Either branch sends what=1; the check only chooses which fixed text goes
                        // into the bundle.
                        if (Validate.noNull(msg.obj + "")) {
                            //调用服务器返回的数据
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        break;
                    case 2:
                        // A null obj reaches the check as the text "null" because of the
                        // concatenation.
                        if (Validate.noNull(msg.obj + "")) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                        break;
                    default:
                        break;
                }

                // Quits after the first message of any kind, so one reply ends the thread.
                getLooper().quit();
            }
        };
        action = mContext.getString(R.string.bxrlist);
        //信息来源
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            _rev = "{\"success\":true,\"msg\":\"获取数据成功!\",\"items\":[{\"departmentid\":" +
                    "\"10\",\"departmentname\":\"数据中心\",\"items\":[{\"zw\":\"总校长\",\"id\"" +
                    ":\"50b359c6205843418de73b7239ad0ebe\",\"phone\":\"10000000001\",\"name\":\"" +
                    "张三\",\"bm\":\"总校长\",\"tximage\":\"\\\\downLoad/tximage\\\\988ecccb3508" +
                    "44f4bcd711bf07092b07.jpg\"},{\"zw\":\"\",\"id\":\"6438A2281ED4106CE050A8C0D9" +
                    "0A1C23\",\"phone\":\"10000000002\",\"name\":\"234\",\"bm\":\"后勤服务中心\"" +
                    ",\"tximage\":\"\"}]}]}";
            process(_rev);
            // process has already sent its message synchronously, and quitting here makes the
            // loop() below return at once.
            Looper.myLooper().quit();
        }

        // Blocks dispatching mhandler messages until the reply quits this looper.
        Looper.loop();
    }

    /**
     * Writes long text in 4000-character slices tagged rescounter0, rescounter4000 and so on. For
     * a 9000-character string it logs [0,4000), [4000,8000) and [8000,9000). A string of exactly
     * 4000 characters takes the single-line branch.
     */
    public static void loge(String resinfo) {
        if (resinfo.length() > 4000) {
            for (int i = 0; i < resinfo.length(); i += 4000) {
                if (i + 4000 < resinfo.length()) {
                    Log.e("rescounter" + i, "||删除||" + resinfo.substring(i, i + 4000));
                } else {
                    Log.e("rescounter" + i, "||删除||" + resinfo.substring(i, resinfo.length()));
                }
            }
        } else {
            Log.e("resinfo", resinfo);
        }
    }

    private void process(String _rev) {
        loge(_rev);
        try {
            info = new Bxr_Bean();
            // Each call builds its own Message and Bundle, so process always sends exactly one new
            // message.
            message = new Message();
            bundle = new Bundle();

            //json解析
            Type listType;
            Gson gson;
            listType = new TypeToken<Bxr_Bean>() {
            }.getType();
            gson = new Gson();
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag == true) {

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
        // Runs for all three outcomes. After an exception, msg keeps whatever an earlier parse
        // left, or null if none set it.
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
