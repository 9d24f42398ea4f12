/*
 * Fetches a list of report items on its own thread and reports the result to the caller's handler
 * through one Message. run creates a Looper and a reply handler, then either sends the request
 * through OkHttpHelper or, when the device is marked offline, parses a fixed sample reply. Replies
 * with what 2 go to process, which sets what 2 when success is true, 3 when it is false, and 1 on
 * a parse failure. Successful items are kept in a static list that getlist hands back after the
 * caller has been told what 2.
 */
package com.selmeRa.module.gzhb.connection;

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
import com.selmeRa.module.gzhb.bean.GZHBItemBean;
import com.selmeRa.module.gzhb.bean.GzhbBean;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WdhbConnection extends Thread{
	/*************** 定义变量 ****************/
	private Handler handler;	
	/**
	 * Created in run on this thread's Looper. Its handleMessage ends the Looper after the first
	 * message, so each instance serves exactly one request.
	 */
	private Handler mhandler;
	/**
	 * Reused by the error branches and by process; each path sends it at most once to the caller's
	 * handler.
	 */
	private Message mesg;
	private Bundle bundle;
	private String data=null;	
	private boolean flag=false;
	private String msg=null;
	private String _rev=null;
	private GzhbBean info=null;
	private String tag;
	Context  context;
	
	/**
	 * 解析得到的汇报列表
	 */
	private static List<GZHBItemBean> itemlist=null;	
	
	
	/**
	 * The thread starts here, so callers get results only through _handler and must not call start
	 * again.
	 */
	public WdhbConnection(String json,Handler _handler,String tag,Context context){		
		this.data=json;
		this.handler=_handler;	
		this.tag=tag;
		this.context=context;
		start();//启动线程
	}
	public void run() {
		Looper.prepare();
		bundle=new Bundle();
		mesg=new Message();
		/************ 定义接收网络请求数据的handler方法 ***************/
		mhandler = new Handler(){		
			public void handleMessage(Message msg) {
				super.handleMessage(msg);			
				switch(msg.what){			
				case 1:						
					// String.valueOf tolerates a null obj. When the text passes Validate.noNull,
					// it is forwarded to the caller as the error message itself.
					_rev=String.valueOf(msg.obj);
					mesg.what=1;
					if(Validate.noNull(msg.obj+"")){
						_rev=msg.obj.toString();
						bundle.putString("msg", _rev);
					}
					else{
						// A fallback text is used when no error text came with the failure.
						bundle.putString("msg", "建立连接失败！");
					}
					mesg.setData(bundle);
					handler.sendMessage(mesg);																		
					break;						
				case 2:
					// Only a body that passes Validate.noNull is parsed; otherwise the caller
					// receives what 1 with a fixed text.
					if(Validate.noNull(msg.obj+"")){
						_rev=msg.obj.toString();
						process(_rev);						
					}
					else{
						mesg.what=1;
						bundle.putString("msg", "服务器传参异常！");
						mesg.setData(bundle);
						handler.sendMessage(mesg);	
					}
					break;				
				}				
				// Any handled message, whatever its what code, stops the Looper, and run then
				// returns from loop().
				getLooper().quit();
			}
		};
		/************ 定义接收网络请求数据的handler方法结束 ***************/
/******** 访问web 获取返回的json字符串 *****************/
		String action =context.getString(R.string.gzhblist);
		System.out.println("path==== "+General.path+"?action="+action+"&key="+data);
		
		/*************  判断是否联网  ******************/
	    if(General.IsContectNet==true){
	    	//与web交互
	    	 OkHttpHelper.getInstance().postConn(General.path, action, data, mhandler, "String", tag);
		}
		else{
			
		
			/*******************  本机测试   ******************/
		  _rev="{success:true,msg:数据加载成功!!,items:[{bh:\"12\",hbr:\"王明\",department:\"财务\",school:\"示例单位本级\",theme:\"财政部学习宣传贯彻党的十八届六中全会精神情况报告\",time:\"2016-11-15\",type:\"集团学校汇报\",object:\"demo_user\",state:1,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"},"
		  		+ "{bh:\"13\",hbr:\"王明\",department:\"财务\",school:\"示例单位本级\",theme:\"财政部工作汇报\",time:\"2016-11-15\",type:\"集团学校汇报\",object:\"demo_user\",state:1,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"},"
		  		+ "{bh:\"18\",hbr:\"王明\",department:\"财务\",school:\"示例单位本级\",theme:\"推进财政部改革办法\",time:\"2016-11-15\",type:\"集团学校汇报\",object:\"demo_user\",state:1,xqjzlj:\"http://203.0.113.10:8080/WebService/Downform.php\"}]}";
		  // Quit is requested before process runs. process only sends to the caller's handler,
		  // which belongs to another thread, so the parse still completes, and loop() then returns
		  // at once.
		  Looper.myLooper().quit();
		  process(_rev);	
		}
		Looper.loop();
	}
	/*******************  线程主体结束   ******************/
		
	
	
/************ 解析json数据 并返回相应的handler键值和数据*********************************/	
	public void process(String _rev){
		try{	
		       Log.e("", "process: "+_rev );
				info=new GzhbBean();
			   	// The shared static list is emptied first, so a failed parse or success false
			   	// leaves getlist returning an empty list.
			   	itemlist =new ArrayList<GZHBItemBean>();
				//解析json字符串		
				Type listType=new TypeToken<GzhbBean>(){}.getType();
			    Gson gson=new Gson();	    
			    // If Gson throws, or returns null for an empty string so that isSuccess throws,
			    // the catch reports what 1.
			    info = gson.fromJson(_rev, listType);
		
			    flag=info.isSuccess();/*	返回的json字符串 包括三个参数 */
			    msg=info.getMsg();	
			    
			    if(flag==true){
			    	itemlist=info.getItems();//需返回结果，具体项包含在item中
			    	mesg.what=2;	
			    	bundle.putString("msg", msg);
			    	mesg.setData(bundle);
			    	handler.sendMessage(mesg);		        	    	
			    }
			    else{
			    	// A false success flag is passed on as what 3, together with the server's msg.
			    	mesg.what=3;
			    	bundle.putString("msg", msg);
			    	mesg.setData(bundle);
	    			handler.sendMessage(mesg);		
				}
			   }catch(Exception ex){
				   mesg.what=1;
					bundle.putString("msg", "数据解析异常！");
					mesg.setData(bundle);
					handler.sendMessage(mesg);	   
			   }	
	   
	}
	
	
	

/*****************  返回解析得到的汇报列表 ******************/
	public static List<GZHBItemBean> getlist(List<GZHBItemBean> list){
		// The argument is ignored. The static itemlist is returned, so the last process call on
		// any instance decides the result.
		return itemlist;
	}
	
	
}
