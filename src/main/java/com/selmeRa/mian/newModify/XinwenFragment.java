/*
 * Drives a feed page. doBusiness highlights tab 1, builds the reply handlers, wires up scrolling
 * and then calls lazyLoad, which requests the banner images and the chosen tab's list once the
 * page is prepared and visible. A tab tap in either row goes through onClidk, which records the
 * tab in pos, recolours both rows, shows that tab's section and asks getList for its items.
 * getList tags each request with pos and passes on only replies that still match it. The school
 * drawer is filled on demand by getSchool, and picking a school stores its bh in the static
 * school_id before a list screen opens.
 */
package com.selmeRa.mian.newModify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.libs.util.KL;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.tz.XxFlFragment;
import com.selmeRa.mian.xiaoxi.bean.ListConnBean;
import com.selmeRa.mian.yingyong.activity.JyzcListActivity;
import com.selmeRa.mian.yingyong.adapter.ChooseScoolNewAdapter;
import com.selmeRa.mian.yingyong.adapter.LnjhListAdapter;
import com.selmeRa.mian.yingyong.bean.GetSchool_M;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.mian.yingyong.connection.GetLunboUrlConnection;
import com.selmeRa.mian.yingyong.connection.GetSchoolConnection;
import com.selmeRa.mian.yingyong.connection.JtxwListConnection;
import com.selmeRa.mian.yingyong.connection.JyzcListConnection;
import com.selmeRa.mian.yingyong.connection.LnjhListConnection;
import com.selmeRa.mian.yingyong.connection.XxdtListConnection;
import com.selmeRa.module.NewsXq.NewsXQActivity;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.util.imageloader.ImageLoaderUtils;
import com.selmeRa.view.TranslucentScrollView;
import com.selmeRa.view.lunbotu.Img_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed fragment with an image banner, a tab row drawn twice (in the page and in the pinned
 * title_top bar), the chosen tab's news list and a right-hand drawer listing the schools. Network replies
 * arrive through three Handlers with the codes 1, 2 and 3.
 */
public class XinwenFragment extends LazyFragment implements
        TranslucentScrollView.OnScrollChangedListener{
    /**
     * Back-to-top control: hidden at start, shown by onScrollChanged from a 500-pixel offset, and
     * a tap on it scrolls the page to its top.
     */
    @BindView(R.id.ll_check_to_top)
    LinearLayout ll_check_to_top;

    /**
     * Reports scroll offsets to onScrollChanged, which toggles the back-to-top control and the
     * pinned title_top tab row.
     */
    @BindView(R.id.scroll)
    TranslucentScrollView mScrollView;

    private Context context;
    /**
     * Set only at the end of doBusiness; until then showList skips loading and lazyLoad returns
     * early, so the performClick in doBusiness starts no list request of its own and lazyLoad
     * makes the first one.
     */
    private boolean isPrepared;
    /**
     * Handles list replies passed on by the per-request handler that getList builds; it is never
     * handed to a connection directly.
     */
    private Handler getlistHandler;
    /**
     * Shared by all three handlers; each one overwrites it with the data of the message it is
     * handling.
     */
    private Bundle bundle;

    @Override
    public void _onEventMainThread(AppEvent mEventCenter) {
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_drawerlayout;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        // Kept in a field because the handlers, adapters and connections need it after this method
        // returns.
        context = getActivity();
        // Runs the lnjh_ll case of onClidk, so tab 1 (pos = 1) is highlighted and its section shown
        // before any data loads. The ButterKnife fields must already be bound at this point.
        lnjh_ll.performClick();
        // The handlers are built after the click above, and this order works because that click
        // sends no request: isPrepared is still false there.
        initView();

        ll_check_to_top.setVisibility(View.GONE);

        // Lets the right-hand school drawer be swiped open as well as opened by the xzxx buttons.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        mScrollView.setOnScrollChangedListener(this);
        mScrollView.smoothScrollTo(0,0);
        // From here on showList loads a list on every tab tap, while lazyLoad still returns early
        // whenever the fragment is not visible.
        isPrepared = true;
        lazyLoad();
    }
    private void initView() {
        // Only codes 2 and 3 are handled. Any other code, and a code-2 reply that is null or
        // empty, leaves the current rows in place.
        getlistHandler = new Handler() {
            public void handleMessage(Message msg) {
                Handler handler = XxFlFragment.handler;
                Message msg2 = obtainMessage();
                bundle = msg.getData();
                String message = bundle.getString("msg");
                switch (msg.what) {

                    case 2:
                        // A code-2 reply carries the tab's items as msg.obj.
                        List<Lnjh_M> reply = (List<Lnjh_M>) msg.obj;
                        if (reply != null && reply.size() > 0) {
                            list = reply;
                            morelist = new ArrayList<Lnjh_M>();
                            // At most six rows are shown. A reply of 10 items gives morelist items
                            // 0 to 5, and a reply of 4 items gives all 4.
                            if(list.size()<=6){
                                morelist.addAll(list);
                            }else{
                                for(int i=0;i<6;i++){
                                    morelist.add(list.get(i));
                                }
                            }

                            // morelist is a prefix of list, so a row position picks the same item
                            // in both. The click listener below can therefore read from list.
                            // The rows fill the list of the chosen tab, which getList's reply is for,
                            // and open their articles under its caption.
                            final int tab = pos;
                            // Captured when the reply arrives, so a later click opens the article
                            // under the caption of the tab these rows were loaded for, even after
                            // lx has changed.
                            final String name = lx;
                            // pos indexes the four recyclers in the same order as TAB_LX and the
                            // sections in showList, so the reply lands in the chosen tab's list.
                            RecyclerView tabList = new RecyclerView[]{jyzc_recyclerview, lnjh_recyclerview,
                                    jtxw_recyclerview, xxdt_recyclerview}[tab];
                            // A new adapter replaces the old one on every filled reply, so rows
                            // from earlier replies never pile up.
                            mAdapter = new LnjhListAdapter(context,morelist);
                            tabList.setLayoutManager(new LinearLayoutManager(context));
                            tabList.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(new LnjhListAdapter.MyItemClickListener() {

                                @Override
                                public void onItemClick(View view, int postion) {
                                    // The article screen gets the captured caption, the tab's code
                                    // from TAB_LX and the clicked item's fields; a row of tab 2,
                                    // for example, is sent with lx set to JTXW.
                                    Intent intent = new Intent(getActivity(), NewsXQActivity.class);
                                    intent.putExtra("name", name);
                                    intent.putExtra("lx", TAB_LX[tab]);
                                    intent.putExtra("ispl", list.get(postion).getIspl());
                                    intent.putExtra("bh", list.get(postion).getBh());
                                    intent.putExtra("url", list.get(postion).getUrl());
                                    intent.putExtra("newsTitle", list.get(postion).getTitle());
                                    intent.putExtra("img", list.get(postion).getImg());
                                    intent.putExtra("miaoshu", list.get(postion).getMiaoshu());
                                    startActivity(intent);
                                }
                            });
                        }
                        break;

                    case 3:
                        // Code 3 only raises a fixed no-data toast; the rows already in the tab's
                        // list are not cleared.
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        };
        // Receives the reply to getSchool's request. Codes 1 and 3 show the msg string of the
        // reply, code 3 also logs it, and code 2 fills the drawer.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Message msg2=obtainMessage();
                super.handleMessage(msg);
                bundle = msg.getData();
                String message = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        // Code 2 carries the school list. It fills the drawer's recycler; the
                        // news rows stay in the tabs' lists.
                        itemlist = (List<GetSchool_M>) msg.obj;
                        if (itemlist != null && itemlist.size() > 0) {
                            // Rebuilt from scratch on each school reply, one name per school in
                            // reply order.
                            mMenuItems=new ArrayList<>();
                            for (int i = 0; i < itemlist.size(); i++) {
                                mMenuItems.add(itemlist.get(i).getName());
                            }
                            // A fresh adapter on each reply replaces the drawer's previous rows.
                            ChooseScoolNewAdapter adapter1 = new ChooseScoolNewAdapter(context, itemlist);
                          recycler.setLayoutManager(new LinearLayoutManager(context));
                            recycler.setAdapter(adapter1);
                            adapter1.setOnItemClickListener(new ChooseScoolNewAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int postion) {
                                    // Stored in the public static field before startActivity is
                                    // called, so the value is already set when JyzcListActivity is
                                    // created.
                                    school_id = itemlist.get(postion).getBh();
                                    Logger.d("school_id=========="+school_id);
                                    Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                                    intent.putExtra("from", "学校动态");
                                    startActivity(intent);
                                    // The drawer is shut after the new screen is launched, so it
                                    // is closed when the user comes back.
                                    mDrawerLayout.closeDrawers();
                                }
                            });
                        }
                        break;
                    case 3:
                        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                        KL.d(message);
                        break;
                }
            }
        };
        // Receives the banner reply started by startConn; codes 1 and 3 show the msg string, and
        // code 3 also logs it.
        imgurlHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                String message = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        uriList = (List<Img_Bean.ImgUri>) msg.obj;
                        // A null payload leaves picUrls and the banner untouched.
                        if (uriList == null) {
                            break;
                        }

                        // Emptied before being refilled, so repeated replies add no duplicates; an
                        // empty reply therefore empties it but skips setPages below.
                        picUrls.clear();
                        for (int i=0;i<uriList.size();i++){
                            String url=uriList.get(i).getUri();
                            picUrls.add(url);
                        }

                        if (uriList != null && uriList.size() > 0) {
                            // Each page gets a NetworkImageHolderView that loads its URL; the
                            // second, focused drawable marks the current page's indicator dot.
                            mConvenientBanner.setPages(
                                    new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, picUrls)
                                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                        }

                        break;
                    case 3:
                        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                        KL.d(message);
                        break;
                }
            }
        };

    }
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private LnjhListAdapter mAdapter;
    /**
     * Banner page view. createView builds the ImageView that UpdateUI later fills, so one holder
     * shows one URL at a time and must be created before it is updated.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the view on both axes, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // The data string is the entry of picUrls for this page position.
            ImageLoaderUtils.displayImage(data,imageView, R.drawable.noupdate_shape);
        }
    }
    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx,
                                int oldy) {
        // The back-to-top control shows from a 500-pixel offset: at 499 it is hidden, at 500 it is
        // visible.
        if (scrollView.getScrollY()<500.f){
            ll_check_to_top.setVisibility(View.GONE);
        }else{
            ll_check_to_top.setVisibility(View.VISIBLE);
        }

        Logger.d("打印啦===="+y);
        Logger.d("打印啦===="+mConvenientBanner.getHeight());
        if (null!=mConvenientBanner){
            // title_top, the pinned copy of the tab row, appears once the offset passes the
            // banner's height: with a 400-pixel banner, y = 401 shows it and y = 400 hides it.
            if (y>mConvenientBanner.getHeight()){
                title_top.setVisibility(View.VISIBLE);
            }else{
                title_top.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Page number sent with every list request; nothing in this class changes it from 1.
     */
    private int index = 1;
    /**
     * Last school list received by mHandler; the drawer's click listener reads it by row position.
     */
    private List<GetSchool_M> itemlist=null;
    private Handler mHandler;
    private Handler imgurlHandler;
    private List<Img_Bean.ImgUri> uriList = null;
    private List<String> picUrls = new ArrayList<>();
    /**
     * Caption of the chosen tab, sent with each list request. Its start value goes with pos = 1,
     * and showList replaces it with the text of the chosen tab's label.
     */
    private String lx="理念讲话";
    /**
     * Index of the chosen tab, 0 to 3. It picks the section, label, recycler, TAB_LX code and
     * connection class.
     */
    private int pos = 1;
    /** The lx a row of tab pos (教育政策, 理念讲话, 集团新闻, 学校动态) opens NewsXQActivity with. */
    private static final String[] TAB_LX = {"JYZC", "LNJH", "JTXW", "XXDT"};
    /**
     * Whole last list reply; morelist holds at most its first six items.
     */
    private List<Lnjh_M> list = new ArrayList<Lnjh_M>();
    private List<Lnjh_M> morelist = new ArrayList<Lnjh_M>();
    /**
     * Each tab has a label and an underline bar in both the page row and the title_top row; revert
     * and onClidk colour all of a tab's views together.
     */
    @BindView(R.id.jyzc_bg_top) TextView jyzc_bg_top;
    @BindView(R.id.lnjh_bg_top) TextView lnjh_bg_top;
    @BindView(R.id.jtxw_bg_top) TextView jtxw_bg_top;
    @BindView(R.id.xxdt_bg_top) TextView xxdt_bg_top;
    @BindView(R.id.jyzc_bg) TextView jyzc_bg;
    @BindView(R.id.lnjh_bg) TextView lnjh_bg;
    @BindView(R.id.jtxw_bg) TextView jtxw_bg;
    @BindView(R.id.xxdt_bg) TextView xxdt_bg;
    @BindView(R.id.jyzc_tv_top)  TextView jyzc_tv_top;
    @BindView(R.id.lnjh_tv_top) TextView lnjh_tv_top;
    @BindView(R.id.jtxw_tv_top) TextView jtxw_tv_top;
    @BindView(R.id.xxdt_tv_top) TextView xxdt_tv_top;
    @BindView(R.id.jyzc_tv) TextView jyzc_tv;
    @BindView(R.id.lnjh_tv) TextView lnjh_tv;
    @BindView(R.id.jtxw_tv) TextView jtxw_tv;
    @BindView(R.id.xxdt_tv) TextView xxdt_tv;
    /**
     * The drawer's list of schools, filled by mHandler on code 2.
     */
    @BindView(R.id.xx_recycler) RecyclerView recycler;

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.jyzc_rel)RelativeLayout jyzc_rel;
    @BindView(R.id.jtxw_rel)RelativeLayout jtxw_rel;
    @BindView(R.id.xxdt_rel)RelativeLayout xxdt_rel;
    @BindView(R.id.lnjh_rel)RelativeLayout lnjh_rel;
    @BindView(R.id.title_top)RelativeLayout  title_top;

    @BindView(R.id.jyzc_noinfo)TextView jyzc_noinfo;
    @BindView(R.id.jtxw_noinfo)TextView jtxw_noinfo;
    @BindView(R.id.lnjh_noinfo)TextView lnjh_noinfo;
    @BindView(R.id.xxdt_noinfo)TextView xxdt_noinfo;

    @BindView(R.id.jyzc_recyclerview) RecyclerView  jyzc_recyclerview;
    @BindView(R.id.lnjh_recyclerview) RecyclerView  lnjh_recyclerview;
    @BindView(R.id.jtxw_recyclerview) RecyclerView  jtxw_recyclerview;
    @BindView(R.id.xxdt_recyclerview) RecyclerView  xxdt_recyclerview;


    @BindView(R.id.lnjh_ll)LinearLayout lnjh_ll;



    @BindView(R.id.convenientBanner) ConvenientBanner mConvenientBanner;//顶部图片轮播

    private List<String> mMenuItems;
    /**
     * Static, so it outlives this fragment and is shared by every instance; it is set when a
     * school row is tapped.
     */
    public static String school_id = "";

    /**
     * The page-row and title_top-row buttons of the same tab run identical code, so a tap in
     * either row keeps both rows and the visible section in step.
     */
    @OnClick({R.id.quxiao,R.id.ll_check_to_top,
            R.id.jyzc_ll,R.id.jtxw_ll,R.id.xxdt_ll ,R.id.lnjh_ll,R.id.xzxx,
            R.id.jyzc_ll_top,R.id.jtxw_ll_top,R.id.xxdt_ll_top ,R.id.lnjh_ll_top,R.id.xzxx_top})
    public void onClidk(View v) {

        switch (v.getId()) {
            case R.id.quxiao:
                // Closes the drawers only when the right drawer is open; otherwise the tap does
                // nothing.
                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawers();
                }
                break;
            case R.id.ll_check_to_top:
                // Posted so the jump runs after any layout and scroll work already queued on the
                // view.
                mScrollView.post(new Runnable()
                {
                    public void run()
                    {
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                break;
            //变颜色
            case R.id.jyzc_ll:
                // pos must be set first, because showList reads it; revert then clears all tabs
                // before the chosen one is coloured.
                pos = 0;
                revert();
                jyzc_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                jyzc_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jyzc_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                jyzc_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                showList();
                break;
            case R.id.lnjh_ll:
                pos = 1;
                revert();

                lnjh_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                lnjh_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                lnjh_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                lnjh_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                showList();
                break;
            case R.id.jtxw_ll:
                pos = 2;
                revert();
                jtxw_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                jtxw_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jtxw_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                jtxw_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                showList();
                break;
            case R.id.xxdt_ll:
                pos = 3;
                revert();
                xxdt_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                xxdt_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                xxdt_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                xxdt_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                showList();
                break;
            case R.id.xzxx:
                // Each opening sends a new school request; the drawer opens at once and fills when
                // mHandler gets code 2.
                getSchool();
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            //top变颜色
            case R.id.jyzc_ll_top:
                pos = 0;
                revert();
                jyzc_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                jyzc_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jyzc_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                jyzc_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                showList();
                break;
            case R.id.lnjh_ll_top:
                pos = 1;
                revert();

                lnjh_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                lnjh_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                lnjh_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                lnjh_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                showList();
                break;
            case R.id.jtxw_ll_top:
                pos = 2;
                revert();
                jtxw_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                jtxw_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jtxw_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                jtxw_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                showList();
                break;
            case R.id.xxdt_ll_top:
                pos = 3;
                revert();
                xxdt_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                xxdt_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                xxdt_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                xxdt_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                showList();
                break;
            case R.id.xzxx_top:
                getSchool();
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            default:
                break;
        }
    }
    /**
     * Shows the chosen tab's section alone, takes its caption as lx and, once the page is ready,
     * loads its list.
     */
    private void showList() {
        // Listed in pos order, so exactly one section is visible afterwards.
        RelativeLayout[] sections = {jyzc_rel, lnjh_rel, jtxw_rel, xxdt_rel};
        for (int i = 0; i < sections.length; i++) {
            sections[i].setVisibility(i == pos ? View.VISIBLE : View.GONE);
        }
        // The caption comes from the label's text on screen, so changing that text in the layout
        // changes what getList sends and what NewsXQActivity receives as name.
        lx = new TextView[]{jyzc_tv, lnjh_tv, jtxw_tv, xxdt_tv}[pos].getText().toString();
        // Unlike lazyLoad, this check ignores visibility, so a tap loads a list even while
        // isVisible is false.
        if (isPrepared) {
            getList(lx);
        }
    }

    /**
     * Resets all four tabs in both rows to black text and white bars; the callers then colour a
     * single tab.
     */
    private void revert(){
        jyzc_tv_top.setTextColor(getResources().getColor(R.color.black));
        jyzc_tv.setTextColor(getResources().getColor(R.color.black));

        lnjh_tv_top.setTextColor(getResources().getColor(R.color.black));
        lnjh_tv.setTextColor(getResources().getColor(R.color.black));

        jtxw_tv_top.setTextColor(getResources().getColor(R.color.black));
        jtxw_tv.setTextColor(getResources().getColor(R.color.black));

        xxdt_tv_top.setTextColor(getResources().getColor(R.color.black));
        xxdt_tv.setTextColor(getResources().getColor(R.color.black));

        jyzc_bg_top.setBackgroundColor(getResources().getColor(R.color.white));
        jyzc_bg.setBackgroundColor(getResources().getColor(R.color.white));

        lnjh_bg_top.setBackgroundColor(getResources().getColor(R.color.white));
        lnjh_bg.setBackgroundColor(getResources().getColor(R.color.white));

        jtxw_bg_top.setBackgroundColor(getResources().getColor(R.color.white));
        jtxw_bg.setBackgroundColor(getResources().getColor(R.color.white));

        xxdt_bg_top.setBackgroundColor(getResources().getColor(R.color.white));
        xxdt_bg.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared========="+isPrepared+",isVisible========="+isVisible);
        // Returns early until both flags hold; each call that passes sends new banner and list
        // requests.
        if (!isPrepared || !isVisible){
            return;
        }else{
            startConn();
            //默认理念讲话
            getList(lx);
        }
    }

    private void startConn() {
        // The banner request body is a User_M holding only the user id, serialised to JSON by
        // Gson.
        User_M bean = new User_M();
        bean.setUserId(General.userId);

        String _json = new Gson().toJson(bean);
        GetLunboUrlConnection connection = new GetLunboUrlConnection(_json, imgurlHandler, TAG,context);
        connection.start();
    }
    /**
     * Loads the chosen tab's list. The lx parameter hides the field of the same name. The index
     * field stays at 1, and it is sent both in the JSON and to the constructor.
     */
    private void getList( String lx) {
        ListConnBean bean=new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);

        // A reply is shown only while its tab is still the chosen one.
        final int tab = pos;
        // The no-argument Handler binds to the looper of the thread calling getList. For example,
        // tap tab 2 and then tab 0 before the reply comes: the tab-2 reply arrives with pos = 0
        // and is dropped, so it cannot fill tab 0's list.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (tab == pos) {
                    getlistHandler.handleMessage(msg);
                }
            }
        };
        Thread connection;
        // Tab 1, and any value outside 0 to 3, falls to the last branch and uses
        // LnjhListConnection.
        if (tab == 0) {
            connection = new JyzcListConnection(_json, handler, TAG, context, lx, index);
        } else if (tab == 2) {
            connection = new JtxwListConnection(_json, handler, TAG, context, lx, index);
        } else if (tab == 3) {
            connection = new XxdtListConnection(_json, handler, TAG, context, lx, index);
        } else {
            connection = new LnjhListConnection(_json, handler, TAG,context, lx, index);
        }
        connection.start();
    }
    private void getSchool() {
        User_M bean=new User_M();
        bean.setUserId(General.userId);
        String _json = new Gson().toJson(bean);
        // Replies go to mHandler; the tag argument is empty here, unlike the TAG passed by the
        // other requests.
        GetSchoolConnection connection=new GetSchoolConnection(_json,mHandler,"",context);
        connection.start();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Pages turn every 4000 ms; started here so that it pairs with the stop in onPause.
        mConvenientBanner.startTurning(4000);
    }
    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
    }
}
