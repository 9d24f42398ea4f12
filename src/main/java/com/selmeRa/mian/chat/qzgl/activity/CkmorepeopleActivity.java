/*
 * Shows the full list of group members, passed in the "list" extra, as a five-column grid with a
 * back button.
 */
package com.selmeRa.mian.chat.qzgl.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.chat.qzgl.adapter.QzcyAdapter;
import com.selmeRa.mian.chat.qzgl.bean.Qzgl_M;

import java.util.ArrayList;
import java.util.List;

/**
 *群内人员查看更多
 **/
public class CkmorepeopleActivity extends BaseActivity  {
	private QzcyAdapter adapter;
	@BindView(R.id.recycle)RecyclerView recycle;
	@BindView(R.id.back)ImageView back;
	@BindView(R.id.title)TextView title;
	private List<Qzgl_M> list = new ArrayList<>();
	@Override
	public void _onEventMainThread(AppEvent event) {
		
	}

	@Override
	public void initParms(Bundle parms) {
		// The extra replaces the empty default list and is handed to QzcyAdapter unchanged in
		// doBusiness.
		list=(List<Qzgl_M>) getIntent().getSerializableExtra("list");
	}
	
	@Override
	public void initQtData() {}

	@Override
	public void doBusiness(Context mContext) {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("查看更多");
		// Five members are shown per row.
		recycle.setLayoutManager(new GridLayoutManager(this,5));
		adapter=new QzcyAdapter(cont,list);
		recycle.setAdapter(adapter);
	}

	@Override
	public int initLayout() {
		return R.layout.activity_ckmorepeople;
	}

	
	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		// Back finishes the screen, and false is returned for every key.
		return false;
	}

	@Override
	public void widgetHandle(Message msg) {
		
	}
	
}
