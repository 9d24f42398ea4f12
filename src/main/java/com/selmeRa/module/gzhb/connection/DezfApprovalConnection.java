/*
 * Runs on its own thread and posts a request to the server or, with no network, uses built-in
 * sample JSON, then turns the JSON reply into form entries and department/person selection arrays.
 * run prepares a Looper, creates the outgoing Message and Bundle, and installs mhandler, which
 * receives the HTTP result and either reports an error or calls process. process fills the static
 * info, array and xzrymc values, then sends the caller's handler a message whose what code and msg
 * text give the outcome. The static getters expose those results, so each completed parse replaces
 * what earlier instances produced.
 */
package com.selmeRa.module.gzhb.connection;

import android.app.Activity;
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
import com.selmeRa.module.bean.Department;
import com.selmeRa.module.bean.GetInfo;
import com.selmeRa.module.bean.Personal;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 审批项目信息连接
 */
public class DezfApprovalConnection extends Thread {
    /**
     * Cleared by Nostop; process checks it after reading success and msg, and while it is false no
     * form entries or arrays are built, though a message is still sent to the caller.
     */
    private boolean nostop = true;
    /**
     * Created in run and filled in by mhandler or process, so process depends on run having
     * started first.
     */
    private Message message;
    Bundle bundle;
    private boolean flag = false;
    private boolean issubmit = false;
    private String msg = null;

    private String id = null;
    private String name = null;
    private String formtype = null;
    public static String lable = null;
    private String czlx = null;
    private String source = null;
    private String xqjzlj = null;
    /**
     * Static, so the list from the latest process call is shared by every instance and returned by
     * getlist.
     */
    private static List<CheckForm> info = null;
    private String _rev = null;
    private int splx = 0;
    private static boolean selspr = false;


    String[] arraysource = null;
    String departmentId = null;
    String departmentName = null;
    String personalId = null;
    String personalName = null;
    String venueId = null;
    String venueName = null;
    public static String xzrymc = null;
    public static String tjlj = null;
    private List<Department> items1 = null;
    private List<Personal> list1 = null;
    private GetInfo info1 = null;
    private CheckForm form = null;
    private Department department = null;
    private Personal personal = null;
    /**
     * Row 0 holds department names and row i+1 holds the id*name strings of the people in
     * department i; static and returned by getlist1.
     */
    static String[][] array = null;
    String[] arraydepartment = null;
    String[] arraypersonal = null;
    Handler handler, mhandler;
    Activity cont;
    String data;
    public static Map<String, String> map = new HashMap<String, String>();
    public static Map<String, String> map1 = new HashMap<String, String>();
    private String tag;

    /**
     * Only stores its arguments; nothing is sent until the thread is started, and then run passes
     * data and tag to OkHttpHelper.postConn.
     */
    public DezfApprovalConnection(String xqjzlj, Handler handler, Activity cont, int splx, String czlx, String data,
                                  String tag) {
        this.xqjzlj = xqjzlj;
        this.handler = handler;
        this.cont = cont;
        this.splx = splx;
        this.czlx = czlx;
        this.data = data;
        this.tag = tag;
    }

    public void Nostop() {
        nostop = false;
    }

    @Override
    public void run() {
        // Gives this worker thread a message queue, so mhandler, created next with no explicit
        // Looper, is bound to it and the HTTP result is delivered here.
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();

        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // A what of 1 is handled as a failed request and 2 as a response body; any other
                // code sends nothing to the caller but still ends the loop.
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        // Validate.noNull picks the error text: a non-empty payload reports a
                        // server connection exception, otherwise a failure to connect; either way
                        // the caller gets what 1.
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        break;
                    case 2:
                        // A usable body goes to process, which sends its own result; otherwise the
                        // caller gets what 1 with a parameter error message.
                        if (Validate.noNull("" + msg.obj)) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);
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
                // Quitting after the first message makes Looper.loop in run return, so each thread
                // handles one reply and then ends.
                getLooper().quit();
            }
        };

        // The action name comes from a string resource and is printed with data as a query-style
        // URL for logging; postConn is given mhandler, whose cases 1 and 2 handle what it reports.
        String action = cont.getString(R.string.dezf_spxqjz);
        System.out.println("path==== " + General.path
                + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action,
                    data, mhandler, "String", tag);
        } else {
            // 无网络时使用的示例数据
            _rev = "{success:true,msg:数据加载成功!,tjlj:\"提交路径\"," +
                    "items:[{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"买器材\",lable:申请内容}," +
                    "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"刘强\",lable:申请人}," +
                    "{issubmit:false,id:\"1111115\",name:标签1,formtype:\"1\",source:\"2015-7-19 12:00\",lable:申请时间}," +
                    "{issubmit:false,id:\"1111116\",name:标签1,formtype:\"1\",source:\"教育技术中心\",lable:所属部门}," +
                    "{issubmit:true,id:\"1111119\",name:标签2,formtype:\"2\",source:\"tester-发起申请*-2016.12.26 9:20\",lable:审批意见}," +
                    "{issubmit:true,id:\"1111120\",name:标签2,formtype:\"2\",source:\"陈晓-同意*（同意支付）-2016.12.26 10:28\",lable:审批意见}]," +
                    "items1:[{departmentId:000001,departmentName:\"部门1\",list:[{personalId:0000010,personalName:\"张三\"},{personalId:0000011,personalName:\"李四\"}]}," +
                    "{departmentId:000002,departmentName:\"部门2\",list:[{personalId:0000020,personalName:\"王五\"},{personalId:0000021,personalName:\"李六\"}]}]}";
            // Offline, the sample is parsed synchronously; quitting before Looper.loop makes loop
            // return at once, so the thread ends without waiting for messages.
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {
        System.out.println("_rev======" + _rev);
        try {
            // Replaced at the start of each call, so entries from an earlier reply never carry
            // over into this one.
            info = new ArrayList<CheckForm>();
            JSONObject jo = new JSONObject(_rev);
            // getBoolean and getString throw if success or msg is missing, which lands in the
            // catch and reports what 3.
            this.flag = jo.getBoolean("success");
            this.msg = jo.getString("msg");
            if (this.nostop) {
                if (flag) {
                    JSONArray jsonArray = (JSONArray) jo.get("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray.get(i);
                        // These per-item values are written to instance fields, and lable to a
                        // static one, so after the loop they hold the last item's values.
                        this.issubmit = o.getBoolean("issubmit");
                        this.id = o.getString("id");
                        this.name = o.getString("name");
                        this.formtype = o.getString("formtype");
                        this.lable = o.getString("lable");

                        System.out.println("********ooooooo==" + o);
                        System.out.println("lable========" + lable);

                        CheckForm form;
                        //7，表示下拉选项；需要存多个数组来存储选项名称
                        if (formtype.equals("7")) {
                            JSONArray arraysource = (JSONArray) o
                                    .get("arraysource");
                            String value_j;
                            this.arraysource = new String[arraysource.length()];
                            for (int j = 0; j < arraysource.length(); j++) {
                                value_j = (String) arraysource.get(j);
                                this.arraysource[j] = value_j;
                            }
                            form = new CheckForm(issubmit, id, name, formtype,
                                    this.arraysource, lable);

                        } else {
                            this.source = o.getString("source");
                            form = new CheckForm(issubmit, id, name, formtype,
                                    source, lable);
                        }
                        info.add(form);
                    }

                    // The same JSON is parsed a second time, with Gson into GetInfo, to read
                    // xzrymc and items1; its success and msg overwrite the values read above.
                    Type listType = new TypeToken<GetInfo>() {
                    }.getType();
                    items1 = new ArrayList<Department>();
                    list1 = new ArrayList<Personal>();
                    // 事先准备好 java对象数组。
                    Gson gson = new Gson();
                    info1 = gson.fromJson(_rev, listType);
                    this.flag = info1.isSuccess();
                    this.msg = info1.getMsg();
                    xzrymc = info1.getXzrymc();
                    items1 = info1.getItems1();
                    // One extra row because row 0 is reserved for department names; for example,
                    // two departments with two people each give three rows: the two names, then
                    // two id*name strings for each department.
                    array = new String[items1.size() + 1][];
                    arraydepartment = new String[items1.size()];

                    for (int i = 0; i < items1.size(); i++) {
                        department = items1.get(i);
                        arraydepartment[i] = department.getDepartmentName();
                        list1 = department.getList();
                        arraypersonal = new String[list1.size()];
                        for (int j = 0; j < list1.size(); j++) {
                            personal = list1.get(j);
                            // Person id and name are joined with an asterisk, so id 7 with name A
                            // becomes 7*A.
                            String source = personal.getPersonelId() + "*"
                                    + personal.getPersonelName();
                            arraypersonal[j] = source;
                        }
                        System.out.println("arraypersonal========"
                                + Arrays.toString(arraypersonal));
                        System.out.println("array[i+1]========"
                                + Arrays.toString(array[i + 1]));
                        array[i + 1] = arraypersonal;
                    }
                    array[0] = arraydepartment;

                    // Codes sent to the caller are 0 when parsed, 2 when the server reports
                    // success false, and 3 on a parse exception; mhandler uses 1 for transport
                    // errors.
                    message.what = 0;
                } else {
                    message.what = 2;
                }
            }
        } catch (Exception e) {
            message.what = 3;
            this.msg = "json解析异常！";
            e.printStackTrace();
        }
        // msg is sent in every outcome that reaches here: the server's text, or the parse error
        // text set in the catch.
        this.bundle.putString("msg", this.msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Returns the static list from the most recent process call; it is null until one has run and
     * may hold entries parsed by another instance.
     */
    public static List<CheckForm> getlist(List<CheckForm> info2) {
        return info;
    }

    /**
     * Returns the static department/person array, or null if no parse has reached the point where
     * it is built.
     */
    public static String[][] getlist1(String[][] array2) {
        return array;
    }

    /**
     * Returns xzrymc as read by Gson in the latest successful process call.
     */
    public static String getString() {
        return xzrymc;

    }
}
