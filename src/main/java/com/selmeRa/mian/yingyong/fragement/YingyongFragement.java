/*
 * Drives the work home tab: it builds the function button grids, shows today's date, fetches the
 * user's work summary and school list in the background, and switches between four news pages.
 * startConn sends the user id through WorkConnection, whose replies arrive on handler; on success
 * that handler fills the pending count badge and the schedule list, then calls getSchool.
 * getSchool's replies arrive on mHandler, which fills the school list in the right-hand drawer.
 * The isPrepared and isRun flags decide when startConn runs: once after doBusiness, and again on
 * onResume after each onPause. The shared fields mList and pos tie the page adapter, the page
 * listener and onResume together.
 */
package com.selmeRa.mian.yingyong.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.h5.TencentWebViewActivity;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.yingyong.activity.JyzcListActivity;
import com.selmeRa.mian.yingyong.adapter.ChooseScoolNewAdapter;
import com.selmeRa.mian.yingyong.adapter.RcapListAdapter;
import com.selmeRa.mian.yingyong.adapter.SortButtonAdapter;
import com.selmeRa.mian.yingyong.adapter.YingyongAdapter;
import com.selmeRa.mian.yingyong.bean.ButtonModel;
import com.selmeRa.mian.yingyong.bean.GetSchool_M;
import com.selmeRa.mian.yingyong.bean.Rcap_M;
import com.selmeRa.mian.yingyong.bean.Work_Bean;
import com.selmeRa.mian.yingyong.connection.GetSchoolConnection;
import com.selmeRa.mian.yingyong.connection.WorkConnection;
import com.selmeRa.mian.yingyong.dbsh.DshListActivity;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.groupspace.activity.GroupSpaceActivity;
import com.selmeRa.module.gzrz.activity.GzrzActivity;
import com.selmeRa.module.hy.activity.HyglListActivity;
import com.selmeRa.module.new_txl.activity.NewTxl_Activity;
import com.selmeRa.module.rcwh.RcapXqActivity;
import com.selmeRa.module.rcwh.RcwhAddActivity;
import com.selmeRa.module.rcwh.RcwhListActivity;
import com.selmeRa.module.wyfq.activity.WyfqActivity;
import com.selmeRa.view.CustomViewpager;
import com.selmeRa.view.TranslucentScrollView;

import fj.mtsortbutton.lib.Interface.ViewControl;
import fj.mtsortbutton.lib.SoreButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 应用
 */
public class YingyongFragement extends LazyFragment implements ViewControl, TranslucentScrollView.OnScrollChangedListener {
    /**
     * Paged button grid; setView below fills each of its pages with a GridView of shortcuts.
     */
    @BindView(R.id.soreButton)
    SoreButton soreButton;
    private Context context;
    @BindView(R.id.xx_recycler)
    RecyclerView recycler;
    @BindView(R.id.work_dwsh)
    LinearLayout work_dwsh;
    @BindView(R.id.work_dwsh_num)
    TextView work_dwsh_num;
    @BindView(R.id.work_wfqd)
    TextView work_wfqd;
    @BindView(R.id.work_wyfq)
    TextView work_wyfq;

    @BindView(R.id.work_rcap_recyclerView)
    RecyclerView work_rcap_recyclerView;

    @BindView(R.id.work_gongneng_recyclerView)
    RecyclerView work_gongneng_recyclerView;
    /**
     * Adapter for the schedule list; it is rebuilt on every successful work response that has
     * items.
     */
    private RcapListAdapter mRcapListAdapter;
    /**
     * Schedule items from the latest work response; the item click listener reads this field when
     * a row is tapped, so it must match the list the adapter was built with.
     */
    private List<Rcap_M> mRcap_mList = new ArrayList<>();
    /**
     * Data bundle of the last message handled by either handler; both handlers overwrite it.
     */
    private Bundle bundle;
    /**
     * Receives WorkConnection results: what 1 and 3 carry an error text under "msg", and what 2
     * carries a Work_Bean in obj.
     */
    private Handler handler;
    /**
     * Work summary from the last successful response; it holds the pending count and schedule
     * items.
     */
    private Work_Bean mBean;
    /**
     * Shared by the grid click listeners, each of which replaces it before starting an activity.
     */
    private Intent intent;
    @BindView(R.id.work_time)
    TextView work_time;
    //集团新闻
    @BindView(R.id.jtxw_ll)
    LinearLayout jtxw_ll;
    //学校动态
    @BindView(R.id.xxdt_ll)
    LinearLayout xxdt_ll;
    //理念讲话
    @BindView(R.id.lnjh_ll)
    LinearLayout lnjh_ll;
    //教育政策
    @BindView(R.id.jyzc_ll)
    LinearLayout jyzc_ll;
    @BindView(R.id.jyzc_tv)
    TextView jyzc_tv;
    @BindView(R.id.jyzc_bg)
    TextView jyzc_bg;
    @BindView(R.id.lnjh_bg)
    TextView lnjh_bg;
    @BindView(R.id.lnjh_tv)
    TextView lnjh_tv;
    @BindView(R.id.jtxw_bg)
    TextView jtxw_bg;
    @BindView(R.id.jtxw_tv)
    TextView jtxw_tv;
    @BindView(R.id.xxdt_bg)
    TextView xxdt_bg;
    @BindView(R.id.xxdt_tv)
    TextView xxdt_tv;
    /**
     * The four news page fragments, in tab order; it is filled by the MsgViewPagerAdapter
     * constructor and read by the page change listener.
     */
    private List<Fragment> mList;
    @BindView(R.id.c_viewPager)
    CustomViewpager cViewPager;
    /**
     * Receives GetSchoolConnection results with the same what codes as handler; on what 2, obj is
     * a list of GetSchool_M.
     */
    private Handler mHandler;
    //切换学校
    @BindView(R.id.xzxx)
    ImageView xzxx;
    private List<String> mMenuItems;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    /**
     * Schools from the latest list response; drawer row clicks read the bh of the tapped entry
     * from here.
     */
    private List<GetSchool_M> itemlist = null;
    /**
     * Set to the bh of the school last tapped in the drawer, just before JyzcListActivity starts;
     * static, so it outlives this fragment instance and stays empty until a school is tapped.
     */
    public static String school_id = "";
    @BindView(R.id.scroll)
    TranslucentScrollView mScrollView;
    /**
     * Date parts written by StringData; mWay first holds the Calendar day number, then the Chinese
     * weekday character.
     */
    private String mYear, mMonth, mDay, mWay;
    /**
     * Page layouts handed to soreButton, one entry per page.
     */
    private List<Integer> list;
    /**
     * Set at the end of doBusiness; lazyLoad does nothing until it is true.
     */
    private boolean isPrepared;
    @BindView(R.id.rcap_rl)
    RelativeLayout rcap_rl;
    //暂无信息
    @BindView(R.id.noinfo)
    TextView noinfo;
    /**
     * True when the next onResume should refetch; startConn clears it and onPause sets it again.
     */
    private boolean isRun = true;
    @BindView(R.id.ll_parent)
    RelativeLayout mLlparent;
    @BindView(R.id.ll_check_to_top)
    LinearLayout ll_check_to_top;

    /**
     * Index of the selected news page, kept so onResume can reset the pager height for it.
     */
    private int pos = 0;

    /**
     * Layout inflated by the base fragment; the bound views below come from it.
     */
    @Override
    public int initLayout() {
        return R.layout.shouye;
    }

    /**
     * One-time setup after the views are bound: the grids, role-based visibility, the two
     * handlers, the news pager, and finally the first fetch through lazyLoad.
     */
    @Override
    public void doBusiness(Context mContext, View viewmain) {
        Logger.d("你又加载了么");
        context = getActivity();
        // The back-to-top bar starts hidden; onScrollChanged decides it afterwards.
        ll_check_to_top.setVisibility(View.GONE);
        // Unlocks the drawer so the school list can open, whether by gesture or from the xzxx
        // button.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mScrollView.setOnScrollChangedListener(this);
        mScrollView.smoothScrollTo(0, 0);
        // Four columns, so setDataYy's six or seven buttons take two rows.
        work_gongneng_recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        work_gongneng_recyclerView.setNestedScrollingEnabled(false);
        // The click switch below is keyed by adapter position, so it depends on the order of the
        // list setDataYy returns.
        final YingyongAdapter adapter = new YingyongAdapter(context, setDataYy());
        work_gongneng_recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new YingyongAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position){
                    case 0:
                        intent = new Intent(context, TencentWebViewActivity.class);
                        intent.putExtra("url", "http://app.school.example//ghyd/treeinfoone?userId=" + General.userId + "&isboss=" + General.isboss + "&iszxxz=" + General.iszxxz + "&iszr=" + General.iszr);
                        Log.e("devtag规划要点: ", "http://app.school.example//ghyd/treeinfoone?userId=" + General.userId + "&isboss=" + General.isboss + "&iszxxz=" + General.iszxxz + "&iszr=" + General.iszr);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, TencentWebViewActivity.class);
                        intent.putExtra("url", "http://app.school.example//xzgl/getxz?userId=" + General.userId);
                        Log.e("devtag工资查询: ", "http://app.school.example//xzgl/getxz?userId=" + General.userId);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, GroupSpaceActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, GzrzActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, NewTxl_Activity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(context, RcwhAddActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        soreButton.setViewControl(this);
        // The schedule section shows only when at least one of isboss, isms or iszxxz is "1"; with
        // none of them, the header, list and empty text are all hidden.
        if (!"1".equals(General.isboss) && !"1".equals(General.isms) && !"1".equals(General.iszxxz)) {
            rcap_rl.setVisibility(View.GONE);
            noinfo.setVisibility(View.GONE);
            work_rcap_recyclerView.setVisibility(View.GONE);
        } else {
            rcap_rl.setVisibility(View.VISIBLE);
            work_rcap_recyclerView.setVisibility(View.VISIBLE);
        }
        // In either branch the paged sort-button grid is shown and the RecyclerView grid stays
        // hidden.
        if ("1".equals(General.isboss)) {
            soreButton.setVisibility(View.VISIBLE);
            work_gongneng_recyclerView.setVisibility(View.GONE);
        } else {
            soreButton.setVisibility(View.VISIBLE);
            work_gongneng_recyclerView.setVisibility(View.GONE);
        }
        work_time.setText(StringData());
        // Two entries with the same page layout; setView fills page type 0 and page type 1.
        list = new ArrayList<>();
        list.add(R.layout.viewpager_page);
        list.add(R.layout.viewpager_page);
        soreButton.setView(list).init();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handler.obtainMessage();
                super.handleMessage(msg);
                // Drops messages that arrive after the fragment has lost its context, since a
                // toast or view update would need it.
                if (getContext() == null) {
                    return;
                }
                // getData returns an empty Bundle when none was set, so info is null for a success
                // message that carries only obj.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        KL.e(info);
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        mBean = (Work_Bean) msg.obj;
                        // Pending review count as text; "0" hides both badges, and any other
                        // value, including null, shows it on both.
                        String num = mBean.getDshsl();
                        // Chains the school list request after each successful work response, so
                        // the drawer refreshes whenever the summary does.
                        getSchool();
                        if ("0".equals(num)) {
                            work_dwsh_num.setVisibility(View.GONE);
                            // Mirrors the count on the main activity's tab badge, a static view
                            // owned by MainActivity.
                            MainActivity.tabMenuYingyongNum.setVisibility(View.GONE);
                        } else {
                            work_dwsh_num.setVisibility(View.VISIBLE);
                            work_dwsh_num.setBackgroundResource(R.drawable.work_dwsh_white);
                            MainActivity.tabMenuYingyongNum.setVisibility(View.VISIBLE);
                            MainActivity.tabMenuYingyongNum.setText(num);
                            work_dwsh_num.setText(num);
                        }
                        // A null or empty list leaves the previous adapter in place and only
                        // decides whether the empty text shows.
                        mRcap_mList = mBean.getItems();
                        if (mRcap_mList != null && mRcap_mList.size() > 0) {
                            noinfo.setVisibility(View.GONE);
                            // Uses mContext, the context passed to doBusiness, captured by this
                            // inner handler.
                            mRcapListAdapter = new RcapListAdapter(mContext, mRcap_mList);
                            work_rcap_recyclerView.setAdapter(mRcapListAdapter);
                            mRcapListAdapter.setOnItemClickListener(new RcapListAdapter.MyItemClickListener() {

                                @Override
                                public void onItemClick(View view, int position) {
                                    // Opens the detail screen for the tapped schedule item,
                                    // passing its number, place, people, content and state.
                                    Intent intent = new Intent(context, RcapXqActivity.class);
                                    intent.putExtra("bh", mRcap_mList.get(position).getBh());
                                    intent.putExtra("place", mRcap_mList.get(position).getDd());
                                    intent.putExtra("renyuan", mRcap_mList.get(position).getCyry());
                                    intent.putExtra("content", mRcap_mList.get(position).getContent());
                                    intent.putExtra("state", mRcap_mList.get(position).getZt());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Same role test as the section visibility above, so the empty text
                            // only appears where the section itself is shown.
                            if ("1".equals(General.isboss) || "1".equals(General.isms) || "1".equals(General.iszxxz)) {
                                noinfo.setVisibility(View.VISIBLE);
                            } else {
                                noinfo.setVisibility(View.GONE);
                            }
                        }
                        Log.i("aaaa", (mRcap_mList == null ? 0 : mRcap_mList.size()) + "");
                        break;
                    case 3:
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        KL.d(info);
                        break;

                }
            }

            ;
        };
        // Handles the school list reply; it has the same detached-context guard and bundle use as
        // handler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                obtainMessage();
                super.handleMessage(msg);
                if (getContext() == null) {
                    return;
                }
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        //学校列表数据

                        itemlist = (List<GetSchool_M>) msg.obj;
                        // An empty or null list leaves the drawer's current adapter unchanged.
                        if (itemlist != null && itemlist.size() > 0) {
                            mMenuItems = new ArrayList<>();
                            for (int i = 0; i < itemlist.size(); i++) {
                                mMenuItems.add(itemlist.get(i).getName());
                            }

                            // A new adapter and layout manager are set on every reply, replacing
                            // the previous list.
                            ChooseScoolNewAdapter adapter = new ChooseScoolNewAdapter(context, itemlist);
                            recycler.setLayoutManager(new LinearLayoutManager(context));
                            recycler.setAdapter(adapter);

                            adapter.setOnItemClickListener(new ChooseScoolNewAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The school id is stored in the static field before the list
                                    // activity starts, so it is already set by the time that
                                    // screen opens.
                                    school_id = itemlist.get(position).getBh(); //学校编号；
                                    Logger.d("school_id==========" + school_id);
                                    Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                                    intent.putExtra("from", "学校动态");
                                    startActivity(intent);
                                    mDrawerLayout.closeDrawers();
                                }
                            });
                        }
                        break;
                    case 3:
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        KL.d(info);
                        break;

                }
            }

            ;
        };
        // Layout for the schedule list; nested scrolling is off so the outer scroll view moves the
        // whole page.
        work_rcap_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        work_rcap_recyclerView.setNestedScrollingEnabled(false);

        // Page changes go through the tab clicks in onClidk.
        cViewPager.setNoScroll(true);
        // This runs before an adapter is set; the later call after setAdapter is the one that
        // selects page 1.
        cViewPager.setCurrentItem(1);
        // A limit of 3 keeps all four pages alive, so switching tabs does not rebuild page
        // fragments.
        cViewPager.setOffscreenPageLimit(3);
        // Building the adapter also fills mList, which the page listener below reads.
        cViewPager.setAdapter(new MsgViewPagerAdapter(getChildFragmentManager()));
        cViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Remembered for onResume, which resets the height for the current page.
                pos = position;

                // Resizes the pager for the newly selected page.
                cViewPager.resetHeight(pos);
                // Selecting page 1 makes that page refetch; the cast relies on mList holding
                // LinianjianghuaFragment at index 1.
                if (position == 1) {
                    ((LinianjianghuaFragment) mList.get(pos)).startConn();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        cViewPager.setCurrentItem(1);
        // Highlights the lnjh tab to match page 1, selected just above.
        revert();
        lnjh_tv.setTextColor(getResources().getColor(R.color.green_bright2));
        lnjh_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
        // The flag must be set before lazyLoad, or the first fetch would be skipped.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Posts the user id as JSON; the reply arrives later on handler and, when it succeeds,
     * triggers getSchool.
     */
    private void startConn() {
        // Clearing isRun stops onResume from refetching until onPause sets it again.
        isRun = false;
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        String _json = new Gson().toJson(bean);
        WorkConnection connection = new WorkConnection(_json, handler, TAG, context);
        connection.start();

    }

    /**
     * One click handler for all bound buttons; the four tab cases map jyzc, lnjh, jtxw and xxdt to
     * pages 0 to 3, the same order as mList.
     */
    @OnClick({R.id.work_dwsh, R.id.work_wfqd, R.id.work_wyfq, R.id.rcap_rl, R.id.jyzc_ll, R.id.lnjh_ll, R.id.jtxw_ll, R.id.xxdt_ll, R.id.xzxx, R.id.ll_check_to_top, R.id.quxiao})
    public void onClidk(View view) {
        switch (view.getId()) {
            case R.id.quxiao:
                // Closes the drawer only when the right-side drawer is open; otherwise the click
                // does nothing.
                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawers();
                }
                break;
            case R.id.ll_check_to_top://回到顶部
                // Posted so the scroll runs after any pending layout pass, when the content height
                // is known.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(View.FOCUS_UP);
                    }
                });
                break;
            case R.id.jyzc_ll:
                cViewPager.setCurrentItem(0);
                // Each tab case resets all four tabs first, then highlights its own text and
                // underline.
                revert();
                jyzc_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jyzc_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.lnjh_ll:
                cViewPager.setCurrentItem(1);
                revert();
                lnjh_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                lnjh_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.jtxw_ll:
                cViewPager.setCurrentItem(2);
                revert();
                jtxw_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jtxw_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.xxdt_ll:
                cViewPager.setCurrentItem(3);
                revert();
                xxdt_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                xxdt_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.xzxx:
                // Requests a fresh school list and opens the drawer at once; the rows fill in when
                // mHandler gets the reply.
                getSchool();
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.work_dwsh:
                Intent intent = new Intent(getActivity(), DshListActivity.class);
                startActivity(intent);
                break;
            case R.id.work_wfqd:
                Intent intentqd = new Intent(getActivity(), WfqdListActivity.class);
                startActivity(intentqd);
                break;
            case R.id.work_wyfq:
                Intent intentfq = new Intent(getActivity(), WyfqActivity.class);
                startActivity(intentfq);
                break;
            case R.id.rcap_rl:
                Intent intent1 = new Intent(context, RcwhListActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Sets every tab text to black and every tab underline to white; callers then highlight the
     * one tab they selected.
     */
    private void revert() {
        jyzc_tv.setTextColor(getResources().getColor(R.color.black));
        lnjh_tv.setTextColor(getResources().getColor(R.color.black));
        jtxw_tv.setTextColor(getResources().getColor(R.color.black));
        xxdt_tv.setTextColor(getResources().getColor(R.color.black));

        jyzc_bg.setBackgroundColor(getResources().getColor(R.color.white));
        lnjh_bg.setBackgroundColor(getResources().getColor(R.color.white));
        jtxw_bg.setBackgroundColor(getResources().getColor(R.color.white));
        xxdt_bg.setBackgroundColor(getResources().getColor(R.color.white));
    }


    /**
     * Returns false, so key events are not consumed here.
     */
    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Runs startConn only after doBusiness has set isPrepared, so a call before the views and
     * handler exist does nothing.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared) {
            startConn();
        }
    }

    /**
     * 选择学校
     */
    private void getSchool() {
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        Gson mGson = new Gson();
        String _json = mGson.toJson(bean);
        GetSchoolConnection connection = new GetSchoolConnection(_json, mHandler, "", context);
        connection.start();
    }

    /**
     * Fills page type 0 with setData's buttons and type 1 with setData2's; each click switch is
     * keyed by position and must follow the order of its list.
     */
    @Override
    public void setView(View view, int type) {
        switch (type) {
            case 0:
                GridView gridView = view.findViewById(R.id.gridView);
                gridView.setNumColumns(4);
                SortButtonAdapter adapter = new SortButtonAdapter(context, setData());
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                intent = new Intent(context, TencentWebViewActivity.class);
                                intent.putExtra("url", "http://app.school.example//ghyd/treeinfoone?userId=" + General.userId + "&isboss=" + General.isboss + "&iszxxz=" + General.iszxxz + "&iszr=" + General.iszr);
                                Log.e("devtag规划要点: ", "http://app.school.example//ghyd/treeinfoone?userId=" + General.userId + "&isboss=" + General.isboss + "&iszxxz=" + General.iszxxz + "&iszr=" + General.iszr);
                                startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(context, TencentWebViewActivity.class);
                                intent.putExtra("url", "http://app.school.example//xzgl/getxz?userId=" + General.userId);
                                Log.e("devtag: ", "http://app.school.example//xzgl/getxz?userId=" + General.userId);
                                startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(context, NewTxl_Activity.class);
                                startActivity(intent);
                                break;
                            case 3:
                                intent = new Intent(context, GroupSpaceActivity.class);
                                startActivity(intent);
                                break;

                        }
                    }
                });
                break;
            case 1:
                GridView gridView2 = view.findViewById(R.id.gridView);
                gridView2.setNumColumns(4);
                SortButtonAdapter adapter2 = new SortButtonAdapter(context, setData2());
                gridView2.setAdapter(adapter2);
                gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                intent = new Intent(context, GzrzActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(context, HyglListActivity.class);
                                startActivity(intent);
                                break;
                            // Position 2 exists only when General.isms is "1", because setData2
                            // adds the third button only then.
                            case 2:
                                intent = new Intent(context, RcwhAddActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                break;
        }

    }

    /**
     * Four fixed buttons for the first page, in the order setView's type 0 switch expects.
     */
    private List<ButtonModel> setData() {
        List<ButtonModel> data = new ArrayList<>();
        ButtonModel buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk1);
        buttonModel.setName("规划要点");
        data.add(buttonModel);

        buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk2);
        buttonModel.setName("工资查询");
        data.add(buttonModel);

        buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk5);
        buttonModel.setName("通讯录");
        data.add(buttonModel);

        buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk3);
        buttonModel.setName("集团空间");
        data.add(buttonModel);
        return data;
    }

    /**
     * Two fixed buttons plus a third when General.isms is "1", so the page has 2 or 3 entries.
     */
    private List<ButtonModel> setData2() {
        List<ButtonModel> data = new ArrayList<>();
        ButtonModel buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk4);
        buttonModel.setName("工作日志");
        data.add(buttonModel);

        buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk6);
        buttonModel.setName("会议管理");
        data.add(buttonModel);

        if ("1".equals(General.isms)) {
            buttonModel = new ButtonModel();
            buttonModel.setDrawableIcon(R.drawable.mk7);
            buttonModel.setName("日程维护");
            data.add(buttonModel);
        }
        return data;
    }

    /**
     * Buttons for the RecyclerView grid: six fixed entries, plus a seventh when General.isms is
     * "1".
     */
    private List<ButtonModel> setDataYy() {
        List<ButtonModel> data = new ArrayList<>();
        ButtonModel buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk1);
        buttonModel.setName("规划要点");
        data.add(buttonModel);

        buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk2);
        buttonModel.setName("工资查询");
        data.add(buttonModel);

        buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk5);
        buttonModel.setName("通讯录");
        data.add(buttonModel);

        buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk3);
        buttonModel.setName("集团空间");
        data.add(buttonModel);
        buttonModel = new ButtonModel();

        buttonModel.setDrawableIcon(R.drawable.mk4);
        buttonModel.setName("工作日志");
        data.add(buttonModel);

        buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.mk6);
        buttonModel.setName("会议管理");
        data.add(buttonModel);

        if ("1".equals(General.isms)) {
            buttonModel = new ButtonModel();
            buttonModel.setDrawableIcon(R.drawable.mk7);
            buttonModel.setName("日程维护");
            data.add(buttonModel);
        }
        return data;
    }

    /**
     * Both branches set the back-to-top bar to GONE, so it stays hidden at any scroll offset.
     */
    @Override
    public void onScrollChanged(NestedScrollView who, int l, int t, int oldl, int oldt) {
        if (who.getScrollY() < 500) {
            ll_check_to_top.setVisibility(View.GONE);
        } else
            ll_check_to_top.setVisibility(View.GONE);

    }

    /**
     * Builds the four news pages once per adapter instance and serves them by index; each page
     * gets the pager and the activity.
     */
    private class MsgViewPagerAdapter extends FragmentPagerAdapter {
        public MsgViewPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
            // The constructor replaces the outer mList, so the page listener and the adapter share
            // the same instances.
            mList = new ArrayList<>();
            mList.add(new JiaoyuzhengceFragment(cViewPager, getActivity()));
            mList.add(new LinianjianghuaFragment(cViewPager, getActivity()));
            mList.add(new JituanxinwenFragment(cViewPager, getActivity()));
            mList.add(new XuexiaoDongtaiFragment(cViewPager, getActivity()));
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; positions 0 to 3 follow the order of the adds above.
            return mList.get(position);
        }

        @Override
        public int getCount() {
            // Reports 0 until mList exists; after construction it is 4.
            return mList == null ? 0 : mList.size();
        }


        /**
         * Only delegates to the base class, which detaches the page fragment.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Event bus callback required by the base class; this fragment takes no action on events.
     */
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * Closes any open drawer; public so callers outside this fragment can close the school list.
     */
    public void close() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * Builds the header date in the GMT+8 zone. Calendar months start at 0, so the month gets +1,
     * and DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For example, month index 2 with
     * day 5 and DAY_OF_WEEK 4 gives "3月5日  星期三", with two spaces before the weekday.
     */
    public String StringData() {

        Calendar c = Calendar.getInstance();
        // The time zone is set after getInstance, and the get calls below read the fields in that
        // zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // Maps the Calendar weekday number to its Chinese character; Sunday, value 1, becomes "天".
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }

        return mMonth + "月" + mDay + "日  " + "星期" + mWay;

    }


    /**
     * Resizes the pager for the remembered page, then refetches the work summary when isRun is
     * true, which holds after each onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        cViewPager.resetHeight(pos);
        Log.e(TAG, "onResume: =========" + pos);
        if (isRun) {
            startConn();

        }

    }

    /**
     * Marks the next resume as needing a refetch of the work summary.
     */
    @Override
    public void onPause() {
        super.onPause();
        isRun = true;
    }
}
