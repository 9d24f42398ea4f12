/*
 * Robolectric tests for notices: the received and sent lists in CommunicationActivity, both
 * details screens, composing in TongxunnrActivity, and the receiver pickers TzJsr1Activity,
 * TzJsr2Activity and QzssActivity. Results are checked on screen and in the notices rows of
 * StandIn.server.store, read through notice. The pickers write their choice into the static
 * TongxunnrActivity.sendList, and their fragments keep loaded lists in static fields, so tests
 * build a composer before a picker and wait on those fields. restore resets two static flags after
 * every test.
 */
package com.selmeRa.module.communication;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.mian.ryxz.tz.BmFragment;
import com.selmeRa.mian.ryxz.tz.QzFragment;
import com.selmeRa.mian.ryxz.tz.QzssActivity;
import com.selmeRa.mian.ryxz.tz.TzJsr1Activity;
import com.selmeRa.mian.ryxz.tz.TzJsr2Activity;
import com.selmeRa.mian.ryxz.tz.XxFragment;
import com.selmeRa.module.communication.activity.CommunicationActivity;
import com.selmeRa.module.communication.activity.NoticejsrActivity;
import com.selmeRa.module.communication.activity.Receive_Details_Activity;
import com.selmeRa.module.communication.activity.Send_Details_Activity;
import com.selmeRa.module.communication.activity.TongxunnrActivity;
import com.selmeRa.module.communication.bean.Info_M;
import com.selmeRa.module.communication.connection.Info_Connection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Received / sent notices, compose, and the receiver picker. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Runs after every test, failed ones too, so both static flags are false when the next test
     * starts.
     */
    @After
    public void restore() {
        TokenThead.exit = false;
        CommunicationActivity.isShowCheck = false;
    }

    private static JsonObject notice(String id) {
        return StandIn.server.store.find("notices", "id", id);
    }

    private static boolean has(JsonObject row, String field, String value) {
        // True only when the field exists and its JSON array text holds the value in quotes; the
        // quotes keep "100" from matching "1001". The field must be an array, or getAsJsonArray
        // throws.
        return row.has(field) && row.getAsJsonArray(field).toString().contains("\"" + value + "\"");
    }

    /** The list row (laid out) that shows text, clicked. */
    private static void clickRow(RecyclerView rv, String text) throws Exception {
        // Layout is redone on each poll because rows arrive after the list loads; findRow sees
        // only laid-out children.
        StandIn.await(() -> {
            StandIn.layout(rv);
            return findRow(rv, text) != null;
        });
        StandIn.click(findRow(rv, text));
    }

    private static View findRow(RecyclerView rv, String text) {
        // Searches the laid-out children, not adapter items, and returns the first child showing
        // the text, or null when none does.
        for (int i = 0; i < rv.getChildCount(); i++) if (StandIn.shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        return null;
    }

    private static boolean clickText(View root, String text) {
        // Depth-first search for a TextView whose whole text equals the given one; only the first
        // match is clicked, and false means none was found, as when a dialog lacks the button.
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
    public void receivedNoticeIsListedConfirmedShownAndDeleted() throws Exception {
        StandIn.login("zhangsan", "123456");
        CommunicationActivity host = Robolectric.buildActivity(CommunicationActivity.class, new Intent()).setup().get();
        RecyclerView rv = host.findViewById(R.id.receive_recycler);
        // Waits for at least two items before checking the unread notice.
        StandIn.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        // Before the click user 1001 is not yet in 9302's readBy.
        assertFalse(has(notice("9302"), "readBy", "1001"));
        clickRow(rv, "周三下午教研活动。");                          // unread: confirms receipt, opens the notice
        Intent details = StandIn.nextScreen();
        assertEquals(Receive_Details_Activity.class.getName(), details.getComponent().getClassName());
        assertEquals("9302", details.getStringExtra("id"));
        // Opening the unread notice records 1001 in readBy, checked in the store.
        StandIn.await(() -> has(notice("9302"), "readBy", "1001"));

        Receive_Details_Activity d = Robolectric.buildActivity(Receive_Details_Activity.class, details).setup().get();
        assertEquals("王五", ((TextView) d.findViewById(R.id.text_xxfsr)).getText().toString());
        StandIn.click(d.findViewById(R.id.delete_messege));
        // The confirm dialog's "确定" button is found by its text, then the store must list 1001 in
        // deletedBy.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        StandIn.await(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(has(notice("9302"), "deletedBy", "1001"));
        // After deleting, the details screen goes back to the list.
        assertEquals(CommunicationActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
    }

    @Test
    public void receiveAndSendListsLoadedTogetherEachGetTheirOwnItems() throws Exception {
        StandIn.login("lisi", "654321");
        // One request body, serialized to JSON, serves both lists: user id and page index 1.
        com.selmeRa.mian.xiaoxi.bean.ListConnBean bean = new com.selmeRa.mian.xiaoxi.bean.ListConnBean();
        bean.setUserId(com.selmeRa.general.General.userId);
        bean.setIndex(1);
        // Slot k holds the list that reached handler k; index 0 is the received list and index 1
        // the sent one.
        final java.util.List<?>[] got = new java.util.List<?>[2];
        Info_Connection[] both = new Info_Connection[2];
        for (int sf = 0; sf < 2; sf++) {
            // k is a final copy of the loop index for the anonymous handler.
            final int k = sf;
            both[k] = new Info_Connection(sf, new com.google.gson.Gson().toJson(bean), new android.os.Handler(android.os.Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    got[k] = Info_Connection.getlist(msg);
                }
            }, "test", RuntimeEnvironment.getApplication());
        }
        both[0].join(10000);
        // Both connections finish before the main looper runs, so both replies wait in the queue
        // at once; each handler must still get its own list.
        both[1].join(10000); // both replies are in before either is handled
        StandIn.await(() -> got[0] != null && got[1] != null);
        assertTrue(!got[0].isEmpty() && !got[1].isEmpty());
        for (int k = 0; k < 2; k++) { // 李四 (1002) sent every sent item and none of the received ones
            // A sent item has sender 1002 and a received one never does, so the comparison with k
            // == 1 catches a swapped or shared reply.
            for (Object item : got[k]) assertEquals(k == 1, "1002".equals(notice(((Info_M) item).getInfo_id()).get("sender").getAsString()));
        }
    }

    @Test
    public void composeChecksTitleThenSendsToPickedSchool() throws Exception {
        StandIn.login("lisi", "654321");
        TongxunnrActivity t = Robolectric.buildActivity(TongxunnrActivity.class, new Intent()).setup().get();
        StandIn.click(t.findViewById(R.id.btn2));
        // The title is checked first, at once, before any receiver is chosen.
        assertEquals("请填写标题！", ShadowToast.getTextOfLatestToast());

        // receiver picker (rylbqx "2" for a tzqx user): the schools tab lists every school
        Intent[] picker = new Intent[1];
        // The click is repeated on each poll until the started intent targets TzJsr2Activity; an
        // earlier click may start nothing or another screen.
        StandIn.await(() -> {
            StandIn.click(t.findViewById(R.id.receiver_man));
            Intent i = org.robolectric.Shadows.shadowOf(t).getNextStartedActivity();
            picker[0] = i;
            return i != null && i.getComponent() != null && TzJsr2Activity.class.getName().equals(i.getComponent().getClassName());
        });
        TzJsr2Activity p = Robolectric.buildActivity(TzJsr2Activity.class, picker[0]).setup().get();
        // The schools tab's static list must hold both schools before the rows are read.
        StandIn.await(() -> XxFragment.getlist != null && XxFragment.getlist.size() == 2);
        RecyclerView schools = p.findViewById(R.id.listview_);
        StandIn.await(() -> {
            StandIn.layout(schools);
            return findRow(schools, "实验小学") != null;
        });
        // Checking the school and confirming fills TongxunnrActivity.sendList with one entry whose
        // sendid is "2".
        StandIn.click(findRow(schools, "实验小学").findViewById(R.id.chbChild));
        StandIn.click(p.findViewById(R.id.qd_btn));
        assertEquals(1, TongxunnrActivity.sendList.size());
        assertEquals("2", TongxunnrActivity.sendList.get(0).getSendid());

        ((EditText) t.findViewById(R.id.send_title)).setText("图书馆闭馆通知");
        ((EditText) t.findViewById(R.id.addtongzhi_edit)).setText("本周六图书馆闭馆。");
        StandIn.click(t.findViewById(R.id.btn2));
        StandIn.await(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));

        // the receiver (王五, school 2) finds it unread in his received list
        StandIn.login("wangwu", "111111");
        CommunicationActivity host = Robolectric.buildActivity(CommunicationActivity.class, new Intent()).setup().get();
        RecyclerView rv = host.findViewById(R.id.receive_recycler);
        StandIn.await(() -> {
            if (rv.getAdapter() == null) return false;
            StandIn.layout(rv);
            return findRow(rv, "本周六图书馆闭馆。") != null;
        });
        // The row's texts, joined by "|", include the sender's name.
        assertTrue(StandIn.texts(findRow(rv, "本周六图书馆闭馆。"), "|").contains("李四"));
    }

    @Test
    public void composeTakesAPhotoForTheNotice() throws Exception {
        StandIn.login("lisi", "654321");
        // every permission the screens ask for when they show (CheckPermissionsActivity) and the camera's
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.RECORD_AUDIO);
        // FileProvider keeps the storage roots it first read in a static cache; each test host has its own roots
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private, so access is opened before reading it.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        TongxunnrActivity t = Robolectric.buildActivity(TongxunnrActivity.class, new Intent()).setup().get();
        StandIn.click(t.findViewById(R.id.send_tv_fj));
        // The attachment dialog's image button opens a second dialog whose first item takes a
        // photo.
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.img_btn));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // 拍照
        Intent camera = shadowOf(t).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera returns RESULT_OK with an empty intent, so the image row shown comes from no
        // data in the result.
        shadowOf(t).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, t.findViewById(R.id.image_ll).getVisibility());
        assertEquals(1, ((RecyclerView) t.findViewById(R.id.image_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void sentNoticeShowsReceiversResendsAndBatchDeletes() throws Exception {
        StandIn.login("lisi", "654321");
        // the notice was sent with a document
        JsonObject doc = new JsonObject();
        // The document is added to notice 9303 before the sent list loads, so the details screen
        // finds it.
        doc.addProperty("name", "运动会日程.docx");
        doc.addProperty("url", "/SchoolOA/upload/rc.docx");
        notice("9303").add("files", new com.google.gson.JsonArray());
        notice("9303").getAsJsonArray("files").add(doc);
        // flag 1 opens the host on the sent tab.
        CommunicationActivity host = Robolectric.buildActivity(CommunicationActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        RecyclerView rv = host.findViewById(R.id.send_recycler);
        StandIn.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3);
        clickRow(rv, "运动会通知");
        Intent details = StandIn.nextScreen();
        assertEquals(Send_Details_Activity.class.getName(), details.getComponent().getClassName());

        Send_Details_Activity d = Robolectric.buildActivity(Send_Details_Activity.class, details).setup().get();
        TextView unread = d.findViewById(R.id.text_sfsd);
        // The unread count arrives after setup; one receiver has not yet received the notice.
        StandIn.await(() -> "剩余1人未接收".equals(unread.getText().toString()));
        assertEquals("张三", ((TextView) d.findViewById(R.id.text_jsr_all)).getText().toString());
        ListView files = d.findViewById(R.id.filelist);
        assertEquals(View.VISIBLE, files.getVisibility());
        // The file list's adapter items are the names themselves.
        assertEquals("运动会日程.docx", files.getAdapter().getItem(0));
        StandIn.click(unread);
        Intent who = StandIn.nextScreen();
        assertEquals(NoticejsrActivity.class.getName(), who.getComponent().getClassName());

        NoticejsrActivity n = Robolectric.buildActivity(NoticejsrActivity.class, who).setup().get();
        ListView people = n.findViewById(R.id.list_notice_jsr);
        // Only the one receiver who has not received the notice is listed.
        assertEquals(1, people.getAdapter().getCount());
        StandIn.click(n.findViewById(R.id.btn2));
        StandIn.await(() -> "重发成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A resend is recorded in the notice's resends array, here for 1003.
        assertTrue(notice("9303").getAsJsonArray("resends").toString().contains("1003"));

        // batch mode on the sent tab: check two notices, delete them
        CommunicationActivity again = Robolectric.buildActivity(CommunicationActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        RecyclerView list = again.findViewById(R.id.send_recycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // The first btn2 click enters batch mode; a second with nothing checked only shows the
        // toast.
        StandIn.click(again.findViewById(R.id.btn2));
        StandIn.click(again.findViewById(R.id.btn2));
        assertEquals("请选择要删除的消息", ShadowToast.getTextOfLatestToast());
        clickRow(list, "卫生检查通知");
        clickRow(list, "消防演练通知");
        // With two rows checked, the third click deletes them.
        StandIn.click(again.findViewById(R.id.btn2));
        StandIn.await(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Deletion by the sender sets senderDeleted to the string "true"; the rows stay in the
        // table.
        assertEquals("true", Store.str(notice("9304"), "senderDeleted"));
        assertEquals("true", Store.str(notice("9305"), "senderDeleted"));
        // The list reloads, dropping both deleted notices while "运动会通知" stays.
        StandIn.await(() -> {
            StandIn.layout(list);
            return findRow(list, "运动会通知") != null && findRow(list, "卫生检查通知") == null;
        });
    }

    @Test
    public void departmentPickerAndGroupSearch() throws Exception {
        StandIn.login("zhangsan", "123456");
        // The composer is built but not kept, as it would sit beneath the picker, whose choice
        // lands in the static sendList.
        Robolectric.buildActivity(TongxunnrActivity.class, new Intent()).setup();
        TzJsr1Activity p = Robolectric.buildActivity(TzJsr1Activity.class).setup().get();
        StandIn.await(() -> BmFragment.getlist != null && BmFragment.getlist.size() == 2);   // 第一中学's departments
        RecyclerView units = p.findViewById(R.id.listview_);
        StandIn.await(() -> {
            StandIn.layout(units);
            return findRow(units, "教务处") != null;
        });
        // Clicking a department row loads its people; its child list then holds one person.
        StandIn.click(findRow(units, "教务处"));                          // opens the department's people
        StandIn.await(() -> BmFragment.getlist.get(0).getChilditems().size() == 1);
        StandIn.click(findRow(units, "教务处").findViewById(R.id.chbChild));
        StandIn.click(p.findViewById(R.id.qd_btn));
        // The serialized list must contain the field sendid with value "0005".
        assertTrue(new com.google.gson.Gson().toJson(TongxunnrActivity.sendList).contains("\"sendid\":\"0005\""));

        // QzssActivity gets lx "2"; the keyword typed in ry_search is sent on ss_btn.
        QzssActivity s = Robolectric.buildActivity(QzssActivity.class, new Intent().putExtra("lx", "2")).setup().get();
        ((EditText) s.findViewById(R.id.ry_search)).setText("教研");
        StandIn.click(s.findViewById(R.id.ss_btn));
        View found = s.findViewById(R.id.sslistview);
        StandIn.await(() -> {
            StandIn.layout(found);
            return StandIn.texts(found, "|").contains("教研群");
        });
    }

    @Test
    public void groupsLeftUncheckedAreNotSentAsReceivers() throws Exception {
        StandIn.login("zhangsan", "123456");
        Robolectric.buildActivity(TongxunnrActivity.class, new Intent()).setup();
        // Cleared first so the wait below sees this picker's own load, not a list left by an
        // earlier test.
        QzFragment.bmlist = null;
        TzJsr1Activity p = Robolectric.buildActivity(TzJsr1Activity.class).setup().get();
        StandIn.await(() -> BmFragment.getlist != null && BmFragment.getlist.size() == 2);
        StandIn.await(() -> QzFragment.bmlist != null && QzFragment.bmlist.size() > 0);   // the group tab is loaded
        // Confirming with the group tab loaded but nothing checked must leave sendList empty.
        StandIn.click(p.findViewById(R.id.qd_btn));
        assertTrue(TongxunnrActivity.sendList.isEmpty());
    }

    @Test
    public void searchPicksOfAnEarlierPickerAreNotSentAgain() throws Exception {
        StandIn.login("zhangsan", "123456");
        Robolectric.buildActivity(TongxunnrActivity.class, new Intent()).setup();
        // A first picker opens, then a search screen over it; the search pick is confirmed first,
        // then the first picker.
        TzJsr2Activity first = Robolectric.buildActivity(TzJsr2Activity.class).setup().get();
        QzssActivity s = Robolectric.buildActivity(QzssActivity.class, new Intent().putExtra("lx", "2")).setup().get();
        ((EditText) s.findViewById(R.id.ry_search)).setText("教研");
        StandIn.click(s.findViewById(R.id.ss_btn));
        RecyclerView found = s.findViewById(R.id.sslistview);
        StandIn.await(() -> {
            StandIn.layout(found);
            return findRow(found, "教研群") != null;
        });
        StandIn.click(findRow(found, "教研群").findViewById(R.id.chbChild));
        StandIn.click(s.findViewById(R.id.qd_btn));
        StandIn.click(first.findViewById(R.id.qd_btn));
        // The group chosen through the search ends up once in the list.
        assertEquals(1, TongxunnrActivity.sendList.size());

        // A later picker confirmed with nothing chosen must empty the list, so the earlier search
        // pick is not sent again.
        TzJsr2Activity again = Robolectric.buildActivity(TzJsr2Activity.class).setup().get();   // a later picker, nothing chosen
        StandIn.click(again.findViewById(R.id.qd_btn));
        assertTrue(TongxunnrActivity.sendList.isEmpty());
    }
}
