/*
 * Hosts three tabs over one fragment container, showing MzjhFragment, GzrzFragment and
 * CxFragmentNew. doBusiness looks each fragment up by tag, adds only MzjhFragment at first, then
 * simulates a click on the second tab, so the screen opens on GzrzFragment. oclTab shows the
 * chosen fragment and hides the others, creating the second and third on first use. It also
 * records the chosen tab in index, which ocl reads to send reset and delete to the first or second
 * fragment. The static activity field holds the running instance and is cleared only when that
 * same instance is destroyed.
 */
package com.selmeRa.module.gzrz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.module.gzrz.fragment.CxFragmentNew;
import com.selmeRa.module.gzrz.fragment.GzrzFragment;
import com.selmeRa.module.gzrz.fragment.MzjhFragment;

public class GzrzActivity extends BaseActivity {

    private ImageView back;
    private TextView delete;
    private TextView reset;
    /**
     * Extra "yemian" from the launching intent; the value "msg" makes both back paths open
     * MessageActivity before finishing.
     */
    private String yemian;
    private TextView cx;
    private RelativeLayout button01;
    private RelativeLayout button02;
    private RelativeLayout button03;
    private TextView zjh;
    private TextView rjh;
    private TextView ln1;
    private TextView ln2;
    private TextView ln3;

    private FragmentManager manager;
    private FragmentTransaction transaction;
    private MzjhFragment mzjhFragment;
    private GzrzFragment gzrzFragment;
    private CxFragmentNew cxFragment;
    private TextView title;
    /**
     * Static handle on the live instance, set in doBusiness.
     */
    public static Activity activity;
    private boolean fragment;
    /**
     * Selected tab as 0, 1 or 2; ocl routes 0 to mzjhFragment and every other value to
     * gzrzFragment, and the third tab hides reset and delete, so those clicks come only from tabs
     * 0 and 1.
     */
    private int index = 0;


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void onDestroy() {
        // The comparison keeps an older instance that is destroyed after a newer one started from
        // clearing the newer reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_gzrz;
    }

    @Override
    public void doBusiness(final Context mContext) {
        activity = this;
        yemian = getIntent().getStringExtra("yemian");

        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        title.setText("工作日志");
        delete = findViewById(R.id.gzrz_delete);
        reset = findViewById(R.id.gzrz_reset);
        button01 = findViewById(R.id.zjh_ll);
        button02 = findViewById(R.id.rjh_ll);
        button03 = findViewById(R.id.cx_ll);
        button01.setOnClickListener(oclTab);
        button02.setOnClickListener(oclTab);
        button03.setOnClickListener(oclTab);

        zjh = findViewById(R.id.zjh);
        rjh = findViewById(R.id.rjh);
        cx = findViewById(R.id.cx);

        ln1 = findViewById(R.id.ln1);
        ln2 = findViewById(R.id.ln2);
        ln3 = findViewById(R.id.ln3);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Tag lookups let fragments the FragmentManager restored after recreation be reused
        // instead of being added a second time under the same tag.
        mzjhFragment = (MzjhFragment) manager.findFragmentByTag("mzjh");
        gzrzFragment = (GzrzFragment) manager.findFragmentByTag("gzrz");
        cxFragment = (CxFragmentNew) manager.findFragmentByTag("cx");
        if (mzjhFragment == null) {
            mzjhFragment = new MzjhFragment();
            transaction.add(R.id.gzrz_fragment, mzjhFragment, "mzjh");
        }
        // This first transaction is committed before the simulated tab click below, which begins a
        // transaction of its own.
        transaction.show(mzjhFragment);

        transaction.commit();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("msg".equals(yemian)) {
                    Intent intent = new Intent(GzrzActivity.this, MessageActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        delete.setOnClickListener(ocl);
        reset.setOnClickListener(ocl);

         // Selecting the second tab here creates gzrzFragment and sets index to 1, so ocl never
         // reaches a null gzrzFragment when index is not 0.
         button02.performClick();

    }

    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gzrz_reset:
                    if (index == 0) {
                        mzjhFragment.reset();
                    } else {
                        gzrzFragment.reset();
                    }
                    break;
                case R.id.gzrz_delete:
                    if (index == 0) {
                        mzjhFragment.delete();
                    } else {
                        gzrzFragment.delete();
                    }
                    break;

            }
        }
    };
    View.OnClickListener oclTab = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A fresh transaction is begun on each click, since a committed FragmentTransaction
            // cannot be committed again.
            transaction = manager.beginTransaction();
            switch (v.getId()) {
                case R.id.zjh_ll:
                    index = 0;
                    reset.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    // init clears every tab's highlight and underline before the chosen tab is
                    // coloured, so only one tab looks selected.
                    init();
                    zjh.setTextColor(Color.parseColor("#39B54A"));
                    ln1.setVisibility(View.VISIBLE);
                    if (mzjhFragment != null) {
                        transaction.show(mzjhFragment);
                    }
                    if (gzrzFragment != null) {
                        transaction.hide(gzrzFragment);
                    }
                    if (cxFragment != null) {
                        transaction.hide(cxFragment);
                    }
                    break;
                case R.id.rjh_ll:
                    index = 1;
                    reset.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    fragment = true;
                    init();
                    rjh.setTextColor(Color.parseColor("#39B54A"));
                    ln2.setVisibility(View.VISIBLE);
                    if (mzjhFragment != null) {
                        transaction.hide(mzjhFragment);
                    }
                    // The second and third fragments are created and added under their tags the
                    // first time they are chosen; later selections only show them.
                    if (gzrzFragment == null) {
                        gzrzFragment = new GzrzFragment();
                        transaction.add(R.id.gzrz_fragment, gzrzFragment, "gzrz");
                        transaction.show(gzrzFragment);
                    } else {
                        transaction.show(gzrzFragment);
                    }
                    if (cxFragment != null) {
                        transaction.hide(cxFragment);
                    }
                    break;
                case R.id.cx_ll:
                    index = 2;
                    // The query tab hides reset and delete, since ocl only routes those actions to
                    // the first two fragments.
                    reset.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    fragment = true;
                    init();
                    cx.setTextColor(Color.parseColor("#39B54A"));
                    ln3.setVisibility(View.VISIBLE);
                    if (mzjhFragment != null) {
                        transaction.hide(mzjhFragment);
                    }
                    if (gzrzFragment != null) {
                        transaction.hide(gzrzFragment);
                    }
                    if (cxFragment == null) {
                        cxFragment = new CxFragmentNew();
                        transaction.add(R.id.gzrz_fragment, cxFragment, "cx");
                        transaction.show(cxFragment);
                    } else {
                        transaction.show(cxFragment);
                    }
                    break;
            }
            transaction.commit();
        }
    };

    /**
     * Returns all three tab labels to the unselected grey and hides all three underlines.
     */
    public void init() {
        zjh.setTextColor(Color.parseColor("#4d4d4d"));
        rjh.setTextColor(Color.parseColor("#4d4d4d"));
        cx.setTextColor(Color.parseColor("#4d4d4d"));
        ln1.setVisibility(View.GONE);
        ln2.setVisibility(View.GONE);
        ln3.setVisibility(View.GONE);
    }


    @Override
    public void initQtData() {

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back acts like the back icon: with yemian "msg" it starts MessageActivity first, then
        // finishes; false is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if ("msg".equals(yemian)) {
                    Intent intent = new Intent(this, MessageActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
        }
        return false;
    }
}
