/*
 * Drives the leave-request screen with Robolectric and checks the results both on screen and in
 * the records held by StandIn.server.store. The static helpers fill the form, submit it through
 * its confirm dialog, or work the time-picker dialog, and each test logs in before it builds any
 * screen. One test checks how days are counted across a year end. Another submits, finds the
 * stored record, changes it in place so it reads as returned, then follows the detail screen's 编辑
 * button to a prefilled form and resubmits, checking that the same record object has changed. The
 * last test adds a record whose form holds only one attachment field, and removes it when done.
 */
package com.selmeRa.module.qjsq;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.yingyong.dbsh.ApprovalKit;
import com.selmeRa.mian.yingyong.wfq.WdsqApproalActivity;
import com.selmeRa.util.TimeDialogNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Apply for leave; the returned request opened from "我发起的", edited and resubmitted. */
@RunWith(RobolectricTestRunner.class)
public class QjsqActivityTest {

    /** Waits for the form data, picks the leave type and fills the fields (times as the time picker writes them). */
    static void fill(Activity a, int type, String days, String from, String to, String reason) throws Exception {
        // The leave-type spinner gets its adapter only once the form data has loaded, so selecting
        // earlier would find no item to select.
        Spinner qjlx = a.findViewById(R.id.qjlx);
        StandIn.await(() -> qjlx.getAdapter() != null);
        qjlx.setSelection(type);
        // The selection and a layout pass happen before any text is set, so the field values below
        // are the last thing written to the form.
        StandIn.layout(a.getWindow().getDecorView());
        // The short fields get the time without its leading "yyyy-" (substring(5) leaves "MM-dd
        // HH:mm"), while kssj and jssj get the full "yyyy-MM-dd HH:mm" text, as the time picker
        // writes them.
        StandIn.await(() -> true);
        ((EditText) a.findViewById(R.id.hysgl_hyrs)).setText(days);
        ((TextView) a.findViewById(R.id.hysgl_kssj)).setText(from.substring(5));
        ((TextView) a.findViewById(R.id.hysgl_jssj)).setText(to.substring(5));
        ((TextView) a.findViewById(R.id.kssj)).setText(from);
        ((TextView) a.findViewById(R.id.jssj)).setText(to);
        ((EditText) a.findViewById(R.id.hysgl_hysxq)).setText(reason);
    }

    /**
     * Use this only for a form that passes the screen's own checks, because the second click goes
     * to whichever dialog was shown last.
     */
    static void apply(Activity a) {
        StandIn.click(a.findViewById(R.id.hysgl_apply));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
    }

    /** Opens a time field's dialog, moves the calendar months ahead, taps day and confirms hour:00. */
    static void pick(Activity a, int field, int months, int day, int hour) {
        // Clicking the field opens the time dialog, whose date and time pickers the test reaches
        // through TimeDialogNew's static fields.
        StandIn.click(a.findViewById(field));
        // Each click on this child moves the calendar one month forward, so months counts from the
        // month the dialog opens on.
        for (int i = 0; i < months; i++) StandIn.click(((ViewGroup) TimeDialogNew.datePicker.getChildAt(0)).getChildAt(2));
        // Day cells are found by a tag equal to the day number, so day 2 means the cell tagged
        // with the Integer 2.
        StandIn.click(TimeDialogNew.datePicker.findViewWithTag(day));
        TimeDialogNew.timePicker.setCurrentHour(hour);
        // The minute is always forced to 0, so every picked time ends in ":00".
        TimeDialogNew.timePicker.setCurrentMinute(0);
        // Confirming writes the picked value back into the screen's fields and recounts the days,
        // as the next test checks.
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.queren));
    }

    /** 30 December 08:00 to 2 January 18:00 is four days; the end stays. */
    @Test
    public void leaveOverTheNewYearIsCounted() throws Exception {
        StandIn.login("zhangsan", "123456");
        Activity qj = Robolectric.buildActivity(QjsqActivity.class, new Intent().putExtra("splx", 10)).setup().get();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH starts at 0, so 11 - MONTH is the number of clicks to reach December.
        // From a month index of 2 that is 9 clicks.
        pick(qj, R.id.hysgl_kssj, 11 - now.get(Calendar.MONTH), 30, 8);
        // 12 - MONTH clicks goes one past December into January of the next year, which is why the
        // expected end text uses YEAR + 1.
        pick(qj, R.id.hysgl_jssj, 12 - now.get(Calendar.MONTH), 2, 18);
        assertEquals((now.get(Calendar.YEAR) + 1) + "-01-02 18:00", ((TextView) qj.findViewById(R.id.jssj)).getText().toString());
        // The four days are the 30th, the 31st, the 1st and the 2nd, with both end days counted in
        // full.
        assertEquals("4", ((EditText) qj.findViewById(R.id.hysgl_hyrs)).getText().toString());
    }

    static JsonObject byReason(String reason) {
        // Returns the first approval whose form text contains the reason, or null if none does.
        // The row is the store's own object, so later reads of it see changes the server makes.
        for (JsonObject r : StandIn.server.store.table("approvals")) if (Store.str(r, "form").contains(reason)) return r;
        return null;
    }

    @Test
    public void leaveIsAppliedForThenReturnedEditedAndResubmitted() throws Exception {
        StandIn.login("zhangsan", "123456");
        Activity qj = Robolectric.buildActivity(QjsqActivity.class, new Intent().putExtra("splx", 10)).setup().get();
        fill(qj, 1, "", "2027-03-01 08:00", "2027-03-02 18:00", "家中有事");
        // The click goes straight to hysgl_apply rather than through apply(), because with the day
        // count empty the screen stops at a toast and opens no confirm dialog.
        StandIn.click(qj.findViewById(R.id.hysgl_apply));
        assertEquals("请输入请假天数!", ShadowToast.getTextOfLatestToast());
        // the stand-in refuses an end before the start
        fill(qj, 1, "2", "2027-03-02 08:00", "2027-03-01 18:00", "家中有事");
        apply(qj);
        // The toast text comes back from the server after the confirm dialog, so the test waits
        // for it instead of reading it at once.
        StandIn.await(() -> "请假时间不正确".equals(ShadowToast.getTextOfLatestToast()));
        fill(qj, 1, "2", "2027-03-01 08:00", "2027-03-02 18:00", "家中有事");
        apply(qj);
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject r = byReason("家中有事");
        assertNotNull(r);
        // The request is routed to user 1002 as its approver.
        assertEquals("1002", Store.str(r, "approver"));
        // Spinner position 1 is stored in the form as 病假.
        assertTrue(Store.str(r, "form").contains("病假"));

        // lisi returns it
        r.addProperty("state", "1");
        // Writing state 1 and result 2 straight into the stored row makes it read as returned
        // without going through the approver's screens.
        r.addProperty("result", "2");
        String bh = Store.str(r, "bh");

        // Opened from "我发起的" it shows the form and 编辑 / 删除
        Activity detail = Robolectric.buildActivity(WdsqApproalActivity.class, new Intent().putExtra("splx", 10)
                .putExtra("xqjzlj", "/processMobile?action=qjck&gid=" + bh).putExtra("bh", bh).putExtra("state", 2)
                .putExtra("zl", 1).putExtra("sqr", "张三的请假申请").putExtra("isshowbtn", 1)).setup().get();
        // The detail screen loads the form through xqjzlj, which carries the request number as
        // gid, and the test waits until the reason text appears.
        StandIn.await(() -> StandIn.shows(detail.findViewById(R.id.form_scro_layout), "家中有事"));
        assertEquals("编辑", ((Button) detail.findViewById(R.id.approval_yes)).getText().toString());

        // 编辑 opens the leave form prefilled; resubmitting puts it back to lisi
        StandIn.click(detail.findViewById(R.id.approval_yes));
        // The 编辑 button starts the next screen with the request number as qjbh and the marker
        // "qjth" under qjsq.
        Intent edit = StandIn.nextScreen();
        assertEquals("qjth", edit.getStringExtra("qjsq"));
        assertEquals(bh, edit.getStringExtra("qjbh"));
        Activity again = ApprovalKit.launch(edit);
        StandIn.await(() -> ((Spinner) again.findViewById(R.id.qjlx)).getAdapter() != null);
        // The prefilled form carries the days and start time that were submitted earlier.
        assertEquals("2", ((EditText) again.findViewById(R.id.hysgl_hyrs)).getText().toString());
        assertEquals("2027-03-01 08:00", ((TextView) again.findViewById(R.id.kssj)).getText().toString());
        ((EditText) again.findViewById(R.id.hysgl_hysxq)).setText("家中有事，改为一天");
        ((EditText) again.findViewById(R.id.hysgl_hyrs)).setText("1");
        // Clearing the toast stops the wait below from passing on the first submission's identical
        // "提交成功".
        ShadowToast.reset();
        apply(again);
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Resubmitting puts state back to "0" and result to "1" on the same row, and the leave
        // type survives the edit.
        assertEquals("0", Store.str(r, "state"));
        assertEquals("1", Store.str(r, "result"));
        assertTrue(Store.str(r, "form").contains("家中有事，改为一天"));
        assertTrue(Store.str(r, "form").contains("病假"));
    }

    @Test
    public void requestWhoseOnlyFieldIsAnAttachmentOpens() throws Exception {
        StandIn.login("zhangsan", "123456");
        // deepCopy leaves request 5003 as it was, while the copy gets its own number 5903 and an
        // empty history.
        JsonObject r = StandIn.server.store.find("approvals", "bh", "5003").deepCopy();
        r.addProperty("bh", "5903");
        // The form holds a single field of formtype "5" with a label and a source path, and no
        // other fields.
        r.add("form", new JsonParser().parse("[{lable:'附件1.doc',source:'/SchoolOA/upload/a.doc',formtype:'5'}]"));
        r.add("history", new JsonArray());
        StandIn.server.store.table("approvals").add(r);
        Activity detail = Robolectric.buildActivity(WdsqApproalActivity.class, new Intent().putExtra("splx", 10)
                .putExtra("xqjzlj", "/processMobile?action=qjck&gid=5903").putExtra("bh", "5903").putExtra("state", 2)
                .putExtra("zl", 1).putExtra("sqr", "张三的请假申请").putExtra("isshowbtn", 1)).setup().get();
        StandIn.await(() -> StandIn.shows(detail.findViewById(R.id.form_scro_layout), "附件1.doc"));
        // The added row is taken out again so later tests see the approvals table without it.
        StandIn.server.store.table("approvals").remove(r);
    }
}
