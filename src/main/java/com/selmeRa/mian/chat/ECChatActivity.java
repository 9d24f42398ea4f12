/*
 * Acts only as a waiting screen: doBusiness shows a tip and calls startConn, which posts the
 * signed-in user id, the friend id and qf "2" through SessionNewConnection. widgetHandle then
 * either opens SessionActivity with the session id from SessionNewConnection.hhid plus the friend
 * details taken from the intent, or shows the error. It finishes in both cases.
 */
package com.selmeRa.mian.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.connection.SessionNewConnection;
import com.selmeRa.module.xxdh.activity.SessionActivity;

/**
 * 与联系人单聊：向服务器发起（或取得）与该联系人的会话，拿到会话id后转到应用自己的聊天界面SessionActivity。
 * 接收：userId（好友id）、userName、friendPhone（对方手机号）、touxiang（头像完整地址）。
 */
public class ECChatActivity extends BaseActivity {
    private String userId;
    private String userName;
    private String friendPhone;
    private String touxiang;
    private TextView ec_chat_tip;

    @Override
    public int initLayout() {
        return R.layout.activity_ec_chat;
    }

    @Override
    public void initParms(Bundle bundle) {
        // A missing extra leaves its field null, and a null userName appears as the text "null" in
        // the tip.
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        friendPhone = getIntent().getStringExtra("friendPhone");
        touxiang = getIntent().getStringExtra("touxiang");
    }

    @Override
    public void initQtData() {
    }

    @Override
    public void doBusiness(Context mContext) {
        ec_chat_tip = findViewById(R.id.ec_chat_tip);
        ec_chat_tip.setText("正在打开与" + userName + "的会话...");
        startConn();
    }

    /**
     * 发起单聊会话（qf=2 单人），回复由widgetHandle处理
     */
    private void startConn() {
        JsonObject params = new JsonObject();
        params.addProperty("userId", General.userId);
        // jsrid carries the friend's id, while userId is the signed-in user.
        params.addProperty("jsrid", userId);
        params.addProperty("qf", "2");
        SessionNewConnection connection = new SessionNewConnection(params.toString(), handler, TAG, this);
        connection.start();
    }

    @Override
    public void widgetHandle(Message msg) {
        if (msg.what == 2) {
            // Same extras the contact list passes when it opens a one-to-one session itself.
            Intent intent = new Intent(this, SessionActivity.class);
            // hhid is a static field of SessionNewConnection, read here right after its success
            // reply.
            intent.putExtra("id", SessionNewConnection.hhid);
            intent.putExtra("lxrid", userId);
            intent.putExtra("lxr", userName);
            intent.putExtra("isdrdh", 0);
            intent.putExtra("phone", friendPhone);
            intent.putExtra("tximage", touxiang);
            startActivity(intent);
        } else {
            Toast.makeText(this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
        }
        // Finishing on both paths keeps this screen out of the back stack.
        finish();
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning true marks the back key as handled after finishing.
            return true;
        }
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent bean) {
    }
}
