/*
 * Runs one message-search request on a worker thread and reports the parsed result to the caller's
 * handler. run() prepares a Looper so the inner handler receives OkHttpHelper's callback on this
 * thread. When General.IsContectNet is false, run() skips the request and parses a fixed JSON
 * string instead. Each path fills the shared mesg and bundle and sends them to the caller: what 1
 * for a failed connection or empty reply, 2 for success with the item list in obj, and 3 for a
 * server-reported failure or an unparseable reply. The Looper is then quit so the thread ends.
 */
package com.selmeRa.mian.xiaoxi.connection;

import android.content.Context;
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
import com.selmeRa.mian.xiaoxi.bean.MessageBean;
import com.selmeRa.mian.xiaoxi.bean.MessageItemBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XiaoxiSearchConnection extends Thread {

    /**
     * The reply Message and its Bundle are created in run() and then filled by the callback or by
     * process(), so process() only works after run() has set them up.
     */
    private Bundle bundle;// 消息数据
    private Message mesg;// 消息
    private Handler mhandler;
    private String data = null;// 保存传递的数据
    private Handler handler;
    private String tag;
    private Context context;

    private String _rev = null;

    private boolean flag = false;//返回成功标示
    private String msg = null;//返回信息
    private MessageBean info=null;//信息
    private List<MessageItemBean> itemlist=null;
    public XiaoxiSearchConnection(String data,Handler handler,String tag,Context context){
        this.data=data;
        this.handler=handler;
        this.tag=tag;
        this.context=context;
    }

    @Override
    public void run() {
        // Gives this thread a Looper, so the no-argument Handler below binds to it and
        // OkHttpHelper's callback runs here rather than on the caller's thread.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 is the failed-connection callback and code 2 carries the reply body; any
                // other code is ignored and leaves the loop running.
                switch (msg.what) {
                    case 1:// 默认情况，打开连接失败
                        _rev = "" + msg.obj;
                        mesg.what = 1;
                        if(Validate.noNull(""+msg.obj)){
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        }else{
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg); // 发送消息
                        // Quitting ends Looper.loop(), so run() returns and the thread finishes.
                        getLooper().quit();
                        break;
                    case 2:
                        if(Validate.noNull(""+msg.obj)){
                            _rev = msg.obj.toString();
                            // process() sends the caller message itself, with code 2 or 3.
                            process(_rev);
                        }else{
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg); // 向Handler发送消息,更新UI
                        }
                        getLooper().quit();
                        break;
                }
            }

        };

        String action = context.getString(R.string.messagesearchaction);
        System.out.println("path=" + General.path + "?action=" + action + "&key=" + data);

        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
        } else {
            // Gson's fromJson reads leniently, so the unquoted keys and values in this string
            // still parse.
            _rev = "{success:true,msg:数据加载成功!!,items:[{\"lxrcount\":\"\",messId:\"1\",lastcontent:\"您有一条新的催办消息，请及时处理\",lxr:\"系统消息\",\"tximage\":\"\",lasttime:\"02-01\",wdts:6},"
                    + "{\"lxrcount\":\"\",\"isdrdh\":\"0\",messId:\"001\",lastcontent:\"元旦放假通知\",lxr:\"测试用户\",\"tximage\":\"\",lasttime:\"2016-05-04 13:29\",wdts:2}]}";
            process(_rev);
            // Calling quit() before loop() makes loop() return at once, so this path ends the
            // thread without waiting for messages.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    public void process(String rev){
        try{
            Log.e("Info================", "process: "+rev );
            info=new MessageBean();
            itemlist=new ArrayList<MessageItemBean>();
            Type listType = new TypeToken<MessageBean>() {}.getType();
            Gson gson = new Gson();
            // If Gson returns null or fails to parse, the next line throws, and the catch below
            // reports code 3.
            info=gson.fromJson(rev, listType);
            flag=info.isSuccess();
            msg=info.getMsg();
            // A success of true sends code 2 with obj set to the parsed items, which can be null
            // if the reply has no items; false sends code 3 with the server's msg.
            if(flag){
                itemlist =info.getItems();
                mesg.what = 2;
                mesg.obj = itemlist;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                Log.e("=========", "process: "+handler );
                handler.sendMessage(mesg);
            }else{
                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        }catch (Exception e) {
            // Code 3 with an empty message marks a reply that could not be read at all.
            mesg.what = 3;
            bundle.putString("msg", "");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }
}
