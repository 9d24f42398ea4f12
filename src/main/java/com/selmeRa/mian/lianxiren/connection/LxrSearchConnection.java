/*
 * Runs a contact search on a worker thread and reports the outcome to the caller's handler. run
 * prepares a Looper, creates one outgoing Message and Bundle, and registers mhandler to receive
 * the HTTP reply. When General.IsContectNet is false, it passes a built-in sample reply straight
 * to process instead. process parses the reply with Gson into Search_Bean and keeps it in the
 * static return_m. It sends what=2 with the bean in obj on success, what=3 on refusal or bad JSON,
 * and what=1 for connection errors, and getlist later reads the list from that static result.
 */
package com.selmeRa.mian.lianxiren.connection;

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
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.cjqz.bean.ChooseCy_M;
import com.selmeRa.module.cjqz.bean.Search_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.List;

/***
 *
 * 搜索联系人
 *
 */

public class LxrSearchConnection extends Thread {

    /**
     * Query text sent as the request key and printed with the path.
     */
    private String data = null;
    private Handler handler;
    private Context context;
    private Handler mhandler;
    private boolean flag = false;
    /**
     * Created once per run and filled by whichever branch finishes first, then sent to handler.
     */
    private Message mesg;
    private Bundle bundle;
    private String msg = null, sxzt = null;
    private String _rev = null;
    private String action;
    /**
     * Static, so every instance shares it and getlist sees only the latest process call. After a
     * Gson exception it holds the empty bean made in process.
     */
    private static Search_Bean return_m=null;
    private String tag;
    public LxrSearchConnection(String data, Handler handler, Context context) {
        super();
        this.data = data;
        this.handler=handler;
        this.context=context;
        this.tag=tag;
    }

    @Override
    public void run() {
        // mhandler binds to this thread's Looper, so prepare must run before the handler is
        // created.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();

        // Case 1 forwards the error text as "msg" with what=1, and case 2 hands the body to
        // process. Any other what code is ignored and leaves the loop running.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        mesg.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "" + _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        // Quitting lets Looper.loop return, so the thread can end.
                        Looper.myLooper().quit();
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
                        Looper.myLooper().quit();
                        break;
                }
            }
        };
            // The action name comes from a string resource and is posted with data to
            // General.path.
            action = context.getString(R.string.txlsearch);
        System.out.println("path==== " + General.path + "?action=" + action
                + "&key=" + data);
        // 判断网络是否连接
        if (General.IsContectNet == true) {
            // OkHttpHelper replies through mhandler, so the result is handled on this thread once
            // Looper.loop runs.
            OkHttpHelper.getInstance().postConn(General.path,action, data, mhandler, "String",tag);
        } else {
            String action = "";
            String json = data;
            Log.d("=======================", action + "&" + json);
            // 未联网时使用测试数据
            _rev="{\"success\":true,\"msg\":\"查询成功\",\"list\":[{\"name\":\"李明\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示范总校\",\"id\":\"1111\"},{\"name\":\"刘洋\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示范总校\",\"id\":\"2222\"},{\"name\":\"李明\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示范总校\",\"id\":\"1111\"},{\"name\":\"刘洋\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示范总校\",\"id\":\"2222\"},{\"name\":\"李明\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示范总校\",\"id\":\"1111\"},{\"name\":\"刘洋\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示范总校\",\"id\":\"2222\"},{\"name\":\"陈静\",\"bumen\":\"教务处\",\"zhiwu\":\"主任\",\"school\":\"教师发展研究院\",\"id\":\"11111\"},{\"name\":\"孙磊\",\"bumen\":\"教务处\",\"zhiwu\":\"普通员工\",\"school\":\"教师发展研究院\",\"id\":\"22222\"}]}";
            // With this sample, process sends what=2 with the eight-entry list in obj and msg
            // 查询成功.
            process(_rev);
            // A quit issued before Looper.loop makes the loop return immediately, so the thread
            // still ends.
            Looper.myLooper().quit();
        }
        // Blocks here so replies reach mhandler; the loop is quit once a reply has been handled.
        Looper.loop();
    }

    /***
     * 处理带解析的JSON数据
     * **/
    public void process(String rev) {

        KL.json("Qytyxx=========", rev);

        try {

            // Assigned first so that, if Gson throws, return_m holds this empty bean rather than
            // an earlier result.
            return_m = new Search_Bean();
            Type type = new TypeToken<Search_Bean>() {
            }.getType();
            Gson gs = new Gson();
            return_m = gs.fromJson(rev, type);
            // The success flag picks the code: true sends what=2 with the bean as obj, and false
            // sends what=3 with the server's msg.
            flag = return_m.isSuccess();
            msg = return_m.getMsg();
            if (flag) {
                mesg.obj = return_m;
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
            // Any exception while parsing or reading the bean goes out as what=3 with a fixed
            // data-format message. In this case obj is not set.
            mesg.what = 3;
            bundle.putString("msg", "数据格式异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);

        }
    }
    /**
     * Reads from the static return_m, so process must have run first because the field starts
     * null. Later searches replace the result.
     */
    public static List<ChooseCy_M> getlist(){
        Logger.d("return_m.getList()=========="+return_m.getList().size());
        return return_m.getList();

    }
}
