/*
 * Opens GzydEditActivity with the extras the planning page sends and saves through its button and
 * confirm dialog, checking the outcome by toast, by the next screen and by the stored gzyd_points
 * rows. A head user's save writes the point under unit 0005 and returns to the planning web page.
 * A staff user's save is refused and the editor stays open.
 */
package com.selmeRa.module.gzyd;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.h5.TencentWebViewActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing work points opened from the planning page's JS bridge (webviewInterface.Intent). */
@RunWith(RobolectricTestRunner.class)
public class GzydEditTest {

    /**
     * Depth-first search for the first TextView whose whole text matches, or null. It is used to
     * find the confirm button in the dialog.
     */
    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The extras the page's bridge hands on (ym arrives as a String). */
    private static Intent fromPage(String week) {
        // The week argument sets both the label and zcid, so each test can find its own saved row
        // by zcid. The empty id makes this a new point.
        return new Intent().putExtra("model", "edit").putExtra("xxnr", "<p>本周重点：期末复习</p>").putExtra("lx", "gzyd")
                .putExtra("bt", "第一中学工作要点").putExtra("id", "").putExtra("ym", "0").putExtra("xnname", "2026-2027学年")
                .putExtra("xnid", "2026-2027").putExtra("xqname", "第一学期").putExtra("xqid", "2026-2027-1")
                .putExtra("bm_id", "0005").putExtra("zc", "第" + week + "周").putExtra("zcid", week)
                .putExtra("time", "2026-12-14").putExtra("buname", "教务处");
    }

    private static void save(GzydEditActivity edit) {
        // The save button only opens a dialog; the point is written after "确定" is clicked in it.
        StandIn.click(edit.findViewById(R.id.btn));
        StandIn.click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    @Test
    public void headSavesWorkPointsAndReturnsToThePlanningPage() throws Exception {
        StandIn.login("zhangsan", "123456");
        // Week 16 marks this test's row in the store.
        GzydEditActivity edit = Robolectric.buildActivity(GzydEditActivity.class, fromPage("16")).setup().get();
        save(edit);
        StandIn.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent page = StandIn.nextScreen();
        assertEquals(TencentWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The next screen is the planning web page, and its URL carries this user's id.
        assertTrue(page.getStringExtra("url").contains("/ghyd/treeinfoone?userId=1001"));
        JsonObject saved = null;
        // Keeps the last row with zcid 16. If none was saved, saved stays null and the next line
        // throws.
        for (JsonObject p : new ArrayList<>(StandIn.server.store.table("gzyd_points"))) if ("16".equals(p.get("zcid").getAsString())) saved = p;
        assertEquals("<p>本周重点：期末复习</p>", saved.get("xxnr").getAsString());
        assertEquals("0005", saved.get("bmid").getAsString());
    }

    @Test
    public void staffMayNotSaveThem() throws Exception {
        StandIn.login("lisi", "654321");
        // A different week (17) keeps this case apart from rows another test may save.
        GzydEditActivity edit = Robolectric.buildActivity(GzydEditActivity.class, fromPage("17")).setup().get();
        save(edit);
        StandIn.await(() -> "没有修改权限".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the editor open.
        assertTrue(!edit.isFinishing());
    }
}
