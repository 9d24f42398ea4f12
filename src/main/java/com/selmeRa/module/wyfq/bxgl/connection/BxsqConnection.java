/*
 * Loads the department list used by repair requests and passes it to the caller's handler from a
 * worker thread. run() prepares a Looper and an inner handler for the network reply. It then posts
 * through OkHttpHelper or, offline, feeds a fixed reply to process(). Transport failures are
 * answered with msg0 and what 1. process() builds a new Message for parsed results: what 0 with
 * the list in obj, or what 3. Text always goes under the bundle key "msg". The looper quits after
 * the first result, so each instance handles one request.
 */
package com.selmeRa.module.wyfq.bxgl.connection;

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
import com.selmeRa.module.wyfq.bxgl.bean.BxsplxBean;
import com.selmeRa.module.wyfq.bxgl.bean.One_M;
import com.selmeRa.module.wyfq.bxgl.bean.One_rerurn;
import com.selmeRa.module.wyfq.bxgl.bean.SimpleBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 报修部门及物品数据加载
 */
public class BxsqConnection extends Thread {
    private static final String TAG = "BxsqConnection";
    private String rev = null;
    public static int type = 0;
    private String msg;
    private Bundle bundle;
    private Handler handler;
    /**
     * msg0 serves the error paths in the inner handler. message is created in process(), so parsed
     * results never reuse msg0.
     */
    private Message message, msg0;
    private Handler mhandler;
    private String json;
    private boolean flag = false;
    private List<SimpleBean> bmlist = null;
    static String[] arraysource = null;
    private One_rerurn one_rerurn = null;
    public static BxsplxBean info = null;
    /**
     * Starts empty but is replaced by the parsed list on success, and that list object is what the
     * receiver gets in obj.
     */
    private List<One_M> one_mList = new ArrayList<One_M>();
    private List<One_M> bmlists = new ArrayList<One_M>();
    private String tag;
    public static String Lxdh;
    private Context context;

    /**
     * @param mhandler 接收加载结果的handler
     * @param json     要提交的数据格式 json
     */
    public BxsqConnection(Handler mhandler, String json, String tag, Context context) {
        this.mhandler = mhandler;
        this.json = json;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void run() {

        Looper.prepare();
        msg0 = new Message();
        bundle = new Bundle();
        // Created after Looper.prepare() so OkHttpHelper's result is handled on this thread.
        handler = new Handler() {
            //接收网络请求结果
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: ==================" + msg.what);
                switch (msg.what) {
                    case 1:
                        msg0.what = 1;//传递异常
                        // The empty-string prefix means a null obj reaches the check as text, not
                        // as null.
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
                        if (Validate.noNull("" + msg.obj)) {//传参正常
                            rev = msg.obj.toString();
                            System.out.println("1111122111" + rev);
                            process(rev);
                        } else {
                            msg0.what = 1;//传递异常
                            rev = "服务器传参异常！";
                            bundle.putString("msg", rev);
                            msg0.setData(bundle);
                            mhandler.sendMessage(msg0);
                        }
                        break;
                    default:
                        break;
                }
                // Quitting after any message ends Looper.loop() so the thread finishes.
                getLooper().quit();
            }
        };
        String action = context.getString(R.string.bxbm);// 传过去的接口
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + json);
        if (General.IsContectNet) {//是否联网
            OkHttpHelper.getInstance().postConn(General.path, action, json, handler, "String", tag);// 用okhttp访问网络！
            Log.e("zhangsan请求1级数据==== ", General.path + "?action=" + action + "&key=" + json);
        } else {
            rev = "{\"success\":true,\"msg\":\"加载数据成功\",\"bmlists\":[{\"bmname\":\"部门1\",\"bmid\":\"1\",\"wplists\":[{\"name\":\"物品1\",\"id\":\"1\"},{\"name\":\"物品12\",\"id\":\"12\"},{\"name\":\"物品13\",\"id\":\"13\"},{\"name\":\"物品14\",\"id\":\"14\"}]},{\"bmname\":\"部门2\",\"bmid\":\"2\",\"wplists\":[{\"name\":\"物品21\",\"id\":\"21\"},{\"name\":\"物品212\",\"id\":\"212\"},{\"name\":\"物品213\",\"id\":\"213\"},{\"name\":\"物品214\",\"id\":\"214\"}]},{\"bmname\":\"部门3\",\"bmid\":\"3\",\"wplists\":[{\"name\":\"物品311\",\"id\":\"31\"},{\"name\":\"物品312\",\"id\":\"312\"},{\"name\":\"物品313\",\"id\":\"313\"},{\"name\":\"物品314\",\"id\":\"314\"}]}]}";
            process(rev);
            // Quit is requested before loop() starts, so the loop below returns without waiting.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }


    /**
     * Reads the reply twice: org.json checks success and msg, then Gson fills One_rerurn for the
     * department list.
     */
    private void process(String rev) {
        Log.e(TAG, "BxsqConnection: " + rev);
        Log.e("zhangsan获取2级数据====", rev);
        try {
            JSONObject jo = new JSONObject(rev);
            // getBoolean and getString throw when success or msg is missing, so such a reply goes
            // to the catch even if Gson could read it.
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            message = new Message();
            // A fresh Bundle here keeps any "msg" put by the error path out of the result. If
            // parsing fails before this line, the catch reuses the bundle from run().
            bundle = new Bundle();
            Type listType = new TypeToken<One_rerurn>() {
            }.getType();// 泛型
            Gson gson = new Gson();
            // Gson maps the same text a second time. A success reply whose department data cannot
            // be mapped throws here and also ends in what 3.
            one_rerurn = gson.fromJson(rev, listType);


            if (flag) {
                one_mList = one_rerurn.getBmlists();
                message.obj = one_mList;
                // Success is what 0 here, not 2 as in the search and list connections, so
                // receivers must test for 0.
                message.what = 0;
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            } else {
                message.what = 3;// 加载失败
                bundle.putString("msg", msg);
                message.setData(bundle);
                mhandler.sendMessage(message);
            }


        } catch (Exception e2) {
            e2.getStackTrace();
            // 解析 json 失败时 message 尚未创建
            if (message == null) {
                message = new Message();
            }
            message.what = 3;// 数据解析异常
            bundle.putString("msg", "数据解析异常！");
            message.setData(bundle);
            mhandler.sendMessage(message);
        }
    }

}
