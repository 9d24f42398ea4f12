/*
 * Loads a space's file listing on a worker thread and posts the result to the caller's handler,
 * recording the upload address from the same reply. run() prepares a looper. It either posts
 * through OkHttpHelper with mhandler as the callback or, when General.IsContectNet is false,
 * processes a built-in JSON reply and quits the looper. process() decodes into Return_spaceFile_M:
 * a parse error or null result sends what 1; success sends what 2 with the item list and stores
 * filesUploadUrl in the static fileupurl; a server-side failure sends what 3. The bundle key "msg"
 * carries the text in each case.
 */
package com.selmeRa.module.groupspace.connection;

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
import com.selmeRa.module.groupspace.bean.Return_spaceFile_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class SpaceFileConnection extends Thread {

    Handler mhandler;
    Handler handler;

    private Message mesg;
    private Bundle bundle;

    String _rev = null;
    String json;
    /**
     * This class writes it only on a successful reply. It is static and shared by all instances,
     * so the last success wins.
     */
    public static String fileupurl;
    private String tag;
    private Context context;

    public SpaceFileConnection(String json, Handler handler, String tag, Context context) {
        this.json = json;
        this.handler = handler;
        this.tag = tag;
        this.context = context;
    }

    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // A non-empty obj is kept in _rev and reported as a server connection
                        // error, and an empty one as a network error; both go out as what 1.
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else
                            bundle.putString("msg", "网络异常！");
                        mesg.what = 1;
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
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
                        break;
                    default:
                        break;
                }
                // Ending the loop after one callback lets the thread finish.
                getLooper().quit();
            }
        };
        String _action = context.getString(R.string.Spaceaction);// 文件存取接口名称
        System.out.println("path==== " + General.path + "?action=" + _action
                + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action, json,
                    mhandler, "String", tag);
        } else {
            _rev = "{\"success\":true,\"msg\":\"假数据获取成功!\"," +
                    "\"filesUploadUrl\":\"http://203.0.113.10:8080/files/download\"," +
                    "\"group_spaceFile_items\":[{\"bh\":\"100010\",\"name\":\"文件夹\",\"type\":\"0\",\"uploadTime\":\"2016-12-08 09:24\",\"size\":\"4\",\"fileDownloadUrl\":\"\"},{\"bh\":\"100011\",\"name\":\"logo5\",\"type\":\"1\",\"uploadTime\":\"2016-12-08 18:49\",\"size\":\"0.01MB\",\"fileDownloadUrl\":\"http://203.0.113.10:8080/files/download/Wfyc.zip\"},{\"bh\":\"100012\",\"name\":\"记录\",\"type\":\"2\",\"uploadTime\":\"2016-10-18 18:49\",\"size\":\"0.22MB\",\"fileDownloadUrl\":\"http://203.0.113.10:8080/files/download/Wfyc.zip\"},{\"bh\":\"100013\",\"name\":\"11.29功能和流程测试\",\"type\":\"3\",\"uploadTime\":\"2016-12-08 18:48\",\"size\":\"0.25MB\",\"fileDownloadUrl\":\"http://203.0.113.10:8080/files/download/Wfyc.zip\"}]}";
            if (Validate.noNull(_rev))
                process(_rev);
            // process() never quits the looper, so the offline branch does it here before
            // Looper.loop(), which then returns at once.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {
        Log.e("", "rev:====== " + _rev);
        Type listType = new TypeToken<Return_spaceFile_M>() {
        }.getType();
        Gson gson = new Gson();
        Return_spaceFile_M return_info;
        try {
            return_info = gson.fromJson(_rev, listType);
        } catch (JsonParseException e) {
            return_info = null;
        }
        if (return_info == null) {
            mesg.what = 1;
            bundle.putString("msg", "服务器传参异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
            return;
        }
        String msg = return_info.getMsg();// 消息
        if (return_info.isSuccess()) {
            mesg.what = 2;
            // 保存返回的文件上传地址
            fileupurl = return_info.getFilesUploadUrl();
            mesg.obj = return_info.getGroup_spaceFile_items();
        } else {
            mesg.what = 3;
        }
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);
    }
}
