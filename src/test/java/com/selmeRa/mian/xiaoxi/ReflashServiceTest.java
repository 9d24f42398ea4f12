package com.selmeRa.mian.xiaoxi;

import android.content.Intent;

import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.login.LoginActivity;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.ReflashService;
import com.selmeRa.mian.onlylogin.TokenThead;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The token refresh Service, started as the host would start it, beside the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReflashServiceTest {

    @After
    public void stopTokenCheck() {
        TokenThead.exit = false;
    }

    @Test
    public void tokenTakenElsewhereEndsTheSessionAtLogin() throws Exception {
        StandIn.login("wangwu", "111111");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup();
        // leave the check to the service: end the main screen's own token loop first
        TokenThead.exit = false;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof TokenThead) t.join();
        }
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the service ran are not its doing
        }
        ServiceController<ReflashService> service = Robolectric.buildService(ReflashService.class).create().startCommand(0, 1);
        StandIn.server.store.tokens.put("1003", "logged-in-elsewhere");
        Intent next = StandIn.nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("qzzx", next.getStringExtra("qzzx"));
        assertTrue(next.getBooleanExtra("iszhuxiao", false));
        assertTrue(org.robolectric.Shadows.shadowOf(service.get()).isStoppedBySelf());
    }
}
