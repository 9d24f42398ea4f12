/*
 * Submits a meeting approval on its own thread. It posts data to the configured submit action
 * through OkHttpHelper, or, when offline, processes a fixed success reply, then sends one message
 * to the handler passed to the constructor. Inside, handler is the caller's handler and mhandler
 * is the internal one the HTTP helper replies to. The caller gets what 1 on success, 2 when the
 * server reports failure or the connection fails, and 3 when the reply cannot be parsed; the text
 * is in the bundle under "msg".
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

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

/*
 * 会议申请审批提交连接
 */
public class HyApprovalSunmitConnection extends Thread{
	private String data=null;
	private String tjlj=null;
	Handler handler;
    private String tag;
    private Message message;
    private Bundle bundle;
    private String action;
	private String msg=null;
	private String _rev=null;
	private String czlx=null;//操作类型

	private boolean flag=false;
	public HyApprovalSunmitConnection(String tjlj,String czlx,String data,Handler mhandler,String tag
			,Context context){
		this.tjlj=tjlj;
		this.czlx=czlx;
		this.data=data;
		// The caller's handler is stored in handler, while mhandler is set in run to the internal
		// receiver.
		handler=mhandler;
		this.tag = tag;
		action = context.getString(R.string.hysptjaction);
	}
	Handler mhandler;
	@Override
	public void run() {
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
        // 1 is a connection failure, reported as what 2 with a fixed text. 2 carries the body to
        // parse.
        mhandler =  new Handler(){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        _rev = msg.obj + "";
                        message.what = 2;
                        if (Validate.noNull(msg.obj + "")) {
                            _rev = msg.obj.toString();
                            bundle.putString("msg", "服务器连接异常！");
                        }else {
                            bundle.putString("msg", "建立连接失败！");
                        }
                        message.setData(bundle);
                        handler.sendMessage(message);
                        Looper.myLooper().quit();
                        break;
                    case 2:
                        // On a usable body, process sends the result and quits the looper, so this
                        // branch does neither.
                        if (Validate.noNull(msg.obj+"")) {
                            Log.i("---------", "handleMessage: 5556566" + _rev);
                            _rev = msg.obj.toString();
                            process(_rev);
                        }else {
                            message.what = 2;
                            bundle.putString("msg","服务器传参异常！");
                            message.setData(bundle);
                            handler.sendMessage(message);
                            Looper.myLooper().quit();
                        }
                        break;
                }
            }
        };
        System.out.println("path==== " + General.path + "?action=" + action
                + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data,
                    mhandler, "String", tag);
        }
        else {
            System.out.println("_json=====" + data);
            _rev = "{success:true,msg:提交成功!}";
            // There is no quit here because process quits the looper itself; since that happens
            // before loop starts, loop returns at once.
            process(_rev);
        }
		
		Looper.loop();
	}

	private void process(String _rev) {
		Log.e("------------", "==============" + _rev);
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			
			// Here 1 means success, unlike HyApprovalConnection, where 0 does.
			if (flag) {
				message.what=1;
			} else {
				message.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
		Looper.myLooper().quit();
	}
}
