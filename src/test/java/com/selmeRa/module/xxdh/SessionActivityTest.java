/*
 * Tests the one-to-one chat screen for session 9420 between the lisi login and contact 1003.
 * openChat logs in, builds SessionActivity with the tab's extras and waits until the list adapter
 * has rows. item, count and last read Sms rows from that adapter, and PushChatTest uses them as
 * well. Each test starts from openChat, drives one feature through the screen's widgets and checks
 * both the list and the records in the server store.
 */
package com.selmeRa.module.xxdh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.module.takePhoto.activity.PhotoPickerActivity;
import com.selmeRa.module.xxdh.activity.PersonalInfoActivity;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.module.xxdh.bean.Sms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A one-to-one chat: paging, text and picture sending, deleting, the profile. */
@RunWith(RobolectricTestRunner.class)
public class SessionActivityTest {

    /** lisi opens the chat with wangwu the way the messages tab does, and waits for its newest page. */
    static SessionActivity openChat() throws Exception {
        StandIn.login("lisi", "654321");
        Intent intent = new Intent().putExtra("id", "9420").putExtra("lxrid", "1003").putExtra("lxr", "王五")
                .putExtra("isdrdh", 0).putExtra("yemian", 0).putExtra("tximage", General.format_img_lxr);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.session_listview);
        // The adapter is attached and filled asynchronously, so both a null adapter and an empty
        // one are waited out before returning.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return chat;
    }

    static Sms item(SessionActivity chat, int position) {
        return (Sms) ((ListView) chat.findViewById(R.id.session_listview)).getAdapter().getItem(position);
    }

    static int count(SessionActivity chat) {
        return ((ListView) chat.findViewById(R.id.session_listview)).getAdapter().getCount();
    }

    static Sms last(SessionActivity chat) {
        // The newest message is the last position, because the page is ordered oldest first.
        return item(chat, count(chat) - 1);
    }

    @Test
    public void chatShowsNewestPageAndSendsText() throws Exception {
        SessionActivity chat = openChat();
        // The first page holds 20 rows. The loop checks pairwise that the send times, compared as
        // strings, never decrease.
        assertEquals(20, count(chat));
        assertEquals("王五", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        for (int i = 1; i < count(chat); i++) assertTrue(item(chat, i - 1).getStime().compareTo(item(chat, i).getStime()) <= 0);
        // opening the chat marked wangwu's messages read for lisi
        assertTrue(StandIn.server.store.find("chatmessages", "id", "9720").get("readBy").toString().contains("1002"));
        // An empty input only raises a toast and sends nothing.
        StandIn.click(chat.findViewById(R.id.btn_send));
        assertEquals("请输入要发送的消息", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好，收到了");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send).getVisibility());
        StandIn.click(chat.findViewById(R.id.btn_send));
        // The sent text is appended at the end, so the count goes from 20 to 21.
        StandIn.await(() -> count(chat) == 21 && "你好，收到了".equals(last(chat).getContent()));
        assertEquals(1, last(chat).getIsComMsg());
        // The new row's xxid is the id of its record in the store, which ties the list row to the
        // server copy.
        JsonObject stored = StandIn.server.store.find("chatmessages", "id", last(chat).getXxid());
        assertEquals("1002", stored.get("from").getAsString());
        assertEquals("9420", stored.get("messId").getAsString());
    }

    @Test
    public void pullingDownLoadsTheOlderPageOnTop() throws Exception {
        SessionActivity chat = openChat();
        String oldest = item(chat, 0).getStime();
        ListView list = chat.findViewById(R.id.session_listview);
        // the user first scrolls the list up to its oldest message, then pulls down
        StandIn.layout(chat.getWindow().getDecorView());
        for (int i = 0; i < 10 && list.canScrollVertically(-1); i++) {
            list.scrollListBy(-list.getHeight());
            StandIn.layout(chat.getWindow().getDecorView());
        }
        assertEquals(0, list.getFirstVisiblePosition());
        View refresh = chat.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A downward drag from y=300 to y=700 in three events, which the refresh layout must take
        // as a pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 700, 0));
        StandIn.await(() -> count(chat) > 20);
        // The older page is inserted on top, so the first row's time is now earlier than the
        // previous oldest.
        assertTrue(item(chat, 0).getStime().compareTo(oldest) < 0);
    }

    @Test
    public void longPressOnVoiceDeletesThatMessage() throws Exception {
        SessionActivity chat = openChat();
        ListView list = chat.findViewById(R.id.session_listview);
        int voice = -1;
        // Keeps the last row of type 2 on the page, the voice message the bubble lookup below
        // expects.
        for (int i = 0; i < count(chat); i++) if (item(chat, i).getType() == 2) voice = i;
        assertTrue(voice >= 0);
        String xxid = item(chat, voice).getXxid();
        // The row is built directly from the adapter, so it need not be on screen to be pressed.
        View row = list.getAdapter().getView(voice, null, list);
        View bubble = row.findViewById(R.id.recorder_length_l);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("3''", ((TextView) row.findViewById(R.id.recorder_time_l)).getText().toString());
        // A long press opens a confirm dialog. Confirming deletes the message on the server, and
        // the row must then leave the list.
        bubble.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        StandIn.click(dialog.findViewById(R.id.queren));
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Passes only once no row carries the deleted xxid.
        StandIn.await(() -> {
            for (int i = 0; i < count(chat); i++) if (xxid.equals(item(chat, i).getXxid())) return false;
            return true;
        });
    }

    @Test
    public void pickedPictureIsUploadedAndSent() throws Exception {
        SessionActivity chat = openChat();
        StandIn.click(chat.findViewById(R.id.add));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.add_ll).getVisibility());
        StandIn.click(chat.findViewById(R.id.zp));
        Intent picker = StandIn.nextScreen();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(0, picker.getIntExtra("select_count_mode", -1));
        // A short temporary file is enough for the upload path; its content is never checked.
        File photo = File.createTempFile("chat", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The picker's reply carries the chosen paths under select_result. The chat uploads the
        // file and then sends a message of type 3.
        Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        StandIn.await(() -> last(chat).getType() == 3);
        String url = last(chat).getUrl();
        assertTrue(url.startsWith("/upload/"));
        // The message url is relative, and the store keeps the file under /SchoolOA plus that
        // path.
        assertNotNull(StandIn.server.store.file("/SchoolOA" + url));
        assertEquals("3", StandIn.server.store.find("chatmessages", "id", last(chat).getXxid()).get("type").getAsString());
    }

    @Test
    public void profileIconOpensTheContactsCard() throws Exception {
        SessionActivity chat = openChat();
        StandIn.click(chat.findViewById(R.id.grxx_iv));
        Intent next = StandIn.nextScreen();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        // The card is opened for the contact, with the contact's phone passed in the intent.
        assertEquals("1003", next.getStringExtra("lxrid"));
        assertEquals("13800000003", next.getStringExtra("phone"));
        PersonalInfoActivity card = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get();
        // The card fills its name asynchronously, so the test waits for it.
        StandIn.await(() -> "王五".equals(((TextView) card.findViewById(R.id.name_tv1)).getText().toString()));
        assertEquals("教师", ((TextView) card.findViewById(R.id.zhiwu_tv4)).getText().toString());
    }

    @Test
    public void textTypedAfterAnEmojiIsSentWithIt() throws Exception {
        SessionActivity chat = openChat();
        EditText input = chat.findViewById(R.id.et_sendmessage);
        StandIn.click(chat.findViewById(R.id.bq));
        // Clicking the first cell of the emoji grid inserts its tag into the input. Text appended
        // afterwards must follow it, giving "[微笑]好的".
        StandIn.find(chat.findViewById(R.id.Container), GridView.class).performItemClick(null, 0, 0);
        input.getText().append("好的");
        StandIn.click(chat.findViewById(R.id.btn_send));
        StandIn.await(() -> count(chat) == 21);
        assertEquals("[微笑]好的", last(chat).getContent());
    }

    @Test
    public void twoSendsBeforeTheRepliesBothJoinTheList() throws Exception {
        SessionActivity chat = openChat();
        EditText input = chat.findViewById(R.id.et_sendmessage);
        // the stand-in holds its replies until both messages are on their way
        synchronized (StandIn.server.store.table("sessions")) {
            input.setText("第一条");
            StandIn.click(chat.findViewById(R.id.btn_send));
            // back closes the wait dialog, and the user sends on
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            input.setText("第二条");
            StandIn.click(chat.findViewById(R.id.btn_send));
        }
        // 20 page rows plus two sent messages. Their arrival order is not fixed, so positions 20
        // and 21 are compared as a set.
        StandIn.await(() -> count(chat) == 22);
        assertEquals(new HashSet<>(Arrays.asList("第一条", "第二条")),
                new HashSet<>(Arrays.asList(item(chat, 20).getContent(), last(chat).getContent())));
    }
}
