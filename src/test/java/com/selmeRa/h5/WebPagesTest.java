/*
 * Drives the app's screens under Robolectric and checks that the URL each one hands to the next
 * screen serves a page containing the expected item text. Each test first puts data in place
 * through ApprovalKit.request and the store behind StandIn.server. It then clicks a work tile or a
 * pending row, reads the "url" extra of the screen started next, and fetches that page with
 * StandIn.page. The first test runs as zhangsan (1001). The second seeds its rows and then logs in
 * as lisi, whose pending list supplies the rows.
 */
package com.selmeRa.h5;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.mian.yingyong.dbsh.ApprovalKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import oaserver.Store;

import static org.junit.Assert.assertTrue;

/** The web pages the app opens (work tiles, 待审核 rows) answer 200 with the asking user's item. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @After
    public void stopTokenCheck() {
        // Clearing the flag lets the token-check loop that came with MainActivity end, so it does
        // not run on into the next test.
        TokenThead.exit = false;
    }

    private static void contains(String page, String... texts) {
        // A missing text fails with the whole page in the message, so a failed run shows what the
        // page did hold.
        for (String t : texts) assertTrue(t + " not in " + page, page.contains(t));
    }

    @Test
    public void workTilesOpenTheUsersPages() throws Exception {
        StandIn.login("zhangsan", "123456");
        ApprovalKit.request("page-gw1", "17", "张三拟稿的公文", "1001", "1003", "2020-01-01 08:00");
        ApprovalKit.request("page-gw2", "17", "待张三办理的公文", "1003", "1001", "2020-01-01 08:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup().get();
        RecyclerView grid = main.findViewById(R.id.work_gongneng_recyclerView);
        StandIn.await(() -> grid.getAdapter() != null);
        StandIn.layout(grid);
        // Each pair is an adapter position in the work grid and a text its page must contain.
        // Positions 7 and 8 expect the titles of the two requests seeded just above.
        String[][] tiles = {{"0", "教务处三年发展规划"}, {"1", "3500元"}, {"7", "张三拟稿的公文"}, {"8", "待张三办理的公文"}};
        for (String[] t : tiles) {
            // findViewHolderForAdapterPosition only finds rows that are laid out, which is why
            // StandIn.layout(grid) runs first. Without it this line would get a null holder.
            StandIn.click(grid.findViewHolderForAdapterPosition(Integer.parseInt(t[0])).itemView);
            contains(StandIn.page(StandIn.nextScreen().getStringExtra("url")), t[1]);
        }
    }

    /** A stand-in row copied from a seeded one with other values (a rerun replaces its own). */
    private static void copy(String table, String key, String from, String... kv) {
        // deepCopy leaves the seeded row untouched, and the kv pairs then overwrite or add fields.
        // kv must open with the key field and its new value, because kv[1] is what the removeIf
        // below matches. For example, with hybh=page-hys, any older page-hys row is dropped.
        JsonObject row = StandIn.server.store.find(table, key, from).deepCopy();
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        List<JsonObject> rows = StandIn.server.store.table(table);
        // Removing an earlier row with the same new key keeps reruns from piling up copies.
        rows.removeIf(r -> Store.str(r, key).equals(kv[1]));
        rows.add(row);
    }

    @Test
    public void pendingRowsOpenTheirItemsPages() throws Exception {
        StandIn.start();
        ApprovalKit.request("page-qj", "10", "请假页面", "1003", "1002", "2029-12-31 08:04", "请假事由", "回老家探亲");
        ApprovalKit.request("page-dezf", "13", "支付页面", "1003", "1002", "2029-12-31 08:03", "收款单位", "明远公司");
        // Copies booking B9001 under the key page-hys, so the meeting-room request below, which
        // uses the same id, has a booking whose page shows 页面测试例会.
        copy("hy_bookings", "hybh", "B9001", "hybh", "page-hys", "hyzt", "页面测试例会", "kssj", "2031-01-06 09:00",
                "jssj", "2031-01-06 10:00", "state", "1");
        ApprovalKit.request("page-hys", "11", "会议室页面", "1002", "1002", "2029-12-31 08:02");
        // Drops any repair 99001 left by an earlier run before adding it again, so only one such
        // row exists. The request below reuses 99001 as its id.
        StandIn.server.store.table("repairs").removeIf(r -> "99001".equals(Store.str(r, "wxbh")));
        StandIn.server.store.table("repairs").add(new JsonParser().parse("{wxbh:'99001',applicant:'1002',bxr:'1002',"
                + "wxbmid:'0007',wxwpid:'701',bxwz:'图书馆',bxyy:'灯不亮',xxsm:'',photos:[],state:'2',repairer:'1003',"
                + "opinions:[],time:'2020-01-01 08:00:00'}").getAsJsonObject());
        ApprovalKit.request("99001", "16", "报修页面", "1002", "1002", "2029-12-31 08:01");

        StandIn.login("lisi", "654321");
        // The rows are found by their titles, so each seeded title must be unique within lisi's
        // pending list.
        RecyclerView rows = ApprovalKit.pending("报修页面");
        // Each entry holds a row title, a detail from the seeded data, and the status text the
        // page must also show.
        String[][] pages = {{"请假页面", "回老家探亲", "审核中"}, {"支付页面", "明远公司", "审核中"},
                {"会议室页面", "页面测试例会", "审核中"}, {"报修页面", "灯不亮", "维修完成"}};
        for (String[] p : pages) {
            StandIn.click(ApprovalKit.rowView(rows, p[0]));
            contains(StandIn.page(StandIn.nextScreen().getStringExtra("url")), p[1], p[2]);
        }
    }
}
