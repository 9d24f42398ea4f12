/*
 * Shows the signed-in user's contacts as an expandable list grouped by school, and offers actions
 * for each contact. When the fragment is prepared and visible, lazyLoad starts a Lxr_Connection
 * thread that posts the grouped list back to handler. That handler builds the adapter, the pinned
 * header and the child-click handling, and opens the group whose name matches General.school.
 * Tapping a contact opens an action sheet. Starting a session goes through SessionNewConnection
 * and mHandler, while dialling, texting and saving to the phone's contacts use system intents and
 * the contacts provider. The fields lxrid and lxr hold the chosen contact between the session
 * request and its reply.
 */
package com.selmeRa.mian.lianxiren.shishi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.selmeRa.mian.lianxiren.bean.Fqhh;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.mian.lianxiren.bean.School_M;
import com.selmeRa.mian.lianxiren.connection.SessionNewConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.xxdh.activity.PersonalInfoActivity;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class LxrFragment extends LazyFragment {
    /**
     * Request code passed with the CALL_PHONE permission request in showInfo; it is never assigned
     * in this class, so it keeps its default of 0.
     */
    private static int CODE_FOR_WRITE_PERMISSION;
    private static int CODE_FOR_CALL_PERMISSION;
    /**
     * lxrid and lxr hold the id and name of the contact picked for a new session; the action sheet
     * sets them before the request starts, and mHandler reads them when the reply arrives.
     */
    private String hhid, lxrid, lxr;
    private List<Renyuan_M> mList = new ArrayList<>();
    /**
     * Holds the groups from the last list reply, replaced by msg.obj; child clicks index into it
     * by group and child position.
     */
    public List<School_M> mGroupBean = new ArrayList<>();
    private Context cont;
    private Bundle bundle;
    private DataAdapter adapter;
    private Handler handler;
    @BindView(R.id.explistview)
    PinnedHeaderExpandableListView explistview;
    private View headView;
    private StartProgress sp;
    private Handler mHandler;
    private boolean mHasLoadedOnce = false;//是否加载过

    @Override
    public int initLayout() {
        return R.layout.fragment_lxr2;
    }


    @Override
    public void doBusiness(Context mContext, View view) {
        Logger.d("联系人走了么？？？");
        cont = getContext();
        sp = new StartProgress(cont);

        // Receives the contact-list reply: what 2 carries the groups in obj, 1 a server or
        // connection error and 3 a parse failure, each with its text under the "msg" key.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The spinner is stopped before the detach check, so it closes even when the
                // fragment is no longer attached.
                sp.stopProgress();
                // A null context means the fragment is detached; the adapter and header inflation
                // below need a context.
                if (getContext() == null) {
                    return;
                }
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 2:
                        //联通
                        KL.d(info);
                        // Only a list reply marks the list as loaded, so lazyLoad requests it
                        // again after an error reply.
                        mHasLoadedOnce = true;
                        // Unchecked cast of the list Lxr_Connection put in obj; when it is null or
                        // empty, the previous adapter stays on the list view.
                        mGroupBean = (List<School_M>) msg.obj;
                        if (mGroupBean != null && mGroupBean.size() > 0) {
                            adapter = new DataAdapter(mGroupBean, getContext().getApplicationContext());
                            // The adapter's own callback opens the personal info screen with the
                            // contact's id and phone.
                            adapter.setClick(new DataAdapter.Click() {
                                @Override
                                public void click(String lxrid, String phone) {
                                    Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                                    intent.putExtra("lxrid", lxrid);
                                    intent.putExtra("phone", phone);
                                    startActivity(intent);
                                }
                            });
                            explistview.setAdapter(adapter);

                            // One inflated header view is reused; the listener below rewrites its
                            // texts for whichever group is pinned.
                            headView = View.inflate(getActivity(), R.layout.group, null);
                            explistview.setHeaderView(headView);

                            //设置数据
                            explistview.setGroupdataListener(new PinnedHeaderExpandableListView.HeaderDataListener() {
                                @Override
                                public void setData(int groupPosition) {
                                    // Negative positions are skipped, so the header keeps the text
                                    // it had last.
                                    if (groupPosition >= 0) {
                                        String groupData_name = ((School_M) adapter.getGroup(groupPosition)).getSchoolname();
                                        String groupData_num = ((School_M) adapter.getGroup(groupPosition)).getChildnum();
                                        Logger.d("groupData_name========" + groupData_name);
                                        ((TextView) headView.findViewById(R.id.text)).setText("");
                                        ((TextView) headView.findViewById(R.id.school_name)).setText(groupData_name);
                                        ((TextView) headView.findViewById(R.id.child_num)).setText(groupData_num);
                                        ((ImageView) headView.findViewById(R.id.arrow)).setImageResource(R.drawable.arrow_down);
                                    }
                                }
                            });

                            //设置本校打开
                            for (int i = 0; i < mGroupBean.size(); i++) {
                                // Each group whose name equals General.school is marked open and
                                // expanded. If several match, setSelectedGroup leaves the last one
                                // selected. For example, groups [A, B, C] with school B expand and
                                // select only index 1.
                                if (General.school.equals(mGroupBean.get(i).getSchoolname())) {
                                    explistview.setGroupClickStatus(i, 1);
                                    explistview.expandGroup(i);
                                    explistview.setSelectedGroup(i);

                                }

                            }

                            //子类点击事件，弹出操作选项
                            explistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {

                                    // Looks up the tapped child's id, name, phone and avatar path,
                                    // with General.format_img_lxr prefixed to the avatar.
                                    ActionSheetDialog(mGroupBean.get(groupPosition).getItems().get(childPosition).getId(),
                                            mGroupBean.get(groupPosition).getItems().get(childPosition).getName(),
                                            mGroupBean.get(groupPosition).getItems().get(childPosition).getPhone(),
                                            General.format_img_lxr + mGroupBean.get(groupPosition).getItems().get(childPosition).getTximage());
                                    // Returning false reports the click as not consumed by this
                                    // listener.
                                    return false;
                                }
                            });

                        }
                        break;
                    // A server or connection error is logged and shown in a long toast.
                    case 1:
                        KL.e(info);
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    // A parse failure reported by Lxr_Connection is shown without logging.
                    case 3:
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                }

            }

        };


        // Receives the SessionNewConnection reply. On what 2 the session id is read from the
        // static SessionNewConnection.hhid, not from the message, and lxrid and lxr must already
        // hold the chosen contact.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 2) {
                    hhid = SessionNewConnection.hhid;
                    // 启动消息会话界面
                    Intent intent = new Intent(cont, SessionActivity.class);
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
        };


        isPrepared = true;
        lazyLoad();

    }


    @Override
    public boolean $onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled here, so normal key handling continues.
        return false;
    }


    @Override
    public void _onEventMainThread(AppEvent str) {

    }

    /**
     * True once doBusiness has created the progress dialog and both handlers; lazyLoad does
     * nothing until then.
     */
    private boolean isPrepared;

    /**
     * Sends only the user id, serialised by Gson from a User_M, and runs the list request on its
     * own thread. The spinner started here is stopped by handler when any reply arrives.
     */
    private void startConn() {

        sp.startProgress();
        System.out.println("线程启动啦");
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        String json = new Gson().toJson(bean);
        Lxr_Connection gc = new Lxr_Connection(json, handler, TAG, cont);
        gc.start();

    }

    /**
     * Shows the four-item sheet for one contact; each position maps to one branch below, and the
     * sheet is dismissed after any choice, including an unknown position.
     */
    private void ActionSheetDialog(final String lxrid1, final String lxr1, final String phone, String touxiang) {
        final String[] stringItems = {"发送消息", "拨号呼叫", "发送短信", "添加至通讯录"};
        final ActionSheetDialog dialog = new ActionSheetDialog(cont, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // 给选定人发起会话
                        sp.startProgress();
                        // Kept in fields because mHandler builds the session intent from them
                        // later, after the network reply.
                        lxrid = lxrid1;
                        lxr = lxr1;
                        Fqhh bean = new Fqhh();
                        bean.setUserId(General.userId);
                        bean.setJsrid(lxrid);
                        bean.setQf("2");
                        String dataString = new Gson().toJson(bean);
                        SessionNewConnection gc = new SessionNewConnection(
                                dataString, mHandler, TAG, cont);
                        gc.start();

                        break;
                    case 1:
                        //调用showInfo()拨号
                        showInfo(phone);
                        break;
                    case 2:
                        doSendSMSTo(phone, null);
                        break;
                    case 3:
                        // On failure, the toast text depends on whether WRITE_CONTACTS is granted,
                        // which separates a missing permission from other errors; no permission is
                        // requested here.
                        if (insert(lxr1, phone) == true) {
                            Toast.makeText(cont,
                                    "联系人已添加至手机通讯录！", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(cont,
                                    ActivityCompat.checkSelfPermission(cont, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                                            ? "由于未获取权限,联系人添加失败！" : "联系人添加失败！", Toast.LENGTH_LONG).show();
                        }
                        break;

                    default:
                        break;
                }
                dialog.dismiss();
            }

        });
    }

    /**
     * Asks for confirmation, then dials t with ACTION_CALL. Without CALL_PHONE it only requests
     * the permission through MainActivity.activity and does not dial, so the user has to choose
     * the action again after granting it.
     */
    public void showInfo(final String t) {
        new AlertDialog.Builder(cont)
                .setTitle("提示")
                .setMessage("确定拨打对方电话么？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //调用系统呼叫
                                Intent intent = new Intent("android.intent.action.CALL");
                                System.out.println("拨打的电话号码是：" + t);
                                intent.setData(Uri.parse("tel:" + t));
                                    if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        //先判断有没有权限 ，没有就在这里进行权限的申请
                                        ActivityCompat.requestPermissions(MainActivity.activity,
                                                new String[]{Manifest.permission.CALL_PHONE}, CODE_FOR_CALL_PERMISSION);
                                    } else {
                                        cont.startActivity(intent);
                                    }

                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                            }
                        }).show();

    }


    // 发短信
    public void doSendSMSTo(String phoneNumber, String message) {
        // Numbers that fail isGlobalPhoneNumber are ignored without feedback. message goes in as
        // sms_body, and the action sheet passes null for it.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                    .parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            cont.startActivity(intent);
        }
    }


    /**
     * Creates an empty raw contact first to get its id, then links a name row and a phone row to
     * it. An empty string skips its row but the raw contact still exists. null is not treated as
     * empty. Any exception returns false and removes the raw contact written before it.
     */
    public boolean insert(String given_name, String mobile_number) {
        boolean result = false;
        // values starts empty, so the first insert creates a raw contact with no columns, which is
        // needed to get an id for the data rows to link to.
        ContentValues values = new ContentValues();
        ContentResolver contactHelper;
        Uri rawContactUri = null;
        try {
            contactHelper = cont.getContentResolver();
            rawContactUri = contactHelper.insert(
                    ContactsContract.RawContacts.CONTENT_URI, values);
            // parseId takes the numeric id at the end of the URI returned for the new raw contact.
            long rawContactId = ContentUris.parseId(rawContactUri);
            if (!"".equals(given_name)) {
                // The same ContentValues is reused, so it is cleared before each row to keep the
                // previous row's columns out.
                values.clear();
                values.put(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                        rawContactId);
                values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(
                        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, given_name);
                contactHelper.insert(ContactsContract.Data.CONTENT_URI, values);
            }
            if (!"".equals(mobile_number)) {
                values.clear();
                values.put(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        rawContactId);
                values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER,
                        mobile_number);
                // The number is stored with the mobile phone type.
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                contactHelper.insert(ContactsContract.Data.CONTENT_URI, values);
            }
            result = true;
        } catch (Exception e) {
            Logger.e(e, "添加联系人失败");
            // rawContactUri is still null when the first insert itself threw, and then there is no
            // raw contact to remove.
            if (rawContactUri != null) {
                try {
                    // Errors during cleanup are swallowed, so the method still returns false.
                    cont.getContentResolver().delete(rawContactUri, null, null);
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }


    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        // Runs only after doBusiness has finished, while the fragment is visible (isVisible is
        // inherited from LazyFragment) and before any list reply has arrived.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        //填充各控件的数据
        startConn();
    }


}
