/*
 * A review screen for people attached to the entry identified by the "hybh" extra, drawn from a
 * serialized "rylist" extra. Only entries still pending are shown in a checkable list, and two
 * buttons send the checked people to the server. Both buttons share one listener: getSelectList
 * copies the checked entries' name and id into selectlist, and the listener wraps that list in a
 * RyshBean with lx "1" for yes or "0" for no. It then starts RyShHyConnection with the bean as
 * Gson JSON. Replies come back through the handler, which closes the progress dialog. On success
 * the handler pushes the returned list into HyglshActivity's static state and finishes.
 */
package com.selmeRa.module.hy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.hy.adapter.HyryAdapter;
import com.selmeRa.module.hy.bean.NameBean;
import com.selmeRa.module.hy.bean.Name_M;
import com.selmeRa.module.hy.bean.RyshBean;
import com.selmeRa.module.hy.connection.RyShHyConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class HyryshActivity extends BaseActivity{

    /**
     * A self-reference handed to HyryAdapter together with the list.
     */
    HyryshActivity activity;
    private ImageView back;
    private TextView title,notice;
    private Button hyry_yes,hyry_no;
    private Context context;
    private RecyclerView rysh_recycler;
    /**
     * The pending subset of rylist; getSelectList reads each entry's ischeck() from this list.
     */
    private List<Name_M> ryshlist=new ArrayList<>();
    private List<Name_M> rylist=new ArrayList<>();
    /**
     * Replaced on every button press by getSelectList.
     */
    private List<NameBean> selectlist=new ArrayList<>();
    private HyryAdapter adapter;
    private String hybh;
    private LinearLayout bottom_btn_ll;

    private RyShHyConnection ryshconnection;
    private RyshBean rybean;

    private CustomProgressDialog progressDialog = null;
    private Handler handler;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_hyrysh;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        context = this;
        activity=this;
        hybh=getIntent().getStringExtra("hybh");
        // The caller must pass a "rylist" extra, since the loop below calls size() on it.
        rylist= (List<Name_M>) getIntent().getSerializableExtra("rylist");

        back= findViewById(R.id.back);
        title= findViewById(R.id.title);
        bottom_btn_ll= findViewById(R.id.bottom_btn_ll);
        notice= findViewById(R.id.notice);
        title.setText("人员审核");

        hyry_yes= findViewById(R.id.hyry_yes);
        hyry_no= findViewById(R.id.hyry_no);

        rysh_recycler= findViewById(R.id.rysh_recycler);
        rysh_recycler.setLayoutManager(new LinearLayoutManager(context));

        // Only people still awaiting review (state "0") are listed
        for(int i=0;i<rylist.size();i++){
            if("0".equals(rylist.get(i).getState())){
               ryshlist.add(rylist.get(i));
                // Any pending entry shows the buttons; the notice shows only while none is found.
                // With an empty rylist, both keep their layout state.
                bottom_btn_ll.setVisibility(View.VISIBLE);
                notice.setVisibility(View.GONE);
            }else if(ryshlist.isEmpty()){
                bottom_btn_ll.setVisibility(View.GONE);
                notice.setVisibility(View.VISIBLE);
            }
        }

        adapter=new HyryAdapter(context,ryshlist,activity);
        rysh_recycler.setAdapter(adapter);

        // Built with no Looper argument, so it uses the looper of the thread running doBusiness.
        handler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog is closed before checking the result, so it goes away on success and
                // failure alike.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 2) {
                    // A reply with what 2 must carry a List<Name_M>. Writing it to
                    // HyglshActivity's static field and calling its static setChrText updates that
                    // screen before this one closes.
                    HyglshActivity.rylist= (List<Name_M>) msg.obj;
                    HyglshActivity.setChrText();//列表页更新
                    finish();

                } else {
                    // Any other reply puts its text in the bundle under "msg", and the screen
                    // stays open so the user can try again.
                    Toast.makeText(context, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        // All three views share ocl, which dispatches on the view id.
        hyry_yes.setOnClickListener(ocl);
        hyry_no.setOnClickListener(ocl);
        back.setOnClickListener(ocl);
    }

    private View.OnClickListener ocl=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.back:
                    finish();
                    break;
                case R.id.hyry_yes:
                    // The checked entries are collected first, so the bean holds the current
                    // checks. With nothing checked, an empty list is sent.
                    getSelectList();
                    rybean=new RyshBean();
                    rybean.setHybh(hybh);
                    rybean.setUserId(General.userId);
                    rybean.setLx("1");
                    rybean.setRylist(selectlist);
                    startProgress("正在提交,请稍后...");
                    // The reply is delivered later through handler, not returned here.
                    ryshconnection = new RyShHyConnection(new Gson().toJson(rybean), handler, TAG, context);
                    ryshconnection.start();
                    break;
                case R.id.hyry_no:
                    getSelectList();
                    rybean=new RyshBean();
                    rybean.setHybh(hybh);
                    rybean.setUserId(General.userId);
                    // The same request as the yes branch, except that lx is "0".
                    rybean.setLx("0");
                    rybean.setRylist(selectlist);
                    startProgress("正在提交,请稍后...");
                    ryshconnection = new RyShHyConnection(new Gson().toJson(rybean), handler, TAG, context);
                    ryshconnection.start();
                    break;
            }
        }
    };


    private void getSelectList() {
        // A fresh list on each call, so people from an earlier press are not sent again.
        selectlist=new ArrayList<>();
        for(int i=0;i<ryshlist.size();i++){
            // Only name and id of each checked entry are copied into the request.
            if(ryshlist.get(i).ischeck()){
                NameBean nb=new NameBean();
                nb.setName(ryshlist.get(i).getName());
                nb.setId(ryshlist.get(i).getId());
                selectlist.add(nb);
            }
        }
    }

    private void startProgress(String s) {
        // An open dialog is closed first, so repeated presses do not stack dialogs.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key while the dialog shows. Back only closes the dialog,
        // and a reply still reaches the handler afterwards.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage(s);
        progressDialog.show();
    }

    @Override
    public boolean widgetOnKey(int i, KeyEvent keyEvent) {
        // Back finishes the screen. The method returns false for every key, including Back.
        if(i==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }


}
