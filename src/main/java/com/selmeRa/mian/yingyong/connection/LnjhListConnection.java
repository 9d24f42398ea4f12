/*
 * Loads a list of items on a background thread and reports the result to the caller's Handler.
 * run() prepares a Looper so that a local Handler can receive the HTTP helper's reply. When
 * General.IsContectNet is false, it parses built-in JSON chosen by lx instead. Both routes end in
 * process(), which reads the text into Lnjh_Bean with Gson and sends a single Message: what 2 with
 * the item list in obj on success, or what 3 on failure. The local handler sends what 1 for reply
 * code 1 or for an empty code-2 body.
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
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.GreenDaoManager;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.bean.Lnjh_Bean;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LnjhListConnection extends Thread {
    private String data = null, action;
    /**
     * mesg and bundle are created in run() and shared by mhandler and process(), so each run fills
     * and sends the same Message to handler.
     */
    private Message mesg;
    private Bundle bundle;
    private Handler handler, mhandler;
    private boolean flag = false;
    private String msg = null, lx;
    private String _rev = null;
    private Lnjh_Bean info = null;
    private List<Lnjh_M> itemlist = null;
    private String tag;
    private int index;
    private Context mContext;

    private GreenDaoManager manager;

    /**
     * lx picks the offline sample set, and tag is passed unchanged to OkHttpHelper.postConn
     * together with data as the request key.
     */
    public LnjhListConnection(String data, Handler handler, String tag, Context mContext, String lx, int index) {
        this.data = data;
        this.handler = handler;
        this.tag = tag;
        this.mContext = mContext;
        this.lx = lx;
        this.index = index;
        manager = GreenDaoManager.getInstance(mContext);
    }

    @Override
    public void run() {
        // The Looper must exist before mhandler is built, because a no-argument Handler binds to
        // the current thread's Looper and throws without one.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mhandler.obtainMessage();
                switch (msg.what) {
                    // Reply code 1 forwards the received text as what 1, or a fixed
                    // connection-failure text when Validate rejects it, then quits the Looper so
                    // run() can return.
                    case 1:
                        _rev = "" + msg.obj;
                        mesg.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        Looper.myLooper().quit();
                        break;
                    // Reply code 2 hands the body to process(). A body Validate rejects is
                    // reported as what 1 with a fixed server-error text instead.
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
                        Looper.myLooper().quit();
                        break;
                    default:
                        break;
                }
            }
        };
        // The action name comes from a string resource, and data is sent as the key parameter.
        action = mContext.getString(R.string.lnjhlist);
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            // Offline: fall back to built-in sample data
            String offlineAction = null;
            // offlineAction only feeds the debug log below and stays null when lx matches none of
            // the four codes.
            if ("JYZC".equals(lx)) {
                offlineAction = mContext.getString(R.string.jyzclist);
            } else if ("LNJH".equals(lx)) {
                offlineAction = mContext.getString(R.string.lnjhlist);
            } else if ("JTXW".equals(lx)) {
                offlineAction = mContext.getString(R.string.jtxwlist);
            } else if ("XXDT".equals(lx)) {
                offlineAction = mContext.getString(R.string.xxdtlist);
            }
            String xml = data;
            Log.d("=======================", offlineAction + "&" + xml);
            // The sample is chosen by lx: JYZC gets its own list, XX another, and any other value,
            // LNJH included, gets the last one.
            if ("JYZC".equals(lx)) {
                _rev = "{\"success\":true,\"msg\":\"数据加载成功!\",\"items\":[{\"content\":\"啥几点过把世界杯的\",\"title\":\"测试收机端\",\"img\":\"\\/downLoad\\/sltimage\\/7fa0613fd151431fa6e8df565a8e3305.jpg\",\"bh\":\"217883ba85144cfc90e37ae01f4c8282\",\"xqjzlj\":\"\"},{\"content\":\"123\",\"title\":\"委屈\",\"img\":\"\\\\/downLoad\\\\/sltimage\\\\/24cbd283596d42f8a8227eafb05c6f3d.jpg\",\"bh\":\"1f9887402929450a8805e0c534110a5f\",\"xqjzlj\":\"\"},{\"content\":\"的 ？ ？ ？ 的 ？ ？ 得到\",\"title\":\"顶顶顶顶\",\"img\":\"\\\\/downLoad\\\\/sltimage\\\\/d3e6943e5c3440fb8f7a8fb1c69fc137.png\",\"bh\":\"cf8b147296a54a9494b46d05fac8117b\",\"xqjzlj\":\"\"}]}";
            } else if ("XX".equals(lx)) {
                _rev = "{success:true,msg:数据加载成功!!,items:[{bh:\"006\",content:\"9月25日下午，某同学...\",title:\"育才高中正式发布\"},{bh:\"007\",content:\"9月27日上午，昆山杜克大学学生...\",title:\"昆山杜克大学考察团至育才高中...\"},{bh:\"001\",content:\"烤炉模式的城，到黄昏，如同打翻的...\",title:\"校园文明活动\"},{bh:\"005\",content:\"静静的看这个世界，最后终于病了...\",title:\"弘扬文明礼仪活动于\"}]}";
            } else {
                _rev = "{success:true,msg:数据加载成功!!,items:[{bh:\"006\",content:\"9月21日下午，启明集团学科研讨...\",title:\"启明教育集团学科研讨会在某地...\"},{bh:\"007\",content:\"9月22日上午，昆山杜克大学学生...\",title:\"昆山杜克大学考察团至育才高中...\"},{bh:\"001\",content:\"烤炉模式的城，到黄昏，如同打翻的...\",title:\"CBD\"},{bh:\"005\",content:\"静静的看这个世界，最后终于病了...\",title:\"远眺\"}]}";
            }
            // Quitting before Looper.loop() is reached makes loop() return at once, since this
            // path waits for no network reply.
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * Runs on this thread, either called directly on the offline path or from mhandler's code-2
     * case.
     */
    public void process(String rev) {
        try {
            Logger.d("Info=========666=======" + rev);
            info = new Lnjh_Bean();
            itemlist = new ArrayList<Lnjh_M>();
            // The TypeToken supplies the target type for Gson to map the JSON onto Lnjh_Bean.
            Type listType = new TypeToken<Lnjh_Bean>() {
            }.getType();
            Gson gson = new Gson();
            info = gson.fromJson(rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            // The bean's success flag alone picks between what 2 and what 3, and its msg goes into
            // the bundle in both cases.
            if (flag) {
                itemlist = info.getItems();
                mesg.what = 2;
                bundle.putString("msg", msg);
                // The caller receives the parsed list in obj.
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
            // A parse exception, or a null bean Gson returns for blank input, also ends here as
            // what 3, with an empty msg.
            mesg.what = 3;
            bundle.putString("msg", "");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }
}
