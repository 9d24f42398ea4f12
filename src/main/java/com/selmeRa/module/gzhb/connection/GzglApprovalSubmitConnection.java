/*
 * Posts a filled-in approval form to the given submit address on a background thread and reports
 * the outcome to mhandler. When online, czlx 6 chooses one action string resource and any other
 * value another, and OkHttpHelper.postConn sends data with it, replying straight to mhandler.
 * Offline, a fixed success reply is parsed here instead, and mhandler gets what 1 with its msg
 * when success is true or what 2 when it is false; exceptions give what 3 when no reply was set
 * and 4 otherwise.
 */
package com.selmeRa.module.gzhb.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.util.OkHttpHelper;

import java.text.MessageFormat;

import org.json.JSONObject;

public class GzglApprovalSubmitConnection extends Thread {
	private Message message;

	private String data = null;
	private String tjlj = null;
	private String msg = null;
	private String _rev = null;
	private String czlx = null;
	private boolean flag = false;
	Handler mhandler;
	private String tag;

	Context context;

	/**
	 * tjlj is the address posted to, czlx picks the action, js is the request body, and tag is
	 * passed on to OkHttpHelper.
	 */
	public GzglApprovalSubmitConnection(String tjlj, String czlx, String js,
			Handler mhandler, String tag, Context context) {
		super();
		this.tjlj = tjlj;
		this.czlx = czlx;
		this.data = js;
		this.mhandler = mhandler;
		this.tag = tag;
		this.context = context;
	}

	@Override
	public void run() {
		message = new Message();
		try {
			if (General.IsContectNet) {
				String _action = "";
				if ("6".equals(czlx)) {
					_action = context.getString(R.string.gwglsptj);
				} else {
					_action = context.getString(R.string.gzgl_sptjaction);
				}

				String _json = data;

				Log.d("=======================", _action + "&" + _json);
				KL.d(tjlj);
				KL.json("GWGLListConnection_json========", _json);
				OkHttpHelper
						.getInstance()
						.postConn(tjlj, _action, _json, mhandler,
								"String", tag);

			} else {
				String json = MessageFormat.format(
						context.getString(R.string.gzgl_sptjaction), data);
				System.out.println("json========" + json);
				_rev = "{success:true,msg:提交成功!}";
			}
			System.out.println("_rev===========" + _rev);
			// _rev is assigned only on the offline branch, so online the result reaches mhandler
			// through postConn.
			if (Validate.noNull(_rev)) {
				JSONObject jo = new JSONObject(_rev);
				flag = jo.getBoolean("success");
				msg = jo.getString("msg");
				if (flag) {
					message.what = 1;
					message.obj = msg;
					mhandler.sendMessage(message);
				} else {
					message.what = 2;
					message.obj = msg;
					mhandler.sendMessage(message);
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
			if (_rev == null) {
				message.what = 3;
				message.obj = "网络异常！";
				mhandler.sendMessage(message);
			} else {
				message.what = 4;
				message.obj = "获取数据异常！";
				mhandler.sendMessage(message);
			}
		}
	}
}
