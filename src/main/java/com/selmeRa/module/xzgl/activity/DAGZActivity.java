/*
 * Builds a form screen at run time from the static list GRXZConnection.dagzlist. doBusiness saves
 * the activity in a static field, registers a toast listener on the shared toast event source, and
 * posts one empty message to its handler. The handler creates one view for each Form according to
 * formtype: 1 a label row, 2 a disabled multi-line box, 3 an editable single-line box, 4 a
 * spinner, 5 an underlined link, 6 a WebView. It stacks these in form_scro_layout using
 * RelativeLayout rules keyed by each form's numeric id. Spinner choices are written back into
 * spinner_value through SpinnerSelectedListener.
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

public class DAGZActivity extends BaseActivity {

	/**
	 * Assigned in doBusiness and read by the toast listener and the created views, so it refers to
	 * the most recently started instance.
	 */
	public static Activity context;
	public static boolean backmain = true;
	public static CustomProgressDialog progressDialog = null;// 半透明等待框
	/**
	 * Points to GRXZConnection.dagzlist once the handler runs; the link click listeners read it
	 * later.
	 */
	public static List<Form> form;
	private String formtype;
	public static String date;
	Handler mhandler;
	/**
	 * Counts the spinners built so far; slots 0 to spinnum-1 of spinner_id, array and
	 * spinner_value all refer to the same spinner.
	 */
	public int spinnum;// spinner的总个数
	int idnum;
	public int[] spinner_id;// spinner的id数组
	public String[] spinner_value;// 记录spinner选定的值
	/**
	 * Counts the type 5 links built; each link's source is stored in textlink_value at its count.
	 */
	public int textlinknum;
	public int[] textlink_index;
	public String[] textlink_value;
	boolean allvalue = true;
	RelativeLayout form_scro_layout = null;//动态添加到这个Layout
	private ArrayAdapter<String> adapter;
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
	String[] pass_array = { "资产状态", "正常", "异常" };

	String pass_spinner_value = null;
	RelativeLayout relativeLayout;

	int spinn_submitnum = 0;
	TextView formview_nodata = null;
	WebView webview;
	String zcbh;

	@Override
	public void _onEventMainThread(AppEvent event) {
	}

	@Override
	public int initLayout() {
		return R.layout.activity_dagz;
	}

	@Override
	public void widgetHandle(Message msg) {
	}

	@Override
	public void initParms(Bundle parms) {
	}

	@Override
	public void initQtData() {
	}

	@Override
	public void doBusiness(Context mContext) {

		// Assigned first because the toast listener and every view built in the handler use this
		// static field.
		context = this;
		formview_nodata = (TextView) findViewById(R.id.grxzxq_nodata);
		form_scro_layout = (RelativeLayout) findViewById(R.id.grxzxq_scro_layout);

		// 提示的循环
		EventSourceCatch.EVENT_TOAST = new EventSource();
		EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener() {
			@Override
			public void TriggerEvent(Event e) {
				// A Toast needs a Looper on the calling thread. A thread without one gets one, and
				// loop blocks that thread until its looper quits.
				boolean needLoop = Looper.myLooper() == null;
				if (needLoop) {
					Looper.prepare();
				}
				// The toast text is the string form of the event's source object.
				Toast.makeText(context, e.getSource().toString(), Toast.LENGTH_LONG).show();
				if (needLoop) {
					Looper.loop();
				}
			}
		});
		// The only message sent is the empty one at the end of doBusiness, so the form is built
		// once, after doBusiness returns, whatever the message's what value.
		mhandler = new Handler() {
			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				System.out.println("走进handler了.....");
				form = GRXZConnection.dagzlist;
				// An empty list builds nothing. The arrays are sized to the form count because any
				// entry could be a spinner or a link.
				if (form.size() != 0) {
					spinner_id = new int[form.size()];
					array = new String[form.size()][];
					spinner_value = new String[form.size()];
					textlink_value = new String[form.size()];
					textlink_index = new int[form.size()];
					for (int i = 0; i < form.size(); i++) {
						// 设置issubmit
						issubmit = form.get(i).isIssubmit();
						// 设置id
						id = form.get(i).getId();
						// The id must be a decimal integer or parseInt throws. The number becomes
						// the view id that the next row and the separator are placed against.
						int idnum = Integer.parseInt(id);
						// 设置name
						name = form.get(i).getName();
						/**
						 * 设置source，下拉框或出口网址的值在form中的arraysource里面
						 */

						source = form.get(i).getSource();

						lable = form.get(i).getLable();
						// 得到formtype
						formtype = form.get(i).getFormtype();
						// 如果是下拉框格式或出口网址格式
						if (Integer.parseInt(formtype) == 4
								|| Integer.parseInt(formtype) == 7) {
							// 把form实体中的arraysource赋值给自定义的arraysource
							arraysource = form.get(i).getArraysource();
						} else {
							// 否则把source赋值给自定义的source
							source = form.get(i).getSource();
						}
						// 设置布局参数
						RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, 120);
						// The first row goes at the top, and each later row goes below the view
						// carrying the previous form's id. For example, forms with ids 10 and 11
						// put row 11 under row 10.
						if (i == 0) {
							param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						} else {
							param.addRule(RelativeLayout.BELOW,
									Integer.parseInt(form.get(i - 1).getId()));
						}
						// 设置layoutparams_img这个是给imageview用的
						RelativeLayout.LayoutParams layoutparams_img = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, 1);
						ImageView lableimg = new ImageView(context);
						lableimg
								.setBackgroundResource(R.drawable.title_line);
						layoutparams_img.addRule(RelativeLayout.BELOW, idnum);
						lableimg.setLayoutParams(layoutparams_img);
						// 设置样式
						switch (Integer.parseInt(formtype)) {
						// The container and its name TextView both receive idnum, and no separator
						// line is added for this type.
						case 1:
							// label
							LinearLayout ll = new LinearLayout(context);
							ll.setOrientation(LinearLayout.VERTICAL);
							ll.setId(idnum);
							LayoutInflater m = LayoutInflater.from(context);
							View vi = m.inflate(R.layout.xzgl_item, null);
							TextView tv_mingcheng = (TextView) vi.findViewById(R.id.mingcheng);
							TextView tv_zhi = (TextView) vi.findViewById(R.id.zhi);
							ll.addView(vi);
							tv_mingcheng.setId(idnum);
							tv_mingcheng.setText(lable);
							tv_zhi.setText(source);
							form_scro_layout.addView(ll, param);

							break;
						case 2:
							// size_textView
							EditText edittext = new EditText(context);
							edittext.setId(idnum);
							edittext.setTextSize(19);
							// A label or name containing 意见 gets the shorter 250 minimum height
							// and a hint of source only; any other field gets 300 and a hint of
							// "label:source". The box is disabled, so it only displays.
							if (lable.contains("意见") || name.contains("意见")) {
								edittext.setMinHeight(250);
								edittext.setHint(source);
							} else {
								edittext.setMinHeight(300);
								edittext.setHint(lable + ":" + source);
							}

							edittext.setBackgroundDrawable(DAGZActivity.this.getResources()
									.getDrawable(R.drawable.shape));
							edittext.setGravity(Gravity.TOP);
							edittext.setTextColor(Color.BLACK);
							edittext.setEnabled(false);
							form_scro_layout.addView(edittext, param);
							form_scro_layout.addView(lableimg);

							break;
						case 3:
							// size_editText
							EditText edittext_single = new EditText(context);
							edittext_single.setId(idnum);
							edittext_single.setSingleLine(true);
							edittext_single.setTextSize(19);
							edittext_single.setTextColor(Color.BLACK);
							edittext_single.setBackgroundDrawable(DAGZActivity.this.getResources().getDrawable(R.drawable.shape));
							// Unlike type 2, this field is filled with "label:source" as editable
							// text rather than as a hint.
							edittext_single.setText(lable + ":" + source);
							edittext_single.setEnabled(true);
							form_scro_layout
									.addView(edittext_single, param);
							form_scro_layout.addView(lableimg);

							break;
						case 4:
							// spinner
							if (spinnum < form.size()) {
								spinner_id[spinnum] = idnum;
								spinner_id[spinnum] = idnum;
								// Saving the choices in slot spinnum lets the selection listener
								// turn a position back into its string.
								array[spinnum] = arraysource;
								adapter = new ArrayAdapter<String>(context,
										android.R.layout.simple_spinner_item,
										array[spinnum]);
								spinnum++;
								Spinner spinn = new Spinner(DAGZActivity.this);
								spinn.setId(idnum);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinn.setAdapter(adapter);
								spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
								spinn.setVisibility(View.VISIBLE);
								form_scro_layout.addView(spinn, param);
								form_scro_layout.addView(lableimg);
							}

							break;
						case 5:
							// anchor text
							textlink_value[textlinknum] = source;
							textlink_index[textlinknum] = textlinknum;
							TextView textLink = new TextView(context);
							textLink.setId(idnum);
							textLink.setTextSize(19);
							textLink.setTextColor(Color.BLUE);
							textLink.getPaint().setFlags(
									Paint.UNDERLINE_TEXT_FLAG);
							textLink.setText(lable);
							final int link_index = textlinknum;
							textLink.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									Intent i = new Intent();
									String source_addres = null;
									for (int n = 0; n < form.size(); n++) {
										if (n == link_index) {
											source_addres = textlink_value[n];
										}
									}
									i.putExtra("sjhqlj", source_addres)
									.putExtra("formsjhqlj", sjhqlj)
									.putExtra("backmain", false)
									.putExtra("formbackmain",backmain)
									.putExtra("isfromformview", true);
								}
							});
							form_scro_layout.addView(textLink, param);
							form_scro_layout.addView(lableimg);
							// Incremented only after link_index was captured, so the next link
							// gets the next slot.
							textlinknum++;
							break;
						case 6:
							// webview
							webview = new WebView(context);
							webview.setId(idnum);
							WebSettings webSettings = webview.getSettings();
							// 其他细节操作
							webSettings
									.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

							// source is loaded as a URL; HelloWebViewClient keeps later navigation
							// inside this view.
							webview.loadUrl(source);
							webview.setWebViewClient(new HelloWebViewClient());
							form_scro_layout.addView(webview, param);
							form_scro_layout.addView(lableimg);

							break;
						}
					}
				}
			}
		};
		// 发消息
		mhandler.sendEmptyMessage(0);
	}

	@Override
	public boolean widgetOnKey(int arg0, KeyEvent arg1) {
		// Any key routed here closes the screen, and false is returned.
		finish();
		return false;
	}

	/**
	 * 处理点击webview中的超链接
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 强制所有跳转通过当前webview
			view.loadUrl(url);
			return true;
		}
	}

	// ---------------------------------------------------------------
	// spinner 监听
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// The spinner's id is the idnum set when it was built, and the loop finds its slot by
			// that id. For example, with spinners of ids 4 and 9 in slots 0 and 1, choosing
			// position 2 on id 9 stores array[1][2] into spinner_value[1].
			int now_idnum = parent.getId();
			// 如果是有的几个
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
