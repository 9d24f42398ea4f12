/*
 * Shows a menu of four rows, each opening YfsgXqActivity with an "lx" extra from "1" to "4" that
 * selects what that screen requests and titles. The back arrow and the back key both close the
 * screen. Of the BaseActivity hooks, only initLayout, doBusiness and widgetOnKey have bodies.
 */
package com.selmeRa.mian.yingyong.yifasangang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;

public class YfsgActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.jyjbf)
    RelativeLayout jyjbf;
    @BindView(R.id.jykcdg)
    RelativeLayout jykcdg;
    @BindView(R.id.jyktdg)
    RelativeLayout jyktdg;
    @BindView(R.id.jygldg)
    RelativeLayout jygldg;

    @Override
    public int initLayout() {
        return R.layout.activity_yfsg;
    }

    @Override
    public void initParms(Bundle bundle) {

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

        title.setText("一法三纲");
        // The lx values 1 to 4 match the title branches in YfsgXqActivity.doBusiness. Any other
        // value would leave that screen's title as the layout sets it, but the request would still
        // be sent.
        jyjbf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cont, YfsgXqActivity.class);
                intent.putExtra("lx", "1");
                startActivity(intent);
            }
        });

        jykcdg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cont, YfsgXqActivity.class);
                intent.putExtra("lx", "2");
                startActivity(intent);
            }
        });

        jyktdg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cont, YfsgXqActivity.class);
                intent.putExtra("lx", "3");
                startActivity(intent);
            }
        });

        jygldg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cont, YfsgXqActivity.class);
                intent.putExtra("lx", "4");
                startActivity(intent);
            }
        });
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * 监听回退键
     *
     * @param keycode
     * @param event
     */
    public boolean widgetOnKey(int keycode, KeyEvent event) {
        // Only the back key is handled, and false is returned for every key, including after
        // finishing.
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

}
