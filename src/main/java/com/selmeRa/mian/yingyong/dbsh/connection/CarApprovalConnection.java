/*
 * Loads one vehicle approval's detail on its own thread and turns the reply into data for a
 * screen. run() prepares a Looper, then either posts a request and waits for the reply in its
 * private Handler, or passes a fixed reply straight to process(). process() parses the items into
 * CheckForm objects and the department tree into a jagged String array, keeps both in static
 * fields, and signals the caller's Handler with what 0; failures go out as what 1 to 4 with a text
 * under "msg". Callers should read the static getters only after what 0 arrives.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.general.Contact;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.Department;
import com.selmeRa.module.bean.GetInfo;
import com.selmeRa.module.bean.Personal;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆审批详情connection
 */
public class CarApprovalConnection extends Thread {
	/**
	 * Cleared by Nostop(); once false, process() still parses the reply header into the static
	 * fields but posts nothing to the caller.
	 */
	private boolean nostop = true;
	
	/**
	 * handler is created inside run() and receives the HTTP reply; mhandler is the caller's
	 * Handler that gets every result message.
	 */
	Handler handler;// 获取子线程消息
	Handler mhandler;
	private boolean flag = false;
	private boolean issubmit = false;
	private String msg = null;
	private String id = null;
	private String name = null;
	private String czlx = null;// 操作类型
	String data;
	
	private String formtype = null;
	private String source = null;
	private String _rev = null;
	private int splx = 0; // 审批类型
	String[] arraysource = null;
	/**
	 * Static, so the last process() call of any instance decides what getlist() returns; a new
	 * list replaces it at the start of each process() call.
	 */
	private static List<CheckForm> info = null;
	private static boolean selspr = false;
	public static String lable = null;// 标签
	String departmentId = null;
	String departmentName = null;
	String personalId = null;
	String personalName = null;
	String venueId = null;
	String venueName = null;
	/**
	 * Static results of the last parsed reply: xzrymc comes only from the Gson pass, tjlj from
	 * both passes, and spstate is null when the reply has no spstate key.
	 */
	public static String xzrymc = null;// 选择人员姓名
	public static String tjlj = null;// 提交路径
	public static String spstate = null;// 是否弹出选择提交人员界面
	private List<Department> items1 = null;
	private List<Personal> list1 = null;
	private GetInfo info1 = null;
	private CheckForm form = null;
	private Department department = null;
	private Personal personal = null;
	/**
	 * Row 0 holds the department names; row i+1 holds the "id*name" strings of the people in
	 * department i.
	 */
	static String[][] array = null; // 部门用的数组
	public static Map<String, String> map = new HashMap<String, String>();
	public static Map<String, String> map1 = new HashMap<String, String>();
	String[] arraypersonal = null; // 人员用的数组
	String[] arraydepartment = null; // 部门用的数组
	private final static String TAG = "CarApprovalConnection";
	Activity cont;
	private Bundle bundle;
	private Message message;
	private String xqjzlj = null;
	private String tag;
	/**
	 * Only stores its arguments; nothing runs until start() calls run() on the new thread.
	 */
	public CarApprovalConnection(String xqjzlj, Handler mhandler, Activity cont, int splx, String czlx, String data, String tag) {
		this.xqjzlj=xqjzlj;
		this.mhandler = mhandler;
		this.cont = cont;
		this.splx = splx;
		this.czlx = czlx;
		this.data = data;
		this.tag = tag;
			}

	/**
	 * Only stops process() from reporting; a request already sent still completes and the Looper
	 * still quits.
	 */
	public void Nostop() {
		nostop = false;
	}

	@Override
	public void run() {
		// The Looper must exist before the Handler below is created on this thread. loop() at the
		// end then blocks until the reply has been handled, and is then quit.
		Looper.prepare();
		// One Message and one Bundle serve every reply path; each path sets what and the "msg"
		// text before sending.
		message = new Message();
		bundle = new Bundle();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Connection failure from the HTTP helper: the caller gets what 1 with the reply
				// text if there is one, else a fixed connection-failure text.
				case 1:
					System.out.println("11111111" + _rev);
					message.what = 1;
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						bundle.putString("msg", _rev);
					} else {
						bundle.putString("msg",
								"建立连接失败！");
					}
					message.setData(bundle);
					mhandler.sendMessage(message);
					Looper.myLooper().quit();
					break;
				// A reply text goes to process(); without one the caller gets what 1 with a
				// parameter-error text. Either way the Looper then quits, ending the thread.
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						_rev = msg.obj.toString();
						System.out.println("11111111" + _rev);
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "==========服务器传参异常！============");
						message.setData(bundle);
						mhandler.sendMessage(message);
					}
					Looper.myLooper().quit();
					break;
				default:
					break;
				}
			}
		};
		System.out.println("path==== " + General.path + "?action=&key=");
		if (General.IsContectNet) {
			// The request URL is Contact.format1 with its first placeholder filled by a host name,
			// followed by the detail path given to the constructor.
			String _path = MessageFormat.format(Contact.format1, "office.example")+xqjzlj;
			KL.d(xqjzlj);
			// Action and data are empty; the reply comes back to the handler above on this thread
			// once loop() runs.
			OkHttpHelper.getInstance().postConn(_path, "", "", handler, "String",tag);
		} else {
			// 离线时使用的模拟数据
			_rev = "{success:true,"
					+ "msg:数据加载成功!,"
					+ "spstate:\"0\","
					+ "tjlj:\"提交路径\","
					+ "items:["
					+ "{issubmit:false,"
					+ "id:\"121111110\","
					+ "name:标签1,"
					+ "formtype:\"1\","
					+ "source:\"出差办公，申请用车\","
					+ "lable:事由},"
					+ "{issubmit:false,"
					+ "id:\"121111111\","
					+ "name:标签1,"
					+ "formtype:\"1\","
					+ "source:\"陈晓明\","
					+ "lable:申请人},"
					+ "{issubmit:false,"
					+ "id:\"121111115\","
					+ "name:标签1,"
					+ "formtype:\"1\","
					+ "source:\"2016-7-19 12:00 至 2016-7-20 12:00\","
					+ "lable:起止时间},"
					+ "{issubmit:false,"
					+ "id:\"121111116\","
					+ "name:标签1,"
					+ "formtype:\"1\","
					+ "source:\"教育技术中心\","
					+ "lable:所属部门},"
					+ "{issubmit:false,"
					+ "id:\"121111117\","
					+ "name:标签1,"
					+ "formtype:\"1\","
					+ "source:\"山东省济南市高新区\","
					+ "lable:地点},"
					+ "{issubmit:false,"
					+ "id:\"121111118\","
					+ "name:标签1,"
					+ "formtype:\"1\","
					+ "source:\"13000000000\","
					+ "lable:联系方式},"
					+ "{issubmit:false,"
					+ "id:\"121111119\","
					+ "name:标签1,"
					+ "formtype:\"1\","
					+ "source:\"孙磊，钱伟，何静\","
					+ "lable:人员},"
					+ "{issubmit:false,"
					+ "id:\"121111120\","
					+ "name:标签1,"
					+ "formtype:\"1\","
					+ "source:\"3人\","
					+ "lable:人数},"
					+ "{issubmit:true,"
					+ "id:\"1111119\","
					+ "name:标签2,"
					+ "formtype:\"2\","
					+ "source:\"testuser-发起申请*-2016.12.26 9:20\","
					+ "lable:审批意见},"
					+ "{issubmit:true,"
					+ "id:\"121111124\","
					+ "name:标签2,"
					+ "formtype:\"2\","
					+ "source:\"刘建国-同意*-2016.12.26 10:28\","
					+ "lable:审批意见}"
					+ "],"
					+ "items1:["
					+ "{departmentId:000001,departmentName:\"部门1\","
					+ "list:[{personelId:0000010,personelName:\"马文博\"},"
					+ "{personelId:0000011,personelName:\"高雅婷\"}]},"
					+ "{departmentId:000002,departmentName:\"部门2\","
					+ "list:[{personelId:0000020,personelName:\"林浩然\"},"
					+ "{personelId:0000021,personelName:\"黄秀英\"}]}]}";
			// Quitting before loop() is reached makes loop() return at once, so the thread ends
			// right after the fixed reply is processed.
			process(_rev);
			Looper.myLooper().quit();

		}
		Looper.loop();
	}

	/**
	 * Parses a reply in two passes: org.json reads the header and the items list, then Gson
	 * re-reads the whole text into GetInfo for the department tree and overwrites flag, msg and
	 * tjlj with its values. The _rev parameter hides the field of the same name.
	 */
	public void process(String _rev) {
		System.out.println("详情****_rev====" + _rev);
		try {
			System.out.println("详情****_rev====" + _rev);
			info = new ArrayList<CheckForm>();
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			tjlj = jo.getString("tjlj");// 提交路径
			// A key test: spstate is read only when it is a key of the reply, and is cleared
			// otherwise.
			boolean contons = jo.has("spstate");// 判断是否包含关键字spstate
			if (contons == true) {
				spstate = jo.getString("spstate");
			} else {
				spstate = null;
			}
			if (nostop) {
				if (flag) {
					// Each item needs issubmit, id, name, formtype and lable; a missing key throws
					// and ends in the catch below with what 4.
					JSONArray jsonArray = (JSONArray) jo.get("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						Object o = jsonArray.get(i);
						issubmit = ((JSONObject) o).getBoolean("issubmit");
						id = ((JSONObject) o).getString("id");
						name = ((JSONObject) o).getString("name");
						formtype = ((JSONObject) o).getString("formtype");
						lable = ((JSONObject) o).getString("lable");// 标签
						CheckForm list = null;
						System.out.println("********ooooooo==" + o);
						System.out.println("lable========" + lable);
						// formtype "7" carries a string array arraysource instead of a single
						// source text; any other formtype must have source.
						if (formtype.equals("7")) {
							JSONArray arraysource1 = ((JSONArray) ((JSONObject) o)
									.get("arraysource"));
							arraysource = new String[arraysource1.length()];
							for (int j = 0; j < arraysource1.length(); j++) {
								// Each element is cast to String, so a non-string element throws
								// and the reply is reported as what 4.
								String value_j = (String) arraysource1.get(j);
								arraysource[j] = value_j;
							}
							list = new CheckForm(issubmit, id, name, formtype,
									arraysource, lable);
						} else {
							source = ((JSONObject) o).getString("source");
							list = new CheckForm(issubmit, id, name, formtype,
									source, lable);
						}
						info.add(list);
					}
					Type listType = new TypeToken<GetInfo>() {
					}.getType();
					items1 = new ArrayList<Department>();
					list1 = new ArrayList<Personal>();
					Gson gson = new Gson();
					info1 = gson.fromJson(_rev, listType);
					flag = info1.isSuccess();
					msg = info1.getMsg();
					tjlj = info1.getTjlj();// 提交路径
					xzrymc = info1.getXzrymc();
					items1 = info1.getItems1();
					// One extra row because row 0 gets the department names after the loop; for
					// example two departments give rows 0, 1 and 2.
					array = new String[items1.size() + 1][];
					arraydepartment = new String[items1.size()];// 声明部门数组的长度
					for (int i = 0; i < items1.size(); i++) {
						department = items1.get(i);
						arraydepartment[i] = department.getDepartmentName();
						list1 = department.getList();
						arraypersonal = new String[list1.size()];
						for (int j = 0; j < list1.size(); j++) {
							personal = list1.get(j);
							Log.e(TAG, "process: "+personal.getPersonelId()+personal.getPersonelName() );
							String personel_id = personal.getPersonelId();
							String personel_Name = personal.getPersonelName();
							// Each person becomes id + "*" + name, for example id "10" and name
							// "N" give "10*N".
							String source = personel_id + "*" + personel_Name;
							arraypersonal[j] = source;
						}
						// A fresh array is built per department, so each row keeps only its own
						// people; a department with an empty list gets an empty row.
						array[i + 1] = arraypersonal;
						System.out.println("arraypersonal========"
								+ Arrays.toString(arraypersonal));
						System.out.println("array[i+1]========"
								+ Arrays.toString(array[i + 1]));
					}
					array[0] = arraydepartment;
					System.out.println("array[i+1]========"
							+ Arrays.toString(array[0]));
					// What 0 carries no data: the caller reads info, array and xzrymc through the
					// static getters.
					mhandler.sendEmptyMessage(0);
				} else {
					// The server answered success false: its msg text goes to the caller with what
					// 2.
					message.what = 2;
					bundle.putString("msg", msg);
					message.setData(bundle);
					mhandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// _rev here is the parameter: null means there was no reply text (what 3, network
			// error); any other parse failure is what 4.
			if (_rev == null) {
				message.what = 3;
				bundle.putString("msg", "网络异常！");
				message.setData(bundle);
				mhandler.sendMessage(message);
			} else {
				message.what = 4;
				bundle.putString("msg", "获取数据异常！");
				message.setData(bundle);
				mhandler.sendMessage(message);
			}
		}
	}

	/**
	 * Returns the CheckForm list from the latest process() call of any instance.
	 */
	public static List<CheckForm> getlist(List<CheckForm> list) {
		return info;
	}

	/**
	 * Returns the department/person array from the latest successful parse of any instance.
	 */
	public static String[][] getlist1(String[][] info) {
		return array;
	}

	/**
	 * Returns the xzrymc value read by the Gson pass of the latest successful parse.
	 */
	public static String getString() {
		return xzrymc;
	}
}
