/*
 * Runs a vehicle-request form. doBusiness prefills the applicant from General and the last-used
 * place from the "user" SharedPreferences, and builds the handler that takes the submit result.
 * The user picks a region through ChooseCityActivity, which onActivityResult receives, and picks
 * start and end times through showsj. submit() checks the fields and asks for confirmation. On
 * confirm it saves the place, sends a CarAddBean as Gson JSON through CarAddSubmitConnection, and
 * handles the reply in submit_handler. doBusiness must run before submit or showsj, because it
 * sets cont, sharedPreferences and submit_handler, which they use.
 */
package com.selmeRa.module.wyfq.clsq;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.selmeRa.module.city.ChooseCityActivity;
import com.selmeRa.module.wyfq.clsq.bean.CarAddBean;
import com.selmeRa.module.wyfq.clsq.connection.CarAddSubmitConnection;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;
import com.selmeRa.view.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CarAddActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.car_add_name)
    EditText carAddName;
    @BindView(R.id.car_add_department)
    EditText carAddDepartment;
    @BindView(R.id.car_add_tel)
    EditText carAddTel;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.car_add_place)
    TextView carAddPlace;
    @BindView(R.id.car_add_xxplace)
    EditText carAddXxplace;
    @BindView(R.id.car_add_kssj)
    TextView carAddKssj;
    @BindView(R.id.car_add_jssj)
    TextView carAddJssj;
    @BindView(R.id.car_add_ry)
    EditText carAddRy;
    @BindView(R.id.car_add_rs)
    EditText carAddRs;
    @BindView(R.id.car_add_sy)
    EditText carAddSy;
    @BindView(R.id.car_add_bz)
    EditText carAddBz;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.car_add_tj)
    Button carAddTj;
    /**
     * Gets the submit connection's outcome. Built in doBusiness and handed to
     * CarAddSubmitConnection in the confirm listener.
     */
    private Handler submit_handler;
    private CarAddSubmitConnection carAddSubmitConnection;
    private CustomProgressDialog progressDialog = null;
    /**
     * Snapshot fields. submit() fills them from the form and the confirm listener reads them
     * later; rs stays 0 when the count is missing or not a number.
     */
    private String tel = null;
    private String address = null;
    private String kssj = null;
    private String jssj = null;
    private String ry = null;
    private String sy = null;
    private int rs = 0;
    private Context cont;
    /**
     * Region ids and names. They are loaded from preferences in doBusiness, replaced by
     * onActivityResult, and written back to preferences on confirm.
     */
    private String proviceid = null;
    private String provicename = null;
    private String cityid = null;
    private String cityname = null;
    private String districtid = null;
    private String districtname = null;
    private SharedPreferences sharedPreferences = null;
    /**
     * Assigned only in doBusiness, from General.lxfs.
     */
    private String lxfs;

    /**
     * Values that initParms reads from intent extras; in this class they are only printed.
     */
    private String ycsy;
    private String dd;
    private String people;
    private String count;
    private String data;
    private String bz;

    /**
     * Date chosen in the time dialog. showsj seeds it with today, the date listener overwrites it,
     * and the confirm button reads it.
     */
    private int year;
    private int mouth;
    private int day;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_car_add;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {
        // Extra keys "sy", "dd", "ry", "rs", "qzsj" and "bz" feed ycsy, dd, people, count, data
        // and bz.
        ycsy = getIntent().getStringExtra("sy");
        dd = getIntent().getStringExtra("dd");
        people = getIntent().getStringExtra("ry");
        count = getIntent().getStringExtra("rs");
        data = getIntent().getStringExtra("qzsj");
        bz = getIntent().getStringExtra("bz");
        System.out.println("ycsy:" + ycsy);
        System.out.println("dd:" + dd);
        System.out.println("lxfs:" + lxfs);
        System.out.println("people:" + people);
        System.out.println("count:" + count);
        System.out.println("data:" + data);
        System.out.println("bz:" + bz);
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        // The "user" preferences keep the place from the last confirmed request, so the form
        // reopens with it; missing ids stay null and fail the place checks in submit().
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        carAddPlace.setText(sharedPreferences.getString("place", ""));
        carAddXxplace.setText(sharedPreferences.getString("xxplace", ""));
        proviceid = sharedPreferences.getString("proviceid", null);
        cityid = sharedPreferences.getString("cityid", null);
        districtid = sharedPreferences.getString("districtid", null);
        provicename = sharedPreferences.getString("provicename", null);
        cityname = sharedPreferences.getString("cityname", null);
        districtname = sharedPreferences.getString("districtname", null);
        title.setText("车辆申请");
        carAddName.setText(General.name);
        carAddDepartment.setText(General.departmentName);
        // The phone field cannot take focus, so it shows General.lxfs as given.
        carAddTel.setFocusable(false);
        carAddTel.setText(General.lxfs);
        lxfs = General.lxfs;
        // The no-argument Handler binds to the looper of the thread running doBusiness, so
        // handleMessage runs there.
        submit_handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Closes the progress dialog that the confirm listener opened with startProgress,
                // whatever the outcome.
                if (progressDialog != null)
                    progressDialog.dismiss();
                // The connection puts its message text in the data bundle under the key "msg".
                String data = msg.getData().getString("msg");
                switch (msg.what) {
                    case 1:
                        System.out.println("lalaaaaaaaaaaaaaaa");
                        Toast.makeText(cont, data, Toast.LENGTH_SHORT).show();
                        // Only what 1 closes the screen; what 2 and 3 just show the text and keep
                        // the form for another try.
                        finish();
                        break;
                    case 2:

                        Toast.makeText(cont, data, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:

                        Toast.makeText(cont, data, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    @OnClick({R.id.back_rl, R.id.car_add_kssj, R.id.car_add_jssj, R.id.car_add_place,
            R.id.car_add_tj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.car_add_kssj:
                showsj(carAddKssj);
                break;
            case R.id.car_add_jssj:
                showsj(carAddJssj);
                break;
            case R.id.car_add_place:
                Intent intent = new Intent(this, ChooseCityActivity.class);
                // Request code 111; onActivityResult accepts the reply when the result code is
                // 111.
                startActivityForResult(intent, 111);
                break;
            case R.id.car_add_tj:
                submit();
                break;
        }
    }

    private void submit() {
        // Takes the form values now; the confirm listener later uses these snapshots rather than
        // reading the views again.
        tel = carAddTel.getText().toString();
        address = carAddXxplace.getText().toString();
        kssj = carAddKssj.getText().toString();
        jssj = carAddJssj.getText().toString();
        ry = carAddRy.getText().toString();
        // An empty or non-numeric count becomes 0 (for example "abc" gives 0 and "3" gives 3), and
        // the check below treats 0 as missing.
        if (!(carAddRs.getText().toString()).equals("")) {
            try {
                rs = Integer.parseInt(carAddRs.getText().toString());
            } catch (NumberFormatException e) {
                rs = 0;
            }
        } else rs = 0;
        sy = carAddSy.getText().toString();

        // Checks run in order, and the first one that fails shows its toast and stops. The place
        // needs all three region ids plus the detailed address text from carAddXxplace.
        if (Validate.isNull(tel)) {
            Toast.makeText(cont, "请输入联系方式!", Toast.LENGTH_LONG).show();
        } else if (Validate.isNull(proviceid)) {
            Toast.makeText(cont, "请选择地点!", Toast.LENGTH_LONG).show();
        } else if (Validate.isNull(cityid)) {
            Toast.makeText(cont, "请选择地点!", Toast.LENGTH_LONG).show();
        } else if (Validate.isNull(districtid)) {
            Toast.makeText(cont, "请选择地点!", Toast.LENGTH_LONG).show();
        } else if (Validate.isNull(address)) {
            Toast.makeText(cont, "请选择地点!", Toast.LENGTH_LONG).show();
        } else if (Validate.isNull(kssj)) {
            Toast.makeText(cont, "请选择开始时间!", Toast.LENGTH_LONG).show();
        } else if (Validate.isNull(jssj)) {
            Toast.makeText(cont, "请选择结束时间!", Toast.LENGTH_LONG).show();
        } else if (Validate.isNull(ry)) {
            Toast.makeText(cont, "请输入人员!", Toast.LENGTH_LONG).show();
        } else if (rs == 0) {
            Toast.makeText(cont, "请输入人数!", Toast.LENGTH_LONG).show();
        } else if (Validate.isNull(sy)) {
            Toast.makeText(cont, "请输入事由!", Toast.LENGTH_LONG).show();
        } else {
            // The bean is built and sent only from the positive button; cancel does nothing.
            final AlertDialog1 builder = new AlertDialog1(cont)
                    .builder();
            builder.setMsg("确定提交申请单吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the progress dialog before the request starts; submit_handler
                    // dismisses it when the result arrives.
                    startProgress();
                    // commit() writes at once, so the chosen place is stored even if the request
                    // fails.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("place", carAddPlace.getText().toString());
                    editor.putString("xxplace", carAddXxplace.getText().toString());
                    editor.putString("provicename", provicename);
                    editor.putString("cityname", cityname);
                    editor.putString("districtname", districtname);
                    editor.putString("proviceid", proviceid);
                    editor.putString("cityid", cityid);
                    editor.putString("districtid", districtid);
                    editor.commit();
                    CarAddBean car = new CarAddBean();
                    // The name field of the bean gets General.userId, not the displayed name.
                    car.setName(General.userId);
                    car.setDepartmentid(General.departmentId);
                    car.setDepartment(General.departmentName);
                    car.setTel(tel);
                    car.setProviceid(proviceid);
                    car.setProvicename(provicename);
                    car.setCityid(cityid);
                    car.setCityname(cityname);
                    car.setDistrictid(districtid);
                    car.setDistrictname(districtname);
                    // Place and remark are read from the views at confirm time, while the times,
                    // people, count and reason come from the snapshots taken in submit().
                    car.setPlace(carAddXxplace.getText().toString());
                    car.setKssj(kssj);
                    car.setJssj(jssj);
                    car.setRy(ry);
                    car.setRs(rs);
                    car.setSy(sy);
                    car.setBz(carAddBz.getText().toString());
                    // The JSON, the handler, TAG and the context go to the connection; start()
                    // begins the request, and the result comes back through submit_handler.
                    carAddSubmitConnection = new CarAddSubmitConnection(new Gson().toJson(car), submit_handler, TAG, cont);
                    carAddSubmitConnection.start();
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
     * Serves both time fields. It writes "yyyy-MM-dd HH:mm" into the given view and then, if both
     * fields hold text, clears that view unless the end is later than the start.
     */
    private void showsj(final TextView view) {
        // Seeded with today's date, so confirming without tapping a date uses today.
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();
        final TimeDialogNew timedialog = new TimeDialogNew(cont).builder();
        timedialog.isshowDatePicker(true);
        timedialog.isshowTimePicker(true);
        // The date listener is set on TimeDialogNew's static datePicker. It only stores the picked
        // date; the formatted string is just logged.
        TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
            @Override
            public void onClickData(int year, int month, int day) {
                CarAddActivity.this.year = year;
                CarAddActivity.this.mouth = month;
                CarAddActivity.this.day = day;
                String date = String.format(Locale.CHINA, "%04d年%02d月%02d日", year, month, day);
                Log.e("++++++++++++++++===", "onClickData: " + date);

            }
        });
        timedialog.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hour and minute are read from the static timePicker when the user confirms.
                int hour = TimeDialogNew.timePicker.getCurrentHour();
                int minute = TimeDialogNew.timePicker.getCurrentMinute();
                String mouth1 = changetime(CarAddActivity.this.mouth);
                String day1 = changetime(CarAddActivity.this.day);
                String hour1 = changetime(hour);
                String minute1 = changetime(minute);
                // Values below 10 are zero-padded by changetime; for example month 3, day 7, hour
                // 9 and minute 5 give "Y-03-07 09:05" for year Y.
                view.setText(CarAddActivity.this.year + "-" + mouth1 + "-" + day1 + " " + hour1 + ":" + minute1);
                // The non-short-circuit & still works, because both sides are plain booleans; the
                // range is compared only once both fields are filled.
                if(Validate.noNull(carAddKssj.getText().toString())&Validate.noNull(carAddJssj.getText().toString())){
                    // This pattern matches the text built above, so times set through this dialog
                    // parse back.
                    SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date1 = null;
                    try {

                        date1 = sdformat.parse(carAddKssj.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date date2 = null;
                    try {
                       date2 = sdformat.parse(carAddJssj.getText().toString());
                        Log.e("data2", "onClick: ======= date2== "+date2 );
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GregorianCalendar cal1 = new GregorianCalendar();
                    GregorianCalendar cal2 = new GregorianCalendar();
                    cal1.setTime(date1);
                    cal2.setTime(date2);
                    /**
                     * 毫秒ms
                     */
                    double seconds = cal1.getTimeInMillis();
                    double seconds2 = cal2.getTimeInMillis();
                    // difference in days, rounded to six decimal places
                    double daycount = Math.round((seconds2 - seconds) / 86400000d * 1000000d) / 1000000d;
                    Log.e("daycount", "onClick: ========"+"daycount"+daycount);
                    // An end at or before the start clears the field just set, which may be either
                    // the start or the end field.
                    if(daycount<=0){
                        Toast.makeText(cont, "请选择有效时间!", Toast.LENGTH_LONG).show();
                        view.setText("");
                    }

                }
            }
        });
        timedialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        timedialog.show();
    }

    /**
     * Pads a value to two digits: 5 becomes "05", and 12 stays "12".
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

    private void startProgress() {
        // Closes any earlier dialog before its reference is replaced.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        // Touching outside the dialog does not close it; only Back closes it here, or the submit
        // handler.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for every key, so no key reaches the activity while the dialog is
                // showing. Back only closes the dialog and does not stop the request.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Home returns true; Back finishes the activity and returns false, as do all other keys.
        boolean mark = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                mark = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return mark;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reply is accepted by result code 111, not by the request code. It updates the shown
        // place text and replaces all six region ids and names, leaving the detailed address field
        // as it was.
        if (resultCode == 111) {
            String carAddPlace_value = data.getExtras().getString("carAddPlace");
            String proviceid_value = data.getExtras().getString("proviceid");
            String provicename_value = data.getExtras().getString("provicename");
            String cityid_value = data.getExtras().getString("cityid");
            String cityname_value = data.getExtras().getString("cityname");
            String districtid_value = data.getExtras().getString("districtid");
            String districtname_value = data.getExtras().getString("districtname");

            carAddPlace.setText(carAddPlace_value);
            proviceid = proviceid_value;
            provicename = provicename_value;
            cityid = cityid_value;
            cityname = cityname_value;
            districtid = districtid_value;
            districtname = districtname_value;
        }
    }
}
