/*
 * Loads one document for a chosen year, term, week and department and shows it as HTML in the
 * WebView, with a button that opens GzydEditActivity for it. Loading is a chain of network
 * requests, each answered on its own Handler: years, then terms of the chosen year, then weeks of
 * the chosen term, then departments, then the document itself. Each handler fills one spinner,
 * picks a default and starts the next request, so changing an upper spinner reruns every step
 * below it. The current choices are kept in the xn, xq, zc and bmid fields, which startConn reads
 * and the edit button passes on.
 */
package com.selmeRa.module.gzyd.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.selmeRa.module.gzyd.GzydEditActivity;
import com.selmeRa.module.gzyd.bean.Bm_M;
import com.selmeRa.module.gzyd.bean.Ghyd_get;
import com.selmeRa.module.gzyd.bean.SimpleBean;
import com.selmeRa.module.gzyd.bean.Sngh_Get;
import com.selmeRa.module.gzyd.bean.Zc_Bean;
import com.selmeRa.module.gzyd.connection.GetJzbmConnection;
import com.selmeRa.module.gzyd.connection.GetXqListConnection;
import com.selmeRa.module.gzyd.connection.GetZcListConnection;
import com.selmeRa.module.gzyd.connection.GzydglWebConnection;
import com.selmeRa.module.gzyd.connection.SnghConnection;
import com.selmeRa.module.gzyd.myspinner.MyMaterialSpinner;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class GzydFragment extends LazyFragment {

    public static SparseArray<String> array = new SparseArray<>();

    public SparseArray<String> array_name = new SparseArray<>();
    @BindView(R.id.gzydcx_btn)
    Button gzydcx_btn;
    @BindView(R.id.gzydgl_webview)
    WebView gzydgl_webview;
    @BindView(R.id.notext)
    TextView notext;
    @BindView(R.id.root3)
    RelativeLayout root3;

    @BindView(R.id.new_spinner1)
    MaterialSpinner spinner1;//选学年

    @BindView(R.id.new_spinner2)
    MaterialSpinner spinner2;//选学期

    @BindView(R.id.new_spinner3)
    MyMaterialSpinner spinner3;//选周次

    @BindView(R.id.new_spinner4)
    MaterialSpinner spinner4; //选类型

    @BindView(R.id.jzbm)
    MyMaterialSpinner spinner_jzbm;//部门列表
    @BindView(R.id.spinner_ll)
    LinearLayout spinner_ll;
    private String flag = null;

    private List<SimpleBean> xnlist = null;

    private List<Bm_M> bmlist = null;

    /**
     * Latest lists from each reply; the term listener indexes xqlist directly by spinner position.
     */
    private List<SimpleBean> xqlist = null;

    private List<SimpleBean> zclist = null;

    private List<SimpleBean> lxlist = null;

    /**
     * Current choices as name and id pairs: the ids are sent in requests, and both go to the edit
     * screen.
     */
    private String xn = null;
    private String xn_value = null;
    private String xq = null;
    private String xq_value = null;
    private String zc = null;
    private String zc_value = null;

    /**
     * Starts as GhydActivity's department id when the fragment is created; gzbmhandler overwrites
     * it when more than one department is returned, and startConn sends it.
     */
    public String bmid = GhydActivity.bm_id;

    private Context content;
    private StartProgress sp;
    private GzydglWebConnection connection;
    /**
     * Each is created in doBusiness without a Looper argument, so it binds to the Looper of the
     * thread running doBusiness: mhandler gets the document, xnhandler years, xqhandler terms,
     * zchandler weeks, gzbmhandler departments.
     */
    private Handler mhandler, xnhandler, zchandler, xqhandler, gzbmhandler;
    /**
     * Parallel arrays built from the last term reply: the same index holds a term's id and label,
     * and a spinner position indexes both.
     */
    private String[] spinner2id;
    private String[] spinner2str;
    /**
     * Parallel week arrays; spinner3id[i] is the id of the label spinner3str[i].
     */
    private String[] spinner3id;
    private String[] spinner3str;
    private boolean isPrepared;
    private String[] spinner3sj;
    /**
     * Title, time, content and id of the last loaded document, read from the connection in
     * mhandler and handed to the edit screen.
     */
    private String bt;
    private String time;
    private String xxnr;
    private String id;
    /**
     * Parallel department arrays, filled only when more than one department is returned.
     */
    private String[] jzbmname;
    private String[] jzbmid;
    /**
     * Department chosen from the list; the edit button uses these only when more than one
     * department was listed.
     */
    private String jzbmname_value;
    private String jzbmid_value;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gzyd;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        Logger.d("GhydActivity.bm_id=GzydFragment==========" + GhydActivity.bm_id);
        flag = "flag";
        content = getContext();
        sp = new StartProgress(content);
		Log.e("00000000000000000", "onCreate: "+ General.gzydcx);

        // Converts 5dp to pixels for each spinner's left and right padding; at a density of 2.0,
        // for example, p is 10 px.
        int p = DensityUtil.dip2px(content,5);
        spinner1.setPadding(p,0,p,0);
        spinner2.setPadding(p,0,p,0);
        spinner3.setPadding(p,0,p,0);
        spinner4.setPadding(p,0,p,0);
        spinner_jzbm.setPadding(p,0,p,0);

        spinner1.setGravity(Gravity.CENTER_VERTICAL);
        spinner2.setGravity(Gravity.CENTER_VERTICAL);
        spinner3.setGravity(Gravity.CENTER_VERTICAL);
        spinner4.setGravity(Gravity.CENTER_VERTICAL);
        spinner_jzbm.setGravity(Gravity.CENTER_VERTICAL);
        // Only the week dropdown gets a height cap of 500, so a long week list scrolls.
        spinner3.setDropdownMaxHeight(500);

        // Negative padding pulls each dropdown's content 20dp outward on the left and right; at
        // density 2.0 that is -40 px per side.
        int p2 = DensityUtil.dip2px(content,20);
        spinner1.getPopupWindow().getContentView().setPadding(0-p2,0,0-p2,0);
        spinner2.getPopupWindow().getContentView().setPadding(0-p2,0,0-p2,0);
        spinner3.getPopupWindow().getContentView().setPadding(0-p2,0,0-p2,0);
        spinner4.getPopupWindow().getContentView().setPadding(0-p2,0,0-p2,0);
        spinner_jzbm.getPopupWindow().getContentView().setPadding(0-p2,0,0-p2,0);

        // The lists must exist before any reply arrives, so the edit button's bmlist check works
        // even before departments are loaded.
        initData();

        // Document reply: what 0 renders it; what 2 clears the page but keeps the connection's
        // time and id; any other code leaves the WebView as it was and only toasts msg.obj. Every
        // branch stops the progress indicator and sets the edit button by role.
        mhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Log.e("mhandler", "handleMessage:====msg.what==== " + msg.what);
                sp.stopProgress();
                if (msg.what == 0) {
                    // Values come from the connection field, which holds the most recently started
                    // document request, not from the message.
                    bt = connection.getBt();
                    if (Validate.isNull(bt)) {
                        bt = "";
                    }
                    time = connection.getTime();
                    xxnr = connection.getXxnr();
                    id = connection.getIid();
                    // The title becomes a centered h3 above the HTML body; a null title was turned
                    // into an empty string above, so the heading is empty instead of showing the
                    // word null.
                    String html = "<h3 style=\"text-align: center;\">" + bt + "</h3>" + xxnr;

                    gzydgl_webview.setBackgroundColor(Color.WHITE);
                    // An empty base URL with text/html and utf-8 renders the string itself.
                    gzydgl_webview.loadDataWithBaseURL("", html, "text/html", "utf-8", "");

                    // 经办人，值班行政，主任显示更过操作按钮
                    if ("1".equals(General.isboss) || "1".equals(General.iszxxz) || "1".equals(General.iszr)) {
                        gzydcx_btn.setVisibility(View.VISIBLE);
                    } else {
                        gzydcx_btn.setVisibility(View.GONE);
                    }
                } else if (msg.what == 2) {
                    bt = "";
                    xxnr = "";
                    time = connection.getTime();
                    id = connection.getIid();
                    gzydgl_webview.setBackgroundColor(Color.WHITE);
                    // Loading empty data removes the previous document from the WebView.
                    gzydgl_webview.loadDataWithBaseURL("", "", "text/html", "utf-8", "");
                    // 经办人，值班行政，主任显示更过操作按钮
                    if ("1".equals(General.isboss) || "1".equals(General.iszxxz) || "1".equals(General.iszr)) {
                        gzydcx_btn.setVisibility(View.VISIBLE);
                    } else {
                        gzydcx_btn.setVisibility(View.GONE);
                    }
                    Toast.makeText(content, msg.obj + "", Toast.LENGTH_SHORT).show();
                } else {
                    // 经办人，值班行政，主任显示更过操作按钮
                    if ("1".equals(General.isboss) || "1".equals(General.iszxxz) || "1".equals(General.iszr)) {
                        gzydcx_btn.setVisibility(View.VISIBLE);
                    } else {
                        gzydcx_btn.setVisibility(View.GONE);
                    }
                    // The WebView is not reloaded in this branch, so the previous document stays
                    // on screen while xxnr is cleared for the edit screen.
                    xxnr = "";
                    time = connection.getTime();
                    id = connection.getIid();
                    Toast.makeText(content, msg.obj + "", Toast.LENGTH_SHORT).show();
                }
            }

            ;
        };

        // Year reply: a non-empty list fills the year spinner through initView, which sets
        // xn_value to the first year, and then asks for that year's terms; an empty list or a
        // failure code hides the WebView and edit button and shows the no-data text.
        xnhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 0) {
                    xnlist = (List<SimpleBean>) msg.obj;
                    if (xnlist != null && xnlist.size() > 0) {
                        notext.setVisibility(View.GONE);
                        gzydgl_webview.setVisibility(View.VISIBLE);
                        initView();
                        // 获取学期信息
                        Sngh_Get bean = new Sngh_Get();
                        bean.setUserId(General.userId);
                        bean.setBm_id(GhydActivity.bm_id);
                        // The year id goes into the request's xq field, the same as in the year
                        // spinner listener in initView.
                        bean.setXq(xn_value);
                        GetXqListConnection mSnghConnection = new GetXqListConnection(new Gson().toJson(bean), xqhandler, TAG, content, "gzyd");
                        mSnghConnection.start();
                    } else {
                        notext.setVisibility(View.VISIBLE);
                        gzydgl_webview.setVisibility(View.GONE);
                        gzydcx_btn.setVisibility(View.GONE);
                        Toast.makeText(content, "暂无相关数据", Toast.LENGTH_LONG).show();
                    }
                } else {
                    notext.setVisibility(View.VISIBLE);
                    gzydgl_webview.setVisibility(View.GONE);
                    gzydcx_btn.setVisibility(View.GONE);
                    Toast.makeText(content, "暂无相关数据", Toast.LENGTH_LONG).show();
                }
            }
        };

        // Week reply carrying a Zc_Bean. A non-empty list fills the week spinner, preselects the
        // current week and asks for departments; a null list shows a placeholder item; an empty
        // non-null list changes nothing and starts no further request. Error text comes from the
        // message Bundle under msg.
        zchandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    sp.stopProgress();
                    // The spinner row is shown only once a week reply succeeds.
                    spinner_ll.setVisibility(View.VISIBLE);
                    Zc_Bean zcbean = (Zc_Bean) msg.obj;
                    zclist = zcbean.getItems();
                    if (zclist != null) {
                        if (zclist.size() > 0) {
                            notext.setVisibility(View.GONE);
                            gzydgl_webview.setVisibility(View.VISIBLE);
                            spinner3str = new String[zclist.size()];
                            spinner3id = new String[zclist.size()];
                            spinner3sj = new String[zclist.size()];
                            for (int i = 0; i < zclist.size(); i++) {
                                spinner3str[i] = zclist.get(i).getName();
                                spinner3id[i] = zclist.get(i).getId();
                            }
                            spinner3.setItems(spinner3str);
                            // Preselects the week whose id equals getDqzcid. For ids 1, 2, 3 and a
                            // current id of 2 the loop stops with num 1; if nothing matches, num
                            // stays 0, and the assignments after the loop then pick the first
                            // week.
                            int num = 0;
                            for(int i=0;i<spinner3id.length;i++){
                                if(spinner3id[i].equals(zcbean.getDqzcid())){
                                    num = i;
                                    zc_value = spinner3id[i];
                                    zc = spinner3str[i];
                                    break;
                                }
                            }
                            zc_value = spinner3id[num];
                            zc = spinner3str[num];
                            spinner3.setSelectedIndex(num);
                            // Every week change, including this first one, reloads departments,
                            // and gzbmhandler then resets the department choice to the first entry
                            // before loading the document.
                            getjzbmConn();
                             /*
                            第三个spinner
                             */

                            spinner3.setOnItemSelectedListener(new MyMaterialSpinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(MyMaterialSpinner view, int position, long id, Object item) {
                                    // A new listener is set on each week reply and indexes the
                                    // arrays built for that reply.
                                    zc = spinner3str[position];
                                    zc_value = spinner3id[position];
                                    getjzbmConn();
                                }
                            });
                        }
                    } else {
                        // The placeholder is a local array, so the spinner3str field keeps its
                        // previous contents.
                        String[] spinner3str = {"暂无周数信息"};
                        spinner3.setItems(spinner3str);
                        spinner3.setSelectedIndex(0);
                        notext.setVisibility(View.VISIBLE);
                        gzydgl_webview.setVisibility(View.GONE);
                        gzydcx_btn.setVisibility(View.GONE);
                        Toast.makeText(content, "暂无相关数据", Toast.LENGTH_LONG).show();
                    }
                } else {
                    sp.stopProgress();
                    Toast.makeText(content, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        };

        // Department reply: more than one department shows the department row, selects the first,
        // stores it in bmid and loads the document; one or none hides the row and loads with bmid
        // as it stands; a failure code hides the page and starts nothing.
        gzbmhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 0) {
                    bmlist = (List<Bm_M>) msg.obj;
                    // A single department is not offered as a choice; only a list of two or more
                    // shows the row.
                    if (bmlist != null && bmlist.size() > 1) {
                        gzydgl_webview.setVisibility(View.VISIBLE);
                        root3.setVisibility(View.VISIBLE);
                        jzbmname = new String[bmlist.size()];
                        jzbmid = new String[bmlist.size()];
                        for (int i = 0; i < bmlist.size(); i++) {
                            jzbmname[i] = bmlist.get(i).getBm_name();
                            jzbmid[i] = bmlist.get(i).getBm_id();
                        }
                        jzbmname_value = jzbmname[0];
                        jzbmid_value = jzbmid[0];
                        bmid = jzbmid[0];
                        spinner_jzbm.setItems(jzbmname);
                        // bmid was just set to the first id, so this search stops at index 0 and
                        // the first department is always preselected.
                        int num = 0;
                        for (int i = 0; i < jzbmid.length; i++) {
                            if (jzbmid[i].equals(bmid)) {
                                num = i;
                                break;
                            }

                        }
                        spinner_jzbm.setSelectedIndex(num);
                        // The document request starts only after bmid is set, because startConn
                        // reads it.
                        startConn();
                        spinner_jzbm.setOnItemSelectedListener(new MyMaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MyMaterialSpinner view, int position, long id, Object item) {
                                jzbmname_value = jzbmname[position];
                                jzbmid_value = jzbmid[position];
                                bmid = jzbmid[position];
                                startConn();
                            }
                        });
                    } else {
                        // bmid is not reset here, so it keeps GhydActivity's starting id or the
                        // department last picked while several were listed.
                        gzydgl_webview.setVisibility(View.VISIBLE);
                        startConn();
                        root3.setVisibility(View.GONE);
                    }
                } else {
                    notext.setVisibility(View.VISIBLE);
                    root3.setVisibility(View.GONE);
                    gzydgl_webview.setVisibility(View.GONE);
                    gzydcx_btn.setVisibility(View.GONE);
                    Toast.makeText(content, "暂无相关数据", Toast.LENGTH_LONG).show();
                }
            }
        };

        // Term reply: a non-empty list fills the term spinner, selects the first term and requests
        // its weeks for the current year; an empty list shows term and week placeholders and ends
        // the chain with no document request. A failure code hides the page and toasts the
        // Bundle's msg text.
        xqhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 0) {
                    xqlist = (List<SimpleBean>) msg.obj;
                    if (xqlist != null && xqlist.size() > 0) {
                        notext.setVisibility(View.GONE);
                        gzydgl_webview.setVisibility(View.VISIBLE);
                        spinner2str = new String[xqlist.size()];
                        spinner2id = new String[xqlist.size()];
                        for (int i = 0; i < xqlist.size(); i++) {
                            spinner2str[i] = xqlist.get(i).getName();
                            spinner2id[i] = xqlist.get(i).getId();
                        }

                        // The first term becomes the default after every year change, matching the
                        // selected index set below.
                        xq = xqlist.get(0).getName();
                        xq_value = xqlist.get(0).getId();
                        spinner2.setItems(spinner2str);
                        spinner2.setSelectedIndex(0);
                        /*
                        获得周次列表
                         */
                        Sngh_Get bean = new Sngh_Get();
                        bean.setUserId(General.userId);
                        bean.setBm_id(GhydActivity.bm_id);
                        bean.setXn(xn_value);
                        bean.setXq(xq_value);

                        // This local name hides the connection field, which must keep pointing at
                        // the document request that mhandler reads.
                        GetZcListConnection connection = new GetZcListConnection(new Gson().toJson(bean), zchandler, TAG, content);
                        connection.start();

                        spinner2.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                // The spinner is stopped again when zchandler gets a reply.
                                sp.startProgress();
                                xq = xqlist.get(position).getName();
                                xq_value = xqlist.get(position).getId();
                                Sngh_Get bean = new Sngh_Get();
                                bean.setUserId(General.userId);
                                bean.setBm_id(GhydActivity.bm_id);
                                bean.setXn(xn_value);
                                bean.setXq(xq_value);

                                GetZcListConnection connection = new GetZcListConnection(new Gson().toJson(bean), zchandler, TAG, content);
                                connection.start();
                            }
                        });
                    } else {
                        notext.setVisibility(View.VISIBLE);
                        gzydgl_webview.setVisibility(View.GONE);
                        gzydcx_btn.setVisibility(View.GONE);
                        // The old weeks are dropped from zclist since no term is available.
                        zclist = new ArrayList<SimpleBean>();

                        String[] noXq = {"暂无学期信息"};
                        String[] noZc = {"暂无周数信息"};

                        spinner2.setItems(noXq);
                        spinner2.setSelectedIndex(0);

                        spinner3.setItems(noZc);
                        spinner3.setSelectedIndex(0);
                    }
                } else {
                    notext.setVisibility(View.VISIBLE);
                    gzydgl_webview.setVisibility(View.GONE);
                    gzydcx_btn.setVisibility(View.GONE);
                    Toast.makeText(content, msg.getData().getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };
        // 进入编辑界面
        gzydcx_btn.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // The department sent is the chosen one when more
                                              // than one was listed, otherwise GhydActivity's id
                                              // and name; the local bmid hides the field of the
                                              // same name.
                                              Intent intent = new Intent(content, GzydEditActivity.class);
                                              String bmid;
                                              String bm_name;
                                              if (bmlist != null && bmlist.size() > 1) {
                                                  bmid = jzbmid_value;
                                                  bm_name = jzbmname_value;
                                              } else {
                                                  bmid = GhydActivity.bm_id;
                                                  bm_name = GhydActivity.bmname;

                                              }
                                              // Sends the current year, term and week as name and
                                              // id pairs together with the loaded document fields;
                                              // lx is gzyd and ym is the int 3.
                                              intent.putExtra("xxnr", xxnr)
                                                      .putExtra("lx", "gzyd")
                                                      .putExtra("bt", bt)
                                                      .putExtra("id", id)
                                                      .putExtra("ym", 3)
                                                      .putExtra("xnname", xn)
                                                      .putExtra("xnid", xn_value)
                                                      .putExtra("xqname", xq)
                                                      .putExtra("xqid", xq_value)
                                                      .putExtra("bm_id", bmid)
                                                      .putExtra("zc", zc)
                                                      .putExtra("zcid", zc_value);
                                              intent.putExtra("time", time);
                                              intent.putExtra("buname", bm_name);
                                              startActivity(intent);
                                          }
                                      }
        );

        // isPrepared must be set before lazyLoad, which returns early while it is false; views and
        // handlers are ready by this point.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves key events unhandled here.
        return false;
    }

    private void initData() {
        xnlist = new ArrayList<SimpleBean>();

        xqlist = new ArrayList<SimpleBean>();
        zclist = new ArrayList<SimpleBean>();
        lxlist = new ArrayList<SimpleBean>();
        bmlist = new ArrayList<Bm_M>();
    }

    /**
     * Precondition: xnlist has at least one item, which xnhandler checks, since index 0 becomes
     * the default year. The arrays are final so the listener can read them; a year pick updates xn
     * and xn_value, shows progress and asks for that year's terms, restarting the chain through
     * xqhandler.
     */
    private void initView() {

        final String[] xnNames = new String[xnlist.size()];

        final String[] xnIds = new String[xnlist.size()];

        for (int i = 0; i < xnlist.size(); i++) {
            xnNames[i] = xnlist.get(i).getName();
            xnIds[i] = xnlist.get(i).getId();
        }

        xn = xnNames[0];
        xn_value = xnIds[0];


        spinner1.setItems(xnNames);
        spinner1.setSelectedIndex(0);
        spinner1.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Log.i("111111111", "1111111111111");
                xn = xnNames[position];
                xn_value = xnIds[position];
                Log.e(TAG, "qwqwqeqweqwonItemSelected: =======" + xn_value);
                sp.startProgress();
                Sngh_Get bean = new Sngh_Get();
                bean.setUserId(General.userId);
                bean.setBm_id(GhydActivity.bm_id);
                bean.setXq(xn_value);
                GetXqListConnection mSnghConnection = new GetXqListConnection(new Gson().toJson(bean), xqhandler, TAG, content, "gzyd");
                mSnghConnection.start();
            }
        });
    }


    /**
     * Builds the document request from the current year, term and week ids and a department id,
     * and stores the connection in the field mhandler reads. bmid is sent when Validate.noNull
     * accepts it, otherwise GhydActivity.bm_id.
     */
    public void startConn() {
        Sngh_Get bean = new Sngh_Get();
        bean.setXn(xn_value);
        bean.setXq(xq_value);
        bean.setZc(zc_value);
        if (Validate.noNull(bmid)) {
            bean.setBm_id(bmid);
            Log.e(TAG, "startConn: =========走的这边！！！");
        } else {
            bean.setBm_id(GhydActivity.bm_id);
            Log.e(TAG, "startConn: =========走的这边2222！！！");
        }
        String json = new Gson().toJson(bean);
        connection = new GzydglWebConnection(json, mhandler, "", content);
        connection.start();
    }


    @Override
    protected void lazyLoad() {
        // Both the prepared flag and visibility must hold before anything loads.
        if (!isPrepared || !isVisible) {
            return;
        }
        // The year request starts one second later; new Handler() posts to the calling thread's
        // Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取学年列表
                getxnConn();
            }
        }, 1000);

    }

    // 获取学年列表
    public void getxnConn() {
        // The year request carries the user id and GhydActivity's department id, not bmid.
        Ghyd_get bean = new Ghyd_get();
        bean.setUserId(General.userId);
        bean.setBm_id(GhydActivity.bm_id);

        SnghConnection mSnghConnection = new SnghConnection(new Gson().toJson(bean), xnhandler, TAG, content, "gzyd");
        mSnghConnection.start();
    }

    public void getjzbmConn() {
        // Departments are requested with the user id alone; the reply goes to gzbmhandler.
        Ghyd_get bean = new Ghyd_get();
        bean.setUserId(General.userId);

        GetJzbmConnection mSnghConnection = new GetJzbmConnection(new Gson().toJson(bean), gzbmhandler, TAG, content);
        mSnghConnection.start();
    }


}
