/*
 * Lets the user pick a school and then departments and their members from an expandable list, then
 * returns to the page named by the "yemian" extra. doBusiness starts a GetSchoolConnection for the
 * current user. Its reply on mhandler fills the school spinner and preselects the current school,
 * and each spinner selection starts a ChooseCyConnection. That reply, on choosehandler, rebuilds
 * the list from ChooseCyConnection.getlist(). The department list is held both in bmlist and in
 * the static lastgroups, and the select-all button rewrites the checked flags of that shared list.
 */
package com.selmeRa.module.gzhb.activity;

import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.School_M;
import com.selmeRa.mian.lianxiren.bean.School_Return;
import com.selmeRa.module.cjqz.CreatGroupActivity;
import com.selmeRa.module.cjqz.bean.ChooseBm_M;
import com.selmeRa.module.cjqz.connection.ChooseCyConnection;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.gzhb.adapter.EListAdapter2;
import com.selmeRa.module.new_txl.bean.SchoolBean;
import com.selmeRa.module.new_txl.connection.GetSchoolConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择对象 activity
 */
public class Choose_HbdxActivity extends BaseActivity
{

    private Button btn;
    @BindView(R.id.spinner)
    Spinner spinner;
    /**
     * 来源页面：qjsq、zlxd、gzhb、creat_group
     **/
    private String yemian;
    /**
     * 部门数据源
     **/
    private List<ChooseBm_M> bmlist = new ArrayList<ChooseBm_M>();
    /**
     * 自定义列表适配器
     **/
    private EListAdapter2 adapter;
    /**
     * 全选按钮
     **/
    public static ImageView check_all;
    /**
     * 是否全选--默认为false
     **/
    public static boolean status = false;
    /**
     * 缓存的部门列表
     **/
    public static List<ChooseBm_M> lastgroups;
    public static Map<String, String> map = null;
    private ExpandableListView mListView;
    /**
     * Last school reply; it is replaced on every message 2 from the school connection.
     */
    School_Return info;
    List<School_M> list;
    /**
     * school and schoolid are parallel arrays: index i of each comes from the same list entry, so
     * a spinner position picks the matching id.
     */
    String[] school;
    String[] schoolid;
    GetSchoolConnection schoolConnection;
    @BindView(R.id.back)
    ImageView back;
    ArrayAdapter<String> arrayAdapter;

    @Override
    public int initLayout()
    {
        return R.layout.activity_hbdx;
    }

    @Override
    public void widgetHandle(Message msg)
    {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent)
    {
        // Back closes the page, but false is returned for every key, back included.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }

        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event)
    {

    }

    @Override
    public void initParms(Bundle bundle)
    {
        // A missing extra leaves yemian null, and then the confirm button matches no branch and
        // does nothing.
        yemian = getIntent().getStringExtra("yemian");
    }

    @Override
    public void initQtData()
    {

    }
    /**
     * Both handlers use the looper of the thread that creates them in doBusiness, so the
     * connections' replies are handled there: mhandler takes the school list, choosehandler the
     * department list.
     */
    Handler mhandler;
    Handler choosehandler;
    @Override
    public void doBusiness(Context mContext)
    {
        // status is static and outlives earlier instances of this page, so it is reset before any
        // list is shown.
        status = false;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ExpandableListView) findViewById(R.id.expandlistview_);
        check_all = (ImageView) findViewById(R.id.check_all);
        check_all.setVisibility(View.GONE);
        btn = (Button) findViewById(R.id.btn);
        choosehandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 2:
                        // The department list is read from ChooseCyConnection's static getlist(),
                        // not from the message. lastgroups then points at the same list object, so
                        // later changes to the checked flags through bmlist also show in
                        // lastgroups.
                        bmlist = ChooseCyConnection.getlist();
                        // 缓存部门列表
                        lastgroups = bmlist;
                        // A new adapter is made for every school selection, and it also handles
                        // child clicks.
                        adapter = new EListAdapter2(Choose_HbdxActivity.this, bmlist);
                        mListView.setAdapter(adapter);
                        mListView.setOnChildClickListener(adapter);
                        break;
                }
            }
        };

        mhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    case 2:
                        info=new School_Return();
                        info=(School_Return) msg.obj;
                        // getDq() must contain at least one '*', since id[1] is read; only the
                        // part before the first '*' is compared with school names.
                        String[] id=info.getDq().split("\\*");
                        String dqname=id[0];
                        String s=id[1];
                        System.out.println("当前民资是"+dqname);
                        list=info.getDepartment();
                        System.out.println("list================="+list);
                        int b=list.size();
                        school=new String[b];
                        schoolid=new String[b];
                        // c stays 0 when no name matches, so the first school is selected. With
                        // duplicate names the last match wins, because the loop does not stop; for
                        // example, names [A, B, B] with prefix B give c = 2.
                        int c=0;
                        for (int i = 0; i < b; i++) {
                            school[i]=list.get(i).getSchoolname();
                            System.out.println("当前学校"+school[i]);
                            schoolid[i]=list.get(i).getSchoolid();
                            if(school[i].equals(dqname)){
                                c=i;
                                System.out.println("ccccc"+c);
                            }
                        }
                        System.out.println("===================CCCCCCCCCCCCCCCC==================="+c);
                        arrayAdapter = new ArrayAdapter<String>(cont,R.layout.myspinner, school);
                        spinner.setAdapter(arrayAdapter);
                        spinner.setSelection(c);
                        // Each selection wraps that school's id in a SchoolBean, sends it as JSON
                        // to a new ChooseCyConnection, and its reply reaches choosehandler, which
                        // replaces the department list.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                System.out.println("=====schoolid=========="+schoolid[position]);
                                SchoolBean bean=new SchoolBean();
                                bean.setSchoolid(schoolid[position]);
                                String json=new Gson().toJson(bean);
                                ChooseCyConnection chooseCyConnection=new ChooseCyConnection(json,choosehandler,cont,TAG);
                                chooseCyConnection.start();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                }

            }
        };
        System.out.println("线程启动啦");
        // The school request carries only the current user's id.
        User_M bean=new User_M();
        bean.setUserId(General.userId);
        schoolConnection=new GetSchoolConnection(new Gson().toJson(bean),mhandler,TAG,cont);
          schoolConnection.start();

        /** 部门列表全选按钮的监听 **/
        check_all.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // One flag drives every row: each department and each of its children is set to
                // the new status, so individual choices made earlier are overwritten. For example,
                // with status false and two departments of three members each, one tap sets all
                // eight flags to true.
                status = !status;
                if (status)
                {
                    check_all.setImageResource(R.drawable.checkbox_yes);
                } else
                {
                    check_all.setImageResource(R.drawable.checkbox_no);
                }
                for (int i = 0; i < bmlist.size(); i++)
                {
                    bmlist.get(i).setChecked(status);
                    // 部门列表下的成员
                    for (int j = 0; j < bmlist.get(i).getChildrenCount(); j++)
                    {
                        bmlist.get(i).getChildItem(j).setChecked(
                                status);
                    }
                }
                lastgroups = bmlist;
                // Redraws the list from the changed flags; the adapter is created by the first
                // department reply.
                adapter.notifyDataSetChanged();
            }
        });

        btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // qjsq, zlxd and gzhb simply close, leaving the chosen flags in the static
                // lastgroups. creat_group first opens CreatGroupActivity with lx "1". Any other
                // value leaves the page open.
                if ("qjsq".equals(yemian) || "zlxd".equals(yemian)
                        || "gzhb".equals(yemian))
                {
                    finish();
                } else if ("creat_group".equals(yemian))
                {
                    Intent intent = new Intent(cont,
                            CreatGroupActivity.class);
                    intent.putExtra("lx", "1");
                    startActivity(intent);
                    finish();
                }
            }
        });

    }
}
