/*
 * Lets the user pick people from a department tree and passes the choice back to a caller screen,
 * chosen by the "yemian" intent extra. doBusiness wires the views and two Handlers, then starts
 * TreeConnection1 for the tree. handler reads the reply through TreeConnection1.getlist1 into
 * mDatas and builds a TreeRecyclerAdapter2. mhandler appends the child nodes that loadChild
 * requests for one row. chooseRy and removeRy add or drop people in ry for a node, and the confirm
 * button copies ry into static fields of QjsqActivity, HyglsqActivity or ZlxdAddActivity before
 * finishing.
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
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.gzhb.bean.Bumen_M;
import com.selmeRa.module.gzrz.tools.Node;
import com.selmeRa.module.hy.adapter.TreeRecyclerAdapter2;
import com.selmeRa.module.hy.bean.XxrycUp;
import com.selmeRa.module.hy.bean.XzryBean;
import com.selmeRa.module.hy.connection.TreeChildConnection1;
import com.selmeRa.module.hy.connection.TreeConnection1;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;
import com.selmeRa.module.zlxd.connection.ZlxdAddConnection;
import com.selmeRa.util.TxtAddImg;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tree_MainActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Current selection. chooseRy and removeRy change it, handler uses it to pre-check tree nodes,
     * and the confirm button reads it.
     */
    public List<XzryBean> ry = new ArrayList<XzryBean>();
    private Button btn;
    private RecyclerView tree_lv;
    private TreeRecyclerAdapter2 adapter;
    private Handler handler;
    private TextView title, lable2, lable1, lable3;
    LinearLayout lable_layout;
    //角色集合
    private List<String> lablelist = new ArrayList<>();
    //角色名字和id
    private Map<String, String> role_map = new HashMap<>();
    /**
     * Caller key from the intent. "qj" and "hygl" skip the role tabs; "hygl" also needs exactly
     * one person on confirm; any other value writes to ZlxdAddActivity.
     */
    private String yemian;
    private Button btn_fs;
    private Context context;
    RelativeLayout treeSearchRl;
    /**
     * Role id of the selected tab. It is sent with every tree request and passed to each new
     * adapter.
     */
    private String roleid;

    /**
     * Full tree from the last TreeConnection1 reply. Search filters it and clearing the search box
     * shows it again.
     */
    List<Node> mDatas = new ArrayList<>();
    /**
     * Holds the latest child list that mhandler reads from TreeChildConnection1.
     */
    List<Node> childDatas = new ArrayList<>();
    private EditText edit_context;


    private ImageView back;

    private Handler mhandler;

    /**
     * Row position stored by loadChild so mhandler can expand that row once its children arrive.
     */
    int expendposition = 0;

    /**
     * Only one dialog is kept. startProgress dismisses the old one before making a new one, and
     * both handlers dismiss it when a reply comes in.
     */
    private CustomProgressDialog progressDialog = null;


    @Override
    public int initLayout() {
        return R.layout.activity_tree__main1;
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
    public void _onEventMainThread(AppEvent event) {

    }


    @Override
    public void doBusiness(Context mContext) {
        // The default title is used for every caller except "hygl".
        context = this;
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
        lable1 = findViewById(R.id.lable1);
        lable1.setBackgroundResource(R.color.white);
        lable2 = findViewById(R.id.lable2);
        lable3 = findViewById(R.id.lable3);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_fs = findViewById(R.id.btn_fs);
        btn_fs.setOnClickListener(this);
        tree_lv = findViewById(R.id.tree_lv);
        tree_lv.setLayoutManager(new LinearLayoutManager(this));

        // 输入框的监听：清空时恢复完整的树
        edit_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Only a fully cleared box restores the tree; typing alone does not filter,
                // because filtering runs on the search button.
                if (s.length() == 0) {
                    adapter = new TreeRecyclerAdapter2(tree_lv, Tree_MainActivity1.this, mDatas, 1, R.drawable.tree_expand, R.drawable.tree_econpand, mhandler, roleid);
                    tree_lv.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Handles replies to loadChild. Any what other than 0 shows the server message from the
        // "msg" bundle key and leaves the tree unchanged.
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what != 0) {
                    ToastUtils.showShort(Tree_MainActivity1.this, msg.getData().getString("msg"));
                    return;
                }

                // The new children are appended to the current adapter, so this relies on an
                // adapter already being set by handler or by a search.
                childDatas = TreeChildConnection1.getlist1(childDatas);
                adapter.addData(childDatas);

                // Uses the position saved in loadChild. If two child loads overlap, the later
                // position wins.
                adapter.expandOrCollapse(expendposition);


            }
        };

        // Handles replies to the top-level tree request. Only what == 2 counts as success.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 2) {

                    progressDialog.dismiss();

                    // Replaces mDatas with the freshly parsed list, so nodes loaded earlier
                    // through loadChild are not kept here.
                    mDatas = TreeConnection1.getlist1(mDatas);

                    // Re-checks every node whose id is already in ry, so a selection survives
                    // switching role tabs. For example, ry ids [7, 9] check just the nodes with
                    // ids 7 and 9.
                    for (int i = 0; i < ry.size(); i++) {
                        for (int j = 0; j < mDatas.size(); j++) {
                            if (mDatas.get(j).getId().equals(ry.get(i).getId())) {
                                mDatas.get(j).setChecked(true);
                            }
                        }
                    }

                    // A new adapter is built for each reply, so expand state from the previous
                    // tree is dropped.
                    adapter = new TreeRecyclerAdapter2(tree_lv, Tree_MainActivity1.this, mDatas, 1, R.drawable.tree_expand, R.drawable.tree_econpand, mhandler, roleid);
                    tree_lv.setAdapter(adapter);

                } else {
                    progressDialog.dismiss();
                    ToastUtils.showShort(Tree_MainActivity1.this, "查询有误");
                }

            }


        };

        // Both "qj" and "hygl" load one fixed tree, so the role tabs are hidden.
        if ("qj".equals(yemian) || "hygl".equals(yemian)) {

            lable_layout.setVisibility(View.GONE);
            Bumen_M bm = new Bumen_M();
            bm.setUserId(General.userId);
            bm.setSaas(General.saas);
            // Fixed role id for these callers, unlike the tab-driven roleid used by startconn.
            bm.setRoleId("002");

            Gson gson = new Gson();
            String json = gson.toJson(bm);

            startProgress();
            TreeConnection1 connection = new TreeConnection1(handler, json, roleid, TAG, context);
            connection.start();

        } else {
            lable_layout.setVisibility(View.VISIBLE);

            // Role names and ids come from ZlxdAddConnection. The first name picks the starting
            // roleid, so lablelist needs at least one entry here.
            role_map = ZlxdAddConnection.getMap_role(role_map);
            lablelist = ZlxdAddConnection.getrolename(lablelist);
            roleid = role_map.get(lablelist.get(0));
            // Shows one tab per role, up to three. For three or more names only the first three
            // get a tab.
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

            // Loads the tree for the first role.
            startconn();
        }
    }

    /**
     * Sends the user, saas and current roleid to TreeConnection1. The reply arrives in handler,
     * which rebuilds the whole tree.
     */
    private void startconn() {
        Bumen_M bm1 = new Bumen_M();
        bm1.setUserId(General.userId);
        bm1.setSaas(General.saas);
        bm1.setRoleId(roleid);
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(bm1);
        startProgress();
        TreeConnection1 connection1 = new TreeConnection1(handler, json1, roleid, TAG, context);
        connection1.start();
    }


    //加载子节点
    public void loadChild(Node node, int position, String roleid) {

        // The dialog stays up until mhandler gets the reply.
        startProgress();

        // Saved before the request starts, because mhandler reads it when the children arrive.
        expendposition = position;

        XxrycUp xxrycUp = new XxrycUp();
        xxrycUp.setUserId(General.userId);
        xxrycUp.setRoleid(roleid);
        xxrycUp.setDepartmentId((String) node.getId());

        Gson gson = new Gson();
        String json = gson.toJson(xxrycUp);

        // The node is flagged and set collapsed before its children come back. The
        // expandOrCollapse call in mhandler then opens it.
        node.setIsfirst(true);
        node.setExpand(false);

        TreeChildConnection1 treeChildConnection = new TreeChildConnection1(mhandler, json, TAG, context);
        treeChildConnection.start();
    }

    /**
     * Replaces any dialog that is still showing. Touches outside do not close it.
     */
    private void startProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back closes only the dialog. Returning true consumes every key while the dialog has
        // focus, so the activity does not see them.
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




    /**
     * 选择人
     */
    public void chooseRy(Node node) {
        // A node whose isSelect is "0" is added as one person. A node whose isHasChild is "0"
        // instead collects selectable nodes from up to three levels below it. Afterwards
        // removeDuplicate drops repeats and caps ry at 99.
        if (node.getIsSelect().equals("0")) {
            ry.add(new XzryBean((String) node.getId(), (String) node.getpId(), node.getName()));
        } else if (node.getIsHasChild().equals("0")) {
            // Direct children are found by scanning mDatas for a matching pId. Deeper levels use
            // each child's getChildren list, so only children already attached to nodes are
            // reached.
            for (int i = 0; i < mDatas.size(); i++) {

                if (mDatas.get(i).getpId().equals(node.getId()) && mDatas.get(i).getIsSelect().equals("0")) {
                    ry.add(new XzryBean((String) mDatas.get(i).getId(), (String) mDatas.get(i).getpId(), mDatas.get(i).getName()));
                } else if (mDatas.get(i).getpId().equals(node.getId()) && mDatas.get(i).getIsHasChild().equals("0")) {
                    // Second and third levels: selectable nodes are added, and nodes whose
                    // isHasChild is "0" are walked one more level. Nothing below that depth is
                    // collected.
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
        // 去掉重复的人
        ry = removeDuplicate(ry);
    }

    /**
     * 删除人
     */
    public void removeRy(Node node) {
        // A single person is removed by its first matching id. Since removeDuplicate keeps ids
        // unique, one removal is enough.
        if (node.getIsSelect().equals("0")) {
            for (int i = 0; i < ry.size(); i++) {
                if (node.getId().equals(ry.get(i).getId())) {
                    ry.remove(i);
                    break;
                }
            }
        } else if (node.getIsHasChild().equals("0")) {
            // For a group node, walks its getChildren up to three levels and removes every ry
            // entry whose id matches a child without further children.
            List<Node> list = node.getChildren();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsHasChild().equals("0")) {
                    List<Node> list1 = list.get(i).getChildren();
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getIsHasChild().equals("1")) {
                            // Runs backwards so ry.remove(n) does not shift an unvisited entry
                            // into the current index.
                            for (int n = ry.size() - 1; n > -1; n--) {
                                if (ry.get(n).getId().equals(list1.get(j).getId())) {
                                    ry.remove(n);
                                }

                            }
                        } else if (list1.get(j).getIsHasChild().equals("0")) {
                            List<Node> list2 = list1.get(j).getChildren();
                            for (int z = 0; z < list2.size(); z++) {
                                for (int n = ry.size() - 1; n > -1; n--) {
                                    if (ry.get(n).getId().equals(list2.get(z).getId())) {
                                        ry.remove(n);
                                    }

                                }
                            }
                        }
                    }
                } else {
                    // Children whose isHasChild is not "0" are removed directly by id.
                    for (int m = ry.size() - 1; m > -1; m--) {
                        if (ry.get(m).getId().equals(list.get(i).getId())) {
                            ry.remove(m);
                        }

                    }
                }
            }
        }
        // Logs the remaining selection after each removal.
        for (int i = 0; i < ry.size(); i++) {
            Log.i("dddd", ry.get(i).getName());
        }

    }


    @Override
    public void onClick(View v) {
        // The label cases swap the role tab and reload the tree. btn_fs searches, and btn
        // confirms.
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.btn:
                // Confirming with nothing selected only shows a toast and keeps the screen open.
                if (ry.size() <= 0) {
                    ToastUtils.showShort(this, "请选择人员");
                    return;
                }
                String name = "";
                String hyglids = "";
                List<String> ids = new ArrayList<String>();
                List<TongzhiRen_M> sendlist = new ArrayList<TongzhiRen_M>();
                // Joins names and ids with commas and no trailing comma. For example, ry [A(id 1),
                // B(id 2)] gives name "A,B" and hyglids "1,2". Each person also becomes a
                // TongzhiRen_M with flbh "3".
                for (int i = 0; i < ry.size(); i++) {
                    if (i == ry.size() - 1) {
                        name += ry.get(i).getName();
                        hyglids += ry.get(i).getId();
                    } else {
                        name += ry.get(i).getName() + ",";
                        hyglids += ry.get(i).getId() + ",";
                    }
                    ids.add(ry.get(i).getId());
                    TongzhiRen_M item = new TongzhiRen_M();
                    item.setFlbh("3");
                    item.setSendid(ry.get(i).getId());
                    sendlist.add(item);
                }
                // Results go straight into static fields of the caller activity, not through
                // setResult, so that activity reads them when it shows again.
                if ("qj".equals(yemian)) {
                    TxtAddImg.TxtAddImg(getBaseContext(), R.drawable.add_new,
                            QjsqActivity.csr, name);
                    QjsqActivity.csrlist = sendlist;
                } else if ("hygl".equals(yemian)) {
                    // Only one responsible person is allowed here. More than one keeps the screen
                    // open with a toast.
                    if (ry.size() != 1) {
                        ToastUtils.showShort(this, "请选择一名负责人！");
                        return;
                    } else {
                        HyglsqActivity.hygl_fzr.setText(name);
                        HyglsqActivity.fzr_value = hyglids;
                        HyglsqActivity.fzrname_value = name;
                    }
                } else {
                    TxtAddImg.TxtAddImg(getBaseContext(), R.drawable.add_new,
                            ZlxdAddActivity.zlxdJsr, name);
                    ZlxdAddActivity.list_yhry = ids;
                    ZlxdAddActivity.jsrlist = sendlist;
                }
                finish();
                break;
            // Switching to the first or second tab hides the search row and reloads the tree for
            // that role. The reply's handler keeps people already in ry checked.
            case R.id.lable1:
                treeSearchRl.setVisibility(View.GONE);
                lable1.setBackgroundResource(R.color.white);
                lable2.setBackgroundResource(R.color.gray);
                lable3.setBackgroundResource(R.color.gray);
                roleid = role_map.get(lablelist.get(0));

                startconn();
                break;
            case R.id.lable2:
                treeSearchRl.setVisibility(View.GONE);
                lable1.setBackgroundResource(R.color.gray);
                lable2.setBackgroundResource(R.color.white);
                lable3.setBackgroundResource(R.color.gray);
                roleid = role_map.get(lablelist.get(1));

                startconn();
                break;
            // Search only looks at mDatas as last loaded, not at nodes fetched later by loadChild.
            case R.id.btn_fs:
                // 查询：匹配的人及其上级节点
                if (edit_context.getText().toString().length() > 0) {

                    String name2 = edit_context.getText().toString();
                    List<Node> search = new ArrayList<>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getName().contains(name2)) {

                            search.add(mDatas.get(i));

                            // Each match pulls in its ancestors, up to three levels above it, so
                            // it can be shown under its parents. The climb stops at a node whose
                            // pId is "-1", which is treated as the root.
                            if (!mDatas.get(i).getpId().equals("-1")) {
                                for (int j = 0; j < mDatas.size(); j++) {
                                    if (mDatas.get(j).getId().equals(mDatas.get(i).getpId())) {
                                        search.add(mDatas.get(j));

                                        if (!mDatas.get(j).getpId().equals("-1")) {
                                            for (int z = 0; z < mDatas.size(); z++) {
                                                if (mDatas.get(z).getId().equals(mDatas.get(j).getpId())) {
                                                    search.add(mDatas.get(z));
                                                    if (!mDatas.get(z).getpId().equals("-1")) {
                                                        for (int n = 0; n < mDatas.size(); n++) {
                                                            if (mDatas.get(n).getId().equals(mDatas.get(z).getpId())) {
                                                                search.add(mDatas.get(n));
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
                    // Matches that share a parent add that parent more than once, so repeats are
                    // removed before display.
                    search = removeDuplicatenNode(search);

                    // The search result gets its own adapter; clearing the box or searching with
                    // empty text goes back to mDatas.
                    if (search.size() > 0) {
                        adapter = new TreeRecyclerAdapter2(tree_lv, Tree_MainActivity1.this, search, 1, R.drawable.tree_expand, R.drawable.tree_econpand, mhandler, roleid);
                        tree_lv.setAdapter(adapter);
                    } else {
                        ToastUtils.showShort(this, "查无此人");
                    }


                } else {
                    adapter = new TreeRecyclerAdapter2(tree_lv, Tree_MainActivity1.this, mDatas, 1, R.drawable.tree_expand, R.drawable.tree_econpand, mhandler, roleid);
                    tree_lv.setAdapter(adapter);
                }

                break;
            case R.id.lable3:
                lable1.setBackgroundResource(R.color.gray);
                lable2.setBackgroundResource(R.color.gray);
                lable3.setBackgroundResource(R.color.white);
                // Picks the third role. This case needs lablelist to have at least three entries,
                // because get(2) runs before the size check below.
                roleid = role_map.get(lablelist.get(2));

                // The search row is shown only when the third role's name equals the literal
                // compared here. Otherwise its visibility stays as it was.
                if (lablelist.size() > 2) {
                    if ("学校主任".equals(lablelist.get(2).toString())) {
                        treeSearchRl.setVisibility(View.VISIBLE);
                    }
                }

                startconn();
                break;

            default:
                break;
        }
    }


    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back closes the screen. Returning false leaves the key unconsumed by this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    //返回集合去掉重复的人，最多保留99人
    private List<XzryBean> removeDuplicate(List<XzryBean> yxlist) {

        // Removes later entries with the same id in place, keeping the first one. It then keeps at
        // most the first 99 and returns a new list. The caller's list is changed too, so in
        // chooseRy the old ry is edited before being replaced.
        List<XzryBean> Node = new ArrayList<XzryBean>();

        for (int i = 0; i < yxlist.size(); i++) {
            String id = yxlist.get(i).getId();
            for (int j = i + 1; j < yxlist.size(); j++) {
                String id2 = yxlist.get(j).getId();
                if (id.equals(id2)) {
                    // j-- re-checks the slot that the removal shifted down. For example, ids [a,
                    // b, a, a, c] become [a, b, c].
                    yxlist.remove(j);
                    j--;
                }
            }
        }

        // Over 99 entries keeps the first 99 in order and warns with a toast. Later picks are
        // dropped.
        if (yxlist.size()>99) {
            List<XzryBean> lslist = new ArrayList<XzryBean>();
            for (int i=0;i<99;i++){
                lslist.add(yxlist.get(i));
            }
            yxlist = lslist;
            android.widget.Toast.makeText(this, "选择人数不能超过99人", Toast.LENGTH_LONG).show();

        }

        Node.addAll(yxlist);
        return Node;

    }
    //返回集合去掉重复的节点
    private List<Node> removeDuplicatenNode(List<Node> yxlist) {

        // Unlike removeDuplicate, a later node with a repeated id is dropped only when its
        // isSelect is "1", so other repeated nodes stay in the result. There is no size cap.
        List<Node> Node = new ArrayList<Node>();

        for (int i = 0; i < yxlist.size(); i++) {
            String id = yxlist.get(i).getId().toString();
            for (int j = i + 1; j < yxlist.size(); j++) {

                String id2 = yxlist.get(j).getId().toString();
                if (id.equals(id2)) {
                    // For example, ids [p, x, p] where the second p has isSelect "1" become [p,
                    // x].
                    if (yxlist.get(j).getIsSelect().equals("1")){
                        yxlist.remove(j);
                        j--;
                    }


                }
            }
        }
        Node.addAll(yxlist);
        return Node;

    }
}
