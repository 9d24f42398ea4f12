/*
 * Tests announcements: the category screen leads to the list and then to a detail that marks the
 * item read, publishing with a title check and a file attachment, and the education notice list
 * fetched through TzggListConnection alone. Screens are chained by taking each started intent from
 * StandIn.nextScreen() and building the next activity from it. Results are checked against the
 * StandIn server's notice_announcements table and, for publishing, against the list and the
 * detail's download button. After each test the static TokenThead.exit flag is set back to false.
 */
package com.selmeRa.module.tzgg;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.mian.xiaoxi.bean.ListConnBean;
import com.selmeRa.mian.xiaoxi.tzgg.TzggActivity;
import com.selmeRa.module.chooseFile.ChooseFileActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.tzgg.activity.GgtzActivity;
import com.selmeRa.module.tzgg.activity.TzggAddActivity;
import com.selmeRa.module.tzgg.activity.TzggListActivity;
import com.selmeRa.module.tzgg.bean.TzggItem_M;
import com.selmeRa.module.tzgg.connection.TzggListConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Announcements, and 公告通知 under Messages. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @After
    public void restore() {
        // Puts the static flag back to false after each test.
        TokenThead.exit = false;
    }

    /**
     * Lays the list out on each call and returns the first attached row that shows the text, or
     * null. Only rows that are laid out are searched.
     */
    private static View findRow(RecyclerView rv, String text) {
        StandIn.layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) if (StandIn.shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        return null;
    }

    /**
     * Depth-first search that clicks the first TextView whose whole text equals text, and reports
     * whether it found one.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            StandIn.click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void categoriesListDetailMarksRead() throws Exception {
        StandIn.login("zhangsan", "123456");
        TzggActivity cats = Robolectric.buildActivity(TzggActivity.class).setup().get();
        RecyclerView rows = cats.findViewById(R.id.recycle);
        // The category list must have exactly two rows, and the test then waits for both labels to
        // be shown.
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        StandIn.await(() -> findRow(rows, "公告") != null && findRow(rows, "通知") != null);
        StandIn.click(findRow(rows, "公告"));
        Intent list = StandIn.nextScreen();
        assertEquals(TzggListActivity.class.getName(), list.getComponent().getClassName());

        TzggListActivity l = Robolectric.buildActivity(TzggListActivity.class, list).setup().get();
        RecyclerView items = l.findViewById(R.id.tzgg_recyclerview);
        StandIn.await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() >= 2);
        StandIn.await(() -> findRow(items, "期末考试安排") != null);
        String shown = StandIn.texts(items, "|");
        // The pinned item is listed above the newer one.
        assertTrue(shown.indexOf("期末考试安排") < shown.indexOf("寒假值班表"));   // pinned before newer
        StandIn.click(findRow(items, "寒假值班表"));
        Intent detail = StandIn.nextScreen();
        assertEquals(GgtzActivity.class.getName(), detail.getComponent().getClassName());

        GgtzActivity g = Robolectric.buildActivity(GgtzActivity.class, detail).setup().get();
        TextView title = g.findViewById(R.id.ggao_bt);
        StandIn.await(() -> "寒假值班表".equals(title.getText().toString()));
        assertEquals("张三", ((TextView) g.findViewById(R.id.ggao_fbr)).getText().toString());
        // Opening the detail adds the logged-in user's id 1001 to the item's readBy list on the
        // server.
        assertTrue(StandIn.server.store.find("notice_announcements", "id", "9402").get("readBy").toString().contains("1001"));
    }

    @Test
    public void publishChecksTitleThenUploadsAttachmentAndShowsInList() throws Exception {
        StandIn.login("zhangsan", "123456");
        TzggAddActivity add = Robolectric.buildActivity(TzggAddActivity.class).setup().get();
        // With the title empty, publishing stops at a toast.
        StandIn.click(add.findViewById(R.id.btn2));
        assertEquals("请输入公告标题!", ShadowToast.getTextOfLatestToast());

        // A small UTF-8 text file in the app's cache dir serves as the picked attachment.
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "安排表.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("值班安排".getBytes("UTF-8"));
        }
        DocBean bean = new DocBean();
        bean.setPath(doc.getPath());
        bean.setName(doc.getName());
        List<DocBean> picked = new ArrayList<>();
        picked.add(bean);
        // The storage permission is granted before filechange is clicked, and the test expects the
        // click to start ChooseFileActivity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        StandIn.click(add.findViewById(R.id.filechange));
        Intent choose = StandIn.nextScreen();
        assertEquals(ChooseFileActivity.class.getName(), choose.getComponent().getClassName());
        // Hands the list back under "file" as if the chooser had returned it; the cast picks the
        // Serializable putExtra overload, and ArrayList is Serializable.
        Shadows.shadowOf(add).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("file", (java.io.Serializable) picked));
        ((EditText) add.findViewById(R.id.ggbt_title)).setText("元旦值班公告");
        ((EditText) add.findViewById(R.id.ggnr_content)).setText("元旦期间值班安排见附件。");
        StandIn.click(add.findViewById(R.id.btn2));
        // The confirm dialog's 确定 must be found and clicked, or the test fails here.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        StandIn.await(() -> "公告发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());

        // A fresh list screen is built with no extras to show the new item.
        TzggListActivity l = Robolectric.buildActivity(TzggListActivity.class).setup().get();
        RecyclerView items = l.findViewById(R.id.tzgg_recyclerview);
        StandIn.await(() -> items.getAdapter() != null && findRow(items, "元旦值班公告") != null);
        StandIn.click(findRow(items, "元旦值班公告"));
        GgtzActivity g = Robolectric.buildActivity(GgtzActivity.class, StandIn.nextScreen()).setup().get();
        View download = g.findViewById(R.id.ggtz_xzfj_btn);
        // The download button becomes visible only once the detail has loaded, so the test waits
        // for it; it shows that the attachment reached the server.
        StandIn.await(() -> download.getVisibility() == View.VISIBLE);
    }

    @Test
    public void educationNoticeListThroughItsConnection() throws Exception {
        StandIn.login("zhangsan", "123456");
        // The request body is a ListConnBean for the logged-in user, page 1, turned into JSON with
        // Gson.
        ListConnBean bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(1);
        // A one-element array holds the reply so the anonymous handler can write to it.
        Message[] reply = new Message[1];
        // Only the constructor is called, so building the connection is what sends the request,
        // and the reply comes back to the main-looper handler.
        new TzggListConnection(new Gson().toJson(bean), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, because the Looper recycles the original once
                // handleMessage returns.
                reply[0] = Message.obtain(msg);
            }
        }, "edu", "test", RuntimeEnvironment.getApplication());
        StandIn.await(() -> reply[0] != null);
        // A what of 2 is the reply the list test expects, and getlist(null) then returns the two
        // parsed items, in the order checked below.
        assertEquals(2, reply[0].what);
        List<TzggItem_M> edu = TzggListConnection.getlist(null);
        assertEquals(2, edu.size());
        assertEquals("家校共育指南", edu.get(0).getMc());
    }
}
