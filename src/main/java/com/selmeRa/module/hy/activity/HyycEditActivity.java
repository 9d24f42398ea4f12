/*
 * Lets the user fill in a meeting agenda item (theme, place, start and end time, plain-text
 * content) and submit it as a new item or an edit of an existing one. doBusiness reads the
 * "ycitem", "lx" and "hybh" extras, pre-fills the fields when lx is "edit", and routes every click
 * through one listener. The two time fields open a date/time dialog through hyycshowsj, which
 * writes "yyyy-MM-dd HH:mm" text and clears the field when the end is not after the start. Apply
 * checks the required fields, asks for confirmation, then submit sends a HyycBean as JSON on a
 * connection that reports back to submit_handler. On what 2 the handler returns the item to the
 * caller and closes the activity.
 */
package com.selmeRa.module.hy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.TimeUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.hy.bean.HyycBean;
import com.selmeRa.module.hy.connection.YcAddSubmitConnection;
import com.selmeRa.module.hy.connection.YcEditSubmitConnection;
import com.selmeRa.module.hy.tools.RichEditor;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;
import com.selmeRa.view.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * @Description: 编辑会议议程
 */
public class HyycEditActivity extends BaseActivity {

    /**
     * Both context and cont hold this activity: cont is used for toasts and dialogs, and context
     * is handed to the connections.
     */
    private Context context;
    private EditText hyyc_zt;
    private TextView hyyc_kssj;
    private TextView hyyc_jssj;
    private EditText hyyc_dd;
    private RichEditor editor;
    private EditText hyyc_hynr;
    private Button hygl_apply;
    private Handler submit_handler;
    private String hybh;
    /**
     * Agenda number. In edit mode it comes from the incoming bean, submit sends it, and the
     * success handler puts it into the returned bean.
     */
    private String ycbh_value;
    /**
     * The *_value fields are a snapshot taken when apply is clicked. Both submit and the success
     * handler read these fields, so the returned item matches what was sent, even if the user
     * types after confirming.
     */
    private String yczt_value;
    private String ycdd_value;
    private String kssj_value;
    private String jssj_value;
    private String ycnr_value;
    private HyycBean ycbean;
    private ImageView back;
    private TextView title;
    private Context cont;
    private String lx;
    private YcAddSubmitConnection addconntection;
    private YcEditSubmitConnection tjconntection;
    /**
     * Date chosen in the time dialog. hyycshowsj resets it to today each time it opens, and the
     * picker callback overwrites it.
     */
    private int year;
    private int mouth;
    private int day;
    private final String TAG = "HyycEditActivity";
    Handler mhandler = null;
    private CustomProgressDialog progressDialog = null;

    @Override
    public int initLayout() {
        return R.layout.activity_hyyc_edit;
    }

    @Override
    public void widgetHandle(Message message) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        context=this;
        // ycbean is only read when lx is "edit"; in any other mode the form starts empty.
        ycbean = (HyycBean) getIntent().getSerializableExtra("ycitem");
        lx = getIntent().getStringExtra("lx");
        hybh = getIntent().getStringExtra("hybh");
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText("议程编辑");
        hyyc_zt = findViewById(R.id.hyyc_zt);
        hyyc_dd = findViewById(R.id.hyyc_dd);
        hyyc_kssj = findViewById(R.id.hyyc_kssj);
        hyyc_jssj = findViewById(R.id.hyyc_jssj);
        //富文本
        editor = findViewById(R.id.editor);
        // The rich editor stays hidden; content is typed into and read from hyyc_hynr.
        editor.setVisibility(View.GONE);
        //普通文本输入框
        hyyc_hynr = findViewById(R.id.hyyc_hynr);
        hyyc_hynr.setVisibility(View.VISIBLE);
        hygl_apply = findViewById(R.id.hygl_apply);

        //编辑的时候
        if ("edit".equals(lx)) {
            ycbh_value = ycbean.getBh();
            hyyc_zt.setText(ycbean.getTheme());
            hyyc_dd.setText(ycbean.getYcdd());
            hyyc_kssj.setText(ycbean.getKssj());
            hyyc_jssj.setText(ycbean.getJssj());
            hyyc_hynr.setText(ycbean.getYcnr());
        }
        // Receives the connection results. It dismisses the progress dialog before branching, so
        // the dialog closes whatever the outcome; what 1 and 3 only show the "msg" string from the
        // data bundle.
        submit_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        System.out.println("lalaaaaaaaaaaaaaaa");
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        //如果是新增的时候
                        if ("adddd".equals(lx)) {
                            ycbh_value = msg.obj.toString();
                        }
                        // The returned bean is built from the snapshot values rather than re-read
                        // from the views.
                        ycbean = new HyycBean();
                        ycbean.setHybh(hybh);
                        ycbean.setBh(ycbh_value);
                        ycbean.setUserId(General.userId);
                        ycbean.setYcdd(ycdd_value);
                        ycbean.setTheme(yczt_value);
                        ycbean.setKssj(kssj_value);
                        ycbean.setJssj(jssj_value);
                        ycbean.setYcnr(ycnr_value);
                        Intent intent = new Intent();
                        intent.putExtra("ycitem", ycbean);
                        // RESULT_OK with the "ycitem" extra hands the saved item back to the
                        // activity that started this one.
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 3:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // A single listener serves all four views and branches on the view id.
        back.setOnClickListener(ocl);
        hygl_apply.setOnClickListener(ocl);
        hyyc_kssj.setOnClickListener(ocl);
        hyyc_jssj.setOnClickListener(ocl);

    }
    /**
     * Opens the date/time dialog and writes the chosen value into the given TextView, which is
     * either the start or the end field.
     */
    public void hyycshowsj(final TextView view){
        // Seeding with today means that confirming without touching the date picker uses the
        // current date.
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();
        TimeDialogNew builder = new TimeDialogNew(cont).builder();
        builder.isshowDatePicker(true);
        builder.isshowTimePicker(true);
        //获取年月日
        TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
            @Override
            public void onClickData(int year, int monthOfYear, int dayOfMonth) {
                HyycEditActivity.this.year = year;
                HyycEditActivity.this.mouth = monthOfYear;
                HyycEditActivity.this.day = dayOfMonth;
                String date = String.format(Locale.CHINA, "%04d年%02d月%02d日", year, monthOfYear, dayOfMonth);
                Log.e("++++++++++++++++===", "onClickData: "+date );
            }
        });
        builder.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is read from the static timePicker at the moment of confirmation, not
                // tracked by a callback.
                int hour = TimeDialogNew.timePicker.getCurrentHour();
                int minute = TimeDialogNew.timePicker.getCurrentMinute();
                String mouth1 = changetime(mouth);
                String day1 = changetime(day);
                String hour1 = changetime(hour);
                String minute1 = changetime(minute);
                // changetime pads each part to two digits, so month 3, day 7, hour 9 and minute 5
                // give "-03-07 09:05" after the year.
                view.setText(year+"-"+mouth1+"-"+day1+" "+hour1+":"+minute1);
                //比较时间
                if(Validate.noNull(hyyc_kssj.getText().toString())&Validate.noNull(hyyc_jssj.getText().toString())){
                    SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = sdformat.parse(hyyc_kssj.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        date2 = sdformat.parse(hyyc_jssj.getText().toString());
                        Log.e("data2", "onClick: ======= date2== "+date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GregorianCalendar cal1 = new GregorianCalendar();
                    GregorianCalendar cal2 = new GregorianCalendar();
                    cal1.setTime(date1);
                    cal2.setTime(date2);
                    double time1 = (double) cal1.getTimeInMillis();
                    double time2 = (double) cal2.getTimeInMillis();
                    //两个日期之间相差天数
                    double daycount= (Math.round((time2 - time1) /(double) (1000 * 60 * 60 * 24)*1000000))/(double)(1000000 );
                    Log.e("daycount", "onClick: ========daycount"+daycount);
                    if(daycount<=0.00000){
                        Toast.makeText(cont, "请选择有效时间!", Toast.LENGTH_LONG).show();
                        view.setText("");
                    }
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

    /**
     * Zero-pads to two digits: 5 becomes "05" and 12 stays "12".
     */
    private String changetime(int time) {
        String time1="";
        if (time<10){
            time1="0"+time;
        }else {
            time1=String.valueOf(time);
        }
        return time1;
    }

    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                // Snapshots every field, then checks theme, place, start and end in that order and
                // shows a toast for the first empty one. Content is optional. Only the confirm
                // dialog's positive button calls submit.
                case R.id.hygl_apply:
                    yczt_value = hyyc_zt.getText().toString();
                    ycdd_value = hyyc_dd.getText().toString();
                    kssj_value = hyyc_kssj.getText().toString();
                    jssj_value = hyyc_jssj.getText().toString();
                    ycnr_value = hyyc_hynr.getText().toString();
                    if (Validate.isNull(yczt_value)) {
                        Toast.makeText(cont, "请输入议程主题!", Toast.LENGTH_LONG).show();
                    } else if (Validate.isNull(ycdd_value)) {
                        Toast.makeText(cont, "请输入议程地点!", Toast.LENGTH_LONG).show();
                    } else if (Validate.isNull(kssj_value)) {
                        Toast.makeText(cont, "请选择开始时间!", Toast.LENGTH_LONG).show();
                    } else if (Validate.isNull(jssj_value)) {
                        Toast.makeText(cont, "请选择结束时间!", Toast.LENGTH_LONG).show();
                    } else {
                        AlertDialog1 aldialog = new AlertDialog1(cont).builder();
                        aldialog.setMsg("确定提交议程信息吗？");
                        aldialog.setTitle("提示");
                        aldialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submit();
                            }
                        });
                        aldialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        aldialog.show();
                    }
                    break;
                // Both time fields share hyycshowsj and differ only in the view they pass.
                case R.id.hyyc_kssj:
                    hyycshowsj(hyyc_kssj);
                    break;
                case R.id.hyyc_jssj:
                    hyycshowsj(hyyc_jssj);
                    break;
            }
        }
    };

    /**
     * Builds the request from the snapshot values. Content that Validate.isNull flags is sent as
     * "". The progress dialog is shown before the connection starts, and submit_handler dismisses
     * it.
     */
    private void submit() {
        HyycBean bean = new HyycBean();
        bean.setHybh(hybh);
        bean.setUserId(General.userId);
        bean.setTheme(yczt_value);
        bean.setKssj(kssj_value);
        bean.setJssj(jssj_value);
        bean.setBh(ycbh_value);
        bean.setYcdd(ycdd_value);
        if (Validate.isNull(ycnr_value)) {
            ycnr_value = "";
        }
        bean.setYcnr(ycnr_value);
        startProgress();
        //编辑的时候
        if ("edit".equals(lx)) {
            tjconntection = new YcEditSubmitConnection(new Gson().toJson(bean), submit_handler, TAG, context);
            tjconntection.start();
        } else {
            addconntection = new YcAddSubmitConnection(new Gson().toJson(bean), submit_handler, TAG, context);
            addconntection.start();
        }
    }

    /**
     * Any earlier dialog is dismissed first, so two never stack. The dialog kept is the one from
     * createDialog, which replaces the instance built by the constructor.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back dismisses the dialog; returning true consumes every key while it is shown.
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
        progressDialog.setMessage("正在提交，请稍后...");
        progressDialog.show();
    }

    @Override
    public void _onEventMainThread(AppEvent baseEvent) {

    }

    /**
     * The back key closes the activity without a result.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
