/*
 * Pins or deletes an item on a worker thread, choosing the server action by lx, and reports the
 * result to the caller's handler. run prepares a Looper and registers mhandler for the HTTP reply;
 * offline, it passes a fixed success reply for the chosen lx directly to process. process parses
 * the JSON with org.json and sends what=2 on success, what=1 on refusal, or what=3 when parsing
 * throws. It then quits the Looper itself, so both the online and offline paths end the thread
 * through it.
 */
package com.selmeRa.mian.lianxiren.connection;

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

import org.json.JSONObject;

/***
 *置顶方式
 */

public class SetZdConnection extends Thread {
    private String data = null;
    Handler handler;
    Handler mhandler;

    private String msg = null;
    private String _rev = null;
    private Bundle bundle;
    private boolean flag;
    /**
     * One Message per run, filled by the handler or by process and sent once.
     */
    private Message message;
    private String tag;
    private Context context;
    private int lx;      // 1为置顶  0为删除

    public SetZdConnection(String data,Handler handler,String tag,Context context,int lx){
        this.data=data;
        this.handler=handler;
        this.tag=tag;
        this.context=context;
        this.lx=lx;
    }


    /**
     * Chosen in run from lx and left null for any lx other than 0 or 1.
     */
    String action=null;
    @Override
            public void run() {
                Looper.prepare();
                message=new Message();
                bundle=new Bundle();
        // Case 1 reports what=1 with a connection-error text. Case 2 passes a non-empty body to
        // process, and otherwise reports a parameter error.
        mhandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        _rev = msg.obj.toString();
                        message.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        } else {
                            bundle.putString("msg", "建立连接失败！");

                        }
                        message.setData(bundle);

                        handler.sendMessage(message);
                        // This runs on this thread, so myLooper is the loop started in run.
                        Looper.myLooper().quit();
                        break;
                    case 2:
                        if(Validate.noNull(msg.obj+"")){
                            Log.i("---------", "handleMessage: 5556566"+_rev);
                            _rev = msg.obj.toString();
                            // No quit here because process quits the Looper itself.
                            process(_rev);
                        }else{
                            message.what=1;
                            bundle.putString("msg", "服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                            Looper.myLooper().quit();
                        }
                        break;
                }
            }
        };
                // 1 selects the pin action and 0 selects the delete action. Any other value leaves
                // action null, and offline also leaves _rev null.
                if(lx==1){
                    action=context.getString(R.string.qzzd);
                }else if (lx==0){
                    action=context.getString(R.string.newqzsc);
                }

                System.out.println("path==== " + General.path + "?action=" + action
                        + "&key=" + data);
                // 判断网络是否连接
                if (General.IsContectNet == true) {
                    OkHttpHelper.getInstance().postConn(General.path,action, data, mhandler, "String",tag);
                } else {
                   if (lx==1){
                       // For lx=1 offline, process then sends what=2 with msg 置顶成功!.
                       _rev="{\"success\":true,\"msg\":\"置顶成功!\"}";
                   }else if (lx==0){
                      _rev="{\"success\":true,\"msg\":\"删除成功!\"}";
                   }

                    // process quits the Looper before the loop starts, so Looper.loop returns
                    // immediately.
                    process(_rev);
                }
                Looper.loop();
            }

    private void process(String _rev){
        Log.e("------------", "=============="+_rev );
        try {
            JSONObject jo = new JSONObject(_rev);
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            // Unlike the search classes, a refusal is reported as what=1 with the server's msg.
            if(flag){
                message.what=2;
            }else{
                message.what=1;

            }

        } catch (Exception e) {
            e.printStackTrace();
            // msg is not reset here, so what=3 carries the text from the last successful read, or
            // null if none has succeeded yet.
            message.what=3;

        }
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
        // process runs on this thread on both paths, either from mhandler or directly from run, so
        // this stops the loop that run serves.
        Looper.myLooper().quit();
    }
}
