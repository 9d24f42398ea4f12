/*
 * Runs one request for a list of tree nodes on its own thread. It posts the JSON key with an
 * action read from resources through OkHttpHelper, or parses a fixed sample reply when there is no
 * network. Replies reach mhandler on this thread's looper, which hands server text to process. A
 * successful parse turns each items2 entry into a Node and also collects the names, then publishes
 * both lists to static fields and sends what 2 with the role id to the caller's handler; failures
 * send what 1 with text under "msg". Callers read the results through the static getters, which
 * every instance shares and each later successful run replaces.
 */
package com.selmeRa.module.hy.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.tools.Node;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is built to run once: message, bundle and mhandler are only created inside run, on
 * this thread.
 */
public class TreeConnection1 extends Thread {
    Message message;
    Bundle bundle;
    Handler mhandler;
    Handler handler;
    private String sfcj_id;
    private String sfcj_name;
    private String pId;
    private String isSelect;
    private String isHasChild;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private String data;

    public static String tjlj;
    private Context context;
    private String roleid;
    private String tag;

    /**
     * Results of the last successful parse, shared across all instances and swapped in whole by
     * process; they stay null until then.
     */
    public static List<Node> info1 = null;
    private static List<String> rylist = null;
    static List<String> rolenamearray = null;
    static String[] roleidarray = null;
    public static Map<String, String> map_role = null;


    /**
     * The JSON is sent as the request key, roleid is echoed back on success, tag is passed to
     * OkHttpHelper and the context is used only to read the action string.
     */
    public TreeConnection1(Handler mHandler, String _json, String roleid, String tag1, Context context1) {
        this.handler = mHandler;
        this.data = _json;
        this.roleid = roleid;
        this.tag = tag1;
        this.context = context1;
    }

    public void run() {
        // Must come before new Handler() below, because the no-argument Handler constructor binds
        // to the current thread's looper.
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        // Receives OkHttpHelper's callbacks on this thread: what 1 is a connection failure and
        // what 2 is a server reply that goes to process.
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            // The raw failure text from OkHttpHelper becomes the user-visible msg
                            // here, unlike the submit connections, which use fixed texts.
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        break;
                    case 2://服务器传值成功
                        if (Validate.noNull(msg.obj + "")) {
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
                // Runs after every message, unknown what codes included, so the thread ends after
                // exactly one reply.
                getLooper().quit();
            }
        };

        String action = context.getString(R.string.Zlxdry);
        System.out.println("path==== " + General.path + "?action=" + action + "&key="
                + data);
        // When offline, process runs inline and the looper is quit before Looper.loop starts, so
        // loop returns at once.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,
                    action, data,mhandler,"String", tag);
        }else {
            // 离线时使用的示例数据
            _rev = "{success:true,msg:数据加载成功!,items2:[{\"id\":\"1\",\"pId\":\"-1\",\"name\":\"示例教育集团\",\"isSelect\":\"1\",\"isHasChild\":\"0\"},{\"id\":\"10\",\"pId\":\"1\",\"name\":\"集团总部\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"11\",\"pId\":\"1\",\"name\":\"示例学校一\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"12\",\"pId\":\"1\",\"name\":\"示例学校二\",\"isSelect\":\"1\",\"isHasChild\":\"0\"},{\"id\":\"13\",\"pId\":\"1\",\"name\":\"示例学校三\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"14\",\"pId\":\"1\",\"name\":\"示例学校四\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"15\",\"pId\":\"1\",\"name\":\"示例学校五\",\"isSelect\":\"0\",\"isHasChild\":\"1\"}]}";
            process(_rev);
            Looper.myLooper().quit();
        }
        // Blocks here to serve mhandler, which quits this looper after the reply.
        Looper.loop();
    }

    // 解析json
    public void process(String _rev) {
        JSONObject jo;
        try {
            Log.i("aaaa", _rev);
            jo = new JSONObject(_rev);
            // This local shadows the message field; when success is false it is sent with what 0
            // and no data.
            Message message = new Message();
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag) {
                // Lists are filled as locals and only assigned at the end, so info1 and rylist
                // never point at a half-built list.
                List<Node> nodes = new ArrayList<Node>();
                List<String> names = new ArrayList<String>();
                // If items2 is missing, this throws before the shared lists are replaced. The
                // catch then reports the failure to handler.
                JSONArray jsonArray1 = (JSONArray) jo.get("items2");
                if (jsonArray1 != null) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray1.get(i);
                        sfcj_id = o.getString("id");
                        pId = o.getString("pId");
                        sfcj_name = o.getString("name");
                        isSelect = o.getString("isSelect");
                        isHasChild = o.getString("isHasChild");
                        Node list1 = new Node(sfcj_id, pId, sfcj_name, isSelect, isHasChild);
                        nodes.add(list1);
                    }
                }
                // obj carries the roleid given to the constructor back to the caller.
                message.obj = roleid;
                message.what = 2;
                // items2 is walked a second time only for names; for entries named A then B,
                // rylist becomes [A, B], matching the order of info1.
                JSONArray jsonArray2 = (JSONArray) jo.get("items2");
                // 收集名称列表
                if (jsonArray2.length() > 0) {
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray2.get(i);
                        names.add(o.getString("name"));
                    }
                }
                info1 = nodes;
                rylist = names;
            }
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            Message error = new Message();
            error.what = 1;
            Bundle errorData = new Bundle();
            errorData.putString("msg", "数据解析失败！");
            error.setData(errorData);
            handler.sendMessage(error);
        }
    }

    /**
     * These getters ignore their argument and return the static field as it stands, which is null
     * before any successful parse.
     */
    public static List<Node> getlist1(List<Node> mDatas) {
        return info1;
    }

    public static List<Node> getlist() {
        return info1;
    }

    public static List<String> getlist2(List<String> mDatas) {
        return rylist;
    }

    public static List<String> getrolename(List<String> hysarray1) {
        return rolenamearray;
    }

    public static Map<String, String> getMap_role(Map<String, String> map1) {
        return map_role;
    }
}
