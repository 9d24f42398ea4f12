/*
 * Tests the repair flow end to end. A user files a repair with a chosen reporter and an album
 * photo, the repairer takes and finishes it from his pending list, and the applicant rates it.
 * Other tests cover the reporter search, the applied and to-repair list tabs, a list that loads
 * only on pull-up after its first load failed, and a form refused for lack of a location. Helpers
 * log in, fill and submit the form, find a tab's own view, and read rows from the StandIn server's
 * repairs and approvals tables. Those rows are live objects, so later asserts see the server's
 * changes. form() logs in as user 1002, so every test that calls it acts as that user until it
 * logs in again.
 */
package com.selmeRa.module.wyfq.bxgl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.dbsh.ApprovalKit;
import com.selmeRa.mian.yingyong.dbsh.DshListActivity;
import com.selmeRa.module.wyfq.bxgl.activity.BxglListActivity;
import com.selmeRa.module.wyfq.bxgl.activity.BxsqActivity;
import com.selmeRa.module.wyfq.bxgl.activity.Choose_bxrActivity;
import com.selmeRa.module.wyfq.bxgl.activity.WxglApproalActivity;
import com.selmeRa.module.wyfq.bxgl.fragment.BxglWsqFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Repairs: filing with a photo, choosing the reporter (tree and search), the repair lists, taking
 * and finishing a job (pending rows follow), rating it.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairsTest {

    private static void toast(String text) throws Exception {
        // Waits for this exact toast text; callers that reset the toast first cannot match an
        // earlier one.
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RecyclerView rows(View root, int id) throws Exception {
        RecyclerView list = root.findViewById(id);
        // The root is laid out inside the wait, so each poll attaches whatever has loaded; the
        // wait ends once the list has an adapter with at least one row.
        StandIn.await(() -> {
            StandIn.layout(root);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        StandIn.layout(root);
        return list;
    }

    /** The view of one tab of a tabbed list screen (its pages share view ids). */
    private static View tab(Activity screen, int page) throws Exception {
        // Tabs share view ids, so the search is done inside the fragment's own view. The wait ends
        // only if getItem returns the fragment that the pager actually attached.
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.c_viewPager);
        StandIn.layout(screen.getWindow().getDecorView());
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        StandIn.await(() -> f.getView() != null);
        return f.getView();
    }


    /**
     * Returns the last repair in table order filed by the applicant, or null, so right after a
     * filing it is that filing.
     */
    private static JsonObject last(String applicant) {
        JsonObject found = null;
        for (JsonObject r : new ArrayList<>(StandIn.server.store.table("repairs"))) {
            if (applicant.equals(Store.str(r, "applicant"))) found = r;
        }
        return found;
    }

    /**
     * Finds the approval of type "20" whose id is the repair number and whose approver is the
     * given user, or null.
     */
    private static JsonObject pending(String wxbh, String userId) {
        for (JsonObject a : new ArrayList<>(StandIn.server.store.table("approvals"))) {
            if ("20".equals(Store.str(a, "splx")) && wxbh.equals(Store.str(a, "id"))
                    && userId.equals(Store.str(a, "approver"))) return a;
        }
        return null;
    }

    /** The repair form as lisi, loaded (the departments fill the spinner). */
    private static BxsqActivity form() throws Exception {
        StandIn.login("lisi", "654321");
        BxsqActivity form = Robolectric.buildActivity(BxsqActivity.class, new Intent().putExtra("splx", 16)).setup().get();
        MaterialSpinner bm = form.findViewById(R.id.spinner_bm);
        // The form is ready once the department spinner holds exactly two items.
        StandIn.await(() -> bm.getItems() != null && bm.getItems().size() == 2);
        return form;
    }

    private static void submit(BxsqActivity form, String where, String why) {
        ((EditText) form.findViewById(R.id.bxwz_et)).setText(where);
        ((EditText) form.findViewById(R.id.bxyy_et)).setText(why);
        StandIn.click(form.findViewById(R.id.button_search_text));
        // The toast is cleared after the submit click and before the confirm, so a later toast()
        // waits for the server's reply and not an earlier message.
        ShadowToast.reset();
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.queren));
    }

    @Test
    public void filedRepairWithPhotoAndChosenReporterReachesTheRepairer() throws Exception {
        BxsqActivity form = form();
        assertEquals("总务处", ((MaterialSpinner) form.findViewById(R.id.spinner_bm)).getItems().get(0).toString());

        // The reporter picker, by department tree
        StandIn.click(form.findViewById(R.id.people_add));
        Intent pick = StandIn.nextScreen();
        assertEquals(Choose_bxrActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(Choose_bxrActivity.class, pick).setup().get();
        ExpandableListView tree = picker.findViewById(R.id.explistview);
        StandIn.await(() -> tree.getExpandableListAdapter() != null);
        // The tree has two departments. Expanding the first makes flat position 1 its first
        // person, since position 0 is the group header.
        assertEquals(2, tree.getExpandableListAdapter().getGroupCount());
        tree.expandGroup(0);
        tree.performItemClick(null, 1, 0);
        // The picker returns result code 4, and the form expects that code when the result is fed
        // back.
        assertEquals(4, shadowOf(picker).getResultCode());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("张三", chosen.getStringExtra("name"));
        shadowOf(form).receiveResult(pick, 4, chosen);
        // The reporter shows as department-name, and the phone field fills from the chosen person.
        assertEquals("教务处-张三", ((TextView) form.findViewById(R.id.bxrxm_et)).getText().toString());
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.lxdh_et)).getText().toString());

        // a photo from the album
        StandIn.click(form.findViewById(R.id.fj_add));
        ListView choice = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the attachment choice opens the album, whose intent is answered below with one
        // file path under "select_result".
        choice.performItemClick(null, 1, 1);
        Intent album = StandIn.nextScreen();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "leak.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // With a photo picked the image row becomes visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.image_ll).getVisibility());

        submit(form, "三号楼二层水房", "水管漏水");
        toast("报修申请提交成功!");
        assertTrue(form.isFinishing());
        JsonObject row = last("1002");
        // The row keeps the applicant (1002), the chosen reporter (1001) as bxr, the repair
        // department 0007 and one photo; its wxbh is used to find the approval rows.
        assertEquals("1001", Store.str(row, "bxr"));
        assertEquals("0007", Store.str(row, "wxbmid"));
        assertEquals(1, row.getAsJsonArray("photos").size());
        String wxbh = Store.str(row, "wxbh");
        // Filing creates an approval for repairer 1003 in state "0".
        assertEquals("0", Store.str(pending(wxbh, "1003"), "state"));

        // wangwu (repairer of 总务处) opens it from his pending list (待维修) and takes it, then finishes it
        StandIn.login("wangwu", "111111");
        // The pending row's text is the location and the reason joined by a space.
        StandIn.click(ApprovalKit.rowView(ApprovalKit.pending("三号楼二层水房 水管漏水"), "三号楼二层水房 水管漏水"));
        Intent fromPending = StandIn.nextScreen();
        assertEquals(wxbh, fromPending.getStringExtra("zlbh"));
        WxglApproalActivity job = Robolectric.buildActivity(WxglApproalActivity.class, fromPending).setup().get();
        StandIn.await(() -> StandIn.texts(job.findViewById(R.id.form_scro_layout), " ").contains("水管漏水"));
        assertTrue(StandIn.texts(job.findViewById(R.id.form_scro_layout), " ").contains("张三"));
        GridView photos = job.findViewById(R.id.bxtp_grid_show);
        assertEquals(1, photos.getAdapter().getCount());
        assertEquals("我来维修", ((TextView) job.findViewById(R.id.approval_yes)).getText().toString());
        // The first tap on 我来维修 opens the remark box, and the second, after the remark is typed,
        // sends it.
        StandIn.click(job.findViewById(R.id.approval_yes));
        ((EditText) job.findViewById(R.id.wxxx_edt)).setText("马上到");
        StandIn.click(job.findViewById(R.id.approval_yes));
        toast("已接单，请尽快维修");
        assertEquals(DshListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        // Taking the job sets the repair to state "3", while the pending approval stays at "0".
        assertEquals("3", Store.str(row, "state"));
        assertEquals("0", Store.str(pending(wxbh, "1003"), "state"));

        // taken, the row carries 维修中 (3)
        WxglApproalActivity again = Robolectric.buildActivity(WxglApproalActivity.class, fromPending.putExtra("state", 3)).setup().get();
        StandIn.await(() -> StandIn.texts(again.findViewById(R.id.form_scro_layout), " ").contains("王五"));
        StandIn.click(again.findViewById(R.id.approval_yes));
        StandIn.click(again.findViewById(R.id.approval_yes));
        toast("维修完成");
        // Finishing sets the repair to state "2" and its pending approval to "1".
        assertEquals("2", Store.str(row, "state"));
        assertEquals("1", Store.str(pending(wxbh, "1003"), "state"));
        // finished (2), the pending row offers no state change any more
        WxglApproalActivity done = Robolectric.buildActivity(WxglApproalActivity.class, fromPending.putExtra("state", 2)).setup().get();
        assertEquals(View.GONE, done.findViewById(R.id.approval_yes).getVisibility());

        // lisi rates the finished repair
        StandIn.login("lisi", "654321");
        // The applicant's view is built by hand with yemian "wfq", which shows the rating section.
        Intent mine = new Intent().putExtra("zlbh", wxbh).putExtra("state", 2).putExtra("yemian", "wfq");
        WxglApproalActivity rate = Robolectric.buildActivity(WxglApproalActivity.class, mine).setup().get();
        assertEquals(View.VISIBLE, rate.findViewById(R.id.pj_layout).getVisibility());
        StandIn.await(() -> StandIn.texts(rate.getWindow().getDecorView(), " ").contains("维修完成"));
        ((RatingBar) rate.findViewById(R.id.start)).setRating(4);
        ((EditText) rate.findViewById(R.id.pjnr)).setText("修得很快");
        StandIn.click(rate.findViewById(R.id.tj_btn));
        toast("提交成功");
        // The rating moves the repair to state "4" and stores the star count 4 as pjlx along with
        // the text.
        assertEquals("4", Store.str(row, "state"));
        assertEquals("4", Store.str(row, "pjlx"));
        assertEquals("修得很快", Store.str(row, "pjnr"));
    }

    @Test
    public void reporterSearchFindsPeopleByName() throws Exception {
        StandIn.login("lisi", "654321");
        Activity picker = Robolectric.buildActivity(Choose_bxrActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.tongxunlu_search)).setText("王");
        // On this screen the view with id cancel runs the search over the typed name.
        StandIn.click(picker.findViewById(R.id.cancel));
        RecyclerView found = (RecyclerView) picker.findViewById(R.id.recycle);
        StandIn.await(() -> found.getAdapter() != null);
        StandIn.layout(picker.getWindow().getDecorView());
        // One person matches "王", and choosing that person returns code 4 with id 1003.
        assertEquals(1, found.getAdapter().getItemCount());
        StandIn.click(found.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(4, shadowOf(picker).getResultCode());
        assertEquals("1003", shadowOf(picker).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void listsShowPendingAppliedAndTakenRepairs() throws Exception {
        submit(form(), "图书馆门口", "门锁损坏");
        toast("报修申请提交成功!");
        submit(form(), "教学楼一层", "灯不亮");
        toast("报修申请提交成功!");

        // lisi: 我的申请 holds both
        BxglListActivity mine = Robolectric.buildActivity(BxglListActivity.class, new Intent().putExtra("zllx", 1)).setup().get();
        // With zllx 1, tab 1 is the applicant's own list; the assert message prints the rows if a
        // filing is missing.
        RecyclerView applied = rows(tab(mine, 1), R.id.send_recycler);
        String shown = StandIn.texts(applied, " ");
        assertTrue(shown, shown.contains("教学楼一层 灯不亮") && shown.contains("图书馆门口 门锁损坏"));

        // wangwu: 待维修 holds them; a tap opens the repair screen with its number
        StandIn.login("wangwu", "111111");
        BxglListActivity lists = Robolectric.buildActivity(BxglListActivity.class).setup().get();
        RecyclerView todo = rows(tab(lists, 0), R.id.send_recycler);
        // At least two, since rows filed by earlier tests may also be listed.
        assertTrue(todo.getAdapter().getItemCount() >= 2);
        View top = todo.findViewHolderForAdapterPosition(0).itemView;
        // The newest filing is on top, and it is also last("1002"), whose number the opened screen
        // gets as zlbh.
        assertTrue(StandIn.texts(top, " ").contains("教学楼一层 灯不亮"));
        StandIn.click(top);
        Intent open = StandIn.nextScreen();
        assertEquals(Store.str(last("1002"), "wxbh"), open.getStringExtra("zlbh"));
        WxglApproalActivity job = Robolectric.buildActivity(WxglApproalActivity.class, open).setup().get();
        StandIn.await(() -> StandIn.texts(job.findViewById(R.id.form_scro_layout), " ").contains("灯不亮"));
        // A repair not yet taken shows 待维修.
        assertEquals("待维修", ((TextView) job.findViewById(R.id.wxxq_state)).getText().toString());
        // 我来维修 opens the remark box, 提交 sends
        StandIn.click(job.findViewById(R.id.approval_yes));
        assertEquals("提交", ((TextView) job.findViewById(R.id.approval_yes)).getText().toString());
        StandIn.click(job.findViewById(R.id.approval_yes));
        toast("已接单，请尽快维修");
        // Sending the remark takes the job, which sets state "3".
        assertEquals("3", Store.str(last("1002"), "state"));
    }

    @Test
    public void myRepairsLoadOnPullUpAfterAFailedFirstLoad() throws Exception {
        submit(form(), "操场", "篮球架松动");
        toast("报修申请提交成功!");
        // General.path is swapped for another address only while the screen and its tab first
        // load, and the finally block restores it even if loading throws.
        String path = General.path;
        General.path = "http://oa.school.example:9/SchoolOA/NewprocessMobile";
        BxglListActivity mine;
        View page;
        try {
            mine = Robolectric.buildActivity(BxglListActivity.class, new Intent().putExtra("zllx", 1)).setup().get();
            page = tab(mine, 1);
            // The first load counts as done once its progress dialog closes.
            StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            General.path = path;
        }
        // no rows came, so a pull-up asks for the first page again
        android.support.v4.view.ViewPager pager = mine.findViewById(R.id.c_viewPager);
        ((BxglWsqFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1)).onLoad(0);
        // With the path restored, onLoad(0) on the same fragment asks for the first page again,
        // and the filed repair now shows.
        assertTrue(StandIn.texts(rows(page, R.id.send_recycler), " ").contains("操场 篮球架松动"));
    }

    @Test
    public void repairWithoutLocationIsNotFiled() throws Exception {
        BxsqActivity form = form();
        // The table size is taken first, so the test can show that nothing was added.
        int before = StandIn.server.store.table("repairs").size();
        ((EditText) form.findViewById(R.id.bxyy_et)).setText("灯不亮");
        StandIn.click(form.findViewById(R.id.button_search_text));
        // A missing location is refused at once with a toast: the form stays open and no repair is
        // stored.
        assertEquals("请填写报修位置", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, StandIn.server.store.table("repairs").size());
    }
}
