/*
 * Lets the user pick one person from the server contact list and writes that choice into static
 * fields of GzhbAddActivity. doBusiness binds the views and builds gethandler. It then starts a
 * RyxzejConnection with the user id as JSON. widgetHandle takes a what-2 reply holding a
 * RyxzejBean and builds a GzhbdxListAdapter around its rows and gethandler. A what-2 message on
 * gethandler carrying a name and an id fills gzhb_hbdx and bmid and closes the screen. The confirm
 * button is hidden here, and its handler would join xzrynamelist into QjsqActivity.csr.
 */
package com.selmeRa.mian.ryxz.gzhb;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.RyssActivity;
import com.selmeRa.mian.ryxz.adapter.GzhbdxListAdapter;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.module.gzhb.activity.GzhbAddActivity;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.util.StartProgress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GzhbHbdxActivity extends BaseActivity{
	/**
	 * Set to "gzhbdx" in doBusiness and passed to the search screen and the connection.
	 */
	private String lx;
	private ImageView back;
	private Button btn2;
	private TextView title;
	private StartProgress sp;
	private RelativeLayout search_center_rl;
	// 滑动控件,附件,通讯录
	private RecyclerView listview_yj;
	private GzhbdxListAdapter adapter;
	private TextView nodata;
	private List<Ryxzej_M> getlist;
	private RyxzejBean return_m;
	private RyxzejConnection connection;
	private final String TAG = "GzhbHbdxActivity";
	/**
	 * Created in doBusiness before the connection starts, so it already exists when widgetHandle
	 * passes it to the adapter.
	 */
	private Handler gethandler; 
	/**
	 * Public list of names that the confirm handler joins with commas.
	 */
	public List<String> xzrynamelist = new ArrayList<String>();
	@Override
	public void _onEventMainThread(AppEvent appEvent) {
	}
	@Override
	public int initLayout() {
		return R.layout.activity_qjcsrxz;
	}
	
	@Override
	public void widgetHandle(Message msg) {
		// Only what 2 can show rows. A null or empty list, or any other what, shows the no-data
		// text.
		if (msg.what == 2) {
			return_m = (RyxzejBean) msg.obj;
			getlist = return_m.getCylist();
			if (getlist!=null && getlist.size()>0) {
				nodata.setVisibility(View.GONE);
				// The adapter gets gethandler rather than the activity's handler. gethandler is
				// the channel on which a pick reaches the listener built in doBusiness.
				adapter = new GzhbdxListAdapter(cont, getlist,gethandler);
				listview_yj.setAdapter(adapter);
				sp.stopProgress();
			}else{
				sp.stopProgress();
				nodata.setVisibility(View.VISIBLE);
			}
		} else {// 异常返回结果
			sp.stopProgress();
			nodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initParms(Bundle parms) {
		
	}

	@Override
	public void initQtData() {
		
	}

	@Override
	public void doBusiness(Context mContext) {
		lx = "gzhbdx";
		sp = new StartProgress(mContext);
		title = findViewById(R.id.title);
		title.setText("选择人员");
		back = findViewById(R.id.back);
		btn2 = findViewById(R.id.qd_btn);
		// Hidden because a single pick closes the screen through gethandler, so no confirm step is
		// offered.
		btn2.setVisibility(View.GONE);
		search_center_rl = findViewById(R.id.search_center_rl);
		search_center_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(cont, RyssActivity.class);
				// The search screen receives lx under the key "lx".
				intent.putExtra("lx", lx);
				startActivity(intent);
			}
		});
		listview_yj = findViewById(R.id.listview_yj);
		listview_yj.setLayoutManager(new LinearLayoutManager(cont));
		nodata = findViewById(R.id.nodata);
		gethandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Expects "name" and "id" in the message data. The name becomes the text, and the
				// id is kept as the field's hint and in bmid, where GzhbAddActivity reads it for a
				// new report and for a draft.
				if (msg.what==2) {
					GzhbAddActivity.gzhb_hbdx.setText(msg.getData().getString("name"));
					GzhbAddActivity.gzhb_hbdx.setHint(msg.getData().getString("id"));
					GzhbAddActivity.bmid = msg.getData().getString("id");
					finish();
				}
			}
		};
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GzhbHbdxActivity.this.finish();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the names with commas, so ["A","B"] gives "A,B" and an empty list gives an
				// empty string.
				String xzryname = "";
				for(int i = 0 ; i < xzrynamelist.size();i++){
					if (i==0) {
						xzryname = xzrynamelist.get(i);
					}else{
						xzryname = xzryname+","+xzrynamelist.get(i);
					}
				}
				// The joined text goes to QjsqActivity's static csr field, not to GzhbAddActivity.
				QjsqActivity.csr.setText(xzryname);
				finish();
			}
		});
		//查询通讯录数据
		GetinfoBean get=new GetinfoBean();
		get.setUserId(General.userId);
		Gson gson = new Gson();
		connection = new RyxzejConnection(gson.toJson(get), handler, cont, TAG,lx);
		connection.start();
		sp.startProgress();
	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		// Returns true only for Home. Back closes the screen and still returns false.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME: // home按键不做处理
			flag = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return flag;
	}
	/**
	 * Uses reflection on the private mTabStrip to give each tab equal width and the given side
	 * margins. The dp values become pixels through the system display metrics, so 8 dp at density
	 * 1.5 gives 12 px.
	 */
	@SuppressWarnings("rawtypes")
	public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		Class<?> tabLayout = tabs.getClass();
		Field tabStrip = null;
		try {
			tabStrip = tabLayout.getDeclaredField("mTabStrip");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		tabStrip.setAccessible(true);
		LinearLayout llTab = null;
		try {
			llTab = (LinearLayout) tabStrip.get(tabs);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
		int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

		for (int i = 0; i < llTab.getChildCount(); i++) {
			View child = llTab.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			// Width 0 with weight 1 shares the strip evenly among the tabs. The padding cleared
			// just before leaves the margins as the only spacing.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}
}
