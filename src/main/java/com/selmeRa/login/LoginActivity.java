/*
 * Presents the login screen, restores saved credentials from the SETTING_INFO preferences, and
 * sends login requests. doBusiness runs the startup path: it requests permissions, sets the
 * version label, checks the "qzzx" and "iszhuxiao" intent extras, prefills the fields, and logs in
 * automatically when both saved flags are set. onClick toggles the two checkbox rows and saves
 * their state; on the login button it stores or clears credentials and then calls startLoginConn.
 * startLoginConn shows a progress dialog and hands a JSON request to LoginConnection with the
 * activity's handler, and widgetHandle acts on message codes 1, 2 and 3.
 */
package com.selmeRa.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.base.BaseActivityManager;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.login.bean.LoginUpBean;
import com.selmeRa.login.connection.LoginConnection;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.view.AlertDialog;
import com.selmeRa.view.CustomProgressDialog;

public class LoginActivity extends BaseActivity {

	/**
	 * SplashActivity reads the same SETTING_INFO file with the same key strings, so changing a key
	 * here and not there breaks automatic login at startup.
	 */
	private static final String IS_CHECKED = "AUTO_LOGIN_CHECKED";
	private static final String IS_REMEMBER = "REMEMBER_PASSWORD_CHECKED";
	private static final String SETTING_INFO = "SETTING_INFO";
	private static final String LOGIN_USN = "LOGIN_USN";
	private static final String LOGIN_PWD = "LOGIN_PWD";
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * All six permissions are requested together, but doBusiness checks only the first two to
	 * decide whether to ask.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.CAMERA,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_CONTACTS,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	@BindView(R.id.login_edt_username)
	EditText loginEdtUsername;
	@BindView(R.id.login_edt_pwd)
	EditText loginEdtPwd;
	@BindView(R.id.login_rememberPassword)
	CheckBox loginRememberPassword;
	@BindView(R.id.login_AutoLogin)
	CheckBox loginAutoLogin;
	@BindView(R.id.main3_left)
	RelativeLayout main3Left;
	@BindView(R.id.main3_right)
	RelativeLayout main3Right;
	@BindView(R.id.login_img_logbtn)
	Button loginImgLogbtn;
	@BindView(R.id.bbh)
	TextView bbh;

	private SharedPreferences sp = null;
	private String user_name;
	private String user_pwd;
	private String LoginInfo;
	public CustomProgressDialog progressDialog = null;
	private Bundle bundle;
	private String qzzx = null;
	/**
	 * The field is static, so it outlives any one instance; doBusiness overwrites it with the
	 * newest instance.
	 */
	public static Activity activity = null;
	private LoginConnection conn;
	/**
	 * _zhhm and _zhmm hold the name and password of the last login that got code 2 in
	 * widgetHandle; doBusiness compares _zhhm with the stored user name when prefilling and may
	 * also set it from preferences.
	 */
	private String _zhhm;
	private String _zhmm;

	@Override
	public int initLayout() {
		return R.layout.activity_login_include_view;
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void widgetHandle(Message msg) {
		 // getData returns an empty Bundle when none was attached, so info is null if the sender
		 // put no "msg" string.
		 bundle = msg.getData();
		String info = bundle.getString("msg");
		// Code 2 is handled as success and leaves the screen; codes 1 and 3 only close the dialog
		// and toast the message, so the user stays here and can retry.
		switch (msg.what) {
			case 2:
				KL.d(info);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// The credentials that succeeded are recorded before the screen is left.
				_zhhm = user_name;
				_zhmm = user_pwd;

				Intent intent = new Intent();
				intent.setClass(cont, MainActivity.class);
				intent.putExtra("userId", General.userId);
				cont.startActivity(intent);
			    // Finishing removes the login screen, so pressing back in MainActivity does not
			    // return here.
			    cont.finish();
				break;
			case 1:
				KL.e(info);
				ToastUtils.show(cont, "" + msg.getData().get("msg"), 0);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;
			case 3:
				KL.d(info);
				ToastUtils.show(cont, "" + msg.getData().get("msg"), 0);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void initQtData() {

	}

	@Override
	public void doBusiness(Context mContext) {
		// Runtime permissions exist only from API 23 (M); on older versions they are granted at
		// install, so the check is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int write_perm = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
			int read_perm = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
			// If either checked permission is missing, the whole PERMISSIONS_STORAGE set is
			// requested with request code 1; requestPermissions is asynchronous, so the rest of
			// setup runs without waiting for the answer.
			if (write_perm != PackageManager.PERMISSION_GRANTED
					|| read_perm != PackageManager.PERMISSION_GRANTED) {
				// 缺少存储或录音权限时，弹出申请授权界面
				ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
			}
		}
		// 获取版本号
		try {
			PackageManager packageManager = cont.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					cont.getPackageName(), 0);
			String now_version = packageInfo.versionName + "";
			bbh.setText("版本号: V" + now_version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		activity = this;
		qzzx = getIntent().getStringExtra("qzzx");
		// Putting the literal first means a missing extra (null) does not throw. When the extra
		// matches, a TokenThead is created, its static exit flag is cleared, and a one-button
		// dialog tells the user the account was signed in on another device.
		if ("qzzx".equals(qzzx)) {
			new TokenThead(cont);
			TokenThead.exit=false;
			AlertDialog dialog = new AlertDialog(cont).builder()
					.setTitle("提示");
			dialog.setMsg("当前账号已在其他设备登录，如非本人操作，请重新登录并修改密码！");
			dialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
				}
			});
			dialog.show();
		}
		// 记住设置状态
		sp = cont.getSharedPreferences(SETTING_INFO, MODE_PRIVATE);
		boolean ischecked;
		// The "iszhuxiao" extra wipes saved state: the password field is emptied, both boxes are
		// unchecked, and IS_CHECKED, IS_REMEMBER and LOGIN_PWD are overwritten, while LOGIN_USN is
		// kept.
		if (cont.getIntent().getBooleanExtra("iszhuxiao", false)) {
			new TokenThead(cont);
			TokenThead.exit=false;
			loginEdtPwd.setText("");
			loginRememberPassword.setChecked(false);
			loginAutoLogin.setChecked(false);
			ischecked = false;
			cont.getSharedPreferences(SETTING_INFO, MODE_PRIVATE).edit().putBoolean(IS_CHECKED, false)
					.putBoolean(IS_REMEMBER, false).putString(LOGIN_PWD, "").apply();
		} else {
			ischecked = sp.getBoolean(IS_CHECKED, false);
		}
		// apply updates the in-memory preferences at once, so after the "iszhuxiao" branch this
		// read already returns false and the password stays empty.
		boolean isremembered = sp.getBoolean(IS_REMEMBER, false);
		loginRememberPassword.setChecked(sp.getBoolean(IS_REMEMBER, false));
		// Prefill rules with remember on: if _zhhm is set and matches the stored user, both saved
		// fields are filled; if it differs, only the name is filled. If _zhhm is unset, the stored
		// pair is used and _zhhm takes the stored name. With remember off, only _zhhm is shown and
		// the password is blank.
		if (isremembered) {
			String login_usn = sp.getString(LOGIN_USN, "");
			String login_pwd = sp.getString(LOGIN_PWD, "");

			if (_zhhm!=null) {
				if (login_usn.equals(_zhhm)) {
					loginEdtUsername.setText(login_usn);
					loginEdtPwd.setText(login_pwd);
				}else {
					loginEdtUsername.setText(_zhhm);
					loginEdtPwd.setText("");
				}
			}else{
				loginEdtUsername.setText(login_usn);
				loginEdtPwd.setText(login_pwd);
				_zhhm=login_usn;
			}
		} else {
			loginEdtUsername.setText(_zhhm);
			loginEdtPwd.setText("");
		}

		// Automatic login needs both flags. It rereads the fields from preferences, overriding any
		// _zhhm prefill, and builds the same JSON request as the login button.
		if (ischecked && isremembered) {
			loginEdtUsername.setText(sp.getString(LOGIN_USN, ""));
			loginEdtPwd.setText(sp.getString(LOGIN_PWD, ""));
			loginAutoLogin.setChecked(true);
			user_name = loginEdtUsername.getText().toString();
			user_pwd = loginEdtPwd.getText().toString();

			LoginUpBean loginupload = new LoginUpBean();
			System.out.println("=====================" + user_name);
			loginupload.setUname(user_name);
			loginupload.setUpwd(user_pwd);
			LoginInfo = new Gson().toJson(loginupload);
			startLoginConn();
		}
	}

	@Override
	public void _onEventMainThread(AppEvent bean) {

	}

	/**
	 * The main3_left and main3_right rows are the tap targets for the two checkboxes; each tap
	 * flips its box in code and writes the new state straight away.
	 */
	@OnClick({R.id.main3_left, R.id.main3_right, R.id.login_img_logbtn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.main3_left:
				// 记住密码
				if (loginRememberPassword.isChecked()) {
					loginRememberPassword.setChecked(false);
					loginAutoLogin.setChecked(false);
				} else {
					loginRememberPassword.setChecked(true);
				}
				// sp is reassigned to the same preference file here; the login-button branch below
				// uses sp directly and relies on doBusiness having already set it.
				sp = cont.getSharedPreferences(SETTING_INFO, MODE_PRIVATE);
				sp.edit().putBoolean(IS_REMEMBER, loginRememberPassword.isChecked()).apply();
				break;
			case R.id.main3_right:
				//自动登录
				SharedPreferences sp_p = cont.getSharedPreferences(
						SETTING_INFO, MODE_PRIVATE);
				// Checking auto-login forces remember on and saves that, keeping the pair
				// doBusiness needs; unchecking auto-login leaves remember as it is.
				if (loginAutoLogin.isChecked()) {
					loginAutoLogin.setChecked(false);
				} else {
					loginAutoLogin.setChecked(true);
					loginRememberPassword.setChecked(true);
					sp_p.edit().putBoolean(IS_REMEMBER, loginRememberPassword.isChecked()).apply();
				}
				sp_p.edit().putBoolean(IS_CHECKED, loginAutoLogin.isChecked()).apply();
				break;
			case R.id.login_img_logbtn:
				user_name = loginEdtUsername.getText().toString();
				user_pwd = loginEdtPwd.getText().toString();
				// If Validate.isNull rejects either field, a Snackbar is shown and nothing is
				// saved or sent.
				if (Validate.isNull(user_name) || Validate.isNull(user_pwd)) {
					Snackbar.make(view, "账号或密码不能为空", Snackbar.LENGTH_SHORT).show();
				} else {
					// All four branches send the same request and differ only in what they save.
					// IS_CHECKED follows the auto-login box. The remember box decides whether the
					// typed name and password are stored with IS_REMEMBER true, or both are
					// cleared with it false.
					if (loginAutoLogin.isChecked()) {
						sp.edit().putBoolean(IS_CHECKED, true).apply();
						if (loginRememberPassword.isChecked()) {
							sp.edit().putString(LOGIN_USN, loginEdtUsername.getText().toString())
									.putString(LOGIN_PWD, loginEdtPwd.getText().toString())
									.putBoolean(IS_REMEMBER, true).apply();
							LoginUpBean loginupload = new LoginUpBean();
							System.out.println("=====================" + user_name);
							loginupload.setUname(user_name);
							loginupload.setUpwd(user_pwd);
							LoginInfo = new Gson().toJson(loginupload);
							startLoginConn();
						} else {
							sp.edit().putString(LOGIN_USN, "")
									.putString(LOGIN_PWD, "")
									.putBoolean(IS_REMEMBER, false).apply();
							LoginUpBean loginupload = new LoginUpBean();
							System.out.println("=====================" + user_name);
							loginupload.setUname(user_name);
							loginupload.setUpwd(user_pwd);
							LoginInfo = new Gson().toJson(loginupload);
							startLoginConn();
						}
					} else {
						sp.edit().putBoolean(IS_CHECKED, false).apply();
						if (loginRememberPassword.isChecked()) {
							sp.edit()
									.putString(LOGIN_USN, loginEdtUsername.getText().toString())
									.putString(LOGIN_PWD, loginEdtPwd.getText().toString())
									.putBoolean(IS_REMEMBER, true).apply();
							LoginUpBean loginupload = new LoginUpBean();
							System.out.println("=====================" + user_name);
							loginupload.setUname(user_name);
							loginupload.setUpwd(user_pwd);
							LoginInfo = new Gson().toJson(loginupload);
							startLoginConn();
						} else {
							sp.edit().putString(LOGIN_USN, "")
									.putString(LOGIN_PWD, "")
									.putBoolean(IS_REMEMBER, false).apply();
							LoginUpBean loginupload = new LoginUpBean();
							System.out.println("=====================" + user_name);
							loginupload.setUname(user_name);
							loginupload.setUpwd(user_pwd);
							LoginInfo = new Gson().toJson(loginupload);
							startLoginConn();
						}
					}
				}
				break;

			default:
				break;
		}
	}

	private void startLoginConn() {
		// The dialog is shown before the connection is created, so it is already up when any reply
		// arrives to dismiss it. LoginConnection receives the JSON body, the activity's handler,
		// the context and TAG.
		startProgress();
		conn = new LoginConnection(LoginInfo, handler, cont, TAG);
	}

	private void startProgress() {
		// Dismissing any earlier dialog first keeps a repeated login attempt from stacking
		// dialogs.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
		// Returning true consumes every key, so the dialog cannot be cancelled the default way;
		// BACK only dismisses it and does not touch the connection.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
				return true;
			}
		});

		progressDialog.setMessage("正在登录,请稍后...");
		progressDialog.show();
	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		// BACK finishes this screen and then calls AppExit on BaseActivityManager; the method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cont != null) {
				finish();
			}
			BaseActivityManager.getAppManager().AppExit(cont);
		}
		return false;
	}

}
