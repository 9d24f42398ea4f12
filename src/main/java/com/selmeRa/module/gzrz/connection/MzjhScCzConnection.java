/*
 * Sends one request for this module on its own thread and tells the caller's handler whether the
 * server accepted it. run prepares a Looper, builds mhandler on it, then either posts data to
 * General.path through OkHttpHelper with the R.string.mzjhCzScaction action, or, when
 * General.IsContectNet is false, queues a fixed success reply to mhandler. mhandler turns a
 * transport error into what=1 and hands a non-empty reply to process, which maps the JSON success
 * flag to what 2, 1 or 3. The shared message and bundle fields carry that single result back to
 * handler.
 */
package com.selmeRa.module.gzrz.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.bean.GzrzBean;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MzjhScCzConnection extends Thread{
	
		private boolean flag=false;
		private Handler mhandler=null;
		private String msg=null;
		private String _rev=null;
		Handler handler;
		private String data;
		private String tag;
		private Context context;
		/**
		 * Created once per run and sent to handler at most once, because mhandler quits the Looper
		 * after its first message.
		 */
		Message message;
		Bundle bundle;
		private List<GzrzBean> list;

	    public MzjhScCzConnection(Handler handler,String data1,String tag,Context context) {
	    	this.handler=handler;
	    	this.data=data1;
	    	this.tag=tag;
	    	this.context=context;
	    }
	    
	    public void run() {
	    	Looper.prepare();
	    	message = new Message();
    		bundle = new Bundle();
	    	// The no-argument Handler binds to this thread's Looper, so it must be built after
	    	// Looper.prepare and before postConn is given it.
	    	mhandler=new Handler(){
	    		public void handleMessage(Message msg) { 
	    			super.handleMessage(msg); 
	    			switch(msg.what)
	    			{
	    				case 1://联网错误
	    					_rev=msg.obj.toString();
						    message.what=1;
						    if(Validate.noNull(msg.obj+"")){
						    _rev=msg.obj.toString();    
						    bundle.putString("msg", "服务器连接异常！");
						    }else{
						    bundle.putString("msg", "建立连接失败！");
						    }
							message.setData(bundle);
							handler.sendMessage(message);
						break;
	    				case 2://联网成功
	    					if(Validate.noNull(msg.obj+"")){
	    					 _rev=msg.obj.toString();
	    				     process(_rev);
	    			        }
						 else{
							 message.what = 1;
							 bundle.putString("msg", "服务器传参异常！"); 
							 message.setData(bundle);
						     handler.sendMessage(message);
						 }
					    break;
	    					
	    			}
	    			// Quitting here ends Looper.loop, so only the first reply is handled and the
	    			// thread then finishes.
	    			getLooper().quit();
	    		}
	    		};
	    		String action=context.getString(R.string.mzjhCzScaction);
	    		System.out.println("path="+General.path+"?action="+action+"&key="+data);
	    		if(General.IsContectNet){
	    		    OkHttpHelper.getInstance().postConn(General.path,action,data,mhandler,"String",tag);
    			}else{
    				_rev="{success:true,msg:删除或者重置成功1!}";
    				// A local Message keeps the field message free for the result that goes to
    				// handler.
    				Message message=new Message();
    				message.what=2;
		        	message.obj=_rev;
		        	mhandler.sendMessage(message);
    			}
	    		// Blocks here dispatching mhandler messages until the reply quits the
	    		// Looper.
	    		Looper.loop();
	    	}
	    
	    /**
	     * 解析后台返回的json数据
	     * @param _rev 
	     */
	public void process(String _rev){
			System.out.println("_rev======"+_rev);
			try
			{
				JSONObject jo=new JSONObject(_rev);	
				flag=jo.getBoolean("success");
				msg=jo.getString("msg");
				list = new ArrayList<GzrzBean>();
				if(flag)
				{
					message.what = 2;
				}
				else
				{
					message.what = 1;
					// On failure the server's own msg is replaced with this fixed text, so the
					// caller never sees the server's reason.
					msg="删除失败！";
				}
				
			}
			catch (JSONException e) {
				// what=3 marks a reply that is not valid JSON or lacks the success or msg key.
				message.what = 3;
				msg="json解析异常！";
				e.printStackTrace();
			}
			bundle.putString("msg", msg);
			message.setData(bundle);
			handler.sendMessage(message);
		}
}
