/*
 * Browses a "Mydownload" folder on external storage. Tapping a folder enters it, tapping a file
 * opens it in another app, and a long press deletes one file after confirmation. A batch mode,
 * tracked by isshow, turns taps into checkbox toggles and makes the top button delete every
 * checked file. items is the shared list: getFileDir rebuilds it, Myadapter reads the field on
 * every call, and the click handlers index into it. isshow decides what row taps, the back row and
 * the back key do, and whether checkboxes show. Storage permissions are requested at start on
 * Android 6.0 and later.
 */
package com.selmeRa.module.groupspace.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.groupspace.bean.MydownloadBean;
import com.selmeRa.util.OpenFile;
import com.selmeRa.view.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends BaseActivity {

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_my_download;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mydownload_list)
    ListView mydownloadList;
    /**
     * Always a fresh list after each getFileDir call. The adapter reads this field rather than a
     * copy, so notifyDataSetChanged is enough to show a newly built list.
     */
    private List<MydownloadBean> items = null;
    private Myadapter adapter;
    private MydownloadBean bean;
    private Context context;
    private Button gl;
    /**
     * Computed when the activity object is created; this is the top of browsing. getFileDir
     * compares against it as a string to decide whether to add the navigation rows.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mydownload";
    private static final String TAG = "MyDownloadActivity";
    /**
     * True while batch mode is on.
     */
    private boolean isshow = false;
    /**
     * Paths of the checked entries, rebuilt just before a batch delete.
     */
    private List<String> deletlist = new ArrayList<String>();
    /**
     * Index of the long-pressed row, kept in a field so the confirm button's callback can remove
     * that row from items.
     */
    private int longclicknum;

    @Override
    public void doBusiness(Context mContext) {
        context = this;

        // Android 6.0以上动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if we have read and write permission
            int permission = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
            int permission1 = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            // A request is made if either read or write access is missing. Listing goes ahead
            // without waiting for the answer. If the folder cannot be read yet, listFiles gives
            // null and only navigation rows, or none, are shown.
            if (permission != PackageManager.PERMISSION_GRANTED || permission1 != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        }
        // This one button enters batch mode and, when pressed again, runs the delete. It is found
        // with findViewById, so it does not depend on the ButterKnife binding below.
        gl = findViewById(R.id.btn2);
        gl.setVisibility(View.VISIBLE);
        gl.setText("批量管理");
        gl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch delete step. Checked paths are collected first, then regular files are
                // deleted, while folders and missing paths each show a toast. The screen then
                // leaves batch mode and reloads from rootPath, not from the folder that was
                // showing, with a new adapter.
                if (isshow == true) {
                    deletlist.clear();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).ischeck()) {
                            deletlist.add(items.get(i).getPath());
                        }
                    }
                    for (int k = 0; k < deletlist.size(); k++) {
                        Log.e(TAG, "onClick: " + deletlist.get(k));
                        File file = new File(deletlist.get(k));
                        if (file.exists()) {
                            if (file.isDirectory()) {
                                Toast.makeText(context, "文件夹不能删除！", Toast.LENGTH_LONG).show();
                            } else {
                                file.delete();
                            }
                        } else {
                            Toast.makeText(context, "文件不存在！", Toast.LENGTH_LONG).show();
                        }
                    }
                    gl.setText("批量管理");
                    title.setText("返回");
                    isshow = false;
                    getFileDir(rootPath);
                    adapter = new Myadapter();
                    mydownloadList.setAdapter(adapter);
                } else {
                    // Entering batch mode only flips the flag and redraws; getView then shows the
                    // checkboxes.
                    isshow = true;
                    gl.setText("删除");
                    title.setText("取消");
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Assigns the @BindView fields title, mydownloadList and backRl. None may be used before
        // this line. The button listener above uses title only when clicked, which is after
        // binding.
        ButterKnife.bind(this);
        // In batch mode this clears every check and leaves the mode without deleting; otherwise it
        // closes the screen.
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isshow) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setIscheck(false);
                    }
                    title.setText("返回");
                    gl.setText("批量管理");
                    isshow = false;
                    adapter.notifyDataSetChanged();
                } else {
                    MyDownloadActivity.this.finish();
                }
            }
        });
        title.setText("已下载");
        // The first listing is always the root folder, so it has no navigation rows.
        getFileDir(rootPath);
        adapter = new Myadapter();
        mydownloadList.setAdapter(adapter);
        mydownloadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In batch mode a tap only toggles that row's check flag.
                if (isshow) {
                    if (items.get(position).ischeck()) {
                        items.get(position).setIscheck(false);
                    } else {
                        items.get(position).setIscheck(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    String path = items.get(position).getPath();
                    File file = new File(path);
                    if (file.isDirectory()) {

                        // getFileDir swaps in the folder's list. The two navigation rows carry
                        // rootPath and the parent path, so tapping them also comes through this
                        // directory branch.
                        getFileDir(path);
                        adapter.notifyDataSetChanged();
                    } else {
                        System.out.println("filepath=========" + path);
                        File filename = new File(path);

                        if (filename != null && filename.exists()) {
                            // 使用第三方应用打开
                            String type = null;

                            // A VerifyError from the MIME lookup is printed, and type stays null.
                            try {
                                type = OpenFile.getMIMEType(filename);
                            } catch (VerifyError e) {
                                e.printStackTrace();
                            }
                            boolean flag = false;
                            // A "wps" type is opened by path; any other type is opened with the
                            // File and its type. Each branch shows its own failure toast when
                            // openFile returns false.
                            if ("wps".equals(type)) {
                                try {
                                    flag = OpenFile.openFile(path, context);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                }
                                if (!flag) {
                                    Toast.makeText(context, " 文件打开失败，请检查手机是否安装WPS", Toast.LENGTH_LONG).show();
                                }
                            } else {

                                try {
                                    flag = OpenFile.openFile(filename, context, type);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                }
                                if (!flag) {
                                    Toast.makeText(context, " 文件打开失败，请进入文件目录尝试手动打开", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                    }
                }
            }
        });
        mydownloadList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In batch mode a long press is consumed and does nothing, so a single delete
                // cannot start there.
                if (isshow) {
                    return true;
                }
                longclicknum = position;
                String path = items.get(longclicknum).getPath();
                final File file = new File(path);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        Toast.makeText(context, "文件夹不能删除！", Toast.LENGTH_LONG).show();
                    } else {
                        final AlertDialog dialog = new AlertDialog(context).builder();
                        dialog.setTitle("提示");
                        dialog.setMsg("请问是否确认删除");
                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes the file and removes just that row from items, without
                                // re-reading the folder.
                                file.delete();
                                items.remove(longclicknum);
                                adapter.notifyDataSetChanged();
                                dialog.close();
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.close();
                            }
                        });
                        dialog.show();

                    }

                } else {
                    Log.e("MyDownload", "onClick: " + path);
                    Toast.makeText(context, "文件不存在！", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds items from scratch. For a path other than rootPath, the list starts with a "back to
     * root" row pointing at rootPath and a "back one level" row pointing at the parent. For
     * example, rootPath + "/a" gives [root row, parent row (rootPath), then a's children]. Every
     * row starts unchecked. An exception is printed, and items keeps the rows added before it.
     */
    public void getFileDir(String filepath) {
        try {
            items = new ArrayList<MydownloadBean>();
            final File f = new File(filepath);
            // listFiles returns null when the path is not a readable directory; the null check
            // then adds no child rows.
            final File[] files = f.listFiles();

            if (!filepath.equals(rootPath)) {

                bean = new MydownloadBean();
                bean.setIscheck(false);
                bean.setName("返回根目录");
                bean.setPath(rootPath);
                items.add(bean);

                bean = new MydownloadBean();
                bean.setIscheck(false);
                bean.setName("返回上一层目录");
                bean.setPath(f.getParent());
                items.add(bean);
            }
            if (files != null) {
                for (final File file : files) {
                    bean = new MydownloadBean();
                    bean.setPath(file.getPath());
                    bean.setName(file.getName());
                    bean.setIscheck(false);
                    items.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.back_rl)
    LinearLayout backRl;

    /**
     * Reads the outer items and isshow on each call, so both must be current before a redraw.
     */
    private class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            // A new row view is inflated only when nothing is recycled; its ViewHolder is stored
            // as the tag for reuse.
            if (convertView == null) {
                // 通过LayoutInflater将XML中定义的布局解析到View中 ，即实例化布局
                v = LayoutInflater.from(context).inflate(R.layout.mydownload_item,
                        null);
                holder = new ViewHolder();
                // 初始化布局中的视图控件
                holder.mydownload_checkbox = (CheckBox) v
                        .findViewById(R.id.mydownload_checkbox);
                holder.mydownload_name = (TextView) v
                        .findViewById(R.id.mydownload_name);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // 对布局中的视图控件布局赋值
            holder.mydownload_name.setText(items.get(position).getName());
            // Visibility and checked state are set on every bind, because a recycled row still
            // shows the previous row's state.
            if (isshow) {
                holder.mydownload_checkbox.setVisibility(View.VISIBLE);
            } else {
                holder.mydownload_checkbox.setVisibility(View.GONE);
            }
            if (items.get(position).ischeck()) {
                holder.mydownload_checkbox.setChecked(true);
            } else {
                holder.mydownload_checkbox.setChecked(false);
            }

            return v;
        }

        // 自定义视图
        class ViewHolder {
            CheckBox mydownload_checkbox;
            TextView mydownload_name;
        }
    }

    /**
     * Request code sent along with PERMISSIONS_STORAGE in doBusiness.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key acts like the back row: it leaves batch mode and clears checks, or
                // else finishes. Every back event is consumed.
                if (isshow) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setIscheck(false);
                    }
                    title.setText("返回");
                    gl.setText("批量管理");
                    isshow = false;
                    adapter.notifyDataSetChanged();
                } else {
                    finish();
                }
                return true;
        }

        return false;
    }
}
