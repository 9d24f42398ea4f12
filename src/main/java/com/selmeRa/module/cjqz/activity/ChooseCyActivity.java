/*
 * Lets the user pick people from an expandable list of groups and hands the chosen names back to
 * the screen that opened it. doBusiness first sends the current user id as JSON through
 * GetSchoolConnection. mhandler then fills the spinner with the returned schools and preselects
 * the one named before the '*' in getDq(). Each spinner selection starts a ChooseCyConnection for
 * that school id, and choosehandler rebuilds the list from ChooseCyConnection.getlist(). The
 * confirm button walks lastgroups, joins the selected names, and writes them into a static view of
 * the caller picked by the yemian or from extras.
 */
package com.selmeRa.module.cjqz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.School_M;
import com.selmeRa.mian.lianxiren.bean.School_Return;
import com.selmeRa.module.cjqz.adapter.EListAdapter1;
import com.selmeRa.module.cjqz.bean.ChooseBm_M;
import com.selmeRa.module.cjqz.connection.ChooseCyConnection;
import com.selmeRa.module.communication.activity.TongxunnrActivity;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.gzhb.activity.GzhbAddActivity;
import com.selmeRa.module.new_txl.bean.SchoolBean;
import com.selmeRa.module.new_txl.connection.GetSchoolConnection;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseCyActivity extends BaseActivity {

    /**
     * Extra naming the calling screen; compared with "qjsq", "zlxd" and "gzhb" to decide which
     * static view receives the names.
     */
    private String yemian;
    /**
     * Consulted only when yemian matches none of its three values; "gg" routes the names to
     * TongxunnrActivity.
     */
    private String from;
    private ExpandableListView mListView;
    private EListAdapter1 adapter;
    private List<ChooseBm_M> bmlist = new ArrayList<>();
    /**
     * Static alias of bmlist, reassigned whenever bmlist is replaced so the confirm and select-all
     * handlers read the current groups.
     */
    public static List<ChooseBm_M> lastgroups;
    public static ImageView check_all;
    Handler choosehandler;
    /**
     * Select-all state; reset to false on each doBusiness and flipped by the check_all listener.
     */
    public static boolean status = false;
    private Button btn;
    public static Map<String, String> map = null;
    String names = "";
    String ids = "";
    Handler mhandler;
    School_Return info;
    @BindView(R.id.spinner)
    Spinner spinner;
    ArrayAdapter<String> arrayAdapter;
    GetSchoolConnection schoolConnection;
    String[] school;
    List<School_M> list;
    String[] schoolid;
    @BindView(R.id.back)
    ImageView back;

    @Override
    public int initLayout() {
        return R.layout.activity_choose_cy;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {
        yemian = getIntent().getStringExtra("yemian");
        from = getIntent().getStringExtra("from");

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        status = false;
        // Points at the empty initial list, so a confirm press before data arrives iterates zero
        // groups instead of hitting the static field's null default.
        lastgroups = bmlist;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mListView = findViewById(R.id.expandlistview_);
        check_all = findViewById(R.id.check_all);
        // Hidden from the start; its click listener below is still registered.
        check_all.setVisibility(View.GONE);
        btn = findViewById(R.id.btn);
        choosehandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 2 is handled; any other message is ignored and the list keeps its
                // previous contents.
                if (msg.what == 2) {
                    // Replaces both bmlist and lastgroups with the freshly loaded groups and
                    // builds a new adapter, which also serves as the child-click listener.
                    bmlist = ChooseCyConnection.getlist();
                    lastgroups = bmlist;
                    adapter = new EListAdapter1(cont, bmlist);
                    mListView.setAdapter(adapter);
                    mListView.setOnChildClickListener(adapter);
                }
            }
        };
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    info = (School_Return) msg.obj;
                    // getDq() holds the current school name and a code joined by '*', e.g. "A*01"
                    // gives name "A" and code "01"; only the name is used below, to find the row
                    // to preselect.
                    String[] dangqian = info.getDq().split("\\*");

                    String dangqianxuexiao = dangqian[0];
                    String dangqiandm = dangqian[1];
                    System.out.println("当前民资是" + dangqianxuexiao);

                    list = info.getDepartment();
                    System.out.println("list=================" + list);
                    // school and schoolid are parallel arrays indexed like list, so a spinner
                    // position maps straight to its school id.
                    int a = list.size();
                    school = new String[a];
                    schoolid = new String[a];
                    // c stays 0 when no name matches, so the first school is selected; with
                    // duplicate names the last match wins.
                    int c = 0;
                    for (int i = 0; i < a; i++) {
                        school[i] = list.get(i).getSchoolname();
                        System.out.println("当前学校" + school[i]);
                        schoolid[i] = list.get(i).getSchoolid();
                        if (school[i].equals(dangqianxuexiao)) {
                            c = i;
                            System.out.println("ccccc" + c);
                        }
                    }
                    System.out.println("===================CCCCCCCCCCCCCCCC===================" + c);
                    arrayAdapter = new ArrayAdapter<String>(cont, R.layout.myspinner, school);
                    spinner.setAdapter(arrayAdapter);
                    spinner.setSelection(c);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            System.out.println("=====schoolid==========" + schoolid[i]);
                            SchoolBean school_m = new SchoolBean();
                            school_m.setSchoolid(schoolid[i]);
                            Gson gson = new Gson();
                            String username = gson.toJson(school_m);
                            ChooseCyConnection chooseCyConnection = new ChooseCyConnection(username,
                                    choosehandler, cont, TAG);
                            chooseCyConnection.start();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

            }
        };
        System.out.println("线程启动啦");
        // Starts the school request with a JSON User_M carrying General.userId; the reply is
        // posted to mhandler.
        User_M user_m = new User_M();
        user_m.setUserId(General.userId);
        Gson gson = new Gson();
        String username = gson.toJson(user_m);
        schoolConnection = new GetSchoolConnection(username, mhandler, TAG, cont);
        schoolConnection.start();


        /**
         * 全选/全不选
         */
        check_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                status = !status;
                if (status) {
                    check_all.setImageResource(R.drawable.checkbox_yes);
                } else {
                    check_all.setImageResource(R.drawable.checkbox_no);
                }
                for (int i = 0; i < bmlist.size(); i++) {
                    bmlist.get(i).setChecked(status);
                    for (int j = 0; j < bmlist.get(i)
                            .getChildrenCount(); j++) {
                        bmlist.get(i).getChildItem(j).setChecked(status);
                    }
                }
                lastgroups = bmlist;
                adapter.notifyDataSetChanged();
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on each press so repeated taps do not append to the previous result.
                names = "";
                ids = "";
                for (int i = 0; i < lastgroups.size(); i++) {
                    // A checked group contributes all its children whatever their own flags;
                    // otherwise only its checked children count. Example: group A checked with
                    // children x and y, group B unchecked with only z checked, gives names
                    // "x,y,z".
                    if (lastgroups.get(i).isChecked()) {
                        for (int m = 0; m < lastgroups.get(i).getChildrenCount(); m++) {
                            String fegefu = "";
                            // The separator depends only on names, so names and ids get commas at
                            // the same positions and stay aligned.
                            if (names.length() > 0) {
                                fegefu = ",";
                            }
                            names = names + fegefu
                                    + lastgroups.get(i).getChildItem(m).getName();
                            ids = ids + fegefu
                                    + lastgroups.get(i).getChildItem(m).getId();
                        }
                    } else {
                        for (int n = 0; n < lastgroups.get(i).getChildrenCount(); n++) {
                            if (lastgroups.get(i).getChildItem(n).isChecked()) {
                                String fegefu = "";
                                if (names.length() > 0) {
                                    fegefu = ",";
                                }
                                names = names
                                        + fegefu
                                        + lastgroups.get(i).getChildItem(n)
                                        .getName();
                                ids = ids
                                        + fegefu
                                        + lastgroups.get(i).getChildItem(n)
                                        .getId();
                            }
                        }
                    }
                }

                // An empty result shows a toast and keeps the screen open. Otherwise yemian is
                // tested first, from only after it matches none of its values, and if neither
                // matches the screen stays open and nothing is written.
                if (!"".equals(names) && !Validate.isNull(names)) {
                    if ("qjsq".equals(yemian)) {
                        // Results go back by writing into static views of other activities rather
                        // than through an Intent result.
                        QjsqActivity.csr.setText(names);
                        finish();
                    } else if ("zlxd".equals(yemian)) {
                        ZlxdAddActivity.zlxdJsr.setText(names);
                        finish();
                    } else if ("gzhb".equals(yemian)) {
                        GzhbAddActivity.gzhb_csr.setText(names);
                        finish();
                    } else if ("gg".equals(from)) {
                        TongxunnrActivity.receiverManXianshi.setText(names);
                        // The displayed receiver view and receiverMan both get the same joined
                        // names.
                        TongxunnrActivity.receiverMan.setText(names);
                        finish();
                    }
                } else {
                    Toast.makeText(cont, "请至少选一个人员！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:

                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }


}
