/*
 * Lists rooms in a three-column grid and checks whether a tapped room can be booked today before
 * opening WeekView1Activity. doBusiness reads "splx", creates both handlers, shows a modal
 * progress dialog, and posts a JSON ListConnBean (user id, index 0) through HysglListConnection
 * with the tag "hys". `handler` dismisses the dialog on any reply, then logs, rebuilds the grid
 * through initView, or shows the empty-state text. A tap stores the target intent and queries
 * WeekViewConnection for that room and today. gethyHandler then toasts the server message or
 * starts the stored intent.
 */
package com.selmeRa.module.hygl.fragement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.ToastUtils;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.ListConnBean;
import com.selmeRa.module.hygl.activity.WeekView1Activity;
import com.selmeRa.module.hygl.adapter.HysglRecyclerviewAdapter;
import com.selmeRa.module.hygl.bean.Hy_DateUp_M;
import com.selmeRa.module.hygl.bean.HysglItemBean;
import com.selmeRa.module.hygl.connection.HysglListConnection;
import com.selmeRa.module.hygl.connection.WeekViewConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HysFragment extends LazyFragment {

    @BindView(R.id.list_recyclerview_hys)
    RecyclerView listRecyclerviewHys;
    @BindView(R.id.noinfo)
    TextView noinfo;
    private Context cont;
    /**
     * Only forwarded as the "splx" extra when WeekView1Activity is opened.
     */
    private int splx;


    public CustomProgressDialog progressDialog = null;
    private Bundle bundle;
    private Handler handler;
    /**
     * Marks that no successful reply has arrived yet; later successes clear list_hys before it is
     * fetched again.
     */
    private boolean isfirst = true;
    private List<HysglItemBean> list_hys;
    private ListConnBean bean;
    private HysglRecyclerviewAdapter adapter;
    private Handler gethyHandler;
    /**
     * Prepared on every tap, before the booking check is sent, and launched by gethyHandler, so it
     * always points at the last room tapped.
     */
    private Intent intent_tz;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    protected void lazyLoad() {
        if (!isVisible) {
            return;
        }
    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_hys;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        cont = getActivity();
        // Requires an int under "splx" in the arguments; unboxing a missing value throws
        // NullPointerException.
        splx = (int) getArguments().get("splx");
        listRecyclerviewHys.setLayoutManager(new GridLayoutManager(cont, 3));
        // Runs before the request so that `handler` is non-null when it is handed to
        // HysglListConnection.
        widgetHandle();
        startProgress();

        bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(0);
        Gson gson = new Gson();
        String _json = gson.toJson(bean);
        // Only the result message on `handler` is used. The "hys" argument pairs with getlist_hys,
        // which is called on success.
        new HysglListConnection(_json, handler, TAG, cont, "hys");
    }

    private void widgetHandle() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Whatever the reply code, the wait is over, so the dialog is closed first.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                bundle = msg.getData();
                final String info = bundle.getString("msg");

                switch (msg.what) {
                    case 1:// 服务器异常
                        KL.e(info);
                        break;
                    case 2:// 查询成功

                        KL.d(info);

                        // The first success passes a possibly null list_hys. Later ones clear the
                        // existing list first, then initView replaces the adapter.
                        if (isfirst) {
                            list_hys = HysglListConnection.getlist_hys(list_hys);
                            initView();
                            isfirst = false;
                        } else {
                            list_hys.clear();
                            list_hys = HysglListConnection.getlist_hys(list_hys);
                            initView();
                        }
                        break;
                    case 3:// 查询无结果
                        // A code-3 reply shows this text but keeps any adapter that is already
                        // set.
                        noinfo.setVisibility(View.VISIBLE);
                        noinfo.setText("暂无会议室信息");
                        break;
                }
            }

        };

        // Handles the reply to a tap's booking check. Codes 51 and 68 toast the message from the
        // reply bundle, codes 255 and 17 start intent_tz, and other codes do nothing.
        gethyHandler = new Handler() {// 判断是否可以预定
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 51:
                    case 68:

                        Bundle bundle = new Bundle();
                        bundle = msg.getData();
                        String info = bundle.getString("msg");
                        ToastUtils.showLong(cont, info);

                        break;

                    case 255:
                    case 17:

                        startActivity(intent_tz);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    private void initView() {


        // An empty list also sets this fragment's own empty text, overriding any text set by a
        // code-3 reply.
        if (list_hys.size() > 0) {
            noinfo.setVisibility(View.GONE);
        } else {
            noinfo.setVisibility(View.VISIBLE);
            noinfo.setText("暂无可申请的报告厅");
        }

        // Each successful reply builds a fresh adapter and listener. The third argument is 0 here,
        // where BgtFragment passes 1.
        adapter = new HysglRecyclerviewAdapter(cont, list_hys, 0);
        listRecyclerviewHys.setAdapter(adapter);
        adapter.setOnItemClickListener(new HysglRecyclerviewAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", "" + position);

                // position refers to list_hys, the list given to this adapter.
                HysglItemBean bean = list_hys.get(position);

                intent_tz = new Intent(cont, WeekView1Activity.class);
                intent_tz.putExtra("rnrs", bean.getRnrs())
                        .putExtra("hysbh", bean.getHysbh())
                        .putExtra("splx", splx)
                        .putExtra("hysmc", bean.getHysmc());


                // 判断时间是否可以申请
                Hy_DateUp_M key = new Hy_DateUp_M();
                key.setUserId(General.userId);
                key.setHysbh(bean.getHysbh());
                // Produces today's date in the default time zone as a zero-padded year-month-day
                // string for the booking check.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String dates = dateFormat.format(date);
                key.setDate(dates);
                Gson gson = new Gson();
                String json = gson.toJson(key);
                // The action path is the hylbaction string resource, and gethyHandler receives the
                // reply.
                new WeekViewConnection(cont.getString(R.string.hylbaction), json, gethyHandler, TAG, cont);


            }
        });

    }

    private void startProgress() {

        // Closes a dialog left from an earlier call so that only one is shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);

        // 监听返回键
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                // Consuming every key blocks the dialog's default handling, so back closes it only
                // through the dismiss above.
                return true;
            }
        });

        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

}
