/*
 * Shows a full-screen splash and, after 3 seconds, either logs in automatically with the saved
 * credentials or opens LoginActivity. onCreate reads the SETTING_INFO preferences, builds two
 * handlers and schedules a TimerTask. When the auto-login flag is set, the task posts to handler,
 * which starts the request and passes mHandler to LoginConnection. mHandler closes the progress
 * dialog and goes to MainActivity on code 2 or to LoginActivity on codes 1 and 3.
 */
package com.selmeRa.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.login.bean.LoginUpBean;
import com.selmeRa.login.connection.LoginConnection;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.view.CustomProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

	private String user_name;
	private String user_pwd;
	private boolean ischecked;

	private static final String SETTING_INFO = "SETTING_INFO";
	private static final String IS_CHECKED = "AUTO_LOGIN_CHECKED";
	private static final String IS_REMEMBER = "REMEMBER_PASSWORD_CHECKED";
	private static final String LOGIN_USN = "LOGIN_USN";
	private static final String LOGIN_PWD = "LOGIN_PWD";
	private LoginConnection conn;
	private String LoginInfo;
	public CustomProgressDialog progressDialog = null;
	private SharedPreferences sp = null;
	private Bundle bundle;

	private Context mContext;
	private Handler mHandler;
	private Handler handler;
	private Timer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;
		mTimer = new Timer();
		sp = mContext.getSharedPreferences(SETTING_INFO, MODE_PRIVATE);
		// 判断登录方式
		ischecked = sp.getBoolean(IS_CHECKED, false);
		user_name = sp.getString(LOGIN_USN, "");
		user_pwd = sp.getString(LOGIN_PWD, "");
		// Both handlers are created in onCreate without a Looper, so they run on the main thread;
		// the timer thread therefore goes through handler before the dialog is shown.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				bundle = msg.getData();
				String info = bundle.getString("msg");
				// Every known code ends this activity, so the splash does not stay on screen after
				// a reply with code 1, 2 or 3.
				switch (msg.what) {
					case 1:
						KL.e(info);
						ToastUtils.show(mContext, "" + msg.getData().get("msg"), 0);
						Intent intent1 = new Intent(mContext, LoginActivity.class);
						startActivity(intent1);
						finish();
						break;
					case 2:
						Intent intent = new Intent();
						intent.setClass(mContext, MainActivity.class);
						intent.putExtra("userId", General.userId);
						mContext.startActivity(intent);
						finish();
						break;
					case 3:
						ToastUtils.show(mContext, "" + msg.getData().get("msg"), 0);
						Intent intent2 = new Intent(mContext, LoginActivity.class);
						startActivity(intent2);
						finish();
						break;
					default:
						break;
				}
			}
		};
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				startProgress();
				LoginUpBean loginupload = new LoginUpBean();
				loginupload.setUname(user_name);
				loginupload.setUpwd(user_pwd);
				LoginInfo = new Gson().toJson(loginupload);
				conn = new LoginConnection(LoginInfo, mHandler, mContext, "");
			}
		};

		// TimerTask.run executes on the Timer's background thread after 3000 ms; the branch
		// without auto-login starts LoginActivity directly from that thread.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				if (ischecked) {
					handler.sendEmptyMessage(0);
				} else {

					Logger.d("走了几次？？？？？？");
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops the delayed task if the splash is left within 3 seconds, and
		// clearing handler drops a login start that is already queued.
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	private void startProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new CustomProgressDialog(mContext);
		progressDialog = CustomProgressDialog.createDialog(mContext);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			// Returning true consumes every key, so default handling cannot cancel the dialog;
			// BACK only dismisses it.
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
				return true;
			}
		});

		progressDialog.setMessage("请稍候...");
		progressDialog.show();
	}

}
