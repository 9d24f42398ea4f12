/*
 * Builds a form screen from the entries in GRXZConnection.xnjxlist. doBusiness points the shared
 * toast event source at a listener, then queues one empty message to a handler that reads the list
 * and adds one view per Form entry into a RelativeLayout. Each entry's formtype chooses the
 * widget: 1 a label/value row, 2 a disabled multi-line field, 3 a single-line field, 4 a spinner,
 * 5 an underlined link, 6 a WebView; any other type adds nothing. Entries stack vertically because
 * each view takes the entry's numeric id and the next one is placed BELOW that id. Spinner choices
 * are written into spinner_value by SpinnerSelectedListener, using the parallel spinner_id and
 * array tables.
 */
package com.selmeRa.module.xzgl.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.xzgl.bean.Form;
import com.selmeRa.module.xzgl.bean.Widget;
import com.selmeRa.module.xzgl.connection.GRXZConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

public class XNJXActivity extends BaseActivity {
	/******** start 底层框架用到的变量 *********/

	// 静态变量
	public static Activity context;
	/**
	 * Taken from GRXZConnection.xnjxlist when the handler runs; being static, it is shared with
	 * any other instance of this screen.
	 */
	public static List<Form> form;
	/**
	 * Only read, as the "formbackmain" extra of a link click; nothing in this class changes it.
	 */
	public static boolean backmain = true;
	// 这个可以使当前日期
	public static String date;
	public static CustomProgressDialog progressDialog = null;

	// 界面上用到的动态变量
	private ArrayAdapter<String> adapter;

	/**
	 * Kept as text and parsed with Integer.parseInt at each use, so a non-numeric type throws
	 * NumberFormatException.
	 */
	private String formtype;// 表单类型
	int idnum;

	Handler mhandler;

	boolean allvalue = true;
	RelativeLayout form_scro_layout = null;
	private boolean issubmit = false;
	/**
	 * Overwritten for every entry in the build loop; sjhqlj is only read, in the link click
	 * handler.
	 */
	private String id = null, name = null, lable = null, source = null,
			sjhqlj = null;// 参数保存的数据
	/**
	 * Refreshed only for types 4 and 7; for other entries it keeps the previous entry's options.
	 */
	private String[] arraysource = null;// 下拉列表的内容保存在字符串的数组里
	List<Widget> list = null;
	Widget wid = null;
	private Map<String, String> map = null;
	/**
	 * Rows are indexed by spinnum (the spinner's order among spinners), not by the entry's
	 * position in form.
	 */
	String[][] array = null;// 定义字符串数组，来存储下拉列表的内容，将实例化放到后面

	// webview里要显示的数据
	WebView webview;

	/******** end 底层框架用到的变量 *********/



	String zcbh;
	RelativeLayout relativeLayout;
	/**
	 * spinner_id, spinner_value and array share an index n, so spinner_id[n] names the view whose
	 * choice lands in spinner_value[n].
	 */
	public int[] spinner_id;// 将要更改的控件的ID放到数组里（动态下拉列表）
	public String[] spinner_value;// 保存选择下拉列表的值
	public int spinnum;// 用来遍历保存列表的数组
	/**
	 * Indexed by textlinknum, the link's order among type-5 entries.
	 */
	public String[] textlink_value;// 来遍历保存跳转页面的源地址
	public int[] textlink_index;// 保留TextView的index
	public int textlinknum;// 用来遍历保存跳转界面的源地址的数组

	String[] pass_array = { "资产状态", "正常", "异常" };
	String pass_spinner_value = null;
	int spinn_submitnum = 0;

	// 当数据为空时显示的提示语
	TextView formview_nodata = null;

	@Override
	public void _onEventMainThread(AppEvent mEvent) {

	}

	@Override
	public void initParms(Bundle parms) {

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void doBusiness(Context mContext) {
		// Stored in the static field so the toast listener and the spinner adapters can use it.
		context = this; // 把context变换成全局的
		formview_nodata = (TextView) findViewById(R.id.grxzxq_nodata);
		form_scro_layout = (RelativeLayout) findViewById(R.id.grxzxq_scro_layout);

		// A new EventSource replaces the shared one, so listeners attached to the previous source
		// no longer receive toast events.
		EventSourceCatch.EVENT_TOAST = new EventSource();
		EventSourceCatch.EVENT_TOAST
				.addEventSourceListener(new EventSourceListener() {
					@Override
					public void TriggerEvent(Event e) {// 提示框
						// Toast needs a Looper on the calling thread. A thread without one gets
						// one, and loop() keeps it processing messages so the toast can appear,
						// blocking it until the looper quits.
						boolean needLoop = Looper.myLooper() == null;
						if (needLoop) {
							Looper.prepare();
						}
						Toast.makeText(context, e.getSource().toString(),
								Toast.LENGTH_LONG).show();
						if (needLoop) {
							Looper.loop();
						}
					}
				});

		// The no-argument Handler binds to the looper of the thread that runs doBusiness.
		mhandler = new Handler() {
			@SuppressLint("NewApi")
			public void handleMessage(android.os.Message msg) {

				System.out.println("走进handler了.....");
				// An empty list leaves the no-data view showing and builds nothing; a null list
				// would throw on size().
				form = GRXZConnection.xnjxlist;
				if (form.size() != 0) {
					formview_nodata.setVisibility(View.GONE);// 当获得数据时，不显示这个控件
					// Every table is sized to the whole form, which covers the case where each
					// entry is a spinner or a link.
					spinner_id = new int[form.size()];
					array = new String[form.size()][];
					spinner_value = new String[form.size()];
					textlink_value = new String[form.size()];
					textlink_index = new int[form.size()];
					for (int i = 0; i < form.size(); i++) {
						issubmit = form.get(i).isIssubmit();
						id = form.get(i).getId();
						// The entry id must be numeric; it becomes the view id that the next
						// entry's BELOW rule and the divider refer to.
						int idnum = Integer.parseInt(id);
						name = form.get(i).getName();
						source = form.get(i).getSource();
						lable = form.get(i).getLable();
						formtype = form.get(i).getFormtype();
						// Types 4 and 7 carry an option array; the others only use source.
						if (Integer.parseInt(formtype) == 4
								|| Integer.parseInt(formtype) == 7) {
							arraysource = form.get(i).getArraysource();
						} else {
							source = form.get(i).getSource();
						}
						// Each row is full width and 120 pixels tall.
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT, 120);
						// The first entry is anchored to the top of the layout.
						if (i == 0) {//当界面只有一个元素时也应该显示
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						} else {
							// Later entries sit below the previous entry's id: ids "3" then "5"
							// place row 5 under view 3.
							layoutParams.addRule(
									RelativeLayout.BELOW,
									Integer.parseInt(form.get(i - 1).getId()));//放在上一个元素的下面
						}
						// A 1-pixel divider line, placed under the view that has this entry's id.
						RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT, 1);
						ImageView lableimg = new ImageView(
								XNJXActivity.this);
						lableimg.setBackgroundResource(R.drawable.title_line);
						layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
						lableimg.setLayoutParams(layoutParams_img);
						switch (Integer.parseInt(formtype)) {
						case 1:
							LinearLayout ll = new LinearLayout(XNJXActivity.this);
				            ll.setOrientation(LinearLayout.VERTICAL);
				            ll.setId(idnum);
				            View view = LayoutInflater.from(context).inflate(R.layout.xzgl_item, null);
				            TextView tvMingcheng = (TextView) view.findViewById(R.id.mingcheng);
				            TextView tvZhi = (TextView) view.findViewById(R.id.zhi);
				            ll.addView(view);
				            tvMingcheng.setId(idnum);
				            tvMingcheng.setText(lable);
				            tvZhi.setText(source);
				            form_scro_layout.addView(ll, layoutParams);
							break;
						case 2:
							EditText edittext = new EditText(
									XNJXActivity.this);
							edittext.setId(idnum);
							edittext.setTextSize(19f);
							// Opinion fields ("意见" in the label or name) get a 250 minimum height
							// and only source as the hint; the rest get 300 and "label:source".
							if (lable.contains("意见") || name.contains("意见")) {
								edittext.setMinHeight(250);
								edittext.setHint(source);
							} else {
								edittext.setMinHeight(300);
								edittext.setHint(lable + ":" + source);
							}
							edittext.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.shape));
							edittext.setGravity(Gravity.TOP);
							edittext.setTextColor(Color.BLACK);
							// Disabled, so the hint shows but the user cannot type.
							edittext.setEnabled(false);
							form_scro_layout.addView(edittext, layoutParams);
							form_scro_layout.addView(lableimg);
							break;
						case 3:
							EditText edittext_single = new EditText(
									XNJXActivity.this);
							edittext_single.setId(idnum);
							edittext_single.setSingleLine(true);
							edittext_single.setTextSize(19f);
							edittext_single.setTextColor(Color.BLACK);
							edittext_single.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.shape));
							// Unlike type 2, the "label:source" text is the field's content and
							// stays editable.
							edittext_single.setText(lable + ":" + source);
							edittext_single.setEnabled(true);
							form_scro_layout.addView(edittext_single,
									layoutParams);
							form_scro_layout.addView(lableimg);
							break;
						case 4:
							// Example: a form of three entries with two spinners fills
							// spinner_id[0] and spinner_id[1], leaving spinnum at 2.
							if (spinnum < form.size()) {
								spinner_id[spinnum] = idnum;
								spinner_id[spinnum] = idnum;
								array[spinnum] = arraysource;
								adapter = new ArrayAdapter<String>(context,
										android.R.layout.simple_spinner_item,
										array[spinnum]);
								// The increment comes after the adapter has read array[spinnum],
								// so the adapter and its table row share the same index.
								spinnum++;
								Spinner spinn = new Spinner(
										XNJXActivity.this);
								spinn.setId(idnum);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinn.setAdapter(adapter);
								// Every spinner gets its own listener instance, and each one finds
								// its row through the spinner's view id.
								spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
								spinn.setVisibility(View.VISIBLE);
								form_scro_layout.addView(spinn, layoutParams);
								form_scro_layout.addView(lableimg);
							}

							break;
						case 5:
							// Stores the link target at the link's own order index; the click
							// handler reads it back through link_index.
							textlink_value[textlinknum] = source;
							textlink_index[textlinknum] = textlinknum;
							TextView textlink = new TextView(
									XNJXActivity.this);
							textlink.setId(idnum);
							textlink.setTextSize(19f);
							textlink.setTextColor(Color.BLUE);
							textlink.getPaint().setFlags(
									Paint.UNDERLINE_TEXT_FLAG); // 加下划线
							textlink.setText(lable);
							// A final copy, because textlinknum keeps changing after this click
							// handler is created.
							final int link_index = textlinknum;
							textlink.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									String source_addres = null;
									// The scan ends on textlink_value[link_index], since
									// link_index is never above the form size.
									for (int source_index = 0; source_index < form
											.size(); source_index++) {
										if (source_index == link_index) {
											source_addres = textlink_value[source_index];
										}
									}

									// Carries the link target, the form's own sjhqlj, and both
									// back flags.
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

							webview = new WebView(XNJXActivity.this);
							webview.setId(idnum);
							WebSettings webSettings = webview.getSettings();
							webSettings
									.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
							// Loads source as a URL; the client set next keeps later navigations
							// inside this view.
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

			};
		};

		// Queued rather than run directly, so the form is built when the handler's looper reaches
		// this message.
		mhandler.sendEmptyMessage(0);

	}

	@Override
	public void widgetHandle(Message msg) {

	}

	@Override
	public void initQtData() {

	}

	@Override
	public int initLayout() {
		return R.layout.activity_xnjx;
	}

	/**
	 * Any key closes the screen.
	 */
	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		finish();
		return false;
	}

	// 用来设置webview得监听
	private class HelloWebViewClient extends WebViewClient {
		/**
		 * Loading the URL in the same view and returning true keeps followed links inside the
		 * WebView.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Example: with spinner_id {12, 15}, choosing position 1 on spinner 15 sets
			// spinner_value[1] to array[1][1].
			int now_idnum = parent.getId();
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
