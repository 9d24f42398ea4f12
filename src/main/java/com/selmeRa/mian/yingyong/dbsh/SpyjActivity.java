/*
 * Collects an approval opinion and submits it for one of several request kinds, chosen by the
 * intent extra splx. In doBusiness the extras set the title, the input hint and which widgets
 * show. For a car request in dispatch state, it also sets up a superior picker and driver and
 * plate pickers, which are filled by background connections that report to sijiHandler and
 * paihaoHandler. The submit button opens a confirmation dialog whose positive action builds a
 * request bean, serializes it with Gson and starts a connection. The connection's reply arrives in
 * submit_handler, which shows the message and, on success, closes the matching detail screen and
 * navigates away.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.bean.CarApprovalsubmit;
import com.selmeRa.mian.yingyong.dbsh.connection.CarApprovalConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.CarApprovalSunmitConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.DezfApprovalSunmitConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.HyApprovalSunmitConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.PaiHaoListConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.QjApprovalSunmitConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.SijiListConnection;
import com.selmeRa.module.bean.Paichu_M;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.gzhb.activity.GzglApprovalActivity;
import com.selmeRa.module.gzhb.bean.DezfApprovalsubmit;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.JbExpandTabView;
import com.selmeRa.view.PaiHaoPopWindow;
import com.selmeRa.view.ViewLeft;
import com.selmeRa.view.ViewMiddle;
import com.selmeRa.view.ViewRight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpyjActivity extends BaseActivity {

    /**
     * Static handle to the live instance, set in doBusiness and used as the Context for the tab
     * views built in initView. onDestroy clears it only when it still points to this instance, so
     * an older instance being destroyed does not wipe a newer one.
     */
    public static Activity activity;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;

    @BindView(R.id.yj)
    EditText yj;
    @BindView(R.id.tj)
    Button tj;
    private Context cont;
    private StartProgress sp;
    /**
     * splx selects the request kind: 6 and 7 get feedback wording, 10 is leave, 11 meeting, 12 car
     * and 13 large payment, as the branch comments in the submit code label them. spyj is 1 for
     * agree and 2 for disagree, going by the hint texts, and any other value takes the
     * car-dispatch branch.
     */
    private int splx;
    private int spyj;
    private String bh;
    private final String TAG = "SpyjActivity";
    private Handler submit_handler;
    private Handler sijiHandler;
    @BindView(R.id.sjld)
    JbExpandTabView sjld;
    /**
     * Read from the intent only when splx is 12. Both doBusiness and the car submit branch compare
     * it with "0", "1" and other values to pick the form layout and the result code.
     */
    private String spstate;


    //下拉选项卡
    private ViewLeft viewLeft;

    private ViewMiddle viewMiddle;
    private ViewRight viewRight;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Filled by CarApprovalConnection.getlist1 only in the car dispatch case, then handed to
     * ViewMiddle as the list of selectable superiors.
     */
    public String[][] jbrarray = null;
    /**
     * Set by onRefresh from ViewMiddle.map using the text the user picked. The car dispatch submit
     * path requires it to be non-empty.
     */
    private String sjld_value = null;
    @BindView(R.id.car_sp_rl)
    RelativeLayout carSpRl;
    @BindView(R.id.carpaihao)
    EditText paihao_edit;
    @BindView(R.id.carsiji)
    EditText siji_edit;
    /**
     * Both ids are taken from the part of a picked item's name before the first '*'. They keep
     * their previous value, starting at null, when the picked name has no '*'.
     */
    private String sijiId = null;
    private String paihaoId = null;
    private Handler paihaoHandler;
    /**
     * The "" defaults are replaced in doBusiness by getStringExtra, which gives null when the
     * extra is absent. The success handler therefore compares with "message".equals(from), which
     * tolerates null. tjlj is only used for the large-payment submission.
     */
    private String from = "";
    private String tjlj = "";
    private String qz = "";

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_spyj;
    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }


    @Override
    public void doBusiness(Context mContext) {
        // cont serves as the Context for toasts, dialogs, popups and every connection that this
        // screen starts.
        cont = this;
        activity = this;
        sp = new StartProgress(mContext);

        // getIntExtra falls back to 0 when an extra is missing. A missing splx then takes the
        // final else branch with the generic title, and a missing spyj takes the non-agree hint.
        splx = getIntent().getIntExtra("splx", 0);
        spyj = getIntent().getIntExtra("spyj", 0);
        bh = getIntent().getStringExtra("bh");
        from = getIntent().getStringExtra("from");
        tjlj = getIntent().getStringExtra("tjlj");

        if (splx == 6 || splx == 7) {
            title.setText("反馈意见");
            yj.setHint("请输入反馈意见（非必填）");
        } else if (splx == 12) {
            title.setText("用车审批");
            spstate = getIntent().getStringExtra("spstate");
            // Car request with agree. spstate "2" needs feedback text and "1" needs nothing, and
            // both hide the dispatch row. Any other state, such as "0", shows the superior tab,
            // the dispatch row and a required "other requirements" field.
            if (spyj == 1) {
                if (spstate.equals("2")) {
                    yj.setHint("请输入反馈信息（必填）");
                    carSpRl.setVisibility(View.GONE);
                } else if (spstate.equals("1")) {
                    yj.setHint("请输入同意理由（非必填）");
                    carSpRl.setVisibility(View.GONE);
                } else {
                    // The superior list must be loaded before initView, because ViewMiddle is
                    // built from jbrarray. initView must in turn run before initVaule and
                    // initListener, which use the views it creates.
                    jbrarray = CarApprovalConnection.getlist1(jbrarray);

                    Log.e(TAG, "onCreate: " + jbrarray.length);
                    initView();
                    initVaule();
                    initListener();
                    yj.setVisibility(View.VISIBLE);
                    yj.setHint("请输入其他要求（必填）");
                    sjld.setVisibility(View.VISIBLE);
                    carSpRl.setVisibility(View.VISIBLE);
                }

            } else if (spyj == 2) {
                yj.setHint("请输入不同意理由（非必填）");
                carSpRl.setVisibility(View.GONE);
            } else {
                yj.setHint("请输入理由（非必填）");
                carSpRl.setVisibility(View.VISIBLE);
            }

        } else if (splx == 11) {
            title.setText("审批意见");
            // For meetings, agreeing disables the input. The submit code accordingly lets an empty
            // opinion through only when spyj is 1.
            if (spyj == 1) {
                yj.setEnabled(false);
                yj.setHint("会议审批同意无需填写审批意见");
            } else {
                yj.setHint("请输入不同意理由（必填）");
            }


        } else {
            title.setText("审批意见");
            if (spyj == 1) {
                yj.setHint("请输入同意理由（非必填）");
            } else {
                yj.setHint("请输入不同意理由（非必填）");
            }

        }


        // 审批提交的回调
        submit_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                String info = msg.getData().getString("msg");
                switch (msg.what) {
                    case 1:
                        System.out.println("lalaaaaaaaaaaaaaaa");

                        // For kinds 10 to 13 the intent is pointed at MessageActivity when the
                        // caller passed from="message", and at DshListActivity otherwise.
                        Intent intent = new Intent();

                        if (splx == 10 || splx == 11 || splx == 13 || splx == 12) {
                            Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();

                            if ("message".equals(from)) {
                                intent.setClass(SpyjActivity.this, MessageActivity.class);
                            } else {
                                intent = new Intent(cont, DshListActivity.class);
                            }
                            //页面跳转
                            intent.putExtra("flag", 0);
                            // Closes the detail screen of the item just decided, found through
                            // that activity's static cont field. The null check covers the case
                            // where that screen is already gone.
                            if (splx == 10) {//请假
                                if (QjApprovalActivity.cont != null) {
                                    QjApprovalActivity.cont.finish();
                                }
                            } else if (splx == 11) {// 会议
                                if (HyApprovalActivity.cont != null) {
                                    HyApprovalActivity.cont.finish();
                                }
                            } else if (splx == 12) {//车辆
                                if (CarApprovalActivity.cont != null) {
                                    CarApprovalActivity.cont.finish();
                                }
                            } else if (splx == 13) {//大额支付
                                if (DezfApprovalActivity.cont != null) {
                                    DezfApprovalActivity.cont.finish();
                                }
                            }

                        } else if (splx == 6 || splx == 7) {
                            // Feedback kinds close the work-management approval screen through its
                            // static reference and carry splx as an extra.
                            if (GzglApprovalActivity.activity != null) {
                                GzglApprovalActivity.activity.finish();
                            }
                            if (splx == 6) {
                                intent.putExtra("splx", splx);
                            } else if (splx == 7) {
                                intent.putExtra("splx", splx);
                            }

                        }


                        // finish follows startActivity so this opinion screen does not stay on the
                        // back stack after a successful submit.
                        startActivity(intent);
                        finish();
                        break;
                    case 3:
                        Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };


        // what 2 carries a List of Paichu_M in msg.obj, which is shown in a popup anchored to the
        // driver field. Other codes toast the message from the bundle. Each reply builds a new
        // popup.
        sijiHandler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {

                super.handleMessage(msg);
                if (msg.what == 2) {
                    List<Paichu_M> sijilList = (List<Paichu_M>) msg.obj;
                    Log.i("=司机", "=" + sijilList.size());
                    final PaiHaoPopWindow popWindow = new PaiHaoPopWindow(cont, sijilList, "siji");

                    popWindow.show(siji_edit);

                    popWindow.setItemOnClickListener(new PaiHaoPopWindow.OnItemOnClickListener() {
                        @Override
                        public void onItemClick(Paichu_M content, int position) {
                            Log.e(TAG, "handleMessage=============: " + content.getSfpc());
                            // Item names have the form "id*label". For "17*A", indexOf("*") is 1,
                            // so the field shows "A" and sijiId becomes "17". Without a '*',
                            // indexOf gives -1, the whole name is shown and sijiId is left
                            // unchanged.
                            siji_edit.setText(content.getName().substring(content.getName().indexOf("*") + 1));
                            if (content.getName().contains("*")) {
                                sijiId = content.getName().substring(0, content.getName().indexOf("*"));
                            }
                            popWindow.dismiss();
                        }
                    });


                } else {

                    ToastUtils.showShort(cont, msg.getData().getString("msg"));
                }
            }
        };

        // Mirror of sijiHandler for the plate list. It fills paihao_edit and paihaoId from the
        // same "id*label" format.
        paihaoHandler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {

                super.handleMessage(msg);
                if (msg.what == 2) {
                    List<Paichu_M> sijilList = (List<Paichu_M>) msg.obj;
                    Log.i("=牌号", "=" + sijilList.size());
                    final PaiHaoPopWindow popWindow = new PaiHaoPopWindow(cont, sijilList, "paihao");

                    popWindow.show(paihao_edit);

                    popWindow.setItemOnClickListener(new PaiHaoPopWindow.OnItemOnClickListener() {
                        @Override
                        public void onItemClick(Paichu_M content, int position) {
                            // For "8*X", the field shows "X" and paihaoId becomes "8". A name
                            // without '*' shows in full and leaves paihaoId as it was.
                            paihao_edit.setText(content.getName().substring(content.getName().indexOf("*") + 1));
                            if (content.getName().contains("*")) {
                                paihaoId = content.getName().substring(0, content.getName().indexOf("*"));
                            }
                            popWindow.dismiss();
                        }
                    });


                } else {

                    ToastUtils.showShort(cont, msg.getData().getString("msg"));
                }
            }
        };


        // Each tap on the driver field sends a new request with the current user id, serialized as
        // a User_M JSON. The reply reaches sijiHandler, which opens the picker.
        siji_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User_M user = new User_M();
                user.setUserId(General.userId);
                SijiListConnection connection = new SijiListConnection(new Gson().toJson(user), sijiHandler, TAG, cont);
                connection.start();
            }
        });

        // Same flow as the driver field, but it fetches plates via PaiHaoListConnection and
        // replies to paihaoHandler.
        paihao_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User_M user = new User_M();
                user.setUserId(General.userId);
                PaiHaoListConnection conn = new PaiHaoListConnection(new Gson().toJson(user), paihaoHandler, TAG, cont);
                conn.start();
            }
        });


    }

    /**
     * The back button finishes the screen. The submit button only opens a confirmation dialog, and
     * all validation and sending happen in its positive action.
     */
    @OnClick({R.id.back_rl, R.id.tj})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_rl:
                finish();
                break;

            case R.id.tj:
                final AlertDialog1 builder = new AlertDialog1(cont).builder().setTitle("提示");
                builder.setMsg("确定提交吗？");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (splx == 12) {

                            // Every car submission carries the current user as the reviewer, the
                            // typed opinion and the request number bh. The result code and the
                            // dispatch fields depend on spyj and spstate.
                            CarApprovalsubmit s = new CarApprovalsubmit();
                            s.setShr(General.userId);

                            s.setShyj(yj.getText().toString());
                            s.setBh(bh);


                            if (spyj == 1) {

                                // Dispatch state "0" with agree. The checks run in this order: a
                                // superior was chosen, both the driver and plate fields have text,
                                // and the opinion is not empty. The first check that fails shows a
                                // toast and nothing is sent. On success the result is "3" with
                                // superior, plate id and driver id.
                                if (spstate.equals("0")) {
                                    if (Validate.noNull(sjld_value)) {

                                        // This checks the visible field text, not the ids. The ids
                                        // sent below are the ones captured when an item was picked
                                        // in the popups.
                                        if (!Validate.noNull(siji_edit.getText().toString()) || !Validate.noNull(paihao_edit.getText().toString())) {
                                            Toast.makeText(cont, "请选择派车信息", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        if (Validate.noNull(yj.getText().toString())) {
                                            s.setResult("3");
                                            s.setSjld(sjld_value);
                                            s.setPaihao(paihaoId);
                                            s.setSiji(sijiId);

                                            sp.startProgress();
                                            // The endpoint path comes from CarApprovalActivity's
                                            // static tjlj, not from this screen's own tjlj extra.
                                            CarApprovalSunmitConnection submit = new CarApprovalSunmitConnection(CarApprovalActivity.tjlj, "", new Gson().toJson(s), submit_handler, TAG, cont);
                                            submit.start();

                                        } else {
                                            Toast.makeText(cont, "其他意见不能为空", Toast.LENGTH_LONG).show();


                                        }


                                    } else {
                                        Toast.makeText(cont, "上级领导不能为空", Toast.LENGTH_LONG).show();

                                    }

                                } else if (spstate.equals("1")) {

                                    String siji_Id = getIntent().getStringExtra("sijiId");
                                    String paihao_Id = getIntent().getStringExtra("paihaoId");
                                    Log.e("Spyj=====", "onClick: " + siji_Id + "  " + paihao_Id);

                                    if (Validate.noNull(siji_Id)) {
                                        s.setSiji(siji_Id);

                                    } else {
                                        s.setSiji("");

                                    }


                                    if (Validate.noNull(paihao_Id)) {
                                        s.setPaihao(paihao_Id);

                                    } else {
                                        s.setPaihao("");

                                    }

                                    s.setResult("5");

                                    sp.startProgress();
                                    CarApprovalSunmitConnection submit = new CarApprovalSunmitConnection(CarApprovalActivity.tjlj, "", new Gson().toJson(s), submit_handler, TAG, cont);
                                    submit.start();


                                } else {


                                    if (Validate.noNull(yj.getText().toString()) ) {
                                        String siji_Id = getIntent().getStringExtra("sijiId");
                                        String paihao_Id = getIntent().getStringExtra("paihaoId");
                                        Log.e("Spyj=====", "onClick: " + siji_Id + "  " + paihao_Id);

                                        if (Validate.noNull(siji_Id)) {
                                            s.setSiji(siji_Id);

                                        } else {
                                            s.setSiji("");

                                        }


                                        if (Validate.noNull(paihao_Id)) {
                                            s.setPaihao(paihao_Id);

                                        } else {
                                            s.setPaihao("");

                                        }

                                        s.setResult("6");

                                        sp.startProgress();
                                        CarApprovalSunmitConnection submit = new CarApprovalSunmitConnection(CarApprovalActivity.tjlj, "", new Gson().toJson(s), submit_handler, TAG, cont);
                                        submit.start();

                                    } else {
                                        Toast.makeText(cont, "请填写反馈信息", Toast.LENGTH_LONG).show();

                                    }

                                }


                            } else if (spyj == 2) {//不同意的时候，填写信息为非必填
                                if ("1".equals(spstate)) {
                                    String siji_Id = getIntent().getStringExtra("sijiId");
                                    String paihao_Id = getIntent().getStringExtra("paihaoId");

                                    if (Validate.noNull(siji_Id)) {
                                        s.setSiji(siji_Id);

                                    } else {
                                        s.setSiji("");

                                    }


                                    if (Validate.noNull(paihao_Id)) {
                                        s.setPaihao(paihao_Id);

                                    } else {
                                        s.setPaihao("");

                                    }
                                    s.setResult("4");

                                } else {
                                    s.setResult("2");

                                }

                                sp.startProgress();
                                CarApprovalSunmitConnection submit = new CarApprovalSunmitConnection(CarApprovalActivity.tjlj, "", new Gson().toJson(s), submit_handler, TAG, cont);
                                submit.start();


                            } else {//只填写派车信息

                                // Plain dispatch for an spyj other than 1 or 2. Both fields must
                                // hold text, and the ids chosen in the pickers are sent with
                                // result "5".
                                if (Validate.noNull(siji_edit.getText().toString()) && Validate.noNull(paihao_edit.getText().toString())) {

                                    s.setPaihao(paihaoId);
                                    s.setSiji(sijiId);
                                    s.setResult("5");

                                    sp.startProgress();
                                    CarApprovalSunmitConnection submit = new CarApprovalSunmitConnection(CarApprovalActivity.tjlj, "", new Gson().toJson(s), submit_handler, TAG, cont);
                                    submit.start();

                                } else {
                                    Toast.makeText(cont, "请选择派车信息", Toast.LENGTH_LONG).show();
                                }

                            }


                        } else {//其他审批
                            Log.e(TAG, "SpyjActivity审批提交的splx==============" + splx);

                            // Every non-car kind shares the DezfApprovalsubmit bean. Its result is
                            // "1" for agree and "0" for any other spyj.
                            DezfApprovalsubmit s = new DezfApprovalsubmit();
                            s.setBh(bh);
                            if (spyj == 1) {
                                s.setResult("1");
                            } else {
                                s.setResult("0");
                            }

                            s.setShr(General.userId);

                            s.setShyj(yj.getText().toString());


                            // The timestamp has the pattern yyyy-MM-dd HH:mm:ss in the device's
                            // default time zone. Only the meeting and payment submissions attach
                            // it as sj. Leave requests are sent without it.
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String currTime = sdf.format(date);//获取当前时间


                            if (splx == 10) {//请假
                                Log.e(TAG, "提交");
                                sp.startProgress();
                                // The leave endpoint path is taken from QjApprovalActivity's
                                // static tjlj.
                                QjApprovalSunmitConnection submit = new QjApprovalSunmitConnection(QjApprovalActivity.tjlj, "", new Gson().toJson(s), submit_handler, TAG, cont);
                                submit.start();

                            } else if (splx == 11) {// 会议
                                Log.e(TAG, "HyApprovalSunmitConnect会议提交");
                                // An empty opinion is accepted only when agreeing, which matches
                                // the disabled input set up in doBusiness. The path argument is
                                // passed as "".
                                if (Validate.noNull(yj.getText().toString()) || spyj == 1) {

                                    s.setSj(currTime);

                                    sp.startProgress();
                                    HyApprovalSunmitConnection submit = new HyApprovalSunmitConnection("", "", new Gson().toJson(s), submit_handler, TAG, cont);
                                    submit.start();

                                } else {
                                    ToastUtils.showShort(cont, "请填写审批意见！");

                                }
                            } else if (splx == 13) {//大额支付
                                Log.e(TAG, "大额支付提交");

                                s.setSj(currTime);

                                sp.startProgress();
                                // Large payment is the one case that uses the tjlj passed to this
                                // screen in its own intent.
                                DezfApprovalSunmitConnection submit = new DezfApprovalSunmitConnection(tjlj, "", new Gson().toJson(s), submit_handler, TAG, cont);
                                submit.start();
                            } else if (splx == 6) {
                                Log.e(TAG, "GzglApprovalSubmitConnection提交");


                            }


                        }


                    }
                });
                // The cancel action runs an empty listener, so no request is built or sent.
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
                builder.show();
                break;


        }
    }

    /**
     * The static activity field was assigned in doBusiness before this runs. Only viewMiddle gets
     * the superior list, while viewLeft and viewRight are built without data.
     */
    private void initView() {

        viewLeft = new ViewLeft(activity);
        Log.e(TAG, "CarApprovalConnection.getlist1(jbrarray)changdu: " + "=====================" + jbrarray.length);

        viewMiddle = new ViewMiddle(activity, jbrarray);
        viewRight = new ViewRight(activity);


    }

    /**
     * Only viewMiddle is placed in the tab view, under a single placeholder title. That makes it
     * index 0 of mViewArray, which getPositon relies on.
     */
    private void initVaule() {
        mViewArray.add(viewMiddle);


        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("请选择上级领导");

        sjld.setValue(mTextArray, mViewArray);

    }


    /**
     * All three views report selections through onRefresh. Only viewMiddle is shown in the tab
     * view, so only it can normally produce a selection.
     */
    private void initListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewLeft, showText);
            }

        });

        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String showText) {
                onRefresh(viewMiddle, showText);
            }

        });
        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewRight, showText);
            }

        });

    }


    /**
     * Closes the open dropdown and renames the tab to the chosen text when it differs. The map
     * lookup runs even when the title is unchanged or the view is not in the tab, so sjld_value
     * always follows the latest showText.
     */
    private void onRefresh(View view, String showText) {

        sjld.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !sjld.getTitle(position).equals(showText)) {
            sjld.setTitle(showText, position);
            sjld.SetData(showText);
        }
        sjld_value = ViewMiddle.map.get(showText);

    }


    /**
     * Matches by reference with ==, not equals. For example, viewMiddle gives 0, while viewLeft
     * and viewRight give -1 because they were never added.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The hardware back key finishes the screen, the same as the back_rl button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
