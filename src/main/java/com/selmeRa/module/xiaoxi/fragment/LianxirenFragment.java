/*
 * Shows a contact tree that loads one level at a time: the first reply fills the root list, and
 * tapping a node that has children fetches them and inserts them under it. Every request runs on a
 * connection thread that posts back to the single handler created in doBusiness. That handler
 * treats what 2 as data, 1 as an error and 3 as text to show. The isfirst flag decides whether a
 * data reply builds the adapter or adds a batch of children, and expendposition and expendnode
 * remember which node the pending child request belongs to. Tapping a selectable node records its
 * id and name.
 */
package com.selmeRa.module.xiaoxi.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.OnTreeNodeClickListener;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.adapter.TxlTreeRecyclerAdapter;
import com.selmeRa.mian.lianxiren.bean.Renyuan_Get;
import com.selmeRa.mian.lianxiren.connection.GetRenyuanNewConnection;
import com.selmeRa.mian.lianxiren.connection.GetSchoolNewConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class LianxirenFragment extends LazyFragment {
    private List<Node>  mDatas = new ArrayList<>();
    private List<Node>  childDatas = new ArrayList<>();
    private TxlTreeRecyclerAdapter adapter;
    @BindView(R.id.lxr_recycler)
    RecyclerView lxr_recycler;
    private Handler handler;
    private Bundle bundle;
    public Context cont;
    private boolean isfirst = true;
    /**
     * Position of the node whose children were last requested; it is set before getConn so the
     * reply can be placed under that node.
     */
    private int expendposition = 0;
    private Node expendnode;
    private String lxr;
    private String lxrid;
    private boolean isPrepared;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_lianxiren;
    }

    @Override
    public void doBusiness(Context mContext,View v) {
        cont = getContext();
        lxr_recycler.setLayoutManager(new LinearLayoutManager(cont));
        // Built without a looper argument, so it handles messages on the thread that runs
        // doBusiness; both connections started here post to it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                String info = bundle.getString("msg");
                // Any reply ends the progress dialog shown by getConn; the root load shows none,
                // so the null check covers replies that arrive before a dialog exists.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                switch (msg.what) {
                    case 1:// 错误异常
                        KL.e(info);
                        // A failed child request gives the node its flag back, so tapping it again
                        // retries; clearing expendnode stops a later error from resetting that
                        // node again.
                        if (expendnode != null) {
                            expendnode.setIsfirst(true);
                            expendnode = null;
                        }
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG)
                                .show();
                        break;
                    case 2:// 成功
                        KL.d(info);
                        // Only the first successful reply is taken as the root list; once isfirst
                        // is cleared, every what-2 reply is handled as children of the node at
                        // expendposition.
                        if(isfirst){
                            mDatas= (List<Node>) msg.obj;
                            adapter = new TxlTreeRecyclerAdapter(lxr_recycler, cont, mDatas, 0,
                                    R.drawable.arrow_down,R.drawable.arrow_right);
                            lxr_recycler.setAdapter(adapter);
                            adapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
                                @Override
                                public void onClick(Node node, int position) {

                                    // The node's flag is cleared before the request, so each
                                    // node's children are requested at most once unless it fails.
                                    if (node.isfirst() && "1".equals(node.getIsHasChild())) {
                                        // 获取子节点
                                        expendposition = position;
                                        expendnode = node;
                                        node.setIsfirst(false);
                                        getConn(node.getId().toString());

                                    } else if("1".equals(node.getIsSelect())) {
										lxrid = (String) node.getId();
										lxr = node.getName();
                                    }
                                }
                            });
                            isfirst = false;
                        }else{
                            childDatas= (List<Node>) msg.obj;
                            adapter.addData(childDatas);
                            // The new nodes are added first, then the node at expendposition is
                            // expanded or collapsed so that the added nodes show under it.
                            adapter.expandOrCollapse(expendposition);

                        }
                        break;
                    case 3:
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                }

            }
        };
        // isPrepared marks that the views and the handler now exist; lazyLoad still waits for
        // isVisible before it starts the root request.
        isPrepared = true;
        lazyLoad();
    }
    private void getConn( String schoolid) {
        startProgress();
        Renyuan_Get bean = new Renyuan_Get();
        bean.setUserId(General.userId);
        // The tapped node's id goes out as the school id of the child lookup, along with the
        // current user's id.
        bean.setSchoolid(schoolid);
        GetRenyuanNewConnection schoolConnection = new GetRenyuanNewConnection(
                new Gson().toJson(bean), handler, TAG, cont, schoolid);
        schoolConnection.start();

    }
    private void startConn() {
        System.out.println("线程启动啦");
        User_M  bean = new User_M();
        bean.setUserId(General.userId);
        // The root request sends only the user id; its reply comes back as the first what-2
        // message, which builds the adapter.
        GetSchoolNewConnection schoolConnection = new GetSchoolNewConnection(
                new Gson().toJson(bean), handler, TAG, cont);
        schoolConnection.start();

    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared==========="+isPrepared+"isVisible============"+isVisible );
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }


    private CustomProgressDialog progressDialog = null;
    private void startProgress() {
        // Only one dialog is kept: an earlier one is dismissed before a new one replaces the
        // field.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Back closes the dialog, and returning true consumes every key event the dialog receives
        // while loading.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

}
