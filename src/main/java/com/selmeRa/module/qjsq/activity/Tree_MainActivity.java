/*
 * Lets the user pick people from an organisation tree and hands the picks back to the screen that
 * opened it. doBusiness reads the "yemian" extra, builds the views and two handlers, then starts
 * the first TreeConnection. For "qj" and "hygl" it uses role "002" with the role tabs hidden;
 * otherwise it shows up to three role tabs and loads the first role. handler receives each full
 * tree load into mDatas, and mhandler receives the child batches that loadChild requests. The
 * picked people live in the shared ry list, which chooseRy and removeRy maintain, and the confirm
 * button copies them into static fields of QjsqActivity or HyglsqActivity before finishing.
 */
package com.selmeRa.module.qjsq.activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.communication.tools.TxtAddImg;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.gzhb.bean.Bumen_M;
import com.selmeRa.module.gzrz.tools.Node;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.module.qjsq.adapter.TreeRecyclerAdapter;
import com.selmeRa.module.qjsq.bean.XxrycUp;
import com.selmeRa.module.qjsq.bean.XzryBean;
import com.selmeRa.module.qjsq.connection.TreeChildConnection;
import com.selmeRa.module.qjsq.connection.TreeConnection;
import com.selmeRa.module.zlxd.connection.ZlxdAddConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, so back, confirm, search and the three role tabs all go through
 * the single switch in onClick.
 */
public class Tree_MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_tree__main1;
    }

    @Override
    public void doBusiness(Context mContext) {
        // yemian selects the mode. "qj" and "hygl" load a fixed role with no tabs; any other
        // value, including a missing extra (the literal-first equals handles null), shows the role
        // tabs.
        yemian = getIntent().getStringExtra("yemian");

        edit_context = findViewById(R.id.edit_context);
        lable_layout = findViewById(R.id.lable_layout);

        title = findViewById(R.id.title);
        if ("hygl".equals(yemian)) {
            title.setText("选择负责人");
        } else {
            title.setText("选择人员");
        }
        btn = findViewById(R.id.btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText("确定");
        btn.setOnClickListener(this);
        treeSearchRl = findViewById(R.id.tree_search_rl);

        //角色
        lable1 = findViewById(R.id.lable1);
        // The first tab starts highlighted because roleid is later taken from lablelist.get(0) on
        // the tab path.
        lable1.setBackgroundResource(R.color.white);
        lable2 = findViewById(R.id.lable2);
        lable3 = findViewById(R.id.lable3);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_fs = findViewById(R.id.btn_fs);
        btn_fs.setOnClickListener(this);
        tree_lv = findViewById(R.id.tree_lv);//数据树形列表
        tree_lv.setLayoutManager(new LinearLayoutManager(this));

        edit_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied box restores the full tree from mDatas; typing alone never
                // filters, since filtering happens only when btn_fs is pressed.
                if (s.length() == 0) {
                    adapter = new TreeRecyclerAdapter(tree_lv, Tree_MainActivity.this, mDatas, 1, R.drawable.tree_expand, R.drawable.tree_econpand, mhandler, roleid);
                    tree_lv.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Receives child-department results. what 0 means success; any other value shows the "msg"
        // string from the message bundle and changes nothing.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //关闭等待
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what != 0) {
                    ToastUtils.showShort(Tree_MainActivity.this, msg.getData().getString("msg"));
                    return;
                }
                // addData must run before expandOrCollapse so the new children already exist when
                // the row at expendposition, recorded by loadChild, is toggled.
                childDatas = TreeChildConnection.getlist1(childDatas);
                adapter.addData(childDatas);
                adapter.expandOrCollapse(expendposition);
            }

        };
        // Receives full tree loads. what 2 means success; any other value dismisses the dialog and
        // shows a generic error toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //关闭等待
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 2) {//成功
                    //关闭等待
                    progressDialog.dismiss();
                    // Re-checks every node whose id is already in ry, so picks survive reloads
                    // such as switching role tabs. For example, if ry holds a person with id "7"
                    // and the new list has a node with id "7", that node comes back checked.
                    mDatas = TreeConnection.getlist1(mDatas);
                    //获取之前保存的人员选中状态
                    for (int i = 0; i < ry.size(); i++) {
                        for (int j = 0; j < mDatas.size(); j++) {
                            if (mDatas.get(j).getId().equals(ry.get(i).getId())) {
                                mDatas.get(j).setChecked(true);
                            }
                        }
                    }
                    adapter = new TreeRecyclerAdapter(tree_lv, Tree_MainActivity.this, mDatas, 1, R.drawable.tree_expand, R.drawable.tree_econpand, mhandler, roleid);
                    tree_lv.setAdapter(adapter);
                } else {
                    progressDialog.dismiss();
                    ToastUtils.showShort(Tree_MainActivity.this, "查询有误");
                }
            }

        };

        // On this path the JSON body carries the fixed role "002", and the roleid field has not
        // yet been assigned when it is passed to TreeConnection.
        if (("qj".equals(yemian)) || ("hygl".equals(yemian))) {
            lable_layout.setVisibility(View.GONE);
            //初始化connection
            Bumen_M bm = new Bumen_M();
            bm.setUserId(General.userId);
            bm.setSaas(General.saas);
            bm.setRoleId("002");
            Gson gson = new Gson();
            String json = gson.toJson(bm);
            //显示等待
            startProgress();
            TreeConnection connection = new TreeConnection(handler, json, roleid, TAG, cont);
            connection.start();
        } else {
            lable_layout.setVisibility(View.VISIBLE);
            // role_map maps a tab's display name to its role id, and lablelist gives the tab names
            // in order. At least one name is required, because get(0) runs unconditionally.
            role_map = ZlxdAddConnection.getMap_role(role_map);
            lablelist = ZlxdAddConnection.getrolename(lablelist);

            roleid = role_map.get(lablelist.get(0));

            // One name shows one tab and two names show two; three or more show only the first
            // three. Listeners are attached to all three tabs whatever the count.
            if (lablelist.size() == 1) {
                lable1.setVisibility(View.VISIBLE);
                lable1.setText(lablelist.get(0));
            } else if (lablelist.size() == 2) {
                lable1.setVisibility(View.VISIBLE);
                lable1.setText(lablelist.get(0));
                lable2.setVisibility(View.VISIBLE);
                lable2.setText(lablelist.get(1));
            } else {
                lable1.setVisibility(View.VISIBLE);
                lable1.setText(lablelist.get(0));
                lable2.setVisibility(View.VISIBLE);
                lable2.setText(lablelist.get(1));
                lable3.setVisibility(View.VISIBLE);
                lable3.setText(lablelist.get(2));
            }
            lable1.setOnClickListener(this);
            lable2.setOnClickListener(this);
            lable3.setOnClickListener(this);
            //连接具体操作
            startconn();
        }
    }

    /**
     * Current role id. startconn sends it, and it is passed to every new adapter, which hands it
     * back through loadChild.
     */
    private String roleid;
    private EditText edit_context;
    private RecyclerView tree_lv;//数据树形列表
    private Button btn_fs;//搜索按钮
    private TreeRecyclerAdapter adapter;
    /**
     * Full tree from the latest successful load. Both search and the restore on an empty query
     * read from it.
     */
    List<Node> mDatas = new ArrayList<Node>();
    /**
     * Holds only the most recent child batch; each mhandler success replaces it.
     */
    List<Node> childDatas = new ArrayList<Node>();

    private Handler handler;//树第一级通信
    private Handler mhandler;//树节点第二级通信

    private CustomProgressDialog progressDialog = null;//展开载入框

    LinearLayout lable_layout;


    //角色控件
    private TextView lable1, lable2, lable3;
    private List<String> lablelist = new ArrayList<>();
    private Map<String, String> role_map = new HashMap<>();
    private ImageView back;
    private String yemian;//页面标记
    private TextView title;
    private Button btn;

    @Override
    public void initQtData() {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    /**
     * Public selection list shared with callers of chooseRy and removeRy. chooseRy reassigns it to
     * a new list on each call, so keep no long-lived reference to it.
     */
    public List<XzryBean> ry = new ArrayList<>();//所有已选中的人员列表


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn://确定
                if (ry.size() > 0) {
                    // Builds comma-joined names and ids with no trailing comma. For example, picks
                    // A (id 1) and B (id 2) give names "A,B" and hyglids "1,2". sendlist gets one
                    // entry per person, each with flbh "3".
                    String names = "";
                    List<String> ids = new ArrayList<String>();
                    List<TongzhiRen_M> sendlist = new ArrayList<TongzhiRen_M>();
                    String hyglids = "";
                    for (int i = 0; i < ry.size(); i++) {
                        if (i == ry.size() - 1) {
                            names = names + ry.get(i).getName();
                            hyglids = hyglids + ry.get(i).getId();
                        } else {
                            names = names + ry.get(i).getName() + ",";
                            hyglids = hyglids + ry.get(i).getId() + ",";
                        }
                        ids.add(ry.get(i).getId());
                        TongzhiRen_M item = new TongzhiRen_M();
                        item.setFlbh("3");
                        item.setSendid(ry.get(i).getId());
                        sendlist.add(item);
                    }
                     // The "qj" page writes the names into QjsqActivity.csr and the ids into
                     // QjsqActivity.csrlist before closing; the "hygl" page takes exactly one
                     // responsible person into HyglsqActivity.
                     if ("qj".equals(yemian)){
                        TxtAddImg.TxtAddImg(getBaseContext(), R.drawable.add_new, QjsqActivity.csr, names);
                        QjsqActivity.csrlist = sendlist;
                    } else if ("hygl".equals(yemian)) {
                        // The single-pick check runs only for "hygl", after the strings are built.
                        // For any yemian other than "qj" or "hygl", the screen closes without
                        // writing a result.
                        if (ry.size() != 1) {
                            ToastUtils.showShort(Tree_MainActivity.this, "请选择一名负责人！");
                            return;
                        }
                        HyglsqActivity.hygl_fzr.setText(names);
                        HyglsqActivity.fzr_value = hyglids;
                        HyglsqActivity.fzrname_value = names;
                    }
                    finish();
                } else {
                    ToastUtils.showShort(Tree_MainActivity.this, "请选择人员");
                }
                break;
            case R.id.lable1:
                // Tabs one and two hide the search row. Each tab click sets roleid from its tab's
                // position in lablelist and reloads the tree with startconn.
                treeSearchRl.setVisibility(View.GONE);
                //刷新树形列表
                lable1.setBackgroundResource(R.color.white);
                lable2.setBackgroundResource(R.color.gray);
                lable3.setBackgroundResource(R.color.gray);
                roleid = role_map.get(lablelist.get(0));
                //连接具体操作
                startconn();
                break;
            case R.id.lable2:
                treeSearchRl.setVisibility(View.GONE);
                lable1.setBackgroundResource(R.color.gray);
                lable2.setBackgroundResource(R.color.white);
                lable3.setBackgroundResource(R.color.gray);
                roleid = role_map.get(lablelist.get(1));
                //连接具体操作
                startconn();
                break;
            case R.id.btn_fs://搜索
                // Substring match on node names in mDatas. Each match is kept together with its
                // parent, grandparent and great-grandparent, climbing stops at a node whose pId is
                // "-1", and no level above that is added. For example, a person in D, where D is
                // under C, C under B and B under root A, yields the person, D, C and B, but not A.
                if (edit_context.getText().toString().length() > 0) {
                    String name = edit_context.getText().toString();
                    List<Node> search = new ArrayList<Node>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getName().contains(name)) {
                            search.add(mDatas.get(i));//将选中节点添加到新的list
                            if (!mDatas.get(i).getpId().equals("-1")) {
                                //寻找该节点的父节点
                                for (int j = 0; j < mDatas.size(); j++) {
                                    if (mDatas.get(j).getId().equals(mDatas.get(i).getpId())) {
                                        search.add(mDatas.get(j));//将选中节点添加到新的list
                                        if (!mDatas.get(j).getpId().equals("-1")) {//不是根节点
                                            //继续寻找父节点
                                            for (int z = 0; z < mDatas.size(); z++) {
                                                if (mDatas.get(z).getId().equals(mDatas.get(j).getpId())) {
                                                    search.add(mDatas.get(z));//将选中节点添加到新的list
                                                    if (!mDatas.get(z).getpId().equals("-1")) {//不是根节点
                                                        for (int n = 0; n < mDatas.size(); n++) {
                                                            if (mDatas.get(n).getId().equals(mDatas.get(z).getpId())) {
                                                                search.add(mDatas.get(n));//将选中节点添加到新的list
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //去重
                    search = removeDuplicatenNode(search);
                    // With no match, a toast is shown and the tree already on screen is left as it
                    // is.
                    if (search.size() > 0) {
                        //重绘树
                        int i = 1;
                        adapter = new TreeRecyclerAdapter(tree_lv, Tree_MainActivity.this, search, i, R.drawable.tree_expand, R.drawable.tree_econpand, mhandler, roleid);
                        tree_lv.setAdapter(adapter);
                    } else {
                        ToastUtils.showShort(Tree_MainActivity.this, "查无此人");
                    }
                } else {
                    //重绘树
                    int i = 1;
                    // An empty query restores the whole of mDatas.
                    adapter = new TreeRecyclerAdapter(tree_lv, Tree_MainActivity.this, mDatas, i, R.drawable.tree_expand, R.drawable.tree_econpand, mhandler, roleid);
                    tree_lv.setAdapter(adapter);
                }
                break;
            case R.id.lable3:
                lable1.setBackgroundResource(R.color.gray);
                lable2.setBackgroundResource(R.color.gray);
                lable3.setBackgroundResource(R.color.white);
                roleid = role_map.get(lablelist.get(2));
                // The search row is shown only when the third role name is "学校主任"; for any other
                // name it keeps whatever visibility it had before.
                if (lablelist.size() > 2 && ("学校主任").equals(lablelist.get(2).toString())) {
                    treeSearchRl.setVisibility(View.VISIBLE);
                }
                //连接具体操作
                startconn();
                break;
        }

    }

    RelativeLayout treeSearchRl;

    /**
     * 连接方法
     */
    private void startconn() {
        //初始化connection
        Bumen_M bm = new Bumen_M();
        bm.setUserId(General.userId);
        bm.setSaas(General.saas);
        bm.setRoleId(roleid);
        Gson gson = new Gson();
        String json = gson.toJson(bm);
        //显示等待
        startProgress();
        TreeConnection connection = new TreeConnection(handler, json, roleid, TAG, cont);
        connection.start();
    }


    /**
     * Requests the children of one department. i is stored in expendposition for mhandler to
     * expand, so only the most recently requested position is tracked. The node is marked isfirst
     * and collapsed before the request goes out.
     */
    public void loadChild(Node node, int i, String roleid) {
        startProgress();
        expendposition = i;
        XxrycUp xxrycUp = new XxrycUp();
        xxrycUp.setUserId(General.userId);
        xxrycUp.setRoleid(roleid);
        xxrycUp.setDepartmentId((String) node.getId());
        Gson gson = new Gson();
        String json = gson.toJson(xxrycUp);
        node.setIsfirst(true);
        node.setExpand(false);
        TreeChildConnection treeChildConnection = new TreeChildConnection(mhandler, json, TAG, cont);
        treeChildConnection.start();
    }


    int expendposition = 0;


    /**
     * 显示等待
     */
    private void startProgress() {

        //显示等待
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(Tree_MainActivity.this);
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Back dismisses the dialog but returns true, so the key is consumed here and never
            // reaches the activity. Touches outside the dialog are ignored.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
     * 往最终选择的人员集合中添加某条目的人员
     */
    public void chooseRy(Node node) {
        if (node.getIsSelect().equals("0")) {//如果点击节点是人员
            ry.add(new XzryBean((String) node.getId(), (String) node.getpId(), node.getName()));
        } else {//如果点击的是部门
            if (node.getIsHasChild().equals("0")) {//如果子节点是部门
                for (int i = 0; i < mDatas.size(); i++) {
                    //首先在总数据中寻找子节点(部门)
                    if (mDatas.get(i).getpId().equals(node.getId()) && mDatas.get(i).getIsSelect().equals("0")) {
                        ry.add(new XzryBean((String) mDatas.get(i).getId(), (String) mDatas.get(i).getpId(), mDatas.get(i).getName()));
                    } else if (mDatas.get(i).getpId().equals(node.getId()) && mDatas.get(i).getIsHasChild().equals("0")) {
                        List<Node> list = mDatas.get(i).getChildren();
                        for (int j = 0; j < list.size(); j++) {
                            if (mDatas.get(i).getId().equals(list.get(j).getpId()) && list.get(j).getIsSelect().equals("0")) {
                                ry.add(new XzryBean((String) list.get(j).getId(), (String) list.get(j).getpId(), list.get(j).getName()));
                            } else if (mDatas.get(i).getId().equals(list.get(j).getpId()) && list.get(j).getIsHasChild().equals("0")) {
                                List<Node> list1 = list.get(j).getChildren();
                                for (int n = 0; n < list1.size(); n++) {
                                    if (list1.get(n).getpId().equals(list.get(j).getId()) && list1.get(n).getIsSelect().equals("0")) {
                                        ry.add(new XzryBean((String) list1.get(n).getId(), (String) list1.get(n).getpId(), list1.get(n).getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //去除重复的数据
        ry = removeDuplicate(ry);
    }

    /**
     * 从最终选择的人员集合中移除某条目的人员
     */
    public void removeRy(Node node) {
        // A person node removes only the first ry entry with the same id.
        if (node.getIsSelect().equals("0")) {//如果点击节点是人员
            for (int i = 0; i < ry.size(); i++) {
                if (node.getId().equals(ry.get(i).getId())) {
                    ry.remove(i);
                    break;
                }
            }
        } else {//如果点击的是部门
            if (node.getIsHasChild().equals("0")) {//如果子节点是部门
                // A department walks its own getChildren tree. Leaf children are removed by id,
                // grandchildren whose isHasChild is "1" are removed, and the children of
                // grandchild departments are removed.
                List<Node> list1 = node.getChildren();  //常规情况下，第一次取的肯定是子部门
                for (int i = 0; i < list1.size(); i++) {
                    if (list1.get(i).getIsHasChild().equals("0")) {  //再判断子部门是否有孙部门
                        List<Node> list2 = list1.get(i).getChildren();
                        for (int j = 0; j < list2.size(); j++) {
                            if (list2.get(j).getIsHasChild().equals("1")) {  //若为人员时，根据取第二次点击的id与ry进行比较
                                // Scanning ry backwards lets remove(n) run without skipping the
                                // entry that shifts into the freed index.
                                for (int n = ry.size() - 1; n > -1; n--) {
                                    if (ry.get(n).getId().equals(list2.get(j).getId())) {
                                        ry.remove(n);
                                    }
                                }
                            } else if (list2.get(j).getIsHasChild().equals("0")) { //若是孙部门时
                                List<Node> list3 = list2.get(j).getChildren();
                                for (int z = 0; z < list3.size(); z++) {
                                    for (int n = ry.size() - 1; n > -1; n--) {
                                        if (ry.get(n).getId().equals(list3.get(z).getId())) {
                                            ry.remove(n);
                                        }
                                    }
                                }
                            }
                        }
                    } else {  //若点击的是子部门中的人员
                        for (int m = ry.size() - 1; m > -1; m--) {
                            if (ry.get(m).getId().equals(list1.get(i).getId())) {
                                ry.remove(m);
                            }
                        }
                    }
                }
            }
        }
        // Logs each remaining pick under the tag "dddd".
        for (int i = 0; i < ry.size(); i++) {
            Log.i("dddd", ry.get(i).getName());
        }
    }

    /**
     * 去除ry中多余的数据
     */
    private List<XzryBean> removeDuplicate(List<XzryBean> yxlist) {//去重
        List<XzryBean> Node = new ArrayList<XzryBean>();
        for (int i = 0; i < yxlist.size(); i++) {
            String id = yxlist.get(i).getId();
            for (int j = i + 1; j < yxlist.size(); j++) {
                String id2 = yxlist.get(j).getId();
                if (id.equals(id2)) {
                    yxlist.remove(j);
                    j--;
                }
            }
        }
        if (yxlist.size() > 99) {//将过长集合去除
            List<XzryBean> lslist = new ArrayList<XzryBean>();

            for (int i = 0; i < 99; i++) {
                lslist.add(yxlist.get(i));
            }
            yxlist = lslist;
            Toast.makeText(this, "选择人数不能超过99人", Toast.LENGTH_LONG).show();
        }
        Node.addAll(yxlist);
        return Node;
    }

    /**
     * Removes a later node with a repeated id only when that later copy has isSelect "1", so
     * repeated person nodes (isSelect "0") stay. For example, ids [D, x, D] with the second D at
     * "1" become [D, x].
     */
    private List<Node> removeDuplicatenNode(List<Node> yxlist) {//去重
        List<Node> Node1 = new ArrayList<Node>();
        for (int i = 0; i < yxlist.size(); i++) {
            String id = yxlist.get(i).getId().toString();
            for (int j = i + 1; j < yxlist.size(); j++) {
                String id2 = yxlist.get(j).getId().toString();
                if (id.equals(id2) && yxlist.get(j).getIsSelect().equals("1")) {
                    yxlist.remove(j);
                    j--;
                }
            }
        }
        Node1.addAll(yxlist);
        return Node1;
    }


    /**
     * Back closes the screen; the method still returns false.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
