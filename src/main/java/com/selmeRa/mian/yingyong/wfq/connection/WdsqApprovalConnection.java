/*
 * Loads an approval form description on a background thread and parses it into CheckForm rows. The
 * rows are reported to the caller through its Handler. When General.IsContectNet is true, run
 * sends a GET for General._path plus the given path through OkHttpHelper, and a Handler bound to
 * this thread's own Looper receives the reply. Otherwise run picks built-in sample JSON by state
 * and parses it directly. process fills the static info list, which getlist returns, and the
 * static map from option text to option key. It then sends the caller a message whose what is 0
 * for success or 1 for failure, with the text under "msg" in the bundle.
 */
package com.selmeRa.mian.yingyong.wfq.connection;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.Event.EventSource;
import com.selmeRa.general.General;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WdsqApprovalConnection extends Thread {

    /**
     * Static and overwritten by every item that process reads, so after a parse it holds the label
     * of the last item.
     */
    public static String lable;
    private Bundle bundle;
    /**
     * A single Message and its Bundle are created per run and reused by whichever path reports the
     * outcome to mhandler.
     */
    private Message mesg;
    /**
     * Cleared by Nostop(). process then still parses the header but builds no rows and sends the
     * caller nothing.
     */
    private boolean nostop = true;
    private boolean flag = false;
    private boolean issubmit = false;

    EventSource _eventform = null;
    private String msg = null;
    private String id = null;
    private String name = null;
    private String source = null;
    private String xqjzlj = null;// 需求加载路径
    private String tjlj = null;// 提交路径

    private String _rev = null;

    private String formtype;

    /**
     * Static and shared by every instance, and never cleared here. It maps option display text to
     * its key from formtype 4 and 8 items, so a repeated text keeps the key seen last.
     */
    public static Map<String, String> map = new HashMap<String, String>();

    private boolean sp = false;

    String[] arraysource = null;
    /**
     * Static result list, replaced with a fresh ArrayList at the start of each process call, so
     * the last parse on any instance wins.
     */
    private static List<CheckForm> info = null;
    private String fzrphone;
    Handler mhandler = null;
    private String tag;

    /**
     * Chooses the offline sample: 10 leave, 11 meeting, 12 vehicle, 13 supplies, any other value
     * the default supplies-style form.
     */
    int state = 0;

    Activity cont;

    /**
     * _url is a path relative to General._path. The caller's Handler receives the outcome, and tag
     * is only stored.
     */
    public WdsqApprovalConnection(String _url, Handler _mhandler,
                                  Activity cont, int state, String tag) {
        xqjzlj = _url;
        mhandler = _mhandler;
        this.cont = cont;
        this.state = state;
        this.tag = tag;
    }

    /**
     * Must be called before process runs to suppress the result; a call made after the message is
     * sent has no effect.
     */
    public void Nostop() {
        nostop = false;
    }

    Handler handler;

    /**
     * Looper.prepare has to come before the Handler is built, because the no-argument Handler
     * constructor binds to the current thread's Looper.
     */
    public void run() {
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("ImageCacheManager", "handleMessage: WdsqConnectionmsgwhat========" + msg.what);
                // Callbacks arrive here: what 1 carries the response body in obj, and what 2
                // carries failure text.
                switch (msg.what) {
                    case 1:
                        // Appending "" makes the check run on a string even when obj is null. A
                        // body that passes is parsed, and one that fails is reported as what 1
                        // with a fixed error text.
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            System.out.println("11111111" + _rev);
                            process(_rev);
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            mhandler.sendMessage(mesg);
                        }


                        break;
                    case 2:
                        // Any failure text from the request is forwarded as the caller's message
                        // under what 1. Without it, a fixed connection-failure text is used.
                        _rev = msg.obj.toString();
                        System.out.println("11111111" + _rev);
                        mesg.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }

                        mesg.setData(bundle);
                        mhandler.sendMessage(mesg);
                        break;
                }
                // Quitting on either result lets Looper.loop return so the thread ends. Any other
                // what value keeps the loop waiting.
                if (msg.what == 1 || msg.what == 2) {
                    getLooper().quit();
                }
            }
        };

        if (General.IsContectNet) {
            String _path = General._path + xqjzlj;
            Logger.d("_path================" + _path);
            // The reply is posted to the Handler created above, so it is handled on this thread
            // rather than the caller's.
            OkHttpHelper.getInstance().get_Conn(_path, handler, "String", "");

        } else {
            // 无网络时使用本地示例数据
            System.out.println("_json===" + xqjzlj);
            if (sp) {
                _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:[{issubmit:false,id:\"1111110\","
                        + "name:标签1,formtype:\"1\",source:\"张三\",lable:标题},"
                        + "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"2\",source:\"提供横幅\",lable:内容},"
                        + "{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"张三\",lable:发布部门},"
                        + "{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"www.contact.example\",lable:联系方式},"
                        + "{issubmit:true,id:\"1111119\",name:标签2,formtype:\"2\",source:\"amy-发起申请*-2016.12.26 9:20\",lable:审批意见},"
                        + "{issubmit:true,id:\"121111124\",name:标签2,formtype:\"2\",source:\"赵刚-同意*-2016.12.26 10:28\",lable:审批意见}]}";
            } else {
                // Each sample is a JSON object with success, msg, tjlj and an items array. Every
                // item has issubmit, id, name, formtype, source and lable.
                if (state == 10) {// 请假
                    _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:["
                            + "{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"关于我的请假申请\",lable:主题},"
                            + "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"王明\",lable:请假人},"
                            + "{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"行财部\",lable:所在部门},"
                            + "{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"公务外出\",lable:请假类型},"
                            + "{issubmit:false,id:\"1111114\",name:标签1,formtype:\"1\",source:\"3天\",lable:请假天数},"
                            + "{issubmit:false,id:\"1111115\",name:标签1,formtype:\"1\",source:\"因工作需要，需外出完成部分工作。\",lable:请假事由},"
                            + "{issubmit:true,id:\"1111119\",name:标签2,formtype:\"2\",source:\"amy-发起申请*-2016.12.26 9:20\",lable:审批意见},"
                            + "{issubmit:true,id:\"121111124\",name:标签2,formtype:\"2\",source:\"赵刚-同意*-2016.12.26 10:28\",lable:审批意见}]}";
                } else if (state == 11) {// 会议
                    _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:["
                            + "{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"王明\",lable:申请人},"
                            + "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"行财部\",lable:申请人所在部门},"
                            + "{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"10000000000\",lable:联系电话},"
                            + "{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"会议室1\",lable:会议室},"
                            + "{issubmit:false,id:\"1111114\",name:标签1,formtype:\"1\",source:\"讨论学生管理工作会议\",lable:会议名称},"
                            + "{issubmit:false,id:\"1111115\",name:标签1,formtype:\"1\",source:\"2016-11-19\",lable:会议日期},"
                            + "{issubmit:false,id:\"1111116\",name:标签1,formtype:\"1\",source:\"10\",lable:会议人数},"
                            + "{issubmit:false,id:\"1111117\",name:标签1,formtype:\"1\",source:\"2016-11-19 14:00\",lable:开始时间},"
                            + "{issubmit:false,id:\"1111118\",name:标签1,formtype:\"1\",source:\"2016-11-19 16:00\",lable:结束时间},"
                            + "{issubmit:false,id:\"1111119\",name:标签1,formtype:\"1\",source:\"投影仪，茶水\",lable:会议室详情},"
                            + "{issubmit:false,id:\"11111110\",name:标签1,formtype:\"1\",source:\"张三\",lable:负责人},"
                            + "{issubmit:false,id:\"11111111\",name:标签1,formtype:\"1\",source:\"无\",lable:备注},"
                            + "{issubmit:false,id:\"111111112\",name:标签1,formtype:\"5\",source:\"http://192.168.4.150:8080/CigaretteIdentify/download/印章会议管理流程.docx\",lable:具体内容.docx},"
                            + "{issubmit:true,id:\"1111119\",name:标签2,formtype:\"2\",source:\"amy-发起申请*-2016.12.26 9:20\",lable:审批意见},"
                            + "{issubmit:true,id:\"121111124\",name:标签2,formtype:\"2\",source:\"赵刚-同意*-2016.12.26 10:28\",lable:审批意见}"
                            + "]}";
                } else if (state == 12) {// 调用车辆
                    _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:["
                            + "{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"关于出差调用车辆的申请\",lable:标题},"
                            + "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"王明\",lable:用车人},"
                            + "{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"2015-11-10\",lable:用车时间},"
                            + "{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"行财部\",lable:用车单位},"
                            + "{issubmit:false,id:\"1111114\",name:标签1,formtype:\"1\",source:\"因工作到济南市国子公司进行业务详谈。\",lable:用车缘由},"
                            + "{issubmit:false,id:\"1111116\",name:标签1,formtype:\"5\",source:\"http://192.168.4.150:8080/CigaretteIdentify/download/印章会议管理流程.docx\",lable:具体内容.docx},"
                            + "{issubmit:true,id:\"1111119\",name:标签2,formtype:\"2\",source:\"amy-发起申请*-2016.12.26 9:20\",lable:审批意见},"
                            + "{issubmit:true,id:\"121111124\",name:标签2,formtype:\"2\",source:\"赵刚-同意*-2016.12.26 10:28\",lable:审批意见}"
                            + "]}";
                } else if (state == 13) {// 物资申领
                    // Supplies samples also carry an items1 department list. process reads only
                    // success, msg, fzrphone and items.
                    _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:["
                            + "{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"购买器材\",lable:申请内容},"
                            + "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"王明\",lable:申请人},"
                            + "{issubmit:false,id:\"1111115\",name:标签1,formtype:\"1\",source:\"2015-7-19 12:00\",lable:申请时间},"
                            + "{issubmit:false,id:\"1111116\",name:标签1,formtype:\"1\",source:\"教育技术中心\",lable:所属部门},"
                            + "{issubmit:true,id:\"1111119\",name:标签2,formtype:\"2\",source:\"amy-发起申请*-2016.12.26 9:20\",lable:审批意见},"
                            + "{issubmit:true,id:\"121111124\",name:标签2,formtype:\"2\",source:\"赵刚-同意*-2016.12.26 10:28\",lable:审批意见},"
                            + "{issubmit:true,id:\"1111120\",name:标签2,formtype:\"2\",source:\"陈静-同意*-2016.12.26 10:28\",lable:审批意见}],items1:[{departmentId:000001,departmentName:\"部门1\",list:[{personalId:0000010,personalName:\"张三\"},{personalId:0000011,personalName:\"李四\"}]},{departmentId:000002,departmentName:\"部门2\",list:[{personalId:0000020,personalName:\"王五\"},{personalId:0000021,personalName:\"李六\"}]}]}";
                } else {
                    _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:["
                            + "{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"买器材\",lable:申请内容},"
                            + "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"张三\",lable:申请人},"
                            + "{issubmit:false,id:\"1111115\",name:标签1,formtype:\"1\",source:\"2015-7-19 12:00\",lable:申请时间},"
                            + "{issubmit:false,id:\"1111116\",name:标签1,formtype:\"1\",source:\"教育技术中心\",lable:所属部门},"
                            + "{issubmit:true,id:\"1111119\",name:标签2,formtype:\"2\",source:\"amy-发起申请*-2016.12.26 9:20\",lable:审批意见},"
                            + "{issubmit:true,id:\"121111124\",name:标签2,formtype:\"2\",source:\"赵刚-同意*-2016.12.26 10:28\",lable:审批意见},"
                            + "{issubmit:true,id:\"1111120\",name:标签2,formtype:\"2\",source:\"陈静-同意*-2016.12.26 10:28\",lable:审批意见}],items1:[{departmentId:000001,departmentName:\"部门1\",list:[{personalId:0000010,personalName:\"张三\"},{personalId:0000011,personalName:\"李四\"}]},{departmentId:000002,departmentName:\"部门2\",list:[{personalId:0000020,personalName:\"王五\"},{personalId:0000021,personalName:\"李六\"}]}]}";
                }
            }

            // The offline path parses synchronously, and the quit before Looper.loop makes the
            // loop end at once instead of blocking.
            process(_rev);
            Looper.myLooper().quit();
        }

        Looper.loop();
    }

    /**
     * The org.json parser is lenient, which lets the samples use unquoted keys and text values
     * such as msg:数据加载成功!.
     */
    public void process(String _rev) {
        System.out.println("_rev=====" + _rev);
        try {
            info = new ArrayList<CheckForm>();
            JSONObject jo = new JSONObject(_rev);
            // Missing success or msg keys throw here and are reported through the catch block as a
            // data error.
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            // fzrphone is read only when the top-level key is present.
            if (jo.has("fzrphone")) {
                fzrphone = jo.getString("fzrphone");
                bundle.putString("fzrphone", fzrphone);
            }
            CheckForm list;

            if (nostop) {
                // Only a true success flag builds rows. A false one relays the server's msg as a
                // failure.
                if (flag) {
                    JSONArray jsonArray = (JSONArray) jo.get("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray.get(i);
                        // These fields are overwritten by each item, so only the values from the
                        // current iteration feed the CheckForm built below.
                        issubmit = o.getBoolean("issubmit");
                        id = o.getString("id");
                        name = o.getString("name");
                        formtype = o.getString("formtype");
                        lable = o.getString("lable");


                        // Each source element is "key*text". For example, lable "Color" with
                        // source ["7*Red","9*Blue"] puts Red→7 and Blue→9 into map and passes
                        // ["Color","Red","Blue"] to CheckForm. An element without '*' gives
                        // indexOf -1, so substring throws and the catch reports a data error.
                        if (formtype.equals("4")) {
                            // 选项格式为 "id*名称"，首项放标签
                            JSONArray arraysource1 = (JSONArray) o
                                    .get("source");
                            arraysource = new String[arraysource1.length()];
                            for (int j = 0; j < arraysource1.length(); j++) {
                                String _j = (String) arraysource1.get(j);
                                String _key = _j.substring(0, _j.indexOf("*"));
                                String _value = _j.substring(_j.indexOf("*") + 1,
                                        _j.length());

                                map.put(_value, _key);
                                arraysource[j] = _value;
                            }
                            // The copy is one longer than the option count so that index 0 can
                            // hold the label ahead of the options.
                            String[] _arraysource = new String[arraysource.length + 1];
                            _arraysource[0] = lable;

                            for (int j = 0; j < arraysource.length; j++) {
                                _arraysource[j + 1] = arraysource[j];
                            }
                            list = new CheckForm(issubmit, id, name, formtype,
                                    _arraysource, lable);
                        } else if (formtype.equals("8")) {
                            // Same "key*text" split and map update as formtype 4, but the options
                            // are passed without the label prefix.
                            JSONArray arraysource1 = (JSONArray) o
                                    .get("source");
                            arraysource = new String[arraysource1.length()];
                            for (int j = 0; j < arraysource1.length(); j++) {
                                String _j = (String) arraysource1.get(j);
                                String _key = _j.substring(0, _j.indexOf("*"));
                                String _value = _j.substring(_j.indexOf("*") + 1,
                                        _j.length());

                                map.put(_value, _key);
                                arraysource[j] = _value;
                            }
                            list = new CheckForm(issubmit, id, name, formtype,
                                    arraysource, lable);
                        } else {
                            // Every other formtype treats source as one plain string. A missing
                            // source key throws and ends the parse through the catch block.
                            source = o.getString("source");
                            list = new CheckForm(issubmit, id, name, formtype,
                                    source, lable);
                        }
                        info.add(list);
                    }
                    // Success is reported as what 0, after all rows are in info, so the caller can
                    // read getlist as soon as the message arrives.
                    mesg.what = 0;
                    bundle.putString("msg", msg);
                    mesg.setData(bundle);
                    mhandler.sendMessage(mesg);
                } else {
                    // Sent as what 1 using the server's own msg text.
                    mesg.what = 1;
                    bundle.putString("msg", msg);
                    mesg.setData(bundle);
                    mhandler.sendMessage(mesg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null parameter is reported as a network error. Any other failing text is reported
            // as a data error.
            if (_rev == null) {
                mesg.what = 1;
                bundle.putString("msg", "网络异常！");
                mesg.setData(bundle);
                mhandler.sendMessage(mesg);
            } else {
                mesg.what = 1;
                bundle.putString("msg", "数据获取异常！");
                mesg.setData(bundle);
                mhandler.sendMessage(mesg);
            }

        }
    }

    /**
     * Returns the static list filled by the most recent process call. It is null until the first
     * call and may hold rows from another instance.
     */
    public static List<CheckForm> getlist(List<CheckForm> list) {
        return info;
    }
}
