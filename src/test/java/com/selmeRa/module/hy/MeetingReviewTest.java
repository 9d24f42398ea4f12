/*
 * Walks a meeting under review (state "2") through two roles: an applicant opens HyglshActivity
 * with iskxg "0" and applies, while the organiser opens it with iskxg "1" to approve applicants in
 * HyryshActivity, reorder participants in RypxActivity and add or delete agenda items through
 * HyycEditActivity. Results are checked both on screen and in the meeting row held by
 * StandIn.server.store, whose chylist gives each participant a state, "0" while pending and "1"
 * once approved. Most tests share meeting HY8201, so reset() runs after each one to trim it back.
 * Dialogs are answered through the dialog1_pos and dialog1_neg buttons of the latest dialog.
 */
package com.selmeRa.module.hy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.hy.activity.HyglListActivity;
import com.selmeRa.module.hy.activity.HyglshActivity;
import com.selmeRa.module.hy.activity.HyryshActivity;
import com.selmeRa.module.hy.activity.HyycEditActivity;
import com.selmeRa.module.hy.activity.RypxActivity;
import com.selmeRa.module.hy.bean.Name_M;
import com.selmeRa.module.hy.tools.DefaultItemTouchHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Apply to take part / manage a meeting under review, approve participants, reorder them. */
@RunWith(RobolectricTestRunner.class)
public class MeetingReviewTest {

    /**
     * Meeting shared by the review tests and reset(); its one seeded agenda item has bh YC8201.
     */
    private static final String HYBH = "HY8201";

    /**
     * Presses the positive button of the most recently shown dialog.
     */
    private static void confirm() {
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
    }

    /**
     * Tests pass "0" here for the applicant and "1" for the organiser; waiting on the theme text
     * means the detail has loaded before anything is clicked.
     */
    private static HyglshActivity open(String iskxg) throws Exception {
        Intent i = new Intent().putExtra("hybh", HYBH).putExtra("state", "2").putExtra("iskxg", iskxg).putExtra("index", 1);
        HyglshActivity a = Robolectric.buildActivity(HyglshActivity.class, i).setup().get();
        TextView theme = a.findViewById(R.id.hyglsh_theme);
        StandIn.await(() -> "开放日筹备".equals(theme.getText().toString()));
        return a;
    }

    /**
     * Returns chylist as JSON text so tests can match participant entries, and their order, by
     * substring.
     */
    private static String people() {
        return StandIn.server.store.find("hy_meetings", "hybh", HYBH).get("chylist").toString();
    }

    /** Leaves the seeded meeting as it was: only its organiser takes part, one agenda item. */
    @After
    public void reset() {
        // chylist is rebuilt from only the entries whose id is 1002, in their current order, and
        // put back on the meeting.
        JsonObject m = StandIn.server.store.find("hy_meetings", "hybh", HYBH);
        JsonArray only = new JsonArray();
        for (int i = 0; i < m.getAsJsonArray("chylist").size(); i++) {
            JsonObject p = m.getAsJsonArray("chylist").get(i).getAsJsonObject();
            if ("1002".equals(p.get("id").getAsString())) only.add(p);
        }
        m.add("chylist", only);
        // Agenda rows of other meetings are untouched; only rows of HY8201 other than YC8201 are
        // removed.
        StandIn.server.store.table("hy_agenda").removeIf(r -> HYBH.equals(r.get("hybh").getAsString())
                && !"YC8201".equals(r.get("bh").getAsString()));
    }

    @Test
    public void applyApproveAndReorderParticipants() throws Exception {
        // 张三 applies to take part in 李四's meeting
        StandIn.login("zhangsan", "123456");
        HyglshActivity guest = open("0");
        TextView chr = guest.findViewById(R.id.expandable_text);
        assertEquals("李四", chr.getText().toString());
        // The applicant does not get the reorder entry.
        assertEquals(View.GONE, guest.findViewById(R.id.hygl_yrpx).getVisibility());
        // The meeting starts with one seeded agenda item.
        assertEquals(1, ((RecyclerView) guest.findViewById(R.id.hyglsh_hyyclist)).getAdapter().getItemCount());
        StandIn.click(guest.findViewById(R.id.hygl_apply));
        confirm();
        StandIn.await(() -> "申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful application the screen moves on to the meeting list.
        assertEquals(HyglListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        // Passing people() as the message prints the whole chylist if the pending entry is
        // missing.
        assertTrue(people(), people().contains("{\"id\":\"1001\",\"name\":\"张三\",\"state\":\"0\"}"));

        // The organiser reviews; confirming with nobody ticked is refused by the server
        StandIn.login("lisi", "654321");
        HyglshActivity host = open("1");
        Button apply = host.findViewById(R.id.hygl_apply);
        // In organiser mode the same button reads as the review action and opens HyryshActivity
        // with the pending people.
        assertEquals("审 核 人 员", apply.getText().toString());
        assertEquals("李四", ((TextView) host.findViewById(R.id.expandable_text)).getText().toString());
        StandIn.click(apply);
        Intent review = StandIn.nextScreen();
        assertEquals(HyryshActivity.class.getName(), review.getComponent().getClassName());
        HyryshActivity sh = Robolectric.buildActivity(HyryshActivity.class, review).setup().get();
        RecyclerView pending = sh.findViewById(R.id.rysh_recycler);
        // Only the pending applicant is listed; the already approved organiser is not.
        assertEquals(1, pending.getAdapter().getItemCount());
        StandIn.click(sh.findViewById(R.id.hyry_yes));
        StandIn.await(() -> "请选择人员".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.layout(pending);
        assertTrue(StandIn.texts(pending, "|").contains("张三"));
        // Tapping the row ticks the applicant; confirming then approves them and closes the
        // screen.
        StandIn.click(pending.getChildAt(0));
        StandIn.click(sh.findViewById(R.id.hyry_yes));
        StandIn.await(sh::isFinishing);
        // The host screen refreshes its participant line, adding the approved person after the
        // organiser.
        assertEquals("李四,张三", ((TextView) host.findViewById(R.id.expandable_text)).getText().toString());
        assertTrue(people().contains("{\"id\":\"1001\",\"name\":\"张三\",\"state\":\"1\"}"));

        // Drag 张三 before 李四 and submit the order
        StandIn.click(host.findViewById(R.id.hygl_yrpx));
        Intent order = StandIn.nextScreen();
        assertEquals(RypxActivity.class.getName(), order.getComponent().getClassName());
        RypxActivity px = Robolectric.buildActivity(RypxActivity.class, order).setup().get();
        RecyclerView grid = px.findViewById(R.id.ry_recycler);
        StandIn.layout(grid);
        assertEquals("李四|张三", StandIn.texts(grid, "|").replaceAll("\\|+$", ""));
        // The drag support is the grid's first item decoration; calling onMove directly swaps
        // adapter positions 0 and 1 as a finished drag would.
        DefaultItemTouchHelper drag = (DefaultItemTouchHelper) grid.getItemDecorationAt(0);
        assertTrue(drag.getCallback().isLongPressDragEnabled());
        drag.getCallback().onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        StandIn.layout(grid);
        assertEquals("张三|李四", StandIn.texts(grid, "|").replaceAll("\\|+$", ""));
        // Submitting sends the new order, after which the stored chylist lists 1001 before 1002.
        StandIn.click(px.findViewById(R.id.hygl_apply));
        StandIn.await(px::isFinishing);
        assertTrue(people(), people().indexOf("张三") < people().indexOf("李四"));
        assertEquals("张三,李四", ((TextView) host.findViewById(R.id.expandable_text)).getText().toString());

        // From the review screen: add an agenda item, then delete it
        StandIn.click(host.findViewById(R.id.add_item));
        Intent add = StandIn.nextScreen();
        assertEquals(HyycEditActivity.class.getName(), add.getComponent().getClassName());
        HyycEditActivity ed = Robolectric.buildActivity(HyycEditActivity.class, add).setup().get();
        ((EditText) ed.findViewById(R.id.hyyc_zt)).setText("场地布置");
        ((EditText) ed.findViewById(R.id.hyyc_dd)).setText("行政楼203");
        ((TextView) ed.findViewById(R.id.hyyc_kssj)).setText("2020-09-01 09:00");
        ((TextView) ed.findViewById(R.id.hyyc_jssj)).setText("2020-09-01 10:00");
        StandIn.click(ed.findViewById(R.id.hygl_apply));
        confirm();
        StandIn.await(ed::isFinishing);
        // Handing the edit screen's result intent back to the host is what adds the new row to its
        // agenda list.
        Shadows.shadowOf(host).receiveResult(add, Activity.RESULT_OK, Shadows.shadowOf(ed).getResultIntent());
        RecyclerView agenda = host.findViewById(R.id.hyglsh_hyyclist);
        assertEquals(2, agenda.getAdapter().getItemCount());
        StandIn.layout(agenda);
        // A long press on the new item opens a choice dialog; its negative button leads to a
        // second dialog that confirms the delete.
        agenda.getChildAt(1).performLongClick();
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_neg));
        confirm();
        StandIn.await(() -> agenda.getAdapter().getItemCount() == 1);
        // The item is gone from the stored agenda table too, not only from the screen.
        assertEquals(0, StandIn.server.store.table("hy_agenda").stream().filter(r -> "场地布置".equals(r.get("theme").getAsString())).count());
    }

    @Test
    public void applyingTwiceToAMeetingOneTakesPartInIsRefused() throws Exception {
        StandIn.login("zhangsan", "123456");
        // HY9001 is a meeting the logged-in user already takes part in.
        HyglshActivity a = Robolectric.buildActivity(HyglshActivity.class, new Intent().putExtra("hybh", "HY9001")
                .putExtra("state", "2").putExtra("iskxg", "0")).setup().get();
        TextView theme = a.findViewById(R.id.hyglsh_theme);
        StandIn.await(() -> "期末安排".equals(theme.getText().toString()));
        StandIn.click(a.findViewById(R.id.hygl_apply));
        confirm();
        // The refusal comes back as a toast and the screen stays open.
        StandIn.await(() -> "您已是参会人员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void meetingWithoutAgendaItemsOpens() throws Exception {
        StandIn.login("zhangsan", "123456");
        // HY9002 has no agenda rows; the screen still has to load and show an empty agenda list.
        HyglshActivity a = Robolectric.buildActivity(HyglshActivity.class, new Intent().putExtra("hybh", "HY9002")
                .putExtra("state", "2").putExtra("iskxg", "1")).setup().get();
        TextView theme = a.findViewById(R.id.hyglsh_theme);
        StandIn.await(() -> theme.getText().length() > 0);
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.hyglsh_hyyclist)).getAdapter().getItemCount());
    }

    @Test
    public void aPendingPersonBeforeAnApprovedOneCanBeReviewed() throws Exception {
        StandIn.login("lisi", "654321");
        // Entry 0 is pending and entry 1 approved, the order this test is about.
        ArrayList<Name_M> ry = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{id:'1001',name:'张三',state:'0'},{id:'1002',name:'李四',state:'1'}]", Name_M[].class)));
        HyryshActivity sh = Robolectric.buildActivity(HyryshActivity.class, new Intent()
                .putExtra("hybh", HYBH).putExtra("rylist", (Serializable) ry)).setup().get();
        // The bottom button bar shows because a pending person is there to review.
        assertEquals(View.VISIBLE, sh.findViewById(R.id.bottom_btn_ll).getVisibility());
    }

    @Test
    public void orderingParticipantsKeepsThePendingApplicantsForReview() throws Exception {
        StandIn.login("zhangsan", "123456");
        HyglshActivity guest = open("0");
        StandIn.click(guest.findViewById(R.id.hygl_apply));
        confirm();
        StandIn.await(() -> "申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.nextScreen();
        StandIn.login("lisi", "654321");
        HyglshActivity host = open("1");
        // Submitting the order unchanged must neither drop nor approve the pending applicant.
        StandIn.click(host.findViewById(R.id.hygl_yrpx));
        RypxActivity px = Robolectric.buildActivity(RypxActivity.class, StandIn.nextScreen()).setup().get();
        StandIn.click(px.findViewById(R.id.hygl_apply));
        StandIn.await(px::isFinishing);
        StandIn.click(host.findViewById(R.id.hygl_apply));
        HyryshActivity sh = Robolectric.buildActivity(HyryshActivity.class, StandIn.nextScreen()).setup().get();
        // The applicant is still listed once for review after the reorder.
        assertEquals(1, ((RecyclerView) sh.findViewById(R.id.rysh_recycler)).getAdapter().getItemCount());
    }
}
