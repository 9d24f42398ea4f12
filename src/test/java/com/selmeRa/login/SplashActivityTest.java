/*
 * Starts SplashActivity with and without a saved automatic login and checks which screen it starts
 * next. With AUTO_LOGIN_CHECKED and saved credentials in SETTING_INFO, it logs in and starts
 * MainActivity with the user id. Otherwise it starts LoginActivity. The second test also opens
 * that main screen, steps through its four tabs, and prints the work page's contents.
 */
package com.selmeRa.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The splash screen decides between the login screen and an automatic login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @After
    public void stopTokenCheck() {
        // Ends any token-check loop the automatic login and main screen started, so later tests
        // begin without it.
        TokenThead.exit = false;
    }

    private Intent startSplash() throws Exception {
        StandIn.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only the intent of the screen the splash starts is returned; the splash activity itself
        // is not kept.
        return StandIn.nextScreen();
    }

    @Test
    public void withoutSavedLoginOpensLoginScreen() throws Exception {
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    /** Also the README's start: prints the main screen that the automatic login reaches. */
    @Test
    public void autoLoginReachesMainScreen() throws Exception {
        // commit writes the flag and credentials synchronously, so the splash finds them in
        // SETTING_INFO when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_INFO", Context.MODE_PRIVATE).edit()
                .putBoolean("AUTO_LOGIN_CHECKED", true).putString("LOGIN_USN", "zhangsan")
                .putString("LOGIN_PWD", "123456").commit();
        Intent intent = startSplash();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("userId"));

        // Reuses the intent the splash started, so MainActivity receives the same userId extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TextView title = main.findViewById(R.id.exit);
        StringBuilder tabs = new StringBuilder();
        for (int tab : new int[]{R.id.ly_tab_menu_xiaoxi, R.id.ly_tab_menu_news, R.id.ly_tab_menu_lianxiren, R.id.ly_tab_menu_yingyong}) {
            StandIn.click(main.findViewById(tab));
            // R.id.exit is read after each click, collecting the title each tab puts there,
            // separated by spaces.
            tabs.append(title.getText()).append(' ');
        }
        RecyclerView schedule = main.findViewById(R.id.work_rcap_recyclerView);
        // Waiting for the schedule adapter makes sure the work page's data has arrived before it
        // is printed.
        StandIn.await(() -> schedule.getAdapter() != null);
        // The printed lines are for a reader; their content depends on the store and the current
        // day.
        System.out.println("登录用户: " + General.name + "  主界面标签: " + tabs.toString().trim());
        System.out.println("工作: 待审核 " + ((TextView) main.findViewById(R.id.work_dwsh_num)).getText()
                + "  " + ((TextView) main.findViewById(R.id.work_time)).getText());
        RecyclerView grid = main.findViewById(R.id.work_gongneng_recyclerView);
        StandIn.layout(grid);
        System.out.println("工作台: " + StandIn.texts(grid, " "));
        StandIn.layout(schedule);
        for (int i = 0; i < schedule.getChildCount(); i++) {
            System.out.println("今日日程: " + StandIn.texts(schedule.getChildAt(i), " "));
        }
        // Only the tab titles are asserted, in the order the tabs were clicked.
        assertEquals("消息 新闻 通讯录 工作", tabs.toString().trim());
    }
}
