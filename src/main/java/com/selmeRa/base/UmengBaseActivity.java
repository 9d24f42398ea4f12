/*
 * Activity base that reports a push-notification click to the Umeng tracker. onMessage reads a
 * JSON body and two id strings from intent extras, builds a UMessage from them and passes it to
 * UTrack. The lifecycle overrides only call through to the superclass.
 */
package com.selmeRa.base;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.UTrack;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengBaseActivity extends CheckPermissionsActivity {
    /**
     * The log tag is the Umeng notify-click activity's class name, not this class's name.
     */
    private static final String logTag = UmengNotifyClickActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 消息信息统计
     */
    public void onMessage(Intent intent) {
        String body = intent.getStringExtra("body");
        UmLog.d(logTag, "onMessage():[" + body + "]");
        try {
            // A body that is not valid JSON throws JSONException, which is logged below, and then
            // no click is tracked.
            JSONObject jsonObject = new JSONObject(body);
            UMessage msg = new UMessage(jsonObject);
            // The ids come from separate intent extras and are assigned after construction, so
            // they replace any values the constructor took from the body.
            msg.message_id = intent.getStringExtra("id");
            msg.task_id = intent.getStringExtra("task_id");
            UTrack.getInstance(this).trackMiPushMsgClick(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            UmLog.d(logTag, e.toString());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
