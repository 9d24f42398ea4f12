/*
 * Runs one token refresh request on its own thread and reports the outcome to the caller's handler
 * as a single message. run gives the thread a Looper and an inner handler bound to it. It then
 * either posts the request through OkHttpHelper or, when General.IsContectNet is false, parses a
 * canned reply at once. The inner handler or process fills the shared mesg and bundle and sends
 * them to mhandler: what 1 carries the new token in obj, while what 2 and what 3 carry a text
 * under the bundle key msg.
 */
package com.selmeRa.mian.onlylogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :刷新token的工具类
 */
public class ReflashConnection extends Thread {
    private static final String TAG = "GrxxConnection";
    private boolean nostop = true;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    Handler handler;
    Handler mhandler;
    private String data = null;
    private Bundle bundle;
    private Message mesg;
    private String token;
    Context context;


    /**
     * json is the request body, posted as is; handler receives the result message, and context is
     * used to read the refresh path resource.
     */
    public ReflashConnection(String json, Handler handler, Context context){
        this.data = json;
        this.mhandler = handler;
        this.context = context;
    }

    public void Nostop(){
        this.nostop  = false;
    }

    @Override
    public void run() {
        // Looper.prepare must come before the Handler below is created, because a Handler built
        // with no arguments binds to the current thread's Looper and fails without one.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply with what 1 is not parsed: it is passed on as what 2, carrying its text
                // or the fallback connection-failure text. A reply with what 2 is the server body
                // and goes to process.
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj.toString();
                        mesg.what = 2;
                        if(Validate.noNull(msg.obj+"")){

                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        }else{
                            bundle.putString("msg","建立连接失败！");
                        }
                        mesg.setData(bundle);
                        mhandler.sendMessage(mesg);
                        break;
                    case 2:
                        if(Validate.noNull(msg.obj+"")){
                            // 获取返回信息
                            _rev = msg.obj.toString();
                            process(_rev);
                        }else{
                            mesg.what = 2;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            mhandler.sendMessage(mesg);
                        }
                        break;
                }
                // Quitting after the first message makes Looper.loop return, so each instance
                // handles one reply and the thread then ends.
                getLooper().quit();
            }
        };
        String reflashpath = context.getString(R.string.reflash);
        if(General.IsContectNet){
            // 链接网络
            OkHttpHelper.getInstance().postConn(General.path, reflashpath, data, handler, "String", TAG);
        }else{
            // 没有链接网络
            _rev = "{\"success\":\"false\",\"msg\":\"登录\"}";
            // The canned reply has success false, so process sends what 3 with its msg text, just
            // as for a refusal from the server.
            process(_rev);
            // The Looper is quit before loop starts, so loop returns at once and the thread ends.
            Looper.myLooper().quit();
        }

        Looper.loop();
    }

    /**
     * Description：处理数据
     */
    public void process(String _rev) {
        // Sends one message to mhandler, reusing mesg and bundle, so it runs once per instance;
        // for example {"success":"true","msg":"","token":"t1"} yields what 1 with obj "t1".
        try {
            JSONObject jo = new JSONObject(_rev);
            // getBoolean also accepts the strings "true" and "false", which is the form the server
            // replies in. A missing key throws, and an error is sent as what 2.
            flag = jo.getBoolean("success");
            msg = jo.getString("msg");
            if (flag == true) {
                // success为true的时候，返回Json包：{"success":"true","msg":"","token":""} token为新token
                token = jo.getString("token");
                mesg.what = 1;
                mesg.obj = token;
                mhandler.sendMessage(mesg);
            } else {
                // success为false的时候，返回Json包：{"success":"false","msg":""} msg为提示信息
                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                mhandler.sendMessage(mesg);


            }
        } catch (JSONException e) {
            // On malformed JSON the caller's handler gets what 2 with an error text.
            e.printStackTrace();
            mesg.what = 2;
            bundle.putString("msg", "服务器传参异常！");
            mesg.setData(bundle);
            mhandler.sendMessage(mesg);
        }
    }
}
