/*
 * A form screen that collects a time, place, people, title and content, checks the first three,
 * and after a confirm dialog sends all of them as one JSON body through RcwhAddConnection. The
 * time text starts as the current minute and can be replaced from a date/time picker dialog. The
 * picker's date callback stores year, mouth and day in fields, and the picker's confirm button
 * later reads them together with the hour and minute. The connection replies through handler into
 * widgetHandle, which closes the progress dialog and either shows a message or finishes the
 * screen.
 */
package com.selmeRa.module.rcwh;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.selmeRa.module.rcwh.bean.Rcwh_tj;
import com.selmeRa.module.rcwh.connection.RcwhAddConnection;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;
import com.selmeRa.view.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日程添加
 */
public class RcwhAddActivity extends BaseActivity{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;//时间
    @BindView(R.id.selec_time_rl)
    RelativeLayout select_time_rl;//选择时间
    @BindView(R.id.department)
    EditText department;//地点
    @BindView(R.id.renyuan)
    EditText renyuan;//人员
    @BindView(R.id.content)
    EditText content;//内容
    @BindView(R.id.biaoti)
    EditText biaoti;//标题

    /**
     * The date chosen in the picker. It is preset to today each time the picker opens, overwritten
     * by every date tap, and read when the picker's confirm button is pressed.
     */
    private int year;
    private int mouth;
    private int day;

    /**
     * Created by startProgress and dismissed by widgetHandle or by the back key; null until the
     * first save.
     */
    public CustomProgressDialog progressDialog=null;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_rcwh_add;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Any reply ends the wait, so the progress dialog opened before the request is closed
        // before the result is handled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Codes 1 and 3 both carry text under the key msg, which is shown as a toast. Code 2
        // closes the screen. Any other code only closes the progress dialog.
        switch (msg.what) {
            case 1:
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                System.out.println("lalaaaaaaaaaaaaaaa");
                finish();
                break;
            case 3:
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        title.setText("日程维护");
        // The default is now, to the minute, in the same year-MM-dd HH:mm shape that the picker's
        // confirm writes back, so the saved time has one format either way.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        time.setText(df.format(new Date()));
    }

    @OnClick({R.id.back,R.id.selec_time_rl,R.id.rcwh_add})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.selec_time_rl://选择时间
                // Seeding the fields with today means that confirming without tapping a date keeps
                // today's date with the chosen hour and minute.
                year= TimeUtils.getInatance().getYearInt();
                mouth= TimeUtils.getInatance().getMonthInt();
                day= TimeUtils.getInatance().getDayInt();
                TimeDialogNew dialog = new TimeDialogNew(cont).builder();
                dialog.isshowDatePicker(true);
                dialog.isshowTimePicker(true);
                // The listener only updates the fields. Nothing is displayed until the confirm
                // button builds the text.
                TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
                    @Override
                    public void onClickData(int year1, int month, int dayOfMonth) {
                        year = year1;
                        mouth =month;
                        day = dayOfMonth;
                        String content ;
                        // This local content shadows the EditText field of the same name and is
                        // only logged.
                        content=String.format(Locale.CHINA, "%04d年%02d月%02d日",year,month, dayOfMonth);

                        Log.e("++++++++++++++++===", "onClickData: "+content);

                    }
                });
                dialog.setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Hour and minute are read from the picker at confirm time, while the date
                        // comes from the fields. For example, mouth 3, day 7, hour 9 and minute 5
                        // give the year followed by -03-07 09:05.
                        int hour = TimeDialogNew.timePicker.getCurrentHour();
                        int minute = TimeDialogNew.timePicker.getCurrentMinute();
                        String timemouth=changetime(mouth);
                        String timeday=changetime(day);
                        String timehour=changetime(hour);
                        String timeminute=changetime(minute);
                        time.setText(year+"-"+timemouth+"-"+timeday+" "+timehour+":"+timeminute);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 取消按钮的逻辑

                    }
                });
                dialog.show();
                break;
            case R.id.rcwh_add://保存
                // The checks run in order and stop at the first empty field, so only one toast
                // appears. Title and content may be left empty.
                if (Validate.isNull(time.getText().toString())){
                    Toast.makeText(cont,"请选择时间",Toast.LENGTH_SHORT).show();
                }else if (Validate.isNull(department.getText().toString())){
                    Toast.makeText(cont,"请填写地点",Toast.LENGTH_SHORT).show();
                }else if (Validate.isNull(renyuan.getText().toString())){
                    Toast.makeText(cont,"请填写人员",Toast.LENGTH_SHORT).show();
                }else {
                    AlertDialog1 builder = new AlertDialog1(cont).builder();
                    builder.setMsg("确定保存吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The progress dialog is shown before the request starts and stays
                            // until widgetHandle receives a reply.
                            startProgress();
                            // Each bean field takes the raw text of its view; the time goes out
                            // exactly as displayed.
                            Rcwh_tj bean = new Rcwh_tj();
                            bean.setUserId(General.userId);
                            bean.setBt(biaoti.getText().toString());
                            bean.setSj(time.getText().toString());
                            bean.setDd(department.getText().toString());
                            bean.setRy(renyuan.getText().toString());
                            bean.setNr(content.getText().toString());
                            RcwhAddConnection connection = new RcwhAddConnection(new Gson().toJson(bean),handler,TAG,cont);
                            connection.start();
                        }
                    });
                    builder.setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 取消按钮的逻辑
                        }
                    });
                    builder.show();

                }
                break;
        }
    }

    /**
     * Values below 10 get a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    private String changetime(int time) {
        String time1 = null;
        if (time < 10) {
            time1="0"+time;
        }else {
            time1=String.valueOf(time);
        }
        return time1;
    }

    @Override
    public boolean widgetOnKey(int keyCoder, KeyEvent event) {
        // Returns true only for the home key. Back finishes the screen and returns false, like
        // every other key.
        boolean flag = false;
        switch ( keyCoder ){
            case KeyEvent.KEYCODE_HOME:
                flag = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return flag;
    }

    private void startProgress() {
        // Any dialog left from an earlier save is dismissed before a new one replaces it.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        // Touches outside do not close the dialog. The key listener consumes every key and closes
        // the dialog only on back, which leaves the request running.
        progressDialog.setCanceledOnTouchOutside(false);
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
