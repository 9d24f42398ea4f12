/*
 * Shows a group's name, notice, id and members, and lets the user edit the name or notice, leave
 * or dissolve the group, or open the screens that add and remove members. doBusiness wires the
 * ButterKnife-bound views, creates two Handlers and calls startConn. startConn passes the
 * inherited handler to QzglConnection, and widgetHandle reads a Qzgl_Bean reply to fill the list,
 * the owner id and the owner-only controls. Edits go through XgQzxxConnection to tjhandler, which
 * reloads the group on success. Leaving or dissolving goes through TcqzConnection to tcqzhandler,
 * which refreshes QzNewFragment and closes the screen. The static activity field lets
 * JianpeopleActivity close this screen before it reopens it.
 */
package com.selmeRa.mian.chat.qzgl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.chat.qzgl.adapter.QzcyAdapter;
import com.selmeRa.mian.chat.qzgl.bean.AddPeople;
import com.selmeRa.mian.chat.qzgl.bean.Qzgl_Bean;
import com.selmeRa.mian.chat.qzgl.bean.Qzgl_M;
import com.selmeRa.mian.chat.qzgl.connection.QzglConnection;
import com.selmeRa.mian.chat.qzgl.connection.TcqzConnection;
import com.selmeRa.mian.chat.qzgl.connection.XgQzxxConnection;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.lianxiren.fragement.QzNewFragment;
import com.selmeRa.view.AlertDialog;
import com.selmeRa.view.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QzglActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.jsqz)
    TextView jsqz;
    @BindView(R.id.qzmc)
    TextView qzmc;
    @BindView(R.id.qzgg)
    TextView qzgg;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.lookmore)
    TextView lookmore;
    @BindView(R.id.qzid)
    TextView qzid;
    @BindView(R.id.addpeople)
    ImageView addpeople;
    @BindView(R.id.jianpeople)
    ImageView jianpeople;
    private QzcyAdapter adapter;

    /**
     * Full member list from the latest load; passed as-is to the more, add and remove screens.
     */
    private List<Qzgl_M> list = new ArrayList<Qzgl_M>();
    /**
     * The members shown in the grid, at most 15, taken from the front of list.
     */
    private List<Qzgl_M> morelist = new ArrayList<Qzgl_M>();
    private Qzgl_Bean bean;
    private Bundle bundle;
    private String qzmc_value;
    private String qzgg_value;
    private String qzid_value;
    /**
     * Group owner id; compared with General.userId to choose owner-only buttons, dissolve versus
     * leave, and who may edit the notice.
     */
    private String qunzhuid;
    /**
     * Ids sent by tcqz; set just before each call.
     */
    private String ryid="";
    private List<String> ryid_list = new ArrayList<String>();
    /**
     * Current instance for other screens to finish; set in doBusiness and cleared in onDestroy.
     */
    public static Activity activity;
    private Handler tjhandler;
    private Handler tcqzhandler;
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    protected void onDestroy() {
        // JianpeopleActivity finishes the old instance and starts a new one, and the old onDestroy
        // can run after the new doBusiness; this check keeps it from clearing the newer reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_qzgl;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Closes the dialog opened by startConn before any outcome is handled.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        bundle = new Bundle();
        bundle = msg.getData();
        String info = bundle.getString("msg");
        // Code 2 means success, and msg.obj then carries the Qzgl_Bean; any other code only shows
        // the message text.
        if (msg.what == 2) {
            // Cleared first, so a reload after an edit does not stack members onto the old grid.
            morelist.clear();
            bean = (Qzgl_Bean) msg.obj;
            list = bean.getItems();
            qunzhuid = bean.getGroupownerid();
            qzmc_value = bean.getQzmc();
            qzgg_value =bean.getQzgg();
            qzmc.setText(qzmc_value);
            qzgg.setText(qzgg_value);
            // General.userId must be non-null here; only the owner sees the add and remove buttons
            // and the dissolve wording.
            if(General.userId.equals(qunzhuid)){
                jsqz.setText("解散群组");
                addpeople.setVisibility(View.VISIBLE);
                jianpeople.setVisibility(View.VISIBLE);
            }
            else{
                jsqz.setText("删除并退出");
                addpeople.setVisibility(View.GONE);
                jianpeople.setVisibility(View.GONE);
            }
            // With 20 members the grid gets the first 15 and "more" is shown; with exactly 15 all
            // are in the grid and "more" still shows; with 14 all are shown and "more" is hidden.
            if (list.size() >= 15) {
                for (int i = 0; i < 15; i++) {
                    morelist.add(list.get(i));
                }
                lookmore.setVisibility(View.VISIBLE);
            } else {
                morelist.addAll(list);
                lookmore.setVisibility(View.GONE);
            }
            // A new adapter on every load, bound to the rebuilt morelist.
            adapter = new QzcyAdapter(cont, morelist);
            recycle.setAdapter(adapter);
        } else {
            Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initParms(Bundle bundle) {
        qzid_value = getIntent().getStringExtra("qzid");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("群组信息");
        activity = this;
        qzid.setText(qzid_value);
        lookmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cont, CkmorepeopleActivity.class);
                // Sends the full list, not the 15 shown.
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
            }
        });
        jsqz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog1 dialog = new AlertDialog1(cont).builder()
                        .setTitle("提示");
                if(General.userId.equals(qunzhuid)) {

                    dialog.setMsg("您确定要解散该群组吗？");

                }else{
                    dialog.setMsg("您确定要退出该群组吗？");
                }
                dialog.setPositiveButton("确定", new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // The owner sends every member id joined by commas (ids x, y, z give
                        // "x,y,z") with lx "2"; anyone else sends only their own id with lx "1".
                        // With an empty list, ryid keeps its previous value.
                        if (General.userId.equals(qunzhuid)) {
                            for(int i = 0 ;i<list.size();i++){
                                if(i==0){
                                    ryid = list.get(i).getId();
                                }
                                else{
                                    ryid = ryid + ","+list.get(i).getId();
                                }
                            }
                            tcqz("2");
                        } else {
                            ryid = General.userId;
                            tcqz("1");
                        }
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            }
        });
        qzmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setQzmc();
            }
        });
        qzgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the owner opens the notice editor; others get a notice that only the owner
                // can edit it.
                if (General.userId.equals(qunzhuid)) {
                    setQzgg();//修改群公告
                } else {
                    showDialog();
                }
            }
        });
        //保存群信息的handler
        tjhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String  info= bundle.getString("msg");
                if(msg.what==2){
                    Toast.makeText(cont,info,Toast.LENGTH_SHORT).show();
                    startConn();
                }
                else{
                    Toast.makeText(cont,info,Toast.LENGTH_SHORT).show();
                }
            }
        };
        //解散群组或删除人的handler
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
                if(msg.what==2){
                    Toast.makeText(cont,info,Toast.LENGTH_SHORT).show();
                    QzNewFragment.fragment.startConn();
                    finish();
                }

                else{
                    Toast.makeText(cont,info,Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Five columns, so the 15-member limit fills at most three rows.
        recycle.setLayoutManager(new GridLayoutManager(this, 5));
        // Runs after both Handlers exist and the layout manager is set, so the first reply has a
        // grid to fill.
        startConn();
        addpeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cont, AddpeopleActivity.class);
                intent.putExtra("qzid", qzid_value);
                intent.putExtra("qzmc", qzmc_value);
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
            }
        });
        jianpeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cont,JianpeopleActivity.class);
                intent.putExtra("qzid",qzid_value);
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
            }
        });
    }
    /**
     * Shows progress and builds the request JSON by string concatenation from the group id and the
     * current user id.
     */
    private void startConn() {
        startProgress();
        connection = new QzglConnection("{\"qzid\":"+"\""+qzid_value+"\""+","+"\"userId\":"+"\""+ General.userId+"\""+"}",handler,TAG,cont);
        connection.start();
    }
    private QzglConnection connection;
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
    public CustomProgressDialog progressDialog = null;
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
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
    //修改群名称
    private void setQzmc(){
        // Prefills the editor with the current name and reads the edited text from the static
        // AlertDialog.dialog_edit.
        final AlertDialog dialog=new AlertDialog(cont)
                .builder()
                .setTitle("修改群组名称");
        dialog.setEdt(qzmc.getText().toString(),0,1);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that Validate.isNull rejects only shows a toast; nothing is sent.
                if(Validate.isNull(AlertDialog.dialog_edit.getText().toString())){
                    Toast.makeText(cont,"请输入群组名称！",Toast.LENGTH_SHORT).show();
                }
                else{
                    String qzmc_value=AlertDialog.dialog_edit.getText().toString();
                    // 用 JsonObject 组装参数，输入中的引号等字符会被正确转义
                    JsonObject params = new JsonObject();
                    params.addProperty("qzmc", qzmc_value);
                    // The current notice is sent along with the new name, so both fields are
                    // always submitted together.
                    params.addProperty("qzgg", qzgg.getText().toString());
                    params.addProperty("userId", General.userId);
                    params.addProperty("qzid", qzid_value);
                    XgQzxxConnection connection = new XgQzxxConnection(params.toString(),tjhandler,cont,TAG);
                    connection.start();
                }
                // Closes in both branches, so input that fails the check still closes the editor.
                dialog.close();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }
    //修改群公告
    private void setQzgg(){
        // Mirrors setQzmc: the notice is edited and the name is sent unchanged from the displayed
        // text.
        final AlertDialog dialog=new AlertDialog(cont)
                .builder()
                .setTitle("修改群组公告");
        dialog.setEdt(qzgg.getText().toString(),0,1);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Validate.isNull(AlertDialog.dialog_edit.getText().toString())){
                    Toast.makeText(cont,"请输入群组公告！",Toast.LENGTH_SHORT).show();
                }
                else{
                    String qzgg_value=AlertDialog.dialog_edit.getText().toString();
                    // 用 JsonObject 组装参数，输入中的引号等字符会被正确转义
                    JsonObject params = new JsonObject();
                    params.addProperty("qzmc", qzmc.getText().toString());
                    params.addProperty("qzgg", qzgg_value);
                    params.addProperty("userId", General.userId);
                    params.addProperty("qzid", qzid_value);
                    XgQzxxConnection connection = new XgQzxxConnection(params.toString(),tjhandler,cont,TAG);
                    connection.start();
                }
                dialog.close();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }
    /**
     * Sends ryid and lx in one AddPeople JSON; callers must set ryid first, and tcqzhandler closes
     * the progress dialog opened here.
     */
    private void tcqz(String lx){
        startProgress();
        AddPeople bean = new AddPeople();
        bean.setQzid(qzid_value);
        bean.setUserId(General.userId);
        Log.e(TAG, "tcqz: =============="+ryid);
        bean.setRyid(ryid);
        bean.setLx(lx);
        String json = new Gson().toJson(bean);
        TcqzConnection connection = new TcqzConnection(json,tcqzhandler,cont,TAG);
        connection.start();
    }
    /**
     * Non-cancelable notice shown to non-owners who tap the group notice.
     */
    public  void showDialog(){
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(cont);
        builder.setMessage("只有群主可以编辑群公告");
        builder.setCancelable(false);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().dismiss();
            }
        });
        builder.create().show();
    }
}
