/*
 * Covers MainActivity after logging in as zhangsan (1001): the tab bar and its badge, the double
 * back press, the update prompt, a rejected token, the work tab's count and schedule, where each
 * work entry leads, and each tab's first list. Tests compare the screen with what the store behind
 * StandIn.server holds, and change that store to steer the app. Each following screen is started
 * by hand from the intent the app passed on. open() keeps the built screen in main so that list()
 * can search it.
 */
package com.selmeRa.mian;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.login.LoginActivity;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.module.mine.activity.MineActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen after logging in as zhangsan: the work tab and each tab's first list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @After
    public void stopTokenCheck() {
        TokenThead.exit = false;
        // Two tests raise the appUpdate version. Putting 1.0 back keeps the update prompt from
        // appearing in tests that follow.
        StandIn.server.store.find("appUpdate", "app", "oa").addProperty("version", "1.0");
    }

    private MainActivity open() throws Exception {
        StandIn.login("zhangsan", "123456");
        // The userId extra comes from General, which StandIn.login has just filled.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup().get();
        return main;
    }

    private RecyclerView list(int id) throws Exception {
        RecyclerView list = main.findViewById(id);
        // Waiting for at least one item, not just an adapter, keeps an empty adapter from passing
        // as loaded.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void tabsSwitchBadgeShowsPendingAndAvatarOpensMine() throws Exception {
        open();
        // The badge is a static view on MainActivity. It must show the store's total pending count
        // for 1001, with null as the second argument.
        assertEquals(String.valueOf(StandIn.server.store.pending("1001", null)), MainActivity.tabMenuYingyongNum.getText().toString());
        StandIn.click(main.findViewById(R.id.ly_tab_menu_lianxiren));
        assertEquals("通讯录", ((TextView) main.findViewById(R.id.exit)).getText().toString());
        StandIn.click(main.findViewById(R.id.mine));
        assertEquals(MineActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly. The first press only leaves the screen open; the second
        // follows at once, well inside the two-second window, and finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void sameVersionShowsNoUpdatePrompt() throws Exception {
        open();
        // The sleep and the wait on the static islast flag let the version check finish first, so
        // an unfinished check cannot pass as the hidden tishi view.
        Thread.sleep(1000);
        StandIn.await(() -> MainActivity.islast);
        assertEquals(View.GONE, main.findViewById(R.id.tishi).getVisibility());
    }

    @Test
    public void newerVersionShowsUpdatePrompt() throws Exception {
        // StandIn.start returns the server, and its appUpdate row is raised to 2.0 before the
        // screen opens. stopTokenCheck puts 1.0 back afterwards.
        StandIn.start().store.find("appUpdate", "app", "oa").addProperty("version", "2.0");
        open();
        StandIn.await(() -> main.findViewById(R.id.tishi).getVisibility() == View.VISIBLE);
        assertTrue(StandIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请升级APP至版本: 2.0"));
    }

    @Test
    public void threePartVersionShowsUpdatePrompt() throws Exception {
        // Comparing 1.0.1 with 1.0 checks that a version with a third part also counts as newer.
        StandIn.start().store.find("appUpdate", "app", "oa").addProperty("version", "1.0.1");
        open();
        StandIn.await(() -> main.findViewById(R.id.tishi).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rejectedTokenReturnsToLoginWithNotice() throws Exception {
        // The token check is one static loop per app: let earlier tests' loops end first.
        TokenThead.exit = false;
        // Joins every live TokenThead, so that no loop from an earlier test is still checking when
        // this test swaps the token.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof TokenThead) t.join();
        }
        open();
        // Replacing 1001's stored token makes the next token check fail. The app then goes to
        // LoginActivity with the qzzx extra.
        StandIn.server.store.tokens.put("1001", "logged-in-elsewhere");
        Intent next = StandIn.nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("qzzx", next.getStringExtra("qzzx"));
    }

    @Test
    public void workTabShowsPendingCountAndTodaysSchedule() throws Exception {
        open();
        RecyclerView schedule = list(R.id.work_rcap_recyclerView);
        String today = java.time.LocalDate.now().toString();
        // The expected count covers schedules owned by 1001 whose time string starts with today's
        // ISO yyyy-MM-dd date.
        long todays = StandIn.server.store.table("schedules").stream().filter(s -> "1001".equals(s.get("owner").getAsString())
                && s.get("time").getAsString().startsWith(today)).count();
        assertEquals(todays, schedule.getAdapter().getItemCount());
        assertEquals(String.valueOf(StandIn.server.store.pending("1001", null)),
                ((TextView) main.findViewById(R.id.work_dwsh_num)).getText().toString());
    }

    /** Starts the screen an intent names, as the app would, and returns it created and resumed. */
    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        // The intent's component names the class to build. An intent without a component would
        // fail here with a NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void everyWorkEntryOpensItsScreen() throws Exception {
        open();
        RecyclerView grid = list(R.id.work_gongneng_recyclerView);
        StandIn.layout(grid);
        List<String> opened = new ArrayList<>();
        // Every grid entry is clicked in adapter order, and each opened screen's class name is
        // recorded, so the list below follows grid positions.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            StandIn.click(grid.findViewHolderForAdapterPosition(i).itemView);
            Intent next = StandIn.nextScreen();
            // Only entry 1's URL is checked in full, including the doubled slash and the
            // userId=1001 query.
            if (i == 1) assertEquals("http://app.school.example//xzgl/getxz?userId=1001", next.getStringExtra("url"));
            opened.add(launch(next).getClass().getSimpleName());
        }
        // Four fixed views outside the grid come next; their screens are appended after the
        // grid's.
        for (int id : new int[]{R.id.work_dwsh, R.id.work_wfqd, R.id.work_wyfq, R.id.rcap_rl}) {
            StandIn.click(main.findViewById(id));
            opened.add(launch(StandIn.nextScreen()).getClass().getSimpleName());
        }
        // Nine grid screens, then the four fixed ones. Grid positions 0, 1, 7 and 8 open
        // TencentWebViewActivity, matching the tiles WebPagesTest checks.
        assertEquals(Arrays.asList("TencentWebViewActivity", "TencentWebViewActivity", "NewTxl_Activity",
                "GroupSpaceActivity", "GzrzActivity", "HyglListActivity", "RcwhAddActivity", "TencentWebViewActivity",
                "TencentWebViewActivity", "DshListActivity", "WfqdListActivity", "WyfqActivity", "RcwhListActivity"), opened);
    }

    @Test
    public void eachTabLoadsItsFirstList() throws Exception {
        open();
        // The counts come from the seeded store: four rows in receive_recycler, two banner pages
        // with two news rows, and two contact rows.
        StandIn.click(main.findViewById(R.id.ly_tab_menu_xiaoxi));
        assertEquals(4, list(R.id.receive_recycler).getAdapter().getItemCount());
        StandIn.click(main.findViewById(R.id.ly_tab_menu_news));
        // StandIn.find returns the ViewPager inside the banner view, whose page count is awaited
        // apart from the news list.
        ViewPager banner = StandIn.find(main.findViewById(R.id.convenientBanner), ViewPager.class);
        StandIn.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        assertEquals(2, list(R.id.recycler).getAdapter().getItemCount());
        StandIn.click(main.findViewById(R.id.ly_tab_menu_lianxiren));
        assertEquals(2, list(R.id.lxr_recycler).getAdapter().getItemCount());
    }
}
