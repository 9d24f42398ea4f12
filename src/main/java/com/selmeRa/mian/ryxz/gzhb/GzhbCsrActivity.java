/*
 * Lets the user tick several people from a contact list loaded from the server, then writes the
 * choice into static fields of GzhbAddActivity. doBusiness binds the views and wires the clicks.
 * It then starts a RyxzejConnection with the current user id as JSON and hands it the base class
 * handler. widgetHandle expects a message whose what is 2 and whose obj is a RyxzejBean, and uses
 * it to fill the RecyclerView or show the no-data text. The confirm button walks getlist for
 * checked rows and stores their ids and names before closing. The search bar opens RyssActivity
 * with the same lx tag.
 */
package com.selmeRa.mian.ryxz.gzhb;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.RyssActivity;
import com.selmeRa.mian.ryxz.adapter.RyxzejListAdapter;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.module.gzhb.activity.GzhbAddActivity;
import com.selmeRa.util.StartProgress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GzhbCsrActivity extends BaseActivity{
	/**
	 * Set to "gzhbcsr" in doBusiness and passed to the adapter, the search screen and the
	 * connection.
	 */
	private String lx;
	private ImageView back;
	private Button btn2;
	private EditText xiaoxi_search;
	private TextView title;
	private StartProgress sp;
	private RelativeLayout search_center_rl;
	// 滑动控件,附件,通讯录
	private RecyclerView listview_yj;
	private RyxzejListAdapter adapter;
	private TextView nodata;
	/**
	 * Rows from the last reply. It stays null until a reply arrives, which is why the confirm loop
	 * tests it on every pass.
	 */
	private List<Ryxzej_M> getlist;
	private RyxzejBean return_m;
	private RyxzejConnection connection;
	private final String TAG = "GzhbHbdxActivity";
	private ImageView search_iv;
	@Override
	public void _onEventMainThread(AppEvent appEvent) {
	}
	
	@Override
	public int initLayout() {
		return R.layout.activity_qjcsrxz;
	}
	
	@Override
	public void widgetHandle(Message msg) {
		// Only what 2 can fill the list. Any other what hides confirm and shows the no-data text.
		if (msg.what == 2) {
			return_m = (RyxzejBean) msg.obj;
			getlist = return_m.getCylist();
			// A null or empty member list is handled like a failed reply, and confirm is hidden
			// because there is nothing to pick.
			if (getlist!=null && getlist.size()>0) {
				nodata.setVisibility(View.GONE);
				btn2.setVisibility(View.VISIBLE);
				// A new adapter is built for each reply, with lx passed through to it.
				adapter = new RyxzejListAdapter(cont, getlist, lx);
				listview_yj.setAdapter(adapter);
				sp.stopProgress();
			}else{
				sp.stopProgress();
				btn2.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
			}
		} else {// 异常返回结果
			sp.stopProgress();
			btn2.setVisibility(View.GONE);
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
		lx = "gzhbcsr";
		title = findViewById(R.id.title);
		title.setText("选择人员");
		sp = new StartProgress(mContext);
		back = findViewById(R.id.back);
		btn2 = findViewById(R.id.qd_btn);
		// Shown before any data arrives. widgetHandle hides it again if the reply has no rows.
		btn2.setVisibility(View.VISIBLE);
		search_center_rl = findViewById(R.id.search_center_rl);
		search_iv = findViewById(R.id.search_iv);
		xiaoxi_search = findViewById(R.id.ry_search);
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
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GzhbCsrActivity.this.finish();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first checked name starts str and each later one is appended after a comma.
				// With rows A, B and C, ticking A and C gives ids [idA, idC] and text "A,C".
				String str = "";
				List<String> yxlist=new ArrayList<>();
				for (int i = 0; getlist != null && i < getlist.size(); i++) {
					if (getlist.get(i).isChecked()) {
						yxlist.add(getlist.get(i).getId());
						if (Validate.noNull(str)) {
							str=str+","+getlist.get(i).getName();
						}else{
							str=getlist.get(i).getName();
						}
					}
				}
				// With nothing ticked, a toast is shown and the screen stays open. Otherwise the
				// ids and joined names go straight into GzhbAddActivity's static list_yhry and
				// gzhb_csr rather than back through an Intent result.
				if (yxlist.size()>0) {
					GzhbAddActivity.list_yhry=yxlist;
					GzhbAddActivity.gzhb_csr.setText(str);
					finish();
				}else{
					Toast.makeText(cont, "请选择人员", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//搜索动作
		search_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			};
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
	 * Reads the TabLayout's private mTabStrip by reflection and gives every tab child equal width
	 * plus the given side margins. The margins are converted from dp to pixels with the system
	 * display metrics and cast to int, so 10 dp on a screen of density 2 becomes 20 px.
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
			// Width 0 with weight 1 splits the strip evenly among the tabs. Padding is cleared
			// first so only these margins set the spacing.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}
}
