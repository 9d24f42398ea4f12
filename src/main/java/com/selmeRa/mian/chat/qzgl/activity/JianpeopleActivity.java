/*
 * Lets the user pick members from a group member list and submit them for removal from the group.
 * initParms reads the list under "list" and the group id under "qzid" from the launching Intent.
 * doBusiness shows the list in a RecyclerView where each tap toggles an item's select flag. The
 * search box rebuilds the adapter over a name-filtered list that holds the same Qzgl_M objects, so
 * picks made while filtered stay on the full list. Confirm joins the picked ids with commas and
 * sends them through TcqzConnection; on success QzglActivity is reopened for the same group.
 */
package com.selmeRa.mian.chat.qzgl.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.chat.qzgl.adapter.ChoosepeopleAdapter;
import com.selmeRa.mian.chat.qzgl.bean.AddPeople;
import com.selmeRa.mian.chat.qzgl.bean.Qzgl_M;
import com.selmeRa.mian.chat.qzgl.connection.TcqzConnection;
import com.selmeRa.module.chooseFile.ClearEditText;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群主删除群成员
 */

public class JianpeopleActivity extends BaseActivity {
    private ClearEditText inputsearch;
    private ImageView back;
    private RecyclerView file_list;
    /**
     * Full member list from the Intent; title count and getselectfile always read this list,
     * whatever filter is showing.
     */
    private List<Qzgl_M> search_result = new ArrayList<Qzgl_M>();
    /**
     * Rebuilt on every keystroke; either a fresh list of matching items or the full list itself.
     */
    private List<Qzgl_M> filterDateList = new ArrayList<>();// 过滤后的list
    private ChoosepeopleAdapter adapter;
    private ArrayList<Qzgl_M> selectFile = new ArrayList<Qzgl_M>();
    private TextView queren;
    /**
     * Comma-separated ids of the picked members, or null when none is picked; rebuilt on every
     * confirm.
     */
    private String ryid;
    private TextView title;
    private String qzid_value;
    private Bundle bundle;
    private Handler tcqzhandler;
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_jianpeople;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {
        // Unchecked cast: the extra must be a serialized List of Qzgl_M, and doBusiness calls
        // size() on it at once.
        search_result = (List<Qzgl_M>) getIntent().getSerializableExtra("list");
        qzid_value = getIntent().getStringExtra("qzid");
    }

    @Override
    public void initQtData() {

    }
    ArrayList<HashMap<String, Object>> itemdatafilter = null;
    @Override
    public void doBusiness(Context mContext) {
         back = findViewById(R.id.choosefile_back);
         queren = findViewById(R.id.queren);
         title = findViewById(R.id.title);
         // Count uses the full list, so filtering never changes the title.
         title.setText("聊天成员"+"("+search_result.size()+")");
         back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // TcqzConnection reports to this Handler; the text to show comes from the message data
        // under "msg".
        tcqzhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String  info= bundle.getString("msg");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // On success, the old QzglActivity is closed through its static reference and a
                // new one is started, so its doBusiness reloads the member list from the server.
                if(msg.what==2){
                    if(QzglActivity.activity!=null){
                        QzglActivity.activity.finish();
                    }
                    Intent intent = new Intent(cont,QzglActivity.class);
                    intent.putExtra("qzid",qzid_value);
                    startActivity(intent);
                    finish();
                }
                else if(msg.what==3){
                    Toast.makeText(cont,info,Toast.LENGTH_SHORT).show();
                }

                else{
                    Toast.makeText(cont,info,Toast.LENGTH_SHORT).show();
                }
            }
        };
         queren.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Must run before the null check, because ryid only reflects the flags after
                 // getselectfile rebuilds it.
                 getselectfile();
                 if(ryid==null){
                     Toast.makeText(cont,"请至少选择一人！",Toast.LENGTH_SHORT).show();
                 }
                 else{
                     startProgress();
                     AddPeople bean = new AddPeople();
                     bean.setQzid(qzid_value);
                     bean.setUserId(General.userId);
                     bean.setRyid(ryid);
                     // The same request is sent from QzglActivity with lx "1" when a member leaves
                     // and with "2" when the owner dissolves the group.
                     bean.setLx("1");
                     String json = new Gson().toJson(bean);
                     TcqzConnection connection = new TcqzConnection(json,tcqzhandler,cont,TAG);
                     connection.start();
                 }

             }
         });

        file_list = findViewById(R.id.file_list);
        // 设置布局管理器
        file_list.setLayoutManager(new LinearLayoutManager(this));
        // 设置adapter
        adapter = new ChoosepeopleAdapter(cont, search_result);
        file_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChoosepeopleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The flag lives on the shared Qzgl_M object, and notifyDataSetChanged redraws
                // every row to show the new state.
                if (search_result.get(postion).isselect()) {
                    search_result.get(postion).setIsselect(false);
                } else {
                    search_result.get(postion).setIsselect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        inputsearch = findViewById(R.id.inputsearch);
        inputsearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change, including deleting text, rebuilds the list and adapter.
                    filterData(s.toString());
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Walks the full list in order and joins selected ids with commas: ids a, b, c with a and c
     * selected give "a,c"; none selected leaves ryid null.
     */
    private void getselectfile() {
        ryid = null;
        for(int i = 0;i<search_result.size();i++){
            if(search_result.get(i).isselect()){
                if(ryid==null){
                    ryid = search_result.get(i).getId();
                }
                else{
                    ryid = ryid+","+search_result.get(i).getId();
                }
            }
        }
        Log.e(TAG, "getselectfile: =================="+ryid);
    }
    private void filterData(String filterStr) {
        // A new list each call, so the clear below never empties the list that the previous
        // adapter holds.
        filterDateList = new ArrayList<>();
        if (filterDateList == null) {
            return;
        }

        // Empty text makes filterDateList the same object as search_result, showing the full list
        // again.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = search_result;
        } else {
            filterDateList.clear();
            for (int i=0;i<search_result.size();i++) {
                // Case-sensitive substring match on the name: "Li" matches "Li Wei" but not "li
                // wei".
                if (search_result.get(i).getName().contains(filterStr)) {
                    filterDateList.add(search_result.get(i));
                }
            }
        }
        // Used here for its toast when nothing matches.
        getDataFilter(filterDateList);
        // A new adapter replaces the old one, so the click listener must be attached again; its
        // positions now index filterDateList.
        adapter = new ChoosepeopleAdapter(cont, filterDateList);
        file_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChoosepeopleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Items in filterDateList are the same objects as in search_result, so a flag set
                // here is seen by getselectfile.
                if (filterDateList.get(postion).isselect()) {
                    filterDateList.get(postion).setIsselect(false);
                } else {
                    filterDateList.get(postion).setIsselect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // Back finishes the screen; returning false leaves the key unhandled here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
    /**
     * Wraps each item in a map under the key "list" and collects the maps in itemdatafilter; an
     * empty input shows a "not found" toast and leaves itemdatafilter empty.
     */
    private void getDataFilter(List<Qzgl_M> fieldlist){
        itemdatafilter = new ArrayList<HashMap<String, Object>>();
        if(fieldlist.size()==0){
            Toast.makeText(JianpeopleActivity.this,"没有您要查找的信息",Toast.LENGTH_LONG).show();
        }
        for (int i = 0; i < fieldlist.size(); i++) {
            try {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list",fieldlist.get(i));
                itemdatafilter.add(map);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public CustomProgressDialog progressDialog = null;
    /**
     * Dismisses any earlier dialog first, so only one progress dialog is shown at a time.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key; back only hides the dialog, and the request already
        // started keeps running.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }

                return true;
            }
        });
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }
}
