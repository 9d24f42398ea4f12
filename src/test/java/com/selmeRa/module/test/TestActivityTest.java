/*
 * Checks that the sample list screen builds ten rows by itself, with no login or server call.
 */
package com.selmeRa.module.test;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeRa.R;
import com.selmeRa.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The sample list screen: ten rows built in the screen itself. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void showsTenSampleRows() {
        TestActivity act = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler);
        // The layout pass creates the view holders; without it findViewHolderForAdapterPosition
        // finds nothing to return.
        StandIn.layout(list);
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        // StandIn.texts puts "|" after each text, which is why the expected string ends with one.
        assertEquals("我是lily3|15|女3|", StandIn.texts(row, "|"));
    }
}
