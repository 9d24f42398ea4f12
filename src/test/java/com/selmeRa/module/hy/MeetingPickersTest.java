/*
 * Exercises the four pickers that fill the meeting form's owner and attendee fields: a school list
 * whose rows expand to people, a flat list of people, a three-tab picker (own unit, group, custom
 * groups) and the org-tree owner picker. Each test first builds HyglsqActivity through form(),
 * opens a picker, drives it through pick() or direct clicks, and reads the result back from
 * HyglsqActivity's static fields and views. pick() depends on an expanded unit row hosting its own
 * nested RecyclerView of people, and on layout being forced between steps so the rows it reaches
 * are bound.
 */
package com.selmeRa.module.hy;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.ryxz.HyCsrActivity;
import com.selmeRa.mian.ryxz.HyfzrxzActivity;
import com.selmeRa.mian.ryxz.HyglChrActivity;
import com.selmeRa.mian.ryxz.hygl.ZdyFragment;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.module.hy.activity.Tree_MainActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Owner from the org tree; owner picker variant, attendee picker, attendee picker by tabs */
@RunWith(RobolectricTestRunner.class)
public class MeetingPickersTest {

    /**
     * Joins the visible texts with "|" and strips every trailing separator, so texts that come out
     * as 教务处|办公室|| compare as 教务处|办公室.
     */
    private static String rows(View v) {
        return StandIn.texts(v, "|").replaceAll("\\|+$", "");
    }

    /**
     * Returns false on every call so it can sit after || in an await condition: each poll whose
     * real check fails re-lays out the view, and only the real check can end the wait.
     */
    private static boolean relayout(View v) {
        StandIn.layout(v);
        return false;
    }

    /** Taps unit row i of a two-level picker, waits for its people and taps the person named. */
    private static void pick(RecyclerView units, int i, String name) throws Exception {
        // RecyclerView children exist only after layout, so this makes getChildAt(i) return a
        // bound row.
        StandIn.layout(units);
        StandIn.click(units.getChildAt(i));
        // Expanding loads people asynchronously; the condition keeps re-laying out until row i's
        // texts include the name.
        StandIn.await(() -> StandIn.texts(units.getChildAt(i), "|").contains(name) || relayout(units));
        StandIn.layout(units);
        // The people list is a RecyclerView nested inside the expanded unit row, found by its
        // type.
        RecyclerView people = StandIn.find(units.getChildAt(i), RecyclerView.class);
        StandIn.layout(people);
        // Only laid-out person rows are scanned, and the first whose texts contain the name is
        // clicked; this is a substring match, so a short name can also hit a longer one.
        for (int p = 0; p < people.getChildCount(); p++) {
            if (StandIn.texts(people.getChildAt(p), "|").contains(name)) {
                StandIn.click(people.getChildAt(p));
                return;
            }
        }
        // No visible person matched; the message lists what the nested list did show.
        throw new AssertionError("no " + name + " in " + StandIn.texts(people, "|"));
    }

    /**
     * Logs in as the first seeded user and builds the meeting form whose static fields the pickers
     * write into.
     */
    private static HyglsqActivity form() throws Exception {
        StandIn.login("zhangsan", "123456");
        return Robolectric.buildActivity(HyglsqActivity.class).setup().get();
    }

    @Test
    public void attendeesBySchool() throws Exception {
        form();
        // Tapping the form's attendee field starts the school picker; the intent is checked and
        // then used to build that picker for real.
        StandIn.click(HyglsqActivity.hygl_chr);
        Intent next = StandIn.nextScreen();
        assertEquals(HyCsrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hygl", next.getStringExtra("yemian"));
        HyCsrActivity csr = Robolectric.buildActivity(HyCsrActivity.class, next).setup().get();
        RecyclerView schools = csr.findViewById(R.id.listview_yj);
        // Two rows are the two schools of the group.
        StandIn.await(() -> schools.getAdapter() != null && schools.getAdapter().getItemCount() == 2);
        // confirming with nobody ticked keeps the picker open
        StandIn.click(csr.findViewById(R.id.qd_btn));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        // Row 1 is the second school; its person has id 1003, asserted below.
        pick(schools, 1, "王五");
        StandIn.click(csr.findViewById(R.id.qd_btn));
        assertTrue(csr.isFinishing());
        assertEquals("1003", HyglsqActivity.chr_value);
        assertEquals("王五", HyglsqActivity.hygl_chr.getText().toString());
        HyglsqActivity.chr_value = null;
        HyglsqActivity.chrname_value = null;
    }

    @Test
    public void ownerFromTheFlatList() throws Exception {
        form();
        // The flat owner list is built with no intent extras and is expected to list three people.
        HyfzrxzActivity a = Robolectric.buildActivity(HyfzrxzActivity.class).setup().get();
        RecyclerView people = a.findViewById(R.id.listview_yj);
        StandIn.await(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        StandIn.layout(people);
        // With people loaded, the empty-state view stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.nodata).getVisibility());
        // A single tap on row 2's items view both selects and closes the picker, putting the name
        // in the field's text and the id in its hint.
        StandIn.click(people.getChildAt(2).findViewById(R.id.items));
        StandIn.await(a::isFinishing);
        assertEquals("王五", HyglsqActivity.hygl_fzr.getText().toString());
        assertEquals("1003", HyglsqActivity.hygl_fzr.getHint().toString());
    }

    @Test
    public void attendeesByTabs() throws Exception {
        form();
        HyglChrActivity a = Robolectric.buildActivity(HyglChrActivity.class).setup().get();
        // The fragment list is in tab order here: index 0 is the own-unit tab, 1 the group tab;
        // the custom tab is looked up later by type.
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        RecyclerView own = StandIn.find(tabs.get(0).getView(), RecyclerView.class);
        StandIn.await(() -> own.getAdapter() != null && own.getAdapter().getItemCount() == 2);  // 教务处, 办公室
        pick(own, 1, "李四");
        RecyclerView group = StandIn.find(tabs.get(1).getView(), RecyclerView.class);
        // The group tab loads while still off screen; its first adapter is kept to tell when it
        // has been replaced.
        StandIn.await(() -> group.getAdapter() != null);  // loaded off screen
        RecyclerView.Adapter<?> offScreen = group.getAdapter();
        // Waiting for a different adapter instance keeps pick() from working on the stale,
        // pre-reload list.
        StandIn.click(a.findViewById(R.id.jtzb_ll));
        // shown, the tab loads again and that list replaces the first
        StandIn.await(() -> group.getAdapter() != offScreen && group.getAdapter().getItemCount() == 2);  // the two schools
        pick(group, 1, "王五");
        StandIn.click(a.findViewById(R.id.xxzr_ll));
        // Laying out the pager lets the custom tab's fragment be created and attached before the
        // list is searched.
        StandIn.layout(a.findViewById(R.id.c_viewPager));
        Fragment zdy = null;
        // The custom-group tab is found by class rather than by position in the fragment list.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ZdyFragment) zdy = f;
        RecyclerView mine = StandIn.find(zdy.getView(), RecyclerView.class);
        // Nothing is ticked in the one custom group, so the result holds just the two earlier
        // picks.
        StandIn.await(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);  // 教研群 only
        StandIn.click(a.findViewById(R.id.qd_btn));
        assertTrue(a.isFinishing());
        // a unit whose people are all ticked is sent as the unit (flbh "1", its id)
        assertEquals("办公室,实验小学", HyglsqActivity.hygl_chr.getText().toString());
        // One entry for the whole department and one for the school, not one per person.
        assertEquals(2, HyglsqActivity.chr_list.size());
        assertEquals("1", HyglsqActivity.chr_list.get(0).getFlbh());
        // The second entry is the school, whose sendid is 2.
        assertEquals("2", HyglsqActivity.chr_list.get(1).getSendid());
    }

    @Test
    public void ownerFromTheOrgTree() throws Exception {
        form();
        // The tree owner picker is given only the yemian extra; its tree starts with the two
        // departments and no school row.
        Tree_MainActivity1 a = Robolectric.buildActivity(Tree_MainActivity1.class, new Intent().putExtra("yemian", "hygl")).setup().get();
        RecyclerView tree = a.findViewById(R.id.tree_lv);
        StandIn.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 2);  // 教务处, 办公室
        StandIn.click(a.findViewById(R.id.btn));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        // the search shows the matching departments; emptying the box brings the whole tree back
        EditText search = a.findViewById(R.id.edit_context);
        // Searching on 教 keeps only the departments whose names match.
        search.setText("教");
        StandIn.click(a.findViewById(R.id.btn_fs));
        StandIn.layout(tree);
        assertEquals("教务处", rows(tree));
        // Clearing the box restores the full tree without pressing search again.
        search.setText("");
        StandIn.layout(tree);
        assertEquals("教务处|办公室", rows(tree));
        StandIn.click(tree.getChildAt(1));  // 办公室: its people are loaded and shown under it
        StandIn.await(() -> tree.getAdapter().getItemCount() == 3);
        StandIn.layout(tree);
        assertEquals("教务处|办公室|李四", rows(tree));
        // Row 2 is the loaded person and tree_check is that row's check box.
        StandIn.click(tree.getChildAt(2).findViewById(R.id.tree_check));
        StandIn.click(a.findViewById(R.id.btn));
        assertTrue(a.isFinishing());
        assertEquals("李四", HyglsqActivity.hygl_fzr.getText().toString());
        // The owner's id lands in fzr_value and the name in hygl_fzr.
        assertEquals("1002", HyglsqActivity.fzr_value);
    }
}
