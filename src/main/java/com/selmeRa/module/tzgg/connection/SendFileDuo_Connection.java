/*
 * Uploads a list of files on its own looper thread and reports the result to the caller's handler.
 * run() prepares a looper and builds mhandler on it. When General.IsContectNet is set, it hands
 * sclj, the files and mhandler to OkHttpHelper.upload_more_file; otherwise it parses a fixed JSON
 * reply. Replies reaching mhandler go through process(), which turns the JSON into a Message with
 * what 2 (success, obj holding the names list), 1 (server refused) or 3 (parse error), each with
 * its text under "msg" in the data bundle.
 */
package com.selmeRa.module.tzgg.connection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.general.General;
import com.selmeRa.module.tzgg.bean.Tzgg_filepath;
import com.selmeRa.util.OkHttpHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

public class SendFileDuo_Connection extends Thread {
    private List<File> list;
    private String sclj;
    Handler handler;
    Message mesg;
    Bundle bundle;
    String msg, _rev;
    boolean flag;
    String name = "";
    Handler mhandler;

    /**
     * Nothing runs until the caller calls start(); mHandler receives the outcome, and sclj is
     * passed to the uploader as its first argument.
     */
    public SendFileDuo_Connection(List<File> list, Handler mHandler, String sclj) {
        this.list = list;
        this.handler = mHandler;
        this.sclj = sclj;

    }

    //重写run()方法，让线程执行
    @Override
    public void run() {
        super.run();
        // Looper.prepare() must come before new Handler() so that mhandler binds to this thread's
        // queue and its callbacks run here, not on the caller's thread.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            //重写Handler中的handleMessage()方法，在这里处理消息

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("PackageUtils", "handleMessage: sendpicConnectionmsgwhat========" + msg.what);
                switch (msg.what) {
                    // what 17 carries the server body, which is parsed in process(); process()
                    // builds its own Message and Bundle.
                    case 17:
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            System.out.println("111+++11" + _rev);

                            process(_rev);
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        break;
                    // what 1 carries an error text, which is forwarded with what 1 under "msg"; if
                    // obj fails the Validate check, a generic network-error text is used instead.
                    case 1:

                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {

                            bundle.putString("msg", "网络异常！");
                        }
                        System.out.println("11111111" + _rev);
                        mesg.what = 1;
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;

                    default:
                        break;
                }
                // Any message, including codes not handled above, ends the loop, so the thread
                // exits after one reply.
                getLooper().quit();
            }
        };

        if (General.IsContectNet) {
            MessageFormat.format("", "oa.school.example");
            Log.e("PackageUtils", "run: ^^^^^sclj^^^^^^" + sclj);
            Log.e("PackageUtils", "run: ^^^^^sclj    ^^^^^^" + list);

            OkHttpHelper.getInstance().upload_more_file( sclj, list, mhandler);


        } else {
            // Without a network, a fixed success reply is parsed, so callers still take the what 2
            // path.
            _rev = "{\"success\":true,\"msg\":\"数据加载成功!!\",\"names\":[{\"newname\":\"192.168.10.81:8080/file/upload/fsdafasf.jpg\",\"oldname\":\"fsdafasf.jpg\"}]}";
            process(_rev);
        }
        // Keeps the thread alive until a reply quits the looper.
        Looper.loop();
    }

    //处理服务器返回的传参
    private void process(String _rev) {
        System.out.println("_rev==" + _rev);
        // A new Message and Bundle are made here, so this reply shares no objects with those
        // created in run().
        mesg = new Message();
        bundle = new Bundle();
        try {
            //解析json数据包
            Gson gson = new Gson();
            TypeToken<Object> token = new TypeToken<Object>() {
            };
            Type type = token.getType();
            // Parsing with TypeToken<Object> gives a Gson map of key to value. A missing success
            // key yields null, and unboxing it into flag throws, which leads to what 3.
            Map<String, Object> map = gson.fromJson(_rev, type);
            flag = (Boolean) map.get("success");
            msg = (String) map.get("msg");

            List<Tzgg_filepath> list = (List<Tzgg_filepath>) map.get("names");
            Log.e("PackageUtils", "process111: " + list);
            if (flag) {
                mesg.what = 2;
                mesg.obj = list;
            } else {
                // When success is false, the server's msg is replaced by a fixed text asking for a
                // valid file.
                mesg.what = 1;
                msg = "建立连接失败,请选择有效文件！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            mesg.what = 3;
            msg = "服务器传参异常！";
        }
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);
        // Quits the current thread's looper so that run() returns from Looper.loop().
        Looper.myLooper().quit();
    }

}
