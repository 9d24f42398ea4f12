/*
 * Loads a list of groups from a server, fetches one group's members when its row is opened, and
 * acts on a chosen member. doBusiness builds three Handlers; lazyLoad then starts
 * GetSchoolConnection, whose reply on handler fills the outer RecyclerView. Tapping a row stores
 * that row's inner ListView and arrow in fields and starts GetRenyuanConnection, and mhandler
 * later fills exactly those stored views, so a reply lands in the row tapped most recently. The
 * member menu's first item starts SessionNewConnection, answered on mHandler, which opens
 * SessionActivity with the lxrid and lxr fields set just before the request.
 */
package com.selmeRa.mian.lianxiren.fragement;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.libs.util.KL;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.lianxiren.adapter.LxrChildAdapter;
import com.selmeRa.mian.lianxiren.adapter.LxrFatherListNewAdapter;
import com.selmeRa.mian.lianxiren.adapter.MyAdapter;
import com.selmeRa.mian.lianxiren.bean.Fqhh;
import com.selmeRa.mian.lianxiren.bean.Renyuan_Get;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.mian.lianxiren.bean.Schoolll;
import com.selmeRa.mian.lianxiren.connection.GetRenyuanConnection;
import com.selmeRa.mian.lianxiren.connection.GetSchoolConnection;
import com.selmeRa.mian.lianxiren.connection.SessionNewConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts screen. It loads the group list when first visible. Tapping a group row fetches that
 * group's members into a list inside the row. Tapping a member opens a menu for messaging,
 * calling, SMS or adding to the phone book.
 */
public class LxrNew1Fragment extends LazyFragment {
    /**
     * Outer list with one row per group; its adapter is only set once the group request succeeds
     * with at least one group.
     */
    @BindView(R.id.lxr_recycler)
    RecyclerView lxr_recycler;//联系人分组列表
    public Context cont;
    private CustomProgressDialog progressDialog = null;
    private Bundle bundle;
    private List<Schoolll> list;//联系人根据类型-班级-人员分组运数据处理
    private LxrFatherListNewAdapter mFatherListAdapter;
    private boolean isPrepared;
    private LxrChildAdapter mChildAdapter;
    private MyAdapter mMyAdapter;
    /**
     * Inner list of the row tapped last, reassigned on every row tap and read later by mhandler,
     * so it must be set before a member reply arrives.
     */
    private ListView lxr_recycler_child;
    /**
     * Replaced wholesale by each member reply; holds only the members of the group opened last.
     */
    private List<Renyuan_M> mList = new ArrayList<>();//所有人员的集合列表
    private ImageView arrow;
    private Handler handler;
    private Handler mhandler;
    private Handler mHandler;
    /**
     * Set together with lxr in the action sheet just before the session request, then read by
     * mHandler when the reply comes, so the two must not be overwritten in between.
     */
    private String lxrid;
    private String lxr;
    private String hhid;
    /**
     * Passed as the request code for the call permission; no value is assigned in this class, so
     * it stays at Java's default of 0, the same as CODE_FOR_WRITE_PERMISSION.
     */
    private static int CODE_FOR_CALL_PERMISSION;//联系人通话权限
    private static int CODE_FOR_WRITE_PERMISSION;


    @Override
    public int initLayout() {
        return R.layout.fragment_lxr_new1;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void doBusiness(Context mContext, View view) {
        // The context is cached in a field because the handlers, dialogs and contact inserts all
        // use it later, outside this method.
        cont = getContext();
        //线性布局器
        lxr_recycler.setLayoutManager(new LinearLayoutManager(cont));
        //班级联系人
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each reply carries a text in the "msg" bundle key, used for logging and toasts.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                // The progress dialog was opened by the row tap, so it is closed on every reply,
                // success or failure.
                if (progressDialog != null)
                    progressDialog.dismiss();
                // what 1 is a failure, 2 carries the member list in obj, and 3 only shows the
                // message.
                switch (msg.what) {
                    case 1:
                        //什么都没有
                        KL.e(info);
                        Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
                        break;
                    case 2://通信录
                        KL.d(info);
                        //有什么
                        mList = (List<Renyuan_M>) msg.obj;
                        // An empty or null list leaves the row collapsed with its arrow unchanged,
                        // though the progress dialog is still closed.
                        if (mList != null && mList.size() > 0) {
                            mMyAdapter = new MyAdapter(mList, cont);
                            lxr_recycler_child.setAdapter(mMyAdapter);
                            // A new listener is set on each reply because the ListView may belong
                            // to a different row than last time.
                            lxr_recycler_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Reads the row from the adapter this list was built with.
                                    Renyuan_M p = (Renyuan_M) parent.getItemAtPosition(position);
                                    ActionSheetDialog(p.getId(), p.getName(), p.getPhone());
                                }
                            });
                            // The inner list sits inside a RecyclerView row, so its height is
                            // fixed to the full height of its items rather than letting it scroll
                            // on its own.
                            setListViewHeightBasedOnChildren(lxr_recycler_child);
                            lxr_recycler_child.setVisibility(View.VISIBLE);
                            //箭头朝下
                            arrow.setImageResource(R.drawable.arrow_down);
                        }
                        break;
                    case 3:
                        Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        //讨论
        mHandler = new Handler() {
            // Handles the reply to the session request made from the action sheet's first item.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //关闭对话框
                if (progressDialog != null)
                    progressDialog.dismiss();
                // what 2 is success; 1 and 3 only show the message from the bundle.
                if (msg.what == 2) {
                    // The session id is read from a static field of the connection class, not from
                    // the message.
                    hhid = SessionNewConnection.hhid;
                    Intent intent = new Intent(cont, SessionActivity.class);
                    //会话id

                    intent.putExtra("id", hhid);
                    //接收者id
                    intent.putExtra("lxrid", lxrid);
                    //接收者
                    intent.putExtra("lxr", lxr);
                    //是否加载聊天记录  0 加载  1 不加载
                    intent.putExtra("isdrdh", 0);
                    //返回主界面
                    intent.putExtra("yemian", 0);
                    startActivity(intent);
                } else if (msg.what == 1) {
                    //提示错误信息
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                } else if (msg.what == 3) {
                    //提示错误信息
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };
        //班级列表
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Same reply layout as the member handler: what 1 fails, 2 carries a group list in
                // obj, 3 shows the message.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (progressDialog != null)
                    progressDialog.dismiss();
                switch (msg.what) {
                    case 1://失败
                        KL.e(info);
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    case 2://班级列表
                        KL.d(info);
                        // The group list is kept in a field because the row click listener looks
                        // up a group's id by position in it.
                        list = (List<Schoolll>) msg.obj;
                        if (list != null && list.size() > 0) {
                            mFatherListAdapter = new LxrFatherListNewAdapter(cont, list);
                            lxr_recycler.setAdapter(mFatherListAdapter);

                            // The listener toggles a row: a collapsed row sends a member request,
                            // and an expanded one is just collapsed, so no request is sent when
                            // closing.
                            mFatherListAdapter.setOnItemClickListener(new LxrFatherListNewAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // These views come from the tapped row and are kept in fields
                                    // so mhandler can fill and expand them when the reply arrives.
                                    lxr_recycler_child = view.findViewById(R.id.lxr_recycler_child);
                                    arrow = view.findViewById(R.id.arrow);
                                    //是否展开
                                    if (View.GONE == lxr_recycler_child.getVisibility()) {
                                        //打开进度条
                                        startProgress();
                                        //获取人员
                                        Renyuan_Get bean = new Renyuan_Get();
                                        //用户id
                                        bean.setUserId(General.userId);
                                        // The group id goes both into the JSON body and as a
                                        // separate constructor argument below.
                                        bean.setSchoolid(list.get(position).getSchoolid());
                                        //发送人员获取数据
                                        GetRenyuanConnection schoolConnection = new GetRenyuanConnection(new Gson().toJson(bean), mhandler, TAG, cont, list.get(position).getSchoolid());
                                        schoolConnection.start();
                                    } else {
                                        // Collapsing keeps the loaded adapter; opening the row
                                        // again still fetches the members anew.
                                        arrow.setImageResource(R.drawable.arrow_right);
                                        lxr_recycler_child.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    case 3:
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        // The flag must be set before lazyLoad, which only starts the request when both this flag
        // and isVisible are true.
        isPrepared = true;
        lazyLoad();
    }

    private void startConn() {
        System.out.println("线程启动啦");
        //传递用户id
        User_M bean = new User_M();
        //用户id
        bean.setUserId(General.userId);
        // The reply to this request arrives on handler, which fills the outer list.
        GetSchoolConnection schoolConnection = new GetSchoolConnection(new Gson().toJson(bean), handler, TAG, cont);
        schoolConnection.start();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        // Skips the request if the view is not yet set up or the fragment is not visible, so no
        // network call happens for a hidden page.
        if (isPrepared && isVisible) {
            //开始进行网络访问
            startConn();
        }
    }

    /**
     * 加载对话框显示方法
     */
    private void startProgress() {
        // 启动进度条
        if (progressDialog != null) {
            // Closes any dialog still open, so a second tap does not stack two progress dialogs.
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, so only back has an effect, and it closes the dialog.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes every key, so only back has an effect, and it closes the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    progressDialog.dismiss();
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

    /**
     * 对话框
     */
    private void ActionSheetDialog(String lxrid1, String lxr1, final String phone1) {
        // The order of these items is the order of the cases in the click handler below: 0
        // message, 1 call, 2 SMS, 3 add to contacts.
        final String[] stringItems = {"发送消息", "拨号呼叫", "发送短信", "添加至通讯录"};
        final ActionSheetDialog dialog = new ActionSheetDialog(cont, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //发送消息
                        startProgress();
                        // The member's id and name are copied into fields here because mHandler
                        // reads them when the session reply comes back.
                        lxrid = lxrid1;
                        // 讨论
                        lxr = lxr1;
                        Fqhh bean = new Fqhh();
                        bean.setUserId(General.userId);
                        // 会话
                        bean.setJsrid(lxrid);
                        bean.setQf("2");
                        // Its reply goes to mHandler, which closes the progress dialog opened
                        // above and then opens the chat screen.
                        SessionNewConnection connection = new SessionNewConnection(new Gson().toJson(bean), mHandler, TAG, cont);
                        connection.start();
                        break;
                    case 1:
                        //打电话
                        showInfo(phone1);

                        break;
                    case 2:
                        //发短信
                        doSendSMSTo(phone1, null);
                        break;
                    case 3:
                        //添加至通讯录
                        if (insert(lxr1, phone1)) {
                            //联系人添加成功
                            Toast.makeText(cont, "联系人已添加至手机通讯录！",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            //添加失败
                            Toast.makeText(cont, "由于未获取权限,联系人添加失败！",
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                }
                // The sheet closes after any choice, including the ones that open a further
                // dialog.
                dialog.dismiss();
            }
        });
    }


    public void showInfo(final String phoneNumber) {
        new AlertDialog.Builder(cont).setTitle("提示").setMessage("确定拨打对方电话么？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials straight away without the dialer screen, so it needs
                        // the CALL_PHONE permission checked below.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        System.out.println("拨打的电话号码是：" + phoneNumber);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        /**
                         * 增加一个判定，判断是否已有该权限，没有则再动态申请权限
                         */
                        if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            //没有权限，动态申请权限
                            ActivityCompat.requestPermissions(MainActivity.activity,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    CODE_FOR_CALL_PERMISSION);
                        } else {
                            // The call is placed only when the permission is already held; if it
                            // was just requested, the user has to choose to call again.
                            cont.startActivity(intent);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * 发送短信方法
     *
     * @param phoneNumber
     * @param message
     */
    public void doSendSMSTo(String phoneNumber, String message) {
        // If the number is not a valid global phone number, nothing happens and no message is
        // shown.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + phoneNumber));
            // The body is null when called from the action sheet, so the messaging app opens with
            // an empty text.
            intent.putExtra("sms_body", message);
            cont.startActivity(intent);
        }
    }

    /**
     * 添加联系人方法
     *
     * @param given_name
     * @param mobile_number
     */
    public boolean insert(String given_name, String mobile_number) {
        // The permission requests below do not wait for the user's answer; the inserts run at
        // once, and any exception they throw, for example without permission, makes the method
        // return false.
        try {
            /**
             * 增加一个判定，判断是否已有该权限，没有则再动态申请权限
             */
            if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，动态申请权限
                ActivityCompat.requestPermissions(MainActivity.activity,
                        new String[]{Manifest.permission.WRITE_CONTACTS},
                        CODE_FOR_WRITE_PERMISSION);
            }
            /**
             * 增加一个判定，判断是否已有该权限，没有则再动态申请权限
             */
            if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，动态申请权限
                ActivityCompat.requestPermissions(MainActivity.activity,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        CODE_FOR_WRITE_PERMISSION);
            }
            // 创建一个空的ContentValues
            ContentValues values = new ContentValues();
            // 向RawContacts.CONTENT_URI执行一个空值插入
            // 目的是获取系统返回的rawContactId
            Uri rawContactUri = cont.getContentResolver().insert(
                    RawContacts.CONTENT_URI, values);
            // The id of the new raw contact row links the name and phone rows below to it.
            long rawContactId = ContentUris.parseId(rawContactUri);
            // 往刚才的ID添加数据
            // 添加名
            if (!"".equals(given_name)) {
                // The same ContentValues is reused, so it is cleared before each Data row to drop
                // the previous row's keys.
                values.clear();
                // 设置内容类型
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE,
                        StructuredName.CONTENT_ITEM_TYPE);
                // 设定名
                values.put(StructuredName.GIVEN_NAME,
                        given_name);
                // 向联系人ContentProvider中添加名
                cont.getContentResolver().insert(
                        android.provider.ContactsContract.Data.CONTENT_URI, values);
            }
            // 添加手机号码
            if (!"".equals(mobile_number)) {
                // With an empty number no phone row is added, leaving a contact with the name
                // only; if both are empty, only the empty raw contact is created.
                values.clear();
                // 设置rawContactId
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                // 设置内容类型
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                // 设置手机号码
                values.put(Phone.NUMBER, mobile_number);
                // 设置电话类型
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                // 向联系人ContentProvider中添加电话
                cont.getContentResolver().insert(
                        android.provider.ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
            // Any failure in the steps above returns false and leaves whatever rows were already
            // inserted.
            return false;
        }

        return true;
    }

    /**
     * 求listview的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Sums each item's measured height and adds the dividers between them; for 3 items of 100
        // px and a 2 px divider the result is 300 + 2 × 2 = 304 px.
        int totalHeight = 0;
        final int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Measure spec 0 means unspecified with size 0, so each item reports its natural size
            // without a width limit.
            listItem.measure(0, 0); //计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count − 1 gaps between items, so dividers are counted one fewer than items.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        System.out.println("params.height==========" + params.height);
        listView.setLayoutParams(params);
    }
}
