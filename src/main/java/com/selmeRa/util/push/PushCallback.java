/*
 * Handles MQTT callbacks by parsing each payload as a JSON IMMessage and, for command 0, routing a
 * new-message notice by screen state and by which activity is on top. With the screen off it sends
 * a broadcast carrying the message and conversation ids. With the screen on it either reports
 * receipt to the server through a SessionReceivedConnection thread or refreshes the main screen's
 * message list. The context lives in a static field set by the constructor, so an instance must
 * exist before getRunningActivityName is called. Lost connections and delivery confirmations are
 * ignored.
 */
package com.selmeRa.util.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.xiaoxi.bean.HhidBean;
import com.selmeRa.mian.xiaoxi.fragement.XiaoxiFragement;
import com.selmeRa.util.push.xmpp.IMMessage;
import com.selmeRa.util.push.xmpp.SessionReceivedConnection;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;

public class PushCallback implements MqttCallback {

    /**
     * Static so the static getRunningActivityName can reach it; each new instance replaces it for
     * all.
     */
    private static Context context;
    private static final String MY_ACTION = "com.selmeRa.permission";
    private static final String TAG = "Mqtt";

    public PushCallback(Context context) {
        PushCallback.context=context;
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void messageArrived(String mqttTopic, MqttMessage mqttMessage) throws Exception {
        // Paho's toString yields the payload as text; an empty payload is skipped.
        if (!TextUtils.isEmpty(mqttMessage.toString())) {
            IMMessage msg = new IMMessage();
            System.out.println("接收到信息222："+mqttMessage.toString());
            Gson gson = new Gson();
            try {
                // Parse failures and any later exception in this block, such as a null hhid, are
                // caught below and only printed, so that message is dropped.
                msg = gson.fromJson(mqttMessage.toString(), IMMessage.class);
                // Only command 0 is handled; other values fall through with no effect.
                switch (msg.getCmd()) {
                    case 0:
                        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        // Screen off: only the broadcast is sent, with no server call.
                        if (!pm.isScreenOn()) {
                            Log.e(TAG, "processPacket:PowerManager");
                            Intent intent1 = new Intent();
                            intent1.putExtra("xxid", msg.getXxid());
                            intent1.putExtra("hhid", msg.getHhid());
                            intent1.setAction(MY_ACTION);
                            context.sendBroadcast(intent1);
                        } else {
                            // Matches by substring of the top activity's class name; the lookup
                            // runs again for the MainActivity test.
                            if (getRunningActivityName().contains("SessionActivity")) {//session页面
                                // Reported only when the message belongs to the conversation held
                                // in General.dqdhr; a message for another conversation on this
                                // page does nothing.
                                if (msg.getHhid().equals(General.dqdhr)) {
                                    HhidBean bean = new HhidBean();
                                    bean.setHhid(msg.getHhid());
                                    bean.setXxid(msg.getXxid());
                                    bean.setUserid(General.userId);
                                    // This path sends issession "1"; both other server paths send
                                    // "0".
                                    bean.setIssession("1");
                                    SessionReceivedConnection connection = new SessionReceivedConnection(bean.Serialize());
                                    connection.start();
                                }
                            } else if (getRunningActivityName().contains("MainActivity")) {
                                // Refreshes in place only when the static context exists and
                                // MainActivity.isOne is set; otherwise it falls back to the server
                                // report.
                                if (XiaoxiFragement.cont != null && MainActivity.isOne) {
                                    ((MainActivity) XiaoxiFragement.cont).refreshMessageFragmrnt();
                                } else {
                                    HhidBean bean = new HhidBean();
                                    bean.setHhid(msg.getHhid());
                                    bean.setXxid(msg.getXxid());
                                    bean.setUserid(General.userId);
                                    bean.setIssession("0");
                                    SessionReceivedConnection connection = new SessionReceivedConnection(bean.Serialize());
                                    connection.start();
                                }
                            } else {
                                HhidBean bean = new HhidBean();
                                bean.setHhid(msg.getHhid());
                                bean.setXxid(msg.getXxid());
                                bean.setUserid(General.userId);
                                bean.setIssession("0");
                                SessionReceivedConnection connection = new SessionReceivedConnection(bean.Serialize());
                                connection.start();
                            }
                        }
                        break;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken mqttDeliveryToken) {

    }

    public static String getRunningActivityName() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the top activity of the most recent task; an empty task list throws, which
        // messageArrived catches.
        String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity;
    }
}
