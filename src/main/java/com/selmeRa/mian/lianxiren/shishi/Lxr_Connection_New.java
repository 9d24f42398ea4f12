/*
 * Runs one contact-list request on its own thread and passes the result to the caller's handler.
 * run prepares a Looper and creates mhandler to receive the reply that OkHttpHelper posts. It then
 * picks the action string from lx and either posts data to General.path or, when
 * General.IsContectNet is false, feeds a built-in JSON reply straight to process. process parses
 * the reply into School_Bean_New and sends what 2 with the item list, 1 when the reply reports
 * failure, or 3 when parsing throws. run, mhandler and process all share the fields message,
 * bundle and _rev.
 */
package com.selmeRa.mian.lianxiren.shishi;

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
import com.selmeRa.base.GreenDaoManager;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.School_Bean_New;
import com.selmeRa.module.cjqz.bean.ChooseBm_M_New;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Lxr_Connection_New extends Thread {
    private Context mContext;
    Message message;
    private String action;
    String data, _rev, msg; //共享区域
    Handler handler, mhandler;
    Bundle bundle;
    School_Bean_New info;
    boolean flag;
    private List<ChooseBm_M_New> list = new ArrayList<ChooseBm_M_New>();
    private String tag;
    private GreenDaoManager manager;
    private String lx;

    public Lxr_Connection_New(String data, Handler _handler, String tag,
                          Context context, String lx) {
        this.data = data;
        this.handler = _handler;
        this.tag = tag;
        this.mContext = context;
        this.lx = lx;
        manager = GreenDaoManager.getInstance(mContext);
    }

    public void run() {
        // The thread needs its own Looper so that mhandler below can be created here and receive
        // the network callback; Looper.loop at the end keeps the thread alive until that reply
        // arrives.
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() { // 接收网络请求结果，并转发给调用方的handler
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                switch (msg.what) { //获取消息

                    case 1:
                        // A what of 1 from the request layer means the call failed; the caller
                        // always gets what 1 here, with a text chosen by Validate.noNull on
                        // msg.obj.
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else
                            bundle.putString("msg", "建立连接失败！");
                        message.setData(bundle);
                        handler.sendMessage(message);//分发Message
                        break;

                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);

                            _rev = msg.obj.toString();
                            // A usable reply goes to process, which builds and sends its own new
                            // Message instead of the one prepared in run.
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);//分发Message
                        }
                        break;
                }
                // Quitting after whichever message arrives first ends Looper.loop, so each
                // instance handles a single reply and then the thread finishes.
                Looper.myLooper().quit();
            }
        };

        // Any lx other than "1" or "2" leaves action null, and that null is still passed to the
        // request.
        if ("1".equals(lx)) {
            action = mContext.getString(R.string.zhtxllist);
        } else if ("2".equals(lx)) {
            action = mContext.getString(R.string.addpeople);
        }
        System.out.println("path==== " + General.path + "?action=" + action+"&key="+data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data,
                    mhandler, "String", tag);
        } else {
            _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"department\":[{\"schoolname\":\"集团总部\",\"schoolid\":\"001\",\"childnum\":\"6\"},{\"schoolname\":\"示例甲校\",\"schoolid\":\"002\",\"childnum\":\"6\"},{\"schoolname\":\"示例乙校\",\"schoolid\":\"003\",\"childnum\":\"5\"},{\"schoolname\":\"示例丙校\",\"schoolid\":\"004\",\"childnum\":\"6\"},{\"schoolname\":\"示例丁校\",\"schoolid\":\"005\",\"childnum\":\"6\"},{\"schoolname\":\"示例戊校\",\"schoolid\":\"006\",\"childnum\":\"6\"}]}";
            process(_rev);
            // Quitting before Looper.loop runs makes loop return at once, so the offline path also
            // ends the thread.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }



    private void process(String _rev) {
        Log.e("ImageCacheManager",
                "GetSchoolConnection_rev==============" + _rev);
        try {
            info = new School_Bean_New();
            // New Message and Bundle objects are made because a Message already handed to a
            // handler must not be sent again.
            message = new Message();
            bundle = new Bundle();
            Type listType = new TypeToken<School_Bean_New>() {
            }.getType();
            Gson gson = new Gson();

            info = gson.fromJson(_rev, listType);

            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                list = info.getItems();
                message.what = 2;// 调用成功
                message.obj = list;

            } else {
                message.what = 1; // 1代表调用失败
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When parsing throws, msg keeps whatever value it last held (null on a fresh
            // instance), and that value goes into the bundle.
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }

}
