/*
 * Shows one schedule entry whose fields arrive as Intent extras, and lets a user who is neither
 * boss nor zxxz edit it and send the changes. initParms copies the extras into fields, and
 * doBusiness fills the views from them and marks the status image matching zt. The rcwh_add
 * button's own text holds the mode: 修改 means viewing and 保存 means editing. Status taps and the
 * postponement date picker only act in editing mode. Saving sends a JSON Rcwh_xg_tj through
 * RcwhXgTjConnection, and its replies come back through widgetHandle on the shared handler.
 */
package com.selmeRa.module.rcwh;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.TimeUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.rcwh.bean.Rcwh_xg_tj;
import com.selmeRa.module.rcwh.connection.RcwhXgTjConnection;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;
import com.selmeRa.view.CustomProgressDialog;

import java.util.Locale;

/**
 * 日程维护详情
 */
public class RcwhXqActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rcwh_add)
    Button rcwh_add;


    @BindView(R.id.biaoti)
    EditText biaoti;
    @BindView(R.id.department)
    EditText department;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.renyuan)
    EditText renyuan;
    @BindView(R.id.ywc)
    TextView ywc;
    @BindView(R.id.wwc)
    TextView wwc;
    @BindView(R.id.yqx)
    TextView yqx;
    @BindView(R.id.yyq)
    TextView yyq;
    @BindView(R.id.iv_ywc)
    ImageView iv_ywc;
    @BindView(R.id.iv_wwc)
    ImageView iv_wwc;
    @BindView(R.id.iv_yqx)
    ImageView iv_yqx;
    @BindView(R.id.iv_yyq)
    ImageView iv_yyq;
    @BindView(R.id.yan_qi_ri_li)
    ImageView yan_qi_ri_li;
    @BindView(R.id.bz)
    ImageView bz;
    @BindView(R.id.wcqk)
    LinearLayout wcqk;


    /**
     * Date picked in the postponement picker. It is seeded with today's date when the picker opens
     * and overwritten by the picker's date listener.
     */
    private int year;
    private int mouth;
    private int day;
    @BindView(R.id.time_yc)
    TextView time_yc;
    // null until the user picks a status; the original zt is sent then
    private String modify_zt = null;

    /**
     * Raw Intent extras as received. bh and time are sent back unchanged on save, and zt is sent
     * only when no new status was picked.
     */
    private String bh;
    private String bt;
    private String time;
    private String dd;
    private String ry;
    private String nr;
    private String zt;
    private String yq;

    @Override
    public int initLayout() {
        return R.layout.activity_rcwh_xq;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * Handles replies posted by the connection. The progress dialog is dismissed first for every
     * message code, so a failure reply also clears the spinner.
     */
    @Override
    public void widgetHandle(Message msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();//让进度条消失
        }
        switch (msg.what) {
            case 1:
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            // Success path: it finishes the static list instance if one exists, starts a fresh
            // list screen so it reloads, and then closes this detail screen.
            case 2:
                System.out.println("lalaaaaaaaaaaaaaaa");
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();

                if (RcwhListActivity.sActivity != null) {
                    RcwhListActivity.sActivity.finish();
                }
                Intent intent = new Intent(this, RcwhListActivity.class);
                startActivity(intent);

                finish();
                break;
            case 3:
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Back closes the screen and returns false. Home returns true, and any other key returns
     * false.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        boolean is_back = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

            case KeyEvent.KEYCODE_HOME:
                is_back = true;
                break;
            default:
                break;
        }
        return is_back;
    }

    @Override
    public void initParms(Bundle parms) {
        bh = getIntent().getStringExtra("bh");
        bt = getIntent().getStringExtra("bt");
        time = getIntent().getStringExtra("time");
        dd = getIntent().getStringExtra("dd");
        ry = getIntent().getStringExtra("ry");
        nr = getIntent().getStringExtra("nr");
        zt = getIntent().getStringExtra("zt");
        yq = getIntent().getStringExtra("yq");
    }


    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Only when neither General.isboss nor General.iszxxz equals "1" does the user get the
        // status panel and edit button. Everyone else gets the read-only stamp image bz.
        if (!"1".equals(General.isboss) && !"1".equals(General.iszxxz)) {
            wcqk.setVisibility(View.VISIBLE);
            rcwh_add.setVisibility(View.VISIBLE);
            bz.setVisibility(View.GONE);
        } else {
            wcqk.setVisibility(View.GONE);
            rcwh_add.setVisibility(View.GONE);
            bz.setVisibility(View.VISIBLE);
        }
        title.setText("日程维护");
        biaoti.setText(bt);
        department.setText(dd);
        content.setText(nr);
        renyuan.setText(ry);
        // time_yc keeps its layout text unless Validate.noNull accepts yq.
        if (Validate.noNull(yq)) {
            time_yc.setText(yq);
        }
        // zt codes "1" to "4" map in order to the ywc, wwc, yqx and yyq images, and each also
        // picks a stamp drawable for bz. Any other value, including null, leaves all four
        // unchecked and uses wbl1.
        if ("1".equals(zt)) {//已完成
            iv_ywc.setImageResource(R.drawable.login_checked_new);
            iv_wwc.setImageResource(R.drawable.login_unchecked_new);
            iv_yqx.setImageResource(R.drawable.login_unchecked_new);
            iv_yyq.setImageResource(R.drawable.login_unchecked_new);
            bz.setBackground(cont.getResources().getDrawable(R.drawable.ywc1));
        } else if ("2".equals(zt)) {//未完成
            iv_ywc.setImageResource(R.drawable.login_unchecked_new);
            iv_wwc.setImageResource(R.drawable.login_checked_new);
            iv_yqx.setImageResource(R.drawable.login_unchecked_new);
            iv_yyq.setImageResource(R.drawable.login_unchecked_new);
            bz.setBackground(cont.getResources().getDrawable(R.drawable.wwc1));
        } else if ("3".equals(zt)) {
            iv_ywc.setImageResource(R.drawable.login_unchecked_new);
            iv_wwc.setImageResource(R.drawable.login_unchecked_new);
            iv_yqx.setImageResource(R.drawable.login_checked_new);
            iv_yyq.setImageResource(R.drawable.login_unchecked_new);
            bz.setBackground(cont.getResources().getDrawable(R.drawable.yqx1));
        } else if ("4".equals(zt)) {//已延期
            iv_ywc.setImageResource(R.drawable.login_unchecked_new);
            iv_wwc.setImageResource(R.drawable.login_unchecked_new);
            iv_yqx.setImageResource(R.drawable.login_unchecked_new);
            iv_yyq.setImageResource(R.drawable.login_checked_new);
            bz.setBackground(cont.getResources().getDrawable(R.drawable.yyq1));
        } else {
            iv_ywc.setImageResource(R.drawable.login_unchecked_new);
            iv_wwc.setImageResource(R.drawable.login_unchecked_new);
            iv_yqx.setImageResource(R.drawable.login_unchecked_new);
            iv_yyq.setImageResource(R.drawable.login_unchecked_new);
            bz.setBackground(cont.getResources().getDrawable(R.drawable.wbl1));

        }

    }

    @OnClick({R.id.back, R.id.rcwh_add, R.id.iv_ywc, R.id.iv_wwc, R.id.iv_yqx, R.id.iv_yyq, R.id.yan_qi_ri_li})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rcwh_add:
                // First tap switches to editing. The text change to 保存 is what later cases test,
                // and the green labels show which statuses can be tapped. The biaoti field is not
                // enabled here.
                if ("修改".equals(rcwh_add.getText().toString())) {
                    rcwh_add.setText("保存");
                    ywc.setTextColor(cont.getResources().getColor(R.color.green_btn));
                    wwc.setTextColor(cont.getResources().getColor(R.color.green_btn));
                    yyq.setTextColor(cont.getResources().getColor(R.color.green_btn));
                    yqx.setTextColor(cont.getResources().getColor(R.color.green_btn));

                    department.setEnabled(true);
                    content.setEnabled(true);
                    renyuan.setEnabled(true);
                    //可编辑并获取焦点
                    renyuan.setFocusable(true);
                    renyuan.setFocusableInTouchMode(true);
                    renyuan.setClickable(true);
                    renyuan.requestFocus();

                    content.setEnabled(true);
                    content.setFocusable(true);
                    content.setFocusableInTouchMode(true);
                    content.setClickable(true);
                    content.requestFocus();

                    // requestFocus is called on renyuan, then content, then department, so
                    // department ends up holding focus.
                    department.setFocusable(true);
                    department.setFocusableInTouchMode(true);
                    department.setClickable(true);
                    department.requestFocus();

                } else if ("保存".equals(rcwh_add.getText().toString())) {
                    AlertDialog1 builder = new AlertDialog1(cont).builder();
                    builder.setMsg("确定保存修改吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ywc.setTextColor(cont.getResources().getColor(R.color.black));
                            wwc.setTextColor(cont.getResources().getColor(R.color.black));
                            yyq.setTextColor(cont.getResources().getColor(R.color.black));
                            yqx.setTextColor(cont.getResources().getColor(R.color.black));

                            startProgress();
                            Rcwh_xg_tj bean = new Rcwh_xg_tj();
                            // modify_zt stays null unless a status was tapped while editing. In
                            // that case the status received in the Intent is sent back unchanged.
                            if (modify_zt == null) {
                                bean.setZt(zt);
                            } else {
                                bean.setZt(modify_zt);
                            }

                            bean.setUserId(General.userId);
                            bean.setBh(bh);
                            bean.setTime(time);
                            bean.setCyry(renyuan.getText().toString());
                            bean.setContent(content.getText().toString());
                            bean.setDd(department.getText().toString());
                            // The postponement time is read from the view's current text, so an
                            // unchanged yq, or the layout's own text, is sent as it is.
                            bean.setYcsj(time_yc.getText().toString());
                            // The bean is serialized with Gson and handed to the connection along
                            // with the activity's handler. The result arrives later in
                            // widgetHandle.
                            RcwhXgTjConnection connection = new RcwhXgTjConnection(new Gson().toJson(bean), handler, TAG, cont);
                            connection.start();
                        }
                    });
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.iv_ywc:
                // Status taps do nothing while the button reads 修改. In editing mode, each tap
                // records its code and checks only its own image.
                if ("保存".equals(rcwh_add.getText().toString())) {
                    modify_zt = "1";
                    iv_ywc.setImageResource(R.drawable.login_checked_new);
                    iv_wwc.setImageResource(R.drawable.login_unchecked_new);
                    iv_yqx.setImageResource(R.drawable.login_unchecked_new);
                    iv_yyq.setImageResource(R.drawable.login_unchecked_new);
                }

                break;
            case R.id.iv_wwc:
                if ("保存".equals(rcwh_add.getText().toString())) {
                    modify_zt = "2";
                    iv_ywc.setImageResource(R.drawable.login_unchecked_new);
                    iv_wwc.setImageResource(R.drawable.login_checked_new);
                    iv_yqx.setImageResource(R.drawable.login_unchecked_new);
                    iv_yyq.setImageResource(R.drawable.login_unchecked_new);
                }
                break;
            case R.id.iv_yqx:
                if ("保存".equals(rcwh_add.getText().toString())) {
                    modify_zt = "3";
                    iv_ywc.setImageResource(R.drawable.login_unchecked_new);
                    iv_wwc.setImageResource(R.drawable.login_unchecked_new);
                    iv_yqx.setImageResource(R.drawable.login_checked_new);
                    iv_yyq.setImageResource(R.drawable.login_unchecked_new);
                }
                break;
            case R.id.iv_yyq:
                if ("保存".equals(rcwh_add.getText().toString())) {
                    modify_zt = "4";
                    iv_ywc.setImageResource(R.drawable.login_unchecked_new);
                    iv_wwc.setImageResource(R.drawable.login_unchecked_new);
                    iv_yqx.setImageResource(R.drawable.login_unchecked_new);
                    iv_yyq.setImageResource(R.drawable.login_checked_new);
                }
                break;
            case R.id.yan_qi_ri_li:
                // The picker opens only after the yyq status has been tapped in this edit session.
                // A received zt of "4" on its own leaves modify_zt null, so the picker stays
                // closed.
                if ("保存".equals(rcwh_add.getText().toString()) && "4".equals(modify_zt)) {
                    year = TimeUtils.getInatance().getYearInt();
                    mouth = TimeUtils.getInatance().getMonthInt();
                    day = TimeUtils.getInatance().getDayInt();
                    final TimeDialogNew dialog1 = new TimeDialogNew(cont).builder();
                    dialog1.isshowDatePicker(true);
                    dialog1.isshowTimePicker(true);
                    // The listener is set on a static datePicker held by TimeDialogNew, not on
                    // dialog1. It writes the picked date back into the activity's year, mouth and
                    // day fields.
                    TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
                        @Override
                        public void onClickData(int year1, int month, int day) {
                            year = year1;
                            mouth = month;
                            RcwhXqActivity.this.day = day;
                            String date = String.format(
                                    Locale.CHINA,
                                    "%04d年%02d月%02d日",
                                    year,
                                    month,
                                    day);
                            Log.e("++++++++++++++++===", "onClickData: " + date);
                        }
                    });

                    // Confirm combines the last picked date with the time picker's current hour
                    // and minute. For example, mouth 3, day 9, hour 8, minute 5 gives year +
                    // "-03-09 08:05".
                    dialog1.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int hour = TimeDialogNew.timePicker.getCurrentHour();               //获取当前指定的小时数
                            int minute = TimeDialogNew.timePicker.getCurrentMinute();           //获取当前指定的分钟数
                            String mouth1 = changetime(mouth);
                            String day1 = changetime(day);
                            String hour1 = changetime(hour);
                            String minute1 = changetime(minute);
                            time_yc.setText(year + "-" + mouth1 + "-" + day1 + " " + hour1 + ":" + minute1);
                        }
                    });

                    dialog1.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog1.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left-pads a non-negative value to two digits: 7 becomes "07", and 12 stays "12".
     */
    private String changetime(int time) {
        String time1;
        if (time < 10) {
            time1 = "0" + time;
        } else {
            time1 = String.valueOf(time);
        }
        return time1;
    }

    /**
     * Shared between startProgress and widgetHandle. Each of them dismisses whatever dialog is
     * currently held.
     */
    public CustomProgressDialog progressDialog = null;

    /**
     * Dismisses any earlier dialog before making a new one, so repeated saves do not stack
     * spinners.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();//让进度条消失
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key while the spinner shows. Back only dismisses the
        // dialog, and the request keeps running.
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
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }
}
