package com.selmeRa.util.push.xmpp;

import android.os.Handler;

import com.orhanobut.logger.Logger;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;

import java.io.IOException;

/**
 * XMPP helper for XmppRunnable: one shared Smack connection to GlobalConfigure.SERVERADDR:SERVOPORT.
 */
public class XmppUtils {

    /** The password XmppRunnable logs in with; accounts are registered with the same one. */
    public static final String PASSWORD = "XMPP_PASSWORD_PLACEHOLDER";

    private static XMPPTCPConnection connection;

    /** Returns the shared connection, opening it first if it is not connected. */
    public static synchronized XMPPTCPConnection getConnection()
            throws SmackException, IOException, XMPPException {
        if (connection == null) {
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setHost(GlobalConfigure.SERVERADDR)
                    .setPort(GlobalConfigure.SERVOPORT)
                    .setServiceName(GlobalConfigure.SERVERADDR)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .build();
            connection = new XMPPTCPConnection(config);
        }
        if (!connection.isConnected()) {
            connection.connect();
        }
        return connection;
    }

    /**
     * Registers the account uname (in-band registration). Sends message 0 to handler when the
     * account is created; an account that already exists (conflict) is not an error. A server takes
     * a registration only on a stream that is not logged in, so a logged-in connection is closed first.
     */
    public static void RegisterXmpp(String uname, Handler handler)
            throws SmackException, IOException, XMPPException {
        if (isLogin()) {
            closeConn();
        }
        AccountManager manager = AccountManager.getInstance(getConnection());
        manager.sensitiveOperationOverInsecureConnection(true);
        try {
            manager.createAccount(uname, PASSWORD);
            handler.sendEmptyMessage(0);
        } catch (XMPPException.XMPPErrorException e) {
            if (e.getXMPPError().getCondition() != XMPPError.Condition.conflict) {
                throw e;
            }
            Logger.d("账号已存在：" + uname);
        }
    }

    public static synchronized boolean isLogin() {
        return connection != null && connection.isAuthenticated();
    }

    /** Disconnects and drops the shared connection; the next getConnection() opens a new one. */
    public static synchronized void closeConn() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /** Announces presence "available" on the logged-in connection. */
    public static void sendOnLine() throws SmackException, IOException, XMPPException {
        getConnection().sendStanza(new Presence(Presence.Type.available));
    }
}
