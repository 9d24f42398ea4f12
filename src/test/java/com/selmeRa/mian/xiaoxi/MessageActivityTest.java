/*
 * Robolectric tests of MessageActivity, the system-message screen: the first page and load-more on
 * a pull up, a tap that marks a message read in the StandIn server's store and opens a screen
 * chosen by the message, and batch-read mode. Each test calls open first. It logs in, trims the
 * shared sysmsgs table back to its seeded rows, builds the screen and waits for both page-1
 * replies. rowWith then finds a laid-out row by its content text. The store and login persist
 * between tests, so each test sets up only what it needs.
 */
package com.selmeRa.mian.xiaoxi;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.h5.TencentWebViewActivity;
import com.selmeRa.mian.yingyong.dbsh.ApprovalKit;
import com.selmeRa.mian.yingyong.dbsh.GwglNewActivity;
import com.selmeRa.module.gzrz.activity.GzrzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** System messages: the paged list, opening one (read, then routed by splx), batch "已读". */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * Set by every open call. The routing test calls open twice, so the second call replaces the
     * screen that finished.
     */
    private MessageActivity screen;

    /**
     * The screen row 0 of the messages tab opens (no extras), with its first page loaded; the list holds the seed's
     * system messages only (requests submitted by earlier tests send their approvers some too).
     */
    private RecyclerView open(String user, String pwd) throws Exception {
        StandIn.login(user, pwd);
        Set<String> seeded = new HashSet<>();
        // Keeps only the seeded ids. Every sysmsgs row whose id is missing from this set is
        // removed next, so counts such as 10 and 12 hold whichever tests ran before.
        for (JsonObject r : Store.seeded().table("sysmsgs")) seeded.add(Store.str(r, "id"));
        StandIn.server.store.table("sysmsgs").removeIf(r -> !seeded.contains(Store.str(r, "id")));
        // An Intent with no extras, matching how row 0 of the messages tab starts this screen.
        screen = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_recyclerview);
        StandIn.await(() -> list.getAdapter() != null);
        // the screen asks for page 1 twice (doBusiness, onResume): let the second reply land too
        Thread.sleep(500);
        // The condition is already true. It runs after the sleep so the callbacks of the second
        // page-1 reply can run before the list is laid out.
        StandIn.await(() -> true);
        StandIn.layout(list);
        // The latest toast goes into the failure message, so a failed load shows the screen's own
        // error text.
        assertTrue("no messages, last toast: " + ShadowToast.getTextOfLatestToast(), list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Searches only the attached children, so a row scrolled off screen is not found. It throws
     * instead of returning null.
     */
    private View rowWith(RecyclerView list, String content) {
        StandIn.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (content.equals(((TextView) row.findViewById(R.id.mess_content)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + content);
    }

    @Test
    public void listShowsTenAndLoadsMoreOnPullUp() throws Exception {
        RecyclerView list = open("lisi", "654321");
        assertEquals("系统消息", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The first page holds 10 rows. The pull up appends the remaining 2, giving 12.
        assertEquals(10, list.getAdapter().getItemCount());
        View leave = rowWith(list, "王五的请假申请待您审批");
        assertEquals("请假审批", ((TextView) leave.findViewById(R.id.mess_name)).getText().toString());
        assertEquals("工作日志通知", ((TextView) rowWith(list, "请查看今日工作日志：整理办公室档案").findViewById(R.id.mess_name)).getText().toString());
        // A drag of -400 goes from y 800 up to 400, which the refresh layout treats as load more.
        XiaoxiFragementTest.pull(screen.findViewById(R.id.refresh_layout), -400);
        StandIn.await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void openingMarksReadAndRoutesBySplx() throws Exception {
        RecyclerView list = open("lisi", "654321");
        StandIn.click(rowWith(list, "王五的请假申请待您审批"));
        Intent web = StandIn.nextScreen();
        assertEquals(TencentWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("请假审批", web.getStringExtra("title"));
        // The shr value 1002 in the url is the same id the store's readBy must gain below.
        assertTrue(web.getStringExtra("url").startsWith("http://app.example//qj/jspxlist?bh=5004&shr=1002&state=0"));
        // The page the url serves includes the request's reason, so the url names that request.
        assertTrue(StandIn.page(web.getStringExtra("url")).contains("孩子生病需陪护"));
        JsonObject read = StandIn.server.store.find("sysmsgs", "id", "9501");
        assertTrue(read.get("readBy").toString().contains("1002"));
        StandIn.click(rowWith(list, "请查看今日工作日志：整理办公室档案"));
        Intent log = StandIn.nextScreen();
        assertEquals(GzrzActivity.class.getName(), log.getComponent().getClassName());
        assertEquals(19, log.getIntExtra("splx", 0));
        assertEquals("7103", log.getStringExtra("bh"));
        // Only asserted after both taps: the message screen is finishing once the log message has
        // routed.
        assertTrue(screen.isFinishing());
        // a pending document opens its own screen with the document's form
        StandIn.click(rowWith(open("lisi", "654321"), "王五的公文（关于期末考试安排的通知）待您审批"));
        Activity doc = ApprovalKit.launch(StandIn.nextScreen());
        assertEquals(GwglNewActivity.class, doc.getClass());
        View form = doc.findViewById(R.id.gwglform_scro_layout);
        StandIn.await(() -> StandIn.shows(form, "一中发〔2026〕12号"));
        // Collects every shown text joined by "|". It is used as the failure message of each
        // contains check.
        String shown = StandIn.texts(form, "|");
        for (String field : new String[]{"文号", "标题", "关于期末考试安排的通知", "来文单位", "实验小学"}) {
            assertTrue(shown, shown.contains(field));
        }
    }

    @Test
    public void batchReadClearsTheCheckedMessages() throws Exception {
        RecyclerView list = open("wangwu", "111111");
        int before = list.getAdapter().getItemCount();
        Button batch = screen.findViewById(R.id.btn2);
        assertEquals("批量已读", batch.getText().toString());
        // The first tap enters select mode and turns the label to "已读".
        StandIn.click(batch);
        assertEquals("已读", batch.getText().toString());
        // A tap with nothing checked only toasts and sends no request.
        StandIn.click(batch);
        assertEquals("请选择信息", ShadowToast.getTextOfLatestToast());
        StandIn.click(batch);
        View first = rowWith(list, "李四发来通知：元旦放假通知");
        assertEquals(View.VISIBLE, first.findViewById(R.id.checkBox).getVisibility());
        // With the checkboxes showing, a tap on the row checks it instead of opening it.
        StandIn.click(first);
        StandIn.click(batch);
        StandIn.await(() -> "操作成功,共1条数据".equals(ShadowToast.getTextOfLatestToast()));
        // A read message leaves the list, so the count falls by exactly the one checked row.
        StandIn.await(() -> list.getAdapter().getItemCount() == before - 1);
        JsonObject cleared = StandIn.server.store.find("sysmsgs", "id", "9522");
        // The logged-in user's id is added to readBy, not the row deleted; the store still finds
        // id 9522.
        assertTrue(cleared.get("readBy").toString().contains("1003"));
        assertFalse(StandIn.shows(list, "李四发来通知：元旦放假通知"));
    }
}
