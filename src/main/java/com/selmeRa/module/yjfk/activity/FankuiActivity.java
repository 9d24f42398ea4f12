/*
 * A screen for writing and sending one feedback entry with a title and a body. All setup runs in
 * doBusiness, which binds the views, wires the back and send buttons, and creates submit_handler.
 * Pressing send asks for confirmation. submit then checks both fields, turns a User_M into JSON
 * with Gson and passes it, together with submit_handler, to FkConnection. The reply arrives as a
 * Message on submit_handler, which closes the progress dialog that startProgress opened and shows
 * msg.obj as a toast. The back button, the hardware back key and a reply with what 17 all reopen
 * YjfkActivity and finish this screen.
 */
package com.selmeRa.module.yjfk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.yjfk.connection.FkConnection;
import com.selmeRa.view.CustomProgressDialog;

public class FankuiActivity extends BaseActivity {
    EditText mFkTheme;
    EditText mFkContent;
    private Context context;
    private ImageView back;
    private TextView title;
    private Button tj;
    private Handler submit_handler;// 提交handler
    /**
     * Hold the title and content read by the latest submit call; each attempt overwrites them.
     */
    private String btvalue;
    private String nrvalue;
    /**
     * Stays null until the first submit; startProgress replaces it and submit_handler dismisses it
     * when any reply arrives.
     */
    public CustomProgressDialog progressDialog = null;
    @Override
    public int initLayout() {
        return R.layout.activity_fankui;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The click listeners and submit_handler use context for intents and toasts, so it is set
        // before any of them can fire.
        context = this;
        mFkTheme = findViewById(R.id.fk_theme);
        mFkContent = findViewById(R.id.fk_content);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        tj = findViewById(R.id.fk_send);

        title.setText("反馈意见");
        // 返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens YjfkActivity explicitly and then finishes this screen, so it does not
                // depend on what is below it in the back stack.
                Intent intent = new Intent();
                intent.setClass(context,YjfkActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user confirms; the negative button's listener is
                // empty.
                final AlertDialog1 dialog = new AlertDialog1(cont).builder().setTitle("提示");
                dialog.setMsg("您确定要提交吗？");
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        submit();
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
                dialog.show();

            }
        });
        // Created before any submit can run, because submit hands this handler to FkConnection to
        // receive the reply.
        submit_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every reply, whether it succeeds or fails, closes the spinner first.
                if (progressDialog != null)
                    progressDialog.dismiss();
                switch (msg.what) {
                    // Only what 17 leaves the screen; 255 and any other code only toast msg.obj,
                    // so each reply needs a non-null obj.
                    case 17:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(context,YjfkActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 255:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;

                }
            }};


    }
    /**
     * The title is checked before the content, so when both are empty only the title prompt shows;
     * the request starts only when both checks pass.
     */
    private void submit() {
        btvalue=mFkTheme.getText().toString();
        nrvalue=mFkContent.getText().toString();
        if (Validate.isNull(btvalue)){
            Toast.makeText(cont, "请输入标题", Toast.LENGTH_SHORT).show();
        }else if (Validate.isNull(nrvalue)){
            Toast.makeText(cont, "请输入反馈内容", Toast.LENGTH_SHORT).show();
        }else {
            User_M bean = new User_M();
            bean.setUserId(General.userId);
            bean.setBt(btvalue);
            bean.setFknr(nrvalue);
            // The JSON holds General.userId plus the title and content; the progress dialog opens
            // right after start, and submit_handler closes it.
            FkConnection conn = new FkConnection(submit_handler,new Gson().toJson(bean), context);
            conn.start();
            startProgress();

        }
    }
    // 进度条
    private void startProgress() {
        // An earlier spinner is dismissed first, so a repeated submit does not leave two dialogs
        // on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog
                .setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true for every key means the dialog consumes all keys; back only
                // dismisses it and does not stop the request already started.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });

        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the back button; the method returns false in
        // every case.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent();
                intent.setClass(context,YjfkActivity.class);
                startActivity(intent);
                finish();
            }
            break;

            default:
                break;
        }
        return false;

    }

}
