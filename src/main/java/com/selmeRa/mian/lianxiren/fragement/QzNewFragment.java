/*
 * Shows the current user's groups as an expandable list, and lets rows pin, unpin, delete or open
 * a session. doBusiness builds three Handlers, one for each kind of request. Each Handler stops
 * the shared StartProgress spinner before acting on msg.what: 2 means success, and 1 or 3 carry a
 * toast text under "msg". startConn sends the user id as JSON to GetGroupConnection, and its reply
 * reaches mhandler, which rebuilds the list adapter. zhiding, qxzd and delete reply to handler,
 * which reloads the list on success, and getHhid replies to mHandler, which opens SessionActivity.
 */
package com.selmeRa.mian.lianxiren.fragement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.adapter.QzChildAdapter;
import com.selmeRa.mian.lianxiren.adapter.QzFatherListAdapter;
import com.selmeRa.mian.lianxiren.bean.Fqhh;
import com.selmeRa.mian.lianxiren.bean.Qz_Bean;
import com.selmeRa.mian.lianxiren.bean.Qz_M;
import com.selmeRa.mian.lianxiren.connection.GetGroupConnection;
import com.selmeRa.mian.lianxiren.connection.SessionNewConnection;
import com.selmeRa.mian.lianxiren.connection.SetZdConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.cjqz.CreatGroupActivity;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QzNewFragment extends LazyFragment {
    /**
     * Static reference to the latest instance whose doBusiness ran; it is handed to each child
     * adapter.
     */
    public static QzNewFragment fragment;
    private Bundle bundle;
    /**
     * Items of the group expanded most recently; replaced on every expand.
     */
    private List<Qz_M> mList = new ArrayList<Qz_M>();
    public Handler mhandler;
    public CustomProgressDialog progressDialog = null;
    private StartProgress sp;
    /**
     * getHhid stores lxr and lxrid so that mHandler can pass them on to SessionActivity once the
     * session id arrives.
     */
    private String hhid, lxr, lxrid;
    private Context cont;
    /**
     * handler serves the pin, unpin and delete requests; mHandler serves session creation.
     */
    private Handler handler, mHandler;
    /**
     * Set by the first group-list reply, whether it succeeds or not, so lazyLoad never issues a
     * second automatic load.
     */
    private boolean mHasLoadedOnce = false;
    private boolean isPrepared;
    private ImageView arrow;
    private RecyclerView lxr_recycler_child;
    @BindView(R.id.qz_recycler)
    RecyclerView qz_recycler;
    @BindView(R.id.create_group_ll)
    LinearLayout create_group_ll;
    /**
     * Last group list received; the click listeners index into it by row position.
     */
    private List<Qz_Bean.LxrGroup_M> list;
    private QzFatherListAdapter mFatherListAdapter;
    public QzChildAdapter mChildAdapter;


    @Override
    @Subscribe
    public void onEventMainThread(AppEvent bean) {
        Logger.d("bean.getMsg()==============" + bean.getMsg());
        // Any other code is ignored; 291 forces a fresh group request even after the first load.
        if (291 == bean.getMsg()) {
            startConn();
        }
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_qz_new;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        Logger.d("每次都走这里吗？？？QzNewFragment");
        cont = getContext();
        registerEventBus(true);
        sp = new StartProgress(cont);
        // Set before any adapter is built, so child adapters receive this instance.
        fragment = this;
        qz_recycler.setLayoutManager(new LinearLayoutManager(cont));

        create_group_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreatGroupActivity.class);
                startActivity(intent);
            }
        });

        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every reply stops the spinner first, whatever its code.
                sp.stopProgress();
                switch (msg.what) {
                    case 1:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        // A successful pin, unpin or delete requests the whole group list again,
                        // so the rows show the change.
                        startConn();
                        break;
                    case 3:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 2) {
                    // The session id is read from the connection's static field, not from the
                    // message.
                    hhid = SessionNewConnection.hhid;

                    Intent intent = new Intent(cont, SessionActivity.class);
                    intent.putExtra("id", hhid);
                    intent.putExtra("lxrid", lxrid);
                    intent.putExtra("lxr", lxr);
                    intent.putExtra("isdrdh", 1);
                    intent.putExtra("yemian", 0);
                    startActivity(intent);
                } else if (msg.what == 1) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                // Marked even on failure, so a failed first load is retried only through event 291
                // or a later successful change.
                mHasLoadedOnce = true;
                if (msg.what == 2) {
                    // Unchecked cast: the group list is taken from msg.obj as sent by the
                    // connection.
                    list = (List<Qz_Bean.LxrGroup_M>) msg.obj;
                    System.out.println("===================CCCCCCCCCCCCCCCC===================" + list);
                    // A null list keeps the previous adapter; an empty list clears the screen.
                    if (null != list) {
                        // A new adapter and listener are built for each reply, replacing the old
                        // ones.
                        mFatherListAdapter = new QzFatherListAdapter(cont, list);
                        qz_recycler.setAdapter(mFatherListAdapter);
                        mFatherListAdapter.setOnItemClickListener(new QzFatherListAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // The child list and arrow are looked up inside the clicked row,
                                // so each row toggles on its own.
                                lxr_recycler_child = v.findViewById(R.id.lxr_recycler_child);
                                arrow = v.findViewById(R.id.arrow);
                                // GONE means collapsed. Expanding rebuilds the child adapter from
                                // that group's items each time and passes the group position
                                // along.
                                if (View.GONE==lxr_recycler_child.getVisibility()) {
                                    mList = list.get(position).getItems();
                                    mChildAdapter = new QzChildAdapter(cont, mList, fragment, position);
                                    lxr_recycler_child.setAdapter(mChildAdapter);
                                    lxr_recycler_child.setVisibility(View.VISIBLE);
                                    arrow.setImageResource(R.drawable.arrow_down);
                                    mChildAdapter.setOnItemClickListener(new QzChildAdapter.MyItemClickListener() {
                                        @Override
                                        public void onItemClick(View v, int position) {
                                            Logger.d("走了么？？？？？");
                                        }
                                    });
                                } else {
                                    // Any visibility other than GONE, INVISIBLE included,
                                    // collapses the row.
                                    arrow.setImageResource(R.drawable.arrow_right);
                                    lxr_recycler_child.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else if (msg.what == 1) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // lazyLoad returns early unless this flag is set.
        isPrepared = true;
        lazyLoad();
    }


    public void startConn() {
        System.out.println("线程启动啦");
        // The spinner stays up until a mhandler reply stops it.
        sp.startProgress();
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        // The JSON body holds only the user id; TAG comes from the base class.
        GetGroupConnection schoolConnection = new GetGroupConnection(new Gson().toJson(bean), mhandler, TAG, cont);
        schoolConnection.start();
    }

    /*********************************************置顶**********************************************************************/
    public void zhiding(String id) {
        // The body is built by hand with iszd "1"; qxzd sends the same body with "0". The last
        // argument is 1 here and 0 in delete.
        SetZdConnection connection = new SetZdConnection("{\"bh\":\"" + id + "\",\"userId\":\"" + General.userId + "\",\"iszd\":\"1\"}", handler, "", cont, 1);
        connection.start();
    }

    public void qxzd(String id) {
        SetZdConnection connection = new SetZdConnection("{\"bh\":\"" + id + "\",\"userId\":\"" + General.userId + "\",\"iszd\":\"0\"}", handler, "", cont, 1);
        connection.start();
    }

    /*********************************************删除**********************************************************************/
    public void delete(String id, int type) {
        SetZdConnection connection;
        // type 0 sends "type":"0"; any other value, for example 2, sends "1".
        if (type == 0)
            connection = new SetZdConnection("{\"bh\":\"" + id + "\",\"userId\":\"" + General.userId + "\",\"type\":\"0\"}", handler, "", cont, 0);
        else
            connection = new SetZdConnection("{\"bh\":\"" + id + "\",\"userId\":\"" + General.userId + "\",\"type\":\"1\"}", handler, "", cont, 0);
        connection.start();
    }

    public void startProgress(String msg) {
        // Any open dialog is dismissed before it is replaced, so only one is shown.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(cont);
        // The instance returned by createDialog replaces the one made on the line above.
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    progressDialog.dismiss();
                // Returning true for every key means back only dismisses the dialog and no key is
                // passed on.
                return true;
            }

        });
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void getHhid(String id, String name, String img) {
        sp.startProgress();
        // Stored before the request so that mHandler can read them when the session id arrives.
        lxrid = id;
        lxr = name;
        Fqhh bean = new Fqhh();
        bean.setUserId(General.userId);
        bean.setJsrid(lxrid);
        bean.setQf("1");
        SessionNewConnection connection = new SessionNewConnection(new Gson().toJson(bean), mHandler, TAG, cont);
        connection.start();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key to normal handling.
        return false;
    }


    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        // Example: with isPrepared true and isVisible false, it returns; once a load has finished,
        // it also returns because mHasLoadedOnce is true.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        startConn();
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }
}
