/*
 * Posts a request with a caller-chosen action on a looper thread of its own and decodes the reply
 * with Gson into a GzhbwtjBean. The caller's handler receives what 2 with the whole bean as obj
 * when success is true, and what 3 with the reply's msg text when it is false. It receives what 1
 * with an error text for a connection error or an empty reply. The inner Handler forwards a reply
 * to process and quits the looper after its first message. Without a network, a built-in sample
 * holding a full record and two attachment lists is decoded instead.
 */
package com.selmeRa.module.gzhb.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.general.General;
import com.selmeRa.module.gzhb.bean.GzhbwtjBean;
import com.selmeRa.module.hygl.bean.HysqItem;
import com.selmeRa.module.hygl.bean.HyssqBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class GzhbWtjSubmitConnection extends Thread {
  

    private static final String TAG = "ZlxdSubmitConnection";
    private Message msg;
    private String rev = null;

    private boolean flag = false;

    private String msgg;

    private Handler handler;

    public static int type = 0;

    private Handler mhandler;
    private String action;
    private String json;
    private HyssqBean info;
    private static HysqItem hysqitem;
    Context context;
    private GzhbwtjBean bean;
    private String tag;

    public GzhbWtjSubmitConnection(Handler handler, String action, String json, String tag,
                                   Context context) {
        // mhandler is the caller's handler; the field named handler is the one run creates to
        // receive OkHttpHelper's reply.
        mhandler = handler;
        this.action=action;
        this.json=json;
        this.tag=tag;
        this.context=context;
    }

    @Override
    public void run() {
        Looper.prepare();

        // Created once per run and sent once, as the looper ends after the first message is
        // handled.
        msg = new Message();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                Log.e(TAG, "handleMessage: ==================" + message.what);
                switch (message.what) {
                    // what 1 forwards OkHttpHelper's error text as obj, or a fixed text when obj
                    // is empty.
                    case 1:
                        msg.what = 1;
                        if (Validate.noNull("" + message.obj)) {
                            rev = message.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        msg.obj = rev;
                        mhandler.sendMessage(msg);
                        break;
                    case 2:
                        System.out.println("1111122111" + message.obj);
                        if (Validate.noNull("" + message.obj)) {
                            rev = message.obj.toString();
                            System.out.println("1111122111" + rev);
                            process(rev);
                        } else {
                            msg.what = 1;
                            rev = "服务器传参异常！";
                            msg.obj = rev;
                            mhandler.sendMessage(msg);
                        }
                        break;

                    default:
                        break;
                }
                getLooper().quit();
            }
        };
        System.out.println("path==== "+General.path + "?action=" + action
                + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, json,
                    handler, "String", tag);
        } else {
            rev = "{success:true,msg:\"保存成功\",hbrid:\"1455245\",name:\"李四\",hbdxid:\"12323\",hbdx:\"王五\",theme:\"主题\",issm:\"1\",department:\"财务部\",hbbmid:\"12434\",csrid:\"74845\",csr:\"抄送人\",namelist:[{\"fileSize\":\"19165\",\"fileUrl\":\"http://203.0.113.10:8080/271OA-1.0/downLoad/34d379a378cb4aaa8cba6c81859cbcf0.jpg\",\"filename\":\"IMG_20170504_031748.jpg\"},{\"fileSize\":\"19165\",\"fileUrl\":\"http://203.0.113.10:8080/271OA-1.0/downLoad/34d379a378cb4aaa8cba6c81859cbcf0.jpg\",\"filename\":\"IMG_20170504_031748.jpg\"}],namelist1:[{\"fileSize\":\"19165\",\"fileUrl\":\"http://203.0.113.10:8080/271OA-1.0/downLoad/34d379a378cb4aaa8cba6c81859cbcf0.jpg\",\"filename\":\"IMG_20170504_031748.jpg\"},{\"fileSize\":\"19165\",\"fileUrl\":\"http://203.0.113.10:8080/271OA-1.0/downLoad/34d379a378cb4aaa8cba6c81859cbcf0.jpg\",\"filename\":\"IMG_20170504_031748.jpg\"}]}";

                process(rev);
                // Quitting before loop() makes loop() return at once, so the thread ends after
                // process has sent its message.
                Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * A malformed or empty reply is reported to the caller's handler with what 1.
     */
    private void process(String rev) {
        Log.e(TAG, "HyssqConnection: " + rev);
        bean = new GzhbwtjBean();
        Type listType = new TypeToken<GzhbwtjBean>() {
        }.getType();
        Gson gson = new Gson();
        try {
            // Gson's JsonSyntaxException extends JsonParseException, so malformed text is caught
            // here and handled like an empty reply.
            bean = gson.fromJson(rev, listType);
        } catch (JsonParseException e) {
            bean = null;
        }
        if (bean == null) {
            msg.what = 1;
            msg.obj = "服务器传参异常！";
            mhandler.sendMessage(msg);
            return;
        }
        flag = bean.isSuccess();
        msgg = bean.getMsg();

        Log.e(TAG, "===================" + flag);
        if (flag) {
            msg.what = 2;
            // obj is the whole bean here, so the caller casts it to GzhbwtjBean to read the rest
            // of the reply; for what 1 and 3 obj is a String.
            msg.obj = bean;
            mhandler.sendMessage(msg);
        } else {
            msg.what = 3;
            msg.obj = msgg;
            mhandler.sendMessage(msg);
        }


    }

}
