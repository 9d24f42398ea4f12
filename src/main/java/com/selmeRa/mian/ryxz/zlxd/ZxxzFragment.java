/*
 * Loads a list of people for a selection page and exposes it through the static bmlist, which the
 * hosting activity reads on confirm. doBusiness picks a query type from General's role flags, sets
 * up the views and a Handler, then calls lazyLoad, which starts a RyxzejConnection with the user
 * id. The Handler takes the result on what == 2, stores getCylist into bmlist and shows the list
 * or the empty-state text.
 */
package com.selmeRa.mian.ryxz.zlxd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.adapter.ZxzxListAdapter;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class ZxxzFragment extends LazyFragment {
    /**
     * Replaced, not filled, when data arrives, so readers must go through the field each time
     * instead of keeping a reference.
     */
    public static List<Ryxzej_M> bmlist = new ArrayList<>();

    private boolean isPrepared;

    private Handler choosehandler;
    private StartProgress sp;
    private Context cont;
    private RyxzejConnection connection;
    private TextView txl_nodate;
    private ZxzxListAdapter adapter;
    private RecyclerView listview;
    private RyxzejBean return_m;
  private    String lx;
    @Override
    public int initLayout() {
        return R.layout.fragment_zxxz;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * Role flags are checked in order: isboss wins over iszxxz, which wins over iszr; with none
     * set, lx stays null and is passed to the connection as is.
     */
    @Override
    public void doBusiness(Context mContext, View view) {
        // 根据用户角色确定查询类型
        if("1".equals(General.isboss)) {
			lx="zljsr_zxxz"	;
		}else if("1".equals(General.iszxxz)){
			lx="zxxzbmzr";
		}else if("1".equals(General.iszr)){
			if("10".equals(General.saas)){
				lx="dkbmzr";
			}else{
				lx="gltdyjaction";
			}
		}
        cont = getContext();
        sp = new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);

        choosehandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 2 is treated as a result; any other code shows the empty-state
                // text.
                if (msg.what == 2) {
                    // 获取数据
                    return_m = (RyxzejBean) msg.obj;

                    bmlist = return_m.getCylist();
                    // A null or empty list shows the empty-state text and leaves any earlier
                    // adapter in place.
                    if (bmlist != null && bmlist.size() > 0) {
                        txl_nodate.setVisibility(View.GONE);
                        adapter = new ZxzxListAdapter(cont, bmlist);
                        listview.setAdapter(adapter);

                    } else {
                        txl_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    txl_nodate.setVisibility(View.VISIBLE);
                }

            }

            ;
        };

        // Both flags are set here so the lazyLoad check passes and the request starts at once.
        isPrepared = true;
        isVisible = true;
        lazyLoad();//初始化
    }

    private void startConn() {
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        bean.setBmid(General.saas);
        // The user id and General.saas (as bmid) are sent as JSON, and the reply is posted to
        // choosehandler.
        connection = new RyxzejConnection(new Gson().toJson(bean), choosehandler, cont, TAG,lx);

        connection.start();
    }


    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        // The request starts only once views are ready and the page counts as visible; earlier
        // calls return without loading.
        if (!isPrepared || !isVisible) {

            return;
        } else {
            startConn();
        }
    }

}
