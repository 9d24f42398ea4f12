/*
 * Exercises GhydActivity's four tabs (three-year plans, plan schedules, term points and work
 * points) and its school/department drawer, for a head user (unit 0005) and a staff user (unit
 * 0006). Before each test, the static unit fields are cleared, and extra points can be seeded into
 * the gzyd_points table with point. Tab contents are read back from the HTML last loaded into each
 * tab's WebView, or from the spinners and lists. now repeats the school-calendar arithmetic, so
 * the seeded points fall in the year, term and week the screens pick.
 */
package com.selmeRa.module.gzyd;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.gzyd.fragment.GhpdFragment;
import com.selmeRa.module.gzyd.fragment.GzydFragment;
import com.selmeRa.module.gzyd.fragment.SnghFragment;
import com.selmeRa.module.gzyd.fragment.XqydFragment;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browsing the planning points: 三年规划, 规划配档, 学期要点, 工作要点 and the school/department drawer. */
@RunWith(RobolectricTestRunner.class)
public class GhydTest {

    /**
     * bm_id and bmname are static, so values from one test would otherwise carry into the next
     * test in the same JVM.
     */
    @Before
    public void reset() {
        GhydActivity.bm_id = null;
        GhydActivity.bmname = null;
    }

    /** Shows tab i and lets its lazy load (posted 1 s later) start. */
    private static void tab(GhydActivity a, int i) {
        ((ViewPager) a.findViewById(R.id.c_viewPager)).setCurrentItem(i);
        StandIn.layout(a.getWindow().getDecorView());
        // Advancing the clock 1100 ms covers the one-second delay of the tab's load, with some
        // margin.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static <T extends Fragment> T fragment(GhydActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        // Throws instead of returning null, so a missing tab fails with the fragment's name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String page(View root) {
        // Runs pending main-thread work first so a load that has been posted is captured. It
        // returns "" when nothing has loaded yet, so contains() can be polled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d = Shadows.shadowOf((WebView) root.findViewById(R.id.gzydgl_webview)).getLastLoadDataWithBaseURL();
        return d == null ? "" : d.data;
    }

    /** The current school year, term and week ids the stand-in computes from the calendar. */
    private static String[] now() {
        LocalDate d = LocalDate.now();
        // September to January belong to the first term, and February to August to the second.
        boolean first = d.getMonthValue() >= 9 || d.getMonthValue() == 1;
        // January and the second term belong to the school year that started the previous autumn.
        // For example, March of year Y gives y = Y-1, the year "(Y-1)-Y", the term "(Y-1)-Y-2",
        // and a start of February 1 of Y.
        int y = first ? (d.getMonthValue() == 1 ? d.getYear() - 1 : d.getYear()) : d.getYear() - 1;
        LocalDate start = first ? LocalDate.of(y, 9, 1) : LocalDate.of(y + 1, 2, 1);
        // Counts whole weeks between the Monday of the start's week and this week's Monday, plus
        // one. For example, a start on a Wednesday and a today on the next Monday are 7 days
        // apart, which gives week 2.
        long week = ChronoUnit.DAYS.between(start.with(DayOfWeek.MONDAY), d.with(DayOfWeek.MONDAY)) / 7 + 1;
        String xn = y + "-" + (y + 1);
        return new String[]{xn, xn + (first ? "-1" : "-2"), String.valueOf(week)};
    }

    private static void point(String lx, String bm, String xn, String xq, String zc, String bt, String xxnr) throws Exception {
        JsonObject p = new JsonObject();
        // Takes a fresh id from the store, so the row does not clash with seeded points.
        p.addProperty("id", StandIn.server.store.nextId());
        p.addProperty("lx", lx);
        p.addProperty("bmid", bm);
        p.addProperty("xnid", xn);
        p.addProperty("xqid", xq);
        p.addProperty("zcid", zc);
        p.addProperty("bt", bt);
        p.addProperty("xxnr", xxnr);
        p.addProperty("sj", "");
        StandIn.server.store.table("gzyd_points").add(p);
    }

    @Test
    public void headBrowsesPlansSchedulesAndTermPointsAndPicksAUnit() throws Exception {
        StandIn.login("zhangsan", "123456");
        String[] now = now();
        // Seeds a term point for unit 0005 in the current year and term, so the term-points tab
        // has something to show.
        point("xqyd", "0005", now[0], now[1], "", "教务处学期要点", "<p>落实新课标</p>");
        GhydActivity a = Robolectric.buildActivity(GhydActivity.class, new Intent().putExtra("from", 0)).setup().get();
        // Waits until the activity has resolved this user's unit to 0005 before any tab is shown.
        StandIn.await(() -> "0005".equals(GhydActivity.bm_id));
        tab(a, 0);

        // 三年规划: the unit's periods, the first one's plan
        SnghFragment sngh = fragment(a, SnghFragment.class);
        MaterialSpinner years = sngh.getView().findViewById(R.id.newspinner1);
        StandIn.await(() -> page(sngh.getView()).contains("教务处三年发展规划"));
        assertEquals(2, years.getItems().size());
        // Two periods exist, and the first one is selected and shown.
        assertEquals("2024-2027三年规划", years.getText().toString());
        assertTrue(page(sngh.getView()).contains("完善课程体系"));

        // drawer: a school's departments, then the school itself reloads the plan
        StandIn.click(a.findViewById(R.id.menu_iv));
        RecyclerView schools = a.findViewById(R.id.ghyd_recycler);
        StandIn.layout(a.getWindow().getDecorView());
        assertTrue(StandIn.shows(schools, "第一中学"));
        assertTrue(StandIn.shows(schools, "实验小学"));
        View row = schools.getChildAt(0);
        // The arrow expands the school's departments in place, while tapping the row itself
        // selects the school.
        StandIn.click(row.findViewById(R.id.arrow));
        StandIn.await(() -> row.findViewById(R.id.lxr_recycler_child).getVisibility() == View.VISIBLE);
        StandIn.layout(a.getWindow().getDecorView());
        assertEquals("教务处,办公室,", StandIn.texts(row.findViewById(R.id.lxr_recycler_child), ","));
        StandIn.click(row);
        // Selecting the school sets bm_id to "1", and the plan tab reloads for it.
        assertEquals("1", GhydActivity.bm_id);
        StandIn.await(() -> page(sngh.getView()).contains("第一中学三年发展规划"));
        // Restores unit 0005 so the later tabs load the department's data rather than the
        // school's.
        GhydActivity.bm_id = "0005";

        // 规划配档: periods with their terms, entries of the first period's first term
        tab(a, 1);
        GhpdFragment ghpd = fragment(a, GhpdFragment.class);
        RecyclerView entries = ghpd.getView().findViewById(R.id.recycler);
        StandIn.await(() -> entries.getAdapter() != null);
        StandIn.layout(a.getWindow().getDecorView());
        MaterialSpinner periods = ghpd.getView().findViewById(R.id.newspinner1);
        assertEquals(2, periods.getItems().size());
        assertEquals("2025-2026学年第二学期", ((MaterialSpinner) ghpd.getView().findViewById(R.id.xqSpinner)).getText().toString());
        assertEquals(2, entries.getAdapter().getItemCount());
        String shown = StandIn.texts(entries, "|");
        assertTrue(shown, shown.contains("修订课程方案") && shown.contains("组织期中质量分析") && shown.contains("备注：各教研组配合"));

        // 学期要点: the current year and term are picked, their points shown with the edit button
        tab(a, 2);
        XqydFragment xqyd = fragment(a, XqydFragment.class);
        StandIn.await(() -> page(xqyd.getView()).contains("教务处学期要点"));
        assertTrue(page(xqyd.getView()).contains("落实新课标"));
        assertEquals(now[0] + "学年", ((Spinner) xqyd.getView().findViewById(R.id.xqyd_spinner1)).getSelectedItem());
        assertEquals(View.VISIBLE, xqyd.getView().findViewById(R.id.gzydcx_btn).getVisibility());
    }

    @Test
    public void staffSeesOwnWorkPointsOnlyAndNoPlansOfHisDepartment() throws Exception {
        StandIn.login("lisi", "654321");
        String[] now = now();
        // The point is filed under the first term. In the second term, the test expects week 1 to
        // be shown instead of the current week.
        String week = now[1].endsWith("-1") ? now[2] : "1";
        point("gzyd", "0006", now[0], now[0] + "-1", week, "办公室工作要点", "<p>整理档案</p>");
        GhydActivity a = Robolectric.buildActivity(GhydActivity.class, new Intent().putExtra("from", 0)).setup().get();
        StandIn.await(() -> "0006".equals(GhydActivity.bm_id));
        // For this user the drawer button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.menu_iv).getVisibility());
        tab(a, 0);

        // 三年规划: the department has none
        SnghFragment sngh = fragment(a, SnghFragment.class);
        StandIn.await(() -> "暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
        // With no periods, the spinner shows a placeholder text and the no-data view becomes
        // visible.
        assertEquals("暂无学年信息", ((TextView) sngh.getView().findViewById(R.id.newspinner1)).getText().toString());
        assertEquals(View.VISIBLE, sngh.getView().findViewById(R.id.notext).getVisibility());

        // 工作要点: current year, first term, current week of his own department; no edit button
        tab(a, 3);
        GzydFragment gzyd = fragment(a, GzydFragment.class);
        StandIn.await(() -> page(gzyd.getView()).contains("办公室工作要点"));
        assertEquals("第" + week + "周", ((TextView) gzyd.getView().findViewById(R.id.new_spinner3)).getText().toString());
        // The year spinner is expected to list three school years.
        assertEquals(3, ((MaterialSpinner) gzyd.getView().findViewById(R.id.new_spinner1)).getItems().size());
        assertFalse(gzyd.getView().findViewById(R.id.gzydcx_btn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void drawerPickOnTheDefaultTabStaysOnIt() throws Exception {
        StandIn.login("zhangsan", "123456");
        // Unlike the other tests, no "from" extra is passed here.
        GhydActivity a = Robolectric.buildActivity(GhydActivity.class, new Intent()).setup().get();
        StandIn.await(() -> "0005".equals(GhydActivity.bm_id));
        StandIn.click(a.findViewById(R.id.menu_iv));
        StandIn.layout(a.getWindow().getDecorView());
        StandIn.click(((RecyclerView) a.findViewById(R.id.ghyd_recycler)).getChildAt(0));
        // After a drawer pick, the pager is expected to be on item 3, the work-points tab.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.c_viewPager)).getCurrentItem());
    }
}
