/*
 * Keeps the session token current from a started service and logs the user out when the server
 * refuses it. Each start command schedules one refresh 5 seconds later on mTimer. That timer task
 * builds a Reflash_Bean from General.userId and General.token and runs a ReflashConnection that
 * reports to mHandler. mHandler stores a new token on what 1; on what 3 it stops the timer and the
 * service, finishes the activities and opens LoginActivity.
 */
package com.selmeRa.mian.onlylogin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.base.BaseActivityManager;
import com.selmeRa.general.General;
import com.selmeRa.login.LoginActivity;
import com.selmeRa.mian.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description :刷新token的服务service
 */
public class ReflashService extends Service {

    Context context = null;
    private Timer mTimer;
    @Override
    public void onCreate() {
        super.onCreate();
        context = ReflashService.this.getApplicationContext();
        mTimer = new Timer();
        Logger.d("ReflashService尼创建了吗？");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("", "onStartCommand: ========你走了么？");
        // schedule with only a delay runs the task once, so one start command gives one refresh.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Reflash_Bean bean = new Reflash_Bean();
                bean.setUserId(General.userId);
                bean.setToken(General.token);
                ReflashConnection connection = new ReflashConnection(new Gson().toJson(bean), mHandler,context);
                connection.start();
            }
        }, 5000);

        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        Log.e("Service==========", "onDestroy: ");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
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
                    Intent intent2 = new Intent(MainActivity.activity, ReflashService.class);
                    mTimer.cancel();//销毁计时器
                    stopService(intent2);//注销掉这个服务
                    BaseActivityManager.getAppManager().finishAllActivity();
                    MainActivity.activity.finish();
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    intent.putExtra("iszhuxiao", true);
                    intent.putExtra("qzzx", "qzzx");
                    // The context is the application context rather than an activity, so the
                    // new-task flag is needed to start an activity from it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    stopSelf();//自己销毁这个服务
                    break;
            }

        }
    };
}
