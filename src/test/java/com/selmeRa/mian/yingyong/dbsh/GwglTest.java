/*
 * Drives an official document of type 17 through its whole life under Robolectric against
 * StandIn.server. lisi picks a whole department as undertakers and distributes it, zhangsan feeds
 * back, lisi archives it, and the read-only screen then shows the form and its history. After each
 * step the stored record's gwstate, state or approver is checked. open builds every detail screen
 * from the same extras and varies only state, isshowbtn and the activity class. A second test
 * checks that a body link downloads the attached file to external storage.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.selmeRa.R;
import com.selmeRa.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oaserver.Store;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.request;
import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.rowView;
import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An official document distributed by lisi, fed back by its undertaker, archived, then seen as processed. */
@RunWith(RobolectricTestRunner.class)
public class GwglTest {

    /**
     * Builds and sets up screen with the extras a list row passes; state selects which action the
     * screen offers, and isshowbtn is 1 only for the read-only screen.
     */
    private static Activity open(String bh, int state, int isshowbtn, Class<? extends Activity> screen) {
        Intent it = new Intent().putExtra("xqjzlj", "/processMobile?action=gwxqck&bh=" + bh).putExtra("state", state)
                .putExtra("bh", bh).putExtra("splx", 17).putExtra("sqr", "关于运动会的通知").putExtra("from", "")
                .putExtra("czlxmc", "未处理").putExtra("isshowbtn", isshowbtn);
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    @Test
    public void documentIsDistributedFedBackArchivedAndShownProcessed() throws Exception {
        // The trailing pair adds a 文号 form field, and gwstate "0" is set on the object that
        // request returns.
        request("gw-1", "17", "关于运动会的通知", "1003", "1002", "2026-02-01 08:00", "文号", "一中发〔2027〕1号")
                .addProperty("gwstate", "0");
        StandIn.login("lisi", "654321");
        // The document awaiting lisi
        Activity gw = open("gw-1", 0, 0, GwglNewActivity.class);
        StandIn.await(() -> StandIn.shows(gw.findViewById(R.id.gwglform_scro_layout), "一中发〔2027〕1号"));
        // The feedback button stays hidden for a document in state 0.
        assertEquals(View.GONE, gw.findViewById(R.id.fktj).getVisibility());

        // Choose undertakers (a whole department in the picker) and distribute
        StandIn.click(gw.findViewById(R.id.choose_people));
        Activity choose = ApprovalKit.launch(StandIn.nextScreen());
        StandIn.click(choose.findViewById(R.id.tj));
        // Submitting with no undertakers chosen is refused with a toast.
        assertEquals("承办人员不能为空", ShadowToast.getTextOfLatestToast());
        StandIn.click(choose.findViewById(R.id.cbry));
        Intent toPicker = StandIn.nextScreen();
        Activity picker = ApprovalKit.launch(toPicker);
        RecyclerView depts = picker.findViewById(R.id.listview_yj);
        StandIn.await(() -> depts.getAdapter() != null && depts.getAdapter().getItemCount() > 0);
        // Ticking the department's checkbox picks the whole department.
        StandIn.click(rowView(depts, "教务处").findViewById(R.id.chbChild));
        StandIn.click(picker.findViewById(R.id.qd_btn));
        // The picker's result is read from its shadow and handed to the chooser by hand, because
        // the two activities were built separately.
        Intent picked = Shadows.shadowOf(picker).getResultIntent();
        assertEquals("0005", picked.getStringExtra("id"));
        Shadows.shadowOf(choose).receiveResult(toPicker, Activity.RESULT_OK, picked);
        StandIn.click(choose.findViewById(R.id.tj));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After distribution the record is assigned to 1001, the undertaker.
        assertEquals("1001", Store.str(stored("gw-1"), "approver"));

        // The undertaker (zhangsan, 教务处) gives feedback; it goes back to lisi to archive
        StandIn.login("zhangsan", "123456");
        // State 2 is the undertaker's view, in which the feedback button becomes visible.
        Activity fb = open("gw-1", 2, 0, GwglNewActivity.class);
        StandIn.await(() -> fb.findViewById(R.id.fktj).getVisibility() == View.VISIBLE);
        StandIn.click(fb.findViewById(R.id.fktj));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.fkyj)).setText("已组织报名");
        StandIn.click(d.findViewById(R.id.qtn));
        StandIn.await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // Feedback moves gwstate to "4", which sends the document back to lisi.
        assertEquals("4", Store.str(stored("gw-1"), "gwstate"));

        // lisi archives it
        StandIn.login("lisi", "654321");
        Activity gd = open("gw-1", 4, 0, GwglNewActivity.class);
        // In state 4 the same button reads 归档.
        assertEquals("归档", ((Button) gd.findViewById(R.id.fktj)).getText().toString());
        StandIn.await(() -> StandIn.shows(gd.findViewById(R.id.gwglform_scro_layout), "一中发〔2027〕1号"));
        StandIn.click(gd.findViewById(R.id.fktj));
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Archiving sets the record's state to "1".
        assertEquals("1", Store.str(stored("gw-1"), "state"));

        // The processed document, read-only, with its whole history
        Activity done = open("gw-1", 3, 1, GwglApprovalActivity.class);
        View form = done.findViewById(R.id.gwglform_scro_layout);
        StandIn.await(() -> StandIn.shows(form, "一中发〔2027〕1号"));
        StandIn.await(() -> StandIn.texts(done.findViewById(R.id.sp_content_rl), "|").contains("张三"));
    }

    @Test
    public void bodyLinkDownloadsTheBody() throws Exception {
        StandIn.login("lisi", "654321");
        byte[] body = "运动会通知正文".getBytes(StandardCharsets.UTF_8);
        // putFile returns a path, which is joined to the host; formtype "5" on the first form
        // field makes it a link row.
        request("gw-2", "17", "关于运动会的通知", "1003", "1002", "2026-02-01 08:00", "正文", "http://oa.school.example" + StandIn.server.store.putFile("body.doc", body))
                .getAsJsonArray("form").get(0).getAsJsonObject().addProperty("formtype", "5");
        Activity gw = open("gw-2", 3, 1, GwglApprovalActivity.class);
        ViewGroup form = gw.findViewById(R.id.gwglform_scro_layout);
        StandIn.await(() -> StandIn.shows(form, "正文:内容详情点此查看"));
        // The link row is the form's first child.
        StandIn.click(form.getChildAt(0));
        // The file is named after the field label, 正文, with the .doc extension, under Mydownload.
        File got = new File(Environment.getExternalStorageDirectory(), "Mydownload/正文.doc");
        // The download is complete when the file's size equals the body's byte count.
        StandIn.await(() -> got.length() == body.length);
    }
}
