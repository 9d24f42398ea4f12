/*
 * Fetches salary data on its own thread, parses it into three static lists of Form and static
 * header fields, and reports the result to the caller's Handler. run prepares a Looper and a local
 * Handler that receives the reply from OkHttpHelper: what 1 forwards the raw text, and what 2
 * parses it through process. If General.IsContectNet is false, an embedded JSON string is parsed
 * directly. process sends what 2 on success, and what 3 on a false success flag or a JSON error,
 * with the text under "msg". Each parse replaces the static lists, so readers should wait for that
 * message.
 */
package com.selmeRa.module.xzglnew.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.Event.EventSource;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.xzglnew.bean.Form;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GRXZConnection extends Thread{



	/**
	 * Request payload, posted with the action and logged as the key parameter.
	 */
	String data = null;
	Handler handler;
	private String tag;
	private Context context;
//--------------------------读取的数据----------------
	//姓名
	public static String xm;
	//编号
	public static String gh;

	//月份
	public static String yf;
	//标签
	public static String lable;

	//档案工资
	public static List<Form> dagzlist =null;
	//校内绩效工资
	public static List<Form> xnjxlist =null;
	//外勤岗位工资
	public static List<Form> wqgwlist =null;
	public static String zcqcjgtjlj = null;

	  	Handler mhandler;
	    /**
	     * Set to false by Nostop. process then still sets xm, gh and yf, but leaves the lists
	     * empty and sends no message to the caller.
	     */
	    private boolean nostop = true;
	    private boolean flag = false;
	    private boolean issubmit = false;
		EventSource _eventform = null;
	    private String msg = null;
		private String id = null;
		private String name = null;
		private String source = null;
		private String sjhqlj = null;
	    private String _rev = null;
		String[] arraysource =null;

	
		/**
		 * One Message and one Bundle per run, reused on every path; each path sends at most once,
		 * and this matters because a Message already sent cannot be sent again.
		 */
		private Message mesg;
		private Bundle bundle;
		private String formtype;
	    public GRXZConnection(String sjhqlj ,Handler mhandler, String data,String tag,Context context)
	    {
	    	this.sjhqlj = sjhqlj;
			this.handler = mhandler;
	    	this.data = data;
			this.tag = tag;
			this.context = context;
	    }
		/**
		 * Has effect only if called before process reaches its nostop check; it does not interrupt
		 * the thread.
		 */
		public void Nostop()
		{
			nostop = false;
		}

		public void run()
		{	
			// The Handler below must be created after prepare so it binds to this thread's Looper,
			// which delivers OkHttpHelper's reply here.
			Looper.prepare();
		    this.bundle = new Bundle();
		    this.mesg = new Message();
			this.mhandler = new Handler()
			{
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);

					Log.e("PackageUtils", "handleMessage: LoginConnectionmsgwhat========"+msg.what);

					// The check runs on the string form of obj; what 0 is ignored, 1 forwards the
					// reply as what 1 and 2 hands it to process.
					switch(msg.what)
					{
					case 0:
						break;
					case 1:
						if(Validate.noNull(""+msg.obj))
						{
							_rev = msg.obj.toString();
							bundle.putString("msg",_rev);
						}
						else
						{
							bundle.putString("msg","网络异常！");
						}	
						System.out.println("11111111"+_rev);
						mesg.what = 1;
						mesg.setData(bundle);
						handler.sendMessage(mesg);
						break;
					case 2:
						if(Validate.noNull(""+msg.obj))
						{
							_rev = msg.obj.toString();
							System.out.println("11111111"+_rev);
							process(_rev);
						}
						else
						{
							mesg.what = 1;
							bundle.putString("msg","服务器传参异常！");
							mesg.setData(bundle);
							handler.sendMessage(mesg);
						}	
						break;
					}
					// Quitting after any message, including what 0, ends Looper.loop below, so the
					// thread handles one reply and then finishes.
					getLooper().quit();
				}
			};
			// The action name comes from a string resource; the reply type "String" and the tag
			// are passed through to OkHttpHelper.
			String action = context.getString(R.string.xzgl);
			System.out.println("path==哥哥== " + General.path +"?action="+action + "&key="+data);
			if(General.IsContectNet)
			OkHttpHelper.getInstance().postConn(General.path, action,data, mhandler,"String",tag);
			else {
				// 无网络时使用本地示例数据
				_rev = "{success:true,msg:数据加载成功!,xm:\"李四\",gh:\"11000002\",yf:\"2017-01\",dagzlist:[{issubmit:false,id:1111112,name:标签2,formtype:1,source:\"2200元\",lable:岗位工资},{issubmit:false,id:1111113,name:标签2,formtype:1,source:\"800元\",lable:改革性补贴},{issubmit:false,id:1111114,name:标签2,formtype:1,source:\"500元\",lable:教龄津贴},{issubmit:false,id:1111115,name:标签2,formtype:1,source:\"600元\",lable:取暖补贴},{issubmit:false,id:1111116,name:标签2,formtype:1,source:\"300元\",lable:养老保险费用},{issubmit:false,id:1111117,name:标签2,formtype:1,source:\"150元\",lable:医疗保险费用},{issubmit:false,id:1111118,name:标签2,formtype:1,source:\"180元\",lable:住房公积金},{issubmit:false,id:1111119,name:标签2,formtype:1,source:\"600元\",lable:研究生补贴},{issubmit:false,id:1111120,name:标签2,formtype:1,source:\"200元\",lable:独生子女补贴},{issubmit:false,id:1111121,name:标签2,formtype:1,source:\"1350元\",lable:个人所得税},{issubmit:false,id:1111122,name:标签2,formtype:1,source:\"希望小学\",lable:工作单位},{issubmit:false,id:1111123,name:标签2,formtype:1,source:\"5250元\",lable:实发金额}],xnjxlist:[{issubmit:false,id:1111111,name:标签1,formtype:1,source:\"300元\",lable:职级},{issubmit:false,id:1111112,name:标签2,formtype:1,source:\"200元\",lable:档次},{issubmit:false,id:1111113,name:标签2,formtype:1,source:\"800元\",lable:基数},{issubmit:false,id:1111114,name:标签2,formtype:1,source:\"500元\",lable:课时},{issubmit:false,id:1111115,name:标签3,formtype:1,source:\"1800元\",lable:应发金额},{issubmit:false,id:1111116,name:标签3,formtype:1,source:\"3天\",lable:请假天数},{issubmit:false,id:1111117,name:标签3,formtype:1,source:\"360元\",lable:扣款},{issubmit:false,id:1111118,name:标签3,formtype:1,source:\"1440元\",lable:实发金额}],wqgwlist:[{issubmit:false,id:1111111,name:标签1,formtype:1,source:\"1600元\",lable:岗位工资},{issubmit:false,id:1111112,name:标签2,formtype:1,source:\"300元\",lable:薪级工资},{issubmit:false,id:1111113,name:标签2,formtype:1,source:\"800元\",lable:基础性绩效工资},{issubmit:false,id:1111114,name:标签2,formtype:1,source:\"500元\",lable:奖励性绩效工资},{issubmit:false,id:1111115,name:标签3,formtype:1,source:\"280元\",lable:改革性补贴},{issubmit:false,id:1111116,name:标签3,formtype:1,source:\"400元\",lable:住房补贴},{issubmit:false,id:1111117,name:标签3,formtype:1,source:\"3880元\",lable:应发小计},{issubmit:false,id:1111118,name:标签3,formtype:1,source:\"2天\",lable:请假天数},{issubmit:false,id:1111119,name:标签3,formtype:1,source:\"220元\",lable:扣款},{issubmit:false,id:1111120,name:标签3,formtype:1,source:\"570元\",lable:扣个人所得税},{issubmit:false,id:1111121,name:标签3,formtype:1,source:\"3110元\",lable:实发数}]}";
				// process has already sent its message to the caller's thread; quitting first
				// makes the loop call below return at once instead of blocking.
				process(_rev);
				Looper.myLooper().quit();
			}
			Looper.loop();
		}
				
		/**
		 * Parses the whole reply. A missing key among success, msg, xm, gh, yf or any of the three
		 * arrays, or among the six keys of any item, throws JSONException, which ends in what 3.
		 * For example, a dagzlist of 12 items yields 12 Forms in the same order.
		 */
		public void process(String _rev) {
			System.out.println("_rev====="+_rev);
			// The static fields point at the new lists before parsing starts, so the lists fill
			// while the loops run, and earlier list objects are left untouched.
			dagzlist = new ArrayList<Form>();
			xnjxlist = new ArrayList<Form>();
			wqgwlist = new ArrayList<Form>();
			dagzlist.clear();
			xnjxlist.clear();
			wqgwlist.clear();
				try {

					JSONObject jo = null;
					jo = new JSONObject(_rev);
					// getBoolean also accepts the strings "true" and "false", and getString
					// converts non-string values, so an id given as the number 1111112 becomes
					// "1111112".
					flag = jo.getBoolean("success");
					msg = jo.getString("msg");
					xm = jo.getString("xm");
					gh = jo.getString("gh");
					yf = jo.getString("yf");
					Log.d("PackageUtils", "run: ttt"+xm);
					if (nostop) {
						if (flag) {
							JSONArray jsonArray = (JSONArray) jo.get("dagzlist");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject o = (JSONObject) jsonArray.get(i);
								// Item values pass through shared instance fields; lable is the
								// static field, so after parsing it holds the last item's label.
								issubmit = o.getBoolean("issubmit");
								id = o.getString("id");
								name = o.getString("name");
								formtype = o.getString("formtype");
								lable =  o.getString("lable");
								source =  o.getString("source");
								Form list = new Form(issubmit,id,name,formtype,source,lable);
								dagzlist.add(list);
							}
							JSONArray jsonArray1 = (JSONArray) jo.get("xnjxlist");
							for (int i = 0; i < jsonArray1.length(); i++) {
								JSONObject o1 = (JSONObject) jsonArray1.get(i);
								issubmit = o1.getBoolean("issubmit");
								id = o1.getString("id");
								name = o1.getString("name");
								formtype = o1.getString("formtype");
								lable =  o1.getString("lable");
								source =  o1.getString("source");
								Form list = new Form(issubmit,id,name,formtype,source,lable);
								xnjxlist.add(list);
							}
							JSONArray jsonArray2 = (JSONArray) jo.get("wqgwlist");
							for (int i = 0; i < jsonArray2.length(); i++) {
								JSONObject o2 = (JSONObject) jsonArray2.get(i);
								issubmit = o2.getBoolean("issubmit");
								id = o2.getString("id");
								name = o2.getString("name");
								formtype = o2.getString("formtype");
								lable =  o2.getString("lable");
								source =  o2.getString("source");
								Form list = new Form(issubmit,id,name,formtype,source,lable);
								wqgwlist.add(list);
							}

							// Sent only after all three lists are complete, carrying the server's
							// msg.
							this.mesg.what = 2;
							bundle.putString("msg", msg);
							mesg.setData(bundle);
							this.handler.sendMessage(mesg);
						}else
						{
							// success was false: the lists stay empty, but xm, gh and yf have
							// already been updated.
							this.mesg.what = 3;
							bundle.putString("msg", msg);
							mesg.setData(bundle);
							this.handler.sendMessage(mesg);
						}
						
					}
						
				} catch (JSONException e) {
					// A non-null reply that fails to parse gets the parameter-error text, and a
					// null one gets the empty-data text; both are sent as what 3, and any list
					// filled before the failure keeps its partial contents.
					if(_rev!=null)
					{
						bundle.putString("msg","服务器传参异常");
					}else
					{
						bundle.putString("msg","数据为空");
					}
					this.mesg.what = 3;					
					mesg.setData(bundle);
					this.handler.sendMessage(mesg);
				}						
		}

	    
}
