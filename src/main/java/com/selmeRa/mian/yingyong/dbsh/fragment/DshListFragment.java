/*
 * Shows a paged list of pending items fetched by DshListConnection, with pull-to-refresh,
 * load-more and keyword search, and opens the matching screen for a tapped item. doBusiness builds
 * two main-thread handlers: one takes list-page replies and one takes search replies. Then it
 * requests the first page through lazyLoad and attaches a search watcher to the host activity's
 * static search box. The shared page counter index is set by dataOption before startConn sends it.
 * The handler uses index to decide whether a reply replaces the list or is appended to it, and
 * steps it back when a page brings nothing. Every list replacement goes through initView, which
 * rebuilds the adapter.
 */
package com.selmeRa.mian.yingyong.dbsh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.h5.TencentWebViewActivity;
import com.selmeRa.mian.xiaoxi.bean.ListConnBean;
import com.selmeRa.mian.yingyong.dbsh.CarApprovalActivity;
import com.selmeRa.mian.yingyong.dbsh.DshListActivity;
import com.selmeRa.mian.yingyong.dbsh.GwglNewActivity;
import com.selmeRa.mian.yingyong.dbsh.adpter.DshRecyclerAdapter;
import com.selmeRa.mian.yingyong.dbsh.bean.DshItemBean;
import com.selmeRa.mian.yingyong.dbsh.bean.SeachDsh_M;
import com.selmeRa.mian.yingyong.dbsh.connection.DshListConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.SeachDshConnection;
import com.selmeRa.module.gzhb.activity.GzglApprovalActivity;
import com.selmeRa.module.wyfq.bxgl.activity.WxglApproalActivity;
import com.selmeRa.module.zlxd.activity.ZlxdApproalActivity;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh listener so that both swipe directions go through dataOption, which sets
 * the page before each request.
 */
public class DshListFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener{
    private StartProgress sp;
    private TextView noinfo;
    private RecyclerView listRecyclerview;
    private DshListConnection connection;
    /**
     * Rows shown by the adapter. initData and the search reply replace this reference, so initView
     * must rebuild the adapter after that; notifyDataSetChanged alone would redraw only the old
     * list object.
     */
    private List<DshItemBean> list = null;
    /**
     * Holds one later page's rows before they are appended to list.
     */
    private List<DshItemBean> morelist=null;
    /**
     * Request body reused for every list request; userId and index are stamped on it just before
     * each serialization.
     */
    private ListConnBean bean = new ListConnBean();
    private Handler handler;
    /**
     * Current 1-based page. Load-more raises it before requesting, and the reply handler lowers it
     * again when that page fails or is empty, so the next load-more asks for the same page.
     */
    private int index = 0;
    private SwipyRefreshLayout refreshLayout;
    /**
     * Option codes understood by dataOption.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    /**
     * Until the first what-2 reply arrives, that reply builds the list without clearing anything.
     */
    private boolean isfirst = true;
    private Bundle bundle;
    private DshRecyclerAdapter adapter;
    private Context cont;
    private boolean isPrepared;//是否预加载完成
    /**
     * Kept so onDestroyView can detach it from the activity's static search box; otherwise this
     * fragment's watcher would still fire after its view is gone.
     */
    private TextWatcher searchWatcher;
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_dshlist;
    }

    @Override
    public void doBusiness(final Context mContext,View view) {

        listRecyclerview=view.findViewById(R.id.list_recyclerview);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        noinfo = view.findViewById(R.id.noinfo);
        sp=new StartProgress(mContext);
        // The host activity, used for toasts, intents and the adapter's application context.
        cont=getActivity();
        refreshLayout.setOnRefreshListener(this);
        listRecyclerview.setLayoutManager(new LinearLayoutManager(cont));
        //刷新
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        // For what 1 the message is logged, index steps back and the swipe spinner
                        // stops; list and adapter are left as they were.
                        KL.e(info);
                        index--;
                        refreshLayout.setRefreshing(false);
                        break;

                    case 2:
                        KL.d(info);
                        // The first reply takes rows from DshListConnection.getlist into a fresh
                        // list and builds the adapter, whatever page index holds.
                        if (isfirst) { // 第一次进入
                            initData();
                            initView();
                            isfirst = false;
                        } else {
                            // After the first reply, page 1 replaces all rows and rebuilds the
                            // adapter.
                            if (index == 1) {
                                list.clear();
                                initData();
                                initView();
                                Log.i("aaaa",""+list.size());
                                refreshLayout.setRefreshing(false);
                            } else {
                                // For a later page, rows come from getlist into morelist. Example:
                                // at index 3 an empty page drops index to 2, so the next load-more
                                // asks for page 3 again.
                                morelist.clear();
                                morelist = DshListConnection.getlist(morelist);
                                if (morelist.size() == 0) {
                                    if (index > 1) {
                                        index--;
                                    }
                                    Toast.makeText(cont, "暂无更多数据", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    list.addAll(morelist);
                                    adapter.notifyDataSetChanged();
                                    Log.i("aaaa",""+list.size());
                                }
                                refreshLayout.setRefreshing(false);
                            }
                        }
                        break;
                    case 3:
                        // For what 3 the empty-view toggle follows the rows already shown, not the
                        // reply. The reply's own text is toasted only on page 1, and index steps
                        // back above page 1.
                        refreshLayout.setRefreshing(false);
                        if(list!=null){
                            if (list.size()>0) {
                                noinfo.setVisibility(View.GONE);
                                if(1==index){
                                    Toast.makeText(cont, info,
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(cont, "暂无更多数据",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                noinfo.setVisibility(View.VISIBLE);
                            }
                        }else{
                            noinfo.setVisibility(View.VISIBLE);
                        }
                        if (index > 1) {
                            index--;
                        }

                        break;

                }

            }

            ;
        };

        //搜索
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    list = ((com.selmeRa.mian.yingyong.dbsh.bean.SearchDsh_Bean) msg.obj).getList(); // this search's own reply: both tabs search at once over one static
                    // A null row list becomes an empty one, so initView can read its size and show
                    // the empty view.
                    if (list == null) list = new ArrayList<DshItemBean>();
                    if (list != null && list.size() > 0) {
                        Logger.d("list==============" + list.size());
                        initView();

                    } else {
                        if (list != null) {
                            list.clear();
                            initView();
                        }
                        Toast.makeText(cont,
                                "暂无相关数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(cont,
                            "数据返回异常", Toast.LENGTH_SHORT).show();
                }

            }

            ;
        };

        // Page 1 and non-null lists must exist before lazyLoad, since the first request sends
        // index and the reply code clears these lists.
        index = 1;
        list = new ArrayList<DshItemBean>();
        morelist=new ArrayList<>();

        // Set just before lazyLoad, whose guard returns early while this is false, so a call from
        // the base class before the views exist sends nothing.
        isPrepared = true;
        lazyLoad();
        // Relies on DshListActivity having assigned xiaoxi_search before this fragment's
        // doBusiness runs.
        DshListActivity.xiaoxi_search.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text accepted by Validate.noNull starts a search of type "dsh" for that keyword,
                // and the reply goes to mhandler.
                if (Validate.noNull(editable.toString())) {
                    SeachDsh_M bean = new SeachDsh_M();
                    bean.setUserId(General.userId);
                    bean.setLx("dsh");
                    bean.setKeyword(editable.toString());
                    Gson gson = new Gson();
                    String json = gson.toJson(bean);
                    SeachDshConnection connection = new SeachDshConnection(json,
                            mhandler, cont);
                    connection.start();
                } else {
                    // Other text clears the rows and requests page 1 of the normal list without
                    // the progress dialog; the reply goes to handler, which rebuilds from page 1
                    // once the first load is done.
                    if (list != null) {
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        index = 1;
                        bean.setUserId(General.userId);
                        bean.setIndex(index);
                        Gson gson = new Gson();
                        String _json = gson.toJson(bean);
                        connection = new DshListConnection(_json, handler,
                                TAG, cont);
                        connection.start();
                    }
                }
            }
        });
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Both checks are needed because the activity's static field may already be cleared when
        // this view is torn down.
        if (searchWatcher != null && DshListActivity.xiaoxi_search != null) {
            DshListActivity.xiaoxi_search.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = null;
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
        // isVisible is kept by the base class; loading starts only once the views are ready and
        // the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }

    /**
     * Shows progress, stamps the user id and current index into the shared bean, serialises it
     * with Gson and starts a new connection that replies to handler with this fragment's TAG.
     */
    private void startConn() {
        sp.startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        Gson gson = new Gson();
        String _json = gson.toJson(bean);
        connection = new DshListConnection(_json, handler, TAG, cont);
        connection.start();
    }

    private Handler mhandler;

    private void start_chaosong_connection() {
    }

    /**
     * Copies the rows returned by getlist into a new ArrayList, so list is a new object after this
     * call.
     */
    private void initData() {
        list = new ArrayList<>(DshListConnection.getlist(list));
    }

    /**
     * Toggles the empty view by row count and binds a new adapter to the current list, so call it
     * whenever list is replaced.
     */
    private void initView() {

        if(list.size()>0){
            noinfo.setVisibility(View.GONE);
        }else{
            noinfo.setVisibility(View.VISIBLE);
        }
        adapter = new DshRecyclerAdapter(cont.getApplicationContext(),
                list);
        listRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new DshRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", "" + position);
                // Reads the row from list at click time; the adapter was built on the same list
                // object, so positions match.
                DshItemBean bean = list.get(position);
                splx = bean.getSplx();
                System.out.println("state----------------------------:" + splx);
                System.out.println("state----------------------------:" + bean.getState());
                Intent it=null;
                if(bean.getState()==11){

                }

                // The web-based types start TencentWebViewActivity at once with a title and a URL
                // carrying the item number, user id and state, and they leave the host activity
                // open.
                if(splx==10){    //请假
                    it = new Intent(cont,TencentWebViewActivity.class);
                    it.putExtra("title", "请假审批");
                    it.putExtra("url", "http://app.campus.example//qj/jspxlist?bh=" + bean.getBh() + "&shr="
                            + General.userId + "&state=" + bean.getState()+"&from=dsh"+"&xqjzlj="+bean.getXqjzlj()+"&sqr=");
                    Log.e("tester请假待审核: ", "http://app.campus.example//qj/jspxlist?bh=" + bean.getBh() + "&shr="
                            + General.userId + "&state=" + bean.getState()+"&from=dsh"+"&xqjzlj="+bean.getXqjzlj()+"&sqr=");
                    startActivity(it);
                }

                else if(splx==11){   //会议室审批
                    it = new Intent(cont,TencentWebViewActivity.class);
                    it.putExtra("title", "会议室审批");
                    it.putExtra("url", "http://app.campus.example//dsh/get_hys_xq?hybh=" + bean.getBh() + "&shr=" + General.userId + "&state="
                            + bean.getState()+"&from=dsh"+"&url=");
                    Log.e("tester会议室待审核: ", "http://app.campus.example//dsh/get_hys_xq?hybh=" + bean.getBh() + "&shr=" + General.userId + "&state="
                            + bean.getState()+"&from=dsh"+"&url=");
                    startActivity(it);
                }
                else if(splx==12){   //用车申请
                    // Only builds the intent; it is started in the shared block below.
                    it = new Intent(cont,CarApprovalActivity.class);
                    it.putExtra("xqjzlj", bean.getXqjzlj());
                }
                else if(splx==13){   //大额支付
                    it = new Intent(cont,TencentWebViewActivity.class);
                    it.putExtra("title", "大额支付");
                    it.putExtra("url", "http://app.campus.example//dsh/get_dezf_xq?bh=" + bean.getBh() + "&userId=" + General.userId + "&state="
                            + bean.getState()+"&from=dsh"+"&url=");
                    Log.e("tester大额支付待审核: ", "http://app.campus.example//dsh/get_dezf_xq?bh=" + bean.getBh() + "&userId=" + General.userId + "&state="
                            + bean.getState()+"&from=dsh"+"&url=");
                    startActivity(it);
                }else if(splx==17){ //公文
                    it=new Intent(cont,GwglNewActivity.class);
                    it.putExtra("xqjzlj", bean.getXqjzlj());
                    it.putExtra("state", bean.getState());
                }
                else if(splx==15){ //工作汇报
                    it=new Intent(cont,GzglApprovalActivity.class);
                    it.putExtra("xqjzlj", bean.getXqjzlj());
                    it.putExtra("state", bean.getState());
                    it.putExtra("yemian", 0);
                    it.putExtra("from", "dsh");
                    it.putExtra("iswfq", 0);
                    // zllx is 1 when General.isboss equals "1" and 2 otherwise.
                    if("1".equals(General.isboss)){
                        it.putExtra("zllx", 1);
                    }else{
                        it.putExtra("zllx", 2);
                    }
                }
                else if(splx==16){  //维修
                    it = new Intent(cont,TencentWebViewActivity.class);
                    it.putExtra("title", "维修详情");
                    it.putExtra("url", "http://app.campus.example//wx/wxxqlist?bh=" + bean.getBh() + "&userId=" + General.userId + "&state="
                            + bean.getState()+"&from=dsh");
                    Log.e("tester报修待审核: ", "http://app.campus.example//wx/wxxqlist?bh=" + bean.getBh() + "&userId=" + General.userId + "&state="
                            + bean.getState()+"&from=dsh");
                    startActivity(it);

                }
                else if(splx==20){
                    it=new Intent(cont, WxglApproalActivity.class);
                    it.putExtra("zlbh", bean.getBh());
                    it.putExtra("state", bean.getState());
                    it.putExtra("theme", bean.getTheme());
                    it.putExtra("hsorjs", 0);
                    it.putExtra("zllx", 2);
                    it.putExtra("yemian", "dsh");
                }
                else if(splx==14){
                    it=new Intent(cont,ZlxdApproalActivity.class);
                    it.putExtra("theme", list.get(position).getTheme());
                    it.putExtra("fsorjs", 0);
                    it.putExtra("zllx", 1);
                    it.putExtra("zlbh", bean.getBh());
                    it.putExtra("yemian", "dsh");
                }
                // 除会议室、大额支付、请假和报修审批外，其余类型在此统一跳转
                if(it != null && splx!=11 && splx!=13 && splx!=10 && splx!=16){
                    it.putExtra("bh", bean.getBh()).putExtra("state", bean.getState()).putExtra("zl", 1)
                            .putExtra("sqr", bean.getTheme())
                            .putExtra("splx", splx).putExtra("from", "")
                            .putExtra("czlxmc", "未处理").putExtra("tag", tag)
                            .putExtra("isshowbtn",0);
                    startActivity(it);
                    getActivity().finish();
                }

            }
        });

    }



    @Override
    public void onRefresh(int index) {
        dataOption(TOP_REFRESH);
        Toast.makeText(cont, "已经是最新数据", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);

    }

    @Override
    public void onResume() {
        super.onResume();
        dataOption(TOP_REFRESH);
    }

    /**
     * Passed as the "tag" extra; nothing here changes it from true.
     */
    private boolean tag = true;
    /**
     * Type code of the last tapped item; it chooses the screen and is sent as the "splx" extra.
     */
    private int splx = 0;

    /**
     * TOP_REFRESH resets index to 1 and removes the RecyclerView's child views before requesting.
     * BOTTOM_REFRESH requests the next page. Any other value does nothing.
     */
    private void dataOption(int option) {
        switch (option) {
            case TOP_REFRESH://刷新
                index = 1;// 重新设置当前页为刚进入时的第一页
                listRecyclerview.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH: // 加载更多
                index = index + 1;
                startConn();
                break;
        }
    }
}
