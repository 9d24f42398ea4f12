/*
 * Lets the user pick members for a new group, either from a list grouped by school or from a
 * keyword search, and hands the picks back to CreatGroupActivity through its static list_cy, allid
 * and adapter. doBusiness starts an Lxr_Connection_New request, and a what 2 message on
 * choosehandler loads its list of ChooseBm_M_New groups into bmlist and the shared static
 * lastgroups. The cancel view switches to search mode and starts an LxrSearchConnection_New, whose
 * results widgetHandle reads back. btn collects checked entries from lastgroups and btn_two
 * collects them from seach_list; each builds a comma-separated id string, merges it into
 * CreatGroupActivity.allid and then finishes.
 */
package com.selmeRa.module.cjqz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.connection.LxrSearchConnection_New;
import com.selmeRa.mian.lianxiren.shishi.Lxr_Connection_New;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.cjqz.CreatGroupActivity;
import com.selmeRa.module.cjqz.adapter.EList_group_Adapter;
import com.selmeRa.module.cjqz.adapter.SearchgroupAdapter;
import com.selmeRa.module.cjqz.bean.ChooseBm_M_New;
import com.selmeRa.module.cjqz.bean.ChooseCy_M_New;
import com.selmeRa.module.new_txl.bean.SchoolBean;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**开启群组时候选人
 */
public class ChooseCy_groupActivity extends BaseActivity {
	@BindView(R.id.back)
	ImageView back;
	private ExpandableListView mListView;
	private List<ChooseBm_M_New> bmlist = new ArrayList<ChooseBm_M_New>();
	private EList_group_Adapter adapter;
	private RecyclerView recycle;
	/**
	 * Public and static, so any class can reach it; doBusiness hides it, but its listener still
	 * toggles every group when it is clicked.
	 */
	public static ImageView check_all;
	private Button btn;
	/**
	 * Current select-all state; doBusiness resets it to false each time and check_all's listener
	 * flips it.
	 */
	public static boolean status = false;
	/**
	 * Alias of bmlist rather than a copy, re-pointed after each reassignment of bmlist, so checks
	 * made on either name show up in btn's loop.
	 */
	public static List<ChooseBm_M_New> lastgroups;
	private Button btn_two;
	@BindView(R.id.cancel)
	TextView cancel;
	@BindView(R.id.tongxunlu_search)
	EditText tongxunlu_search;
	@BindView(R.id.spinner)
	Spinner spinner;
	private StartProgress sp ;
	public static Map<String, String> map = null;
	private SearchgroupAdapter mAdapter;
	/**
	 * Holds the last search result from LxrSearchConnection_New.getlist() and stays null until a
	 * search returns.
	 */
	private List<ChooseCy_M_New> seach_list;

	@Override
	public int initLayout() {
		return R.layout.activity_choose_cy;
	}

	@Override
	public void widgetHandle(Message msg) {
		// what 2 marks a finished search; any other value stops the progress indicator and shows a
		// data error.
		if (msg.what == 2) {
			sp.stopProgress();
			seach_list = LxrSearchConnection_New.getlist();
			if (null != seach_list && seach_list.size() > 0) {
				Logger.d("list==============" + seach_list.size());
				mAdapter = new SearchgroupAdapter(cont, seach_list);
				recycle.setAdapter(mAdapter);
			} else {
				// An empty result list is cleared anyway, but a null one is left null.
				if(seach_list!=null){
					seach_list.clear();
				}
				Toast.makeText(cont, "暂无相关数据", Toast.LENGTH_SHORT).show();
			}

		} else {
			sp.stopProgress();
			Toast.makeText(cont, "数据返回异常", Toast.LENGTH_SHORT).show();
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
		// sp must exist before choosehandler or widgetHandle runs, because both call stopProgress
		// on it.
		sp = new StartProgress(cont);
		status = false;
		// Points lastgroups at the still-empty bmlist, so a press of btn before data arrives loops
		// over zero groups instead of failing on null.
		lastgroups = bmlist;
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mListView = findViewById(R.id.expandlistview_);
		recycle = findViewById(R.id.recycle);
		recycle.setLayoutManager(new LinearLayoutManager(cont));
		check_all = findViewById(R.id.check_all);
		check_all.setVisibility(View.GONE);
		btn = findViewById(R.id.btn);
		btn_two = findViewById(R.id.btn_two);
		choosehandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				sp.stopProgress();
				if(msg.what==2){
					// Replaces bmlist with the received list so the select-all listener works on
					// the new data; lastgroups is re-aimed to match.
					bmlist = (List<ChooseBm_M_New>) msg.obj;
					lastgroups = bmlist;
					adapter = new EList_group_Adapter(cont, bmlist);
					mListView.setAdapter(adapter);
					mListView.setOnChildClickListener(adapter);

					// Every group whose school name equals General.school is expanded and
					// selected; if several match, the last one stays selected.
					for (int i = 0 ; i<lastgroups.size();i++){
						if (General.school.equals(lastgroups.get(i).getSchoolname())){
							mListView.expandGroup(i);//将父项索引为groupPosition的项打开
							mListView.setSelectedGroup(i);
						}
					}
				}

			}
		};
		System.out.println("线程启动啦");
		sp.startProgress();
		User_M bean = new User_M();
		bean.setUserId(General.userId);
		String json = new Gson().toJson(bean);
		// choosehandler is handed to the connection, and only its what 2 branch loads data.
		Lxr_Connection_New schoolConnection = new Lxr_Connection_New(json, choosehandler, TAG, cont, "1");
		schoolConnection.start();

		check_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				status = !status;
				if (status) {
					check_all.setImageResource(R.drawable.checkbox_yes);
				} else {
					check_all.setImageResource(R.drawable.checkbox_no);
				}
				// Gives each group and all of its children the same flag, so after select-all a
				// checked group always has every child checked.
				for (int i = 0; i < bmlist.size(); i++) {
					bmlist.get(i).setChecked(status);
					for (int j = 0; j < bmlist.get(i).getChildrenCount(); j++) {
						bmlist.get(i).getChildItem(j).setChecked(status);
					}
				}
				lastgroups = bmlist;
				adapter.notifyDataSetChanged();
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A checked group adds all of its children whatever their own flags are, while an
				// unchecked group adds only its checked children. Each added child is tagged with
				// its group's school name first.
				for (int i = 0 ; i <lastgroups.size(); i++) {
						if (lastgroups.get(i).isChecked()) {
							/*统分按学校来选取，所有选取人员ID以,隔开*/
							for (int m = 0;m<lastgroups.get(i).getChildrenCount();m++){
								// The comma goes in only when groupIds already holds an id, so ids 5
								// then 9 join as "5,9".
								String fegefu = "";
								if (groupIds.length() > 0) {
									fegefu = ",";
								}
								lastgroups.get(i).getChildItem(m).setSchool(lastgroups.get(i).getSchoolname());
								CreatGroupActivity.list_cy.add(lastgroups.get(i).getChildItem(m));
								groupIds += fegefu + lastgroups.get(i).getChildItem(m).getId();
							}
						} else {
							for (int n = 0;n<lastgroups.get(i).getChildrenCount();n++) {
								if (lastgroups.get(i).getChildItem(n).isChecked()) {
									String fegefu = "";
									if (groupIds.length() > 0) {
										fegefu = ",";
									}
									lastgroups.get(i).getChildItem(n).setSchool(lastgroups.get(i).getSchoolname());
									CreatGroupActivity.list_cy.add(lastgroups.get(i).getChildItem(n));
									groupIds += fegefu + lastgroups.get(i).getChildItem(n).getId();
								}
							}
						}
				}

				// New ids are appended to the ids CreatGroupActivity already holds. For example,
				// allid "3" plus groupIds "5,9" gives "3,5,9".
				if(Validate.noNull(CreatGroupActivity.allid)){
					CreatGroupActivity.allid =CreatGroupActivity.allid+(groupIds.length() > 0 ? ","+groupIds : "");
				}else{
					CreatGroupActivity.allid = groupIds;
				}
				Log.e(TAG, "onClick: =====哈哈哈str2"+CreatGroupActivity.allid);
				// The empty check runs after allid is merged, so pressing with nothing chosen
				// leaves a non-empty allid unchanged and keeps the screen open.
				if ("".equals(groupIds) || Validate.isNull(groupIds)) {
					Toast.makeText(cont, "请至少选一个人员！", Toast.LENGTH_SHORT).show();
				}else{
					// list_cy was appended to above, so CreatGroupActivity's adapter is told to
					// redraw before this screen closes.
					CreatGroupActivity.adapter.notifyDataSetChanged();
					finish();
				}

			}
		});
		btn_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The null check in the loop condition lets btn_two run before any search has
				// returned.
				for (int i = 0; seach_list != null && i < seach_list.size(); i++) {
					if (seach_list.get(i).isChecked()) {
						/*所有选取人员ID以,隔开*/
						String fegefu = "";
						if (searchIds.length() > 0) {
							fegefu = ",";
						}
						seach_list.get(i).setBumen(seach_list.get(i).getBumen());
						seach_list.get(i).setZhiwu(seach_list.get(i).getZhiwu());
						// Copies bumen and zhiwu into bm and zw, so the entry added to list_cy
						// carries both sets of fields.
						seach_list.get(i).setBm(seach_list.get(i).getBumen());
						seach_list.get(i).setZw(seach_list.get(i).getZhiwu());
						CreatGroupActivity.list_cy.add(seach_list.get(i));
						searchIds += fegefu + seach_list.get(i).getId();
					}
				}

				if(Validate.noNull(CreatGroupActivity.allid)){
					// The merge works as it does for groupIds: allid "3" with searchIds "7"
					// becomes "3,7".
					CreatGroupActivity.allid =CreatGroupActivity.allid+(searchIds.length() > 0 ? ","+searchIds : "");
				}else{
					CreatGroupActivity.allid = searchIds;
				}
				Log.e(TAG, "onClick: =======hahahah searchIds"+CreatGroupActivity.allid);

				if ("".equals(searchIds) || Validate.isNull(searchIds)) {
					Toast.makeText(cont, "请至少选一个人员！", Toast.LENGTH_SHORT).show();
				}else{
					CreatGroupActivity.adapter.notifyDataSetChanged();
					finish();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Search mode hides the grouped list and btn and shows the result list and
				// btn_two.
				btn.setVisibility(View.GONE);
				btn_two.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				recycle.setVisibility(View.VISIBLE);
				// A non-empty keyword starts a search. An empty one returns to grouped mode and
				// refetches the groups, but only when an earlier search has set seach_list;
				// otherwise the screen stays in search mode.
				if (Validate.noNull(tongxunlu_search.getText().toString())) {
					sp.startProgress();
					User_M bean = new User_M();
					bean.setUserId(General.userId);
					bean.setSearch(tongxunlu_search.getText().toString());
					LxrSearchConnection_New connection = new LxrSearchConnection_New(new Gson().toJson(bean),handler,cont);
					connection.start();

				}else{
					if(seach_list!=null){
						seach_list.clear();
						mAdapter = new SearchgroupAdapter(cont, seach_list);
						recycle.setAdapter(mAdapter);
						mListView.setVisibility(View.VISIBLE);
						recycle.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						btn_two.setVisibility(View.GONE);

						SchoolBean bean = new SchoolBean();
						bean.setUserId(General.userId);
						String json = new Gson().toJson(bean);
						Lxr_Connection_New schoolConnection = new Lxr_Connection_New(json, choosehandler, TAG, cont, "1");
						schoolConnection.start();
					}

				}
			}
		});
	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		// The back key finishes the activity; other keys are not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 当点击了回退按钮
			finish();
		}
		return false;
	}

	private Handler choosehandler;
	/**
	 * Both start empty and are only appended to by btn and btn_two; nothing in this class resets
	 * them.
	 */
	private String groupIds = "",searchIds="";

	@Override
	public void _onEventMainThread(AppEvent baseEvent) {

	}
}
