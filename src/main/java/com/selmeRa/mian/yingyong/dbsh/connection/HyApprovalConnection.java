/*
 * Fetches the detail of a meeting approval on its own thread and parses it into CheckForm rows
 * plus a department and person table. It posts data to the configured server action through
 * OkHttpHelper. When General.IsContectNet is false it uses built-in sample JSON instead. The reply
 * reaches process either through the handler built in run or directly in the offline branch; the
 * HTTP helper messages that handler with what 1 for a connection failure or 2 for a body. Results
 * land in static fields that getlist, getlist1 and getString read, so the latest request
 * overwrites them for every instance. The caller gets what 0 on success, 2 when the server reports
 * failure, or 1 with error text in obj, and msg and phone numbers in the bundle.
 */
package com.selmeRa.mian.yingyong.dbsh.connection;

import android.app.Activity;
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
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 会议审批申请连接
 */
public class HyApprovalConnection extends Thread {
	private static final String TAG = "HyApprovalConnection";

	private String data;
	private String tag;
	Handler handler;
     private String action;
	public HyApprovalConnection(Handler mhandler,Activity cont, int splx,
								   String czlx,String data,String tag,Context context
			){
		this.mhandler=mhandler;		
		this.cont=cont;
		this.splx=splx;
		this.czlx=czlx;
        this.data = data;
        this.tag = tag;
		// The action name comes from a string resource, so context is used only here and is not
		// kept.
		action = context.getString(R.string.hyspxqaction);
	}
	Handler mhandler;
	private boolean nostop=true;
	/**
	 * Clears nostop so a later process call still parses the reply and sends a message, but skips
	 * building the rows and tables.
	 */
	public void Nostop(){
		nostop=false;
	}
	Activity cont;	
	private boolean flag=false;
	private boolean issubmit=false;
    private String msg=null;
    private String id=null;
    private String name=null;
    private String formtype=null;
    private String source=null;
    private String rev;
    private Bundle bundle;
    private Message mesg;
    private String _rev1 = null;
    private String czlx=null;//操作类型
    private int splx = 0;  //申请审批类型
    String[] arraysource = null;
    private List<Department> items1 = null;
	private List<Personal> list1 = null;
	private GetInfo info1 = null;
	private CheckForm form = null;
	private Department department = null;
    private Personal personal = null;
	/**
	 * Static, so the rows from the latest parse are shared by all instances and outlive this
	 * thread; getlist hands them out.
	 */
	private static List<CheckForm> info = null;
	String[] arraydepartment = null;
	String[] arraypersonal = null;
	public static String xzrymc = null;
	private String sqrphone;
	private String fzrphone;
	private static boolean selspr = false;
	/**
	 * Row 0 holds department names; row i+1 holds the "id*name" strings of the people in
	 * department i.
	 */
	static String[][] array = null;
	public static Map<String,String> map = new HashMap<String, String>();
	public static Map<String,String> map1 = new HashMap<String, String>();
	/**
	 * Static and overwritten for every item, so after parsing it holds the lable of the last item.
	 */
	public static String lable = null;
	@Override
	public void run() {
		// The Handler below binds to this thread's Looper, and OkHttpHelper reports back through
		// that Handler, so the Looper must exist first.
		Looper.prepare();
		bundle = new Bundle();
		mesg = new Message();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
                Log.e(TAG, "handleMessage: 11111"+msg.what );
				switch (msg.what) {
				case 1:
					mesg.what = 1;
					// obj is turned into text with + "" before the check, so a null obj becomes
					// the string "null".
					if (Validate.noNull(msg.obj + "")) {						
						rev=msg.obj.toString();						
					} else {
						rev="建立连接失败！";
					}
					mesg.obj=rev;
					mhandler.sendMessage(mesg);
					
					// Quitting ends Looper.loop in run, so the thread finishes after one reply.
					getLooper().quit();
					break;
				case 2:
					if (Validate.noNull(msg.obj + "")) {
						rev = msg.obj.toString();
                        System.out.println("11112121111" + rev);
						// process sends the caller's message itself, so this branch forwards
						// nothing.
						process(rev);
					}else {
						mesg.what = 1;
						rev="服务器传参异常！";
						mesg.obj=rev;
						mhandler.sendMessage(mesg);
					}
					getLooper().quit();
					break;
				}
			}
		};
        System.out.println("path==== " + General.path + "?action=" + action
                + "&key=" + data);
        if (General.IsContectNet) {
            OkHttpHelper.getInstance().postConn(General.path, action, data,
                    handler, "String", tag);
        }
        else {
            // 无网络时使用本地测试数据
            _rev1 =	"{success:true,msg:数据加载成功!,items:[" +
                    "{issubmit:false,id:\"121111110\",name:标签1,formtype:\"1\",source:\"出差办公，申请用车\",lable:会议名称}," +
                    "{issubmit:false,id:\"121111111\",name:标签1,formtype:\"1\",source:\"王五\",lable:申请人}," +
                    "{issubmit:false,id:\"121111115\",name:标签1,formtype:\"1\",source:\"2016-7-19 12:00 至 2016-7-20 12:00\",lable:起止时间}," +
                    "{issubmit:false,id:\"121111116\",name:标签1,formtype:\"1\",source:\"教育技术中心\",lable:所在部门}," +
                    "{issubmit:false,id:\"121111118\",name:标签1,formtype:\"1\",source:\"13800000000\",lable:联系电话}," +
                    "{issubmit:false,id:\"121111119\",name:标签1,formtype:\"1\",source:\"赵六\",lable:负责人}," +
                    "{issubmit:false,id:\"121111120\",name:标签1,formtype:\"1\",source:\"地点:七楼会议室;\u00a0容纳人数:123;\u00a0投影仪:否;\u00a0白板:否;\u00a0转接头:否;\u00a0靠窗:否;\u00a0沙发:否;\u00a0电话:否\",lable:会议室详情}," +
                    "{issubmit:true,id:\"1111119\",name:标签2,formtype:\"2\",source:\"user-发起申请*-2016.12.26 9:20\",lable:审批意见}," +
                    "{issubmit:true,id:\"121111124\",name:标签2,formtype:\"2\",source:\"钱七-同意*-2016.12.26 10:28\",lable:审批意见}]," +

                    "items1:[{departmentId:000001,departmentName:\"部门1\",list:[{personalId:0000010,personalName:\"张强\"},{personalId:0000011,personalName:\"李四\"}]},{departmentId:000002,departmentName:\"部门2\",list:[{personalId:0000020,personalName:\"王伟\"},{personalId:0000021,personalName:\"李六\"}]}]}";
		    process(_rev1);
		    // The quit comes before loop starts, so Looper.loop below returns at once and the
		    // thread ends; in the network branch loop runs until the handler quits it.
		    Looper.myLooper().quit();
        }
		Looper.loop();
	}

	/**
	 * 处理返回数据
	 * 
	 * @param _rev
	 */
	private void process(String _rev) {
		System.out.println("详情****_rev====" + _rev);
		// A new list is made on each call, so rows never pile up across requests, and a list
		// handed out earlier by getlist is left unchanged.
		info = new ArrayList<CheckForm>();
		try {
			JSONObject jo = new JSONObject(_rev);
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
            // These phone fields are read only when their name appears somewhere in the raw text,
            // so a missing key leaves them null instead of making getString throw.
            if (_rev.contains("sqrphone")){
                sqrphone = jo.getString("sqrphone");
            }
            if (_rev.contains("fzrphone")){
                fzrphone = jo.getString("fzrphone");
            }
			if (nostop) {
				if (flag) {
					// 返回数据成功
					JSONArray jsonArray = (JSONArray) jo.get("items");	
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject o = (JSONObject) jsonArray.get(i);
						// These fields are reused for every item, and each CheckForm is built from
						// the current item's values.
						issubmit = o.getBoolean("issubmit");
						id = o.getString("id");
						name = o.getString("name");
						formtype = o.getString("formtype");
						lable = o.getString("lable");
                        System.out.println("********ooooooo==" + o);
                        System.out.println("lable========" + lable);
                        CheckForm list;
						// Items of formtype "7" carry an arraysource array of strings instead of a
						// single source value.
						if (formtype.equals("7")){
							JSONArray arraysource1 = (JSONArray) o
									.get("arraysource");
                            arraysource = new String[arraysource1.length()];
							for (int j = 0; j < arraysource1.length(); j++) {									
								String value_j = (String) arraysource1.get(j);
								arraysource[j] = value_j;
							}
                                        list = new CheckForm(issubmit,id,name,formtype,arraysource,lable);

						}else {

                            source = o.getString("source");

                            list = new CheckForm(issubmit, id, name, formtype, source,
                                    lable);
						}
						info.add(list);
					}
                    //实例化部门信息
					Type listType = new TypeToken<GetInfo>() {
					}.getType();
					items1 = new ArrayList<Department>();
					list1 = new ArrayList<Personal>();
					Gson gson = new Gson();
                    // The same reply text is parsed a second time, with Gson into GetInfo, for the
                    // department tree; its success and msg values replace those read by org.json.
                    info1 = gson.fromJson(_rev, listType);
					
					flag = info1.isSuccess();
					msg = info1.getMsg();
					xzrymc = info1.getXzrymc();
					items1 = info1.getItems1();
					// Example: the sample reply has two departments, so array gets 3 rows:
					// array[0] = {"部门1","部门2"}, array[1] holds the entries for 张强 and 李四, and
					// array[2] those for 王伟 and 李六.
					array = new String[items1.size()+1][];
					arraydepartment = new String[items1.size()];
					for (int i = 0;i < items1.size();i++) {
						department = items1.get(i);
						arraydepartment[i] = department.getDepartmentName();
						list1 = department.getList();
						arraypersonal = new String[list1.size()];
						for (int j = 0;j < list1.size();j++) {
							personal = list1.get(j);
							// Each person becomes the id and name joined by an asterisk.
							String source = personal.getPersonelId()+ "*" +personal.getPersonelName();
							arraypersonal[j] = source;
						}
                        System.out.println("arraypersonal========" + Arrays.toString(arraypersonal));
                        System.out.println("array[i+1]========" + Arrays.toString(array[i + 1]));
						array[i+1] = arraypersonal;
					}
                    array[0] = arraydepartment;
					mesg.what = 0;
				} else {
					mesg.what = 2;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse error, what is 1 and obj carries the text, the same shape as a connection
			// failure.
			mesg.what = 1;
			mesg.obj = "数据解析异常！";				
		}
        // The bundle is filled on every path; msg and the phone numbers stay null if they were
        // never read.
        bundle.putString("msg", msg);
        bundle.putString("sqrphone", sqrphone);
        bundle.putString("fzrphone", fzrphone);
	    mesg.setData(bundle);
	    mhandler.sendMessage(mesg);
	}
	
	//提交审批时对应的数据
	public static List<CheckForm> getlist(List<CheckForm> list) {
		return info;
	}

	//提交审批时对应的数据
	public static String[][] getlist1(String[][] array1) {
		return array;
	}

	/**
	 * Returns the xzrymc value from the latest GetInfo parse.
	 */
	public static String getString(){
		return xzrymc;
	}
}
