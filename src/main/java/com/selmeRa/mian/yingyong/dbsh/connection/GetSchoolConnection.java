/*
 * Fetches the school list on a background thread and passes the parsed Xuexiao_Bean to the
 * caller's Handler. run() prepares a Looper and posts the JSON key to General.path through
 * OkHttpHelper, or, when General.IsContectNet is false, parses a built-in sample reply. process()
 * reads the reply with Gson. It sends what 2 with the bean in obj when success is true, what 3
 * when it is false, and what 1 for parse errors. Connection failures and empty replies also reach
 * the caller as what 1, with the text under the "msg" Bundle key.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.dbsh.bean.Xuexiao_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

/**请求网络连接
 */
public class GetSchoolConnection extends Thread {
    private String data = null;
    private String tag = null;
    private String action = null;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private Message mesg;
    private Bundle bundle;
    private Xuexiao_Bean info = null;
    private Handler mhandler;

    /**
     * The action name comes from a string resource, so cont must be non-null.
     */
    public GetSchoolConnection(String json, Handler handler, String mTag, Context cont) {
        this.data = json;
        this.handler = handler;
        this.tag = mTag;
        action = cont.getString(R.string.hqshcool);
    }

    private Handler handler;

    public void run() {
        /* 先创建Looper对象，用来处理消息循环 */
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();

        // Each case quits the Looper after replying, so the first message with what 1 or 2 ends
        // the thread; other what values fall through and the loop keeps waiting.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) { /* 处理消息循环 */
                super.handleMessage(msg);
                switch (msg.what) {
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
                        getLooper().quit();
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
                        getLooper().quit();
                        break;
                }
            }
        };
        System.out.println("path==== " + General.path + "?action="
                + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);

        } else {

            _rev = "{\"success\":true,\"msg\":\"数据加载成功!!\",\"items\":[{\"id\":\"00000000001\",\"name\":\"示例中学\"},{\"id\":\"00000000002\",\"name\":\"示例中学1\"},{\"id\":\"00000000003\",\"name\":\"示例中学2\"},{\"id\":\"00000000004\",\"name\":\"示例中学3\"},{\"id\":\"00000000005\",\"name\":\"示例中学4\"}]}";
            process(_rev);
            // mhandler was built on this thread, so this quits the same Looper; because it happens
            // before loop(), loop() returns at once.
            mhandler.getLooper().quit();
        }
        Looper.loop();

    }

    public void process(String _rev) {
        /* 解析数据 */

        try {
            info = new Xuexiao_Bean();
            Type listType = new TypeToken<Xuexiao_Bean>() {
            }.getType();
            Gson gson = new Gson();
            info =   gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();

            if (flag) {
                mesg.what = 2;
                // Only the success path attaches the bean; what 3 and what 1 carry no obj.
                mesg.obj = info;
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
            // An empty reply leaves info null and fails on isSuccess(), and a malformed one throws
            // inside Gson; both land here as what 1.
            mesg.what = 1;
            bundle.putString("msg", "数据解析异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }

    }
}
