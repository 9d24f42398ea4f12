/*
 * Thread that starts itself in its constructor and whose only work is to post an empty what-0
 * message to the given handler.
 */
package com.selmeRa.util.push;

import android.content.Context;
import android.os.Handler;

public class MqttRunable extends Thread{
    private Handler handler;
    private Context context;

    public MqttRunable(Context context,Handler handler) {
        this.handler=handler;
        this.context=context;
        start();
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
