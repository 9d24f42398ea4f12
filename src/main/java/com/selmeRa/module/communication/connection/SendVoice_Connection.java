/*
 * Uploads one local file and hands the server's stored file name back to the caller's handler. run
 * formats the upload path and passes the File for url to OkHttpHelper.upload_one_file, with
 * mhandler as the callback. mhandler sends what 17 replies to process and turns what 1 replies
 * into an error message. process reads the JSON reply and sends what 2 with name in obj, what 1
 * when success is false, or what 3 when parsing fails. Without a network, a fixed success reply is
 * processed and the looper is quit before loop starts, so the thread returns at once.
 */
package com.selmeRa.module.communication.connection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.general.Contact;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import java.io.File;
import java.text.MessageFormat;

import org.json.JSONObject;

/*
 *      添加
 */
public class SendVoice_Connection extends Thread {

    boolean flag;
    String msg;
    Message mesg;
    Bundle bundle;
    String _rev;
    private String url;
    String name = "";


    Handler mhandler;
    Handler handler;

    public SendVoice_Connection(String url, Handler handler) { //构造函数 具体业务中用
        this.url = url;
        this.handler = handler;

    }

    public void run() {
        super.run();
        Looper.prepare();

        bundle = new Bundle();
        mesg = new Message();

        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("PackageUtils", "handleMessage: LoginConnectionmsgwhat========" + msg.obj);
                switch (msg.what) {
                    case 1:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            // On a what 1 reply that carries text, the raw reply itself is passed
                            // on as the caller's message.
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "网络异常！");
                        }
                        System.out.println("11111111" + _rev);
                        mesg.what = 1;
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;
                    case 17:
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            System.out.println("11111111" + _rev);
                            process(_rev);
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        break;
                }
                // process does not quit the looper, so after a network reply this quit is what
                // ends the thread.
                getLooper().quit();
            }
        };
        if (General.IsContectNet) {
            String path = MessageFormat.format(Contact.sendfileurl, "oa.school.example");
            System.out.print("path===" + path);
            File take_srcfile = new File(url);

            OkHttpHelper.getInstance().upload_one_file(path, take_srcfile, mhandler);
        } else {
            _rev = "{\"success\":true,\"msg\":\"数据加载成功!!\",\"name\":\"192.168.10.81:8080/file/upload/fsdafasf.jpg\"}";
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String _rev) {
        System.out.println("_rev==" + _rev);
        // The result goes out in a new Message and Bundle, so keys put on the error path in run
        // never reach the caller with it.
        mesg = new Message();
        bundle = new Bundle();
        try {
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");

            if (flag) {
                mesg.what = 2;
                // name is read only on success; if the reply lacks it, getString throws and the
                // catch sends what 3.
                name = jo.getString("name");
                mesg.obj = name;
            } else {
                mesg.what = 1;
                // The server's own msg is replaced here, so a what 1 result from process always
                // carries this fixed text.
                msg = "建立连接失败！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            mesg.what = 3;
            msg = "服务器传参异常！";
        }
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);
    }
}
