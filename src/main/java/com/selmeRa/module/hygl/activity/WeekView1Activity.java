/*
 * Keeps three parallel arrays of 18 entries, one per hour from 06:00: labels and slots hold the
 * paired TextViews, and slotBeans holds the booking drawn in each slot. doBusiness reads the
 * extras, pairs the views and loads today. loadDay clears every slot and sends the room and date;
 * widgetHandle then fills each slot a returned booking overlaps. The arrows move date by one day
 * and reload, and refreshInfo lets other screens reload the live instance.
 */
package com.selmeRa.module.hygl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.hygl.bean.Hy_DateUp_M;
import com.selmeRa.module.hygl.bean.WeekView_Bean;
import com.selmeRa.module.hygl.connection.WeekViewConnection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Day schedule of one meeting room / lecture hall, 06:00 to 24:00 in one-hour rows. Each row has a
 * time label (odd textN) and a slot cell (even textN) showing the booking that takes that hour.
 * The arrows step one day back or forward. Tapping a free slot opens HyssqActivity to book that
 * hour; tapping a booked slot opens that booking. Extras: hysbh, hysmc, rnrs, splx.
 */
public class WeekView1Activity extends BaseActivity implements View.OnClickListener {
    /** The room being viewed; HyssqActivity reads it for a new booking. */
    public static String hysbh;
    /**
     * Set in doBusiness and cleared in onDestroy only while it still points here, so destroying an
     * older screen cannot clear a newer one.
     */
    private static WeekView1Activity instance;

    ImageView image_left;
    ImageView image_right;
    ImageView back;
    TextView title;
    TextView title1;
    TextView text_date;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;
    TextView text6;
    TextView text7;
    TextView text8;
    TextView text9;
    TextView text10;
    TextView text11;
    TextView text12;
    TextView text13;
    TextView text14;
    TextView text15;
    TextView text16;
    TextView text17;
    TextView text18;
    TextView text19;
    TextView text20;
    TextView text21;
    TextView text22;
    TextView text23;
    TextView text24;
    TextView text25;
    TextView text26;
    TextView text27;
    TextView text28;
    TextView text29;
    TextView text30;
    TextView text31;
    TextView text32;
    TextView text33;
    TextView text34;
    TextView text35;
    TextView text36;

    private TextView[] labels = new TextView[18];
    private TextView[] slots = new TextView[18];
    /** Booking shown in each slot, null when the hour is free. */
    private WeekView_Bean[] slotBeans = new WeekView_Bean[18];
    /**
     * date is the shown day as yyyy-MM-dd; loadDay sends it, and the slot times are built from it.
     */
    private String hysmc, rnrs, date;
    private int splx;

    @Override
    public int initLayout() {
        return R.layout.activity_week_view1;
    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        instance = this;
        hysbh = getIntent().getStringExtra("hysbh");
        hysmc = getIntent().getStringExtra("hysmc");
        rnrs = getIntent().getStringExtra("rnrs");
        splx = getIntent().getIntExtra("splx", 0);

        // Order matters: pair i takes all[2i] as label and all[2i+1] as slot. For example, i = 3
        // uses text7 for the 09:00 label and text8 for its slot.
        TextView[] all = {text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18, text19, text20, text21, text22, text23, text24, text25, text26, text27, text28, text29, text30, text31, text32, text33, text34, text35, text36};
        for (int i = 0; i < 18; i++) {
            labels[i] = all[2 * i];
            slots[i] = all[2 * i + 1];
            labels[i].setText(hourText(6 + i));
            // The tag is the slot index that onClick's default branch casts back to find the hour
            // and booking; the only other views given this listener have their own cases.
            slots[i].setTag(i);
            slots[i].setOnClickListener(this);
        }

        title.setText(hysmc);
        // A missing rnrs extra shows as an empty count instead of the text "null".
        title1.setText("容纳人数：" + (rnrs == null ? "" : rnrs));
        back.setOnClickListener(this);
        image_left.setOnClickListener(this);
        image_right.setOnClickListener(this);

        // Starts on the device's current date.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        loadDay();
    }

    /** Reloads the day shown by the open schedule, e.g. after a booking was saved. */
    public static void refreshInfo() {
        // Does nothing when no schedule screen is alive, so callers need not check.
        if (instance != null) {
            instance.loadDay();
        }
    }

    public static String getSpecifiedDayBefore(String specifiedDay) {
        return shiftDay(specifiedDay, -1);
    }

    public static String getSpecifiedDayAfter(String specifiedDay) {
        return shiftDay(specifiedDay, 1);
    }

    /**
     * Calendar.add rolls over months and years, so the last day of a month plus one gives the
     * first of the next. If parsing fails, the calendar keeps the current moment, so the result is
     * today shifted by days.
     */
    private static String shiftDay(String specifiedDay, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(specifiedDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, days);
        return format.format(c.getTime());
    }

    private void loadDay() {
        text_date.setText(date);
        for (int i = 0; i < 18; i++) {
            // Slots are cleared before the request, so the previous day's bookings never stay on
            // screen; if the reply fails, the day shows as all free.
            slotBeans[i] = null;
            slots[i].setText("");
        }
        Hy_DateUp_M key = new Hy_DateUp_M();
        key.setUserId(General.userId);
        key.setHysbh(hysbh);
        key.setDate(date);
        // WeekViewConnection starts itself; its reply comes to widgetHandle.
        new WeekViewConnection(getString(R.string.hylbaction), new Gson().toJson(key), handler, TAG, this);
    }

    @Override
    public void widgetHandle(Message msg) {
        // what 17 carries the booking list in obj; any other what shows the msg text as a toast
        // and leaves the slots empty.
        if (msg.what == 17) {
            List<WeekView_Bean> items = (List<WeekView_Bean>) msg.obj;
            // A null list is treated as no bookings.
            if (items == null) {
                items = new ArrayList<WeekView_Bean>();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (WeekView_Bean item : items) {
                try {
                    // A booking whose start or end does not parse as yyyy-MM-dd HH:mm is skipped
                    // by the catch below without affecting the others.
                    long start = format.parse(item.getStartTime()).getTime();
                    long end = format.parse(item.getEndTime()).getTime();
                    for (int i = 0; i < 18; i++) {
                        long slotStart = format.parse(date + " " + hourText(6 + i)).getTime();
                        // The last slot, 23:00, ends at midnight after the shown day.
                        long slotEnd = slotStart + 60 * 60 * 1000L;
                        // Half-open overlap test: a booking from 09:30 to 11:00 fills the 09:00
                        // and 10:00 slots but not 11:00, since its end equals that slot's start.
                        // Later bookings overwrite earlier ones in a shared slot.
                        if (start < slotEnd && end > slotStart) {
                            slotBeans[i] = item;
                            slots[i].setText(item.getTitle());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.showShort(this, msg.getData().getString("msg"));
        }
    }

    private static String hourText(int hour) {
        // Pads to two digits: 6 gives "06:00", 23 gives "23:00".
        return (hour < 10 ? "0" + hour : "" + hour) + ":00";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.image_left:
                date = getSpecifiedDayBefore(date);
                loadDay();
                break;
            case R.id.image_right:
                date = getSpecifiedDayAfter(date);
                loadDay();
                break;
            default:
                int i = (Integer) v.getTag();
                Intent intent = new Intent(this, HyssqActivity.class);
                WeekView_Bean booked = slotBeans[i];
                // A free slot opens a new booking for the shown date and that hour; e.g. slot 4
                // sends gethour 10. A booked slot opens that booking by its hybh.
                if (booked == null) {
                    intent.putExtra("test", "0")
                            .putExtra("hysbh", hysbh)
                            .putExtra("rnrs", rnrs)
                            .putExtra("getdate", date)
                            .putExtra("gethour", 6 + i)
                            .putExtra("state", 0);
                } else {
                    int state = 0;
                    try {
                        // Integer.parseInt throws NumberFormatException for null or non-numeric
                        // text, which leaves state at 0.
                        state = Integer.parseInt(booked.getState());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("test", "1")
                            .putExtra("hybh", booked.getHybh())
                            .putExtra("rnrs", rnrs)
                            .putExtra("state", state);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
