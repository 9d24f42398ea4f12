/*
 * Acts as the push SDK against the app. sendAs posts a chat text to the server at General.path as
 * another member would. handler reads, by reflection, the message or click handler the app stored
 * on the PushAgent instance. The tests call those handlers with a UMessage from chatPush: an
 * arriving push must bring the text into the open chat, and a tapped notification must open that
 * chat. Each test first calls SessionActivityTest.openChat, which logs in and opens session 9420
 * with contact 1003.
 */
package com.selmeRa.module.xxdh;

import android.content.Intent;

import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Umeng push, the stand-in SDK's part played by the test: a message arrives (the handler the app
 * registered builds its notification) and its notification is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChatTest {

    /** Another member's phone sends a text to a chat (the stand-in's sessionsend), as the push announces. */
    public static void sendAs(String userId, String hhid, String text) throws Exception {
        // The body is action=sessionsend plus a URL-encoded JSON key holding sender, session id,
        // content and type 1.
        String key = new JSONObject().put("userid", userId).put("hhid", hhid).put("content", text).put("type", 1).toString();
        HttpURLConnection http = (HttpURLConnection) new URL(General.path).openConnection();
        http.setDoOutput(true);
        // setDoOutput makes HttpURLConnection send a POST. The body is written and closed before
        // the reply is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(("action=sessionsend&key=" + URLEncoder.encode(key, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole reply, and the test fails unless the
            // reply reports success.
            assertTrue(in.useDelimiter("\\A").next().contains("\"success\":true"));
        }
    }

    /** The handler the app last registered with the push agent (what the SDK calls). */
    public static <T> T handler(String field, Class<T> type) throws Exception {
        // The field is looked up by its declared name on PushAgent. type.cast throws
        // ClassCastException if the stored handler is not of the asked type.
        Field f = PushAgent.class.getDeclaredField(field);
        f.setAccessible(true);
        return type.cast(f.get(PushAgent.getInstance(RuntimeEnvironment.getApplication())));
    }

    static UMessage chatPush(String text) throws Exception {
        // Shaped like a push for session 9420 from contact 1003. The routing data sits under
        // extra, with isdrdh given as the string "0".
        return new UMessage(new JSONObject().put("builder_id", 1).put("title", "王五").put("text", text)
                .put("extra", new JSONObject().put("messId", "9420").put("lxrid", "1003").put("lxr", "王五")
                        .put("isdrdh", "0").put("tximage", "")));
    }

    @Test
    public void arrivingMessageReloadsTheOpenChat() throws Exception {
        SessionActivity chat = SessionActivityTest.openChat();
        sendAs("1003", "9420", "推送来的新消息");
        // getNotification is the call made on arrival. Only a non-null notification is required;
        // the test then waits for the pushed text to become the chat's last row.
        assertNotNull(handler("messageHandler", UmengMessageHandler.class).getNotification(chat, chatPush("推送来的新消息")));
        StandIn.await(() -> "推送来的新消息".equals(SessionActivityTest.last(chat).getContent()));
        // 0 marks the row as received; lisi's own sent text is expected to show 1 in
        // SessionActivityTest.
        assertEquals(0, SessionActivityTest.last(chat).getIsComMsg());
    }

    @Test
    public void tappedNotificationOpensTheChat() throws Exception {
        SessionActivityTest.openChat();
        handler("notificationClickHandler", UmengNotificationClickHandler.class)
                .dealWithCustomAction(RuntimeEnvironment.getApplication(), chatPush("在吗"));
        Intent next = StandIn.nextScreen();
        assertEquals(SessionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9420", next.getStringExtra("id"));
        assertEquals("1003", next.getStringExtra("lxrid"));
        // isdrdh arrives as a string in the push but must be passed on as an int. getIntExtra
        // returns the -1 default when the extra is missing or has another type.
        assertEquals(0, next.getIntExtra("isdrdh", -1));
    }
}
