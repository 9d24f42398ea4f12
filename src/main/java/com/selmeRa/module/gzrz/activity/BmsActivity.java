/*
 * Shows a department tree whose top level is fetched once when the screen starts and whose
 * branches are fetched as rows are tapped. doBusiness sends a ZlxdryxzConnection request carrying
 * the user id. Its reply reaches handler, which rebuilds mDatas, creates the
 * SimpleTreeRecyclerAdapter and expands the first node. Tapping a node whose getIsHasChild is "0"
 * starts a RyxzConnection for that node. That reply reaches mhandler, which adds the children to
 * the adapter and expands the row saved in expendposition. Taps are wired only after the adapter
 * exists, so a reply started from a tap finds adapter set.
 */
package com.selmeRa.module.gzrz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.adapter.OnTreeNodeClickListener;
import com.selmeRa.module.gzrz.adapter.SimpleTreeRecyclerAdapter;
import com.selmeRa.module.gzrz.bean.BmsUp;
import com.selmeRa.module.gzrz.bean.BmszUp;
import com.selmeRa.module.gzrz.connection.RyxzConnection;
import com.selmeRa.module.gzrz.connection.ZlxdryxzConnection;
import com.selmeRa.module.gzrz.tools.Node;

import java.util.ArrayList;
import java.util.List;

public class BmsActivity extends BaseActivity {

    private Context context;
    /**
     * Holds the child nodes from the per-node request; each reply passes this field into
     * RyxzConnection.getlist1 and replaces it with the result.
     */
    List<Node> childDatas = new ArrayList<Node>();
    private ImageView back;
    private TextView title;
    /**
     * Static, so the top-level node list is shared by every instance of this screen and outlives
     * it.
     */
    public static List<Node> mDatas = new ArrayList<>();
    RecyclerView recyclerView;
    Handler handler;
    Handler mhandler;
    Handler mmhandler;
    SimpleTreeRecyclerAdapter adapter;
    /**
     * Adapter position of the node whose children were last requested; the tap listener sets it
     * and mhandler reads it when the reply arrives, so after two quick taps the later position is
     * the one expanded.
     */
    int expendposition = 0;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_bms;
    }

    @Override
    public void doBusiness(Context mContext) {
        context = this;
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText("部门树");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Handles replies to the per-node child request; what == 1 carries an error text under the
        // key "msg", which is shown as a toast without touching the tree.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                childDatas = RyxzConnection.getlist1(childDatas);
                adapter.addData(childDatas);
                adapter.expandOrCollapse(expendposition);
            }
        };
        recyclerView = findViewById(R.id.conn_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Handles the reply to the top-level request; as in mhandler, what == 1 only shows the
        // "msg" text.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                mDatas = ZlxdryxzConnection.getlist1(mDatas);
                for (int i = 0; i < mDatas.size(); i++) {
                    Log.e(TAG, "handleMessage: " + mDatas.get(i).getId() + " " + mDatas.get(i).getpId());
                }
                adapter = new SimpleTreeRecyclerAdapter(recyclerView, BmsActivity.this, mDatas, 0, R.mipmap.tree_ex, R.mipmap.tree_ec, mhandler);
                recyclerView.setAdapter(adapter);
                // Expanding position 0 only when the list has nodes opens the first level on
                // arrival without indexing an empty list.
                if (mDatas.size() > 0) {
                    adapter.expandOrCollapse(0);
                }
                adapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
                    @Override
                    public void onClick(Node node, int position) {
                        // Children are requested only for nodes whose getIsHasChild is "0" and
                        // whose isfirst flag is still false; setting isfirst afterwards stops
                        // further taps on the same node from sending the request again.
                        if ("0".equals(node.getIsHasChild()) && !node.isfirst()) {
                            expendposition = position;
                            BmszUp bmszUp = new BmszUp();
                            bmszUp.setUserId(General.userId);
                            bmszUp.setId(node.getId().toString().trim());
                            String json = new Gson().toJson(bmszUp);
                            RyxzConnection ryxzConnection = new RyxzConnection(mhandler, json, TAG, context);
                            ryxzConnection.start();
                            node.setIsfirst(true);
                        }
                    }
                });
                recyclerView.performClick();
            }
        };
        // The top-level request body is just the user id serialized by Gson, and handler receives
        // the reply.
        BmsUp bmsUp = new BmsUp();
        bmsUp.setUserId(General.userId);
        String json = new Gson().toJson(bmsUp);
        ZlxdryxzConnection connection = new ZlxdryxzConnection(handler, json, TAG, context);
        Log.e("json===============", "" + json);
        connection.start();
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * Back finishes the screen; false is returned for every key, back included.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }
}
