/*
 * Shows the department groups parsed by BmConnection in an expandable list and hands the picked
 * entry back to the calling activity. doBusiness finds the views, takes the groups from
 * BmConnection's static list and installs two click listeners. Both listeners return result code
 * 111, with the picked title under "str" and its id under "id", and then finish. A group without
 * children counts as a pick on its own, while a group with children only expands and one of its
 * children is picked instead.
 */
package com.selmeRa.module.dezf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.dezf.adapter.EListAdapter;
import com.selmeRa.module.dezf.bean.Group;
import com.selmeRa.module.dezf.connection.BmConnection;

import java.util.ArrayList;

public class EListViewActivity extends BaseActivity {
	/**
	 * 得到左边返回按钮
	 */
	private LinearLayout back;
	/**
	 * 标题
	 */
	private TextView title;

	// 父列表数据源
	private ArrayList<Group> groups = null;
	// 适配器
	private EListAdapter adapter;
	// listview
	private ExpandableListView listView;
	//回调字符串
	private String str;
	//id
	private String id;


	@Override
	public void _onEventMainThread(AppEvent event) {

	}

	@Override
	public int initLayout() {
		return R.layout.activity_elist_view;
	}

	@Override
	public void widgetHandle(Message msg) {

	}

	@Override
	public void initParms(Bundle bundle) {

	}

	@Override
	public void initQtData() {

	}

	@Override
	public void doBusiness(final Context mContext) {
		back = findViewById(R.id.back_rl);
		title = findViewById(R.id.title);

		groups = new ArrayList<Group>();
		// This is the list built by the latest successful BmConnection.process call; it is null if
		// no such reply has been parsed yet.
		groups = BmConnection.getlist(groups);

		listView = findViewById(R.id.listView);

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				str = groups.get(groupPosition).getChildItem(childPosition).getTitle();
				EListViewActivity.this.id = groups.get(groupPosition).getChildItem(childPosition).getId();
				//表示返回
				Intent i = new Intent();
				i.putExtra("str",str);
				i.putExtra("id",EListViewActivity.this.id);
				EListViewActivity.this.setResult(111, i);
				EListViewActivity.this.finish();
				return false;
			}
		});
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Only a childless group counts as a choice here. Returning false in both cases
				// leaves the click unconsumed, so a group with children still expands or
				// collapses.
				if(groups.get(groupPosition).getChildrenCount()==0){
					str = groups.get(groupPosition).getTitle();
					EListViewActivity.this.id = groups.get(groupPosition).getId();
					//表示返回
					Intent i = new Intent();
					i.putExtra("str",str);
					i.putExtra("id",EListViewActivity.this.id);
					EListViewActivity.this.setResult(111, i);
					EListViewActivity.this.finish();
				}

				return false;
			}
		});


		adapter = new EListAdapter(EListViewActivity.this, groups);
		listView.setAdapter(adapter);
		title.setText("发起部门");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		// Both the back key and the back button finish without calling setResult, so the caller
		// gets RESULT_CANCELED and no extras.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
