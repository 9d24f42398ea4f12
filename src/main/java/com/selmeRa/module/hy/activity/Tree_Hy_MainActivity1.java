/*
 * Lets the user pick people from an organisation tree and hands the picks back to the screen that
 * opened it. Each server request runs on a connection object that reports back through one of five
 * Handlers. Handler `handler` builds the full tree, `mhandler` adds a unit's children,
 * `souhangdler` shows a search result, and `jiujiuhandler` and `djiujiuhandler` add or remove a
 * whole unit's people. All of them read and write the shared selection `ry`, which is seeded from
 * the "yxry" intent extra, matched by id and capped at 99 entries by `removeDuplicate`. The
 * confirm button joins the selection into comma-separated names and ids, writes them to static
 * fields of `HyglsqActivity` or `SessionNewActivity`, and finishes.
 */
package com.selmeRa.module.hy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.adapter.OnTreeNodeClickListener;
import com.selmeRa.module.gzrz.tools.Node;
import com.selmeRa.module.hy.adapter.HyTreeRecyclerAdapter1;
import com.selmeRa.module.hy.adapter.TreeRecyclerAdapter11;
import com.selmeRa.module.hy.adapter.TreeXzAdapter;
import com.selmeRa.module.hy.bean.JiuJiuUp;
import com.selmeRa.module.hy.bean.SouUp;
import com.selmeRa.module.hy.bean.XxryUp;
import com.selmeRa.module.hy.bean.XxrycUp;
import com.selmeRa.module.hy.bean.XzryBean;
import com.selmeRa.module.hy.connection.JiuJiuConnection;
import com.selmeRa.module.hy.connection.SouConnection;
import com.selmeRa.module.qjsq.connection.TreeChildConnection;
import com.selmeRa.module.qjsq.connection.TreeConnection;
import com.selmeRa.view.AlertDialog;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class Tree_Hy_MainActivity1 extends BaseActivity {
    private Context context;
    private ImageView back;
    private TextView title;
    private Button hygl_tree_qd_btn;
    private RecyclerView tree_recyclerView;
    /**
     * At most one progress dialog is tracked: `startProgress` dismisses the previous one before
     * making a new one, and every result handler dismisses it on arrival.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Nodes of the tree currently shown. Each full reload or non-empty search result replaces it,
     * and `removeRy` searches it for the parent and grandparent of a removed person.
     */
    public  List<Node> mDatas = new ArrayList<>();
    HyTreeRecyclerAdapter1 adapter;
    private TextView lable1, lable2, lable3, lable4;
    /**
     * Each handler is passed to one kind of connection and runs on the main thread when that
     * connection sends its result.
     */
    Handler handler, mhandler, jiujiuhandler, souhangdler,djiujiuhandler;
    /**
     * Holds the people returned by the last `JiuJiuConnection` request, for both the add handler
     * and the remove handler.
     */
    List<Node> mDatas1 = new ArrayList<>();
    /**
     * Passed to `TreeChildConnection.getlist1` and replaced by its return value each time a unit's
     * children arrive.
     */
    List<Node> childDatas = new ArrayList<>();

    private EditText edit_context;
    private Button btn_fs;

    private final String TAG = "Tree_XX_MainActivity1";

    private TextView nodata;
    private String yemian;
    /**
     * Adapter position of the node whose children were last requested. `loadChild` stores it and
     * `mhandler` expands that row once the children are added.
     */
    int expendposition = 0;

    /**
     * The current selection, compared only by id. It is copied from the "yxry" extra at start, and
     * the selection tab shows and edits this same list.
     */
    public List<XzryBean> ry = new ArrayList<>();
    private List<String> selectedKeys = new ArrayList<>();

    /**
     * Role of the active tab. The default "01" matches the first `conn("01")` call, and search and
     * child loading send this value.
     */
    private String roleid = "01";

    /**
     * True while a search result tree is shown. `addRy` and `removeRy` then walk a node's local
     * children instead of asking the server for the unit's people.
     */
    public boolean isSs = false;
    /**
     * Set by `loadChild` when the expanded unit is itself checked, and read once by the next child
     * result in `mhandler`.
     */
    private boolean isFullCheck;

    @Override
    public int initLayout() {
        return R.layout.activity_tree__hy__main1;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Stored before `initView` because the handlers, the connections and the toasts all use
        // `context`.
        context = this;
        initView();

        // Receives a unit's children from `TreeChildConnection`. Here `what == 0` means success,
        // and any other value shows the server message from the "msg" key.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                if (msg.what != 0) {
                    ToastUtils.showShort(Tree_Hy_MainActivity1.this, msg.getData().getString("msg"));
                    return;
                }
                childDatas = TreeChildConnection.getlist1(childDatas);
                Log.e(TAG, "handleMessage: " + isFullCheck);
                // A checked parent checks all its newly loaded children, and the flag is then
                // cleared so the next expansion falls back to marking only ids that are already in
                // `ry`.
                if (isFullCheck) {
                    for (int i = 0; i < childDatas.size(); i++) {
                        childDatas.get(i).setChecked(true);
                    }
                    isFullCheck = false;
                }else{
                    for(int i = 0;i<ry.size();i++){
                        for(int j = 0;j<childDatas.size();j++){
                            if(ry.get(i).getId().equals(childDatas.get(j).getId())){
                                childDatas.get(j).setChecked(true);
                            }
                        }
                    }
                }
                // Children are appended first, then the row at the stored `expendposition` is
                // expanded or collapsed.
                adapter.addData(childDatas);
                adapter.expandOrCollapse(expendposition);
            }
        };

        // Receives the full tree from `TreeConnection`, where `what == 2` is success; any other
        // code leaves the old tree on screen and shows a toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                if (msg.what == 2) {
                    progressDialog.dismiss();
                    mDatas = TreeConnection.getlist1(mDatas);
                    // Pre-checks every node whose id is already in `ry`, so the selection from the
                    // "yxry" extra or from another tab stays visible after a reload.
                    for(int i = 0;i<ry.size();i++){
                        for(int j = 0;j<mDatas.size();j++){
                            if(ry.get(i).getId().equals(mDatas.get(j).getId())){
                                mDatas.get(j).setChecked(true);
                            }
                        }
                    }
                    // A new adapter is built on every reload, so earlier expansions are not kept.
                    // `msg.obj` is passed through as a String.
                    adapter = new HyTreeRecyclerAdapter1(tree_recyclerView, Tree_Hy_MainActivity1.this, mDatas, 1, R.drawable.tree_expand, R.drawable.tree_econpand,mhandler, (String) msg.obj);

                    tree_recyclerView.setAdapter(adapter);
                    adapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
                        @Override
                        public void onClick(Node node, int position) {
                            // Only units flagged "0" in `getIsHasChild` that are not yet loaded
                            // are expanded. `loadChild` sets `isfirst`, so each node's children
                            // are fetched only once. Under role "01", root nodes (pId "-1") are
                            // not expanded this way.
                            if ("0".equals(node.getIsHasChild()) && !node.isfirst()) {
                                if (roleid.equals("01")) {
                                    if (!node.getpId().equals("-1")) {
                                        loadChild(node, position, roleid);
                                    }
                                } else {
                                    loadChild(node, position, roleid);
                                }
                            }
                        }
                    });
                } else {
                    progressDialog.dismiss();
                    ToastUtils.showShort(Tree_Hy_MainActivity1.this, "查询有误");
                }
            }
        };
        // Adds every person returned for a unit to `ry`, then drops repeats and caps the list. For
        // example, if ry holds A and B and the server returns B and C, ry becomes A, B, B, C and
        // then A, B, C.
        jiujiuhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                Bundle bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    mDatas1 = JiuJiuConnection.getlist();
                    for (int i = 0; i < mDatas1.size(); i++) {
                        ry.add(new XzryBean((String) mDatas1.get(i).getId(), (String) mDatas1.get(i).getpId(), mDatas1.get(i).getName()));
                    }
                    ry = removeDuplicate(ry);
                } else {
                    ToastUtils.showShort(context, info);
                }
            }
        };
        //移除返回的人员
        djiujiuhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                Bundle bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    mDatas1 = JiuJiuConnection.getlist();
                    Log.e(TAG, "handleMessage: mDatas1"+mDatas1.size());
                    for (int i = 0; i < mDatas1.size(); i++) {
                        // Walks `ry` backwards so that removing index j does not shift the entries
                        // still to be checked. For ry = [A, B, A] and a returned A, j = 2 removes
                        // A, then j = 0 removes the other A.
                        for(int j = ry.size()-1;j>=0;j--){
                            Log.e(TAG, "handleMessage: "+j+"  "+i);
                            if(ry.get(j).getId().equals(mDatas1.get(i).getId())){
                                ry.remove(j);
                            }
                        }
                    }
                    removeDuplicate(ry);
                } else {
                    ToastUtils.showShort(context, info);
                }
            }
        };
        // First load uses role "01", the same as the default `roleid` and the first tab.
        conn("01");
    }

    private void initView() {
        // Chooses the target of the confirm button: "hygl" writes to HyglsqActivity, and any other
        // value, including null, writes to SessionNewActivity.
        yemian = getIntent().getStringExtra("yemian");
        // Earlier picks passed in by the caller. Without the extra the selection starts empty.
        ry = (List<XzryBean>) getIntent().getSerializableExtra("yxry");
        if(null == ry){
            ry = new ArrayList<>();
        }

        nodata = findViewById(R.id.nodata);
        hygl_tree_qd_btn = findViewById(R.id.btn);
        // The shared header button is shown and reused as the confirm button.
        hygl_tree_qd_btn.setVisibility(View.VISIBLE);
        hygl_tree_qd_btn.setText("确定");
        title = findViewById(R.id.title);
        title.setText("选择人员");
        back = findViewById(R.id.back);
        //退出
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tree_Hy_MainActivity1.this.finish();
            }
        });
        lable1 = findViewById(R.id.lable1);
        lable2 = findViewById(R.id.lable2);
        lable3 = findViewById(R.id.lable3);
        lable4 = findViewById(R.id.lable4);
        lable1.setOnClickListener(listener);
        lable2.setOnClickListener(listener);
        lable3.setOnClickListener(listener);
        lable4.setOnClickListener(listener);


        edit_context = findViewById(R.id.edit_context);
        btn_fs = findViewById(R.id.btn_fs);

        // Handles search results: 2 is success, 3 is a query failure, and any other code is a
        // parse failure.
        souhangdler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                if (msg.what == 2) {
                    mDatas = SouConnection.getlist();
                    // An empty result keeps the current tree and adapter and only shows "查无此人".
                    if(mDatas.size()>0){
                        // Marks result nodes whose id is already selected, the same way the
                        // full-tree handler does.
                        for (int i = 0; i < mDatas.size(); i++) {
                            for(int j = 0;j<ry.size();j++){
                                if(ry.get(j).getId().equals(mDatas.get(i).getId())){
                                    mDatas.get(i).setChecked(true);
                                }
                            }
                        }
                        adapter = new HyTreeRecyclerAdapter1(tree_recyclerView, Tree_Hy_MainActivity1.this, mDatas, 1, R.drawable.tree_expand, R.drawable.tree_econpand,mhandler, (String) msg.obj);
                        tree_recyclerView.setAdapter(adapter);
                        // Set once the result tree is shown, so picks made on it use its local
                        // children.
                        isSs = true;
                    }else{
                        ToastUtils.showShort(Tree_Hy_MainActivity1.this, "查无此人");
                    }
                } else if (msg.what == 3) {
                    ToastUtils.showShort(Tree_Hy_MainActivity1.this, "查询失败");
                } else {
                    ToastUtils.showShort(Tree_Hy_MainActivity1.this, "解析异常");
                }
            }
        };
        btn_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input sends no request. The search is scoped to the active tab's `roleid`.
                if (Validate.isNull(edit_context.getText().toString())) {
                    ToastUtils.showShort(Tree_Hy_MainActivity1.this, "请输入搜索内容");
                } else {
                    startProgress();
                    SouUp souUp = new SouUp();
                    souUp.setUserId(General.userId);
                    souUp.setRoleid(roleid);
                    souUp.setContent(edit_context.getText().toString());
                    Gson gson = new Gson();
                    String json = gson.toJson(souUp);

                    SouConnection souConnection = new SouConnection(souhangdler, json, TAG, context);
                    souConnection.start();
                }
            }
        });

        // The watcher reloads the full tree whenever the search text becomes empty.
        edit_context.addTextChangedListener(watcher);

        tree_recyclerView = findViewById(R.id.tree_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tree_recyclerView.setLayoutManager(layoutManager);

        //确定
        hygl_tree_qd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins names and ids, with a comma only between entries: for ry = [A (id 1), B
                // (id 2)], name is "A,B" and id is "1,2".
                StringBuffer name = new StringBuffer();
                StringBuffer id = new StringBuffer();
                for (int i = 0; i < ry.size(); i++) {
                    if (i == ry.size() - 1) {
                        name.append(ry.get(i).getName());
                        id.append(ry.get(i).getId());
                    } else {
                        name.append(ry.get(i).getName() + ",");
                        id.append(ry.get(i).getId() + ",");
                    }

                }
                // With nothing selected the screen stays open.
                if (ry.size() == 0) {
                    ToastUtils.showShort(Tree_Hy_MainActivity1.this, "请选择人员");
                } else {
                    if ("hygl".equals(yemian)) {
                        // The result goes out through static fields of the caller's activity, not
                        // through an activity result.
                        HyglsqActivity.hygl_chr.setText(name);
                        HyglsqActivity.chr_value = String.valueOf(id);
                        HyglsqActivity.chrname_value = String.valueOf(name);
                    } else {
                        SessionNewActivity.sessionMan.setVisibility(View.GONE);
                        SessionNewActivity.sessionManXianshi.setVisibility(View.VISIBLE);
                        SessionNewActivity.sessionManXianshi.setText(name);
                        SessionNewActivity.id = String.valueOf(id);
                    }
                    // 销毁Activity
                    finish();
                }

            }
        });
    }


    /**
     * 加载子节点
     */
    public void loadChild(Node node, int position, String roleId) {
        // Remembers the parent's checked state so that `mhandler` checks all of the children when
        // they arrive.
        if (node.isChecked()) {
            isFullCheck = true;
        }
        startProgress();
        expendposition = position;
        XxrycUp xxrycUp = new XxrycUp();
        xxrycUp.setUserId(General.userId);
        xxrycUp.setRoleid(roleId);
        xxrycUp.setDepartmentId((String) node.getId());
        Gson gson = new Gson();
        String json = gson.toJson(xxrycUp);
        // The node is marked as loaded and collapsed before the request, so the click listener
        // will not fetch it again.
        node.setIsfirst(true);
        node.setExpand(false);
        TreeChildConnection treeChildConnection = new TreeChildConnection(mhandler, json, TAG, context);
        treeChildConnection.start();
    }

    /**
     * 加载人员树
     */
    private void conn(String roleId) {
        // Each call shows a progress dialog and sends the user id and role. `handler` receives the
        // answer and rebuilds the whole tree.
        startProgress();
        XxryUp xxryUp = new XxryUp();
        xxryUp.setUserId(General.userId);
        xxryUp.setRoleid(roleId);
        Gson gson = new Gson();
        String json = gson.toJson(xxryUp);
        TreeConnection connection = new TreeConnection(handler, json, roleId, TAG, context);
        connection.start();
    }

    /**
     * Shows a fresh modal wait dialog. Back only dismisses the dialog, and `onKey` returns true
     * for every key, so keys do not reach the activity while the dialog is up.
     */
    private void startProgress(){
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        progressDialog.dismiss();
                        break;
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }
    /**
     * 查询单位下的人员，lx为0时添加，否则移除
     */
    public void jiuJiu(Node node, String roleId,int lx) {
        // The same request is sent either way; only the receiving handler differs: lx 0 goes to
        // `jiujiuhandler`, which adds, and any other value goes to `djiujiuhandler`, which
        // removes.
        startProgress();
        JiuJiuUp jiuJiuUp = new JiuJiuUp();
        jiuJiuUp.setUserId(General.userId);
        jiuJiuUp.setRoleid(roleId);
        jiuJiuUp.setDwId((String) node.getId());
        Gson gson = new Gson();
        String json = gson.toJson(jiuJiuUp);
        if(lx == 0){
            JiuJiuConnection jiuJiuConnection = new JiuJiuConnection(jiujiuhandler, json, TAG, context);
            jiuJiuConnection.start();
        }else{
            JiuJiuConnection jiuJiuConnection = new JiuJiuConnection(djiujiuhandler, json, TAG, context);
            jiuJiuConnection.start();
        }

    }

    /**
     * 选择人员
     */
    public void addRy(Node node) {
        // Root nodes (pId "-1") are never added. A node with isSelect "1" is a person and is added
        // directly. Otherwise, a unit flagged "0" is expanded into people: recursively over its
        // local children in search mode, or by a server query.
        if (!node.getpId().equals("-1")) {
            if (node.getIsSelect().equals("1")) {
                ry.add(new XzryBean((String) node.getId(), (String) node.getpId(), node.getName()));
                ry = removeDuplicate(ry);
            } else {
                if (node.getIsHasChild().equals("0")) {
                    if(isSs){
                        List<Node> nodes = node.getChildren();
                        for(int i = 0;i<nodes.size();i++){
                            // Recursion reaches nested units, and each person is added and passed
                            // through the 99-entry cap in turn.
                            addRy(nodes.get(i));
                        }
                    }else{
                        jiuJiu(node, roleid,0);
                    }
                }

            }
        }
    }

    /**
     * 移除人员
     */
    public void removeRy(Node node, int position) {
        // A person is removed from `ry` by id. The parent and grandparent found in `mDatas` are
        // unchecked and unclicked, so a unit no longer looks fully selected.
        if (!node.getpId().equals("-1")) {
            if (node.getIsSelect().equals("1")) {
                for (int i = 0; i < ry.size(); i++) {
                    if (node.getId().equals(ry.get(i).getId())) {
                        for (int j = 0; j < mDatas.size(); j++) {
                            if (node.getpId().equals(mDatas.get(j).getId())) {
                                Log.d(TAG, "removeRy: =====123456");
                                mDatas.get(j).setClick(false);
                                mDatas.get(j).setChecked(false);
                                for (int k = 0; k < mDatas.size(); k++) {
                                    if (mDatas.get(j).getpId().equals(mDatas.get(k).getId())) {
                                        Log.d(TAG, "removeRy: =====123654");
                                        mDatas.get(k).setClick(false);
                                        mDatas.get(k).setChecked(false);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        ry.remove(i);
                    }
                }
            } else {
                Log.e(TAG, "removeRy: " + ry.size());
                // Outside search mode, a unit with children is resolved by the server, and
                // `djiujiuhandler` removes the people it returns.
                if (!isSs && node.getIsHasChild().equals("0")) {
                    jiuJiu(node, roleid, 1);
                    return;
                }
                // In search mode the unit's local children are used: a person child is removed by
                // id, while a unit child removes every selected entry whose pId equals that unit's
                // id.
                List<Node> childNodes = node.getChildren();
                for (int k = 0; k < childNodes.size(); k++) {
                    if (childNodes.get(k).getIsSelect().equals("1")) {
                        for (int i = 0; i < ry.size(); i++) {
                            if (ry.get(i).getId().equals(childNodes.get(k).getId())) {
                                ry.remove(i);
                            }
                        }
                    }else{
                        // Backwards so that removals do not skip entries.
                        for (int i = ry.size()-1;i>=0;i--) {
                            Log.e(TAG, "removeRy: ry.size  i  j  r g "+ry.size()+"  "+i+" "+k+"  "+ry.get(i).getpId()+"  "+childNodes.get(k).getId());
                            if(ry.get(i).getpId().equals(childNodes.get(k).getId())){
                                ry.remove(i);
                            }

                        }
                    }
                }
            }
        } else {
            //根节点：查询其下人员并从已选中移除
            jiuJiu(node, roleid,1);
        }
    }

    /**
     * 去除重复人员，超过99人时提示
     */
    private List<XzryBean> removeDuplicate(List<XzryBean> nlist) {
        // Removes repeats from `nlist` in place, keeping the first occurrence of each id, and
        // returns the result as a new list. For ids [1,2,1,3,2], i = 0 removes index 2 to give
        // [1,2,3,2], then i = 1 removes index 3 to give [1,2,3].
        List<XzryBean> Node = new ArrayList<>();
        for (int i = 0; i < nlist.size(); i++) {
            String ls = nlist.get(i).getId();
            // Runs from the end down to i + 1 so that removing j does not move entries not yet
            // compared.
            for (int j = nlist.size() - 1; j > i; j--) {
                String lxls = nlist.get(j).getId();
                if (ls.equals(lxls)) {
                    nlist.remove(j);
                }
            }
        }
        // Above 99 entries a toast is shown, and the returned copy holds only the first 99.
        if (nlist.size() > 99) {
            List<XzryBean> lslist = new ArrayList<>();
            for (int i = 0; i < 99; i++) {
                lslist.add(nlist.get(i));
            }
            nlist = lslist;
            Toast.makeText(context, "选择人数不能超过99人", Toast.LENGTH_LONG).show();
        }
        Node.addAll(nlist);
        return Node;
    }


    /**
     * Time of the last tap on the selection list, used to detect a double tap.
     */
    private long firstTime = 0;
    /**
     * Tabs 1 to 3 reload the tree for roles "01" to "03". Tab 4 shows the current selection
     * without any request.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lable1:
                    nodata.setVisibility(View.GONE);
                    lable1.setBackgroundResource(R.color.white);
                    lable2.setBackgroundResource(R.color.gray);
                    lable3.setBackgroundResource(R.color.gray);
                    lable4.setBackgroundResource(R.color.gray);
                    // Only tab 1 puts the last tree adapter back at once; all three tree tabs then
                    // rebuild it through `conn`.
                    tree_recyclerView.setAdapter(adapter);
                    edit_context.setVisibility(View.VISIBLE);
                    btn_fs.setVisibility(View.VISIBLE);
                    conn("01");
                    // Set after `conn`, which receives the role explicitly. The new value takes
                    // effect for later search, child loading and reloads.
                    roleid = "01";
                    break;
                case R.id.lable2:
                    nodata.setVisibility(View.GONE);
                    lable1.setBackgroundResource(R.color.gray);
                    lable2.setBackgroundResource(R.color.white);
                    lable3.setBackgroundResource(R.color.gray);
                    lable4.setBackgroundResource(R.color.gray);
                    edit_context.setVisibility(View.VISIBLE);
                    btn_fs.setVisibility(View.VISIBLE);
                    conn("02");
                    roleid = "02";
                    break;
                case R.id.lable3:
                    nodata.setVisibility(View.GONE);
                    lable1.setBackgroundResource(R.color.gray);
                    lable2.setBackgroundResource(R.color.gray);
                    lable3.setBackgroundResource(R.color.white);
                    lable4.setBackgroundResource(R.color.gray);
                    edit_context.setVisibility(View.VISIBLE);
                    btn_fs.setVisibility(View.VISIBLE);
                    conn("03");
                    roleid = "03";
                    break;
                case R.id.lable4:
                    lable1.setBackgroundResource(R.color.gray);
                    lable2.setBackgroundResource(R.color.gray);
                    lable3.setBackgroundResource(R.color.gray);
                    lable4.setBackgroundResource(R.color.white);
                    // Search is hidden on the selection tab because it only lists `ry`.
                    edit_context.setVisibility(View.GONE);
                    btn_fs.setVisibility(View.GONE);

                    if (ry.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }

                    // This local adapter wraps `ry` itself, so removing an entry and calling
                    // notify updates the list.
                    final TreeXzAdapter adapter = new TreeXzAdapter(Tree_Hy_MainActivity1.this, ry);
                    tree_recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new TreeXzAdapter.MyItemClickListener() {

                        @Override
                        public void onItemClick(View view, final int position) {
                            // Deleting needs two taps within 1500 ms. The first tap at time t only
                            // stores t, and a tap at t + 1200 opens the dialog. `firstTime` is not
                            // reset, so a third quick tap opens another dialog.
                            long secondTime = System.currentTimeMillis();
                            if (secondTime - firstTime > 1500) {// 如果两次按键时间间隔大于1500毫秒，则不响应
                                firstTime = secondTime;
                            } else {
                                final AlertDialog dialog = new AlertDialog(Tree_Hy_MainActivity1.this).builder().setTitle("提示").setMsg("是否确认删除此人？");
                                // The positive button is labelled "取消" and only closes; the
                                // negative button is labelled "确定" and deletes.
                                dialog.setPositiveButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.close();
                                    }
                                });
                                dialog.setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Clears the checked flag on every node with the same id
                                        // in the static `TreeRecyclerAdapter11.mAllNodes` before
                                        // the entry is dropped from `ry`.
                                        for (int i = 0; i < TreeRecyclerAdapter11.mAllNodes.size(); i++) {
                                            if (TreeRecyclerAdapter11.mAllNodes.get(i).getId().equals(ry.get(position).getId())) {
                                                TreeRecyclerAdapter11.mAllNodes.get(i).setChecked(false);
                                            }
                                        }
                                        ry.remove(position);
                                        adapter.notifyDataSetChanged();
                                        dialog.close();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                    break;
            }
        }
    };

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // An empty text ends search mode and reloads the full tree for the current role. This
            // runs on every edit that leaves the field empty, including the first key-by-key
            // clear.
            if (charSequence.length() <= 0) {
                isSs = false;
                //显示所有树
                conn(roleid);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 响应返回键
     */
    @Override
    public boolean widgetOnKey(int i, KeyEvent event) {
        // Back closes the screen without returning anything. False is returned whatever the key.
        if (i == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
