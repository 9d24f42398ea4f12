/*
 * Shows the people who have or have not received a sent notice, using a list taken from static
 * fields of Send_Details_Activity and chosen by the "lx" intent extra. doBusiness picks the list
 * and title, wires the back and resend buttons, attaches the adapter and then creates the handler
 * that reports the resend outcome. The adapter reads the shared list field on every call, so that
 * field must be set before the list view asks for rows. Each row shows a name and a coloured
 * circle marked unread or read.
 */
package com.selmeRa.module.communication.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.communication.bean.Bh_M;
import com.selmeRa.module.communication.connection.NoticeResendConnection;
import com.selmeRa.module.wyfq.bxgl.bean.FsrLb_M;
import com.selmeRa.view.MyCircle;

import java.util.List;

public class NoticejsrActivity extends BaseActivity{
    private ImageView image_back;
    private ListView list_jsr;
    private Handler handler;
    private Context context;
    private String infoid;
    /**
     * Holds the same list object that Send_Details_Activity keeps, not a copy made here, and the
     * adapter reads it directly.
     */
    private List<FsrLb_M> list;
    private Button resend;
    /**
     * Mode from the "lx" extra: 0, which is also the default when the extra is absent, selects the
     * not-received list with the resend button; any other value selects the received list.
     */
    private int lx;
    private TextView text_title,text_title1;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_noticejsr;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        context = this;
        infoid = getIntent().getStringExtra("infoid");
        lx = getIntent().getIntExtra("lx", 0);
        resend = findViewById(R.id.btn2);
        text_title = findViewById(R.id.title);
        text_title1 = findViewById(R.id.title1);
        if (lx == 0) {
            list = Send_Details_Activity.wdlist;
            text_title.setText("消息未接收人");
            resend.setVisibility(View.VISIBLE);
            resend.setText("重新发送");
            // The listener reads the handler field only when clicked, and by then the field holds
            // the handler created at the end of doBusiness.
            resend.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Bh_M bm = new Bh_M();
                    bm.setBh(infoid);
                    // The request body is the JSON of a Bh_M that carries only the notice id.
                    NoticeResendConnection nc = new NoticeResendConnection(new Gson()
                            .toJson(bm), handler, TAG, context);
                    nc.start();
                }
            });
        } else {
            list = Send_Details_Activity.ydlist;
            text_title.setText("消息已接收人");
            resend.setVisibility(View.GONE);

        }

        image_back = findViewById(R.id.back);

        list_jsr = findViewById(R.id.list_notice_jsr);
        image_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });
        list_jsr.setAdapter(adapter);
        // Code 0 means the resend succeeded and closes the screen; any other code shows msg.obj as
        // text.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    Toast.makeText(context, "重发成功！", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();

                }
            }
        };
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
    BaseAdapter adapter = new BaseAdapter() {

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {

            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = getLayoutInflater().inflate(R.layout.infoadapter, null);

            MyCircle info_state = convertView.findViewById(R.id.info_state);
            TextView tv_nl = convertView.findViewById(R.id.info_theme);
            TextView info_time = convertView.findViewById(R.id.info_time);
            info_time.setVisibility(View.GONE);
            FsrLb_M nm = (FsrLb_M) getItem(position);
            tv_nl.setText(nm.getName());
            // Orange is the ring colour for state "0", shown as unread; every other state,
            // including null, switches the ring to green and the label to read.
            info_state.setRoundColor(Color.parseColor("#f58220"));
            if ("0".equals(nm.getState())) {
                info_state.setText("未读");
            } else {
                info_state.setText("已读");
                info_state.setRoundColor(Color.parseColor("#45b97c"));
            }
            return convertView;
        }

    };

}
