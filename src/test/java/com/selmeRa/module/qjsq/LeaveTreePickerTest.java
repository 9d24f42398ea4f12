/*
 * Launches the org-tree picker directly, once in leave mode and once in meeting mode, and checks
 * where the picked person ends up. In each test the calling form is built first, because the
 * picker writes into its static fields: the leave form's cc view and list, or the meeting form's
 * responsible-person id and name field. The tree first shows three rows; tapping a department row
 * loads its people as new rows below it, and ticking a person and confirming closes the picker.
 * The meeting test clears the two static fields it set.
 */
package com.selmeRa.module.qjsq;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.module.qjsq.activity.Tree_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pick leave cc people from the org tree (nothing starts the picker: launched with yemian "qj");
 * the names go back to the leave form's cc field. With yemian "hygl" it picks a meeting's responsible person.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTreePickerTest {

    @Test
    public void ccPeopleFromTheTree() throws Exception {
        StandIn.login("zhangsan", "123456");
        // The leave form is built before the picker so its static cc view and list exist for the
        // picker to fill.
        Robolectric.buildActivity(QjsqActivity.class, new Intent().putExtra("splx", 10)).setup();
        Intent intent = new Intent(RuntimeEnvironment.application, Tree_MainActivity.class).putExtra("yemian", "qj");
        Tree_MainActivity a = Robolectric.buildActivity(Tree_MainActivity.class, intent).setup().get();
        RecyclerView tree = a.findViewById(R.id.tree_lv);
        // Three rows are expected: the school and two departments.
        StandIn.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 3);
        assertEquals("第一中学|教务处|办公室", StandIn.rows(tree));
        // nothing picked: the screen stays
        StandIn.click(a.findViewById(R.id.btn));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // tapping 办公室 loads its people
        StandIn.click(tree.getChildAt(2));
        StandIn.await(() -> "第一中学|教务处|办公室|李四".equals(StandIn.rows(tree)));
        StandIn.click(tree.getChildAt(3).findViewById(R.id.id_treeNode_check));
        // Ticking the person's check box adds exactly one entry to the picker's ry list.
        assertEquals(1, a.ry.size());
        StandIn.click(a.findViewById(R.id.btn));
        assertTrue(a.isFinishing());
        // Confirming writes the name into the leave form's cc view and the person's id, 1002, as
        // the first cc entry.
        assertEquals("李四", QjsqActivity.csr.getText().toString());
        assertEquals("1002", QjsqActivity.csrlist.get(0).getSendid());
    }

    @Test
    public void meetingResponsiblePersonFromTheTree() throws Exception {
        StandIn.login("zhangsan", "123456");
        // The meeting form is built first for the same reason: the picker writes into its static
        // fields.
        Robolectric.buildActivity(HyglsqActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.application, Tree_MainActivity.class).putExtra("yemian", "hygl");
        Tree_MainActivity a = Robolectric.buildActivity(Tree_MainActivity.class, intent).setup().get();
        RecyclerView tree = a.findViewById(R.id.tree_lv);
        StandIn.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 3);
        StandIn.click(tree.getChildAt(2));
        StandIn.await(() -> "第一中学|教务处|办公室|李四".equals(StandIn.rows(tree)));
        StandIn.click(tree.getChildAt(3).findViewById(R.id.id_treeNode_check));
        StandIn.click(a.findViewById(R.id.btn));
        assertTrue(a.isFinishing());
        // In meeting mode the pick goes to the responsible-person id and name field, not to the
        // leave form's cc.
        assertEquals("1002", HyglsqActivity.fzr_value);
        assertEquals("李四", HyglsqActivity.hygl_fzr.getText().toString());
        // Both statics are cleared so the pick does not carry over into later tests.
        HyglsqActivity.fzr_value = null;
        HyglsqActivity.fzrname_value = null;
    }
}
