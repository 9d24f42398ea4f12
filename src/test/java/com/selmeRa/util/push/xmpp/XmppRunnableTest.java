/*
 * Runs XmppRunnable for two new users and then the first user again, waiting each time for the
 * handler's reply and checking that its code is 0 and that the connection's user is the full
 * address.
 */
package com.selmeRa.util.push.xmpp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selmeRa.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** XmppRunnable against the prosody server of stubs/xmpp: register, log in with XmppUtils.PASSWORD, go online. */
@RunWith(RobolectricTestRunner.class)
public class XmppRunnableTest {
    @Test
    public void twoUsersGoOnlineAndAnExistingAccountAgain() throws Exception {
        // A base-36 timestamp keeps the names unused on each run, so the third pass meets an
        // account that the first pass created.
        String stamp = Long.toString(System.currentTimeMillis(), 36);
        for (String user : new String[]{"zhangsan" + stamp, "lisi" + stamp, "zhangsan" + stamp}) {
            final Message[] reply = new Message[1];
            new XmppRunnable(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The message is copied because the looper recycles msg once handleMessage
                    // returns.
                    reply[0] = Message.obtain(msg);
                }
            }, user);
            StandIn.await(() -> reply[0] != null);
            assertEquals(0, reply[0].what);
            assertEquals(user + "@oa.server.example/xx-tysjpt", XmppUtils.getConnection().getUser());
        }
    }
}
