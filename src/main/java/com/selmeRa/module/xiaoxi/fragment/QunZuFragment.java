/*
 * Shows the user's groups as an expandable list and opens a chat session when a group member is
 * tapped. The group list comes from a connection thread that posts to mhandler, which builds the
 * group adapter. Tapping a group row shows or hides that row's own nested member list, which is
 * built again each time it opens. Tapping a member sends a session request whose reply reaches
 * mHandler, and on success mHandler opens SessionActivity with the session id and the member's id
 * and name.
 */
package com.selmeRa.module.xiaoxi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.adapter.QzFatherListAdapter;
import com.selmeRa.mian.lianxiren.bean.Fqhh;
import com.selmeRa.mian.lianxiren.bean.Qz_Bean;
import com.selmeRa.mian.lianxiren.bean.Qz_M;
import com.selmeRa.mian.lianxiren.connection.GetGroupConnection;
import com.selmeRa.mian.lianxiren.connection.SessionNewConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.xiaoxi.QzChildAdapter;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class QunZuFragment extends LazyFragment {
    @BindView(R.id.qz_recycler)
    RecyclerView qz_recycler;

    private StartProgress sp;
    private List<Qz_Bean.LxrGroup_M> list;
    private Bundle bundle;
    /**
     * These differ from mhandler only by case: mhandler receives the group list, mHandler the
     * session reply, and handler the status replies that lead to a reload.
     */
    private Handler handler, mHandler;
    private String img;
    private boolean isPrepared;
    public QzChildAdapter mChildAdapter;
    private QzFatherListAdapter mFatherListAdapter;
    public Handler mhandler;
    private String lxr;
    private String lxrid;
    private String hhid;
    private Context cont;
    private List<Qz_M> mList = new ArrayList<>();

    /**
     * Child list and arrow of the group row tapped most recently; every tap on a group reassigns
     * them.
     */
    private RecyclerView lxr_recycler_child;
    private ImageView arrow;
    private QunZuFragment fragment;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_qun_zu2;
    }

    @Override
    public void doBusiness(Context mContext, View v) {
        cont = getContext();
        sp = new StartProgress(cont);
        // Kept so the member adapter created inside the anonymous listeners can be given this
        // fragment.
        fragment = this;
        qz_recycler.setLayoutManager(new LinearLayoutManager(cont));
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:// 成功
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        // A what-2 reply starts a new group request, and mhandler rebuilds the
                        // group adapter when that list arrives.
                        startConn();
                        break;
                    case 3:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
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
                    // The session id is read from a static field of SessionNewConnection, not from
                    // the message; SessionActivity gets it as "id" together with the member's id
                    // and name stored at the tap.
                    hhid = SessionNewConnection.hhid;
                    Intent intent = new Intent(cont,
                            SessionActivity.class);
                    intent.putExtra("id", hhid);
                    intent.putExtra("lxrid", lxrid);
                    intent.putExtra("lxr", lxr);
                    intent.putExtra("isdrdh", 1);
                    intent.putExtra("yemian", 0);
                    startActivity(intent);
                } else if (msg.what == 1) {
                    Toast.makeText(cont, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(cont, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    // A what-2 reply carries the group list in msg.obj; a null or empty list
                    // leaves the recycler as it was.
                    list = (List<Qz_Bean.LxrGroup_M>) msg.obj;
                    System.out.println("===================CCCCCCCCCCCCCCCC===================" + String.valueOf(list));
                    if (list != null && list.size() > 0) {
                        mFatherListAdapter = new QzFatherListAdapter(cont, list);
                        qz_recycler.setAdapter(mFatherListAdapter);
                        mFatherListAdapter.setOnItemClickListener(new QzFatherListAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The nested recycler is part of the tapped row, so its visibility
                                // holds the open or closed state: GONE means closed, and this tap
                                // opens it.
                                lxr_recycler_child = view.findViewById(R.id.lxr_recycler_child);
                                arrow = view.findViewById(R.id.arrow);
                                if (View.GONE == lxr_recycler_child.getVisibility()) {
                                    // mList now holds this group's items. Member clicks index into
                                    // this group's own items, not the group expanded most recently.
                                    mList = list.get(position).getItems();
                                    final List<Qz_M> groupItems = mList;
                                    mChildAdapter = new QzChildAdapter(cont, mList, fragment);
                                    lxr_recycler_child.setAdapter(mChildAdapter);
                                    lxr_recycler_child.setVisibility(View.VISIBLE);
                                    arrow.setImageResource(R.drawable.arrow_down);
                                    mChildAdapter.setOnItemClickListener(new QzChildAdapter.MyItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // The member's id, name and image are stored in fields
                                            // before the request, so mHandler can pass the id and
                                            // name on when the reply arrives.
                                            lxrid = groupItems.get(position).getId();
                                            lxr = groupItems.get(position).getName();
                                            img = groupItems.get(position).getImg();
                                            sp.startProgress();
                                            Fqhh bean = new Fqhh();
                                            bean.setUserId(General.userId);
                                            bean.setJsrid(lxrid);
                                            // jsrid carries the tapped member's id, and qf is
                                            // always sent as "1".
                                            bean.setQf("1");
                                            SessionNewConnection connection = new SessionNewConnection(
                                                    new Gson().toJson(bean),
                                                    mHandler, TAG, cont);
                                            connection.start();
                                        }
                                    });
                                } else {
                                    // Closing only hides the list; its adapter stays in place
                                    // until the next opening replaces it.
                                    arrow.setImageResource(R.drawable.arrow_right);
                                    lxr_recycler_child.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else if (msg.what == 1) {
                    Toast.makeText(cont, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(cont, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Marks the views and handlers as ready; lazyLoad still waits for isVisible before it
        // sends the first group request.
        isPrepared = true;
        lazyLoad();
    }


    private void startConn() {
        System.out.println("线程启动啦");
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        // The group reply goes to mhandler, not to handler, so this request builds the list rather
        // than starting another reload.
        GetGroupConnection schoolConnection = new GetGroupConnection(
                new Gson().toJson(bean), mhandler, TAG,
                cont);
        schoolConnection.start();

    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }


    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }

    private CustomProgressDialog progressDialog = null;
}
