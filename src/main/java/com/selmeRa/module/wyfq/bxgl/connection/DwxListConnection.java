/*
 * Loads a list of items on a worker thread that starts itself and reports the result to the
 * caller's handler. The constructor calls start(). run then prepares a looper, creates the local
 * mhandler for the request result, posts data under the dwxlist action via OkHttpHelper and loops
 * until mhandler quits. process parses the reply with Gson into DwxList and stores the items in a
 * static list read through getlist. The message itself carries only what and a bundle text. With
 * General.IsContectNet false, a fixed three-item reply is parsed without a request.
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
import com.selmeRa.general.General;
import com.selmeRa.module.wyfq.bxgl.bean.DwxList;
import com.selmeRa.module.wyfq.bxgl.bean.Dwx_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DwxListConnection extends Thread {

    private Handler handler, mhandler;
    private String data;
    private Bundle bundle;
    private Message mesg;
    /**
     * Static, so getlist sees the items from the latest process call of any instance.
     */
    private static List<Dwx_M> itemlist = null;
    private boolean flag = false;
    private String msg;
    private String _rev = null;
    private DwxList info = null;
    private String tag;
    private Context context;

    public DwxListConnection(String _json, Handler _handler, String tag, Context context) {
        data = _json;
        handler = _handler;
        this.tag = tag;
        this.context = context;
        // The thread starts as soon as it is constructed, after the fields above are set. Calling
        // start() again on the same object throws IllegalThreadStateException.
        start();
    }

    @Override
    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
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
                        mesg.what = 1;
                        // On a what=1 result the caller gets what=1 with either the returned text
                        // or a fixed connection-failure text in the bundle.
                        if (Validate.noNull(msg.obj + "")) {
                            //调用服务器返回的数据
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
                    default:
                        break;
                }

                // Any message ends the loop, so each instance handles a single reply.
                getLooper().quit();
            }
        };
        String action = context.getString(R.string.dwxlist);
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            _rev = "{success:true,\"msg\":\"数据加载成功!!\",\"items\":" +
                    "[{\"zlbh\":\"110000\",\"theme\":\"关于行财管理的指令\",\"data\":\"2016-11-13\",\"state\":\"1\"},{\"zlbh\":\"110050\",\"theme\":\"关于行财管理的指令\",\"data\":\"2016-11-14\",\"state\":\"1\" }," +
                    "{\"zlbh\":\"140000\",\"theme\":\"有关后勤服务的指示\",\"data\":\"2016-11-15\",\"state\":\"1\" }]}";
            process(_rev);
            // Quitting before loop() makes the loop below return right away.
            Looper.myLooper().quit();
        }

        // Blocks dispatching mhandler messages until the reply quits this looper.
        Looper.loop();
    }

    public void process(String _rev) {
        try {
            Log.e("", "process: " + _rev);
            info = new DwxList();
            // Emptied before parsing, so after a false success flag or an exception getlist
            // returns an empty list.
            itemlist = new ArrayList<>();

            //json解析
            Type listType;
            Gson gson;
            listType = new TypeToken<DwxList>() {
            }.getType();
            gson = new Gson();
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();

            // Success sends what=2 with the reply's msg text only; the items are not attached and
            // are read through getlist.
            if (flag == true) {

                itemlist = info.getItems();
                //向主线程发送消息
                mesg.what = 2;
                //给消息设置附加消息
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            } else {

                // A false success flag gives what=3, while the catch below uses what=1, the same
                // code as a connection failure.
                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        } catch (Exception e) {
            mesg.what = 1;
            bundle.putString("msg", "数据解析异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }

    /**
     * Returns the shared static list, which is null until the first process call and empty after a
     * failed one.
     */
    public static List<Dwx_M> getlist(List<Dwx_M> list) {
        return itemlist;
    }

}
