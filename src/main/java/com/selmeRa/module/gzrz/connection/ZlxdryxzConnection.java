/*
 * Loads the organisation tree for selecting people and publishes it through static fields rather
 * than through the message. The worker thread gets one reply via mhandler, or parses a fixed
 * sample directly when offline. process() turns each "items2" entry into a Node in info1 and puts
 * its name in rylist. It then signals the caller with an empty what 0 on success or what 1 with
 * text under "msg" on failure. The caller must read the data through the static getters after what
 * 0. These fields are shared by every instance, so a later successful load replaces what an
 * earlier one stored.
 */
package com.selmeRa.module.gzrz.connection;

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

//人员选择connection
public class ZlxdryxzConnection extends Thread {

    private boolean flag = false;// 解析成功标识，true:成功；false:失败

    /**
     * Static and public, so the latest successful parse is visible to all callers until the next
     * one replaces it; null before any.
     */
    public static List<Node> info1=null;//所有信息
    private static List<String> rylist=null;
    static List<String> rolenamearray = null;
    static String[] roleidarray = null;
    public static Map<String, String> map_role = null;

    private String sfcj_id; // 节点的id

    private String  isSelect;
    private String  pId;
    private String isHasChild;
    private String  sfcj_name; // 节点的名称
    public static String tjlj;
    Message message;
    Bundle bundle;
    Handler handler;
    Handler mhandler;
    private String msg = null;// 结果值
    private String _rev = null;// 服务器请求返回的结果信息
    private String data;// 请求参数
    private String tag;// 请求标识
    private Context context;

    public ZlxdryxzConnection(Handler handler, String data, String tag,
                              Context context) {
        this.handler = handler;
        this.data = data;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void run() {
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 获取服务器回传信息
                    case 1:
                        _rev = msg.obj.toString();
                        // 服务器连接失败时的处理
                        message.what = 1;
                        if (Validate.noNull("" + msg.obj)) {
                            _rev = msg.obj.toString();
                            // Unlike the other connection classes, the raw server text itself
                            // becomes the message shown to the caller.
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        break;
                    // 解析服务器返回的json字符串
                    case 2:
                        if (!Validate.noNull("" + msg.obj)) {
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        } else {
                            _rev = msg.obj.toString();
                            process(_rev);
                        }
                        break;
                }
                getLooper().quit();
            }
        };

        String action = context.getString(R.string.GzrzBmsaction);
        System.out.println("path=" + General.path + "?action=" + action
                + "&key=" + data);

        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String",tag);
        } else {
            // 作为测试数据
            _rev = "{success:true,msg:数据加载成功!,items2:[{\"id\":\"1\",\"pId\":\"-1\",\"name\":\"示例机构\",\"isSelect\":\"0\",\"isHasChild\":\"0\"},{\"id\":\"10\",\"pId\":\"1\",\"name\":\"集团总部\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"11\",\"pId\":\"1\",\"name\":\"示例学校一\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"12\",\"pId\":\"1\",\"name\":\"示例学校二\",\"isSelect\":\"0\",\"isHasChild\":\"0\"},{\"id\":\"13\",\"pId\":\"1\",\"name\":\"示例学校三\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"14\",\"pId\":\"1\",\"name\":\"示例学校四\",\"isSelect\":\"0\",\"isHasChild\":\"1\"},{\"id\":\"15\",\"pId\":\"1\",\"name\":\"示例学校五\",\"isSelect\":\"0\",\"isHasChild\":\"1\"}]}";
            // Offline, parsing runs directly on this thread. Calling quit first makes
            // Looper.loop() below return at once, because no reply message will arrive.
            process(_rev);
            Looper.myLooper().quit();
        }

        Looper.loop();

    }

    /**
     * function:解析服务器返回的json字符串
     *
     * @param _rev
     *            ：服务器返回的json字符串
     */
    @SuppressWarnings("unchecked")
    public void process(String _rev) {
        Log.e("rev==============",_rev+"");
        try {
            // 获取到的json字符串
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            // 如果解析成功，获取返回的节点和人员名称集合
            if (flag) {
                // Both lists are replaced before parsing, so a JSONException partway through
                // leaves them partly filled. A "success" of false leaves the earlier lists in
                // place.
                info1=new ArrayList<Node>();
                rylist=new ArrayList<String>();

                JSONArray jsonArray1 = (JSONArray) jo
                        .get("items2");
                if (jsonArray1 != null) {
                    for (int i = 0; i < jsonArray1.length(); i++) {

                        JSONObject o = (JSONObject) jsonArray1.get(i);

                        sfcj_id = o.getString("id");
                        pId = o.getString("pId");
                        sfcj_name = o.getString("name");
                        isHasChild = o.getString("isHasChild");

                        // Arguments go in the order id, pId, name, isHasChild; for the sample,
                        // node 10 has parent 1 and a child flag of "1".
                        Node list1 = new Node<String, String,String,String>(sfcj_id,pId,sfcj_name,isHasChild);

                        info1.add(list1);

                    }
                }

                // Reads the same "items2" array a second time, so rylist[i] is the name of
                // info1[i]; the sample gives seven of each.
                JSONArray jsonArray2 = (JSONArray) jo.get("items2");
                if (jsonArray2.length()>0){

                    for(int i=0;i<jsonArray2.length();i++){

                        JSONObject o = (JSONObject) jsonArray2.get(i);

                        rylist.add(o.getString("name"));

                    }
                }

            }
            // Sent only for success true; success false and JSON errors send what 1 with the
            // message text.
            if (flag) {
                // Success carries no data or text; the receiver must fetch info1 and rylist
                // through the getters.
                handler.sendEmptyMessage(0);
            } else {
                sendFailure(msg);
            }
            // json解析异常时的处理
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure("服务器传参异常！");
        }
    }

    /**
     * Uses a fresh Bundle and a message obtained from the caller's handler, so the shared message
     * and bundle fields are left unused on this path.
     */
    private void sendFailure(String text) {
        Message m = handler.obtainMessage(1);
        Bundle b = new Bundle();
        b.putString("msg", text);
        m.setData(b);
        handler.sendMessage(m);
    }
    /**
     * Returns the shared node list from the last successful parse, or null if none has run.
     */
    public static List<Node> getlist1(List<Node> mDatas) {
        return info1;
    }
    public static  List<Node> getlist() {
        return info1;
    }
    /**
     * Returns the names in the same order as the nodes from the last successful parse.
     */
    public static List<String> getlist2(List<String> mDatas) {
        return  rylist;
    }
    public static List<String> getrolename(List<String> hysarray1) {
        return rolenamearray;
    }
    public static Map<String,String> getMap_role(Map<String, String> map1) {
        return map_role;
    }
}
