/*
 * Worker thread that loads one chat session and returns its messages to the caller's Handler.
 * run() prepares a Looper, binds an inner Handler to it, and then either posts the chat action
 * through OkHttpHelper or, when General.IsContectNet is false, parses a JSON reply built into the
 * code. process() turns the reply into a list of Sms plus contact strings and sends a single
 * Message: what 2 with the list in obj and the strings in the Bundle, what 1 when success is
 * false, and what 3 for connection, empty-reply or parse failures. The qunzu value is stored but
 * not read by the code shown.
 */
package com.selmeRa.module.xxdh.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.xxdh.bean.FirstGetData_Return;
import com.selmeRa.module.xxdh.bean.Sms;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstGetDataConnection extends Thread {
    Handler quhandler;
    Handler handler;
    Message mesg;
    Bundle bundle;
    private String data = null;
    private String msg = null;
    private String _rev = null;
    List<Sms> itemlist;
    FirstGetData_Return Info;
    private boolean flag;
    private String tag;
    private Context context;
    private String isdrhh;
    private String dhrxm;
    private String lxrphone;
    private String tximage;
    private String mytximage;
    private int qunzu;
    private String lxrid;

    /**
     * quhandler is the caller's Handler that receives the result; the field named handler is
     * created later in run() for the network reply.
     */
    public FirstGetDataConnection(String data, final Handler handler, int qunzu, String tag, Context context) {
        this.data = data;
        this.quhandler = handler;
        this.qunzu = qunzu;
        this.tag = tag;
        this.context = context;

    }

    @SuppressLint("WrongConstant")
    public void run() {
        // Prepares the Looper before the inner Handler is created, since a Handler built on a
        // thread without a Looper throws.
        Looper.prepare();

        mesg = new Message();
        bundle = new Bundle();
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);

                // what 2 carries the reply body to parse; what 1 is a failure, reported to the
                // caller as what 3 with the text of obj when it is not empty.
                if (msg.what == 2) {
                    if (Validate.noNull(msg.obj + "")) {
                        _rev = msg.obj.toString();
                        process(_rev);
                    } else {
                        mesg.what = 3;
                        bundle.putString("msg", "服务器传参异常！");
                        mesg.setData(bundle);
                        quhandler.sendMessage(mesg);
                    }
                } else if (msg.what == 1) {
                    _rev = msg.obj.toString();
                    mesg.what = 3;
                    if (Validate.noNull(msg.obj + "")) {
                        _rev = msg.obj.toString();
                        bundle.putString("msg", _rev);
                    } else {
                        bundle.putString("msg", "建立连接失败！");
                    }
                    mesg.setData(bundle);
                    quhandler.sendMessage(mesg);

                }

                // Quits after any reply so Looper.loop() in run() returns and the thread ends.
                getLooper().quit();
            }
        };
        String action = context.getResources().getString(R.string.chataction);
        System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, handler, "String", tag);
        } else {//测试数据
            System.out.println("_json=====" + data);
            // This reply has success true and six itemlist entries, so process() sends what 2 with
            // a six-element list. The last entry's isComMsg is the string "0", which getInt still
            // reads as 0.
            _rev = "{\"success\":true,\"msg\":\"数据加载成功!\",\"hhrs\":\"1\",\"isdrhh\":\"1\",\"dhrxm\":\"111\",\"xxts\":\"5\"," +
                    "\"tximage\":\"\",\"mytximage\":\"\",\"lxrid\":\"\",\"lxrphone\":\"\"," +
                    "\"itemlist\":" +
                    "[{\"hhid\":\"11\",\"xxid\":\"22\",\"stime\":\"2017-01-3\",\"isComMsg\":0,\"content\":\"fsds\",\"url\":\"\",\"sms_type\":0,\"recordtime\":\"\"}," +
                    "{\"hhid\":\"12\",\"xxid\":\"23\",\"stime\":\"2017-01-3\",\"isComMsg\":1,\"content\":\"fshgkjds\",\"url\":\"\",\"sms_type\":0,\"recordtime\":\"\"}," +
                    "{\"hhid\":\"13\",\"xxid\":\"24\",\"stime\":\"2017-01-3\",\"isComMsg\":0,\"content\":\"fs5yds\",\"url\":\"\",\"sms_type\":0,\"recordtime\":\"\"}," +
                    "{\"hhid\":\"14\",\"xxid\":\"25\",\"stime\":\"2017-01-3\",\"isComMsg\":1,\"content\":\"dfd\",\"url\":\"\",\"sms_type\":0,\"recordtime\":\"\"}," +
                    "{\"hhid\":\"15\",\"xxid\":\"26\",\"stime\":\"2017-01-3\",\"isComMsg\":1,\"content\":\"fcvxsds\",\"url\":\"\",\"sms_type\":0,\"recordtime\":\"\"}," +
                    "{\"hhid\":\"16\",\"xxid\":\"27\",\"stime\":\"2017-01-3\",\"isComMsg\":\"0\",\"content\":\"fsdcvs\",\"url\":\"\",\"sms_type\":0,\"recordtime\":\"\"}]}";
            process(_rev);
            // Quits before loop() starts, so loop() returns at once because process() has already
            // sent the result.
            Looper.myLooper().quit();
        }

        Looper.loop();

    }

    public void process(String _rev) {
        try {
            System.out.println("聊天查询_rev==========" + _rev);
            JSONObject jo = new JSONObject(_rev);
            this.Info = new FirstGetData_Return();
            this.flag = jo.getBoolean("success");
            msg = jo.getString("msg");

            // These six strings are read before success is checked, so a reply without any of
            // these keys throws. It is then reported as what 3 even when success is false.
            this.isdrhh = jo.getString("isdrhh");
            this.dhrxm = jo.getString("dhrxm");
            this.tximage = jo.getString("tximage");
            this.mytximage = jo.getString("mytximage");
            this.lxrid = jo.getString("lxrid");
            this.lxrphone = jo.getString("lxrphone");
            Logger.d("mytximage============" + mytximage + ",flag==============" + flag);
            Log.e("connection", "process: "+flag );
            if (flag) {
                mesg.what = 2;
                itemlist = new ArrayList<Sms>();
                // get() throws if itemlist is absent and the cast throws if it is not an array, so
                // the null check never changes the outcome.
                JSONArray jsonArray1 = (JSONArray) jo.get("itemlist");
                if (jsonArray1 != null) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        Sms smsinfo = new Sms();
                        JSONObject o = (JSONObject) jsonArray1.get(i);
                        System.out.println("-------111" + o);

                        // Each element must contain all eight keys read below, or getString/getInt
                        // throws and the whole load fails with what 3.
                        smsinfo.setRecordtime(o.getString("recordtime"));
                        smsinfo.setContent(o.getString("content").toString());
                        smsinfo.setUrl(o.getString("url").toString());
                        smsinfo.setStime(o.getString("stime").toString());
                        smsinfo.setIsComMsg(o.getInt("isComMsg"));
                        smsinfo.setType(o.getInt("sms_type"));
                        smsinfo.setXxid(o.getString("xxid"));
                        smsinfo.setHhid(o.getString("hhid"));
                        itemlist.add(smsinfo);
                    }
                }
                System.err.println("到底解析出来了木有" + Info.getItemlist());
                System.out.println("itemlist>>>"+itemlist);
                Log.e("connection", "process: 到底解析出来了木有  " + Info.getItemlist());
                Log.e("connection", "process: itemlist>>>"+itemlist);
                // The caller reads dhrxm under the key "lxr" and lxrphone under "phone"; the other
                // four keys match their field names.
                mesg.obj = itemlist;
                bundle.putString("isdrhh", this.isdrhh);
                bundle.putString("lxr", this.dhrxm);
                bundle.putString("phone", this.lxrphone);
                bundle.putString("tximage", this.tximage);
                bundle.putString("mytximage", this.mytximage);
                bundle.putString("lxrid", this.lxrid);
                mesg.setData(bundle);

            } else {
                // A reply with success false sends only its msg text, with no list in obj.
                mesg.what = 1;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
            }
            quhandler.sendMessage(mesg);
        } catch (Exception e) {
            // The catch sends one message if the _rev argument is null and another if it is not,
            // so a reply that arrived but could not be parsed is reported differently.
            mesg.what = 3;
            if (_rev == null) {
                bundle.putString("msg", "网络异常！");
            } else {
                bundle.putString("msg", "服务器异常！");
            }
            mesg.setData(bundle);
            quhandler.sendMessage(mesg);
        }

    }
}
