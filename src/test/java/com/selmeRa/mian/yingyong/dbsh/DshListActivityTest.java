/*
 * Runs the pending and processed approval lists, and the screens they open, end to end under
 * Robolectric against StandIn.server. Requests are seeded either through the app's own submit
 * connection (carRequest) or straight into the store with ApprovalKit.request. A user then logs
 * in, and the tests build activities, wait for asynchronous replies with StandIn.await, lay lists
 * out and click rows. The result of each click is read back from the Intent that
 * StandIn.nextScreen returns. All tests share the server's approvals table, so expected counts are
 * computed from it, and the car-request check allows for rows that other tests added.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.h5.TencentWebViewActivity;
import com.selmeRa.mian.yingyong.dbsh.fragment.DshListFragment;
import com.selmeRa.mian.yingyong.dbsh.fragment.YshListFragment;
import com.selmeRa.mian.yingyong.wfq.WdsqApproalActivity;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.wyfq.clsq.connection.CarAddSubmitConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import oaserver.Store;

import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.fragment;
import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.launch;
import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.request;
import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.rowView;
import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * lisi's pending / processed lists (paging, search, routing by type), a car
 * request decided, and its applicant seeing, opening and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
public class DshListActivityTest {

    /** Submits a car request for zhangsan through the app's connection (approver: lisi). */
    static String carRequest(String reason) throws Exception {
        // Logging in comes first because the form's name field, set on the next line, reads
        // General.userId.
        StandIn.login("zhangsan", "123456");
        // A LinkedHashMap keeps insertion order, so Gson writes the fields in the order they are
        // put here.
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("name", General.userId);
        car.put("department", "教务处");
        car.put("tel", "13800000001");
        car.put("proviceid", "37");
        car.put("provicename", "山东省");
        car.put("cityid", "3701");
        car.put("cityname", "济南市");
        car.put("districtid", "370102");
        car.put("districtname", "历下区");
        car.put("place", "体育中心");
        car.put("kssj", "2027-01-05 08:00");
        car.put("jssj", "2027-01-05 18:00");
        car.put("ry", "张三");
        // The head count is an Integer, so Gson writes it as a JSON number, not a string.
        car.put("rs", 1);
        // The reason is also the key used below to find the stored record, so each caller passes a
        // distinctive text.
        car.put("sy", reason);
        // The anonymous Handler can only write to an effectively final variable, so a one-element
        // array carries the reply out.
        Message[] reply = new Message[1];
        // The Handler is bound to the main looper, so the reply is handled on the main thread that
        // StandIn.await drives.
        new CarAddSubmitConnection(new com.google.gson.Gson().toJson(car), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message because the looper recycles the original
                // once handleMessage returns.
                reply[0] = Message.obtain(msg);
            }
        }, "test", RuntimeEnvironment.getApplication()).start();
        StandIn.await(() -> reply[0] != null);
        // what == 1 is the reply this test accepts as a successful submit.
        assertEquals(1, reply[0].what);
        // Scans the whole table and returns the bh of the first record whose form contains the
        // reason; if an earlier call used the same reason, that older record is the one returned.
        for (JsonObject a : StandIn.server.store.table("approvals")) {
            if (Store.str(a, "form").contains(reason)) return Store.str(a, "bh");
        }
        throw new AssertionError("car request not stored");
    }

    /**
     * Returns the list only after its adapter is set and has at least one row, and after layout,
     * so that rows can be found by view holder.
     */
    private static RecyclerView shown(View root) throws Exception {
        RecyclerView list = root.findViewById(R.id.list_recyclerview);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        StandIn.layout(list);
        return list;
    }

    /**
     * Clicks the row titled title, asserts that the next screen is the web view, and returns the
     * url extra it was given.
     */
    private static String urlOf(RecyclerView rows, String title) throws Exception {
        StandIn.click(rowView(rows, title));
        Intent web = StandIn.nextScreen();
        assertEquals(TencentWebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    /** 我发起的 asks for page 1 twice when it opens; both replies parsed before it handles either still show every row. */
    @Test
    public void myRequestsShowEveryRowWhenBothOpeningRepliesArriveTogether() throws Exception {
        StandIn.login("wangwu", "111111");
        java.util.List<JsonObject> approvals = StandIn.server.store.table("approvals");
        WfqdListActivity wfq;
        // the stand-in answers neither request while the test holds its approvals table
        synchronized (approvals) {
            // Both page-1 requests are sent while the table is locked, so neither reply can be
            // produced before the activity has issued both.
            wfq = Robolectric.buildActivity(WfqdListActivity.class, new Intent()).setup().get();
        }
        // After the lock is released, the sleep lets the server answer both requests, and settle
        // then delivers the two replies back to back.
        Thread.sleep(500);
        settle();
        // Counts every row whose applicant is "1003" across the shared table, so the expectation
        // holds whatever other tests added.
        long mine = approvals.stream().filter(a -> "1003".equals(Store.str(a, "applicant"))).count();
        RecyclerView rows = wfq.findViewById(R.id.list_recyclerview);
        // Pages hold 10 rows: with 25 matching rows 10 are expected, with 3 rows 3 are expected,
        // and a doubled page would show 20 or 6.
        assertEquals(Math.min(10, mine), rows.getAdapter().getItemCount());
    }

    @Test
    public void pendingListPagesRoutesEachKindAndSearches() throws Exception {
        String bh = carRequest("接待外校来宾");
        // Ten rows dated 2020-01-01 to 2020-01-09 (i % 9 + 1 runs 1..9, then 1 again for i = 9)
        // are older than the four rows below, so they fall behind them.
        for (int i = 0; i < 10; i++) {
            request("dsh-test-" + i, "10", "测试请假" + i, "1003", "1002", "2020-01-0" + (i % 9 + 1) + " 08:00");
        }
        // The four routed rows differ only by minute, 08:04 down to 08:01, so newest-first order
        // puts qj at row 0 and hys at row 1.
        request("dsh-qj", "10", "测试请假审批", "1003", "1002", "2030-01-01 08:04");
        request("dsh-hys", "11", "测试会议室", "1003", "1002", "2030-01-01 08:03");
        request("dsh-dezf", "13", "测试支付", "1003", "1002", "2030-01-01 08:02");
        request("dsh-wx", "16", "测试报修", "1003", "1002", "2030-01-01 08:01");
        StandIn.login("lisi", "654321");
        DshListActivity a = Robolectric.buildActivity(DshListActivity.class, new Intent()).setup().get();
        DshListFragment dsh = fragment(a, DshListFragment.class);
        settle();
        RecyclerView rows = dsh.getView().findViewById(R.id.list_recyclerview);
        // The first page holds exactly 10 rows even though more are waiting.
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        StandIn.layout(rows);
        assertEquals(0, ApprovalKit.row(rows, "测试请假审批"));
        assertEquals(1, ApprovalKit.row(rows, "测试会议室"));
        // Paging: the second page adds the rest
        int waiting = 0;
        // Counts the rows waiting for approver 1002 in state 0 from the shared table, because
        // other tests add rows too.
        for (JsonObject r : StandIn.server.store.table("approvals")) {
            if ("1002".equals(Store.str(r, "approver")) && "0".equals(Store.str(r, "state"))) waiting++;
        }
        // Two pages hold at most 20 rows: 16 waiting rows give 16, and 30 give 20.
        int all = Math.min(waiting, 20);
        // Asks for page 2 directly, as scrolling to the end would.
        dsh.onLoad(2);
        StandIn.await(() -> rows.getAdapter().getItemCount() == all);
        // a search cleared after paging shows page 1 again
        StandIn.click(a.findViewById(R.id.search_center_rl));
        ((EditText) a.findViewById(R.id.xiaoxi_search)).setText("测试会议");
        // Only 测试会议室 contains the keyword 测试会议, so one row remains.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        ((EditText) a.findViewById(R.id.xiaoxi_search)).setText("");
        // Clearing the search reloads page 1 (10 rows), not the 20 rows that paging had shown.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 10);
        StandIn.layout(rows);
        assertEquals(0, ApprovalKit.row(rows, "测试请假审批"));

        // Web-page approvals open with their URL
        assertEquals("http://app.campus.example//qj/jspxlist?bh=dsh-qj&shr=1002&state=0&from=dsh"
                + "&xqjzlj=/processMobile?action=qjck&gid=dsh-qj&sqr=", urlOf(rows, "测试请假审批"));
        // The URL shape depends on the type code: this one sends hybh and shr, the next two send
        // userId, and the last has no url parameter.
        assertEquals("http://app.campus.example//dsh/get_hys_xq?hybh=dsh-hys&shr=1002&state=0&from=dsh&url=", urlOf(rows, "测试会议室"));
        assertEquals("http://app.campus.example//dsh/get_dezf_xq?bh=dsh-dezf&userId=1002&state=0&from=dsh&url=", urlOf(rows, "测试支付"));
        assertEquals("http://app.campus.example//wx/wxxqlist?bh=dsh-wx&userId=1002&state=0&from=dsh", urlOf(rows, "测试报修"));

        // The car request opens its native screen with the stand-in's form
        StandIn.click(rowView(rows, "张三的用车申请"));
        Intent next = StandIn.nextScreen();
        assertEquals(CarApprovalActivity.class.getName(), next.getComponent().getClassName());
        // other tests may also have car requests of 张三 waiting for lisi: the screen shows the one it opened
        JsonObject opened = StandIn.server.store.find("approvals", "bh", next.getStringExtra("bh"));
        // reason is null when the opened request is not this test's, so only the generic
        // non-empty-form check below applies.
        String reason = Store.str(opened, "form").contains("接待外校来宾") ? "接待外校来宾" : null;
        Activity car = launch(next);
        View form = car.findViewById(R.id.carform_scro_layout);
        if (reason != null) {
            StandIn.await(() -> StandIn.shows(form, "接待外校来宾"));
            assertTrue(StandIn.shows(form, "山东省济南市历下区体育中心"));
        } else {
            StandIn.await(() -> form instanceof ViewGroup && ((ViewGroup) form).getChildCount() > 0);
        }
        // The car screen's approve button is labelled 提交上级审核.
        assertEquals("提交上级审核", ((Button) car.findViewById(R.id.carapproval_yes)).getText().toString());

        // Search the pending list by keyword (a fresh screen)
        DshListActivity b = Robolectric.buildActivity(DshListActivity.class, new Intent()).setup().get();
        settle();
        StandIn.click(b.findViewById(R.id.search_center_rl));
        ((EditText) b.findViewById(R.id.xiaoxi_search)).setText("测试会议");
        RecyclerView hits = fragment(b, DshListFragment.class).getView().findViewById(R.id.list_recyclerview);
        StandIn.await(() -> hits.getAdapter().getItemCount() == 1);
        StandIn.layout(hits);
        // a hit opens like a row of the list; a search that finds nothing empties the list
        assertEquals("http://app.campus.example//dsh/get_hys_xq?hybh=dsh-hys&shr=1002&state=0&from=dsh&url=", urlOf(hits, "测试会议室"));
        ((EditText) b.findViewById(R.id.xiaoxi_search)).setText("没有这个关键字");
        StandIn.await(() -> hits.getAdapter().getItemCount() == 0);
        // When nothing matches, the list is empty and the noinfo view is made visible.
        assertEquals(View.VISIBLE, fragment(b, DshListFragment.class).getView().findViewById(R.id.noinfo).getVisibility());
    }

    @Test
    public void returnedCarRequestIsProcessedThenSeenAndDeletedByItsApplicant() throws Exception {
        // Creates a fresh car request and keeps its bh, which every check below follows.
        String bh = carRequest("送教下乡");
        StandIn.login("lisi", "654321");
        // These are the extras the list passes to a pending car request's detail screen.
        Intent toCar = new Intent().putExtra("bh", bh).putExtra("splx", 12).putExtra("state", 0)
                .putExtra("xqjzlj", "/processMobile?action=clxqck&key=" + bh).putExtra("from", "").putExtra("isshowbtn", 0);
        Activity car = Robolectric.buildActivity(CarApprovalActivity.class, toCar).setup().get();
        StandIn.await(() -> StandIn.shows(car.findViewById(R.id.carform_scro_layout), "送教下乡"));
        // The return button leads to the decision screen, where the opinion is typed and then
        // confirmed in a dialog.
        StandIn.click(car.findViewById(R.id.carapproval_no));
        Activity spyj = launch(StandIn.nextScreen());
        ((EditText) spyj.findViewById(R.id.yj)).setText("车辆已满");
        StandIn.click(spyj.findViewById(R.id.tj));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit the app goes back to the pending list.
        assertEquals(DshListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        // A returned request is stored with result "2"; an agreed one gets "3", as
        // NativeApprovalTest shows.
        assertEquals("2", Store.str(ApprovalKit.stored(bh), "result"));

        // The processed tab shows it
        DshListActivity a = Robolectric.buildActivity(DshListActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        YshListFragment ysh = fragment(a, YshListFragment.class);
        StandIn.click(rowView(shown(ysh.getView()), "张三的用车申请"));
        assertEquals(CarApprovalActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        // Searching the processed list: a hit opens like a row
        RecyclerView hits = ysh.getView().findViewById(R.id.list_recyclerview);
        // A search installs a new adapter, so the wait below compares adapter identity instead of
        // row counts.
        RecyclerView.Adapter<?> before = hits.getAdapter();
        ((EditText) a.findViewById(R.id.xiaoxi_search)).setText("张三的用车");
        StandIn.await(() -> hits.getAdapter() != before);
        StandIn.click(rowView(hits, "张三的用车申请"));
        assertEquals(CarApprovalActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());

        // a second decision on the same request is refused by the stand-in
        Activity again = Robolectric.buildActivity(SpyjActivity.class, new Intent().putExtra("splx", 12).putExtra("spyj", 2)
                .putExtra("bh", bh).putExtra("spstate", "0").putExtra("from", "")).setup().get();
        StandIn.click(again.findViewById(R.id.tj));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
        StandIn.await(() -> "该申请不在您的待审核中".equals(ShadowToast.getTextOfLatestToast()));

        // The applicant's "我发起的" shows it returned
        StandIn.login("zhangsan", "123456");
        WfqdListActivity wfq = Robolectric.buildActivity(WfqdListActivity.class, new Intent()).setup().get();
        settle();
        RecyclerView mine = shown(wfq.getWindow().getDecorView());
        View row = null;
        // Each row is scrolled into view and laid out so that its view holder exists; the loop
        // stops at the first row showing both the title and 退回.
        for (int i = 0; i < mine.getAdapter().getItemCount() && row == null; i++) {
            mine.scrollToPosition(i);
            StandIn.layout(mine);
            View v = mine.findViewHolderForAdapterPosition(i).itemView;
            if (StandIn.shows(v, "张三的用车申请") && StandIn.shows(v, "退回")) row = v;
        }
        // On failure, the message lists every text in the list, joined by "|".
        assertTrue(StandIn.texts(mine, "|"), row != null);

        // It opens read-only with the form and the approver's opinion, and 删除 for a returned car request
        StandIn.click(row);
        Intent toDetail = StandIn.nextScreen();
        assertEquals(WdsqApproalActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(bh, toDetail.getStringExtra("bh"));
        Activity detail = launch(toDetail);
        View form = detail.findViewById(R.id.form_scro_layout);
        StandIn.await(() -> StandIn.shows(form, "送教下乡"));
        String all = StandIn.texts(detail.getWindow().getDecorView(), "|");
        // The approver's opinion is shown with the approver's name 李四.
        assertTrue(all, all.contains("李四"));
        Button delete = detail.findViewById(R.id.approval_no);
        assertEquals("删除", delete.getText().toString());

        // Deleting it removes it; a second delete is refused
        StandIn.click(delete);
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WfqdListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        // stored returns null once the record is gone.
        assertNull(ApprovalKit.stored(bh));
        // The same button is clicked again, and the server answers that the request no longer
        // exists.
        StandIn.click(delete);
        StandIn.await(() -> "申请不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
