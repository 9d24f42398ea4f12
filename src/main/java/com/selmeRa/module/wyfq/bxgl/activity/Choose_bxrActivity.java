/*
 * Lets the user pick one person, either from a grouped, expandable list loaded at start or from a
 * flat search-result list, and hands the choice back to the caller with result code 4. doBusiness
 * creates the progress indicator, wires the buttons and the search handler, then calls startConn.
 * That connection posts to the handler inherited from BaseActivity, so its results arrive in
 * widgetHandle, while the search connection posts to searchhandler instead. Both paths stop the
 * progress indicator on every message, so sp must exist before either connection starts.
 */
package com.selmeRa.module.wyfq.bxgl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.adapter.LxrSearchAdapter;
import com.selmeRa.mian.lianxiren.shishi.PinnedHeaderExpandableListView;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.cjqz.bean.ChooseCy_M;
import com.selmeRa.module.wyfq.bxgl.adapter.ChooseBxrAdapter;
import com.selmeRa.module.wyfq.bxgl.bean.Bxr_M;
import com.selmeRa.module.wyfq.bxgl.connection.BxrSearchConnection;
import com.selmeRa.module.wyfq.bxgl.connection.ChooseBxrConnection;
import com.selmeRa.module.xxdh.activity.PersonalInfoActivity;
import com.selmeRa.module.xxdh.tools.KeyBoard;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class Choose_bxrActivity extends BaseActivity {
	@BindView(R.id.explistview)
	PinnedHeaderExpandableListView explistview;
	private Bundle bundle;
	/**
	 * Replaced wholesale by each non-empty load; the child-click listener indexes into it, so it
	 * must stay the same list the current adapter was built from.
	 */
	public List<Bxr_M> mGroupBean = new ArrayList<Bxr_M>();
	private ChooseBxrAdapter adapter;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.tongxunlu_search)
	EditText tongxunlu_search;
	@BindView(R.id.recycle)
	RecyclerView recycle;
	private LxrSearchAdapter mAdapter;
	/**
	 * Reassigned by every search result and read by position in the item-click listener.
	 */
	private List<ChooseCy_M> list;
	private Handler searchhandler;
	private StartProgress sp;
	@BindView(R.id.cancel)
	TextView cancel;
	private View headView;

	@Override
	public int initLayout() {
		return R.layout.activity_choose_bxr;
	}

	@Override
	public void widgetHandle(Message msg) {
		// Dismissed before the switch, so error replies (1 and 3) and empty results also end the
		// spinner.
		sp.stopProgress();
		bundle = msg.getData();
		String info = bundle.getString("msg");
		// Codes 1 and 3 only show the text under key "msg"; code 2 carries the group list in
		// msg.obj.
		switch (msg.what) {
			case 1:
				KL.e(info);
				Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
				break;
			case 2:
				KL.d(info);
				List<Bxr_M> groups = (List<Bxr_M>) msg.obj;
				// A null or empty result leaves the previous adapter and mGroupBean in place and
				// shows no message.
				if (groups != null && groups.size() > 0) {
					mGroupBean = groups;
					// The adapter's own click callback, separate from the child-click handler
					// below, opens a profile screen with the person's id and phone.
					adapter = new ChooseBxrAdapter(mGroupBean, cont.getApplicationContext());
					adapter.setClick(new ChooseBxrAdapter.Click() {
						@Override
						public void click(String id, String phone) {
							Intent intent = new Intent(cont, PersonalInfoActivity.class);
							intent.putExtra("lxrid", id);
							intent.putExtra("phone", phone);
							startActivity(intent);
						}
					});
					explistview.setAdapter(adapter);
					// pinned group header
					headView = View.inflate(cont, R.layout.group, null);
					// A fresh header view is inflated on each load; the listener below refills its
					// text views for whichever group is currently pinned.
					explistview.setHeaderView(headView);
					explistview.setGroupdataListener(new PinnedHeaderExpandableListView.HeaderDataListener() {
						@Override
						public void setData(int groupPosition) {
							// Negative positions are skipped so adapter.getGroup is never called
							// with an invalid index.
							if (groupPosition >= 0) {
								String groupData_name = ((Bxr_M) adapter.getGroup(groupPosition)).getDepartmentname();
								String groupData_num = ((Bxr_M) adapter.getGroup(groupPosition)).getChildnum();
								Logger.d("groupData_name========" + groupData_name);

								((TextView) headView.findViewById(R.id.text)).setText("");
								((TextView) headView.findViewById(R.id.school_name)).setText(groupData_name);
								((TextView) headView.findViewById(R.id.child_num)).setText(groupData_num);
								((ImageView) headView.findViewById(R.id.arrow)).setImageResource(R.drawable.arrow_down);
							}
						}
					});
					// picking a person returns it to the caller
					explistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						@Override
						public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
													int childPosition, long id) {
							// Each child is a Renyuan_M. Result code 4 with keys name, id,
							// bumen and phone is the same set the search list returns, so the
							// caller reads both paths alike.
							Intent i = new Intent();
							// Reads the picked child straight from mGroupBean using the list's
							// positions, which works because the adapter was built from this same
							// list.
							i.putExtra("name", mGroupBean.get(groupPosition).getItems().get(childPosition)
									.getName());
							i.putExtra("id", mGroupBean.get(groupPosition).getItems()
									.get(childPosition).getId());
							i.putExtra("bumen", mGroupBean.get(groupPosition)
									.getItems().get(childPosition).getBm());
							i.putExtra("phone", mGroupBean.get(groupPosition)
									.getItems().get(childPosition).getPhone());
							setResult(4, i);
							finish();
							// Returning false reports the click as unhandled, but the screen is
							// already finishing, so it has no visible effect.
							return false;
						}
					});
				}
				break;
			case 3:
				Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
				break;
		}


	}

	@Override
	public void initParms(Bundle parms) {

	}


	@Override
	public void doBusiness(Context mContext) {
		// Created first because widgetHandle and searchhandler both call sp.stopProgress.
		sp = new StartProgress(cont);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(cont);
		recycle.setLayoutManager(layoutManager);
		// Constructed on the main thread, so it binds to that looper and handleMessage may touch
		// views directly.
		searchhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				sp.stopProgress();
				if (msg.what == 2) {
					// The search connection puts its result list in msg.obj; it may be null, which
					// the else branch handles.
					list = (List<ChooseCy_M>) msg.obj;
					if (list != null && list.size() > 0) {
						KeyBoard.closeSoftKeyboard(cont);
						Logger.d("list==============" + list.size());
						mAdapter = new LxrSearchAdapter(cont, list);
						recycle.setAdapter(mAdapter);

						mAdapter.setOnItemClickListener(new LxrSearchAdapter.MyItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								Intent i = new Intent();
								// Indexes the field list captured at click time; a later search
								// replaces both list and mAdapter together, so positions stay in
								// step.
								i.putExtra("name", list.get(position).getName());
								i.putExtra("id", list.get(position).getId());
								i.putExtra("bumen",list.get(position).getBumen());
								i.putExtra("phone",list.get(position).getPhone());
								setResult(4, i);
								finish();
							}
						});
					} else {
						// Clears the returned list and detaches the adapter so stale rows from an
						// earlier search disappear.
						if (list != null) {
							list.clear();
						}
						recycle.setAdapter(null);
						Toast.makeText(cont, "暂无相关数据", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Any code other than 2 is treated as a failure; the message text from the
					// reply is not shown.
					Toast.makeText(cont, "数据返回异常", Toast.LENGTH_SHORT).show();
				}

			}
		};
		// searches by the entered text, or reloads the full list when it is empty
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switches to the search list before checking the input; the empty-input branch
				// switches back.
				explistview.setVisibility(View.GONE);
				recycle.setVisibility(View.VISIBLE);
				if (Validate.noNull(tongxunlu_search.getText().toString())) {
					sp.startProgress();

					// The request body is a User_M serialized by Gson, carrying the current user
					// id and the search text.
					User_M bean = new User_M();
					bean.setUserId(General.userId);
					bean.setSearch(tongxunlu_search.getText().toString());
					BxrSearchConnection connection = new BxrSearchConnection(new Gson().toJson(bean),
							searchhandler, cont);
					connection.start();
				} else {
					explistview.setVisibility(View.VISIBLE);
					recycle.setVisibility(View.GONE);
					startConn();
				}
			}
		});
		startConn();
	}

	/**
	 * Called once at start and again whenever the cancel button is pressed with empty input; each
	 * call builds and starts a new connection.
	 */
	private void startConn() {
		sp.startProgress();
		System.out.println("线程启动啦");
		User_M bean = new User_M();
		bean.setUserId(General.userId);
		ChooseBxrConnection schoolConnection = new ChooseBxrConnection(new Gson().toJson(bean), handler,
				TAG, cont);
		schoolConnection.start();
	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// The back key finishes the screen without setting a result, and false is still returned.
		return false;
	}

	@Override
	public void initQtData() {

	}

	@Override
	public void _onEventMainThread(AppEvent appEvent) {

	}
}
