/*
 * Fetches the current user's departments and their contacts in the background and shows them as an
 * expandable list, one group per department. doBusiness creates two handlers, marks the fragment
 * ready and calls lazyLoad. lazyLoad starts a GetSchoolConnection thread that is handed mhandler.
 * On code 0x2, mhandler fills mData and the group titles from the reply, and setExpandAdapter then
 * shows either the list or the no-data text. Tapping a contact opens a dialog with its name and
 * detail.
 */
package com.selmeRa.mian.lianxiren.fragement;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.adapter.ExpandListViewAdapter;
import com.selmeRa.mian.lianxiren.bean.ExpandListViewBean;
import com.selmeRa.mian.lianxiren.bean.LxrSchool_Bean;
import com.selmeRa.mian.lianxiren.connection.GetSchoolConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class LxrFragment extends LazyFragment {
    @BindView(R.id.expandlistview_)
    ExpandableListView expandlistview;
    private Context cont;
    //发起联接请求的后返回的数据
    private android.os.Handler handler;
    private android.os.Handler mhandler;
    private Bundle bundle;
    private boolean isPrepared;
    LxrSchool_Bean info;
    /**
     * Groups of contacts, one inner list per department. It is only ever appended to here, so
     * groups from an earlier reply stay ahead of any later ones.
     */
    private List<List<ExpandListViewBean>> mData = new ArrayList<List<ExpandListViewBean>>();
    private List<List<ExpandListViewBean>> search_Data = new ArrayList<List<ExpandListViewBean>>();
    private List<ExpandListViewBean> search_item_Data = new ArrayList<ExpandListViewBean>();
    private ExpandListViewAdapter adapter;
    private List<LxrSchool_Bean.LxrSchool_M> itemlist = null;
    List<LxrSchool_Bean.LxrSchool_M> list;
    String[] school;
    String[] schoolid;
    @BindView(R.id.txl_nodate)
    TextView txl_nodate;
    private List<String> childnum = new ArrayList<String>();
    private StartProgress sp;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_lxr;
    }

    @Override
    public void doBusiness(final Context mContext, View view) {
        cont = getContext();
        sp = new StartProgress(cont);
        // Handles three codes, each reading its text from the "msg" bundle key: 0x1 logs an error
        // and shows a long toast, 0x2 only logs at debug level, and 0x3 shows a long toast.
        handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 0x1:
                        KL.e(info);
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    case 0x2:
                        KL.d(info);
                        break;
                    case 0x3:
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        mhandler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress indicator started in startConn is stopped first, for every code, so
                // a failure reply also dismisses it.
                sp.stopProgress();
                if (msg.what == 0x2) {
                    info = new LxrSchool_Bean();
                    // The reply object is cast to LxrSchool_Bean, which replaces the empty
                    // instance created on the line above.
                    info = (LxrSchool_Bean) msg.obj;
                    list = info.getDepartments();
                    // Each department adds its item list as one group, in the reply's order.
                    for (int i = 0; i < list.size(); i++) {
                        mData.add(list.get(i).getItems());
                    }
                    System.out.println("list=================" + list.size());
                    int a = list.size();
                    school = new String[a];
                    schoolid = new String[a];
                    int c = 0;
                    if (childnum != null) {
                        childnum.clear();
                    }
                    // Group titles come from the department names in that same order. For a first
                    // reply with two departments, school[0] and school[1] title groups 0 and 1 of
                    // mData.
                    for (int i = 0; i < a; i++) {
                        school[i] = list.get(i).getDepartmentname();
                        System.out.println("当前学校" + school[i]);
                    }
                    setExpandAdapter(mData, school);
                    System.out.println("===================CCCCCCCCCCCCCCCC===================" + c);
                } else if (msg.what == 0x1) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 0x3) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        //通知lazy父类，懒加载view可以开始初始化啦
        isPrepared = true;
        isVisible = true;
        // lazyLoad returns without sending a request while either flag is false, so both flags are
        // set before the call and the request starts once the views are bound.
        lazyLoad();
    }

    /**
     * 请求部门及联系人数据
     */
    private void startConn() {
        // The progress indicator is shown before the thread starts. It is stopped only when
        // mhandler receives a message.
        sp.startProgress();
        System.out.println("线程启动啦");
        User_M bean = new User_M();
        // The request body is a User_M carrying only General.userId, serialized to JSON with Gson.
        bean.setUserId(General.userId);
        GetSchoolConnection ulc = new GetSchoolConnection(new Gson().toJson(bean), mhandler,
                TAG, cont);
        ulc.start();
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }

    /**
     * 设置可折叠的Item
     *
     * @param list
     */
    private void setExpandAdapter(List<List<ExpandListViewBean>> list, String[] school) {
        // An empty group list hides the list and shows txl_nodate instead.
        if (list.size() > 0) {
            txl_nodate.setVisibility(View.GONE);
            expandlistview.setVisibility(View.VISIBLE);
            // A new adapter is built on each call from the groups, the titles and the "lxr" tag.
            adapter = new ExpandListViewAdapter(cont, list, school, "lxr");
            expandlistview.setAdapter(adapter);
            expandlistview.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
            expandlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int g, int c, long id) {
                    // g and c are the group and child positions of the tapped row, and the item is
                    // looked up through the adapter.
                    ExpandListViewBean item = adapter.getChild(g, c);
                    // The dialog has only a cancel button, and its listener does nothing, so the
                    // button simply closes the dialog.
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(cont).setTitle(
                            item.getName()).setMessage(item.getDetail()).setIcon(
                            android.R.drawable.ic_menu_more).setNegativeButton(
                            android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    AlertDialog dialog1 = builder2.create();
                    dialog1.show();
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        } else {
            expandlistview.setVisibility(View.GONE);
            txl_nodate.setVisibility(View.VISIBLE);
        }
    }
}
