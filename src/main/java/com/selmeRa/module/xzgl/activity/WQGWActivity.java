/*
 * Builds a form screen at run time from the entries in GRXZConnection.wqgwlist, stacking one
 * generated view per entry in a scrolling RelativeLayout. doBusiness sets the static context,
 * registers a Toast listener on a new global event source, then posts an empty message to its own
 * Handler; the views are built in handleMessage once that message is processed. Each entry's
 * formtype picks the widget, and each row is anchored below the previous entry's numeric id.
 * Spinner choices flow back through SpinnerSelectedListener into spinner_value, matched by view id
 * against spinner_id.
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

/**
 * 根据 GRXZConnection.wqgwlist 动态生成表单控件
 */
public class WQGWActivity extends BaseActivity{
	/**
	 * Static, so it is shared by every instance; its value is passed to link clicks as the
	 * "formbackmain" extra.
	 */
	public static boolean backmain=true;
	/**
	 * Set in doBusiness and used both as the Toast context and as the context for every generated
	 * view.
	 */
	public static Activity context;
	public static String date;
	/**
	 * Filled from GRXZConnection.wqgwlist when the handler runs.
	 */
	public static List<Form> form;
	public static CustomProgressDialog progressDialog = null;
	boolean allvalue=true;
	RelativeLayout form_scro_layout=null;
	private boolean issubmit=false;
	private String id = null;//每条记录的id
	private String name=null;//每条记录的叫什么
	private String lable = null;//每条记录的标签
	private String source = null;//数据地址
	private String sjhqlj=null;//当该量出现查看链接是 获取数据链接用
	private String formtype;
	private String[] arraysource=null;
	List<Widget> list = null;
	Widget wid = null;
	private Map<String,String> map = null;
	private ArrayAdapter<String> adapter;
	String[][] array=null;//将spinner的值赋给adapter
	String[] pass_array={"资产状态","正常","异常"};
	String pass_spinner_value=null;
	public String[] spinner_value;//获取spinner当前选择value串
	public int[] spinner_id;//spinner_value的id串
	/**
	 * Starts at 0 and is incremented once per spinner built; the listener scans only this many
	 * slots.
	 */
	public int spinnum;//spinner的个数
	public String[] textlink_value;//获取textlink当前链接value串
	public int[] textlink_index;//获取textlink的index值
	public int textlinknum;//TextLink的个数
	int idnum;
	String zcbh;
	Handler mhandler;
	WebView webview;
	TextView formview_nodata=null;
	RelativeLayout relativeLayout;
	@Override
	public int initLayout() {
		return R.layout.activity_wqgw;
	}
	@Override
	public void initParms(Bundle parms) {}
	@Override
	public void initQtData() {}
	@Override
	public void doBusiness(Context mContext) {
		context = this;
		formview_nodata=(TextView) findViewById(R.id.grxzxq_nodata);
		form_scro_layout=(RelativeLayout) findViewById(R.id.grxzxq_scro_layout);
		// Assigns a new EventSource to the global field, so listeners registered on the previous
		// source no longer receive events fired through it.
		EventSourceCatch.EVENT_TOAST = new EventSource();
		EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener() {
			@Override
			public void TriggerEvent(Event e) {
				// The Toast is shown from whatever thread fires the event, so that thread needs
				// a Looper. One prepared here makes Looper.loop() block it until it quits.
				boolean needLoop = Looper.myLooper() == null;
				if (needLoop) {
					Looper.prepare();
				}
				Toast.makeText(context, e.getSource().toString(),Toast.LENGTH_LONG).show();
				if (needLoop) {
					Looper.loop();
				}
			}
		});
		    // A Handler created without a Looper argument binds to the Looper of the thread
		    // running doBusiness, so handleMessage runs later on that same thread.
		    mhandler=new Handler(){
		    	@Override
		    	@SuppressLint("NewApi")
				public void handleMessage(android.os.Message msg) {
		    	   System.out.println("走进handler了.....");
		    	   form = GRXZConnection.wqgwlist;
	    	       // When the list is empty, nothing is built and the "no records" view stays
	    	       // visible.
	    	       if (form.size() != 0) {
						formview_nodata.setVisibility(View.GONE);//解决当解析出数据是清除“暂无记录”提示
						// Every array has one slot per form entry, although only spinners and
						// links fill them.
						spinner_id = new int[form.size()];
						array=new String[form.size()][];
						spinner_value=new String[form.size()];
						textlink_value=new String[form.size()];
						textlink_index=new int[form.size()];
	    		    	for (int i = 0; i < form.size(); i++) {
	    		    		// These fields are overwritten for each entry, so they only describe
	    		    		// the entry currently being built.
	    		    		issubmit=form.get(i).isIssubmit();
	    		    		id = form.get(i).getId();
	    		    		// The id must parse as an int; a non-numeric id throws
	    		    		// NumberFormatException and stops the build partway through. This
	    		    		// local shadows the field of the same name.
	    		    		int idnum = Integer.parseInt(id);
	    		    		name = form.get(i).getName();
	    		    		source = form.get(i).getSource();
	    		    		lable = form.get(i).getLable();
	    		    		formtype=form.get(i).getFormtype();
							// Types 4 and 7 use the option array; every other type uses source,
							// which was already read above.
							if (Integer.parseInt(formtype)==4||Integer.parseInt(formtype)==7) {
								arraysource=form.get(i).getArraysource();
							}else {
								source = form.get(i).getSource();
							}
						    	// Each row fills the width and is 120 pixels high.
						    	RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 120);
							        // The first row is pinned to the top, and each later row goes
							        // below the view carrying the previous entry's id. For
							        // example, with ids 3 then 5, row 5 gets BELOW 3. This works
							        // only because every branch calls setId(idnum).
							        if (i==0) {
										layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
									}else {
										layoutParams.addRule(RelativeLayout.BELOW, Integer.parseInt(form.get(i-1).getId()));
									}
							// One-pixel divider placed below the view that has this entry's id.
							RelativeLayout.LayoutParams layoutParams_img=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,1);
							ImageView lableimg=new ImageView(context);
							lableimg.setBackgroundResource(R.drawable.title_line);
							layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
							lableimg.setLayoutParams(layoutParams_img);
							 
							// 1 shows a label and value row, 2 a disabled multi-line box, 3 an
							// editable single-line box, 4 a spinner, 5 an underlined link, and 6 a
							// WebView. Any other type, including 7, adds nothing.
							switch (Integer.parseInt(formtype)) {
							case 1:
								LinearLayout ll = new LinearLayout(context);
                                ll.setOrientation(LinearLayout.VERTICAL);
								ll.setId(idnum);
                                View view = LayoutInflater.from(context).inflate(R.layout.xzgl_item, null);
								TextView tvMingcheng = (TextView)view.findViewById(R.id.mingcheng);
								TextView tvZhi = (TextView)view.findViewById(R.id.zhi);
								ll.addView(view);
                                tvMingcheng.setId(idnum);
                                tvMingcheng.setText(lable);
                                tvZhi.setText(source);
								// This branch adds no divider image.
								form_scro_layout.addView(ll,layoutParams);
								break;
	
								case 2:
									EditText edittext=new EditText(context);
									edittext.setId(idnum);
									edittext.setTextSize(19);
									// Entries whose label or name contains "意见" get a shorter box
									// (250 instead of 300) and show only the source as a hint.
									boolean hasname=lable.contains("意见")||name.contains("意见");
									if (hasname) {
										edittext.setMinHeight(250);
										edittext.setHint(source);
									}else {
										edittext.setMinHeight(300);
										edittext.setHint(lable+":"+source);
									}								
									edittext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
									edittext.setGravity(Gravity.TOP);
									edittext.setTextColor(Color.BLACK);
									// Disabled, so the box only displays its hint and cannot be
									// edited.
									edittext.setEnabled(false);
									form_scro_layout.addView(edittext,layoutParams);
									form_scro_layout.addView(lableimg);
							    	break;
									
								case 3:
									EditText edittext_single=new EditText(context);
									edittext_single.setId(idnum);
									edittext_single.setSingleLine(true);
									edittext_single.setTextSize(19);
									edittext_single.setTextColor(Color.BLACK);
									edittext_single.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
									edittext_single.setText(lable+":"+source);
			    		    		edittext_single.setEnabled(true);
			    		    		form_scro_layout.addView(edittext_single,layoutParams);
			    		    		form_scro_layout.addView(lableimg);
									break;
						
								case 4:
									// The guard keeps spinnum inside the arrays, which are sized
									// to form.size().
									if(spinnum<form.size()){
										spinner_id[spinnum]=idnum;
										spinner_id[spinnum]=idnum;
										array[spinnum]=arraysource;//将spinner的值赋给array
										// The adapter's options come from this entry's
										// arraysource, stored at array[spinnum] so that the
										// listener can index it later.
										adapter=new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, array[spinnum]);
										spinnum++;
										Spinner spinn = new Spinner(WQGWActivity.this);
										spinn.setId(idnum);
										/*
										 * 将可选内容与ArrayAdapter连接起来
										 */
										adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										//adapter将下拉的数据放到Spinner里
										spinn.setAdapter(adapter);
										spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
										spinn.setVisibility(View.VISIBLE);
										form_scro_layout.addView(spinn,layoutParams);
										form_scro_layout.addView(lableimg);
									}
				    		    	break;
								case 5:
									// The link's source is stored in the next free link slot.
									textlink_value[textlinknum]=source;
									textlink_index[textlinknum]=textlinknum;
									TextView textlink=new TextView(context);
									textlink.setId(idnum);
									textlink.setTextSize(19);
									textlink.setTextColor(Color.BLUE);
									textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
									textlink.setText(lable);
									// A final copy is needed because textlinknum is incremented
									// after this row is built, while the click handler must keep
									// the index this link had.
									final int link_index=textlinknum;
									textlink.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Intent intent1=new Intent();
										String source_addres=null;
										// The loop finds the slot whose index equals link_index,
										// so it yields textlink_value[link_index].
										for (int source_index = 0; source_index < form.size(); source_index++) {
											if (source_index==link_index) {
												source_addres=textlink_value[source_index];
											}
										}
									// The Intent carries the link's source, the sjhqlj field,
									// backmain as false, the current static backmain, and a flag
									// marking that the request came from this form.
									intent1.putExtra("sjhqlj", source_addres)
											  .putExtra("formsjhqlj", sjhqlj)
											  .putExtra("backmain", false)
											  .putExtra("formbackmain", backmain)
											  .putExtra("isfromformview", true);
									}
									});
									form_scro_layout.addView(textlink,layoutParams);
									form_scro_layout.addView(lableimg);
									textlinknum++;
									break;
						
								case 6:
									webview = new WebView(context);
						            webview.setId(idnum);
									WebSettings webSettings = webview.getSettings();
									webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
									// Starts loading the entry's source as a URL. The client set
									// on the next line keeps any further navigation inside this
									// view.
									webview.loadUrl(source);                              //加载需要显示的网页   
									webview.setWebViewClient(new HelloWebViewClient());               //设置Web视图 
									form_scro_layout.addView(webview,layoutParams);
									form_scro_layout.addView(lableimg);
									break;
								default:
									break;
								}
	    		    	}
                    }
		    	}	
		    };
		    // Queues the message that triggers the build above.
		    mhandler.sendEmptyMessage(0);
	}
	
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{  
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,  
            long arg3) {  
        	// Finds the slot by view id. For example, with spinner ids 12 and 15 in slots 0 and 1,
        	// choosing position 2 in spinner 15 sets spinner_value[1] to array[1][2].
        	int now_idnum=arg0.getId();
        	for (int n = 0; n < spinnum; n++) {
        		if (spinner_id[n]==now_idnum) {
        			spinner_value[n]=array[n][arg2];
				}
			}
        }  
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {  
        }  
    }	
	
	
	/*
	 * Web视图
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	
	@Override
	public void widgetHandle(Message parms) {
	}
	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		finish();
		return false;
	}
	
	@Override
	public void _onEventMainThread(AppEvent appEvent) {
	}
}
