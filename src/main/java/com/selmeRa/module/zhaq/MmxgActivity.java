/*
 * Shows a password change form, checks the entries, and after the user confirms it sends the
 * change request on a background MmxgConnection thread. The submit button reads the three fields
 * and opens a confirmation dialog that is handed connectionHandler and the code 33.
 * connectionHandler builds the JSON body, starts the connection and shows a progress dialog. The
 * connection posts its result to handler, which closes the dialog and either sends the user to
 * login or shows the message. A type extra of "1" pre-fills and locks the first field and switches
 * the request body and action.
 */
package com.selmeRa.module.zhaq;

import android.content.Context;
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
import com.libs.util.DialogTools;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.login.LoginActivity;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.module.zhaq.bean.DefPwdBean;
import com.selmeRa.module.zhaq.bean.MmModel;
import com.selmeRa.module.zhaq.connection.MmxgConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MmxgActivity extends BaseActivity {
	private Context context;
	private Handler connectionHandler;
	Handler handler;
	/**
	 * jmmString, xmmString and xmm_repeatedString are filled at each submit click and read later
	 * by connectionHandler; old and xgmm receive MD5 hex of the first two.
	 */
	private String jmmString, old, xgmm, xmm_repeatedString, type, uname, pwd;
	private CustomProgressDialog progressDialog = null;
	MmxgConnection xgmm_conn;
	public String xmmString = null;
	Button zhyaq_mmxg_return;
	private ImageView back;
	TextView title;
	View.OnClickListener click;
	EditText jmm, xmm, xmm_repeated;

	@Override
	public int initLayout() {
		return R.layout.activity_mmxg;
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void doBusiness(Context mContext) {
		context = this;
		type = getIntent().getStringExtra("type");
		pwd = getIntent().getStringExtra("user_pwd");
		uname = getIntent().getStringExtra("user_name");
		jmm = findViewById(R.id.jmm);
		xmm = findViewById(R.id.xmm);
		xmm_repeated = findViewById(R.id.xmm_repeated);
		zhyaq_mmxg_return = findViewById(R.id.zhyaq_mmxg_return);
		title = findViewById(R.id.title);
		back = findViewById(R.id.back);
		// With type "1" the first field holds the user_pwd extra and cannot be edited, so its
		// empty check at submit passes only if that extra held text.
		if ("1".equals(type)) {
			jmm.setText(pwd);
			jmm.setEnabled(false);
		}
		title.setText("修改密码");
		// Opens ZhaqActivity without finishing this activity.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MmxgActivity.this.context, ZhaqActivity.class);
				startActivity(intent);

			}
		});
		// Receives the result message that MmxgConnection sends from its own thread; what 2 comes
		// from a successful reply, while 1 and 3 carry a failure or error text in the "msg" bundle
		// key.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The progress dialog is closed first for every result code, so it never outlives
				// the request.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				// 获取msg参数
				if (msg.what == 2) {
					Toast.makeText(MmxgActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(cont, LoginActivity.class);
					intent.putExtra("iszhuxiao", true);//是否注销
					startActivity(intent);
					MainActivity.activity.finish();
				} else if (msg.what == 1 || msg.what == 3) {
					// 显示错误信息
					Toast.makeText(MmxgActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
				}

			}
		};
		// Reacts only to what 33, the code passed to the confirmation dialog together with this
		// handler.
		connectionHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 33) {
					// Any leftover dialog is closed before a new one is made; the instance from
					// the next line is replaced by the createDialog result.
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					progressDialog = new CustomProgressDialog(MmxgActivity.this);
					progressDialog = CustomProgressDialog.createDialog(MmxgActivity.this);
					progressDialog.setCanceledOnTouchOutside(false);
					
					MmModel m =new MmModel();		
					// A hashing failure is only printed; the request bodies below use xmmString
					// and jmmString as typed, not these digests.
					try {
						old = StringToMD5(jmmString);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						xgmm = StringToMD5(xmmString);

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Type "1" sends DefPwdBean with user id, name, saas and new password; any
					// other type sends MmModel with user id, old and new password.
					if("1".equals(type)){
						DefPwdBean bean=new DefPwdBean();
						bean.setUserId(General.userId);
						bean.setNewPWD(xmmString);
						bean.setUname(uname);
						bean.setSaas(General.saas);
						xgmm_conn = new MmxgConnection(new Gson().toJson(bean), handler,type,context);
					}else{
						m.setNewmm(xmmString);
						m.setUserId(General.userId);
						m.setOldmm(jmmString);
						xgmm_conn = new MmxgConnection(new Gson().toJson(m), handler,type,context);
					}
					
					// The thread starts before the dialog is shown; handler later closes the
					// dialog when the result arrives.
					xgmm_conn.start();
					progressDialog.setMessage("正在提交，请稍后...");
					progressDialog.show();

				}
			}
		};
		zhyaq_mmxg_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reading the fields here fixes the values that connectionHandler uses after
				// confirmation.
				jmmString = jmm.getText().toString();
				xmmString = xmm.getText().toString();
				xmm_repeatedString = xmm_repeated.getText().toString();

				// Checks run in order, so only the first empty field is reported; the confirmation
				// appears only when all three are filled and the two new entries match exactly,
				// case and spaces included.
				if (Validate.isNull(jmmString)) {
					DialogTools.dialog_alertString(MmxgActivity.this, "旧密码不能为空");
				}else if (Validate.isNull(xmmString)) {
					DialogTools.dialog_alertString(MmxgActivity.this, "新密码不能为空");
				}else if (Validate.isNull(xmm_repeatedString)) {
					DialogTools.dialog_alertString(MmxgActivity.this, "第二次输入的新密码不能为空");
				}
				else {
					if (xmmString.equals(xmm_repeatedString)) {
						DialogTools.dialog_dismiss(MmxgActivity.this, "提示", "您确认要修改密码么？",
								connectionHandler, 33);
					} else {

						DialogTools.dialog_alertString(MmxgActivity.this, "输入的新密码不一致");
					}
				}

			}
		});



		// Finishes the activity when a view with id back_rl is clicked; every other id does
		// nothing.
		click = new View.OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				// 返回
				case R.id.back_rl:
					finish();
					break;

				default:
					break;
				}

			}
		};

	}

	// 字节数组转十六进制字符串
	private static String bytes2Hex(byte[] bts) {
		// Each byte is masked with 0xFF to 0..255 and padded to two hex digits, e.g. byte 10 gives
		// "a", padded to "0a".
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}
		return des;
	}

	/**
	 * Hashes the UTF-8 bytes of the input with MD5 and returns 32 lowercase hex digits. A byte of
	 * -1 masks to 255 and gives "ff"; a byte below 0x10 gets a leading zero. Returns null if the
	 * algorithm or encoding is unavailable.
	 */
	public static String StringToMD5(String string) {
		byte[] hash;
		String s_MD5 = null;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));

			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				if ((b & 0xFF) < 0x10)
					hex.append("0");
				hex.append(Integer.toHexString(b & 0xFF));
			}
			s_MD5 = hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s_MD5;
	}

	@Override
	public void _onEventMainThread(final AppEvent event) {

	}

	@Override
	public void widgetHandle(Message msg) {

	}

	@Override
	public void initQtData() {

	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {
		// The back key opens ZhaqActivity; the method returns false for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.setClass(context, ZhaqActivity.class);
			startActivity(intent);

			break;
		}
		return false;
	}

}
