/*
 * Lets the user pick departments and people from expandable lists and returns the picks to
 * GwglApprovalActivity. Data comes from GwglApprovalConnection.getlist into the static groups, and
 * also from getlist2 into groups2 when the "state" extra is 0. Taps toggle check flags on GwGroup
 * items and refresh the matching adapter. The confirm button runs getselect to build
 * comma-separated names (str) and ids (ryid, xxid). It then writes them into
 * GwglApprovalActivity's static fields and its cbry view, and finishes. In state 0 the label bar
 * and second list appear and group taps toggle group checks; in other states a group tap only
 * warns when it has no people.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.yingyong.dbsh.adpter.GwEListAdapter;
import com.selmeRa.mian.yingyong.dbsh.bean.GwGroup;
import com.selmeRa.mian.yingyong.dbsh.connection.GwglApprovalConnection;

import java.util.ArrayList;

public class GwglCbryActivity extends BaseActivity {
    LinearLayout back;

    private LinearLayout lable_layout;
    private TextView lable1;
    private TextView lable2;

    ExpandableListView listView;
    ExpandableListView listView2;
    private Button tjbtn;
    private Handler handler;
    //    配置标题
    private TextView title;
    // 0 时显示标签栏和第二个列表
    private int state;


    /**
     * Public statics replaced on each doBusiness, so they hold the latest instance's data and stay
     * set after finish. The listeners and getselect read them through these fields.
     */
    public static ArrayList<GwGroup> groups = null;
    public static ArrayList<GwGroup> groups2 = null;

    GwEListAdapter adapter;
    GwEListAdapter adapter2;
    /**
     * getselect only appends to these three strings; the confirm handler calls it once and then
     * finishes.
     */
    String str = "";
    String ryid = "";
    String xxid = "";


    @Override
    public int initLayout() {
        return R.layout.activity_gwgl_hbdx;
    }

    @Override
    public void widgetHandle(Message message) {

    }

    @Override
    public void initParms(Bundle parms) {
    }


    @Override
    public void initQtData() {
    }


    @Override
    public void doBusiness(Context mContext) {


        back = findViewById(R.id.back_rl);
        title = findViewById(R.id.title);
        tjbtn = findViewById(R.id.btn);
        // The shared button in this layout is relabeled and shown as the confirm action.
        tjbtn.setText("确 定");
        tjbtn.setVisibility(View.VISIBLE);


        // Read from the "state" extra with default 0, which selects the two-list department mode.
        state = getIntent().getIntExtra("state", 0);

        lable_layout = findViewById(R.id.lable_layout);
        lable1 = findViewById(R.id.lable1);
        lable2 = findViewById(R.id.lable2);
        if (state == 0) {

            lable_layout.setVisibility(View.VISIBLE);
        } else {
            lable_layout.setVisibility(View.GONE);
        }

        // listView and listView2 are assigned further down, but these listeners only run on a tap
        // after doBusiness returns, so both are set by then. Each label shows its own list and
        // swaps the two background colors.
        lable1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.VISIBLE);
                listView2.setVisibility(View.GONE);
                lable1.setBackgroundResource(R.color.white);
                lable2.setBackgroundResource(R.color.gray);
            }
        });
        lable2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);
                lable1.setBackgroundResource(R.color.gray);
                lable2.setBackgroundResource(R.color.white);
            }
        });

        listView = findViewById(R.id.listView);
        listView2 = findViewById(R.id.listView2);
        title.setText("发起部门");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Log.d("", "handleMessage: 走了么？？");
        // The new list is passed to getlist and then replaced by whatever it returns. A null
        // result becomes an empty list, so the size call and the adapter below do not fail.
        groups = new ArrayList<GwGroup>();
        groups = GwglApprovalConnection.getlist(groups);// 获取list数据


        if (groups == null) {
            groups = new ArrayList<>();
        }

        Log.d("", "handleMessage: groups" + groups.size());
        adapter = new GwEListAdapter(this, groups, state);
        Log.d("", "handleMessage: ..>>>>" + adapter);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new MyOnChildClickListener());
        // Returning false leaves ExpandableListView's own expand and collapse handling in place
        // after this toggle or warning.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                if (state == 0) {
                    if (groups.get(i).isgcheck()) {
                        groups.get(i).setIsgcheck(false);
                    } else {
                        groups.get(i).setIsgcheck(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (groups.get(i).getChildrenCount() == 0) {
                        Toast.makeText(GwglCbryActivity.this, "暂无人员", Toast.LENGTH_SHORT).show();
                    }
                }


                return false;
            }
        });

        // The second list is built only in state 0. In other states groups2 keeps its earlier
        // static value, null at first, and getselect's else branch never reads it.
        if (state == 0) {
            groups2 = new ArrayList<GwGroup>();
            groups2 = GwglApprovalConnection.getlist2(groups2);// 获取list数据

            if (groups2 == null) {
                groups2 = new ArrayList<>();
            }
            adapter2 = new GwEListAdapter(this, groups2, 1);
            Log.d("", "handleMessage: ..>>>>" + adapter2);
            listView2.setAdapter(adapter2);
            listView2.setOnChildClickListener(new MyOnChildClickListener2());
            listView2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                    if (groups2.get(i).getChildrenCount() == 0) {
                        Toast.makeText(GwglCbryActivity.this, "暂无人员", Toast.LENGTH_SHORT).show();
                    }

                    return false;
                }
            });

        }


        // getselect must run before ryid and xxid are copied out. GwglApprovalActivity.cbry is
        // dereferenced here, so that static must already be set.
        tjbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getselect();
                GwglApprovalActivity.ryid = ryid;
                GwglApprovalActivity.xxid = xxid;
                GwglApprovalActivity.cbry.setText(str);
                finish();
            }
        });

    }


    // 实时刷新子项选择
    private class MyOnChildClickListener implements ExpandableListView.OnChildClickListener {


        /**
         * Flips the tapped child's check flag in groups and redraws the list; returning false
         * leaves default handling in place.
         */
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
            if (groups.get(i).getChildItem(i1).isccheck()) {
                groups.get(i).getChildItem(i1).setIsccheck(false);
            } else {
                groups.get(i).getChildItem(i1).setIsccheck(true);
            }
            adapter.notifyDataSetChanged();


            return false;
        }
    }

    private class MyOnChildClickListener2 implements ExpandableListView.OnChildClickListener {


        /**
         * Same toggle as MyOnChildClickListener, but on groups2 and adapter2.
         */
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
            if (groups2.get(i).getChildItem(i1).isccheck()) {
                groups2.get(i).getChildItem(i1).setIsccheck(false);
            } else {
                groups2.get(i).getChildItem(i1).setIsccheck(true);
            }
            adapter2.notifyDataSetChanged();


            return false;
        }
    }

    /**
     * Appends to str, xxid and ryid. A comma goes in before the next pick once the string it is
     * added to is non-empty. In state 0, xxid gets checked department ids and ryid gets checked people;
     * otherwise only ryid grows.
     */
    private void getselect() {
        // Example in state 0: group "A" with id 5 is checked, and a groups2 child titled "Li*12"
        // is checked. The group loop gives str "A" and xxid "5". The child loop adds a comma to
        // str only, because ryid is still empty, giving str "A,Li" and ryid "12".
        if (state == 0) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).isgcheck()) {
                    // The comma for xxid is gated on str. That keeps the two aligned because group
                    // picks are added before any person.
                    if (Validate.noNull(str)) {
                        str = str + ",";
                        xxid = xxid + ",";
                    }
                    str = str + groups.get(i).getTitle();
                    xxid = xxid + groups.get(i).getId();
                }
            }
            for (int i = 0; i < groups2.size(); i++) {

                for (int j = 0; j < groups2.get(i).getChildrenCount(); j++) {
                    if (groups2.get(i).getChildItem(j).isccheck()) {
                        if (Validate.noNull(str)) {
                            str = str + ",";
                        }
                        if (Validate.noNull(ryid)) {
                            ryid = ryid + ",";
                        }
                        String name = groups2.get(i).getChildItem(j).getTitle();
                        // A child title must contain "*": the name is taken from before the first
                        // "*" and the id from after it. With no "*", indexOf gives -1 and
                        // substring(0, -1) throws StringIndexOutOfBoundsException.
                        str = str + name.substring(0, name.indexOf("*"));
                        ryid = ryid + name.substring(name.indexOf("*") + 1);
                    }
                }
            }
        } else {
            for (int i = 0; i < groups.size(); i++) {
                for (int j = 0; j < groups.get(i).getChildrenCount(); j++) {
                    if (groups.get(i).getChildItem(j).isccheck()) {
                        // Here the comma test on str adds a comma to both strings, so each pick
                        // adds exactly one entry to str and one to ryid.
                        if (Validate.noNull(str)) {
                            str = str + ",";
                            ryid = ryid + ",";
                        }
                        String name = groups.get(i).getChildItem(j).getTitle();
                        str = str + name.substring(0, name.indexOf("*"));
                        ryid = ryid + name.substring(name.indexOf("*") + 1);
                    }
                }
            }
        }
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back finishes this activity without returning any picks, yet still returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }
}
