/*
 * Hosts the notification screen: a ViewPager with a received page and, unless General.tzqx is "0",
 * a sent page, plus a header button that switches the sent list into multi-select delete mode. The
 * activity does not own the sent data. It reads and changes SendFragment's static list and
 * adapter, and hands SendFragment's static deleteHandler to SendDeleteConnection, so those statics
 * must be filled before selection mode is entered. The static isShowCheck flag records that mode,
 * and each exit path clears it. The event bus registration lets other code toggle the header
 * button's visibility.
 */
package com.selmeRa.module.communication.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.tzgg.TzggActivity;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.communication.bean.ReceiveBean;
import com.selmeRa.module.communication.connection.SendDeleteConnection;
import com.selmeRa.module.communication.fragment.ReceiveFragment;
import com.selmeRa.module.communication.fragment.SendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯
 */

public class CommunicationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.c_tabs)
    TabLayout cTabs;
    @BindView(R.id.c_viewPager)
    ViewPager cViewPager;
    @BindView(R.id.content_communication)
    RelativeLayout contentCommunication;
    @BindView(R.id.c_fab)
    FloatingActionButton cFab;
    private Context context;
    /**
     * Parallel lists handed to MyAdapter: the title at index i labels the fragment at index i, so
     * both must be appended together and in the same order.
     */
    private List<String> mTitle = new ArrayList<String>();
    private List<Fragment> mFragment = new ArrayList<Fragment>();
    /**
     * Page to open first, read from the "flag" intent extra; it also decides whether btn2 starts
     * visible.
     */
    private int flag = 0;
    /**
     * Bus events override the visibility chosen in doBusiness and onPageSelected: a message code
     * of 666 hides btn2, and any other code shows it.
     */
    @Override
    public void _onEventMainThread(AppEvent t) {
        if (666 == t.getMsg()) {
            btn2.setVisibility(View.GONE);
        } else {
            btn2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_communication;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }
    /**
     * Static, so selection mode outlives this instance; the delete, back_rl, hardware back and
     * page-change paths below reset it.
     */
    public static boolean isShowCheck = false;
    @Override
    public void doBusiness(Context mContext) {
        context = this;
        ButterKnife.bind(this);
        registerEventBus(true);
        // Defaults to 0, the received page, when the launching intent sets no "flag".
        flag = this.getIntent().getIntExtra("flag", 0);
        title.setText("通知");
        backRl.setOnClickListener(this);

        // Only the exact string "0" gives the single-page layout with no tabs or compose button;
        // null or any other value yields both tabs.
        if ("0".equals(General.tzqx)) {
            mTitle.add("已接收");
            mFragment.add(new ReceiveFragment());
            cFab.setVisibility(View.GONE);
            cTabs.setVisibility(View.GONE);
        } else {
            mTitle.add("已接收");
            mTitle.add("已发送");

            mFragment.add(new ReceiveFragment());
            mFragment.add(new SendFragment());
        }

        btn2.setText("批量管理");
        // On a non-zero flag, btn2 shows only when SendFragment already holds at least one item; a
        // null or empty list keeps it hidden.
        if (flag == 0) {
            btn2.setVisibility(View.GONE);
        } else {
            if (SendFragment.list != null && SendFragment.list.size() != 0) {
                btn2.setVisibility(View.VISIBLE);
            } else {
                btn2.setVisibility(View.GONE);
            }

        }
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn2 is a two-step toggle: the first click enters selection mode and relabels
                // the button, and the second click deletes the checked items. If Validate.isNull
                // reports no selection, it only shows a toast and stays in selection mode.
                if (isShowCheck) {
                    String bh_check = SendFragment.getCheck_Bh();

                    if (!Validate.isNull(bh_check)) {
                        btn2.setText("批量管理");
                        title.setText("通知");
                        // Checks and labels are reset before the request is sent, so the list
                        // leaves selection mode whether or not the delete later succeeds.
                        for (int i = 0; i < SendFragment.list.size(); i++) {
                            SendFragment.list.get(i).setIscheck(false);
                        }
                        SendFragment.adapter.isShowCheckBox(false);
                        isShowCheck = false;

                        ReceiveBean bean = new ReceiveBean();
                        bean.setInfoid(bh_check);
                        bean.setUserId(General.userId);
                        String json = new Gson().toJson(bean);
                        // The reply goes to SendFragment's deleteHandler, not to this activity, so
                        // the sent page handles the result.
                        SendDeleteConnection connection = new SendDeleteConnection(json, SendFragment.deleteHandler, TAG, context);
                        connection.start();
                    } else {
                        Toast.makeText(context, "请选择要删除的消息", Toast.LENGTH_LONG).show();
                    }
                } else {
                    btn2.setText("删除");
                    title.setText("取消");
                    SendFragment.adapter.isShowCheckBox(true);
                    isShowCheck = true;
                }
            }
        });

        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cViewPager.setAdapter(adapter);
        cTabs.setupWithViewPager(cViewPager);
        cViewPager.setCurrentItem(flag);


        cFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the compose screen finishes this activity, so coming back requires
                // launching it again.
                Intent intent = new Intent(CommunicationActivity.this, TongxunnrActivity.class);
                startActivity(intent);
                finish();
            }
        });

        cViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Moving to page 0 hides btn2 and cancels any selection, clearing every check flag
                // so that items ticked on the sent page are not deleted by a later click.
                if (position == 0) {
                    btn2.setVisibility(View.GONE);
                    if (isShowCheck) {
                        for (int i = 0; i < SendFragment.list.size(); i++) {
                            SendFragment.list.get(i).setIscheck(false);
                        }
                        SendFragment.adapter.isShowCheckBox(false);
                        title.setText("通知");
                        btn2.setText("批量管理");
                        isShowCheck = false;
                    }
                } else {
                    btn2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_rl:

                // While selecting, the title bar's back acts as cancel, and the title reads 取消.
                // Only outside selection mode does it leave the screen.
                if (isShowCheck) {
                    for (int i = 0; i < SendFragment.list.size(); i++) {
                        SendFragment.list.get(i).setIscheck(false);
                    }
                    SendFragment.adapter.isShowCheckBox(false);
                    title.setText("通知");
                    btn2.setText("批量管理");
                    isShowCheck = false;
                } else {
                    // When General.ggqx is "1", the announcements screen is opened before this one
                    // finishes.
                    if ("1".equals(General.ggqx)) {
                        Intent intent = new Intent(this, TzggActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Hardware back clears selection mode and leaves at once; back_rl only cancels the mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the check flags and the static mode are reset here. The adapter is left alone
            // because the activity finishes right after.
            if (isShowCheck) {
                for (int i = 0; i < SendFragment.list.size(); i++) {
                    SendFragment.list.get(i).setIscheck(false);
                }
                isShowCheck = false;
            }
            if ("1".equals(General.ggqx)) {
                Intent intent = new Intent(this, TzggActivity.class);
                startActivity(intent);
            }
            CommunicationActivity.this.finish();
        }
        // Returns false for every key, including back after finish() has already been called.
        return false;
    }

}
