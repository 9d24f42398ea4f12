/*
 * Shows a tree of contacts fetched from a server and offers actions on a chosen person. doBusiness
 * builds the list and two Handlers, then calls lazyLoad. lazyLoad requests the top level once the
 * tab is prepared and visible. Tapping an expandable node fetches its children on the first tap.
 * Both kinds of reply reach the same handler, and the isfirst flag decides whether a list is the
 * whole top level or children to add under the tapped node. Tapping a selectable person opens a
 * sheet to chat, call, text, or save the person to the phone's contacts.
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
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.libs.util.KL;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.OnTreeNodeClickListener;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.chat.ECChatActivity;
import com.selmeRa.mian.lianxiren.adapter.TxlTreeRecyclerAdapter;
import com.selmeRa.mian.lianxiren.bean.Renyuan_Get;
import com.selmeRa.mian.lianxiren.connection.GetRenyuanNewConnection;
import com.selmeRa.mian.lianxiren.connection.GetSchoolNewConnection;
import com.selmeRa.mian.lianxiren.connection.SessionNewConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * isVisible, read in lazyLoad, is not declared here and so comes from LazyFragment.
 */
public class LxrFragment1 extends LazyFragment {

    @BindView(R.id.lxr_recycler)
    RecyclerView recyclerView;

    public Context cont;
    private CustomProgressDialog progressDialog = null;
    /**
     * Top-level nodes; the first successful reply replaces this list, and the adapter is built on
     * it.
     */
    List<Node> mDatas=new ArrayList<>();
    private Handler mHandler, handler;
    List<Node> childDatas=new ArrayList<>();
    /**
     * Stays true until the first successful top-level reply; until then every success reply on
     * handler is taken as the top level, and afterwards as children.
     */
    private boolean isfirst=true;
    private TxlTreeRecyclerAdapter adapter;
    /**
     * Position and node of the last expandable node tapped; a child reply is added and expanded
     * there, so a second tap before the first reply overwrites both.
     */
    int expendposition=0;
    private Node expendnode;
    private Bundle bundle;
    /**
     * Set when a top-level request starts and cleared by a failed reply while isfirst is still
     * true, which lets lazyLoad send the request again.
     */
    private boolean mHasLoadedOnce=false;
    /**
     * Request codes passed with the CALL_PHONE and contacts permission requests made on
     * MainActivity.activity.
     */
    private static int CODE_FOR_WRITE_PERMISSION,CODE_FOR_CALL_PERMISSION;
    /**
     * Extras handed to SessionActivity when mHandler gets a success reply.
     */
    private String hhid,lxrid,lxr;
    private boolean isPrepared;


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_lxr_new;
    }

    @Override
    public void doBusiness(Context mContext,View view) {
        cont = getContext();
        Logger.d("每次都走这里吗？？？LxrFragment1");
        recyclerView.setLayoutManager(new LinearLayoutManager(cont));

        // Dismisses any progress dialog first; on what 2 it opens SessionActivity, and on 1 or 3
        // it toasts the "msg" text from the message data.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 2) {
                    // Read from a static field of SessionNewConnection, so it holds whatever that
                    // connection stored last.
                    hhid = SessionNewConnection.hhid;
                    Intent intent=new Intent(cont,SessionActivity.class);
                    intent.putExtra("id",hhid);
                    intent.putExtra("lxrid",lxrid);
                    intent.putExtra("lxr",lxr);
                    intent.putExtra("isdrdh",0);//从联系人打开
                    intent.putExtra("yemian",0);
                    startActivity(intent);
                } else if (msg.what == 1) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Receives replies from both GetSchoolNewConnection and GetRenyuanNewConnection: what 2
        // carries a List of Node in msg.obj, while 1 and 3 carry error text under "msg".
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Kept in a field; only its "msg" text is used here.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // A failed top-level reply (what 1 or 3) clears this, so lazyLoad requests the top
                // level again. A failed child reply lets its node fetch again on the next tap.
                if(msg.what!=2){
                    if(isfirst){
                        mHasLoadedOnce=false;
                    }else if(expendnode!=null){
                        expendnode.setIsfirst(true);
                    }
                }
                switch (msg.what) {
                    case 1:
                        KL.e(info);
                        Toast.makeText(cont, info,
                                Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        KL.d(info);
                        // Example: the first success builds the adapter and sets isfirst to false;
                        // a later success after tapping the node at position 4 adds that node's
                        // children and toggles position 4.
                        if(isfirst){
                            mDatas= (List<Node>) msg.obj;
                            adapter=new TxlTreeRecyclerAdapter(recyclerView,cont,mDatas,0,R.drawable.arrow_down,R.drawable.arrow_right);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
                                @Override
                                public void onClick(Node node, int position) {
                                    // Only a node whose isHasChild is "1" triggers a fetch, and
                                    // only on its first tap. The flag is cleared before the
                                    // request, so later taps take the else branch instead of
                                    // fetching again, unless the fetch fails.
                                    if(node.isfirst()&&"1".equals(node.getIsHasChild())){
                                        expendposition=position;
                                        expendnode=node;
                                        node.setIsfirst(false);
                                        getConn(node.getId().toString());
                                   }else {
                                        // Nodes that take no fetch open the action sheet only when
                                        // isSelect is "1"; the avatar path is
                                        // General.format_img_lxr followed by the node's tximage.
                                        if("1".equals(node.getIsSelect())){//选中且是个人
                                            ActionSheetDialog((String) node.getId(),node.getName(),node.getPhone(),General.format_img_lxr+node.getTximage());
                                        }
                                    }
                                }
                            });
                            // From here on, every success reply goes to the child branch below.
                            isfirst=false;
                        }else {
                            childDatas= (List<Node>) msg.obj;
                            // Children are added before the toggle, so the expansion shows the new
                            // rows.
                            adapter.addData(childDatas);
                            adapter.expandOrCollapse(expendposition);
                        }
                        break;
                    case 3:
                        Toast.makeText(cont, info,
                                Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }

        };
        isPrepared=true;
        lazyLoad();
    }

    /**
     * Fetches the children of one node: the user id and the node id (sent as schoolid) are posted
     * as JSON, and the reply comes back on handler, which dismisses the progress dialog shown
     * here.
     */
    private void getConn(String schoolid){
        startProgress();
        Renyuan_Get bean = new Renyuan_Get();
        bean.setUserId(General.userId);
        bean.setSchoolid(schoolid);
        GetRenyuanNewConnection schoolConnection = new GetRenyuanNewConnection(
                new Gson().toJson(bean), handler, TAG, cont,schoolid);
        schoolConnection.start();
    }

    /**
     * Top-level request carrying only the user id; no progress dialog is shown for it.
     */
    private void startConn() {
        System.out.println("线程启动啦");
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        GetSchoolNewConnection schoolConnection = new GetSchoolNewConnection(new Gson().toJson(bean), handler, TAG, cont);
        schoolConnection.start();
    }

    @Override
    public boolean $onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared==========="+isPrepared+"isVisible============"+isVisible);
        // Loads only after doBusiness has run, only while the tab is visible, and only while no
        // top-level load is pending or has succeeded.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            // Set before the request starts, so another visibility change while it is pending does
            // not send a second one.
            mHasLoadedOnce=true;
            startConn();
        }
    }

    /**
     * Start progress dialog.
     */
    private void startProgress() {
        // Dismisses the previous dialog before replacing the field, so an earlier one is not left
        // on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Returns true for every key, so the dialog takes all keys; Back only dismisses it, and
        // the request goes on, with handler dismissing again when the reply arrives.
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
     * Item positions 0 to 3 match stringItems in order: chat, call, SMS, save to contacts. The
     * sheet is dismissed after any item is chosen.
     */
    private void ActionSheetDialog(final String contactId, final String contactName, final String phone, final String touxiang) {
        final String[] stringItems = {"发送消息", "拨号呼叫", "发送短信", "添加至通讯录"};
        final ActionSheetDialog dialog = new ActionSheetDialog(cont, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        // Opens a one-to-one chat, passing the contact's id, name and phone, the
                        // user's own number from General.lxfs, and the avatar path.
                        Intent intent = new Intent(getActivity(), ECChatActivity.class);
                        intent.putExtra("userId", contactId);//好友id
                        intent.putExtra("userName", contactName);
                        intent.putExtra("chatType", EMMessage.ChatType.Chat);
                        intent.putExtra("userPhone", General.lxfs);//用户自己的手机号
                        intent.putExtra("friendPhone", phone);//对方的手机号码
                        Logger.d("touxiang=============="+touxiang);
                        intent.putExtra("touxiang",touxiang);
                        startActivity(intent);
                        break;
                    case 1:
                        // Asks for confirmation before dialing.
                        showInfo(phone);
                        break;
                    case 2:
                        // Opens the SMS app with an empty body.
                        doSendSMSTo(phone,null);
                        break;
                    case 3:
                    // insert returns false only when an exception is thrown, so the toast text for
                    // false assumes a permission failure.
                    boolean issuc=insert(contactName,phone);
                    if(issuc){
                        Toast.makeText(cont, "联系人已添加至手机通讯录！", Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(cont, "由于未获取权限,联系人添加失败！", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * On confirm it starts ACTION_CALL only if CALL_PHONE is already granted. Otherwise it asks
     * for the permission on MainActivity.activity and places no call, so the user must confirm
     * again after granting it.
     */
    public void showInfo(final String phone) {
        new AlertDialog.Builder(cont).setTitle("提示")
                .setMessage("确定拨打对方电话么？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        System.out.println("拨打的电话号码是：" + phone);
                        intent.setData(Uri.parse("tel:" + phone));
                        if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                        {

                            // 申请权限.
                            ActivityCompat.requestPermissions(MainActivity.activity,
                                    new String[]{Manifest.permission.CALL_PHONE}, CODE_FOR_CALL_PERMISSION);
                        }else {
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
     * Starts the SMS app only when the number passes PhoneNumberUtils.isGlobalPhoneNumber;
     * otherwise it does nothing and shows no message.
     */
    public void doSendSMSTo(String phoneNumber,String message){
        if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)){
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNumber));
            intent.putExtra("sms_body", message);
            cont.startActivity(intent);
        }
    }

    /**
     * requestPermissions does not wait for the user's answer, so the inserts below run at once. If
     * access is missing, the content resolver throws and the catch turns that into false.
     */
    public boolean insert(String given_name, String mobile_number){

        try
        {
            if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            {

                // 申请权限.
                ActivityCompat.requestPermissions(MainActivity.activity,
                        new String[]{Manifest.permission.WRITE_CONTACTS}, CODE_FOR_WRITE_PERMISSION);
            }
            if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                // 申请权限.
                ActivityCompat.requestPermissions(MainActivity.activity,
                        new String[]{Manifest.permission.READ_CONTACTS}, CODE_FOR_WRITE_PERMISSION);

            }
            // An empty raw contact row is inserted first; its id ties the name and phone data rows
            // to one contact.
            ContentValues values = new ContentValues();
            Uri rawContactUri = cont.getContentResolver().insert(
                    ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            // An empty name skips the name row; the raw contact is still kept.
            if (!"".equals(given_name))
            {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(StructuredName.GIVEN_NAME, given_name);
                cont.getContentResolver().insert(
                        ContactsContract.Data.CONTENT_URI, values);
            }



            // The phone row is typed TYPE_MOBILE; an empty number skips it.
            if (!"".equals(mobile_number))
            {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER,
                        mobile_number);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                cont.getContentResolver().insert(
                        ContactsContract.Data.CONTENT_URI, values);
            }

            // True once the inserts finish without an exception, even when both fields were empty
            // and only the blank raw contact was added.
            return true;
        }
        catch (Exception ex)
        {

            return false;
        }
    }

}
