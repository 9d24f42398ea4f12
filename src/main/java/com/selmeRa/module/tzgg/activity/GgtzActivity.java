/*
 * Shows one notice in detail. It reads the user id, notice number and request address from the
 * launching Intent, then starts a GgtzConnection whose reply on mhandler fills the title,
 * publisher, time and HTML body, and sets up the attachment list. Picking an attachment starts a
 * FileDownloadConnection whose reply on msg_handler opens the saved file. The static cont points
 * at the live instance for listeners and dialogs. The back bar and the key hook both return to
 * TzggListActivity.
 */
package com.selmeRa.module.tzgg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.tzgg.bean.Fjxz_M;
import com.selmeRa.module.tzgg.bean.Ggtz_M;
import com.selmeRa.module.tzgg.connection.GgtzConnection;
import com.selmeRa.module.tzgg.tools.NormalListDialog;
import com.selmeRa.module.tzgg.tools.OnOperItemClickL;
import com.selmeRa.util.OpenFile;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.util.List;

public class GgtzActivity extends BaseActivity {
	/**
	 * Set in doBusiness and cleared in onDestroy only while it still refers to the same instance.
	 */
	public static Activity cont;
	private LinearLayout approval_back;
	
	private TextView title;
	private TextView title1;
	private TextView  ggao_bt;
	private TextView  ggao_fbr;
	private TextView  ggao_fbsj;
	private WebView   ggao_ggnr_webview;
	private RelativeLayout form_scro_layout = null;
	private String  xqjzlj = null;//传入的连接
	private String  xsh = null;//传入的学生编号
	private String  ggbh = null;//传入的公告编号
	private GgtzConnection approval;
	private  Handler mhandler = null;
	private  Handler msg_handler = null; 
	private CustomProgressDialog progressDialog;
	private List<Fjxz_M> fjxzList;
	private String[] mStringItems = null;
	private String  openfilename = null;
	private FileDownloadConnection download;
	private String bh;
	private Button xzfj_btn;
	private String[] path;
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
	public int initLayout() {
		return R.layout.activity_ggtz;
	}


	/**
	 * Returns to the notice list and finishes this screen for whatever key code is passed in.
	 */
	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		Intent intent = new Intent();
		intent.setClass(cont, TzggListActivity.class);
		startActivity(intent);
		finish();
		return false;
	}


	@Override
	public void _onEventMainThread(AppEvent event) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced cont, and its reference must not be cleared.
		if (cont == this) {
			cont = null;
		}
	}

	@Override
	public void doBusiness(Context mContext) {
		// Set first because the listeners and dialogs below use cont.
		cont = this;
		approval_back = findViewById(R.id.back_rl);
		title = findViewById(R.id.title);
		title1 = findViewById(R.id.title1);
		ggao_bt = findViewById(R.id.ggao_bt);//公告标题
		ggao_fbr = findViewById(R.id.ggao_fbr);//公告发布人
		ggao_fbsj = findViewById(R.id.ggao_fbsj);//公告发布时间
		ggao_ggnr_webview = findViewById(R.id.ggao_ggnr);//公告内容
		xzfj_btn = findViewById(R.id.ggtz_xzfj_btn);
		title.setText("公告详情");
		xsh = cont.getIntent().getStringExtra("userId");
		ggbh = cont.getIntent().getStringExtra("ggbh");
		bh = cont.getIntent().getStringExtra("bh");
		xqjzlj = cont.getIntent().getStringExtra("xqjzlj");
		// Each setup replaces the shared static toast source, so the last created screen owns it.
		EventSourceCatch.EVENT_TOAST = new EventSource();
		EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener() {

			public void TriggerEvent(Event e) {
				// Toast needs a Looper on the calling thread. On a thread without one, a Looper is
				// prepared, and Looper.loop then keeps that thread inside the loop after the toast
				// is shown.
				boolean needLoop = Looper.myLooper() == null;
				if (needLoop) {
					Looper.prepare();
				}
				Toast.makeText(cont, e.getSource().toString(), Toast.LENGTH_LONG).show();
				if (needLoop) {
					Looper.loop();
				}
			}
		});
		approval_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(GgtzActivity.this,TzggListActivity.class);
				startActivity(intent);
				cont.finish();
			}
		});

		// Handles download results. The progress dialog is dismissed first for every outcome.
		msg_handler = new Handler(){
			@Override
			@RequiresApi(api = Build.VERSION_CODES.N)
			public void handleMessage(Message msg) {
				if(progressDialog !=null){
					progressDialog.dismiss();
				}
				
				// Code 17 means the file at openfilename should be opened. Any other code carries
				// display text in msg.obj.
				if(msg.what == 17){
	                File file = new File(openfilename);
	                if (file != null && file.exists()) {
	                	String  mimeType = null;
	                     try {
	                     	 mimeType = OpenFile.getMIMEType(file);
						} catch (VerifyError e) {
							e.printStackTrace();
						}
	                     
	                	// A "wps" type is opened by path. Every other type is opened through the
	                	// File with its MIME type. A VerifyError leaves isOpenSuccess false, so
	                	// the failure toast is shown.
	                	if("wps".equals(mimeType)){
	                		boolean  isOpenSuccess = false;
	                		try {
								isOpenSuccess = OpenFile.openFile(openfilename,GgtzActivity.this);
							} catch (VerifyError e) {
								e.printStackTrace();
							}
	                		if(!isOpenSuccess){
	                			Toast.makeText(GgtzActivity.this, " 文件打开失败，请检查手机是否安装WPS", Toast.LENGTH_LONG).show();
							}
	                	}else{
	                		boolean  isOpenSuccess = false;
	                		try {
								isOpenSuccess = OpenFile.openFile(file, GgtzActivity.this,mimeType);
							} catch (VerifyError e) {
								e.printStackTrace();
							}
	                		if(!isOpenSuccess){
								Toast.makeText(GgtzActivity.this, " 文件打开失败，请进入文件目录尝试手动打开", Toast.LENGTH_LONG).show();
							}
	                	}
	                	
	                }
	                
				}else{
					Toast.makeText(GgtzActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();

				}
			}

		};

		// Receives the detail request reply. Code 0 reads attachments and details back from
		// approval. Any other code shows the "msg" string from the message data.
		mhandler =  new Handler(){
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					fjxzList = approval.getFjxz();
					if (fjxzList != null) {
						// Labels and source paths are index-aligned, so a dialog position selects
						// the matching download source.
						mStringItems =new String[fjxzList.size()];
						path = new String[fjxzList.size()];
						for (int i = 0; i < fjxzList.size(); i++) {
							mStringItems[i] = fjxzList.get(i).getLabel();
							path[i] = fjxzList.get(i).getSource();
							Log.d(TAG, "handleMessage: ######"+mStringItems[i]);

						}
						// An empty list hides the button. A null list leaves the button as it was.
						if(fjxzList.size() ==0){
							xzfj_btn.setVisibility(View.GONE);
						}else{
							xzfj_btn.setVisibility(View.VISIBLE);
							xzfj_btn.setOnClickListener(listener);
						}
					}
					Ggtz_M  ggaoxq = new Ggtz_M();//***************去获得公告详情信息
					ggaoxq = approval.getGgao_M();
					if(ggaoxq !=null){
						ggao_bt.setText(ggaoxq.getBt());
						ggao_fbr.setText(ggaoxq.getFbr());
						ggao_fbsj.setText(ggaoxq.getFbsj());
						String a = ggaoxq.getGgnr();
						ggao_ggnr_webview.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
						// The body is HTML text rather than a URL, so it is rendered directly with
						// an empty base URL.
						ggao_ggnr_webview.loadDataWithBaseURL("",a, "text/html", "utf-8", "");
						ggao_ggnr_webview.setVisibility(View.VISIBLE);
					}else{
						// A missing detail goes through the shared toast source set up above.
						EventSourceCatch.EVENT_TOAST.TriggerEvent("得到空数据！");
					}
				}else{
					ToastUtils.showShort(GgtzActivity.this, msg.getData().getString("msg"));
				
				}
			}
		};
		// The detail request sends the bh extra as the notice number.
		User_M  ggaoxq_m = new User_M();
		ggaoxq_m.setXsh(xsh);
		ggaoxq_m.setGgbh(bh);//要查询详情的公告编号
		
		// Both handlers must exist before this call: mhandler is passed in, and the listener set
		// on its reply starts downloads that report to msg_handler.
		approval = new GgtzConnection(xqjzlj, new Gson().toJson(ggaoxq_m), mhandler, cont,TAG);
		approval.start();
		
	}

	/**
	 * Keeps only the last path segment and treats backslashes as slashes, so "a\\b\\c.pdf" gives
	 * "c.pdf". An empty name, ".", "..", or a null label gets a leading underscore: "" becomes "_"
	 * and ".." becomes "_..". The result stays a single name inside Mydownload.
	 */
	private static String localFileName(String label) {
		String name = label == null ? "" : new File(label.replace('\\', '/')).getName();
		if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
			name = "_" + name;
		}
		return name;
	}

	/**
	 * Any earlier dialog is dismissed before a new one is shown, so only one stays on screen.
	 */
	private void startProgress() {
		if(null != progressDialog){
			progressDialog.dismiss();
		}
		progressDialog = new CustomProgressDialog(cont);
		progressDialog = CustomProgressDialog.createDialog(cont);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The back key closes the dialog but does not stop the download. Returning true
				// consumes every key, so other keys do nothing while the dialog is shown.
				if(keyCode==KeyEvent.KEYCODE_BACK){
					progressDialog.dismiss();
				}
				return true;
			}
		});
		progressDialog.setMessage("请稍后...");
		progressDialog.show();
	}
	/************************************************************文件下载***********************/
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The items are read from mStringItems when the button is clicked, so the dialog shows
			// the labels from the latest reply.
			final NormalListDialog dialog = new NormalListDialog(cont,
					mStringItems);
			dialog.title("附件下载")
					.titleBgColor(Color.parseColor("#535353"))
					.itemPressColor(Color.parseColor("#85D3EF"))
					.itemTextColor(Color.parseColor("#303030"))
					.layoutAnimation(null)
					.show(R.style.myDialogAnim);

			dialog.setOnOperItemClickL(new OnOperItemClickL() {
				@Override
				public void onOperItemClick(AdapterView<?> parent, View view,
											int position, long id) {
					// openfilename is set before the download starts so that msg_handler opens the
					// same path. A later pick overwrites it.
					startProgress();//显示进度条
					String fileName = localFileName(mStringItems[position]);
					openfilename =Environment.getExternalStorageDirectory()
							.getAbsolutePath()+"/Mydownload/"+fileName;
					download=new FileDownloadConnection(path[position], fileName, msg_handler);
					download.start();
					dialog.dismiss();
				}
			});
		}

	};


}
