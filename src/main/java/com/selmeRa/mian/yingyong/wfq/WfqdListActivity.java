/*
 * Shows a paged list of the items the current user started, and opens a detail screen for a tapped
 * item according to its splx type. doBusiness sets the page index to 1 and sends the first
 * request. Resuming the screen and pulling from the top reload page 1, and pulling from the bottom
 * moves to the next page. Each request is a JSON ListConnBean holding the user id and index, and
 * replies arrive as Messages in widgetHandle: code 1 is a failure message, 2 carries data and 3
 * means no data. index is shared by both sides, and the handler steps it back when a later page
 * fails or comes back empty.
 */
package com.selmeRa.mian.yingyong.wfq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.h5.TencentWebViewActivity;
import com.selmeRa.mian.xiaoxi.bean.ListConnBean;
import com.selmeRa.mian.yingyong.dbsh.bean.DshItemBean;
import com.selmeRa.mian.yingyong.wfq.adapter.WfqdRecyclerAdapter;
import com.selmeRa.mian.yingyong.wfq.connection.WfqdListConnection;
import com.selmeRa.module.gzhb.activity.GzglApprovalActivity;
import com.selmeRa.module.gzhb.activity.GzhbWtjActivity;
import com.selmeRa.module.zlxd.activity.ZlxdApproalActivity;
import com.selmeRa.module.zlxd.activity.ZlxdbcxqActivity;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WfqdListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.list_recyclerview)
    RecyclerView listRecyclerview;
    @BindView(R.id.noinfo)
    TextView noinfo;
    @BindView(R.id.refresh_layout)
    SwipyRefreshLayout refreshLayout;
    /**
     * A buffer for the most recently loaded later page. It is cleared and refilled for each page,
     * then appended to list.
     */
    private List<DshItemBean> morelist;
    /**
     * The adapter's backing list. initData replaces it with a new ArrayList, so initView must
     * rebuild the adapter afterwards, or the adapter keeps showing the old object.
     */
    private List<DshItemBean> list;
    private StartProgress sp;
    private WfqdListConnection connection;
    private Bundle bundle;
    private WfqdRecyclerAdapter adapter;
    /**
     * One request object is reused for every call; only userId and index are set on it.
     */
    private ListConnBean bean = new ListConnBean();
    private int index = 0; // 刷新的。
    /**
     * These values serve both as dataOption arguments and as the Message codes handled in
     * widgetHandle.
     */
    private final int TOP_REFRESH = 1, BOTTOM_REFRESH = 2;
    /**
     * Stays true until the first data reply, which builds the adapter whatever the page index is.
     */
    private boolean isfirst = true;
    private int splx = 0;
    /**
     * A static handle on the running instance, cleared in onDestroy only while it still points to
     * that instance.
     */
    public static WfqdListActivity activity;

    @Override
    public int initLayout() {
        return R.layout.activity_listrecyclerview;
    }

    @Override
    public void widgetHandle(Message msg) {
        bundle = msg.getData();
        // The progress shown by startConn is stopped for every reply code, including codes that no
        // case handles.
        sp.stopProgress();
        String info = bundle.getString("msg");
        switch (msg.what) {
            case TOP_REFRESH:
                refreshLayout.setRefreshing(false);
                // A failed later page steps back so the next bottom pull asks for it again. For
                // example, if page 3 fails, index goes back to 2 and the next onLoad requests 3
                // again. Page 1 stays at 1.
                if (index > 1) {
                    index--;
                }
                Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                break;
            case BOTTOM_REFRESH:
                if (isfirst) {
                    initData();
                    initView();
                    isfirst = false;
                } else {
                    // Page 1 after a reset: the old rows are dropped and both the list and the
                    // adapter are rebuilt from the reply.
                    if (index == 1) {
                        list.clear();
                        initData();
                        initView();
                        Log.i("aaaa", list.size() + "");
                        refreshLayout.setRefreshing(false);
                    } else {
                        // A later page: the adapter is kept and list is the same object, so
                        // appending and notifying is enough to show the new rows.
                        morelist.clear();
                        morelist = WfqdListConnection.getlist(morelist);
                        list.addAll(morelist);
                        adapter.notifyDataSetChanged();
                        Log.i("aaaa", list.size() + "");
                        refreshLayout.setRefreshing(false);
                    }
                }
                break;
            // For a later page with items already shown, this marks the end of paging and the list
            // stays visible. For page 1, or if there are none, the empty placeholder is shown.
            case 3: // 无数据
                // Page 1 came back empty, so the old rows are removed. The adapter is null if no
                // data reply has arrived yet.
                if (index == 1 && list != null) {
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (list != null) {
                    if (list.size() > 0) {
                        noinfo.setVisibility(View.GONE);
                        Toast.makeText(cont, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    } else {
                        noinfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    noinfo.setVisibility(View.VISIBLE);
                }
                refreshLayout.setRefreshing(false);
                // Same step back as code 1, so an empty later page is asked for again on the next
                // bottom pull.
                if (index > 1) {
                    index--;
                }
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        activity = this;
        splx = getIntent().getIntExtra("splx", 0);
        title.setText("我发起的");
        sp = new StartProgress(mContext);
        img.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        listRecyclerview.setLayoutManager(new LinearLayoutManager(cont));
        // The page and both lists are set before the first request, so every reply case finds
        // non-null lists.
        index = 1;
        list = new ArrayList<DshItemBean>();
        morelist = new ArrayList<DshItemBean>();
        startConn();
    }

    private void startConn() {
        // Each request shows the progress indicator; widgetHandle hides it when any reply comes
        // in.
        sp.startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        // No further call follows, so creating the connection with handler and TAG is the step
        // that issues the request; the reply comes back through handler.
        connection = new WfqdListConnection(_json, handler, TAG, cont);
    }

    private void initData() {
        // Copies the result into a fresh ArrayList, which is a new object that the current adapter
        // does not hold.
        list = new ArrayList<>(WfqdListConnection.getlist(list));
    }

    private void initView() {
        if (list.size() > 0) {
            noinfo.setVisibility(View.GONE);
        } else {
            noinfo.setVisibility(View.VISIBLE);
        }
        // The adapter is bound to the current list object. Later appends show only while list
        // stays that same object.
        adapter = new WfqdRecyclerAdapter(cont, list);
        listRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new WfqdRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + "");
                // position indexes into list, and this local bean hides the request field of the
                // same name.
                DshItemBean bean = list.get(position);
                // splx decides the target. Codes 11, 13, 10 and 16 open TencentWebViewActivity
                // with a URL built from General.userId, the item's state and item fields. Codes
                // 14, 15 and 7 pick an edit or a detail screen by state. Any other code goes to
                // WdsqApproalActivity.
                if (bean.getSplx() == 11) {
                    Intent intent = new Intent(cont, TencentWebViewActivity.class);
                    intent.putExtra("title", "会议室审批");
                    intent.putExtra("url", "http://app.school.example//dsh/get_hys_xq?shr=" + General.userId + "&state=" + bean.getState() + "&from=wfq&url=" + bean.getXqjzlj());
                    Log.e("devlog会议室我发起: ", "http://app.school.example//dsh/get_hys_xq?shr=" + General.userId + "&state=" + bean.getState() + "&from=wfq&url=" + bean.getXqjzlj());
                    startActivity(intent);
                } else if (bean.getSplx() == 13) {
                    Intent intent = new Intent(cont, TencentWebViewActivity.class);
                    intent.putExtra("title", "大额支付");
                    intent.putExtra("url", "http://app.school.example//dsh/get_dezf_xq?userId=" + General.userId + "&state=" + bean.getState() + "&from=wfq&url=" + bean.getXqjzlj());
                    Log.e("devlog大额支付我发起: ", "http://app.school.example//dsh/get_dezf_xq?userId=" + General.userId + "&state=" + bean.getState() + "&from=wfq&url=" + bean.getXqjzlj());
                    startActivity(intent);
                } else if (bean.getSplx() == 10) {
                    Intent intent = new Intent(cont, TencentWebViewActivity.class);
                    intent.putExtra("title", "请假审批");
                    intent.putExtra("url", "http://app.school.example//qj/jspxlist?bh=" + bean.getBh() + "&shr="+ General.userId + "&state=" + bean.getState() + "&from=wfq&xqjzlj="+ bean.getXqjzlj()+ "&sqr=");
                    Log.e("devlog请假我发起: ", "http://app.school.example//qj/jspxlist?bh=" + bean.getBh() + "&shr="+ General.userId + "&state=" + bean.getState() + "&from=wfq&xqjzlj="+ bean.getXqjzlj()+ "&sqr=");
                    startActivity(intent);
                } else if (bean.getSplx() == 14) {   //我的申请的自利性见钱状态为0的是未提交的（则可编辑），若状态不为0，则跳详情
                    if (list.get(position).getState() == 0) {
                        Intent intent = new Intent(cont, ZlxdbcxqActivity.class);
                        intent.putExtra("zlbh", list.get(position).getBh());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(cont, ZlxdApproalActivity.class);
                        intent.putExtra("zlbh", list.get(position).getBh());
                        intent.putExtra("state", list.get(position).getState());
                        intent.putExtra("theme", list.get(position).getTheme());
                        intent.putExtra("fsorjs", 1);
                        intent.putExtra("zllx", 0);
                        intent.putExtra("yemian", "wfq");
                        startActivity(intent);
                    }
                    // Closes the list after either screen opens, so Back from that screen does not
                    // return here.
                    finish();

                } else if (bean.getSplx() == 15 || bean.getSplx() == 7) {   //我的申请的工作汇报状态为0的未提交的（则可编辑），若状态不为0，则跳详情
                    // A state of 0 opens the editor with xqjzlj and bh; any other state opens the
                    // approval detail screen.
                    if (bean.getState() == 0) {
                        Intent intent = new Intent(cont, GzhbWtjActivity.class);
                        Logger.d("6666666666666666666666666666666666666666666666666666");
                        intent.putExtra("xqjzlj", bean.getXqjzlj()).putExtra("bh", bean.getBh());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(cont, GzglApprovalActivity.class);
                        Logger.d("7777777777777777777777777777777777777777777777777777");
                        // splx is sent as 15 for both codes 15 and 7.
                        intent.putExtra("xqjzlj", bean.getXqjzlj()).putExtra("state", bean.getState()).putExtra("splx", 15).
                                putExtra("sqr", bean.getTheme()).putExtra("zllx", 0).putExtra("yemain", 0).putExtra("from", "wfq").
                                putExtra("bh", bean.getBh());
                        intent.putExtra("iswfq", 1);
                        startActivity(intent);
                    }
                    // Closes the list here as well, as for code 14.
                    finish();
                } else if (bean.getSplx() == 16) {
                    Intent intent = new Intent(cont, TencentWebViewActivity.class);
                    intent.putExtra("title", "维修详情");
                    intent.putExtra("url", "http://app.school.example//wx/wxxqlist?bh=" + bean.getBh() + "&userId=" + General.userId + "&state=" + bean.getState() + "&from=wfq");
                    Log.e("devlog报修我发起: ", "http://app.school.example//wx/wxxqlist?bh=" + bean.getBh() + "&userId=" + General.userId + "&state=" + bean.getState() + "&from=wfq");
                    startActivity(intent);

                } else {
                    // The fallback for any splx not matched above: it passes the item's own splx
                    // and isshowbtn 1, then closes the list.
                    Intent intent = new Intent(cont, WdsqApproalActivity.class);
                    intent.putExtra("xqjzlj", bean.getXqjzlj()).putExtra("bh", bean.getBh()).putExtra("state", bean.getState()).putExtra("zl", 1).putExtra("sqr", bean.getTheme()).putExtra("splx", bean.getSplx()).putExtra("isshowbtn", 1);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void onRefresh(int arg0) {
        // The toast shows as soon as the pull happens, before the page 1 reply arrives.
        dataOption(TOP_REFRESH);
        Toast.makeText(this, "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int arg0) {
        dataOption(BOTTOM_REFRESH);
    }

    @OnClick(R.id.back_rl)
    public void onClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        // If a newer instance has already replaced the static reference, this leaves that
        // reference in place.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from a detail screen, resets to page 1 and reloads.
        dataOption(TOP_REFRESH);
    }

    private void dataOption(int what) {
        switch (what) {
            case TOP_REFRESH:
                index = 1;
                // Removes the current rows from the view right away, before the page 1 reply
                // arrives.
                listRecyclerview.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH:
                // The page number advances before the reply arrives; the handler moves it back
                // if that page fails or returns no data.
                index++;
                startConn();
                break;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back closes the screen and returns false; Home returns true; any other key returns
        // false.
        boolean isBack = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_HOME:
                isBack = true;
                break;
        }
        return isBack;
    }
}
