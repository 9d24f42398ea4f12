/*
 * Shows the detail of one of the user's own requests, with the kind chosen by splx, and lets a
 * returned request be edited or deleted. doBusiness reads the intent extras, sets the title,
 * status circle and buttons, and registers the event listeners. It then starts
 * WdsqApprovalConnection on the detail URL, with mhandler as the callback. When mhandler gets
 * message 0, it takes the CheckForm list and builds one view per entry in formScroLayout, or an
 * opinion card in spContentRl, copying leave and meeting values into fields that the edit button
 * forwards. Text links download a file whose result reaches msg_handler, which opens it; delete
 * goes through QjDeleteConnection and deletHandler.
 */
package com.selmeRa.mian.yingyong.wfq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.Event.Event;
import com.selmeRa.util.SubString;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.wfq.connection.QjDeleteConnection;
import com.selmeRa.mian.yingyong.wfq.connection.WdsqApprovalConnection;
import com.selmeRa.module.bean.ZlfkApprovalsubmit;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.gzhb.connection.GzglApprovalConnection;
import com.selmeRa.module.hygl.activity.HyssqActivity;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.OpenFile;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.MyCircle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WdsqApproalActivity extends BaseActivity{
	@BindView(R.id.back_rl)
    LinearLayout backRl;
	@BindView(R.id.form_scro_layout)
	RelativeLayout formScroLayout;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.title1)
	TextView title1;
	@BindView(R.id.gzgl_state)
	MyCircle gzglState;
	@BindView(R.id.gzgl_sqr)
	TextView gzglSqr;

	@BindView(R.id.fankui)
	EditText fankui;
	@BindView(R.id.fankui_rl)
	RelativeLayout fankuiRl;
	@BindView(R.id.sp_content_rl)
	RelativeLayout spContentRl;
	@BindView(R.id.approval_yes)
	Button approvalYes;
	@BindView(R.id.approval_no)
	Button approvalNo;
	@BindView(R.id.approval_nodata)
	TextView approvalNodata;
	@BindView(R.id.approval_scrollview)
	ScrollView approvalScrollview;
	private WdsqApprovalConnection approval;
	/**
	 * Static reference to the current screen, used by the event listeners and mhandler; onDestroy
	 * clears it only while it still points at that instance, and mhandler ignores messages once it
	 * is null.
	 */
	public static Activity cont = null;
	/**
	 * Static list refilled from approval.getlist on each successful load; its size sets the length
	 * of every per-row array built in mhandler.
	 */
	public static List<CheckForm> form = new ArrayList<CheckForm>();
	/**
	 * Request kind from the intent; the titles in doBusiness map 10 to leave, 11 to meeting room,
	 * 12 to vehicle, 13 to large payment, 15 to work report, 17 to document, 18 to repair and 19
	 * to instruction.
	 */
	public int splx = 0;
	public static String tjlj = null;
	/**
	 * Spinner view ids in creation order; slot n lines up with array[n] and spinner_value[n],
	 * which SpinnerSelectedListener uses to find the tapped spinner's data.
	 */
	public int[] spinner_id;
	boolean allvalue = true;
    private boolean issubmit = false;
    private String id = null;
    private String name = null;
    private String lable = null;
    private String source = null;
    private String xqjzlj = null;
    private String[] arraysource = null;
    /**
     * The text link arrays are indexed by textlinknum, so slot 0 is never written by the row
     * builder.
     */
    public String[] spinner_value;
    public String[] textlink_value;
    public int[] textlink_index;
    public String[] textlink_lable;
    String[][] array = null;
    String[][] sprarray = null;
    String[][] array_final = null;
    private ArrayAdapter<String> adapter;
    /**
     * Number of spinners built so far; it is the next free slot in the spinner arrays and the
     * bound of the search loop in SpinnerSelectedListener.
     */
    public int spinnum;
    public int array_num = 0;
    int spinn_submitnum = 0;
    /**
     * Next free text link slot; it starts at 1 and the click listener scans slots below it.
     */
    public int textlinknum = 1;
    /**
     * Receives the download result; message 17 means the file is ready at openfilename, and any
     * other message carries text in obj.
     */
    private Handler msg_handler = null;
	private Handler deletHandler = null;
    private FileDownloadConnection download;
    private StartProgress sp;
    WebView webview;
    
    /**
     * When 1, the status circle shows a short kind name, and kinds 10 to 13 also hide and disable
     * the feedback box.
     */
    int zl = 0;
    int isshowbtn = 0;
    /**
     * Request status from the intent: 0 waiting to be signed, 1 in approval, 2 returned, 3
     * approved, as the colour branches in doBusiness mark.
     */
    int state = 0;
    
    private String hymc;
    private String lxdh;
    private String fzr;
    private String hysxq;
    private String hyssqr;
    private String qzsj;
    /**
     * The leave and meeting fields below are filled while text rows are built and are forwarded by
     * the edit button.
     */
    private String qjzt;//主题
  	private String qjr;//请假人
  	private String szbm;
  	private String qjlx;
  	private String qjts;
  	private String qjsy;//事由
  	private String qjqssj;
  	private String qjjssj;
  	private String bz;
  	private String dd;
  	private String lxfs;
  	private String ry;
  	private String rs;
  	private String bm;
  	private String sy;
  	private String sqr;
  	private String fzrphone;
  	String bh;
  	String czlx;
  	
  	
  	private static int CODE_FOR_CALL_PERMISSION;
	Random random = new Random();
	
	/**
	 * Absolute path of the file last requested through a text link; it is set before the download
	 * starts so msg_handler can open it.
	 */
	private String openfilename = null;
	Handler mhandler;

    /**
     * Location parts parsed from a vehicle "地点" row of the form id*name-id*name-id*name-detail.
     */
    private String proviceid = null;
    private String provicename = null;
    private String cityid = null;
    private String cityname = null;
    private String districtid = null;
    private String districtname = null;
    private String ddxq = null;
    
    /**
     * When "message", back navigation returns to MessageActivity; otherwise it returns to
     * WfqdListActivity.
     */
    private String from=null;

	@Override
	public int initLayout() {
		return R.layout.formlayout;
	}

	EditText edit;
	@Override
	public void widgetHandle(Message msg) {
		
	}

	@Override
	public void initParms(Bundle parms) {
		
	}

	@Override
	public void initQtData() {

	}

	/**
	 * Handlers are created before approval.start because the connection reports through mhandler,
	 * and the progress shown at the end is stopped by that handler.
	 */
	@Override
	public void doBusiness(Context mContext) {
		cont = this;
		splx = getIntent().getIntExtra("splx", 0);
		xqjzlj = getIntent().getExtras().getString("xqjzlj");
		state = getIntent().getIntExtra("state", 0);
		bh = getIntent().getExtras().getString("bh");
		from = getIntent().getExtras().getString("from");
		zl = getIntent().getIntExtra("zl", 0);
		sp = new StartProgress(cont);

		sqr = getIntent().getExtras().getString("sqr");
		gzglSqr.setText(sqr);
		if(splx == 10){
			title.setText("请假申请");
			approvalYes.setVisibility(View.GONE);
			approvalNo.setVisibility(View.GONE);
		}else if(splx == 11){
			title.setText("会议室申请");
		}else if(splx == 12){
			title.setText("车辆申请");
			// The vehicle detail URL gets the current General.userId appended as a query
			// parameter.
			xqjzlj = xqjzlj + "&userId=" + General.userId;
		}else if(splx == 13){
			title.setText("大额支付申请");
		}else if(splx == 17){
			title.setText("公文申请");
		}else if(splx == 15){
			title.setText("工作汇报");
		}else if(splx == 18){
			title.setText("报修申请");
		}else if(splx == 19){
			title.setText("指令下达");
		}
		// The kind names here only replace the circle text; kinds 15 to 19 keep the feedback box.
		if(zl == 1){
			if(splx == 10){
				gzglState.setText("请假");
				fankuiRl.setVisibility(View.GONE);
				fankui.setEnabled(false);
				fankui.setText("反馈信息");
			}else if(splx == 11){
				gzglState.setText("会议室");
				fankuiRl.setVisibility(View.GONE);
				fankui.setEnabled(false);
				fankui.setText("反馈信息");
			}else if(splx == 12){
				gzglState.setText("车辆");
				fankuiRl.setVisibility(View.GONE);
				fankui.setEnabled(false);
				fankui.setText("反馈信息");
			}else if(splx == 13){
				gzglState.setText("支付");
				fankuiRl.setVisibility(View.GONE);
				fankui.setEnabled(false);
				fankui.setText("反馈信息");
			}else if(splx == 17){
				gzglState.setText("公文");
			}else if(splx == 15){
				gzglState.setText("汇报");
			}else if(splx == 18){
				gzglState.setText("报修");
			}else if(splx == 19){
				gzglState.setText("指令");
			}
		}
		if(state == 0){//待签收
			gzglState.setRoundColor(Color.parseColor("#7bbfea"));
		}else if(state == 1){//审批中
			gzglState.setRoundColor(Color.parseColor("#f58220"));
		}else if(state == 2){//审批退回
			gzglState.setRoundColor(Color.parseColor("#f15b6c"));
		}else if(state == 3){//审批通过
			gzglState.setRoundColor(Color.parseColor("#45b97c"));
		}
		
		//我的申请-->请假/会议室/车辆（只有审批是退回的才可以编辑/删除）其他审批节点无编辑/删除
		if(splx == 10 || splx == 11 || splx == 12){
			// Only returned requests (state 2) get action buttons: vehicles get delete only, while
			// leave and meeting room get both edit and delete.
			if(state == 2){
				if(splx == 12){
					approvalNo.setVisibility(View.VISIBLE);
					approvalNo.setText("删除");
				}else{
					approvalYes.setVisibility(View.VISIBLE);
					approvalYes.setText("编辑");
					approvalNo.setVisibility(View.VISIBLE);
					approvalNo.setText("删除");
				}
			}else{
				approvalYes.setVisibility(View.GONE);
				approvalNo.setVisibility(View.GONE);
			}
		}
		//请假
		approvalYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				if(splx == 10){
					intent = new Intent(WdsqApproalActivity.this, QjsqActivity.class);
					intent.putExtra("qjzt", qjzt).putExtra("qjr", qjr).putExtra("szbm", szbm).putExtra("qjlx", qjlx)
					.putExtra("qjts", qjts).putExtra("qjqssj", qjqssj).putExtra("qjjssj", qjjssj)
					.putExtra("qjsy", qjsy).putExtra("qjbh", bh).putExtra("qjsq", "qjth");
				}else if(splx == 11){//会议室
					intent = new Intent(WdsqApproalActivity.this, HyssqActivity.class);
					intent.putExtra("hymc", hymc).putExtra("lxdh", lxdh).putExtra("fzr", fzr)
							.putExtra("hysxq", hysxq).putExtra("hyssqr", hyssqr).putExtra("qzsj", qzsj)
							.putExtra("test", "1").putExtra("hybh", bh).putExtra("qjsq", "qjth").putExtra("bm", bm);
				}
				startActivity(intent);
				// The edit screen replaces this one, so going back does not return here.
				finish();
			}
		});
		
		//删除
		approvalNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitDelet();
			}
		});
		
		// Each start of this screen installs fresh static sources, replacing any listeners an
		// earlier instance added; this listener reads EVENT_TOAST when it fires, so it uses the
		// source assigned just below.
		EventSourceCatch.EVENT_JUMP = new EventSource();
		EventSourceCatch.EVENT_JUMP.addEventSourceListener(new EventSourceListener(){
			
			@Override
			public void TriggerEvent(Event event) {
				cont.finish();
				EventSourceCatch.EVENT_TOAST.TriggerEvent("操作成功");
			}
		});
		
		// The toast text is the event source's toString, and the progress is stopped first.
		EventSourceCatch.EVENT_TOAST = new EventSource();
		EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener(){

			@Override
			public void TriggerEvent(Event event) {
				sp.stopProgress();
				// A thread without a Looper gets one, and Looper.loop then keeps that thread
				// looping so the toast can show.
				boolean needLoop = Looper.myLooper() == null;
				if (needLoop) {
					Looper.prepare();
				}
				Toast.makeText(cont, event.getSource().toString(), Toast.LENGTH_LONG).show();
				if (needLoop) {
					Looper.loop();
				}
				}
		});
		
		// Back goes to the screen named by from and passes splx on, then closes this one.
		backRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent;
                if ("message".equals(from)){
                     intent = new Intent(WdsqApproalActivity.this,
                             MessageActivity.class);
                }else {
                     intent = new Intent(WdsqApproalActivity.this,
                             WfqdListActivity.class);
                }
				intent.putExtra("splx", splx);
				startActivity(intent);
				finish();
			}
		});
		
		// On 17, a file typed "wps" is opened by path and any other type is opened as a File with
		// its MIME type; a VerifyError from OpenFile counts as not opened and shows a toast.
		msg_handler = new Handler(){
			@Override
			@RequiresApi(api = Build.VERSION_CODES.N)
			public void handleMessage(Message msg) {
				sp.stopProgress();
				if(msg.what==17){
					File file = new File(openfilename);
					if (file != null && file.exists()) {
						
						String openfiletype = null;
						try{
							openfiletype = OpenFile.getMIMEType(file);
						}catch(VerifyError e){
							e.printStackTrace();
						}
						if("wps".equals(openfiletype)){
							boolean isopen = false;
							try{
								isopen = OpenFile.openFile(openfilename, WdsqApproalActivity.this);
							}catch(VerifyError e){
								e.printStackTrace();
							}
							if(!isopen)
							{
								Toast.makeText(WdsqApproalActivity.this,
										" 文件打开失败，请检查手机是否安装WPS", 1).show();
							}
						}else{
							boolean isopen = false;
							try{
								isopen = OpenFile.openFile(file, WdsqApproalActivity.this,openfiletype);
							}catch(VerifyError e){
								e.printStackTrace();
							}
							if(!isopen)
							{
								Toast.makeText(WdsqApproalActivity.this,
										" 文件打开失败，请进入文件目录尝试手动打开", 1).show();
							}
						}
					}
				}else{
					Toast.makeText(WdsqApproalActivity.this,msg.obj.toString(),Toast.LENGTH_LONG).show();
				}
			}
		};

		// Result of the delete request: 1 shows the server text and leaves for the list or message
		// screen without a splx extra, while 2 and 3 only show the text.
		deletHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					//成功
					case 1:
						Toast.makeText(WdsqApproalActivity.this,msg.getData().getString("msg"),
								Toast.LENGTH_SHORT).show();
						Intent intent;
						if ("message".equals(from)){
							intent = new Intent(WdsqApproalActivity.this,
									MessageActivity.class);
						}else {
							intent = new Intent(WdsqApproalActivity.this,
									WfqdListActivity.class);
						}
						startActivity(intent);
						finish();
						break;
					//失败
					case 2:
						Toast.makeText(WdsqApproalActivity.this,msg.getData().getString("msg"),
								Toast.LENGTH_SHORT).show();
						break;
					//能不能删除
					case 3:
						Toast.makeText(WdsqApproalActivity.this,msg.getData().getString("msg"),
								Toast.LENGTH_SHORT).show();
						break;


				}
			}
		};

		// Builds the form from the detail load: message 0 carries the data and the fzrphone value,
		// and any other message shows its text and closes the screen.
		mhandler = new Handler() {
			@Override
			@SuppressLint("NewApi") public void handleMessage(Message msg) {
				if (cont == null) {
					return;
				}
				sp.stopProgress();
				if(msg.what == 0){
					form = approval.getlist(form);
					// The no-data label is shown first and hidden once the list has entries; a
					// null or empty list shows a network error and closes the screen.
					approvalNodata.setVisibility(View.VISIBLE);
					fzrphone =  msg.getData().getString("fzrphone");
					if (form == null || form.size() == 0) {
						Toast.makeText(WdsqApproalActivity.this, "网络异常！",
								Toast.LENGTH_SHORT).show();
						finish();
					} else {
						approvalNodata.setVisibility(View.GONE);
						// Per-item arrays are sized to the form length, the link arrays one more
						// because links fill from slot 1. Spinner and link entries
						// are written through their own counters, not the loop index.
						spinner_id = new int[form.size()];// 存下来的分组id
						array = new String[form.size()][];
						sprarray = new String[form.size()][];
						spinner_value = new String[form.size()];
						textlink_value = new String[form.size() + 1];
						textlink_lable = new String[form.size() + 1];
						textlink_index = new int[form.size() + 1];
						// Id of the last row view placed in formScroLayout; it is View.NO_ID until
						// the first row lands, which anchors that row to the parent's top.
						int prevId = View.NO_ID;
						for (int i = 0; i < form.size(); i++) {
							issubmit = form.get(i).isIssubmit();

							id = form.get(i).getId();
							// Every form id must parse as an int. It becomes the view id and the
							// anchor for a later row. The parse sits outside the per-case try
							// blocks, so a non-numeric id stops the whole handler.
							int idnum = Integer.parseInt(id);

							name = form.get(i).getName();// 内容
							source = form.get(i).getSource();
							lable = form.get(i).getLable();
							formtype = form.get(i).getFormtype();
							// Spinner options come from arraysource for types 4, 7 and 8; type 4
							// is the only one of these with a case below, so 7 and 8 add no view.
							if("4".equals(formtype) || "7".equals(formtype) || "8".equals(formtype)){
								arraysource = form.get(i).getArraysource();
							}else{
								source = form.get(i).getSource();
							}
							

							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							// The 10dp side margin is converted to pixels for the current screen
							// density.
							int n = DensityUtil.dip2px(cont, 10);

							if (prevId == View.NO_ID) {
								layoutParams.setMargins(n, 20, n, 5);
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							} else {
								layoutParams.setMargins(n, 20, n, 5);
								// Each row is placed BELOW the last view that an earlier row
								// added to the form. A row that fails to build or adds no view
								// there is skipped by the chain.
								layoutParams.addRule(RelativeLayout.BELOW, prevId);
							}

							// formtype is parsed outside the case try blocks as well, so a null or
							// non-numeric type also stops the handler.
							switch (Integer.parseInt(formtype)) {
								// 文本显示
								case 1:
									try {

										// The inflated row is wrapped in a LinearLayout that
										// carries the row id, so the check after the switch can
										// find it as the new anchor.
										LinearLayout tvll = new LinearLayout(cont);
										LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										DensityUtil.dip2px(cont, 30);
										tvlp.setMargins(n, 20, n, 5);
										tvll.setOrientation(LinearLayout.VERTICAL);
										tvll.setId(idnum);
										// A row labelled exactly "负责人" uses the dial layout: it
										// shows fzrphone in brackets when present, and tapping it
										// asks before calling.
										if("负责人".equals(lable)){
											View tvview = LayoutInflater.from(cont).inflate(R.layout.textview_layout_dianhua, null);
											TextView tvlable = tvview.findViewById(R.id.lable);
											TextView tvsource = tvview.findViewById(R.id.source);
											TextView lxdh = tvview.findViewById(R.id.lxdh);
											tvll.addView(tvview);
											tvlable.setText(lable+":");
											tvsource.setText(source);
											if(Validate.noNull(fzrphone)){
												lxdh.setText("（"+fzrphone+"）");
											}
											lxdh.setTextColor(getResources().getColor(R.color.green_bright2));
											lxdh.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													showInfo(fzrphone);
												}
											});
											
										}else{
											View tvview = LayoutInflater.from(cont).inflate(R.layout.textview_layout, null);
											TextView tvlable = tvview.findViewById(R.id.lable);
											TextView tvsource = tvview.findViewById(R.id.source);
											tvll.addView(tvview);
											tvlable.setText(lable+":");
											tvsource.setText(source);
											// Labels are matched by substring, so one label can
											// fill several fields; for example "请假开始时间" contains
											// "始时间" and goes to qjqssj.
											if(splx == 10){
												if(lable.contains("主题")){
													qjzt = source;
												}
												if(lable.contains("请假人")){
													qjr = source;
												}
												if(lable.contains("所在部门")){
													szbm = source;
												}
												if(lable.contains("请假类型")){
													qjlx = source;
												}
												if(lable.contains("请假天数")){
													qjts = source;
												}
												if(lable.contains("请假事由")){
													qjsy = source;
												}
												if(lable.contains("始时间")){
													qjqssj = source;
												}
												if(lable.contains("结束时间")){
													qjjssj = source;
												}
											}else if(splx == 11){//会议室
												if(lable.contains("会议名称")){
													hymc = source;
												}
												if(lable.contains("联系电话")){
													lxdh = source;
												}
												if(lable.contains("负责人")){
													fzr = source;
												}
												if(lable.contains("会议室详情")){
													hysxq = source;
												}
												if(lable.contains("申请人")){
													hyssqr = source;
												}
												if(lable.contains("起止时间")){
													qzsj = source;
												}
												if(lable.contains("所在部门")){
													bm = source;
												}
												if(lable.contains("备注")){
													bz = source;
												}
											}else if(splx == 12){//车辆
												if(lable.contains("事由")){
													sy = source;
												}
												if(lable.contains("申请人")){
													sqr = source;
												}
												if(lable.contains("起止时间")){
													qzsj = source;
												}
												if(lable.contains("所属部门")){
													bm = source;
												}
												if(lable.contains("地点")){
													// Example: "11*A-22*B-33*C-D" splits into four
													// parts, giving proviceid "11", provicename "A",
													// cityid "22", cityname "B", districtid "33",
													// districtname "C" and ddxq "D", and the row shows
													// "ABCD". Fewer than four parts throws, and the
													// catch drops the row.
													if(source.contains("-")){
														String provice = source.split("-")[0];
														String city = source.split("-")[1];
														String district = source.split("-")[2];
														ddxq = source.split("-")[3];
														proviceid = provice.substring(0,provice.indexOf("*"));
														provicename = provice.substring(provice.indexOf("*")+1);
														cityid = city.substring(0, city.indexOf("*"));
														cityname = city.substring(city.indexOf("*")+1);
														districtid = district.substring(0,district.indexOf("*"));
														districtname = district.substring(district.indexOf("*")+1);
														tvlable.setText(lable+":");
														tvsource.setText(provicename+cityname+districtname+ddxq);
													}else{
														tvlable.setText(lable+":");
														tvsource.setText(source);
													}
												}
												if(lable.contains("联系方式")){
													lxfs = source;
												}
												if(lable.contains("人员")){
													ry = source;
												}
												if(lable.contains("人数")){
													rs = source;
												}
												if(lable.contains("备注")){
													bz = source;
												}
												if(lable.contains("司机")){
													// Driver and vehicle values look like "id*name";
													// "5*X" shows "X", while a bare "*" leaves the
													// source text as set above.
													if(!"*".equals(source)){
														source = source.substring(source.indexOf("*")+1);
														tvlable.setText(lable+":");
														tvsource.setText(source);
													}else{
														tvlable.setText(lable+":");
													}
												}
												if(lable.contains("车辆")){
													if(!"*".equals(source)){
														source = source.substring(source.indexOf("*")+1);
														tvlable.setText(lable+":");
														tvsource.setText(source);
													}else{
														tvlable.setText(lable+":");
													}
												}
												
											}
										}
										// The row is added only if nothing above threw; a caught
										// exception drops the row, and later rows keep anchoring
										// to the previous one.
										formScroLayout.addView(tvll, layoutParams);
									} catch (Exception e) {
									}
									break;
								

								// 明细表单
								case 2:
									try {
										LinearLayout ll = new LinearLayout(cont);
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										int m = DensityUtil.dip2px(cont, 30);
										
										lp.setMargins(n, 20, n, 5);
										ll.setOrientation(LinearLayout.VERTICAL);
										ll.setId(idnum);


										View view = LayoutInflater.from(cont).inflate(R.layout.spyj_item,null);
										MyCircle name_img = view.findViewById(R.id.name_img);
										TextView sprtextview = view.findViewById(R.id.name);
										TextView contentTextView = view.findViewById(R.id.sp_state);
										WebView spweb = view.findViewById(R.id.sp_web);
										TextView timetextview = view.findViewById(R.id.time);
										ll.addView(view);
										// Rows whose label and name both lack "意见" become a
										// disabled multi-line box in the main form; the break ends
										// the switch there, so the card is never attached.
										if(!lable.contains("意见") && !name.contains("意见")){
											EditText edittext = new EditText(cont);
											edittext.setId(idnum);
											edittext.setTextSize(14);
											edittext.setMinHeight(300);
											edittext.setHint(lable+":"+source);
											edittext.setBackgroundDrawable(getResources().getDrawable(
													R.drawable.shape));
											edittext.setGravity(Gravity.TOP);
											edittext.setTextColor(Color.BLACK);
											edittext.setEnabled(false);
											formScroLayout.addView(edittext, layoutParams);
											break;
										}
										
										// Opinion entries look like "spr-content1*content2-time", the
										// time starting with a year. For example, "A-B*C-D-2026-01-02 10:30"
										// shows "A" as the name and avatar text and "B" in green. "C-D"
										// goes to the web view, and "2026-01-02 10:30" becomes the time.
										if(Validate.noNull(source)){
											source += " ";
											// Html.fromHtml flattens any markup to plain text
											// before SubString.opinion splits it.
											source = String.valueOf(Html.fromHtml(source));
											Log.e("source", "handleMessagesource: =========="+ source );
											String[] opinion = SubString.opinion(source);
											String spr = opinion[0];
											String content1 = opinion[1];
											String content2 = opinion[2];
											String time = opinion[3];
											
											if(spr.contains("行政管理中心")){
												spr = "行政中心";
											}
											// "(null)", "()" and null all count as having no rich
											// content, which hides the web view.
											if ("(null)".equals(content2) || "()".equals(content2) || content2 == null) {
												content2 = "";
											}
											String str = "<font color=\"#7fb80e\">"+content1+"</font>";
											if ("null".equals(time) || time == null) {
												time = "";
											}
											name_img.setText(spr);
											// The avatar colour is picked at random from four, so
											// it can change on each load.
											String[] color = { "#afb4db", "#bed742",
													"#ffd400", "#33a3dc" };
											name_img.setRoundColor(Color.parseColor(color[random
													.nextInt(color.length)]));
											
											timetextview.setText(time);
											sprtextview.setText(spr);
											contentTextView.setText((Html.fromHtml(str)));

											if (Validate.noNull(content2)) {
												spweb.setVisibility(View.VISIBLE);
												WebSettings webSettings = spweb.getSettings();
												webSettings
														.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
												spweb.setMinimumHeight(300);
												spweb.loadDataWithBaseURL("", content2,
														"text/html", "UTF-8", "");
												spweb.setWebViewClient(new HelloWebViewClient());
											} else {
												spweb.setVisibility(View.GONE);
											}
											// Cards get a 30dp left margin and a 40dp right margin
											// in pixels.
											layoutParams.setMargins(m, 20, m+n, 5);
											// Opinion cards stack in spContentRl, each below the
											// card added there before it.
											layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
											layoutParams.addRule(RelativeLayout.BELOW, spContentRl.getChildCount() > 0 ? spContentRl.getChildAt(spContentRl.getChildCount() - 1).getId() : 0);
											spContentRl.addView(ll, layoutParams);
										}
									} catch (Exception e) {
			
									}
									break;
									
									// 编辑框
								case 3:
									// The last single-line box built is kept in edit, where
									// SpinnerSelectedListener writes a looked-up phone number.
									EditText edittext_single = new EditText(cont);
									edittext_single.setId(idnum);
									edittext_single.setSingleLine(true);
									edittext_single.setTextSize(14);
									edittext_single.setTextColor(Color.BLACK);
									edittext_single.setBackgroundDrawable(getResources().getDrawable(
											R.drawable.shape));
									edit = edittext_single;
									if(Validate.noNull(source)){
										edit.setText(lable+":" + source);
										edit.setEnabled(false);
									}else{
										edit.setHint(lable+":");
									}
									edit.setEnabled(true);
									formScroLayout.addView(edit, layoutParams);
									break;
									
									// 下拉框
								case 4: 
									// The bound check keeps writes inside the spinner arrays,
									// which are sized to form.size().
									if (spinnum < form.size()) {
										spinner_id[spinnum] = idnum;
										array[spinnum] = arraysource;
										adapter = new ArrayAdapter<String>(cont, R.layout.spinner_layout, array[spinnum]);
										spinnum++;
										Spinner spinn = new Spinner(WdsqApproalActivity.this);
										spinn.setId(idnum);
										spinn.setBackgroundResource(R.drawable.chooser_line);
										adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										spinn.setAdapter(adapter);
										spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
										spinn.setVisibility(View.VISIBLE);
										formScroLayout.addView(spinn, layoutParams);
									}
									break;
									
									// 文字链接
								case 5:
									// The source is the download path and the label doubles as the
									// file name saved under Mydownload.
									textlink_value[textlinknum] = source;
									textlink_lable[textlinknum] = lable;
									textlink_index[textlinknum] = idnum;
									TextView textlink = new TextView(cont);
									textlink.setId(idnum);
									textlink.setTextSize(14);
									textlink.setTextColor(Color.BLUE);
									textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
									textlink.setText(lable);
									textlink.setOnClickListener(listener);
									formScroLayout.addView(textlink, layoutParams);
									textlinknum++;
									break;
									// 网页内容
								case 6:
									// The HTML in source is loaded with an empty base URL, and
									// links inside it open in the same view through
									// HelloWebViewClient.
									webview = new WebView(cont);
									webview.setId(idnum);
									WebSettings webSettings = webview.getSettings();
									webSettings
											.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
									webview.setMinimumHeight(300);
									webview.loadDataWithBaseURL("", source,
											"text/html", "UTF-8", "");
									webview.setWebViewClient(new HelloWebViewClient());
									formScroLayout.addView(webview, layoutParams);
					
									break;
								default:
									break;
							}
							// A row becomes the anchor only if the newest child of formScroLayout
							// carries its id. Opinion cards go to spContentRl, and failed rows add
							// nothing, so neither moves prevId; a later row sits below the last
							// row that did land.
							View lastChild = formScroLayout.getChildAt(formScroLayout.getChildCount() - 1);
							if (lastChild != null && lastChild.getId() == idnum) {
								prevId = idnum;
							}
						}
					}
				}else{
					Toast.makeText(WdsqApproalActivity.this,
							msg.getData().getString("msg"), Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			}
		};
		Logger.d("66667777");
		// Started last, after every handler exists; the progress shown next is stopped when
		// mhandler gets a reply.
		approval = new WdsqApprovalConnection(xqjzlj, mhandler, cont,splx,TAG);
		approval.start();
		sp.startProgress();
	}

	/**
	 * 根据申请bh和申请类型删除回调接口
	 */
	private void submitDelet() {

		ZlfkApprovalsubmit submit = new ZlfkApprovalsubmit();
		submit.setBh(bh);
		QjDeleteConnection mConnection = new QjDeleteConnection(splx,
				new Gson().toJson(submit), deletHandler, TAG, cont);
		mConnection.start();

	}
	
	@Override
	public void _onEventMainThread(AppEvent event) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cont == this) {
			cont = null;
		}
	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		switch (keyCode) {
		   	case KeyEvent.KEYCODE_HOME:
		   		return true;
		   	case KeyEvent.KEYCODE_BACK:
		   		Intent intent ;
                if ("message".equals(from)){
                     intent = new Intent(WdsqApproalActivity.this,
                             MessageActivity.class);
                }else {
                     intent = new Intent(WdsqApproalActivity.this,
                             WfqdListActivity.class);
                }
				intent.putExtra("splx", splx);
				startActivity(intent);
				finish();
				
		   		return false;
		   	
		   	default:
	   		break;
		}
		return false;
	}
	
	/**
	 * Loads any clicked link inside the same WebView, and returning true tells WebView the app has
	 * handled the URL.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Finds the spinner by its view id in spinner_id, records the chosen string, and if
	 * GzglApprovalConnection.map holds a phone for that string, writes it into edit.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			int now_idnum = parent.getId();
			for (int n = 0; n < spinnum; n++) {
				if (spinner_id[n] == now_idnum) {
					spinner_value[n] = array[n][position];
					String phone = GzglApprovalConnection.map.get(array[n][position]);
					if(Validate.noNull(phone)){
						edit.setText(phone);
					}
				}
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {	
		}
		
	}

	/**
	 * Looks up every text link slot whose id matches the tapped view, and for each one whose name
	 * stays inside Mydownload, downloads its path to Mydownload/name with the result sent to
	 * msg_handler.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			int now_idnum = v.getId();
			sp.startProgress();
			System.out.println("textlinknum===="+textlinknum);
			System.out.println("now_idnum======"+now_idnum);
			for(int n=0;n<textlinknum;n++) {
				if(textlink_index[n] == now_idnum){
					String path = textlink_value[n];
					String filename = textlink_lable[n];
					// A name that resolves outside the folder stops the progress and is skipped,
					// and nothing is downloaded.
					if (!isInDownloadFolder(filename)) {
						sp.stopProgress();
						continue;
					}
					sp.startProgress();
					openfilename = Environment.getExternalStorageDirectory()
							.getAbsolutePath();
					openfilename = openfilename + "/Mydownload/" + filename;
					download = new FileDownloadConnection(path, filename, msg_handler);
					download.start();
				}
			}
		}
	};
	
	/**
	 * Compares canonical paths: "a.doc" resolves to .../Mydownload/a.doc and passes, while "../x"
	 * resolves outside the base and fails. A null name or an IOException also returns false.
	 */
	private boolean isInDownloadFolder(String filename) {
		if (filename == null) {
			return false;
		}
		File base = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Mydownload/");
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return new File(base, filename).getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	int idnum;
	private String formtype;

	/**
	 * Asks for confirmation before dialling t through ACTION_CALL; cancelling does nothing.
	 */
	public void showInfo(final String t){
        new AlertDialog.Builder(cont).setTitle("提示").setMessage("确定拨打对方电话么？")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Intent intent=new Intent(Intent.ACTION_CALL);//调用打电话的程序
    			System.out.println("拨打的电话号码是："+t);
    			intent.setData(Uri.parse("tel:"+t));//设置拨打的电话号码
                int checkPermissionCALL_PHONE = ActivityCompat.checkSelfPermission(cont, Manifest.permission.CALL_PHONE);
                // Without CALL_PHONE, the request is made on this screen and no call
                // is placed. The user has to confirm again once the permission is granted.
                if (checkPermissionCALL_PHONE != PackageManager.PERMISSION_GRANTED) {
                    // 没有授权，申请权限
                    ActivityCompat.requestPermissions(WdsqApproalActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CODE_FOR_CALL_PERMISSION);
                }else {
                    // The call starts only when CALL_PHONE is already granted.
                    cont.startActivity(intent);//开启打电话的服务
                }
            }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
        .show();
	}
}
