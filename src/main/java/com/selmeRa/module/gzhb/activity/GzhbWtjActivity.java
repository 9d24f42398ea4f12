/*
 * Shows the details of one gzhb record, identified by the bh string from the launching intent, and
 * lets the user edit, submit or delete it. doBusiness sets up the grid listener and a local
 * handler, then submit() sends a JSON of bh and General.userId. widgetHandle, on message 2
 * carrying a GzhbwtjBean, fills the text views, the photo grid and the attachment list. The submit
 * and delete buttons post the same JSON through their own connections, reporting to tjhandler,
 * which toasts the reply and, on what 2, returns to WfqdListActivity. Edit, the back button and
 * the back key all leave this screen with finish().
 */
package com.selmeRa.module.gzhb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.gzhb.adapter.FileListAdapter1;
import com.selmeRa.module.gzhb.bean.Bh_M;
import com.selmeRa.module.gzhb.bean.GzhbwtjBean;
import com.selmeRa.module.gzhb.connection.GzhbDeleteConnection;
import com.selmeRa.module.gzhb.connection.GzhbWtjSubmitConnection;
import com.selmeRa.module.gzhb.connection.GzhbtjConnection;
import com.selmeRa.module.wyfq.activity.ImageShowActivity;
import com.selmeRa.module.wyfq.bxgl.adapter.BxsqPhotoShowAdapter;

import java.util.ArrayList;
import java.util.List;

public class GzhbWtjActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gzhb_hbdx)
    TextView gzhb_hbdx;
    @BindView(R.id.gzhb_theme)
    TextView gzhbTheme;
    @BindView(R.id.gzhb_theme1)
    TextView gzhb_theme1;
    @BindView(R.id.gzhb_content)
    TextView gzhbContent;
    @BindView(R.id.gzhb_hbbm)
    TextView gzhb_hbbm;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.bianji)
    Button bianji;
    @BindView(R.id.tijiao)
    Button tijiao;
    @BindView(R.id.shanchu)
    Button shanchu;
    @BindView(R.id.gzhb_lv)
    RecyclerView upload_list;
    @BindView(R.id.grid_photo)
    GridView mGridView;
    private Context cont;
    @BindView(R.id.gzhb_sm)
    TextView gzhb_sm;
    @BindView(R.id.gzhb_add_hbr)
    TextView gzhb_hbr;
    @BindView(R.id.gzhb_csr)
    TextView gzhb_csr;
    @BindView(R.id.gzhb_tv_fj)
    TextView gzhbTvFj;
    /**
     * Holds the record last shown by widgetHandle; it stays null until message 2 arrives, so the
     * edit button sends a null wtjbean if pressed earlier.
     */
    private GzhbwtjBean bean;
    /**
     * Receives the results of the submit and delete requests, separate from the inherited handler
     * used for the detail request.
     */
    private Handler tjhandler;
    private String bh;

    private GzhbWtjSubmitConnection submitConnection;
    private BxsqPhotoShowAdapter bxsqPhotoAdapter;
    /**
     * Image URLs in grid order, so the click listener can map a grid position straight to its
     * path.
     */
    private List<String> list;
    private List<String> filelist;
    private FileListAdapter1 adapter2;

    @Override
    public void widgetHandle(Message msg) {
        switch (msg.what) {
            case 2: {
                bean = new GzhbwtjBean();
                // msg.obj must be a GzhbwtjBean here; any other type fails the cast.
                bean = (GzhbwtjBean) msg.obj;
                gzhb_hbdx.setText(bean.getHbdx());
                gzhbTheme.setText(bean.getTheme());
                gzhb_theme1.setText(bean.getName());
                // An issm of "0" shows 是 (yes); any other value, null included, shows 否.
                if ("0".equals(bean.getIssm())) {
                    gzhb_sm.setText("是");
                } else {
                    gzhb_sm.setText("否");
                }
                gzhb_hbr.setText(bean.getName());
                gzhb_hbbm.setText(bean.getDepartment());
                gzhb_csr.setText(bean.getCsr());
                // Html.fromHtml drops the markup, so <b>done</b> is shown as done; writing the
                // result back means the edit screen also receives the plain text.
                String nr = android.text.Html.fromHtml(bean.getHbnr()).toString();
                bean.setHbnr(nr);
                gzhbContent.setText(nr);
                mGridView.setVisibility(View.VISIBLE);
                // Both lists are rebuilt on each message, replacing rather than appending to any
                // earlier reply; an empty namelist leaves an empty grid.
                list = new ArrayList<>();
                for (int i = 0; i < bean.getNamelist().size(); i++) {
                    Log.e(TAG, "handleMessage: " + i);
                    String path = bean.getNamelist().get(i).getFileUrl();
                    list.add(path);
                }
                bxsqPhotoAdapter = new BxsqPhotoShowAdapter(this, list);
                mGridView.setAdapter(bxsqPhotoAdapter);

                filelist = new ArrayList<>();
                for (int i = 0; i < bean.getNamelist1().size(); i++) {
                    filelist.add(bean.getNamelist1().get(i).getFilename());
                }
                // cont is assigned in doBusiness, so this relies on doBusiness having run before
                // message 2 is handled.
                adapter2 = new FileListAdapter1(cont, filelist);
                upload_list.setAdapter(adapter2);
                break;
            }
        }

    }

    @Override
    public void initParms(Bundle parms) {
        // bh is null if the intent lacks the extra, and it is sent as is in every request.
        bh = getIntent().getStringExtra("bh");

    }

    @Override
    public int initLayout() {
        return R.layout.activity_gzhb_wtj;
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // cont must be set before submit() below, because submit reads a string resource through
        // it, and the handler and adapters use it later.
        cont = this;
        upload_list.setLayoutManager(new LinearLayoutManager(cont));
        title.setText("工作汇报详情");
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent imgintent = new Intent(GzhbWtjActivity.this, ImageShowActivity.class);

                imgintent.putExtra("imgpath", list.get(position));
                startActivity(imgintent);
            }

        });
        // Every message is toasted with its "msg" bundle string; only what 2 opens
        // WfqdListActivity and closes this screen, so other results leave the user here.
        tjhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String info = msg.getData().getString("msg");
                ToastUtils.showShort(cont, info);
                if (msg.what == 2) {
                    Intent intent = new Intent(GzhbWtjActivity.this, WfqdListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

        };
        // The detail request starts only after the grid listener and tjhandler are in place.
        submit();
    }

    @OnClick({R.id.back, R.id.bianji, R.id.tijiao, R.id.shanchu})
    public void onClick(View view) {
        // One Intent is created for every click, but only the back and edit cases use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                Logger.d("工作汇报详情回退");
                intent.setClass(this, WfqdListActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bianji:
                // Edit opens GzhbAddActivity with the "wtj" marker, the current bean and bh, then
                // finishes this screen.
                intent.setClass(this, GzhbAddActivity.class);
                intent.putExtra("wtj", "wtj");
                intent.putExtra("wtjbean", bean);
                intent.putExtra("bh", bh);
                startActivity(intent);
                finish();
                break;
            case R.id.tijiao:
                // Submit and delete send the same JSON of userid and bh and differ only in the
                // connection class; both report to tjhandler.
                Bh_M bh_M = new Bh_M();
                bh_M.setUserid(General.userId);
                bh_M.setBh(bh);
                String json = new Gson().toJson(bh_M);
                GzhbtjConnection gzhbtjConnection = new GzhbtjConnection(tjhandler, json, TAG, cont);
                gzhbtjConnection.start();
                break;
            case R.id.shanchu:
                Bh_M bh_M1 = new Bh_M();
                bh_M1.setUserid(General.userId);
                bh_M1.setBh(bh);
                String json1 = new Gson().toJson(bh_M1);
                GzhbDeleteConnection connection1 = new GzhbDeleteConnection(tjhandler, json1, TAG, cont);
                connection1.start();
                break;
            default:

                break;
        }
    }

    private void submit() {
        Bh_M bhm = new Bh_M();
        bhm.setBh(bh);
        bhm.setUserid(General.userId);
        Gson gson = new Gson();
        String json = gson.toJson(bhm);
        // The reply goes to the inherited handler rather than tjhandler; the second argument is
        // read from the gzhbwtjxq string resource.
        submitConnection = new GzhbWtjSubmitConnection(handler, cont.getString(R.string.gzhbwtjxq), json, TAG, cont);
        submitConnection.start();
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The back key opens WfqdListActivity and finishes; the method returns false in every
        // case, the back key included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, WfqdListActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent mEvent) {

    }
}
