/*
 * Screen for picking notice recipients, built on BaseActivity's lifecycle hooks, four of which are
 * left empty here. Tree_TZ_MainActivity1_ViewBinding injects the views into the @BindView fields.
 * doBusiness then stores the context, labels the button, and wires one shared click listener that
 * either closes the screen or highlights one of two tab labels. widgetOnKey uses the context saved
 * in doBusiness to open TongxunnrActivity, so it relies on doBusiness having run first.
 */
package com.selmeRa.module.communication.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;

/**
 * 通讯录-发送通知
 */

public class Tree_TZ_MainActivity1 extends BaseActivity {
    /**
     * Set to this activity in doBusiness and read by widgetOnKey when it builds the intent.
     */
    private  Context context;

    @Override
    public int initLayout() {
        return R.layout.activity_tree__tz__main1;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void initQtData() {

    }

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.spinner_ll) LinearLayout spinner_ll;
    @BindView(R.id.spinner) Spinner spinner;
    @BindView(R.id.btn)       Button btn;


    @BindView(R.id.lable1_ll)
    LinearLayout lable1_ll;
    @BindView(R.id.lable2_ll)
    LinearLayout lable2_ll;
    @BindView(R.id.lable1)
    TextView lable1;
    @BindView(R.id.lable2)
    TextView lable2;
    @BindView(R.id.xian1)
    TextView xian1;
    @BindView(R.id.xian2)
    TextView xian2;
    /**
     * The field name search differs from its id, xiaoxi_search.
     */
    @BindView(R.id.xiaoxi_search)
    EditText search;

    @BindView(R.id.tree_lv)
    RecyclerView recyclerView;  //列表



    @Override
    public void doBusiness(Context mContext) {
        context = this;
        btn.setText("确定");

        // One listener serves all three clickable views and dispatches on the clicked view's id; a
        // view not listed in the switch does nothing.
        clickListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.back:
                        finish();
                        break;

                    // Selecting the first tab turns its label green and its underline bright
                    // green, and resets the second tab to grey text and a white underline. The
                    // second case mirrors this, so exactly one tab looks active after either
                    // click.
                    case R.id.lable1_ll:
                        lable1.setTextColor(Color.parseColor("#4E8D0B"));
                        lable2.setTextColor(Color.parseColor("#696969"));
                        xian1.setBackgroundResource(R.color.green_bright);
                        xian2.setBackgroundResource(R.color.white);
                        break;

                    case R.id.lable2_ll:
                        lable2.setTextColor(Color.parseColor("#4E8D0B"));
                        lable1.setTextColor(Color.parseColor("#696969"));
                        xian2.setBackgroundResource(R.color.green_bright);
                        xian1.setBackgroundResource(R.color.white);
                        break;
                }
            }
        };

        back.setOnClickListener(clickListener);
        lable1_ll.setOnClickListener(clickListener);
        lable2_ll.setOnClickListener(clickListener);

    }
    /**
     * Runs for any key the base class forwards, not a specific key code, and starts
     * TongxunnrActivity each time. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        //跳转到新建通知页面
        Intent nIntent = new Intent();
        nIntent.setClass(context, TongxunnrActivity.class);
        startActivity(nIntent);
        return false;
    }

    private View.OnClickListener clickListener;


}
