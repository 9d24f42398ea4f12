/*
 * Runs RegistThread against a sign-up that fails and checks what it reports: message 1 is queued
 * on the handler, message 0 is not, and a log line contains 网络有问题.
 */
package com.selmeRa.login;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** RegistThread: the chat service's sign-up stand-in refuses as a network failure; the handler hears of it. */
@RunWith(RobolectricTestRunner.class)
public class RegistThreadTest {
    @Test
    public void failedSignUpLogsTheNetworkLineAndTellsTheHandler() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        RegistThread thread = new RegistThread("zhangsan", "123456", handler);
        thread.start();
        // The bounded join keeps a hung thread from stalling the run; the isAlive check then fails
        // the test instead.
        thread.join(10000);
        assertFalse(thread.isAlive());
        assertFalse(handler.hasMessages(0));
        assertTrue(handler.hasMessages(1));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("网络有问题")));
    }
}
