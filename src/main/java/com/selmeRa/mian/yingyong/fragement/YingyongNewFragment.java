/*
 * Builds a workbench screen: a four-column grid of function tiles whose contents depend on the
 * role flags in General, a date header, a pending-review count badge and a schedule list filled
 * from a server request. doBusiness wires the views, creates the Handler that receives results,
 * then sets isPrepared and calls lazyLoad, which starts the request through startConn.
 * WorkConnection reports back to that Handler: message 2 carries a Work_Bean that updates the
 * badge here and on the MainActivity tab and rebuilds the schedule list, while messages 1 and 3
 * show the message text as a toast. isRun, cleared by startConn and set by onPause, makes onResume
 * reload only after the screen has been paused. Tile, schedule-row and button clicks each open
 * another activity.
 */
package com.selmeRa.mian.yingyong.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.selmeRa.mian.yingyong.adapter.RcapListAdapter;
import com.selmeRa.mian.yingyong.adapter.YingyongAdapter;
import com.selmeRa.mian.yingyong.bean.ButtonModel;
import com.selmeRa.mian.yingyong.bean.Rcap_M;
import com.selmeRa.mian.yingyong.bean.Work_Bean;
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
import com.selmeRa.view.TranslucentScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class YingyongNewFragment extends LazyFragment {

    private Context context;

    @BindView(R.id.work_gongneng_recyclerView)
    RecyclerView work_gongneng_recyclerView;//桌面

    @BindView(R.id.rcap_rl)
    RelativeLayout rcap_rl;//日程维护背景

    @BindView(R.id.work_rcap_recyclerView)
    RecyclerView work_rcap_recyclerView;//日程列表
    @BindView(R.id.noinfo)
    TextView noinfo;

    /**
     * lazyLoad sends nothing until this is true; it becomes true only at the end of doBusiness,
     * after the views, adapters and handler exist.
     */
    private boolean isPrepared;//Fragment+ViewPager实现懒加载

    /**
     * Shared by the grid click listener: each tile case assigns it just before startActivity.
     */
    private Intent intent;
    private Handler handler;
    private Bundle bundle;

    @BindView(R.id.work_time)
    TextView work_time;

    private String mYear;
    private String mMonth;
    private String mDay;
    private String mWay;

    /**
     * Last Work_Bean delivered by a message with what == 2.
     */
    private Work_Bean mBean;

    private RcapListAdapter mRcapListAdapter;
    /**
     * Replaced by the item list of each successful response; the row click listener reads this
     * field when a row is clicked, so it always indexes the latest list.
     */
    private List<Rcap_M> mRcap_mList = new ArrayList<>();

    private List<Integer> list;

    @BindView(R.id.work_dwsh_num)
    TextView work_dwsh_num;//代办的个数

    @BindView(R.id.scroll)
    TranslucentScrollView mScrollView;

    /**
     * True means onResume should send a new request. startConn clears it, so an onResume that
     * comes after a request without a pause in between does not repeat it; onPause sets it again
     * so returning to the screen reloads.
     */
    private boolean isRun = true;
    private int pos = 0;


    public YingyongNewFragment() {
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_yingyong_new;
    }

    @Override
    public void doBusiness(final Context mContext, View viewmain) {
        Logger.d("你又加载了么");
        //ScrollView 显示在顶部
        context = this.getActivity();
        mScrollView.smoothScrollTo(0, 0);


        // Nested scrolling is turned off so the grid scrolls with the enclosing
        // TranslucentScrollView instead of scrolling by itself.
        work_gongneng_recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        work_gongneng_recyclerView.setNestedScrollingEnabled(false);
        final YingyongAdapter adapter = new YingyongAdapter(context, setDataYy());//全部的
        work_gongneng_recyclerView.setAdapter(adapter);
        // Positions follow the order built by setDataYy: 0 to 5 are fixed, and from 6 on the tile
        // depends on which optional flags added entries, so the cases below re-check the same
        // flags. Example: isms "0", hasng "1", hasbl "1" gives tile 6 拟稿 and tile 7 办理; case 6
        // then opens getGwmain1 and case 7, with isms not "1", opens getGwmain2.
        adapter.setOnItemClickListener(new YingyongAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        // The web tiles pass the page address in the "url" extra; this one adds
                        // the user id and three role flags as query parameters.
                        intent = new Intent(context, TencentWebViewActivity.class);
                        intent.putExtra("url", "http://app.school.example//ghyd/treeinfoone?userId=" + General.userId + "&isboss=" + General.isboss
                                + "&iszxxz=" + General.iszxxz + "&iszr=" + General.iszr);
                        Log.e("tester规划要点: ", "http://app.school.example//ghyd/treeinfoone?userId=" + General.userId + "&isboss=" + General.isboss
                                + "&iszxxz=" + General.iszxxz + "&iszr=" + General.iszr);
                        break;
                    case 1:
                        intent = new Intent(context, TencentWebViewActivity.class);
                        intent.putExtra("url", "http://app.school.example//xzgl/getxz?userId=" + General.userId);
                        Log.e("tester工资查询: ", "http://app.school.example//xzgl/getxz?userId=" + General.userId);
                        break;
                    case 2:
                        intent = new Intent(context, NewTxl_Activity.class);
                        break;
                    case 3:
                        intent = new Intent(context, GroupSpaceActivity.class);
                        break;
                    case 4:
                        intent = new Intent(context, GzrzActivity.class);
                        break;
                    case 5:
                        intent = new Intent(context, HyglListActivity.class);
                        break;
                    case 6:
                        // Position 6 is 日程维护 when isms is "1"; otherwise it is the first document
                        // tile present, drafting if hasng is "1", else handling.
                        if ("1".equals(General.isms)) {
                            intent = new Intent(context, RcwhAddActivity.class);
                        } else if ("1".equals(General.hasng)) {
                            intent = new Intent(context, TencentWebViewActivity.class)
                                    .putExtra("url", "http://app.school.example/gwgl/getGwmain1?userId=" + General.userId)
                                    .putExtra("title", "公文拟稿");
                        } else if ("1".equals(General.hasbl)) {
                            intent = new Intent(context, TencentWebViewActivity.class)
                                    .putExtra("url", "http://app.school.example/gwgl/getGwmain2?userId=" + General.userId)
                                    .putExtra("title", "公文管理");
                        }
                        break;
                    case 7:
                        // Position 7 is the drafting tile only when both 日程维护 and 拟稿 come before
                        // it; in every other tile layout long enough to have a position 7, that
                        // tile is 办理.
                        if ("1".equals(General.isms) && "1".equals(General.hasng)) {
                            intent = new Intent(context, TencentWebViewActivity.class)
                                    .putExtra("url", "http://app.school.example/gwgl/getGwmain1?userId=" + General.userId)
                                    .putExtra("title", "公文拟稿");
                        } else {
                            intent = new Intent(context, TencentWebViewActivity.class)
                                    .putExtra("url", "http://app.school.example/gwgl/getGwmain2?userId=" + General.userId)
                                    .putExtra("title", "公文管理");
                        }
                        break;
                    // A ninth tile exists only when isms, hasng and hasbl are all "1", and it is
                    // the handling tile.
                    case 8://公文管理
                        intent = new Intent(context, TencentWebViewActivity.class)
                                .putExtra("url", "http://app.school.example/gwgl/getGwmain2?userId=" + General.userId)
                                .putExtra("title", "公文管理");
                        break;
                }
                startActivity(intent);
            }
        });

        // The schedule section is shown to users with isboss, isms or iszxxz equal to "1"; for
        // everyone else the header, the empty notice and the list are all hidden.
        if ("1".equals(General.isboss) || "1".equals(General.isms) || "1".equals(General.iszxxz)) {
            rcap_rl.setVisibility(View.VISIBLE);
            work_rcap_recyclerView.setVisibility(View.VISIBLE);
        } else {
            rcap_rl.setVisibility(View.GONE);
            noinfo.setVisibility(View.GONE);
            work_rcap_recyclerView.setVisibility(View.GONE);
        }
        if ("1".equals(General.isboss)) {
        }
        // Header text comes from StringData: month, day and weekday.
        work_time.setText(StringData());


        list = new ArrayList<>();
        list.add(R.layout.viewpager_page);
        list.add(R.layout.viewpager_page);

        // Built without a Looper, so it runs on the looper of the thread calling doBusiness;
        // WorkConnection is given this handler, and the view updates below happen on that thread.
        // info is null when a message has no "msg" entry in its data.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handler.obtainMessage();
                super.handleMessage(msg);
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1://请求失败
                        KL.e(info);
                        Toast.makeText(YingyongNewFragment.this.getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    case 2://请求成功   转成对象
                        // A count of "0" hides both badges; any other string is shown as is, here
                        // and on the MainActivity tab.
                        mBean = (Work_Bean) msg.obj;
                        String num = mBean.getDshsl();
                        if ("0".equals(num)) {
                            work_dwsh_num.setVisibility(View.GONE);
                            MainActivity.tabMenuYingyongNum.setVisibility(View.GONE);
                        } else {
                            work_dwsh_num.setVisibility(View.VISIBLE);
                            work_dwsh_num.setBackgroundResource(R.drawable.work_dwsh_white);
                            MainActivity.tabMenuYingyongNum.setVisibility(View.VISIBLE);
                            MainActivity.tabMenuYingyongNum.setText(num);
                            work_dwsh_num.setText(num);
                        }
                        // A fresh adapter is built for each response rather than updating the old
                        // one.
                        mRcap_mList = mBean.getItems();
                        if (mRcap_mList != null && mRcap_mList.size() > 0) {
                            noinfo.setVisibility(View.GONE);
                            mRcapListAdapter = new RcapListAdapter(mContext, mRcap_mList);
                            work_rcap_recyclerView.setAdapter(mRcapListAdapter);

                            // Passes the clicked item's bh, dd, cyry, content and zt under the
                            // extras "bh", "place", "renyuan", "content" and "state".
                            mRcapListAdapter.setOnItemClickListener(new RcapListAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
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
                            // An empty or null list shows the "no info" notice only to users who
                            // see the schedule section, matching the visibility rule in
                            // doBusiness.
                            if ("1".equals(General.isboss) || "1".equals(General.isms) || "1".equals(General.iszxxz)) {
                                noinfo.setVisibility(View.VISIBLE);
                            } else {
                                noinfo.setVisibility(View.GONE);
                            }
                        }
                        Log.i("aaaa", "" + (mRcap_mList == null ? 0 : mRcap_mList.size()));
                        break;
                    case 3://请求失败
                        Toast.makeText(YingyongNewFragment.this.getActivity(), info, Toast.LENGTH_LONG).show();
                        KL.d(info);
                        break;
                }
            }
        };

        // Set before lazyLoad below, so the layout manager is already in place when a response
        // installs an adapter.
        work_rcap_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        work_rcap_recyclerView.setNestedScrollingEnabled(false);


        // Setting this first is what lets lazyLoad start the request.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 请求  待审核数量 日程
     */
    private void startConn() {
        // The request body is a User_M carrying only the user id, serialized to JSON with Gson;
        // WorkConnection reports its result through handler.
        isRun = false;
        User_M bean = new User_M();
        bean.setUserId(General.userId);

        String _json = new Gson().toJson(bean);
        WorkConnection connection = new WorkConnection(_json, handler, TAG, context);
        connection.start();
    }

    @OnClick({R.id.work_dwsh, R.id.work_wyfq, R.id.work_wfqd, R.id.rcap_rl})
    public void onClidk(View v) {
        // Each bound view id opens its own list activity; the schedule header rcap_rl opens the
        // schedule list.
        switch (v.getId()) {
            case R.id.work_dwsh://待审核
                Intent intent1 = new Intent(getActivity(), DshListActivity.class);
                startActivity(intent1);
                break;
            case R.id.work_wfqd:
                Intent intent2 = new Intent(getActivity(), WfqdListActivity.class);
                startActivity(intent2);
                break;
            case R.id.work_wyfq:
                Intent intent3 = new Intent(getActivity(), WyfqActivity.class);
                startActivity(intent3);
                break;
            case R.id.rcap_rl://日程
                Intent intent4 = new Intent(context, RcwhListActivity.class);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        // Returns false, so key events are never consumed here.
        return false;
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Does nothing before doBusiness has finished; afterwards each call sends a new request.
        if (isPrepared) {
            startConn();
        }
    }


    /**
     * Four fixed tiles, the same as the first four entries of setDataYy.
     */
    private List<ButtonModel> setData() {
        List<ButtonModel> data = new ArrayList<>();

        ButtonModel buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.ghyd_new);
        buttonModel.setName("规划要点");
        data.add(buttonModel);

        ButtonModel buttonModel1 = new ButtonModel();
        buttonModel1.setDrawableIcon(R.drawable.gzcx_new);
        buttonModel1.setName("工资查询");
        data.add(buttonModel1);

        ButtonModel buttonModel2 = new ButtonModel();
        buttonModel2.setDrawableIcon(R.drawable.txl_new);
        buttonModel2.setName("通讯录");
        data.add(buttonModel2);

        ButtonModel buttonModel3 = new ButtonModel();
        buttonModel3.setDrawableIcon(R.drawable.jtkj_new);
        buttonModel3.setName("集团空间");
        data.add(buttonModel3);

        return data;

    }

    /**
     * Returns 工作日志 and 会议管理, plus 日程维护 when isms is "1", so the list has two or three entries.
     */
    private List<ButtonModel> setData2() {
        List<ButtonModel> data = new ArrayList<>();

        ButtonModel buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.gzrz_new);
        buttonModel.setName("工作日志");
        data.add(buttonModel);

        ButtonModel buttonModel1 = new ButtonModel();
        buttonModel1.setDrawableIcon(R.drawable.hygl_new);
        buttonModel1.setName("会议管理");
        data.add(buttonModel1);

        if ("1".equals(General.isms)) {
            ButtonModel buttonModel2 = new ButtonModel();
            buttonModel2.setDrawableIcon(R.drawable.rcwh_new);
            buttonModel2.setName("日程维护");
            data.add(buttonModel2);
        }
        return data;
    }


    /**
     * Six fixed tiles followed by up to three optional ones in the order isms, hasng, hasbl, so
     * the list holds six to nine entries. The grid click switch depends on this exact order;
     * reordering here means changing the cases there too.
     */
    private List<ButtonModel> setDataYy() {
        List<ButtonModel> data = new ArrayList<>();

        ButtonModel buttonModel = new ButtonModel();
        buttonModel.setDrawableIcon(R.drawable.ghyd_new);
        buttonModel.setName("规划要点");
        data.add(buttonModel);

        ButtonModel buttonModel1 = new ButtonModel();
        buttonModel1.setDrawableIcon(R.drawable.gzcx_new);
        buttonModel1.setName("工资查询");
        data.add(buttonModel1);

        ButtonModel buttonModel2 = new ButtonModel();
        buttonModel2.setDrawableIcon(R.drawable.txl_new);
        buttonModel2.setName("通讯录");
        data.add(buttonModel2);

        ButtonModel buttonModel3 = new ButtonModel();
        buttonModel3.setDrawableIcon(R.drawable.jtkj_new);
        buttonModel3.setName("集团空间");
        data.add(buttonModel3);

        ButtonModel buttonModel5 = new ButtonModel();
        buttonModel5.setDrawableIcon(R.drawable.gzrz_new);
        buttonModel5.setName("工作日志");
        data.add(buttonModel5);

        ButtonModel buttonModel6 = new ButtonModel();
        buttonModel6.setDrawableIcon(R.drawable.hygl_new);
        buttonModel6.setName("会议管理");
        data.add(buttonModel6);

        if ("1".equals(General.isms)) {
            ButtonModel buttonModel7 = new ButtonModel();
            buttonModel7.setDrawableIcon(R.drawable.rcwh_new);
            buttonModel7.setName("日程维护");
            data.add(buttonModel7);
        }
        //公文拟稿
        if ("1".equals(General.hasng)) {
            ButtonModel buttonModel7 = new ButtonModel();
            buttonModel7.setDrawableIcon(R.drawable.gwng);
            buttonModel7.setName("公文拟稿");
            data.add(buttonModel7);
        }
        //公文办理
        if ("1".equals(General.hasbl)) {
            ButtonModel buttonModel7 = new ButtonModel();
            buttonModel7.setDrawableIcon(R.drawable.gwbl);
            buttonModel7.setName("公文办理");
            data.add(buttonModel7);
        }
        return data;

    }


    /**
     * 获取当前星期方法
     */
    public String StringData() {
        // The zone is fixed to GMT+8, so the header shows that zone's date whatever the device
        // zone is. Calendar.MONTH starts at 0, hence the + 1.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; 1 maps to "天" and 2 to 7 map to
        // "一" through "六".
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
        // Month and day have no leading zeros and are followed by two spaces and the weekday;
        // mYear is computed but is not part of the text.
        return mMonth + "月" + mDay + "日  星期" + mWay;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: =========" + pos);
        // Reloads only after a pause (see isRun), so a return to this screen refreshes the count
        // and the schedule.
        if (isRun) {
            startConn();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks the next onResume as one that must reload.
        isRun = true;
    }


    @Override
    public void _onEventMainThread(AppEvent event) {
    }

}
