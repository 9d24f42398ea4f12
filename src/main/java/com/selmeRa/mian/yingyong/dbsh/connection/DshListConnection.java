/*
 * Loads the pending-approval list on a background thread. run() prepares a Looper and posts the
 * JSON key through OkHttpHelper, or, when offline, parses a built-in list. The inner handler
 * passes a server reply to process(), which reads a DshBean with Gson and stores its items in the
 * static itemlist that getlist() returns. The caller's Handler gets what 2 (success true), 3
 * (success false) or 1 (connection failure, empty reply or parse error), with the text under
 * "msg". Because itemlist is static, all instances share it, and each load replaces the list an
 * earlier one left.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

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
import com.selmeRa.general.Contact;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.dbsh.bean.DshBean;
import com.selmeRa.mian.yingyong.dbsh.bean.DshItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DshListConnection extends Thread {

    private String data = null;
    private String tag = null;
    private String action = null;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private Message mesg;
    private Bundle bundle;
    private DshBean info = null;
    /**
     * Shared by all instances; it stays null until the first process() call, then holds the list
     * from the latest parse.
     */
    private static List<DshItemBean> itemlist = null;
    private Handler mhandler;

    /**
     * The action name is read from a string resource, so cont must be non-null.
     */
    public DshListConnection(String json, Handler _handler, String mtag, Context cont) {
        data = json;
        handler = _handler;
        tag = mtag;
        action = cont.getString(R.string.dshistaction);
    }

    private Handler handler;

    public void run() {
        /* 先创建Looper对象，用来处理消息循环 */
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) { /* 处理消息循环 */
                super.handleMessage(msg);
                switch (msg.what) {
                    // Connection failure from OkHttpHelper: the caller receives what 1, with the
                    // returned text as msg.
                    case 1:
                        _rev = msg.obj.toString();
                        mesg.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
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
                // Only what 1 and 2 end the loop; any other value keeps the thread waiting for
                // another message.
                if (msg.what == 1 || msg.what == 2) {
                    getLooper().quit();
                }
            }
        };
        if (General.IsContectNet) {
            String _path = MessageFormat.format(Contact.format, "server.example");
            Log.e("action===", "run:======&key " + _path + "?action=" + action
                    + "&key=" + data);
            OkHttpHelper.getInstance().postConn(_path, action, data, mhandler, "String", tag);

        } else {
            Log.d("=======================",action+"&"+data);
            // Built-in reply for offline use; its keys and some values are unquoted, which Gson's
            // lenient string parsing accepts.
            _rev = "{success:true,msg:数据加载成功!!,items:[{bh:\"11\",jsr:\"张三\",theme:\"我的请假申请\",time:\"2016-11-15\",splx:10 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
                    + "{bh:\"12\",jsr:\"张三\",theme:\"关于会议室借用的申请\",time:\"2016-11-15\",splx:11 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
                    + "{bh:\"13\",jsr:\"张三\",theme:\"关于出差调用车辆的申请\",time:\"2016-11-15\",splx:12 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"

                    + "{bh:\"15\",jsr:\"张三\",theme:\"公文管理\",time:\"2016-11-15\",splx:17 ,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
                    + "{bh:\"16\",jsr:\"张三\",theme:\"公文管理\",time:\"2016-11-15\",splx:17 ,state:1,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"},"
                    + "{bh:\"14\",jsr:\"张三\",theme:\"我的大额支付申请\",time:\"2016-11-15\",splx:13,state:0,xqjzlj:\"http://192.168.0.219:8080/WebService/Downform.php\"}]}";
            process(_rev);
            // Quitting before loop() lets loop() return at once, so the offline thread ends after
            // process().
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {
        try {
            Log.e("dsh===========", "process: " + _rev);
            info = new DshBean();
            // Reset before parsing, so a reply with success false leaves getlist() returning an
            // empty list rather than the previous one.
            itemlist=new ArrayList<DshItemBean>();
            Type listType = new TypeToken<DshBean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            // The caller must read the items through getlist(), because the Message carries only
            // the msg text.
            if (flag) {
                itemlist = info.getItems();
                mesg.what = 2;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            } else {
                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        } catch (Exception e) {
            // Any Gson failure or null bean, for example an empty reply that makes fromJson return
            // null, is reported as what 1, the same as a connection error.
            mesg.what = 1;
            bundle.putString("msg", "数据解析异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }

    /**
     * 返回最近一次解析得到的列表，参数未使用。
     *
     * @param list 未使用
     * @return 解析得到的列表
     */
    public static List<DshItemBean> getlist(List<DshItemBean> list) {
        return itemlist;
    }
}
