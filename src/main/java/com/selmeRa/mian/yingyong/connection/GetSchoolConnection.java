/*
 * Loads a list of items, each with an id and a name in the offline sample, on a worker thread and
 * delivers it to the caller's Handler. run sets up a Looper, builds mhandler on it and gives
 * mhandler to OkHttpHelper. The helper's reply comes back as what 1 with failure text or what 2
 * with the response body. The body goes through process, which deserializes it into GetSchool_Bean
 * with Gson and posts a single Message: what 2 with the GetSchool_M list in obj, or what 3 with
 * the server's msg or an empty text. Either reply ends by quitting the Looper, which lets run
 * return.
 */
package com.selmeRa.mian.yingyong.connection;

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
import com.selmeRa.mian.yingyong.bean.GetSchool_Bean;
import com.selmeRa.mian.yingyong.bean.GetSchool_M;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetSchoolConnection extends Thread {

    private String data = null;

    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private Bundle bundle;
    /**
     * Created once in run and shared by the handler callback and process; on any path only one of
     * them sends it.
     */
    private Message mesg;
    private Handler mhandler;

    private GetSchool_Bean info = null;

    private List<GetSchool_M> itemlist = null;
    private Handler handler;

    private String tag;
    private Context mContext;

    public GetSchoolConnection(String json, Handler _handler, String tag, Context context) {
        data = json;
        handler = _handler;
        this.tag = tag;
        mContext = context;
    }

    @Override
    public void run() {
        // mhandler must be created after prepare so that it binds to this thread's Looper.
        Looper.prepare();
        bundle = new Bundle();
        mesg = new Message();
        mhandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1:
                        _rev = "" + msg.obj;
                        mesg.what = 1;
                        // When obj has text, that text is forwarded to the caller as msg;
                        // otherwise a fixed connection-failure text is used.
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", _rev);
                        } else {
                            bundle.putString("msg", "建立连接失败！");
                        }

                        mesg.setData(bundle);
                        handler.sendMessage(mesg);
                        // Inside the handler, myLooper returns this thread's Looper, so this call
                        // stops Looper.loop() in run.
                        Looper.myLooper().quit();
                        break;
                    case 2:

                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();

                            // Parsing happens on this worker thread, so the caller's Handler
                            // receives only the finished list.
                            process(_rev);
                        } else {
                            mesg.what = 1;
                            bundle.putString("msg", "服务器传参异常！");
                            mesg.setData(bundle);
                            handler.sendMessage(mesg);
                        }
                        Looper.myLooper().quit();
                        break;

                    default:
                        break;
                }
            }
        };

        String action = mContext.getString(R.string.schoollist);

        System.out.println("path==== " + General.path + "?action=" + action
                + "&key=" + data);
        // 加载学校列表，无网络时使用本地示例数据
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data,
                    mhandler, "String", tag);
        } else {
            // Offline path: built-in sample JSON with nine entries is parsed, so the caller still
            // gets a what 2 list.
            _rev = "{success:true,msg:数据加载成功!!,items:[{id:\"006\",name:\"集团总部\"},{id:\"007\",name:\"示例学校一\"},{id:\"001\",name:\"示例学校二\"},{id:\"002\",name:\"示例学校三\"},{id:\"003\",name:\"示例学校四\"},{id:\"004\",name:\"示例学校五\"},{id:\"005\",name:\"示例学校六\"},{id:\"008\",name:\"示例学校七\"},{id:\"009\",name:\"示例学校八\"}]}";
            process(_rev);
            // Quitting before loop() makes Looper.loop() return at once, so the thread ends right
            // after process.
            Looper.myLooper().quit();
        }
        Looper.loop();

    }

    public void process(String _rev) {
        try {
            Log.e("Info================", "process: " + _rev);
            info = new GetSchool_Bean();
            itemlist = new ArrayList<>();
            Gson gson;
            Type listType = new TypeToken<GetSchool_Bean>() {
            }.getType();
            gson = new Gson();
            // Default Gson parsing is lenient, which the unquoted keys in the offline sample rely
            // on. A null result makes the next line throw into the catch.
            info = gson.fromJson(_rev, listType);


            flag = info.isSuccess();
            msg = info.getMsg();
            // When success is false, the server's msg from the response is forwarded with what 3.
            if (flag) {
                itemlist = info.getItems();

                mesg.what = 2;
                bundle.putString("msg", msg);
                mesg.obj = itemlist;
                Log.e("=========", "process: " + handler);
                handler.sendMessage(mesg);
            } else {

                mesg.what = 3;
                bundle.putString("msg", msg);
                mesg.setData(bundle);
                handler.sendMessage(mesg);
            }
        } catch (Exception e) {
            // Any exception, including malformed JSON, also maps to what 3, but with an empty msg.
            mesg.what = 3;
            bundle.putString("msg", "");
            mesg.setData(bundle);
            handler.sendMessage(mesg);
        }
    }
}
