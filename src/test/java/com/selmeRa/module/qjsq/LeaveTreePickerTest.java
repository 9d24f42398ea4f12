package com.selmeRa.module.qjsq;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.qjsq.activity.Tree_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * modules-a Q3: the leave cc org-tree picker (nothing starts it: launched with yemian "qj"). Its tree request
 * (zlxdry with roleId "002") is not one the meeting tree's zlxdry serves (roles 01-03 under "roleid"), so the
 * stand-in refuses it: the screen says so and keeps the leave form's cc field as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTreePickerTest {

    @Test
    public void leaveTreeIsRefusedAndNothingIsWrittenBack() throws Exception {
        StandIn.login("zhangsan", "123456");
        Robolectric.buildActivity(QjsqActivity.class, new Intent().putExtra("splx", 10)).setup();
        String before = QjsqActivity.csr.getText().toString();
        Intent intent = new Intent(RuntimeEnvironment.application, Tree_MainActivity.class).putExtra("yemian", "qj");
        Tree_MainActivity a = Robolectric.buildActivity(Tree_MainActivity.class, intent).setup().get();
        StandIn.await(() -> "查询有误".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView tree = a.findViewById(R.id.tree_lv);
        assertEquals(null, tree.getAdapter());
        // nothing picked: the screen stays and the cc field is unchanged
        StandIn.click(a.findViewById(R.id.btn));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(before, QjsqActivity.csr.getText().toString());
    }
}
