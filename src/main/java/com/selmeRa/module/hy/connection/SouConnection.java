/*
 * Fetches the default people list for search as tree nodes on a worker thread. run posts data to
 * the action named by R.string.Xxxzryss, and a handler on this thread's Looper receives the
 * OkHttpHelper reply. process then turns each entry of the reply's items2 array into a Node and
 * stores the list in the static info1, which callers read through getlist or getlist1 after
 * receiving what 2. The caller's handler gets what 1 for connection errors, empty bodies or
 * malformed JSON, and what 3 when "success" is false. Without a network, a fixed reply is parsed
 * instead.
 */
package com.selmeRa.module.hy.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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

/*
 * 获取搜索默认人员名单 线程
 */
public class SouConnection extends Thread {
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    /**
     * message and bundle carry the what 1 replies built in the callback; process's catch block
     * also sends this field message.
     */
    Message message;
    Bundle bundle;
    Handler mhandler;
    Handler handler;
    private String data;
    private String tag;
    private Context context;

    public SouConnection(Handler handler, String data, String tag, Context context) {
        this.handler = handler;
        this.data = data;
        this.tag = tag;
        this.context = context;
    }

    public void run() {
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // what 1 from OkHttpHelper is passed on as what 1, with the reply text itself
                    // as "msg", unlike what 2, which is parsed.
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);

                        break;
                    case 2:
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
                // Quitting after any reply lets Looper.loop() in run return so the thread ends.
                getLooper().quit();
            }
        };
        // 异步发送
        String path = context.getString(R.string.Xxxzryss);
        System.out.println("path==== " + General.path + "?action=" + path + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, path, data, mhandler, "String", tag);
        } else {
            // The fixed reply holds eight items2 entries, so process fills info1 with eight Nodes
            // and sends what 2.
            _rev = "{success:true,msg:数据加载成功!,items2:[{\"id\":\"88f92f6c9142459ba4082c91a030a51\",\"pId\":\"12\",\"name\":\"教师发展中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"3cb9884f36274595aa691a05a8323b5\",\"pId\":\"12\",\"name\":\"学生成长中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"e9dbb43f53464361ba992273eb147fd\",\"pId\":\"12\",\"name\":\"后勤服务中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"9c8089c92b044935aa14d9727fdb79c\",\"pId\":\"12\",\"name\":\"财务中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"ba63d9258354185acf3257eba828807\",\"pId\":\"12\",\"name\":\"行政管理中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"74b7ea602589455aa01d82f5380ebb\",\"pId\":\"12\",\"name\":\"数据中心\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"ac0c8889b0c34c42b3b0d121b849a\",\"pId\":\"12\",\"name\":\"初中部\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"5f12a91f90c34662992da2a7eb12562\",\"isSelect\":\"0\",\"name\":\"高一年级\",\"pId\":\"12\",\"isHasChild\":\"1\"}]}";
            process(_rev);
            // Quitting before loop() is reached makes the loop() call below return immediately.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String _rev) {

        try {
            System.out.println("_rev=========" + _rev);
            // This local Message is sent on the success and success-false paths; the catch block
            // falls back to the field message, because this local is out of scope there.
            Message message = new Message();
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag) {
                // info1 is replaced by a new list on each successful reply, so a caller still
                // holding the old list keeps the old nodes; rylist is set to a new empty list and
                // left unfilled here.
                info1 = new ArrayList<Node>();
                rylist = new ArrayList<String>();

                // jo.get throws JSONException when items2 is absent, which ends in the catch and
                // reports what 1.
                JSONArray jsonArray1 = (JSONArray) jo.get("items2");
                if (jsonArray1 != null) {

                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray1.get(i);
                        // These five per-entry values are instance scratch fields overwritten on
                        // each pass and handed to Node in id, pId, name, isSelect, isHasChild
                        // order; a missing key throws and aborts the whole parse.
                        sfcj_id = o.getString("id");
                        pId = o.getString("pId");
                        sfcj_name = o.getString("name");
                        isSelect = o.getString("isSelect");
                        isHasChild = o.getString("isHasChild");
                        Node list1 = new Node(sfcj_id, pId, sfcj_name, isSelect, isHasChild);
                        info1.add(list1);
                    }

                    message.what = 2;

                    handler.sendMessage(message);

                }

            } else {
                message.what = 3;
                handler.sendMessage(message);
            }

        } catch (JSONException e) {
            message.what = 1;
            e.printStackTrace();
            handler.sendMessage(message);
        }
    }

    /**
     * 加载树信息
     **/
    public static String tjlj;
    /**
     * Static, so the list outlives the thread and is shared by every SouConnection; it is null
     * until the first successful parse.
     */
    public static List<Node> info1 = null;
    private static List<String> rylist = null;

    public static List<Node> getlist1(List<Node> mDatas) {
        return info1;
    }

    public static List<Node> getlist() {
        return info1;
    }

    public static List<String> getlist2(List<String> mDatas) {

        return rylist;
    }

    static List<String> rolenamearray = null;

    public static List<String> getrolename(List<String> hysarray1) {

        return rolenamearray;
    }

    //人员的id集合
    static String[] roleidarray = null;
    public static Map<String, String> map_role = null;

    public static Map<String, String> getMap_role(Map<String, String> map1) {

        return map_role;
    }

    private String sfcj_id;

    private String pId;

    private String sfcj_name;

    private String isSelect;

    private String isHasChild;
}
