/*
 * Drives a leave-application form: it loads department and type choices from the server, lets the
 * user pick start and end times, attach photos and open a picker screen, then posts the request.
 * doBusiness builds the views and handlers and starts QjsqConnection; widgetHandle then fills both
 * spinners from that connection's static results. On confirm, photos in filelist are uploaded
 * first through SendPictureDuo_Connection, whose reply on tHandler records each file in fjlist and
 * then calls submit; with no photos submit runs at once. submit reads the values captured by the
 * apply click, and submit_handler closes the screen when the reply has code 2.
 */
package com.selmeRa.module.qjsq;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.TimeUtils;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.Contact;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.ryxz.qj.QjCsyxzActivity;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.communication.bean.FileRetrun_M;
import com.selmeRa.module.communication.bean.Filename_M;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.qjsq.bean.QjsqTjBean;
import com.selmeRa.module.qjsq.connection.QjsqConnection;
import com.selmeRa.module.qjsq.connection.QjsqSubmitConnection;
import com.selmeRa.module.takePhoto.ChoosePhotoTools.ImageCaptureManager;
import com.selmeRa.module.takePhoto.TakePhoto;
import com.selmeRa.module.takePhoto.activity.CutImageActivity;
import com.selmeRa.module.takePhoto.activity.ImgFliterActivity;
import com.selmeRa.module.wyfq.adapter.PhotoGridAdapter;
import com.selmeRa.module.wyfq.bxgl.bean.Bxsq_photopath;
import com.selmeRa.module.wyfq.bxgl.connection.SendPictureDuo_Connection;
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class QjsqActivity extends BaseActivity
{
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.department_spinner)
	Spinner departmentSpinner;
	/**
	 * The hysgl_ views show the short MM-dd HH:mm form to the user, while the paired kssj/jssj
	 * views hold the full yyyy-MM-dd HH:mm text that is parsed and sent.
	 */
	@BindView(R.id.hysgl_jssj)
	TextView jssj;
	@BindView(R.id.hysgl_kssj)
	TextView kssj;
	@BindView(R.id.jssj)
	TextView jssj_tj;
	@BindView(R.id.kssj)
	TextView kssj_tj;
	@BindView(R.id.qjlx)
	Spinner qjlx;
	@BindView(R.id.hysgl_apply)
	Button qjsqApply;
	@BindView(R.id.hysgl_hysxq)
	EditText qjsy;
	@BindView(R.id.hysgl_hyrs)
	EditText qjts;
	@BindView(R.id.qjsq_jsr_add)
	ImageView qjsq_jsr_add;
	@BindView(R.id.back_rl)
	LinearLayout backRl;
	@BindView(R.id.image_ll)
	LinearLayout image_ll;
	@BindView(R.id.image_recycler)
	RecyclerView image_recycler;
	@BindView(R.id.fj_add)
	ImageView fj_add;

	//点击上传附件之后，请求代码
	private static final int REQUEST_CAMERA_CODE = 11;
	/**
	 * Request codes matched in onActivityResult; the camera result arrives under the literal code
	 * 1 instead.
	 */
	private static final int REQUEST_PREVIEW_CODE = 22;
	private static final int REQUEST_IMAGE_CUT = 33;
	private static final int REQUEST_IMAGE_Filiter = 44;
	/**
	 * Only the value qjth in this field turns on prefilling from the other th-prefixed extras.
	 */
	private String qjth;
	private String qjbh;
	private String thqjkssj;
	private String thqjjssj;
	private String thszbm;
	private String thqjlx;
	private String thqjts;
	private String thqjsy;
	/**
	 * Date picked in the showsj calendar; reset to today each time the dialog opens and read when
	 * it is confirmed.
	 */
	private int year;
	private int mouth;
	private int day;
	public static String bh = null;
	public static TextView csr;
	/**
	 * Static, so one list is shared by every instance of this activity; initView replaces it with
	 * an empty list and submit sends it as it stands.
	 */
	public static List<TongzhiRen_M> csrlist;
	private Context cont;
	private String czlx = null;
	private CustomProgressDialog progressDialog = null;
	private String[] hysarray = null;
	private String[] departmentarray = null;
	/**
	 * Selected labels written by the spinner listeners; submit turns them into the values sent
	 * through map and map1.
	 */
	private String department_value = null;
	private String kssj_value = null;
	private String jssj_value = null;
	private String qjlx_value = null;
	private String qjsy_value = null;
	private String qjts_value = null;
	private ArrayAdapter<String> adapter = null;
	private ArrayAdapter<String> departmentadapter = null;
	private String tjlj;
	private QjsqSubmitConnection hygl_tjcon = null;
	private QjsqConnection hygladd = null;
	private Map<String, String> map = null;
	private Map<String, String> map1 = null;
	/**
	 * Keeps qjlx_value in step with the type spinner; arg2 indexes hysarray, the same array the
	 * spinner's adapter shows, so index and label stay aligned.
	 */
	class SpinnerSelectedListener implements OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			qjlx_value = hysarray[arg2];
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}
	/**
	 * Same pattern for the department spinner, indexing departmentarray.
	 */
	class DepartmentSpinnerSelectedListener implements OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			department_value = departmentarray[arg2];
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	@Override
	public int initLayout()
	{
		return R.layout.activity_qjsq;
	}
	@Override
	public void initParms(Bundle parms)
	{
		// These extras prefill the form only in qjth mode; qjbh is passed to setBh in submit
		// either way and is null when the extra is absent.
		thszbm = getIntent().getStringExtra("szbm");
		thqjlx = getIntent().getStringExtra("qjlx");
		thqjts = getIntent().getStringExtra("qjts");
		thqjsy = getIntent().getStringExtra("qjsy");
		qjth = getIntent().getStringExtra("qjsq");
		qjbh = getIntent().getStringExtra("qjbh");
		thqjkssj = getIntent().getStringExtra("qjqssj");
		thqjjssj = getIntent().getStringExtra("qjjssj");

	}

	@Override
	public void initQtData()
	{

	}
	@Override
	public void doBusiness(Context mContext)
	{
		// cont is set first because every dialog, toast and adapter built afterwards uses it.
		cont = this;
		// 初始化View
		initView();
		initHandler();
		// 初始化请求
		startConn();
	}
	private String fileuploadurl;
	private void initView()
	{
		qjts.setText("");
		title.setText("请假申请");
		csrlist = new ArrayList<TongzhiRen_M>();

		// Upload address made by filling the host into Contact.format; only the one-at-a-time
		// upload in submitFileHandler uses it.
		fileuploadurl = MessageFormat.format(Contact.format, "oa.school.example");
		// A fresh static EventSource is installed each time, so events fired through it reach this
		// instance's listener, which closes the progress dialog and shows the event source's text.
		EventSourceCatch.EVENT_TOAST = new EventSource();
		EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener()
		{

			@Override
			public void TriggerEvent(Event e)
			{
				if(progressDialog!=null) progressDialog.dismiss();

				// Only a calling thread without a Looper gets one; loop() does not return until
				// that Looper quits, so such a thread stays here.
				boolean needLoop = Looper.myLooper() == null;
				if (needLoop)
				{
					Looper.prepare();
				}
				Toast.makeText(cont, e.getSource().toString(), Toast.LENGTH_LONG).show();
				if (needLoop)
				{
					Looper.loop();
				}
			}
		});
		csr=findViewById(R.id.qjsq_jsr);
		// The start time defaults to now in both forms; the end time starts empty, which the apply
		// checks catch.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		SimpleDateFormat sDateFormat_tj = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String currentdate = sDateFormat.format(new java.util.Date());
		String currentdate_tj = sDateFormat_tj.format(new java.util.Date());
		kssj.setText(currentdate);
		kssj_tj.setText(currentdate_tj);
		// Six thumbnails per row in the attachment grid.
		image_recycler.setLayoutManager(new GridLayoutManager(cont,6));
		image_ll=findViewById(R.id.image_ll);

		//带入已有的请假信息
		if("qjth".equals(qjth)){
			// In prefill mode a trailing 天 is dropped so the field holds only the number.
			if(thqjts.contains("天")){
				thqjts=thqjts.replace("天","");
			}
			qjts.setText(thqjts);
			qjsy.setText(thqjsy);
			// Dropping everything through the first dash turns the full yyyy-MM-dd HH:mm text into
			// the MM-dd HH:mm form the short views use.
			String ks_time = thqjkssj.substring(thqjkssj.indexOf("-") + 1, thqjkssj.length());
			String js_time = thqjjssj.substring(thqjjssj.indexOf("-") + 1, thqjjssj.length());
			Log.e(TAG, "doBusiness: ================"+ks_time+"--------------"+js_time );
			kssj.setText(ks_time);
			jssj.setText(js_time);
			kssj_tj.setText(thqjkssj);
			jssj_tj.setText(thqjjssj);
		}
	}

	private void initHandler(){
		// Called from the photo grid with what 2 and the tapped index; that index is removed from
		// both imagePaths and filelist, which loadAdpater builds in the same order, so the two
		// lists must stay the same length.
		deletephotoHandler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==2){
					int photoposition = (Integer) msg.obj;
							Log.e(TAG, "position:----------------- " +photoposition);
							Log.e(TAG, "list_bitmap——delete:-----------------size " +imagePaths.size());
							imagePaths.remove(photoposition);
							filelist.remove(photoposition);
					// Once the last photo is gone the strip is hidden instead of refreshing an
					// empty grid.
					if(imagePaths.size()!=0){
						photoadapter.notifyDataSetChanged();
					}else {
						image_ll.setVisibility(View.GONE);
					}
				}
			}
		};
		// Receives the reply of SendPictureDuo_Connection. On 2, obj holds one entry per uploaded
		// file; each becomes a Filename_M with the old name, the size of the local file of that
		// name and the new name as its URL, and then submit posts the form. Codes 1 and 3 only
		// show the server text.
		tHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 2){
					list_name= (List<Bxsq_photopath>) msg.obj;
					Log.e(TAG, "handleMessage: list_name==="+new Gson().toJson(list_name) );
					for(int i = 0; i< list_name.size();i++){
						fjlj = new Filename_M();
						Bxsq_photopath bp = list_name.get(i);
						Log.e(TAG, "handleMessage: oldname======"+ bp.getOldname());
						fjlj.setFilename(list_name.get(i).getOldname());
						// Matches by file name; if two picked files share a name, the later one's
						// size is kept.
						for (int j = 0; j <filelist.size() ; j++) {
							if(filelist.get(j).getName().equals(list_name.get(i).getOldname())){
								fjlj.setFileSize(filelist.get(j).length()+"");
							}
						}
						fjlj.setFileUrl(list_name.get(i).getNewname());
						fjlist.add(fjlj);
					}
					submit();
				}else if(msg.what==1){
					Toast.makeText(QjsqActivity.this, msg.getData().getString ("msg"), Toast.LENGTH_SHORT).show();
				}else if(msg.what==3){
					Toast.makeText(QjsqActivity.this, msg.getData().getString ("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		};

		// Handles one upload of the files chain: on 17 it records files[k] with the returned name,
		// then either submits after the last file or advances k and asks submitFileHandler for the
		// next; on 255 it shows a failure and closes the progress dialog.
		FileUploadHandler = new Handler(){
			public void handleMessage(Message msg) {
				Log.e(TAG, "handleMessage: zouzhelemsg.what"+msg.what +" "+msg.obj );
				switch (msg.what) {
					case 17:
						Toast.makeText(cont, "文件上传提交成功", Toast.LENGTH_LONG).show();
						fm = new FileRetrun_M();
						fjlj = new Filename_M();
						Gson gson1 = new Gson();
						Log.e(TAG, "handleMessage: msg.obj===================" + msg.obj);
						fm = gson1.fromJson(msg.obj+"", FileRetrun_M.class);
						fjlj.setFilename(new File(files[k]).getName());
						fjlj.setFileSize(new File(files[k]).length()+"");
						fjlj.setFileUrl(fm.getName());
						fjlist.add(fjlj);
						Log.e(TAG, "handleMessage: k===================" + k);
						Log.e(TAG, "handleMessage: files.length===================" + files.length);
						// With three files, k runs 0, 1, 2 and submit fires only after the reply
						// for index 2.
						if(k==files.length-1){
							submit();
						}else{
							k++;
							submitFileHandler.sendEmptyMessage(0);
						}
						break;
					case 255:
						Toast.makeText(cont, "附件提交失败", Toast.LENGTH_LONG).show();
						if (progressDialog != null) progressDialog.dismiss();
						break;
				}
			};
		};
		// Uploads files[k] with FileUploadHandler as reply target, so each upload starts only
		// after the previous one returned 17.
		submitFileHandler = new Handler(){
			public void handleMessage(Message msg) {
				Log.e(TAG, "handleMessagefiles[k] ========" +""+ files[k]+"  "+fileuploadurl);
				OkHttpHelper.getInstance().upload_one_file(fileuploadurl, new File(files[k]), FileUploadHandler); }
		};
		// Reply to the final post. The progress dialog closes for every code; only 2 also finishes
		// the activity, so 1 and 3 leave the form open for another try.
		submit_handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (progressDialog != null) progressDialog.dismiss();
				switch (msg.what)
				{
					case 1:
						Toast.makeText(cont, msg.getData().getString ("msg"), Toast.LENGTH_SHORT).show();
						break;
					case 2:
						System.out.println("lalaaaaaaaaaaaaaaa");
						Toast.makeText(cont, msg.getData().getString ("msg"), Toast.LENGTH_SHORT).show();
						finish();
						break;
					case 3:
						Toast.makeText(cont, msg.getData().getString ("msg"), Toast.LENGTH_SHORT).show();
						break;
				}
			}
		};
	}

	private Handler submit_handler;

	private SendPictureDuo_Connection sendPictureduo_connection;
	/**
	 * Shows the progress dialog and starts QjsqConnection with the user id as JSON, replying to
	 * the inherited handler.
	 */
	private void startConn()
	{
		startProgress();
		User_M qj = new User_M();
		qj.setUserId(General.userId);
		QjsqConnection hygladd = new QjsqConnection(handler,new Gson().toJson(qj),TAG,cont);
		hygladd.start();
	}
	@Override
	public void widgetHandle(Message msg)
	{
		// Code 0 means the load worked; the form data is then read from QjsqConnection's static
		// state, not from msg.
		if(progressDialog!=null) progressDialog.dismiss();
		if(msg.what == 0){
			tjlj = QjsqConnection.tjlj;
			map = QjsqConnection.getMap(map);
			map1 = QjsqConnection.getDataMap(map1);
			departmentarray = QjsqConnection.getDepartmentarray(departmentarray);
			//部门num个数为1时禁用掉下拉列表
			if(departmentarray.length==1){
				departmentSpinner.setEnabled(false);
			}else{
				departmentSpinner.setEnabled(true);
			}
			departmentadapter = new ArrayAdapter<String>(cont, R.layout.spinner_layout, departmentarray);
			departmentSpinner.setBackgroundResource(R.drawable.chooser_line);
			departmentadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			departmentSpinner.setAdapter(departmentadapter);
			departmentSpinner.setOnItemSelectedListener(new DepartmentSpinnerSelectedListener());

			// Types arrive as a label array; map turns the chosen label back into the value that
			// submit sends.
			hysarray = QjsqConnection.getQjlx(hysarray);
			adapter = new ArrayAdapter<String>(cont, R.layout.spinner_layout, hysarray);
			qjlx.setBackgroundResource(R.drawable.chooser_line);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			qjlx.setAdapter(adapter);
			qjlx.setOnItemSelectedListener(new SpinnerSelectedListener());

			// Prefill selects the earlier department and type by exact text; with no match the
			// spinner keeps its first item, and a later match overrides an earlier one.
			if("qjth".equals(qjth)){
				for (int i =0 ; i<departmentarray.length;i++) {
					if(departmentarray[i].equals(thszbm)){
						departmentSpinner.setSelection(i);
					}
				}
				for (int i =0 ; i<hysarray.length;i++) {
					if(hysarray[i].equals(thqjlx)){
						qjlx.setSelection(i);
					}
				}
			}
		}else
		{
			ToastUtils.showShort(cont, msg.getData().getString("msg"));
		}
	}

	/**
	 * State of the file chain: files holds the paths and k the index being uploaded.
	 */
	private String[] files = new String[0];
	private int k = 0;
	private Handler submitFileHandler, FileUploadHandler;
	private FileRetrun_M fm = null;
	private Filename_M fjlj;
	/**
	 * Attachment records gathered from upload replies; cleared on each confirm so a retry does not
	 * send a file twice.
	 */
	private List<Filename_M> fjlist = new ArrayList<Filename_M>();
	/**
	 * Builds the request from the values captured at the apply click, mapping the chosen labels
	 * through map and map1, and posts it through QjsqSubmitConnection with tjlj and czlx;
	 * attachments are added only when at least one was recorded, and submit_handler gets the
	 * reply.
	 */
	private void submit()
	{
		QjsqTjBean hygl = new QjsqTjBean();
		hygl.setSqr(General.userId);
		hygl.setQjlx(map.get(qjlx_value));
		hygl.setDepartment(map1.get(department_value));
		hygl.setKssj(kssj_value);
		hygl.setJssj(jssj_value);
		hygl.setQjts(qjts_value);
		hygl.setCsr(csrlist);
		hygl.setQjsy(qjsy_value);
		hygl.setBh(qjbh);
		if(fjlist != null && fjlist.size() != 0){
			hygl.setNamelist(fjlist);
		}
		hygl_tjcon = new QjsqSubmitConnection(tjlj,czlx,new Gson().toJson(hygl),submit_handler,TAG,cont);
		hygl_tjcon.start();
	}

	/**
	 * Opens a date-time dialog for one field pair: view gets MM-dd HH:mm and view1 the full text.
	 * On confirm, if both short fields have text, the day count is recomputed from the two full
	 * texts.
	 */
	private void showsj(final TextView view,final TextView view1)
	{
		year = TimeUtils.getInatance().getYearInt();
		mouth = TimeUtils.getInatance().getMonthInt();
		day = TimeUtils.getInatance().getDayInt();
		TimeDialogNew dialog=new TimeDialogNew(cont).builder();
		dialog.isshowDatePicker(true);
		dialog.isshowTimePicker(true);
		// The calendar listener only records the picked date; nothing is written until the confirm
		// button.
		TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {

			@Override
			public void onClickData(int year1, int month1, int day1) {
				year=year1;
				mouth=month1;
				day=day1;

			}
		});
		dialog.setPositiveButton("确认", new OnClickListener() {
			@Override
			public void onClick(View q) {
				int hour = TimeDialogNew.timePicker.getCurrentHour();
				int min = TimeDialogNew.timePicker.getCurrentMinute();
				String mouth_st=changetime(mouth);
				String day_st=changetime(day);
				String hour_st=changetime(hour);
				String min_st=changetime(min);
				view.setText(mouth_st+"-"+day_st+" "+hour_st+":"+min_st);
				view1.setText(year+"-"+mouth_st+"-"+day_st+" "+hour_st+":"+min_st);
				double dayCount;
				// The single & evaluates both checks; both short fields must be non-empty before
				// any date math.
				if(Validate.noNull(kssj.getText().toString())&Validate.noNull(jssj.getText().toString())){
					// The full texts carry the year, so a span over the new year counts forward.
					SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date date1 = null;
					try {
						date1 = sdformat.parse(kssj_tj.getText().toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Date date2 = null;
					try {
						date2 = sdformat.parse(jssj_tj.getText().toString());
						Log.e("data2", "onClick: ======= date2== "+date2 );
					} catch (ParseException e) {
						e.printStackTrace();
					}
					//计算两个时间相差的天数
					GregorianCalendar cal1 = new GregorianCalendar();
					GregorianCalendar cal2 = new GregorianCalendar();
					cal1.setTime(date1);
					cal2.setTime(date2);
					// Millisecond gap divided by one day: a start at 09:00 and an end at 15:00 the
					// next day give 30 hours, so 1.25.
					dayCount = (cal2.getTimeInMillis()-cal1.getTimeInMillis())/(1000*60*60*24d);
					// Rounded to six decimals so a tiny floating remainder cannot lift an exact
					// whole number of days past the next ceiling.
					dayCount=Math.round(dayCount*1000000)/1000000d;
					Log.e("daycount", "onClick: ========daycount"+dayCount);
					// A zero or negative span clears the field just picked and the day count, so
					// the user has to choose again.
					if(dayCount<=0){
						Toast.makeText(cont, "开始时间不能大于结束时间!",Toast.LENGTH_LONG).show();
						view.setText("");
						view1.setText("");
						qjts.setText("");
					}else{
						//不足一天按一天计算，转成整数
						double a = Math.ceil(dayCount);
						// 1.25 rounds up to 2; an exact 1.0 stays 1.
						int b = (int) a;
						qjts.setText(b+"");
					}
				}
			}

		});
		dialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View q) {

			}
		});
		dialog.show();
	}

	/**
	 * Pads to two digits: 7 gives 07, 12 stays 12.
	 */
	private String changetime(int time)
	{
		String time1;
		if(time<10)
			time1=("0"+time);
		else
			time1=(String.valueOf(time));
		return time1;
	}

	/**
	 * Replaces any open progress dialog with a new one that ignores outside touches; its key
	 * listener consumes every key and lets back close only the dialog, not the screen.
	 */
	private void startProgress()
	{
		if(progressDialog!=null) progressDialog.dismiss();
		progressDialog = new CustomProgressDialog(cont);
		progressDialog = CustomProgressDialog.createDialog(cont);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					progressDialog.dismiss();
				}
				return true;
			}
		});
		progressDialog.setMessage("请稍后...");
		progressDialog.show();
	}

	@OnClick({R.id.back_rl, R.id.qjsq_jsr_add, R.id.hysgl_kssj, R.id.hysgl_jssj, R.id.hysgl_apply, R.id.fj_add})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_rl:
				finish();
				break;
			case R.id.hysgl_kssj:
				showsj(kssj,kssj_tj);
				Log.e(TAG, "onClick: =============******"+kssj_tj );
				break;
			case R.id.hysgl_jssj:
				showsj(jssj,jssj_tj);
				Log.e(TAG, "onClick: =============******&&&&&"+jssj_tj);
				break;
			// The texts are captured first because submit reads these fields later; each check
			// below stops at the first empty value with a toast, in the order the toasts appear.
			case R.id.hysgl_apply:
				kssj_value = kssj_tj.getText().toString();
				jssj_value = jssj_tj.getText().toString();
				qjsy_value = qjsy.getText().toString();
				qjts_value = qjts.getText().toString();
				if(Validate.isNull(qjts_value)){
					Toast.makeText(cont, "请输入请假天数!", Toast.LENGTH_LONG).show();
					break;
				}
				if(Validate.isNull(kssj.getText().toString())){
					Toast.makeText(cont, "请选择开始时间!", Toast.LENGTH_LONG).show();
					break;
				}
				if(Validate.isNull(jssj.getText().toString())){
					Toast.makeText(cont, "请选择结束时间!", Toast.LENGTH_LONG).show();
					break;
				}
				if(Validate.isNull(qjlx_value)){
					Toast.makeText(cont, "请选择请假类型!", Toast.LENGTH_LONG).show();
					break;
				}
				if(Validate.isNull(qjsy.getText().toString())){
					Toast.makeText(cont, "请填写请假事由!", Toast.LENGTH_SHORT).show();
					break;
				}

				//文字提示对话框
				final AlertDialog1 builder = new AlertDialog1(cont).builder();
				builder.setMsg("确定提交申请单吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Clearing fjlist before any upload keeps records from an earlier try out
						// of this post. The dialog is shown after the work starts, but replies
						// land on the main looper, so none can run before this click returns.
						if(progressDialog!=null) progressDialog.dismiss();
						progressDialog =new CustomProgressDialog(cont);
						progressDialog = CustomProgressDialog.createDialog(cont);
						progressDialog.setCanceledOnTouchOutside(false);
						fjlist.clear();
						//如果有附件
						if(filelist!=null && filelist.size()>0){
							sendPictureduo_connection = new SendPictureDuo_Connection(filelist, tHandler, cont);
							sendPictureduo_connection.start();
						//如果无附件
						}else{
							submit();
						}
						progressDialog.setOnKeyListener(new OnKeyListener()
						{
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
							{
								if (keyCode == KeyEvent.KEYCODE_BACK)
								{
									progressDialog.dismiss();
								}
								return true;
							}
						});
						progressDialog.setMessage("正在提交,请稍后...");
						progressDialog.show();
					}
				});
				builder.setNegativeButton("取消", new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
					}
				});
				builder.show();

				break;
			// Extras are keyed, so the second yemian value replaces the first and the picker
			// receives qjsq.
			case R.id.qjsq_jsr_add:
				Intent intent = new Intent();
				intent.setClass(cont, QjCsyxzActivity.class);
				intent.putExtra("flag", "4")
						.putExtra("position", "-1")
						.putExtra("yemian", "qj").putExtra("yemian","qjsq").putExtra("sqrBm","chry");
				cont.startActivity(intent);
				break;
			case R.id.fj_add:
				new TakePhoto(this, 1, captureManager,6);
				break;
		}
	}
	private ArrayList<String> imagePaths = null;
	private PhotoGridAdapter photoadapter;
	private ImageCaptureManager captureManager = new ImageCaptureManager(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled pick leaves the current photos as they
		// are.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1://拍照
					// Camera result: the captured path is added to the gallery and shown on its
					// own, replacing earlier photos.
					if(captureManager.getCurrentPhotoPath() != null) {
						captureManager.galleryAddPic();
						ArrayList<String> paths = new ArrayList<String>();
						paths.add(captureManager.getCurrentPhotoPath());
						loadAdpater(paths);
					}
					break;
				//从相册中选取照片
				case REQUEST_CAMERA_CODE:
					boolean isNeedCut = data.getBooleanExtra("result_img_cut", false);
					boolean isNeedCutLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
					// With cutting on, only the first selected image goes to the cutter, whose
					// result returns under REQUEST_IMAGE_CUT.
					if(isNeedCut){//从相册选取图片后进行裁剪和滤镜功能
						if(data.getStringArrayListExtra("select_result") != null
								&&data.getStringArrayListExtra("select_result").size()>0){
							Intent intent = new Intent(QjsqActivity.this, CutImageActivity.class);
							String s = data.getStringArrayListExtra("select_result").get(0);
							intent.putExtra("old_image_path", data.getStringArrayListExtra("select_result").get(0));
							intent.putExtra("result_img_cut_lvjing", isNeedCutLvJing);
							startActivityForResult(intent, REQUEST_IMAGE_CUT);
						}
					}else {//从相册选取图片后不进行裁剪和滤镜功能
						loadAdpater(data.getStringArrayListExtra("select_result"));
					}
					break;
				//查看
				case REQUEST_PREVIEW_CODE:
					loadAdpater(data.getStringArrayListExtra("preview_result"));
					break;

				case REQUEST_IMAGE_CUT://拍摄或选择图片进行裁剪返回
					ArrayList<String> cut_pathList = new ArrayList<>();//重新new
					cut_pathList.addAll(data.getStringArrayListExtra("cut_result_image_path"));//存储裁剪后的图片
					boolean isNeedLvJing= data.getBooleanExtra("result_img_cut_lvjing", false);
					// The filter step, when requested, gets the first cut image and returns under
					// REQUEST_IMAGE_Filiter; otherwise the cut image is shown now.
					if(isNeedLvJing){
						Intent intent_filiter = new Intent(this, ImgFliterActivity.class);
						//重新传入图片路径
						intent_filiter.putExtra("imgPath",cut_pathList.get(0));
						startActivityForResult(intent_filiter, REQUEST_IMAGE_Filiter);
					}else{
						captureManager.setCurrentPhotoPath(cut_pathList.get(0));
						captureManager.galleryAddPic();
						loadAdpater(cut_pathList);
					}
					break;
				case REQUEST_IMAGE_Filiter://图片滤镜返回
					ArrayList<String> filiter_pathList = new ArrayList<>();//重新new
					filiter_pathList.addAll(data.getStringArrayListExtra("filiter_imgPath"));//存储滤镜后图片
					captureManager.setCurrentPhotoPath(filiter_pathList.get(0));
					captureManager.galleryAddPic();
					loadAdpater(filiter_pathList);
					break;
			}
		}
	}

	/**
	 * This replaces the shown photos and rebuilds filelist in the same order. An empty list hides
	 * the strip and empties filelist.
	 */
	private void loadAdpater(ArrayList<String> paths) {
		if(imagePaths == null) {
			imagePaths = new ArrayList<String>();
		}
		imagePaths.clear();
		imagePaths.addAll(paths);

		try {
			Log.e("--", new JSONArray(imagePaths).toString());
		}catch (Exception e ) {
			e.printStackTrace();
		}

		if(imagePaths.size()>0)
		{
			image_ll.setVisibility(View.VISIBLE);
			filelist = new ArrayList<File>();
			// A new adapter is built on each load and given deletephotoHandler, so removals from
			// the grid come back through that handler.
			photoadapter =new PhotoGridAdapter(cont, imagePaths,deletephotoHandler);
			image_recycler.setAdapter(photoadapter);
			for(int i=0;i<imagePaths.size();i++){
				String path = imagePaths.get(i);
				Log.d(TAG, "图片path路径: ====" + path);
				try {
					// Rebuilds the string from its default-charset bytes read as UTF-8; on
					// Android, whose default charset is UTF-8, the path is unchanged.
					path = new String(path.getBytes(), "UTF-8");
					Log.e(TAG, "onActivityResult: fff"+path );
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				File file = new File(path);
				Log.d(TAG, "path路径: ====" + file.getPath());
				filelist.add(file);
			}
		} else {
			image_ll.setVisibility(View.GONE);
			filelist = new ArrayList<File>();
			if (photoadapter != null) {
				photoadapter.notifyDataSetChanged();
			}
		}
	}

	private final String TAG = "QjsqActivity";

	private Handler tHandler,deletephotoHandler;

	private List<Bxsq_photopath> list_name = new ArrayList<Bxsq_photopath>();
	private List<File> filelist;

	@Override
	public void _onEventMainThread(final AppEvent event)
	{
	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event)
	{
		// Home is reported as handled; back finishes the screen but still returns false.
		boolean handled = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_HOME:
				handled = true;
				break;
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		return handled;
	}
}
