/*
 * Checks that the request-type grid lists seven types and that its 请假申请 cell opens QjsqActivity
 * with splx 10, the value QjsqActivityTest also starts that screen with.
 */
package com.selmeRa.module.wyfq;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.module.wyfq.activity.WyfqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The request-type grid comes from wyfqlistaction and opens the leave form with its splx. */
@RunWith(RobolectricTestRunner.class)
public class WyfqActivityTest {
    @Test
    public void gridListsTheRequestTypesAndOpensLeave() throws Exception {
        StandIn.login("zhangsan", "123456");
        WyfqActivity a = Robolectric.buildActivity(WyfqActivity.class, new Intent()).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycleview);
        // Waits for exactly seven types from the server before laying the grid out, so every
        // position has a view holder.
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 7);
        StandIn.layout(grid);
        int leave = -1;
        // Scans all seven cells for the leave label, and the last match wins.
        for (int i = 0; i < 7; i++) if (StandIn.shows(grid.findViewHolderForAdapterPosition(i).itemView, "请假申请")) leave = i;
        StandIn.click(grid.findViewHolderForAdapterPosition(leave).itemView);
        Intent next = StandIn.nextScreen();
        assertEquals(QjsqActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("splx", 0));
    }
}
