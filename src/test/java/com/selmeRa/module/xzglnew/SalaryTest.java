/*
 * Drives the salary query screen through Robolectric: each test logs a user in, builds
 * XzglNewActivity, picks a month through the xz_scan dialog and waits for the three tab fragments
 * to fill their rows. The helpers open, pick, rows and nodata read straight from the activity's
 * views and its support fragment list, so the order of that list decides which tab rows(i) reads.
 * The controller and act fields are set by open and torn down by close after each test, so open
 * must run before any other helper.
 */
package com.selmeRa.module.xzglnew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.R;
import com.selmeRa.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The native salary query: three tabs of one user's salary rows for the month picked. */
@RunWith(RobolectricTestRunner.class)
public class SalaryTest {
    /**
     * Kept so close can drive the activity down its lifecycle; it stays null when a test fails
     * before open builds the activity.
     */
    private ActivityController<XzglNewActivity> controller;
    private XzglNewActivity act;

    /**
     * Runs after every test; pause, stop and destroy go in lifecycle order, and the null check
     * covers a test that failed before open.
     */
    @After
    public void close() {
        // the fragments leave EventBus when their views go
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open(String user, String pwd) throws Exception {
        // Login comes before setup, so the screen's first request is made as this user; the other
        // tests depend on that to see only their own rows.
        StandIn.login(user, pwd);
        controller = Robolectric.buildActivity(XzglNewActivity.class).setup();
        act = controller.get();
        // Lays out the window so the tab fragments' views exist before any helper looks them up.
        StandIn.layout(act.getWindow().getDecorView());
        // the first tab asks for the current month at once
        StandIn.await(() -> XzglNewActivity.nowDate.equals(text(R.id.xzgl_month_value_tv)));
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The rows shown by tab i (档案工资, 校内绩效, 外勤岗位), "label=value" each. */
    private String rows(int i) {
        List<Fragment> tabs = act.getSupportFragmentManager().getFragments();
        // Each row is a ViewGroup holding a zhi value view; the label is the first child of zhi's
        // parent, so a row reads like 岗位工资=2200元;.
        LinearLayout list = tabs.get(i).getView().findViewById(R.id.grxzxq_scro_layout);
        StringBuilder out = new StringBuilder();
        // An empty list yields the empty string, which the no-data tests compare against.
        for (int r = 0; r < list.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) list.getChildAt(r);
            TextView zhi = row.findViewById(R.id.zhi);
            TextView label = (TextView) ((ViewGroup) zhi.getParent()).getChildAt(0);
            out.append(label.getText()).append('=').append(zhi.getText()).append(';');
        }
        return out.toString();
    }

    /** The visibility of tab i's 暂无数据 text. */
    private int nodata(int i) {
        return act.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.grxzxq_nodata).getVisibility();
    }

    /** Picks a month in the app's month picker (xz_scan). */
    private void pick(int year, int month) {
        StandIn.click(act.findViewById(R.id.xz_scan));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker y = StandIn.find(d.getWindow().getDecorView(), NumberPicker.class);
        // The month picker is taken as the second child of the year picker's parent, so both
        // pickers must sit side by side in one layout.
        NumberPicker m = (NumberPicker) ((ViewGroup) y.getParent()).getChildAt(1);
        y.setValue(year);
        m.setValue(month);
        // Only the positive button applies the chosen values; for example pick(2024, 5) makes
        // xz_show read 2024-05.
        StandIn.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void pickedMonthShowsThatMonthsSalaryInAllThreeTabs() throws Exception {
        open("zhangsan", "123456");
        pick(2024, 5);
        assertEquals("2024-05", text(R.id.xz_show));
        // Waits on all three tabs because each fills from its own reply; the trailing ';' is
        // dropped by split, so "a;b;c;" counts 3, matching 3, 2 and 4 rows.
        StandIn.await(() -> rows(2).split(";").length == 3 && rows(1).split(";").length == 2 && rows(0).split(";").length == 4);
        assertEquals("岗位工资=2200元;薪级工资=1300元;教龄津贴=500元;实发金额=4000元;", rows(0));
        assertEquals("课时=600元;实发金额=600元;", rows(1));
        assertEquals("岗位工资=300元;扣款=50元;实发数=250元;", rows(2));
        assertEquals("工号：11000001", text(R.id.xzgl_number_tv));
        assertEquals("2024-05", text(R.id.xzgl_month_value_tv));

        // June replaces May in every tab: tab 2 goes from three rows to one, so old rows are
        // cleared rather than appended to.
        pick(2024, 6);
        StandIn.await(() -> rows(1).equals("课时=800元;扣款=100元;实发金额=700元;"));
        StandIn.await(() -> rows(0).equals("岗位工资=2200元;薪级工资=1300元;实发金额=3500元;") && rows(2).equals("实发数=280元;"));
    }

    @Test
    public void eachUserSeesOnlyTheirOwnAndAMonthWithoutDataShowsNoRows() throws Exception {
        // This user has no salary for the current month, so the first tab is already empty when
        // open returns.
        open("lisi", "654321");
        // the current month has no salary: no rows
        assertEquals("", rows(0));
        pick(2024, 5);
        StandIn.await(() -> rows(0).equals("岗位工资=1900元;实发金额=1900元;"));
        assertEquals("工号：11000002", text(R.id.xzgl_number_tv));
        pick(2024, 6);
        // each tab empties when its own reply (no data for lisi in June) arrives
        StandIn.await(() -> "2024-06".equals(text(R.id.xzgl_month_value_tv))
                && rows(0).isEmpty() && rows(1).isEmpty() && rows(2).isEmpty());
    }

    /** A toast event (the chat push's failure texts) fired while the salary screen is up is shown. */
    @Test
    public void toastEventShowsItsText() throws Exception {
        open("zhangsan", "123456");
        // Fires the event directly, so the toast shows the screen listens to EVENT_TOAST while it
        // is up.
        EventSourceCatch.EVENT_TOAST.TriggerEvent("获取数据异常！");
        assertEquals("获取数据异常！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMonthWithoutDataShowsTheNoDataTextAgain() throws Exception {
        open("lisi", "654321");
        pick(2024, 5);
        StandIn.await(() -> !rows(0).isEmpty() && rows(1).equals("实发金额=400元;") && rows(2).equals("实发数=150元;"));
        // With rows present each tab's 暂无数据 text is GONE; after June's empty replies all three
        // turn VISIBLE again, so the text is reset on each reply and not only at first load.
        assertEquals(View.GONE, nodata(0));
        assertEquals(View.GONE, nodata(1));
        assertEquals(View.GONE, nodata(2));
        pick(2024, 6);
        StandIn.await(() -> rows(0).isEmpty() && rows(1).isEmpty() && rows(2).isEmpty());
        assertEquals(View.VISIBLE, nodata(0));
        assertEquals(View.VISIBLE, nodata(1));
        assertEquals(View.VISIBLE, nodata(2));
    }
}
