/*
 * Shows one level of a unit's shared file space as a list and lets the user open subfolders and go
 * back out. When the qxzt extra is "1", it also lets the user create folders, delete entries and
 * open the upload screen. doBusiness reads the starting location from the intent, builds the
 * handlers, wires the views and asks the server for the first listing. Each server call runs
 * through a connection object that posts its result to one of the four Handlers built in
 * initHandler, and those handlers rebuild or refresh the list. Depth is kept in number, folder ids
 * and names per depth in General.list_wjjbh and General.list_wjjmc, and the unit name in
 * General.array at key 0; back, create, delete and upload all read this shared state.
 */
package com.selmeRa.module.groupspace.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.groupspace.adapter.SchoolSpaceRecyclerAdapter;
import com.selmeRa.module.groupspace.bean.SpaceAddBean;
import com.selmeRa.module.groupspace.bean.SpaceFileDelBean;
import com.selmeRa.module.groupspace.bean.SpaceFile_M;
import com.selmeRa.module.groupspace.connection.SpaceFileAddConnection;
import com.selmeRa.module.groupspace.connection.SpaceFileConnection;
import com.selmeRa.module.groupspace.connection.SpaceFileDelConnection;
import com.selmeRa.module.groupspace.tools.DividerGridItemDecoration;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SpaceActivity extends BaseActivity {
    ImageView back;
    Handler getDateHandler;
    ImageView img;
    private Button fileopen;
    LayoutInflater inflater;
    File currentParent;
    RecyclerView recyclerView;
    /**
     * Static, so the list and adapter below are shared by all instances of this activity and
     * reachable from other classes; getDateHandler replaces the list reference on every load.
     */
    public static ArrayList<SpaceFile_M> school_spaceFile_items = new ArrayList<SpaceFile_M>();
    public static SchoolSpaceRecyclerAdapter recycleAdapter;
    Handler notify_handler;
    /**
     * Never assigned elsewhere in this class, so the upload screen always receives the empty
     * string as UploadLoc from here.
     */
    private String UploadLoc = "";//上传路径
    public CustomProgressDialog progressDialog = null;
    private Context context = null;
    private Handler add_handler, del_handler;
    private SpaceFileAddConnection newfilesconn;
    private SpaceFileDelConnection conn;
    /**
     * qxzt is the permission flag compared with "1"; wjjbh and wjjmc are the starting folder id
     * and name, and dwbh and dwmc the unit id and name, all copied from the intent.
     */
    private String qxzt, wjjbh = null, dwbh, wjjmc, dwmc;
    /**
     * Set from SpaceFileConnection.fileupurl each time a listing arrives and passed on to the
     * upload screen; it stays null until the first listing comes back.
     */
    private String fileuploadurl;
    private SpaceActivity cont;
    /**
     * Current folder depth: 0 is the unit root identified by dwbh, and each value from 1 upward is
     * a key into General.list_wjjbh and General.list_wjjmc for the folder shown at that depth.
     */
    private int number = 0;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * verifyStoragePermissions requests both storage permissions together under request code 1.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;

    @BindView(R.id.shool_space_fab)
    FloatingActionButton shoolSpaceFab;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_space;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle initParms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        cont = SpaceActivity.this;
        context = SpaceActivity.this;
        ButterKnife.bind(this);
        // Depth defaults to 0 when the extra is absent, which makes the unit root the current
        // location.
        number = getIntent().getIntExtra("number", 0);
        wjjbh = getIntent().getStringExtra("wjjbh");
        dwbh = getIntent().getStringExtra("dwbh");
        Log.e(TAG, "number654321------: " + number);
        Log.e(TAG, "wjjbh654321------: " + wjjbh);
        dwmc = getIntent().getStringExtra("dwmc");
        wjjmc = getIntent().getStringExtra("wjjmc");
        // Saving the unit name at key 0 lets back navigation and the upload button restore the
        // root title after folder names have overwritten the title view.
        General.array.append(0, dwmc);
        Log.e(TAG, "dwmc654321------: " + dwmc);
        qxzt = getIntent().getStringExtra("qxzt");
        // Handlers must exist before any connection starts, because initGetData hands
        // getDateHandler to the connection. The views must be bound before a listing arrives,
        // because getDateHandler sets the adapter on recyclerView.
        initHandler();
        initView();
        // A folder id from the intent wins; without one the listing starts at the unit root.
        if (Validate.noNull(wjjbh)) {
            initGetData(wjjbh);
        } else {
            initGetData(dwbh);
        }
        // Runs after the first request has already started, so loading the list does not wait for
        // the permission answer.
        verifyStoragePermissions(SpaceActivity.this);
    }

    public void initView() {
        inflater = LayoutInflater.from(SpaceActivity.this);
        back = findViewById(R.id.back);
        img = findViewById(R.id.img);
        // Expects the qxzt extra to be present. "1" shows the create-folder icon and the upload
        // button, and any other value hides both; the downloads button stays visible either way.
        if (qxzt.equals("1")) {
            img.setVisibility(View.VISIBLE);
            shoolSpaceFab.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
            shoolSpaceFab.setVisibility(View.GONE);
        }
        fileopen = this.findViewById(R.id.space_file);
        fileopen.setVisibility(View.VISIBLE);

        fileopen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                /**
                 * 第一步：使用ContextCompat.checkSelfPermission()判断权限是否已经做过授权
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android 6.0 runtime permissions apply, so the downloads screen opens
                    // only if read access is already granted; otherwise a toast asks the user to
                    // grant it in settings.
                    int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showLong(context, "本功能需要读取文件权限，请在权限管理中手动打开，即可使用。");
                    } else {
                        Intent intent = new Intent(context, MyDownloadActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Below Android 6.0 the permission is granted at install time, so the
                    // downloads screen opens without a check.
                    Intent intent = new Intent(context, MyDownloadActivity.class);
                    startActivity(intent);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e(TAG, "number------back1: " + number);
                // Example: at depth 2, Back loads list_wjjbh.get(1), sets the title to
                // list_wjjmc.get(1) and drops to depth 1. Back again loads dwbh, restores the unit
                // name from General.array and drops to 0. A third Back opens GroupSpaceActivity
                // and finishes this screen; widgetOnKey follows the same steps.
                if (number == 1) {
                    // Clearing first empties the list the current adapter holds, so old entries
                    // vanish while the new request runs.
                    school_spaceFile_items.clear();
                    initGetData(dwbh);
                    title.setText(General.array.get(0).toString());
                    number--;
                } else if (number == 0) {
                    Log.e(TAG, "backschool");
                    Intent intent = new Intent();
                    intent.setClass(SpaceActivity.this, GroupSpaceActivity.class);
                    startActivity(intent);
                    cont.finish();
                } else if (number > 1) {
                    school_spaceFile_items.clear();
                    String wjjbh = General.list_wjjbh.get(number - 1).toString();
                    initGetData(wjjbh);
                    title.setText(General.list_wjjmc.get(number - 1).toString());
                    number--;
                }
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog's view is inflated fresh for each click, so the name field starts
                // empty each time.
                final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_create_file, null);
                new AlertDialog.Builder(SpaceActivity.this.context)
                        .setTitle("新建文件夹:")
                        .setView(ll)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                EditText et = ll.findViewById(R.id.etFileName);
                                String folderName = et.getText().toString();
                                // The builder's positive button still closes the dialog, so an
                                // empty name only shows a toast and the user has to reopen the
                                // dialog.
                                if (folderName.length() == 0) {
                                    alert("文件名不可为空");
                                } else {
                                    // Any earlier progress dialog is dismissed before the field is
                                    // replaced, so only one stays on screen.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    progressDialog = new CustomProgressDialog(context);
                                    progressDialog = CustomProgressDialog.createDialog(context);
                                    progressDialog.setCanceledOnTouchOutside(false);

                                    Date date = new Date();
                                    // The creation time is sent as local time in year-month-day
                                    // hour:minute:second form with a 24-hour clock.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String currTime = simpleDateFormat.format(date);
                                    SpaceAddBean sp = new SpaceAddBean();
                                    sp.setUserId(General.userId);
                                    // The new folder's parent is the current location: the unit id
                                    // at depth 0, otherwise the folder id stored for the current
                                    // depth, e.g. list_wjjbh.get(2) at depth 2.
                                    if (number == 0) {
                                        sp.setBh(dwbh);
                                    } else if (number >= 1) {
                                        String wjjbh = General.list_wjjbh.get(number).toString();
                                        sp.setBh(wjjbh);
                                    }
                                    sp.setCreattime(currTime);
                                    sp.setFilename(folderName);
                                    // The connection posts its outcome to add_handler, which
                                    // dismisses the progress dialog shown below.
                                    newfilesconn = new SpaceFileAddConnection(new Gson().toJson(sp), add_handler, 0, TAG, context);
                                    newfilesconn.start();
                                    // Returning true consumes every key. Only Back closes the
                                    // dialog, and closing it does not stop the running request.
                                    progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                progressDialog.dismiss();
                                            }
                                            return true;
                                        }
                                    });
                                    progressDialog.setMessage("正在创建,请稍后...");
                                    progressDialog.show();
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        // A folder name from the intent is shown only when starting below the root; otherwise the
        // title is the unit name.
        if (number >= 1 && Validate.noNull(wjjmc)) {
            title.setText(wjjmc);
        } else {
            title.setText(dwmc);
        }
        recyclerView = findViewById(R.id.activity_school_space_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Orientation is set after the manager is attached; it is vertical, giving a single column
        // separated by DividerGridItemDecoration.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(SpaceActivity.this));
    }

    public void initHandler() {
        // Posted right after a folder click. It hands the adapter the current list, which that
        // click has just emptied, so the old folder's entries disappear until the new listing
        // arrives.
        notify_handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                recycleAdapter.setDataSource(school_spaceFile_items);
            }
        };
        // Receives the outcome of a create-folder request: what 255 carries an error text, and
        // 0x11 carries a success text that also triggers a reload of the current folder.
        add_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed for every message, success or failure, so the spinner goes away once
                // the request replies.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 255:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        break;
                    case 0x11:
                        Log.e(TAG, "addfile: 1323123123");
                        school_spaceFile_items.clear();
                        String bh = null;
                        // Uses the same location rule as the create dialog, so the reload shows
                        // the folder the new entry was created in.
                        if (number == 0) {
                            bh = dwbh;
                        } else if (number >= 1) {
                            String wjjbh = General.list_wjjbh.get(number).toString();
                            bh = wjjbh;
                        }
                        initGetData(bh);
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // Receives the outcome of a delete request: what 2 is a failure text, and what 1 is a
        // success reply in the form "text,position".
        del_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 2:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        // Example: "deleted,3" gives xx[0] = "deleted" for the toast and position
                        // 3, which is only logged; the list is reloaded from the server rather
                        // than edited at that index.
                        String[] xx = msg.obj.toString().split(",");
                        int position = Integer.parseInt(xx[1]);
                        Log.e(TAG, "handleMessage312321313: " + position);
                        school_spaceFile_items.clear();
                        String bh = null;
                        if (number == 0) {
                            bh = dwbh;
                        } else if (number >= 1) {
                            String wjjbh = General.list_wjjbh.get(number).toString();
                            bh = wjjbh;
                        }
                        initGetData(bh);
                        Toast.makeText(context, xx[0], Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // Only what 2 carries a listing; any other message is ignored here.
        getDateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    Log.e(TAG, "number123456---:" + number);
                    fileuploadurl = SpaceFileConnection.fileupurl;
                    // The old list object, which the previous adapter still holds, is emptied
                    // before the field is pointed at the new list from msg.obj.
                    school_spaceFile_items.clear();
                    school_spaceFile_items = (ArrayList<SpaceFile_M>) msg.obj;
                    Log.e(TAG, "size&&&&&&&&&&&&&&&&&: " + school_spaceFile_items.size());
                    // Each listing gets a new adapter and freshly registered listeners instead of
                    // updating the old adapter.
                    recycleAdapter = new SchoolSpaceRecyclerAdapter(SpaceActivity.this, school_spaceFile_items);
                    recyclerView.setAdapter(recycleAdapter);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recycleAdapter.setOnItemClickListener(new SchoolSpaceRecyclerAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, String position) {
                            // Only entries of type "0" open; clicks on other types do nothing
                            // here. The adapter reports the position as a string, which is parsed
                            // each time it is used.
                            if ("0".equals(school_spaceFile_items.get(Integer.parseInt(position)).getType())) {
                                String wjjbh = school_spaceFile_items.get(Integer.parseInt(position)).getBh();
                                String dwmc = school_spaceFile_items.get(Integer.parseInt(position)).getName();
                                // The depth goes up before storing, so the opened folder lands
                                // under the new depth. From the root, clicking a folder stores its
                                // id and name at key 1, which back navigation and the create and
                                // upload paths then read.
                                number++;
                                // An entry left at this depth by an earlier visit is removed from
                                // both maps first, so the append writes the newly opened folder in
                                // its place.
                                if (General.list_wjjbh.get(number) != null) {
                                    General.list_wjjmc.remove(number);
                                    General.list_wjjbh.remove(number);
                                }
                                General.list_wjjmc.append(number, dwmc);
                                General.list_wjjbh.append(number, wjjbh);
                                Log.e(TAG, "wjjbh:" + wjjbh);
                                title.setText(dwmc);
                                Log.e(TAG, "list_wjjbh.size:" + General.list_wjjbh.size());
                                Log.e(TAG, "list_dwmc.size:" + General.list_wjjmc.size());
                                Log.e(TAG, "number:" + number);
                                school_spaceFile_items.clear();
                                initGetData(wjjbh);
                                notify_handler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, final int position) {
                            // Long-press delete is offered only when qxzt is "1"; otherwise long
                            // presses are ignored.
                            if (qxzt.equals("1")) {
                                AlertDialog1 builder = new AlertDialog1(SpaceActivity.this).builder();
                                progressDialog = new CustomProgressDialog(context);
                                builder.setMsg("确定删除吗？");
                                builder.setTitle("提示");
                                builder.setPositiveButton("确定", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        progressDialog = new CustomProgressDialog(context);
                                        progressDialog = CustomProgressDialog.createDialog(context);
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        Log.e(TAG, "delClick: " + position);
                                        // deleteconn reads the entry at position, so it must run
                                        // before the local removal below, which shifts the
                                        // indices.
                                        deleteconn(position);
                                        // When General.IsContectNet is false, the entry is also
                                        // dropped from the list at once; the request is started
                                        // regardless.
                                        if (!General.IsContectNet) {
                                            school_spaceFile_items.remove(position);
                                            recycleAdapter.notifyDataSetChanged();
                                        }
                                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                    progressDialog.dismiss();
                                                }
                                                return true;
                                            }
                                        });
                                        progressDialog.setMessage("正在删除,请稍后...");
                                        progressDialog.show();
                                    }
                                });
                                builder.setNegativeButton("取消", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                builder.show();
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Short toast used for input errors in the create-folder dialog.
     */
    private void alert(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the id and type of the entry at position, plus the user id. The position also goes to
     * the connection, and del_handler reads a position back after the comma in the success reply.
     */
    private void deleteconn(int position) {
        SpaceFileDelBean bean = new SpaceFileDelBean();
        bean.setUserId(General.userId);
        Log.e(TAG, "deletebh: " + school_spaceFile_items.get(position).getBh());
        bean.setBh(school_spaceFile_items.get(position).getBh());
        bean.setType(school_spaceFile_items.get(position).getType());
        conn = new SpaceFileDelConnection(position, new Gson().toJson(bean), del_handler, 0, TAG, context);
        conn.start();
    }

    /**
     * 请求指定编号下的文件列表，结果交给 getDateHandler
     */
    public void initGetData(String wjjbh) {
        // The delete bean is reused as the request body, carrying only the folder or unit id and
        // the user id.
        SpaceFileDelBean bh = new SpaceFileDelBean();
        Log.e(TAG, "wjjbh---------------: " + wjjbh);
        bh.setBh(wjjbh);
        bh.setUserId(General.userId);
        Gson gson = new Gson();
        String json = gson.toJson(bh);
        // Only a reply with what 2 and a list of SpaceFile_M as obj changes the screen.
        SpaceFileConnection fileConnection = new SpaceFileConnection(json, getDateHandler, TAG, context);
        fileConnection.start();
    }

    /**
     * Mirrors the on-screen back button: only the first Back event of a press (repeat count 0)
     * navigates, and returning true consumes it. Held-key repeats and other keys return false.
     */
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Log.e(TAG, "number------back2: " + number);
            if (number == 1) {
                school_spaceFile_items.clear();
                initGetData(dwbh);
                Log.e(TAG, "dwmc------back: " + General.array.get(0).toString());
                title.setText(General.array.get(0).toString());
                number--;
            } else if (number == 0) {
                Log.e(TAG, "backschool");
                Intent intent = new Intent();
                intent.setClass(SpaceActivity.this, GroupSpaceActivity.class);
                startActivity(intent);
                cont.finish();
            } else if (number > 1) {
                school_spaceFile_items.clear();
                String wjjbh = General.list_wjjbh.get(number - 1).toString();
                initGetData(wjjbh);
                title.setText(General.list_wjjmc.get(number - 1).toString());
                number--;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bound through ButterKnife to the floating upload button, which is visible only when qxzt is
     * "1".
     */
    @OnClick(R.id.shool_space_fab)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shool_space_fab:
                String bh = null;
                String mc = null;
                // Same location rule as creating a folder: unit id and unit name at depth 0,
                // otherwise the id and name stored for the current depth.
                if (number == 0) {
                    bh = dwbh;
                    mc = General.array.get(0).toString();
                } else if (number >= 1) {
                    String wjjbh = General.list_wjjbh.get(number).toString();
                    bh = wjjbh;
                    mc = General.list_wjjmc.get(number).toString();
                }
                Log.e(TAG, "wjjbh123***********************: " + bh);
                Log.e(TAG, "dwmc123***********************: " + mc);
                Log.e(TAG, "number123***********************: " + number);
                // The extras carry the current location, depth, permission flag and upload
                // address, so the next screen receives all six values this one reads in
                // doBusiness.
                Intent intent = new Intent();
                intent.setClass(this, ChoseFileMainActivity.class);
                intent.putExtra("UploadLoc", UploadLoc);
                intent.putExtra("wjjbh", bh);
                intent.putExtra("dwbh", dwbh);
                intent.putExtra("dwmc", General.array.get(0).toString());
                intent.putExtra("wjjmc", mc);
                intent.putExtra("qxzt", qxzt);
                intent.putExtra("number", number);
                intent.putExtra("fileuploadurl", fileuploadurl);
                startActivity(intent);
                // This screen is finished rather than kept underneath the upload screen.
                finish();
                break;
        }
    }
    /**
     * Checks only write access but requests both read and write when it is missing; the answer
     * arrives through the activity's permission callback with request code 1.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
