/*
 * Posts json to the server action named by R.string.spaceUploadReturn on its own thread and
 * reports the reply's outcome to the caller's handler. run prepares a Looper, and mhandler passes
 * a reply body to process, which uses Gson to read it into FileUpload_M. When General.IsContectNet
 * is false, a built-in reply is processed directly on this thread. The caller gets what 17 on
 * success and 255 when success is false, both with the server's msg in obj and under "msg". It
 * gets what 1 for a failed connection, a body failing Validate.noNull, or unparsable JSON.
 */
package com.selmeRa.module.dezf.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.dezf.bean.FileUpload_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

/**
 * 获取空间中的文件列表
 */

public class FileUploadReturnConnection extends Thread {
    private static final String TAG = "FileURConnection";

    Message message;
    private Message mesg;
    Handler mhandler,handler;
    private Bundle bundle;

    String json, _rev = null;
    private String tag;
    Context context;

    public static String fileupurl;

    /**
     * tag is only forwarded to OkHttpHelper.postConn.
     */
    public FileUploadReturnConnection(String json, Handler handler, String tag,Context context){
        this.json = json;
        this.handler = handler;
        this.tag = tag;
        this.context=context;
    }

    public void run() {
        Looper.prepare();

        bundle= new Bundle();
        mesg = new Message();

        mhandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: "+msg.what );
                switch (msg.what) {
                    case 1:
                        // Both texts go out as what 1. Which one is used depends on whether the
                        // object's text passes Validate.noNull, and only the first branch keeps
                        // the body in _rev.
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "网络异常！");
                        }
                        mesg.what = 1;
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);

                        break;
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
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
                // Quitting after any message ends run once the first reply has been handled. When
                // process has already quit the loop, this second quit has no further effect.
                getLooper().quit();
            }
        };
        String _action = context.getString(R.string.spaceUploadReturn);
        System.out.println("path==== " + General.path + "?action=" + _action + "&key=" + json);
        if (General.IsContectNet) {
        OkHttpHelper.getInstance().postConn(General.path, _action, json, mhandler, "String", tag);}
        else{
             _rev="{\"success\":true,\"msg\":\"假数据获取成功!\",\"filesUploadUrl\":\"http://203.0.113.11:8080/files/download\",\"group_spaceFile_items\":[{\"bh\":\"100010\",\"name\":\"文件夹\",\"type\":\"0\",\"uploadTime\":\"2016-12-08 09:24\",\"size\":\"4\",\"fileDownloadUrl\":\"\"},{\"bh\":\"100011\",\"name\":\"logo5\",\"type\":\"1\",\"uploadTime\":\"2016-12-08 18:49\",\"size\":\"0.01MB\",\"fileDownloadUrl\":\"http://203.0.113.11:8080/files/download/Wfyc.zip\"},{\"bh\":\"100012\",\"name\":\"记录\",\"type\":\"2\",\"uploadTime\":\"2016-10-18 18:49\",\"size\":\"0.22MB\",\"fileDownloadUrl\":\"http://203.0.113.11:8080/files/download/Wfyc.zip\"},{\"bh\":\"100013\",\"name\":\"11.29功能和流程测试\",\"type\":\"3\",\"uploadTime\":\"2016-12-08 18:48\",\"size\":\"0.25MB\",\"fileDownloadUrl\":\"http://203.0.113.11:8080/files/download/Wfyc.zip\"}]}";
            if (Validate.noNull(_rev)) {
                process(_rev);
            }
        }
        // In the offline path process has already called quit, so loop returns at once; otherwise
        // it waits for OkHttpHelper's reply to mhandler.
        Looper.loop();
    }

    /**
     * A malformed reply that Gson cannot parse is reported to handler as what 1. The thread's
     * Looper is quit once the result has been sent.
     */
    public void process(String _rev) {
        Log.e(TAG, "rev:========== " + _rev);

        // The TypeToken yields the plain FileUpload_M type, so this is the same as passing
        // FileUpload_M.class to fromJson.
        Type listType = new TypeToken<FileUpload_M>() {
        }.getType();
        Gson gson = new Gson();
        FileUpload_M return_info;
        try {
            return_info = gson.fromJson(_rev, listType);
        } catch (JsonParseException e) {
            mesg.what = 1;
            bundle.putString("msg", "服务器传参异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
            Looper.myLooper().quit();
            return;
        }
        String msg = return_info.getMsg();
        // The caller's handler must switch on codes 17 and 255 here. Unlike the failure path, msg
        // is also put in obj.
        if (return_info.isSuccess()) {
            mesg.what = 17;
            mesg.obj = msg;
        } else {
            mesg.obj = msg;
            mesg.what = 255;
        }
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);
        Looper.myLooper().quit();
    }

}
