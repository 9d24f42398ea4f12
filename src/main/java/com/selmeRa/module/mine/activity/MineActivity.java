/*
 * Shows the signed-in user's personal screen. doBusiness binds the views, shows the installed
 * version name and attaches one shared click listener to the menu rows and the logout button. It
 * then starts a GrxxConnection, whose results come back through a Handler. A what-1 message
 * carries a map of profile fields: these fill the name, staff-number and avatar views and are kept
 * in fields, so the personal-centre row can pass them to GrxxActivity as extras. The static
 * activity field holds the live instance and is cleared in onDestroy only while it still points at
 * this one.
 */
package com.selmeRa.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.login.LoginActivity;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.appUpdate.UpdateInfo;
import com.selmeRa.module.grxx.GrxxActivity;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.grxx.connection.GrxxConnection;
import com.selmeRa.module.yjfk.activity.YjfkActivity;
import com.selmeRa.module.zhaq.ZhaqActivity;
import com.selmeRa.util.imageloader.ImageLoaderUtils;
import com.selmeRa.view.CustomProgressDialog;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：个人主界面
 */

public class MineActivity extends BaseActivity {
    /**
     * Public static handle to the instance set in doBusiness; onDestroy resets it to null only
     * when it still refers to the instance being destroyed.
     */
    public static Activity activity;
    private TextView xingming;
    private TextView gonghao;
    private TextView title;
    private ImageView back;
    private ImageView txiang;
    private ImageView gxts;
    private TextView bbh;
    /**
     * These profile fields stay null until a what-1 message arrives, so tapping the
     * personal-centre row before then passes null extras.
     */
    private String name;// 姓名
    private String department;// 部门
    private String unit;// 单位
    private String job;// 职位
    private String phone;// 电话
    private String email;// 邮箱
    private String sex;// 性别
    private String birthday;// 生日
    private String yggh;// 工号
    private String touxiang;// 头像

    private RelativeLayout grzz;// 个人中心
    private LinearLayout yjfk;// 意见反馈
    private LinearLayout zhaq;// 账号安全
    private LinearLayout bbjc;// 版本检查
    private LinearLayout bbsm;// 版本说明
    private LinearLayout gyxtbg;// 关于271
    private Button tcBtn;// 退出按钮

    private GrxxConnection connection;
    private Handler handler;
    private Context context;
    private Bundle bundle;
    private Intent intent;
    private View.OnClickListener clickListener;
    /**
     * Starts empty and is replaced wholesale by msg.obj when a success message arrives.
     */
    Map<String, String> map = new HashMap<String, String>();

    /**
     * 获取服务器返回的最新更新信息
     **/
    public UpdateInfo info;

    /**
     * 显示等待窗口
     **/
    public CustomProgressDialog progressDialog = null;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    protected void onDestroy() {
        // A newer MineActivity may already have replaced the static reference, and nulling it here
        // would drop that live screen, hence the identity check.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_mine;
    }


    @Override
    public void widgetHandle(Message msg) {
    }

    @Override
    public void initQtData() {

    }


    @Override
    public void doBusiness(Context mContext) {
        // The click listener and handler below read context, so it is assigned before they are
        // created.
        context = this;
        activity = this;
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The arrow starts MainActivity explicitly and then finishes, instead of only
                // popping the back stack; the BACK key in widgetOnKey does the same.
                Intent intent = new Intent(cont, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        xingming = findViewById(R.id.name);
        gonghao = findViewById(R.id.gonghao);
        txiang = findViewById(R.id.round_touxiang);
        title = findViewById(R.id.title);
        grzz = findViewById(R.id.main_gerenzhongxin);
        yjfk = findViewById(R.id.yijianfankui);
        zhaq = findViewById(R.id.zhanghaoanquan);
        bbjc = findViewById(R.id.banbenjiancha);
        bbsm = findViewById(R.id.banbenshuoming);
        gyxtbg = findViewById(R.id.guanyu271);
        tcBtn = findViewById(R.id.btn_tuichu);
        gxts = findViewById(R.id.gxts);
        bbh = findViewById(R.id.bbh);
        title.setText("我的");
        try {
            // Reads versionName for this app's own package, so a versionName of 2.1.0 shows as
            // V2.1.0; if the lookup throws, the label keeps its layout text.
            PackageManager manager = cont.getPackageManager();
            PackageInfo info = manager.getPackageInfo(cont.getPackageName(), 0);
            String now_version = info.versionName + "";
            bbh.setText("V" + now_version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // One listener serves the six rows and the logout button, dispatching on the clicked
        // view's id; an id not listed falls to default and does nothing.
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.main_gerenzhongxin:
                        // Forwards the profile cached from the last successful load and finishes
                        // this screen; the staff number yggh is not among the extras.
                        intent = new Intent();
                        intent.setClass(context, GrxxActivity.class);
                        intent.putExtra("name", name);// 姓名
                        intent.putExtra("unit", unit);// 单位
                        intent.putExtra("department", department);// 部门
                        intent.putExtra("job", job);// 职位
                        intent.putExtra("phone", phone);// 电话
                        intent.putExtra("email", email);// 邮箱
                        intent.putExtra("sex", sex);// 性别
                        intent.putExtra("birthday", birthday);// 生日
                        intent.putExtra("tximage", touxiang);// 头像
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.zhanghaoanquan:
                        startActivity(new Intent(context, ZhaqActivity.class));
                        break;
                    case R.id.yijianfankui:
                        startActivity(new Intent(context, YjfkActivity.class));
                        break;
                    case R.id.banbenjiancha:
                        startActivity(new Intent(context, VersionActivity.class));
                        // Hides the update badge only on this instance; the next doBusiness sets
                        // it again from MainActivity.islast.
                        gxts.setVisibility(View.GONE);
                        break;
                    case R.id.banbenshuoming:
                        startActivity(new Intent(context, BbsmActivity.class));
                        break;
                    case R.id.guanyu271:
                        // The dialog cannot be cancelled by back or an outside tap, so the OK
                        // button, whose handler adds nothing to the default dismissal, is the only
                        // way to close it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setTitle("技术支持 ");
                        builder.setMessage("271协同办公系统由示例科技提供技术支持。 ");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });

                        builder.create().show();
                        break;
                    case R.id.btn_tuichu:
                        tuichu();
                        break;
                    default:
                        break;
                }
            }
        };
        grzz.setOnClickListener(clickListener);
        yjfk.setOnClickListener(clickListener);
        zhaq.setOnClickListener(clickListener);
        bbsm.setOnClickListener(clickListener);
        bbjc.setOnClickListener(clickListener);
        tcBtn.setOnClickListener(clickListener);
        gyxtbg.setOnClickListener(clickListener);

        // The badge shows only when MainActivity.islast is false, the same flag VersionActivity
        // uses to decide whether to offer an update.
        if (MainActivity.islast) {
            gxts.setVisibility(View.GONE);
        } else {
            gxts.setVisibility(View.VISIBLE);
        }
        // Bound to the looper of the thread running doBusiness, so GrxxConnection can post from
        // its own thread while the view updates run here. Each message is read for a Bundle whose
        // "msg" string is the text toasted for what 2 and 3.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();// 获取bundle中的数据
                String info = bundle.getString("msg");
                switch (msg.what) {

                    case 1:// 成功

                        // "tximage" holds a path that is appended to General._path: a value x.jpg
                        // becomes General._path followed by x.jpg. The raw value is also stored in
                        // the shared General.tximage.
                        map = (Map<String, String>) msg.obj;
                        name = map.get("name");
                        department = map.get("department");
                        unit = map.get("unit");
                        job = map.get("job");
                        phone = map.get("phone");
                        email = map.get("email");
                        sex = map.get("sex");
                        birthday = map.get("birthday");
                        touxiang = map.get("tximage");
                        yggh = map.get("gh");
                        xingming.setText(name);
                        gonghao.setText(yggh);
                        String image_head = General._path + touxiang;

                        General.tximage = touxiang;
                        // 使用ImageLoader加载图片
                        ImageLoaderUtils.displayHeadIcon(image_head, txiang,
                                R.drawable.headimage);

                        break;
                    case 2:// 失败
                        Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();

                        break;
                    case 3:// 连接失败

                        Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // Started last because the connection is handed the handler it reports to, which must
        // exist first.
        startConn();
    }

    /**
     * The request carries only the user id: a User_M holding General.userId is serialized with
     * Gson, and start() runs the connection apart from the caller.
     */
    private void startConn() {
        User_M user = new User_M();
        user.setUserId(General.userId);

        Gson gson = new Gson();
        String param = gson.toJson(user);// 将json对象转换成json类型的字符串
        // 开启子线程
        connection = new GrxxConnection(param, handler, context, TAG);
        connection.start();

    }

    /**
     * Logout takes effect only through the dialog's positive button; the negative button's handler
     * is empty.
     */
    private void tuichu() {
        AlertDialog1 dialog1 = new AlertDialog1(cont).builder()
                .setTitle("提示");
        dialog1.setMsg("您确定要退出登录？");
        dialog1.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the push alias stored under the "userId" type, opens LoginActivity with
                // iszhuxiao set to true and finishes MainActivity through its static handle; this
                // screen itself is not finished here.
                deleteAlias("" + General.userId);// 删除别名
                Intent intent = new Intent();
                intent.setClass(cont, LoginActivity.class);
                intent.putExtra("iszhuxiao", true);
                startActivity(intent);
                MainActivity.activity.finish();

            }
        });
        dialog1.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog1.show();
    }

    /**
     * 该方法用于删除设置的别名
     *
     * @param Alias
     */
    public void deleteAlias(final String Alias) {
        // Completes asynchronously and the callback only logs the result, so logout carries on
        // whether or not the removal succeeded.
        mPushAgent.deleteAlias(Alias, "userId", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("删除别名", "是否成功！" + isSuccess);
                Log.e("删除别名", "打印的信息" + message);
                Log.e("删除别名", "设置别名" + Alias);
            }

        });
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // BACK mirrors the back arrow, reopening MainActivity and finishing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(cont, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }
}
