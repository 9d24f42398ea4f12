/*
 * Fills the car-request form through its own widgets: a city-picker result, the time dialogs and
 * the text fields. It then submits the form and inspects the record written to the server's
 * "approvals" table. The first test follows that record into the requester's own list and into the
 * approver's searched pending list. The second follows it into the approver's system messages and
 * on to the approval screen. Each test logs in before building a screen and waits on toasts or
 * adapter counts, because the replies arrive asynchronously.
 */
package com.selmeRa.module.wyfq.clsq;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.ApprovalKit;
import com.selmeRa.mian.yingyong.dbsh.CarApprovalActivity;
import com.selmeRa.mian.yingyong.dbsh.DshListActivity;
import com.selmeRa.mian.yingyong.dbsh.fragment.DshListFragment;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.city.ChooseCityActivity;
import com.selmeRa.util.TimeDialogNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A car is requested through CarAddActivity's form; it then shows in "我发起的" and in the approver's pending list. */
@RunWith(RobolectricTestRunner.class)
public class CarAddActivityTest {

    /** Opens the time dialog of a field and confirms today's date at hour:00, as the user would. */
    private static void pickTime(Activity a, int field, int hour) {
        // The click opens the dialog. TimeDialogNew exposes its picker through a static field, so
        // hour and minute are set there before the confirm button of the latest dialog is pressed.
        StandIn.click(a.findViewById(field));
        TimeDialogNew.timePicker.setCurrentHour(hour);
        TimeDialogNew.timePicker.setCurrentMinute(0);
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.queren));
    }

    /** The newest request whose form holds reason. */
    private static JsonObject byReason(String reason) {
        // Scans the whole table and keeps overwriting, so the last match in table order wins, and
        // the result is null when no form contains the text. The match is a substring test, so a
        // short reason can match several requests.
        JsonObject found = null;
        for (JsonObject r : StandIn.server.store.table("approvals")) if (Store.str(r, "form").contains(reason)) found = r;
        return found;
    }

    @Test
    public void carIsRequestedAndReachesBothLists() throws Exception {
        StandIn.login("zhangsan", "123456");
        // The name field is already filled from the logged-in account before anything is typed,
        // which the next line checks.
        Activity a = Robolectric.buildActivity(CarAddActivity.class, new Intent()).setup().get();
        assertEquals("张三", ((EditText) a.findViewById(R.id.car_add_name)).getText().toString());

        // the place comes back from the city picker
        StandIn.click(a.findViewById(R.id.car_add_place));
        // The tap starts the city picker for a result. The test answers it with the extras a
        // chosen district would carry instead of running the picker.
        Intent toCity = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCityActivity.class.getName(), toCity.getComponent().getClassName());
        Shadows.shadowOf(a).receiveResult(toCity, 111, new Intent().putExtra("carAddPlace", "山东省济南市历下区")
                .putExtra("proviceid", "37").putExtra("provicename", "山东省").putExtra("cityid", "3701")
                .putExtra("cityname", "济南市").putExtra("districtid", "370102").putExtra("districtname", "历下区"));
        assertEquals("山东省济南市历下区", ((TextView) a.findViewById(R.id.car_add_place)).getText().toString());
        ((EditText) a.findViewById(R.id.car_add_xxplace)).setText("奥体中心");

        // an end before the start is refused and cleared
        pickTime(a, R.id.car_add_kssj, 9);
        // An end at 07:00 after a start at 09:00 is refused with a toast and the end field is
        // emptied, so the next pick of 17:00 sets it afresh.
        pickTime(a, R.id.car_add_jssj, 7);
        assertEquals("请选择有效时间!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.car_add_jssj)).getText().toString());
        pickTime(a, R.id.car_add_jssj, 17);

        ((EditText) a.findViewById(R.id.car_add_ry)).setText("张三，李四");
        ((EditText) a.findViewById(R.id.car_add_sy)).setText("带队参加运动会");
        // the head count is required
        StandIn.click(a.findViewById(R.id.car_add_tj));
        assertEquals("请输入人数!", ShadowToast.getTextOfLatestToast());
        // a count past the int range is refused the same way, not a crash
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.car_add_rs)).setText("99999999999");
        StandIn.click(a.findViewById(R.id.car_add_tj));
        assertEquals("请输入人数!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.car_add_rs)).setText("2");
        StandIn.click(a.findViewById(R.id.car_add_tj));
        // Submitting asks for confirmation, and the request is sent once the dialog's positive
        // button is pressed. The activity finishes after the success toast.
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        JsonObject r = byReason("带队参加运动会");
        assertNotNull(r);
        String form = Store.str(r, "form");
        // The city ids and names come back as id*name pairs joined by dashes, followed by the
        // detailed place, and the count carries the 人 suffix.
        assertTrue(form, form.contains("37*山东省-3701*济南市-370102*历下区-奥体中心") && form.contains("2人"));
        // Both times were picked on the hour, so the start ends in ":00" before the range
        // separator.
        assertTrue(Store.str(r, "form"), Store.str(r, "form").contains(":00 至 "));
        // The request is routed to 1002, the same approver id the pending count below filters on.
        assertEquals("1002", Store.str(r, "approver"));

        // "我发起的": zhangsan's newest request, waiting
        WfqdListActivity wfq = Robolectric.buildActivity(WfqdListActivity.class, new Intent()).setup().get();
        ApprovalKit.settle();
        RecyclerView mine = wfq.findViewById(R.id.list_recyclerview);
        StandIn.await(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() > 0);
        // The row is found by its title text, and "审核中" must be among the texts it shows.
        View row = ApprovalKit.rowView(mine, "张三的用车申请");
        assertTrue(StandIn.texts(row, "|"), StandIn.shows(row, "审核中"));

        // lisi's pending list finds it (and every other car request of zhangsan waiting for lisi)
        int waiting = 0;
        // Counts straight from the store every request with this title still in state "0" for
        // 1002, since the table may hold more than the one just made; the search must show exactly
        // that many.
        for (JsonObject x : StandIn.server.store.table("approvals")) {
            if ("张三的用车申请".equals(Store.str(x, "title")) && "1002".equals(Store.str(x, "approver"))
                    && "0".equals(Store.str(x, "state"))) waiting++;
        }
        // Copied into a local that is never reassigned so the lambda below may capture it, which
        // the loop-updated counter cannot be.
        int expected = waiting;
        // The login switches only after counting, so the list is built for the approver.
        StandIn.login("lisi", "654321");
        DshListActivity dsh = Robolectric.buildActivity(DshListActivity.class, new Intent()).setup().get();
        ApprovalKit.settle();
        // Tapping the search bar reveals the search field. The hits are read from the
        // DshListFragment's own list, not from the activity.
        StandIn.click(dsh.findViewById(R.id.search_center_rl));
        ((EditText) dsh.findViewById(R.id.xiaoxi_search)).setText("张三的用车");
        RecyclerView hits = ApprovalKit.fragment(dsh, DshListFragment.class).getView().findViewById(R.id.list_recyclerview);
        StandIn.await(() -> hits.getAdapter().getItemCount() == expected);
        assertTrue(ApprovalKit.row(hits, "张三的用车申请") >= 0);
    }

    /** A car request made on the screen reaches its approver's 系统消息, and tapping it opens the request with its form. */
    @Test
    public void carRequestReachesTheApproversSystemMessages() throws Exception {
        StandIn.login("wangwu", "111111");
        // Removes earlier messages with splx "12" whose receivers contain 1001, so the row looked
        // up later can only come from this submission.
        StandIn.server.store.table("sysmsgs").removeIf(m -> "12".equals(Store.str(m, "splx")) && Store.str(m, "receivers").contains("1001"));
        Activity a = Robolectric.buildActivity(CarAddActivity.class, new Intent()).setup().get();
        StandIn.click(a.findViewById(R.id.car_add_place));
        // The picker's intent is answered straight away with a district, as in the first test.
        Shadows.shadowOf(a).receiveResult(Shadows.shadowOf(a).getNextStartedActivityForResult().intent, 111,
                new Intent().putExtra("carAddPlace", "山东省济南市历下区").putExtra("proviceid", "37").putExtra("provicename", "山东省")
                        .putExtra("cityid", "3701").putExtra("cityname", "济南市").putExtra("districtid", "370102").putExtra("districtname", "历下区"));
        pickTime(a, R.id.car_add_kssj, 8);
        pickTime(a, R.id.car_add_jssj, 12);
        ((EditText) a.findViewById(R.id.car_add_xxplace)).setText("第二小学");
        ((EditText) a.findViewById(R.id.car_add_ry)).setText("王五");
        ((EditText) a.findViewById(R.id.car_add_sy)).setText("赴第二小学交流");
        ((EditText) a.findViewById(R.id.car_add_rs)).setText("3");
        StandIn.click(a.findViewById(R.id.car_add_tj));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // The approver logs in only after submitting, so the message list is built for that
        // account.
        StandIn.login("zhangsan", "123456");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        ApprovalKit.settle();
        RecyclerView list = messages.findViewById(R.id.list_recyclerview);
        // Drains every activity start recorded on the application, so nextScreen below returns the
        // screen opened by the tap and not the city picker from the form.
        while (Shadows.shadowOf(messages.getApplication()).getNextStartedActivity() != null) {
            // the city picker started above is not the screen looked for below
        }
        StandIn.click(ApprovalKit.rowView(list, "王五提交的「王五的用车申请」待您处理"));
        Intent toCar = StandIn.nextScreen();
        assertEquals(CarApprovalActivity.class.getName(), toCar.getComponent().getClassName());
        // The opened screen receives the request's bh, which must match the stored record found by
        // its reason.
        assertEquals(Store.str(byReason("赴第二小学交流"), "bh"), toCar.getStringExtra("bh"));
        Activity car = ApprovalKit.launch(toCar);
        // The approval form fills asynchronously, so the test waits until its scroll layout shows
        // the reason.
        StandIn.await(() -> StandIn.shows(car.findViewById(R.id.carform_scro_layout), "赴第二小学交流"));
    }
}
