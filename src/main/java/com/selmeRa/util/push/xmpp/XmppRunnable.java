/*
 * Self-starting thread that registers the user name through XmppUtils, closes any existing login,
 * logs in as that user, announces presence and then posts an empty what-0 message to the caller's
 * handler. Any exception stops the sequence at that step and is only logged, so the caller's
 * handler is then never notified.
 */
package com.selmeRa.util.push.xmpp;

import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;

public class XmppRunnable extends Thread{
    private Handler handler;
    private String uname;

    public XmppRunnable(Handler handler, String uname) {
        this.handler=handler;
        this.uname=uname;
        start();
    }

    /**
     * Created while the object is constructed, so it binds to the constructing thread's Looper,
     * which must exist.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("注册成功。。。");
        }
    };

    @Override
    public void run() {
        try {
            XmppUtils.RegisterXmpp(uname,mHandler);
            Logger.d("走了几次？？？？？？6666");
            // An existing login is closed before logging in again.
            if(XmppUtils.isLogin()){
                Logger.d("走了几次？？？？？？7777");
                XmppUtils.closeConn();
            }
            // Logs in with the user name and the fixed password and resource strings.
            XmppUtils.getConnection().login(uname, "XMPP_PASSWORD_PLACEHOLDER","xx-tysjpt");
            XmppUtils.sendOnLine();
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("抛出的异常是这个："+e);
        }
    }
}
