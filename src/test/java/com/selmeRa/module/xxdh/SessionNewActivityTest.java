/*
 * Opens SessionNewActivity with a preset receiver through the name and ryid extras and checks its
 * title and shown receiver. Tapping the receiver must start Tree_XX_MainActivity1 with flag "4",
 * an empty body must be refused, and a sent body must land in the chatmessages table. That record
 * must come from 1002 in session 9420, the session openChat uses.
 */
package com.selmeRa.module.xxdh;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.hy.activity.SessionNewActivity;
import com.selmeRa.module.xxdh.activity.Tree_XX_MainActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new message to a chosen person, opened with the person preset; its receiver picker. */
@RunWith(RobolectricTestRunner.class)
public class SessionNewActivityTest {

    @Test
    public void textGoesIntoTheChatWithThatPerson() throws Exception {
        StandIn.login("lisi", "654321");
        Intent intent = new Intent().putExtra("name", "王五").putExtra("ryid", "1003");
        SessionNewActivity screen = Robolectric.buildActivity(SessionNewActivity.class, intent).setup().get();
        assertEquals("新建消息", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("王五", ((TextView) screen.findViewById(R.id.session_man_xianshi)).getText().toString());
        StandIn.click(screen.findViewById(R.id.session_man_xianshi));
        Intent picker = StandIn.nextScreen();
        assertEquals(Tree_XX_MainActivity1.class.getName(), picker.getComponent().getClassName());
        assertEquals("4", picker.getStringExtra("flag"));
        // The picker is only built from its intent; nothing is chosen in it, so the preset
        // receiver stays.
        Robolectric.buildActivity(Tree_XX_MainActivity1.class, picker).setup();
        StandIn.click(screen.findViewById(R.id.btn2));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.session_edit)).setText("下午的课调到周五");
        StandIn.click(screen.findViewById(R.id.btn2));
        // A successful send shows this toast and finishes the screen.
        StandIn.await(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        JsonObject sent = null;
        // Iterates over a copy of the table and keeps the last row with this exact content. If
        // nothing matches, sent stays null and the next line throws.
        for (JsonObject c : new ArrayList<>(StandIn.server.store.table("chatmessages"))) {
            if ("下午的课调到周五".equals(c.get("content").getAsString())) sent = c;
        }
        assertEquals("1002", sent.get("from").getAsString());
        assertEquals("9420", sent.get("messId").getAsString());
    }
}
