/*
 * Lets the user choose undertaking staff (cbry), copy staff (csry) and, for one saas value, a set
 * of schools, then submits them for the record named by the "bh" extra. doBusiness reads the
 * intent extras, uses state to choose which rows show, wires the buttons and starts
 * GetSchoolConnection. widgetHandle treats a message with what 2 as the school list and only then
 * makes the school row clickable. Staff pickers run PeopleNewActivity for a result, and
 * onActivityResult writes the chosen name and id into paired TextViews. The submit button sends a
 * GwglTjBean as JSON through GwglApprovalSunmitConnection, and submit_handler leaves the screen on
 * success.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.adpter.ChooseXuexiaoAdapter;
import com.selmeRa.mian.yingyong.dbsh.bean.GwglTjBean;
import com.selmeRa.mian.yingyong.dbsh.bean.XueX_M;
import com.selmeRa.mian.yingyong.dbsh.bean.Xuexiao_Bean;
import com.selmeRa.mian.yingyong.dbsh.connection.GetSchoolConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.GwglApprovalSunmitConnection;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class ChooseActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cbxx)
    TextView cbxx;
    @BindView(R.id.xxqk)
    TextView xxqk;
    @BindView(R.id.cbry)
    TextView cbry;
    @BindView(R.id.cbqk)
    TextView cbqk;
    @BindView(R.id.csry)
    TextView csry;
    @BindView(R.id.csqk)
    TextView csqk;
    @BindView(R.id.tj)
    Button tj;
    @BindView(R.id.csry_id)
    TextView csry_id;
    @BindView(R.id.cbry_id)
    TextView cbry_id;
    @BindView(R.id.cbxx_line)
    LinearLayout cbxx_line;
    @BindView(R.id.csry_line)
    LinearLayout csry_line;
    /**
     * Holds the comma-joined ids of the chosen schools, set by the dialog's confirm button and
     * cleared to "" by xxqk. It stays null until either happens, and is sent as cbxx only when
     * state is 0.
     */
    private String id;
    /**
     * Read from the "state" extra with default 0. A value of 0 shows the copy-staff row and
     * submits with type "0"; any other value hides both optional rows and submits with type "2".
     */
    private int state;
    private String bh;

    private Xuexiao_Bean bean = new Xuexiao_Bean();
    /**
     * Replaced by widgetHandle when the school list arrives. The dialog adapter and
     * getSelectid/getschoolname all work on these same XueX_M objects, so the isselect flags read
     * back are those of the items shown.
     */
    private List<XueX_M> list = new ArrayList<>();
    private StartProgress sp;
    private Bundle bundle;
    private GwglApprovalSunmitConnection submit;
    private String from;
    /**
     * Created in doBusiness and handed only to the submit connection, so submit replies come here
     * and not to widgetHandle.
     */
    Handler submit_handler;

    @Override
    public int initLayout() {
        return R.layout.activity_choose;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Progress is stopped for every message, and the "msg" text is read before the switch, so
        // the default branch can toast it.
        sp.stopProgress();
        // The fresh Bundle is replaced at once by msg.getData().
        bundle = new Bundle();
        bundle = msg.getData();
        String info = bundle.getString("msg");
        switch (msg.what) {
            case 2:
                bean = (Xuexiao_Bean) msg.obj;
                list = bean.getItems();
                // Listeners for the school row are attached only after the list has arrived, so
                // until then this class leaves cbxx without a click handler.
                intView();
                break;
            default:
                Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void intView() {

        cbxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dolag(list);
            }
        });
        xxqk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing sets id to "" rather than null, so a later submit sends an empty cbxx.
                cbxx.setText("");
                id = "";
            }
        });

    }


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(final Context mContext) {
        sp = new StartProgress(cont);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("选择人员");
        // bh and from are null when their extras are absent, and state falls back to 0.
        bh = getIntent().getStringExtra("bh");
        state = getIntent().getIntExtra("state", 0);
        from = getIntent().getStringExtra("from");
        Log.e(TAG, "initParms: =========传递的state" + state);
        // Example: state 0 with General.saas "10" shows both the copy-staff and school rows. State
        // 0 with any other saas shows only the copy-staff row. State 1 hides both.
        if (state == 0) {
            csry_line.setVisibility(View.VISIBLE);
            if ("10".equals(General.saas)) {
                cbxx_line.setVisibility(View.VISIBLE);
            } else {
                cbxx_line.setVisibility(View.GONE);
            }

        } else {
            csry_line.setVisibility(View.GONE);
            cbxx_line.setVisibility(View.GONE);
        }
        // Result codes: 1 means success, which opens MessageActivity when from is "message" and
        // DshListActivity otherwise, then finishes GwglNewActivity.activity (while it is open) and this screen. Codes
        // 2 to 4 only show the message, so the user can retry.
        submit_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Progress is stopped before the switch, so it also ends for result codes that
                // have no branch.
                sp.stopProgress();
                switch (msg.what) {
                    case 1:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        if ("message".equals(from)) {
                            intent.setClass(cont, MessageActivity.class);
                        } else {
                            intent.setClass(cont, DshListActivity.class);
                        }
                        startActivity(intent);
                        if (GwglNewActivity.activity != null) {
                            GwglNewActivity.activity.finish();
                        }
                        finish();
                        break;
                    case 2:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    default:

                        break;

                }


            }

        };
        // Request codes 1 and 2 let onActivityResult tell whether the pick fills the cbry or the
        // csry pair. The same picker is opened with style "cbry" or "csry".
        cbry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cont, PeopleNewActivity.class);
                intent.putExtra("style", "cbry");
                startActivityForResult(intent, 1);
            }
        });

        csry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cont, PeopleNewActivity.class);
                intent.putExtra("style", "csry");
                startActivityForResult(intent, 2);
            }
        });

        cbqk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both the visible name and the hidden id are cleared, because the submit check
                // and the bean read these TextViews directly.
                cbry.setText("");
                cbry_id.setText("");
            }
        });


        csqk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                csry.setText("");
                csry_id.setText("");

            }
        });
        tj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is rejected only when both name and id are empty. For example, name
                // "" with id "" shows the toast, while a name with an empty id goes on to the
                // dialog.
                if (Validate.isNull(cbry.getText().toString()) && Validate.isNull(cbry_id.getText().toString())) {
                    Toast.makeText(cont, "承办人员不能为空", Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog1 builder = new AlertDialog1(cont).builder();
                    builder.setMsg("确定提交吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When state is 0, the submit sends cbry, the school ids and csry with
                            // type "0". Otherwise it sends cbry plus General.saas with type "2".
                            // The local bean hides the Xuexiao_Bean field of the same name.
                            if (state == 0) {
                                sp.startProgress();
                                GwglTjBean bean = new GwglTjBean();
                                bean.setBh(bh);
                                bean.setUserid(General.userId);
                                bean.setCbry(cbry_id.getText().toString());
                                bean.setCbxx(id);
                                bean.setCsry(csry_id.getText().toString());
                                submit = new GwglApprovalSunmitConnection("0", new Gson().toJson(bean), submit_handler, TAG, cont);
                                submit.start();
                            } else {
                                sp.startProgress();
                                GwglTjBean bean = new GwglTjBean();
                                bean.setBh(bh);
                                bean.setUserid(General.userId);
                                bean.setCbry(cbry_id.getText().toString());
                                bean.setSaas(General.saas);
                                submit = new GwglApprovalSunmitConnection("2", new Gson().toJson(bean), submit_handler, TAG, cont);
                                submit.start();
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    builder.show();
                }
            }
        });
        // This progress is stopped by widgetHandle when the school request replies.
        sp.startProgress();
        // The request body is built by string concatenation around General.userId. It uses the
        // inherited handler, so replies go to widgetHandle.
        GetSchoolConnection connection = new GetSchoolConnection("{\"userId\":\"" + General.userId + "\"}", handler, TAG, cont);
        connection.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used, and data is read without a null check. The request code
        // decides which name/id pair is filled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    String lx = data.getStringExtra("lx");
                    cbry.setText(name);
                    cbry_id.setText(id);
                    break;
                case 2:
                    String csryid = data.getStringExtra("id");
                    String csry_name = data.getStringExtra("name");
                    String csry_lx = data.getStringExtra("lx");
                    csry.setText(csry_name);
                    csry_id.setText(csryid);
                    break;
            }
        }
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and the method returns false for every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }
        return false;
    }

    /**
     * Shows the schools in a RecyclerView dialog built from jdbm_item. The dialog is cancelable,
     * so dismissing it without confirming leaves cbxx unchanged. The confirm button reads the
     * selection through getschoolname and getSelectid, which work on the field list, not on this
     * parameter.
     */
    private void dolag(final List<XueX_M> list) {
        //获取弹窗布局的视图
        View dialog_view = LayoutInflater.from(cont).inflate(R.layout.jdbm_item, null);

        RecyclerView jdbm_recycle = dialog_view.findViewById(R.id.jdbm_recycle);
        Button qtn = dialog_view.findViewById(R.id.qtn);
        jdbm_recycle.setLayoutManager(new LinearLayoutManager(cont));
        ChooseXuexiaoAdapter Xuexiaoadapter = new ChooseXuexiaoAdapter(cont, list);
        jdbm_recycle.setAdapter(Xuexiaoadapter);
        //自定义dialog
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(cont);
        builder.setView(dialog_view);
        final android.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        qtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = getschoolname();
                id = getSelectid();
                // With nothing selected, id comes back "", a toast is shown and the dialog stays
                // open.
                if (id.length() == 0) {
                    Toast.makeText(ChooseActivity.this, "请至少选择一项！", Toast.LENGTH_SHORT).show();
                }else {
                    cbxx.setText(name);
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Joins the ids of selected items with commas. The separator is chosen from whether bhlist is
     * already non-empty, so no comma leads even when earlier items are unselected. Example: ids 3
     * (selected), 5 (not) and 7 (selected) give "3,7".
     */
    private String getSelectid() {
        String bhlist = "";
        for (int i = 0; i < list.size(); i++) {
            String s = "";
            if (bhlist.length() > 0) {
                s = ",";
            }
            if (list.get(i).isselect())
                bhlist += s + list.get(i).getId();
        }
        return bhlist;
    }

    /**
     * Walks the list in the same order as getSelectid, so the nth name matches the nth id in the
     * two joined strings.
     */
    private String getschoolname() {
        String name = "";
        for (int i = 0; i < list.size(); i++) {
            String s = "";
            if (name.length() > 0) {
                s = ",";
            }
            if (list.get(i).isselect())
                name += s + list.get(i).getName();
        }
        return name;
    }
}
