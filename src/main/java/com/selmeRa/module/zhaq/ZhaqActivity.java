/*
 * A small BaseActivity screen with a title bar and one entry. Only initLayout and doBusiness do
 * any work: doBusiness sets the title, makes the back arrow finish the screen and makes the
 * password entry start MmxgActivity. The back key also finishes the screen, through widgetOnKey.
 * The remaining hooks are left empty.
 */
package com.selmeRa.module.zhaq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;

/**
 * 账号安全, opened from the "mine" screen: leads to changing the password (MmxgActivity, normal
 * mode, so the old password is typed in).
 */
public class ZhaqActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_zhaq;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // These ids are looked up in the layout returned by initLayout, so that layout must
        // contain title, back and zhaq_xgmm.
        TextView title = findViewById(R.id.title);
        ImageView back = findViewById(R.id.back);
        TextView xgmm = findViewById(R.id.zhaq_xgmm);
        title.setText("账号安全");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xgmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so MmxgActivity gets no data from this screen.
                startActivity(new Intent(cont, MmxgActivity.class));
            }
        });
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
        // The back key finishes the screen the same way the back arrow does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
