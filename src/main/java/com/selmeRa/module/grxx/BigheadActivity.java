/*
 * Shows one avatar image full size. initParms reads the image URL from the "headurl" intent extra,
 * and doBusiness loads it into bigimg with Glide. The on-screen back button and the hardware back
 * key both close the screen.
 */
package com.selmeRa.module.grxx;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;

/**
 * @desc 头像点击后头像预览图
 */
public class BigheadActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bigimg)
    ImageView bigimg;
    private String head_url;

    @Override
    public int initLayout() {
        return R.layout.activity_bighead;
    }

    @Override
    public void initParms(Bundle parms) {
        // Null when the extra is absent; Glide then shows the error drawable set below.
        head_url = getIntent().getStringExtra("headurl");
    }

    @Override
    public void widgetHandle(Message m) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("查看大图");
        // The same drawable serves as both placeholder and error image, so a failed load looks the
        // same as one still in progress.
        Glide.with(cont)
                .load(head_url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error))
                .into(bigimg);
    }


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int keycode, KeyEvent event) {
        // Returns false even after finishing, so the key is reported as not consumed to whatever
        // calls widgetOnKey.
        if(keycode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

}
