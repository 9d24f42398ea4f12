/*
 * Builds a form screen at runtime from the Form list held in GRXZConnection.xnjxlist. Each entry
 * becomes one widget chosen by its numeric formtype: a label/value row, a disabled multi-line box,
 * an editable single-line box, a spinner, an underlined link, or a WebView. doBusiness must run
 * first: it stores the Activity, finds the container and the no-data view, wires a toast event
 * source and creates a Handler. The Handler and resetData both clear the container and rebuild it.
 * resetData runs when an AppEvent with message 666 arrives. Spinner picks are written back into
 * shared parallel arrays.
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

import com.orhanobut.logger.Logger;
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.xzglnew.bean.Form;
import com.selmeRa.module.xzglnew.bean.Widget;
import com.selmeRa.module.xzglnew.connection.GRXZConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XnjxFragment extends LazyFragment {
	
	boolean allvalue = true;
	LinearLayout form_scro_layout = null;
	/**
	 * Static, so it is shared by every instance of this fragment. It is set in doBusiness, and
	 * resetData and the toast listener build views and toasts with it.
	 */
	public static Activity context;
	private boolean isPrepared;
	private boolean issubmit = false;
	private String id = null;
	private String name = null;
	private String lable = null;
	private String source = null;
	private String formtype;
	private String sjhqlj = null;
	private ArrayAdapter<String> adapter;
	private String[] arraysource = null;
	List<Widget> list = null;
	Widget wid = null;
	private Map<String, String> map = null;
	String zcbh;
	public static String date;
	String[][] array = null;
	String[] pass_array = { "资产状态", "正常", "异常" };
	/**
	 * View ids of the spinners in creation order. It runs parallel to array and spinner_value, and
	 * only the first spinnum slots are filled.
	 */
	public int[] spinner_id;
	public int[] textlink_index;
	public String[] spinner_value;
	/**
	 * Link targets indexed by link ordinal (0 for the first type-5 entry, 1 for the second, and so
	 * on), not by position in form.
	 */
	public String[] textlink_value;
	/**
	 * Static and re-pointed at GRXZConnection.xnjxlist on every rebuild, so all instances see the
	 * same list.
	 */
	public static List<Form> form = new ArrayList<Form>();
	WebView webview;
	RelativeLayout relativeLayout;
	String pass_spinner_value = null;
	/**
	 * Count of spinners built in the current rebuild. SpinnerSelectedListener searches only this
	 * many slots.
	 */
	public int spinnum;
	int spinn_submitnum = 0;
	int idnum;
	public int textlinknum;
	public static boolean backmain = true;
	public static CustomProgressDialog progressDialog = null;
	// 没有数据
	TextView formview_nodata = null;
	Handler mhandler;


	@Override
	public void _onEventMainThread(AppEvent appEvent) {
		// Any other message value is ignored, so only 666 triggers a rebuild.
		if (666 == appEvent.getMsg()) {
			Logger.d("接收到了吗？？?");
			resetData();
		}
	}


	@Override
	public int initLayout() {
		return R.layout.fragment_xnjx;
	}

	@Override
	public boolean $onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void doBusiness(Context mContext, View v) {
		// Must be assigned before resetData can run, because resetData creates its views with this
		// static context.
		this.context = getActivity();
		registerEventBus(true);
		formview_nodata = v.findViewById(R.id.grxzxq_nodata);
		form_scro_layout = (LinearLayout) v
				.findViewById(R.id.grxzxq_scro_layout);

		// Assigning a new EventSource to the static field replaces the previously stored one
		// before this fragment's listener is added.
		EventSourceCatch.EVENT_TOAST = new EventSource();
		EventSourceCatch.EVENT_TOAST
				.addEventSourceListener(new EventSourceListener() {
					@Override
					public void TriggerEvent(Event eventObject) {
						/* 该类是设计用来使线程中拥有Looper的 */
						// The event's text is shown as a toast. loop() does not return until the
						// Looper quits, so a firing thread without a Looper stays inside this call.
						boolean needLoop = Looper.myLooper() == null;
						if (needLoop) {
							Looper.prepare();
						}
						Toast.makeText(context, eventObject.getSource().toString(), Toast.LENGTH_LONG).show();
						if (needLoop) {
							Looper.loop();
						}
					}
				});

		// The no-argument Handler binds to the Looper of the thread running doBusiness.
		// handleMessage ignores the message contents, so any message performs the same full
		// rebuild as resetData.
		mhandler = new Handler() {
			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				System.out.println("走进handler了.....");
			
				if (form != null) {
					form.clear();
				}
				form = GRXZConnection.xnjxlist;
				form_scro_layout.removeAllViews();
				formview_nodata.setVisibility(View.VISIBLE);
				// With an empty list the container stays cleared and the no-data view stays
				// visible.
				if (form.size() != 0) {
					formview_nodata.setVisibility(View.GONE);
				spinnum = 0;
				textlinknum = 0;
				// Every array is sized to form.size() because each entry adds at most one spinner
				// or one link. For example, 3 entries with 2 spinners give length-3 arrays, and
				// spinnum ends at 2.
				spinner_id = new int[form.size()];
				array = new String[form.size()][];
				spinner_value = new String[form.size()];
				textlink_value = new String[form.size()];
				textlink_index = new int[form.size()];
				for (int i = 0; i < form.size(); i++) {
					issubmit = form.get(i).isIssubmit();
					id = form.get(i).getId();
					// The id is parsed with Integer.parseInt, so a non-numeric id throws
					// NumberFormatException and stops the rebuild. The parsed number becomes the
					// widget's view id.
					int idnum = Integer.parseInt(id);
					name = form.get(i).getName();
					source = form.get(i).getSource();
					lable = form.get(i).getLable();
					formtype = form.get(i).getFormtype();
					// Types 4 and 7 take their choices from arraysource, and every other type
					// keeps the source read above. Type 7 has no case in the switch, so it
					// produces no view.
					if (Integer.parseInt(formtype) == 4
							|| Integer.parseInt(formtype) == 7) {
						arraysource = form.get(i).getArraysource();
					} else {
						source = form.get(i).getSource();
					}

					// Each widget is full width and a fixed 120 pixels tall. A fresh params object
					// is made per entry because addView attaches it to the child.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, 120);
					// The divider is a 1-pixel-high title_line image that is added after every
					// widget type except type 1.
					RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, 1);
					ImageView lableimg = new ImageView(XnjxFragment.this.context);
					lableimg.setBackgroundResource(R.drawable.title_line);
					layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
					lableimg.setLayoutParams(layoutParams_img);
					switch (Integer.parseInt(formtype)) {
					// 列表形式显示
					case 1:
						// 自定义row内容
						LinearLayout ll = new LinearLayout(
								XnjxFragment.this.context);
						ll.setOrientation(LinearLayout.VERTICAL);
						ll.setId(idnum);
						// Inflating with a null root drops the layout's own root params. The row's
						// size comes from the wrapper LinearLayout, which is added with the
						// 120-pixel params.
						View view = LayoutInflater.from(
								XnjxFragment.this.context).inflate(
								R.layout.xzgl_item, null);
						TextView tvMingcheng = (TextView) view
								.findViewById(R.id.mingcheng);
						TextView tvZhi = view.findViewById(R.id.zhi);
						ll.addView(view);

						// 设置字段名称与值
						tvMingcheng.setId(idnum);
						tvMingcheng.setText(lable);
						tvZhi.setText(source);
						form_scro_layout.addView(ll, layoutParams);

						break;
					// 多行文本框
					case 2:
						EditText edittext = new EditText(XnjxFragment.this.context);
						edittext.setId(idnum);
						edittext.setTextSize((float) 19);
						// A label or name containing 意见 gets a shorter box with only the source as
						// hint. Otherwise the hint is label and source joined, so label "Note" and
						// source "none" give "Note:none".
						if (lable.contains("意见") || name.contains("意见")) {

							edittext.setMinHeight(250);
							edittext.setHint(source);
						} else {

							edittext.setMinHeight(300);
							edittext.setHint(lable + ":" + source);
						}
						edittext.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.shape));
						// 把光标放到edittext上方
						edittext.setGravity(Gravity.TOP);
						edittext.setTextColor(Color.BLACK);
						// Disabled, so the box only shows its hint and cannot be typed into.
						edittext.setEnabled(false);
						form_scro_layout.addView(edittext, layoutParams);
						form_scro_layout.addView(lableimg);
						break;
					// 单行文本框
					case 3:
						EditText edittext_single = new EditText(XnjxFragment.this.context);
						edittext_single.setId(idnum);
						edittext_single.setSingleLine(true);
						edittext_single.setTextSize((float) 19);
						edittext_single.setTextColor(Color.BLACK);
						edittext_single.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.shape));
						// Unlike type 2, the label and source go into the text itself, and the box
						// stays editable.
						edittext_single.setText(lable + ":" + source);
						edittext_single.setEnabled(true);
						form_scro_layout.addView(edittext_single, layoutParams);
						form_scro_layout.addView(lableimg);
						break;
					// 下拉菜单
					case 4:
						// spinnum never exceeds the number of entries already processed, so this
						// guard holds for every entry in the loop.
						if (spinnum < form.size()) {
							spinner_id[spinnum] = idnum;
							spinner_id[spinnum] = idnum;
							// The listener indexes this same array reference by the selected
							// position to record the chosen string.
							array[spinnum] = arraysource;
							adapter = new ArrayAdapter<String>(
									XnjxFragment.this.context,
									android.R.layout.simple_spinner_item,
									array[spinnum]);
							// Incrementing before the listener is attached is harmless because the
							// listener finds its slot by view id, not by this counter.
							spinnum++;
							Spinner spinn;
							spinn = new Spinner(getContext());
							spinn.setId(idnum);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spinn.setAdapter(adapter);
							// Each spinner gets its own listener object, but all of them write
							// into the shared spinner_value array.
							spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
							spinn.setVisibility(View.VISIBLE);
							form_scro_layout.addView(spinn, layoutParams);
							form_scro_layout.addView(lableimg);
						}
						break;
					case 5:
						// Stored at the link ordinal so the click handler can look the target up
						// with link_index.
						textlink_value[textlinknum] = source;
						textlink_index[textlinknum] = textlinknum;
						TextView textlink = new TextView(XnjxFragment.this.context);
						textlink.setId(idnum);
						textlink.setTextSize((float) 19);
						textlink.setTextColor(Color.BLUE);
						textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
						textlink.setText(lable);
						// Copied into a final local because textlinknum keeps changing. Each click
						// handler keeps the ordinal it had when it was built.
						final int link_index = textlinknum;
						textlink.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
							    Intent intent = new Intent();
								String source_addres = null;
								// link_index is always below form.size(), so the loop ends with
								// source_addres equal to textlink_value[link_index].
								for (int source_index = 0; source_index < form
										.size(); source_index++) {
									if (source_index == link_index) {
										source_addres = textlink_value[source_index];
									}
								}
								// The extras carry the link's own target, the fragment's sjhqlj
								// and backmain values, and flags marking the request as coming
								// from a form view.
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
					// 加载显示网页
					case 6:
						// The field keeps only the most recently built WebView. Earlier ones are
						// reachable only through the container.
						webview = new WebView(XnjxFragment.this.context);
						webview.setId(idnum);
						WebSettings webSettings = webview.getSettings();
						webSettings
								.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
						// The entry's source is used directly as the page URL.
						webview.loadUrl(source);
						webview.setWebViewClient(new HelloWebViewClient());
						form_scro_layout.addView(webview, layoutParams);
						form_scro_layout.addView(lableimg);
						break;
					}
				}
				}
			}
		};
		isPrepared = true;
		lazyLoad();
		
	}
	
	@Override
	protected void lazyLoad() {
		if (!isPrepared) {
        }
	}
	
	/**
	 * shouldOverrideUrlLoading loads the tapped URL in the same view and returns true, so
	 * navigation stays inside the form's WebView.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	}

	/**
	 * Maps a spinner back to its slot by comparing view ids. For example, with spinner_id {12,
	 * 15}, choosing position 1 on spinner 15 sets spinner_value[1] = array[1][1]. If two spinners
	 * share an id, both slots are written.
	 */
	class SpinnerSelectedListener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The AdapterView is the spinner itself, and its id is the parsed form id set when it
			// was built.
			int now_idnum = arg0.getId();
			for (int n = 0; n < spinnum; n++) {
				if (spinner_id[n] == now_idnum) {
					spinner_value[n] = array[n][arg2];
				}
			}
		}

		/**
		 * Leaving this empty keeps the last recorded value for that slot.
		 */
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Performs the same rebuild as the Handler in doBusiness. It depends on doBusiness having set
	 * context, form_scro_layout and formview_nodata, and calling it earlier throws a
	 * NullPointerException.
	 */
	public void resetData() {
		if (form != null) {
			form.clear();
		}
		form = GRXZConnection.xnjxlist;
		form_scro_layout.removeAllViews();
		// With an empty list the layout is left cleared and the no-data view is shown.
		formview_nodata.setVisibility(View.VISIBLE);
		if (form.size() != 0) {
			formview_nodata.setVisibility(View.GONE);
		spinnum = 0;
		textlinknum = 0;
		// Counters and arrays are reset on every rebuild, so values picked before the rebuild are
		// discarded.
		spinner_id = new int[form.size()];
		array = new String[form.size()][];
		spinner_value = new String[form.size()];
		textlink_value = new String[form.size()];
		textlink_index = new int[form.size()];
		// Views are appended in list order, so the on-screen order follows the order of
		// GRXZConnection.xnjxlist.
		for (int i = 0; i < form.size(); i++) {
			issubmit = form.get(i).isIssubmit();
			id = form.get(i).getId();
			int idnum = Integer.parseInt(id);
			name = form.get(i).getName();
			source = form.get(i).getSource();
			lable = form.get(i).getLable();
			formtype = form.get(i).getFormtype();
			if (Integer.parseInt(formtype) == 4
					|| Integer.parseInt(formtype) == 7) {
				arraysource = form.get(i).getArraysource();
			} else {
				source = form.get(i).getSource();
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 120);
			RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 1);
			ImageView lableimg = new ImageView(context);
			lableimg.setBackgroundResource(R.drawable.title_line);
			layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
			lableimg.setLayoutParams(layoutParams_img);
			// A formtype outside 1 to 6 matches no case and adds nothing, although its divider
			// image has already been created.
			switch (Integer.parseInt(formtype)) {
			// 列表形式显示
			case 1:
				// 自定义row内容
				LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setId(idnum);
				View view = LayoutInflater.from(context).inflate(
						R.layout.xzgl_item, null);
				TextView tvMingcheng = (TextView) view
						.findViewById(R.id.mingcheng);
				TextView tvZhi = view.findViewById(R.id.zhi);
				ll.addView(view);

				// 设置字段名称与值
				tvMingcheng.setId(idnum);
				tvMingcheng.setText(lable);
				tvZhi.setText(source);
				form_scro_layout.addView(ll, layoutParams);

				break;
			// 多行文本框
			case 2:
				EditText edittext = new EditText(context);
				edittext.setId(idnum);
				edittext.setTextSize((float) 19);
				// Same height and hint rule as in the Handler: a label or name containing 意见 gives
				// the 250 minimum height with the bare source as hint.
				if (lable.contains("意见") || name.contains("意见")) {
					
					edittext.setMinHeight(250);
					edittext.setHint(source);
				}else{
					
					edittext.setMinHeight(300);
					edittext.setHint(lable + ":" + source);
				}
				edittext.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shape));
				// 把光标放到edittext上方
				edittext.setGravity(Gravity.TOP);
				edittext.setTextColor(Color.BLACK);
				edittext.setEnabled(false);
				form_scro_layout.addView(edittext, layoutParams);
				form_scro_layout.addView(lableimg);
				break;
			// 单行文本框
			case 3:
				EditText edittext_single = new EditText(context);
				edittext_single.setId(idnum);
				edittext_single.setSingleLine(true);
				edittext_single.setTextSize((float) 19);
				edittext_single.setTextColor(Color.BLACK);
				edittext_single.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.shape));
				edittext_single.setText(lable + ":" + source);
				edittext_single.setEnabled(true);
				form_scro_layout.addView(edittext_single, layoutParams);
				form_scro_layout.addView(lableimg);
				break;
			// 下拉菜单
			case 4:
				if (spinnum < form.size()) {
					spinner_id[spinnum] = idnum;
					spinner_id[spinnum] = idnum;
					array[spinnum] = arraysource;
					adapter = new ArrayAdapter<String>(context,
							android.R.layout.simple_spinner_item,
							array[spinnum]);
					spinnum++;
					Spinner spinn;
					// The spinner is built from the fragment's getContext(), while the other
					// widgets use the static Activity.
					spinn = new Spinner(getContext());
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
				textlink.setId(idnum);
				textlink.setTextSize((float) 19);
				textlink.setTextColor(Color.BLUE);
				textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				textlink.setText(lable);
				// Each handler captures its own ordinal, so a later link cannot change which
				// target an earlier link looks up.
				final int link_index = textlinknum;
				textlink.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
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
			// 加载显示网页
			case 6:
				// Replaces the webview field on every type-6 entry, so only the last WebView stays
				// referenced there.
				webview = new WebView(context);
				webview.setId(idnum);
				WebSettings webSettings = webview.getSettings();
				webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
				webview.loadUrl(source);
				webview.setWebViewClient(new HelloWebViewClient());
				form_scro_layout.addView(webview, layoutParams);
				form_scro_layout.addView(lableimg);
				break;
	
			}
		}
		}
	}

}
