/*
 * Loads one level of units for the current user into a RecyclerView. Tapping a row fetches that
 * unit's children into an expandable list inside the row. doBusiness finds the views, builds two
 * reply handlers and starts the load through lazyLoad and startConn, whose GltdyjConnection
 * replies to choosehandler. choosehandler binds the items and installs the tap listener. A first
 * tap on a row sends a ZljstdglejConnection request whose reply ends in mHandler, and later taps
 * only show or hide the row's child list. Each row keeps its expanded and first-load flags on its
 * Ryxzyj_M item.
 */
package com.selmeRa.mian.ryxz.zlxd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.adapter.ExpandviewAdapter;
import com.selmeRa.mian.ryxz.adapter.SanYjListAdapter;
import com.selmeRa.mian.ryxz.bean.GetejlistBean;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.RyxzyjBean;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.connection.GltdyjConnection;
import com.selmeRa.mian.ryxz.connection.ZljstdglejConnection;
import com.selmeRa.module.cjqz.bean.ChooseBm_M;
import com.selmeRa.module.cjqz.bean.Choose_Bean;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.NestedExpandaleListView;

import java.util.ArrayList;
import java.util.List;

public class GltdFragment extends LazyFragment {
    private Activity activity;
    private Context cont;
    private FrameLayout lxr_search_fram;
    private RecyclerView listview;
    private TextView txl_nodate;
    private StartProgress sp;

    private String lx;
    private GltdyjConnection connection;

    private Handler mHandler;
    private Handler choosehandler;
    private List<Ryxzyj_M> bmlist = new ArrayList<>();
    private boolean isPrepared;
    private SanYjListAdapter adapter;
    private RyxzyjBean return_m;
    private NestedExpandaleListView expandlistview;
    private ImageView yjbtn;
    private Ryxzyj_M childBean;

    @Override
    public int initLayout() {
        return R.layout.fragment_zxxz;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void doBusiness(Context mContext, View view) {
        // Fixed request type, passed to GltdyjConnection and to SanYjListAdapter.
        lx = "zljsr_gltd";
        cont = getContext();
        activity = getActivity();
        sp=new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);
        lxr_search_fram = view.findViewById(R.id.lxr_search_fram);
        // The shared fragment_zxxz layout has a search frame that this screen hides and never
        // uses.
        lxr_search_fram.setVisibility(View.GONE);

        // Reply handler for a unit's children. It writes to expandlistview, yjbtn and childBean as
        // last set by a tap. Each request's own handler first sets them back to the row that sent
        // it, so the reply lands on that row.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Only what == 2 with a non-empty list fills the row. Any other reply leaves
                // isfirst true, so the next tap on that row sends the request again.
                if (msg.what == 2) {
                    Choose_Bean getbean = (Choose_Bean) msg.obj;
                    List<ChooseBm_M> list = getbean.getList();
                    if (list != null && list.size() > 0) {
                        ExpandviewAdapter adapter = new ExpandviewAdapter(cont,list);
                        //list为孩子数据
                        expandlistview.setAdapter(adapter);
                        yjbtn.setImageResource(R.drawable.yjytx);
                        // Once the row is marked expanded and loaded, its later taps take the
                        // show/hide branch in the click listener instead of sending a new request.
                        childBean.setIszk(true);
                        childBean.setIsfirst(false);
                    }
                }
            }
        };
        // Reply handler for the top-level unit list; startConn hands it to GltdyjConnection.
        choosehandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // what == 2 carries the parsed list. Any other code shows the no-data text, and an
                // adapter bound by an earlier reply stays in place.
                if (msg.what == 2) {
                    return_m = (RyxzyjBean) msg.obj;
                    // bmlist is replaced by the reply's items and given to the adapter, and the
                    // click listener reads tapped positions from the same list.
                    bmlist = return_m.getItems();
                    if (bmlist != null && bmlist.size() > 0) {
                        txl_nodate.setVisibility(View.GONE);
                        //新modelList绑定
                        adapter = new SanYjListAdapter(cont, bmlist,lx);
                        listview.setAdapter(adapter);
                        // The tapped row's views are looked up inside the view passed in, so the
                        // shared fields point at that row until the next tap.
                        adapter.setOnItemClickListener(new SanYjListAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                expandlistview = view.findViewById(R.id.expandlistview);
                                yjbtn = view.findViewById(R.id.yjbtn);
                                childBean = bmlist.get(position);
                                // isfirst true means the children were never loaded, or the last
                                // load did not fill them, so a request goes out. Otherwise the
                                // child list that is already filled is shown or hidden.
                                if (childBean.isfirst()) {
                                    // These copies are taken now because a tap on another row
                                    // before the reply arrives would overwrite the shared fields.
                                    final NestedExpandaleListView rowList = expandlistview;
                                    final ImageView rowBtn = yjbtn;
                                    final Ryxzyj_M rowBean = childBean;
                                    Handler rowHandler = new Handler() {
                                        public void handleMessage(Message msg) {
                                            expandlistview = rowList;
                                            yjbtn = rowBtn;
                                            childBean = rowBean;
                                            // Called directly rather than posted, so the fields
                                            // restored just above are still in effect while
                                            // mHandler fills this row.
                                            mHandler.handleMessage(msg);
                                        }
                                    };
                                    GetejlistBean bean = new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(childBean.getBmid());
                                    // The request body is the user id plus the tapped unit's bmid,
                                    // sent as JSON.
                                    ZljstdglejConnection connection = new ZljstdglejConnection(new Gson().toJson(bean), rowHandler, cont, TAG);
                                    connection.start();
                                } else {
                                    if (childBean.iszk()) {
                                        expandlistview.setVisibility(View.GONE);
                                        yjbtn.setImageResource(R.drawable.yjjts);
                                        childBean.setIszk(false);
                                    } else {
                                        expandlistview.setVisibility(View.VISIBLE);
                                        // Reopening also notifies the outer row adapter, while
                                        // collapsing only hides the child list and swaps the icon.
                                        adapter.notifyDataSetChanged();
                                        childBean.setIszk(true);
                                        yjbtn.setImageResource(R.drawable.yjytx);
                                    }
                                }
                            }
                        });
                    } else {
                        txl_nodate.setVisibility(View.VISIBLE);
                    }

                } else {
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }

        };
        // Both flags are forced true so the lazyLoad call below passes its check and starts the
        // request at once.
        isPrepared = true;
        //主动加载数据
        isVisible = true;
        lazyLoad();
    }

    /**
     * Sends the top-level request with only the user id. The reply goes to choosehandler, so this
     * must run after doBusiness has built that handler.
     */
    private void startConn() {
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        connection = new GltdyjConnection(new Gson().toJson(get), choosehandler, cont, TAG, lx);
        connection.start();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns without a request until doBusiness has set isPrepared and isVisible is true. This
     * keeps startConn from running before the views and handlers exist.
     */
    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        //在这里实现Fragment数据的缓加载.
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }

}
