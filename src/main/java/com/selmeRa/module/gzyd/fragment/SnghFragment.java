/*
 * Shows one rich-text record for a chosen year item. Once the view is prepared and visible,
 * lazyLoad waits one second and cnghConn requests the year list. handler fills spinner1 from the
 * reply, and initView sends a request for the first year and then one for each later pick. Every
 * web request goes through newWebConnection, whose wrapper handler lets only the reply of the
 * newest connection reach mhandler. mhandler builds an HTML page from the title and body and loads
 * it into the WebView.
 */
package com.selmeRa.module.gzyd.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.gzyd.GhydActivity;
import com.selmeRa.module.gzyd.bean.Ghyd_get;
import com.selmeRa.module.gzyd.bean.SimpleBean;
import com.selmeRa.module.gzyd.bean.Sngh_Get;
import com.selmeRa.module.gzyd.connection.SnghConnection;
import com.selmeRa.module.gzyd.connection.SnghWebConnection;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class SnghFragment extends LazyFragment {


    @BindView(R.id.newspinner1)
    MaterialSpinner spinner1;

    /**
     * mhandler renders web replies, and handler receives the year list.
     */
    private Handler mhandler, handler;
    private Context cont;
    /**
     * Copied from the current connection on a what-0 reply and reset to empty strings on what 2.
     */
    private String bt, time, xxnr, gzydid;
    private boolean isPrepared;
    /**
     * The newest web connection; the wrapper handlers compare themselves against it to drop stale
     * replies.
     */
    private SnghWebConnection connection;
    private SnghConnection mSnghConnection;
    private String[] spinner1str;
    private StartProgress sp;
    @BindView(R.id.gzydgl_webview)
    WebView gzydgl_webview;
    @BindView(R.id.notext)
    TextView notext;
    private List<SimpleBean> xnlist = null;

    public SnghFragment() {

    }


    @Override
    public int initLayout() {
        return R.layout.fragment_sngh;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        // StartProgress and the density conversions below use this context.
        this.cont = getContext();
        sp = new StartProgress(cont);

        int magin = DensityUtil.dip2px(cont, 5);
        spinner1.setPadding(magin, 0, magin, 0);
        spinner1.setGravity(Gravity.CENTER);

        int wucha = DensityUtil.dip2px(cont, 20);
        spinner1.getPopupWindow().getContentView().setPadding(0 - wucha, 0, 0 - wucha, 0);



        xnlist = new ArrayList<>();
        // what 0 reads its fields from connection, which is the sender because of the
        // newWebConnection filter; what 2 means no record, and any other value shows msg.obj as a
        // toast.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 0) {
                    notext.setVisibility(View.GONE);
                    bt = connection.getBt();
                    // A null title becomes "" so that the string concatenation below does not put
                    // the text "null" into the heading.
                    if (Validate.isNull(bt)) {
                        bt = "";
                    }
                    time = connection.getTime();
                    xxnr = connection.getXxnr();
                    gzydid = connection.getGzydid();
                    // The page is a centered h3 title followed by the body HTML.
                    String sampleURL = "<h3 style=\"text-align: center;\">" + bt + "</h3>" + xxnr;
                    gzydgl_webview.setBackgroundColor(Color.WHITE);

                    gzydgl_webview.loadDataWithBaseURL("", sampleURL, "text/html", "utf-8", "");
                } else if (msg.what == 2) {
                    // The fields are cleared and an empty page is loaded, so the previous year's
                    // record does not stay on screen.
                    bt = "";
                    time = "";
                    xxnr = "";
                    gzydid = "";

                    notext.setVisibility(View.VISIBLE);
                    gzydgl_webview.setBackgroundColor(Color.WHITE);
                    gzydgl_webview.loadDataWithBaseURL("", "", "text/html", "utf-8", "");
                } else {

                    Toast.makeText(cont, msg.obj + "", Toast.LENGTH_SHORT).show();
                }


            }
        };


        // The spinner is made visible on any reply, so it appears with the placeholder on failure
        // as well.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                spinner1.setVisibility(View.VISIBLE);

                if (msg.what == 0) {
                    xnlist = (List<SimpleBean>) msg.obj;
                    // A null or empty list shows the placeholder and never calls initView, so
                    // startConn never sees an empty list.
                    if (xnlist == null || xnlist.size() <= 0) {
                        String[] spinner2str = new String[]{"暂无学年信息"};
                        spinner1.setItems(spinner2str);
                        spinner1.setSelectedIndex(0);
                        notext.setVisibility(View.VISIBLE);
                        Toast.makeText(cont, "暂无相关数据", Toast.LENGTH_LONG).show();
                    } else {
                        notext.setVisibility(View.GONE);
                        Logger.d("走了么。");
                        initView();
                    }
                } else {
                    String[] spinner2str = new String[]{"暂无学年信息"};
                    spinner1.setItems(spinner2str);
                    spinner1.setSelectedIndex(0);
                    notext.setVisibility(View.VISIBLE);
                    notext.setVisibility(View.VISIBLE);
                    Toast.makeText(cont, "暂无相关数据", Toast.LENGTH_LONG).show();
                }
            }
        };

        isPrepared = true;
        lazyLoad();
    }


    private void initView() {
        Logger.d("走了么。。");
        // spinner1str and spinner1id run parallel to xnlist; spinner1id is final so the listener
        // can read it.
        spinner1str = new String[xnlist.size()];
        final String[] spinner1id = new String[xnlist.size()];
        for (int i = 0; i < xnlist.size(); i++) {
            spinner1str[i] = xnlist.get(i).getName();
            spinner1id[i] = xnlist.get(i).getId();
        }

        // The first year is requested here directly, and the listener is only registered after the
        // selection is reset to 0.
        startConn();

        spinner1.setItems(spinner1str);
        spinner1.setSelectedIndex(0);
        spinner1.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Picking position 1 sends xn spinner1id[1] together with the user id and bm_id.
                sp.startProgress();
                Sngh_Get bean = new Sngh_Get();
                bean.setUserId(General.userId);
                bean.setXn(spinner1id[position]);
                bean.setBm_id(GhydActivity.bm_id);
                // Replacing connection makes any reply still on its way from an older connection
                // be ignored.
                connection = newWebConnection(new Gson().toJson(bean));
                connection.start();
            }
        });

    }

    public void startConn() {

        // Requires xnlist to be non-empty, since get(0) throws otherwise; its only caller runs
        // after the size check in handler.
        Logger.d("nlist.get(0).getId()===========" + xnlist.get(0).getId());

        Sngh_Get bean = new Sngh_Get();
        bean.setUserId(General.userId);
        bean.setXn(xnlist.get(0).getId());
        Logger.d("nlist.get(0).getId()===========" + xnlist.get(0).getId());

        bean.setBm_id(GhydActivity.bm_id);
        connection = newWebConnection(new Gson().toJson(bean));
        connection.start();
    }


    private SnghWebConnection newWebConnection(String json) {
        // The one-element array lets the handler created inside the constructor call refer to the
        // connection, which exists only after that call returns. If year A and then year B are
        // picked quickly, connection holds B, so A's reply fails the identity check and is
        // dropped.
        final SnghWebConnection[] self = new SnghWebConnection[1];
        self[0] = new SnghWebConnection(json, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (connection == self[0]) {
                    // mhandler.handleMessage is called directly, on this wrapper handler's thread,
                    // instead of sending a new message.
                    mhandler.handleMessage(msg);
                }
            }
        }, TAG, cont);
        return self[0];
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }


    @Override
    protected void lazyLoad() {
        // Both the prepared flag and the visibility flag must be true; otherwise nothing is
        // requested.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Each call that gets past the guard posts its own request after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cnghConn();
            }
        }, 1000);

    }

    /**
     * Sends the user id and bm_id as JSON, with "sngh" as an extra argument to SnghConnection; the
     * reply goes to handler.
     */
    public void cnghConn() {
        Ghyd_get bean = new Ghyd_get();
        bean.setUserId(General.userId);
        bean.setBm_id(GhydActivity.bm_id);
        Logger.d("GhydActivity.bm_id=SnghFragment==========" + GhydActivity.bm_id);

        mSnghConnection = new SnghConnection(new Gson().toJson(bean), handler, TAG, cont, "sngh");
        mSnghConnection.start();
    }


}
