/*
 * Shows a list of records for one chosen time entry and one chosen xq entry, loaded in two server
 * steps. Once the view is prepared and visible, lazyLoad waits one second and hqsjConn asks for
 * the time entries; hqsjhandler fills both spinners from that reply and at once sends a content
 * request for time index 0 and xq index 0. The content reply reaches handler, which puts the list
 * into the RecyclerView through a new GhpdAdapter. Later picks in either spinner send a new
 * content request by reusing the shared bean, xn and the xqId array. Both handlers are created in
 * doBusiness before isPrepared is set and lazyLoad runs.
 */
package com.selmeRa.module.gzyd.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.libs.util.KL;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.gzyd.GhydActivity;
import com.selmeRa.module.gzyd.adapter.GhpdAdapter;
import com.selmeRa.module.gzyd.bean.Ghpd_M;
import com.selmeRa.module.gzyd.bean.Ghyd_get;
import com.selmeRa.module.gzyd.bean.Time_M;
import com.selmeRa.module.gzyd.bean.xqItemBean;
import com.selmeRa.module.gzyd.connection.GhpdContentConnection;
import com.selmeRa.module.gzyd.connection.GhpdTimeConnection;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.TimelineItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GhpdFragment extends LazyFragment {
    private Context cont;
    /**
     * Set to true only at the end of doBusiness, so lazyLoad cannot start a request before both
     * handlers exist.
     */
    private boolean isPrepared;
    private List<Ghpd_M> list = null;
    Unbinder unbinder;
    @BindView(R.id.ghpd_xnxq_ll)
    LinearLayout ghpd_xnxq_ll;
    @BindView(R.id.newspinner1)
    MaterialSpinner mSpinner;
    @BindView(R.id.xqSpinner)
    MaterialSpinner xqSpinner;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private StartProgress sp;
    private GhpdAdapter mGhpdAdapter;
    private Bundle bundle;
    /**
     * Receives content replies from every GhpdContentConnection: what 1 and 3 carry a text under
     * "msg", and what 2 carries a List<Ghpd_M> in obj.
     */
    private Handler handler;
    /**
     * Receives the time-list reply: what 0 with a List<Time_M> in obj, or any other value for
     * failure.
     */
    private Handler hqsjhandler;
    /**
     * Time entries from the last successful reply; position i in mSpinner maps to entry i.
     */
    private List<Time_M> hqsjbean = new ArrayList<>();
    /**
     * Id of the selected time entry, so that changing only the xq spinner keeps the current time.
     */
    private String xn;
    /**
     * One User_M reused for every content request; each request sets all four fields again before
     * it is serialized with Gson.
     */
    User_M bean = new User_M();
    /**
     * Parallel to xqName and to the items of xqSpinner, so position i in that spinner sends
     * xqId[i].
     */
    private String[] xqId = new String[0];
    private String[] xqName = new String[0];
    List<xqItemBean> xqItem = null;
    @BindView(R.id.notext)
    TextView notext;

    @Override
    public int initLayout() {
        return R.layout.fragment_ghpd;
    }

    @Override
    public void doBusiness(Context mContext, View view) {

        this.cont = getActivity();
        sp = new StartProgress(getActivity());

        // 5 dp converted to pixels for the current screen density and used as left and right
        // padding.
        int magin = DensityUtil.dip2px(cont, 5);
        mSpinner.setPadding(magin, 0, magin, 0);
        mSpinner.setGravity(Gravity.CENTER);

        // With a density of 2.0, 20 dp gives 40 px, so the popup's content gets -40 px padding on
        // the left and on the right.
        int wucha = DensityUtil.dip2px(cont, 20);
        mSpinner.getPopupWindow().getContentView().setPadding(0 - wucha, 0, 0 - wucha, 0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(cont));
        mRecyclerView.addItemDecoration(new TimelineItemDecoration(cont));

        // Handler() with no argument binds to the looper of the thread that runs doBusiness, so
        // replies are handled on that thread.
        hqsjhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (ghpd_xnxq_ll == null) {
                    return;
                }
                // The time/xq row is made visible on every reply while the view is bound,
                // including failures.
                ghpd_xnxq_ll.setVisibility(View.VISIBLE);
                bundle = msg.getData();
                bundle.getString("msg");
                if (msg.what == 0) {
                    hqsjbean = (List<Time_M>) msg.obj;
                    // A null or empty list gives a single placeholder item, and no listeners and
                    // no content request are set up.
                    if (hqsjbean == null || hqsjbean.size() <= 0) {
                        String[] spinner2str = new String[]{"暂无时间信息"};
                        mSpinner.setItems(spinner2str);
                        mSpinner.setSelectedIndex(0);
                        notext.setVisibility(View.VISIBLE);
                        Toast.makeText(cont, "暂无相关数据", Toast.LENGTH_LONG).show();
                    } else {
                        notext.setVisibility(View.GONE);
                        // Parallel to hqsjbean; final so the mSpinner listener can still read the
                        // ids after this method returns.
                        final String[] spinner1str = new String[hqsjbean.size()];
                        final String[] spinner1id = new String[hqsjbean.size()];

                        // The xq spinner is filled only from the first time entry, matching index
                        // 0 selected below. If that entry's items are null, it gets the same
                        // placeholder as an empty item list.
                        xqItem=new ArrayList<>();
                        if (hqsjbean.get(0).getXqItems() != null){
                            if (hqsjbean.get(0).getXqItems().size()>0){
                                xqItem.addAll(hqsjbean.get(0).getXqItems());

                                xqId = new String[xqItem.size()];
                                xqName = new String[xqItem.size()];

                                for (int j = 0; j < xqItem.size(); j++) {
                                    xqId[j]=xqItem.get(j).getId();
                                    xqName[j]=xqItem.get(j).getXq();
                                }

                            }else {
                                xqId = new String[1];
                                xqName = new String[1];
                                xqId[0]="";
                                xqName[0]="请选择";
                            }

                            xqSpinner.setItems(xqName);
                            xqSpinner.setSelectedIndex(0);

                        } else {
                            xqId = new String[]{""};
                            xqName = new String[]{"请选择"};
                            xqSpinner.setItems(xqName);
                            xqSpinner.setSelectedIndex(0);
                        }
                        for (int i = 0; i < hqsjbean.size(); i++) {
                            spinner1str[i] = hqsjbean.get(i).getTime();
                            spinner1id[i] = hqsjbean.get(i).getId();
                        }

                        mSpinner.setItems(spinner1str);
                        mSpinner.setSelectedIndex(0);

                        // The progress shown here is stopped by handler when the content reply
                        // arrives.
                        sp.startProgress();
                        bean.setTimeid(spinner1id[0]);
                        xn = spinner1id[0];
                        bean.setXqId(xqId[0]);
                        bean.setUserId(General.userId);
                        bean.setBm_id(GhydActivity.bm_id);
                        String json = new Gson().toJson(bean);
                        // The reply goes to handler and not to hqsjhandler, so content results
                        // never refill the spinners.
                        GhpdContentConnection connection = new GhpdContentConnection(json, handler, TAG, cont);
                        connection.start();

                        xqSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                                // Only the xq entry changes: if xqId is {"a","b"} and position 1
                                // is picked, the request carries xqId "b" and the time id stored
                                // in xn.
                                sp.startProgress();
                                bean.setTimeid(xn);
                                bean.setXqId(xqId[position]);
                                bean.setUserId(General.userId);
                                bean.setBm_id(GhydActivity.bm_id);
                                String json = new Gson().toJson(bean);
                                GhpdContentConnection connection = new GhpdContentConnection(json, handler, TAG, cont);
                                connection.start();
                            }
                        });
                        mSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                                // Rebuilds the xq arrays for the chosen time entry. If entry 2 has
                                // three xq items, both arrays get length 3 and the names fill
                                // xqSpinner. A null or empty item list gives the one-element
                                // placeholder arrays instead.
                                xqItem=new ArrayList<>();
                                if (hqsjbean.get(position).getXqItems() != null) {
                                    xqItem.addAll(hqsjbean.get(position).getXqItems());
                                }

                                xqId = new String[xqItem.size()];
                                xqName = new String[xqItem.size()];
                                xqItem.clear();
                                if (hqsjbean.get(position).getXqItems() != null && hqsjbean.get(position).getXqItems().size() > 0) {
                                    xqItem.addAll(hqsjbean.get(position).getXqItems());

                                    for (int j = 0; j < xqItem.size(); j++) {
                                        xqId[j] = xqItem.get(j).getId();
                                        xqName[j] = xqItem.get(j).getXq();
                                    }
                                } else {
                                    xqId = new String[1];
                                    xqName = new String[1];
                                    xqId[0] = "";
                                    xqName[0] = "请选择";
                                }
                                xqSpinner.setItems(xqName);
                                xqSpinner.setSelectedIndex(0);

                                sp.startProgress();
                                // xn is updated as well, so a later xq pick is sent with this time
                                // id.
                                bean.setTimeid(spinner1id[position]);
                                xn = spinner1id[position];
                                // The first xq entry of the new time entry is always sent,
                                // matching the selection reset just above.
                                bean.setXqId(xqId[0]);
                                bean.setUserId(General.userId);
                                bean.setBm_id(GhydActivity.bm_id);
                                String json = new Gson().toJson(bean);
                                GhpdContentConnection connection = new GhpdContentConnection(json, handler, TAG, cont);
                                connection.start();

                            }
                        });
                    }
                } else {
                    notext.setVisibility(View.VISIBLE);
                    Toast.makeText(cont, "暂无相关数据", Toast.LENGTH_LONG).show();
                }
            }
        };

        list = new ArrayList<>();
        // Each what-2 reply builds a new adapter over the received list. A null list keeps the
        // adapter already shown, and what values other than 1, 2 and 3 are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (mRecyclerView == null) {
                    return;
                }
                bundle = msg.getData();
                String result = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        list = (List<Ghpd_M>) msg.obj;
                        if (list != null) {
                            mGhpdAdapter = new GhpdAdapter(cont, list);
                            mRecyclerView.setAdapter(mGhpdAdapter);
                            mGhpdAdapter.notifyDataSetChanged();
                            Log.i("aaaa", "" + list.size());
                        }
                        break;
                    case 3:
                        Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
                        KL.d(result);
                        break;
                }
            }
        };
        // lazyLoad is called here because the fragment may already be visible when its view is
        // ready.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Sends the user id and bm_id as JSON; the reply goes to hqsjhandler.
     */
    public void hqsjConn() {
        Ghyd_get bean = new Ghyd_get();
        bean.setUserId(General.userId);
        Logger.d("GhydActivity.bm_id=GhpdFragment------------>" + GhydActivity.bm_id);
        bean.setBm_id(GhydActivity.bm_id);
        GhpdTimeConnection connection = new GhpdTimeConnection(new Gson().toJson(bean), hqsjhandler, TAG, cont);
        connection.start();
    }


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }


    @Override
    protected void lazyLoad() {
        // Both the prepared flag and the visibility flag must be true; otherwise nothing is
        // requested.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Each call that gets past the guard posts its own request one second later, so repeated
        // calls each send one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hqsjConn();
            }
        }, 1000);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the @BindView fields onto the view inflated by the superclass.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the handlers' null checks then detect.
        unbinder.unbind();
    }
}
