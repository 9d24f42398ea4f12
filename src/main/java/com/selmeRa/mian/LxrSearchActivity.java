/*
 * Searches contacts by name and hands the chosen person to the meeting form. The search button
 * sends the user id and the trimmed key through LxrSearchConnection on its own thread. The reply
 * comes back through handler to widgetHandle, which fills the RecyclerView from the connection's
 * static list or shows the nodata view. Tapping a row calls choose, which writes into
 * HyglsqActivity's static attendee list and summary fields, then closes this screen.
 */
package com.selmeRa.mian;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.adapter.LxrSearchAdapter;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.mian.lianxiren.connection.LxrSearchConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.cjqz.bean.ChooseCy_M;
import com.selmeRa.module.communication.tools.TxtAddImg;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.util.StartProgress;

import java.util.List;

/**
 * 联系人搜索：由参会人选择界面（HyCsrActivity）打开，该界面随即关闭。按姓名搜索通讯录，
 * 点选一人即加入会议申请（HyglsqActivity）的参会人，并返回会议申请界面。
 */
public class LxrSearchActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private EditText search_edit;
    private TextView search_btn;
    private RecyclerView recycle;
    private TextView nodata;
    private StartProgress sp;
    /**
     * Kept as a field so the item-click listener reads the same list the adapter was built from;
     * each successful search replaces it.
     */
    private List<ChooseCy_M> list;

    @Override
    public int initLayout() {
        return R.layout.activity_lxr_search;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Stopped before what is checked, so the spinner closes on success and failure replies
        // alike.
        sp.stopProgress();
        // what 2 is the success code; any other code shows the text the connection stored under
        // "msg".
        if (msg.what == 2) {
            list = LxrSearchConnection.getlist();
            // A null or empty list hides the RecyclerView and shows nodata, so an earlier result
            // does not stay on screen.
            if (list != null && list.size() > 0) {
                nodata.setVisibility(View.GONE);
                recycle.setVisibility(View.VISIBLE);
                // A new adapter is built per search, and the click listener maps the tapped
                // position straight into list.
                LxrSearchAdapter adapter = new LxrSearchAdapter(cont, list);
                recycle.setAdapter(adapter);
                adapter.setOnItemClickListener(new LxrSearchAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        choose(list.get(position));
                    }
                });
            } else {
                recycle.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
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
        // Created first because widgetHandle stops it on every reply.
        sp = new StartProgress(cont);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        search_edit = findViewById(R.id.tongxunlu_search);
        search_btn = findViewById(R.id.cancel);
        recycle = findViewById(R.id.recycle);
        nodata = findViewById(R.id.nodata);
        title.setText("搜索联系人");
        recycle.setLayoutManager(new LinearLayoutManager(cont));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the Validate.isNull check, so surrounding spaces never reach the
                // server.
                String key = search_edit.getText().toString().trim();
                if (Validate.isNull(key)) {
                    Toast.makeText(cont, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                User_M bean = new User_M();
                bean.setUserId(General.userId);
                bean.setSearch(key);
                // The request body is User_M serialized by Gson, carrying the current userId and
                // the key; the reply reaches widgetHandle through handler.
                LxrSearchConnection connection = new LxrSearchConnection(new Gson().toJson(bean), handler, cont);
                connection.start();
                sp.startProgress();
            }
        });
    }

    /**
     * 把选中的人加入参会人（已在其中则不重复加入），并据全部参会人更新会议申请界面的参会人文字和 id。
     */
    private void choose(ChooseCy_M p) {
        // Only ids are compared; a null id in p never matches, so such a person is appended on
        // every pick.
        boolean exist = false;
        for (int i = 0; i < HyglsqActivity.chooser_csr.size(); i++) {
            if (p.getId() != null && p.getId().equals(HyglsqActivity.chooser_csr.get(i).getId())) {
                exist = true;
            }
        }
        if (!exist) {
            // Converts the search row into the attendee type, copying bumen into bm.
            Renyuan_M m = new Renyuan_M();
            m.setId(p.getId());
            m.setName(p.getName());
            m.setBm(p.getBumen());
            m.setPhone(p.getPhone());
            HyglsqActivity.chooser_csr.add(m);
        }
        // Both strings are rebuilt from the whole list, not just the new person: attendees A (id
        // 7) and B (id 9) plus a new C (id 12) give "A,B,C" and "7,9,12".
        String str = "";
        String strid = "";
        for (int i = 0; i < HyglsqActivity.chooser_csr.size(); i++) {
            Renyuan_M m = HyglsqActivity.chooser_csr.get(i);
            // Until str holds a name the else branch starts both strings; later passes prepend a
            // comma.
            if (Validate.noNull(str)) {
                str = str + "," + m.getName();
                strid = strid + "," + m.getId();
            } else {
                str = m.getName();
                strid = m.getId();
            }
        }
        HyglsqActivity.chrname_value = str;
        HyglsqActivity.chr_value = strid;
        // Null-checked because these are static references into the meeting screen; the two value
        // fields above are set either way.
        if (HyglsqActivity.hygl_chr != null) {
            HyglsqActivity.hygl_chr.setText(str);
            TxtAddImg.AddImg(cont, R.drawable.add_new, HyglsqActivity.hygl_chr);
        }
        if (HyglsqActivity.choose_adapter != null) {
            HyglsqActivity.choose_adapter.notifyDataSetChanged();
        }
        // finish() runs whether or not the person was new, so each visit handles one pick.
        finish();
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back finishes the screen but still returns false, so the key is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {
    }
}
