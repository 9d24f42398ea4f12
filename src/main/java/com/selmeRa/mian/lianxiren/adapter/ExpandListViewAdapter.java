/*
 * Drives a two-level contact list: group headers come from a string array, and each group's rows
 * come from a parallel list of ExpandListViewBean lists. Rows show a name, an optional email and
 * detail line, and a round photo or a two-character text badge. Tapping a row either opens
 * SessionActivity (when built with from "xiaoxi") or raises a bottom popup. The popup dials,
 * texts, or saves the row's detail value as a phone number together with its name. The dialing
 * helper is static and reads the shared static context, so an adapter must have been constructed
 * before showInfo is called.
 */
package com.selmeRa.mian.lianxiren.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.lianxiren.bean.ExpandListViewBean;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Outer index is the group and inner index the child; it must hold at least as many lists as
     * mGroupStrings has entries, because group views index into it by group position.
     */
    private List<List<ExpandListViewBean>> mData = null;
    private LayoutInflater mInflater = null;
    private String[] mGroupStrings = null;
    /**
     * Static, so every instance shares it; each constructor call replaces it, and showInfo and all
     * dialogs and toasts use whichever context was set last.
     */
    private static Context con;
    private List<String> childnum = new ArrayList<>();
    /**
     * Compared against "xiaoxi" on each row tap to choose between opening a session screen and
     * showing the action popup.
     */
    private String from;

    public ExpandListViewAdapter(Context context,
                                 List<List<ExpandListViewBean>> data, String[] groups, String from) {
        // Assigning the static field here is what makes showInfo usable, since that static method
        // has no instance of its own.
        this.con = context;
        this.mData = data;
        this.from = from;
        this.childnum = childnum;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroupStrings = groups;
    }

    /**
     * Only swaps the reference; the list view is not told to redraw, so the caller has to trigger
     * a refresh itself.
     */
    public void setData(List<List<ExpandListViewBean>> data) {
        mData = data;
    }

    @Override
    public int getGroupCount() {

        // The header count comes from the label array, not from mData, so the two must stay in
        // step.
        return mGroupStrings.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return mData.get(groupPosition).size();
    }

    @Override
    public List<ExpandListViewBean> getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public ExpandListViewBean getChild(int groupPosition, int childPosition) {

        return mData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which is why hasStableIds below returns false: ids shift
        // whenever the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false so the layout params from the
            // XML apply; AutoUtils then scales the new view once, and recycled views skip this.
            convertView = mInflater.inflate(R.layout.group_two, parent, false);
            AutoUtils.auto(convertView);
        }
        Log.e("expandlistview", "getGroupView: " + groupPosition + "  " + mGroupStrings.length);
        // A new holder is built on every call and never stored as a tag, so each bind repeats the
        // findViewById lookups.
        GroupViewHolder holder = new GroupViewHolder();

        holder.mGroupName = (TextView) convertView
                .findViewById(R.id.school_name);

        holder.mGroupName.setText(mGroupStrings[groupPosition]);
        holder.mGroupCount = convertView.findViewById(R.id.child_num);
        holder.arrow = convertView.findViewById(R.id.arrow);
        holder.arrow.setVisibility(View.INVISIBLE);
        // The badge shows the number of children in this group, for example "0" for an empty
        // group.
        int num = mData.get(groupPosition).size();
        if (num != 0) {
            holder.mGroupCount.setTextColor(con.getResources().getColor(R.color.black));
        } else {
            holder.mGroupCount.setTextColor(con.getResources().getColor(R.color.black));
        }
        holder.mGroupCount.setText(num + "");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, unlike the group header, and then reused as is when the
            // list supplies a recycled view.
            convertView = mInflater.inflate(R.layout.child_two, null);
        }
        ChildViewHolder holder = new ChildViewHolder();
        holder.mChildName = (TextView) convertView
                .findViewById(R.id.item_name);
        holder.mZhiwu = (TextView) convertView
                .findViewById(R.id.item_zhiwu);

        holder.mChildName.setText(getChild(groupPosition, childPosition).getName());
        holder.mBumen = convertView.findViewById(R.id.item_bumen);
        if (Validate.noNull(getChild(groupPosition, childPosition).getEmail())) {
            holder.mBumen.setText("  (" + getChild(groupPosition, childPosition).getEmail() + ")");
        } else {
            holder.mBumen.setText("");
        }
        // The detail line is hidden with GONE rather than INVISIBLE, so it takes no space when the
        // bean has no detail.
        if (Validate.noNull(getChild(groupPosition, childPosition).getDetail())) {
            holder.mZhiwu.setVisibility(View.VISIBLE);
            holder.mZhiwu.setText(getChild(groupPosition, childPosition).getDetail());
        } else {
            holder.mZhiwu.setVisibility(View.GONE);
        }

        holder.img = convertView.findViewById(R.id.img);
        holder.img_text = convertView.findViewById(R.id.img_text);
        // The URL is built before the null check, so it is logged even when no image path exists
        // and the text badge is used instead.
        String url = General.format_img_lxr + getChild(groupPosition, childPosition).getImg_url();
        Logger.d("url===========" + url);
        if (Validate.isNull(getChild(groupPosition, childPosition).getImg_url())) {
            String name = getChild(groupPosition, childPosition).getName();
            // Names of three or more characters lose their spaces and keep the last two
            // characters, e.g. "Li Ming" becomes "LiMing" and then "ng"; shorter names are shown
            // whole.
            if (name.length() >= 3) {
                name = name.replace(" ", "");
                name = name.substring(name.length() - 2, name.length());
            }
            holder.img_text.setText(name);
            holder.img_text.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img_text.setVisibility(View.GONE);
            holder.img.setVisibility(View.VISIBLE);

            // Glide loads the photo cropped to a circle, with the forman drawable shown both while
            // loading and on failure; the separate fitCenter options object is never applied to
            // the request.
            RequestBuilder<Drawable> builder = Glide.with(con)
                    .load(url);
            RequestOptions options = new RequestOptions();
            options.fitCenter();
            builder.apply(RequestOptions.bitmapTransform(new CircleCrop())
                    .placeholder(R.drawable.forman)
                    .error(R.drawable.forman))
                    .into(holder.img);
        }
        // A new listener is set on every bind, replacing the one from the row's previous position,
        // so the captured group and child positions always match the current row.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 调用pop窗口
                if ("xiaoxi".equals(from)) {
                    Intent intent = new Intent(con, SessionActivity.class);
                    con.startActivity(intent);
                } else {
                    // The child's detail is passed as t, so the popup dials, texts and saves this
                    // detail value as the phone number.
                    new PopupWindows(con, parent, getChild(groupPosition, childPosition).getDetail(),
                            getChild(groupPosition, childPosition).getName(),
                            getChild(groupPosition, childPosition).getRyid())
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Plain field bundle; it lives only for a single getGroupView call.
     */
    private class GroupViewHolder {
        TextView mGroupName;
        TextView mGroupCount;
        ImageView arrow;
    }

    private class ChildViewHolder {

        TextView mChildName, mBumen;
        TextView mZhiwu;
        ImageView img;
        TextView img_text;
    }

    //打电话
    private static int CODE_FOR_CALL_PERMISSION;
    //写通讯录
    private static int CODE_FOR_WRITE_PERMISSION;

    /**
     * On confirm, a missing CALL_PHONE permission only triggers a request through
     * MainActivity.activity and no call is placed; the user has to tap again after granting it.
     */
    public static void showInfo(final String t) {
        new AlertDialog.Builder(con).setTitle("提示").setMessage("确定拨打对方电话么？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                System.out.println("拨打的电话号码是：" + t);
                // ACTION_CALL with a "tel:" URI dials at once without showing the dialer, which is
                // why CALL_PHONE is checked first.
                intent.setData(Uri.parse("tel:" + t));
                if (ActivityCompat.checkSelfPermission(con, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.activity
                            , new String[]{Manifest.permission.CALL_PHONE}
                            , CODE_FOR_CALL_PERMISSION);
                } else {
                    con.startActivity(intent);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Numbers that PhoneNumberUtils does not accept as global numbers are silently ignored;
     * otherwise the SMS app opens addressed to the number, with message as the draft body.
     */
    public void doSendSMSTo(String phoneNumber, String message) {
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                    .parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            con.startActivity(intent);
        }
    }

    /**
     * Returns true unless any step throws; empty strings skip their data row, so an empty name
     * still creates a raw contact that carries only the number.
     */
    public boolean insert(String given_name, String mobile_number) {
        try {
            // requestPermissions only asks and returns at once; the inserts below run in the same
            // call whatever the user answers.
            if (ActivityCompat.checkSelfPermission(con, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.activity
                        , new String[]{Manifest.permission.WRITE_CONTACTS}
                        , CODE_FOR_WRITE_PERMISSION);
            }
            if (ActivityCompat.checkSelfPermission(con, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.activity
                        , new String[]{Manifest.permission.READ_CONTACTS}
                        , CODE_FOR_WRITE_PERMISSION);
            }
            ContentValues values = new ContentValues();
            // An empty raw contact is inserted first so its id can link the name and phone data
            // rows added below.
            Uri rawContactUri = con.getContentResolver().insert(RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            if (!"".equals(given_name)) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(CommonDataKinds.StructuredName.GIVEN_NAME, given_name);
                con.getContentResolver().insert(Data.CONTENT_URI, values);
            }
            if (!"".equals(mobile_number)) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                // TYPE_MOBILE files the number under the mobile label in the contacts app.
                values.put(CommonDataKinds.Phone.NUMBER, mobile_number);
                values.put(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);
                con.getContentResolver().insert(Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
            // Any failure, including a resolver refusal when permission is missing, is reported as
            // false; the popup turns that into the permission-failure toast.
            return false;
        }
        return true;
    }

    /**
     * Inner, not static, so its buttons can call insert and doSendSMSTo on the enclosing adapter;
     * it shows itself from its constructor.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(final Context mContext, View parent, final String t, final String name, final String ryid) {

            View view = View.inflate(mContext, R.layout.item_popupwindows_new, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background is set so that, together with the outside-touchable flag, a
            // tap outside the popup can dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            Rect r = new Rect();
            // Fills r with the part of the main window still visible, which shrinks when something
            // such as the soft keyboard covers the bottom.
            MainActivity.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int winHeight = MainActivity.activity.getWindow().getDecorView().getHeight();
            System.out.println("=============" + (winHeight - r.bottom) + "================");
            // The y offset is minus the hidden height below the visible frame; for example, a
            // decor height of 1920 with a visible bottom of 1200 gives an offset of -720, and 0
            // when nothing is covered.
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, -(winHeight - r.bottom));
            update();
            Button bt1 = view.findViewById(R.id.item_tel);
            Button bt2 = view.findViewById(R.id.item_mess);
            Button bt3 = view.findViewById(R.id.item_add);
            Button bt4 = view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hands the number to the static confirm-and-dial dialog, then closes the
                    // popup without waiting for the dialog's result.
                    showInfo(t);
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null message opens the SMS screen with an empty draft.
                    ExpandListViewAdapter.this.doSendSMSTo(t, null);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Saves the row's name with the detail value as its mobile number, then
                    // reports the result in a long toast.
                    boolean result = insert(name, t);
                    if (result == true) {
                        Toast.makeText(con, "联系人已添加至手机通讯录！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(con, "由于未获取权限,联系人添加失败！", Toast.LENGTH_LONG).show();
                    }

                    dismiss();
                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }
}
