/*
 * Shows the user's groups in an expandable list. lazyLoad sends one group request once doBusiness
 * has run and the fragment is visible. The answer holds departments, each with a list of Qz_M
 * items. Each department name becomes a header, and its items become that header's children. A
 * button opens CreatGroupActivity, tapping a header toggles it, and tapping a child shows a dialog
 * with its name.
 */
package com.selmeRa.mian.lianxiren.fragement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.adapter.QunzuAdapter;
import com.selmeRa.mian.lianxiren.bean.Qz_Bean;
import com.selmeRa.mian.lianxiren.bean.Qz_M;
import com.selmeRa.mian.lianxiren.connection.GetGroupConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.cjqz.CreatGroupActivity;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.NestedExpandaleListView;

import java.util.ArrayList;
import java.util.List;

public class QunZuFragment extends LazyFragment {

    /**
     * 群组
     */
    private Context cont;
    private QunzuAdapter adapter;
    @BindView(R.id.expandlistview_)
    NestedExpandaleListView expandlistview;
    private Bundle bundle;
    private Handler mhandler;
    private Handler handler;
    String[] schoolid;
    String[] school;
    /**
     * Child lists by header index, parallel to school. Each code-2 answer appends to it, and
     * nothing in this class clears it.
     */
    private List<List<Qz_M>> mData = new ArrayList<List<Qz_M>>();
    private CustomProgressDialog progressDialog = null;
    List<Qz_Bean.LxrGroup_M> list;
    Qz_Bean info;
    @BindView(R.id.create_group_ll)
    LinearLayout create_group_ll;

    @Override
    public int initLayout() {
        return R.layout.fragment_qun_zu;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void doBusiness(Context mContext, View view) {
        cont = getContext();
        create_group_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), CreatGroupActivity.class);
                startActivity(intent);
            }
        });
        // Result of the group request. Code 2 carries the list of Qz_Bean.LxrGroup_M in obj, and
        // codes 1 and 3 show the server message. No progress dialog is used here.
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only code 2 carries data. It first appends each department's items, then
                // rebuilds the header names from the same list, so index i in mData matches
                // school[i] after the first answer.
                if (msg.what == 2) {
                    list = (List<Qz_Bean.LxrGroup_M>) msg.obj;
                    for (int i = 0; i < list.size(); i++) {
                        mData.add(list.get(i).getItems());
                    }
                    System.out.println("list=================" + list.size());
                    // b is the number of departments in this answer and sizes both header arrays.
                    int b = list.size();
                    int c = 0;
                    school = new String[b];
                    schoolid = new String[b];
                    for (int i = 0; i < b; i++) {
                        school[i] = list.get(i).getDepartmentname();
                        System.out.println("当前学校" + school[i]);
                    }
                    // setExpandAdapter hides the list when no departments were appended.
                    setExpandAdapter(mData, school);
                    System.out.println("===================CCCCCCCCCCCCCCCC===================" + c);

                } else if (msg.what == 1) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            ;
        };

        // Set after mhandler exists, so startConn never passes a null handler. Listeners set after
        // lazyLoad are in place before the answer is handled, because the answer arrives later as
        // a message.
        isPrepared = true;
        lazyLoad();
        // Returning true marks the click as handled, so only this toggle runs. Groups expand
        // without animation.
        expandlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, false);

                }
                return true;
            }
        });

    }


    /**
     * Sends the user id as JSON and routes the group answer to mhandler.
     */
    private void startConn() {
        System.out.println("线程启动啦");
        User_M bean=new User_M();
        bean.setUserId(General.userId);
        GetGroupConnection schoolConnection = new GetGroupConnection(new Gson().toJson(bean), mhandler, TAG, cont);
        schoolConnection.start();
    }

    private boolean isPrepared;


    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // Makes no request until doBusiness has run and isVisible is true.
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        if (isPrepared && isVisible) {
            startConn();
        }
    }


    /**
     * list_a holds the child lists by header index and list_b the header names. Each call builds a
     * new adapter and child listener.
     */
    private void setExpandAdapter(List<List<Qz_M>> list_a, String[] list_b) {
        if (list_a.size() > 0) {
            expandlistview.setVisibility(View.VISIBLE);
            adapter = new QunzuAdapter(cont, list_a, list_b);
            expandlistview.setAdapter(adapter);
            // With FOCUS_AFTER_DESCENDANTS, the list view takes focus only when none of its child
            // views wants it.
            expandlistview.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
            expandlistview.setOnChildClickListener
                    (new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView expandableListView,
                                                    View view, int groupPosition,
                                                    int childPosition, long id) {
                            // The child is read from the current adapter at the tapped header and
                            // child positions.
                            Qz_M item = adapter.
                                    getChild(groupPosition, childPosition);
                            // The dialog shows only the item's name, an icon and a cancel button,
                            // which just closes it.
                            new AlertDialog.Builder(cont).
                                    setTitle(item.getName())
                                    .setIcon(android.R.drawable.
                                            ic_menu_more)
                                    .setNegativeButton(android
                                                    .R.string.cancel,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {

                                                }
                                            })

                                    .create().show();
                            // Returning true marks the child click as handled.
                            return true;
                        }
                    });
        } else {
            expandlistview.setVisibility(View.GONE);
        }
    }


}
