/*
 * Edits one day-plan or week-plan entry and submits it. doBusiness reads the entry from the Intent
 * and picks week mode when jhsj_id is non-empty. On submit, an entry with a known ID is saved
 * directly. When ID is empty, an add connection runs first, and its Handler takes the new ID from
 * the reply and then saves. Day and week saves both report to savehandler, which on success
 * returns result code 18 and closes the screen.
 */
package com.selmeRa.module.gzrz.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.bean.GzrzAddBean;
import com.selmeRa.module.gzrz.bean.GzrzBean1;
import com.selmeRa.module.gzrz.bean.GzrzSave;
import com.selmeRa.module.gzrz.bean.MzjhAddBean;
import com.selmeRa.module.gzrz.bean.MzjhSave;
import com.selmeRa.module.gzrz.connection.GzrzAddConnection;
import com.selmeRa.module.gzrz.connection.GzrzSaveConnection;
import com.selmeRa.module.gzrz.connection.MzjhAddConnection;
import com.selmeRa.module.gzrz.connection.MzjhSaveConnection;

public class Gzrz_editActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gzrz_jhzt)
    TextView gzrzJhzt;
    @BindView(R.id.gzrz_jhsj)
    TextView gzrzJhsj;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.gzrz_tijiao)
    TextView gzrzTijiao;
    /**
     * Entry values from the Intent: ID may be replaced by the ID from an add reply, state is the
     * status code sent back unchanged, jhsj is the plan time shown and sent for day plans, and
     * jhsj_id identifies the week.
     */
    String state, ID,jhsj,jhsj_id;
    /**
     * True when jhsj_id is non-empty; it selects the week-plan add and save connections instead of
     * the day-plan ones.
     */
    boolean isweek = false;
    private Bundle bundle;
    private Handler addhandler = new Handler() {
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bundle = new Bundle();
            bundle = msg.getData();
            String info = bundle.getString("msg");
            // The add reply supplies the new entry's ID, which the save below then uses.
            ID = bundle.getString("ID");
            if (msg.what == 2) {
                // Reads the editor text when the reply arrives, so edits made while the add
                // request was running are included.
                saveOneConn(ID, edit.getText().toString(), state);
            } else {
                ToastUtils.showShort(cont, info);
            }
        }

    };
    private Handler addhandler_week = new Handler() {
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bundle = new Bundle();
            bundle = msg.getData();
            String info = bundle.getString("msg");
            ID = bundle.getString("ID");
            if (msg.what == 2) {
                // Week counterpart of the add handler: it saves through saveOneConn_week with the
                // returned ID.
                saveOneConn_week(ID, edit.getText().toString(), state);
            } else {
                ToastUtils.showShort(cont, info);
            }
        }

    };
    private Handler savehandler = new Handler() {
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bundle = new Bundle();
            bundle = msg.getData();
            String info = bundle.getString("msg");
            if (msg.what == 2) {
                ToastUtils.showShort(cont, "提交成功!");
                // Result code 18 with a "msg" extra tells the caller the save succeeded; on
                // failure no result is set and the screen stays open.
                setResult(18, new Intent().putExtra("msg", "成功"));
                finish();
            } else {
                ToastUtils.showShort(cont, info);
            }
        }

    };

    @Override
    public int initLayout() {
        return R.layout.activity_gzrz_edit;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void initQtData() {

    }

    @SuppressLint("ShowToast")
    @Override
    public void doBusiness(Context mContext) {
        String content = getIntent().getStringExtra("content");
        state = getIntent().getStringExtra("state");
        ID = getIntent().getStringExtra("ID");
        jhsj = getIntent().getStringExtra("jhsj");

        jhsj_id = getIntent().getStringExtra("jhsj_id");
        // A null or empty jhsj_id means a day plan.
        if(jhsj_id != null && !"".equals(jhsj_id)){
            isweek = true;
            title.setText("周计划");
        }else {
            title.setText("日计划");}
        // Maps status codes to labels: 4 is 未办, 3 is 已办 and 5 is 延期; any other value leaves the
        // label's layout text.
        if ("4".equals(state)) {
            gzrzJhzt.setText("未办");
        } else if ("3".equals(state)) {
            gzrzJhzt.setText("已办");
        } else if ("5".equals(state)) {
            gzrzJhzt.setText("延期");
        }
        gzrzJhsj.setText(jhsj);
        edit.setText(content);

        }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler; those fields are null
        // before this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.gzrz_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.gzrz_tijiao:
                // nr stays empty when Validate.isNull reports the editor text as null; it is used
                // only on the direct-save paths.
                String nr = "";
                if(!Validate.isNull(edit.getText().toString())){
                    nr = edit.getText().toString();
                }

                if(isweek){
                    // An empty ID means no record exists yet, so the add request runs first and
                    // its Handler saves with the returned ID; any other value, including null,
                    // saves at once.
                    if ("".equals(ID)) {
                        MzjhAddBean bean = new MzjhAddBean();
                        bean.setUserId(General.userId);
                        bean.setWeek(jhsj_id);
                        String addJson = new Gson().toJson(bean);
                        MzjhAddConnection connection = new MzjhAddConnection(addhandler_week, addJson, TAG, cont);
                        connection.start();
                    } else {
                        saveOneConn_week(ID, nr, state);
                    }
                }else{
                    if ("".equals(ID)) {
                        GzrzAddBean bean = new GzrzAddBean();
                        bean.setUserId(General.userId);
                        // jhsj must contain a space, and the part before the first one is sent as
                        // the date: "abc def" gives "abc". Without a space, indexOf returns -1 and
                        // substring throws.
                        String time = jhsj.substring(0, jhsj.indexOf(" "));
                        bean.setDate(time);
                        String addJson = new Gson().toJson(bean);
                        GzrzAddConnection connection = new GzrzAddConnection(addhandler, addJson, TAG, cont);
                        connection.start();
                    } else {
                        saveOneConn(ID, nr, state);
                    }
                }
                break;
        }
    }

    /**
     * Builds the day-plan save body from the entry, with the full jhsj as date; the reply goes to
     * savehandler.
     */
    public void saveOneConn(String ID, String neirong, String state) {
        GzrzBean1 bean = new GzrzBean1(ID, neirong, state);
        GzrzSave save = new GzrzSave();
        save.setUserId(General.userId);
        save.setDate(jhsj);
        save.setRecord(bean);
        Gson gson = new Gson();
        String saveJson = gson.toJson(save);
        GzrzSaveConnection connection1 = new GzrzSaveConnection(savehandler, saveJson, TAG, cont);
        connection1.start();
    }
    /**
     * Week counterpart of saveOneConn: it sends jhsj_id instead of the date through the week save
     * connection and reports to the same savehandler.
     */
    public void saveOneConn_week(String ID, String neirong, String state) {
        GzrzBean1 bean = new GzrzBean1(ID, neirong, state);
        MzjhSave save = new MzjhSave();
        save.setUserId(General.userId);
        save.setWeek(jhsj_id);
        save.setRecord(bean);
        Gson gson = new Gson();
        String saveJson = gson.toJson(save);
        MzjhSaveConnection connection1 = new MzjhSaveConnection(savehandler, saveJson, TAG, cont);
        connection1.start();
    }



}
