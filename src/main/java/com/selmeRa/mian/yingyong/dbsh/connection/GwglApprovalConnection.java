/*
 * Loads an approval detail form on a worker thread and publishes the parsed result through static
 * fields for the screen to read. run prepares a Looper and installs a local Handler. It then
 * either posts data to General._path plus the given path through OkHttpHelper or, when
 * General.IsContectNet is false, parses a built-in sample reply. The reply reaches process, which
 * fills the static info, groups, groups2, state, lable and sffk and then signals the caller's
 * handler, so the static getters should be read after that signal. Because these fields are
 * static, each run overwrites what an earlier instance left in them.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.dbsh.bean.GwChild;
import com.selmeRa.mian.yingyong.dbsh.bean.GwGroup;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GwglApprovalConnection extends Thread {

	private final static String TAG = "GwglApprovalConnection";
	private Bundle bundle;
	private Message message;
	/**
	 * Cleared by Nostop(). Once it is false, process still reads success, msg and sffk but sends
	 * nothing to mhandler.
	 */
	private boolean nostop = true;
	private boolean flag = false;
	private boolean issubmit = false;
	private String msg = null;
	private String id = null;
	private String name = null;
	private String czlx = null;
	private String source = null;
	private String _rev = null;
	private String formtype;
	private int splx = 0;
	/**
	 * Static, so getState on any instance returns the state from the most recent successful parse.
	 */
	private static int state;
	 /**
	  * Each formtype 7 item gets a fresh array, and this field keeps the last one built.
	  */
	 String[] arraysource = null;
	private static List<CheckForm> info = null;	//传组件信息

	/**
	 * Department groups with their people, rebuilt from cbrylist. groups2 has the same shape and
	 * is built from cbrylist2.
	 */
	private static ArrayList<GwGroup> groups;	
	private static ArrayList<GwGroup> groups2;
	private static boolean selspr = false;
	Activity cont;
	Handler handler;
	Handler mhandler;
	private String action;
	public static String lable=null;
	public static String xzrymc=null;
	public static  String tjlj=null;
	public static String sffk=null;
	public static Map<String, String> map=new HashMap<String, String>();
	public static Map<String, String> map1=new HashMap<String, String>();
	String data;
	private String xqjzlj;
	private String tag;
	/**
	 * Stores the reply target and the request parts. The action read from the resource here is
	 * replaced by an empty string in run before any online request.
	 */
	public GwglApprovalConnection(String xqjzlj,Handler mhandler,String data,String tag,Context cont) {
		this.mhandler = mhandler;
		this.data = data;
		this.xqjzlj = xqjzlj;
		this.tag = tag;
		action = cont.getString(R.string.gwxqck);
	}

	/**
	 * Only has an effect if it is called before process reads the reply.
	 */
	public void Nostop() {
		nostop = false;
	}

	@Override
	public void run() {
		// Must come before the Handler below is created, because a Handler built with no argument
		// binds to the current thread's Looper.
		Looper.prepare();
		// One Message and one Bundle serve the whole run, and each path through the handler and
		// process sends at most one of them.
		message = new Message();
		bundle = new Bundle();

		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only codes 1 and 2 are handled. Any other code neither replies nor quits the
				// Looper.
				switch (msg.what) {
				case 1:
					System.out.println("11111111" + _rev + msg.obj);
					message.what = 1;
					// Appending "" turns a null obj into the text "null" before the check.
					if(Validate.noNull(msg.obj+"")){
						_rev = msg.obj.toString();
						message.obj = _rev;
					}else{
						message.obj = "建立连接失败！";
					}
					// The caller receives what 1 with either the received text or a fixed
					// connection-failure text. The Looper then quits so that run returns.
					mhandler.sendMessage(message);
					Looper.myLooper().quit();
					break;
				case 2:
					if(Validate.noNull(msg.obj+"")){
						_rev = msg.obj.toString();
						System.out.println("11111111" + _rev);
						// process reports to mhandler itself, and the Looper quits afterwards on
						// both branches.
						process(_rev);
					}else{
						message.what = 1;
						message.obj = "==========服务器传参异常！============";
						mhandler.sendMessage(message);
					}
					Looper.myLooper().quit();
					break;
				}

			}
		};
		if (General.IsContectNet) {
			// Online requests send an empty action, so the endpoint is chosen only by the path
			// appended to General._path.
			action="";
			    String _path = General._path +xqjzlj;
				Log.e("lihua==== ", _path);
			    Log.e(TAG, "run: "+action+" "+data);
				OkHttpHelper.getInstance().postConn(_path, action, data, handler, "String", tag);

		} else {
			// offline sample data
			_rev = "{success:true,msg:数据加载成功!,state:1,items:[{issubmit:false,id:\"121111110\",name:\u6807\u7b7e1,formtype:\"1\",source:\" 123\",lable:\u6587\u53f7},"
					+ "{issubmit:false,id:\"121111111\",name:\u6807\u7b7e1,formtype:\"1\",source:\"\",lable:\u6765\u6587\u5355\u4f4d},"
					+ "{issubmit:false,id:\"121111115\",name:\u6807\u7b7e1,formtype:\"1\",source:\"2016-7-19 12:00\",lable:\u6765\u6587\u65f6\u95f4},"
					+ "{issubmit:false,id:\"121111116\",name:\u6807\u7b7e1,formtype:\"1\",source:\"一般\",lable:\u7d27\u6025\u7a0b\u5ea6},"
					+ "{issubmit:false,id:\"121111117\",name:\u6807\u7b7e1,formtype:\"1\",source:\"2016-7-19 12:00\",lable:\u529e\u7406\u65f6\u9650},"
					+ "{issubmit:false,id:\"121111118\",name:\u6807\u7b7e1,formtype:\"1\",source:\"2016-7-19 12:00\",lable:\u5012\u8ba1\u65f6\u63d0\u9192},"
					+ "{issubmit:false,id:\"121111119\",name:\u6807\u7b7e1,formtype:\"1\",source:\"123\",lable:\u6807\u9898},"
					+ "{issubmit:false,id:\"121111120\",name:\u6807\u7b7e1,formtype:\"1\",source:\" 123\",lable:\u6b63\u6587},"
					+ "{issubmit:false,id:\"121111121\",name:\u6807\u7b7e1,formtype:\"5\",source:\"http://203.0.113.10:8080/CigaretteIdentify/download/印章会议管理流程.docx\",lable:\u5177\u4f53\u5185\u5bb9.docx}," + 
					"{issubmit:true,id:\"121111122\",name:\u6807\u7b7e2,formtype:\"2\",source:\"anna-发起申请*-2016.12.26 9:20\",lable:\u5ba1\u6279\u610f\u89c1}," + 
					"{issubmit:true,id:\"121111123\",name:\u6807\u7b7e2,formtype:\"2\",source:\"王明-同意*（通过）-2016.12.26 10:28\",lable:\u5ba1\u6279\u610f\u89c1}],"
					+ "cbrylist:[{bmid:\"001\",bmmc:\"\u6559\u5bfc\u5904\",list:[{pid:\"001\",name:\"李华\",id:\"0001\"}]}]}";
			process(_rev);
			// Quitting before loop() starts makes the loop() call below return at once, which ends
			// the thread after the sample has been parsed.
			Looper.myLooper().quit();
		}
		// Blocks until a handler case quits the Looper, so the reply is processed on this thread.
		Looper.loop();
	}

	/**
	 * success and msg must be present; a missing key throws and is reported as what 4. sffk is
	 * left null when absent.
	 * info is replaced before any check, so a failed parse leaves it empty.
	 */
	public void process(String _rev) {
		System.out.println("详情****_rev====" + _rev);
		try {
			System.out.println("详情****_rev====" + _rev);
			info = new ArrayList<CheckForm>();
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			sffk= jo.optString("sffk", null);
			// Checked only after success, msg and sffk have been read, so a stopped instance still
			// updates the static sffk.
			if (nostop) {
				if (flag) {
					// state is read only on success, so a failed reply leaves the previous value
					// in place.
					state = jo.getInt("state");
					JSONArray jsonArray = (JSONArray) jo.get("items");

					// Each item needs issubmit, id, name, formtype and lable. If any of these is
					// missing the parse throws and reports what 4, and info keeps the items added
					// before the failure.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject o = (JSONObject)jsonArray.get(i);
						issubmit = o.getBoolean("issubmit");
						id = o.getString("id");
						name = o.getString("name");
						formtype = o.getString("formtype");
						// lable is static and ends up holding the label of the last item.
						lable = o.getString("lable");
						System.out.println("********ooooooo==" + o);
						System.out.println("lable========" + lable);
						CheckForm list;
						if (formtype.equals("7")) {// formtype 7 carries an option array instead of a single source
							JSONArray arraysource1 = (JSONArray) o.get("arraysource");
							arraysource = new String[arraysource1.length()];
							for (int j = 0; j < arraysource1.length(); j++) {
								 // The cast requires string entries. A number in arraysource
								 // throws ClassCastException, which the catch below reports as
								 // what 4.
								 String value_j = (String) arraysource1.get(j);  
				                 arraysource[j] = value_j;
							}
							list = new CheckForm(issubmit, id, name, formtype,
									arraysource, lable);	
							
						} else {
							// Every formtype other than 7 must have a source string.
							source = o.getString("source");
							list = new CheckForm(issubmit, id, name, formtype,
									source, lable);
						}
						info.add(list);
						
					   		
					}
		
					// The whole reply is parsed again here to read the person lists.
					JSONObject oj=new JSONObject(_rev);
					if(oj.has("cbrylist")){
						JSONArray groupList = oj.getJSONArray("cbrylist");
						 // groups is only reassigned when the reply has a cbrylist key, so
						 // otherwise the previous run's list stays.
						 groups = new ArrayList<GwGroup>();
						 for(int i=0;i<groupList.length();i++){
							 JSONObject groupObj = (JSONObject) groupList.get(i);
							 GwGroup group=new GwGroup(groupObj.getString("bmid"),groupObj.getString("bmmc"));
							 JSONArray childrenList = groupObj.getJSONArray("list");
							 for(int j=0;j<childrenList.length();j++){
								 JSONObject childObj = (JSONObject) childrenList.get(j);
								 // The child text joins name and id with an asterisk. For example,
								 // name "x" and id "0001" give "x*0001".
								 GwChild child=new GwChild(childObj.getString("pid"),childObj.getString("name")+"*"+childObj.getString("id"));
								 group.addChildrenItem(child);
							 }
							 groups.add(group);
						 }
					}
					
					JSONObject oj2=new JSONObject(_rev);
					// This tests the raw text, not the key set. If the word appears inside any
					// value but the key is absent, getJSONArray throws and the parse reports what
					// 4. When the word is absent, groups2 keeps its previous list.
					if(_rev.contains("cbrylist2")){
						JSONArray groupList = oj2.getJSONArray("cbrylist2");
						 groups2 = new ArrayList<GwGroup>();
						 for(int i=0;i<groupList.length();i++){
							 JSONObject groupObj = (JSONObject) groupList.get(i);
							 GwGroup group=new GwGroup(groupObj.getString("bmid"),groupObj.getString("bmmc"));
							 JSONArray childrenList = groupObj.getJSONArray("list");
							 for(int j=0;j<childrenList.length();j++){
								 JSONObject childObj = (JSONObject) childrenList.get(j);
								 GwChild child=new GwChild(childObj.getString("pid"),childObj.getString("name")+"*"+childObj.getString("id"));
								 group.addChildrenItem(child);
							 }
							 groups2.add(group);
						 }
					}

					
					// what 0 carries no data. The receiver reads info, groups, groups2 and state
					// through the static getters.
					mhandler.sendEmptyMessage(0);
				} else {
					// what 2 carries the server's msg as obj.
					message.what = 2;
					message.obj = msg;
					mhandler.sendMessage(message);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The parameter is null only when a null reply was passed in, which JSONObject
			// rejects. That case is reported as a network fault (what 3) rather than a data fault
			// (what 4).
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


	/**
	 * The argument is not read. The method returns groups as the last process call left it, which
	 * is null until a reply with cbrylist has been parsed.
	 */
	public static ArrayList<GwGroup> getlist(ArrayList<GwGroup> list) {
		return groups;
	}

	public static ArrayList<GwGroup> getlist2(ArrayList<GwGroup> list) {
		return groups2;
	}
	/**
	 * This overload is selected by its List<CheckForm> parameter type. The argument is not read,
	 * and the method returns info from the last process call.
	 */
	public static List<CheckForm> getlist(List<CheckForm> list) {
		return info;
	}
	/**
	 * The argument is overwritten, so the result is always the static state.
	 */
	public int getState(int flag) {
		flag = state;
		return flag;
	}
	public static String getString(){
		return xzrymc;
		
	}
}
