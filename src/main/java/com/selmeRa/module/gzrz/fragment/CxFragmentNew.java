/*
 * Builds a search form for log entries from a semester spinner, a plan-type spinner (周计划 or 日计划),
 * start and end dates with week labels, a scope picker and a keyword box, then opens
 * GzrzListActivity with those values as extras. Semesters arrive from XnxqConnection through
 * handler. Each picked date is checked against the chosen semester and the other date, then sent
 * to GetZcConnection, whose reply through zchandler_ks or zchandler_js fills the date and week
 * text. The semester fields are shared by the spinner listener, the date dialog and the search
 * button, so dates can only be validated after a semester reply has arrived.
 */
package com.selmeRa.module.gzrz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.TimeUtils;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.gzrz.activity.BmsActivity;
import com.selmeRa.module.gzrz.activity.GzrzListActivity;
import com.selmeRa.module.gzrz.bean.GzrzUp;
import com.selmeRa.module.gzrz.bean.XnxqBean;
import com.selmeRa.module.gzrz.connection.GetZcConnection;
import com.selmeRa.module.gzrz.connection.XnxqConnection;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;
import com.selmeRa.view.TimeChange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新的工作日志查询
 */
public class CxFragmentNew extends LazyFragment {
    /**
     * Start-date field. Its hint is the semester start, or the current week's Monday after
     * onHiddenChanged, and the end-date check falls back to that hint when this text is empty.
     */
    private TextView kssj_gzrz;
    private TextView jssj_gzrz;

    private Spinner xnxq_gzrz;
    private EditText gjc_gzrz;
    /**
     * Semester bounds as sent by the server. The spinner listener reads split("  ")[0] and [1]
     * from each, so each must hold a date, two spaces, then a second part.
     */
    private String endtime;
    private String starttime;
    /**
     * Id of the selected semester, sent as the "xnxq" extra and set into every week lookup through
     * setXq.
     */
    private String xq;
    private String xqname;
    private Context context;
    private List<String> xnxq = new ArrayList<>();
    private Bundle bundle;
    private Handler handler;
    private Handler zchandler_ks;
    private Handler zchandler_js;
    private List<XnxqBean> xnxqlist;
    private TextView kssj_gzrz_zc;
    private TextView jssj_gzrz_zc;
    private LinearLayout zc_ll;
    /**
     * Scope choice kept in a public static field. onResume reads key 2 as the label and key 1 as
     * the id, the clear button empties it, and onCreateView replaces it with a new empty array.
     */
    public static SparseArray sparseArray;
    private TextView bms_gzrz;
    private TextView cx_gzrz;
    private Spinner spinner;
    private List<String> type;
    private TextView qk_gzrz;
    /**
     * 0 for the first plan type and 1 for the second; 0 also shows the week row zc_ll.
     */
    private int typeIndex = 0;
    /**
     * Date being picked in the dialog. showsj seeds these with today, so confirming without
     * touching the picker uses today's date.
     */
    private int year;
    private int mouth;
    private int day;
    private int index = 1;
    /**
     * Scope id sent as the "bmid" extra. It defaults to the current user id, and the clear button
     * restores that default.
     */
    private String id = General.userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cx_new, null);
        kssj_gzrz = view.findViewById(R.id.kssj_gzrz);
        jssj_gzrz = view.findViewById(R.id.jssj_gzrz);
        kssj_gzrz_zc = view.findViewById(R.id.kssj_gzrz_zc);
        jssj_gzrz_zc = view.findViewById(R.id.jssj_gzrz_zc);
        xnxq_gzrz = view.findViewById(R.id.xnxq_gzrz);
        gjc_gzrz = view.findViewById(R.id.gjc_gzrz);
        zc_ll = view.findViewById(R.id.zc_ll);
        // Each Handler is built without a looper argument, so its messages run on the thread that
        // created it, the main thread here. This lets connection replies update views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // bundle is shared with the two week handlers, and each message replaces it with
                // its own data. "msg" holds the text shown when what is not 2.
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                // what 2 is the success case: obj holds the semester list and "dqxqid" the current
                // semester id.
                if (msg.what == 2) {
                    xnxqlist = (List<XnxqBean>) msg.obj;
                    xq = msg.getData().getString("dqxqid");
                    int po = 0;
                    xnxq.clear();
                    // Each pass overwrites both hints, so they end on the last entry's full
                    // strings. The entry whose id equals dqxqid fixes the spinner position and the
                    // semester fields. With no match, po stays 0 and the fields keep their old
                    // values.
                    for (int i = 0; i < xnxqlist.size(); i++) {
                        kssj_gzrz.setHint(xnxqlist.get(i).getStarttime());
                        jssj_gzrz.setHint(xnxqlist.get(i).getEndtime());
                        xnxq.add(xnxqlist.get(i).getXqname());
                        if (xnxqlist.get(i).getXqid().equals(xq)) {
                            po = i;
                            xqname = xnxqlist.get(i).getXqname();
                            starttime = xnxqlist.get(i).getStarttime();
                            endtime = xnxqlist.get(i).getEndtime();
                        }
                    }
                    // Every reply builds a new adapter and listener, so startConn can be called
                    // again to refresh the list.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spiner_item_layout1, R.id.tv_name, xnxq);
                    xnxq_gzrz.setAdapter(adapter);
                    xnxq_gzrz.setSelection(po);
                    xnxq_gzrz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Picking a semester clears both dates. It shows the bounds' first
                            // parts as hints and their second parts as week labels, and it throws
                            // if a bound lacks the two-space separator.
                            xq = xnxqlist.get(i).getXqid();
                            xqname = xnxqlist.get(i).getXqname();
                            starttime = xnxqlist.get(i).getStarttime();
                            endtime = xnxqlist.get(i).getEndtime();
                            kssj_gzrz.setText("");
                            jssj_gzrz.setText("");
                            kssj_gzrz.setHint(starttime.split("  ")[0]);
                            kssj_gzrz_zc.setText(starttime.split("  ")[1]);
                            Log.e(TAG, "onItemSelected: ========================11111" + starttime.split("  ")[0] + "11111111");
                            Log.e(TAG, "onItemSelected: ========================22222" + starttime.split("  ")[1] + "111111111112222");
                            jssj_gzrz.setHint(endtime.split("  ")[0]);
                            jssj_gzrz_zc.setText(endtime.split("  ")[1]);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    // Any non-success reply only shows the server text; the spinner keeps whatever
                    // it had.
                    Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Reply to a start-date week lookup. "name" is split at two spaces: the first part
        // replaces the picked date in the start field and the second becomes the week label.
        // zchandler_js does the same for the end field.
        zchandler_ks = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                String zhouci = bundle.getString("name");
                if (msg.what == 2) {
                    kssj_gzrz.setText(zhouci.split("  ")[0]);
                    kssj_gzrz_zc.setText(zhouci.split("  ")[1]);
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };
        zchandler_js = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                String zhouci = bundle.getString("name");
                if (msg.what == 2) {
                    jssj_gzrz.setText(zhouci.split("  ")[0]);
                    jssj_gzrz_zc.setText(zhouci.split("  ")[1]);
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };
        bms_gzrz = view.findViewById(R.id.bms_gzrz);
        // Opens the scope picker; the choice is read back from sparseArray in onResume.
        bms_gzrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BmsActivity.class);
                getActivity().startActivity(intent);
            }
        });
        sparseArray = new SparseArray();
        cx_gzrz = view.findViewById(R.id.cx_gzrz);
        type = new ArrayList<>();
        type.add("周计划");
        type.add("日计划");
        spinner = view.findViewById(R.id.type_gzrz);
        // Positions 0 (周计划) and 1 (日计划) become typeIndex, which is sent as the "type" extra "0" or
        // "1".
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spiner_item_layout1, R.id.tv_name, type);
        spinner.setAdapter(adapter);
        kssj_gzrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showsj(kssj_gzrz, 1);
            }
        });
        jssj_gzrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showsj(jssj_gzrz, 2);
            }
        });
        qk_gzrz = view.findViewById(R.id.qk_gzrz);
        // Clears the dates, scope label and keyword, restores id to the user id and empties
        // sparseArray so onResume does not bring the old scope back. The semester and plan type
        // are left unchanged.
        qk_gzrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kssj_gzrz.setText("");
                jssj_gzrz.setText("");
                bms_gzrz.setText("");
                id = General.userId;
                sparseArray.clear();
                gjc_gzrz.setText("");
            }
        });
        // Switching plan type clears both dates, and only type 0 keeps the week row visible.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                kssj_gzrz.setText("");
                jssj_gzrz.setText("");
                typeIndex = i;
                if (typeIndex == 0) {
                    zc_ll.setVisibility(View.VISIBLE);
                } else {
                    zc_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cx_gzrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary always holds the type and semester. It adds the date range only when
                // both dates are set, and adds scope and keyword only when they are filled.
                String text = "查询类型：" + type.get(typeIndex) + "\n";
                text = text + "学年学期：" + xqname + "\n";
                if (Validate.noNull(kssj_gzrz.getText().toString()) && Validate.noNull(jssj_gzrz.getText().toString())) {
                    text = text + "选择周次：" + kssj_gzrz.getText().toString() + "~" + jssj_gzrz.getText().toString() + "\n";
                }
                if (Validate.noNull(bms_gzrz.getText().toString())) {
                    text = text + "查询范围：" + bms_gzrz.getText().toString() + "\n";
                }
                if (Validate.noNull(gjc_gzrz.getText().toString())) {
                    text = text + "关  键  词：" + gjc_gzrz.getText().toString();
                }
                // Extras carry the raw field values, so unchosen dates and keyword arrive as empty
                // strings.
                Intent intent = new Intent(getContext(), GzrzListActivity.class);
                intent.putExtra("text", text);
                intent.putExtra("kssj", kssj_gzrz.getText().toString());
                intent.putExtra("jssj", jssj_gzrz.getText().toString());
                intent.putExtra("bmid", id);
                intent.putExtra("type", typeIndex + "");
                intent.putExtra("xnxq", xq);
                intent.putExtra("gjc", gjc_gzrz.getText().toString());
                getActivity().startActivity(intent);
                // Reloads the semester list after launching, so the spinner is rebuilt and
                // reselected from the server's current semester.
                startConn();
            }
        });
        startConn();
        return view;
    }

    /**
     * Sends the user id as JSON to the semester service; the reply arrives on handler, and nothing
     * on screen changes until it does.
     */
    private void startConn() {
        User_M user_m = new User_M();
        user_m.setUserId(General.userId);
        XnxqConnection xnxqConnection = new XnxqConnection(handler, new Gson().toJson(user_m), TAG, context);
        xnxqConnection.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the scope chosen on the picker screen. A non-empty array must hold both keys 1
        // and 2, or toString is called on null.
        if (sparseArray.size() > 0) {
            bms_gzrz.setText(sparseArray.get(2).toString());
            id = sparseArray.get(1).toString();
        }
        // xnxqlist stays null until a successful semester reply, so each resume retries the load
        // until one arrives. The first resume also sends a request right after the one from
        // onCreateView.
        if (xnxqlist == null) {
            startConn();
        }
    }

    @Override
    public int initLayout() {
        return 0;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void doBusiness(Context mContext, View view) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    //判断当前时间在时间区间内
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        //处于开始时间之后，和结束时间之前的判断
        return date.after(begin) && date.before(end);
    }

    /**
     * Returns true when jssj is on or after kssj, comparing numeric year, then month, then day.
     * Year and month come from the fixed positions 0-4 and 5-7, and the day runs from position 8
     * to the end. With equal year and month, days 05 and 05 give true, while kssj day 06 against
     * jssj day 05 gives false. Shorter or non-numeric input throws.
     */
    public boolean dateCompare(String kssj, String jssj) {
        Log.e(TAG, "dateCompare: ======" + kssj);
        String year1 = kssj.substring(0, 4);
        String year2 = jssj.substring(0, 4);
        String month1 = kssj.substring(5, 7);
        String month2 = jssj.substring(5, 7);
        String day1 = kssj.substring(8);
        String day2 = jssj.substring(8);
        if (Integer.parseInt(year2) > Integer.parseInt(year1)) {
            return true;
        } else if (Integer.parseInt(year2) == Integer.parseInt(year1)) {
            if (Integer.parseInt(month2) > Integer.parseInt(month1)) {
                return true;
            } else if (Integer.parseInt(month2) == Integer.parseInt(month1)) {
                return Integer.parseInt(day2) >= Integer.parseInt(day1);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same comparison as dateCompare. showsj uses this copy for the start date, once against today
     * and once against the end date.
     */
    public boolean dateCompare11(String kssj, String jssj) {
        Log.e(TAG, "dateCompare: ======" + kssj);
        String year1 = kssj.substring(0, 4);
        String year2 = jssj.substring(0, 4);
        String month1 = kssj.substring(5, 7);
        String month2 = jssj.substring(5, 7);
        String day1 = kssj.substring(8);
        String day2 = jssj.substring(8);
        if (Integer.parseInt(year2) > Integer.parseInt(year1)) {
            return true;
        } else if (Integer.parseInt(year2) == Integer.parseInt(year1)) {
            if (Integer.parseInt(month2) > Integer.parseInt(month1)) {
                return true;
            } else if (Integer.parseInt(month2) == Integer.parseInt(month1)) {
                return Integer.parseInt(day2) >= Integer.parseInt(day1);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Opens a date-only dialog and checks the confirmed day for the start field when pickType is
     * 1, or the end field for any other value.
     */
    private void showsj(final TextView view, final int pickType) {
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();
        TimeDialogNew dialog = new TimeDialogNew(getActivity()).builder();
        dialog.isshowDatePicker(true);
        dialog.isshowTimePicker(false);
        // Each tap on a day stores it in year, mouth and day, and the confirm button reads those
        // fields rather than the picker.
        TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
            @Override
            public void onClickData(int year1, int month1, int day1) {
                year = year1;
                mouth = month1;
                day = day1;
                String date = String.format(Locale.CHINA, "%04d年%02d月%02d日",
                        year1, month1, day1);
                Log.e("++++++++++++++++===", "onClickData: " + date);
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month and day are zero-padded so the built string fits "yyyy-MM-dd" and the
                // fixed positions read by dateCompare; 3 becomes "03".
                String mouth1 = changetime(mouth);
                final String day1 = changetime(day);
                if (pickType == 1) {
                    // The start field does nothing until a semester reply has set starttime.
                    if (Validate.noNull(starttime)) {
                        String nowtime = year + "-" + mouth1 + "-" + day1;
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String datestr = sDateFormat.format(new java.util.Date());

                        try {
                            // Outside the semester, only a message is shown and the field keeps
                            // its old text. Inside it, the date is written first, then cleared
                            // again if it is before today or after a chosen end date. Only a date
                            // that passes every check triggers the week lookup replied to
                            // zchandler_ks.
                            if (belongCalendar(TimeChange.stringToDate(nowtime, "yyyy-MM-dd"), TimeChange.stringToDate(starttime, "yyyy-MM-dd"), TimeChange.stringToDate(endtime, "yyyy-MM-dd"))) {
                                view.setText(year + "-" + mouth1 + "-" + day1);
                                if (dateCompare11(datestr, nowtime)) {
                                    if (!Validate.noNull(jssj_gzrz.getText().toString())
                                            || dateCompare11(nowtime, jssj_gzrz.getText().toString())) {
                                        GzrzUp gzrzUp1 = new GzrzUp();
                                        gzrzUp1.setDate(view.getText().toString());
                                        gzrzUp1.setUserId(General.userId);
                                        gzrzUp1.setXq(xq);
                                        String listJson = new Gson().toJson(gzrzUp1);
                                        GetZcConnection connection1 = new GetZcConnection(zchandler_ks, listJson, TAG, context);
                                        connection1.start();
                                    } else {
                                        Toast.makeText(getActivity(), "请选择有效时间!", Toast.LENGTH_LONG).show();
                                        view.setText("");
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "请选择有效时间!", Toast.LENGTH_LONG).show();
                                    view.setText("");
                                }
                            } else {
                                ToastUtils.showShort(getActivity(), "请选择本学期内时间！");
                            }
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The end date must fall strictly inside the semester and be on or after the
                    // start date. It is not compared with today.
                    if (Validate.noNull(endtime)) {
                        String s = year + "-" + mouth1 + "-" + day1;
                        try {
                            if (belongCalendar(TimeChange.stringToDate(s, "yyyy-MM-dd"), TimeChange.stringToDate(starttime, "yyyy-MM-dd"), TimeChange.stringToDate(endtime, "yyyy-MM-dd"))) {
                                // With no start chosen, the end date is compared with the start
                                // hint instead, which holds either the semester start or this
                                // week's Monday.
                                if (Validate.isNull(kssj_gzrz.getText().toString())) {
                                    if (dateCompare(kssj_gzrz.getHint().toString(), year + "-" + mouth1 + "-" + day1)) {
                                        view.setText(year + "-" + mouth1 + "-" + day1);
                                        GzrzUp gzrzUp = new GzrzUp();
                                        gzrzUp.setDate(view.getText().toString());
                                        gzrzUp.setUserId(General.userId);
                                        gzrzUp.setXq(xq);
                                        String listJson = new Gson().toJson(gzrzUp);
                                        GetZcConnection connection = new GetZcConnection(zchandler_js, listJson, TAG, context);
                                        connection.start();
                                    } else {
                                        ToastUtils.showShort(getActivity(), "请选择有效时间！");
                                    }
                                } else {
                                    // The date is written only after it passes, so a failed pick
                                    // leaves the previous end date in place.
                                    if (dateCompare(kssj_gzrz.getText().toString(), year + "-" + mouth1 + "-" + day1)) {
                                        view.setText(year + "-" + mouth1 + "-" + day1);
                                        GzrzUp gzrzUp = new GzrzUp();
                                        gzrzUp.setDate(view.getText().toString());
                                        gzrzUp.setUserId(General.userId);
                                        gzrzUp.setXq(xq);
                                        String listJson = new Gson().toJson(gzrzUp);
                                        GetZcConnection connection = new GetZcConnection(zchandler_js, listJson, TAG, context);
                                        connection.start();
                                    } else {
                                        ToastUtils.showShort(getActivity(), "请选择有效时间！");
                                    }
                                }
                            } else {
                                ToastUtils.showShort(getActivity(), "请选择本学期内时间！");
                            }
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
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
     * Pads values below 10 with a leading zero, so 7 gives "07" and 12 stays "12".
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
     * Maps Calendar's weekday numbering (Sunday 1 to Saturday 7) to Monday 1 through Sunday 7:
     * Calendar's 1 becomes 7 and its 2 becomes 1. If pTime does not parse, the calendar keeps the
     * current time and today's weekday is returned.
     */
    public int dayForWeek(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayForWeek = 0;
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            dayForWeek = 7;
        } else {
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayForWeek;
    }

    /**
     * Returns the Monday of the week that contains date, as "yyyy-MM-dd". A null or empty date
     * returns today's date as it is, not its Monday.
     */
    public String getMonday(String date) {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        String imptimeBegin="";
        if(date==null||date.equals("")){
            System.out.println("date is null or empty");
            imptimeBegin=format.format(new Date());
        }else {
            Date d = null;

            try {
                d = format.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // Because Monday is set as the week start before the day is set, a Sunday input moves
            // back six days to its Monday instead of forward one day.
            cal.setFirstDayOfWeek(Calendar.MONDAY);// 将每周第一天设为星期一，默认是星期天
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            imptimeBegin = format.format(cal.getTime());
        }
        return imptimeBegin;
    }

    /**
     * Returns the Sunday that ends date's Monday-based week, so a Monday input gives the Sunday
     * six days later. A null or empty date returns today.
     */
    public String getSunday(String date) {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        String imptimeEnd="";
        if(date==null||date.equals("")){
            System.out.println("date is null or empty");
            imptimeEnd=format.format(new Date());
        }else {
            Date d = null;

            try {
                d = format.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.setFirstDayOfWeek(Calendar.MONDAY);// 将每周第一天设为星期一，默认是星期天
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            imptimeEnd = format.format(cal.getTime());
        }
        return imptimeEnd;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, each time resetting the hints to this week's Monday and
        // Sunday and replacing the semester hints that the end-date check may fall back on.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        kssj_gzrz.setHint(getMonday(df.format(new Date())));
        jssj_gzrz.setHint(getSunday(df.format(new Date())));
    }
}
