/*
 * Fetches a list of ZlxdBean_M items on its own looper thread and reports the result to the
 * caller's Handler. The constructor starts the thread. run creates mhandler, posts the request
 * through OkHttpHelper, or parses built-in sample data when offline, then loops until one reply is
 * handled. process parses the JSON with Gson into ZlxdBeanNew and keeps the items in a static list
 * that getlist returns. The caller gets what 2 with the server message on success, 3 when the
 * server reports failure, and 1 with a fixed text on any error.
 */
package com.selmeRa.module.zlxd.connection;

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
import com.selmeRa.module.zlxd.bean.ZlxdBeanNew;
import com.selmeRa.module.zlxd.bean.ZlxdBean_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZLXDListConnection extends Thread{
    private String data = null ;
    private boolean flag = false;
    private String msg =null;
    private String _rev = null;

    private ZlxdBeanNew info=null;
    /**
     * Static, so every instance shares it, and it holds the result of the most recent process call
     * from any of them. It is null until the first parse.
     */
    private static List<ZlxdBean_M> itemlist =null ;
    private Handler handler;
    /**
     * Created once per run and used for the single reply that each run sends to handler.
     */
    private Message mesg;
    private Handler mhandler ;
    private Bundle bundle;
    private String tag;
    private Context context;
    public ZLXDListConnection(String q,Handler h,String tag,Context context) {
        data = q;
        this.handler = h ;
        this.tag = tag;
        this.context= context;
        // The thread starts itself here, so calling start() again would throw
        // IllegalThreadStateException.
        start();
    }

    public void run(){
        // A looper is prepared so that mhandler, which is handed to the HTTP helper, has a message
        // queue on this thread.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler(){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                switch (msg.what) {
                    // A what of 1 is treated as a connection failure. The caller gets what 1 with
                    // one of two fixed texts, chosen by whether the reply text passes
                    // Validate.noNull.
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
                    // A reply that passes the check is parsed, and any other reply produces what 1
                    // with a fixed parameter-error text.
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
                // Quits after the first message of any code, so each thread handles exactly one
                // reply and then ends.
                getLooper().quit();
            }
        };
        String action=context.getString(R.string.zlxdlistfsaction);
        System.out.println("path==== "+General.path+"?action="+action+"&key="+data);
        // When offline, no request is made, and the same process path runs on the sample string
        // instead.
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path,action,data,mhandler,"String",tag);
        }else{
            // 无网络时使用本地示例数据
            _rev="{success:true,msg:数据加载成功!!,items:[{zlbh:\"110000\",theme:\"关于行财管理的指令\",data:\"2016-11-13\",state:0,zlnr:\"dddd\",zlry:\"王明\",isvoice:\"0\",all:\"10\",receive:\"8\"},{zlbh:\"110050\",theme:\"关于行财管理的指令\",data:\"2016-11-14\",state:0,zlnr:\"hhhh\",zlry:\"李建国\",isvoice:\"1\",all:\"7\",receive:\"6\" },{zlbh:\"140000\",theme:\"有关后勤服务的指示\",data:\"2016-11-15\",state:1,zlnr:\"rrrr\",zlry:\"王明\",isvoice:\"1\",all:\"10\",receive:\"10\" }]}";
            process(_rev);
            // Quitting before loop() makes loop() return at once, so the thread ends without
            // waiting for messages.
            Looper.myLooper().quit();
        }
        Looper.loop();
    }
    public void process(String _data){
        try {
            Log.e("", "process: "+_data );
            info = new ZlxdBeanNew();
            // Reset before parsing, so after a server-reported failure or a parse error getlist
            // returns an empty list instead of an earlier result.
            itemlist=  new ArrayList<ZlxdBean_M>();
            Type listType = new TypeToken<ZlxdBeanNew>() {
            }.getType();
            Gson gson = new Gson();
            //通过gson.fromJson 将json解析为Java对象
            info = gson.fromJson(_data, listType);
            // fromJson returns null for an empty body, and calling a method on that null info
            // throws into the catch below.
            flag=info.isSuccess();
            msg=info.getMsg();
            if(flag){
                itemlist =  info.getItems();
                mesg.what = 2;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }else{
                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        } catch (Exception e) {
            mesg.what = 1;
            bundle.putString("msg", "数据解析异常！");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }
    /**
     * Returns the shared static list, which should be read after the caller's handler has received
     * what 2.
     */
    public static List<ZlxdBean_M> getlist(List<ZlxdBean_M> list){
        return itemlist;
    }
}
