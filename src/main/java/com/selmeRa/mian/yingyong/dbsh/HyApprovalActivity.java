/*
 * Shows one meeting-approval record and lets the reviewer approve or reject it. doBusiness reads
 * the record number, approval type and origin screen from the launching Intent. It then starts an
 * HyApprovalConnection with a JSON request holding the record number and the current user id. That
 * connection reports back through mhandler, whose what 0 case builds one view per form row in
 * form_scro_layout and stacks opinion cards separately in spContentRl. Approve and reject open
 * SpyjActivity for the same record, and every back path returns to the message screen or the
 * pending list depending on the from extra.
 */
package com.selmeRa.mian.yingyong.dbsh;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selmeRa.R;
import com.selmeRa.util.SubString;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.bean.Hyspxq_M;
import com.selmeRa.mian.yingyong.dbsh.connection.CarApprovalConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.HyApprovalConnection;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.MyCircle;

import java.util.List;
import java.util.Random;

/**
 * 类名：HyApprovalActivity
 * 类型：Activity
 * 作用：会议审批
 * 
 */
public class HyApprovalActivity extends BaseActivity {
	/**
	 * Static reference to the live instance, used as the Context by dialogs, toasts and handlers;
	 * onDestroy nulls it only while it still points at this instance, and mhandler drops messages
	 * while it is null.
	 */
	public static  Activity cont;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.title1)
	TextView title1;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.hysqr)
	TextView dezfSqr; // 申请人
	@BindView(R.id.hyapproval_scrollview)
	ScrollView dezfApprovalScrollview;
	@BindView(R.id.hyform_scro_layout)
	RelativeLayout form_scro_layout;
	@BindView(R.id.hyapproval_nodata)
	TextView approval_nodata; // 没数据提示
	@BindView(R.id.hyapproval_yes)
	Button approval_yes;
	@BindView(R.id.hyapproval_no)
	Button approval_no;
	@BindView(R.id.bottom_btn_ll)
	LinearLayout bottomBtnLl;
	
	/**
	 * Rows of the loaded form, shared statically; mhandler replaces it with
	 * HyApprovalConnection.getlist(form) when a what 0 message arrives.
	 */
	public static List<CheckForm> form; // 表单
	RelativeLayout relativeLayout;
	WebView webview; // 网页显示
	/**
	 * Most recent single-line field created by a type 3 row; the spinner listener writes a
	 * looked-up phone number into it.
	 */
	private EditText edit; // 文本
	@BindView(R.id.sp_content_rl)
	RelativeLayout spContentRl;
	private boolean issubmit = false; // 是否不可填写
	private String id = null; // 表单id
	private String name = null; // 名字
	private String lable = null; // 提示词
	private String source = null; // show值
	private String[] arraysource = null; // show值--数组
	/**
	 * Option list of each type 4 spinner, indexed in creation order and parallel to spinner_id and
	 * spinner_value.
	 */
	String[][] array = null; // 下拉框
	/**
	 * Lists of type 8 rows, indexed by array_num; these rows add no view.
	 */
	String[][] sprarray = null; // 审批记录
	public int array_num = 0; // 数组个数
	public int splx = 0; // 审批类型
	private HyApprovalConnection approval = null; // 审批连接
	private Handler msg_handler = null; // 下载处理
	/**
	 * Gate for the spinner listener: a selection copies a phone number into edit only while this
	 * is true.
	 */
	private boolean jzlxr = false; // 是否绑定联系人
	String czlx; // 操作类型
	String czlxmc = null; //审批类型
	String bh; // 编号
	private int state = 0; // 审批状态
	private String sqr = null; // 申请人
	private String from = null; // 是从哪个界面进来的
	private String formtype; // 控件标识
	Random random = new Random();
	@BindView(R.id.hystate)
	MyCircle hyState;
	/**
	 * 1 means already reviewed: the buttons start hidden and the status circle is green. The value
	 * is also passed back as the flag extra when leaving.
	 */
	private int isshowbtn=0;
	private StartProgress sp; // 进度条

	private Handler mhandler;

	private String sqrphone;
	private String fzrphone;
	private String phone="";
	private final String TAG ="HyApprovalActivity";
	@BindView(R.id.back_rl)
	LinearLayout backRl;
	@Override
	public int initLayout() {
		return R.layout.hyapproval_activity;
	}

	@Override
	public void initParms(Bundle parms) {
	}

	@Override
	public void widgetHandle(Message msg) {
	}

	@Override
	public void _onEventMainThread(AppEvent event) {
	}


	@Override
	public void doBusiness(Context mContext) {

		cont = this;
		title.setText("会议审批");
		sp = new StartProgress(mContext);
		// Missing int extras fall back to 0, but the string extras are read through getExtras()
		// directly, so the launching Intent must carry a Bundle.
		splx = getIntent().getIntExtra("splx", 0);
		czlx = getIntent().getExtras().getString("czlx");
		czlxmc = getIntent().getExtras().getString("czlxmc");
		this.from = getIntent().getStringExtra("from");
		Log.e(TAG, "onCreate: "+czlxmc );
		bh = getIntent().getExtras().getString("bh");
		state = getIntent().getIntExtra("state",0);
		Log.e(TAG, "onCreate   111: "+state );
		sqr = getIntent().getExtras().getString("sqr");
		dezfSqr.setText(sqr);  //申请人
		isshowbtn = getIntent().getIntExtra("isshowbtn", 0);
		
		// This only sets the initial state; once the form loads, czlxmc decides button visibility
		// again, so a record whose czlxmc is 未处理 shows the buttons even when isshowbtn is 1.
		if (isshowbtn == 1){
			approval_yes.setVisibility(View.GONE);
			approval_no.setVisibility(View.GONE);
			hyState.setRoundColor(Color.parseColor("#45b97c"));
			hyState.setText("已审核");
		}else{
			hyState.setRoundColor(Color.parseColor("#f58220"));
			hyState.setText("审核中");
		}
		// Receives the results of downloads started by type 5 links: it stops the progress shown
		// at click time and toasts msg.obj as text, so the sender must set a non-null obj.
		msg_handler = new Handler() {
			public void handleMessage(Message msg) {
				sp.stopProgress();
				Toast.makeText(HyApprovalActivity.this, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
			}
		};
		// what 1 toasts, then goes to the origin screen with splx and finishes; what 2 to 4 only
		// toast msg.obj.
		submit_handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Intent intent;
				switch (msg.what) {
				case 1: // 提交成功
					System.out.println("lalaaaaaaaaaaaaaaa");
					Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					if ("message".equals(from)) {
						intent = new Intent(HyApprovalActivity.this,
								MessageActivity.class);
					} else
						intent = new Intent(HyApprovalActivity.this,
								DshListActivity.class);
					intent.putExtra("splx", splx);
					startActivity(intent);
					finish();
					break;
				case 2: // 提交失败
					Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		// Approve and reject differ only in the spyj extra, 1 or 0; both pass splx, from and bh so
		// SpyjActivity acts on the same record.
		approval_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) { // 通过按钮
				Intent intent = new Intent(cont, SpyjActivity.class);
				Log.e(TAG, "onClick: ============="+splx );
				intent.putExtra("splx", splx);
				intent.putExtra("spyj", 1);
				intent.putExtra("from", from);
				intent.putExtra("bh", bh);
				startActivity(intent);
			}
		});

		approval_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) { // 驳回按钮
				Intent intent = new Intent(cont, SpyjActivity.class);
				intent.putExtra("splx", splx);
				intent.putExtra("spyj", 0);
				intent.putExtra("from", from);
				intent.putExtra("bh", bh);
				startActivity(intent);
			}
		});
		// Same destination rule as the back key in widgetOnKey: from equal to message returns to
		// MessageActivity, and any other value, null included, returns to DshListActivity.
		backRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent;
				if ("message".equals(from)) {
					intent = new Intent(HyApprovalActivity.this,
							MessageActivity.class);
				} else
					intent = new Intent(HyApprovalActivity.this,
							DshListActivity.class);
				intent.putExtra("splx", splx);
				intent.putExtra("flag", isshowbtn);
				startActivity(intent);
				finish();
			}
		});

		// 处理化表格
		mhandler = new Handler() {

			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				// cont is nulled in onDestroy, so a reply that arrives after the screen closed is
				// dropped instead of touching detached views.
				if (cont == null) {
					return;
				}
				Log.e(TAG, "handleMessage111: "+msg.what );
				switch (msg.what) {
				case 0:
					form = HyApprovalConnection.getlist(form);
					sqrphone=msg.getData().getString("sqrphone");
					fzrphone=msg.getData().getString("fzrphone");
					System.out.println("GGGGGGGGGGGGgggggooooo");
					// The no-data hint is shown first and hidden only when the list is non-null
					// and non-empty.
					approval_nodata.setVisibility(View.VISIBLE);
					if (form != null && form.size() != 0) { // 有数据
						approval_nodata.setVisibility(View.GONE);
						// Per-row arrays are sized by the row count, which bounds the spinner and
						// link counts because each row adds at most one entry.
						spinner_id = new int[form.size()];
						array = new String[form.size()][];
						sprarray = new String[form.size()][];
						spinner_value = new String[form.size()];
						textlink_value = new String[form.size()];
						textlink_index = new int[form.size()];
						if (czlxmc.equals("未处理")) {
							System.out.println("6666666666666===");
							approval_yes.setVisibility(View.VISIBLE);
							approval_no.setVisibility(View.VISIBLE);
						} else {
							approval_yes.setVisibility(View.GONE);
							approval_no.setVisibility(View.GONE);
						}
						// Id of the last view added to form_scro_layout; View.NO_ID makes the
						// first placed row align to the top.
						int prevId = View.NO_ID;
						for (int i = 0; i < form.size(); i++) {
							issubmit = form.get(i).isIssubmit();
							id = form.get(i).getId();
							// A non-numeric id throws NumberFormatException here, outside any try,
							// which stops the build for the remaining rows.
							int idnum = Integer.parseInt(id);
							name = form.get(i).getName();
							source = form.get(i).getSource();
							lable = form.get(i).getLable();
							formtype = form.get(i).getFormtype();
							// Types 4, 7 and 8 carry a list in arraysource and the others use
							// source; for the other types arraysource keeps the value of an
							// earlier row.
							if ("4".equals(formtype) || "7".equals(formtype) || "8".equals(formtype))
								arraysource = form.get(i).getArraysource();
							else
								source = form.get(i).getSource();
							/** 设置LayoutParams */
							RelativeLayout.LayoutParams lpPw = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.FILL_PARENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							// 10dp converted to pixels, e.g. 20 px at density 2.0, used for the
							// side margins.
							int n = DensityUtil.dip2px(cont, 10);
							/** 定位 相对关系 */
							if (prevId == View.NO_ID) {
								lpPw.setMargins(n, 20, n, 5);
								lpPw.addRule(RelativeLayout.ALIGN_PARENT_TOP); // 居于顶端
							} else {
								lpPw.setMargins(n, 20, n, 5);
								// Each row is placed below the last view that an earlier row
								// added to the form. That only works because every row view gets
								// setId with its numeric form id, so ids must be integer strings
								// and unique within the form.
								lpPw.addRule(RelativeLayout.BELOW, prevId);
							}
							switch (Integer.parseInt(formtype)) {
							case 1: // 单行
								try {
									// 套一层
									 LinearLayout tvll = new LinearLayout(cont);
									 LinearLayout.LayoutParams tvlp    =new LinearLayout.LayoutParams(
									 ViewGroup.LayoutParams.FILL_PARENT,
									 ViewGroup.LayoutParams.WRAP_CONTENT);
									 DensityUtil.dip2px(cont, 30);
									 tvlp.setMargins(n, 20, n, 5);
									 tvll.setOrientation(LinearLayout.VERTICAL);
									 tvll.setId(idnum);
									// Applicant and person-in-charge rows show the phone number
									// taken from the what 0 bundle, and tapping it asks before
									// calling.
									if ("申请人".equals(lable)||"负责人".equals(lable)) { // 弹框打电话
										View tvview = LayoutInflater.from(
												cont).inflate(
												R.layout.textview_layout_dianhua, null);
										TextView tvlable = (TextView) tvview
												.findViewById(R.id.lable);
										TextView tvsource = (TextView) tvview
												.findViewById(R.id.source);
										TextView lxdh = (TextView) tvview
											.findViewById(R.id.lxdh);
										tvll.addView(tvview);
										tvlable.setText(lable + ":");
										tvsource.setText(source);
										if ("申请人".equals(lable)){
											lxdh.setText("（"+sqrphone+"）");
											phone=sqrphone;
										}
										else{
											lxdh.setText("（"+fzrphone+"）");
											phone=fzrphone;
										}
												Logger.d("phone========"+phone);
										// 每个号码各自保留，避免点击时拨打最后一个赋值的号码
										final String callPhone = phone;
									// 点击相应的电话，弹出打电话的提醒
								    	lxdh.setTextColor(getResources().getColor(R.color.green_bright2));
										lxdh.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												showInfo(callPhone);
											}
										});
									} else {
										View tvview = LayoutInflater.from(
												cont).inflate(
												R.layout.textview_layout, null);
										TextView	tvlable = (TextView) tvview
												.findViewById(R.id.lable);
										TextView	tvsource = (TextView) tvview
												.findViewById(R.id.source);
										tvll.addView(tvview);
										tvlable.setText(lable + ":");
										tvsource.setText(source);
									}
									// If inflating or filling throws, the row is skipped silently;
									// with nothing added, prevId stays on the earlier row.
									form_scro_layout.addView(tvll, lpPw);
								} catch (Exception e) {
								}
								break;
							
							case 2: { // 审批意见
		                    	try {
								   LinearLayout ll = new LinearLayout(cont);
									 LinearLayout.LayoutParams lp    =new LinearLayout.LayoutParams(
											 ViewGroup.LayoutParams.FILL_PARENT,
											 ViewGroup.LayoutParams.WRAP_CONTENT);
								int m = DensityUtil.dip2px(cont, 30);
								lp.setMargins(n, 20, n, 5);
								ll.setOrientation(LinearLayout.VERTICAL);
								ll.setId(idnum);
								
								 
								// 加载布局
								View view = LayoutInflater.from(cont).inflate(R.layout.spyj_item, null);
								MyCircle	name_img = (MyCircle) view
										.findViewById(R.id.name_img);
								TextView sprtextview = (TextView) view
										.findViewById(R.id.name); // 审批人
								TextView contentTextView = (TextView) view
										.findViewById(R.id.sp_state); // 审批内容
								WebView spweb = (WebView) view
										.findViewById(R.id.sp_web); // 内容
								TextView timetextview = (TextView) view
										.findViewById(R.id.time); // 时间
								sprtextview.setSelected(true);
								ll.addView(view);
							// Rows whose lable and name both lack 意见 become a disabled multi-line
							// box in the main form instead; the break leaves the switch, so the
							// card built above is never added.
							if(!lable.contains("意见") && !name.contains("意见")){
									EditText edittext = new EditText(cont);
									edittext.setId(idnum);
									edittext.setTextSize(16);
									edittext.setMinHeight(300);
									edittext.setHint(lable + ":" + source);
									edittext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
									edittext.setGravity(Gravity.TOP);
									edittext.setTextColor(Color.BLACK);
									edittext.setEnabled(false);
									form_scro_layout.addView(edittext, lpPw);
									break;
							}
										// 对时间进一步做处理
										if (Validate.noNull(source)) {
											source = source + " ";  //避免找不到-
											source = String
													.valueOf(Html.fromHtml(source));
											Log.e("source", "handleMessagesource: =========="+source );
											// The expected layout is
											// "approver-result*remark-time". For example,
											// "A-ok*a-b-2026-01-02 10:00 " gives spr "A", content1
											// "ok", content2 "a-b" and time "2026-01-02 10:00 ":
											// the time starts after the last "-" before a year.
											String[] opinion = SubString.opinion(source);
											String spr = opinion[0];
											String content1 = opinion[1];
											String content2 = opinion[2];
											String time = opinion[3];
											// Shortens this department name for both the avatar
											// and the name field.
											if (spr.contains("行政管理中心"))
												spr = "行政中心";
											// Empty or placeholder remarks become an empty string,
											// which hides the WebView below.
											if ("(null)".equals(content2)
													|| "()".equals(content2)
													|| (content2==null))
												content2 = "";
											String str = "<font color=\"#7fb80e\">"
													+ content1 + "</font>";
											if ("null".equals(time)||(time==null)) {
												time = "";
											}
									name_img.setText(spr);
									// The avatar colour is picked at random from four entries,
									// index 0 to 3, so it can change each time the form is built.
									String color[]={"#afb4db","#bed742","#ffd400","#33a3dc"};
									name_img.setRoundColor(Color.parseColor(color[random.nextInt(color.length)]));
									timetextview.setText(time);
									sprtextview.setText(spr);
									spweb.setVisibility(View.VISIBLE);
									contentTextView.setText(Html.fromHtml(str));
									// Remarks are rendered as HTML in the card's WebView only when
									// non-empty; otherwise the WebView is hidden.
									if (Validate.noNull(content2)) {
										spweb.setVisibility(View.VISIBLE);
										WebSettings webSettings = spweb.getSettings();
										webSettings
												.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
										spweb.setMinimumHeight(300);
										spweb.loadDataWithBaseURL("", content2,
												"text/html", "UTF-8", "");
										spweb.setWebViewClient(new HelloWebViewClient());
									} else
										spweb.setVisibility(View.GONE);
									}
										// Cards are indented 30dp on the left and 40dp on the
										// right; at density 2.0 that is 60 px and 80 px.
										lpPw.setMargins(m, 20, m+n, 5);
										// Opinion cards stack in spContentRl, each below the
										// card added there before it.
										lpPw.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
										// For the first card the anchor is 0, which RelativeLayout
										// treats as no rule, so it sits at the top; the BELOW rule
										// set from prevId is replaced.
										lpPw.addRule(RelativeLayout.BELOW, spContentRl.getChildCount() > 0 ? spContentRl.getChildAt(spContentRl.getChildCount() - 1).getId() : 0);
										//将其加到主界面中去
										spContentRl.addView(ll, lpPw);
									} catch (Exception e) {
									}
								break;
							}
							// A pre-filled field is read-only and shows label and value; an empty
							// one is editable with the label as hint.
							case 3: { // 可填写
								EditText edittext_single = new EditText(cont);
								edittext_single.setId(idnum);
								edittext_single.setSingleLine(true);
								edittext_single.setTextSize(16);
								edittext_single.setTextColor(Color.BLACK);
								edittext_single
										.setBackgroundDrawable(getResources()
												.getDrawable(R.drawable.shape));
								edit =edittext_single;
								if (Validate.noNull(source)) {
									edit.setText(lable + ":" + source);
									edit.setEnabled(false);
								} else {
									edit.setHint(lable + ":");
									edit.setEnabled(true);
								}
								form_scro_layout.addView(edit, lpPw);
								break;
							}
							case 4: // 下拉框
								// 设置下拉框 初始化
								if (spinnum >= form.size())
									break;
								spinner_id[spinnum] = idnum;
								array[spinnum] = arraysource;
								adapter = new ArrayAdapter<String>(cont,
										R.layout.spinner_layout,
										array[spinnum]);
								spinnum++;
								Spinner spinn = new Spinner(HyApprovalActivity.this);
								spinn.setId(idnum);
								spinn.setBackgroundResource(R.drawable.chooser_line);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinn.setAdapter(adapter);
								// Every spinner shares one listener class that finds its slot by
								// view id.
								spinn.setOnItemSelectedListener(new SpinnerSelectedListener());

								spinn.setVisibility(View.VISIBLE);
								form_scro_layout.addView(spinn, lpPw);
								break;

							case 5: { // 文件控件
								// The link index and label are captured per link, so each click
								// downloads its own source; e.g. the second link shows 附件2 and
								// uses textlink_value[1].
								textlink_value[textlinknum] = source;
								textlink_index[textlinknum] = textlinknum;
								TextView textlink = new TextView(cont);
								textlink.setId(idnum);
								textlink.setTextSize(16);
								textlink.setTextColor(Color.BLUE);
								textlink.getPaint().setFlags(
										Paint.UNDERLINE_TEXT_FLAG);
								textlink.setText("附件" + (textlinknum + 1) + ":"
										+ lable);
								final int linkIndex = textlinknum;
								final String linkLable = lable;
								textlink.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) { // 点击下载文件
										FileDownloadConnection download = new FileDownloadConnection(
												textlink_value[linkIndex], linkLable,
												msg_handler);
										download.start();
										sp.startProgress();

									}
								});

								form_scro_layout.addView(textlink, lpPw);
								textlinknum++;
								break;

							}
							
							// Type 6 loads source as a URL; HelloWebViewClient keeps followed
							// links inside this view.
							case 6: { 
								
								webview = new WebView(cont);
								webview.setId(idnum);
								WebSettings webSettings = webview.getSettings();
								webSettings
										.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
								webview.loadUrl(source);
								webview.setWebViewClient(new HelloWebViewClient());
								form_scro_layout.addView(webview, lpPw);
								break;
							}
							
							case 8: // 数组type
								// Type 8 rows only store their list; they, like type 7 rows, which
								// have no case, add no view.
								sprarray[array_num] = arraysource;
								array_num++;
								break;
						}
							// Only a view just added to form_scro_layout with this row's id
							// becomes the next anchor, so rows that add nothing, or whose card
							// went into spContentRl, are skipped when stacking.
							View lastChild = form_scro_layout.getChildAt(form_scro_layout.getChildCount() - 1);
							if (lastChild != null && lastChild.getId() == idnum) {
								prevId = idnum;
							}
						}
					}
					break;
				// Other results from the connection are shown as a long toast of msg.obj.
				case 1:
					Toast.makeText(cont,msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(cont,msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}

			}

		};

		/** 审批记录 */
		Hyspxq_M hysoxq = new Hyspxq_M();
		hysoxq.setHybh(bh);
		hysoxq.setShr(General.userId);
		/** 请求审批详情 --连网 */
		approval = new HyApprovalConnection(mhandler, cont, splx, czlx,new Gson().toJson(hysoxq),TAG,cont);
		approval.start();

	}
	

	/**
	 * Asks for confirmation before dialing t; cancelling does nothing.
	 */
	public void showInfo(final String t) {
        new AlertDialog.Builder(cont).setTitle("提示").setMessage("确定拨打对方电话么？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        System.out.println("拨打的电话号码是：" + t);
                        intent.setData(Uri.parse("tel:" + t));//设置数据
                        // Without CALL_PHONE granted, only the permission request is made and no
                        // call is placed; the user has to confirm again after granting. The
                        // request is issued from this screen with CODE_FOR_CALL_PERMISSION.
                        if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(HyApprovalActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CODE_FOR_CALL_PERMISSION);
                        } else {
                            cont.startActivity(intent);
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
	/** 下拉框选择监听 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			int now_idnum = arg0.getId();
			for (int n = 0; n < spinnum; n++) {
				if (spinner_id[n] == now_idnum) {// 找 到当前控件
					// Records the chosen text, then looks it up in CarApprovalConnection.map1 for
					// a phone number to copy into edit.
					spinner_value[n] = array[n][arg2];
					String phone = CarApprovalConnection.map1
							.get(array[n][arg2]);
					if (jzlxr == true && Validate.noNull(phone)) {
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
	 * Parallel per-spinner arrays filled in creation order; spinnum counts the filled slots.
	 */
	public int[] spinner_id;
	public String[] spinner_value;
	public int spinnum;

	/**
	 * Source value of each file link, indexed by textlinknum at creation time.
	 */
	public String[] textlink_value; // 文件名
	public int[] textlink_index;
	public int textlinknum;
	private Handler submit_handler;
	private ArrayAdapter<String> adapter;
	/**
	 * Request code for the call permission; nothing shown assigns it, so it holds the int default
	 * 0.
	 */
	private static int CODE_FOR_CALL_PERMISSION;
/**
 * Keeps every followed link in the same WebView by loading it there and returning true.
 */
private class HelloWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

	@Override
	public void initQtData() {

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared reference only if a newer instance has not replaced it.
		if (cont == this) {
			cont = null;
		}
	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event){
		Intent intent;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: //返回键
				if ("message".equals(from)) {
					intent = new Intent(HyApprovalActivity.this, MessageActivity.class);
				} else {
					intent = new Intent(HyApprovalActivity.this, DshListActivity.class);
				}
				intent.putExtra("splx", splx);
				intent.putExtra("flag", isshowbtn);
				startActivity(intent);
				this.finish();
		}

		return false;
	}
}
