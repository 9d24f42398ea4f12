/*
 * Runs the meeting-room booking screens end to end under Robolectric and checks the rows they
 * leave in the server store reached through StandIn. One test goes from the room grid on the
 * pager's first tab to the day view for a room. Another books a slot from the day view through the
 * form and its confirm dialog, checks the stored booking and its approval row, then signs in as a
 * second user and has a save at that time refused. The third seeds a booking row straight into the
 * store and edits it through the form opened by booking number. Each test signs in before it
 * builds any screen.
 */
package com.selmeRa.module.hygl;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.hygl.activity.HyssqActivity;
import com.selmeRa.module.hygl.activity.WeekView1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Book a meeting room (room list, day view, booking form, taken slot) and edit a booking. */
@RunWith(RobolectricTestRunner.class)
public class RoomBookingTest {

    /**
     * Presses the positive button of the most recently shown dialog, so it must run right after
     * the click that opens the confirm dialog, or it acts on an older dialog or on none.
     */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        StandIn.click(d.findViewById(R.id.dialog1_pos));
    }

    @Test
    public void roomListOpensDayView() throws Exception {
        StandIn.login("zhangsan", "123456");
        HyglActivity a = Robolectric.buildActivity(HyglActivity.class).setup().get();
        // the first tab, 会议室, lists the meeting rooms
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.viewpager);
        // The title check ties page 0 to the room list before getItem(0) below is treated as that
        // fragment.
        assertEquals("会议室", pager.getAdapter().getPageTitle(0));
        // The cast is needed because only FragmentPagerAdapter exposes getItem; the fragment's
        // view must already exist for rooms.getView() to find the grid.
        Fragment rooms = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView grid = StandIn.find(rooms.getView(), RecyclerView.class);
        // The null check comes first because the grid has no adapter until the room list is set;
        // the test expects exactly two rooms.
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Layout is forced so the grid has child views for texts() and getChildAt(0).
        StandIn.layout(grid);
        assertTrue(StandIn.texts(grid, "|").contains("一号会议室"));
        // Tapping the first cell must start the day view carrying that room's number, R101, as the
        // hysbh extra.
        StandIn.click(grid.getChildAt(0));
        Intent week = StandIn.nextScreen();
        assertEquals(WeekView1Activity.class.getName(), week.getComponent().getClassName());
        assertEquals("R101", week.getStringExtra("hysbh"));
    }

    @Test
    public void bookSlotThenItIsTaken() throws Exception {
        StandIn.login("zhangsan", "123456");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The splx value 11 put here reappears as the approval row's splx "11"; the same intent is
        // reused for the second user's day view.
        Intent open = new Intent().putExtra("hysbh", "R102").putExtra("hysmc", "二号会议室").putExtra("rnrs", "12").putExtra("splx", 11);
        WeekView1Activity week = Robolectric.buildActivity(WeekView1Activity.class, open).setup().get();
        TextView nine = week.findViewById(R.id.text092);
        // The test expects a click on the text092 cell to open the form with gethour 9.
        StandIn.click(nine);
        Intent form = StandIn.nextScreen();
        assertEquals(HyssqActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(9, form.getIntExtra("gethour", 0));
        // The form is built from the exact intent the day view started, so it sees the extras the
        // day view set.
        HyssqActivity sq = Robolectric.buildActivity(HyssqActivity.class, form).setup().get();
        TextView sqr = sq.findViewById(R.id.hyssq_sqr);
        // The applicant field is filled with the signed-in user's name, so the form is not edited
        // until that name appears.
        StandIn.await(() -> "张三".equals(sqr.getText().toString()));
        // The start time is shown as the hour from gethour with a leading space: 9 gives " 09:00".
        assertEquals(" 09:00", ((TextView) sq.findViewById(R.id.hysgl_kssj)).getText().toString());
        ((EditText) sq.findViewById(R.id.hyssq_hyzt)).setText("备课组研讨");
        ((EditText) sq.findViewById(R.id.hyssq_hyrs)).setText("8");
        // The first submit has no note, so it is refused with a toast asking for one and no
        // confirm dialog opens, which is why confirm() is not called here.
        StandIn.click(sq.findViewById(R.id.hyssq_submit));
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        ((EditText) sq.findViewById(R.id.hyssq_hysbz)).setText("需要白板");
        StandIn.click(sq.findViewById(R.id.hyssq_submit));
        // The second submit opens the confirm dialog; the form finishing afterwards is what shows
        // the save went through.
        confirm();
        StandIn.await(sq::isFinishing);
        JsonObject b = StandIn.server.store.find("hy_bookings", "hyzt", "备课组研讨");
        assertNotNull(b);
        // The booking keeps the full date and time, and a submitted booking is stored with state
        // "1", while the draft seeded in the last test starts at "0".
        assertEquals(today + " 09:00", b.get("kssj").getAsString());
        assertEquals("1", b.get("state").getAsString());
        // The approval row is linked by bh equal to the booking's hybh, and it starts at state
        // "0".
        JsonObject ap = StandIn.server.store.find("approvals", "bh", b.get("hybh").getAsString());
        assertEquals("11", ap.get("splx").getAsString());
        assertEquals("0", ap.get("state").getAsString());
        // the day view shows the slot taken
        StandIn.await(() -> "备课组研讨".equals(nine.getText().toString()));

        // 李四 tries the same hour: refused
        StandIn.login("lisi", "654321");
        // A fresh day view for the second user must show the first user's topic in the same cell,
        // so the taken slot comes from the stored booking and not from the first screen.
        WeekView1Activity week2 = Robolectric.buildActivity(WeekView1Activity.class, open).setup().get();
        StandIn.await(() -> "备课组研讨".equals(((TextView) week2.findViewById(R.id.text092)).getText().toString()));
        // A different cell opens the form, but the start is overwritten below with " 09:30" in the
        // form's own leading-space format.
        StandIn.click(week2.findViewById(R.id.text102));
        HyssqActivity sq2 = Robolectric.buildActivity(HyssqActivity.class, StandIn.nextScreen()).setup().get();
        StandIn.await(() -> "李四".equals(((TextView) sq2.findViewById(R.id.hyssq_sqr)).getText().toString()));
        ((TextView) sq2.findViewById(R.id.hysgl_kssj)).setText(" 09:30");
        ((EditText) sq2.findViewById(R.id.hyssq_hyzt)).setText("办公室例会");
        ((EditText) sq2.findViewById(R.id.hyssq_hyrs)).setText("5");
        ((EditText) sq2.findViewById(R.id.hyssq_hysbz)).setText("无");
        // This path uses the save button rather than submit and still needs the confirm dialog;
        // the refusal toast comes after confirming, so it is awaited rather than asserted at once.
        StandIn.click(sq2.findViewById(R.id.hyssq_save));
        confirm();
        StandIn.await(() -> "该时间段会议室已被占用，请重新选择时间".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editSavedBookingFromMyRequests() throws Exception {
        StandIn.login("lisi", "654321");
        // Every field is added as a string property; the row has state "0" and fixed dates.
        JsonObject b = new JsonObject();
        for (String[] kv : new String[][]{{"hybh", "B7001"}, {"hyzt", "草稿会议"}, {"hyrs", "4"}, {"hyrq", "2031-06-01"},
                {"hysbz", "草稿"}, {"hysqr", "李四"}, {"hysqrid", "1002"}, {"hysxq", "地点:行政楼101; 容纳人数：20; 投影仪：是"},
                {"fzr", "李四"}, {"fzrid", "1002"}, {"lxdh", "13800000002"}, {"sqrszbm", "办公室"}, {"dmtsb", ""},
                {"hysbh", "R101"}, {"kssj", "2031-06-01 14:00"}, {"jssj", "2031-06-01 15:00"}, {"state", "0"}}) {
            b.addProperty(kv[0], kv[1]);
        }
        // The same object b is kept, so the final assertions pass only if saving updates this very
        // object in the table.
        StandIn.server.store.table("hy_bookings").add(b);
        // The form is opened by booking number with the test and qjsq extras and fills itself from
        // the B7001 row, so the topic is awaited before the form is edited.
        HyssqActivity sq = Robolectric.buildActivity(HyssqActivity.class,
                new Intent().putExtra("test", "1").putExtra("hybh", "B7001").putExtra("qjsq", "qjth")).setup().get();
        EditText zt = sq.findViewById(R.id.hyssq_hyzt);
        StandIn.await(() -> "草稿会议".equals(zt.getText().toString()));
        // The stored kssj "2031-06-01 14:00" is shown without its date and with a leading space: "
        // 14:00".
        assertEquals(" 14:00", ((TextView) sq.findViewById(R.id.hysgl_kssj)).getText().toString());
        // Only the topic changes, so after saving the row has the new topic and its start time is
        // still the original one.
        zt.setText("正式会议");
        StandIn.click(sq.findViewById(R.id.hyssq_save));
        confirm();
        // After saving a row opened this way, the next screen is the list of sent requests.
        Intent next = StandIn.nextScreen();
        assertEquals(WfqdListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("正式会议", b.get("hyzt").getAsString());
        assertEquals("2031-06-01 14:00", b.get("kssj").getAsString());
    }
}
