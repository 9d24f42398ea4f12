/*
 * Drives a repair-request form with three text fields that show live remaining-character counters,
 * a department spinner with a dependent goods spinner, a reporter with contact phone, and an
 * optional set of photos. doBusiness binds the views, creates the message handlers and starts a
 * BxsqConnection; widgetHandle takes a List<One_M> on what 0 and passes it to initview3 to fill
 * both spinners. Photos arrive through onActivityResult, optionally through crop and filter
 * screens, and loadAdpater shows them. On confirmed submit with photos, SendPictureDuo_Connection
 * uploads them first and tHandler then posts the form JSON; without photos the JSON goes straight
 * to BxsqSubmitConnection, and tjHandler reports the outcome for both paths.
 */
package com.selmeRa.module.wyfq.bxgl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selmeRa.view.AlertDialog;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.BmWpBean;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.takePhoto.ChoosePhotoTools.ImageCaptureManager;
import com.selmeRa.module.takePhoto.ImageZoom;
import com.selmeRa.module.takePhoto.TakePhoto;
import com.selmeRa.module.takePhoto.activity.CutImageActivity;
import com.selmeRa.module.takePhoto.activity.ImgFliterActivity;
import com.selmeRa.module.wyfq.adapter.PhotoGridAdapter;
import com.selmeRa.module.wyfq.bxgl.bean.BxsqBean;
import com.selmeRa.module.wyfq.bxgl.bean.Bxsq_photopath;
import com.selmeRa.module.wyfq.bxgl.bean.One_M;
import com.selmeRa.module.wyfq.bxgl.bean.SimpleBean;
import com.selmeRa.module.wyfq.bxgl.bean.Two_M;
import com.selmeRa.module.wyfq.bxgl.connection.BxsqConnection;
import com.selmeRa.module.wyfq.bxgl.connection.BxsqSubmitConnection;
import com.selmeRa.module.wyfq.bxgl.connection.BxsqwpConnextion;
import com.selmeRa.module.wyfq.bxgl.connection.SendPictureDuo_Connection;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Only onClick does work among the listener methods; onRefresh and onLoad are empty, so this class
 * acts as a SwipyRefreshLayout listener in name only.
 */
public class BxsqActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * These four request codes are matched in onActivityResult: 11 receives picker results, 22
     * preview results, 33 the crop result and 44 the filter result.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    private static final int REQUEST_PREVIEW_CODE = 22;
    private static final int REQUEST_IMAGE_CUT = 33;
    private static final int REQUEST_IMAGE_Filiter = 44;
    /**
     * Paths currently shown in the photo grid, null until the first loadAdpater call; the adapter
     * and deletephotoHandler both index this same list, and a non-empty list makes submit take the
     * upload path.
     */
    private ArrayList<String> imagePaths = null;
    private PhotoGridAdapter photoadapter;
    private RecyclerView image_recycler;
    private LinearLayout image_ll;
    /**
     * Holds the current photo path: onActivityResult reads it after a camera return and overwrites
     * it after crop or filter, before adding the file to the gallery.
     */
    private ImageCaptureManager captureManager = new ImageCaptureManager(this);
    private Handler mhandler;
    private Handler deletephotoHandler;
    private Handler tjHandler;
    private Handler tHandler;
    /**
     * bmlist is read only by initview1; wplist is filled by mhandler from
     * BxsqwpConnextion.getWplist() and read by initview2.
     */
    private List<SimpleBean> bmlist = null;
    private List<SimpleBean> wplist = null;
    private Context cont;
    private Activity activity;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title1)
    TextView mTitle1;
    @BindView(R.id.bxwz_et)
    EditText mBxwzEt;
    /**
     * Ids of the chosen department and goods item, sent as wxbmid and wxwpid; each is set to ""
     * whenever its spinner shows only a placeholder entry.
     */
    private String bmValue;
    private String wpValue;
    @BindView(R.id.bxyy_et)
    EditText mBxyyEt;
    @BindView(R.id.xxsm_et)
    EditText mXxsmEt;
    @BindView(R.id.bxrxm_et)
    TextView mBxrxmEt;
    @BindView(R.id.lxdh_et)
    EditText mLxdhEt;
    @BindView(R.id.button_search_text)
    Button tjButton;
    @BindView(R.id.xxsm_et_num)
    TextView xxsm_et_num;
    @BindView(R.id.bxwz_et_num)
    TextView bxwz_et_num;
    @BindView(R.id.bxyy_et_num)
    TextView bxyy_et_num;
    @BindView(R.id.people_add)
    ImageView people_add;
    @BindView(R.id.fj_add)
    ImageView fj_add;
    /**
     * Filled from Choose_bxrActivity's result (resultCode 4); id is what goes into the bxrxm
     * field, and it stays "" until a reporter is picked.
     */
    private String name = "", id = "", phone = "", bm = "";
    private CustomProgressDialog progressDialog;
    private Bundle bundle;
    /**
     * Departments, each carrying its own goods list, as delivered in widgetHandle; the spinner
     * listeners set in initview3 index it by spinner position, so its order must match the spinner
     * items.
     */
    private List<One_M> one_mList = new ArrayList<>();
    private List<Two_M> two_mList = new ArrayList<>();
    private SendPictureDuo_Connection sendPictureduo_connection;
    /**
     * Rebuilt from imagePaths on every submit that has photos and handed to
     * SendPictureDuo_Connection.
     */
    private List<File> filelist;
    private BxsqConnection conn;
    private String lxdhValue;
    public static SparseArray<String> array = new SparseArray<>();
    BxsqwpConnextion conn1;
    private BxsqSubmitConnection submitConnection;
    @BindView(R.id.choose_picture_bxsq)
    TextView choosepic;
    @BindView(R.id.qk_picture_bxsq)
    TextView qkPictureBxsq;
    @BindView(R.id.linear_photo)
    LinearLayout linear_photo;
    @BindView(R.id.grid_photo)
    GridView grid_photo;

    @Override
    public int initLayout() {
        return R.layout.activity_bxsq;
    }

    /**
     * Closes any progress dialog first; on what 0 the message object is taken as the department
     * list and both spinners are rebuilt, while every other code only shows the same "no repair
     * info" toast.
     */
    @Override
    public void widgetHandle(Message msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        bundle = msg.getData();
        switch (msg.what) {
            case 0:
                one_mList = (List<One_M>) msg.obj;
                initview3();
                break;
            case 2:
                Toast.makeText(cont, "暂无需报修信息", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(cont, "暂无需报修信息", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(cont, "暂无需报修信息", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initQtData() {
    }

    @Override
    public void doBusiness(Context mContext) {
        // cont and activity both refer to this activity and serve as the Context for toasts,
        // dialogs and connections.
        cont = this;
        activity = this;
        mTitle.setText("报修申请");
        // 报修位置
        mBxwzEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d("mBxwzEt.getText().length()==============" + mBxwzEt.getText().length());
                // Counter shows 30 minus the current length, e.g. 25 typed characters display 5;
                // at 30 or more it is forced to 0 and a toast warns, so the counter never shows a
                // negative number.
                int num = 30 - mBxwzEt.getText().length();
                bxwz_et_num.setText("" + num);
                if (mBxwzEt.getText().length() >= 30) {
                    bxwz_et_num.setText("0");
                    Toast.makeText(cont, "您已超出了最大字符限制", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 报修原因
        mBxyyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same scheme with a 60-character budget: 42 characters display 18, 60 or more
                // display 0 plus the warning toast.
                int num = 60 - mBxyyEt.getText().length();
                bxyy_et_num.setText(num + "");
                if (mBxyyEt.getText().length() >= 60) {
                    bxyy_et_num.setText("0");
                    Toast.makeText(cont, "您已超出了最大字符限制", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 详细说明
        mXxsmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also a 60-character budget, counted on the detailed-description field.
                int num = 60 - mXxsmEt.getText().length();
                xxsm_et_num.setText(num + "");
                if (mXxsmEt.getText().length() >= 60) {
                    xxsm_et_num.setText("0");
                    Toast.makeText(cont, "您已超出了最大字符限制", Toast.LENGTH_SHORT).show();
                }
            }
        });
        spinner_bm = findViewById(R.id.spinner_bm);
        spinner_wp = findViewById(R.id.spinner_wp);
        int spinner_item_height = DensityUtil.dip2px(cont, 5);
        spinner_bm.setPadding(0, 0, 0, 0);
        spinner_bm.setGravity(Gravity.CENTER_VERTICAL);
        spinner_wp.setPadding(0, 0, 0, 0);
        spinner_wp.setGravity(Gravity.CENTER_VERTICAL);
        // left_margin is 20dp converted to pixels, applied as negative left and right padding on
        // the dropdown content of both spinners.
        int left_margin = DensityUtil.dip2px(cont, 20);
        spinner_bm.getPopupWindow().getContentView().setPadding(0 - left_margin, 0, 0 - left_margin, 0);
        spinner_wp.getPopupWindow().getContentView().setPadding(0 - left_margin, 0, 0 - left_margin, 0);
        // The phone field is not editable; it starts from General.lxfs and changes only when a
        // reporter is chosen in onActivityResult.
        mLxdhEt.setEnabled(false);
        mLxdhEt.setText(General.lxfs);
        mBxrxmEt.setText(General.departmentName + "-" + General.name);
        // 选择报修人
        people_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is also the case onActivityResult treats as a camera return; the
                // two are told apart only by resultCode, RESULT_OK for the photo and 4 for a
                // chosen reporter.
                startActivityForResult(new Intent(BxsqActivity.this, Choose_bxrActivity.class), 1);
            }
        });
        // 图片
        image_recycler = findViewById(R.id.image_recycler);
        // The photo grid lays out 6 thumbnails per row.
        image_recycler.setLayoutManager(new GridLayoutManager(cont, 6));
        image_ll = findViewById(R.id.image_ll);
        // Receives the goods list for one department from BxsqwpConnextion; on success it reads
        // the list from the connection's static getter, and on any failure code it empties wplist
        // so initview2 shows the placeholder, then shows the "msg" string from the message data.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                String info = msg.getData().getString("msg");
                switch (msg.what) {
                    case 0:
                        wplist = BxsqwpConnextion.getWplist();
                        Log.e(TAG, "handleMessage: ====----" + wplist.size());
                        initview2();
                        break;
                    case 1:
                        wplist.clear();
                        initview2();
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        wplist.clear();
                        initview2();
                        Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        wplist.clear();
                        initview2();
                        Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Called with what 2 and the tapped index in obj when a photo is removed from the grid.
        deletephotoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    int photoposition = (Integer) msg.obj;
                    // photoposition is an int, so this removes by index, not by value.
                    imagePaths.remove(photoposition);
                    if (imagePaths.size() != 0) {
                        photoadapter.notifyDataSetChanged();
                    } else {
                        // When the last photo goes, the container is hidden rather than the
                        // adapter refreshed.
                        image_ll.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Receives the photo-upload result: on what 2 obj holds the uploaded paths, which are
        // attached to a freshly built BxsqBean before the form is submitted; codes 1 and 3 close
        // the dialog and show the server message.
        tHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    List<Bxsq_photopath> list_name = (List<Bxsq_photopath>) msg.obj;
                    // These field assignments must stay in step with the no-photo branch in
                    // onClick, which builds the same bean without the photo list.
                    BxsqBean model = new BxsqBean();
                    model.setWxwpid(wpValue);
                    model.setWxbmid(bmValue);
                    model.setUserId(General.userId);
                    model.setBxrxm(id);
                    model.setLxdh(mLxdhEt.getText().toString());
                    model.setBxyy(mBxyyEt.getText().toString());
                    model.setXxsm(mXxsmEt.getText().toString());
                    model.setBxwz(mBxwzEt.getText().toString());
                    model.setList_photopath(list_name);
                    String _json = new Gson().toJson(model);
                    // The progress dialog stays open here and is closed by tjHandler once the form
                    // submission answers.
                    submitConnection = new BxsqSubmitConnection(tjHandler, _json, TAG, cont, "bxsq");
                    submitConnection.start();
                } else if (msg.what == 1) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(BxsqActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(BxsqActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Handles the form-submission result for both the photo and no-photo paths; obj is
        // expected to carry a printable message for every code.
        tjHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    // 17 is the only code that closes the activity after the toast; any other code
                    // leaves the form open for another attempt.
                    case 17:
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 255:
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // 监听
        fj_add.setOnClickListener(this);
        tjButton.setOnClickListener(this);
        mBack.setOnClickListener(this);
        choosepic.setOnClickListener(this);
        qkPictureBxsq.setOnClickListener(this);
        // Starts the initial request with only the current user id as JSON.
        User_M userM_bxsq = new User_M();
        userM_bxsq.setUserId(General.userId);
        conn = new BxsqConnection(handler, new Gson().toJson(userM_bxsq), TAG, cont);
        conn.start();
    }

    private MaterialSpinner spinner_bm;
    private MaterialSpinner spinner_wp;

    /**
     * Builds the department spinner from bmlist, preselects the first id and immediately requests
     * its goods; each later selection clears the goods spinner and requests that department's
     * goods through mhandler.
     */
    private void initview1() {
        if (bmlist != null && bmlist.size() >= 1) {
            String[] spinner1str = new String[bmlist.size()];
            final String[] spinner1id = new String[bmlist.size()];
            for (int i = 0; i < bmlist.size(); i++) {
                spinner1str[i] = bmlist.get(i).getName();
                spinner1id[i] = bmlist.get(i).getId();
            }
            spinner_bm.setItems(spinner1str);
            bmValue = spinner1id[0];
            BmWpBean data_time = new BmWpBean();
            data_time.setUserId(General.userId);
            data_time.setBmid(spinner1id[0]);
            Log.e(TAG, "initview1: spinner1id[0]===" + spinner1id[0]);
            conn1 = new BxsqwpConnextion(new Gson().toJson(data_time), mhandler, TAG, cont);
            conn1.start();
            spinner_bm.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                    spinner_bm.setSelectedIndex(position);
                    String mm = spinner_bm.getItems().get(position).toString();
                    Log.e(TAG, "onItemSelected: mm====" + mm);
                    BmWpBean data_time = new BmWpBean();
                    data_time.setUserId(General.userId);
                    data_time.setBmid(spinner1id[position]);
                    bmValue = spinner1id[position];
                    // Emptying wplist first makes initview2 show the placeholder until the new
                    // goods list arrives.
                    wplist.clear();
                    initview2();
                    conn1 = new BxsqwpConnextion(new Gson().toJson(data_time), mhandler, TAG, cont);
                    conn1.start();
                }
            });
        } else {
            String[] spinner2str = {"暂无部门信息"};
            spinner_bm.setItems(spinner2str);
            spinner_bm.setSelectedIndex(0);
            bmValue = "";
        }
    }

    /**
     * Rebuilds the goods spinner from wplist, defaulting wpValue to the first id; the listener
     * maps a picked position back to the id through the captured spinner4id array.
     */
    private void initview2() {
        if (wplist != null && wplist.size() >= 1) {
            String[] spinner4str = new String[wplist.size()];
            final String[] spinner4id = new String[wplist.size()];
            for (int i = 0; i < wplist.size(); i++) {
                spinner4str[i] = wplist.get(i).getName();
                spinner4id[i] = wplist.get(i).getId();
            }
            wpValue = spinner4id[0];
            spinner_wp.setItems(spinner4str);
            spinner_wp.setSelectedIndex(0);
            spinner_wp.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                    spinner_wp.setSelectedIndex(position);
                    wpValue = spinner4id[position];
                }
            });
        } else {
            String[] spinner3str = {"暂无物品信息"};
            spinner_wp.setItems(spinner3str);
            spinner_wp.setSelectedIndex(0);
            wpValue = "";
        }
    }

    // 初始化所有部门+部门下面的物品信息
    private void initview3() {
        // Fills both spinners from one_mList without further requests: department names from every
        // entry and goods from the first entry, so the initial state matches department 0.
        if (one_mList != null && one_mList.size() >= 1) {
            String[] bm_spinner_name = new String[one_mList.size()];
            for (int i = 0; i < one_mList.size(); i++) {
                bm_spinner_name[i] = one_mList.get(i).getBmname();
            }
            String[] wp_spinner_name = new String[one_mList.get(0).getWplists().size()];
            for (int j = 0; j < one_mList.get(0).getWplists().size(); j++) {
                wp_spinner_name[j] = one_mList.get(0).getWplists().get(j).getName();
            }
            spinner_bm.setItems(bm_spinner_name);
            bmValue = one_mList.get(0).getBmid();
            // A department with no goods shows a single placeholder and clears wpValue, keeping
            // the bean from carrying a stale goods id.
            if (wp_spinner_name.length == 0) {
                spinner_wp.setItems(new String[]{"暂无物品信息"});
                spinner_wp.setSelectedIndex(0);
                wpValue = "";
            } else {
                spinner_wp.setItems(wp_spinner_name);
                wpValue = one_mList.get(0).getWplists().get(0).getId();
            }
            // Until a department is picked, goods positions are looked up in department 0's list;
            // picking a department replaces this listener.
            spinner_wp.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    wpValue = one_mList.get(0).getWplists().size() == 0 ? "" : one_mList.get(0).getWplists().get(position).getId();
                }
            });
            spinner_bm.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // The chosen department's goods count decides whether the goods spinner gets
                    // real names or the placeholder.
                    int length = one_mList.get(position).getWplists().size();
                    bmValue = one_mList.get(position).getBmid();
                    if (length == 0) {
                        String[] spinner3str = {"暂无物品信息"};
                        spinner_wp.setItems(spinner3str);
                        spinner_wp.setSelectedIndex(0);
                        wpValue = "";
                        // With only the placeholder showing, any goods selection keeps wpValue
                        // empty.
                        spinner_wp.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position1, long id, Object item) {
                                wpValue = "";
                            }
                        });
                    } else {
                        wpValue = one_mList.get(position).getWplists().get(0).getId();
                        String[] wp_spinner_name = new String[length];
                        for (int i = 0; i < length; i++) {
                            wp_spinner_name[i] = one_mList.get(position).getWplists().get(i).getName();
                        }
                        spinner_wp.setItems(wp_spinner_name);
                        spinner_wp.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position1, long id, Object item) {
                                // position is the department index captured when this listener was
                                // created, so goods positions resolve inside that department; e.g.
                                // department 2, goods 1 gives
                                // one_mList.get(2).getWplists().get(1).getId().
                                wpValue = one_mList.get(position).getWplists().get(position1).getId();
                            }
                        });
                    }
                }
            });
            spinner_bm.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
                @Override
                public void onNothingSelected(MaterialSpinner spinner) {

                }
            });
        } else {
            // With no departments at all, both spinners show placeholders and both ids are
            // cleared.
            String[] spinner2str = {"暂无部门信息"};
            spinner_bm.setItems(spinner2str);
            spinner_bm.setSelectedIndex(0);
            bmValue = "";
            String[] spinner3str = {"暂无物品信息"};
            spinner_wp.setItems(spinner3str);
            spinner_wp.setSelectedIndex(0);
            wpValue = "";
        }
    }

    /**
     * Replaces any open progress dialog with a new non-cancelable one; the dialog from
     * createDialog supersedes the one from the constructor.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back dismisses the dialog without stopping the running connection.
                    progressDialog.dismiss();
                }
                // Returning true swallows every key while the dialog is shown, not just Back.
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

    @Override
    public void onRefresh(int index) {

    }

    @Override
    public void onLoad(int index) {

    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog;
        switch (v.getId()) {
            case R.id.back: // 返回
                finish();
                break;
            case R.id.fj_add: // 相机
                // The TakePhoto instance is not stored; this branch only constructs it with this
                // activity, 1, captureManager and 6.
                TakePhoto takePhoto = new TakePhoto(this, 1, captureManager, 6);
                break;
            case R.id.button_search_text: // 提交
                // 判断报修位置是否为空
                if (Validate.isNull(mBxwzEt.getText().toString())) {
                    Toast.makeText(cont, "请填写报修位置", Toast.LENGTH_SHORT).show();
                } else {
                    if (Validate.isNull(mBxyyEt.getText().toString())) {
                        Toast.makeText(cont, "请填写报修原因", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog = new AlertDialog(cont).builder().setTitle("提示");
                        dialog.setMsg("您确定要提交吗？");
                        dialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e(TAG, "onClick: " + String.valueOf(filelist));
                                // The presence of photos chooses between the two submit paths:
                                // upload first through tHandler, or submit directly through
                                // tjHandler.
                                if (imagePaths != null && imagePaths.size() > 0) {
                                    // 带图片提交
                                    startProgress();
                                    // File objects are made from the stored paths; no existence
                                    // check is done here.
                                    filelist = new ArrayList<>();
                                    for (int i = 0; i < imagePaths.size(); i++) {
                                        File file = new File(imagePaths.get(i));
                                        filelist.add(file);
                                    }
                                    sendPictureduo_connection = new SendPictureDuo_Connection(filelist, tHandler, "bxsq", cont);
                                    sendPictureduo_connection.start();
                                } else {
                                    // 不带图片提交
                                    startProgress();
                                    BxsqBean model = new BxsqBean();
                                    model.setWxwpid(wpValue);
                                    model.setWxbmid(bmValue);
                                    model.setUserId(General.userId);
                                    model.setBxrxm(id);
                                    model.setLxdh(mLxdhEt.getText().toString());
                                    model.setBxyy(mBxyyEt.getText().toString());
                                    model.setXxsm(mXxsmEt.getText().toString());
                                    model.setBxwz(mBxwzEt.getText().toString());
                                    // Without photos the bean has no photo list set before
                                    // serialisation.
                                    String _json = new Gson().toJson(model);
                                    submitConnection = new BxsqSubmitConnection(tjHandler, _json, TAG, cont, "bxsq");
                                    submitConnection.start();
                                }
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                        dialog.show();
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Successful results are dispatched by request code; the only non-OK result handled is
        // resultCode 4 on request 1, the reporter choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: // 拍照回来
                    // A camera return is used only if a current photo path was recorded; that
                    // single path is added to the gallery and replaces the grid.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        ArrayList<String> paths = new ArrayList<String>();
                        paths.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(paths);
                    }
                    break;
                case REQUEST_CAMERA_CODE:
                    // The picker result says whether cropping and then filtering are wanted;
                    // cropping handles only the first selected image.
                    boolean isNeedCut = data.getBooleanExtra("result_img_cut", false);
                    boolean isNeedCutLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
                    if (isNeedCut) {
                        if (data.getStringArrayListExtra("select_result") != null && data.getStringArrayListExtra("select_result").size() > 0) {
                            Intent intent = new Intent(cont, CutImageActivity.class);
                            String s = data.getStringArrayListExtra("select_result").get(0);
                            intent.putExtra("old_image_path", data.getStringArrayListExtra("select_result").get(0));
                            intent.putExtra("result_img_cut_lvjing", isNeedCutLvJing);
                            startActivityForResult(intent, REQUEST_IMAGE_CUT);
                        }
                    } else {
                        // Without cropping, the whole selection goes to the grid at once.
                        loadAdpater(data.getStringArrayListExtra("select_result"));
                    }
                    break;
                case REQUEST_IMAGE_CUT://裁剪回来
                    ArrayList<String> cut_pathList = new ArrayList<>();
                    // The crop result carries a list, but only its first path is used for
                    // filtering or recorded as the current photo.
                    cut_pathList.addAll(data.getStringArrayListExtra("cut_result_image_path"));
                    boolean isNeedLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
                    if (isNeedLvJing) {
                        Intent intent_filiter = new Intent(cont, ImgFliterActivity.class);
                        intent_filiter.putExtra("imgPath", cut_pathList.get(0));
                        startActivityForResult(intent_filiter, REQUEST_IMAGE_Filiter);
                    } else {
                        // Recording the cropped path as current lets galleryAddPic register that
                        // file rather than the original.
                        captureManager.setCurrentPhotoPath(cut_pathList.get(0));
                        captureManager.galleryAddPic();
                        loadAdpater(cut_pathList);
                    }
                    break;
                case REQUEST_IMAGE_Filiter:// 滤镜回来
                    ArrayList<String> filiter_pathList = new ArrayList<>();
                    filiter_pathList.addAll(data.getStringArrayListExtra("filiter_imgPath"));
                    captureManager.setCurrentPhotoPath(filiter_pathList.get(0));
                    captureManager.galleryAddPic();
                    loadAdpater(filiter_pathList);
                    break;
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
            }
        } else if (requestCode == 1 && resultCode == 4) {
            name = data.getStringExtra("name");
            id = data.getStringExtra("id");
            phone = data.getStringExtra("phone");
            bm = data.getStringExtra("bumen");
            mBxrxmEt.setText(bm + "-" + name);
            mLxdhEt.setText(phone);
        }

    }

    /**
     * Replaces the shown photos with the given paths rather than appending, so each new selection
     * discards earlier ones.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        imagePaths.addAll(paths);
        for (int i = 0; i < imagePaths.size(); i++) {
            Logger.d("imagePaths====" + imagePaths.get(i));
        }
        try {
            Log.e("--", new JSONArray(imagePaths).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imagePaths.size() > 0) {
            image_ll.setVisibility(View.VISIBLE);
            // A new adapter is created for every load, sharing imagePaths and deletephotoHandler
            // so grid deletions edit this list.
            photoadapter = new PhotoGridAdapter(cont, imagePaths, deletephotoHandler);
            image_recycler.setAdapter(photoadapter);
        } else {
            image_ll.setVisibility(View.GONE);
            if (photoadapter != null) {
                photoadapter.notifyDataSetChanged();
            }
        }
    }

    /*
 把本地图片转换为bitmap形式
  */
    public static Bitmap getLocalBitmap(String url) {
        // Returns null when ImageZoom.getpic throws, so callers must check the result.
        Bitmap bitmap = null;
        try {
            bitmap = ImageZoom.getpic(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //创建一个文件夹
    public void createFile() {
        // Only the last directory segment is created by mkdir, directly under external storage.
        String string = Environment.getExternalStorageDirectory()
                + "/images/";
        File f = new File(string);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * 将bitmap以jpg方式存储到本地的方法
     *
     * @param mBitmap 图片
     * @return 图片保存路径
     */
    public String saveBitmap(Bitmap mBitmap) {
        // Returns "" when external storage is not mounted, null when writing fails, otherwise the
        // absolute path of the new file.
        String savePath;
        File filePic;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
        } else {
            Toast.makeText(
                    this,
                    "内存卡异常，请检查内存卡插入是否正确",
                    Toast.LENGTH_SHORT).show();
            return "";
        }
        try {
            // File names come from the current time in milliseconds, e.g. 1700000000000.jpg, so
            // two saves in the same millisecond would target the same file.
            filePic = new File(Environment.getExternalStorageDirectory() + "/images/"
                    + System.currentTimeMillis() + ".jpg");
            // The folder must exist before the stream opens, or FileOutputStream throws.
            createFile();
            FileOutputStream fos = new FileOutputStream(filePic);
            // Quality 100 keeps the JPEG at maximum quality.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        savePath = filePic.getAbsolutePath();
        return savePath;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back closes the activity; returning false leaves the event unconsumed by this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
