/*
 * Robolectric tests of the car request's approval screen, CarApprovalActivity, and the decision
 * screen its buttons open. The tests cover forwarding to a leader who then agrees, direct
 * dispatch, feedback, and a failed submit. carScreen builds the approval screen with the extras
 * the pending list passes and waits for its form. A decision tap starts a second screen, which
 * launch builds from the started Intent. There, pick fills the driver and plate fields from pop-up
 * lists, and submit taps tj and confirms the dialog. Outcomes are read back from the StandIn
 * server's approvals table through stored and form, which persist across tests, so each test
 * creates its own request.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oaserver.Store;

import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.launch;
import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The car screen's decisions (forward to a leader then agree, direct dispatch, feedback) with the driver and plate pickers. */
@RunWith(RobolectricTestRunner.class)
public class CarDecisionTest {

    /** The car approval screen of a request, as the pending list opens it, once its form has loaded. */
    private static Activity carScreen(String bh, String shown) throws Exception {
        // splx 12 and state 0 mark a pending car request. xqjzlj carries the form path keyed by
        // bh, and isshowbtn and from match what the list sends.
        Intent toCar = new Intent().putExtra("bh", bh).putExtra("splx", 12).putExtra("state", 0)
                .putExtra("xqjzlj", "/processMobile?action=clxqck&key=" + bh).putExtra("from", "").putExtra("isshowbtn", 0);
        Activity car = Robolectric.buildActivity(CarApprovalActivity.class, toCar).setup().get();
        // Waits until the loaded form shows the request's text; the decision buttons depend on
        // that reply.
        StandIn.await(() -> StandIn.shows(car.findViewById(R.id.carform_scro_layout), shown));
        return car;
    }

    /** Taps a field that loads a pop-up list and picks the row whose text starts with name. */
    private static void pick(View field, String name) throws Exception {
        // Remembers the current pop-up so the wait below ends only on a new one, not on a picker
        // left from an earlier tap.
        PopupWindow before = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StandIn.click(field);
        StandIn.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        ViewGroup content = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The pop-up's list is the second child of its content view.
        ListView rows = (ListView) content.getChildAt(1);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // A prefix match, so "鲁A" picks the first plate that starts with it.
            if (rows.getAdapter().getItem(i).toString().startsWith(name)) {
                // Builds the row's view afresh and passes the position as both position and id.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static void submit(Activity spyj) {
        // Taps tj, then the positive button of the most recent dialog.
        StandIn.click(spyj.findViewById(R.id.tj));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
    }

    private static String form(String bh) {
        // The whole form column as one string, so a test can check for picked entries with
        // contains.
        return Store.str(stored(bh), "form");
    }

    @Test
    public void forwardedToALeaderWithDriverAndCarThenAgreed() throws Exception {
        String bh = DshListActivityTest.carRequest("赴省城送材料");
        StandIn.login("lisi", "654321");
        Activity car = carScreen(bh, "赴省城送材料");
        StandIn.click(car.findViewById(R.id.carapproval_yes));
        // The decision screen is built from the Intent the yes tap started.
        Activity spyj = launch(StandIn.nextScreen());

        // The driver and plate pickers fill the fields; the leader comes from the drop-down
        View sjld = spyj.findViewById(R.id.sjld);
        // The first child of sjld opens the leader drop-down.
        StandIn.click(((ViewGroup) sjld).getChildAt(0));
        ViewGroup leaders = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView people = (ListView) leaders.getChildAt(1);
        // The first entry is the leader, id 1001, who approves next.
        assertEquals("张三", people.getAdapter().getItem(0));
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        ((EditText) spyj.findViewById(R.id.yj)).setText("上午八点出发");
        submit(spyj);
        // Asserted without waiting: the missing driver and plate are caught on the tap, before any
        // request.
        assertEquals("请选择派车信息", ShadowToast.getTextOfLatestToast());
        pick(spyj.findViewById(R.id.carsiji), "赵师傅");
        pick(spyj.findViewById(R.id.carpaihao), "鲁A12345");
        // The picker writes the chosen row's text into the EditText.
        assertEquals("赵师傅", ((EditText) spyj.findViewById(R.id.carsiji)).getText().toString());
        submit(spyj);
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject r = stored(bh);
        // Forwarding moves the request to the leader's id and sets spstate to 1.
        assertEquals("1001", Store.str(r, "approver"));
        assertEquals("1", Store.str(r, "spstate"));
        // The form must hold both picks as stored entries; the form text is the failure message.
        assertTrue(form(bh), form(bh).contains("801*赵师傅") && form(bh).contains("901*鲁A12345"));

        // the leader sees 同意 and agrees
        StandIn.login("zhangsan", "123456");
        Activity leaderCar = carScreen(bh, "赴省城送材料");
        Button yes = leaderCar.findViewById(R.id.carapproval_yes);
        // Once spstate is 1, the leader's yes button reads "同意" and the dispatch button is hidden.
        assertEquals("同意", yes.getText().toString());
        assertEquals(View.GONE, leaderCar.findViewById(R.id.carapproval_paiche).getVisibility());
        StandIn.click(yes);
        ShadowToast.reset(); // the first submit's 提交成功 must not end the wait for the second
        submit(launch(StandIn.nextScreen()));
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the leader agrees, result is 3 and state 1 closes the request; history records the
        // decision.
        assertEquals("3", Store.str(stored(bh), "result"));
        assertEquals("1", Store.str(stored(bh), "state"));
        assertTrue(Store.str(stored(bh), "history").contains("张三-同意派车"));
    }

    @Test
    public void dispatchedDirectly() throws Exception {
        String bh = DshListActivityTest.carRequest("接送考察团");
        StandIn.login("lisi", "654321");
        Activity car = carScreen(bh, "接送考察团");
        // The dispatch button skips the leader and sends the decision screen straight to
        // validation of driver and plate.
        StandIn.click(car.findViewById(R.id.carapproval_paiche));
        Activity spyj = launch(StandIn.nextScreen());
        submit(spyj);
        assertEquals("请选择派车信息", ShadowToast.getTextOfLatestToast());
        pick(spyj.findViewById(R.id.carsiji), "钱师傅");
        pick(spyj.findViewById(R.id.carpaihao), "鲁A");
        submit(spyj);
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful dispatch starts the pending list again.
        assertEquals(DshListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        assertEquals("3", Store.str(stored(bh), "result"));
        assertTrue(form(bh), form(bh).contains("802*钱师傅"));
    }

    @Test
    public void feedbackNeedsItsText() throws Exception {
        JsonObject r = ApprovalKit.request("car-fk-1", "12", "王五的用车申请", "1003", "1002", "2026-02-01 08:00", "事由", "运送器材");
        // spstate 2 is the state in which the yes button turns into "反馈".
        r.addProperty("spstate", "2");
        StandIn.login("lisi", "654321");
        Activity car = carScreen("car-fk-1", "运送器材");
        Button yes = car.findViewById(R.id.carapproval_yes);
        assertEquals("反馈", yes.getText().toString());
        StandIn.click(yes);
        Activity spyj = launch(StandIn.nextScreen());
        submit(spyj);
        // The feedback decision requires the yj text; an empty submit only toasts.
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
        ((EditText) spyj.findViewById(R.id.yj)).setText("车辆已安排");
        submit(spyj);
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The history entry joins the approver, the decision and the feedback text.
        assertTrue(Store.str(stored("car-fk-1"), "history").contains("李四-反馈*车辆已安排"));
    }

    @Test
    public void unreachableServerKeepsTheDecisionScreen() throws Exception {
        StandIn.login("lisi", "654321");
        // Creates its own request id so it does not depend on the feedback test's row.
        ApprovalKit.request("car-fk-2", "12", "王五的用车申请", "1003", "1002", "2026-02-01 08:00", "事由", "运送器材").addProperty("spstate", "2");
        StandIn.click(carScreen("car-fk-2", "运送器材").findViewById(R.id.carapproval_yes));
        Activity spyj = launch(StandIn.nextScreen());
        ((EditText) spyj.findViewById(R.id.yj)).setText("车辆已安排");
        String path = General.path;
        // Points General.path at an address the test expects no server to answer. The finally
        // block restores it so later tests reach the store again.
        General.path = "http://oa.school.example:9/SchoolOA/NewprocessMobile";
        try {
            submit(spyj);
            StandIn.await(() -> "服务器连接异常！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            General.path = path;
        }
        // A failed submit leaves the decision screen open with its text, so the user can try
        // again.
        assertFalse(spyj.isFinishing());
    }
}
