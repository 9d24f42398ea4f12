/*
 * Lets the user pick one or more people to copy on an entry, then hands their names and pids to
 * GzhbAddActivity before finishing. doBusiness builds mHandler first and then calls startconn,
 * which sends the current user id and saas as JSON through a Gzhbry_Connection tagged "csr". The
 * search button sends a keyword the same way, tagged "HBryselect". Every reply comes back to
 * mHandler: what 2 carries a list of Hbry_M that replaces the shown rows, while 1 and 3 carry a
 * text that is only toasted. The picks live in beixuanzhong across reloads, and each new list
 * re-ticks rows whose pid is already picked.
 */
package com.selmeRa.module.gzhb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.gzhb.adapter.HbdxlistRecycleAdapter;
import com.selmeRa.module.gzhb.bean.Bumen_M;
import com.selmeRa.module.gzhb.bean.Hbry_M;
import com.selmeRa.module.gzhb.bean.SelectPeopleBean;
import com.selmeRa.module.gzhb.connection.Gzhbry_Connection;
import com.selmeRa.util.TxtAddImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择抄送人页面*/
public class HbcsrListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.edit_context)
    EditText editContext;
    @BindView(R.id.btn_fs)
    Button btnFs;
    @BindView(R.id.renyuan_recycle)
    RecyclerView renyuanRecycle;
    @BindView(R.id.back)
    ImageView back;
    private static final String TAG = "HbcsrListActivity";
    /**
     * Rows currently shown; each what-2 reply replaces this list wholesale, and the adapter and
     * click listener index into it by position.
     */
    private List<Hbry_M> items;
    HbdxlistRecycleAdapter adapter;
    private Context cont;
    /**
     * The people picked so far, kept across list reloads; it starts empty in doBusiness and the
     * confirm button reads it.
     */
    private List<Hbry_M> beixuanzhong;
    ArrayAdapter<String> arrayAdapter_ss;
    /**
     * Two search-type labels, name and staff number, wrapped by arrayAdapter_ss.
     */
    private List<String>mData_ss;
    private Handler mHandler;
    private LinearLayout search_layout;
    /**
     * Pids collected on confirm and handed to GzhbAddActivity.list_yhry as this same list object.
     */
    private List<String>list=new ArrayList<>();
    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_hbcsr_list;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }
    /**
     * Comma-joined names of the picked people, built on confirm; for picks A and B it becomes
     * "A,B".
     */
    String ryname="";
    @Override
    public void doBusiness(Context mContext) {
        // search_layout is looked up directly and hidden; the annotated views such as title are
        // only usable after ButterKnife.bind on the next line, so the setText calls must come
        // after it.
        search_layout= findViewById(R.id.search_layout);
        ButterKnife.bind(this);
        title.setText("选择人员");
        btn2.setVisibility(View.VISIBLE);
        btn2.setText("确定");
        cont = this;
        beixuanzhong = new ArrayList<>();
        search_layout.setVisibility(View.GONE);
        mData_ss=new ArrayList<>();
        mData_ss.add("姓名");
        mData_ss.add("教工号");
        arrayAdapter_ss = new ArrayAdapter<>(cont,R.layout.myspinner_white,mData_ss);
        // A no-argument Handler binds to the looper of the thread running doBusiness; it must be
        // assigned before startconn, which passes it to the connection.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    items = new ArrayList<>();
                    // The fresh ArrayList is replaced at once by msg.obj, so items is the reply's
                    // own list and the edits below change that list.
                    items = (List<Hbry_M>) msg.obj;
                    // Drops rows whose pid equals General.userId so users cannot copy themselves;
                    // General.userId must be non-null or equals throws.
                    for(int i=0;i<items.size();i++){
                        if(General.userId.equals(items.get(i).getPid())){
                            items.remove(i);
                        }
                    }
                    // When people are already picked, every row whose pid matches a picked pid
                    // gets checked "1", so a search result containing pid 7 shows it ticked if pid
                    // 7 was chosen earlier. Both branches then build a new adapter and layout
                    // manager.
                    if (beixuanzhong.size()!=0){
                        int ll = items.size();
                        int l = beixuanzhong.size();
                        for (int i = 0; i <ll ; i++) {
                            for (int w = 0; w <l ; w++) {
                                if(beixuanzhong.get(w).getPid().equals(items.get(i).getPid())){
                                    items.get(i).setChecked("1");
                                }
                            }
                        }
                        adapter = new HbdxlistRecycleAdapter(cont, items);
                        renyuanRecycle.setAdapter(adapter);
                        renyuanRecycle.setLayoutManager(new LinearLayoutManager(cont));
                        // "1" means ticked. Clicking a ticked row sets "0" and removes it from
                        // beixuanzhong with List.remove(Object); any other value adds the row and
                        // sets "1". notifyDataSetChanged redraws every row.
                        adapter.setOnItemClickListener(new HbdxlistRecycleAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if ("1".equals(items.get(position).getChecked())){
                                    System.out.println("现在是选中状态》未选中状态");
                                    items.get(position).setChecked("0");
                                    beixuanzhong.remove(items.get(position));
                                    adapter.notifyDataSetChanged();
                                } else {
                                    beixuanzhong.add(items.get(position));
                                    Log.e("选中的position》",""+position);
                                    System.out.println("现在是未选中状态>选中状态");
                                    items.get(position).setChecked("1");
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }else {
                        adapter = new HbdxlistRecycleAdapter(cont, items);
                        renyuanRecycle.setAdapter(adapter);
                        renyuanRecycle.setLayoutManager(new LinearLayoutManager(cont));
                        adapter.setOnItemClickListener(new HbdxlistRecycleAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if ("1".equals(items.get(position).getChecked())){
                                    System.out.println("现在是选中状态》未选中状态");
                                    items.get(position).setChecked("0");
                                    beixuanzhong.remove(items.get(position));
                                    adapter.notifyDataSetChanged();
                                } else {
                                    beixuanzhong.add(items.get(position));
                                    Log.e("选中的position》",""+position);
                                    System.out.println("现在是未选中状态>选中状态");
                                    items.get(position).setChecked("1");
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }else if (msg.what==1){
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }else if (msg.what==3){
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        startconn();
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no picks the user gets a toast and the page stays open.
                if (beixuanzhong.size()==0){
                    Toast.makeText(cont,"请选择人员",Toast.LENGTH_SHORT).show();
                }else{
                    String ryname1;
                    String ryid;
                    // Collects every pid into list and joins the names; index 0 assigns instead of
                    // appending so the result never starts with a comma, e.g. names A, B, C give
                    // "A,B,C".
                    for (int i = 0; i < beixuanzhong.size(); i++) {
                        ryname1=beixuanzhong.get(i).getName();
                        ryid=beixuanzhong.get(i).getPid();
                        list.add(ryid);
                        if (i>0){
                            ryname=ryname+","+ryname1;
                        }else {
                            ryname=ryname1;
                        }
                    }
                    Log.e(TAG, "onClick: ryname====="+ryname);
                    // The result goes into GzhbAddActivity's static gzhb_csr and list_yhry, so
                    // that activity's view must still exist when this runs.
                    TxtAddImg.TxtAddImg(getBaseContext(),R.drawable.add_new, GzhbAddActivity.gzhb_csr,ryname);
                    GzhbAddActivity.list_yhry=list;
                    finish();
                }
                }
        });
    }
    /**
     * The request body is a Bumen_M holding the user id and saas, serialized by Gson; the "csr"
     * tag goes to the connection with mHandler for the reply.
     */
    private void startconn() {
        Bumen_M bm = new Bumen_M();
        bm.setUserId(General.userId);
        bm.setSaas(General.saas);
        Log.d("", "onCreate: bm" + General.saas);
        Gson gson = new Gson();
        String json = gson.toJson(bm);
        Gzhbry_Connection conn = new Gzhbry_Connection(json, mHandler, "csr",TAG,cont);
        conn.start();
    }
    @OnClick({R.id.back, R.id.btn_fs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_fs:
                // Text that Validate.isNull rejects gets a toast; otherwise the keyword goes out
                // with type "0", and the reply replaces the rows while keeping earlier picks
                // ticked.
                String content = editContext.getText().toString();
                if (Validate.isNull(content)) {
                    Toast.makeText(cont, "请输入您要搜索的内容！", Toast.LENGTH_SHORT).show();
                } else {
                    // 请求网络
                    String type = "0";
                    SelectPeopleBean bean = new SelectPeopleBean();
                    bean.setKeyword(content);
                    bean.setType(type);
                    Gson gson = new Gson();
                    String json = gson.toJson(bean);
                    Gzhbry_Connection conn = new Gzhbry_Connection(json, mHandler, "HBryselect",TAG,cont);

                    conn.start();
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        finish();
        return false;
    }
}
