/*
 * Tests TzJsr3Activity, the notice receiver picker, as zhangsan. A TongxunnrActivity is set up
 * first in each test. One test taps the school unit 办公室 and expects its people listed. The other
 * expects the group tab to load after the activity is recreated.
 */
package com.selmeRa.mian.ryxz.tz;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.communication.activity.TongxunnrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/** Notice receivers by school (TzJsr3Activity → XxFlFragment): a school's unit lists its people (tzxxflejlbaction, items). */
@RunWith(RobolectricTestRunner.class)
public class TzJsr3Test {
    /**
     * Returns null when no child shows the text, so it can be polled inside await.
     */
    private static View row(RecyclerView rv, String text) {
        StandIn.layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) if (StandIn.shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        return null;
    }

    @Test
    public void schoolUnitListsItsPeople() throws Exception {
        StandIn.login("zhangsan", "123456");
        Robolectric.buildActivity(TongxunnrActivity.class, new Intent()).setup();
        TzJsr3Activity p = Robolectric.buildActivity(TzJsr3Activity.class).setup().get();
        RecyclerView units = p.findViewById(R.id.listview_);
        // Layout runs inside the poll because the unit rows only appear once their data has
        // loaded.
        StandIn.await(() -> {
            StandIn.layout(p.getWindow().getDecorView());
            return row(units, "办公室") != null;
        });
        StandIn.click(row(units, "办公室"));
        StandIn.await(() -> row(units, "李四") != null);
        // The joined row texts are the failure message; 王五 belongs to no person row under 办公室.
        assertTrue(StandIn.texts(units, "|"), !StandIn.texts(units, "|").contains("王五"));
    }

    @Test
    public void groupTabLoadsAfterTheScreenIsRecreated() throws Exception {
        StandIn.login("zhangsan", "123456");
        Robolectric.buildActivity(TongxunnrActivity.class, new Intent()).setup();
        ActivityController<TzJsr3Activity> c = Robolectric.buildActivity(TzJsr3Activity.class).setup();
        c.recreate();
        // Cleared after recreation, so only a load made by the recreated screen can satisfy the
        // wait.
        QzFragment.bmlist = null;
        ((ViewPager) c.get().findViewById(R.id.c_viewPager)).setCurrentItem(1);
        StandIn.await(() -> QzFragment.bmlist != null && QzFragment.bmlist.size() > 0);
    }
}
