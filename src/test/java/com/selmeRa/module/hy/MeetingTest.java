/*
 * Covers the meeting module from the user's side: the two-tab meeting list, the detail screen and
 * its notice button, and filling in the application form with agenda items, an owner picked from
 * the department tree and a required-field check. Data is read from and checked against
 * StandIn.server.store, while the people chosen for the form live in HyglsqActivity's static
 * fields, set both by the picker and by the test. addAgenda() runs the add-item round trip: open
 * HyycEditActivity from the form, fill and confirm it, then pass its result intent back to the
 * form by hand.
 */
package com.selmeRa.module.hy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.communication.activity.TongxunnrActivity;
import com.selmeRa.module.hy.activity.HyXqNewActivity;
import com.selmeRa.module.hy.activity.HyglListActivity;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.module.hy.activity.HyycEditActivity;
import com.selmeRa.mian.ryxz.HyfzrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Meetings: browse, detail, notice to participants, apply, agenda items; the owner picker. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /**
     * Returns the tab fragment's RecyclerView, found by type inside its view.
     */
    private static RecyclerView list(Fragment f) {
        return StandIn.find(f.getView(), RecyclerView.class);
    }

    private static void confirm() {
        // Always the latest dialog, so it must be called right after the action that shows the one
        // to confirm.
        Dialog d = ShadowDialog.getLatestDialog();
        StandIn.click(d.findViewById(R.id.dialog1_pos));
    }

    @Test
    public void browseBothTabsAndOpenDetail() throws Exception {
        StandIn.login("zhangsan", "123456");
        HyglListActivity a = Robolectric.buildActivity(HyglListActivity.class).setup().get();
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        // Tab 0 is the 集团 list and tab 1 the school list; each lists only its own meetings.
        RecyclerView jt = list(tabs.get(0));
        StandIn.await(() -> jt.getAdapter().getItemCount() > 0);
        StandIn.layout(jt);
        assertTrue(StandIn.texts(jt, "|").contains("集团校长联席会"));
        assertTrue(!StandIn.texts(jt, "|").contains("期末教学工作会议"));
        ((ViewPager) a.findViewById(R.id.c_viewPager)).setCurrentItem(1);
        RecyclerView xx = list(tabs.get(1));
        StandIn.await(() -> xx.getAdapter().getItemCount() == 2);
        StandIn.layout(xx);
        String rows = StandIn.texts(xx, "|");
        assertTrue(rows, rows.indexOf("期末教学工作会议") >= 0 && rows.indexOf("教研组长会") > rows.indexOf("期末教学工作会议"));

        // The row opens the detail with its meeting number and tab
        StandIn.click(jt.getChildAt(0));
        Intent next = StandIn.nextScreen();
        assertEquals(HyXqNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HY9002", next.getStringExtra("hybh"));
        HyXqNewActivity xq = Robolectric.buildActivity(HyXqNewActivity.class, next).setup().get();
        TextView name = xq.findViewById(R.id.tv_name);
        StandIn.await(() -> "集团校长联席会".equals(name.getText().toString()));
        assertEquals("地点：集团总部", ((TextView) xq.findViewById(R.id.tv_place)).getText().toString());
        assertEquals("(13800000001)", ((TextView) xq.findViewById(R.id.tv_faqiren_phone)).getText().toString());
        // Both participants of HY9002 are listed in the detail.
        assertEquals(2, ((RecyclerView) xq.findViewById(R.id.renyuan_recycler)).getAdapter().getItemCount());

        // The organiser sends a notice to the participants
        View send = xq.findViewById(R.id.btn_sendmessage);
        // The notice button is visible because the logged-in user organises HY9002.
        assertEquals(View.VISIBLE, send.getVisibility());
        StandIn.click(send);
        Intent notice = StandIn.nextScreen();
        assertEquals(TongxunnrActivity.class.getName(), notice.getComponent().getClassName());
        // infoList carries both participants; the filtering down to receivers happens inside the
        // notice screen.
        assertEquals(2, ((List<?>) notice.getSerializableExtra("infoList")).size());
        // only the participant shown as receiver (王五, state 1) gets it
        Robolectric.buildActivity(TongxunnrActivity.class, notice).setup();
        // sendList is a static field, so it can be read without keeping a reference to the notice
        // activity.
        assertEquals(1, TongxunnrActivity.sendList.size());
        assertEquals("1003", TongxunnrActivity.sendList.get(0).getSendid());
    }

    @Test
    public void detailOfAnotherOrganiserHidesNoticeAndShowsAgenda() throws Exception {
        StandIn.login("zhangsan", "123456");
        // State "1" and index 1 open HY9001, whose organiser is not the logged-in user.
        HyXqNewActivity xq = Robolectric.buildActivity(HyXqNewActivity.class,
                new Intent().putExtra("hybh", "HY9001").putExtra("state", "1").putExtra("index", 1)).setup().get();
        TextView name = xq.findViewById(R.id.tv_name);
        StandIn.await(() -> "期末教学工作会议".equals(name.getText().toString()));
        assertEquals(View.GONE, xq.findViewById(R.id.btn_sendmessage).getVisibility());
        assertEquals(1, ((RecyclerView) xq.findViewById(R.id.richeng_recycler)).getAdapter().getItemCount());
        // an unknown meeting: the server's refusal is shown
        HyXqNewActivity none = Robolectric.buildActivity(HyXqNewActivity.class, new Intent().putExtra("hybh", "nope")).setup().get();
        StandIn.await(() -> "会议不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Adds one agenda item through the edit screen and returns the same form; the item is already
     * stored when the edit screen confirms, before the form receives the result.
     */
    private HyglsqActivity addAgenda(HyglsqActivity sq, String theme) throws Exception {
        StandIn.click(sq.findViewById(R.id.add_item));
        Intent edit = StandIn.nextScreen();
        assertEquals(HyycEditActivity.class.getName(), edit.getComponent().getClassName());
        HyycEditActivity ed = Robolectric.buildActivity(HyycEditActivity.class, edit).setup().get();
        ((EditText) ed.findViewById(R.id.hyyc_zt)).setText(theme);
        ((EditText) ed.findViewById(R.id.hyyc_dd)).setText("行政楼101");
        ((TextView) ed.findViewById(R.id.hyyc_kssj)).setText("2031-05-06 09:00");
        ((TextView) ed.findViewById(R.id.hyyc_jssj)).setText("2031-05-06 10:00");
        StandIn.click(ed.findViewById(R.id.hygl_apply));
        confirm();
        StandIn.await(ed::isFinishing);
        // Passing the edit screen's result intent back is what adds the row to the form's agenda
        // list.
        Shadows.shadowOf(sq).receiveResult(edit, Activity.RESULT_OK, Shadows.shadowOf(ed).getResultIntent());
        return sq;
    }

    @Test
    public void applyWithAgendaPickersAndMissingField() throws Exception {
        StandIn.login("zhangsan", "123456");
        HyglsqActivity sq = Robolectric.buildActivity(HyglsqActivity.class).setup().get();
        RecyclerView agenda = sq.findViewById(R.id.hygl_rclb);
        // Two agenda items; delete the first
        addAgenda(sq, "开场致辞");
        addAgenda(sq, "分组讨论");
        assertEquals(2, agenda.getAdapter().getItemCount());
        long stored = StandIn.server.store.table("hy_agenda").stream().filter(r -> "开场致辞".equals(r.get("theme").getAsString())).count();
        assertEquals(1, stored);
        sq.showadaperchoice(0);  // what a tap on the first agenda row calls
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_neg));
        confirm();
        StandIn.await(() -> agenda.getAdapter().getItemCount() == 1);
        // Deleting removes the stored agenda row as well as the list row.
        assertEquals(0, StandIn.server.store.table("hy_agenda").stream().filter(r -> "开场致辞".equals(r.get("theme").getAsString())).count());

        // Pick the responsible person from the department tree
        StandIn.click(HyglsqActivity.hygl_fzr);
        Intent pick = StandIn.nextScreen();
        assertEquals(HyfzrActivity.class.getName(), pick.getComponent().getClassName());
        HyfzrActivity fzr = Robolectric.buildActivity(HyfzrActivity.class, pick).setup().get();
        RecyclerView units = fzr.findViewById(R.id.listview_yj);
        // Three unit rows of the department tree.
        StandIn.await(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 3);
        StandIn.layout(units);
        StandIn.click(units.getChildAt(1));  // 办公室
        // Re-lays out until the person's name shows; relayout returns false, so only the text
        // check ends the wait.
        StandIn.await(() -> StandIn.texts(units, "|").contains("李四") || relayout(units));
        StandIn.layout(units);
        RecyclerView people = StandIn.find(units.getChildAt(1), RecyclerView.class);
        StandIn.layout(people);
        // One tap on the person fills the owner field and fzr_value at once, with no confirm
        // button.
        StandIn.click(people.getChildAt(0));
        assertEquals("李四", HyglsqActivity.hygl_fzr.getText().toString());
        assertEquals("1002", HyglsqActivity.fzr_value);

        // a required field left empty: the form says so and sends nothing
        ((EditText) sq.findViewById(R.id.hygl_hybt)).setText("新学期工作部署会");
        ((EditText) sq.findViewById(R.id.hygl_hyzt)).setText("工作部署");
        ((EditText) sq.findViewById(R.id.hygl_hydd)).setText("行政楼101");
        ((TextView) sq.findViewById(R.id.hygl_kssj)).setText("2031-05-06 09:00");
        ((TextView) sq.findViewById(R.id.hygl_jssj)).setText("2031-05-06 11:00");
        // Content (hygl_hynr) is still empty, so the form shows a toast and nothing is sent.
        StandIn.click(sq.findViewById(R.id.hygl_apply));
        assertEquals("请输入会议内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) sq.findViewById(R.id.hygl_hynr)).setText("部署新学期工作");
        // Attendees are set on the static fields directly instead of through a picker.
        HyglsqActivity.chr_value = "1002,1003";
        HyglsqActivity.chrname_value = "李四,王五";
        StandIn.click(sq.findViewById(R.id.hygl_apply));
        // Confirming the send dialog submits the form and moves on to the meeting list.
        confirm();
        Intent back = StandIn.nextScreen();
        assertEquals(HyglListActivity.class.getName(), back.getComponent().getClassName());
        JsonObject m = StandIn.server.store.find("hy_meetings", "hybt", "新学期工作部署会");
        assertNotNull(m);
        assertEquals("1002", m.get("fzrid").getAsString());
        // Only the second agenda item is left, and it is tied to the new meeting's number.
        assertEquals(1, StandIn.server.store.table("hy_agenda").stream().filter(r -> m.get("hybh").getAsString().equals(r.get("hybh").getAsString())).count());
        // After sending, the attendee field is cleared, so a new form starts with none.
        assertNull(HyglsqActivity.chr_value);

        // the applied meeting shows in 王五's 集团 list
        StandIn.login("wangwu", "111111");
        HyglListActivity a = Robolectric.buildActivity(HyglListActivity.class).setup().get();
        RecyclerView jt = list(a.getSupportFragmentManager().getFragments().get(0));
        // Two rows for this user, one of them the new meeting.
        StandIn.await(() -> jt.getAdapter().getItemCount() == 2);
        StandIn.layout(jt);
        assertTrue(StandIn.texts(jt, "|").contains("新学期工作部署会"));
        // The add button is hidden for this user.
        assertEquals(View.GONE, a.findViewById(R.id.c_fab).getVisibility());
    }

    /**
     * Re-lays out the view as a side effect and returns false, for use after || in an await
     * condition.
     */
    private static boolean relayout(View v) {
        StandIn.layout(v);
        return false;
    }
}
