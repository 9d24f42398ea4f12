/*
 * Fetches a second list of ZlxdBean_M items, using the zlxdlistjsaction action, on a dedicated
 * looper thread. The constructor starts the thread. run creates mhandler for the HTTP helper's
 * reply, or parses built-in sample data when offline, and the looper quits after one reply.
 * process parses the JSON with Gson, stores the items in a static list read through getlist1, and
 * tells the caller's Handler the result: what 2 on success, 3 on a server-reported failure, 1 on
 * errors. Unlike the sent-list connection, only JsonParseException is caught, and a null parse
 * result is checked explicitly.
 */
package com.selmeRa.module.zlxd.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.zlxd.bean.ZlxdBeanNew;
import com.selmeRa.module.zlxd.bean.ZlxdBean_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZLXDjsListConnection extends Thread{
    private String data = null ;
    private boolean flag = false;
    private String msg =null;
    private String _rev = null;
    Context context;
    private ZlxdBeanNew info=null;
    /**
     * Static and shared by all instances, it holds the items from the latest process call and is
     * null before the first one.
     */
    private static List<ZlxdBean_M> itemlist1 =null ;
    private Handler handler;
    /**
     * Created once per run and used for the single reply sent to handler.
     */
    private Message mesg;
    private Handler mhandler ;
    private Bundle bundle;
    private String tag;
    public ZLXDjsListConnection(String q,Handler h,String tag,Context context) {
        data = q;
        this.handler = h ;
        this.tag = tag;
        this.context=context;
        // Starting inside the constructor means a caller must not call start() itself.
        start();
    }
    public void run(){
        // A looper is prepared so that mhandler, which is passed to the HTTP helper, can receive
        // the reply on this thread.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler(){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                switch (msg.what) {
                    // A what of 1 is a connection failure. The caller gets what 1 with a fixed
                    // text, picked by whether the reply passes Validate.noNull.
                    case 1:
                        _rev = msg.obj.toString();
                        mesg.what = 1;
                        if(Validate.noNull("" + msg.obj)){
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        }else{
                            bundle.putString("msg", "建立连接失败！");
                        }
                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        break;
                    // A reply that passes the check goes to process, and any other reply gives
                    // what 1 with a fixed parameter-error text.
                    case 2:
                        if(Validate.noNull("" + msg.obj)){
                            _rev = msg.obj.toString();
                            process(_rev);
                        }else{
                            mesg.what=1;
                            bundle.putString("msg","服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        break;
                }
                // Ends the loop after the first message, whatever its code, so the thread handles
                // a single reply.
                getLooper().quit();
            }
        };
        String action=context.getString(R.string.zlxdlistjsaction);
        System.out.println("path==== "+General.path+"?action="+action+"&key="+data);
        // When offline, no request is sent, and the sample string goes through the same process
        // path.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,action,data,mhandler,"String",tag);
        }else{
            // 无网络时使用本地示例数据
            _rev="{success:true,msg:数据加载成功!!,items:[{zlbh:\"110000\",theme:\"关于行财管理的指令\",data:\"2016-11-13\",state:0," +
                    "zlnr:\"dddd\",zlry:\"王明\",isvoice:\"0\"},{zlbh:\"110050\",theme:\"关于行财管理的指令\",data:\"2016-11-14\",state:0" +
                    ",zlnr:\"gggg\",zlry:\"李建国\",isvoice:\"0\"},{zlbh:\"140000\",theme:\"有关后勤服务的指示\",data:\"2016-11-15\"," +
                    "state:1,zlnr:\"eeee\",zlry:\"王明\",isvoice:\"1\" }]}";
            process(_rev);
            // Quitting before loop() lets loop() return immediately, so the thread finishes after
            // reporting.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }
    public void process(String _data){
        Log.e("", "process: "+_data );
        info = new ZlxdBeanNew();
        // Emptied before parsing, so a failed or rejected response leaves getlist1 returning an
        // empty list rather than older data.
        itemlist1=  new ArrayList<ZlxdBean_M>();
        Type listType = new TypeToken<ZlxdBeanNew>() {
        }.getType();
        Gson gson = new Gson();
        //通过gson.fromJson 将json解析为Java对象
        try {
            // Only JsonParseException is caught here, and any other exception thrown during
            // parsing propagates out of process.
            info = gson.fromJson(_data, listType);
        } catch (JsonParseException e) {
            info = null;
        }
        // fromJson returns null for an empty body. That case, and a syntax error, both report what
        // 1 and skip the rest.
        if (info == null) {
            mesg.what = 1;
            bundle.putString("msg", "服务器传参异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
            return;
        }
        flag=info.isSuccess();
        msg=info.getMsg();
        // With success true, the parsed items replace the list and the caller gets what 2 with the
        // server's message.
        if(flag){
            itemlist1 =  info.getItems();
            mesg.what = 2;
            bundle.putString("msg", msg);
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }else{
            // With success false, the list stays empty and the caller gets what 3 with the
            // server's message.
            mesg.what = 3;
            bundle.putString("msg", msg);
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }
    /**
     * Returns the shared static list, which should be read once the caller's handler has received
     * what 2.
     */
    public static List<ZlxdBean_M> getlist1(List<ZlxdBean_M> list){
        return itemlist1;
    }
}
