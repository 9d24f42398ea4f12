/*
 * Fetches a grouped contact directory on a worker thread that runs its own Looper, and reports the
 * outcome to a Handler supplied by the caller. When General.IsContectNet is true, the request goes
 * out through OkHttpHelper with the inner mhandler. That handler either sends back a fixed error
 * text or passes the body to process. Otherwise a built-in JSON sample chosen by lx is parsed at
 * once. process fills the static namelist1 (department names) and list (one bean list per
 * department, at the same index). It then sends one Message whose what is 2 on success, 1 on
 * failure or 3 on a parse exception, with text under the bundle key "msg". Callers read the parsed
 * result through the two static getters after that message arrives, and every run replaces the
 * statics shared by all instances.
 */
package com.selmeRa.module.new_txl.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.ExpandListViewBean;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Thread can be started only once, so each request needs a new instance. The Looper, Message and
 * Bundle are created inside run, so none of them exists before start(). The static results are
 * shared by every instance, and the latest parse wins.
 */
public class GwtTxlConnection extends Thread {
    /**
     * Raw response text. It is set from a reply object or from the chosen sample, and then handed
     * to process.
     */
    String _rev;
    /**
     * Request payload, passed as the data argument of postConn and printed as the key value in the
     * debug line. The sample path only prints it.
     */
    String data ;
    /**
     * The caller's Handler. It receives the single reply Message, so the result is handled on the
     * caller's thread, not on this worker.
     */
    Handler handler;
    /**
     * One Message per run, filled by whichever path finishes and sent once. It is null until run
     * creates it, so process must not be called before run has started.
     */
    Message message;
    /**
     * Passed unchanged to postConn and used nowhere else here.
     */
    private String tag;
    /**
     * Holds the "msg" text attached to message before it is sent; both the failure path and
     * process write the same key.
     */
    Bundle bundle;
    /**
     * Bound to this thread's Looper because it is built after Looper.prepare(), and handed to
     * OkHttpHelper in run.
     */
    Handler mhandler;
    /**
     * The value of "success" from the last parsed response. It decides between reply code 2 and 1
     * in process.
     */
    boolean flag;
    /**
     * Used only to read the action string resource, so it must be non-null when run starts.
     */
    private Context context;
    /**
     * Item list of the department being parsed. It is replaced for each department, so every entry
     * added to list keeps its own items.
     */
    List<ExpandListViewBean> test ;
    /**
     * Static and shared by all instances: one inner list per department, at the same index as
     * namelist1. It is reassigned to an empty list at the start of every process call, so it is
     * empty after a response whose success is false.
     */
    public static List<List<ExpandListViewBean>> list;
    /**
     * Static department names, one per entry of departments. They are assigned only when success
     * is true, so after a failed response this still holds the names from an earlier run, or null
     * if no run has succeeded yet.
     */
    public static String[] namelist1 ;
    /**
     * The bean built for the item currently being parsed; each one is added to test straight away.
     */
    ExpandListViewBean model;
    /**
     * Text from the response's "msg" key, which goes into the reply bundle. Inside handleMessage
     * the parameter named msg hides this field, so there msg means the incoming Message.
     */
    String     msg ;
    /**
     * Selects the offline sample in run, one of "a" through "j". Any other value, including null,
     * selects none, and then _rev stays null.
     */
    private String lx;

    /**
     * Only stores its arguments. No work happens until start() runs run() on the new thread, so
     * the constructor can be called from any thread.
     */
    public GwtTxlConnection(String data, Handler thandler, String tag, Context context,String lx) {
        this.data = data;
        this.handler = thandler;
        this.tag = tag;
        this.context = context;
        this.lx=lx;
    }

    /**
     * Runs on the worker thread. It prepares a Looper so mhandler can receive messages here,
     * starts the request or parses a sample, and then blocks in Looper.loop() until something
     * quits the looper.
     */
    @Override
    public void run() {
        // Must come before the Handler is built, because a Handler created without a Looper
        // argument binds to the current thread's Looper and throws if there is none.
        Looper.prepare();
        // Fresh Message and Bundle for this run. The failure branches and process all fill and
        // send these same two objects, never new ones.
        message = new Message();
        bundle = new Bundle();
        // Anonymous subclass whose handleMessage runs on this worker thread, not on the caller's.
        // It turns the helper's messages into a reply for the caller.
        mhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what codes 1 and 2 are acted on. Any other code sends nothing to the caller
                // but still quits the looper after the switch.
                switch(msg.what){
                    // Code 1 is treated as a connection failure. The caller always gets what 1,
                    // and only the bundle text depends on whether obj passes Validate.noNull.
                    case 1:
                        // Taken from obj before the check below. On this path the text is kept in
                        // the field only and never parsed.
                        _rev = msg.obj.toString();
                        message.what = 1;
                        // Chooses between two fixed Chinese error texts for the caller: one when
                        // the obj text passes the check, the other when it does not.
                        if (Validate.noNull(msg.obj+"")){
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        }else{
                            bundle.putString("msg", "建立连接失败！");
                        }
                        // The bundle must be attached before sending, because the caller reads the
                        // text from the Message's data.
                        message.setData(bundle);
                        handler.sendMessage(message);
                        break;
                    // Code 2 carries a response body in obj. A body that passes the check goes to
                    // process, which sends the reply itself; otherwise a fixed error goes out
                    // here.
                    case 2:
                        // msg.obj+"" turns a null obj into the text "null", so whether a null body
                        // reaches process depends on how Validate.noNull treats that text.
                        if (Validate.noNull(msg.obj+"")){
                            // Logged before the assignment below, so it shows the previous _rev,
                            // which is null on the first reply.
                            Log.i("---------", "handleMessage: 5556566"+_rev);
                            _rev = msg.obj.toString();
                            process(_rev);
                        }else {
                            // Reported as a failure with the same code as a connection failure but
                            // a different text, so the caller can tell them apart only by the
                            // "msg" string.
                            message.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                        break;
                }
                // Runs after every message, whichever case matched, so the looper stops after the
                // first message and Looper.loop() in run returns. After case 2, process has
                // already quit it, and quitting a second time has no further effect.
                getLooper().quit();
            }
        };
        // Action name read from the app resources. It is sent along with General.path and data to
        // the helper.
        String action = this.context.getString(R.string.hqdqtxlaction);
        // Debug print of the request line, including data in full.
        System.out.println("path==== " + General.path + "?action=" +action+ "&key=" + data);
        // General.IsContectNet is read once here. When it is false, no request is made and one of
        // the samples below is parsed on this thread instead.
        if (General.IsContectNet) {//check network
            // mhandler is passed in, so whatever the helper sends to it is handled on this thread
            // once Looper.loop() below starts. The "String" and tag arguments go through
            // unchanged.
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        }
        //获取通讯录信息 (offline: built-in sample data chosen by lx)
        else {{
            // Debug print of data; the sample path uses data for nothing else.
            System.out.println("_json=====" + data);

            // In sample "a", success is the string "true" and the first departmentname key is
            // unquoted. org.json accepts both: getBoolean converts the string "true", and the
            // tokenizer reads unquoted names.
            if("a".equals(lx)){
                _rev ="{\"success\":\"true\",\"msg\":\"查询成功!!\",\"departments\":[{departmentname:\"教师发展中心\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}," +
                        "{\"departmentname\":\"学生成长中心\",\"items\":[{\"name\":\"陈义国\",\"detail\":\"(学生成长中心)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(学生成长中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(学生成长中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(学生成长中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(学生成长中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(学生成长中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}," +
                        "{\"departmentname\":\"后勤服务中心\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}," +
                        "{\"departmentname\":\"财务中心\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}," +
                        "{\"departmentname\":\"行政管理中心\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}," +
                        "{\"departmentname\":\"数据中心\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}]}";
            } else  if("b".equals(lx)){
                // From sample b on, success is a JSON boolean. Each sample has six departments
                // holding 6, 6, 6, 5, 6 and 6 items, 35 in all, none with img_url.
                _rev ="{\"success\":true,\"msg\":\"查询成功!!\",\"departments\":[{\"departmentname\":\"教师发展中心1\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"学生成长中心1\",\"items\":[" +
                        "{\"name\":\"陈义国\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"后勤服务中心1\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"财务中心1\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"行政管理中心1\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"数据中心1\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}]}";

            }else  if("c".equals(lx)){
                _rev ="{\"success\":true,\"msg\":\"查询成功!!\",\"departments\":[{\"departmentname\":\"教师发展中心1\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"学生成长中心1\",\"items\":[" +
                        "{\"name\":\"陈义国\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"后勤服务中心1\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"财务中心1\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"行政管理中心1\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"数据中心1\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}]}";
            }else  if("d".equals(lx)){
                _rev ="{\"success\":true,\"msg\":\"查询成功!!\",\"departments\":[{\"departmentname\":\"教师发展中心1\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"学生成长中心1\",\"items\":[" +
                        "{\"name\":\"陈义国\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"后勤服务中心1\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"财务中心1\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"行政管理中心1\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"数据中心1\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}]}";
            }else  if("e".equals(lx)){
                _rev ="{\"success\":true,\"msg\":\"查询成功!!\",\"departments\":[{\"departmentname\":\"教师发展中心1\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"学生成长中心1\",\"items\":[" +
                        "{\"name\":\"陈义国\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"后勤服务中心1\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"财务中心1\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"行政管理中心1\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"数据中心1\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}]}";
            }else  if("f".equals(lx)){
                _rev ="{\"success\":true,\"msg\":\"查询成功!!\",\"departments\":[{\"departmentname\":\"教师发展中心1\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"学生成长中心1\",\"items\":[" +
                        "{\"name\":\"陈义国\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"后勤服务中心1\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"财务中心1\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"行政管理中心1\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"数据中心1\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}]}";
            }else  if("g".equals(lx)){
                _rev ="{\"success\":true,\"msg\":\"查询成功!!\",\"departments\":[{\"departmentname\":\"教师发展中心1\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"学生成长中心1\",\"items\":[" +
                        "{\"name\":\"陈义国\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"后勤服务中心1\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"财务中心1\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"行政管理中心1\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"数据中心1\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}]}";
            }else  if("h".equals(lx)){
                _rev ="{\"success\":true,\"msg\":\"查询成功!!\",\"departments\":[{\"departmentname\":\"教师发展中心1\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"学生成长中心1\",\"items\":[" +
                        "{\"name\":\"陈义国\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"后勤服务中心1\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"财务中心1\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"行政管理中心1\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"数据中心1\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}]}";
            }else  if("i".equals(lx)){
                _rev ="{\"success\":true,\"msg\":\"查询成功!!\",\"departments\":[{\"departmentname\":\"教师发展中心1\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"学生成长中心1\",\"items\":[" +
                        "{\"name\":\"陈义国\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"后勤服务中心1\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"财务中心1\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"行政管理中心1\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"数据中心1\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]}]}";
            }else  if("j".equals(lx)){
                // Sample j differs only in its last department, where each item carries img_url.
                // optString passes that value to the bean; items elsewhere lack the key and get an
                // empty string.
                _rev ="{\"success\":true,\"msg\":\"查询成功!!\",\"departments\":[{\"departmentname\":\"教师发展中心1\"," +
                        "\"items\":[{\"name\":\"王源\",\"detail\":\"(教师发展中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王超\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张强\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘健\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"任盈盈\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王国安\",\"detail\":\"(教师发展中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"学生成长中心1\",\"items\":[" +
                        "{\"name\":\"陈义国\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"柳畅源\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"康辉\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"王强\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张瑞\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈国义\",\"detail\":\"(兴趣爱好中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"后勤服务中心1\",\"items\":[{\"name\":\"刘少明\",\"detail\":\"(后勤服务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜一鸣\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"不加班\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈怡\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张卫国\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"贺瑞文\",\"detail\":\"(后勤服务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"财务中心1\",\"items\":[{\"name\":\"钱少明\",\"detail\":\"(财务中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"李明远\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"杜敏\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘一萌\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"张思睿\",\"detail\":\"(财务中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"行政管理中心1\",\"items\":[{\"name\":\"陈一发\",\"detail\":\"(行政管理中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘明少\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"陈旭元\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"冷一名\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"马向东\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"},{\"name\":\"刘全\",\"detail\":\"(行政管理中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\"}]},{\"departmentname\":\"数据中心1\",\"items\":[{\"name\":\"王一钻\",\"detail\":\"(数据中心1)\",\"email\":\"中心主任\",\"ryid\":\"\",\"teachId\":\"\",\"img_url\":\"111111.jpg\"},{\"name\":\"刘建明\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\",\"img_url\":\"111111.jpg\"},{\"name\":\"王晓静\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\",\"img_url\":\"111111.jpg\"},{\"name\":\"王艳青\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\",\"img_url\":\"111111.jpg\"},{\"name\":\"张丽娟\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\",\"img_url\":\"111111.jpg\"},{\"name\":\"陈浩\",\"detail\":\"(数据中心1)\",\"email\":\"普通员工\",\"ryid\":\"\",\"teachId\":\"\",\"img_url\":\"111111.jpg\"}]}]}";
            }
            // Parsed on this thread straight away, so process sends the reply and quits the looper
            // before Looper.loop() is entered. If lx matched no sample, _rev is still null here;
            // the parse then throws, and process reports what 3.
            process(_rev);

        }
        }
        // Blocks until the looper is quit. On the sample path quit already ran inside process, so
        // the queue is already quitting and loop() returns at once. On the network path it waits
        // for the first message sent to mhandler.
        Looper.loop();
    }
    /**
     * Parses a response body, fills the static results and always sends one reply to the caller,
     * whether parsing succeeds, reports failure or throws. It relies on message and bundle already
     * created by run and on the current thread's Looper, which it quits at the end.
     */
    private void process(String _rev){
        try {
            Log.e("ImageCacheManager", "process: rev=========="+_rev );
            // Throws for null or malformed text, and every exception in this block ends in the
            // catch as what 3.
            JSONObject jo = new JSONObject(_rev);
            // Both lists are replaced before success is checked. A response with success false
            // therefore leaves list empty, while namelist1 keeps its older value.
            list =new ArrayList<>();
            test =new ArrayList<>();
            // A missing success key throws. A string "true" or "false" is converted, which is why
            // sample a, with its quoted value, still counts as a success.
            flag = jo.getBoolean("success");
            // Read even when success is false, so the server's own message reaches the caller. A
            // missing msg key throws, making the reply what 3 even though success was true.
            msg = jo.getString("msg");
            if (flag){
                // Set before the loop. If an item fails later, the catch overwrites it with 3, so
                // a partial parse is never reported as success.
                message.what = 2;
                JSONArray jsonArray = jo.getJSONArray("departments");
                int count = jsonArray.length();
                // Sized from the departments count and filled in order. For the samples that gives
                // six slots.
                namelist1 = new String[count];
                for(int i = 0; i < count; i++){
                    // A new list per department. Reusing one list would make every entry of list
                    // refer to the same growing items.
                    test =new ArrayList<>();
                    // The cast throws ClassCastException if an entry is not an object, and that
                    // also ends as what 3.
                    JSONObject departments = (JSONObject) jsonArray.get(i);
                    String departmentname = departments.getString("departmentname");
                    // Stored before the items are read, so a department whose items fail still has
                    // its name here but no entry in list. For example, failing in the third of six
                    // departments leaves three names set, three null, and list.size() equal to 2.
                    namelist1[i]=departmentname;
                    JSONArray items = departments.getJSONArray("items");
                    int count2 = items.length();
                    for(int j = 0; j < count2; j++){
                        JSONObject temp = (JSONObject) items.get(j);
                        // The first five keys must be present on every item, because getString
                        // throws for a missing key; a missing img_url gives an empty string. One
                        // incomplete item ends the whole parse, and the run is reported as what 3.
                        model = new ExpandListViewBean(temp.getString("name"),temp.getString("detail"),temp.getString("email"),temp.getString("ryid"),temp.getString("teachId"),temp.optString("img_url"));
                        // Items keep the order of the JSON array, so the bean at index j matches
                        // item j of that department.
                        test.add(model);

                    }
                    // Added only after all its items parse, which keeps list.get(i) matching
                    // namelist1[i] for every complete department. For sample a this ends with six
                    // inner lists of sizes 6, 6, 6, 5, 6 and 6.
                    list.add(test);
                }
            }else{
                // success false is reported as a failure, and the bundle carries the server's msg
                // text.
                message.what = 1;

            }


        } catch (Exception e) {
            // The stack trace goes to standard error; the caller sees only code 3.
            e.printStackTrace();
            // msg keeps whatever was set before the failure, which is null if this instance never
            // read a msg key.
            message.what = 3;
        }
        // debug output; parsing may have stopped early or never set the department names
        for(int i=0;namelist1!=null&&list!=null&&i<namelist1.length&&i<list.size();i++){
            // The loop is bounded by both lengths, so after a partial parse (for example 6 names
            // but 2 lists) it stops at index 1 instead of reading past list.
            System.out.println("部门名称:"+namelist1[i]);
            // Prints the inner list through its toString, one line per department.
            System.out.println("list>>>"+list.get(i).toString());
        }
        // The same "msg" key used by the failure paths, so the caller reads the text the same way
        // for codes 1, 2 and 3. For code 3 it may be null.
        bundle.putString("msg", msg);
        message.setData(bundle);
        // The only send on the parse path. Once the caller receives it, the statics hold this
        // run's result.
        handler.sendMessage(message);
        // Stops this thread's looper. On the network path handleMessage quits it again, and on the
        // sample path Looper.loop() then returns without waiting.
        Looper.myLooper().quit();
    }

    /**
     * The argument is ignored. It returns the static names from the latest successful parse, or
     * null if none has succeeded, and hands back the array itself, so changes the caller makes are
     * seen by later readers.
     */
    public static String[] getNamelist1(String[] namelist){
        return namelist1;
    }
    /**
     * The argument is ignored. It returns the static list itself; a later run replaces it as soon
     * as its process begins, so it is best read while handling the code 2 reply.
     */
    public static List<List<ExpandListViewBean>> getlist(List<List<ExpandListViewBean>> namelist){
        return list;
    }
}
