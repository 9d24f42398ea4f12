/*
 * Searches contacts on a worker thread and reports the result to the caller's handler, parsing
 * into Search_Bean_New. run prepares a Looper, then either posts data through OkHttpHelper with
 * mhandler as the reply target or, without a network, feeds a fixed sample reply to process.
 * mhandler turns a transport error into what=1 and passes a body to process. process stores the
 * parsed bean in the static return_m and sends what=2 on success or what=3 on refusal or bad JSON.
 * getlist returns the list from that stored bean.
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
import com.selmeRa.module.cjqz.bean.ChooseCy_M_New;
import com.selmeRa.module.cjqz.bean.Search_Bean_New;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.List;

/***
 *
 * 搜索联系人
 *
 */

public class LxrSearchConnection_New extends Thread {

    private String data = null;
    private Handler handler;
    private Context context;
    private Handler mhandler;
    private boolean flag = false;
    /**
     * The single reply Message for this run, also used by process and sent once a branch
     * completes.
     */
    private Message mesg;
    private Bundle bundle;
    private String msg = null, sxzt = null;
    private String _rev = null;
    private String action;
    /**
     * Shared by all instances, so getlist returns the list from whichever search parsed last.
     */
    private static Search_Bean_New return_m=null;
    private  String tag;
    public LxrSearchConnection_New(String data, Handler handler, Context context) {
        super();
        this.data = data;
        this.handler=handler;
        this.context=context;
    }

    @Override
    public void run() {

        // Must precede creating mhandler, which attaches to this thread's Looper.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();

        // Only what codes 1 and 2 are handled, and each of them quits the loop; other codes keep
        // it running.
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
                        // getLooper returns the handler's Looper, which is this thread's, so this
                        // ends the Looper.loop call in run.
                        getLooper().quit();
                        break;
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            // process sends the reply itself, so this branch only quits
                            // afterwards.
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
        action = context.getString(R.string.txlsearch);
        System.out.println("path==== " + General.path + "?action=" + action
                + "&key=" + data);
        // 判断网络是否连接
        if (General.IsContectNet == true) {
            // The reply reaches mhandler on this thread, so it is only handled while Looper.loop
            // is running.
            OkHttpHelper.getInstance().postConn(General.path,action, data, mhandler, "String",tag);
        } else {
            String action = "";
            String json = data;
            Log.d("=======================", action + "&" + json);
            // 未联网时使用测试数据
            _rev="{\"success\":true,\"msg\":\"查询成功\",\"list\":[{\"name\":\"李明\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示范总校\",\"id\":\"1111\"},{\"name\":\"刘洋\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示范总校\",\"id\":\"2222\"},{\"name\":\"李明\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示范总校\",\"id\":\"1111\"},{\"name\":\"刘洋\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示范总校\",\"id\":\"2222\"},{\"name\":\"李明\",\"bumen\":\"数据中心\",\"zhiwu\":\"主任\",\"school\":\"示范总校\",\"id\":\"1111\"},{\"name\":\"刘洋\",\"bumen\":\"数据中心\",\"zhiwu\":\"普通员工\",\"school\":\"示范总校\",\"id\":\"2222\"},{\"name\":\"陈静\",\"bumen\":\"教务处\",\"zhiwu\":\"主任\",\"school\":\"教师发展研究院\",\"id\":\"11111\"},{\"name\":\"孙磊\",\"bumen\":\"教务处\",\"zhiwu\":\"普通员工\",\"school\":\"教师发展研究院\",\"id\":\"22222\"}]}";
            // The sample has success true, so this sends what=2 with the eight sample contacts and
            // msg 查询成功.
            process(_rev);
            // Quitting before the loop starts makes Looper.loop return at once.
            Looper.myLooper().quit();
        }
        // Blocks to serve mhandler until a reply ends the loop.
        Looper.loop();
    }

    /***
     * 处理带解析的JSON数据
     * **/
    public void process(String rev) {

        KL.json("Qytyxx=========", rev);

        try {

            // Keeps an empty bean in return_m if fromJson throws, replacing any earlier result.
            return_m = new Search_Bean_New();
            Type type = new TypeToken<Search_Bean_New>() {
            }.getType();
            Gson gs = new Gson();
            return_m = gs.fromJson(rev, type);
            flag = return_m.isSuccess();
            msg = return_m.getMsg();
            // A false success sends what=3 with the server's own msg text, and obj is left unset.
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
            // Malformed JSON or a failure reading the bean sends what=3 with a fixed format-error
            // message.
            mesg.what = 3;
            bundle.putString("msg", "数据格式异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);

        }
    }
    /**
     * Valid only after a process call has set return_m, since it starts null. It logs the size
     * before returning the list.
     */
    public static List<ChooseCy_M_New> getlist(){
        Logger.d("return_m.getList()=========="+return_m.getList().size());
        return return_m.getList();

    }
}
