/*
 * Lets the user pick recipients across three fragment pages and writes the result back into the
 * form that opened it. On start it clears its own ssnamelist and the static lists shared with
 * ZxxzFragment, JtzbFragment and XxzrFragment, which those fragments then load and mark as
 * checked. Three header layouts switch the NoScrollViewPager page; revert greys all three before
 * the chosen one is set to white. The confirm button walks the three lists in a fixed order,
 * builds a comma-joined name string and a list of TongzhiRen_M entries, hands both to static
 * fields of ZlxdAddActivity and closes.
 */
package com.selmeRa.mian.ryxz.zlxd;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;
import com.selmeRa.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ZlJsrZxxzActivity extends BaseActivity {
	/**
	 * Public and static, so it outlives this activity; it is cleared in doBusiness and read by the
	 * confirm handler, which appends its names to the display text only, with no TongzhiRen_M
	 * entry.
	 */
	public static List<String> ssnamelist = new ArrayList<>();
	private TextView title;
	private ImageView back;
	private Button btn2;
	private NoScrollViewPager cviewPager;
	private LinearLayout zxxz_ll,jtzb_ll,xxzr_ll;
	/**
	 * Titles and fragments are added in the same order, so the title at a position labels the
	 * fragment at that position, and those positions are the page indexes ocl switches to.
	 */
	private List<String> mTitle = new ArrayList<>();
	private List<Fragment> mFragment = new ArrayList<>();

	@Override
	public int initLayout() {
		return R.layout.activity_zl_jsr_zxxz;
	}

	@Override
	public void _onEventMainThread(AppEvent event) {

	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initQtData() {

	}

	@Override
	public void doBusiness(Context mContext) {

			title = findViewById(R.id.title);
			back = findViewById(R.id.back);
			cviewPager = findViewById(R.id.c_viewPager);
			btn2=findViewById(R.id.qd_btn);
			btn2.setVisibility(View.VISIBLE);
			// The static lists survive from an earlier visit, so they are emptied first; otherwise
			// the confirm handler could pick up old checked items before a fragment has reloaded.
			ssnamelist.clear();
			if(XxzrFragment.getlist00!=null){
				XxzrFragment. getlist00.clear();
			}
			if(ZxxzFragment.bmlist!=null){
				ZxxzFragment.bmlist.clear();
			}
			if(JtzbFragment.getlist!=null){
				JtzbFragment.getlist.clear();
			}



		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first chosen name starts str and each later one is prefixed with a comma,
				// e.g. picks A then B give "A,B".
				String str="";
				List<TongzhiRen_M> yxzrylist=new ArrayList<>();
				// The null check is part of the loop condition, so a null bmlist simply skips this
				// section.
				for(int i=0;ZxxzFragment.bmlist!=null&&i<ZxxzFragment.bmlist.size();i++){
					if(ZxxzFragment.bmlist.get(i).isChecked()){
						TongzhiRen_M item=new TongzhiRen_M();
						item.setFlbh("3");
						item.setSendid(ZxxzFragment.bmlist.get(i).getId());
						yxzrylist.add(item);
						if(Validate.noNull(str)){
							str+=","+ZxxzFragment.bmlist.get(i).getName();
						}else{
							str=ZxxzFragment.bmlist.get(i).getName();
						}
						Log.e(TAG, "onClick: str=11="+str);
					}
				}
				// A checked group adds a single entry tagged "1" with its department id; only when
				// the group itself is unchecked are its members checked one by one and added with
				// tag "3" and their own ids.
				if(JtzbFragment.getlist!=null&&JtzbFragment.getlist.size()>0){
					for(int i=0;i<JtzbFragment.getlist.size();i++){
						if(JtzbFragment.getlist.get(i).isChecked()){
							TongzhiRen_M item=new TongzhiRen_M();
							item.setFlbh("1");
							item.setSendid(JtzbFragment.getlist.get(i).getBmid());
							yxzrylist.add(item);

							if(Validate.noNull(str)){
								str+=","+JtzbFragment.getlist.get(i).getBmmc();
							}else{
								str=JtzbFragment.getlist.get(i).getBmmc();
							}
							Log.e(TAG, "onClick: str=22="+str);
						}else{//判断是否部门主任没有就判断成员
							// Members are scanned only when isallnochecked returns false.
							if(!JtzbFragment.getlist.get(i).isallnochecked()){
								List<Ryxzej_M> itemlist=JtzbFragment.getlist.get(i).getChilditems();
								for(int j=0;j<itemlist.size();j++){
									if(itemlist.get(j).isChecked()){
										TongzhiRen_M item=new TongzhiRen_M();
										item.setFlbh("3");
										item.setSendid(itemlist.get(j).getId());
										yxzrylist.add(item);
										if(Validate.noNull(str)){
											str+=","+itemlist.get(j).getName();
										}else{
											str=itemlist.get(j).getName();
										}
									}
								}
							}
							Log.e(TAG, "onClick: str=22="+str);
						}
					}
				}
				// Same rule as the previous list, but a checked group is tagged "4".
				if(XxzrFragment.getlist00!=null&&XxzrFragment.getlist00.size()>0){

					for(int i=0;i<XxzrFragment.getlist00.size();i++){
						if(XxzrFragment.getlist00.get(i).isChecked()){
							TongzhiRen_M item=new TongzhiRen_M();
							item.setFlbh("4");
							item.setSendid(XxzrFragment.getlist00.get(i).getBmid());
							yxzrylist.add(item);
							if(Validate.noNull(str)){
								str+=","+XxzrFragment.getlist00.get(i).getBmmc();
							}else{
								str=XxzrFragment.getlist00.get(i).getBmmc();
							}
							Log.e(TAG, "onClick: str=33="+str);
						}else{//未整组选中时判断成员
							if(!XxzrFragment.getlist00.get(i).isallnochecked()){
								List<Ryxzej_M> itemlist=XxzrFragment.getlist00.get(i).getChilditems();
								for(int j=0;j<itemlist.size();j++){
									if(itemlist.get(j).isChecked()){
										TongzhiRen_M item=new TongzhiRen_M();
										item.setFlbh("3");
										item.setSendid(itemlist.get(j).getId());
										yxzrylist.add(item);
										if(Validate.noNull(str)){
											str+=","+itemlist.get(j).getName();
										}else{
											str=itemlist.get(j).getName();
										}

									}
								}
							}
							Log.e(TAG, "onClick: str=33="+str);
						}
					}
				}

				for (int i=0;i<ssnamelist.size();i++)
				{
					if(Validate.noNull(str)){
						str+=","+ssnamelist.get(i);
					}else{
						str=ssnamelist.get(i);
					}
				}

				// Results go through static fields of the calling screen; addAll appends, so
				// entries already in jsrlist are kept alongside the new ones.
				ZlxdAddActivity.zlxdJsr.setText(str);
				ZlxdAddActivity.jsrlist.addAll(yxzrylist);
				finish();
			}
		});

		zxxz_ll = findViewById(R.id.bmzr_ll);
		jtzb_ll = findViewById(R.id.jzg_ll);
		xxzr_ll = findViewById(R.id.bmcy_ll);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title.setText("选择人员");

		if(mTitle!=null){
			mTitle.clear();
		}
		if(mFragment!=null){
			mFragment.clear();
		}
		mTitle.add("部门主任");
		mTitle.add("教职工");
		mTitle.add("部门成员");
		mFragment.add(new ZxxzFragment());
		mFragment.add(new JtzbFragment());
		mFragment.add(new XxzrFragment());

		MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
		cviewPager.setAdapter(tab_adapter);
		cviewPager.setCurrentItem(0);
		xxzr_ll.setOnClickListener(ocl);
		jtzb_ll.setOnClickListener(ocl);
		zxxz_ll.setOnClickListener(ocl);
		// Highlights the first header so the marked tab matches page 0 set above.
		revert();
		zxxz_ll.setBackgroundColor(getResources().getColor(R.color.white));
	}

	@Override
	public void widgetHandle(Message msg) {

	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// Returning true swallows Home; Back closes the screen but returns false, so the system
		// may handle it as well.
		case KeyEvent.KEYCODE_HOME:

			return true;

		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;//false:allow system to handle the key,true: system won't handle
	}


	/**
	 * Maps each header's view id to a page index (0, 1 or 2), greys all headers and highlights the
	 * tapped one.
	 */
	View.OnClickListener ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.bmcy_ll://部门成员
					revert();
					xxzr_ll.setBackgroundColor(getResources().getColor(R.color.white));
					cviewPager.setCurrentItem(2);
					break;
				case R.id.jzg_ll://教职工
					revert();
					jtzb_ll.setBackgroundColor(getResources().getColor(R.color.white));
					cviewPager.setCurrentItem(1);
					break;
				case R.id.bmzr_ll://部门主任

					revert();
					zxxz_ll.setBackgroundColor(getResources().getColor(R.color.white));
					cviewPager.setCurrentItem(0);

					break;

				default:
					break;
			}
		}
	};

	/**
	 * Reaches TabLayout's private mTabStrip field by reflection, converts the dip margins to
	 * pixels with the system display metrics (10 dip at density 2.0 gives 20 px) and gives every
	 * tab zero width with weight 1, so tabs share the strip evenly with those side margins.
	 */
	public void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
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

		final int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
		final int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

		for (int i = 0; i < llTab.getChildCount(); i++) {
			View child = llTab.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}

	/**
	 * Resets all three headers to the unselected colour; callers then set one of them to white.
	 */
	private void revert() {
		zxxz_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
		xxzr_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
		jtzb_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));

	}


}
