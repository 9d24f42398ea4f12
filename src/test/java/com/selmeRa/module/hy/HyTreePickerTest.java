/*
 * Drives the org-tree participant picker opened with the "hygl" page extra, checking that the 本单位
 * and 集团 tabs swap the tree rows, that expanding or ticking a unit fetches its people, that search
 * refuses blank input and only covers the current tab, and that confirming writes the chosen id
 * and name back into HyglsqActivity's static fields. Each test logs in and sets up the meeting
 * form first, then builds the picker over it, so the form's static views exist when the picker
 * writes into them.
 */
package com.selmeRa.module.hy;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.module.hy.activity.Tree_Hy_MainActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picking meeting participants from the org tree with tabs and search. */
@RunWith(RobolectricTestRunner.class)
public class HyTreePickerTest {

    @Test
    public void participantsFromTheTree() throws Exception {
        StandIn.login("zhangsan", "123456");
        Robolectric.buildActivity(HyglsqActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.application, Tree_Hy_MainActivity1.class).putExtra("yemian", "hygl");
        Tree_Hy_MainActivity1 a = Robolectric.buildActivity(Tree_Hy_MainActivity1.class, intent).setup().get();
        RecyclerView tree = a.findViewById(R.id.tree_recyclerView);
        // Three rows means the 本单位 tree has loaded: the school and its two departments.
        StandIn.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 3);
        assertEquals("第一中学|教务处|办公室", StandIn.rows(tree));
        // nothing picked yet: the screen stays
        StandIn.click(a.findViewById(R.id.btn));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        // 集团 tab: the schools; back to 本单位
        StandIn.click(a.findViewById(R.id.lable2));
        StandIn.await(() -> "第一中学|实验小学".equals(StandIn.rows(tree)));
        StandIn.click(a.findViewById(R.id.lable1));
        StandIn.await(() -> "第一中学|教务处|办公室".equals(StandIn.rows(tree)));
        // expanding 办公室 loads its people
        StandIn.click(tree.getChildAt(2));
        StandIn.await(() -> "第一中学|教务处|办公室|李四".equals(StandIn.rows(tree)));
        // search: blank refused, someone of the other school not found under 本单位
        EditText box = a.findViewById(R.id.edit_context);
        StandIn.click(a.findViewById(R.id.btn_fs));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        box.setText("王五");
        StandIn.click(a.findViewById(R.id.btn_fs));
        // The not-found toast arrives only after a fetch, so it is awaited rather than asserted at
        // once.
        StandIn.await(() -> "查无此人".equals(ShadowToast.getTextOfLatestToast()));
        box.setText("李");
        StandIn.click(a.findViewById(R.id.btn_fs));
        // A match replaces the whole tree with just the matching person under their department.
        StandIn.await(() -> "办公室|李四".equals(StandIn.rows(tree)));
        // Row 1 is now the person; ticking its box adds exactly one entry to the picker's ry list.
        StandIn.click(tree.getChildAt(1).findViewById(R.id.id_treeNode_check));
        assertEquals(1, a.ry.size());
        StandIn.click(a.findViewById(R.id.btn));
        assertTrue(a.isFinishing());
        // The confirmed person's id goes to chr_value and the name to the form's hygl_chr field.
        assertEquals("1002", HyglsqActivity.chr_value);
        assertEquals("李四", HyglsqActivity.hygl_chr.getText().toString());
        // These static fields outlive the activity, so they are reset here for the tests that
        // follow.
        HyglsqActivity.chr_value = null;
        HyglsqActivity.chrname_value = null;
    }

    @Test
    public void untickingAnUnexpandedUnitDropsItsPeople() throws Exception {
        StandIn.login("zhangsan", "123456");
        Robolectric.buildActivity(HyglsqActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.application, Tree_Hy_MainActivity1.class).putExtra("yemian", "hygl");
        Tree_Hy_MainActivity1 a = Robolectric.buildActivity(Tree_Hy_MainActivity1.class, intent).setup().get();
        RecyclerView tree = a.findViewById(R.id.tree_recyclerView);
        StandIn.await(() -> "第一中学|教务处|办公室".equals(StandIn.rows(tree)));
        // 办公室 ticked without expanding it: its people come from the server
        StandIn.click(tree.getChildAt(2).findViewById(R.id.id_treeNode_check));
        StandIn.await(() -> a.ry.size() == 1);
        // Lays out again so the check box clicked next belongs to the rebound row 2.
        StandIn.layout(tree);
        // Unticking the same unit drops all of its people from ry, leaving it empty.
        StandIn.click(tree.getChildAt(2).findViewById(R.id.id_treeNode_check));
        StandIn.await(() -> a.ry.isEmpty());
    }
}
