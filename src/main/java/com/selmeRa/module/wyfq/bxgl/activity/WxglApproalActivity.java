/*
 * Shows one repair record, keyed by the "zlbh" intent extra, and lets the user act on it.
 * doBusiness builds the handlers, then starts WxxqConnection. mhandler receives its CheckForm list
 * and builds one view per field inside formScroLayout, or inside spContentRl for opinion fields.
 * The "state" extra sets the status badge and the action button, which takes two taps: the first
 * reveals a text box, the second posts the next state through WxtjConnection. The evaluation
 * button either uploads the chosen photos through SendPictureDuo_Connection first, then tHandler
 * posts the score and text through BxsqSubmitConnection, or it posts them straight away when no
 * photo is chosen. The "from" and "yemian" extras choose which list screen is opened on leaving.
 */
package com.selmeRa.module.wyfq.bxgl.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.util.SubString;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.DshListActivity;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.bean.Hyxq_Up_M;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.takePhoto.ChoosePhotoTools.ImageCaptureManager;
import com.selmeRa.module.takePhoto.TakePhoto;
import com.selmeRa.module.takePhoto.activity.CutImageActivity;
import com.selmeRa.module.takePhoto.activity.ImgFliterActivity;
import com.selmeRa.module.wyfq.activity.ImageShowActivity;
import com.selmeRa.module.wyfq.adapter.PhotoGridAdapter;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.module.wyfq.bxgl.adapter.BxsqPhotoShowAdapter;
import com.selmeRa.module.wyfq.bxgl.bean.Bxsq_photopath;
import com.selmeRa.module.wyfq.bxgl.bean.Wxpj_Bean;
import com.selmeRa.module.wyfq.bxgl.bean.Wxxq_M;
import com.selmeRa.module.wyfq.bxgl.connection.BxsqSubmitConnection;
import com.selmeRa.module.wyfq.bxgl.connection.SendPictureDuo_Connection;
import com.selmeRa.module.wyfq.bxgl.connection.WxtjConnection;
import com.selmeRa.module.wyfq.bxgl.connection.WxxqConnection;
import com.selmeRa.module.wyfq.bxgl.connection.ZlxdxqConnection;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.MyCircle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

/**
 * The fields below are shared between the click handlers, the Handlers built in initHandler and
 * the form builder in mhandler. Most are filled lazily, so they hold null until the matching step
 * has run.
 */
public class WxglApproalActivity extends BaseActivity {


    @BindView(R.id.tj_btn)
    Button tj_btn;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    /**
     * Holds the live instance. It is used as the Context for dialogs, connections and views.
     * mhandler stops early when it is null, so replies that arrive after onDestroy do nothing.
     */
    public static Activity cont;
    /**
     * Request codes that onActivityResult switches on. Photos can go through a chain of them:
     * selection, then cutting, then the filter screen.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    private static final int REQUEST_PREVIEW_CODE = 22;
    private static final int REQUEST_IMAGE_CUT = 33;
    private static final int REQUEST_IMAGE_Filiter = 44;
    /**
     * Passed as the request code when the call permission is requested. It is not assigned in this
     * class, so it keeps the int default of 0.
     */
    private static int CODE_FOR_CALL_PERMISSION;
    @BindView(R.id.fj_add)
    ImageView fj_add;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.approval_yes)
    Button approvalYes;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.form_scro_layout)
    RelativeLayout formScroLayout;
    @BindView(R.id.sp_content_rl)
    LinearLayout spContentRl;
    @BindView(R.id.approval_nodata)
    TextView approvalNodata;
    @BindView(R.id.wxxq_state)
    MyCircle wxxq_state;
    @BindView(R.id.wxxq_sqr)
    TextView wxxq_sqr;
    @BindView(R.id.image_recycler)
    RecyclerView image_recycler;
    @BindView(R.id.image_ll)
    LinearLayout image_ll;

    @BindView(R.id.wxxx_rl)
    RelativeLayout wxxx_rl;
    @BindView(R.id.wxxx_edt)
    EditText wxxx_edt;

    @BindView(R.id.pjnr)
    EditText pjnr;
    @BindView(R.id.start)
    RatingBar start;

    @BindView(R.id.fs)
    TextView fs;
    @BindView(R.id.pj_layout)
    LinearLayout pj_layout;
    @BindView(R.id.bxtp_grid_show)
    GridView bxtp_grid_show;
    @BindView(R.id.pjtp_grid_show)
    GridView pjtp_grid_show;

    @BindView(R.id.bxtp_rl)
    RelativeLayout bxtp_rl;
    @BindView(R.id.pjtp_rl)
    RelativeLayout pjtp_rl;


    /**
     * Built at field initialisation with this activity. The same instance goes to TakePhoto and is
     * read back in onActivityResult, so the current photo path it tracks survives between the two.
     */
    private ImageCaptureManager captureManager = new ImageCaptureManager(this);//调用照相机返回图片文件
    private CustomProgressDialog progressDialog;
    private PhotoGridAdapter photoadapter;
    /**
     * Filled in mhandler from zlxdconn. The two photo lists back the report-image grid and the
     * evaluation-image grid, and the grids' click listeners index into them by position.
     */
    private List<CheckForm> form;
    private List<String> form_photo;
    private List<String> form_photo1;
    /**
     * Working values for the field that the form loop in mhandler is building. Each iteration
     * overwrites them, so they only hold the last field once the loop ends.
     */
    private String formtype;
    private String source;
    private String[] arraysource = null;
    private String[][] array = null;//多选源
    /**
     * Points to the most recent formtype 3 EditText. SpinnerSelectedListener writes a looked-up
     * phone number into it.
     */
    private EditText edit;
    private String id = null;
    private String name = null;
    private String lable = null;

    /**
     * Holds the int extra as a string. For example, extra 3 becomes "3", and a missing extra
     * becomes "0".
     */
    private String state;//纪录维修状态
    private String yemian;
    private String bh;
    private String from;
    private String bxrid;
    private String theme;
    private WxxqConnection zlxdconn;
    private BxsqSubmitConnection tjconnection;
    private SendPictureDuo_Connection sendPictureduo_connection;
    private List<File> filelist;
    private StartProgress sp;
    private WebView webview;
    /**
     * All of these are created in initHandler. They must exist before any connection that receives
     * one is built.
     */
    private Handler mhandler, deletephotoHandler, tHandler, submithandler, tjhandler;
    /**
     * Comes from the detail reply bundle. It is shown next to the 报修人 and 维修人 fields and passed to
     * showInfo when tapped.
     */
    private String lxrphone;


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cont == this) {
            cont = null;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.formlayout_bxpj;
    }

    @Override
    public void initParms(Bundle bundle) {
        state = "" + getIntent().getIntExtra("state", 0);
        from = getIntent().getStringExtra("from");
        bh = getIntent().getStringExtra("zlbh");
        theme = getIntent().getStringExtra("theme");
        yemian = getIntent().getStringExtra("yemian");
    }

    @Override
    public void widgetHandle(Message msg) {
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        sp = new StartProgress(cont);
        initView();
        initHandler();
        startConn();
    }

    private void startConn() {
        // The request body is a Hyxq_Up_M with only wxbh set to the record number, serialised with
        // Gson.
        Hyxq_Up_M key = new Hyxq_Up_M();
        key.setWxbh(bh);
        Gson gson = new Gson();
        String json = gson.toJson(key);
        zlxdconn = new WxxqConnection(json, mhandler, cont, yemian, TAG);
        zlxdconn.start();
    }


    private void initView() {
        // Sets the static parts of the screen, then decides which controls show from state and
        // yemian. Later steps can still hide the action controls again, such as the bxrid check in
        // mhandler.
        wxxq_sqr.setText(theme);
        title.setText("维修详情");
        // Six columns for the thumbnails of photos picked for the evaluation.
        image_recycler.setLayoutManager(new GridLayoutManager(cont, 6));
        // Report images open full-size in ImageShowActivity. form_photo is only set, and the
        // adapter only attached, once the detail reply arrives, so taps can only happen after
        // that.
        bxtp_grid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent imgintent = new Intent(WxglApproalActivity.this, ImageShowActivity.class);
                imgintent.putExtra("imgpath", form_photo.get(position));
                startActivity(imgintent);
            }
        });
        pjtp_grid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent imgintent = new Intent(WxglApproalActivity.this, ImageShowActivity.class);
                imgintent.putExtra("imgpath", form_photo1.get(position));
                startActivity(imgintent);
            }
        });


        // Maps the state code to badge text and colour. "1" and "3" offer the action button with
        // labels 我来维修 and 完成. "0", "2" and "4" hide the button and the text box. Any other value
        // leaves the layout defaults.
        if ("3".equals(state)) {
            wxxq_state.setRoundColor(Color.parseColor("#45b97c"));
            wxxq_state.setText("维修中");
            approvalYes.setVisibility(View.VISIBLE);
            approvalYes.setText("完成");
            approvalYes.setTextColor(getResources().getColor(R.color.green_bright2));
        } else if ("1".equals(state)) {
            wxxq_state.setRoundColor(Color.parseColor("#45b97c"));
            wxxq_state.setText("待维修");
            approvalYes.setVisibility(View.VISIBLE);
            approvalYes.setText("我来维修");
            approvalYes.setTextColor(getResources().getColor(R.color.green_bright2));
        } else if ("0".equals(state)) {
            wxxq_state.setRoundColor(Color.parseColor("#f58220"));
            wxxq_state.setText("未提交");
            approvalYes.setVisibility(View.GONE);
            wxxx_rl.setVisibility(View.GONE);
        } else if ("2".equals(state)) {
            wxxq_state.setRoundColor(Color.parseColor("#f58220"));
            wxxq_state.setText("维修完成");
            approvalYes.setVisibility(View.GONE);
            wxxx_rl.setVisibility(View.GONE);
        } else if ("4".equals(state)) {
            wxxq_state.setRoundColor(Color.parseColor("#f58220"));
            wxxq_state.setText("评价完成");
            approvalYes.setVisibility(View.GONE);
            wxxx_rl.setVisibility(View.GONE);
        }

        // The rating and evaluation section appears only on the "wfq" page for a record in state
        // "2".
        if ("2".equals(state) && "wfq".equals(yemian)) {
            pj_layout.setVisibility(View.VISIBLE);
        } else {
            pj_layout.setVisibility(View.GONE);
        }


        // This block runs after the state switch above, so the approvalYes and wxxx_rl visibility
        // it sets overrides whatever the state branch chose. The "wfq" and "ysh" pages hide the
        // action button; every other page shows it only for states "1" and "3".
        if ("wfq".equals(yemian) || "ysh".equals(yemian)) {

            approvalYes.setVisibility(View.GONE);
            wxxx_rl.setVisibility(View.GONE);
        } else {
            approvalYes.setVisibility(("1".equals(state) || "3".equals(state)) ? View.VISIBLE : View.GONE);
            wxxx_rl.setVisibility(View.GONE);
        }


        // Only warns once the length reaches 30. It does not trim or block input, so longer text
        // is still submitted.
        wxxx_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (wxxx_edt.getText().length() >= 30) {
                    Toast.makeText(cont, "您已超出了最大字符限制", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Shows the raw rating and keeps a truncated int for submission. For example, 3.5 stars
        // shows "3.5 分" and stores fenshu 3.
        start.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                fs.setText(Float.toString(rating) + " 分");
                fenshu = (int) rating;
            }
        });

    }

    @OnClick({R.id.back_rl, R.id.fj_add, R.id.tj_btn, R.id.approval_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                // Return target: "message" as from goes to MessageActivity; otherwise "wfq" goes
                // to WfqdListActivity; anything else goes to DshListActivity with flag 0 for
                // "dsh", flag 1 for "ysh", and no flag otherwise. widgetOnKey and tjhandler repeat
                // the same choice.
                Intent intent;
                if ("message".equals(from)) {
                    intent = new Intent(this, MessageActivity.class);
                } else {
                    if ("wfq".equals(yemian)) {
                        intent = new Intent(this, WfqdListActivity.class);
                    } else {
                        intent = new Intent(this, DshListActivity.class);
                        if ("dsh".equals(yemian)) {
                            intent.putExtra("flag", 0);
                        } else if ("ysh".equals(yemian)) {
                            intent.putExtra("flag", 1);
                        }
                    }
                }
                startActivity(intent);
                finish();
                break;
            case R.id.fj_add://添加图片
                // Opens the photo chooser with the shared capture manager. The chosen paths come
                // back through onActivityResult into loadAdpater.
                new TakePhoto(WxglApproalActivity.this, 1, captureManager, 6);
                break;
            case R.id.tj_btn://提交
                // With photos chosen, the files are uploaded first and tHandler finishes the
                // submission with the returned paths. Without photos, the same Wxpj_Bean is posted
                // at once with an empty photo list.
                if (imagePaths != null && imagePaths.size() > 0) {
                    sp.startProgress();
                    filelist = new ArrayList<File>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        File file = new File(imagePaths.get(i));
                        filelist.add(file);
                    }
                    sendPictureduo_connection = new SendPictureDuo_Connection(filelist, tHandler, "bxsq", cont);
                    sendPictureduo_connection.start();
                } else {
                    sp.startProgress();
                    List<Bxsq_photopath> list_name = new ArrayList<>();
                    Wxpj_Bean bean = new Wxpj_Bean();
                    bean.setUserId(General.userId);
                    bean.setBxgid(bh);
                    bean.setList_photopath(list_name);
                    // Sent as a string. It is "0" if the rating bar was never moved.
                    bean.setPjlx(fenshu + "");
                    bean.setPjnr(pjnr.getText().toString());
                    String json = new Gson().toJson(bean);
                    tjconnection = new BxsqSubmitConnection(submithandler, json, TAG, cont, "wxpj");
                    tjconnection.start();
                }

                break;
            case R.id.approval_yes:
                // The first tap sees one of the initial labels, shows the text box and relabels
                // the button "提交". The next tap falls into the else branch and submits.
                if ("维修中".equals(approvalYes.getText()) || "我来维修".equals(approvalYes.getText()) || "完成".equals(approvalYes.getText())) {
                    wxxx_rl.setVisibility(View.VISIBLE);
                    approvalYes.setText("提交");
                } else {//提交
                    sp.startProgress();
                    Wxxq_M zlzt = new Wxxq_M();
                    zlzt.setWxyj(wxxx_edt.getText().toString());
                    // State "1" advances to "3" and "3" advances to "2". In any other state the
                    // bean's state is left unset.
                    if ("1".equals(state)) {
                        zlzt.setState("3");
                    } else if ("3".equals(state)) {
                        zlzt.setState("2");
                    }
                    zlzt.setUserId(General.userId);
                    zlzt.setWxbh(bh);
                    // The endpoint comes from the wlwxtj string resource. tjhandler stops the
                    // progress and handles the reply.
                    WxtjConnection zlzttjconn = new WxtjConnection(tjhandler, cont.getString(R.string.wlwxtj), new Gson().toJson(zlzt), TAG, cont);
                    zlzttjconn.start();
                }
                break;
        }
    }

    /**
     * Builds every Handler this screen uses. The what codes each one checks are the ones its
     * connection or adapter sends.
     */
    private void initHandler() {
        // what 2 carries the index of the photo to drop. Removing the last one hides the whole row
        // instead of refreshing the adapter.
        deletephotoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    int photoposition = (int) msg.obj;
                    imagePaths.remove(photoposition);
                    if (imagePaths.size() != 0) {
                        photoadapter.notifyDataSetChanged();
                    } else {
                        image_ll.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Receives the upload result. The progress is stopped first, before the follow-up
        // submission starts, so that submission runs with no progress showing. what 2 carries the
        // uploaded path list; 1 and 3 only show the message from the bundle.
        tHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 2) {
                    List<Bxsq_photopath> list_name = (List<Bxsq_photopath>) msg.obj;
                    Wxpj_Bean bean = new Wxpj_Bean();
                    bean.setUserId(General.userId);
                    bean.setBxgid(bh);
                    bean.setList_photopath(list_name);
                    bean.setPjlx(fenshu + "");
                    bean.setPjnr(pjnr.getText().toString());
                    String json = new Gson().toJson(bean);
                    tjconnection = new BxsqSubmitConnection(submithandler, json, TAG, WxglApproalActivity.this, "wxpj");
                    tjconnection.start();
                } else if (msg.what == 1) {
                    Toast.makeText(WxglApproalActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(WxglApproalActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };


        // Success, code 0x11, always returns to WfqdListActivity, whatever page opened this
        // screen. Every other code shows a failure toast and stays.
        submithandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 0x11) {
                    Log.e(TAG, "handleMessage: " + msg.obj);
                    Toast.makeText(WxglApproalActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(WxglApproalActivity.this, WfqdListActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(WxglApproalActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }

            }
        };


        // For the state change: 0xff shows the server message and keeps the screen. 0x11 shows it,
        // hides the button and leaves using the same target rules as the back row. Other codes
        // only stop the progress.
        tjhandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                switch (msg.what) {
                    case 0xff:
                        Toast.makeText(WxglApproalActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 0x11:
                        System.out.println("lalaaaaaaaaaaaaaaa");
                        Toast.makeText(WxglApproalActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        approvalYes.setVisibility(View.GONE);
                        approvalYes.setTextColor(getResources().getColor(R.color.LightGrey));
                        Intent intent1;
                        if ("message".equals(from)) {
                            intent1 = new Intent(WxglApproalActivity.this, MessageActivity.class);
                        } else {
                            if ("wfq".equals(yemian)) {
                                intent1 = new Intent(WxglApproalActivity.this, WfqdListActivity.class);
                            } else {
                                intent1 = new Intent(WxglApproalActivity.this, DshListActivity.class);
                                if ("dsh".equals(yemian)) {
                                    intent1.putExtra("flag", 0);
                                } else if ("ysh".equals(yemian)) {
                                    intent1.putExtra("flag", 1);
                                }
                            }
                        }
                        startActivity(intent1);
                        finish();
                        break;
                }
            }
        };

        // Download results from FileDownloadConnection. It closes the dialog that the text-link
        // listener opened and shows the message object, whatever code arrives.
        msg_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.dismiss();
                Toast.makeText(WxglApproalActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
            }
        };


        // Builds the form once the detail reply arrives. what 0 is success; every other code shows
        // the bundle's message.
        mhandler = new Handler() {
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                if (cont == null) {
                    return;
                }
                if (msg.what == 0) {
                    // The connection is given the current list and returns the list to use, and
                    // the same pattern is used for both photo lists.
                    form = zlxdconn.getlist(form);
                    lxrphone = msg.getData().getString("lxrphone");
                    bxrid = msg.getData().getString("bxrid");
                    // A non-empty reporter id that is not the logged-in user hides the action
                    // controls, overriding what initView chose.
                    if (Validate.noNull(bxrid) && !bxrid.equals(General.userId)) {
                        approvalYes.setVisibility(View.GONE);
                        wxxx_rl.setVisibility(View.GONE);
                    }
                    form_photo = zlxdconn.getlist_photo(form_photo);
                    form_photo1 = zlxdconn.getlist_photo1(form_photo1);
                    if (form_photo != null && form_photo.size() > 0) {
                        bxtp_grid_show.setVisibility(View.VISIBLE);
                        bxtp_rl.setVisibility(View.VISIBLE);
                        BxsqPhotoShowAdapter bpsa = new BxsqPhotoShowAdapter(WxglApproalActivity.this, form_photo);
                        bxtp_grid_show.setAdapter(bpsa);
                    } else {
                        bxtp_rl.setVisibility(View.GONE);
                        bxtp_grid_show.setVisibility(View.GONE);
                    }
                    if (form_photo1 != null && form_photo1.size() > 0) {
                        pjtp_grid_show.setVisibility(View.VISIBLE);
                        pjtp_rl.setVisibility(View.VISIBLE);
                        BxsqPhotoShowAdapter bpsa = new BxsqPhotoShowAdapter(WxglApproalActivity.this, form_photo1);
                        pjtp_grid_show.setAdapter(bpsa);
                    } else {
                        pjtp_grid_show.setVisibility(View.GONE);
                        pjtp_rl.setVisibility(View.GONE);
                    }
                    // The "no data" label shows by default and is hidden only when the form has at
                    // least one field.
                    approvalNodata.setVisibility(View.VISIBLE);
                    if (form.size() != 0) {
                        approvalNodata.setVisibility(View.GONE);
                        // The spinner and text-link arrays are sized to the number of fields,
                        // which is the largest number of slots any one type could need.
                        spinner_id = new int[form.size()];
                        array = new String[form.size()][];
                        spinner_value = new String[form.size()];
                        //-----------------textlink扩展----------------------
                        textlink_value = new String[form.size()];
                        textlink_lable = new String[form.size()];
                        textlink_index = new int[form.size()];

                        // The id of the last field whose view went into formScroLayout, or NO_ID
                        // before any has.
                        int prevId = View.NO_ID;
                        for (int i = 0; i < form.size(); i++) {
                            id = form.get(i).getId();
                            // Each field's id must parse as an int. It becomes the view id, and
                            // a later field is placed BELOW it by that same id when this field
                            // added a view to the form, so ids in one form should be unique.
                            int idnum = Integer.parseInt(id);
                            name = form.get(i).getName();
                            lable = form.get(i).getLable();

                            formtype = form.get(i).getFormtype();
                            // Types 4, 7 and 8 take a list of choices; every other type takes a
                            // single source string. Types 7 and 8 have no case in the switch
                            // below, so they add no view.
                            if ("4".equals(formtype) || "7".equals(formtype) || "8".equals(formtype)) {
                                arraysource = form.get(i).getArraysource();
                            } else {
                                source = form.get(i).getSource();
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.FILL_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // n is 10dp converted to pixels for the side margins. The 20 and 5 top
                            // and bottom margins are raw pixels.
                            int n = DensityUtil.dip2px(cont, 10);//左右间距
                            // Both branches use the same margins. The first field to add a view is
                            // pinned to the parent top, and every later one sits below the last view
                            // that an earlier field added to the form.
                            if (prevId == View.NO_ID) {
                                layoutParams.setMargins(n, 20, n, 5);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            } else {
                                layoutParams.setMargins(n, 20, n, 5);
                                layoutParams.addRule(RelativeLayout.BELOW, prevId);
                            }
                            // formtype must parse as an int. This parse sits outside any try,
                            // unlike the case 1 and case 2 bodies.
                            switch (Integer.parseInt(formtype)) {
                                // A read-only label and value row. The view is given the field id
                                // so later fields can be placed below it. Any exception in this
                                // block is swallowed, so the field is just left out.
                                case 1://文字显示

                                    try {
                                        LinearLayout tvll = new LinearLayout(cont);
                                        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.FILL_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        int m = DensityUtil.dip2px(cont, 30);//左右间距
                                        tvlp.setMargins(n, 20, n, 5);
                                        tvll.setOrientation(LinearLayout.VERTICAL);
                                        tvll.setId(idnum);
                                        // The reporter and repairer rows use the layout with a
                                        // phone number. Tapping the number opens the call
                                        // confirmation in showInfo.
                                        if ("报修人".equals(lable) || "维修人".equals(lable)) {
                                            View tvview = LayoutInflater.from(cont).inflate(R.layout.textview_layout_dianhua, null);
                                            TextView tvlable = tvview.findViewById(R.id.lable);
                                            TextView tvsource = tvview.findViewById(R.id.source);
                                            TextView lxdh = tvview.findViewById(R.id.lxdh);
                                            tvll.addView(tvview);
                                            tvlable.setText(lable + ":");
                                            tvsource.setText(source);
                                            lxdh.setText("（" + lxrphone + "）");
                                            lxdh.setTextColor(getResources().getColor(R.color.green_bright2));
                                            lxdh.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    showInfo(lxrphone);
                                                }
                                            });
                                        } else {
                                            View tvview = LayoutInflater.from(cont).inflate(R.layout.textview_layout, null);
                                            TextView tvlable = tvview.findViewById(R.id.lable);
                                            TextView tvsource = tvview.findViewById(R.id.source);
                                            tvll.addView(tvview);
                                            tvlable.setText(lable + ":");
                                            tvsource.setText(source);
                                        }
                                        formScroLayout.addView(tvll, layoutParams);
                                    } catch (Exception e) {

                                    }
                                    break;
                                // Fields whose label or name contains 意见 become opinion cards in
                                // spContentRl. Other fields become a disabled multi-line box in
                                // formScroLayout. Exceptions here are swallowed too.
                                case 2://意见的表格
                                    try {
                                        Log.e("CarApprovalActivity", "handleMessage: " + source);
                                        LinearLayout ll = new LinearLayout(cont);
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.FILL_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        int m = DensityUtil.dip2px(cont, 30);//左右间距
                                        lp.setMargins(n, 20, n, 5);
                                        ll.setOrientation(LinearLayout.VERTICAL);
                                        ll.setId(idnum);

                                        View view = LayoutInflater.from(cont).inflate(R.layout.spyj_item, null);
                                        MyCircle name_img = view.findViewById(R.id.name_img);
                                        TextView sprtextview = view.findViewById(R.id.name);
                                        TextView contentTextView = view.findViewById(R.id.sp_state);
                                        TextView timetextview = view.findViewById(R.id.time);
                                        sprtextview.setSelected(true);
                                        ll.addView(view);

                                        if (lable.contains("意见") || name.contains("意见")) {
                                            if (Validate.noNull(source)) {
                                                // A trailing space is appended, then the HTML is
                                                // converted to plain text, so tags and entities are
                                                // resolved before the text is split.
                                                source = source + " ";
                                                source = String.valueOf(Html.fromHtml(source));
                                                Log.e("source", "handleMessagesource: ==========" + source);
                                                // Opinion text is read as "name-result*note-time".
                                                // spr is the text before the first "-", time starts
                                                // after the last "-" that is followed by a year, and
                                                // the part between is split at the first "*". For
                                                // "A-ok*a-b-2026-01-02 10:00:00", spr is "A",
                                                // content1 is "ok", content2 is "a-b" and time is
                                                // "2026-01-02 10:00:00".
                                                String[] opinion = SubString.opinion(source);
                                                String spr = opinion[0];
                                                String content1 = opinion[1];
                                                String content2 = opinion[2];
                                                content2 = Validate.isNullTodefault(content2, "");

                                                String time = opinion[3];
                                                // Replaces any name containing the long department
                                                // name with the short form.
                                                if (spr.contains("行政管理中心")) {
                                                    spr = "行政中心";
                                                }
                                                // A note is shown in parentheses only when it is
                                                // non-empty and not already "()". For example,
                                                // "late" becomes "(late)".
                                                if ("".equals(content2) || "()".equals(content2) || content2 == null) {
                                                    content2 = "";
                                                } else {
                                                    content2 = "(" + content2 + ")";
                                                }
                                                // The result text is wrapped in a font colour tag
                                                // and rendered through Html.fromHtml on the card.
                                                String str = "<font color=\"#7fb80e\">" + content1 + "</font>" + content2;
                                                if ("null".equals(time) || time == null) {
                                                    time = "";
                                                }
                                                name_img.setText(spr);
                                                // Picks one of four colours at random for the name
                                                // badge, so the colour can differ on each load.
                                                String[] color = {"#afb4db", "#bed742", "#ffd400", "#33a3dc"};
                                                name_img.setRoundColor(Color.parseColor(color[random.nextInt(color.length)]));

                                                timetextview.setText(time);
                                                sprtextview.setText(spr);
                                                contentTextView.setText(Html.fromHtml(str));
                                            }

                                            // Opinion cards get wider margins: m on the left and m
                                            // + n on the right. The params still carry the ALIGN
                                            // or BELOW rule set above.
                                            layoutParams.setMargins((m), 20, (m + n), 5);
                                            spContentRl.addView(ll, layoutParams);
                                        } else {
                                            EditText edittext = new EditText(cont);
                                            edittext.setId(idnum);
                                            edittext.setTextSize(16);
                                            edittext.setMinHeight(300);
                                            edittext.setHint(lable + ":" + source);
                                            edittext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));

                                            edittext.setGravity(Gravity.TOP);
                                            edittext.setTextColor(Color.BLACK);
                                            edittext.setEnabled(false);
                                            formScroLayout.addView(edittext, layoutParams);
                                        }

                                    } catch (Exception e) {

                                    }
                                    break;
                                // A single-line input. When source has a value it is shown with
                                // the label and locked; when it is empty the field stays editable,
                                // with the label as its hint.
                                case 3:
                                    EditText ed = new EditText(cont);
                                    ed.setId(idnum);
                                    ed.setSingleLine(true);
                                    ed.setTextSize(16);
                                    ed.setTextColor(Color.BLACK);
                                    ed.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                    edit = ed;

                                    if (Validate.noNull(source)) {
                                        edit.setText(lable + ":" + source);
                                        edit.setEnabled(false);
                                    } else {
                                        edit.setHint(lable + ":");
                                        edit.setEnabled(true);
                                    }

                                    formScroLayout.addView(edit, layoutParams);
                                    break;
                                // Each spinner takes the next slot, so spinner_id[k] and array[k]
                                // belong to the k-th spinner built. The size check keeps spinnum
                                // inside the arrays.
                                case 4:
                                    if (spinnum < form.size()) {
                                        spinner_id[spinnum] = idnum;
                                        array[spinnum] = arraysource;
                                        adapter = new ArrayAdapter<String>(cont, R.layout.spinner_layout, array[spinnum]);
                                        spinnum++;
                                        Spinner spinn = new Spinner(WxglApproalActivity.this);
                                        spinn.setId(idnum);
                                        spinn.setBackgroundResource(R.drawable.chooser_line);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        spinn.setAdapter(adapter);
                                        spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
                                        spinn.setVisibility(View.VISIBLE);
                                        formScroLayout.addView(spinn, layoutParams);
                                    }
                                    break;
                                //-----------------textlink扩展---------------------
                                case 5:
                                    // The textlink arrays are sized to form.size(), and
                                    // textlinknum begins at 0. Each link therefore takes the slot
                                    // matching its order among links.
                                    textlink_value[textlinknum] = source;
                                    textlink_lable[textlinknum] = lable;
                                    textlink_index[textlinknum] = idnum;

                                    // Shown as underlined blue text. The shared listener uses the
                                    // view id to find the stored path and file name.
                                    TextView textlink = new TextView(cont);
                                    textlink.setId(idnum);
                                    textlink.setTextSize(16);
                                    textlink.setTextColor(Color.BLUE);
                                    textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                    textlink.setText(lable);
                                    textlink.setOnClickListener(listener);
                                    formScroLayout.addView(textlink, layoutParams);
                                    textlinknum++;
                                    break;
                                //----------------Web View 扩展---------------------
                                case 6:
                                    // Renders source as inline HTML in a single-column layout.
                                    // Links tapped inside it load in the same WebView through
                                    // HelloWebViewClient.
                                    webview = new WebView(cont);
                                    webview.setId(idnum);

                                    WebSettings webSettings = webview.getSettings();
                                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                    webview.setMinimumHeight(300);
                                    webview.loadDataWithBaseURL("", source, "text/html", "UTF-8", "");
                                    webview.setWebViewClient(new HelloWebViewClient());

                                    formScroLayout.addView(webview, layoutParams);
                                    break;
                            }
                            // prevId only moves forward when this field's view is now the last
                            // child of formScroLayout. Fields that added nothing there, such as
                            // opinions, types 7 and 8, or a swallowed exception, leave the chain
                            // unchanged.
                            View lastChild = formScroLayout.getChildAt(formScroLayout.getChildCount() - 1);
                            if (lastChild != null && lastChild.getId() == idnum) {
                                prevId = idnum;
                            }
                        }

                    }
                } else {
                    // Non-success replies carry their text under "msg" in the bundle.
                    Bundle bd = msg.getData();
                    ToastUtils.showShort(cont, bd.getString("msg"));
                }

            }

        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only results marked RESULT_OK are handled. Cancelled pickers leave the current photo
        // list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // When cutting is requested, only the first selected path goes to
                    // CutImageActivity, and the method returns. The list is loaded later, from the
                    // cut or filter result.
                    boolean isNeedCut = data.getBooleanExtra("result_img_cut", false);
                    boolean isNeedCutLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);//是否需要裁剪滤镜
                    if (isNeedCut) {
                        if (data.getStringArrayListExtra("select_result") != null
                                && data.getStringArrayListExtra("select_result").size() > 0) {
                            Intent intent = new Intent(cont, CutImageActivity.class);//进入裁剪界面
                            String s = data.getStringArrayListExtra("select_result").get(0);
                            intent.putExtra("old_image_path", data.getStringArrayListExtra("select_result").get(0));
                            intent.putExtra("result_img_cut_lvjing", isNeedCutLvJing);
                            startActivityForResult(intent, REQUEST_IMAGE_CUT);
                        }
                        return;
                    }
                    loadAdpater(data.getStringArrayListExtra("select_result"));
                    break;
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
                case REQUEST_IMAGE_CUT:
                    // After cutting, the image either goes on to the filter screen or is
                    // registered with the gallery and shown. Only the first path of the result is
                    // used either way.
                    ArrayList<String> cut_pathList = new ArrayList<>();
                    cut_pathList.addAll(data.getStringArrayListExtra("cut_result_image_path"));
                    boolean isNeedLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
                    if (isNeedLvJing) {//是否是 裁剪滤镜
                        Intent intent_filiter = new Intent(cont, ImgFliterActivity.class);//进入滤镜界面
                        intent_filiter.putExtra("imgPath", cut_pathList.get(0));
                        startActivityForResult(intent_filiter, REQUEST_IMAGE_Filiter);
                    } else {
                        captureManager.setCurrentPhotoPath(cut_pathList.get(0));
                        captureManager.galleryAddPic();
                        loadAdpater(cut_pathList);
                    }
                    break;
                case REQUEST_IMAGE_Filiter:
                    ArrayList<String> filiter_pathList = new ArrayList<>();
                    filiter_pathList.addAll(data.getStringArrayListExtra("filiter_imgPath"));
                    captureManager.setCurrentPhotoPath(filiter_pathList.get(0));
                    captureManager.galleryAddPic();
                    loadAdpater(filiter_pathList);
                    break;
                // Request code 1 returns from a camera capture. The path the capture manager
                // recorded becomes a one-item list.
                case 1:
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(paths);
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the shown photos instead of adding to them. For example, if two photos are shown
     * and a new single selection arrives, only the new one remains. A new adapter is made each
     * time the list is non-empty, bound to deletephotoHandler.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        imagePaths.addAll(paths);
        try {
            // Logs the selected paths as a JSON array. Any exception from the conversion is only
            // printed.
            Log.e("--", new JSONArray(imagePaths).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty selection hides the row.
        if (imagePaths.size() > 0) {
            image_ll.setVisibility(View.VISIBLE);
            photoadapter = new PhotoGridAdapter(cont, imagePaths, deletephotoHandler);
            image_recycler.setAdapter(photoadapter);
        } else {
            image_ll.setVisibility(View.GONE);
            if (photoadapter != null) {
                photoadapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Spinner bookkeeping: spinnum counts the spinners built, and spinner_value[k] holds the
     * choice made on spinner k.
     */
    private int spinnum = 0;
    private ArrayAdapter<String> adapter;
    private String[] spinner_value;
    private int[] spinner_id;

    //系统对返回键的处理
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                Intent intent;
                if ("message".equals(from)) {
                    intent = new Intent(this, MessageActivity.class);
                } else {
                    if ("wfq".equals(yemian)) {
                        intent = new Intent(this, WfqdListActivity.class);
                    } else {
                        intent = new Intent(this, DshListActivity.class);
                        if ("dsh".equals(yemian)) {
                            intent.putExtra("flag", 0);
                        } else if ("ysh".equals(yemian)) {
                            intent.putExtra("flag", 1);
                        }
                    }
                }
                startActivity(intent);
                finish();
                flag = false;
                break;
            case KeyEvent.KEYCODE_HOME:
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }

    //-------------textLink的扩展----------------
    private int[] textlink_index;//每个link的index值，即ID值
    private String[] textlink_value;//每个link的下载路径
    private String[] textlink_lable;//每个link显示的文字

    /**
     * Starts at 0, so the first text link is stored in slot 0.
     * The click listener scans slots 0 to textlinknum - 1.
     */
    private int textlinknum = 0;//类似spinnum的变量，看需要
    /**
     * Created in initHandler and handed to each download started from a text link.
     */
    private Handler msg_handler = null;
    private FileDownloadConnection download;

    //textlink的单击事件
    private android.view.View.OnClickListener listener
            = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int now_idnum = v.getId();
            // The first dialog is replaced at once by the one createDialog returns, and that
            // second one is the one shown and dismissed.
            progressDialog = new CustomProgressDialog(cont);
            progressDialog = CustomProgressDialog.createDialog(cont);
            progressDialog.setCanceledOnTouchOutside(false);
            System.out.println("textlinknum====" + textlinknum);
            System.out.println("now_idnum======" + now_idnum);
            for (int n = 0; n < textlinknum; n++) {
                if (textlink_index[n] == now_idnum) {
                    String path = textlink_value[n];
                    String filename = textlink_lable[n];
                    download = new FileDownloadConnection(path, filename, msg_handler);
                    download.start();
                }
            }
            // Back closes the dialog. Returning true consumes every key while the dialog is
            // showing.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        progressDialog.dismiss();
                    }
                    return true;
                }
            });
            progressDialog.setMessage("正在下载,请稍后...");
            progressDialog.show();
        }
    };

    /**
     * Records the chosen text for the spinner whose id matches. It then looks that text up in
     * ZlxdxqConnection.map, and a non-empty result is written into the last formtype 3 field.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            int now_idnum = parent.getId();
            for (int n = 0; n < spinnum; n++) {
                if (spinner_id[n] == now_idnum) {
                    spinner_value[n] = array[n][position];
                    String phone = ZlxdxqConnection.map.get(array[n][position]);
                    if (Validate.noNull(phone)) {
                        edit.setText(phone);
                    }
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    /**
     * Returning true after loadUrl keeps tapped links inside the embedded view instead of handing
     * them to another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Used only to pick the badge colour on opinion cards.
     */
    private Random random = new Random();
    /**
     * Stays null until the first photo result, and the submit button checks for null before
     * uploading.
     */
    private ArrayList<String> imagePaths = null;
    /**
     * The truncated star rating, set by the rating listener and sent as pjlx.
     */
    private int fenshu = 0;


    /**
     * Asks for confirmation before calling t. If CALL_PHONE is not granted, confirming only
     * requests the permission through MainActivity.activity and places no call, so the user must
     * tap again after granting it. Cancel does nothing.
     */
    public void showInfo(final String t) {
        new AlertDialog.Builder(cont).setTitle("提示")
                .setMessage("确定拨打对方电话么？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        System.out.println("拨打的电话号码是：" + t);
                        intent.setData(Uri.parse("tel:" + t));
                        if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.activity, new String[]{Manifest.permission.CALL_PHONE}, CODE_FOR_CALL_PERMISSION);
                        } else {
                            cont.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

}
