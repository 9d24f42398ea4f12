/*
 * Builds a read-only form page for the current user and a chosen date by fetching rows through
 * GRXZConnection and turning each row into a view. startConn serialises the user id and date to
 * JSON and starts a connection that is given mhandler. When a message reaches mhandler, or when
 * resetData is called, the views are rebuilt from GRXZConnection.xnjxlist: each row's formtype
 * picks a text row, edit box, spinner, text link or web view. The fetch starts only after
 * doBusiness has built the handler and lazyLoad sees the fragment as visible, and an app event
 * with code 666 sets a new date and fetches again.
 */
package com.selmeRa.module.xzglnew.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.xzglnew.XzglNewActivity;
import com.selmeRa.module.xzglnew.bean.Form;
import com.selmeRa.module.xzglnew.bean.Widget;
import com.selmeRa.module.xzglnew.connection.GRXZConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XnjxFragment1 extends LazyFragment{

	/**
	 * Static, so other code can reach the hosting activity; it is set in doBusiness and used to
	 * build every view and to show toasts.
	 */
	public static Activity context;
	/**
	 * Shared static list of rows; each rebuild points it at the connection's latest list before
	 * reading it.
	 */
	public static List<Form> form = new ArrayList<Form>();

	int idnum;
	
	RelativeLayout relativeLayout;
	WebView webview;

	boolean allvalue = true;
	
	private ArrayAdapter<String> adapter;
	LinearLayout form_scro_layout = null;
	/**
	 * Parallel arrays indexed by spinner slot: spinner_id holds the view id, array holds the
	 * options and spinner_value holds the chosen option; spinnum counts the filled slots.
	 */
	public int[] spinner_id;
	public String[] spinner_value;
	public int spinnum;

	/**
	 * Parallel arrays indexed by link slot: textlink_value keeps each type-5 row's source, and
	 * textlinknum counts the filled slots.
	 */
	public int[] textlink_index;
	public String[] textlink_value;
	public int textlinknum;
	
	/**
	 * Static flag that each link click copies into the "formbackmain" extra.
	 */
	public static boolean backmain = true;

	private boolean issubmit = false;
	private String id = null;
	private String name = null;
	private String lable = null;
	private String source = null;
	private String sjhqlj = null;
	private String[] arraysource = null;
	List<Widget> list = null;
	Widget wid = null;
	private Map<String, String> map = null;
	String[][] array = null;
	private String formtype;
	// 选择器数据
	String[] pass_array = { "资产状态", "正常", "异常" };
	String pass_spinner_value = null;
	
	int spinn_submitnum = 0;
	String zcbh;
	/**
	 * Date sent with each request: first the activity's nowDate, then the data of each 666 event.
	 */
	String time;
	
	
	/* 
	 * 标识fragment是否已经准备好了。 
	 */
	private boolean isPrepared;
	TextView formview_nodata = null;
	GRXZConnection mconnection;
	public static CustomProgressDialog progressDialog = null;
	User_M gzcx = null;
	/**
	 * Receives the connection's result; created in doBusiness before any request is made.
	 */
	Handler mhandler;

	public static String date;//年份 月份

	@Override
	public void _onEventMainThread(AppEvent event) {
		switch (event.getMsg()) {
		case 666:
			Logger.d("event.getData().toString()==="+event.getData().toString());
			time = event.getData().toString();
			startConn();
			break;
		}
	}
	
	@Override
	public int initLayout() {
		return R.layout.fragment_xnjx;
	}

	@Override
	public void doBusiness(Context mContext, View view) {
		time = XzglNewActivity.nowDate;
		context = getActivity();
		registerEventBus(true);
		formview_nodata = view.findViewById(R.id.grxzxq_nodata);
		form_scro_layout = view.findViewById(R.id.grxzxq_scro_layout);

		// A fresh EventSource replaces the shared static one, so on each call only this fragment's
		// listener shows the toast.
		EventSourceCatch.EVENT_TOAST = new EventSource();
		EventSourceCatch.EVENT_TOAST
				.addEventSourceListener(new EventSourceListener() {

					@Override
					public void TriggerEvent(Event e) {
						// The event's text is shown as a toast. Looper.loop() does not return until
						// the looper quits, so a thread without a looper that fires this event
						// stays here.
						boolean needLoop = Looper.myLooper() == null;
						if (needLoop) {
							Looper.prepare();
						}
						Toast.makeText(context, e.getSource().toString(), Toast.LENGTH_LONG).show();
						if (needLoop) {
							Looper.loop();
						}
					}
				});

		// Runs on the thread whose looper the handler is bound to, since it touches views; it
		// rebuilds the page the same way as resetData.
		mhandler = new Handler() {

			@Override
			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				System.out.println("走进handler了.....");
				if (form != null) {
					form.clear();
				}

				// The loop reads whatever list the connection last stored, not the old contents of
				// form.
				form = GRXZConnection.xnjxlist;// 获取form数据
				// 清空view
				form_scro_layout.removeAllViews();

				// With no rows the old views are removed and formview_nodata is shown.
				formview_nodata.setVisibility(View.VISIBLE);
				if (form.size() != 0) {
					formview_nodata.setVisibility(View.GONE);
					// Every array is sized to the row count because, at most, every row could be a
					// spinner or a link. For example, 5 rows gives 5 slots, so the counters can't
					// overflow.
					spinner_id = new int[form.size()];
					array = new String[form.size()][];
					spinner_value = new String[form.size()];

					textlink_value = new String[form.size()];
					textlink_index = new int[form.size()];
					// 计数器与新建的数组对应
					spinnum = 0;
					textlinknum = 0;
					
					for (int i = 0; i < form.size(); i++) {
						issubmit = form.get(i).isIssubmit();// 是否编辑
						id = form.get(i).getId();// 编号
						// A null or non-numeric id throws NumberFormatException, which stops the
						// rebuild; the views already added stay.
						int idnum = Integer.parseInt(id);
						name = form.get(i).getName();// 标签名称
						source = form.get(i).getSource();// 数据

						lable = form.get(i).getLable();// 标签值
						formtype = form.get(i).getFormtype();// 组件类型
			
						// 选择器数据源
						if (Integer.parseInt(formtype) == 4
								|| Integer.parseInt(formtype) == 7) {
							arraysource = form.get(i).getArraysource();
						} else {
							source = form.get(i).getSource();
						}
						// Each widget row is 120 px tall and fills the width; the divider below it
						// is 1 px tall.
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 120);
						RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 1);
						ImageView lableimg = new ImageView(context);
						lableimg.setBackgroundResource(R.drawable.title_line);
						// The divider is given a rule to sit below the widget with this id, and it
						// is added after the widget so it follows it in the layout.
						layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
						lableimg.setLayoutParams(layoutParams_img);

						// Type 1 is a label and value row, 2 a disabled multi-line box, 3 an
						// editable single line, 4 a spinner, 5 an underlined link and 6 a web
						// view; other values add nothing.
						switch (Integer.parseInt(formtype)) {
						// The container and the inflated label both get idnum. Unlike the other
						// types, this one adds no divider.
						case 1:
							LinearLayout ll = new LinearLayout(context);
							ll.setOrientation(LinearLayout.VERTICAL);
							ll.setId(idnum);

							View view = LayoutInflater.from(context).inflate(
									R.layout.xzgl_item, null);
							TextView tvMingcheng = (TextView) view
									.findViewById(R.id.mingcheng);
							TextView tvZhi = view.findViewById(R.id.zhi);
							ll.addView(view);

							tvMingcheng.setId(idnum);// 设置id属性
							tvMingcheng.setText(lable);
							tvZhi.setText(source);

							form_scro_layout.addView(ll, layoutParams);
							break;
						case 2:
							EditText edittext = new EditText(context);
							edittext.setId(idnum);// 设置id属性
							edittext.setTextSize(19); // 设置字体大小
							// A label or name that contains "意见" gets a shorter box of 250 with
							// the source alone as hint. Any other row gets a 300-tall box with the
							// hint "label:source".
							if (lable.contains("意见") || name.contains("意见")) {
								edittext.setMinHeight(250);
								edittext.setHint(source);
							} else {
								edittext.setMinHeight(300);
								edittext.setHint(lable + ":" + source);
							}

							edittext.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.shape));
							edittext.setGravity(Gravity.TOP);// 设置文字在上
							edittext.setTextColor(Color.BLACK);
							edittext.setEnabled(false);
							form_scro_layout.addView(edittext, layoutParams);
							form_scro_layout.addView(lableimg);
							break;
						case 3:
							// Unlike type 2, the text here is real content, "label:source", and it
							// stays editable.
							EditText edittext_single = new EditText(context);
							edittext_single.setId(idnum);// 设置id属性
							edittext_single.setSingleLine(true);
							edittext_single.setTextSize(19); // 设置字体大小
							edittext_single.setTextColor(Color.BLACK);
							edittext_single.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.shape));
							edittext_single.setText(lable + ":" + source);
							edittext_single.setEnabled(true);// 是否可编辑
							form_scro_layout.addView(edittext_single,
									layoutParams);
							form_scro_layout.addView(lableimg);
							break;
						case 4:
							// Each spinner takes the next slot. For example, with rows of types 4,
							// 1, 4, the first spinner fills slot 0 and the third fills slot 1, so
							// spinnum ends at 2.
							if (spinnum < form.size()) {
								spinner_id[spinnum] = idnum;
								spinner_id[spinnum] = idnum;
								array[spinnum] = arraysource;
								adapter = new ArrayAdapter<String>(context,
										android.R.layout.simple_spinner_item,
										array[spinnum]);
								spinnum++;
								Spinner spinn = new Spinner(getContext());
								spinn.setId(idnum);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinn.setAdapter(adapter);
								spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
								spinn.setVisibility(View.VISIBLE);
								form_scro_layout.addView(spinn, layoutParams);
								form_scro_layout.addView(lableimg);
							}
							break;
						case 5:

							// The link's slot is the count of links before it, not the row index.
							// With rows of types 5, 2, 5, the second link uses slot 1.
							textlink_value[textlinknum] = source;
							textlink_index[textlinknum] = textlinknum;
							TextView textlink = new TextView(context);
							textlink.setId(idnum);// 设置id属性
							textlink.setTextSize(19); // 设置字体大小
							textlink.setTextColor(Color.BLUE);
							textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
							textlink.setText(lable);
							// The slot is copied into a final local so that each click listener
							// keeps its own slot after textlinknum moves on.
							final int link_index = textlinknum;

							textlink.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent();

									String source_addres = null;
									// Only the slot of the clicked link matches, so that link's
									// own value is used.
									for (int source_index = 0; source_index < form
											.size(); source_index++) {
										if (source_index == link_index) {
											source_addres = textlink_value[source_index];
										}
									}
									// The extras carry the link source, the form's sjhqlj field, a
									// fixed false for "backmain", the static backmain flag and a
									// marker that the click came from this form view.
									intent.putExtra("sjhqlj", source_addres)
											.putExtra("formsjhqlj", sjhqlj)
											.putExtra("backmain", false)
											.putExtra("formbackmain", backmain)
											.putExtra("isfromformview", true);
								}
							});
							form_scro_layout.addView(textlink, layoutParams);
							form_scro_layout.addView(lableimg);
							textlinknum++;
							break;
						case 6:
							// The web view is 120 px tall like the other rows; source is taken as
							// the URL to load, and the client keeps link clicks inside it.
							webview = new WebView(context);
							webview.setId(idnum);
							WebSettings webSettings = webview.getSettings();
							webSettings
									.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
							
							webview.loadUrl(source);
							webview.setWebViewClient(new HelloWebViewClient());
							form_scro_layout.addView(webview, layoutParams);
							form_scro_layout.addView(lableimg);
							break;
						default:
							break;
						}
					}
				}
			}
		};
		// Setting isPrepared before lazyLoad is what lets the first visible load start a request.
		isPrepared = true;
		lazyLoad();
	}
	
	/**
	 * A new GRXZConnection is made and started on each call, so every date change or lazy load
	 * sends its own request; the handler stays the same.
	 */
	private void startConn() {
		gzcx = new User_M();
		gzcx.setUserId(General.userId);
		gzcx.setDate(time);
		Gson gson = new Gson();
		String json = gson.toJson(gzcx);
		mconnection = new GRXZConnection(sjhqlj, mhandler, json, TAG,context);
		mconnection.start();
	}
	
	/**
	 * Does the same rebuild as mhandler, but first writes the job number and month from the
	 * connection's static fields into the activity's header.
	 */
	public void resetData() {
		if (form != null) {
			form.clear();
		}
		
		// The header text views are static fields of XzglNewActivity, so that activity must have
		// created them before this runs.
		XzglNewActivity.mTvNumber.setText("工号："+GRXZConnection.gh);
		XzglNewActivity.mTvMonth.setText(GRXZConnection.yf);

		form = GRXZConnection.xnjxlist;// 获取form数据
		// 清空view
		form_scro_layout.removeAllViews();
		formview_nodata.setVisibility(View.VISIBLE);
		if (form.size() != 0) {
			formview_nodata.setVisibility(View.GONE);
			spinner_id = new int[form.size()];
			array = new String[form.size()][];
			spinner_value = new String[form.size()];

			textlink_value = new String[form.size()];
			textlink_index = new int[form.size()];
			// 计数器与新建的数组对应
			spinnum = 0;
			textlinknum = 0;
			
			// Same per-row mapping as in the handler: an id or formtype that isn't numeric throws,
			// and the counters restart at 0 on each rebuild.
			for (int i = 0; i < form.size(); i++) {
				issubmit = form.get(i).isIssubmit();// 是否编辑
				id = form.get(i).getId();// 编号
				int idnum = Integer.parseInt(id);
				name = form.get(i).getName();// 标签名称
				source = form.get(i).getSource();// 数据

				lable = form.get(i).getLable();// 标签值
				formtype = form.get(i).getFormtype();// 组件类型
	
				// 选择器数据源
				if (Integer.parseInt(formtype) == 4
						|| Integer.parseInt(formtype) == 7) {
					arraysource = form.get(i).getArraysource();
				} else {
					source = form.get(i).getSource();
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 120);
				RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				ImageView lableimg = new ImageView(context);
				lableimg.setBackgroundResource(R.drawable.title_line);
				layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
				lableimg.setLayoutParams(layoutParams_img);

				switch (Integer.parseInt(formtype)) {
				case 1:
					LinearLayout ll = new LinearLayout(context);
					ll.setOrientation(LinearLayout.VERTICAL);
					ll.setId(idnum);

					View view = LayoutInflater.from(context).inflate(
							R.layout.xzgl_item, null);
					TextView tvMingcheng = (TextView) view
							.findViewById(R.id.mingcheng);
					TextView tvZhi = view.findViewById(R.id.zhi);
					ll.addView(view);

					tvMingcheng.setId(idnum);// 设置id属性
					tvMingcheng.setText(lable);
					tvZhi.setText(source);

					form_scro_layout.addView(ll, layoutParams);
					break;
				case 2:
					EditText edittext = new EditText(context);
					edittext.setId(idnum);// 设置id属性
					edittext.setTextSize(19); // 设置字体大小
					if (lable.contains("意见") || name.contains("意见")) {
						edittext.setMinHeight(250);
						edittext.setHint(source);
					} else {
						edittext.setMinHeight(300);
						edittext.setHint(lable + ":" + source);
					}

					edittext.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.shape));
					edittext.setGravity(Gravity.TOP);// 设置文字在上
					edittext.setTextColor(Color.BLACK);
					edittext.setEnabled(false);
					form_scro_layout.addView(edittext, layoutParams);
					form_scro_layout.addView(lableimg);
					break;
				case 3:
					EditText edittext_single = new EditText(context);
					edittext_single.setId(idnum);// 设置id属性
					edittext_single.setSingleLine(true);
					edittext_single.setTextSize(19); // 设置字体大小
					edittext_single.setTextColor(Color.BLACK);
					edittext_single.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.shape));
					edittext_single.setText(lable + ":" + source);
					edittext_single.setEnabled(true);// 是否可编辑
					form_scro_layout.addView(edittext_single,
							layoutParams);
					form_scro_layout.addView(lableimg);
					break;
				case 4:
					if (spinnum < form.size()) {
						spinner_id[spinnum] = idnum;
						spinner_id[spinnum] = idnum;
						array[spinnum] = arraysource;
						adapter = new ArrayAdapter<String>(context,
								android.R.layout.simple_spinner_item,
								array[spinnum]);
						spinnum++;
						Spinner spinn = new Spinner(getContext());
						spinn.setId(idnum);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinn.setAdapter(adapter);
						spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
						spinn.setVisibility(View.VISIBLE);
						form_scro_layout.addView(spinn, layoutParams);
						form_scro_layout.addView(lableimg);
					}
					break;
				case 5:

					textlink_value[textlinknum] = source;
					textlink_index[textlinknum] = textlinknum;
					TextView textlink = new TextView(context);
					textlink.setId(idnum);// 设置id属性
					textlink.setTextSize(19); // 设置字体大小
					textlink.setTextColor(Color.BLUE);
					textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					textlink.setText(lable);
					final int link_index = textlinknum;

					textlink.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();

							String source_addres = null;
							for (int source_index = 0; source_index < form
									.size(); source_index++) {
								if (source_index == link_index) {
									source_addres = textlink_value[source_index];
								}
							}
							intent.putExtra("sjhqlj", source_addres)
									.putExtra("formsjhqlj", sjhqlj)
									.putExtra("backmain", false)
									.putExtra("formbackmain", backmain)
									.putExtra("isfromformview", true);
						}
					});
					form_scro_layout.addView(textlink, layoutParams);
					form_scro_layout.addView(lableimg);
					textlinknum++;
					break;
				case 6:
					webview = new WebView(context);
					webview.setId(idnum);
					WebSettings webSettings = webview.getSettings();
					webSettings
							.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
					
					webview.loadUrl(source);
					webview.setWebViewClient(new HelloWebViewClient());
					form_scro_layout.addView(webview, layoutParams);
					form_scro_layout.addView(lableimg);
					break;
				default:
					break;
				}
			}
		}
	
	}
	
	@Override
	public boolean $onKey(View view, int keyCode, KeyEvent keyEvent) {
		return false;
	}
	
	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible) {
			startConn();
		}
		
	}
	
	/**
	 * Loads each URL the page navigates to in the same WebView and returns true, so navigation
	 * stays inside the form instead of opening another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	class SpinnerSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long rowId) {
			// The spinner is found by comparing its view id with spinner_id over the filled slots,
			// and that slot's option at position is stored. For example, slot 1 with options
			// {"a","b"} and position 1 stores "b" in spinner_value[1].
			int now_idnum = adapterView.getId();
			for (int n = 0; n < spinnum; n++) {
				if (spinner_id[n] == now_idnum) {
					spinner_value[n] = array[n][position];
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

}
