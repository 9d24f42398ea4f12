/*
 * Builds a scrollable screen with an image banner at the top, a four-page pager below it, and two
 * copies of a four-tab strip: one inside the scrolling content and one pinned header (the "_top"
 * views) that is shown once the content scrolls past the banner. doBusiness creates two Handlers
 * that receive results from connection objects started with start(): imgurlHandler fills the
 * banner with image URLs, and mHandler fills a right-hand drawer list of schools. A tab click
 * switches the pager page, calls revert to reset every tab, and then highlights the chosen tab in
 * both strips. Tapping a school in the drawer stores its id in the static school_id and opens
 * JyzcListActivity.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.libs.util.KL;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.activity.JyzcListActivity;
import com.selmeRa.mian.yingyong.adapter.ChooseScoolNewAdapter;
import com.selmeRa.mian.yingyong.bean.GetSchool_M;
import com.selmeRa.mian.yingyong.connection.GetLunboUrlConnection;
import com.selmeRa.mian.yingyong.connection.GetSchoolConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.util.imageloader.ImageLoaderUtils;
import com.selmeRa.view.CustomViewpager;
import com.selmeRa.view.TranslucentScrollView;
import com.selmeRa.view.lunbotu.Img_Bean;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends LazyFragment implements TranslucentScrollView.OnScrollChangedListener{
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    /*机构新闻*/
    @BindView(R.id.jtxw_tv)
    TextView jtxw_tv;
    @BindView(R.id.jtxw_bg)
    TextView jtxw_bg;
    @BindView(R.id.jtxw_tv_top)
    TextView jtxw_tv_top;
    @BindView(R.id.jtxw_bg_top)
    TextView jtxw_bg_top;
    /*机构新闻*/

    /*学校动态*/
    @BindView(R.id.xxdt_tv)
    TextView xxdt_tv;
    @BindView(R.id.xxdt_bg)
    TextView xxdt_bg;
    @BindView(R.id.xxdt_tv_top)
    TextView xxdt_tv_top;
    @BindView(R.id.xxdt_bg_top)
    TextView xxdt_bg_top;
    /*学校动态*/

    /*教育政策*/
    @BindView(R.id.jyzc_tv)
    TextView jyzc_tv;
    @BindView(R.id.jyzc_bg)
    TextView jyzc_bg;
    @BindView(R.id.jyzc_tv_top)
    TextView jyzc_tv_top;
    @BindView(R.id.jyzc_bg_top)
    TextView jyzc_bg_top;
    /*教育政策*/

    /*理念讲话*/
    @BindView(R.id.lnjh_bg)
    TextView lnjh_bg;
    @BindView(R.id.lnjh_tv)
    TextView lnjh_tv;
    @BindView(R.id.lnjh_bg_top)
    TextView lnjh_bg_top;
    @BindView(R.id.lnjh_tv_top)
    TextView lnjh_tv_top;
    @BindView(R.id.lnjh_ll)
    LinearLayout lnjh_ll;
    /*理念讲话*/


    @BindView(R.id.scroll)
    TranslucentScrollView mScrollView;
    @BindView(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.c_viewPager)
    CustomViewpager cViewPager;
    @BindView(R.id.xx_recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_check_to_top)
    LinearLayout ll_check_to_top;
    @BindView(R.id.title_top)
    RelativeLayout title_top;
    private Context context;
    private Bundle bundle;
    private Handler mHandler;
    private List<GetSchool_M> itemlist = null;
    private List<String> mMenuItems;
    /**
     * Written when a drawer row is tapped, just before JyzcListActivity starts. Because it is
     * static, the value outlives this fragment instance.
     */
    public static String school_id = "";
    private Handler imgurlHandler;
    private List<Img_Bean.ImgUri> uriList = null;
    /**
     * The same list instance is handed to the banner. It is cleared and refilled each time a
     * banner result arrives.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Set to true only after both handlers exist. Until then lazyLoad returns early, so startConn
     * never passes a null imgurlHandler to the connection.
     */
    private boolean isPrepared;
    /**
     * Filled by the MsgViewPagerAdapter constructor. The order 0 to 3 matches the pager page
     * indices used by the tab clicks, and onPageSelected relies on index 1 holding a
     * LinianjianghuaFragment.
     */
    private List<Fragment> mList;
    private boolean isRun =true;
    /**
     * Index of the last selected pager page. onResume passes it back to resetHeight.
     */
    private  int pos = 0;
    @Override
    public int initLayout() {
        return R.layout.fragment_news;
    }

    /**
     * Call order matters. Handlers are created before isPrepared is set, and lazyLoad then sends
     * the banner request. The pager adapter is attached afterwards, and the final performClick
     * runs the lnjh_ll branch of onClidk so page 1 is selected once the adapter exists.
     */
    @Override
    public void doBusiness(final Context mContext, View viewmain) {
        Logger.d("你又加载了么");
        context = getActivity();
        ll_check_to_top.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mScrollView.setOnScrollChangedListener(this);
        mScrollView.smoothScrollTo(0,0);

        // Receives the school list requested by getSchool. Message what 2 carries the list in obj,
        // while what 1 and 3 carry text under "msg" in the data bundle, which is shown as a toast.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                obtainMessage();
                super.handleMessage(msg);
                //根据不同事件处理不同UI更新
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        // The toast is skipped when the fragment is no longer attached to an
                        // activity.
                        if (getActivity() != null) Toast.makeText(getActivity(),info, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        itemlist = (List<GetSchool_M>) msg.obj;
                        // A null or empty list leaves the drawer's RecyclerView as it was.
                        if (itemlist != null && itemlist.size() > 0) {
                            mMenuItems = new ArrayList<String>();
                            for (int i = 0; i < itemlist.size(); i++) {
                                mMenuItems.add(itemlist.get(i).getName());
                            }
                            // A final local copy lets the click listener index the same list its
                            // adapter was built from, even if itemlist is replaced by a later
                            // message.
                            final List<GetSchool_M> schools = itemlist;
                            ChooseScoolNewAdapter adapter1 = new ChooseScoolNewAdapter(context, itemlist);
                            recycler.setLayoutManager(new LinearLayoutManager(context));
                            recycler.setAdapter(adapter1);
                            adapter1.setOnItemClickListener(new ChooseScoolNewAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // position comes from the adapter built on schools, so it
                                    // indexes that list. getBh supplies the value stored in
                                    // school_id.
                                    school_id = schools.get(position).getBh();
                                    Logger.d("school_id==========" + school_id);
                                    Intent intent = new Intent(getActivity(),JyzcListActivity.class);
                                    intent.putExtra("from","学校动态");
                                    startActivity(intent);
                                    mDrawerLayout.closeDrawers();
                                }
                            });
                        }
                        break;
                    case 3:
                        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
                        KL.d(info);
                        break;
                }
            }
        };

        // Receives the banner request started by startConn. what 2 carries the list of
        // Img_Bean.ImgUri in obj, and what 1 and 3 carry toast text.
        imgurlHandler = new Handler(){
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        Toast.makeText(context,info, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        uriList = (List<Img_Bean.ImgUri>) msg.obj;
                        // A null list stops here, so picUrls keeps the previous URLs.
                        if (uriList == null) {
                            break;
                        }
                        picUrls.clear();
                        for (int i = 0; i < uriList.size(); i++) {
                            String url = uriList.get(i).getUri();
                            picUrls.add(url);
                        }

                        // For an empty list, picUrls is already cleared but setPages is not
                        // called, so the banner keeps its old pages.
                        if (uriList != null && uriList.size() > 0) {

                            // Each page gets a holder from NetworkImageHolderView, and the two
                            // drawables are passed as the page indicator images.
                            mConvenientBanner.setPages(
                                    new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, picUrls)
                                    .setPageIndicator(new int[]{R.drawable.yuandian1, R.drawable.yuandian2
                                    });
                        }
                        break;
                    case 3:
                        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
                        KL.d(info);
                        break;
                }
            }
        };
        isPrepared = true;
        lazyLoad();
        /*设置viewpage */
        cViewPager.setNoScroll(true);
        cViewPager.setCurrentItem(1);
        // With a limit of 3 and only four pages, every page stays on each side of any selected
        // page, so none of the four fragments is torn down once created.
        cViewPager.setOffscreenPageLimit(3);
        cViewPager.setAdapter(new MsgViewPagerAdapter(getChildFragmentManager()));
        cViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page is recorded so that onResume can restore the pager height for it.
                pos = position;
                cViewPager.resetHeight(pos);
                // Only the page at index 1 is asked to reload through startConn each time it
                // becomes selected.
                if(position == 1){
                    ((LinianjianghuaFragment)mList.get(pos)).startConn();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /*设置viewpage */

        revert();
        lnjh_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
        lnjh_tv.setTextColor(getResources().getColor(R.color.green_bright2));
        lnjh_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
        lnjh_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
        lnjh_ll.performClick();
    }

    /**
     * The in-content tabs and their "_top" twins map to the same actions. A tab case sets the
     * pager index (jyzc 0, lnjh 1, jtxw 2, xxdt 3), calls revert, then paints that tab's text and
     * bar green in both strips.
     */
    @OnClick({R.id.quxiao, R.id.jyzc_ll, R.id.lnjh_ll, R.id.jtxw_ll, R.id.xxdt_ll,R.id.jyzc_ll_top, R.id.lnjh_ll_top,
            R.id.jtxw_ll_top, R.id.xxdt_ll_top,R.id.xzxx, R.id.xzxx_top, R.id.ll_check_to_top})
    public void onClidk(View view) {
        switch (view.getId()) {
            case R.id.quxiao:
                if(mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    mDrawerLayout.closeDrawers();
                }
                break;
            case R.id.ll_check_to_top:
                // Posting defers the scroll until after pending layout work, and
                // fullScroll(FOCUS_UP) then moves to the top of the content.
                mScrollView.post(new Runnable() {

                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                break;
            case R.id.jyzc_ll:
                cViewPager.setCurrentItem(0);
                revert();
                jyzc_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                jyzc_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jyzc_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                jyzc_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.lnjh_ll:
                cViewPager.setCurrentItem(1);
                revert();
                lnjh_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                lnjh_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                lnjh_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                lnjh_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.jtxw_ll:
                cViewPager.setCurrentItem(2);
                revert();
                jtxw_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                jtxw_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jtxw_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                jtxw_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.xxdt_ll:
                cViewPager.setCurrentItem(3);
                revert();
                xxdt_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                xxdt_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                xxdt_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                xxdt_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.xzxx:
                // The drawer opens at once. Its list is filled only later, when mHandler receives
                // what 2.
                getSchool();
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.jyzc_ll_top:
                cViewPager.setCurrentItem(0);
                revert();
                jyzc_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                jyzc_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jyzc_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                jyzc_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.lnjh_ll_top:
                cViewPager.setCurrentItem(1);
                revert();
                lnjh_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                lnjh_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                lnjh_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                lnjh_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.jtxw_ll_top:
                cViewPager.setCurrentItem(2);
                revert();
                jtxw_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                jtxw_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                jtxw_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                jtxw_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.xxdt_ll_top:
                cViewPager.setCurrentItem(3);
                revert();
                xxdt_tv_top.setTextColor(getResources().getColor(R.color.green_bright2));
                xxdt_tv.setTextColor(getResources().getColor(R.color.green_bright2));
                xxdt_bg_top.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                xxdt_bg.setBackgroundColor(getResources().getColor(R.color.green_bright2));
                break;
            case R.id.xzxx_top:
                getSchool();
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

        }
    }

    /**
     * Resets all eight tab labels to black and all eight bars to white. Callers must call it
     * before painting the selected tab, or the selection would be overwritten.
     */
    private void revert() {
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


    /**
     * Returning false leaves every key event unconsumed.
     */
    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Returns early until doBusiness has set isPrepared. After that, each call sends a new banner
     * request.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared) {
            return;
        }
        startConn();
    }

    /**
     * Serializes a User_M carrying only General.userId to JSON with Gson and hands it, together
     * with imgurlHandler, to GetLunboUrlConnection. The result returns through imgurlHandler.
     */
    private void startConn() {
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        String _json = new Gson().toJson(bean);
        GetLunboUrlConnection connection = new GetLunboUrlConnection(_json,
                imgurlHandler,
                TAG,
                context);
        connection.start();
    }


    //获取机构名称
    private void getSchool() {
        // Sends the same userId-only JSON body as startConn, but through GetSchoolConnection with
        // mHandler and an empty tag. The reply arrives in mHandler.
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        GetSchoolConnection connection = new GetSchoolConnection(new Gson().toJson(bean),mHandler, "", context);
        connection.start();
    }


    /**
     * The back-to-top button shows from a scroll of 500 px upward, for example hidden at 499 and
     * visible at 500. The pinned tab header shows only when t exceeds the banner height: with a
     * 400 px banner, t = 400 keeps it hidden and t = 401 shows it.
     */
    @Override
    public void onScrollChanged(NestedScrollView who, int l, int t, int oldl, int oldt) {
        if (who.getScrollY() < 500) {
            ll_check_to_top.setVisibility(View.GONE);
        } else {
            ll_check_to_top.setVisibility(View.VISIBLE);
        }
        Logger.d("打印啦====" + t);
        Logger.d("打印啦====" + mConvenientBanner.getHeight());
        if (mConvenientBanner != null) {
            if (t > mConvenientBanner.getHeight()) {
                title_top.setVisibility(View.VISIBLE);
            } else {
                title_top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores the pager height for the last selected page and restarts the banner's automatic
     * paging with an interval of 4000 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始滚动
        cViewPager.resetHeight(pos);
        Log.e(TAG, "onResume: ========="+pos);
        mConvenientBanner.startTurning(4000);
    }
    /**
     * The banner's automatic paging is stopped here and restarted in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        isRun = true;
        mConvenientBanner.stopTurning();
    }

    /**
     * Its constructor builds mList, so mList stays null until this adapter is created, and
     * getCount guards against that. Page fragments are created once and returned by index.
     */
    private class MsgViewPagerAdapter extends FragmentPagerAdapter {
        public MsgViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mList = new ArrayList<Fragment>();
            // Each page fragment receives the shared pager and the host activity.
            mList.add(new JiaoyuzhengceFragment(cViewPager,getActivity()));
            mList.add(new LinianjianghuaFragment(cViewPager,getActivity()));
            mList.add(new JituanxinwenFragment(cViewPager,getActivity()));
            mList.add(new XuexiaoDongtaiFragment(cViewPager,getActivity()));
        }
        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }


    @Override
    public void _onEventMainThread(AppEvent event) {
    }

    /**
     * Closes any open drawer, for callers outside this fragment.
     */
    public void close() {
        mDrawerLayout.closeDrawers();

    }

    /**
     * Banner page holder. createView makes one ImageView, stretched with FIT_XY, and UpdateUI
     * loads that page's URL string from picUrls into it through ImageLoaderUtils, passing
     * R.drawable.noupdate_shape as well. UpdateUI uses the imageView field, so it depends on
     * createView having run first for the same holder.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageLoaderUtils.displayImage(data, imageView, R.drawable.noupdate_shape);
        }
    }
}
