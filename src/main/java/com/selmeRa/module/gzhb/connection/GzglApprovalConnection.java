/*
 * Fetches an approval form description on its own thread and turns it into a static list of
 * CheckForm entries for the calling screen. run gives the thread a Looper and a local Handler.
 * When the network flag is on, OkHttpHelper loads General._path plus the given path and replies to
 * that Handler; otherwise a built-in JSON sample chosen by splx is parsed at once. process reads
 * success, msg and tjlj, builds one CheckForm per item and signals mhandler with what 0, while
 * failures reach mhandler as what 1 with text under "msg" or become toast events. Callers read the
 * result through the static getlist, and map and lable are static too, so every instance shares
 * them.
 */
package com.selmeRa.module.gzhb.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.general.General;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*****
 * 流程审核对应的接口
 */

public class GzglApprovalConnection extends Thread {
    private final String TAG = "GzglApprovalConnection";
    private String formtype;
    /**
     * Cleared by Nostop; once false, process still reads the header fields but builds no list and
     * sends nothing to mhandler.
     */
    private boolean nostop = true;
    private boolean flag = false;
    private boolean issubmit = false;
    EventSource _eventform = null;

    private String msg = null;
    private String id = null;
    private String name = null;
    private String source = null;

    private String xqjzlj = null;
    private String tjlj = null;
    private String _rev = null;
    Context cont;
    int splx;
    Handler mhandler;
    /**
     * Only read in run, where true selects the first offline sample ahead of the splx choices.
     */
    private boolean sp = false;
    String[] arraysource = null;
    /**
     * Replaced at the start of every process call, so getlist returns whatever the most recent
     * call built.
     */
    private static List<CheckForm> info = null;
    private Bundle bundle;
    /**
     * Rewritten for each item, so after process it holds the label of the last item parsed.
     */
    public static String lable;
    private Message message;
    Handler handler;
    private String tag;

    /**
     * Filled by process from formtype 4 and 8 items, mapping option name to option id; process
     * only adds to it, so entries from earlier forms stay and a repeated name keeps the last id.
     */
    public static Map<String, String> map = new HashMap<String, String>();

    /**
     * xqjzlj is the path appended to General._path for the load, splx picks the offline sample,
     * and tag is handed through to OkHttpHelper.
     */
    public GzglApprovalConnection(String xqjzlj, Handler mhandler,
                                  Activity cont, int i, String tag) {
        super();
        this.xqjzlj = xqjzlj;
        this.mhandler = mhandler;
        this.cont = cont;
        this.splx = i;
        this.tag = tag;
    }

    /**
     * Call before the reply is handled to stop process from building the list and notifying
     * mhandler.
     */
    public void Nostop() {
        nostop = false;
    }

    @Override
    public void run() {
        // Looper.prepare must come before the Handler below is created, because that Handler binds
        // to this thread's Looper; Looper.loop at the end then waits for the reply.
        Looper.prepare();


        // One Message and one Bundle are made per run and reused by both error branches of the
        // handler.
        message = new Message();
        bundle = new Bundle();


        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d("", "handleMessage: " + msg.what);
                // A what 1 message is treated as a body to parse and a what 2 message as a
                // failure; the codes sent on to mhandler differ, with 1 meaning an error text
                // under the key msg and 0 meaning the list is ready.
                switch (msg.what) {
                    case 1:

                        // msg.obj + "" never yields a Java null; a null obj becomes the text null,
                        // which is what Validate.noNull then sees.
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            System.out.println("1199911" + _rev);

                            // Parsing runs on this worker thread, so mhandler receives only the
                            // what 0 signal and reads the list through getlist.
                            process(_rev);
                        } else {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            mhandler.sendMessage(message);
                        }
                        break;
                    case 2:
                        _rev = msg.obj.toString();
                        System.out.println("11188811" + _rev);
                        // Reported to mhandler as what 1, the same code used for the parameter
                        // error in case 1, so the screen shows the Bundle text either way.
                        message.what = 1;

                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            Log.d("", "han%%%%%%%%%ge: " + _rev);
                            bundle.putString("msg", _rev);
                            bundle.putString("msg", "未联网");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        mhandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
                // Quitting after any message ends Looper.loop, so run returns and the thread
                // finishes after the first reply.
                getLooper().quit();
            }
        };

        if (General.IsContectNet) {

            String _path = General._path + xqjzlj;

            Log.e(TAG, "run: _path======" + _path);

            // The request is asynchronous here; run goes on to Looper.loop, and the result comes
            // back through handler.
            OkHttpHelper.getInstance().get_Conn(_path, handler, "String", tag);
        } else {
            System.out.println("_json===" + xqjzlj);

            // Offline: built-in sample data
            if (sp) {
                _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:[{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"陈明\",lable:标题},{issubmit:false,id:\"1111111\",name:标签1,formtype:\"2\",source:\"提供横幅\",lable:内容},{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"教师发展中心\",lable:发布部门},{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"13800000000\",lable:联系方式}]}";
            } else {
                // splx 14, 15 and 17 each get their own sample, and any other value falls to the
                // last one, the only sample with an extra items1 block, which process does not
                // read.
                if (splx == 14) {
                    _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:[{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"关于行财管理的指令\",lable:主题},{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"关于行财管理的指令的具体内容，有关财务报表等具体事项安排\",lable:指令内容},{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"刘华\",lable:接收人},{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"2015-11-10\",lable:下达时间},{issubmit:false,id:\"1111114\",name:标签1,formtype:\"5\",source:\"http://203.0.113.10:8080/CigaretteIdentify/download/印章会议管理流程.docx\",lable:具体内容.docx},{issubmit:false,id:\"1111115\",name:标签1,formtype:\"2\",source:\"赵强-批复*（批复回答）-2016.12.26 10:28\",lable:反馈}]}";
                } else if (splx == 15) {

                    _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:[{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"财政部学习宣传贯彻党的十八届六中全会精神情况报告\",lable:汇报主题},{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"刘华\",lable:汇报人},{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"示例单位本级\",lable:汇报人所在学校},{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"财政部\",lable:汇报人所在部门},{issubmit:false,id:\"1111114\",name:标签1,formtype:\"1\",source:\"2016-11-19\",lable:汇报时间},{issubmit:false,id:\"1111115\",name:标签1,formtype:\"1\",source:\"财政部全体员工\",lable:接收对象},{issubmit:false,id:\"1111116\",name:标签1,formtype:\"5\",source:\"http://203.0.113.10:8080/CigaretteIdentify/download/印章会议管理流程.docx\",lable:具体内容.docx},{issubmit:false,id:\"1111115\",name:标签1,formtype:\"2\",source:\"赵强-批复*（批复回答）-2016.12.26 10:28\",lable:审批意见}]}";
                } else if (splx == 17) {
                    _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:[{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"办公室文件\",lable:标题},{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"示例单位本级\",lable:来文单位},{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"2015-11-10\",lable:来文时间},{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"非常紧急\",lable:紧急程度},{issubmit:false,id:\"1111114\",name:标签1,formtype:\"1\",source:\"一天\",lable:办理时限},{issubmit:false,id:\"1111115\",name:标签1,formtype:\"1\",source:\"2016-11-20\",lable:倒计时提醒},{issubmit:false,id:\"1111116\",name:标签1,formtype:\"5\",source:\"http://203.0.113.10:8080/CigaretteIdentify/download/印章会议管理流程.docx\",lable:具体内容.docx},{issubmit:true,id:\"1111120\",name:标签2,formtype:\"2\",source:\"赵强-批复*（批复回答）-2016.12.26 10:28\",lable:审批意见}]}";
                } else {
                    _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\",items:[{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"买器材\",lable:申请内容},{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"陈明\",lable:申请人},{issubmit:false,id:\"1111115\",name:标签1,formtype:\"1\",source:\"2015-7-19 12:00\",lable:申请时间},{issubmit:false,id:\"1111116\",name:标签1,formtype:\"1\",source:\"教育技术中心\",lable:所属部门},{issubmit:true,id:\"1111120\",name:标签2,formtype:\"2\",source:\"赵强-批复*（批复回答）-2016.12.26 10:28\",lable:审批意见}],items1:[{departmentId:000001,departmentName:\"部门1\",list:[{personalId:0000010,personalName:\"张三\"},{personalId:0000011,personalName:\"李四\"}]},{departmentId:000002,departmentName:\"部门2\",list:[{personalId:0000020,personalName:\"王五\"},{personalId:0000021,personalName:\"李六\"}]}]}";
                }

            }
            // Offline parsing happens inline, before the loop starts.
            process(_rev);
            // Quitting before Looper.loop makes loop return at once instead of blocking the
            // thread.
            Looper.myLooper().quit();

        }
        Looper.loop();
    }

    /**
     * Expects an object with success, msg and tjlj; a missing key throws and lands in the catch,
     * which raises a toast. When success is false, msg is shown as a toast instead of items being
     * built.
     */
    public void process(String _rev) {
        System.out.println("_rev=====" + _rev);

        try {
            // The list is replaced before parsing, so a failure leaves getlist returning an empty
            // or partly filled list rather than the previous one.
            info = new ArrayList<CheckForm>();

            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            tjlj = jo.getString("tjlj");
            if (nostop) {
                CheckForm list;
                if (flag) {
                    JSONArray jsonArray = (JSONArray) jo.get("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray.get(i);

                        issubmit = o.getBoolean("issubmit");
                        id = o.getString("id");

                        name = o.getString("name");
                        formtype = o.getString("formtype");
                        lable = o.getString("lable");
                        String[] _arraysource;

                        // formtype 4 builds a list whose first entry is the item's label, followed
                        // by the option names; for source ["7*Yes","9*No"] and label Pick,
                        // _arraysource becomes [Pick, Yes, No] and map gets Yes to 7 and No to 9.
                        if (formtype.equals("4")) {
                            JSONArray arraysource1 = (JSONArray) o.get("source");
                            arraysource = new String[arraysource1.length()];
                            for (int j = 0; j < arraysource1.length(); j++) {
                                String value_j = (String) arraysource1.get(j);
                                // Each source entry is an id, a star, then a name, split at the
                                // first star; an entry with no star makes indexOf return -1 and
                                // substring throw, which ends the whole parse in the catch.
                                String id = value_j.substring(0, value_j.indexOf("*"));
                                String name = value_j.substring(value_j.indexOf("*") + 1, value_j.length());
                                map.put(name, id);
                                arraysource[j] = name;
                            }
                            _arraysource = new String[arraysource.length + 1];
                            _arraysource[0] = lable;
                            for (int index = 0; index < arraysource.length; index++) {
                                _arraysource[index + 1] = arraysource[index];
                            }
                            // The local id and name declared inside the inner loop are out of
                            // scope here, so the item's own id and name fields are passed.
                            list = new CheckForm(issubmit, id, name, formtype, _arraysource, lable);

                        } else if (formtype.equals("8")) {
                            JSONArray arraysource1 = (JSONArray) o.get("source");
                            arraysource = new String[arraysource1.length()];
                            for (int j = 0; j < arraysource1.length(); j++) {
                                String value_j = (String) arraysource1.get(j);
                                String id = value_j.substring(0, value_j.indexOf("*"));
                                String name = value_j.substring(value_j.indexOf("*") + 1, value_j.length());
                                map.put(name, id);
                                arraysource[j] = name;
                            }
                            list = new CheckForm(issubmit, id, name, formtype, arraysource, lable);

                        } else {
                            // Every other formtype, such as 1, 2 or 5 in the samples, takes source
                            // as a single string.
                            source = o.getString("source");
                            list = new CheckForm(issubmit, id, name, formtype, source, lable);
                        }
                        info.add(list);
                    }
                    // Sent only after every item has been parsed; an exception partway through
                    // skips it.
                    mhandler.sendEmptyMessage(0);
                } else {
                    EventSourceCatch.EVENT_TOAST.TriggerEvent(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null argument makes the JSONObject constructor fail, so a missing reply is
            // reported as a network error and any other failure as a data error.
            if (_rev == null) {
                EventSourceCatch.EVENT_TOAST.TriggerEvent("网络异常！");

            } else {
                EventSourceCatch.EVENT_TOAST.TriggerEvent("数据获取异常！");
            }
        }

    }

    /**
     * Returns the static list built by the most recent process call, or null before any call.
     */
    public static List<CheckForm> getlist(List<CheckForm> list) {
        return info;
    }
}
