/*
 * Hosts the salary screen. On creation it takes the "sjhqlj" extra, formats the current month as
 * yyyy-MM, and sends the user id and that month as JSON through a GRXZConnection query. The month
 * picker starts the same query for a chosen month. Each reply goes to that query's own handler,
 * which passes it to mhandler only if its connection is still the latest. mhandler closes the
 * progress dialog; for what 2 it copies the result lists and header values from GRXZConnection
 * statics and rebuilds three tabs hosting DAGZActivity, XNJXActivity and WQGWActivity, while for
 * what 1 and 3 it shows the "msg" text as a toast.
 */
package com.selmeRa.module.xzgl.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.dialog.MyDialog;
import com.libs.util.KL;
import com.libs.util.TimeUtils;
import com.libs.util.ToastUtils;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.xzgl.bean.Form;
import com.selmeRa.module.xzgl.connection.GRXZConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.TimeDialog.YearMonthDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XzActivity extends TabActivity {

	/******** start 底层框架用到的变量 *********/

	private Context context;
	// 存放数据的容器
	public Bundle bundle;
	/**
	 * These lists are static copies of GRXZConnection's lists, replaced on every successful reply.
	 */
	public static List<Form> form;
	public static List<Form> dagzlist = null;
	public static List<Form> xnjxlist = null;
	public static List<Form> wqgwlist = null;
	/**
	 * This one static dialog is shared and replaced by each new query.
	 */
	public static CustomProgressDialog progressDialog = null;

	/******** end 底层框架用到的变量 *********/

	public MyCircle mTvName;
	TextView mTvNumber;
	TextView mTvMonth;

	public String name;
	public String number;

	public String yuefen;

	/**
	 * The request object; its Gson JSON carries the user id and the yyyy-MM month.
	 */
	User_M gzcx = null;

	private TabHost mTabHost;
	private LayoutInflater inflater;

	View.OnClickListener alertClick;
	ImageButton imgbtn;
	EditText time;

	ImageView xz_back;
	LinearLayout backRl;

	/**
	 * Passed as the first argument of every GRXZConnection created by startQuery.
	 */
	String sjhqlj;
	// 时间选择
	String nowDate;
	String month;
	String year;

	TextView xz_scan;

	Handler mhandler;
	Button search;
	String changeDate;
	private TextView text, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xz);
		context = this;
		initTabs();
	}

	private void initTabs() {
		sjhqlj = getIntent().getStringExtra("sjhqlj");
		inflater = LayoutInflater.from(this);
		// The "yyyy-MM" format makes the first dash the split point: year is the text before it
		// and month the two digits after it.
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM");
		nowDate = DateFormat.format(new Date(System.currentTimeMillis())); // 当前时间
		// 进行切分
		int index = nowDate.indexOf("-");
		year = nowDate.substring(0, index);
		month = nowDate.substring(index + 1, nowDate.length());
		mTvName = (MyCircle) findViewById(R.id.xzgl_name_tv);
		mTvNumber = (TextView) findViewById(R.id.xzgl_number_tv);
		mTvMonth = (TextView) findViewById(R.id.xzgl_month_value_tv);
		xz_scan = (TextView) findViewById(R.id.xz_scan);

		text = (TextView) findViewById(R.id.title);
		title = (TextView) findViewById(R.id.title1);
		text.setText("薪资管理");
		mTvName.setText(General.name);

		xz_back = (ImageView) findViewById(R.id.back);
		backRl = (LinearLayout) findViewById(R.id.back_rl);
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 时间选择
		 */
		xz_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showsj();

			}
		});

		// startQuery's forwarding handler calls handleMessage directly instead of posting, so the
		// call runs inside that handler's own dispatch.
		mhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// getData never returns null, but info is null when the reply has no "msg" entry.
				bundle = msg.getData();
				String info = bundle.getString("msg");
				// The dialog is closed before the switch for every message type.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				switch (msg.what) {

				case 1:
					KL.e(info);
					ToastUtils.show(context, "" + msg.getData().get("msg"), Toast.LENGTH_SHORT);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				case 2:
					System.out.println("数据从线程返回了sss...");

					dagzlist = GRXZConnection.dagzlist;
					xnjxlist = GRXZConnection.xnjxlist;
					wqgwlist = GRXZConnection.wqgwlist;

					Log.d(TAG, "handleMessage: vvv" + GRXZConnection.xm);
					name = GRXZConnection.xm;
					Log.d(TAG, "handleMessage: vvv" + name);
					number = "工号：" + GRXZConnection.gh;
					yuefen = GRXZConnection.yf;

					mTvNumber.setText(number);
					mTvMonth.setText(yuefen);
					mTvName.setText(name);

					// 下面是tabactivity
					// 打开该类时需要用到TABhost,用TabActivity要在呢布局文件时，要找到TABHOST
					mTabHost = (TabHost) XzActivity.this.findViewById(android.R.id.tabhost);
					// A TabActivity must call setup with its local activity manager before tabs
					// can host activities through intents.
					mTabHost.setup(getLocalActivityManager()); // 第一步处理
					// Clearing the old tabs lets a repeated query rebuild them instead of adding a
					// second set.
					mTabHost.clearAllTabs();
					// 第一个选项卡
					// 获取填充了布局的视图
					View nearbyView = inflater.inflate(R.layout.dagzlayout, null);
					// setIndicator 给选项卡添加一个标题以及icon
					TabHost.TabSpec nearbyTabSpec = mTabHost.newTabSpec(DAGZActivity.class.getName()).setIndicator(nearbyView);

					// Each tab is tagged by its activity's class name and opened with CLEAR_TOP.
					nearbyTabSpec.setContent(new Intent(XzActivity.this, DAGZActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					// 把选项卡添加到的TabHost
					mTabHost.addTab(nearbyTabSpec);

					// 第二个选项卡
					View nearbyFeedsView = inflater.inflate(R.layout.xnjxlayout, null);
					TabHost.TabSpec nearbyFeedsTabSpec = mTabHost.newTabSpec(XNJXActivity.class.getName()).setIndicator(nearbyFeedsView);
					nearbyFeedsTabSpec.setContent(new Intent(XzActivity.this, XNJXActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

					mTabHost.addTab(nearbyFeedsTabSpec);

					// 第三个选项卡
					View sessionListView = inflater.inflate(R.layout.wqgwlayout, null);
					TabHost.TabSpec sessionListTabSpec = mTabHost.newTabSpec(WQGWActivity.class.getName()).setIndicator(sessionListView);
					sessionListTabSpec.setContent(new Intent(XzActivity.this, WQGWActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

					mTabHost.addTab(sessionListTabSpec);

					break;

				case 3:
					KL.d(info);
					ToastUtils.show(context, "" + msg.getData().get("msg"), Toast.LENGTH_SHORT);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;

				default:
					break;
				}
			}

		};

		// The first query uses the current month, so the screen loads without user input.
		gzcx = new User_M();
		gzcx.setUserId(General.userId);
		gzcx.setDate(nowDate);
		Gson gson = new Gson();
		String json = gson.toJson(gzcx);
		startQuery(json);

	}

	private String TAG = "XZActivity";
	GRXZConnection mconnection;

	private void startQuery(String json) {
		startProgress();
		// The one-element array lets the handler, which is built before the connection exists,
		// check later whether its connection is still the current one.
		final GRXZConnection[] current = new GRXZConnection[1];
		current[0] = new GRXZConnection(sjhqlj, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only the latest query may update the screen.
				if (current[0] == mconnection) {
					// If month A and then month B are picked quickly, a late reply for A finds
					// mconnection set to B's connection and is dropped.
					mhandler.handleMessage(msg);
				}
			}
		}, json, TAG, context);
		// mconnection is set before start(), so a reply that arrives right away already matches.
		mconnection = current[0];
		mconnection.start();
	}

	/**
	 * 显示年月的dialog
	 */
	private void showsj() {

		// The picker opens on the current year and month read through TimeUtils.
		String date = TimeUtils.getInatance().getCurrentTimeInString();
		TimeUtils.getInatance().formatDateInAnyThing(date);
		int year = TimeUtils.getInatance().getYearInt();
		int month = TimeUtils.getInatance().getMonthInt();
		YearMonthDatePickerDialog datePickerDialog = new YearMonthDatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker dateview, int year, int month, int dayOfMonth) {
				// DatePicker months count from zero: index 4 gives 5, padded to "05", so
				// changeDate ends in "-05"; index 10 gives "11" with no padding.
				int month0 = month + 1;
				if (month0 < 10) {
					String mouth1 = "0" + month0;
					changeDate = year + "-" + mouth1;
				} else {
					changeDate = year + "-" + (month0);
				}
				System.out.println("点击查询走线程了...");
				gzcx = new User_M();
				gzcx.setUserId(General.userId);
				gzcx.setDate(changeDate);
				Gson gson = new Gson();
				String json = gson.toJson(gzcx);
				startQuery(json);

			}

		}, year, month, 0);
		datePickerDialog.show();

	}

	MyDialog dialog;

	/**
	 * Any key closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		finish();
		return false;
	}

	private void startProgress() {
		// The earlier dialog is closed before the static reference is replaced, so it cannot stay
		// on screen.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new CustomProgressDialog(context);
		progressDialog = CustomProgressDialog.createDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		// The listener consumes every key; Back only closes the dialog, while the query keeps
		// running and its reply is still handled.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					progressDialog.dismiss();
				}
				return true;
			}
		});

		progressDialog.setMessage("正在查询,请稍后...");
		progressDialog.show();
	}
}
