/*
 * Runs one list request on its own thread, started by the constructor, and reports the outcome to
 * the caller's handler. run prepares a Looper, builds mhandler on it and posts the JSON key with
 * the receive or send action chosen by sf. The reply comes back to mhandler, which forwards
 * failures as what 1 or passes the body to process. process parses it with Gson into Info_Return
 * and sends what 2 with the item list in obj, or what 3 with a message. One Message and one
 * Bundle, made in run, are shared by all these paths.
 */
package com.selmeRa.module.communication.connection;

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
import com.selmeRa.module.communication.bean.Info_M;
import com.selmeRa.module.communication.bean.Info_Return;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Info_Connection extends Thread {
    private Handler mhandler;
    /**
     * Created in run before the request goes out, so mhandler and process fill this same message
     * for the single result they report.
     */
    private Message mesg;
    private Bundle bundle;
    private String data = null;

    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private Info_Return info = null;
    /**
     * This request's own list. On success it goes to the receiver in the what 2 message's obj.
     */
    private List<Info_M> itemlist = null;
    private int sf = 0;
    private String _action = null;
    private Handler handler;
    private String tag;
    private Context context;

    /**
     * start comes last because run reads data, sf, handler and context as soon as the thread
     * begins.
     */
    public Info_Connection(int sf, String json, Handler _handler, String tag, Context context) {
        this.data = json;
        this.sf = sf;
        this.handler = _handler;
        this.tag = tag;
        this.context = context;
        this.start();
    }

    @Override
    public void run() {
        // Looper.prepare must run before mhandler is built so that handler is tied to this
        // thread's queue; a plain Handler made on a thread with no Looper throws.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:// 失败
                        _rev = msg.obj + "";
                        mesg.what = 1;
                        // An empty failure body falls back to a fixed connection-failure text.
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;
                    case 2:// 成功
                        // A success reply with no body is not parsed but reported as what 1 with a
                        // fixed server-parameter error text.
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
                // Quitting after what 1 or 2 lets Looper.loop in run return and the thread end;
                // any other code keeps it waiting.
                if (msg.what == 1 || msg.what == 2) getLooper().quit();
            }
        };

        // sf 0 picks the receive action and 1 the send action; any other value leaves _action
        // null.
        if (sf == 0) {
            _action = context.getString(R.string.receiveaction);
        } else if (sf == 1) {
            _action = context.getString(R.string.sendaction);
        }
        System.out.println("path=" + General.path + "?"
                + "action=" + _action + "&key="
                + data);
        // When offline, a fixed JSON reply built into the code is parsed at once instead of a
        // network call.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action, data, mhandler, "String", tag);
        } else {
            _rev = "{\"success\":true,\"msg\":\"数据加载成功\",\"items\":[" +
                    "{\"content\":\"全集团\",\"infoid\":\"e85cd82288b94904b78abdee14a32922\"," +
                    "\"tximage\":\"http://203.0.113.10:8080/newOA/downLoad/tximage/9ec7f001e35d41388a69b59dd6f7f8a3.JPG\"," +
                    "\"send_time\":\"2017-03-04 10:04:55\",\"title\":\"全集团\",\"receive_p\":\"李华\",\"status\":\"1\",\"send_p\":\"王小明\"}," +
                    "{\"tplj_list\": [\"http://203.0.113.20:9080/demo/upload/avater.jpeg\",\"http://203.0.113.20:9080/demo/upload/avater.jpeg\"]," +
                    "\"content\":\"附件\",\"infoid\":\"http://203.0.113.10:8080/newOA/downLoad/tximage/9ec7f001e35d41388a69b59dd6f7f8a3.JPG\"," +
                    "\"tximage\":\"e85cd82288b94904b78abdee14a32922\",\"send_time\":\"2017-02-28 10:31:41\",\"title\":\"附件测试\",\"receive_p\":\"李华\",\"status\":\"1\",\"send_p\":\"李华\"}]}";
            process(_rev);
            // Quit is requested before the loop starts, so the Looper.loop call below returns at
            // once and the thread finishes.
            Looper.myLooper().quit();
        }
        // Blocks this thread until its Looper quits, which happens once the result is reported.
        Looper.loop();
    }

    /**
     * On success the list is put in the what 2 message, so a receiver handling 2 reads this
     * request's items with getlist. Any exception, including a null parse result, is reported as
     * what 3.
     */
    public void process(String _rev) {
        try {
            Log.e("Info================", "process: " + _rev);
            info = new Info_Return();
            itemlist = new ArrayList<Info_M>();
            // TypeToken captures Info_Return as the target type for Gson.
            Type listType = new TypeToken<Info_Return>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);

            flag = info.isSuccess();
            msg = info.getMsg();
            // A false success flag also goes out as what 3, the same code a parse failure uses, so
            // receivers tell the two apart only by the bundle's msg.
            if (flag) {
                itemlist = info.getItems();
                mesg.obj = itemlist;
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
            mesg.what = 3;
            bundle.putString("msg", "数据解析异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }

    /**
     * Returns the list carried by a what 2 message of this connection.
     */
    public static List<Info_M> getlist(Message msg) {
        // For what 1 and 3 this connection never sets obj, so those messages yield null here.
        return (List<Info_M>) msg.obj;
    }
}
