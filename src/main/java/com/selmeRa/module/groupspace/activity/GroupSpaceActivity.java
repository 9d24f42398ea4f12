/*
 * Shows the user's group spaces as a vertical list and opens the chosen space. doBusiness must run
 * initView, then initHandler, then initGetData, because the result handler fills recyclerView and
 * the request needs that handler. The request sends the current user id as JSON to
 * GroupSpaceFileConnection. The reply comes back through getDateHandler, which builds the adapter
 * and its click listener. Tapping a row starts SpaceActivity with that row's fields and closes
 * this screen. The top-bar button opens MyDownloadActivity.
 */
package com.selmeRa.module.groupspace.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.groupspace.adapter.GroupSpaceRecyclerAdapter;
import com.selmeRa.module.groupspace.bean.SpaceFile_M;
import com.selmeRa.module.groupspace.connection.GroupSpaceFileConnection;
import com.selmeRa.module.groupspace.tools.DividerGridItemDecoration;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;

/**
 * 集团空间页面
 */
public class GroupSpaceActivity extends BaseActivity {
    /**
     * Set to this activity in doBusiness; used by the download-button intent and by the error
     * toast.
     */
    private Context context;

    /**
     * Replaced as a whole by the list in a successful reply; item clicks index into whichever list
     * is current.
     */
    private ArrayList<SpaceFile_M> group_spaceFile_items = new ArrayList<SpaceFile_M>();
    private LayoutInflater inflater;
    /**
     * Only rebinds the adapter to the current list. It is messaged only from an item click, so
     * recycleAdapter already exists when it runs.
     */
    private Handler notify_handler;
    private ImageView back;
    private TextView title;
    private TextView title1;
    /**
     * Receives the connection's reply. It is built with the no-argument Handler constructor on the
     * main thread, so handleMessage runs on the UI thread and may touch views.
     */
    private Handler getDateHandler;
    private CustomProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private GroupSpaceRecyclerAdapter recycleAdapter;
    private Button fileopen;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_group_space;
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

    @Override
    public void doBusiness(Context mContext) {
        context = this;
        initView();
        initHandler();
        initGetData();
    }

    /**
     * Only attaches a vertical LinearLayoutManager; the adapter is set later, once data arrives.
     */
    public void initView() {
        inflater = LayoutInflater.from(this);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title1 = findViewById(R.id.title1);
        title.setText("集团空间");
        fileopen = findViewById(R.id.space_file) ;
        fileopen.setVisibility(View.VISIBLE);
        fileopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyDownloadActivity.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.activity_group_space_recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
    }

    public void initHandler() {
        notify_handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                recycleAdapter.setDataSource(group_spaceFile_items);
            }
        };
        getDateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what of 2 means success, with the entry list in msg.obj. Any other what is
                // treated as failure, and its text is read from the "msg" key of the message's
                // Bundle.
                if (msg.what == 2) {
                    group_spaceFile_items = (ArrayList<SpaceFile_M>) msg.obj;
                    recycleAdapter = new GroupSpaceRecyclerAdapter(GroupSpaceActivity.this,group_spaceFile_items);
                    recyclerView.setAdapter(recycleAdapter);
                    recyclerView.addItemDecoration(new DividerGridItemDecoration(GroupSpaceActivity.this));
                    recycleAdapter.setOnItemClickListener(new GroupSpaceRecyclerAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, String position) {
                            notify_handler.sendEmptyMessage(0);
                            Intent intent = new Intent(GroupSpaceActivity.this, SpaceActivity.class);
                            intent.putExtra("dwbh", group_spaceFile_items.get(Integer.parseInt(position)).getBh());
                            intent.putExtra("dwmc", group_spaceFile_items.get(Integer.parseInt(position)).getName());
                            intent.putExtra("qxzt", group_spaceFile_items.get(Integer.parseInt(position)).getQxzt());
                            startActivity(intent);
                            // Finishing removes this screen, so backing out of SpaceActivity does
                            // not return here.
                            finish();

                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                } else {
                    ToastUtils.showShort(context, msg.getData().getString("msg"));
                }
            }
        };
    }

    /**
     * Builds a User_M carrying only General.userId and serialises it with Gson. The JSON, the
     * result handler, TAG and context are passed to the connection. start() begins the request,
     * and the reply arrives later on getDateHandler.
     */
    public void initGetData() {
        User_M user_m = new User_M();
        user_m.setUserId(General.userId);
        Gson gson = new Gson();
        String userStr = gson.toJson(user_m);
        GroupSpaceFileConnection spaceFileConnection = new GroupSpaceFileConnection(userStr, getDateHandler, TAG, context);
        spaceFileConnection.start();
    }


    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back event (repeat count 0) finishes and consumes. Repeats from a
                // held key fall through to return false.
                if (event.getRepeatCount() == 0) {
                    finish();
                    return true;
                }
                break;
        }

        return false;
    }

}
