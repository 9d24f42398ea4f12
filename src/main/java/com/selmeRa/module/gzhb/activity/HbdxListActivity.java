/*
 * Lets the user pick exactly one person, writing the pid into GzhbAddActivity.bmid and the name
 * into GzhbAddActivity.gzhb_hbdx before finishing. doBusiness wires the confirm button, builds
 * mHandler, then calls startconn, which sends the current user id and saas as JSON through a
 * Gzhbry_Connection tagged "HBdx". The search button sends a keyword, type "0" and the user id,
 * tagged "HBryselect". Replies reach mHandler: what 2 carries a list of Hbry_M that replaces the
 * rows, and 1 or 3 carry a message that is toasted and, when it says no one is found, empties the
 * list. Ticking is unlimited; the one-person limit is only checked on confirm.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择单个人员页面*/
public class HbdxListActivity extends BaseActivity {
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
    private static final String TAG = "HbdxListActivity";
    /**
     * Rows currently shown; null until the first what-2 reply, then replaced by each later one.
     */
    private List<Hbry_M> items;
    HbdxlistRecycleAdapter adapter;
    private Context cont;
    /**
     * People ticked so far, kept across reloads; confirm needs exactly one entry here.
     */
    private List<Hbry_M> beixuanzhong;
    ArrayAdapter<String> arrayAdapter_ss;
    /**
     * Two search-type labels, name and staff number, wrapped by arrayAdapter_ss.
     */
    private List<String>mData_ss;
    private Handler mHandler;
    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_hbdx_list;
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

    @Override
    public void doBusiness(Context mContext) {
        // title and btn2 are bound views and must already be bound when doBusiness runs, or these
        // calls throw.
        title.setText("选择人员");
        btn2.setVisibility(View.VISIBLE);
        btn2.setText("确定");
        cont = this;
        beixuanzhong = new ArrayList<>();
        mData_ss=new ArrayList<>();
        mData_ss.add("姓名");
        mData_ss.add("教工号");
        arrayAdapter_ss = new ArrayAdapter<>(cont,R.layout.myspinner_white,mData_ss);
        // Confirm rule: zero ticks gives a "choose someone" toast, exactly one writes the result
        // and finishes, and two or more give an "only one person" toast and keep the page open so
        // the user can untick.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beixuanzhong.size()==0){
                    Toast.makeText(cont,"请选择人员",Toast.LENGTH_SHORT).show();
                }else if (beixuanzhong.size()==1){
                    // The chosen pid goes to the static GzhbAddActivity.bmid and to gzhb_hbdx's
                    // hint, and the name into gzhb_hbdx. That activity's view must still be alive.
                    GzhbAddActivity.bmid=beixuanzhong.get(0).getPid();
                    GzhbAddActivity.gzhb_hbdx.setText(beixuanzhong.get(0).getName());
                    GzhbAddActivity.gzhb_hbdx.setHint(beixuanzhong.get(0).getPid());
                    finish();
                }else {
                    Toast.makeText(cont,"只能选择一名人员",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A no-argument Handler binds to the looper of the thread running doBusiness; it must be
        // assigned before startconn hands it to the connection.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    items = new ArrayList<>();
                    // The empty list is replaced at once by msg.obj, so edits below change the
                    // reply's own list.
                    items = (List<Hbry_M>) msg.obj;
                    for(int i=0;i<items.size();i++){
                        Log.e(TAG, "handleMessage: --------"+items.get(i).getName());
                        // Rows whose pid equals General.userId are removed so users cannot pick
                        // themselves; General.userId must be non-null.
                        if(General.userId.equals(items.get(i).getPid())){
                            items.remove(i);
                        }
                    }
                    // Rows whose pid matches an earlier pick get checked "1", so a new search
                    // keeps past ticks visible; both branches then rebuild the adapter and layout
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
                        // "1" means ticked: clicking such a row sets "0" and removes it from
                        // beixuanzhong via List.remove(Object); otherwise the row is added and set
                        // to "1", then all rows redraw.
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
                    // A "no personnel" message empties the shown list; items and adapter are
                    // null-checked because both stay null until a what-2 reply has arrived.
                    if (msg.getData().getString("msg").contains("暂无人员")){
                        if (items != null) {
                            items.clear();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }else if (msg.what==3){
                    // Code 3 gets the same clearing and toast as code 1.
                    if (msg.getData().getString("msg").contains("暂无人员")){
                        if (items != null) {
                            items.clear();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        startconn();
    }
    /**
     * Sends a Gson-serialized Bumen_M with user id and saas; the "HBdx" tag and mHandler go to the
     * connection, which answers through that handler.
     */
    private void startconn() {
        Bumen_M bm = new Bumen_M();
        bm.setUserId(General.userId);
        bm.setSaas(General.saas);
        Log.d("", "onCreate: bm" + General.saas);
        Gson gson = new Gson();
        String json = gson.toJson(bm);
        Gzhbry_Connection conn = new Gzhbry_Connection(json, mHandler, "HBdx",TAG,cont);
        conn.start();
    }
    @OnClick({R.id.back, R.id.btn_fs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_fs:
                // Text that Validate.isNull rejects gets a toast; otherwise keyword, type "0" and
                // the current user id go out, and a reply with no matches clears the list through
                // the code 1 or 3 branch.
                String content = editContext.getText().toString();
                if (Validate.isNull(content)) {
                    Toast.makeText(cont, "请输入您要搜索的内容！", Toast.LENGTH_SHORT).show();
                } else {
                    // 请求网络
                    String type = "0";
                    SelectPeopleBean bean = new SelectPeopleBean();
                    bean.setKeyword(content);
                    bean.setType(type);
                    bean.setUserId(General.userId);
                    Gson gson = new Gson();
                    String json = gson.toJson(bean);
                    Gzhbry_Connection conn = new Gzhbry_Connection(json, mHandler, "HBryselect",TAG,cont);

                    conn.start();
                }
                break;
        }
    }
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        finish();
        return false;
    }

}
