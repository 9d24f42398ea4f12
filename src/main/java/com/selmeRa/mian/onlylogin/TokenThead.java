/*
 * Refreshes the token in a loop on a background thread and logs the user out once when the server
 * refuses it. While the static flag exit stays true, each pass starts a ReflashConnection for
 * General.userId and General.token and then sleeps 5 seconds. Refreshes therefore run about every
 * 5 seconds without waiting for replies. mHandler saves a new token on what 1; on what 3 it clears
 * exit, which ends the loop, and opens LoginActivity.
 */
package com.selmeRa.mian.onlylogin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.selmeRa.base.BaseActivityManager;
import com.selmeRa.general.General;
import com.selmeRa.login.LoginActivity;
import com.selmeRa.mian.MainActivity;

/**
 * Description :刷新token
 */
public class TokenThead extends Thread {
    private Context context;
    public static volatile boolean exit = true;

    public TokenThead(Context context){
        this.context =context;
    }
    @Override
    public void run() {
        while (exit) {

            try {
                Reflash_Bean bean = new Reflash_Bean();
                bean.setUserId(General.userId);
                bean.setToken(General.token);
                ReflashConnection connection = new ReflashConnection(new Gson().toJson(bean), mHandler,context);
                connection.start();
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // After an interrupt the pass still waits 5 seconds before the next request.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

        }
    }
    /**
     * 处理刷新token的结果
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //保存新token
                    General.token = (String) msg.obj;
                    break;
                case 3:
                    // Several requests can be in flight, so more than one what 3 can arrive; this
                    // check lets only the first one log out.
                    if (!exit) {
                        break;
                    }
                    exit = false;
                    BaseActivityManager.getAppManager().finishAllActivity();
                    MainActivity.activity.finish();
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    intent.putExtra("iszhuxiao", true);
                    intent.putExtra("qzzx", "qzzx");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
            }

        }
    };
}
