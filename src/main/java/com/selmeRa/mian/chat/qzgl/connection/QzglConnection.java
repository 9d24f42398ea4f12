/*
 * Fetches one group's details on a worker thread and reports them to the caller's handler. run
 * prepares a Looper and passes the inner handler mhandler to OkHttpHelper.postConn with the
 * R.string.qzxq action and the group ID. It then loops until mhandler has handled a reply with
 * what 1 or 2. A success body goes to process, which turns the JSON into a Qzgl_Bean with Gson and
 * sends what=2 with the bean as Message.obj. It sends what=3 when success is false or parsing
 * fails, while what=1 carries connection errors.
 */
package com.selmeRa.mian.chat.qzgl.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.chat.qzgl.bean.Qzgl_Bean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;

public class QzglConnection extends Thread{
    private Handler handler,mhandler;
    private Bundle bundle;
    private Message mesg;
    private String data=null;
    private String tag;
    private boolean flag=false;
    private String msg=null;
    private String _rev=null;
    private Context mContext;
    /**
     * Replaced by the Gson result on every call to process.
     */
    private Qzgl_Bean info=null;
    /**
     *获取群组详细信息
     * @param qzid
     * @param handler
     */
    public QzglConnection(String qzid, Handler handler,String tag,Context context) {
        this.data=qzid;
        this.handler=handler;
        this.tag=tag;
        this.mContext = context;
    }
    @Override
    public void run() {
        Looper.prepare();
        bundle=new Bundle();
        mesg=new Message();
        mhandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    case 1:
                        // Case 1 forwards the error text as what=1, or a fixed connection-failed
                        // text when Validate.noNull rejects it.
                        _rev=msg.obj+"";
                        mesg.what=1;
                        if(Validate.noNull(msg.obj+"")) {
                            _rev=msg.obj.toString();
                            bundle.putString("msg", _rev);
                        }else{
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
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
                        break;
                    default:
                        break;
                }
                // Quitting after the switch ends the loop for both reply kinds; a message with any
                // other what leaves the thread waiting.
                if(msg.what==1||msg.what==2){
                    getLooper().quit();
                }
            }
        };
        String action = mContext.getString(R.string.qzxq);
        System.out.println("path==== " + General.path + "?action=" + action + "&key=" + data);
        if (General.IsContectNet) {
            // handleMessage runs on this thread, because mhandler is bound to this thread's
            // Looper, once Looper.loop below is running.
            OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);//向地址发送用户键值

        } else {
            // When General.IsContectNet is false, a fixed reply listing nine members is parsed
            // directly and the looper is quit before it starts, so run returns right after
            // sending.
            _rev= "{\"success\":true,\"msg\":\"数据加载成功!!\",\"groupownername\":\"用户甲\",\"groupownerid\":\"000\",\"groupownerimg\":\"touxiang\",\"items\":[{\"id\":\"006\",\"name\":\"用户甲\",\"img\":\"集团总部\"},{\"id\":\"007\",\"name\":\"用户乙\",\"img\":\"集团总部\"},{\"id\":\"001\",\"name\":\"用户丙\",\"img\":\"集团总部\"},{\"id\":\"002\",\"name\":\"用户丁\",\"img\":\"集团总部\"},{\"id\":\"003\",\"name\":\"用户戊\",\"img\":\"集团总部\"},{\"id\":\"004\",\"name\":\"用户己\",\"img\":\"集团总部\"},{\"id\":\"005\",\"name\":\"用户庚\",\"img\":\"集团总部\"},{\"id\":\"008\",\"name\":\"用户辛\",\"img\":\"集团总部\"},{\"id\":\"009\",\"name\":\"用户壬\",\"img\":\"集团总部\"}]}";
            process(_rev);//数据加载成功
            Looper.myLooper().quit();
        }
        Looper.loop();
    }
    public void process(String _rev) {
        try {
            info=new Qzgl_Bean();
            Type type = new TypeToken<Qzgl_Bean>() {}.getType();//设置类型
            Gson gson = new Gson();//创建gson对象
            // A body that does not parse into this type throws into the catch; an empty body makes
            // fromJson return null, and the isSuccess call below then throws into the catch as
            // well.
            info = (Qzgl_Bean) gson.fromJson(_rev, type);//json对象转化成bean对象
            flag=info.isSuccess();//取出是否成功
            msg=info.getMsg();//取出提示信息
            // The success branch delivers the result through obj; setData is not called here, so
            // the "msg" text is not attached to the Message.
            if(flag){
                mesg.what=2;
                bundle.putString("msg", msg);
                mesg.obj=info;
                handler.sendMessage(mesg);
            }else {
                mesg.what=3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);

            }
        } catch (Exception e) {
            // Any exception, including one from a null bean, is reported as what=3 with an empty
            // "msg".
            mesg.what=3;
            bundle.putString("msg", "");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }
}
