/*
 * Runs one list request on its own looper thread, parses the JSON reply into a GhydCt_Bean and
 * reports the outcome to the caller's handler. run() builds an internal handler that receives the
 * OkHttpHelper result. That handler turns a connection error into what 1 and passes reply text to
 * process(). process() sends what 2 with the bean, what 1 when success is false, or what 3 if
 * parsing throws. With no network, a fixed JSON sample goes straight to process(), and each
 * instance answers once before its thread ends.
 */
package com.selmeRa.module.gzyd.connection;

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
import com.selmeRa.module.gzyd.bean.GhydCt_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class GhydCtConnection extends Thread {
    private Context mContext;

    Message message;
    Bundle bundle;
    Handler mhandler;
    boolean flag;
    Handler handler;
    String msg;
    GhydCt_Bean info;
    String data, _rev;
    private String tag;

    /**
     * The caller's handler goes into the field handler, while the field mhandler is later reused
     * for the internal handler created in run().
     */
    public GhydCtConnection(String data, Handler mhandler, String tag, Context context) {
        this.data = data;
        this.handler = mhandler;
        this.tag = tag;
        mContext = context;
    }

    @Override
    public void run() {
        // A looper is needed because the internal handler is created on this worker thread and
        // must receive the network callback here.
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        // 接收网络请求结果：1 连接失败，2 返回数据
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = String.valueOf(msg.obj);
                        message.what = 1;
                        // Concatenation turns a null obj into the text "null", so the check is
                        // always handed a string.
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        break;
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                        break;
                    default:
                        break;
                }

                // Quitting after any message, including unknown codes, ends the Looper.loop() call
                // below and with it the thread.
                getLooper().quit();
            }

        };
        String action = mContext.getString(R.string.ghydxxlbaction);
        System.out.println("path==== "+General.path+"?action="+action+"&key="+data);
        // Offline, the sample is parsed synchronously, and quitting before loop() lets loop()
        // return at once instead of waiting for a callback that never comes.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,action,data, mhandler, "String",tag);
        } else {
            _rev = "{\"success\":\"true\",\"msg\":\"查询成功!!\",\"bm_id\":\"0000001\",\"items\":[{\"schoolname\":\"集团总部\",\"schoolid\":\"001\"},{\"schoolname\":\"示例学校一\",\"schoolid\":\"002\"},{\"schoolname\":\"示例学校二\",\"schoolid\":\"003\"},{\"schoolname\":\"示例学校三\",\"schoolid\":\"004\"},{\"schoolname\":\"示例学校四\",\"schoolid\":\"005\"},{\"schoolname\":\"示例学校五\",\"schoolid\":\"006\"},{\"schoolname\":\"示例学校六\",\"schoolid\":\"007\"},{\"schoolname\":\"示例学校七\",\"schoolid\":\"008\"},{\"schoolname\":\"示例学校八\",\"schoolid\":\"009\"},{\"schoolname\":\"示例学校九\",\"schoolid\":\"010\"},{\"schoolname\":\"示例学校十\",\"schoolid\":\"011\"},{\"schoolname\":\"示例学校十一\",\"schoolid\":\"012\"}]}";
            process(_rev);
            Looper.myLooper().quit();
        }

        Looper.loop();
    }

    private void process(String _rev) {
        Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + _rev);
        try {
            info = new GhydCt_Bean();
            // A fresh Message and Bundle are used for the reply, separate from the ones prepared
            // in run().
            message = new Message();
            bundle = new Bundle();
            Type listType = new TypeToken<GhydCt_Bean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(_rev, listType);
            // Both values are read before branching, so msg is available for the bundle on success
            // and on failure alike.
            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                message.what = 2;
                message.obj = info;
            } else {
                message.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The bundle below still gets the msg field, which keeps whatever an earlier step or
            // an earlier parse put there, or null if nothing did.
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }

}
