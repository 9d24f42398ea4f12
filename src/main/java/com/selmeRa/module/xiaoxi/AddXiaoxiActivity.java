package com.selmeRa.module.xiaoxi;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.lianxiren.fragement.LxrFragment1;

/**
 * "发起消息", opened from the messages tab's "+" menu (item "xx"): the organisation's contacts
 * tree (LxrFragment1); tapping a person offers sending a message, calling or an SMS. Nothing is
 * handed back to the messages tab.
 */
public class AddXiaoxiActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_add_xiaoxi;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        TextView title = findViewById(R.id.title);
        ImageView back = findViewById(R.id.back);
        title.setText("发起消息");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getSupportFragmentManager().findFragmentById(R.id.add_xiaoxi_container) == null) {
            LxrFragment1 fragment = new LxrFragment1();
            // The fragment loads only while visible, as a tab page would be.
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.add_xiaoxi_container, fragment)
                    .commit();
        }
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent e) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
