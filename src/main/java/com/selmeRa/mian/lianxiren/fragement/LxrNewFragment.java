/*
 * Shows a two-level contact list: a school request fills the outer list, and tapping a school row
 * fetches its people into a list nested inside that row. Connection threads post their answers to
 * three Handlers built in doBusiness. handler takes the school list, mhandler takes people through
 * a wrapper made for each tap, and mHandler takes the answer that opens a message session. Tapping
 * a person opens an action sheet to start a session, call, send a text or add the person to the
 * phone's contacts. The first request runs only after doBusiness has set isPrepared and the
 * fragment is visible. In every handler, code 1 and code 3 show the "msg" text and code 2 carries
 * the result in obj.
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
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.selmeRa.mian.lianxiren.adapter.LxrFatherListAdapter;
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

public class LxrNewFragment extends LazyFragment {

    /***
     * 通讯录
     */
    public Context cont;
    private Bundle bundle;
    private List<Schoolll> list;
    /**
     * Replaced by each people answer, and may become null. Each row's click listener keeps its own
     * copy of the list it was built with, so a later answer does not change what an earlier row
     * opens.
     */
    private List<Renyuan_M> mList = new ArrayList<>();
    /**
     * lxrid and lxr are stored when "发送消息" is chosen and read back by mHandler when the session
     * answer arrives. hhid is copied from the static SessionNewConnection.hhid.
     */
    private String lxrid, lxr, hhid;
    /**
     * Handler for people answers, reached only through the wrapper made for each school tap.
     */
    private Handler mhandler;
    /**
     * Handler for the school list answer.
     */
    private Handler handler;
    /**
     * Handler for the session answer, which starts SessionActivity.
     */
    private Handler mHandler;
    private LxrChildAdapter mChildAdapter;
    private LxrFatherListAdapter mFatherListAdapter;
    /**
     * One dialog is shared by all requests. Each handler dismisses it on any answer, and
     * startProgress replaces it.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Neither code is assigned in this class, so both are passed to requestPermissions as Java's
     * default 0.
     */
    private static int CODE_FOR_CALL_PERMISSION;    //权限1
    private static int CODE_FOR_WRITE_PERMISSION;     //权限2
    /**
     * Arrow of the tapped school row. It points down while the row's people are shown and right
     * while they are hidden.
     */
    private ImageView arrow;
    /**
     * Not bound from the layout. The school click listener looks it up in the tapped row, and each
     * people answer sets it back to the row whose tap started that request.
     */
    private RecyclerView lxr_recycler_child;
    @BindView(R.id.lxr_recycler)
    RecyclerView lxr_recycler;

    @Override
    public int initLayout() {
        return R.layout.fragment_lxr_new;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void doBusiness(Context mContext, View view) {
        cont = getContext();
        lxr_recycler.setLayoutManager(new LinearLayoutManager(cont));
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message.getData creates an empty Bundle when none was attached, so a message
                // without data gives a null info rather than an exception.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        KL.e(info);
                        Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
                        break;
                    case 2://好友列表
                        KL.d(info);
                        // If the list is null or empty, the row stays collapsed and keeps its
                        // previous adapter, if it had one.
                        mList = (List<Renyuan_M>) msg.obj;
                        final List<Renyuan_M> loaded = mList;
                        if (mList != null && mList.size() > 0) {
                            mChildAdapter = new LxrChildAdapter(cont, mList);
                            // Fills the row stored for the school tap that started this request,
                            // which must be set before this message is handled.
                            lxr_recycler_child.setAdapter(mChildAdapter);
                            lxr_recycler_child.setVisibility(View.VISIBLE);
                            arrow.setImageResource(R.drawable.arrow_down);
                            mChildAdapter.setOnItemClickListener(new LxrChildAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Uses the list this adapter was built with.
                                    ActionSheetDialog(loaded.get(position).getId(), loaded.get(position).getName(), loaded.get(position).getPhone());
                                }
                            });
                        }

                        break;
                    case 3:
                        Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        // The answer opens the session screen only with code 2. It relies on the connection having
        // set SessionNewConnection.hhid before posting that code.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (progressDialog != null)
                    progressDialog.dismiss();

                if (msg.what == 2) {
                    hhid = SessionNewConnection.hhid;

                    Intent intent = new Intent(cont,
                            SessionActivity.class);
                    // The extras pass the session id, plus the contact id and name stored when the
                    // action was chosen.
                    intent.putExtra("id", hhid);
                    intent.putExtra("lxrid", lxrid);
                    intent.putExtra("lxr", lxr);
                    intent.putExtra("isdrdh", 0);
                    intent.putExtra("yemian", 0);
                    startActivity(intent);

                } else if (msg.what == 1) {
                    Toast.makeText(cont, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(cont, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();
                }
            }

            ;
        };

        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        KL.e(info);
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        KL.d(info);
                        // Kept in a field because the school click listener reads
                        // list.get(position) at tap time, so a later school answer changes which
                        // school a tap requests.
                        list = (List<Schoolll>) msg.obj;
                        if (list != null && list.size() > 0) {

                            // Each school answer builds a new adapter and listener, replacing the
                            // old ones.
                            mFatherListAdapter = new LxrFatherListAdapter(cont, list);
                            lxr_recycler.setAdapter(mFatherListAdapter);
                            mFatherListAdapter.setOnItemClickListener(new LxrFatherListAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // view is the tapped row, so these lookups find that row's own
                                    // nested list and arrow and store them in the shared fields.
                                    lxr_recycler_child= view.findViewById(R.id.lxr_recycler_child);
                                    arrow= view.findViewById(R.id.arrow);
                                    // A collapsed row fetches its people again on every expand,
                                    // and an expanded row only collapses, with no request.
                                    if (View.GONE == lxr_recycler_child.getVisibility()) {
                                        startProgress();
                                        Renyuan_Get bean=new Renyuan_Get();
                                        bean.setUserId(General.userId);
                                        bean.setSchoolid(list.get(position).getSchoolid());
                                        // The answer goes to rowHandler, which restores the row stored
                                        // above and passes it to mhandler to fill and expand that row.
                                        final RecyclerView row = lxr_recycler_child;
                                        final ImageView rowArrow = arrow;
                                        Handler rowHandler = new Handler() {
                                            public void handleMessage(Message msg) {
                                                lxr_recycler_child = row;
                                                arrow = rowArrow;
                                                mhandler.handleMessage(msg);
                                            }
                                        };
                                        // The JSON holds the user id and the school id, and the
                                        // school id is also passed on its own. The answer reaches
                                        // rowHandler.
                                        GetRenyuanConnection schoolConnection = new GetRenyuanConnection(new Gson().toJson(bean), rowHandler, TAG, cont, list.get(position).getSchoolid());
                                        schoolConnection.start();
                                    } else {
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
        // Set only after all handlers exist, so startConn never passes a null handler. The direct
        // lazyLoad call loads at once if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Sends the user id as JSON and routes the school list answer to handler.
     */
    private void startConn() {
        System.out.println("线程启动啦");
        User_M bean=new User_M();
        bean.setUserId(General.userId);
        GetSchoolConnection schoolConnection = new GetSchoolConnection(new Gson().toJson(bean), handler, TAG, cont);
        schoolConnection.start();
    }

    private boolean isPrepared;


    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // Makes no request until doBusiness has run and isVisible is true.
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        if (isPrepared && isVisible) {
            startConn();
        }
    }

    private void startProgress() {
        // Dismisses the previous dialog first, so two progress dialogs are not stacked.
        if (progressDialog != null) {

            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key while the dialog is open. Back only dismisses the
        // dialog; the request keeps running and its handler still gets the answer.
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
     * Positions 0 to 3 of the sheet's click match the order of stringItems.
     */
    private void ActionSheetDialog(final String contactId, final String contactName, final String contactPhone) {
        final String[] stringItems = {"发送消息", "拨号呼叫", "发送短信","添加至通讯录"};
        final ActionSheetDialog dialog = new ActionSheetDialog(cont, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startProgress();
                        // Stored in fields because mHandler builds the session intent from them
                        // when the answer arrives.
                        lxrid = contactId;
                        lxr = contactName;
                        // The request JSON holds the user id, the chosen contact's id as jsrid,
                        // and qf set to "2".
                        Fqhh bean = new Fqhh();
                        bean.setUserId(General.userId);
                        bean.setJsrid(lxrid);
                        bean.setQf("2");
                        SessionNewConnection connection = new SessionNewConnection(new Gson().toJson(bean), mHandler, TAG, cont);
                        connection.start();
                        break;
                    case 1:
                        showInfo(contactPhone);
                        break;

                    case 2:
                        doSendSMSTo(contactPhone, null);

                        break;
                    case 3:
                        // insert returns false only when an exception is caught.
                        if(insert(contactName, contactPhone)){
                            Toast.makeText(cont,"联系人已添加至手机通讯录！",Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(cont,"由于未获取权限,联系人添加失败！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }
                // Runs after every choice, so the sheet closes even when adding the contact
                // failed.
                dialog.dismiss();
            }
        });
    }

    /**
     * 拨号呼叫
     *
     * @param phone 电话号码
     */
    public void showInfo(final String phone) {
        // Asks for confirmation first. On confirm, it calls directly if CALL_PHONE is granted;
        // otherwise it asks for the permission and places no call on that tap.
        new AlertDialog.Builder(cont).setTitle("提示").setMessage("确定拨打对方电话么？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        System.out.println("拨打的电话号码是：" + phone);
                        intent.setData(Uri.parse("tel:" + phone));
                        int permission = ActivityCompat.checkSelfPermission(cont,
                                Manifest.permission.CALL_PHONE);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // The request is made through the static MainActivity.activity rather
                            // than this fragment.
                            ActivityCompat.requestPermissions(
                                    MainActivity.activity,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    CODE_FOR_CALL_PERMISSION);
                        } else {
                            cont.startActivity(intent);
                        }

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * 发送短信
     */
    public void doSendSMSTo(String phoneNumber, String message) {
        // Opens the messaging app with the number prefilled. A number that fails
        // isGlobalPhoneNumber does nothing and shows no message. The only caller here passes a
        // null body.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            cont.startActivity(intent);
        }
    }
    /***
     * 添加联系人
     */
    public boolean insert(String given_name, String mobile_number) {
        boolean success = true;
        try {
            //获取写通讯录权限
            int permission1 = ActivityCompat.checkSelfPermission(cont,
                    Manifest.permission.WRITE_CONTACTS);
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        MainActivity.activity,
                        new String[]{Manifest.permission.WRITE_CONTACTS},
                        CODE_FOR_WRITE_PERMISSION);
            }

            //获取读通讯录权限
            int permission2 = ActivityCompat.checkSelfPermission(cont,
                    Manifest.permission.READ_CONTACTS);
            if (permission2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        MainActivity.activity,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        CODE_FOR_WRITE_PERMISSION);
            }
            ContentValues values = new ContentValues();
            // first,insert a new id.
            Uri rawContactUri = cont.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            // An empty name or an empty number skips its row, so the contact can exist with only
            // one of them.
            if (!"".equals(given_name)) {
                values.clear();
                values.put(ContactsContract.RawContacts.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.RawContacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                // For StructuredName rows, DATA2 is the given-name column.
                values.put(ContactsContract.RawContacts.Data.DATA2, given_name);
                cont.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            if (!"".equals(mobile_number)) {
                values.clear();
                values.put(ContactsContract.RawContacts.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.RawContacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mobile_number);
                // For Phone rows, DATA2 is the type column, and TYPE_MOBILE marks the number as a
                // mobile.
                values.put(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                cont.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }
}
