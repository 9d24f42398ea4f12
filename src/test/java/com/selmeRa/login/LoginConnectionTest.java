/*
 * Calls LoginConnection directly and checks the Message it posts to a main-looper Handler, along
 * with the static General fields it fills. The login helper builds the request body from a
 * LoginUpBean, then polls until the handler has copied a reply. A successful login gives what 2,
 * and an unreachable server gives what 1.
 */
package com.selmeRa.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.login.bean.LoginUpBean;
import com.selmeRa.login.connection.LoginConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginConnectionTest {
    /**
     * Set by the handler on the main looper and polled by StandIn.await.
     */
    private Message reply;

    private Message login(String user, String pwd) throws Exception {
        LoginUpBean bean = new LoginUpBean();
        bean.setUname(user);
        bean.setUpwd(pwd);
        // Resetting to null first keeps a reply left over from an earlier call from ending the
        // wait at once.
        reply = null;
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) takes a copy, because the framework recycles the original
                // once handleMessage returns.
                reply = Message.obtain(msg);
            }
        };
        // Constructing the object is enough to send the request; the reply arrives only through
        // the handler.
        new LoginConnection(new Gson().toJson(bean), handler, RuntimeEnvironment.getApplication(), "test");
        StandIn.await(() -> reply != null);
        return reply;
    }

    @Test
    public void rightPasswordLogsInAndFillsGeneral() throws Exception {
        StandIn.start();
        Message m = login("zhangsan", "123456");
        assertEquals(2, m.what);
        assertEquals("1001", General.userId);
        assertNotNull(General.token);
        assertEquals(General.token, StandIn.server.store.tokens.get("1001"));
        assertEquals("0005", General.departmentId);
        assertEquals("教务处", General.departmentName);
        // pending counts as the stand-in computes them (other tests add and decide approvals)
        assertEquals(StandIn.server.store.pending("1001", null), General.dshts);
        // getlist is static and filled from the login reply. The test expects seven entries, and
        // the first entry's count must match the store's pending count for 1001 with "1" as the
        // second argument.
        assertEquals(7, LoginConnection.getlist().size());
        assertEquals(String.valueOf(StandIn.server.store.pending("1001", "1")), LoginConnection.getlist().get(0).getDspsl());
    }

    @Test
    public void unreachableServerGivesCode1() throws Exception {
        String path = General.path;
        // A port-9 address on a host the test cannot reach makes the request fail. The finally
        // block puts the real path back so that later tests reach the server again.
        General.path = "http://oa.school.example:9/SchoolOA/NewprocessMobile";
        try {
            Message m = login("zhangsan", "123456");
            assertEquals(1, m.what);
        } finally {
            General.path = path;
        }
    }
}
