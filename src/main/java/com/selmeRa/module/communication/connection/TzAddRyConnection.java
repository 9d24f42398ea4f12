/*
 * Fetches a list of roles with their ids, plus an rylbqx value, and reports the result to the
 * caller's handler. run posts data under the tzrybq action, or offline processes a fixed reply
 * with two roles. mhandler sends what 2 replies to process and turns what 1 replies into an error.
 * process fills the static name list, id array and name-to-id map, and getrolename and getMap_role
 * later return these to any caller, so they hold the last parsed reply across instances. message
 * and bundle are created once in run and shared by both paths.
 */
package com.selmeRa.module.communication.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TzAddRyConnection extends Thread {

    private boolean flag = false;
    private String msg = null;
    private String _rev = null;

    /**
     * Static and shared by every instance; it stays null until a reply containing role is parsed,
     * and each later such reply replaces it.
     */
    static List<String> rolenamearray = null; //部门名称
    static String[] roleidarray = null;//部门id

    /**
     * Maps each role name to its id; when two roles share a name, the later id wins while
     * rolenamearray keeps both entries.
     */
    public static Map<String, String> map_role = null;

    /**
     * Default kept when the reply has no rylbqx, so a successful reply without it still puts 0
     * into the bundle.
     */
    private String rylbqx = "0";

    private String data;
    private String tag;
    private Context context;

    private Bundle bundle;
    private Message message;
    //mhandler用于线程通信  handler连接各界面的handler
    Handler mhandler;
    Handler handler;

    public TzAddRyConnection(Handler handler, String data, String tag, Context context) { //构造函数 具体业务中用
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
                    case 1:
                        message.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");

                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        break;
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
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
                getLooper().quit();
            }
        };
        String _action = context.getString(R.string.tzrybq);

        System.out.println("path==== " + General.path + "?action=" + _action + "&key=" + data);
        if (General.IsContectNet) {

            OkHttpHelper.getInstance().postConn(General.path, _action, data,
                    mhandler, "String", tag);
        } else {
            // Worked example: this reply yields rolenamearray [行财部, 校长室], roleidarray [00023,
            // 00024], and map_role with each name mapped to its id.
            _rev = "{success:true,msg:数据加载成功!," +
                    "\"role\":[{\"roleId\":\"00023\",\"roleName\":\"行财部\"},{\"roleId\":\"00024\",\"roleName\":\"校长室\"}]}";
            process(_rev);
        }
        Looper.loop();
    }

    private void process(String _rev) {
        Log.e("------------", "==============" + _rev);
        try {
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");

            if (flag) {
                // This is a substring test on the raw text, not a key lookup; the cast below
                // throws if the value is not a string, and the catch turns that into what 3.
                if (_rev.contains("rylbqx")) {
                    rylbqx = (String) jo.get("rylbqx");
                }
                bundle.putString("rylbqx", rylbqx);
                // All three structures share index order: entry y of rolenamearray and roleidarray
                // comes from the same array element.
                if (_rev.contains("role")) {
                    map_role = new HashMap<String, String>();
                    JSONArray array_role = (JSONArray) jo.get("role");
                    rolenamearray = new ArrayList<String>();
                    roleidarray = new String[array_role.length()];
                    for (int y = 0; y < array_role.length(); y++) {
                        JSONObject o = (JSONObject) array_role.get(y);
                        rolenamearray.add(o.get("roleName").toString());
                        roleidarray[y] = o.get("roleId").toString();
                        map_role.put(o.get("roleName").toString(), o.get("roleId").toString());
                    }
                }
                message.what = 0;
            } else {
                message.what = 1;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // msg is not reset on failure, so the bundle carries whatever msg last held, which is
            // null if nothing was ever parsed.
            message.what = 3;
        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        // This also ends the loop in the offline case, where process runs before run reaches
        // Looper.loop.
        Looper.myLooper().quit();
    }

    /**
     * Returns the shared list from the most recent reply that had roles, or null before one
     * arrives.
     */
    public static List<String> getrolename(List<String> hysarray1) {
        return rolenamearray;

    }

    /**
     * Returns the shared name-to-id map from the most recent reply that had roles, or null before
     * one arrives.
     */
    public static Map<String, String> getMap_role(Map<String, String> map1) {
        return map_role;

    }
}
