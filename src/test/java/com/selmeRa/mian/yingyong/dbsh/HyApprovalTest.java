/*
 * Opens the room-booking approval screen for booking B9001 as zhangsan and checks that its form
 * rows and approve button appear.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.content.Intent;
import android.view.View;

import com.selmeRa.R;
import com.selmeRa.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The room-booking approval screen (hyspxqaction): the form rows are laid out by their numeric ids. */
@RunWith(RobolectricTestRunner.class)
public class HyApprovalTest {
    @Test
    public void bookingApprovalOpensWithItsForm() throws Exception {
        StandIn.login("zhangsan", "123456");
        // Nothing is seeded here, so the form for B9001 must come from data that StandIn.server
        // already holds.
        HyApprovalActivity a = Robolectric.buildActivity(HyApprovalActivity.class, new Intent().putExtra("splx", 11)
                .putExtra("czlx", "").putExtra("czlxmc", "未处理").putExtra("bh", "B9001").putExtra("state", 0)
                .putExtra("sqr", "李四的会议室申请").putExtra("from", "")).setup().get();
        View form = a.findViewById(R.id.hyform_scro_layout);
        StandIn.await(() -> StandIn.shows(form, "教务例会"));
        assertTrue(StandIn.texts(form, "|"), StandIn.texts(form, "|").contains("行政楼101"));
        // A pending booking (state 0) shows the approve button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.hyapproval_yes).getVisibility());
    }
}
