/*
 * Drives a meeting-room booking form. It either loads an existing meeting (when the extra "test"
 * is "1") or prepares a new booking for the room in "hysbh" at the date and hour passed in.
 * doBusiness reads the intent extras and installs two handlers, then initData starts a detail
 * request whose reply reaches mhandler. On success, that handler copies the first HysqItem into
 * the value_* fields, sets up the multimedia list, the department choice and the room capacity,
 * and calls initView to fill the widgets. Save and submit go through show(), which validates the
 * form, builds a Hysq as JSON and sends it through HysqSaveConnection to saveHandler, which closes
 * the screen on success.
 */
package com.selmeRa.module.hygl.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.TimeUtils;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.bean.Hyxq_Up_M;
import com.selmeRa.module.hygl.adapter.DmtsbAdapter;
import com.selmeRa.module.hygl.bean.Bm;
import com.selmeRa.module.hygl.bean.Dmtsb_M;
import com.selmeRa.module.hygl.bean.Hysq;
import com.selmeRa.module.hygl.bean.HysqItem;
import com.selmeRa.module.hygl.bean.HyssqBean;
import com.selmeRa.module.hygl.connection.HysqConnetion;
import com.selmeRa.module.hygl.connection.HysqSaveConnection;
import com.selmeRa.module.hygl.connection.HyssqConnection;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;
import com.selmeRa.view.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The screen keeps its state in fields. These hold the intent extras, the value_* strings taken
 * from the server reply, and the handlers and connections for requests. Two extras set the mode:
 * "state" decides which rows and buttons are shown and whether times can be edited, and "test"
 * decides whether an existing meeting is loaded by hybh or a new one is started.
 */
public class HyssqActivity extends BaseActivity {
    private Context cont;
    @BindView(R.id.title)             TextView                   title;
    @BindView(R.id.back)              ImageView                  back;
    @BindView(R.id.kssj_ll)           LinearLayout               kssj_ll;
    @BindView(R.id.jssj_ll)           LinearLayout               jssj_ll;
    @BindView(R.id.hyrq_ll)           LinearLayout               hyrq_ll;
    @BindView(R.id.ll_sqr)            LinearLayout               ll_sqr;
    @BindView(R.id.ll_lxdh)           LinearLayout               ll_lxdh;
    @BindView(R.id.recycler_dmt)      RecyclerView               recycler_dmt;
    @BindView(R.id.title1)            TextView                   title1;
    @BindView(R.id.department_ll)     LinearLayout               department_ll;
    @BindView(R.id.hysgl_hyrq)        EditText                   hysglHyrq;
    @BindView(R.id.image_hyrq)        ImageView                  image_hyrq;
    @BindView(R.id.image_jssj)        ImageView                  image_jssj;
    @BindView(R.id.hysgl_kssj)        TextView                   hysglKssj;
    @BindView(R.id.hysgl_jssj)        TextView                   hysglJssj;
    @BindView(R.id.hyssq_hysbz)       EditText                   hyssqHysbz;
    @BindView(R.id.bz_ll)             LinearLayout               bz_ll;
    @BindView(R.id.hyssq_sqr)         EditText                   hyssqSqr;
    @BindView(R.id.hyssq_hysbz_new)   EditText                   hyssqHysbzNew;
    @BindView(R.id.hyssq_szbmnew)     EditText                   hyssq_szbmnew;
    @BindView(R.id.department_spinner)Spinner                    departmentSpinner;
    @BindView(R.id.department_llnew)  LinearLayout               departmentLlnew;
    @BindView(R.id.bz_ll_new)         LinearLayout               bz_ll_new;
    @BindView(R.id.dmtsb_ll)          LinearLayout               dmtsb_ll;
    @BindView(R.id.tv_dmtsb)          EditText                   tvDmtsb;
    @BindView(R.id.hyssq_fzrphone)    TextView                   hyssq_fzrphone;
    /**
     * Holds the date last chosen in the picker. showsj resets these to today, and the calendar
     * listener replaces them when the user taps a day.
     */
    private int year,mouth,day;
    /**
     * Comes from the "state" extra and defaults to 0. A value of 0 keeps every field editable and
     * shows save and submit. A value of 1 hides the buttons but keeps the time pickers. Values 2,
     * 3 and 4 hide the buttons and lock the fields, and 3 and 4 also show the applicant and phone
     * rows.
     */
    private int state;
    /**
     * When "1", the detail of an existing meeting is requested and its own date and times fill the
     * form. Any other value requests a new booking, fills the times from getdate and gethour, and
     * sends the room number held in WeekView1Activity.
     */
    private String test;
    /**
     * Checked only when test is not "0". A value of "1" makes the multimedia list tappable; any
     * other value shows the chosen devices as read-only text.
     */
    private String type;
    /**
     * Spinner labels in the same order as department, so the selected position maps straight to a
     * department name.
     */
    private String[] departmentarray = null;
    private String department_value = null;
    /**
     * Items of the last detail reply; only the first element is read.
     */
    private List<HysqItem> items = null;
    /**
     * Meeting number from the intent. It keys the detail request when test is "1" and is echoed
     * into the saved item in that mode.
     */
    private String hybh = "";
    /**
     * At most one progress dialog is kept. startProgress dismisses the old one before creating a
     * new one, and both handlers dismiss it on every reply.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Each connection is created and started right away. The two detail connections report to
     * mhandler, and the save connection reports to saveHandler.
     */
    HyssqConnection conn;
    HysqConnetion   hysqConn;
    HysqSaveConnection saveConn;
    /**
     * Room capacity as text. It comes from the intent, or is parsed out of value_hysxq once the
     * detail reply arrives. It feeds the hint and the over-capacity warning.
     */
    private String      rnrs;
    /**
     * Room number from the intent; it is sent in the new-booking request.
     */
    private String hysbh;
    /**
     * Hour from the intent, defaulting to 0. New bookings start at gethour:00 and end one hour
     * later.
     */
    private int gethour;
    /**
     * Date from the intent, used as the meeting date for new bookings. Picking a date in showsj
     * overwrites it.
     */
    private String getdate;
    /**
     * Read from the "qjsq" extra. When it equals "qjth", a successful save reopens
     * WfqdListActivity instead of refreshing WeekView1Activity.
     */
    private String  qjth;
    /**
     * Created only when the multimedia list is editable and not empty. Save and submit collect the
     * checked device ids from its ItemBeans, and submit refuses to go on while it is null.
     */
    private DmtsbAdapter mDmtsbAdapter;
    /**
     * Departments of the applicant from the reply. With one entry it is picked silently; with
     * several a spinner is shown.
     */
    public List<Bm>department = new ArrayList<>();

    /**
     * Filled from the reply item in case 17 and written into the widgets by initView. The id
     * fields (value_fzrid, value_hysqrid, value_hysbh) are sent back unchanged in the saved item.
     * value_sqrszbm can be replaced by the department choice.
     */
    public String value_hyzt,value_hysqr,value_hysqrid,value_lxdh,value_hyrs,value_fzr,value_fzrid,value_fzr_phone;
    public String value_hyrq,value_kssj,value_jssj,value_hysbz,value_hysxq,value_sqrszbm;
    public String value_hysbh;

    /**
     * Layout resource inflated for BaseActivity.
     */
    @Override
    public int initLayout() {
        return R.layout.activity_hyssq;
    }
    @Override
    public void initParms(Bundle bundle) {

    }
    /**
     * These views are injected by ButterKnife.bind in onCreate, just like the fields above.
     */
    @BindView(R.id.hyssq_hyzt)  EditText       hyssqHyzt;
    @BindView(R.id.hyssq_hyrs)  EditText       hyssqHyrs;
    @BindView(R.id.hyssq_fzr)   EditText       hyssqFzr;
    @BindView(R.id.hyssq_lxdh)  EditText       hyssqLxdh;
    @BindView(R.id.hyssq_hysxq) EditText       hyssqHysxq;
    @BindView(R.id.hyssq_save)      Button          hyssqSave;
    @BindView(R.id.hyssq_submit)    Button          hyssqSubmit;
    @Override
    public void initQtData() {

    }@Override
    public void doBusiness(Context mContext) {
        // Kept as the context for toasts, dialogs, adapters and connections created inside
        // anonymous classes, where "this" would not be the activity.
        cont=this;
        title.setText("会议室申请");
        test    =   getIntent().getStringExtra("test");
        hybh    =   getIntent().getStringExtra("hybh");
        qjth    =   getIntent().getStringExtra("qjsq");
        Log.e(TAG, "onCreate111: "+hybh );
        hysbh = getIntent().getStringExtra("hysbh");
        rnrs = getIntent().getStringExtra("rnrs");
        getdate = getIntent().getStringExtra("getdate");
        // A missing "state" extra gives 0, the fully editable mode.
        state = getIntent().getIntExtra("state",0);
        type = getIntent().getStringExtra("type");
        Log.e(TAG, "doBusiness: "+state );

        // Applicant and phone rows appear only in states 3 and 4.
        if (3==state||4==state){
            ll_sqr.setVisibility(View.VISIBLE);
            ll_lxdh.setVisibility(View.VISIBLE);
        }else {
            ll_sqr.setVisibility(View.GONE);
            ll_lxdh.setVisibility(View.GONE);
        }
        // Multimedia devices scroll horizontally in one row.
        LinearLayoutManager ms = new LinearLayoutManager( this );
        ms.setOrientation(OrientationHelper.HORIZONTAL);
        recycler_dmt.setLayoutManager(ms);

        // Shows the room capacity as a hint before any count is typed.
        hyssqHyrs.setHint("最大容纳人数为"+rnrs);

        hyssqHyrs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only warns: a count above rnrs shows a toast on each edit but is not cleared,
                // and saving is not blocked. For example, with rnrs "30", typing "35" warns, while
                // "30" does not. No check runs while rnrs is null or the field is empty.
                if (rnrs!=null&&Validate.noNull(hyssqHyrs.getText().toString())&&Integer.parseInt(hyssqHyrs.getText().toString())>Integer.parseInt(rnrs)){
                    Toast.makeText(HyssqActivity.this.cont,"超出会议室容纳人数，此会议室容纳人数为"+rnrs,Toast.LENGTH_SHORT).show();
                }
            }
        });

        hysglKssj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String kssj = hysglKssj.getText().toString();
                // Text containing "-" is a full "yyyy-MM-dd HH:mm" value. It is cut from the first
                // space, leaving " HH:mm" with its leading space. The setText fires the watcher
                // again, but the shortened text has no "-", so it stops there.
                if (kssj.contains("-")){
                    hysglKssj.setText(kssj.substring(kssj.indexOf(" "),kssj.length()));
                }
            }
        });
        hysglJssj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims the end time to " HH:mm" in the same way as the start time, so both fields
                // hold only the time while the date stays in hysglHyrq.
                String jssj = hysglJssj.getText().toString();
                if (jssj.contains("-")){
                    hysglJssj.setText(jssj.substring(jssj.indexOf(" "),jssj.length()));
                }
            }
        });

        // Any state from 1 to 4 makes the form view-only for saving. The buttons are hidden, and
        // the remark row is swapped for the disabled copy hyssqHysbzNew.
        if (state==1||state==3||state==2||state==4){
            hyssqSave.setVisibility(View.GONE);
            hyssqSubmit.setVisibility(View.GONE);
            bz_ll.setVisibility(View.GONE);
            bz_ll_new.setVisibility(View.VISIBLE);
            hyssqHysbzNew.setEnabled(false);
        }
        gethour = getIntent().getIntExtra("gethour", 0);
        // Receives the replies of both detail connections. A what of 17 carries a HyssqBean; 1 and
        // 255 carry a message text.
        mhandler    =   new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG,"HyssqConnection:msg.what ===========" +msg.what);
                // The progress dialog is closed first, whatever the outcome.
                if (progressDialog != null) {
                    progressDialog.dismiss();          //关闭进度条
                }
                switch (msg.what) {
                    case 17:
                         info = (HyssqBean) msg.obj;
                         items   =   info.getItems();
                        // Only the first item is used. All form values, including the ids sent
                        // back on save, are taken from it.
                        HysqItem item  = items.get(0);
                        value_hyzt = item.getHyzt();
                        value_hysqr = item.getHysqr();
                        value_hysqrid = item.getHysqrid();
                        value_sqrszbm = item.getSqrszbm();
                        value_lxdh = item.getLxdh();
                        value_hyrs = item.getHyrs();
                        value_hyrq = item.getHyrq();
                        value_fzr = item.getFzr();
                        value_fzr_phone = item.getPhone();
                        value_fzrid = item.getFzrid();
                        value_kssj = item.getKssj();
                        value_jssj = item.getJssj();
                        value_hysxq = item.getHysxq();
                        value_hysbz = item.getHysbz();
                        value_hysbh = item.getHysbh();
                        department = item.getDepartment();
                        Logger.d("i==========="+value_hysbz);
                        Log.e("depart: ", (department==null?0:department.size())+"--------");
                        // Multimedia devices, each with a checked flag. In editable mode, taps
                        // toggle the flag; in read-only mode, only the checked names are shown.
                        list = info.getList();
                        // With test "0" or type "1", devices are shown in a tappable list. In
                        // every other case they are listed as read-only text.
                        if("0".equals(test)){
                            if(list != null && list.size() > 0){
                                mDmtsbAdapter = new DmtsbAdapter(cont,list);
                                recycler_dmt.setAdapter(mDmtsbAdapter);
                                mDmtsbAdapter.setOnItemClickListener(new DmtsbAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Flips the tapped device's flag in list and redraws the
                                        // row, so the next save picks up the new choice.
                                        list.get( position).setChecked(! list.get(position).isChecked());
                                         Logger.d("id==="+ list.get(position).isChecked());
                                        mDmtsbAdapter.notifyDataSetChanged();
                                    }
                                });
                            }else {
                            // With no devices, the whole row is hidden and mDmtsbAdapter stays
                            // null. Submit then shows the load-error toast instead of submitting.
                            dmtsb_ll.setVisibility(View.GONE);
                        }
                        }else if("1".equals(type)){
                            if(list != null && list.size() > 0){
                                mDmtsbAdapter = new DmtsbAdapter(cont,list);
                                recycler_dmt.setAdapter(mDmtsbAdapter);
                                mDmtsbAdapter.setOnItemClickListener(new DmtsbAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        list.get( position).setChecked(! list.get(position).isChecked());
                                        Logger.d("id==="+ list.get(position).isChecked());
                                        mDmtsbAdapter.notifyDataSetChanged();
                                    }
                                });
                            }else {
                                dmtsb_ll.setVisibility(View.GONE);
                            }
                        } else{
                            // Read-only mode joins the checked names with commas. For example,
                            // checked devices A and C become "A,C" once the trailing comma is cut
                            // below.
                            tvDmtsb.setVisibility(View.VISIBLE);
                            recycler_dmt.setVisibility(View.GONE);
                            String va = "";
                            for (int i = 0; list != null && i < list.size(); i++) {
                             if(list.get(i).isChecked()){
                                 va += list.get(i).getName()+",";}
                            }
                            if (Validate.noNull(va)){
                                va = va.substring(0,va.length() -1);
                            }
                            tvDmtsb.setText(va);

                        }
                        // With one department, its row is hidden and its name becomes
                        // value_sqrszbm. With several, the spinner replaces the read-only
                        // department row. With none or null, the value from the reply item is
                        // kept.
                        if (department!=null&&department.size()>0){
                            if (department.size()==1){
                                if("0".equals(test)){
                                department_ll.setVisibility(View.GONE);
                                }else if ("1".equals(test)){
                                    department_ll.setVisibility(View.GONE);}
                                // Every single-department case hides the row, whatever test holds.
                                department_ll.setVisibility(View.GONE);
                                value_sqrszbm = department.get(0).getDepartmentName();
                            }else{
                                department_ll.setVisibility(View.VISIBLE);
                                departmentLlnew.setVisibility(View.GONE);
                                departmentarray = new String[department.size()];
                                for (int i = 0; i < department.size(); i++) {
                                    departmentarray[i] = department.get(i).getDepartmentName();
                                }
                                departmentadapter = new ArrayAdapter<String>(cont, R.layout.spinner_layout, departmentarray);
                                departmentSpinner.setBackgroundResource(R.drawable.chooser_line);
                                departmentadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                departmentSpinner.setAdapter(departmentadapter);
                                // Selection events write the chosen name into value_sqrszbm, which
                                // the saved item carries.
                                departmentSpinner.setOnItemSelectedListener(new DepartmentSpinnerSelectedListener());
                            }
                        }
                        // When rnrs was not passed, it is cut from value_hysxq between "纳人数：" and
                        // "; 投影仪：". The +4 skips the four characters of "纳人数：", so "...容纳人数：30;
                        // 投影仪：..." yields "30". If either label is missing or the capacity label
                        // sits at index 0, the fallback is "100".
                        if(rnrs==null){
                            if (value_hysxq.indexOf("容纳人数：")>0&&value_hysxq.indexOf("; 投影仪：")>value_hysxq.indexOf("纳人数：")){
                                rnrs = value_hysxq.substring(value_hysxq.indexOf("纳人数：")+4,value_hysxq.indexOf("; 投影仪："));
                            }else {
                                rnrs = "100";
                            }
                        }
                        // Runs only after every value_* field and rnrs are set, so the widgets are
                        // filled from a complete reply.
                        initView();
                        break;
                    // On failure the message text is shown and the form stays empty.
                    case 1:
                    case 255:
                        toastStr = "" + msg.obj;
                        Toast.makeText(cont, toastStr, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        // Handles the reply to save or submit.
        saveHandler    =   new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG,"HysqSaveConnection:msg.what ===========" +msg.what);
                if (progressDialog != null) {
                    progressDialog.dismiss();          //关闭进度条
                }
                switch (msg.what) {
                    case 17:
                        toastStr = "" + msg.obj;
                        // In the "qjth" flow, a live WfqdListActivity is finished and a fresh one
                        // is started. Otherwise the static refresh on WeekView1Activity runs.
                        // Either way this screen closes after the toast.
                        if ("qjth".equals(qjth)){
                            if (WfqdListActivity.activity!=null){
                                WfqdListActivity.activity.finish();
                            }
                            Intent intent=new Intent(HyssqActivity.this,WfqdListActivity.class);
                            startActivity(intent);
                        }else {
                            WeekView1Activity.refreshInfo();
                        }
                        Toast.makeText(cont, toastStr, Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case 1:
                    case 255:
                        toastStr = "" + msg.obj;
                        // Rejections mentioning "占用" get a fixed time-conflict message; any other
                        // text is shown as it came. The form stays open so the user can change the
                        // time and retry.
                        if (toastStr.contains("占用")){
                            Toast.makeText(cont, "该时间段会议室已被占用，请重新选择时间", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(cont, toastStr, Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };
        // Runs last, after both handlers exist, because the connection started here is given
        // mhandler.
        if ("1".equals(test)){
            initData(1);
        }else {
            initData(0);
        }
    }

    /**
     * Writes the reply values into the widgets. For new bookings, times come from gethour. For
     * example, gethour 9 gives " 09:00" to " 10:00", and 14 gives " 14:00" to " 15:00". The
     * leading space lets show() append the time straight after the date text.
     */
    private void initView() {
        Log.e(TAG,"HyssqConnection:type ========" +type);
        hyssqHyzt.setText(value_hyzt);
        hyssqSqr.setText(value_hysqr);
        hyssq_szbmnew.setText(value_sqrszbm);
        hyssqLxdh.setText(value_lxdh);
        // A count of "0" leaves the field empty so the capacity hint stays visible.
        if (!"0".equals(value_hyrs)){
            hyssqHyrs.setText(value_hyrs);
        }
        hyssqFzr.setText(value_fzr);
        // The phone number is shown in parentheses. A tap passes the raw value to showInfo.
        hyssq_fzrphone.setText("("+value_fzr_phone+")");
        if ("1".equals(test)){
            hysglHyrq.setText(value_hyrq);
            hysglKssj.setText(value_kssj);
            hysglJssj.setText(value_jssj);
        }else {
            hysglHyrq.setText(getdate);
            if(gethour<10){
                hysglKssj.setText(" 0"+gethour+":00");
            }else {
                hysglKssj.setText(" "+gethour+":00");
            }
            int hour = gethour+1;
            if(hour<10){
                hysglJssj.setText(" 0"+hour+":00");
            }else {
                hysglJssj.setText(" "+hour+":00");
            }
        }
        hyssqHysxq.setText(value_hysxq);
        hyssqHysbz.setText(value_hysbz);
        hyssqHysbzNew.setText(value_hysbz);
        // Leader, room detail, applicant and phone come from the server and can never be edited
        // here.
        hyssqFzr.setEnabled(false);
        hyssqHysxq.setEnabled(false);
        hyssqSqr.setEnabled(false);
        hyssqLxdh.setEnabled(false);
        // Date and time pickers work only in states 0 and 1; in other states the editable fields
        // are disabled.
        if (state==0||state==1){
            hysglJssj.setOnClickListener(timelistener);
            hysglKssj.setOnClickListener(timelistener);
            hyrq_ll.setOnClickListener(timelistener);
        }else {
            hysglHyrq.setEnabled(false);
            hyssqHyzt.setEnabled(false);
            hyssqHyrs.setEnabled(false);
            hyssqHysbz.setEnabled(false);
            hysglKssj.setEnabled(false);
            hysglJssj.setEnabled(false);
        }
    }

    /**
     * With i 1, userId and hybh are sent to the hyxqaction endpoint through HyssqConnection. With
     * i 0, userId and hysbh are sent to hyaddaction through HysqConnetion. Both replies arrive at
     * mhandler, and any other i sends nothing.
     */
    private void initData(int i) {
        Logger.d("i======================="+i);
        if (i==1){
            Log.e(TAG,"initData: ====================" );
            Hyxq_Up_M key = new Hyxq_Up_M();
            key.setUserId(General.userId);
            key.setHybh(hybh);
            Gson gson = new Gson();
            String json = gson.toJson(key);
            startProgress();
            conn = new HyssqConnection(mhandler, cont.getString(R.string.hyxqaction), json, TAG, cont);
            conn.start();
        }else if (i==0){
            Log.e(TAG,"initData: ====================" );
            // New bookings use the editable remark row rather than the read-only one.
            bz_ll.setVisibility(View.VISIBLE);
            bz_ll_new.setVisibility(View.GONE);
            Hyxq_Up_M key = new Hyxq_Up_M();
            key.setUserId(General.userId);
            key.setHysbh(hysbh);
            Gson gson = new Gson();
            String json = gson.toJson(key);
            startProgress();
            hysqConn = new HysqConnetion(mhandler, cont.getString(R.string.hyaddaction), json, TAG, cont);
            hysqConn.start();
        }
    }

    /**
     * Both time fields open a time-only picker that writes into the tapped field. The date row
     * opens a date-only picker that writes into hysglHyrq.
     */
    View.OnClickListener timelistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.hysgl_kssj:
                    showsj((TextView)view,0);
                    break;
                case R.id.hysgl_jssj:
                    showsj((TextView)view,0);
                    break;
                case R.id.hyrq_ll:
                    showsj(hysglHyrq,1);
                    break;              }
        }
    };

    @OnClick({R.id.back, R.id.hyssq_save, R.id.hyssq_submit,R.id.hyssq_fzrphone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.hyssq_fzrphone:
                showInfo(value_fzr_phone);
                break;
            case R.id.hyssq_save:

                // Joins the ids of the checked devices into id_id with commas. For example, ids 3
                // and 7 become "3,7". Save still goes on to validation after the load-error toast
                // when no adapter exists, and id_id then keeps its earlier value.
                if(mDmtsbAdapter != null){
                    if(mDmtsbAdapter.ItemBeans != null && mDmtsbAdapter.ItemBeans.size() > 0){
                        id_id = "";
                        for(int i = 0; i < mDmtsbAdapter.ItemBeans.size(); i++){
                            if(mDmtsbAdapter.ItemBeans.get(i).isChecked()){
                                id_id +=  mDmtsbAdapter.ItemBeans.get(i).getId()+",";
                                Logger.d("id========="+mDmtsbAdapter.ItemBeans.get( i).getId());
                            }
                        }
                        if (Validate.noNull(id_id)){
                            id_id = id_id.substring(0,id_id.length() -1);
                        }
                    }
                }else {
                    Toast.makeText(cont, "多媒体数据加载异常", Toast.LENGTH_SHORT).show();
                }
                show(1);
                break;
            case R.id.hyssq_submit:
                // Unlike save, submit goes on to validation only when the multimedia adapter
                // exists.
                if(mDmtsbAdapter != null){
                    if(mDmtsbAdapter.ItemBeans != null && mDmtsbAdapter.ItemBeans.size() > 0){
                        id_id = "";
                        for(int i = 0; i < mDmtsbAdapter.ItemBeans.size(); i++){
                            if(mDmtsbAdapter.ItemBeans.get(i).isChecked()){
                                id_id +=  mDmtsbAdapter.ItemBeans.get(i).getId()+",";
                                Logger.d("id========="+mDmtsbAdapter.ItemBeans.get( i).getId());
                            }
                        }
                        if (Validate.noNull(id_id)){
                            id_id = id_id.substring(0,id_id.length() -1);
                        }
                    }
                    show(0);
                }else {
                    Toast.makeText(cont, "多媒体数据加载异常", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Asks for confirmation, then dials with ACTION_CALL on a "tel:" URI. Without the CALL_PHONE
     * permission it only requests the permission through MainActivity.activity and does not dial,
     * so the user must tap again once it is granted.
     */
    public void showInfo(final String t) {
        new AlertDialog.Builder(cont).setTitle("提示").setMessage("确定拨打对方电话么？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // 隐式意图：拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                System.out.println("拨打的电话号码是：" + t);
                intent.setData(Uri.parse("tel:" + t));
                if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.activity, new String[]{Manifest.permission.CALL_PHONE}, CODE_FOR_CALL_PERMISSION);
                }else {
                    cont.startActivity(intent);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
    /**
     * A tpye of 1 shows only the date picker; 0 shows only the time picker. The static datePicker
     * and timePicker on TimeDialogNew are used after builder(), which this code relies on to set
     * them.
     */
    private void showsj(final TextView view, final int tpye) {

        // The date starts as today, so confirming without tapping a day uses today's date.
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();
          TimeDialogNew dialog = new TimeDialogNew(this)
                  .builder();
          if (tpye==1) {
            dialog.isshowTimePicker(false);
        }
        if (tpye==0) {
            dialog.isshowDatePicker(false);
        }
        // A tapped day only updates year, mouth and day; nothing is written to the form until
        // confirm.
        TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
            @Override
            public void onClickData(int selYear, int selMonth, int selDay) {
                year = selYear;
                mouth = selMonth;
                day = selDay;
                String date = String.format(Locale.CHINA, "%04d年%02d月%02d日", year, mouth, day);
                Log.e("++++++++++++++++===", "onClickData: "+date );
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker is read in both modes, but in date mode its hour and minute go
                // unused.
                int hour = TimeDialogNew.timePicker.getCurrentHour();
                int minute = TimeDialogNew.timePicker.getCurrentMinute();
                String mouth_ = changetime(mouth);
                String day_ = changetime(day);
                String hour_ = changetime(hour);
                String minute_ = changetime(minute);
                if (tpye == 1){
                    // Date mode writes "yyyy-MM-dd" (for example month 3, day 5 gives "-03-05")
                    // and stores it in getdate. It then resets the start and end to gethour and
                    // gethour+1 on that date, and the time watchers trim those back to " HH:00".
                    view.setText(year + "-" + mouth_ + "-" + day_);
                    getdate = year + "-" + mouth_ + "-" + day_;
                    if(gethour < 10){
                        hysglKssj.setText(getdate + " 0" + gethour + ":00");
                    }else {
                        hysglKssj.setText(getdate + " " + gethour + ":00");
                    }
                    int gethour1 = gethour+1;
                    if(gethour1<10){
                        hysglJssj.setText(getdate + " 0" + gethour1 + ":00");
                    }else {
                        hysglJssj.setText(getdate + " " + gethour1 + ":00");
                    }
                }else {
                    // Time mode writes "<date> HH:mm" into the tapped field, and its watcher trims
                    // it to " HH:mm".
                    view.setText(    hysglHyrq.getText().toString() +" " +hour_+":"+minute_);
                    Log.e("data2", "onClick: ======= date1==666 "+hysglKssj.getText().toString() );
                    Log.e("data2", "onClick: ======= date1==777 "+hysglJssj.getText().toString() );
                    // Checks only once both times are filled. Each time without "-" is joined to
                    // the date and parsed with "yyyy-MM-dd HH:mm".
                    if (Validate.noNull(hysglKssj.getText().toString())&Validate.noNull(hysglJssj.getText().toString())){
                        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date  date1 = null;
                        try {
                            String kssj;
                            if (!hysglKssj.getText().toString().contains("-")){
                                kssj = hysglHyrq.getText().toString() +" " +hysglKssj.getText().toString();
                            }else {
                                kssj = hysglKssj.getText().toString();
                            }
                            Logger.d("kssj=========="+kssj);
                            date1 = sdformat.parse(kssj);
                            Log.e("data2", "onClick: ======= date1== "+date1 );
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Date date2 = null;
                        try {
                            Log.e(TAG, "onClick1: "+hysglHyrq.getText().toString() );
                            Log.e(TAG, "onClick2: "+hysglJssj.getText().toString() );
                            String jssj;
                            if (!hysglJssj.getText().toString().contains("-")){
                                jssj = hysglHyrq.getText().toString() +" " +hysglJssj.getText().toString();
                            }else {
                                jssj = hysglJssj.getText().toString();
                            }
                            date2 = sdformat.parse(jssj);
                            Log.e("data2", "onClick: ======= date2== "+date2 );
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        //我们需要获得一个公历的实例。
                        GregorianCalendar cal1 = new GregorianCalendar();
                        GregorianCalendar cal2 = new GregorianCalendar();
                        //通过SimpleDateFormat.parse() 这种方法获取Date
                        //然后通过GregorianCalendar.setTime() 方法设置。
                        cal1.setTime(date1);
                        cal2.setTime(date2);
                        //在java中 两个日期相减之后会得到一个毫秒级的时间差额
                        double time1 = cal1.getTimeInMillis();
                        double time2 = cal2.getTimeInMillis();
                        // The gap is in days. For example, 09:00 to 10:30 is 1.5 h / 24 = 0.0625,
                        // which is kept. An end of 08:00 gives a negative gap, and equal times
                        // give 0; both clear the field just picked.
                        double between_days=(time2-time1)/(24*60*60*1000);
                        // Rounds to six decimals, so gaps under roughly a tenth of a second count
                        // as zero.
                        double between_daycount = Math.round( between_days*1000000)/1000000.0;
                        Log.e("daycount", "onClick: ========daycount"+between_daycount );
                        if (between_daycount<=0){
                            Toast.makeText(HyssqActivity.this.cont,"请选择有效时间!",Toast.LENGTH_LONG).show();
                            view.setText("");
                        }
                    }

                }
                Log.e(TAG, "onClick: ===================---------" + view.getText().toString());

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
     * Pads values below 10 with a leading zero: 7 gives "07", while 12 stays "12".
     */
    private String changetime(int time) {
        String now;
        if (time < 10) {
            now = "0" + time;
        } else {
            now = String.valueOf(time);
        }
        return now;
    }
    private String toastStr;
    private Handler mhandler;
    private Handler saveHandler;
    ArrayAdapter<String> departmentadapter=null;
    /**
     * Maps the selected spinner position to its department name in departmentarray.
     */
    class DepartmentSpinnerSelectedListener implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            value_sqrszbm = departmentarray[position];
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
    private HyssqBean info = null;
    private      String        id_id = "";
    /**
     * Never assigned, so the permission request uses the static int default of 0.
     */
    private  static     int           CODE_FOR_CALL_PERMISSION;/**获取电话权限*/
    private List<Dmtsb_M> list = new ArrayList<>();
    /**
     * Checks the fields in order: subject, count, start, end, remark. The first empty one shows a
     * toast and nothing is sent. A pass of 1 means save; any other value means submit.
     */
    private void show(int pass) {//非空验证
        if (Validate.isNull( hyssqHyzt.getText().toString())) {
            ToastUtils.showLong(this, "请填写会议主题");
        } else if (Validate.isNull(hyssqHyrs.getText().toString())) {
            ToastUtils.showLong(this, "请填写会议人数");
        }else if (Validate.isNull(hysglKssj.getText().toString())) {
            ToastUtils.showLong(this, "请选择开始时间");
        }else if (Validate.isNull(hysglJssj.getText().toString())) {
            ToastUtils.showLong(this, "请选择结束时间");
        }else if (Validate.isNull(hyssqHysbz.getText().toString())) {
            ToastUtils.showLong(this, "请填写备注");
        } else {
            AlertDialog1 builder = new AlertDialog1(cont).builder();
            if (pass==1){
                builder.setMsg("确定保存申请单吗？");
            }else {
                builder.setMsg("确定提交申请单吗？");
            }
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Hysq item = new Hysq();
                    // The item is built from the on-screen text, plus the ids and department
                    // stored from the reply.
                    item.setFzr(hyssqFzr.getText()+"");
                    item.setFzrid(value_fzrid);
                    item.setHyrq(hysglHyrq.getText()+"");
                    item.setHyrs(hyssqHyrs.getText()+"");
                    item.setHysbz(hyssqHysbz.getText()+"");
                    item.setHysqr(hyssqSqr.getText()+"");
                    item.setHysqrid(value_hysqrid);
                    item.setHysxq(hyssqHysxq.getText()+"");
                    item.setHyzt(hyssqHyzt.getText()+"");
                    Logger.d("999==="+hysglHyrq.getText().toString()+hysglJssj.getText());
                    Logger.d("999==="+hysglHyrq.getText().toString()+hysglKssj.getText());
                    // The times are trimmed to " HH:mm" with a leading space, so the date text
                    // plus the time gives "yyyy-MM-dd HH:mm".
                    item.setJssj(hysglHyrq.getText().toString()+hysglJssj.getText());
                    item.setKssj(hysglHyrq.getText().toString()+hysglKssj.getText());
                    item.setLxdh(hyssqLxdh.getText()+"");
                    item.setSqrszbm(value_sqrszbm);
                    item.setDmtsb(id_id);
                    Log.e(TAG, "onClick222: "+WeekView1Activity.hysbh);
                    // Existing meetings reuse their own meeting and room numbers. New ones take
                    // the room from the static WeekView1Activity.hysbh and send an empty meeting
                    // number.
                    if ("1".equals(test)){
                    item.setHybh(hybh);
                    item.setHysbh(value_hysbh);
                    }else {
                        item.setHysbh(WeekView1Activity.hysbh);
                        item.setHybh("");
                    }
                    Gson gson = new Gson();
                    String json = gson.toJson(item);
                    Log.d(TAG, "onClick:json ====="+json);
                    // Save goes to the hysaveaction endpoint and submit to hytjaction; both
                    // replies arrive at saveHandler.
                    if(pass == 1){
                        saveConn = new HysqSaveConnection(saveHandler, cont.getString(R.string.hysaveaction), json, TAG, cont);
                    }else {
                        saveConn = new HysqSaveConnection(saveHandler, cont.getString(R.string.hytjaction), json, TAG, cont);
                    }
                    startProgress();
                    saveConn.start();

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

    /**
     * Any open dialog is dismissed first so only one shows. Back closes the dialog but is always
     * consumed, and the running request is not stopped; its handler dismisses the dialog again
     * when the reply arrives.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // This instance is replaced at once by the one createDialog returns.
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);                               //设置点击屏幕Dialog不消失
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {          //监听返回键处理
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("正在查询,请稍后...");
        progressDialog.show();
    }
    /**
     * Back closes the screen, and Home is reported as handled. Every other key returns false.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        boolean flag=false;
        switch (keyCode){
            case KeyEvent.KEYCODE_HOME:
                flag=true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return flag;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound only after the base onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void widgetHandle(Message msg) {

    }
    @Override
    public void _onEventMainThread(AppEvent appEvent) {
    }
}
