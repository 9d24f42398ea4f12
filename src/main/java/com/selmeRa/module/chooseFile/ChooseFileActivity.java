/*
 * Lists office, PDF and archive files that the media store indexes on external storage, lets the
 * user mark files, narrow the list by typing, and hands the marked files back to the caller.
 * doBusiness asks for storage permission, fills search_result through queryFiles and binds it to a
 * ChooseFileAdapter. onRequestPermissionsResult refills that list once reading is granted. Each
 * keystroke rebuilds the adapter over filterDateList, whose entries are the same DocBean objects
 * as in search_result, so a file marked while filtered still counts. Tapping the queren view
 * collects the marked beans into selectFile and returns them under the "file" extra with
 * RESULT_OK.
 */
package com.selmeRa.module.chooseFile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.chooseFile.adapter.ChooseFileAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseFileActivity extends BaseActivity {
    private RecyclerView file_list;
    private ImageView back;
    private TextView queren;
    /**
     * Holds every DocBean found by queryFiles, in query order; filtering and the final selection
     * both read from it.
     */
    private List<DocBean> search_result = new ArrayList<>();
    /**
     * Holds the beans shown while a filter is active; for an empty filter it is the search_result
     * list itself, not a separate list.
     */
    private List<DocBean> filterDateList = new ArrayList<>();
    /**
     * Filled by getselectfile just before the result intent is built, then sent back under the
     * "file" key.
     */
    private ArrayList<DocBean> selectFile=new ArrayList<DocBean>();
    private Context context;
    private ClearEditText inputsearch;
    private SimpleAdapter madapter;
    private String infopath;
    private ChooseFileAdapter adapter;
    ArrayList<HashMap<String, Object>> itemdatafilter = null;

    /**
     * Both storage permissions are requested together, but only the read permission is checked
     * before asking, and only the first grant result, which is the read permission here, triggers
     * a reload.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * Request code that onRequestPermissionsResult matches to recognise this permission prompt.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.search_list;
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
        context=this;
        // A result of 0 means granted. The request returns at once, so queryFiles below runs
        // before the user answers. Any failure there only shows a toast and leaves the list empty
        // until onRequestPermissionsResult reloads it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(context,
                    "android.permission.READ_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        }
        back = findViewById(R.id.choosefile_back);
        queren = findViewById(R.id.queren);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read from search_result, so files marked under a filter are
                // included as well.
                getselectfile();
                Intent intent=new Intent();
                intent.putExtra("file",selectFile);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        file_list = findViewById(R.id.file_list);
        file_list.setLayoutManager(new LinearLayoutManager(context));
        try {
            queryFiles();
        }catch (Exception e){
            Toast.makeText(this, "未获取到信息", Toast.LENGTH_LONG).show();
        }
        // Only logs each found name; the list is unaffected.
        for(int i=0;i<search_result.size();i++){
            Log.e("-------------", "InitView: "+search_result.get(i).getName());
        }
        adapter=new ChooseFileAdapter(context,search_result);
        file_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChooseFileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the tapped bean's flag and redraws the whole list so the new state shows.
                if(search_result.get(position).isselect()){
                    search_result.get(position).setIsselect(false);
                }else{
                    search_result.get(position).setIsselect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        //搜索查询
        inputsearch = findViewById(R.id.inputsearch);
        inputsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Filtering runs on every change, including deletions, so clearing the field
               // restores the full list.
               filterData(s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Cleared first so entries left from the query in doBusiness are not listed twice.
            search_result.clear();
            try {
                queryFiles();
            }catch (Exception e){
                Toast.makeText(this, "未获取到信息", Toast.LENGTH_LONG).show();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends every bean whose flag is set, without clearing selectFile first; the click handler
     * finishes right after, so each marked file is added once.
     */
    private void getselectfile() {
        for(int i=0;i<search_result.size();i++){
            if(search_result.get(i).isselect()){
                selectFile.add(search_result.get(i));
            }
        }
    }

    /**
     * Matching is a case-sensitive substring test on the file name: with "Plan.docx" and
     * "plan.pdf", typing "plan" keeps only "plan.pdf". Each call builds a new adapter and click
     * listener over the result.
     */
    private void filterData(String filterStr) {
        filterDateList = new ArrayList<>();
        if (filterDateList == null) {
            return;
        }
        if (!TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            for (int i = 0; i < search_result.size(); i++) {
                if (search_result.get(i).getName().contains(filterStr)) {
                    filterDateList.add(search_result.get(i));
                }
            }
        } else {
            // An empty filter shows everything by pointing at search_result directly.
            filterDateList = search_result;
        }
        getDataFilter(filterDateList);
        adapter = new ChooseFileAdapter(context, filterDateList);
        file_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChooseFileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(filterDateList.get(position).isselect()){
                    filterDateList.get(position).setIsselect(false);
                }else{
                    filterDateList.get(position).setIsselect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The back key closes the screen without setting a result; false is returned after finishing.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
    /**
     * Wraps each bean in a one-entry map under the key "list" in itemdatafilter; the visible
     * effect is a toast when the filter matched nothing.
     */
    private void getDataFilter(List<DocBean> fieldlist) {
        itemdatafilter = new ArrayList<HashMap<String, Object>>();
        if (fieldlist.size() == 0) {
            Toast.makeText(this, "没有您要查找的信息", Toast.LENGTH_LONG).show();
        }
        for (int i = 0; i < fieldlist.size(); i++) {
            try {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list", fieldlist.get(i));
                itemdatafilter.add(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Runs one media-store query per extension in the fixed order below, so search_result lists
     * all .doc files first, then .docx, and so on.
     */
    private void queryFiles() {
        // 要从媒体库中查询的数据列
        String[] projection = new String[] { "_id", "_data", "_size" };

        // A LIKE pattern must match the whole path, so "%.doc" does not pick up report.docx, and
        // each file is found by at most one of these queries.
        selectfile(projection,"%.doc");
        selectfile(projection,"%.docx");
        selectfile(projection,"%.wps");
        selectfile(projection,"%.xls");
        selectfile(projection,"%.xlsx");
        selectfile(projection,"%.ppt");
        selectfile(projection, "%.pdf");
        selectfile(projection, "%.zip");
        selectfile(projection, "%.rar");
    }
    /**
     * Queries the external files table for rows whose _data path matches the pattern in doc and
     * appends one DocBean per row to search_result, reading id, path and size as strings. A null
     * or empty cursor adds nothing.
     */
    private void selectfile(String[] projection,String doc) {

        DocBean docBean1 = new DocBean();
        Cursor cursor = getContentResolver().query(Uri.parse("content://media/external/file"), projection, "_data like ?",
                new String[]{doc}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idindex = cursor.getColumnIndex("_id");
            int dataindex = cursor.getColumnIndex("_data");
            int sizeindex = cursor.getColumnIndex("_size");
            do {
                String id = cursor.getString(idindex);
                String path = cursor.getString(dataindex);
                String size = cursor.getString(sizeindex);
                DocBean docBean = new DocBean();
                docBean.setId(id);
                docBean.setPath(path);
                docBean.setSize(size);
                Log.e("WORD", "queryFiles: " + path);
                // The name is the text after the last slash: "/sdcard/a/report.pdf" gives
                // "report.pdf". A path without a slash gives lastIndexOf -1, so the whole path is
                // used.
                int i1 = path.lastIndexOf("/");
                String name = path.substring(i1 + 1);
                docBean.setName(name);
                Log.e("test", name);
                search_result.add(docBean);
            } while (cursor.moveToNext());

        }
        // Closed whether or not any rows were found.
        if (cursor != null) {
            cursor.close();
        }
    }
}
