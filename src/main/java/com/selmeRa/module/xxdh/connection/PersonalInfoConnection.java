/*
 * Worker thread that fetches a user's personal information and hands it to the caller's Handler as
 * a PersonalInfo object. run() prepares a Looper, binds an inner Handler for the network reply,
 * and either posts the personalinfo action or, when General.IsContectNet is false, parses a JSON
 * reply embedded in the code. process() maps the JSON with Gson and sends what 2 with the object
 * in obj on success; the caller gets what 3 when success is false or parsing fails, and what 1 for
 * connection failures or an empty reply.
 */
package com.selmeRa.module.xxdh.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.xxdh.bean.PersonalInfo;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.Map;

public class PersonalInfoConnection extends Thread {
    private Context mContext;
    Handler handler;
    Handler mhandler;
    private Message mesg;
    private boolean nostop = true;
    private boolean flag = false;
    private String msg = null;
    private String _rev = null;
    private String data = null;
    private Bundle bundle;
    private PersonalInfo info;
    String tag;
    public Map<String, String> map1;
    Context context;
    private final static String TAG = "GrxxConnection";
    private String _json = null;

    /**
     * Only the handler, tag and context are used later; the context is kept as mContext for
     * looking up the action string.
     */
    public PersonalInfoConnection(String json, Handler handler, Context context, String tag) {
        this.data = json;
        this.handler = handler;
        this.tag = tag;
        this.mContext = context;

    }

    public void Nostop() {
        this.nostop = false;
    }

    @SuppressLint("WrongConstant")
    public void run() {
        // The Looper is prepared before the inner Handler is built so that Handler is bound to
        // this thread.
        Looper.prepare();
        this.bundle = new Bundle();
        this.mesg = new Message();
        this.mhandler = new Handler() {
            @SuppressLint("WrongConstant")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Logger.d("msg.obj.toString()============" + msg.obj.toString());

                switch (msg.what) {
                    // what 1 is a connection failure: obj's text is passed on as the message when
                    // it is not empty.
                    case 1:
                        PersonalInfoConnection.this._rev = msg.obj + "";
                        PersonalInfoConnection.this.mesg.what = 1;
                        if (Validate.noNull(msg.obj + "")) {
                            PersonalInfoConnection.this._rev = msg.obj.toString();
                            PersonalInfoConnection.this.bundle.putString("msg", PersonalInfoConnection.this._rev);
                        } else {
                            PersonalInfoConnection.this.bundle.putString("msg", "建立连接失败！");
                        }

                        PersonalInfoConnection.this.mesg.setData(PersonalInfoConnection.this.bundle);
                        PersonalInfoConnection.this.handler.sendMessage(PersonalInfoConnection.this.mesg);
                        break;
                    // what 2 carries the reply body; only a non-empty body reaches process().
                    case 2:
                        if (Validate.noNull(msg.obj + "")) {
                            PersonalInfoConnection.this._rev = msg.obj.toString();
                            PersonalInfoConnection.this.process(PersonalInfoConnection.this._rev);
                        } else {
                            PersonalInfoConnection.this.mesg.what = 1;
                            PersonalInfoConnection.this.bundle.putString("msg", "服务器传参异常！");
                            PersonalInfoConnection.this.mesg.setData(PersonalInfoConnection.this.bundle);
                            PersonalInfoConnection.this.handler.sendMessage(PersonalInfoConnection.this.mesg);
                        }
                }

                // Quits after handling any message so loop() in run() returns and the thread
                // finishes.
                getLooper().quit();
            }
        };
        String action = this.mContext.getResources().getString(R.string.personalinfo);

        System.out.println("path=" + General.path + "?action=" + action + "&key=" + this.data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, this.data, this.mhandler, "String", tag);
        } else {
            //测试数据
            this._rev = "{\"success\":\"true\",\"msg\":\"列表数据加载成功！\"," +
                    "\"name\":\"张三\"," +
                    "\"department\":\"教务处\"," +
                    "\"unit\":\"示例教育集团\"," +
                    "\"job\":\"教导员\"," +
                    "\"phone\":\"13800000000\"," +
                    "\"sex\":\"女\"," +
                    "\"email\":\"user@mail.example\"," +
                    "\"birthday\":\"1985/2/3\"," +
                    "\"tximage\":\"http://img4.imgtn.bdimg.com/it/u=2770691011,100164542&fm=214&gp=0.jpg\"," +
                    "\"gh\":\"00001\"}";
            // Parsing the built-in reply directly, then quitting, means loop() below returns at
            // once after a single result has been sent.
            this.process(this._rev);
            Looper.myLooper().quit();
        }

        Looper.loop();
    }

    @SuppressLint("WrongConstant")
    public void process(String _rev) {
        try {
            Log.e("Info================", "process: "+_rev);
            info = new PersonalInfo();
            // A TypeToken for a non-generic class yields the same Type as PersonalInfo.class; Gson
            // fills only fields whose names match the JSON keys.
            Type listType = new TypeToken<PersonalInfo>() {
            }.getType();
            Gson gson = new Gson();

            info = gson.fromJson(_rev, listType);

            this.flag = info.isSuccess();
            this.msg = info.getMsg();

            // success true sends the whole PersonalInfo as obj with what 2; false sends only msg
            // with what 3.
            if (this.flag) {
                this.mesg.what = 2;
                this.mesg.obj = info;
                this.bundle.putString("msg", this.msg);
                this.mesg.setData(this.bundle);
                Log.e("=========", "process: "+handler );
                this.handler.sendMessage(this.mesg);
            } else {
                this.mesg.what = 3;
                this.bundle.putString("msg", this.msg);
                this.mesg.setData(this.bundle);
                this.handler.sendMessage(this.mesg);
            }
        } catch (Exception e) {
            // Any exception, including malformed JSON, is reported as what 3 with an empty
            // message.
            this.mesg.what = 3;
            this.bundle.putString("msg", "");
            this.mesg.setData(this.bundle);
            this.handler.sendMessage(this.mesg);
        }

    }
}
