/*
 * Requests a list of items that is parsed into a RyxzxxflBean on its own worker thread, and
 * reports the outcome to the caller's Handler. run() prepares a Looper and an inner Handler. It
 * either posts the request via OkHttpHelper with that handler as reply target, or in offline mode
 * parses an embedded sample of bmid/bmmc items at once. A single Message and Bundle created in
 * run() are shared by the inner handler and process(). The caller receives what 2 with the bean on
 * success and what 3 when the server reports failure. It receives what 1 for a connection error,
 * an empty body or unparseable JSON.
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
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.bean.RyxzxxflBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class TzxxlbConnection extends Thread {
    private String data = null;
    private Handler handler;
    private Context context;
    private String tag;
    private Handler mhandler;
    /**
     * Created once in run() and reused by process(), which allocates none of its own, so process()
     * must only run after run() has set these.
     */
    private Message mesg;
    private Bundle bundle;
    private boolean flag = false;
    private String msg = null;
    private String sxzt = null;
    private String _rev = null;
    private final String TAG = "TzxxlbConnection";
    private RyxzxxflBean return_m = null;

    public TzxxlbConnection(String json, Handler _handler, Context context, String tag) {
        this.data = json;
        this.handler = _handler;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Looper.prepare() has to precede new Handler() below so that the handler binds to this
        // worker thread's Looper.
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
                        // Quitting the looper lets Looper.loop() in run() return, ending the
                        // thread after one reply.
                        getLooper().quit();
                        break;
                    // A non-empty what 2 body is parsed; an empty one becomes what 1 with a
                    // server-parameter-error text.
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
                        getLooper().quit();
                        break;

                }

            }

        };
        // Online, the request goes through OkHttpHelper with mhandler as reply target, and the
        // thread then waits in Looper.loop() until mhandler quits the looper.
        if (General.IsContectNet) {
            String _action = "";
            String _json = data;
            OkHttpHelper.getInstance().postConn(General.path, _action, data, mhandler, "String", tag);
        } else {
            String _action = "";
            String _json = data;
            Log.d("=======================", _action + "&" + _json);
            _rev = "{\"success\":true,\"msg\":\"查询成功\",\"items\":[{\"bmid\":\"00001\",\"bmmc\":\"示例机构\"},{\"bmid\":\"00002\",\"bmmc\":\"教学发展中心\"},{\"bmid\":\"00003\",\"bmmc\":\"科研院\"},{\"bmid\":\"00004\",\"bmmc\":\"教师发展研究院\"}]}";
            process(_rev);
            // Quitting before loop() is reached makes the Looper.loop() call below return
            // immediately rather than block.
            Looper.myLooper().quit();
        }
        Looper.loop();

    }

    /**
     * The codes differ from SchoolConnection: here what 3 means the server returned success false,
     * and what 1 means the JSON could not be parsed. Example: the embedded sample has success
     * true, so the caller gets what 2, with the bean in obj holding four items and the sample's
     * query-succeeded text as "msg".
     */
    public void process(String _rev) {
        try {
            Log.e(TAG, "process: _rev=======" + _rev);
            KL.json("_rev=========", _rev);
            return_m = new RyxzxxflBean();
            Type listType = new TypeToken<RyxzxxflBean>() {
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
            // Any exception from parsing or reading the bean is reported as what 1 with a
            // data-format-error text.
            mesg.what = 1;
            bundle.putString("msg", "数据格式异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }


}
