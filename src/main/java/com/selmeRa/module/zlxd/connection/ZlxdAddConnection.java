/*
 * Loads data for adding a record on a worker thread and reports the outcome to the caller's
 * Handler. The caller must call start(); run then prepares a Looper, posts the data with the
 * action from R.string.zlxdadd and waits, and the inner Handler passes a reply body to process.
 * process reads the reply with org.json, fills static lists and a role map that the static getters
 * return, then sends what=0, 1 or 3 and quits the Looper. Because those fields are static, a parse
 * by one instance can replace what earlier instances left.
 */
package com.selmeRa.module.zlxd.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.MyNodeBean;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZlxdAddConnection extends Thread {

    private boolean flag = false;
    private String msg = null;
    private String _rev = null;

    private Bundle bundle;

    /**
     * info1 and rylist are only replaced when a reply contains "items2", and the role fields only
     * when it contains "role"; otherwise they keep values from an earlier parse.
     */
    public static List<MyNodeBean> info1 = null;
    private long sfcj_id = 0;//部门或职位或人员
    private long pId = 0;//上级ID
    private String sfcj_name;//部门或职位或人员名称
    private static List<String> rylist = null;
    static List<String> rolenamearray = null;//角色名
    static String[] roleidarray = null;//角色id
    public static Map<String, String> map_role = null;

    Handler handler;
    Handler mhandler;
    private Message message;
    private String data;
    private String tag;

    private Context context;

    /**
     * Unlike the list connection, the constructor does not start the thread.
     */
    public ZlxdAddConnection(Handler _handler, String data, String tag, Context context) {
        this.handler = _handler;
        this.data = data;
        this.tag = tag;
        this.context = context;

    }

    @Override
    public void run() {
        Looper.prepare();
        message = new Message();
        bundle = new Bundle();
        // Bound to this thread's Looper created just above; whatever message it handles, it quits
        // that Looper afterward, ending run.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:
                    _rev = msg.obj.toString();
                    message.what = 1;
                    if (Validate.noNull(msg.obj + "")) {
                        _rev = msg.obj.toString();
                        // Either branch sends one of two fixed texts; the received text only goes
                        // into _rev.
                        bundle.putString("msg", "服务器连接异常！");
                    } else {
                        bundle.putString("msg", "建立连接失败！");
                    }

                    message.setData(bundle);
                    handler.sendMessage(message);
                    break;
                case 2:
                    if (Validate.noNull(msg.obj + "")) {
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
                case 0:
                    break;
                }
                getLooper().quit();
            }
        };

        String action = context.getString(R.string.zlxdadd);
        System.out.println("path====" + " " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            // Without a network this fixed reply is parsed. Its role array has two entries, so the
            // role lists and map end with two items each, and process quits the Looper before loop
            // starts.
            _rev = "{success:true,msg:数据加载成功!,tjlj:提交路径," +
                    "\"role\":[{\"roleId\":\"00023\",\"roleName\":\"行财部\"}," +
                    "{\"roleId\":\"00024\",\"roleName\":\"校长室\"}]}";
            process(_rev);
        }

        Looper.loop();

    }

    /**
     * Sends what=0 after a parsed reply, what=1 when the reply says success is false and what=3
     * when parsing throws. In each case "msg" holds whatever msg was read before, possibly null.
     */
    private void process(String rev) {
        Log.e("------------", "==============" + rev);

        try {
            JSONObject jo = new JSONObject(rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");

            if (flag) {
                // The check is on the raw text, so "items2" appearing anywhere, even inside a
                // value, leads to jo.get("items2"). That call throws JSONException when no such
                // key exists, and the result is what=3.
                if (rev.contains("items2")) {
                    info1 = new ArrayList<MyNodeBean>();
                    rylist = new ArrayList<String>();
                    JSONArray jsonArray1 = (JSONArray) jo.get("items2");
                    if (jsonArray1 != null) {
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject o = (JSONObject) jsonArray1.get(i);
                            // Each '-' becomes '0' and only the first 18 characters are kept, so
                            // the value fits a long: "12-34" gives 12034 and "123456789012" stays
                            // 123456789012. Eighteen digits stay below Long.MAX_VALUE. Any other
                            // non-digit throws NumberFormatException. Only ids longer than 18
                            // digits can be truncated to the same value.
                            String id = o.getString("id").replaceAll("-", 0 + "");
                            if (id.length() > 18) {
                                sfcj_id = Long.parseLong(id.substring(0, 18));
                            } else {
                                sfcj_id = Long.parseLong(id);
                            }
                            String pid = o.getString("pid").replaceAll("-", 0 + "");
                            if (pid.length() > 18) {
                                pId = Long.parseLong(pid.substring(0, 18));
                            } else {
                                pId = Long.parseLong(pid);
                            }

                            sfcj_name = o.getString("name");
                            MyNodeBean list1 = new MyNodeBean(sfcj_id, pId, sfcj_name);
                            info1.add(list1);
                        }
                    }

                    // A second pass over the same array collects the names, so rylist index i
                    // matches info1 index i.
                    JSONArray jsonArray2 = (JSONArray) jo.get("items2");
                    if (jsonArray2.length() > 0) {
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject o = (JSONObject) jsonArray2.get(i);
                            rylist.add(o.getString("name"));
                        }
                    }
                }

                // Any occurrence of "role" in the text passes; if the top-level "role" key is
                // absent, jo.get throws and the result is what=3.
                if (rev.contains("role")) {
                    map_role = new HashMap<String,String>();
                    JSONArray array_role = (JSONArray) jo.get("role");
                    rolenamearray = new ArrayList<String>();
                    roleidarray = new String[array_role.length()];
                    for (int y = 0; y < array_role.length(); y++) {
                        JSONObject o = (JSONObject) array_role.get(y);
                        rolenamearray.add(o.get("roleName").toString());
                        roleidarray[y] = o.get("roleId").toString();
                        // A repeated roleName keeps only its last roleId in the map, while
                        // rolenamearray and roleidarray keep every entry in order.
                        map_role.put(o.get("roleName").toString(),o.get("roleId").toString() );
                    }

                }

                message.what = 0;
            } else {
                message.what = 1;
            }


        } catch (Exception e) {
            e.printStackTrace();
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        // The Looper is quit here as well as in the handler, so it also stops when process runs on
        // the offline path before loop.
        Looper.myLooper().quit();
    }

    /**
     * These getters ignore their parameters and return the static fields, which stay null until a
     * reply has filled them.
     */
    public static List<MyNodeBean> getlist1(List<MyNodeBean> myNodeBeanList) {
        return info1;
    }

    public static List<String> getlist2(List<String> list2) {
        return rylist;
    }
    public static List<String> getrolename(List<String> list2) {
        return rolenamearray;
    }
    public static Map<String, String> getMap_role(Map<String, String> rolemap) {
        return map_role;
    }
}
