/*
 * Loads the data for a leave request form on its own thread and hands the outcome to the caller's
 * Handler. run prepares a Looper, posts data to General.path with the R.string.qjadd action
 * through OkHttpHelper, and an inner Handler turns the single callback into one Message; when
 * General.IsContectNet is false a fixed JSON literal is processed instead. process parses the
 * reply into static fields (option arrays, name-to-id maps, tree nodes and a name list) that every
 * instance shares, and the static getters read them back, so they belong after a what 0 message
 * has arrived.
 */
package com.selmeRa.module.qjsq.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.MyNodeBean;
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.util.SubString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QjsqConnection extends Thread {

	private boolean flag = false;

	private String msg = null;

	private String _rev = null;	
	static  String[] hysarray = null;
	static  String[] departmentarray = null;
	public static String tjlj = null;
	/**
	 * Filled by process: it starts as whatever SubString.GetMap returns for sqr, then gets each
	 * qjlx name mapped to its qjlxId; a repeated name keeps the last id.
	 */
	public static Map<String, String> map=null;
	/**
	 * Holds "sqr" mapped to SubString.GetName(sqr) plus each departmentName mapped to its
	 * departmentId.
	 */
	public static Map<String, String> map1=null; //人员信息的分装数据
	
	/**
	 * Tree nodes built from items2, one per element in reply order; replaced, not appended, by
	 * each successful process.
	 */
	public static   List<MyNodeBean> info1=null;
	private static  List<String> rylist = null;
	
	private Bundle bundle;

	private Message message;

	private String data;
	
	/**
	 * Scratch values reused for every items2 element, so only the last element's values remain
	 * after the loop.
	 */
	private int sfcj_id = 0;
	private String sfcj_name;
	private int pId = 0;
	
	Handler handler;

	Handler mhandler;
	private String action;
	private String tag;
	Context context;

	public QjsqConnection(Handler handler, String data, String tag,Context context) {
		this.handler = handler;
		this.data = data;
		this.tag = tag;
		this.context=context;
		action = context.getString(R.string.qjadd);
	}

	public void run() {
		Looper.prepare();
		// One Message and Bundle per run are shared by every reply path below, and each path sends
		// the message once.
		message = new Message();
		bundle = new Bundle();

		mhandler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// OkHttpHelper reports through what: 1 for a failed request, 2 for a reply body; a
				// failure goes to the caller as what 1 with one of two fixed texts, chosen by
				// whether the text form of msg.obj passes Validate.noNull.
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull(msg.obj + "")) { // 链接异常；
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else { // 链接失败
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						Log.i("---------", "handleMessage: 5556566"+_rev);
						_rev = msg.obj.toString();
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.setData(bundle);
						handler.sendMessage(message);
					}
					break;

				}
				// Quitting after the first callback lets Looper.loop return, so the thread ends.
				getLooper().quit();
			}

		};
		System.out.println("path==== " + General.path + "?action=" + action
				+ "&key=" + data);
		// Online, the callback arrives on this thread's Looper, which is why mhandler is created
		// after Looper.prepare.
		if (General.IsContectNet) {
				OkHttpHelper.getInstance().postConn(General.path, action,
						data, mhandler,"String",tag);
		} else {
			System.out.println("_json=====" + data);
			_rev = "{success:true"
					+ ",msg:数据加载成功!"
					 +",sqr:\"00003*示例用户\""	
					+",tjlj:提交路径"
					+",department:[{departmentId:00023,departmentName:行财部},{departmentId:00024,departmentName:校长室}]"
					+",qjlx:[{qjlxName:公务外出,qjlxId:00030},{qjlxName:产假,qjlxId:00031},{qjlxName:丧假,qjlxId:00032},{qjlxName:事假,qjlxId:00033},{qjlxName:婚假,qjlxId:00034},{qjlxName:病假,qjlxId:00035}]"
					+ ",items2:["
					+ "{\"id\":1,\"pid\":0,\"name\":\"000000*全选\"},"
					+ "{\"id\":2,\"pid\":1,\"name\":\"000001*部门A\"},"
					+ "{\"id\":3,\"pid\":1,\"name\":\"000002*部门B\"},"
					+ "{\"id\":4,\"pid\":2,\"name\":\"000003*人员1\"},"
					+ "{\"id\":5,\"pid\":2,\"name\":\"000004*人员2\"},"
					+ "{\"id\":6,\"pid\":2,\"name\":\"000005*人员3\"},"
					
					+ "{\"id\":7,\"pid\":2,\"name\":\"000006*人员4\"},"
					+ "{\"id\":8,\"pid\":3,\"name\":\"000007*人员1\"},"
					+ "{\"id\":9,\"pid\":3,\"name\":\"000008*人员2\"},"	
					+ "{\"id\":10,\"pid\":3,\"name\":\"000009*人员3\"}"
					+ "]}";			
			process(_rev);
			// process has already sent the result, and quitting now makes the Looper.loop call
			// below return at once.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	private void process(String _rev) {
		Log.e("------------", "==============" + _rev);
		try {
			// Both maps are replaced before parsing, so a failed parse leaves them new and
			// possibly partly filled rather than holding the previous load.
			map=new HashMap<String, String>();
			map1=new HashMap<String, String>();
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			// tjlj is read before success is checked, so a reply without it throws and ends as
			// what 3 even when success is false.
			tjlj=jo.getString("tjlj");
			if (flag) {
				
				String sqr=jo.getString("sqr");
				map=SubString.GetMap(sqr,map);
				map1.put("sqr",SubString.GetName(sqr));
				System.out.println("map1.size()---------------------shang-------------------"+map1.size());
				JSONArray array=(JSONArray) jo.get("department");
				departmentarray=new String[array.length()];
				for(int x=0;x<array.length();x++){
					JSONObject o=(JSONObject) array.get(x);
					departmentarray[x]=o.get("departmentName")+"";
					map1.put(o.get("departmentName")+"", o.get("departmentId")+"");
				}
				System.out.println("map1.size()----------------------xia------------------"+map1.size());
				
				JSONArray array1=(JSONArray) jo.get("qjlx");
				hysarray=new String[array1.length()];
				for(int n=0;n<array1.length();n++){
					JSONObject o=(JSONObject) array1.get(n);
					hysarray[n]=o.get("qjlxName")+"";
					map.put(o.get("qjlxName")+"", o.get("qjlxId")+"");
				}
				
				info1 = new ArrayList<MyNodeBean>();
				rylist=new ArrayList<String>();
				JSONArray jsonArray1 = (JSONArray) jo.get("items2");
				if (jsonArray1 != null) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject o = (JSONObject) jsonArray1.get(i);
						String id = o.getString("id");
						// Ids become ints: dashes turn into zeros and only the first nine
						// characters are kept so the value fits in an int, e.g. "12-34567890"
						// becomes "12034567890", then "120345678"; any other non-digit throws and
						// ends as what 3.
						id=id.replaceAll("-","0");
						if(id.length()>9){
							sfcj_id=Integer.parseInt(id.substring(0,9));
						}else{
							sfcj_id=Integer.parseInt(id);
						}
						String pid=o.getString("pid");
						pid=pid.replaceAll("-","0");
						if(pid.length()>9){
							pId=Integer.parseInt(pid.substring(0,9));
						}else{
							pId=Integer.parseInt(pid);
						}
						sfcj_name=o.getString("name");
						MyNodeBean list1 = new MyNodeBean(sfcj_id,pId, sfcj_name);
						info1.add(list1);
					}
				}
				
				// items2 is read again to fill rylist with the same names in the same order as
				// info1.
				JSONArray jsonArray2 = (JSONArray) jo.get("items2");
				if(jsonArray2.length()>0){
					for (int i = 0; i < jsonArray2.length(); i++) {
						JSONObject o = (JSONObject) jsonArray2.get(i);
						rylist.add(o.getString("name"));
					}
				}
				
				// Result codes: 0 on success, 1 when success is false, 3 when parsing throws; each
				// carries the reply's msg, which is still null if parsing failed before it was
				// read.
				message.what = 0;
			} else {
				message.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
		}

		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	/**
	 * Returns the department names from the last load and ignores its argument; it reads the
	 * array's length for logging, so it must follow a successful load.
	 */
	public static  String[] getDepartmentarray(String[] hysarray1){
		String[] departmentarray1=departmentarray;
		System.out.println("============hysarray1============"+departmentarray1.length);
		return departmentarray1;
	}
	/**
	 * Same pattern for the qjlx names, in reply order.
	 */
	public static  String[] getQjlx(String[] hysarray1){
		String[] hysarray1s=hysarray;
		System.out.println("============hysarray1============"+hysarray1s.length);
		return hysarray1s;
	}
	/**
	 * Returns the shared map itself, not a copy; the argument is ignored.
	 */
	public static Map<String, String> getMap(Map<String, String> map2) {
		Map<String, String> map2s=map;
		System.out.println("map.size()----------------------------------------"+map2s.size());
		return map2s;
	}
	public static Map<String, String> getDataMap(Map<String, String> map2){
		Map<String, String> map1s=map1;
		System.out.println("============map2============"+map1s.size());
		return map1s;
	}
	
	/**
	 * Both list getters return the one shared info1 list, so a caller's changes are seen by later
	 * readers.
	 */
	public static  List<MyNodeBean> getlist1(List<MyNodeBean> mDatas){
	     return  info1;
	}

	public static  List<MyNodeBean> getlist(){
	     return  info1;
	}
	
	/**
	 * Names from items2 in the same order as info1; the argument is ignored.
	 */
	public static  List<String> getlist2(List<String> mDatas){
	     return  rylist;
    }

}
