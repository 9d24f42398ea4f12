/*
 * Tests that a user flagged as 主任 is sent from ZlxdAddActivity (splx 14) to ZlJsrZrActivity. The
 * test picks 张三 there and expects the name and id written back to the add screen. lisi's stored
 * record is flagged iszr "1" only for the login and reset in finally, so the shared store keeps
 * its original value for other tests even if login throws.
 */
package com.selmeRa.mian.ryxz.zlxd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A 主任 (saas not "10") picks instruction receivers from the management team (gltdyjaction, read as people). */
@RunWith(RobolectricTestRunner.class)
public class ZlJsrZrTest {
    @Test
    public void directorPicksFromTheManagementTeam() throws Exception {
        // User 1002 is lisi.
        JsonObject lisi = StandIn.start().store.user("1002");
        lisi.addProperty("iszr", "1");
        try {
            StandIn.login("lisi", "654321");
        } finally {
            lisi.addProperty("iszr", "0");
        }
        ZlxdAddActivity add = Robolectric.buildActivity(ZlxdAddActivity.class, new Intent().putExtra("splx", 14)).setup().get();
        StandIn.click(add.findViewById(R.id.zlxd_jsr_add));
        Intent pick = StandIn.nextScreen();
        assertEquals(ZlJsrZrActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ZlJsrZrActivity.class, pick).setup().get();
        RecyclerView people = picker.findViewById(R.id.listview_);
        StandIn.await(() -> {
            StandIn.layout(picker.getWindow().getDecorView());
            return people.getAdapter() != null && people.getAdapter().getItemCount() > 0;
        });
        assertTrue(StandIn.texts(people, ",").contains("张三"));
        // Walks adapter positions from 0 until the row showing 张三, then taps that row's items
        // view.
        int at = 0;
        while (!StandIn.texts(people.findViewHolderForAdapterPosition(at).itemView, "").contains("张三")) at++;
        StandIn.click(people.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.items));
        StandIn.click(picker.findViewById(R.id.qd_btn));
        // Confirming a pick finishes the picker.
        assertTrue(picker.isFinishing());
        assertEquals("张三", ((TextView) add.findViewById(R.id.zlxd_jsr)).getText().toString());
        // jsrlist is static on ZlxdAddActivity; its first entry carries 张三's id, 1001.
        assertEquals("1001", ZlxdAddActivity.jsrlist.get(0).getSendid());
    }
}
