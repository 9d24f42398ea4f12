/*
 * Fetches an item list from one of three server actions on a worker thread and hands the parsed
 * result to the caller's Handler. The type argument picks the action. run prepares a Looper,
 * creates mhandler on it, posts through OkHttpHelper, and loops until mhandler has dealt with one
 * reply. process parses non-empty bodies with Gson into HbRenyuan_Return and sends a Message whose
 * obj holds the items. With General.IsContectNet false, process is fed a fixed JSON string and the
 * loop ends without a network call.
 */
package com.selmeRa.module.gzhb.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzhb.bean.HbRenyuan_Return;
import com.selmeRa.module.gzhb.bean.Hbry_M;
import com.selmeRa.module.tzgg.tools.JsonLong;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.List;

public class Gzhbry_Connection extends Thread {

    private String msg;                                                // 消息
    private String _rev;                                            // 交互返回串
    String data;                                                // 交互key
    Bundle bundle;                                                // 包
    Message mesg;                                                // 数据(用于更新UI)
    Handler mhandler;                                            // 消息传送器
    Handler handler;                                            // 消息传送器

    /**
     * Set from the parsed success field; it decides between what=2 and what=1 in process.
     */
    boolean flag;

    List<Hbry_M> list;
    HbRenyuan_Return info;
    String type;
    private String tag;                                            // 请求对象标识
    Context context;

    /**
     * str is sent as the request key, type chooses the action in run, and tag is only stored.
     */
    public Gzhbry_Connection(String str, Handler mHandler, String type, String tag, Context context) {
        data = str;
        handler = mHandler;
        this.type = type;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        bundle = new Bundle();// 数据(用于更新UI)
        mesg = new Message();// 消息(用于更新UI)
        // The no-argument Handler binds to the Looper prepared just above on this thread; it must
        // be created after Looper.prepare.
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("PackageUtils", "handleMessage: LoginConnectionmsgwhat========" + msg.what);
                switch (msg.what) {
                    case 1:// 异常处理
                    {
                        if (Validate.noNull("" + msg.obj)) // 服务器连接异常
                        {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "网络异常！");// 消息(用于更新UI)
                        }
                        System.out.println("11111111" + _rev);
                        // Connection errors go back as what=1 with the text in the Bundle, which
                        // is the same code process uses for a server-reported failure.
                        mesg.what = 1;
                        mesg.setData(bundle);// 装配数据
                        handler.sendMessage(mesg);// 返回处理的信息
                    }
                    break;
                    case 2:// 返回处理
                    {
                        if (Validate.noNull("" + msg.obj))// 数据交互
                        {
                            _rev = msg.obj.toString();
                            System.out.println("11111111" + _rev);
                            process(_rev);// 返回数据解析处理
                        } else {
                            // An empty body is reported like a connection error, as what=1.
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");// 消息(用于更新UI)
                            mesg.setData(bundle);// 塞回去
                            handler.sendMessage(mesg);
                        }
                    }
                    break;
                }
                // Ends Looper.loop after the first reply, so the thread handles one response and
                // finishes.
                getLooper().quit();
            }
        };
        String action;
        // Example: type "HBdx" selects R.string.gzhb_hbdx. Any other value falls through to
        // gzhb_csry, and so does null, because equals is called on the literals.
        if ("HBryselect".equals(type)) {
            action = context.getString(R.string.gzhbselect);
        } else if ("HBdx".equals(type)) {
            action = context.getString(R.string.gzhb_hbdx);
        } else {
            action = context.getString(R.string.gzhb_csry);
        }
        System.out.println("path==== " + General.path + "?action="
                + action + "&key=" + data);
        // The request tag passed here is the literal "PackageUtils", which matches the log tag
        // above, not the tag field.
        if (General.IsContectNet)
            OkHttpHelper.getInstance().postConn(General.path, action, data,
                    mhandler, "String", "PackageUtils");
        else {
            _rev = "{\"success\":\"true\",\"msg\":\"查询成功!!\",\"items\":[{\"pid\":\"50001\"," +
                    "\"name\":\"测试甲\",gh:0001,zw:总校长,dw:示例集团},{\"pid\":\"50002\",\"name\"" +
                    ":\"测试乙\",gh:0001,zw:总校长,dw:示例集团},{\"pid\":\"50003\",\"name\":\"测试丙\",gh" +
                    ":0001,zw:总校长,dw:示例集团},{\"pid\":\"50004\",\"name\":\"测试丁\",gh:0001,zw:总" +
                    "校长,dw:示例集团},{\"pid\":\"50005\",\"name\":\"测试戊\",gh:0001,zw:总校长,dw:示例" +
                    "集团},{\"pid\":\"50006\",\"name\":\"测试己\",gh:0001,zw:总校长,dw:示例集团}]}";
            process(_rev);
            // Quit is requested before loop() starts, so loop() returns immediately.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * 返回数据解析处理
     */
    public void process(String _rev) {
        KL.json(_rev);
        System.out.println("_rev=====" + _rev);
        // A fresh Message and Bundle replace the ones made in run, so the reply from process
        // shares no objects with the error paths.
        mesg = new Message();
        bundle = new Bundle();
        info = new HbRenyuan_Return();
        JsonLong.splitJson("", _rev);
        try {
            Type listType = new TypeToken<HbRenyuan_Return>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);
            // If parsing throws, or fromJson yields null so isSuccess throws, the catch sends
            // what=3. msg then keeps its earlier value, which is null on a first call.
            flag = info.isSuccess();
            msg = info.getMsg();
            // Outcomes: success gives what=2 with the items in obj; success false gives what=1; an
            // exception gives what=3. In every case the text goes in the Bundle under "msg".
            if (flag) {
                mesg.what = 2;
                mesg.obj = info.getItems();
            } else {
                mesg.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mesg.what = 3;
        }
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);
    }
}
