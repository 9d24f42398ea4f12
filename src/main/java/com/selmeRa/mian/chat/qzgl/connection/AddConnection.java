/*
 * Runs one request on its own thread and reports the outcome to the caller's handler. run prepares
 * a Looper, creates the inner handler mhandler, and passes it to OkHttpHelper.postConn with the
 * R.string.addqzrytj action and the JSON in data. A what=2 reply is passed to process, and a
 * what=1 reply is forwarded as an error; either way the loop is then quit so the thread ends.
 * process reads success and msg and sends what=2 for true, 1 for false and 3 when parsing throws,
 * with the text in the Bundle under "msg".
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

public class AddConnection extends Thread{
    private Handler handler,mhandler;
    private Bundle bundle;
    private Context context ;
    private Message mesg;
    private String data=null;
    private boolean flag=false;
    private String msg=null;
    private String _rev=null;
    private String tag;
    /**
     *添加群组人员
     * @param json
     * @param _handler
     */
    public AddConnection(String json, Handler _handler, Context context,String tag) {
        data=json;
        this.handler=_handler;
        this.context=context;
        this.tag=tag;
    }

    @Override
    public void run() {
        // Must come before mhandler is created, since a Handler built without a Looper argument
        // attaches to the current thread's Looper.
        Looper.prepare();
        bundle=new Bundle();
        mesg=new Message();
        mhandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    case 1:
                        // Case 1 carries failure text, which is forwarded with what=1, or a fixed
                        // connection-failed text when Validate.noNull rejects it.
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
                        getLooper().quit();
                        break;
                    case 2:
                        // Concatenating with "" turns a null obj into the string "null" before the
                        // check.
                        if(Validate.noNull(msg.obj+"")){
                            _rev=msg.obj.toString();
                            process(_rev);
                        }else{
                            mesg.what=1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        getLooper().quit();
                        break;
                    default:
                        break;
                }
            }
        };
        String action=context.getString(R.string.addqzrytj);
        System.out.println("群组加人的额路径=" + General.path + "?action=" + action + "&key=" + data);
        // When General.IsContectNet is false, a fixed success reply is processed at once and the
        // looper is quit before it starts, so Looper.loop returns immediately.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);//向地址发送用户键值
        }else{
            _rev= "{\"success\":true,\"msg\":\"群组增加人员成功创建成功\"}";
            process(_rev);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }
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
        // Runs on every path, so after a parse error the Bundle carries whatever msg held, which
        // is null if nothing was read.
        bundle.putString("msg", msg);
        mesg.setData(bundle);
        handler.sendMessage(mesg);
    }

}
