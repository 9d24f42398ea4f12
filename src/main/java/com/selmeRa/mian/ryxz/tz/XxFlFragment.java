/*
 * Shows the first-level entries of the school chosen in TzJsr3Activity and loads each entry's
 * second-level people when it is tapped. The activity's spinner sends the first-level request to
 * the static handler created in doBusiness. The handler stores the result under the current school
 * in TzJsr3Activity.returnlist and binds it to the RecyclerView. A tap on an entry fetches its
 * children once through RyxzejConnection and afterwards only toggles expansion. onDestroy clears
 * the static handler.
 */
package com.selmeRa.mian.ryxz.tz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.adapter.RyxzYjnewAdapter;
import com.selmeRa.mian.ryxz.bean.GetejlistBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.RyxzyjBean;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.mian.ryxz.connection.RyxzyjConnection;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class XxFlFragment extends LazyFragment {
    private Context cont;
    private StartProgress sp;
    private boolean isPrepared;//界面是否已准备好
    private RecyclerView listview;
    private  RyxzyjConnection connection;
    /**
     * Static so TzJsr3Activity can hand it to RyxzyjConnection without holding a fragment
     * reference. It is replaced on every doBusiness and nulled in onDestroy.
     */
    public static Handler handler;
    private RyxzYjnewAdapter adapter;//一级分类
    private RyxzyjBean return_m;//返回的bean
    public List<Ryxzyj_M> getlist;
    private boolean isfirst=true;
    private TextView txl_nodate;//无数据提示
    private FrameLayout lxr_search_fram;
    private String lx;
    @Override
    public int initLayout() {
        return R.layout.fragment_zxxz;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        // Passed to both connections and to the adapter; it matches the tag TzJsr3Activity uses
        // for its own first-level request.
        lx="tzjsr_xxfl";
        cont = getContext();
        sp = new StartProgress(mContext);
        listview=view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate=view.findViewById(R.id.txl_nodate);//全部内容为空时显示

        lxr_search_fram=view.findViewById(R.id.lxr_search_fram);
        lxr_search_fram.setVisibility(View.GONE);

        getlist=new ArrayList<>();
        handler=new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: msg.what======"+msg.what);
                if (msg.what==2){
                    return_m=(RyxzyjBean) msg.obj;
                    getlist= return_m.getItems();
                    // Attached to the school before the emptiness check, so an empty or null
                    // result also replaces whatever that school held before.
                    setschoolxx(getlist);
                    Log.e(TAG, "handleMessage: getlist======"+(getlist == null ? 0 : getlist.size()));
                    if (getlist!=null && getlist.size()>0){
                        listview.setVisibility(View.VISIBLE);
                        txl_nodate.setVisibility(View.GONE);
                        // isfirst chooses between building a new adapter on getlist and refreshing
                        // the current one. The click listener below is set again after either
                        // path.
                        if(isfirst){
                            adapter=new RyxzYjnewAdapter( cont,getlist,lx);
                            listview.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                        //子条目点击事件
                        adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                //点击后请求二级分类的数据
                                Handler mHandler=new Handler(){
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        sp.stopProgress();
                                        if (msg.what==2){
                                            RyxzejBean getbean=(RyxzejBean) msg.obj;
                                            List<Ryxzej_M> list=getbean.getItems();
                                            if (list !=null && list.size()>0){
                                                //保存二级数据，并将条目设为展开状态
                                                getlist.get(position).setChilditems(list);
                                                getlist.get(position).setIszk(true);
                                                getlist.get(position).setIsfirst(false);
                                                adapter.notifyDataSetChanged();
                                            }else{
                                                Toast.makeText(cont,"该单位暂无可选人员",Toast.LENGTH_SHORT).show();
                                            }
                                        }else{
                                            Toast.makeText(cont,"该单位暂无可选人员",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                //判断，如果已加载过二级分类，则直接切换展开/收缩，不再去请求后台
                                if (getlist.get(position).isfirst()){
                                    GetejlistBean bean=new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(getlist.get(position).getBmid());
                                    RyxzejConnection  connection=new RyxzejConnection(new Gson().toJson(bean), mHandler,cont,TAG,lx);
                                    connection.start();
                                    sp.startProgress();
                                }else{
                                    if (getlist.get(position).iszk()){
                                        getlist.get(position).setIszk(false);
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        getlist.get(position).setIszk(true);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }else{
                        listview.setVisibility(View.GONE);
                        txl_nodate.setVisibility(View.VISIBLE);
                    }

                }else{
                    listview.setVisibility(View.GONE);
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }
        };
        // Both flags are set before lazyLoad so that its guard passes on this first call.
        isPrepared=true;
        isVisible=true;
        lazyLoad();
    }
    //给各个学校设置数据
    private void setschoolxx(List<Ryxzyj_M> list){
        // Every school whose id equals the current schoolid gets the list. If schoolid matches the
        // second of two schools, only returnlist.get(1) changes; an empty schoolid from the
        // placeholder matches none.
        for (int m=0;m<TzJsr3Activity.returnlist.size();m++){
            if (TzJsr3Activity.schoolid.equals(TzJsr3Activity.returnlist.get(m).getSchoolid())){
                TzJsr3Activity.returnlist.get(m).setItems(list);
            }
        }
    }
    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared  + "isVisible============" + isVisible);
        // Returns early until the view has been prepared and the fragment is marked visible.
        if (!isPrepared || !isVisible ) {
            return;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the static reference is cleared, so the handler no
        // longer points at this fragment's destroyed views. The next doBusiness creates a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }


}
