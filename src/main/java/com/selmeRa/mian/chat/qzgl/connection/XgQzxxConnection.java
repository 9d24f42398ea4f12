/*
 * Sends the group edit request on its own thread and reports the outcome to the caller's handler
 * as one Message whose bundle key "msg" carries text. run prepares a Looper, builds mhandler on
 * it, passes it to OkHttpHelper.postConn and then blocks in Looper.loop until a reply case quits
 * that loop. The caller reads what: 2 success, 1 failure, 3 a reply that could not be parsed.
 */
package com.selmeRa.mian.chat.qzgl.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONObject;

/**
 * 修改群组名称或群公告
 */

public class XgQzxxConnection extends Thread {
    private Handler handler,mhandler;
    private Bundle bundle;
    private Context context ;
    private Message mesg;
    private String tag;
    private String data=null;
    private boolean flag=false;
    private String msg=null;
    private String _rev=null;
    public XgQzxxConnection(String json, Handler _handler, Context context, String tag) {
        data=json;
        this.handler=_handler;
        this.context=context;
        this.tag=tag;
    }

    @Override
    public void run() {
        // The Looper must exist before mhandler is created, because a Handler built on a thread
        // without a Looper throws.
        Looper.prepare();
        bundle=new Bundle();
        mesg=new Message();
        mhandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Case 1 is forwarded as a failure carrying the text in obj, or a fixed
                // connection-failure text when that is empty. Case 2 is the reply body. Any other
                // code is ignored and leaves the loop running.
                switch(msg.what){
                    case 1:
                        _rev=msg.obj.toString();
                        mesg.what=1;
                        if(Validate.noNull(msg.obj+"")) {
                            _rev=msg.obj.toString();
                            bundle.putString("msg", _rev);
                        }else{
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        // Quitting ends Looper.loop so run returns and the thread can finish.
                        getLooper().quit();
                        break;
                    case 2:
                        if(Validate.noNull(msg.obj+"")){
                            _rev=msg.obj.toString();
                            process(_rev);
                        }else{
                            mesg.what=1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        // Both branches send one message to handler and then quit, so a single
                        // reply ends the thread.
                        getLooper().quit();
                        break;
                    default:
                        break;
                }
            }
        };
        // Renaming and editing the notice both send the name and the notice; the server keeps both.
        String action=context.getString(R.string.xgqzxx);
        System.out.println("修改群组信息path=" + General.path + "?action=" + action + "&key=" + data);
        OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);//向地址发送用户键值
        Looper.loop();
    }

    /**
     * If "success" is true, what becomes 2; if it is false, what becomes 1. A JSON error gives 3,
     * and "msg" then holds whatever was read before the error, or null if nothing was read.
     */
    public void process(String _rev) {
        KL.json("group=========",_rev);
        try {
            JSONObject jo=new JSONObject(_rev);
            flag=jo.getBoolean("success");
            msg=jo.getString("msg");
            if(flag){
                mesg.what=2;
            }else{
                mesg.what=1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            mesg.what=3;
        }
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);
    }
}
