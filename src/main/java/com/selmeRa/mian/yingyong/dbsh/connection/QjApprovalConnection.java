/*
 * Runs as a worker thread with its own Looper that posts the request body to General._path joined
 * with the detail path, waits for the reply on that Looper, and turns the reply into form rows and
 * a department-to-person selection table. process() fills the static fields info, array, xzrymc,
 * tjlj and lable. After mhandler receives what 0, callers read the results through the static
 * getters, and each new parse replaces them for every instance. Failures reach mhandler as what 1
 * to 4, with text under "msg". When General.IsContectNet is false, a built-in sample reply is
 * parsed instead and the Looper exits without waiting.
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
import com.orhanobut.logger.Logger;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.Department;
import com.selmeRa.module.bean.GetInfo;
import com.selmeRa.module.bean.Personal;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.OkHttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QjApprovalConnection extends Thread {
	/**
	 * Holds one CheckForm per entry of "items", in reply order. It is replaced by a new list at
	 * the start of each process call, so it is empty when parsing fails before the loop.
	 */
	private static List<CheckForm> info = null;
	private Bundle bundle;
	private Message message;
	/**
	 * Cleared by Nostop(). Once false, process() still reads the header fields but builds no
	 * results and sends no message unless parsing throws.
	 */
	private boolean nostop = true;
	private boolean flag = false;
	private boolean issubmit = false;
	private String msg = null;
	private String id = null;
	private String name = null;
	private String czlx = null;// 审批操作类型
	private String source = null;
	/**
	 * Overwritten for every item, so after a parse it holds the label of the last entry in
	 * "items".
	 */
	public static String lable = null;
	private Handler handler;
	private String formtype;
	private String xqjzlj = null;// 详情路径
	private String _rev = null;
	private int splx = 0;
	String[] arraysource = null;
	String departmentId = null;
	String departmentName = null;
	String personalId = null;
	String personalName = null;
	String venueId = null;
	String venueName = null;

	public static String xzrymc = null;
	public static String tjlj = null;
	private List<Department> items1 = null;
	private List<Personal> list1 = null;
	private GetInfo info1 = null;
	private CheckForm form = null;
	private Department department = null;
	private Personal personal = null;

	/**
	 * Row 0 lists the department names, and row i+1 lists the "id*name" strings of the people in
	 * department i. A reply with two departments of two people each gives three rows of two
	 * entries.
	 */
	static String[][] array = null;

	public static Map<String, String> map = new HashMap<String, String>();
	public static Map<String, String> map1 = new HashMap<String, String>();
	String[] arraydepartment = null;
	String[] arraypersonal = null;
	private Handler mhandler;

	Activity cont;
	String data;
	private String tag="";

	public QjApprovalConnection(String xqjzlj, Handler mhandler, Activity cont,
			int splx, String czlx, String data, String tag) {
		this.xqjzlj = xqjzlj;
		this.mhandler = mhandler;
		this.cont = cont;
		this.splx = splx;
		this.czlx = czlx;
		this.data = data;
		this.bundle = new Bundle();
		this.tag=tag;
	}

	public void Nostop() {
		nostop = false;
	}

	@Override
	public void run() {
		// Prepared first so that the Handler created below binds to this thread's Looper, which
		// lets loop() wait for the reply sent to it.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		// A what 1 reply is passed on to mhandler as what 1, with the text or a connection-failure
		// message as obj, while what 2 carries the body to parse. Both cases quit the Looper, so
		// run() returns after a single reply.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					System.out.println("11111111" + _rev);
					message.what = 1;
					// Concatenating with "" turns a null obj into the text "null" instead of
					// passing null to Validate.noNull.
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();

						System.out.println("_rev/////////////////////////:"
								+ _rev);
						bundle.putString("msg", _rev);
						message.obj = _rev;
					} else {
						message.obj = "建立连接失败";
					}
					message.setData(bundle);
					mhandler.sendMessage(message);
					getLooper().quit();
					break;
				case 2:
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						System.out.println("11111111" + _rev);
						// process() reports to mhandler itself, so this branch sends nothing when
						// a body is present.
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");
						message.obj = "服务器传参异常";
						mhandler.sendMessage(message);
					}
					getLooper().quit();
					break;
				}
			}
		};

		if (General.IsContectNet) {
			String _path = General._path + xqjzlj;
			String _action = "";
			Logger.d("_path===============" + _path);
			KL.json("QjApprovalConnection_json========", data);
			Log.e("guoyang==== ", _path);
			OkHttpHelper.getInstance().postConn(_path, _action, data,
					handler, "String", tag);
		} else {
			// Sample reply for offline use. Its unquoted values are accepted by the lenient
			// org.json and Gson parsers.
			_rev = "{success:true,"
					+ "msg:数据加载成功!,"
					+ "tjlj:\"提交路径\","
					+ "items:["
					+ "{issubmit:false,id:\"1111110\",name:标签1,formtype:\"1\",source:\"关于我的请假申请\",lable:主题},"
					+ "{issubmit:false,id:\"1111111\",name:标签1,formtype:\"1\",source:\"王明\",lable:请假人},"
					+ "{issubmit:false,id:\"1111112\",name:标签1,formtype:\"1\",source:\"行财部\",lable:所在部门},"
					+ "{issubmit:false,id:\"1111113\",name:标签1,formtype:\"1\",source:\"公务外出\",lable:请假类型},"
					+ "{issubmit:false,id:\"1111114\",name:标签1,formtype:\"1\",source:\"3天\",lable:请假天数},"
					+ "{issubmit:false,id:\"1111115\",name:标签1,formtype:\"1\",source:\"因工作需要，需至示例软件公司外出完成部分工作。\",lable:请假事由},"
					+ "{issubmit:true,id:\"1111119\",name:标签2,formtype:\"2\",source:\"anna-发起申请*-2016.12.26 9:20\",lable:审批意见},"
					+ "{issubmit:true,id:\"121111124\",name:标签2,formtype:\"2\",source:\"赵文博-同意*-2016.12.26 10:28\",lable:审批意见}],"
					+ "items1:[" + "{departmentId:000001,departmentName:\"部门1\","
					+ "list:[{personalId:0000010,personalName:\"张三\"},"
					+ "{personalId:0000011,personalName:\"李四\"}]},"
					+ "{departmentId:000002,departmentName:\"部门2\","
					+ "list:[{personalId:0000020,personalName:\"王五\"},"
					+ "{personalId:0000021,personalName:\"李六\"}]}]}";
			process(_rev);
			// Quitting before loop() makes loop() return at once, so the thread ends without
			// waiting for any reply.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	/**
	 * Parses the reply twice. org.json first walks "items" into CheckForm rows, then Gson maps the
	 * whole reply onto GetInfo to get the department list and xzrymc, overwriting flag, msg and
	 * tjlj with Gson's values. The parameter shadows the _rev field, and any missing key or failed
	 * cast jumps to the catch.
	 */
	public void process(String _rev) {
		System.out.println("xqjzlj=========" + xqjzlj);
		System.out.println("详情****_rev====" + _rev);

		JSONObject jo;
		try {

			info = new ArrayList<CheckForm>();
			jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			// getString throws when "tjlj" is absent, so such a reply ends in the catch even when
			// success is false.
			tjlj = jo.getString("tjlj");
			if (nostop) {
				if (flag) {
					JSONArray jsonArray = (JSONArray) jo.get("items");
					for (int i = 0; i < jsonArray.length(); i++) {// 对应键值
						JSONObject o = (JSONObject) jsonArray.get(i);
						issubmit = o.getBoolean("issubmit");
						id = o.getString("id");
						name = o.getString("name");
						formtype = o.getString("formtype");
						lable = o.getString("lable");
						System.out.println("********ooooooo==" + o);
						System.out.println("lable========" + lable);
						// Entries with formtype "7" carry an "arraysource" array of strings
						// instead of a single "source". A non-string element fails the cast and
						// ends parsing.
						if (formtype.equals("7")) {

							JSONArray arraysource1 = (JSONArray) o
									.get("arraysource");
							arraysource = new String[arraysource1.length()];
							for (int j = 0; j < arraysource1.length(); j++) {// 对应键值
								String value_j = (String) arraysource1.get(j);
								arraysource[j] = value_j;
							}

							CheckForm list = new CheckForm(issubmit, id, name,
									formtype, arraysource, lable);
							info.add(list);

						} else {

							source = o.getString("source");
							CheckForm list = new CheckForm(issubmit, id, name,
									formtype, source, lable);
							info.add(list);

						}

					}

					Type listType = new TypeToken<GetInfo>() {
					}.getType();

					items1 = new ArrayList<Department>();
					list1 = new ArrayList<Personal>();
					Gson gson = new Gson();

					info1 = gson.fromJson(_rev, listType);

					flag = info1.isSuccess();
					msg = info1.getMsg();
					tjlj = info1.getTjlj();
					xzrymc = info1.getXzrymc();
					items1 = info1.getItems1();

					// Has one more row than there are departments, because index 0 is kept for the
					// department names that are filled in after the loop.
					array = new String[items1.size() + 1][];

					arraydepartment = new String[items1.size()];

					for (int i = 0; i < items1.size(); i++) {

						department = items1.get(i);
						arraydepartment[i] = department.getDepartmentName();

						list1 = department.getList();
						arraypersonal = new String[list1.size()];

						for (int j = 0; j < list1.size(); j++) {
							personal = list1.get(j);
							// Joins id and name with "*", so id 7 and name A would give "7*A".
							String source = personal.getPersonelId() + "*"
									+ personal.getPersonelName();
							arraypersonal[j] = source;
						}

						System.out.println("arraypersonal========"
								+ Arrays.toString(arraypersonal));

						System.out.println("array[i+1]========"
								+ Arrays.toString(array[i + 1]));
						array[i + 1] = arraypersonal;
					}
					array[0] = arraydepartment;

					// This message carries no data, and the results are read through the static
					// getters.
					this.mhandler.sendEmptyMessage(0);

				} else {
					message.what = 2;
					bundle.putString("msg", msg);
					message.setData(bundle);
					mhandler.sendMessage(message);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			// _rev here is the parameter. Null means no reply text reached process (what 3);
			// otherwise the text failed to parse or lacked a key (what 4).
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
	 * Returns the list built by the most recent process call, or null if process has never run.
	 */
	public static List<CheckForm> getlist(List<CheckForm> list) {

		return info;
	}

	/**
	 * Returns the department/person table described on array, which stays null until a parse
	 * reaches it.
	 */
	public static String[][] getlist1(String[][] array1) {

		return array;
	}

	/**
	 * Returns the xzrymc value that Gson read from the latest successful reply.
	 */
	public static String getString() {

		return xzrymc;
	}

}
