/*
 * Fetches the conversation list on a worker thread and delivers it to the caller's Handler as a
 * List of MessageItemBean. run() prepares a Looper, binds mhandler to it and posts the request
 * through OkHttpHelper. mhandler receives what 1 for a connection failure or what 2 with the
 * response body, and process() parses that body with Gson into a MessageBean. The caller gets what
 * 2 with the item list in obj on success, what 3 on a false success flag or a parse error, and
 * what 1 when the connection fails or the body is rejected as empty. Without a network, a fixed
 * JSON reply is parsed instead.
 */
package com.selmeRa.mian.xiaoxi.connection;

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
import com.selmeRa.mian.xiaoxi.bean.MessageBean;
import com.selmeRa.mian.xiaoxi.bean.MessageItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Message_Connection extends Thread {
    private String data = null;
    private boolean flag = false;
    /**
     * mydata is static, so it is shared by every instance and every thread. Each accepted reply
     * resets it to false, and nothing in this class ever sets it to true.
     */
    public static boolean mydata = false;
    private String msg = null;
    private String action;
    private String _rev = null;

    private MessageBean info = null;
    private List<MessageItemBean> itemlist = null;
    /**
     * bundle and mesg are created once in run() and filled by both mhandler and process(), so
     * exactly one Message object per run is sent to handler.
     */
    private Bundle bundle;
    private Message mesg;
    private Context mContext;
    private Handler mhandler;
    private Handler handler;
    private String tag;
    private int index;

    public Message_Connection(String json, Handler _handler, String tag, Context context, int index) {
        data = json;
        handler = _handler;
        mContext = context;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public void run() {
        // This must come before mhandler is created. A no-argument Handler binds to this thread's
        // Looper and throws if Looper.prepare() has not been called.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();

        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                handler.obtainMessage();
                switch (msg.what) {
                    case 1:
                        _rev = "" + msg.obj;
                        mesg.what = 1;
                        // When Validate.noNull accepts the failure text, that raw text becomes the
                        // caller's msg. Only otherwise does it fall back to 建立连接失败！.
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        // getLooper() here is mhandler's Looper, the one prepared in run(), so
                        // quitting it ends this thread's loop.
                        getLooper().quit();
                        break;
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            mydata = false;
                            process(_rev);
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        // The quit runs after either branch, so a single what-2 reply always ends
                        // the thread.
                        getLooper().quit();
                        break;
                }
            }
        };
        action = mContext.getString(R.string.messageaction);
        System.out.println("path=" + General.path + "?action=" + action
                + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler , "String", tag);
        } else {
            // The fixed reply lists six items and shows the shapes process() must handle. wdts is
            // a bare number while isdrdh and lxrcount are quoted. The first item has no isdrdh
            // key, and one item puts a count in lxrcount with several names in lxr.
            _rev = "{success:true,msg:数据加载成功!!,items:[{\"lxrcount\":\"\",messId:\"1\",lastcontent:\"您有一条新的催办消息，请及时处理\",\"lxrid\":\"\",lxr:\"系统消息\",\"tximage\":\"\",lasttime:\"02-01\",wdts:6},{\"lxrcount\":\"\",\"isdrdh\":\"0\",messId:\"001\",lastcontent:\"元旦放假通知\",\"lxrid\":\"111\",lxr:\"陈甲\",\"tximage\":\"\",lasttime:\"2016-05-04 13:29\",wdts:2},{\"lxrcount\":\"\",\"isdrdh\":\"0\",messId:\"002\",lastcontent:\"app上线通知\",\"lxrid\":\"111\",lxr:\"孙乙\",\"tximage\":\"\",lasttime:\"2016-05-04 08:32\",wdts:1},{\"lxrcount\":\"\",\"isdrdh\":\"0\",messId:\"003\",lastcontent:\"新的绩效考核已发布\",\"lxrid\":\"111\",lxr:\"周丙\",\"tximage\":\"\",lasttime:\"2016-05-03 16:34\",wdts:3},{\"lxrcount\":\"(9)\",\"isdrdh\":\"1\",messId:\"004\",lastcontent:\"加强卫生管理\",\"lxrid\":\"\",lxr:\"郑丁,冯戊,钱己,何庚,马辛,林壬,郭癸,罗子,宋丑\",\"tximage\":\"\",lasttime:\"2016-02-02 11:30\",wdts:4},{\"lxrcount\":\"\",\"isdrdh\":\"0\",messId:\"005\",lastcontent:\"集团全体会议通知\",\"lxrid\":\"111\",lxr:\"郑丁\",\"tximage\":\"\",lasttime:\"2016-02-01 10:45\",wdts:0}]}";
            process(_rev);
            // quit() is called before the loop() below starts, so the loop returns as soon as it
            // is reached and the thread ends after sending the single message.
            Looper.myLooper().quit();
        }

        // Keeps the thread alive so mhandler can receive the reply; the loop is quit once the
        // reply has been reported.
        Looper.loop();
    }


    public void process(String _rev) {
        try {
            Log.e("Info================", "process: " + _rev);
            info = new MessageBean();
            itemlist = new ArrayList<MessageItemBean>();
            Type listType = new TypeToken<MessageBean>() {
            }.getType();
            Gson gson = new Gson();
            // The parsed MessageBean supplies the success flag, message text and item list read
            // below. If the body is an empty string, fromJson returns null, and isSuccess() then
            // throws NullPointerException, which the catch reports as what 3.
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                itemlist = info.getItems();
                mesg.what = 2;
                // The list travels in obj rather than in the bundle, so the receiver must cast obj
                // back to List<MessageItemBean>. The bundle carries only the server's msg.
                mesg.obj = itemlist;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                Log.e("=========", "process: " + handler);
                handler.sendMessage(mesg);
            } else {
                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        } catch (Exception e) {
            mesg.what = 3;
            msg = "服务器传参异常！";
            e.printStackTrace();
            bundle.putString("msg", msg);
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }

    }
}
