package com.selmeRa.module.groupspace.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * File browser over external storage. Folders are shown as 【name】 and open on tap; tapping a
 * file returns result code 17 with its full path in "current_path" and its name in "testStr".
 */
public class ChoseFileToolActivity extends BaseActivity {
    private static final int RESULT_FILE = 17;
    private LinearLayout back;
    private TextView pathText;
    private ListView listView;
    private File rootDir;
    private File currentDir;
    /**
     * Entries behind the rows, in row order. A null entry is the "up one level" row.
     */
    private List<File> entries = new ArrayList<File>();

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_chose_file_tool;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        back = findViewById(R.id.chose_file_tool_back);
        pathText = findViewById(R.id.chose_file_tool_path);
        listView = findViewById(R.id.chose_file_tool_list);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file == null) {
                    showDir(currentDir.getParentFile());
                } else if (file.isDirectory()) {
                    showDir(file);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("current_path", file.getAbsolutePath());
                    intent.putExtra("testStr", file.getName());
                    setResult(RESULT_FILE, intent);
                    finish();
                }
            }
        });
        rootDir = Environment.getExternalStorageDirectory();
        showDir(rootDir);
    }

    /**
     * Lists dir: an "up" row unless dir is the storage root, then folders, then files, each sorted
     * by name. An unreadable folder shows only the "up" row.
     */
    private void showDir(File dir) {
        currentDir = dir;
        pathText.setText(dir.getAbsolutePath());
        entries.clear();
        List<String> rows = new ArrayList<String>();
        if (!dir.equals(rootDir) && dir.getParentFile() != null) {
            entries.add(null);
            rows.add("返回上一层目录");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                entries.add(file);
                rows.add(file.isDirectory() ? "【" + file.getName() + "】" : file.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back leaves without a result, so the caller keeps its current path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
