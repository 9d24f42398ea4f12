/*
 * Fetches a list of image URIs on a background thread and reports the result to the caller's
 * Handler. run prepares a Looper on this thread, creates mhandler on it and passes mhandler to
 * OkHttpHelper, which answers with what 1 carrying failure text or what 2 carrying the response
 * text. process parses the text with Gson into Img_Bean and sends one Message to the caller: what
 * 2 with the item list in obj, or what 3 with an error text. Connection or empty-response errors
 * reach the caller as what 1. After the reply the Looper quits, which ends the thread.
 */
package com.selmeRa.mian.yingyong.connection;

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
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.view.lunbotu.Img_Bean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetLunboUrlConnection extends Thread {

    private String data = null;

    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private Bundle bundle;
    /**
     * One Message and one Bundle per run. Each path sends mesg at most once, since Android rejects
     * sending a Message that is already in use.
     */
    private Message mesg;
    private Handler mhandler;

    private Img_Bean info = null;

    private List<Img_Bean.ImgUri> itemlist = null;
    private Handler handler;

    private String tag;
    private Context mContext;

    public GetLunboUrlConnection(String json, Handler _handler, String tag, Context context) {
        data = json;
        handler = _handler;
        this.tag = tag;
        mContext = context;
    }

    @Override
    public void run() {
        // The thread needs its own Looper so that mhandler can receive the HTTP callback here.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1:
                        _rev = "" + msg.obj;
                        mesg.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }

                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        // Quitting ends Looper.loop() in run, so the thread finishes after
                        // forwarding the error.
                        getLooper().quit();
                        break;
                    case 2:

                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();

                            // process sends the outcome to the caller before the Looper is quit
                            // below.
                            process(_rev);
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        getLooper().quit();
                        break;

                    default:
                        break;
                }
            }
        };

        String action = mContext.getString(R.string.imgurllist);

        System.out.println("path==== " + General.path + "?action=" + action
                + "&key=" + data);
        // 加载轮播图数据，无网络时使用本地示例数据
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data,
                    mhandler, "String", tag);
        } else {
            // Without a network, built-in sample JSON is parsed instead, and no request is made.
            _rev = "{success:true,msg:数据加载成功!!,items:[{\"uri\":\"http://i6.download.fd.pchome.net//g1/M00/0F/11/oYYBAFVIF1WIRsHVACNAMmDidmoAACdXAG0eBkAI0BK526.jpg\"},{\"uri\":\"http://i2.download.fd.pchome.net//g1/M00/0F/0D/ooYBAFU_B-2IBq_HAARZ5g-o6hMAACcLwNIfkMABFn-312.jpg\"},{\"uri\":\"http://4493bz.1985t.com/uploads/allimg/141024/3-141024113241.jpg\"}]}";
            process(_rev);
            // Quit is requested before loop(), so Looper.loop() returns at once instead of waiting
            // for messages.
            Looper.myLooper().quit();
        }
        Looper.loop();

    }

    public void process(String _rev) {
        try {
            Log.e("Info================", "process: " + _rev);
            info = new Img_Bean();
            itemlist = new ArrayList<>();
            Gson gson;
            Type listType = new TypeToken<Img_Bean>() {
            }.getType();
            gson = new Gson();
            // Gson's fromJson reads leniently, which lets the unquoted keys and values in the
            // offline sample parse. An empty string yields null, and info.isSuccess() then throws
            // into the catch below.
            info = gson.fromJson(_rev, listType);


            flag = info.isSuccess();
            msg = info.getMsg();
            if (flag) {
                itemlist = info.getItems();

                // The list of ImgUri items travels in obj, and the caller casts it back.
                mesg.what = 2;
                bundle.putString("msg", msg);
                mesg.obj = itemlist;
                Log.e("=========", "process: " + handler);
                handler.sendMessage(mesg);
            } else {

                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        } catch (Exception e) {
            // Any parse or null failure is reported as what 3 with an empty msg text.
            mesg.what = 3;
            bundle.putString("msg", "");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }
}
