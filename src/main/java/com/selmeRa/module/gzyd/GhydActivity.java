/*
 * Shows four planning tabs in a ViewPager, plus a right-hand drawer that lists schools and expands
 * them into departments. doBusiness builds the pager, the child-level handler and the access
 * check, then startConn requests the school list; widgetHandle fills the drawer from a what==2
 * message. Tapping a row's arrow fetches that school's departments through GetBumenConnection into
 * mhandler, which fills the tapped row's child list. Picking a school or department writes the
 * static bm_id, closes the drawer and calls the reload method of the fragment on the current tab.
 */
package com.selmeRa.module.gzyd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.Renyuan_Get;
import com.selmeRa.mian.lianxiren.bean.School_Bumen_M;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.gzyd.adapter.CtChildAdapter;
import com.selmeRa.module.gzyd.adapter.CtFatherAdapter;
import com.selmeRa.module.gzyd.bean.Bm_M;
import com.selmeRa.module.gzyd.bean.GhydCt_Bean;
import com.selmeRa.module.gzyd.connection.GetBumenConnection;
import com.selmeRa.module.gzyd.connection.GhydCtConnection;
import com.selmeRa.module.gzyd.fragment.GhpdFragment;
import com.selmeRa.module.gzyd.fragment.GzydFragment;
import com.selmeRa.module.gzyd.fragment.SnghFragment;
import com.selmeRa.module.gzyd.fragment.XqydFragment;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class GhydActivity extends BaseActivity {
    /**
     * Set to the running instance in doBusiness and not cleared anywhere here.
     */
    public static GhydActivity sActivity;
    /**
     * Current selection id: taken from the list reply's bm_id, then overwritten with a school id
     * or a department id on each drawer pick.
     */
    public static String bm_id=null;
    /**
     * Current selection name: taken from General.departmentName when the list arrives and replaced
     * only by department picks; school picks leave it unchanged.
     */
    public static String bmname=null;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ghyd_recycler)
    RecyclerView recycler;
    @BindView(R.id.ghyd_recycler_one)
    RecyclerView ghyd_recycler_one;
    @BindView(R.id.c_tabs)
    TabLayout gTabs;
    @BindView(R.id.c_viewPager)
    ViewPager cViewPager;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.menu_iv)
    ImageView menu;
    @BindView(R.id.chouti)
    LinearLayout chouti;
    private StartProgress sp;
    private GhydCt_Bean info;
    /**
     * Index in list of the parent row whose arrow was tapped last; mhandler attaches the fetched
     * departments to that row.
     */
    private int selectposition=0;
    /**
     * Top-level drawer rows from the list reply; null until widgetHandle gets what==2, and the row
     * listeners exist only once it holds at least one item.
     */
    private List<School_Bumen_M> list;
    /**
     * Departments from the latest child reply; the child item listener reads this field at click
     * time.
     */
    private List<Bm_M> mList=new ArrayList<>();
    /**
     * Titles and fragments are index-aligned 0..3, and the pick handlers cast mFragment entries by
     * these same indices.
     */
    private List<String> mTitle=new ArrayList<>();
    private List<Fragment> mFragment=new ArrayList<>();
    private CtFatherAdapter mCtFatherAdapter;
    private CtChildAdapter mCtChildAdapter;
    private Context cont;
    /**
     * Tab to open first, read from the "from" intent extra.
     */
    private int from;
    /**
     * Set after the initial jump, then updated by the page-change listener. It selects which fragment reload runs after a
     * drawer pick.
     */
    private int pos;
    private ImageView arrow;
    /**
     * Child list of the row whose arrow was tapped last; mhandler writes the fetched departments
     * into this view, and the arrow beside it is flipped on each tap.
     */
    private RecyclerView ct_recycler_child;
    private Bundle bundle;
    /**
     * Receives the GetBumenConnection replies for the child level; the top-level request in
     * startConn uses the inherited handler instead.
     */
    private Handler mhandler;

    @Override
    public int initLayout() {
        return R.layout.activity_ghyd;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Progress is stopped for every message, whatever its what code.
        sp.stopProgress();
        // what 2 is the list reply; 1 and 3 carry a text under the "msg" key that is shown as a
        // toast.
        if(msg.what==2){
            info=new GhydCt_Bean();
           info= (GhydCt_Bean) msg.obj;
            bmname = General.departmentName;
            bm_id=info.getBm_id();
            Logger.d("bm_id==============="+bm_id);
            Logger.d("bm_id==============="+"部门名称"+bmname);
            list=info.getItems();
            if(list!=null&&list.size()>0) {
                Logger.d("list==============="+list.size());
                recycler.setVisibility(View.VISIBLE);
                ghyd_recycler_one.setVisibility(View.GONE);
                mCtFatherAdapter = new CtFatherAdapter(cont, list);
                recycler.setLayoutManager(new LinearLayoutManager(cont));
                recycler.setAdapter(mCtFatherAdapter);

                //点击箭头时展示或隐藏二级目录
                mCtFatherAdapter.setOnArrowClickListener(new CtFatherAdapter.arrowClickListener() {
                    @Override
                    public void onclick(View parent, View view, final int position) {
                        // Remembered so mhandler knows which parent row the departments belong to.
                        selectposition=position;
                        ct_recycler_child = parent.findViewById(R.id.lxr_recycler_child);
                        arrow = parent.findViewById(R.id.arrow);
                        //点击一个后其他关闭
                        for (int i = 0; i < mCtFatherAdapter.getItemCount(); i++) {
                            if (i != position) {
                                //找到viewholder子布局隐藏
                                CtFatherAdapter.ViewHolder viewholder = (CtFatherAdapter.ViewHolder) recycler.findViewHolderForLayoutPosition(i);
                                // findViewHolderForLayoutPosition returns null for rows that are
                                // not laid out, so only on-screen rows are collapsed here.
                                if(viewholder!=null){
                                    viewholder.lxr_recycler_child.setVisibility(View.GONE);
                                    viewholder.arrow.setImageResource(R.drawable.arrow_right);
                                }
                            }
                        }


                        // A hidden child list means expand: the arrow points down at once, but the
                        // list becomes visible only when mhandler receives departments. A visible
                        // list is collapsed without any request.
                        if(View.GONE==ct_recycler_child.getVisibility()){
                            arrow.setImageResource(R.drawable.arrow_down);
                            sp.startProgress();
                            // The request body holds the user id and this school's id; the school
                            // id is also handed to the connection separately.
                            Renyuan_Get bean=new Renyuan_Get();
                            bean.setUserId(General.userId);
                            bean.setSchoolid(list.get(position).getSchoolid());
                            new GetBumenConnection(new Gson().toJson(bean), mhandler, TAG,cont,list.get(position).getSchoolid()).start();
                        }else {
                            arrow.setImageResource(R.drawable.arrow_right);
                            ct_recycler_child.setVisibility(View.GONE);
                        }
                    }
                });

                mCtFatherAdapter.setOnItemClickListener(new CtFatherAdapter.MyItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // A school pick stores the school id as bm_id. The drawer is then closed,
                        // the pager is set to pos (already the current tab), and that tab's
                        // fragment is reloaded.
                        bm_id=list.get(position).getSchoolid();
                        mDrawerLayout.closeDrawers();
                        cViewPager.setCurrentItem(pos);
                        // Example: pos 1 calls GhpdFragment.hqsjConn; any value other than 0, 1 or
                        // 2 falls through to GzydFragment.getxnConn.
                        if(pos==0){
                            ((SnghFragment)mFragment.get(0)).startConn();
                        }else if(pos==1){
                            ((GhpdFragment)mFragment.get(1)).hqsjConn();
                        }else if(pos==2){
                            ((XqydFragment)mFragment.get(2)).startConn();
                        }else {
                            ((GzydFragment)mFragment.get(3)).getxnConn();
                        }
                        // GzydFragment's bmid is cleared after the reload call, whichever tab was
                        // reloaded.
                        if(Validate.noNull(((GzydFragment)mFragment.get(3)).bmid)){
                            ((GzydFragment)mFragment.get(3)).bmid=null;
                        }
                        Logger.d("pos============"+pos);
                    }
                });
            }
        }
        else if(msg.what==1){
            Toast.makeText(cont,msg.getData().getString("msg"),Toast.LENGTH_SHORT).show();
        }
        else if(msg.what==3){
            Toast.makeText(cont,msg.getData().getString("msg"),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // A missing extra gives 3, so the pager opens on the fourth tab, 工作要点.
        from=getIntent().getIntExtra("from",3);
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // cont and sp must be set before startConn and the handlers run, since both use them.
        cont=this;
        sActivity=this;
        sp=new StartProgress(cont);
        mTitle.add("三年规划");
        mTitle.add("规划配档");
        mTitle.add("学期要点");
        mTitle.add("工作要点");
        mFragment.add(new SnghFragment());
        mFragment.add(new GhpdFragment());
        mFragment.add(new XqydFragment());
        mFragment.add(new GzydFragment());
        // MyAdapter receives both lists, so tab order follows their index order.
        MyAdapter adapter=new MyAdapter(getSupportFragmentManager(),mTitle,mFragment);
        cViewPager.setAdapter(adapter);
        gTabs.setupWithViewPager(cViewPager);
        // The listener is attached after this jump, so pos is taken from the pager here until the
        // user changes page.
        cViewPager.setCurrentItem(from);
        pos=cViewPager.getCurrentItem();
        cViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Keeps pos equal to the visible tab, so drawer picks reload the page being
                // viewed.
                pos=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mhandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                // Every message is read as carrying a Bundle; info is its "msg" string, used for
                // logging and toasts.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        KL.e(info);
                        Toast.makeText(cont,info,Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        KL.d(info);
                        // The reply is stored on the parent row before the empty check, so a null
                        // or empty result is recorded there too.
                        mList= (List<Bm_M>) msg.obj;
                        list.get(selectposition).setBmlist(mList);
                        if(mList!=null&&mList.size()>0){
                            mCtChildAdapter=new CtChildAdapter(cont,mList);
                            // The adapter goes into the last tapped row's child list, which only
                            // now becomes visible.
                            ct_recycler_child.setAdapter(mCtChildAdapter);
                            ct_recycler_child.setVisibility(View.VISIBLE);
                            mCtChildAdapter.setOnItemClickListener(new CtChildAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Logger.d("走了么。。。。"+mList.size());
                                    // A department pick sets both id and name, then reloads the
                                    // current tab the same way a school pick does.
                                    bm_id=mList.get(position).getBm_id();
                                    bmname=mList.get(position).getBm_name();
                                    mDrawerLayout.closeDrawers();
                                    cViewPager.setCurrentItem(pos);
                                    if(pos==0){
                                        ((SnghFragment)mFragment.get(0)).startConn();
                                    }else if(pos==1){
                                        ((GhpdFragment)mFragment.get(1)).hqsjConn();
                                    }else if(pos==2){
                                        ((XqydFragment)mFragment.get(2)).startConn();
                                    }else {
                                        ((GzydFragment)mFragment.get(3)).getxnConn();
                                    }
                                    if(Validate.noNull(((GzydFragment)mFragment.get(3)).bmid)){
                                        ((GzydFragment)mFragment.get(3)).bmid=null;
                                    }
                                    Logger.d("pos============"+pos);
                                }
                            });
                        }else {
                            // Nothing to show: the parent adapter is refreshed, the child list
                            // stays hidden, and a no-data toast appears.
                            mCtFatherAdapter.notifyDataSetChanged();
                            Toast.makeText(cont,"暂无相关信息",Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 3:
                        Toast.makeText(cont,info,Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // Unlocked by default; it is locked closed below for users without any of the three flags.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        startConn();
        // Drawer access needs General.isboss, iszxxz or iszr equal to "1". Otherwise the menu icon
        // is hidden and the drawer cannot be opened by gesture.
        if ("1".equals(General.isboss)||"1".equals(General.iszxxz)||"1".equals(General.iszr)){
            menu.setVisibility(View.VISIBLE);
        }else{
            menu.setVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void startConn() {
        System.out.println("线程启动啦");
        // Progress starts here and is stopped again when a message reaches widgetHandle or
        // mhandler.
        sp.startProgress();
        //新建json对象
        User_M bean = new User_M();
        // Only the user id is sent, and the reply is posted to the inherited handler, not to
        // mhandler.
        bean.setUserId(General.userId);
        //json转换成string
        new GhydCtConnection(new Gson().toJson(bean), handler, TAG,cont).start();

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @OnClick({R.id.back,R.id.menu_iv,R.id.quxiao})
    public void onClick(View view) {
        // quxiao closes the drawer only when the right drawer is open; menu_iv opens it from the
        // right edge.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.quxiao:
                if(mDrawerLayout!=null){
                    if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
                        mDrawerLayout.closeDrawers();
                    }
                }

                break;
            case R.id.menu_iv:
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back closes an open right drawer first and finishes the activity only when the drawer is
        // already closed; with no drawer layout nothing happens.
        if(mDrawerLayout!=null){
            if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
                mDrawerLayout.closeDrawers();
            }else {
                finish();
            }
        }
        return false;
    }

    /**
     * Closes all open drawers, like the cancel button but without checking whether one is open.
     */
    public void close() {
        mDrawerLayout.closeDrawers();
    }
}
