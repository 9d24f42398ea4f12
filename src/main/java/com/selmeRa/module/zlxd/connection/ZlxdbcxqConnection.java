/*
 * Fetches the details of one zlxdwtj record on a background thread and hands a parsed BcxqBean to
 * the caller's mhandler. The Looper and single-reply Handler pattern in run is the same as in the
 * other connection classes: the reply's what 2 body goes to process, and what 1 or an empty body
 * is forwarded as an error text. process builds JsrBean and FjBean lists from the "jsr" and
 * "fjlist" arrays, then sends what 2 with the bean in obj and msg in the bundle. It sends what 1
 * when success is false and what 3 when any parse step throws. Offline, a fixed detail reply is
 * parsed instead.
 */
package com.selmeRa.module.zlxd.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.FjBean;
import com.selmeRa.module.bean.JsrBean;
import com.selmeRa.module.zlxd.bean.BcxqBean;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZlxdbcxqConnection extends Thread {

    private Handler mhandler;
    private Handler handler;
    private Message message;
    private String msg;
    private String rev = null;
    private boolean flag = false;
    private Bundle bundle;
    private Message msg0;
    private BcxqBean bean;
    private static final String TAG = "ZlxdbcxqConnection";
    private String json,tag;
    String action;
    public ZlxdbcxqConnection(Handler mhandler, String json, String tag, Context context) {
        this.mhandler = mhandler;
        this.json = json;
        this.tag = tag;
        // The action is resolved here, so the Context is not kept after construction.
        action = context.getString(R.string.zlxdwtj);
    }
    @Override
    public void run() {
        // Required before creating the Handler, which attaches to this thread's Looper.
        Looper.prepare();
        msg0 = new Message();
        bundle = new Bundle();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: =================="+msg.what);
                switch (msg.what) {
                    case 1:
                        msg0.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            rev = msg.obj.toString();
                        } else {
                            rev = "建立连接失败！";
                        }
                        bundle.putString("msg", rev);
                        msg0.setData(bundle);
                        mhandler.sendMessage(msg0);
                        break;
                    case 2:
                        System.out.println("1111122111" + msg.obj);
                        if (Validate.noNull("" + msg.obj)) {
                            rev = msg.obj.toString();
                            System.out.println("1111122111" + rev);
                            process(rev);
                        } else {
                            msg0.what = 1;
                            rev = "服务器传参异常！";
                            bundle.putString("msg", rev);
                            msg0.setData(bundle);
                            mhandler.sendMessage(msg0);
                        }
                        break;
                }
                // Ends Looper.loop after whichever reply arrived, so each instance serves a single
                // request.
                getLooper().quit();
            }
        };
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + json);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);
        } else {
            rev = "{\"success\":true,\"msg\":\"数据加载成功\",\"theme\":\"主题\",\"content\":\"指令内容\",\"voice\":\"\",\"jsr\":[{\"id\":\"11111\",\"name\":\"姓名\"},{\"id\":\"2222\",\"name\":\"姓名\"}],\"fjlist\":[{\"fileUrl\":\"http://192.168.10.166:8080/271OA-1.0/downLoad/0401fb0773024c0fa058ac246459b1ba.amr\",\"filename\":\"ac22508c-d4d8-4e3d-8f82-41cacfe43a6b.amr\"},{\"fileUrl\":\"http://192.168.10.166:8080/271OA-1.0/downLoad/0401fb0773024c0fa058ac246459b1ba.amr\",\"filename\":\"ac22508c-d4d8-4e3d-8f82-41cacfe43a6b.amr\"}]}";
            process(rev);
            // process has already delivered the result, so this early quit lets Looper.loop return
            // immediately.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    private void process(String rev) {
        Log.e(TAG, "BxsqConnection: " + rev);
        try {
            message = new Message();
            bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(rev);
            flag = jsonObject.getBoolean("success");
            msg = jsonObject.getString("msg");

            // On success, theme, content, voice, jsr and fjlist are all required: a missing one
            // throws and gives what 3 with nothing sent as success.
            if (flag) {
                String theme = jsonObject.getString("theme");
                String content = jsonObject.getString("content");
                String voice = jsonObject.getString("voice");

                JSONArray array1 = jsonObject.getJSONArray("jsr");
                List<JsrBean> list = new ArrayList<>();
                // Keeps the server's order. An empty "jsr" array gives an empty list rather than
                // an error.
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject o1 = array1.getJSONObject(i);
                    String id = o1.getString("id");
                    String name = o1.getString("name");
                    list.add(new JsrBean(id, name));
                }
                JSONArray array2 = jsonObject.getJSONArray("fjlist");
                List<FjBean> list1 = new ArrayList<>();
                for (int i = 0; i < array2.length(); i++) {
                    JSONObject o2 = array2.getJSONObject(i);
                    // FjBean takes filename before fileUrl, which is the reverse of the order in
                    // the JSON objects.
                    String filename = o2.getString("filename");
                    String fileUrl = o2.getString("fileUrl");
                    list1.add(new FjBean(filename, fileUrl));
                }
                // flag is always true here, so the bean records success along with the server msg.
                bean = new BcxqBean(flag, msg, theme, content,voice, list, list1);
                message.what = 2;
                bundle.putString("msg", msg);
                // Only this success path fills obj; the what 1 and what 3 messages carry just the
                // bundle text.
                message.obj = bean;
                message.setData(bundle);
                mhandler.sendMessage(message);
            } else {
                message.what = 1;
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            }
        }catch (Exception e){
            e.getStackTrace();
            // Any exception counts as a parse failure here, including a reply that is not JSON or
            // a field with the wrong type.
            message.what = 3;
            bundle.putString("msg", "数据解析异常！");
            message.setData(bundle);
            mhandler.sendMessage(message);
        }
    }
}
