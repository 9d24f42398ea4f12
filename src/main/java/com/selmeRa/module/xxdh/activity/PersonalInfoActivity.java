/*
 * Shows one contact's profile read-only. initParms takes the contact id and phone number from the
 * launching intent. doBusiness finds the views, disables the row layouts and sets the title, and
 * then startConn sends the user id and contact id as JSON to PersonalInfoConnection with the
 * inherited handler. widgetHandle processes what codes 1 to 3, filling the fields from a
 * PersonalInfo on code 2.
 */
package com.selmeRa.module.xxdh.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.xxdh.bean.PersonalInfo;
import com.selmeRa.module.xxdh.bean.Personal_Get;
import com.selmeRa.module.xxdh.connection.PersonalInfoConnection;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.RoundImageView;

import java.text.MessageFormat;

public class PersonalInfoActivity extends BaseActivity {

    /**
     * phone_ comes only from the intent; the other strings are overwritten on each code 2 message.
     */
    private String lxrid, name, unit, department, job, sex, birthday, email, phone_, touxiang;
    private Context context;
    ImageView back;//返回
    TextView title, title1;//标题
    TextView myName;//用户名
    TextView myDanwei;//单位
    TextView myBumen;//部门
    TextView myZhiwu;//职务
    TextView myXingbie;//性别
    TextView myCsrq;//出生日期
    EditText myPhone;//电话
    TextView gerentouxiang;//个人头像
    RoundImageView head_img;//头像

    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    EditText myYouxiang;//邮箱
    LinearLayout myXingbieLayout;
    LinearLayout myCsrqLayout;
    LinearLayout myPhoneLayout;
    LinearLayout myYouxiangLayout;
    private StartProgress sp;
    private PersonalInfo mPersonalInfo;
    private Bundle bundle;
    ScrollView scrollView;

    @Override
    public int initLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Progress is stopped for every message, unknown codes included, before the what code is
        // checked.
        sp.stopProgress();
        bundle = msg.getData();
        String info = bundle.getString("msg");
        switch (msg.what) {
            case 1:
                Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Code 2 expects msg.obj to be a PersonalInfo; its values are copied into the
                // fields and then into the views.
                mPersonalInfo= (PersonalInfo) msg.obj;
                name = mPersonalInfo.getName();
                department = mPersonalInfo.getDepartment();
                unit = mPersonalInfo.getUnit();
                job = mPersonalInfo.getJob();
                email = mPersonalInfo.getEmail();
                sex = mPersonalInfo.getSex();
                birthday = mPersonalInfo.getBirthday();
                touxiang = mPersonalInfo.getTximage();
                myName.setText(name);
                myBumen.setText(department);
                myDanwei.setText(unit);
                myZhiwu.setText(job);
                // The phone shown is the one the caller passed, not one from the reply.
                myPhone.setText(phone_);
                myYouxiang.setText(email);
                String image_head = MessageFormat.format(General.format_img,
                        "oa.school.example") + touxiang;
                // Placeholder and error image are both headimage, so a missing or failed avatar
                // shows the default picture.
                Glide.with(context).load(image_head)
                        .apply(new RequestOptions().placeholder(R.drawable.headimage).error(R.drawable.headimage)).into(head_img);
                // Only "1" shows 男; any other value, null included, shows 女.
                if ("1".equals(sex)) {
                    myXingbie.setText("男");
                } else {
                    myXingbie.setText("女");
                }
                myCsrq.setText(birthday);
                break;
            case 3:
                Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // Missing extras give null, and that null lxrid would be sent in the request.
        lxrid = getIntent().getStringExtra("lxrid");
        phone_ = getIntent().getStringExtra("phone");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // context must be set before sp is built and before startConn and Glide use it.
        context = this;
        sp = new StartProgress(context);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title1 = findViewById(R.id.title1);
        myName = findViewById(R.id.name_tv1);
        myDanwei = findViewById(R.id.danwei_tv2);
        myBumen = findViewById(R.id.bumen_tv3);
        myZhiwu = findViewById(R.id.zhiwu_tv4);
        gerentouxiang = findViewById(R.id.gerentouxiang);
        myXingbie = findViewById(R.id.xingbie_tv5);
        myCsrq = findViewById(R.id.csrq_tv5);
        textView1 = findViewById(R.id.sex_tv);
        textView2 = findViewById(R.id.bithday_tv);
        textView3 = findViewById(R.id.phone_tv);
        textView4 = findViewById(R.id.emial_tv);
        myXingbieLayout = findViewById(R.id.xingbie_layout);
        myCsrqLayout = findViewById(R.id.csrq_layout);
        myPhoneLayout = findViewById(R.id.phone_layout);
        myYouxiangLayout = findViewById(R.id.youxiang_layout);
        myPhone = findViewById(R.id.phone_tv5);
        myYouxiang = findViewById(R.id.youxiang_tv5);
        head_img = findViewById(R.id.mine_head);//圆形图片
        scrollView = findViewById(R.id.mine_scrollview);
        /**
         * 性别、出生日期不可点击
         */
        myXingbieLayout.setEnabled(false);
        // Only the row layouts are disabled; the EditText fields inside them are not touched here.
        myCsrqLayout.setEnabled(false);
        /**
         * 手机号码不可编辑
         */
        myPhoneLayout.setEnabled(false);
        /**
         * 邮箱不可编辑
         */
        myYouxiangLayout.setEnabled(false);
        /**
         * 标题
         */
        title.setText("个人信息");
        back.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last, so the progress dialog and context exist before the request starts.
        startConn();
    }
    private void startConn() {
        sp.startProgress();
        Personal_Get bean=new Personal_Get();
        bean.setUserId(General.userId);
        bean.setLxrid(lxrid);
        PersonalInfoConnection connection = new PersonalInfoConnection(new Gson().toJson(bean),handler,context, TAG);
        connection.start();
    }
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int i, KeyEvent event) {
        // Any key that reaches this method closes the activity.
        finish();
        return false;
    }
}
