/*
 * Runs the app version check. If MainActivity.islast is set, the check button is greyed out and
 * only toasts that the app is current. Otherwise the button is highlighted, and a check runs at
 * once and again on each tap. checkUpdate fetches UpdateInfo on a background thread and posts to
 * bbhandler, which either opens an upgrade dialog or toasts that no update is needed. Confirming
 * the dialog downloads the file at info's URL through UpdateInfoService behind a horizontal
 * progress dialog, provided external storage is mounted.
 */
package com.selmeRa.module.mine.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.view.FileProgressDialog;
import com.selmeRa.module.appUpdate.UpdateInfo;
import com.selmeRa.module.appUpdate.UpdateInfoService;
import com.selmeRa.view.CustomProgressDialog;

/**
 * 描述：版本更替界面
 */

public class VersionActivity extends BaseActivity {

    /**
     * Injected by ButterKnife.bind at the start of doBusiness; they are null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.versiontxt)
    TextView versiontxt;
    private Handler handler;
    private Context context;
    /**
     * 获取服务器返回的最新更新信息
     **/
    public UpdateInfo info;

    /**
     * 显示等待窗口
     **/
    public CustomProgressDialog progressDialog = null;
    Toast toast = null;
    FileProgressDialog updateprogressDialog;
    /**
     * Assigned by the check thread before it posts to bbhandler; downFile creates one itself if no
     * check has assigned it yet.
     */
    UpdateInfoService updateInfoService;


    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_version;
    }


    @Override
    public void widgetHandle(Message msg) {
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        ButterKnife.bind(this);
        context = this;
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title.setText("版本说明");
        // Created before any checkUpdate call, so the worker thread always has a handler to post
        // to.
        bbhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A check that replies after the screen was left shows nothing.
                if (isFinishing()) return;
                Log.e(TAG, "============handleMessage: 如果有更新就提示=========");
                // msg.what is not examined; the choice comes from updateInfoService each time,
                // which the check thread assigns before sending its message.
                if (updateInfoService.isNeedUpdate()) {
                    showUpdateDialog();
                } else {
                    toast = Toast.makeText(context, "您的App当前已为最新版本!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }

            }

        };
        Log.e(TAG, "doBusiness: =====================----------------&&&&&&&&&" + MainActivity.islast);
        if (MainActivity.islast) {
            versiontxt.setBackground(getResources().getDrawable(R.drawable.noupdate_shape));
            versiontxt.setTextColor(getResources().getColor(R.color.gray_dark));
            versiontxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toast = Toast.makeText(context, "您的App当前已为最新版本!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            });
        } else {
            versiontxt.setBackground(getResources().getDrawable(R.drawable.update_shape));
            versiontxt.setTextColor(getResources().getColor(R.color.white));
            versiontxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    checkUpdate();

                }
            });
            // The automatic check on entry runs only when the app is not marked as latest.
            checkUpdate();
        }

    }

    // 检查软件版本更新
    private void checkUpdate() {
        toast = Toast.makeText(context, "正在检查版本更新..", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The network work stays off the main thread and the result reaches the UI through
        // bbhandler; if getUpDateInfo throws, no message is sent and the user sees only the
        // "checking" toast.
        new Thread() {
            @Override
            public void run() {
                try {
                    updateInfoService = new UpdateInfoService(context);
                    info = updateInfoService.getUpDateInfo();
                    bbhandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /***
     * 更新提示
     */
    public void showUpdateDialog() {
        // The title and text come from info, so version 2.3 produces a title ending in ": 2.3";
        // the dialog cannot be cancelled, so the user must choose OK or the do-nothing Cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("请升级APP至版本: " + info.getVersion());
        builder.setMessage(info.getDescription());
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Nothing is fetched unless external storage is mounted; otherwise a short
                        // toast asks for an SD card.
                        if (Environment.getExternalStorageState().equals(
                                android.os.Environment.MEDIA_MOUNTED)) {

                            downFile(info.getUrl());
                        } else {
                            Toast.makeText(context, "SD卡不可用，请插入SD卡",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * 显示下载进度窗口并下载更新文件
     *
     * @param url
     */
    void downFile(String url) {
        // The dialog starts at progress 0 in horizontal style and is passed to downLoadFile
        // together with bbhandler.
        updateprogressDialog = new FileProgressDialog(context);
        updateprogressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updateprogressDialog.setTitle("正在下载");
        updateprogressDialog.setMessage("请稍候...");
        updateprogressDialog.setProgress(0);
        updateprogressDialog.show();
        if (updateInfoService == null)
            updateInfoService = new UpdateInfoService(context);
        updateInfoService.downLoadFile(url, updateprogressDialog, bbhandler);
    }


    Handler bbhandler;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // BACK only finishes, returning to whichever screen opened this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
