/*
 * Tests the schedule screens: adding an entry, listing the day's entries, changing an entry to
 * delayed from its detail, opening an entry from the main screen's work tab, and the voice toggle.
 * The helpers read the StandIn server's schedules table directly. todays() counts a user's entries
 * for the current date, and the list assertions compare against that count rather than a fixed
 * number. byText and confirm find and click views by their exact text, inside a dialog or a
 * picker. After each test the static TokenThead.exit flag is set back to false.
 */
package com.selmeRa.module.rcwh;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Add a schedule entry, the day's schedule and changing an entry, an entry opened from the work tab. */
@RunWith(RobolectricTestRunner.class)
public class RcwhTest {

    @After
    public void stopTokenCheck() {
        // TokenThead.exit is static, so it is cleared after every test and the next test starts
        // with it false.
        TokenThead.exit = false;
    }

    /**
     * Searches depth first in child order and returns the first TextView whose whole text equals
     * text, or null. Buttons are TextViews, so they match too.
     */
    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void confirm(String text) {
        // Clicks the view whose text matches exactly, searching only the dialog shown last.
        StandIn.click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static int todays(String owner) {
        int n = 0;
        // Iterates over a copy of the table, so the count is taken from one snapshot of it.
        for (JsonObject s : new ArrayList<>(StandIn.server.store.table("schedules"))) {
            // LocalDate.now().toString() gives "yyyy-MM-dd", so an entry counts when its time text
            // starts with today's date and its owner id matches.
            if (owner.equals(s.get("owner").getAsString()) && s.get("time").getAsString().startsWith(LocalDate.now().toString())) n++;
        }
        return n;
    }

    private static RecyclerView loaded(RcwhListActivity a, int count) throws Exception {
        RecyclerView list = a.findViewById(R.id.recycler);
        // Waits for an exact row count, then lays the list out so its row views exist for reading
        // text and clicking.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        StandIn.layout(list);
        return list;
    }

    @Test
    public void addedEntryShowsInTheDaysSchedule() throws Exception {
        StandIn.login("zhangsan", "123456");
        // Counting first makes the test hold whatever entries the store already has for today.
        int before = todays("1001");
        RcwhAddActivity add = Robolectric.buildActivity(RcwhAddActivity.class, new Intent()).setup().get();
        ((EditText) add.findViewById(R.id.renyuan)).setText("张三,王五");
        // With the title and place still empty the screen refuses at once with a toast and no
        // dialog.
        StandIn.click(add.findViewById(R.id.rcwh_add));
        assertEquals("请填写地点", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.biaoti)).setText("消防检查");
        ((EditText) add.findViewById(R.id.department)).setText("图书馆");
        ((EditText) add.findViewById(R.id.content)).setText("检查图书馆消防设施");
        StandIn.click(add.findViewById(R.id.rcwh_add));
        confirm("确定");
        // Once the entry is saved after 确定 the screen finishes itself, and the table then holds
        // one more of today's entries for 1001.
        StandIn.await(add::isFinishing);
        assertEquals(before + 1, todays("1001"));

        RcwhListActivity list = Robolectric.buildActivity(RcwhListActivity.class, new Intent()).setup().get();
        // The list shows exactly today's entries for the user, so it must have before + 1 rows.
        RecyclerView rows = loaded(list, before + 1);
        assertTrue(StandIn.texts(rows, "|").contains("地点：图书馆"));
        assertTrue(StandIn.texts(rows, "|").contains("检查图书馆消防设施"));
        // its detail shows the title
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row whose text holds the new content gets its click_all view clicked, and the
            // intent this starts opens the detail below.
            if (StandIn.texts(rows.getChildAt(i), "|").contains("检查图书馆消防设施")) StandIn.click(rows.getChildAt(i).findViewById(R.id.click_all));
        }
        RcwhXqActivity xq = Robolectric.buildActivity(RcwhXqActivity.class, StandIn.nextScreen()).setup().get();
        assertEquals("消防检查", ((EditText) xq.findViewById(R.id.biaoti)).getText().toString());
    }

    @Test
    public void entryIsDelayedFromItsDetail() throws Exception {
        StandIn.login("lisi", "654321");
        // The entry is kept as the store's live row so the changes the server makes can be checked
        // at the end.
        JsonObject entry = StandIn.server.store.find("schedules", "bh", "7003");
        RcwhListActivity list = Robolectric.buildActivity(RcwhListActivity.class, new Intent()).setup().get();
        RecyclerView rows = loaded(list, todays("1002"));
        assertTrue(StandIn.texts(rows, "|").contains("人员：李四"));
        // The first row must be entry 7003, as the bh extra of the detail intent then shows.
        StandIn.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.click_all));
        Intent detail = StandIn.nextScreen();
        assertEquals("7003", detail.getStringExtra("bh"));

        RcwhXqActivity xq = Robolectric.buildActivity(RcwhXqActivity.class, detail).setup().get();
        assertEquals("办公室", ((EditText) xq.findViewById(R.id.department)).getText().toString());
        // The first click on rcwh_add switches the detail into editing and relabels the button 保存.
        StandIn.click(xq.findViewById(R.id.rcwh_add));
        assertEquals("保存", ((TextView) xq.findViewById(R.id.rcwh_add)).getText().toString());
        StandIn.click(xq.findViewById(R.id.iv_yyq));
        // 已延期 without a new time is refused by the server
        StandIn.click(xq.findViewById(R.id.rcwh_add));
        confirm("确定");
        StandIn.await(() -> "请选择延期时间".equals(ShadowToast.getTextOfLatestToast()));

        StandIn.click(xq.findViewById(R.id.yan_qi_ri_li));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // In the date dialog ">" moves one month ahead and "10" picks the 10th, so the chosen date
        // is the 10th of next month.
        StandIn.click(byText(picker, ">"));
        StandIn.click(byText(picker, "10"));
        confirm("确认");
        String to = ((TextView) xq.findViewById(R.id.time_yc)).getText().toString();
        // Only the date part is checked, with startsWith, because the shown text can carry more
        // after the date.
        assertTrue(to.startsWith(LocalDate.now().plusMonths(1).withDayOfMonth(10).toString()));
        ((EditText) xq.findViewById(R.id.content)).setText("整理会议纪要并分发");
        StandIn.click(xq.findViewById(R.id.rcwh_add));
        confirm("确定");
        StandIn.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(xq.isFinishing());
        assertEquals(RcwhListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        // After saving, the row's zt is "4", yq holds exactly the shown delay time, and the
        // content is the edited text.
        assertEquals("4", entry.get("zt").getAsString());
        assertEquals(to, entry.get("yq").getAsString());
        assertEquals("整理会议纪要并分发", entry.get("content").getAsString());
    }

    @Test
    public void workTabRowOpensTheEntry() throws Exception {
        StandIn.login("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup().get();
        RecyclerView rows = main.findViewById(R.id.work_rcap_recyclerView);
        // The work tab lists the same number of entries as todays("1001") finds in the store.
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == todays("1001"));
        StandIn.layout(rows);
        StandIn.click(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent open = StandIn.nextScreen();
        assertEquals(RcapXqActivity.class.getName(), open.getComponent().getClassName());
        // Finds today's earliest entry for 1001. Comparing time strings gives time order because
        // they share one fixed-width "yyyy-MM-dd ..." layout, the same one the prefix check relies
        // on.
        JsonObject first = null;
        for (JsonObject s : new ArrayList<>(StandIn.server.store.table("schedules"))) {
            if ("1001".equals(s.get("owner").getAsString()) && s.get("time").getAsString().startsWith(LocalDate.now().toString())
                    && (first == null || s.get("time").getAsString().compareTo(first.get("time").getAsString()) < 0)) first = s;
        }
        // The top row of the work tab opens that earliest entry.
        assertEquals(first.get("bh").getAsString(), open.getStringExtra("bh"));
        RcapXqActivity xq = Robolectric.buildActivity(RcapXqActivity.class, open).setup().get();
        assertEquals(first.get("dd").getAsString(), ((EditText) xq.findViewById(R.id.department)).getText().toString());
        assertEquals(first.get("content").getAsString(), ((EditText) xq.findViewById(R.id.content)).getText().toString());
        // The work-tab detail keeps the delay section hidden.
        assertEquals(View.GONE, xq.findViewById(R.id.yanqi_ll).getVisibility());
    }

    @Test
    public void voiceToggleBringsUpTheTextBar() throws Exception {
        StandIn.login("zhangsan", "123456");
        // The state extra is passed as the String "1" here.
        RcapXqActivity xq = Robolectric.buildActivity(RcapXqActivity.class, new Intent().putExtra("state", "1")).setup().get();
        assertEquals(View.GONE, xq.findViewById(R.id.btn_bottom).getVisibility());
        // Tapping btn_yuyin shows btn_bottom and hides btn_rcd, which the next asserts check.
        StandIn.click(xq.findViewById(R.id.btn_yuyin));
        assertEquals(View.VISIBLE, xq.findViewById(R.id.btn_bottom).getVisibility());
        assertEquals(View.GONE, xq.findViewById(R.id.btn_rcd).getVisibility());
    }
}
