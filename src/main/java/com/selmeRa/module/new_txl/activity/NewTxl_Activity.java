/*
 * Shows a contact directory grouped by department in an expandable list, one school at a time. On
 * start it sends the user id as JSON through GetSchoolConnection, and mhandler fills a school
 * spinner from the reply. Each spinner selection sends that school's id through GwtTxlConnection;
 * its reply, handled by thandler, replaces mData and mGroupStrings and rebuilds the list through
 * setExpandAdapter. The search icon opens a dialog that filters mData by id, name and detail
 * substrings, and its clear button restores the full data. mData and mGroupStrings are parallel:
 * mGroupStrings[i] is the title of group mData.get(i).
 */
package com.selmeRa.module.new_txl.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.adapter.ExpandListViewAdapter;
import com.selmeRa.mian.lianxiren.bean.ExpandListViewBean;
import com.selmeRa.mian.lianxiren.bean.School_M;
import com.selmeRa.mian.lianxiren.bean.School_Return;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.new_txl.bean.SchoolBean;
import com.selmeRa.module.new_txl.connection.GetSchoolConnection;
import com.selmeRa.module.new_txl.connection.GwtTxlConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewTxl_Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.expandlistview_)
    ExpandableListView expandlistview;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.back)
    ImageView back;
    private ExpandListViewAdapter adapter;
    /**
     * Full contact groups from the last directory reply; each inner list holds one group's
     * children.
     */
    private List<List<ExpandListViewBean>> mData = new ArrayList();
    /**
     * Filtered groups built by a search, with titles in a separate array handed to
     * setExpandAdapter alongside it.
     */
    private List<List<ExpandListViewBean>> search_Data = new ArrayList();
    private List<ExpandListViewBean> search_item_Data = new ArrayList();
    private Context cont, context;
    private TextView txl_nodate;
    /**
     * school and schoolid are parallel: schoolid[i] is the id of the spinner entry at position i.
     */
    String[] mGroupStrings, schoolid, school, mSearchGroupStrings;
    List<School_M> list;
    School_M model;
    School_Return info;
    ArrayAdapter<String> arrayAdapter;
    Spinner spinner;
    Handler mhandler;
    private Handler thandler;
    GetSchoolConnection schoolConnection;
    GwtTxlConnection txlConnection;
    LayoutInflater inflater;

    @Override
    public int initLayout() {
        return R.layout.activity_new_txl_;
    }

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
    public void doBusiness(Context mContext) {
        ButterKnife.bind(this);
        cont = this;
        context = this;
        inflater = LayoutInflater.from(this);
        spinner = findViewById(R.id.spinner);
        txl_nodate = findViewById(R.id.txl_nodate);
        Log.e(TAG, "==============onCreate=========通讯录");
        // Handles replies from GwtTxlConnection; only what == 2 changes the list, and codes 1 and
        // 3 are ignored here.
        thandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {//通讯录接口返回
                    mGroupStrings = new String[GwtTxlConnection.namelist1.length];
                    mData.clear();
                    // The list returned by getlist becomes mData, and the titles come from the
                    // static namelist1; both must have one entry per group, because search indexes
                    // mGroupStrings with mData's group index.
                    mData = GwtTxlConnection.getlist(mData);
                    mGroupStrings = GwtTxlConnection.namelist1;
                    setExpandAdapter(mData, mGroupStrings);
                } else if (msg.what == 1) {
                } else if (msg.what == 3) {
                }
            }
        };
        // Handles replies from GetSchoolConnection: 2 carries a School_Return in msg.obj, while 1
        // and 3 carry an error text under "msg" in the data bundle that is shown as a toast.
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    info = new School_Return();
                    info = (School_Return) msg.obj;
                    String dq = info.getDq();
                    // dq holds a school name and an id separated by '*'; without a '*' spl has one
                    // element and spl[1] throws.
                    String[] spl = dq.split("\\*");
                    String name = spl[0];
                    String id = spl[1];
                    int ccccc = 0;
                    System.out.println("当前民资是" + name);
                    list = info.getDepartment();
                    System.out.println("list=================" + list);
                    school = new String[list.size()];
                    schoolid = new String[list.size()];
                    // Builds the parallel name and id arrays and records the position whose name
                    // equals the name from dq; a later duplicate name overrides an earlier one,
                    // and with no match the index stays 0.
                    for (int i = 0; i < school.length; i++) {
                        school[i] = list.get(i).getSchoolname();
                        System.out.println("当前学校" + school[i]);
                        schoolid[i] = list.get(i).getSchoolid();
                        if (school[i].equals(name)) {
                            ccccc = i;
                            System.out.println("ccccc" + ccccc);
                        }
                    }
                    System.out.println("===================CCCCCCCCCCCCCCCC===================" + ccccc);
                    arrayAdapter = new ArrayAdapter(cont, R.layout.myspinner, school);
                    spinner.setAdapter(arrayAdapter);
                    spinner.setSelection(ccccc);
                    // Contacts are only requested from this listener, so each selection, including
                    // the one the spinner reports for its starting position, starts a new
                    // GwtTxlConnection for that school's id.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                            System.out.println("=====schoolid==========" + schoolid[i]);
                            SchoolBean bean = new SchoolBean();
                            bean.setSchoolid(schoolid[i]);
                            String json = new Gson().toJson(bean);
                            txlConnection = new GwtTxlConnection(json, thandler, TAG, context, schoolid[i]);
                            txlConnection.start();
                        }

                        public void onNothingSelected(AdapterView adapterView) {
                        }
                    });
                } else if (msg.what == 1) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        System.out.println("线程启动啦");
        User_M m = new User_M();
        m.setUserId(General.userId);
        schoolConnection = new GetSchoolConnection(new Gson().toJson(m), mhandler, TAG, context);
        schoolConnection.start();
        // setExpandAdapter uses this view, so it is assigned here in doBusiness.
        mListView = findViewById(R.id.expandlistview_);
        mData.clear();
        searchImg.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Looked up with findViewById and not through ButterKnife; it refers to the same layout view
     * as expandlistview.
     */
    private ExpandableListView mListView;

    /**
     * With an empty data list, the list is hidden and the no-data text is shown instead. Otherwise
     * a new adapter is built from data and the titles, so the titles array must have an entry for
     * every group in data.
     */
    private void setExpandAdapter(List<List<ExpandListViewBean>> data, String searchGroupStrings[]) {
        if (data.size() > 0) {
            txl_nodate.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            adapter = new ExpandListViewAdapter(cont, data, searchGroupStrings, "txl");
            mListView.setAdapter(adapter);
            mListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
            //二级条目的监听事件
            mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    ExpandListViewBean itemBean = adapter.getChild(groupPosition, childPosition);
                    new AlertDialog.Builder(cont).setTitle(itemBean.getName()).setMessage(itemBean.getDetail())
                            .setIcon(android.R.drawable.ic_menu_more)
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                    return true;
                }
            });
        } else {
            mListView.setVisibility(View.GONE);
            txl_nodate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_img:
                final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.newtxt_search_layout, null);
                new AlertDialog.Builder(cont).setTitle("联系人检索:").setView(ll)
                        .setPositiveButton("检索", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // A fresh list per search, so groups from an earlier search are
                                // not carried over.
                                search_Data = new ArrayList();
                                EditText teach_id = ll.findViewById(R.id.teach_id);
                                EditText teach_name = ll.findViewById(R.id.teach_name);
                                EditText teach_tel = ll.findViewById(R.id.teach_tel);
                                final String id = teach_id.getText().toString(), name = teach_name.getText().toString(), tel = teach_tel.getText().toString();
                                List<String> search_list = new ArrayList<>();
                                Log.e(TAG, "onClick: " + id + " " + name + " " + tel + " ");
                                // When none of the three fields passes Validate.noNull, every
                                // group is shown unfiltered with all of its titles.
                                if (!Validate.noNull(id) && !Validate.noNull(name) && !Validate.noNull(tel)) {
                                    // Assignment shares the list: search_Data and mData are then
                                    // the same object.
                                    search_Data = mData;
                                    if (mGroupStrings != null) {
                                        search_list.addAll(Arrays.asList(mGroupStrings));
                                    }
                                } else {
                                    // A child is kept only if all three fields contain the typed
                                    // text. An empty field matches everything, since contains("")
                                    // is true: with id empty, name "Li" and detail "138", a child
                                    // named "Li Ming" with detail "13800..." is kept. A null value
                                    // becomes the text "null" through String.valueOf.
                                    int size = mData.size();
                                    for (int i = 0; i < size; i++) {
                                        int mdatasize = mData.get(i).size();
                                        search_item_Data = new ArrayList();
                                        for (int j = 0; j < mdatasize; j++) {
                                            String mId = String.valueOf(mData.get(i).get(j).getTeachId()),
                                                    mName = String.valueOf(mData.get(i).get(j).getName()),
                                                    mTel = String.valueOf(mData.get(i).get(j).getDetail());
                                            if (mId.contains(id) && mName.contains(name) && mTel.contains(tel)) {
                                                search_item_Data.add(mData.get(i).get(j));
                                                Log.e(TAG, "onClick: ======id======" + mId);
                                            }
                                            Log.e(TAG, "onClick: " + mId + " " + mName + " " + mTel + " ");
                                        }
                                        // Groups without hits are dropped together with their
                                        // title, so search_list and search_Data stay
                                        // index-aligned. If mData is still empty, this loop does
                                        // not run and mGroupStrings is never read.
                                        if (search_item_Data.size() > 0) {
                                            search_list.add(mGroupStrings[i]);
                                            search_Data.add(search_item_Data);
                                        }
                                    }
                                }
                                // Copies the collected titles into the array form that
                                // setExpandAdapter takes.
                                int search_str_size = search_list.size();
                                String[] search_strings = new String[search_str_size];
                                for (int k = 0; k < search_str_size; k++) {
                                    search_strings[k] = search_list.get(k);
                                }
                                setExpandAdapter(search_Data, search_strings);
                            }

                        }).setNegativeButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilds the list from the unfiltered mData and its titles.
                        setExpandAdapter(mData, mGroupStrings);
                    }
                }).show();
                break;
        }
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The back key closes the activity; false is returned for every key, including back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }
}
