/*
 * Background thread that posts one serialized request to the server's "receivesession" action and
 * turns the JSON reply into an SmsCollection passed to ReceiveSmsEvent. run() prepares a Looper
 * for this thread, builds a Handler on it, and hands that Handler to OkHttpHelper.postConn; the
 * handler treats what 1 as failure and what 2 as success, and after any message it quits the
 * looper, which ends the thread. When General.IsContectNet is false, a built-in sample reply is
 * processed directly instead of calling the server. Failures and server errors are reported as
 * text through EVENT_TOAST.
 */
package com.selmeRa.util.push.xmpp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.general.Contact;
import com.selmeRa.general.General;
import com.selmeRa.module.xxdh.bean.Sms;
import com.selmeRa.util.OkHttpHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionReceivedConnection extends Thread {

    private String data = null;
    private String msg = null;
    private String _rev = null;
    /**
     * Hold the success flag and message of the last parsed reply.
     */
    private boolean flag = false;
    private final String TAG = "SessionReceivedCo";
    List<Sms> itemlist;

    public SessionReceivedConnection(String data) {
        this.data = data;
    }

    private Message message;
    private Bundle bundle;
    Handler mhandler;

    @Override
    public void run() {
        // Must precede new Handler(), which binds to this thread's Looper and throws if there is
        // none.
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // 连接失败
                        _rev = msg.obj.toString();
                        if (Validate.noNull(msg.obj + "")) {
                            EventSourceCatch.EVENT_TOAST.TriggerEvent("服务器连接异常！");
                        } else {
                            EventSourceCatch.EVENT_TOAST.TriggerEvent("建立连接失败！");
                        }
                        break;
                    case 2:
                        // 执行成功
                        if (Validate.noNull(msg.obj + "")) {
                            // Logs the previous reply, since _rev is only overwritten on the next
                            // line.
                            Log.i("---------", "handleMessage: 5556566"+_rev);
                            _rev = msg.obj.toString();
                            process(_rev);

                        } else {
                            EventSourceCatch.EVENT_TOAST.TriggerEvent("服务器传参异常！");
                        }
                        break;
                    default:
                        break;
                }
                // Quits after any message, including unknown codes, so each thread handles exactly
                // one reply.
                getLooper().quit();
            }
        };
        if (General.IsContectNet) {
            String _json = data;
            String _action = "receivesession";

            // MessageFormat fills the placeholders of Contact.format with the server address.
            String _path = MessageFormat.format(Contact.format, GlobalConfigure.SERVERADDR);
            System.out.println("path=====" + _path);
            System.out.println("_json=====" + _json);
            System.out.println("action=====" + _action);
            OkHttpHelper.getInstance().postConn(_path, _action, _json, mhandler, "String", "");
        } else {
            System.out.println("_json=====" + data);
            // Offline path: one sample item is processed, and quitting before Looper.loop() makes
            // loop() return at once, so the thread ends.
            _rev = "{\"success\":true,\"msg\":\"数据上传成功!!\"," +
                    "itemlist:[{lxr:\"ddd\",hhid:\"11\",xxid:\"22\",stime:\"2017-01-3\",isComMsg:0,content:\"fsds\",sms_type:0,recordtime:\"\"}]}";
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * Parses the reply and builds a collection only when success is true; otherwise the server's
     * msg text is shown. Each item must have every key read below, since getString and getInt
     * throw on a missing key. Any such error, or one thrown while forwarding the event, is caught
     * and shows the generic data-error toast without forwarding anything.
     */
    private void process(String _rev) {
        Log.e("------------", "==============" + _rev);
        // 解析服务器返回的json字符串
        try {
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag) {
                itemlist = new ArrayList<Sms>();
                SmsCollection smsCollection = new SmsCollection();
                Sms smsinfo;
                // Throws if itemlist is missing or is not an array; the catch below handles both.
                JSONArray jsonArray1 = (JSONArray) jo.get("itemlist");
                if (jsonArray1 != null) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        smsinfo = new Sms();
                        JSONObject o = (JSONObject) jsonArray1.get(i);
                        System.out.println("-------111" + o);
                        smsinfo.setRecordtime(o.getString("recordtime"));
                        smsinfo.setContent(o.getString("content") + "");
                        smsinfo.setStime(o.getString("stime") + "");
                        smsinfo.setHhid(o.getString("hhid") + "");
                        smsinfo.setXxid(o.getString("xxid") + "");
                        // org.json's getInt also accepts numeric strings, so "1" reads as 1.
                        smsinfo.setIsComMsg(o.getInt("isComMsg"));
                        smsinfo.setType(o.getInt("sms_type"));
                        smsinfo.setLxr(o.getString("lxr"));
                        smsCollection.add(smsinfo);
                    }
                }


                // Forwarding runs on this background thread.
                ReceiveSmsEvent _event = new ReceiveSmsEvent();
                // 触发事件
                _event.ExecuteEventResponse(smsCollection);

            } else {
                // 触发事件做操作
                EventSourceCatch.EVENT_TOAST.TriggerEvent(msg);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            EventSourceCatch.EVENT_TOAST.TriggerEvent("获取数据异常！");
        }
    }
}
