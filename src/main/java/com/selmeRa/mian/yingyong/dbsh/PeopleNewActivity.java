/*
 * Lets the user pick organisational units, or people inside them, and returns the picks to the
 * calling activity as comma-joined ids and names. doBusiness wires the views and sends a
 * first-level request. widgetHandle turns a reply with what 2 and a RyxzyjBean into the list, and
 * its item clicks either fetch that unit's second-level people once or toggle the unit's expanded
 * state. The confirm button walks the shared getlist and the children stored on it, then calls
 * setResult and finishes. The adapter and both click paths read and change the same getlist items.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.adapter.RyxzYjnewAdapter;
import com.selmeRa.mian.ryxz.bean.GetejlistBean;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.RyxzyjBean;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.mian.ryxz.connection.RyxzyjConnection;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.util.StartProgress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PeopleNewActivity extends BaseActivity
 {

    private ImageView back ;

    private TextView title ;
    private Button btn2;
    private RecyclerView listview_yj;
    private RyxzYjnewAdapter adapter ;
    /**
     * Replaced by widgetHandle, and the adapter works on this same list, so checked, expanded,
     * first-load and child state all live on these items.
     */
    public List<Ryxzyj_M> getlist;

    private TextView nodata;
    private RyxzyjConnection connection;
    private StartProgress sp;

    private RyxzyjBean return_m;
    /**
     * Set to "gwgl" in doBusiness and passed unchanged to the adapter and to both connections.
     */
    private String lx;
    /**
     * Read from the "style" extra and handed back unchanged as the "lx" result extra.
     */
    private String style;

    /**
     * Rebuilt on every confirm click, and only its size decides whether a result is returned.
     */
    private List<TongzhiRen_M> yxzrylist;//选中的人员集合

    private final String TAG="QjCsyxzActivity";

    @Override
     public void _onEventMainThread(AppEvent event) {

     }

    @Override
    public int initLayout() {
        return R.layout.activity_people_new;
    }

    @Override
    public void widgetHandle(Message msg){
        // The list is shown only when what is 2 and the bean has a non-empty item list. Every
        // other outcome stops the progress and shows the empty view.
        if (msg.what == 2) {
            return_m = ((RyxzyjBean) msg.obj);
            getlist = return_m.getItems();
            if(getlist!=null&&getlist.size()>0){
                nodata.setVisibility(View.GONE);
                // A new adapter is built for each such message, and the click listener is attached
                // to that adapter.
                adapter = new RyxzYjnewAdapter(cont, getlist,lx);
                listview_yj.setAdapter(adapter);
                sp.stopProgress();
                adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {

                    @Override
                    public void onItemClick(View view, final int position) {
                        //根据position再次去请求二级数据
                        Handler mHandler = new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                sp.stopProgress();
                                if (msg.what == 2) {
                                    RyxzejBean getbean = ((RyxzejBean) msg.obj);
                                    List<Ryxzej_M> list =getbean.getItems();
                                    if(list!=null&&list.size()>0){
                                        // Storing the children, expanding and clearing isfirst
                                        // means later clicks on this unit only toggle and never
                                        // request again.
                                        getlist.get(position).setChilditems(list);
                                        getlist.get(position).setIszk(true);
                                        getlist.get(position).setIsfirst(false);
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        Toast.makeText(cont,"该单位暂无可选人员",Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(cont,"该单位暂无可选人员",Toast.LENGTH_SHORT).show();
                                }
                            }
                        };

                        // isfirst stays true when the reply is empty or fails, so the next click
                        // on that unit requests again.
                        if(getlist.get(position).isfirst()){
                            GetejlistBean bean = new GetejlistBean();
                            bean.setUserId(General.userId);
                            bean.setBmid(getlist.get(position).getBmid());
                            RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont,TAG,lx);
                            connection.start();
                            sp.startProgress();
                        }else {
                            // Toggling flips iszk, and notifyDataSetChanged redraws the whole list
                            // rather than one row.
                            if(getlist.get(position).iszk()){
                                getlist.get(position).setIszk(false);
                                adapter.notifyDataSetChanged();
                            }else {
                                getlist.get(position).setIszk(true);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                });

            }else{
                sp.stopProgress();
                nodata.setVisibility(View.VISIBLE);
            }
        }else {
            sp.stopProgress();
            nodata.setVisibility(View.VISIBLE);
        }
    }

     @Override
     public void initParms(Bundle parms) {
         style=getIntent().getStringExtra("style");
     }
     @Override
     public void initQtData() {

     }

     @Override
     public void doBusiness(Context mContext) {
         lx = "gwgl";
         sp= new StartProgress(mContext);
         title = findViewById(R.id.title);
         title.setText("选择人员");
         back = findViewById(R.id.back);
         btn2 = findViewById(R.id.qd_btn);
         btn2.setVisibility(View.VISIBLE);
         listview_yj = findViewById(R.id.listview_yj);
         listview_yj.setLayoutManager(new LinearLayoutManager(cont));
         nodata = findViewById(R.id.nodata);

         back.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });

         // Starting empty means a confirm click before data arrives collects nothing and only
         // shows the toast.
         getlist=new ArrayList<>();

         btn2.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The first picked entry is stored as is and later ones are appended after a
                 // comma. For example, a checked unit A with bmid 10 followed by a checked child B
                 // with id 7 gives name "A,B" and id "10,7".
                 String str="";
                 String strid="";
                 //点击确定返回
                 yxzrylist=new ArrayList<>();
                 if(getlist!=null&&getlist.size()>0){
                     for(int i=0;i<getlist.size();i++){
                         // A checked unit contributes its own bmid and name and its children are
                         // not examined. An unchecked unit contributes each of its checked
                         // children instead.
                         if(getlist.get(i).isChecked()){
                             TongzhiRen_M item=new TongzhiRen_M();
                             // Unit entries get flbh "1" with the bmid as sendid. Child entries
                             // below get flbh "3" with the child id.
                             item.setFlbh("1");
                             item.setSendid(getlist.get(i).getBmid());
                             yxzrylist.add(item);
                             if(Validate.noNull(str)){
                                 str=str+","+getlist.get(i).getBmmc();
                                 strid=strid+","+getlist.get(i).getBmid();
                             }else {
                                 str=getlist.get(i).getBmmc();
                                 strid=getlist.get(i).getBmid();
                             }

                         }else {
                             //判断二级里有没有被选中
                             List<Ryxzej_M> itemlist=getlist.get(i).getChilditems();
                             for(int j=0;j<itemlist.size();j++){
                                 if(itemlist.get(j).isChecked()){
                                     TongzhiRen_M item=new TongzhiRen_M();
                                     item.setFlbh("3");
                                     item.setSendid(itemlist.get(j).getId());
                                     yxzrylist.add(item);
                                     if(Validate.noNull(str)){
                                         str=str+","+itemlist.get(j).getName();
                                         strid=strid+","+itemlist.get(j).getId();
                                     }else {
                                         str=itemlist.get(j).getName();
                                         strid=itemlist.get(j).getId();
                                     }
                                 }
                             }
                         }
                     }
                 }
                 // A result is returned only when at least one entry was collected, with id, name
                 // and lx (the style extra) as extras.
                 if(yxzrylist.size()>0){
                     Log.e(TAG, "onClick: str===哈哈哈我点的"+str );
                     Log.e(TAG, "onClick: str===哈哈哈哈对我店的"+strid );
                     Intent intent=new Intent();
                     intent.putExtra("id",strid);
                     intent.putExtra("name",str);
                     intent.putExtra("lx",style);
                     setResult(Activity.RESULT_OK, intent);
                     finish();
                 }else {
                     Toast.makeText(cont,"请至少选择一位成员！",Toast.LENGTH_SHORT).show();
                 }

             }
         });

         // The first-level request body carries userId and schoolid from General, serialized to
         // JSON by Gson.
         GetinfoBean get =new GetinfoBean();
         get.setUserId(General.userId);
         get.setSchoolid(General.saas);
         connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont,TAG,lx);
         connection.start();
         // Progress starts after the request is sent, and every branch of widgetHandle stops it.
         sp.startProgress();
     }

     @Override
     public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
         // Home is consumed by returning true. Back finishes the activity and returns false.
         switch (keyCode) {
             case KeyEvent.KEYCODE_HOME:
                 return true;
             case KeyEvent.KEYCODE_BACK:
                 finish();
                 return false;
             default:
                 return false;
         }
     }



     /***
      * 设置tablayout的indicator的宽度
      */
     public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
         // Reaches TabLayout's private mTabStrip field by reflection to get the LinearLayout that
         // holds the tab views.
         Class<?> tabLayout = tabs.getClass();
         Field tabStrip = null;
         try {
             tabStrip = tabLayout.getDeclaredField("mTabStrip");
         } catch (NoSuchFieldException e) {
             e.printStackTrace();
         }

         tabStrip.setAccessible(true);
         LinearLayout llTab = null;
         try {
             llTab = (LinearLayout) tabStrip.get(tabs);
         } catch (IllegalAccessException e) {
             e.printStackTrace();
         }

         // dip values become pixels from the system display metrics, and the int cast truncates: 7
         // dip at density 1.5 gives 10.5, stored as 10.
         int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
         int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

         for (int i = 0; i < llTab.getChildCount(); i++) {
             View child = llTab.getChildAt(i);
             child.setPadding(0, 0, 0, 0);
             // Width 0 with weight 1 gives each tab an equal share of the row before the margins
             // are applied.
             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
             params.leftMargin = left;
             params.rightMargin = right;
             child.setLayoutParams(params);
             child.invalidate();
         }
     }

 }
