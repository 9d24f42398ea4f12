/*
 * Shows a paged list of repair records in a RecyclerView inside a SwipyRefreshLayout. Each request
 * serializes a ListConnBean holding the user id and page index to JSON and passes it to a new
 * BxsqListConnection, together with the handler. Results come back through the handler's message
 * codes: 1 is handled as an error, 2 carries data and 3 means there is nothing more. Pulling at
 * the top resets the page to 1 and rebuilds the list, while pulling at the bottom moves to the
 * next page and appends. Tapping a record opens WxglApproalActivity and closes this screen.
 */
package com.selmeRa.module.wyfq.bxgl.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.ListConnBean;
import com.selmeRa.module.wyfq.bxgl.adapter.DwxAdapter;
import com.selmeRa.module.wyfq.bxgl.bean.Dwx_M;
import com.selmeRa.module.wyfq.bxgl.connection.BxsqListConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BxsqListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.bx_recycler)
    RecyclerView bxRecycler;
    @BindView(R.id.refresh_layout_bx)
    SwipyRefreshLayout refreshLayoutBx;
    @BindView(R.id.noinfo)
    TextView noinfo;
    @BindView(R.id.c_fab)
    FloatingActionButton cFab;

    /**
     * Backs the adapter; initData replaces this reference, so initView must build a new adapter
     * afterwards or the old adapter keeps showing the old list.
     */
    private List<Dwx_M> list;
    /**
     * Holds the page most recently loaded by a load-more before it is appended to list.
     */
    private List<Dwx_M> morelist;
    DwxAdapter adapter;

    private Handler handler;
    /**
     * Data bundle of the most recent handler message.
     */
    private Bundle bundle;

    /**
     * Replaced on every request by startConn; initData and the load-more branch read results from
     * the latest instance.
     */
    BxsqListConnection connection;
    private Context context;


    /**
     * Replaced by startProgress on every request, which first dismisses the previous one.
     */
    public CustomProgressDialog progressDialog = null;
    private ListConnBean bean = new ListConnBean();


    /**
     * Page number sent with each request: 1 on the first load and on top refresh, incremented by
     * each load-more. TOP_REFRESH doubles as the first page number.
     */
    private int index = 0;
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;


    /**
     * True until the first data message builds the adapter; later data messages update it instead.
     */
    private boolean isfirst = true;

    @Override
    public int initLayout() {
        return R.layout.activity_bxsq_list;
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
        this.context = this;
        title.setText("报修管理");
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BxsqListActivity.this,BxsqActivity.class);
                startActivity(intent);
                finish();
            }
        });



        // Created before startConn because the connection is given this handler for its replies;
        // with the no-argument constructor it uses the looper of the thread running doBusiness.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message.getData returns an empty bundle when none was set, so bundle is not
                // null, though info can be.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        // A failed load-more goes back to the last page that loaded, so the next
                        // pull asks for the failed page again.
                        if (index > TOP_REFRESH) {
                            index--;
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        refreshLayoutBx.setRefreshing(false);
                        KL.e(info);
                        break;
                    case 2:
                        KL.d(info);
                        // First data: build the list and adapter. The break below returns early,
                        // so the shared dismiss at the end of this case is skipped.
                        if (isfirst) {
                            initData();
                            initView();

                            isfirst = false;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            break;
                        } else {
                            // Top refresh: the old rows are cleared, reloaded, and a fresh adapter
                            // is attached.
                            if (index == TOP_REFRESH) {
                                list.clear();
                                initData();
                                initView();
                                Log.i("aaaa", list.size() + "");
                                refreshLayoutBx.setRefreshing(false);


                            } else {
                                // Load-more: the new page is appended to list and the existing
                                // adapter is notified rather than replaced.
                                morelist.clear();
                                morelist = connection.getlist(list);
                                list.addAll(morelist);
                                adapter.notifyDataSetChanged();
                                Log.i("aaaa", list.size() + "");
                                refreshLayoutBx.setRefreshing(false);

                            }
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                    case 3:

                        KL.d(info);

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        refreshLayoutBx.setRefreshing(false);
                        // Code 3 with rows on screen hides the empty text and shows the all-loaded
                        // toast; with no list or an empty one it shows the empty text instead.
                        if (list != null) {
                            if (list.size() > 0) {
                                noinfo.setVisibility(View.GONE);
                                Toast.makeText(context, "已全部加载", Toast.LENGTH_SHORT).show();
                            } else {
                                noinfo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noinfo.setVisibility(View.VISIBLE);
                        }

                        break;
                    default:
                        break;
                }
            }
        };
        // Both lists must exist before the first reply arrives, since the handler clears and fills
        // them.
        list = new ArrayList<>();
        morelist = new ArrayList<>();

        refreshLayoutBx.setOnRefreshListener(this);
        bxRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The first request asks for page 1.
        index = TOP_REFRESH;
        startConn();


    }





    /**
     * Replaces list with the rows returned by the connection; the new list is logged twice.
     */
    private void initData() {
        list = connection.getlist(list);
        Log.e("", list.toString());
        Log.e("", list.toString());
    }

    /**
     * Shows the empty text when list has no rows, then attaches a new adapter in mode 1 over the
     * current list.
     */
    private void initView() {
        if (list.size() > 0) {
            noinfo.setVisibility(View.GONE);
        } else {
            noinfo.setVisibility(View.VISIBLE);
        }
        adapter = new DwxAdapter(1, context, list);
        bxRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new DwxAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //通过Log将item的position显示出来，看哪个位置的Item被点击了
                Log.d("position=========", position + "");

                Intent intent = new Intent(context, WxglApproalActivity.class);

                // Each record's state must be an integer string, or parseInt throws
                // NumberFormatException when the item is tapped.
                intent.putExtra("zlbh", list.get(position).getWxbh());
                intent.putExtra("state", Integer.parseInt(list.get(position).getState()));
                intent.putExtra("theme", list.get(position).getTheme());
                intent.putExtra("hsorjs", 1);
                intent.putExtra("zllx",3);
                startActivity(intent);

                // This screen closes after opening the detail screen.
                finish();
            }
        });

    }



    /**
     * Shows the progress dialog, puts General.userId and the current index into the shared bean,
     * serializes it with Gson, and hands the JSON, handler, TAG and context to a new connection;
     * replies come back through the handler.
     */
    private void startConn() {
        startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);

        Gson gson = new Gson();
        String _json = gson.toJson(bean);
        connection = new BxsqListConnection(_json, handler, TAG, context);
    }

    /**
     * Shows a non-cancelable-by-outside-touch progress dialog, first dismissing any dialog still
     * open from an earlier request.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                // The back key dismisses only the dialog; the listener returns true for every key,
                // so keys are consumed while the dialog is showing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });

        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }


    /**
     * The index argument is ignored; paging uses this activity's own counter.
     */
    @Override
    public void onRefresh(int index) {
        dataOption(TOP_REFRESH);
    }

    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * Top refresh resets index to 1, removes the recycler's child views and requests again. Bottom
     * refresh increments index first, so after pages 1 and 2 have loaded, index goes from 2 to 3
     * and page 3 is requested.
     */
    private void dataOption(int option) {
        switch (option) {
            case TOP_REFRESH:
                index = TOP_REFRESH;

                bxRecycler.removeAllViews();
                startConn();
                break;

            case BOTTOM_REFRESH:
                index++;
                //加载更多
                startConn();

                break;
            default:
                break;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // Returns false for every key; the back key also closes the screen.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK://返回键
                finish();
                break;

            case KeyEvent.KEYCODE_HOME://home键

                return false;

        }
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }
}
