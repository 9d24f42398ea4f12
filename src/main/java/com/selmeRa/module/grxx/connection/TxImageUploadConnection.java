/*
 * Uploads one local image file on a background thread and reports the stored file name to the
 * caller's handler imgHandler. run picks an upload URL from lx and sends the file through
 * OkHttpHelper.upload_one_file with the local mhandler as callback. It then loops until a reply
 * quits the Looper. process parses the reply with Gson into TxImageBean and sends what 0 with the
 * first new name, or what 1 on failure. Offline, a fixed reply naming one file is processed
 * directly.
 */
package com.selmeRa.module.grxx.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.grxx.bean.TxImageBean;
import com.selmeRa.module.grxx.bean.Tx_items;
import com.selmeRa.util.OkHttpHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片
 */
@SuppressLint("HandlerLeak") public class TxImageUploadConnection extends Thread {
	private String path;
	private String filename;
	private TxImageBean bean;
	private boolean flag;
	private String _rev;
	Handler imgHandler;
	Handler mhandler;
	/**
	 * One Message, created in run and shared by the local handler and process.
	 */
	Message message;
	private String msg;
	private List<Tx_items> itemlist = null;
	private Context context;
	private String tag;
	private String lx;

	public TxImageUploadConnection(String path, Handler handler, Context context,String tag, String lx) {
		this.path = path;
		this.imgHandler = handler;
		this.context = context;
		this.tag = tag;
		this.lx = lx;
	}

	public void run() {
		Looper.prepare();
		message = new Message();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.e("---------", "handleMessage: "+msg.obj );
				// Only helper code 17 is treated as a reply body; any other code is passed on as
				// what 1 with no obj.
				if (msg.what == 17) {
					_rev = msg.obj.toString();
					System.out.println("付款凭证返回数据");
					process(_rev);
				} else {
					message.what = 1;
					imgHandler.sendMessage(message);
				}
				getLooper().quit();
			}
		};
		String sclj;
		// lx "qz" and "xx" pick their own URL templates; any other value, including null, picks
		// the personal avatar template with General.userId appended as a query parameter. Each
		// template is formatted with the same host string.
		if("qz".equals(lx)){
			sclj = MessageFormat.format(context.getString(R.string.qztxupload),"oa.school.example");
		}else if("xx".equals(lx)){
			sclj = MessageFormat.format(context.getString(R.string.xxpicupload),"oa.school.example");
		}else{
			sclj =  MessageFormat.format(context.getString(R.string.grtxupload),"oa.school.example") + "?userId=" + General.userId;
		}

		File file = new File(path);
		System.out.println("sclj="+sclj);
		System.out.println("path="+path);
		if (General.IsContectNet) {
			OkHttpHelper.getInstance().upload_one_file(sclj, file, mhandler);
		} else {
			_rev = "{\"success\":true,\"msg\":\"图片上传成功\",\"names\":"
					+ "[{\"oldname\":\"313151345.jpg\",\"newname\":\"7174554745.jpg\"}]}";
			process(_rev);
		}
		Looper.loop();
	}

	public void process(String _rev) {
		try {
			KL.json(_rev);
			Log.e("----------", "process: "+_rev );
			bean = new TxImageBean();
			Log.d("123", "process: =====这是上传成功1！");
			itemlist = new ArrayList<Tx_items>();
			Log.d("123", "process: =====这是上传成功2！");
			Type listType = new TypeToken<TxImageBean>() {}.getType();
			Log.d("123", "process: =====这是上传成功3！");
			Gson gson = new Gson();
			Log.d("123", "process: =====这是上传成功4！");
			bean = gson.fromJson(_rev, listType);
			flag = bean.isSuccess();
			msg = bean.getMsg();
			if (flag) {
				itemlist = bean.getNames();
				// Takes the first entry only; a missing or empty names list throws and is reported
				// through the catch as what 1.
				filename = itemlist.get(0).getNewname();
				message.what = 0;
				message.obj = filename;
				Log.d("123", "process: =====这是上传成功！");
			} else {
				message.what = 1;
				Log.d("123", "process: =====这是上传失败！");
			} 
		} catch (Exception e) {
			e.getStackTrace();
			// A parse or lookup failure ends as what 1 with a fixed text in obj, whereas the
			// failure branch above sends what 1 with no obj.
			message.what = 1;
			message.obj = "传参错误";
		}
		imgHandler.sendMessage(message);
		// Quitting here also covers the offline path, where loop then returns at once; on the
		// network path the thread ends after one reply.
		mhandler.getLooper().quit();
	}
}
