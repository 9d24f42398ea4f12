/*
 * Adds people to an existing group chat. On start it sends the comma-joined ids of the current
 * members, with the user id, to Lxr_Connection_New, and choosehandler shows the returned
 * department tree in an expandable list. Typing in the search box hides the tree and starts an
 * LxrSearchConnection_New query. widgetHandle shows its results in a RecyclerView, and clearing
 * the text brings the tree back. btn collects checked ids from the tree and btn_two from the
 * search results; both set ryid and call submitAddPeople, whose reply goes to mhandler. Selection
 * state sits in public static fields, so it outlives the screen and can be read from other
 * classes.
 */
package com.selmeRa.mian.chat.qzgl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.chat.qzgl.adapter.AddpeopleAdapter;
import com.selmeRa.mian.chat.qzgl.bean.AddPeople;
import com.selmeRa.mian.chat.qzgl.bean.Qzgl_M;
import com.selmeRa.mian.chat.qzgl.connection.AddConnection;
import com.selmeRa.mian.lianxiren.connection.LxrSearchConnection_New;
import com.selmeRa.mian.lianxiren.shishi.Lxr_Connection_New;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.cjqz.adapter.SearchgroupAdapter;
import com.selmeRa.module.cjqz.bean.ChooseBm_M_New;
import com.selmeRa.module.cjqz.bean.ChooseCy_M_New;
import com.selmeRa.module.new_txl.bean.SchoolBean;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加群聊联系人
 **/
public class    AddpeopleActivity extends BaseActivity {
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.tongxunlu_search)
	EditText tongxunlu_search;
	@BindView(R.id.spinner)
	Spinner spinner;
	private ExpandableListView mListView;
	private AddpeopleAdapter adapter;
	private List<ChooseBm_M_New> bmlist = new ArrayList<>();
	private String groupIds = "";
	private String searchIds = "";
	/**
	 * Latest group tree. choosehandler and select-all write it, and btn reads the selections from
	 * it.
	 */
	public static List<ChooseBm_M_New> lastgroups;
	public static ImageView check_all;// 选择所有人的图标
	public static boolean status = false;// 已选联系人图标的点亮状态
	private String qzid_value;// 群组id
	/**
	 * Comma-joined ids of the current members, built in doBusiness and sent with every tree
	 * request. It stays null when the list is empty.
	 */
	private String ryid_list;
	/**
	 * Ids to submit. btn or btn_two rebuilds it just before submitAddPeople reads it.
	 */
	private String ryid;
	private String qzmc_value;// 群组名称
	private List<Qzgl_M> list = new ArrayList<>();
	private Button btn;
	private RecyclerView recycle;
	private List<ChooseCy_M_New> seach_list;
	private Button btn_two;
	public static Map<String, String> map = null;
	private Handler mhandler;
	private Handler choosehandler;// 查询联系人信息的handler
	private StartProgress sp;
	private SearchgroupAdapter mAdapter;


	@Override
	public void widgetHandle(Message msg) {
		// A what of 2 means the search succeeded. The results are read from the static list held
		// by LxrSearchConnection_New, not from msg.obj. Any other what only stops the spinner and
		// shows an error.
		if(msg.what == 2){
			sp.stopProgress();
			seach_list = LxrSearchConnection_New.getlist();
			if(seach_list!=null && seach_list.size()>0){
				Logger.d("list=============="+seach_list.size());
				// A fresh adapter replaces the old one on each reply. btn_two later reads the
				// checked flags straight from seach_list.
				mAdapter = new SearchgroupAdapter(cont, seach_list);
				recycle.setAdapter(mAdapter);

			}else{
				// An empty result is cleared in place and shown, so btn_two then finds no checked entries.
				if(seach_list==null){
					seach_list = new ArrayList<>();
				}
				seach_list.clear();
				mAdapter = new SearchgroupAdapter(cont, seach_list);
				recycle.setAdapter(mAdapter);
				Toast.makeText(cont, "暂无相关数据", Toast.LENGTH_SHORT).show();
			}
		}else{
			sp.stopProgress();
			Toast.makeText(cont, "数据返回异常", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public int initLayout() {
		return R.layout.activity_addpeople;
	}

	@Override
	public void _onEventMainThread(AppEvent event) {

	}

	@Override
	public void initParms(Bundle parms) {
		qzid_value = getIntent().getStringExtra("qzid");
		qzmc_value = getIntent().getStringExtra("qzmc");
		// doBusiness walks this list to build ryid_list, so the caller has to supply the "list"
		// extra.
		list = (List<Qzgl_M>) getIntent().getSerializableExtra("list");
	}

	@Override
	public void initQtData() {
	}

	@Override
	public void doBusiness(Context mContext) {
		sp = new StartProgress(cont);
		// The static flag is reset so that a new screen does not inherit an earlier select-all
		// state.
		status = false;
		// 返回按钮
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 绑定xml文件中的ExpandableListView
		mListView = this.findViewById(R.id.expandlistview_);
		recycle = findViewById(R.id.recycle);
		recycle.setLayoutManager(new LinearLayoutManager(cont));
		check_all = findViewById(R.id.check_all);
		// check_all is hidden here, so its select-all listener runs only if something makes it
		// visible again.
		check_all.setVisibility(View.GONE);
		btn = findViewById(R.id.btn);
		btn_two = findViewById(R.id.btn_two);
		// Joins the member ids with commas; for example, ids 3 and 5 give "3,5".
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				ryid_list = list.get(i).getId();
			} else {
				ryid_list = ryid_list + "," + list.get(i).getId();
			}
		}
		// 接收联系人列表数据并更新列表的handler
		choosehandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every reply stops the spinner, but only a what of 2 replaces the tree; otherwise
				// the old adapter stays.
				sp.stopProgress();
				if (msg.what == 2) {
					bmlist = (List<ChooseBm_M_New>) msg.obj;
					// bmlist and lastgroups point to the same list, so changes to its items are
					// visible through both.
					lastgroups = bmlist;
					adapter = new AddpeopleAdapter(cont, bmlist);
					mListView.setAdapter(adapter);
					mListView.setOnChildClickListener(adapter);
				}
			}
		};
		// 搜索栏
		tongxunlu_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			// Non-empty text switches to the search list and queries the server. Empty text
			// returns to the group tree, and reloads it only once a search has returned a
			// list, because seach_list starts null.
			@Override
			public void afterTextChanged(Editable s) {
				btn.setVisibility(View.GONE);
				btn_two.setVisibility(View.VISIBLE);

				mListView.setVisibility(View.GONE);
				recycle.setVisibility(View.VISIBLE);
				if(Validate.noNull(s.toString())){
					sp.startProgress();
					User_M bean = new User_M();
					bean.setUserId(General.userId);
					bean.setSearch(s.toString());
					String json = new Gson().toJson(bean);
					LxrSearchConnection_New connection = new LxrSearchConnection_New(json, handler, cont);
					connection.start();
				}else{
					mListView.setVisibility(View.VISIBLE);
					recycle.setVisibility(View.GONE);
					btn.setVisibility(View.VISIBLE);
					btn_two.setVisibility(View.GONE);
					if(seach_list!=null){
						seach_list.clear();
						mAdapter = new SearchgroupAdapter(cont, seach_list);
						recycle.setAdapter(mAdapter);
						SchoolBean bean = new SchoolBean();
						bean.setUserId(General.userId);
						bean.setRyid(ryid_list);
						String json = new Gson().toJson(bean);
						// Sends the same request as on start. The tree comes back through
						// choosehandler and gets a new adapter.
						Lxr_Connection_New schoolConnection = new Lxr_Connection_New(json, choosehandler, TAG, cont, "2");
						schoolConnection.start();
					}
				}
			}
		});
		// 单独开启线程来获取联系人信息
		System.out.println("线程启动啦");
		// Initial tree load. The spinner runs until choosehandler gets the reply.
		sp.startProgress();
		User_M bean = new User_M();
		bean.setUserId(General.userId);
		bean.setRyid(ryid_list);
		String json = new Gson().toJson(bean);
		Lxr_Connection_New schoolConnection = new Lxr_Connection_New(json, choosehandler, TAG, cont, "2");
		schoolConnection.start();
		// 给全选图标设置点击事件
		check_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				status = !status;
				if (status) {
					check_all.setImageResource(R.drawable.checkbox_yes);
				} else {
					check_all.setImageResource(R.drawable.checkbox_no);
				}
				// Sets every group and every child to the new status, then redraws. lastgroups is
				// re-pointed so that btn reads the same list.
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
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 2) {
					sp.stopProgress();
					// An open QzglActivity is reached through its static field and closed. A new
					// one is then started with the same qzid and qzmc, and this screen finishes.
					if(QzglActivity.activity!=null) {
						QzglActivity.activity.finish();
					}
					Intent intent = new Intent(cont, QzglActivity.class);
					intent.putExtra("qzid", qzid_value);
					intent.putExtra("qzmc", qzmc_value);
					startActivity(intent);
					finish();
				} else {
					sp.stopProgress();
					Toast.makeText(cont, "数据返回异常", Toast.LENGTH_SHORT).show();
				}

			}
		};

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A checked group adds all its children whatever their own flags are. An unchecked
				// group adds only its checked children. A comma goes before each id once groupIds is
				// non-empty, e.g. ids 7 then 9 give "7,9". setSchool copies the group name onto
				// each selected child.
				groupIds = "";
				ryid = null;
				if (lastgroups == null) {
					Toast.makeText(cont, "请至少选一个人员！", Toast.LENGTH_SHORT).show();
					return;
				}
				for (int i = 0; i < lastgroups.size(); i++) {
					if (lastgroups.get(i).isChecked()) {
						for (int m = 0; m < lastgroups.get(i).getChildrenCount(); m++) {
							String str = "";
							if (groupIds.length() > 0) {
								str = ",";
							}
							lastgroups.get(i).getChildItem(m).setSchool(lastgroups.get(i).getSchoolname());
							groupIds = groupIds + str + lastgroups.get(i).getChildItem(m).getId();

						}
					} else {
						for (int n = 0; n < lastgroups.get(i).getChildrenCount(); n++) {
							if (lastgroups.get(i).getChildItem(n).isChecked()) {
								String str2_new = "";
								if (groupIds.length() > 0) {
									str2_new = ",";
								}
								lastgroups.get(i).getChildItem(n).setSchool(lastgroups.get(i).getSchoolname());
								groupIds = groupIds + str2_new + lastgroups.get(i).getChildItem(n).getId();
							}
						}
					}
				}

				if("".equals(groupIds) || Validate.isNull(groupIds)){
					Toast.makeText(cont, "请至少选一个人员！", Toast.LENGTH_SHORT).show();
					return;
				}
				// ryid is rebuilt on each press, so it holds only the ids selected now.
				if (Validate.noNull(ryid)) {
					ryid = ryid + "," + groupIds;
					submitAddPeople();
				} else {
					ryid = groupIds;
					submitAddPeople();
				}
			}
		});
		btn_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchIds = "";
				ryid = null;
				// seach_list stays null until the first search reply, so pressing before then only
				// shows the prompt.
				if (seach_list == null) {
					Toast.makeText(cont, "请至少选一个人员！", Toast.LENGTH_SHORT).show();
					return;
				}
				for (int i = 0; i < seach_list.size(); i++) {
					if (seach_list.get(i).isChecked()) {
						String str2_new = "";
						if (searchIds.length() > 0) {
							str2_new = ",";
						}
						seach_list.get(i).setBumen(seach_list.get(i).getBumen());
						seach_list.get(i).setZhiwu(seach_list.get(i).getZhiwu());
						// Copies the department and post values into the bm and zw fields of each
						// checked entry.
						seach_list.get(i).setBm(seach_list.get(i).getBumen());
						seach_list.get(i).setZw(seach_list.get(i).getZhiwu());
						searchIds = searchIds + str2_new + seach_list.get(i).getId();
					}
				}
				if("".equals(searchIds) || Validate.isNull(searchIds)){
					Toast.makeText(cont, "请至少选一个人员！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (Validate.noNull(ryid)) {
					ryid = ryid + "," + searchIds;
					submitAddPeople();
				} else {
					ryid = searchIds;
					submitAddPeople();
				}
			}
		});
	}
	/**
	 * 提交需要添加的人员
	 */
	private void submitAddPeople() {
		// Sends qzid, the user id and the comma-joined ryid as JSON. mhandler handles the reply.
		sp.startProgress();
		AddPeople bean = new AddPeople();
		bean.setQzid(qzid_value);
		bean.setUserId(General.userId);
		bean.setRyid(ryid);
		String json = new Gson().toJson(bean);
		AddConnection connection = new AddConnection(json, mhandler, cont, TAG);
		connection.start();
	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// finish is called for the back key, yet false is returned for every key.
		return false;
	}

}
