/*
 * Loads a staff list for one school on a worker thread and sends it as tree `Node` objects to the
 * caller's `Handler`. `run` prepares a `Looper` and creates a local handler. It then either posts
 * the request through `OkHttpHelper`, whose reply reaches that handler, or, when offline, picks a
 * built-in JSON reply by `Schoolid` and parses it at once. `process` turns the JSON into `Node`s
 * and sends a single `Message`: what 2 with the list in `obj`, what 1 when `success` is false, or
 * what 3 on a parse error, with `msg` in the bundle. Every path that sends a result also quits the
 * `Looper`, so the thread ends after one answer.
 */
package com.selmeRa.mian.lianxiren.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.multilevel.treelist.Node;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.Renyan_Bean;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as a thread and is meant to be started once, since `message` and `bundle` are created per
 * run and shared between the handler callback and `process`.
 */
public class GetRenyuanNewConnection extends Thread {
    private List<Renyuan_M> items;
    String data, Schoolid;
    private String tag;
    Handler handler, mhandler;
    Message message;
    Bundle bundle;
    String _rev, msg;
    boolean flag;
    Renyan_Bean info;
    /**
     * Filled by `process` and also sent as `message.obj` on success, so the caller gets the same
     * list either way.
     */
    public List<Node> info1 = null;
    /**
     * Scratch fields that each loop pass in `process` overwrites, one item at a time.
     */
    private String sfcj_id, sfcj_name, pid, isHasChild, isSelect, phone, bm, zw, img;

    /**
     * The parameter named `mhandler` is the caller's handler and is stored in `handler`; the
     * `mhandler` field is the thread-local one created later in `run`. Nothing runs until
     * `start()` is called.
     */
    public GetRenyuanNewConnection(String data, Handler mhandler, String tag, Context context, String Schoolid) {
        this.data = data;
        this.handler = mhandler;
        this.tag = tag;
        this.Schoolid = Schoolid;
        this.mContext = context;
    }

    /**
     * Used only to read the `R.string.lxrrylist` resource that names the request action.
     */
    private Context mContext;

    public void run() {
        // Must come before the no-argument `Handler` below, which binds to the current thread's
        // `Looper` and throws if this thread has none.
        Looper.prepare();
        // A single result message for the whole run; every exit path fills it and sends it to
        // `handler` at most once.
        message = new Message();
        bundle = new Bundle();
        // Runs on this worker thread, not the main thread, because it was created after
        // `Looper.prepare` here. It treats what 1 as a connection failure and what 2 as a reply
        // body to parse.
        mhandler = new Handler() {//接收返回结果，并将返回结果通知UI主线程
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        // `"" + msg.obj` yields a `String` even when `obj` is null (it becomes
                        // "null"), so `Validate.noNull` never receives a null reference here.
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        // Ends `Looper.loop()` in `run`, so the thread finishes; without it the
                        // thread would stay alive waiting for messages that never come.
                        Looper.myLooper().quit();
                        break;

                    // On a usable body, `process` sends the result to `handler` and quits the
                    // `Looper` itself, so this branch does neither.
                    case 2:// json解析
                        if (Validate.noNull("" + msg.obj)) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            // A reply of what 2 with an empty body is reported to the caller as
                            // what 1, with a parameter-error text.
                            message.what = 1;//发给主线程1号 代表服务器返回异常
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                            Looper.myLooper().quit();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // 拼接请求路径
        String str = mContext.getString(R.string.lxrrylist);
        // Prints the full request URL, including the `data` key, to standard output.
        System.out.println("path==== " + General.path + "?action=" + str + "&key=" + data);
        // The network request is made only when General.IsContectNet is true. When it is false,
        // the reply comes from the built-in JSON below and is processed right here, without going
        // through mhandler.
        if (General.IsContectNet) {
            // Returns without a result; the reply arrives later as a message to `mhandler`, which
            // `Looper.loop()` below dispatches on this thread.
            OkHttpHelper.getInstance().postConn(General.path, str, data, mhandler, "String", tag);
        } else {
            // The built-in replies are chosen by exact string match on `Schoolid` ("001" to
            // "006"). Any other id leaves `_rev` with whatever value it already held.
            if ("001".equals(Schoolid)) {
                // Each built-in item carries `name`, `bm`, `zw` and an empty `id` and `img`, but
                // no `phone` or `tximage`. Some entries are repeated, and the repeats become
                // separate `Node`s.
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"赵甲\",\"bm\":\"(教师发展中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"孙乙\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"周丙\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"吴丁\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"沈癸\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"韩子\",\"bm\":\"(教师发展中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
            } else if ("002".equals(Schoolid)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"杨丑\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
            } else if ("003".equals(Schoolid)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"朱寅\",\"bm\":\"(财务中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"秦卯\",\"bm\":\"(财务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"尤辰\",\"bm\":\"(财务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"许巳\",\"bm\":\"(财务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"何午\",\"bm\":\"(财务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
            } else if ("004".equals(Schoolid)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"吕未\",\"bm\":\"(行政管理中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"施申\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"孔酉\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"曹戌\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"蒋壬\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"郑戊\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"冯己\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"褚庚\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"卫辛\",\"bm\":\"(兴趣爱好中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"严亥\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"华甲\",\"bm\":\"(行政管理中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
            } else if ("005".equals(Schoolid)) {
                // Traced through `process`: this reply has six items, so `info1` gets six `Node`s,
                // each with id "", pid "005", `isSelect` "1" and `isHasChild` "0".
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"金乙\",\"bm\":\"(后勤服务中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"魏丙\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"陶丁\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"姜戊\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"戚己\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"谢庚\",\"bm\":\"(后勤服务中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
            } else if ("006".equals(Schoolid)) {
                _rev = "{\"success\":true,\"msg\":\"查询成功!!\",\"items\":[{\"name\":\"邹辛\",\"bm\":\"(数据中心)\",\"zw\":\"中心主任\",\"id\":\"\",\"img\":\"\"},{\"name\":\"喻壬\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"柏癸\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"水子\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"窦丑\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"},{\"name\":\"章寅\",\"bm\":\"(数据中心)\",\"zw\":\"普通员工\",\"id\":\"\",\"img\":\"\"}]}";
            }
            // Sends the result and calls `quit()` before `loop()` has started. The queue is then
            // already marked as quitting, so `Looper.loop()` returns at once and the thread ends.
            process(_rev);
        }
        // Blocks while online, dispatching replies to `mhandler` until one of its branches or
        // `process` calls `quit()`.
        Looper.loop();
    }

    /**
     * Parses a reply of the form `{success, msg, items:[...]}` into `info1` and always finishes by
     * sending `message` to `handler` and quitting this thread's `Looper`. It must run on the
     * thread that called `Looper.prepare`, or `Looper.myLooper()` would not be this loop.
     */
    private void process(String _rev) {
        Log.e("ImageCacheManager", "GetSchoolConnection_rev==============" + _rev);
        try {
            // `getBoolean` and `getString` throw when a key is missing or the wrong type. Any such
            // failure jumps to the catch, and `msg` keeps its earlier value, which is null on
            // first use.
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            // A new list on each call. It stays empty when `success` is false or `items` is empty.
            info1 = new ArrayList<Node>();
            if (flag) {
                // Set before the items are read. If an item then fails to parse, the catch
                // overwrites it with 3 and `obj` is never set.
                message.what = 2;
                // `get` throws when `items` is absent, and the cast throws when it is not an
                // array. Both cases end in the catch with what 3.
                JSONArray jsonArray1 = (JSONArray) jo.get("items");
                if (jsonArray1 != null) {
                    // 遍历 jsonarray 数组，把每一个对象转成 json 对象
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray1.get(i);
                        sfcj_id = o.getString("id");
                        // Every person's parent id is the school id, so in the tree they all sit
                        // directly under that school's node.
                        pid = Schoolid;
                        sfcj_name = o.getString("name");
                        // Marks each person as a selectable leaf. The string values follow the
                        // meaning given in the trailing comments.
                        isSelect = "1";//是否可以点击 1可以 0不可以
                        isHasChild = "0";//是否有下一层级  1有 0没有
                        // The argument order is id, parent id, name, selectable flag and
                        // has-children flag. With the built-in data every id is "", so the `Node`s
                        // cannot be told apart by id.
                        Node list1 = new Node(sfcj_id, pid, sfcj_name, isSelect, isHasChild);
                        // 内置数据不含 phone 和 tximage 字段
                        phone = o.optString("phone");
                        // A missing `bm` or `zw` aborts the whole list: the catch reports what 3
                        // and sends no partial result.
                        bm = o.getString("bm");
                        zw = o.getString("zw");
                        img = o.optString("tximage");
                        list1.setPhone(phone);
                        list1.setBm(bm);
                        list1.setZw(zw);
                        list1.setTximage(img);
                        info1.add(list1);
                    }
                }
                // Only a fully parsed list is attached. On what 1 or what 3 `obj` stays null, so
                // callers should check `what` before casting `obj`.
                message.obj = info1;
            } else {
                // A well-formed reply with `success` false is reported as what 1, carrying the
                // server's `msg` text.
                message.what = 1;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // Any parse or cast failure becomes what 3. The caller sees the previous `msg` value,
            // which may be null.
            message.what = 3;
        }
        // Runs after both the try and the catch, so each call to `process` sends exactly one
        // message to the caller.
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        // Ends the loop started in `run`. When `process` is called before `loop()`, this makes
        // `loop()` return immediately.
        Looper.myLooper().quit();
    }
}
