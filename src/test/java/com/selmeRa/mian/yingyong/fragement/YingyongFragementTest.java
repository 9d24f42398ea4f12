/*
 * Hosts the work-tab fragment inside MainActivity under Robolectric as zhangsan and checks its
 * schedule list, pending count, tile grid and school drawer against StandIn.server. A second test
 * points General.path at an address whose requests fail, removes the tab at once, and then drains
 * the main looper so late failure replies reach the tab's handlers after it is gone. Static state
 * that the tests change (TokenThead.exit, General.path) is put back afterwards.
 */
package com.selmeRa.mian.yingyong.fragement;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.h5.TencentWebViewActivity;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.mian.yingyong.activity.JyzcListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The old work tab (nothing in the app shows it any more): hosted in the main screen it replaced. */
@RunWith(RobolectricTestRunner.class)
public class YingyongFragementTest {
    @After
    public void stopTokenCheck() {
        // TokenThead.exit is static, so it is reset after each test to keep later tests
        // independent.
        TokenThead.exit = false;
    }

    @Test
    public void oldWorkTabShowsScheduleAndPendingCountAndOpensItsTiles() throws Exception {
        StandIn.login("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup().get();
        YingyongFragement tab = new YingyongFragement();
        // commitNow attaches the fragment synchronously, so getView() is ready on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        RecyclerView schedule = root.findViewById(R.id.work_rcap_recyclerView);
        StandIn.await(() -> schedule.getAdapter() != null && schedule.getAdapter().getItemCount() > 0);
        TextView pending = root.findViewById(R.id.work_dwsh_num);
        // The badge must equal the server's pending count for 1001.
        assertEquals(String.valueOf(StandIn.server.store.pending("1001", null)), pending.getText().toString());

        // first page of the tile grid: 规划要点, 工资查询, 通讯录, 集团空间
        StandIn.layout(main.getWindow().getDecorView());
        GridView tiles = StandIn.find(root.findViewById(R.id.soreButton), GridView.class);
        // The first page of the grid has exactly four tiles.
        assertEquals(4, tiles.getAdapter().getCount());
        // Position 1 is the second tile, which opens the web view with the getxz URL.
        tiles.performItemClick(null, 1, 1);
        Intent web = StandIn.nextScreen();
        assertEquals(TencentWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.school.example//xzgl/getxz?userId=1001", web.getStringExtra("url"));

        // the school drawer: choosing a school opens its news
        StandIn.click(root.findViewById(R.id.xzxx));
        RecyclerView schools = root.findViewById(R.id.xx_recycler);
        // The drawer lists two schools.
        StandIn.await(() -> schools.getAdapter() != null && schools.getAdapter().getItemCount() == 2);
        StandIn.layout(main.getWindow().getDecorView());
        View first = schools.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(StandIn.texts(first, "|").contains("第一中学"));
        StandIn.click(first);
        Intent next = StandIn.nextScreen();
        assertEquals(JyzcListActivity.class.getName(), next.getComponent().getClassName());
        // Choosing the first school sets the static school_id to "1".
        assertEquals("1", YingyongFragement.school_id);
    }

    @Test
    public void leavingBeforeAFailedReplyKeepsTheAppRunning() throws Exception {
        StandIn.login("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup().get();
        // General.path is static and shared, so it is saved here and restored in finally.
        String path = General.path;
        General.path = "http://oa.school.example:9/SchoolOA/NewprocessMobile";
        try {
            YingyongFragement tab = new YingyongFragement();
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // The tab is removed right away, before any reply can arrive.
            main.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
            // the failure replies reach the tab's handlers after it has gone: nothing may throw
            for (int i = 0; i < 100; i++) {
                // The main looper is idled 100 times, 20 ms apart (about two seconds), so late
                // replies are delivered; any exception they throw fails the test.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            General.path = path;
        }
    }
}
