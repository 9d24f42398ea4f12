/*
 * Shows one user's record for a chosen month as a read-only list of rows, fetched from a server
 * and rebuilt each time a result arrives. When the fragment is prepared and visible, lazyLoad
 * calls startConn, which sends the user id and the current date as JSON through a GRXZConnection.
 * Its handler reads the static results GRXZConnection.dagzlist, gh and yf, fills the activity's
 * header fields and builds one view per Form entry. A bus event with message 666 replaces the date
 * and repeats the request. Type-5 rows become links whose click looks up the stored source through
 * the view's tag.
 */
package com.selmeRa.module.xzglnew.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.xzglnew.XzglNewActivity;
import com.selmeRa.module.xzglnew.bean.Form;
import com.selmeRa.module.xzglnew.connection.GRXZConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily loaded fragment; the row views are built in code inside the handler rather than taken
 * from the layout, and the Form list and host activity are kept in static fields.
 */
public class DagzFragmentNew extends LazyFragment {

    private LinearLayout form_scro_layout = null;
    private String formtype;
    public String[] spinner_value;
    public int[] spinner_id;
    public int spinnum;
    public String[] textlink_value;
    public int[] textlink_index;
    public int textlinknum;
    public static Activity context;
    //标签
    private String lable = null;
    //内容
    private String source = null;
    private String[] arraysource = null;
    //行
    private String[][] array;
    /**
     * Static, so every instance shares it; each load points it at GRXZConnection.dagzlist instead
     * of copying entries into it.
     */
    public static List<Form> form = new ArrayList<Form>();
    /**
     * Passed on as the "formbackmain" extra when a link row is clicked.
     */
    public static boolean backmain = true;
    private TextView formview_nodata = null;
    private User_M gzcx;
    private GRXZConnection mconnection;
    private String time;
    private Handler mhandler;
    public static String date;
    private String sjhqlj;
    private boolean isPrepared;

    @Override
    public void _onEventMainThread(AppEvent event) {
        Logger.d("接收到了吗？？？");
        if (666 == event.getMsg()) {
            Logger.d("event.getData().toString()===" + event.getData().toString());
            time = event.getData().toString();
            startConn();
        }
    }

    @Override
    public int initLayout() {
        // Layout that must contain the grxzxq_nodata view and the grxzxq_scro_layout container
        // used below.
        return R.layout.fragment_dagz;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        Logger.d("菇凉菇凉菇凉");
        // The first request uses the activity's current date until an event supplies another one.
        time = XzglNewActivity.nowDate;
        context = getActivity();
        // Registration is what lets _onEventMainThread receive the date-change events.
        registerEventBus(true);
        formview_nodata = view.findViewById(R.id.grxzxq_nodata);
        form_scro_layout = view.findViewById(R.id.grxzxq_scro_layout);
        // Created with no Looper argument, so it runs on the thread that calls doBusiness. Every
        // message is handled the same way: the what and obj fields are ignored and the data is
        // read from GRXZConnection's static fields.
        mhandler = new Handler() {
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {

                System.out.println("走进handler了.....");
                if (form != null) {
                    form.clear();
                }
                // 得到信息集合
                form = GRXZConnection.dagzlist;
                XzglNewActivity.mTvNumber.setText("工号：" + GRXZConnection.gh);
                XzglNewActivity.mTvMonth.setText(GRXZConnection.yf);
                // Old rows are removed first, and the no-data view stays shown unless the new list
                // has entries.
                form_scro_layout.removeAllViews();
                formview_nodata.setVisibility(View.VISIBLE);
                // 遍历集合得到子表对应的控件
                if (form.size() != 0) {
                    formview_nodata.setVisibility(View.GONE);
                    // The per-row arrays are resized to the entry count on each load, so
                    // textlinknum can never pass their length.
                    spinner_id = new int[form.size()];
                    array = new String[form.size()][];
                    spinner_value = new String[form.size()];
                    textlink_value = new String[form.size()];
                    textlink_index = new int[form.size()];
                    // the link arrays are rebuilt on every load, so the counter restarts too
                    textlinknum = 0;
                    for (int i = 0; i < form.size(); i++) {

                        issubmit = form.get(i).isIssubmit();
                        id = form.get(i).getId();
                        // The id must be numeric or parseInt throws NumberFormatException; the
                        // number becomes the row's view id and the anchor of the divider's BELOW
                        // rule.
                        final int idnum = Integer.parseInt(id);
                        name = form.get(i).getName();
                        source = form.get(i).getSource();
                        lable = form.get(i).getLable();
                        formtype = form.get(i).getFormtype();
                        // Types 4 and 7 carry an array of values; every other type uses the single
                        // source string.
                        if (Integer.parseInt(formtype) == 4 || Integer.parseInt(formtype) == 7) {
                            arraysource = form.get(i).getArraysource();
                        } else {
                            source = form.get(i).getSource();
                        }
                        // Every row is the full width and a fixed 120 pixels tall, and each
                        // divider below it is 1 pixel tall.
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (ActionBar.LayoutParams.MATCH_PARENT, 120);

                        RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams
                                (ActionBar.LayoutParams.MATCH_PARENT, 1);
                        ImageView lableimg = new ImageView(context);

                        lableimg.setBackgroundResource(R.drawable.title_line);
                        layoutParams_img.addRule(RelativeLayout.BELOW,
                                idnum);
                        lableimg.setLayoutParams(layoutParams_img);
                        // Type 4, and any type not listed, adds no view. Most listed types also
                        // add the divider image after their row; type 1 adds only the inflated
                        // row.
                        switch (Integer.parseInt(formtype)) {
                            case 1:
                                LinearLayout ll = new LinearLayout(context);
                                ll.setOrientation(LinearLayout.VERTICAL);
                                ll.setId(idnum);
                                // The item is inflated without a parent and wrapped in a vertical
                                // LinearLayout that takes the form's id.
                                View view = LayoutInflater.from(context).inflate(R.layout.xzgl_item, null);
                                TextView tvMingcheng = view.findViewById(R.id.mingcheng);
                                TextView tvZhi = view.findViewById(R.id.zhi);
                                ll.addView(view);
                                tvMingcheng.setId(idnum);
                                tvMingcheng.setText(lable);
                                tvZhi.setText(source);
                                form_scro_layout.addView(ll, layoutParams);
                                break;
                            // 多行输入文本框
                            case 2:
                                EditText edittext = new EditText(context);
                                edittext.setId(idnum);
                                edittext.setTextSize(19);
                                // Rows whose label or name contains 意见 are 250 tall and hint only
                                // the source; others are 300 tall and hint "label:source", for
                                // example label 备注 and source 无 give the hint 备注:无.
                                if (lable.contains("意见") || name.contains("意见")) {
                                    edittext.setMinHeight(250);
                                    edittext.setHint(source);
                                } else {
                                    edittext.setMinHeight(300);
                                    edittext.setHint(lable + ":" + source);
                                }
                                edittext.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.shape));
                                edittext.setGravity(Gravity.TOP);// 模拟居顶对齐
                                edittext.setTextColor(Color.BLACK);
                                // Disabled, so the text is shown but cannot be edited.
                                edittext.setEnabled(false);
                                form_scro_layout.addView(edittext, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;
                            case 3:
                                EditText edittext_single = new EditText(context);
                                edittext_single.setId(idnum);
                                edittext_single.setSingleLine(true);
                                edittext_single.setTextSize(19);
                                edittext_single.setTextColor(Color.BLACK);
                                edittext_single.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.shape));
                                // Unlike type 2, the "label:source" text is set as real text and
                                // the field stays enabled.
                                edittext_single.setText(lable + ":" + source);
                                edittext_single.setEnabled(true);

                                form_scro_layout.addView(edittext_single, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;

                            case 4:
                                break;
                            case 5:
                                // The link's source is stored at slot textlinknum, and the same
                                // number is set as the view's tag so the click handler can find
                                // it. For example, the first two type-5 entries fill slots 0 and
                                // 1, and tapping the second link reads textlink_value[1].
                                textlink_value[textlinknum] = source;
                                textlink_index[textlinknum] = textlinknum;
                                TextView textlink = new TextView(context);
                                textlink.setId(idnum);
                                textlink.setTextSize(19);
                                textlink.setTextColor(Color.BLUE);
                                textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                textlink.setText(lable);
                                textlink.setOnClickListener(new On_clicklistener_textlink());
                                textlink.setTag(textlinknum);
                                form_scro_layout.addView(textlink, layoutParams);
                                form_scro_layout.addView(lableimg);
                                textlinknum++;
                                break;


                        }
                    }
                }
            }

            // Created once per link row; it keeps no state and reads the fragment's link arrays
            // when clicked.
            class On_clicklistener_textlink implements View.OnClickListener {

                @Override
                public void onClick(View v) {

                    {
                        //这里好像没从控件中拿到sjhqlj
                        Intent intent = new Intent();
                        String source_addres = null;
                        // Only the filled slot whose index matches the clicked view's tag
                        // passes the test, so source_addres is the value of that link.
                        for (int source_index = 0; source_index < textlinknum; source_index++) {
                            // The tag was stored as an int at creation, so the cast unboxes the
                            // slot number.
                            if (textlink_index[source_index] == (Integer) v.getTag()) {
                                source_addres = textlink_value[source_index];
                            }
                        }
                        // Packs the found address, the fragment's sjhqlj, the static backmain flag
                        // and two fixed flags into the intent as extras.
                        intent.putExtra("sjhqlj", source_addres).putExtra(
                                "formsjhqlj", sjhqlj).putExtra("backmain",
                                false).putExtra("formbackmain", backmain)
                                .putExtra("isfromformview", true);
                    }

                }

            }

        };
        // Set only after the views and handler exist, so lazyLoad cannot start a request whose
        // result would reach a null handler.
        isPrepared = true;
        lazyLoad();
    }

    private void startConn() {
        Logger.d("菇凉~~~");
        // A new request body holding the user id and the current date is built on every call.
        gzcx = new User_M();
        gzcx.setUserId(General.userId);
        gzcx.setDate(time);
        Gson gson = new Gson();
        String json = gson.toJson(gzcx);
        // Each call replaces mconnection with a new connection. The handler passed here rebuilds
        // the rows, and the request is tagged with this fragment's TAG.
        mconnection = new GRXZConnection(sjhqlj, mhandler, json, TAG, context);
        mconnection.start();
    }


    private String id = null;
    private String name = null;

    private boolean issubmit = false;


    @Override
    public boolean $onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;

    }

    public CustomProgressDialog progressDialog = null;


    @Override
    protected void lazyLoad() {
        Logger.d("懒加载走了么？");
        // Both flags are needed: isPrepared from the end of doBusiness and isVisible from
        // LazyFragment; while either is false nothing is requested.
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }
}
