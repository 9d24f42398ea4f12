/*
 * Requests a grouped list, with entries carrying bmid/bmmc and a nested cylist of members, on its
 * own worker thread, and parses it into a Choose_Bean for the caller's Handler. The constructor
 * resolves the action string from resources. run() prepares a Looper and an inner Handler, then
 * either posts the request through OkHttpHelper or, offline, parses an embedded sample directly.
 * The inner handler and process() share one Message and Bundle created in run(). The caller
 * receives what 2 with the bean on success, what 3 for a server-reported failure or a parse error,
 * and what 1 for a connection error or an empty body.
 */
package com.selmeRa.mian.ryxz.connection;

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
import com.selmeRa.module.cjqz.bean.Choose_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class ZljstdglejConnection extends Thread {

    /**
     * Per instance, so each connection parses into its own bean.
     */
    private Choose_Bean return_m = null;
    private String data;
    private Handler handler;
    /**
     * Built in run() and reused by both the inner handler and process(), so process() depends on
     * run() having created them first.
     */
    private Message mesg;
    private Bundle bundle;
    private Handler mhandler;
    private boolean flag = false;
    private String msg = null;
    private String sxzt = null;
    private String _rev = null;
private Context context;
    private String tag,action;

    public ZljstdglejConnection(String data, Handler handler, Context context, String tag) {
        this.data = data;
        this.handler = handler;
        this.context=context;
        this.tag=tag;
        // Resolving the action here means context must be non-null at construction; run() uses
        // this value for both the log line and the request.
        action=   context.getString(R.string.gltdejaction);
    }

    @Override
    public void run() {
        // Looper.prepare() must come before new Handler() below, since the no-argument Handler
        // constructor binds to the current thread's Looper.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {

                    // On what 1, the caller gets what 1 with the raw reply text as "msg", or a
                    // connection-failed text when obj is empty.
                    case 1:
                        _rev = msg.obj.toString();
                        mesg.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg",
                                    "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;
                    // A non-empty what 2 body is parsed by process(); an empty body is reported as
                    // what 1 with a server-parameter-error text.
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
                // The looper is quit here rather than inside each case, and only for what 1 or 2;
                // any other what value leaves the thread waiting in Looper.loop().
                if (msg.what == 1 || msg.what == 2) {
                    getLooper().quit();
                }

            }

        };
        System.out.println("path==== "+ General.path + "?action=" + action + "&key=" + data);
        // Online, OkHttpHelper gets mhandler as reply target and the thread stays in Looper.loop()
        // until mhandler quits the looper.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,action, data, mhandler, "String",tag);
        } else {
            String _action = "";
            String _json = data;
            Log.d("=======================", _action + "&" + _json);
            _rev ="{\"success\":true,\"msg\":\"查询成功\",\"list\":[" +
                    "{\"bmid\":\"00001\",\"bmmc\":\"示例机构\",\"cylist\":[{\"name\":\"测试甲\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例机构\",\"id\":\"1111\"},{\"name\":\"测试乙\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例机构\",\"id\":\"2222\"}]},"+
                    "{\"bmid\":\"00001\",\"bmmc\":\"教学发展中心\",\"cylist\":[{\"name\":\"测试甲\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例机构\",\"id\":\"1111\"},{\"name\":\"测试乙\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例机构\",\"id\":\"2222\"}]},"+
                    "{\"bmid\":\"00001\",\"bmmc\":\"科研院\",\"cylist\":[{\"name\":\"测试甲\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示例机构\",\"id\":\"1111\"},{\"name\":\"测试乙\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示例机构\",\"id\":\"2222\"}]},"+
                    "{\"bmid\":\"00002\",\"bmmc\":\"教师发展研究院\",\"cylist\":[{\"name\":\"测试丙\",\"bumen\":\"教务处\",\"zhiwu\":\"主任\",\"school\":\"教师发展研究院\",\"id\":\"11111\"},{\"name\":\"测试丁\",\"bumen\":\"教务处\",\"zhiwu\":\"普通员工\",\"school\":\"教师发展研究院\",\"id\":\"22222\"}]}]}";
            process(_rev);
            // Quitting before loop() is entered makes the Looper.loop() call below return
            // immediately, so the offline path ends the thread.
            Looper.myLooper().quit();
        }
        Looper.loop();

    }

    /**
     * Example: the embedded sample has success true and four list entries, each with a two-member
     * cylist, so the caller gets what 2 with the Choose_Bean in obj and the query-succeeded text
     * as "msg". A success false reply and a parse exception both yield what 3. The only thing that
     * tells them apart is "msg": the server's own text in the first case, a data-format-error text
     * in the second.
     */
    public void process(String _rev) {
        KL.json("Qytyxx=========", _rev);
        try {
            return_m = new Choose_Bean();
            Type listType = new TypeToken<Choose_Bean>() {
            }.getType();
            Gson gson = new Gson();
            return_m = gson.fromJson(_rev, listType);
            flag = return_m.isSuccess();
            msg = return_m.getMsg();
            if (flag) {
                mesg.obj = return_m;
                mesg.what = 2;
                /**存放服务器返回的提示*/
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
            // Unlike TzxxlbConnection, a parse exception is sent as what 3 rather than what 1, so
            // callers must read "msg" to tell it from a server-reported failure.
            mesg.what = 3;
            bundle.putString("msg", "数据格式异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }


}
