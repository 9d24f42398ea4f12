/*
 * Screen for writing a comment on the news item named by the "xwbh" intent extra. The submit
 * button rejects empty text. Otherwise it builds an Xwpl_M from the current user id, news number,
 * local timestamp and content, serializes it with Gson and starts PingLunSubmitConnection on its
 * own thread with the activity's handler. Replies arrive in widgetHandle, which always stops the
 * progress indicator and shows the returned text. Only code 2 closes the screen; codes 1 and 3
 * leave the typed comment in place for another try.
 */
package com.selmeRa.module.NewsXq;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.NewsXq.bean.Xwpl_M;
import com.selmeRa.module.NewsXq.connection.PingLunSubmitConnection;
import com.selmeRa.util.StartProgress;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新闻评论页面
 */
public class PingLunAddActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.plnr)
    EditText plnr;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tijiao_relative)
    RelativeLayout tijiao_relative;

    /**
     * Created in doBusiness; widgetHandle uses it, which works because a reply only comes after a
     * submit started from doBusiness.
     */
    private StartProgress sp;
    /**
     * Stays null if the extra is missing; it is then sent as is in the comment body.
     */
    private String xwbh;


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_ping_lun_add;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Stopped before the switch, so the spinner ends for every code, including unknown ones.
        sp.stopProgress();
        switch (msg.what) {
            case 1:
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                // Success closes the screen; failure codes only show the text.
                finish();
                break;
            case 3:
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void initParms(Bundle bundle) {
        xwbh = getIntent().getStringExtra("xwbh");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        sp = new StartProgress(this);
        title.setText("新闻评论");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tijiao_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the progress starts, so an empty comment never shows the spinner
                // or starts a thread.
                if (Validate.isNull(plnr.getText().toString())) {
                    Toast.makeText(cont, "评论不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // Timestamp taken from the device clock at submit time, 24-hour with seconds.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    // Started before the thread so that the stopProgress call in widgetHandle
                    // always has a matching start.
                    sp.startProgress();
                    Xwpl_M pl_m = new Xwpl_M();
                    pl_m.setUserId(General.userId);
                    pl_m.setXwbh(xwbh);
                    pl_m.setDate(formatter.format(curDate));
                    pl_m.setContent(plnr.getText().toString());
                    // The connection thread posts its result codes to this handler; TAG is passed
                    // through to the request.
                    PingLunSubmitConnection xwpltjConnection = new PingLunSubmitConnection(new Gson().toJson(pl_m), handler,TAG,cont);
                    xwpltjConnection.start();
                }
            }
        });
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The back key closes the screen, but false is returned in every case.
        if(keyCode ==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

}
