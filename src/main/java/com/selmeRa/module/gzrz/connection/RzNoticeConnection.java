/*
 * Sends one notice request on a worker thread and reports the server's verdict to the caller's
 * handler. run prepares a Looper, builds mhandler on it and posts data with the
 * R.string.gzrznoticeaction action through OkHttpHelper, or, when General.IsContectNet is false,
 * queues a fixed success reply to mhandler. mhandler maps a transport error to what=1 and passes a
 * non-empty reply to process. process sends what 2 on success, 1 on failure and 3 on bad JSON,
 * always with a msg string in the bundle.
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
import com.selmeRa.util.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RzNoticeConnection extends Thread{
	
		private boolean flag=false;
		private Handler mhandler=null;
		private String msg=null;
		private String _rev=null;
		Handler handler;
		private String data;
		private String tag;
		private Context context;
		Message message;
		Bundle bundle;

	    public RzNoticeConnection(Handler handler,String data1,String tag,Context context) {
	    	this.handler=handler;
	    	this.data=data1;
	    	this.tag=tag;
	    	this.context=context;
	    }
	    
	    public void run() {
	    	Looper.prepare();
	    	message = new Message();
    		bundle = new Bundle();
	    	// Bound to this thread's Looper, so it can only be created after Looper.prepare.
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
						    // Any non-empty transport error is reported with this fixed text
						    // rather than the error itself.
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
	    			// Stops the loop after the first message, so each thread handles one reply.
	    			getLooper().quit();
	    		}
	    		};
	    		String action=context.getString(R.string.gzrznoticeaction);
	    		System.out.println("path="+General.path+"?action="+action+"&key="+data);
	    		if(General.IsContectNet){
	    		    OkHttpHelper.getInstance().postConn(General.path,action,data,mhandler,"String",tag);
    			}else{
    				// The JSON tokenizer accepts these unquoted keys and values, so this reply
    				// parses with success true.
    				_rev="{success:true,msg:操作成功!}";
    				// A local Message keeps the field message reserved for the result sent to
    				// handler.
    				Message message=new Message();
    				message.what=2;
		        	message.obj=_rev;
		        	mhandler.sendMessage(message);
    			}
	    		// Keeps this thread dispatching mhandler messages until the reply has been handled.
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
				if(flag)
				{
					message.what = 2;
				}
				else
				{
						// The server's own msg is kept and forwarded with what=1.
						message.what = 1;
				}
				
			}
			catch (JSONException e) {
				message.what = 3;
				msg="json解析异常！";
				e.printStackTrace();
			}
			// Every outcome reaches this shared tail, so handler gets exactly one message carrying
			// msg.
			bundle.putString("msg", msg);
			message.setData(bundle);
			handler.sendMessage(message);
		}
}
