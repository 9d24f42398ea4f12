/*
 * Fetches the detail of one weekly work-point entry on a private looper thread and exposes its
 * title, body, time and id through getters. run() sets up an internal handler for the OkHttpHelper
 * result. That handler forwards connection errors as what 1 and passes reply text to process().
 * process() reads success and msg with JSONObject and the other fields through Gson, then signals
 * the caller. It sends an empty what 0 on success, what 2 with msg as obj on server failure, and
 * what 3 or 4 on an exception. Offline, a fixed JSON sample is parsed directly.
 */
package com.selmeRa.module.gzyd.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzyd.bean.GzydXqBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 功能：获取每周工作要点详情
 */
public class GzydglWebConnection extends Thread {
    private static final String TAG = "GzydglWebConnection";

    // 属性
    Handler handler;// 异步回调

    Activity cont;
    private String formtype;
    /**
     * Cleared by Nostop(). After that, process() sends no success or failure message, though
     * exception reports still go out.
     */
    private boolean nostop = true;
    private boolean flag = false;
    private boolean issubmit = false;// 是否是提交
    private String msg = null;
    String data;
    private Bundle bundle;
    private Message message;
    private String xxnr = null;// 正文
    private String bt = null;// 标题
    private String time = null;// 时间字符串
    private String _rev = null;
    private String id;// 记录每周安排id
    String[] arraysource = null;

    // ====================用于回调的属性==================
    Handler mhandler;

    private GzydXqBean gzydXqBean;

    private String tag;
    private Context mContext;

    public GzydglWebConnection(String data, Handler mhandler, String tag, Context context) {
        this.mhandler = mhandler;
        this.data = data;
        this.tag = tag;
        mContext = context;
    }

    public void Nostop() {
        nostop = false;
    }

    @Override
    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        message = new Message();
        // 接收网络请求结果：1 连接失败，2 返回数据
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        mhandler.sendMessage(message);
                        break;
                    case 2:
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            mhandler.sendMessage(message);
                        }
                        break;

                    default:
                        break;
                }

                // One reply per instance: quitting here ends loop() and the thread.
                getLooper().quit();
            }

        };
        String action = mContext.getString(R.string.gzydxq);
        System.out.println("path==== "+General.path+"?action="+action+"&key="+data);

        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,action,data, handler, "String",tag);
        } else {
            _rev = "{\"success\":\"true\",\"msg\":\"查询成功!\",\"time\":\"2016/12/19-2016/12/25\",\"bt\":\"2017-2018第一学年第一学期第一周工作要点\",\"id\":\"00001\",\"xxnr\":\"<p>1.初步建成集团、学校两级专业数据运维团队；</p><p>2.组织2次运维管理和技术使用方面的专题培训；</p><p>3.建立信息化服务培训体系和工作标准；</p><p>4.建立完善的学校数据中心人员配备标准和数字校园建设标准；</p><p>5.配齐集团、学校数据中心，优化人员结构；</p>\"}";
            process(_rev);
            // Quitting before loop() makes loop() return at once in the offline path.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {
        try {
            System.out.println("详情****_rev====" + _rev);
            // The reply is parsed twice: JSONObject supplies success and msg, and Gson fills the
            // bean used for the other fields. Text that is not a JSON object throws here, before
            // the bean is built.
            JSONObject jo = new JSONObject(_rev);
            Type listType = new TypeToken<GzydXqBean>() {
            }.getType();
            Gson gson = new Gson();
            gzydXqBean = gson.fromJson(_rev, listType);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            // time is stored before the nostop check, so getTime() reflects the last parsed reply
            // even after Nostop().
            time = Validate.isNullTodefault(gzydXqBean.getTime(), "");

            if (nostop) {
                if (flag) {
                    bt = gzydXqBean.getBt();
                    xxnr = gzydXqBean.getXxnr();
                    id = gzydXqBean.getId();
                    // The success signal carries no data, so the result is reachable only through
                    // getBt(), getXxnr(), getIid() and getTime() on this instance.
                    mhandler.sendEmptyMessage(0);
                } else {
                    message.what = 2;
                    message.obj = msg;
                    mhandler.sendMessage(message);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The parameter shadows the field, so this tests the text passed in: a null text gives
            // what 3 with a network-error text, and anything else gives what 4 with a data-error
            // text.
            if (_rev == null) {
                message.what = 3;
                message.obj = "网络异常！";
                mhandler.sendMessage(message);
            } else {
                message.what = 4;
                message.obj = "获取数据异常！";
                mhandler.sendMessage(message);
            }
        }
    }

    /**
     * null until a successful reply has been processed while nostop was still true.
     */
    public String getBt() {
        return bt;
    }

    public String getTime() {
        return time;
    }

    public String getXxnr() {
        return xxnr;
    }

    public String getIid() {
        return id;
    }
}
