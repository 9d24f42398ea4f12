/*
 * Tests the people pickers reachable from GzhbAddActivity, logged in as lisi with splx 15. Two
 * pickers are started by the add screen's buttons: the single report-object picker and the
 * multi-select cc picker. HbdxListActivity and HbcsrListActivity are built directly. Every picker
 * writes its result into static fields of GzhbAddActivity, so openAdd creates that activity first
 * even where its return value is unused. lisi, the logged-in user, is expected to be absent from
 * the object lists.
 */
package com.selmeRa.mian.ryxz.gzhb;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.gzhb.activity.GzhbAddActivity;
import com.selmeRa.module.gzhb.activity.HbcsrListActivity;
import com.selmeRa.module.gzhb.activity.HbdxListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The add screen's pickers and gzhb's own pickers (started by their Intent). */
@RunWith(RobolectricTestRunner.class)
public class GzhbPickerTest {

    private static GzhbAddActivity openAdd() throws Exception {
        StandIn.login("lisi", "654321");
        return Robolectric.buildActivity(GzhbAddActivity.class, new Intent().putExtra("splx", 15)).setup().get();
    }

    private static RecyclerView rows(View root, int id) throws Exception {
        RecyclerView r = root.findViewById(id);
        // Waits for any rows at all, not a specific count.
        StandIn.await(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0);
        StandIn.layout(r);
        return r;
    }

    private static View row(RecyclerView r, String name) {
        // Only attached children are searched, so the row must be laid out. A missing name fails
        // with that name instead of returning null.
        for (int i = 0; i < r.getChildCount(); i++) if (StandIn.shows(r.getChildAt(i), name)) return r.getChildAt(i);
        throw new AssertionError(name + " not listed");
    }

    /** The object picker lists everyone but lisi; a tap writes name and id back. */
    @Test
    public void pickReportObject() throws Exception {
        GzhbAddActivity a = openAdd();
        StandIn.click(a.findViewById(R.id.gzhb_hbdx_add));
        Intent next = StandIn.nextScreen();
        // The picker is built from the intent the add screen started, so its extras are carried
        // over.
        GzhbHbdxActivity p = Robolectric.buildActivity(GzhbHbdxActivity.class, next).setup().get();
        RecyclerView r = rows(p.getWindow().getDecorView(), R.id.listview_yj);
        assertFalse(StandIn.shows(r, "李四"));
        StandIn.click(row(r, "张三").findViewById(R.id.items));
        // The picked person's name goes into the field's text and their id (1001 for 张三) into its
        // hint.
        assertEquals("张三", GzhbAddActivity.gzhb_hbdx.getText().toString());
        assertEquals("1001", GzhbAddActivity.gzhb_hbdx.getHint().toString());
        assertTrue(p.isFinishing());
    }

    /** Two cc people are checked and confirmed; none checked is refused. */
    @Test
    public void pickCcPeople() throws Exception {
        GzhbAddActivity a = openAdd();
        StandIn.click(a.findViewById(R.id.gzhb_csr_add));
        Intent next = StandIn.nextScreen();
        assertEquals("gzhb", next.getStringExtra("yemian"));
        GzhbCsrActivity p = Robolectric.buildActivity(GzhbCsrActivity.class, next).setup().get();
        RecyclerView r = rows(p.getWindow().getDecorView(), R.id.listview_yj);
        // Confirming with nothing checked only shows the toast.
        StandIn.click(p.findViewById(R.id.qd_btn));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        StandIn.click(row(r, "张三").findViewById(R.id.items));
        // Laid out again so row() reads the current children before the second tap.
        StandIn.layout(r);
        StandIn.click(row(r, "王五").findViewById(R.id.items));
        StandIn.click(p.findViewById(R.id.qd_btn));
        assertEquals("张三,王五", GzhbAddActivity.gzhb_csr.getText().toString());
        // Ids are listed in the order the people were checked: 张三 then 王五.
        assertEquals(Arrays.asList("1001", "1003"), GzhbAddActivity.list_yhry);
    }

    /** gzhb's own object list: search by name, an empty search, one pick confirmed. */
    @Test
    public void hbdxListSearchAndPick() throws Exception {
        // The add activity is needed only for the static fields the picker writes.
        openAdd();
        HbdxListActivity p = Robolectric.buildActivity(HbdxListActivity.class).setup().get();
        RecyclerView r = rows(p.getWindow().getDecorView(), R.id.renyuan_recycle);
        assertFalse(StandIn.shows(r, "李四"));
        StandIn.click(p.findViewById(R.id.btn_fs));
        // An empty search is refused with a toast.
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.edit_context)).setText("赵");
        StandIn.click(p.findViewById(R.id.btn_fs));
        // 赵 matches nobody, so the search reports 暂无人员; it is awaited because the result arrives
        // after the request.
        StandIn.await(() -> "暂无人员".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) p.findViewById(R.id.edit_context)).setText("王");
        StandIn.click(p.findViewById(R.id.btn_fs));
        // 王 matches only 王五.
        StandIn.await(() -> r.getAdapter().getItemCount() == 1);
        StandIn.layout(r);
        StandIn.click(row(r, "王五"));
        StandIn.click(p.findViewById(R.id.btn2));
        // The pick's id also lands in bmid.
        assertEquals("1003", GzhbAddActivity.bmid);
        assertEquals("1003", GzhbAddActivity.gzhb_hbdx.getHint().toString());
        assertEquals("王五", GzhbAddActivity.gzhb_hbdx.getText().toString());
    }

    /** gzhb's own cc list: two picks become the add screen's cc. */
    @Test
    public void hbcsrListPick() throws Exception {
        openAdd();
        HbcsrListActivity p = Robolectric.buildActivity(HbcsrListActivity.class).setup().get();
        RecyclerView r = rows(p.getWindow().getDecorView(), R.id.renyuan_recycle);
        StandIn.click(row(r, "张三"));
        StandIn.layout(r);
        StandIn.click(row(r, "王五"));
        StandIn.click(p.findViewById(R.id.btn2));
        // Checked with contains, so the cc text and id list only need to include both picks.
        assertTrue(GzhbAddActivity.gzhb_csr.getText().toString().contains("张三,王五"));
        assertTrue(GzhbAddActivity.list_yhry.contains("1001") && GzhbAddActivity.list_yhry.contains("1003"));
    }
}
