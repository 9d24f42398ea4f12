/*
 * Shows the signed-in user's contacts grouped by school in an expandable list with a pinned group
 * header, and turns a tap on a contact into a new chat session. doBusiness creates two handlers
 * and then calls lazyLoad, which starts the contact-list request only when the fragment is
 * prepared, visible and not yet loaded. The list reply goes to handler, which builds the adapter
 * and the header and expands the user's own school. A child tap posts a session request whose
 * reply goes to mHandler, which opens SessionActivity. The tapped contact's id and name are kept
 * in fields that both handlers share.
 */
package com.selmeRa.module.xiaoxi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.Fqhh;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.mian.lianxiren.bean.School_M;
import com.selmeRa.mian.lianxiren.connection.SessionNewConnection;
import com.selmeRa.mian.lianxiren.shishi.DataAdapter;
import com.selmeRa.mian.lianxiren.shishi.Lxr_Connection;
import com.selmeRa.mian.lianxiren.shishi.PinnedHeaderExpandableListView;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.xxdh.activity.PersonalInfoActivity;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述: 消息对话联系人
 */
public class Xiaoxi_LxrFragment extends LazyFragment {

    /**
     * lxrid and lxr are written by the child click listener and read later by mHandler when the
     * session reply arrives, so a second tap before that reply replaces the contact that will be
     * opened.
     */
    private String lxrid, hhid, lxr;
    private Context cont;
    /**
     * handler receives the contact-list reply and mHandler the session reply; both are created in
     * doBusiness before any connection is started, on the thread that runs doBusiness.
     */
    private Handler mHandler, handler;
    private StartProgress sp;
    private DataAdapter adapter;
    private View headView;
    /**
     * Replaced by each list reply; the child click listener indexes it by group and child
     * position, so it has to match the list the adapter shows.
     */
    public List<School_M> mGroupBean = new ArrayList<>();
    private Bundle bundle;
    /**
     * Set only at the end of doBusiness, after sp and both handlers exist, because startConn needs
     * them.
     */
    private boolean isPrepared;
    @BindView(R.id.explistview)
    PinnedHeaderExpandableListView explistview;
    private boolean mHasLoadedOnce = false;
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_lxr2;
    }

    @Override
    public void doBusiness(final Context mContext, View view) {
        Logger.d("联系人走了么？？？");
        cont = getContext();
        sp = new StartProgress(cont);
        // What code 1 is an error shown as a long toast, 2 carries the group list in msg.obj, and
        // 3 is a plain toast; other codes are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msgs) {
                super.handleMessage(msgs);
                bundle = msgs.getData();
                String info = bundle.getString("msg");
                // Progress is stopped before the detach check, so the spinner closes even when the
                // reply arrives after the fragment lost its context.
                sp.stopProgress();
                // A null context means the fragment is detached, and the toasts and adapter below
                // would need one.
                if (getContext() == null) {
                    return;
                }
                switch (msgs.what) {
                    case 1:
                        KL.e(info);
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        KL.d(info);
                        // Only a list reply marks the list as loaded, so lazyLoad requests it
                        // again after an error reply.
                        mHasLoadedOnce = true;
                        mGroupBean = (List<School_M>) msgs.obj;
                        // When the reply list is null or empty, nothing on screen is rebuilt.
                        if (mGroupBean != null) {
                            if (mGroupBean.size() > 0) {
                                adapter = new DataAdapter(mGroupBean, getContext().getApplicationContext());
                                adapter.setClick(new DataAdapter.Click() {
                                    @Override
                                    public void click(String id, String phone) {
                                        // PersonalInfoActivity reads these two extras in
                                        // initParms.
                                        Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                                        intent.putExtra("lxrid", id);
                                        intent.putExtra("phone", phone);
                                        startActivity(intent);
                                    }
                                });
                                explistview.setAdapter(adapter);

                                // The header view is inflated once per list reply, and setData
                                // refills its texts for whichever group index the list reports.
                                headView = View.inflate(getActivity(), R.layout.group,
                                        null);
                                explistview.setHeaderView(headView);
                                explistview.setGroupdataListener(new PinnedHeaderExpandableListView.HeaderDataListener() {
                                    @Override
                                    public void setData(int i) {
                                        if (i >= 0) {
                                            String groupData_name = ((School_M) adapter.getGroup(i)).getSchoolname();
                                            String groupData_num = ((School_M) adapter.getGroup(i)).getChildnum();
                                            TextView text = headView.findViewById(R.id.text);
                                            text.setText("");
                                            TextView schoolName = (TextView) headView
                                                    .findViewById(R.id.school_name);
                                            schoolName.setText(groupData_name);
                                            TextView childNum = (TextView) headView
                                                    .findViewById(R.id.child_num);
                                            childNum.setText(groupData_num);
                                            ImageView arrow = (ImageView) headView
                                                    .findViewById(R.id.arrow);
                                            arrow.setImageResource(R.drawable.arrow_down);
                                        }
                                    }
                                });
                                // Every group whose school name equals General.school is expanded
                                // and selected; with groups ["A", "B"] and General.school "B",
                                // only index 1 opens, and when several names match, the last one
                                // ends up selected.
                                for (int i = 0; i < mGroupBean.size(); i++) {
                                    if (General.school.equals(mGroupBean.get(i).getSchoolname())) {
                                        explistview.setGroupClickStatus(i, 1);
                                        explistview.expandGroup(i);
                                        explistview.setSelectedGroup(i);
                                    }
                                }
                                //处理选择人员
                                explistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupSqlNumber, int userSqlNumber, long arg4) {
                                        // 发起会话，成功后打开聊天界面
                                        sp.startProgress();
                                        lxrid = mGroupBean.get(groupSqlNumber).getItems().get(userSqlNumber).getId();
                                        lxr = mGroupBean.get(groupSqlNumber).getItems().get(userSqlNumber).getName();
                                        Fqhh bean = new Fqhh();
                                        bean.setUserId(General.userId);
                                        bean.setJsrid(lxrid);
                                        bean.setQf("2");
                                        // The reply goes to mHandler, not to handler, so the list
                                        // reply path is not involved.
                                        SessionNewConnection conn = new SessionNewConnection(new Gson().toJson(bean), mHandler, TAG, cont);
                                        conn.start();
                                        // Returning false leaves the click unconsumed for the
                                        // list's own handling.
                                        return false;
                                    }
                                });
                            }
                        }
                        break;
                    case 3:
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        };
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 2) {
                    // The session id comes from the static SessionNewConnection.hhid, not from the
                    // message.
                    hhid = SessionNewConnection.hhid;
                    Intent intent = new Intent(cont, SessionActivity.class);
                    intent.putExtra("id", hhid);
                    intent.putExtra("lxrid", lxrid);
                    intent.putExtra("lxr", lxr);
                    intent.putExtra("isdrdh", 0);
                    intent.putExtra("yemian", 0);
                    startActivity(intent);
                } else if (msg.what == 1) {
                    Toast.makeText(cont,
                            msg.getData().getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                } else if (msg.what == 3) {
                    Toast.makeText(cont,
                            msg.getData().getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };
        // The flag is set only after both handlers exist, and the immediate lazyLoad call performs
        // the first load if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Sends the user id as JSON to Lxr_Connection with handler as the reply target; the spinner
     * started here is stopped in handler for every reply code.
     */
    private void startConn() {
        sp.startProgress();
        System.out.println("线程启动啦");
        User_M bean=new User_M();
        bean.setUserId(General.userId);
        Lxr_Connection schoolConnection = new Lxr_Connection(new Gson().toJson(bean), handler, TAG, cont);
        schoolConnection.start();
    }


    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared==========="+isPrepared+"isVisible============"+isVisible);
        // All three gates must pass, so repeated calls after a successful list reply never reload.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        startConn();
    }

}
