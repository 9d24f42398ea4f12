/*
 * Shows a paged list of approval items of type "ysh", fetching pages through YshListConnection and
 * keyword searches through SeachDshConnection. Each request replies to one of two main-thread
 * handlers: handler merges list pages and keeps the page counter index in step, while mhandler
 * swaps list for search results. The fields list, index and adapter are shared by the refresh
 * callbacks, the watcher on DshListActivity's static search box and the item click listener. The
 * click listener opens a detail screen chosen by the item's splx type. doBusiness must run before
 * any of these, because it creates the handlers and both lists they use.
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
import com.selmeRa.mian.yingyong.dbsh.GwglApprovalActivity;
import com.selmeRa.mian.yingyong.dbsh.adpter.YshRecyclerAdapter;
import com.selmeRa.mian.yingyong.dbsh.bean.DshItemBean;
import com.selmeRa.mian.yingyong.dbsh.bean.SeachDsh_M;
import com.selmeRa.mian.yingyong.dbsh.connection.SeachDshConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.YshListConnection;
import com.selmeRa.module.gzhb.activity.GzglApprovalActivity;
import com.selmeRa.module.wyfq.bxgl.activity.WxglApproalActivity;
import com.selmeRa.module.zlxd.activity.ZlxdApproalActivity;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class YshListFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Events delivered through the base class are ignored here, so only network replies and user
     * input change this list.
     */
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_yshlist;
    }

    /**
     * One request bean is reused by every page load, both from startConn and from the search
     * watcher's reset; only the user id and page index are rewritten before each send.
     */
    private ListConnBean bean = new ListConnBean();
    private YshListConnection connection;
    private Bundle bundle;
    /**
     * Page number sent with each list request. It is set to 1 in doBusiness, raised by load-more
     * and reset to 1 by pull-down refresh. Handler replies step it back when a load fails or
     * returns nothing.
     */
    private int index = 0;
    /**
     * Rows currently shown. The adapter wraps this same object, so clearing or appending to it and
     * then notifying updates the screen. Search results replace it outright.
     */
    private List<DshItemBean> list;
    RecyclerView listRecyclerview;
    private Context cont;
    private StartProgress sp;
    private YshRecyclerAdapter adapter;
    /**
     * Option codes passed to dataOption: TOP_REFRESH reloads page 1, BOTTOM_REFRESH fetches the
     * next page.
     */
    private final int TOP_REFRESH = 0x1;
    private final int BOTTOM_REFRESH = 0x2;
    /**
     * Scratch list that holds only the newest page during load-more before it is appended to list.
     */
    private List<DshItemBean> morelist;
    private Handler handler;
    private Handler mhandler;
    /**
     * Set true at the end of doBusiness so lazyLoad never starts a request before the views and
     * handlers exist.
     */
    private boolean isPrepared;
    private TextView noinfo;
    private TextWatcher searchWatcher;

    SwipyRefreshLayout refreshLayout;
    public YshListFragment() {

    }

    @Override
    public void doBusiness(Context mContext, View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        listRecyclerview = view.findViewById(R.id.list_recyclerview);
        noinfo = view.findViewById(R.id.noinfo);

        cont = getActivity();
        sp = new StartProgress(mContext);

        refreshLayout.setOnRefreshListener(this);
        listRecyclerview.setLayoutManager(new LinearLayoutManager(cont));



        // Handler() with no Looper binds to the calling thread's Looper, here the UI thread, so
        // the list connection can post from a worker and the views are touched on the main thread.
        handler = new Handler(){
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // Every reply, success or not, closes the progress shown by startConn, and info is
                // the "msg" text carried in the reply's data bundle.
                sp.stopProgress();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch(msg.what){

                    // A failed request undoes the page step, so after a failed load-more from page
                    // 3 to 4, index goes back to 3 and the next pull-up asks for page 4 again.
                    case 0x01:
                        index --;//如果刷新没有成功，还原分页
                        refreshLayout.setRefreshing(false);
                        break;

                    case 0x02:
                        KL.d(info);

                        // The first successful reply builds the adapter. Later replies with index
                        // 1 come from pull-down refresh or a cleared search, and they rebuild the
                        // whole list.
                        if(isfirst){
                            initData();
                            initView();
                            isfirst=false;
                        }else if(index==1){
                            //下拉刷新
                            list.clear();
                            initData();
                            initView();

                            refreshLayout.setRefreshing(false);//下拉刷新完成
                        }else{
                            // Load-more path: the new page is read into the cleared scratch list
                            // instead of list, so the rows already shown stay put.
                            morelist.clear();
                            morelist = YshListConnection.getlist(morelist);
                            // An empty page means the end was reached, so index returns to the
                            // last page that had data, and the same page number is requested again
                            // on the next pull-up.
                            if(morelist.size()==0){
                                if(index>1){
                                    index--;
                                }
                                Toast.makeText(cont,"暂无更多数据",Toast.LENGTH_SHORT).show();
                            }else{
                                list.addAll(morelist);
                                adapter.notifyDataSetChanged();
                            }
                            refreshLayout.setRefreshing(false);//上拉加载完成
                        }

                        break;

                    // This case handles a reply with no data. When rows are already shown it only
                    // toasts, using the server text on page 1 and "no more data" otherwise. With
                    // no rows it shows the empty-state view.
                    case 0x03:

                        if(list!=null){
                            if(list.size()>0){

                                noinfo.setVisibility(View.GONE);
                                if(1 == index){
                                    Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(cont, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                noinfo.setVisibility(View.VISIBLE);

                            }
                        }else{
                            noinfo.setVisibility(View.VISIBLE);
                        }

                        refreshLayout.setRefreshing(false);//刷新完成
                        // Steps back a load-more that found nothing. The index > 1 check keeps
                        // page 1 from going to 0.
                        if(index>1){
                            index--;
                        }
                        break;
                }
            }
        };

        // Search replies arrive here. Code 0x02 carries the result bean in msg.obj, and any other
        // code is reported with a generic error toast.
        mhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==0x02){
                    list = ((com.selmeRa.mian.yingyong.dbsh.bean.SearchDsh_Bean) msg.obj).getList(); // this search's own reply: both tabs search at once over one static
                    // A null result is treated as an empty list, so initView can still show the
                    // empty-state view and item clicks index a real list.
                    if (list == null) list = new ArrayList<DshItemBean>();
                    if (list == null || list.size()<=0){
                        if (list != null) list.clear();
                        if (list != null) initView();
                        Toast.makeText(cont, "暂无相关数据", Toast.LENGTH_SHORT).show();
                    }else{
                        Logger.d("list==============" + list.size());

                        initView();

                    }

                }else{
                    Toast.makeText(cont, "数据返回异常", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The first request asks for page 1. The lists are created before lazyLoad so handler
        // replies never meet a null list.
        index = 1;//加载刚进入页面的数据
        list = new ArrayList<DshItemBean>();
        morelist=new ArrayList<>();

        isPrepared = true;
        lazyLoad();

        // The search box is a static field of the host activity, so the watcher is kept in
        // searchWatcher so onDestroyView can detach it.
        DshListActivity.xiaoxi_search.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that Validate.noNull accepts triggers a keyword search of type "ysh" whose
                // reply goes to mhandler. Other text restores the normal list.
                if(Validate.noNull(editable.toString())){
                    SeachDsh_M bean = new SeachDsh_M();
                    bean.setUserId(General.userId);
                    bean.setLx("ysh");
                    bean.setKeyword(editable.toString());
                    String json = new Gson().toJson(bean);
                    SeachDshConnection connection = new SeachDshConnection(json,mhandler,cont);
                    connection.start();
                }else{
                    // Clearing the search empties the rows, then re-requests page 1 through the
                    // shared field bean, not the search bean. The reply follows the index == 1
                    // refresh path in handler. No progress is started here.
                    if (list!=null){
                        list.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();

                        index = 1;
                        bean.setUserId(General.userId);
                        bean.setIndex(index);
                        String _json = new Gson().toJson(bean);
                        connection = new YshListConnection(_json,handler,TAG,cont);
                        connection.start();
                    }

                }
            }
        });
    }

    /**
     * Returning false leaves every key event unconsumed, so normal key handling such as back still
     * applies.
     */
    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Without this removal the static search box would keep calling a watcher tied to this
        // fragment's destroyed views and handlers.
        if (searchWatcher != null && DshListActivity.xiaoxi_search != null) {
            DshListActivity.xiaoxi_search.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = null;
        super.onDestroyView();
    }

    /**
     * Returns early until doBusiness has set isPrepared and while the fragment is not visible.
     * Otherwise it starts loading page index.
     */
    @Override
    protected void lazyLoad() {
        //未初始化或不可见时不加载
        if(!isPrepared || !isVisible){
            return ;
        }
        startConn();
    }

    //开启链接
    private void startConn() {
        // Shows progress, stamps the current user and page index onto the shared bean, sends it as
        // JSON and lets handler process the reply.
        sp.startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        connection = new YshListConnection(_json,handler,TAG,cont);
        connection.start();
    }

    //初始化数据
    private void initData() {

        // Takes the rows from YshListConnection.getlist after a successful reply. The returned
        // list becomes the new list.
        list = YshListConnection.getlist(list);
    }


    //初始化View
    private void initView() {

        if (list.size() > 0){
            noinfo.setVisibility(View.GONE);

        }else{
            noinfo.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on each call so it wraps whichever list object is current, which
        // may be search results. Item clicks read from that same field.
        adapter = new YshRecyclerAdapter(cont.getApplicationContext(),list);
        listRecyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new YshRecyclerAdapter.MyItemClickListener() {

            @Override
            public void onItemClick(View view,final int position) {
                Log.d("position=========",position+"");
                // The item is read from the current list at the clicked position, and its splx
                // value picks the screen to open.
                final DshItemBean bean = YshListFragment.this.list.get(position);

                splx = bean.getSplx();
                System.out.println("state----------------------------:" + splx);

                Intent intent = null;

                // Types 10, 11, 13 and 16 open a web view with a built URL and start it
                // immediately. Types 12, 17, 7, 15, 20 and 14 only build an intent here, which is
                // finished below. Any other type leaves intent null and the click does nothing.
                if (splx == 10){

                    intent = new Intent(cont,TencentWebViewActivity.class);
                    intent.putExtra("title","请假审批");
                    intent.putExtra("url","http://app.school.example//qj/jspxlist?bh="+bean.getBh()+"&shr="+General.userId
                            +"&state="+bean.getState()+"&from=ysh&xqjzlj="+bean.getXqjzlj()+"&sqr=");
                    Log.e("devtest请假已审核: ","http://app.school.example//qj/jspxlist?bh="+bean.getBh()+"&shr="+General.userId
                            +"&state="+bean.getState()+"&from=ysh&xqjzlj="+bean.getXqjzlj()+"&sqr=");
                    startActivity(intent);
                }else if (splx == 11){

                    intent = new Intent(cont,TencentWebViewActivity.class);
                    intent.putExtra("title","会议室审批");
                    intent.putExtra("url","http://app.school.example//dsh/get_hys_xq?hybh="+bean.getBh()+"&shr="+General.userId
                            +"&state="+bean.getState()+"&from=ysh&url=");
                    Log.e("devtest会议室已审核: ","http://app.school.example//dsh/get_hys_xq?hybh="+bean.getBh()+"&shr="+General.userId
                            +"&state="+bean.getState()+"&from=ysh&url=");
                    startActivity(intent);
                }else if(splx == 12){

                    intent = new Intent(cont,  CarApprovalActivity.class);
                }else if(splx == 13){
                    intent = new Intent(cont,TencentWebViewActivity.class);
                    intent.putExtra("title","大额支付");
                    intent.putExtra("url","http://app.school.example//dsh/get_dezf_xq?bh="+bean.getBh()+"&userId="+General.userId
                            +"&state="+bean.getState()+"&from=ysh&url=");
                    Log.e("devtest大额支付已审核: ","http://app.school.example//dsh/get_dezf_xq?bh="+bean.getBh()+"&userId="+General.userId
                            +"&state="+bean.getState()+"&from=ysh&url=");
                    startActivity(intent);
                }else if(splx == 16){
                    intent = new Intent(cont,TencentWebViewActivity.class);
                    intent.putExtra("title","维修详情");
                    intent.putExtra("url","http://app.school.example//wx/wxxqlist?bh="+bean.getBh()+"&userId="+General.userId
                            +"&state="+bean.getState()+"&from=ysh");
                    Log.e("devtest报修已审核: ","http://app.school.example//wx/wxxqlist?bh="+bean.getBh()+"&userId="+General.userId
                            +"&state="+bean.getState()+"&from=ysh");
                    startActivity(intent);

                }else if(splx == 17){

                    intent = new Intent(cont,GwglApprovalActivity.class);

                }else if(splx == 7 || splx == 15){
                    // For types 7 and 15, zllx is 1 when General.isboss is "1" and 2 otherwise.
                    intent = new Intent(cont,GzglApprovalActivity.class);
                    intent.putExtra("yemian",0);
                    intent.putExtra("iswfq",0);
                    intent.putExtra("from","ysh");//表示由ysh页面过去
                    if ("1".equals(General.isboss)){
                        intent.putExtra("zllx",1);
                    }else{
                        intent.putExtra("zllx",2);
                    }
                }else if (splx == 20 || splx == 16){

                    intent = new Intent(cont, WxglApproalActivity.class);
                    intent.putExtra("zlbh",YshListFragment.this.list.get(position).getBh());
                    intent.putExtra("state",YshListFragment.this.list.get(position).getState());
                    intent.putExtra("theme",YshListFragment.this.list.get(position).getTheme());
                    intent.putExtra("hsorjs",0);
                    intent.putExtra("zllx",2);
                    intent.putExtra("yemian","ysh");
                }else if (splx == 14){

                    intent = new Intent(cont, ZlxdApproalActivity.class);

                    intent.putExtra("theme",YshListFragment.this.list.get(position).getTheme());
                    intent.putExtra("fsorjs",0);
                    intent.putExtra("zllx",1);
                    intent.putExtra("zlbh",bean.getBh());
                    intent.putExtra("yemian","ysh");
                }

                // Excluding 10, 11, 13 and 16 keeps the web view types, already started above,
                // from being launched twice. The remaining intents get the shared detail extras,
                // including the "已处理" label.
                if (intent != null && splx != 11 && splx != 13 && splx != 10 && splx != 16){
                    intent.putExtra("xqjzlj", bean.getXqjzlj())
                            .putExtra("bh", bean.getBh())
                            .putExtra("state", bean.getState())
                            .putExtra("zl", 1)
                            .putExtra("sqr", bean.getTheme())
                            .putExtra("splx", splx)
                            .putExtra("czlxmc", "已处理")
                            .putExtra("tag", tag)
                            .putExtra("isshowbtn", 1);
                    startActivity(intent);
                    // The host activity is closed after a native detail screen opens, unlike the
                    // web view types, which leave it open.
                    getActivity().finish();
                }

            }
        });
    }


    @Override
    public void onRefresh(int direction) {
        // The "already latest" toast appears as soon as the reload starts, before any reply
        // arrives.
        dataOption(TOP_REFRESH);
        Toast.makeText(cont, "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int direction) {
        dataOption(BOTTOM_REFRESH);
    }

    private void dataOption(int option) {
        //1下拉刷新，2上拉加载
        switch(option){

            case TOP_REFRESH:
                index = 1;
                // Page counter goes back to 1, and the old row views are dropped before page 1 is
                // requested again.
                listRecyclerview.removeAllViews();
                startConn();
                break;

            case BOTTOM_REFRESH:
                // Next page is requested; if it fails or comes back empty, handler undoes this
                // step.
                index += 1;
                startConn();
                break;

        }
    }
    /**
     * Tells handler that the next success is the initial load, which builds the adapter without
     * calling list.clear().
     */
    private boolean isfirst = true;//判断进入页面的时候加载一次数据

    /**
     * Holds the type of the most recently clicked item, and it is passed on as the "splx" extra.
     */
    private int splx = 0;//代表审批类型id

    /**
     * Never changed in the code shown, and passed to detail screens as the "tag" extra.
     */
    private boolean tag=true;
}
