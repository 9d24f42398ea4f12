/*
 * Fetches a department list on a worker thread and reports it to the caller's Handler. run() gives
 * the thread its own Looper and a local Handler. Online, the local Handler receives the raw reply
 * from OkHttpHelper.postConn; offline, run() picks a fixed JSON reply by bm_id and parses it
 * directly. process() turns the JSON into a Bm_Bean with Gson and posts one Message to the caller:
 * what 2 with the Bm_M list in obj, what 1 when the reply reports failure or the request fails,
 * and what 3 when parsing throws. Every path quits the Looper, so the thread ends after a single
 * reply.
 */
package com.selmeRa.module.gzyd.connection;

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
import com.selmeRa.module.gzyd.bean.Bm_Bean;
import com.selmeRa.module.gzyd.bean.Bm_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.List;

//获取部门
public class GetBumenConnection extends Thread {
    /**
     * Caller's Handler; every result Message of this class is sent here.
     */
    Handler handler;
    /**
     * Bound to this thread's Looper in run() and handed to OkHttpHelper.postConn, whose replies
     * handleMessage reads as what 1 or 2.
     */
    Handler mhandler;
    /**
     * Request key passed to postConn; also shown as the key value in the logged URL.
     */
    String data;
    /**
     * Raw JSON reply, taken from the network message or from the offline table.
     */
    String _rev;
    Bundle bundle;
    /**
     * Outgoing Message to the caller; run() creates one for request errors, and process() replaces
     * it with a fresh one for parse results.
     */
    Message message;
    Bm_Bean info;
    boolean flag;
    /**
     * success flag and msg from the last parsed reply; msg goes into the result bundle even when
     * parsing fails, so it is null if nothing has parsed yet.
     */
    String msg;
    private Context mContext;

    private List<Bm_M> items;
    private String tag;
    /**
     * Read only on the offline path, to choose which fixed reply to use.
     */
    String bm_id;

    /**
     * Only stores the arguments; nothing runs until start() invokes run() on the new thread.
     */
    public GetBumenConnection(String message, Handler handler, String tag, Context mContext, String bm_id) {
        this.data = message;
        this.handler = handler;
        this.tag = tag;
        this.bm_id = bm_id;
        this.mContext=mContext;
    }

    public void run() {
        // Must come before the new Handler() below, which binds to the current thread's Looper and
        // throws on a thread that has none.
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Request failure: the chosen text depends on Validate.noNull of obj as a
                    // string, and either way the caller gets what 1 with a message in its bundle.
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        break;
                    // Reply received: its text goes to process(), which sends the parsed result;
                    // when the check fails, the caller gets what 1 with a parameter error instead.
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
                            Log.i("---------", "handleMessage: 5556566"+_rev);
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                        break;
                }
                // Ends Looper.loop() in run() after the first reply, so the thread finishes.
                getLooper().quit();
            }
        };
        // The action name comes from a string resource, so mContext must not be null.
        String action = mContext.getString(R.string.ghydbmlbaction);
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        // Online, the reply arrives later on mhandler; offline, the reply is chosen and parsed at
        // once on this thread.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            // Fixed replies per bm_id: 001, 002 and 012 each have their own list, and 003 to 011
            // share one six-item list. Any other id leaves _rev null; Gson returns null for null
            // input, so process() throws inside its try and reports what 3.
            if ("001".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"数据中心\",\"bm_id\":\"0001\"},{\"bm_name\":\"财务中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"示例接待酒店\",\"bm_id\":\"0003\"},{\"bm_name\":\"示例旅行社\",\"bm_id\":\"0004\"},{\"bm_name\":\"印刷厂\",\"bm_id\":\"0005\"}]}";

            } else if ("002".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"教育中心\",\"bm_id\":\"0001\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"中学生活动中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"教师教研室\",\"bm_id\":\"0004\"},{\"bm_name\":\"图书馆\",\"bm_id\":\"0005\"}]}";

            } else if ("003".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"体育馆\",\"bm_id\":\"0001\"},{\"bm_name\":\"教师教研中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"实验室\",\"bm_id\":\"0004\"},{\"bm_name\":\"后勤管理处\",\"bm_id\":\"0005\"},{\"bm_name\":\"特长教育研究中心\",\"bm_id\":\"0006\"}]}";

            } else if ("004".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"体育馆\",\"bm_id\":\"0001\"},{\"bm_name\":\"教师教研中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"实验室\",\"bm_id\":\"0004\"},{\"bm_name\":\"后勤管理处\",\"bm_id\":\"0005\"},{\"bm_name\":\"特长教育研究中心\",\"bm_id\":\"0006\"}]}";

            } else if ("005".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"体育馆\",\"bm_id\":\"0001\"},{\"bm_name\":\"教师教研中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"实验室\",\"bm_id\":\"0004\"},{\"bm_name\":\"后勤管理处\",\"bm_id\":\"0005\"},{\"bm_name\":\"特长教育研究中心\",\"bm_id\":\"0006\"}]}";

            } else if ("006".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"体育馆\",\"bm_id\":\"0001\"},{\"bm_name\":\"教师教研中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"实验室\",\"bm_id\":\"0004\"},{\"bm_name\":\"后勤管理处\",\"bm_id\":\"0005\"},{\"bm_name\":\"特长教育研究中心\",\"bm_id\":\"0006\"}]}";

            } else if ("007".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"体育馆\",\"bm_id\":\"0001\"},{\"bm_name\":\"教师教研中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"实验室\",\"bm_id\":\"0004\"},{\"bm_name\":\"后勤管理处\",\"bm_id\":\"0005\"},{\"bm_name\":\"特长教育研究中心\",\"bm_id\":\"0006\"}]}";

            } else if ("008".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"体育馆\",\"bm_id\":\"0001\"},{\"bm_name\":\"教师教研中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"实验室\",\"bm_id\":\"0004\"},{\"bm_name\":\"后勤管理处\",\"bm_id\":\"0005\"},{\"bm_name\":\"特长教育研究中心\",\"bm_id\":\"0006\"}]}";

            } else if ("009".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"体育馆\",\"bm_id\":\"0001\"},{\"bm_name\":\"教师教研中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"实验室\",\"bm_id\":\"0004\"},{\"bm_name\":\"后勤管理处\",\"bm_id\":\"0005\"},{\"bm_name\":\"特长教育研究中心\",\"bm_id\":\"0006\"}]}";

            } else if ("010".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"体育馆\",\"bm_id\":\"0001\"},{\"bm_name\":\"教师教研中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"实验室\",\"bm_id\":\"0004\"},{\"bm_name\":\"后勤管理处\",\"bm_id\":\"0005\"},{\"bm_name\":\"特长教育研究中心\",\"bm_id\":\"0006\"}]}";
            } else if ("011".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"体育馆\",\"bm_id\":\"0001\"},{\"bm_name\":\"教师教研中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"文化中心\",\"bm_id\":\"0003\"},{\"bm_name\":\"实验室\",\"bm_id\":\"0004\"},{\"bm_name\":\"后勤管理处\",\"bm_id\":\"0005\"},{\"bm_name\":\"特长教育研究中心\",\"bm_id\":\"0006\"}]}";
            } else if ("012".equals(bm_id)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"bm_name\":\"行政管理中心\",\"bm_id\":\"0001\"},{\"bm_name\":\"后勤服务中心\",\"bm_id\":\"0002\"},{\"bm_name\":\"学生成长研究院\",\"bm_id\":\"0003\"},{\"bm_name\":\"教师发展研究院\",\"bm_id\":\"0004\"},{\"bm_name\":\"培训中心\",\"bm_id\":\"0005\"}]}";
            }
            // process() quits the Looper before loop() starts, so the loop() below returns at once
            // and the thread ends.
            process(_rev);
        }
        // Blocks until a handler branch or process() quits the Looper.
        Looper.loop();
    }

    /**
     * Runs on this worker thread, either from handleMessage or directly from run(), and always
     * ends by sending exactly one Message.
     */
    private void process(String _rev) {

        Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + _rev);
        try {
            info = new Bm_Bean();
            message = new Message();
            bundle = new Bundle();
            Type listType = new TypeToken<Bm_Bean>() {
            }.getType();
            Gson gson = new Gson();
            // A null or malformed reply makes this line or the next throw, and the catch turns
            // that into what 3.
            info = gson.fromJson(_rev, listType);
            flag = info.isSuccess();
            msg = info.getMsg();
            // A true success sends what 2 with the Bm_M list as obj; a false one sends what 1 with
            // no obj.
            if (flag) {
                items = info.getItems();
                message.what = 2;
                message.obj = items;

            } else {
                message.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failure: what 3, and the bundle below carries whatever msg holds from an
            // earlier parse, or null if there was none.
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        // Quits this thread's Looper; on the online path handleMessage quits it again afterwards,
        // which changes nothing.
        Looper.myLooper().quit();
    }
}
