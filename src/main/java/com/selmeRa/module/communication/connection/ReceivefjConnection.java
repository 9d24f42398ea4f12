/*
 * Requests an item's attachment list on a worker thread, keeps the parsed attachments in a static
 * list and tells mhandler the outcome. run() prepares a Looper, creates a Handler for the request
 * result and either posts through OkHttpHelper or parses a fixed reply when offline. On success
 * process() turns each "items" entry into an Fjxz_M with source and label and stores them in
 * list_fj. It then sends what=0 with msg, and callers read the list through getFjxz().
 */
package com.selmeRa.module.communication.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.tzgg.bean.Fjxz_M;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *  附件下载接口
 */
public class ReceivefjConnection extends Thread {
    private boolean nostop = true; //判断线程是否停止
    private boolean flag = false; //当flag为true时表示json解析成功
    private String msg = null; //存放错误消息
    private String _rev = null;
    private Message message;
    private Bundle bundle;
    private String tag;
    private Context context;
    private Handler handler, mhandler;
    String data;
    /**
     * Static, so it is shared by all instances and holds the result of the latest parse; a refusal
     * leaves the previous list in place, and an exception inside the item loop leaves a partly
     * filled new list.
     */
    private static List<Fjxz_M> list_fj;


    /*创建构造方法*/
    public ReceivefjConnection(Handler mhandler, String data, String tag, Context context) {
        this.mhandler = mhandler;
        this.data = data;
        this.tag = tag;
        this.context = context;
    }

    public void Nostop() {
        nostop = false;
    }

    @Override
    public void run() {
        Looper.prepare(); //创建消息队列
        message = new Message();
        bundle = new Bundle();
        /**
         * 创建接收消息handler对象
         */
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // what=1 is handled as a connection failure; obj, or a fixed text when it
                        // is empty, goes to the caller under "msg".
                        _rev = msg.obj.toString();
                        System.out.println("11111111" + _rev);
                        message.what = 1;    //更改标记
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        mhandler.sendMessage(message);
                        break;
                    case 2:
                        // what=2 carries the reply body; an empty body sends what=1 with a fixed
                        // text in obj.
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            System.out.println("11111111" + _rev);
                            process(_rev);
                        } else {
                            message.what = 1;    //更改标记
                            message.obj="服务器传参异常！";
                            mhandler.sendMessage(message);
                        }
                        break;
                }
                // Runs after the switch for every message, including what values that neither case
                // handles, so the first message to arrive ends Looper.loop().
                getLooper().quit();
            }
        };
        String _action = context.getString(R.string.receivefj);
        System.out.println("path==== " + General.path + "?action=" + _action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, _action, data, handler, "String", tag);
        } else {
            // org.json reads the unquoted lable and source values as strings, so this reply yields
            // two attachments.
            _rev = "{success:true,msg:接收成功!,items:[{lable:jiajia.txt,source:xxxxxxx},{lable:惬意.txt,source:xxxxxxx}]}";
            process(_rev);
            // handler.getLooper() is the Looper prepared in this run(); quitting before loop()
            // makes the loop return at once.
            handler.getLooper().quit();
        }
        Looper.loop(); //开始运行消息队列
    }

    public void process(String _rev) {
        System.out.println("详情****_rev====" + _rev);
        /**
         * 向handler传递消息
         */
        try {
            // A reply that fails this check sends nothing from process().
            if (Validate.noNull(_rev)) {
                JSONObject jo = new JSONObject(_rev);
                flag = jo.getBoolean("success");
                msg = jo.getString("msg");
                if (flag) {
                    // jo.get throws if "items" is missing and the cast throws if it is not an
                    // array; both are caught below and sent as what=4.
                    JSONArray jsonArray = (JSONArray) jo.get("items");
                    // A new list is assigned before the loop, so a successful reply with an empty
                    // items array leaves list_fj empty rather than null.
                    list_fj=new ArrayList<Fjxz_M>();
                    Log.d("ContentValues", "run: &&&&&"+jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray.get(i);
                        Fjxz_M fjxz = new Fjxz_M();
                        fjxz.setSource(o.getString("source"));
                        // The reply spells the key "lable"; it is stored through setLabel.
                        fjxz.setLabel(o.getString("lable"));
                        list_fj.add(fjxz);
                    }

                    // what=0 carries only msg; the attachments are read from the static list, not
                    // from the message.
                    message.what = 0;
                    message.obj = msg;
                    mhandler.sendMessage(message);
                } else {//更改标记
                    message.what = 2;
                    message.obj = msg;
                    mhandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null reply gives what=3 with a network-error text; a non-null reply that fails to
            // parse gives what=4.
            if (_rev == null) {
                message.what = 3;  //异常
                message.obj = "网络异常！";
                mhandler.sendMessage(message);
            } else {
                message.what = 4; //异常
                message.obj = "获取数据异常！";
                mhandler.sendMessage(message);
            }
        }
    }

    /**
     * Returns list_fj as process() last set it; it is null until some reply has reached the items
     * step.
     */
    public static List<Fjxz_M> getFjxz(List<Fjxz_M> list) {
        return list_fj;
    }
}
