/*
 * Covers the work-report flow, in which one account reports to a second and copies a third. It
 * checks sending with attachments, the form's checks, a resend after refusal, an empty camera
 * result, and drafts that are saved, opened, submitted, deleted and edited. It also covers the
 * reply by the report's object, the copy list, the pending-approval row, and the detail and
 * voice-reply cards. Forms are opened with openAdd, filled with fill and confirmed with confirm,
 * and results are read back from the server store through report and approval. Form values go
 * through static fields of GzhbAddActivity, so they outlive a single activity and are reset where
 * a later form must not inherit them.
 */
package com.selmeRa.module.gzhb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.ryxz.gzhb.GzhbHbdxActivity;
import com.selmeRa.mian.yingyong.dbsh.ApprovalKit;
import com.selmeRa.mian.yingyong.dbsh.DshListActivity;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.gzhb.GZHBListActivity;
import com.selmeRa.module.gzhb.fragment.HbcsFragment;
import com.selmeRa.module.gzhb.fragment.HbglFragment;
import com.selmeRa.module.gzhb.fragment.WdhbFragment;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Work reports (lisi reports to zhangsan, copying wangwu). */
@RunWith(RobolectricTestRunner.class)
public class GzhbTest {

    /**
     * Writes the text as UTF-8 into the app's cache directory, replacing any file of that name,
     * and returns the file for use as an attachment path.
     */
    private static File file(String name, String text) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    /** The add screen as WyfqActivity opens it, with its department reply in. */
    private static GzhbAddActivity openAdd() throws Exception {
        // splx 15 is the report type. The reporter name filling in marks the moment the department
        // reply has arrived, and the form is usable only after that.
        GzhbAddActivity a = Robolectric.buildActivity(GzhbAddActivity.class, new Intent().putExtra("splx", 15)).setup().get();
        StandIn.await(() -> "李四".equals(((TextView) a.findViewById(R.id.gzhb_add_hbr)).getText().toString()));
        return a;
    }

    /** Fills the form as the pickers leave it: object zhangsan (id in the hint), cc wangwu. */
    private static void fill(GzhbAddActivity a, String theme) {
        ((EditText) a.findViewById(R.id.gzhb_theme)).setText(theme);
        ((EditText) a.findViewById(R.id.gzhb_content)).setText("本周完成了期末复习计划。");
        // These are static fields, set directly as the pickers would leave them. The hint holds
        // the object's id (1001), while the text holds only the display name.
        GzhbAddActivity.gzhb_hbdx.setText("张三");
        GzhbAddActivity.gzhb_hbdx.setHint("1001");
        GzhbAddActivity.gzhb_csr.setText("王五");
        ArrayList<String> cc = new ArrayList<>();
        cc.add("1003");
        // The copy list holds ids, not names. 1003 is what the stored csrid is checked against.
        GzhbAddActivity.list_yhry = cc;
    }

    /** Clicks a button of the add screen and confirms its dialog. */
    private static void confirm(View button) {
        // Assumes the button opens a confirmation dialog that becomes the latest dialog.
        StandIn.click(button);
        Dialog d = ShadowDialog.getLatestDialog();
        StandIn.click(d.findViewById(R.id.dialog1_pos));
    }

    /**
     * Linear search over a copy of the reports table. It returns the first report whose theme
     * matches, or null, which the delete and refusal tests rely on.
     */
    private static JsonObject report(String theme) {
        for (JsonObject r : new ArrayList<>(StandIn.server.store.table("reports"))) {
            if (theme.equals(Store.str(r, "theme"))) return r;
        }
        return null;
    }

    /**
     * Only approvals with splx 15 and an id equal to the report's bh count, so rows of other
     * approval types are never returned.
     */
    private static JsonObject approval(String bh) {
        for (JsonObject a : new ArrayList<>(StandIn.server.store.table("approvals"))) {
            if ("15".equals(Store.str(a, "splx")) && bh.equals(Store.str(a, "id"))) return a;
        }
        return null;
    }

    /** Saves a draft without attachments and returns its bh. */
    private static String draft(String theme) throws Exception {
        // Saving closes the add screen, and the toast must read 保存成功. The returned bh links the
        // report to its approval row.
        GzhbAddActivity a = openAdd();
        fill(a, theme);
        confirm(a.findViewById(R.id.baocun));
        StandIn.await(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        return Store.str(report(theme), "bh");
    }

    /** The rows a list fragment of GZHBListActivity shows. */
    private static RecyclerView rows(GZHBListActivity list, Class<? extends Fragment> type) throws Exception {
        // Takes the last attached fragment of the given type, then waits until its list has at
        // least one row before laying it out.
        Fragment f = null;
        for (Fragment x : list.getSupportFragmentManager().getFragments()) if (type.isInstance(x)) f = x;
        RecyclerView r = f.getView().findViewById(R.id.send_recycler);
        StandIn.await(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0);
        StandIn.layout(r);
        return r;
    }

    /** A report with a picture and a document is sent; it is in lisi's "我发起的" and zhangsan's pending approvals. */
    @Test
    public void sendReportWithAttachments() throws Exception {
        StandIn.login("lisi", "654321");
        GzhbAddActivity a = openAdd();
        fill(a, "第十六周工作汇报");
        Intent pics = new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(java.util.Collections.singletonList(file("p16.jpg", "jpeg").getPath())));
        // Request code 11 delivers pictures in select_result. Request code 55, below, delivers
        // documents as DocBean items in file.
        a.onActivityResult(11, Activity.RESULT_OK, pics);
        DocBean doc = new DocBean();
        doc.setName("计划.docx");
        doc.setPath(file("plan16.docx", "docx").getPath());
        ArrayList<DocBean> docs = new ArrayList<>();
        docs.add(doc);
        a.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("file", docs));
        // Taken before sending, so the check below demands exactly one more pending item for the
        // object, no more and no less.
        int pending = StandIn.server.store.pending("1001", null);

        confirm(a.findViewById(R.id.btn3));
        StandIn.await(a::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        JsonObject r = report("第十六周工作汇报");
        // State 1 marks a sent report. Drafts are stored first and only reach state 1 on submit.
        assertEquals("1", Store.str(r, "state"));
        assertEquals("1001", Store.str(r, "hbdxid"));
        assertTrue(Store.str(r, "namelist").contains("p16.jpg"));
        assertTrue(Store.str(r, "namelist1").contains("plan16.docx"));
        assertTrue(Store.str(r, "csrid").contains("1003"));
        assertEquals("1001", Store.str(approval(Store.str(r, "bh")), "approver"));
        assertEquals(pending + 1, StandIn.server.store.pending("1001", null));

        GZHBListActivity list = Robolectric.buildActivity(GZHBListActivity.class).setup().get();
        assertTrue(StandIn.shows(rows(list, WdhbFragment.class), "第十六周工作汇报"));
        assertTrue(StandIn.shows(rows(list, WdhbFragment.class), "待批复"));
    }

    /** The form's own checks: no theme, then an object the server doesn't know. */
    @Test
    public void missingFieldsAreRefused() throws Exception {
        StandIn.login("lisi", "654321");
        GzhbAddActivity a = openAdd();
        fill(a, "");
        // The empty-theme check runs before any dialog, so the toast is already there without an
        // await.
        StandIn.click(a.findViewById(R.id.btn3));
        assertEquals("请输入汇报主题!", ShadowToast.getTextOfLatestToast());

        fill(a, "无对象的汇报");
        // 9999 is an object the server does not know. The refusal must keep the form open and
        // store no report.
        GzhbAddActivity.gzhb_hbdx.setHint("9999");
        confirm(a.findViewById(R.id.btn3));
        StandIn.await(() -> "汇报对象不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(report("无对象的汇报"));
    }

    /** A send the server refuses after two documents uploaded is sent again with one other document: only that one is attached. */
    @Test
    public void resendAfterRefusalUploadsItsOwnDocuments() throws Exception {
        StandIn.login("lisi", "654321");
        GzhbAddActivity a = openAdd();
        fill(a, "重发的汇报");
        GzhbAddActivity.gzhb_hbdx.setHint("9999");
        ArrayList<DocBean> docs = new ArrayList<>();
        for (String name : new String[]{"old1.docx", "old2.docx", "new.docx"}) {
            DocBean doc = new DocBean();
            doc.setName(name);
            doc.setPath(file(name, "docx").getPath());
            docs.add(doc);
        }
        // The first send carries only the first two documents and is refused. The second send, to
        // a known object, adds only the third.
        a.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("file", new ArrayList<>(docs.subList(0, 2))));
        confirm(a.findViewById(R.id.btn3));
        StandIn.await(() -> "汇报对象不存在".equals(ShadowToast.getTextOfLatestToast()));

        GzhbAddActivity.gzhb_hbdx.setHint("1001");
        a.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("file", new ArrayList<>(docs.subList(2, 3))));
        confirm(a.findViewById(R.id.btn3));
        StandIn.await(a::isFinishing);
        String attached = Store.str(report("重发的汇报"), "namelist1");
        // Checking for "old" catches either earlier document staying in the attachment list after
        // the refusal.
        assertTrue(attached, attached.contains("new.docx") && !attached.contains("old"));
    }

    /** The camera result no longer dereferences a missing capture manager. */
    @Test
    public void cameraResultWithoutPhoto() throws Exception {
        StandIn.login("lisi", "654321");
        GzhbAddActivity a = openAdd();
        // Opens the attachment dialog and chooses the camera, then returns result code 1 with an
        // empty intent, as when no photo was taken. The screen must stay open.
        StandIn.click(a.findViewById(R.id.fj_add));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.img_btn));
        a.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertFalse(a.isFinishing());
    }

    /** A draft is saved, opened from "我发起的" and submitted. */
    @Test
    public void saveOpenAndSubmitDraft() throws Exception {
        StandIn.login("lisi", "654321");
        String bh = draft("草稿汇报一");
        // A saved draft already has an approval row, with result 0 and no approver until it is
        // submitted.
        assertEquals("0", Store.str(approval(bh), "result"));
        assertEquals("", Store.str(approval(bh), "approver"));

        GZHBListActivity list = Robolectric.buildActivity(GZHBListActivity.class).setup().get();
        RecyclerView rows = rows(list, WdhbFragment.class);
        assertTrue(StandIn.shows(rows, "未提交"));
        int at = -1;
        // Finds the row showing the draft's theme. If several match, the last one wins.
        for (int i = 0; i < rows.getChildCount(); i++) if (StandIn.shows(rows.getChildAt(i), "草稿汇报一")) at = i;
        StandIn.click(rows.getChildAt(at));
        Intent next = StandIn.nextScreen();
        assertEquals(GzhbWtjActivity.class.getName(), next.getComponent().getClassName());

        GzhbWtjActivity w = Robolectric.buildActivity(GzhbWtjActivity.class, next).setup().get();
        StandIn.await(() -> "草稿汇报一".equals(((TextView) w.findViewById(R.id.gzhb_theme)).getText().toString()));
        assertEquals("张三", ((TextView) w.findViewById(R.id.gzhb_hbdx)).getText().toString());
        assertEquals("王五", ((TextView) w.findViewById(R.id.gzhb_csr)).getText().toString());

        StandIn.click(w.findViewById(R.id.tijiao));
        // Submitting navigates to the list of items this account started. The report moves to
        // state 1 and its approval gains the object as approver.
        assertEquals(WfqdListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.str(report("草稿汇报一"), "state"));
        assertEquals("1001", Store.str(approval(bh), "approver"));
        assertEquals("0", Store.str(approval(bh), "state"));
    }

    /** A draft is deleted; a sent report can't be. */
    @Test
    public void deleteDraft() throws Exception {
        StandIn.login("lisi", "654321");
        String bh = draft("要删除的草稿");
        // The draft screen needs only bh in its intent, so it can be opened without going through
        // the list.
        GzhbWtjActivity w = Robolectric.buildActivity(GzhbWtjActivity.class, new Intent().putExtra("bh", bh)).setup().get();
        StandIn.await(() -> "要删除的草稿".equals(((TextView) w.findViewById(R.id.gzhb_theme)).getText().toString()));
        StandIn.click(w.findViewById(R.id.shanchu));
        StandIn.nextScreen();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertNull(report("要删除的草稿"));
        assertNull(approval(bh));

        // Deleting again targets a report that is already gone, and the server answers with 汇报不存在.
        StandIn.click(w.findViewById(R.id.shanchu));
        StandIn.await(() -> "汇报不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A draft with a document is edited (new theme) and sent from the add screen. */
    @Test
    public void editDraftAndSend() throws Exception {
        StandIn.login("lisi", "654321");
        GzhbAddActivity a = openAdd();
        fill(a, "带附件的草稿");
        DocBean doc = new DocBean();
        doc.setName("总结.docx");
        doc.setPath(file("sum.docx", "docx").getPath());
        ArrayList<DocBean> docs = new ArrayList<>();
        docs.add(doc);
        a.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("file", docs));
        confirm(a.findViewById(R.id.baocun));
        StandIn.await(a::isFinishing);
        String bh = Store.str(report("带附件的草稿"), "bh");

        GzhbWtjActivity w = Robolectric.buildActivity(GzhbWtjActivity.class, new Intent().putExtra("bh", bh)).setup().get();
        StandIn.await(() -> "带附件的草稿".equals(((TextView) w.findViewById(R.id.gzhb_theme)).getText().toString()));
        StandIn.click(w.findViewById(R.id.bianji));
        Intent edit = StandIn.nextScreen();
        // The edit intent marks the add screen as opened from a draft through the wtj extra.
        assertEquals("wtj", edit.getStringExtra("wtj"));

        // the object and cc ids come from the draft, not from what an earlier form left behind
        GzhbAddActivity.bmid = "";
        GzhbAddActivity.list_yhry = new ArrayList<>();
        // The form is filled from the draft through this intent, so the object and copy ids must
        // reappear with no picker used.
        GzhbAddActivity e = Robolectric.buildActivity(GzhbAddActivity.class, edit).setup().get();
        // the draft fills the form at once; the department reply comes later
        StandIn.await(() -> ((Spinner) e.findViewById(R.id.gzhb_hbbm)).getAdapter() != null);
        assertEquals("李四", ((TextView) e.findViewById(R.id.gzhb_add_hbr)).getText().toString());
        assertEquals("带附件的草稿", ((EditText) e.findViewById(R.id.gzhb_theme)).getText().toString());
        ((EditText) e.findViewById(R.id.gzhb_theme)).setText("改过的汇报");
        confirm(e.findViewById(R.id.btn3));
        StandIn.await(e::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = report("改过的汇报");
        // The same bh shows that the edited draft itself was sent, not a new report created.
        assertEquals(bh, Store.str(r, "bh"));
        assertEquals("1", Store.str(r, "state"));
        assertEquals("1001", Store.str(r, "hbdxid"));
        assertTrue(Store.str(r, "csrid").contains("1003"));
        assertTrue(Store.str(r, "namelist1").contains("sum.docx"));
    }

    /** A draft without attachments: the edited draft is still sent. */
    @Test
    public void editDraftWithoutAttachmentsAndSend() throws Exception {
        StandIn.login("lisi", "654321");
        String bh = draft("无附件的草稿");
        GzhbWtjActivity w = Robolectric.buildActivity(GzhbWtjActivity.class, new Intent().putExtra("bh", bh)).setup().get();
        StandIn.await(() -> "无附件的草稿".equals(((TextView) w.findViewById(R.id.gzhb_theme)).getText().toString()));
        StandIn.click(w.findViewById(R.id.bianji));
        GzhbAddActivity e = Robolectric.buildActivity(GzhbAddActivity.class, StandIn.nextScreen()).setup().get();
        StandIn.await(() -> ((Spinner) e.findViewById(R.id.gzhb_hbbm)).getAdapter() != null);
        // the object is picked again: the draft goes to the new one
        StandIn.click(e.findViewById(R.id.gzhb_hbdx_add));
        // The object picker is built from the started intent and lists people asynchronously, so
        // the list is awaited and laid out before its rows are searched.
        Activity p = Robolectric.buildActivity(GzhbHbdxActivity.class, StandIn.nextScreen()).setup().get();
        RecyclerView people = p.findViewById(R.id.listview_yj);
        StandIn.await(() -> people.getAdapter() != null && StandIn.shows(people, "王五"));
        StandIn.layout(people);
        // Clicks the items view of each row that shows 王五. The stored hbdxid of 1003 then shows
        // the pick replaced the draft's object.
        for (int i = 0; i < people.getChildCount(); i++) {
            if (StandIn.shows(people.getChildAt(i), "王五")) StandIn.click(people.getChildAt(i).findViewById(R.id.items));
        }
        confirm(e.findViewById(R.id.btn3));
        StandIn.await(e::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.str(report("无附件的草稿"), "state"));
        assertEquals("1003", Store.str(report("无附件的草稿"), "hbdxid"));
    }

    /** zhangsan sees it in "我接收的", replies; wangwu sees it copied; the approval is done. */
    @Test
    public void objectRepliesAndCcSeesIt() throws Exception {
        String bh = sent("请批复的汇报");

        StandIn.login("zhangsan", "123456");
        GZHBListActivity list = Robolectric.buildActivity(GZHBListActivity.class).setup().get();
        RecyclerView rows = rows(list, HbglFragment.class);
        int at = -1;
        for (int i = 0; i < rows.getChildCount(); i++) if (StandIn.shows(rows.getChildAt(i), "请批复的汇报")) at = i;
        StandIn.click(rows.getChildAt(at));
        Intent open = StandIn.nextScreen();
        assertEquals(GzglApprovalActivity.class.getName(), open.getComponent().getClassName());
        // A report waiting for a reply opens with state 1.
        assertEquals(1, open.getIntExtra("state", 0));

        // from dsh marks the screen as opened from pending approvals, where the reply button must
        // be visible.
        GzglApprovalActivity g = Robolectric.buildActivity(GzglApprovalActivity.class, open.putExtra("from", "dsh")).setup().get();
        assertEquals(View.VISIBLE, g.findViewById(R.id.fankui_btn).getVisibility());
        StandIn.click(g.findViewById(R.id.fankui_btn));
        // An empty reply is refused with a toast, and the screen stays open for input.
        StandIn.await(() -> "请输入批复内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) g.findViewById(R.id.fankui)).setText("已阅，继续保持");
        StandIn.click(g.findViewById(R.id.fankui_btn));
        assertEquals(DshListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        assertEquals("批复成功!", ShadowToast.getTextOfLatestToast());
        // After the reply, the report's state becomes 2 and its approval's state becomes 1.
        assertEquals("2", Store.str(report("请批复的汇报"), "state"));
        assertEquals("1", Store.str(approval(bh), "state"));

        StandIn.login("wangwu", "111111");
        // zllx 2 opens the list on its copy tab, whose fragment is HbcsFragment.
        GZHBListActivity cc = Robolectric.buildActivity(GZHBListActivity.class, new Intent().putExtra("zllx", 2)).setup().get();
        RecyclerView ccRows = rows(cc, HbcsFragment.class);
        assertTrue(StandIn.shows(ccRows, "请批复的汇报"));
    }

    /** lisi sends a report to zhangsan and returns its bh. */
    private static String sent(String theme) throws Exception {
        // Logs in as the sender, so callers must log in again as whoever acts next.
        StandIn.login("lisi", "654321");
        GzhbAddActivity a = openAdd();
        fill(a, theme);
        confirm(a.findViewById(R.id.btn3));
        StandIn.await(a::isFinishing);
        return Store.str(report(theme), "bh");
    }

    /** The report object's 待审核 row carries the report's own state and opens with 批复, not 提交/删除. */
    @Test
    public void pendingRowOpensTheReportForItsReply() throws Exception {
        sent("待审核里的汇报");
        StandIn.login("zhangsan", "123456");
        // Clicks the report's row in the pending-approval list, which ApprovalKit builds for the
        // logged-in account.
        StandIn.click(ApprovalKit.rowView(ApprovalKit.pending("待审核里的汇报"), "待审核里的汇报"));
        Intent open = StandIn.nextScreen();
        assertEquals(GzglApprovalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("state", 0));
        GzglApprovalActivity g = Robolectric.buildActivity(GzglApprovalActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, g.findViewById(R.id.fankui_btn).getVisibility());
        // The state label shows 待批复 because the row passes on the report's own state, 1.
        assertEquals("待批复", ((TextView) g.findViewById(R.id.gzgl_state)).getText().toString());
    }

    /** The sender opens the replied report; the form and the reply card come from the server. */
    @Test
    public void detailShowsFormAndReply() throws Exception {
        String bh = sent("看详情的汇报");
        StandIn.login("zhangsan", "123456");
        // Opens the detail as the pending-approval screen would: the detail path holds the
        // report's bh, with state 1, type 15 and from dsh.
        GzglApprovalActivity g = Robolectric.buildActivity(GzglApprovalActivity.class, new Intent()
                .putExtra("xqjzlj", "/processMobile?action=gzhbckxq&bh=" + bh).putExtra("bh", bh)
                .putExtra("state", 1).putExtra("splx", 15).putExtra("from", "dsh")).setup().get();
        ((EditText) g.findViewById(R.id.fankui)).setText("收到");
        StandIn.click(g.findViewById(R.id.fankui_btn));
        StandIn.nextScreen();

        StandIn.login("lisi", "654321");
        // Opens the detail as the sender: state 2, iswfq 1 and from wfq. Both the form area and
        // the reply cards must show the object's name.
        GzglApprovalActivity d = Robolectric.buildActivity(GzglApprovalActivity.class, new Intent()
                .putExtra("xqjzlj", "/processMobile?action=gzhbckxq&bh=" + bh).putExtra("bh", bh)
                .putExtra("state", 2).putExtra("splx", 15).putExtra("iswfq", 1).putExtra("from", "wfq")).setup().get();
        View root = d.findViewById(R.id.form_scro_layout);
        StandIn.await(() -> StandIn.shows(root, "看详情的汇报"));
        assertTrue(StandIn.shows(root, "张三"));
        assertTrue(StandIn.shows(d.findViewById(R.id.sp_content_rl), "张三"));
    }

    /** The sender sees the object's voice reply as a card with its voice icon; a clip that fails to download asks for another tap. */
    @Test
    public void voiceReplyShowsItsCard() throws Exception {
        String bh = sent("语音批复的汇报");
        // Adds a voice reply straight to the stored report's replies array, so the card comes from
        // server data without recording audio.
        JsonObject reply = new JsonObject();
        reply.addProperty("name", "张三");
        reply.addProperty("voice", "http://oa.school.example/SchoolOA/upload/gone.mp3");
        reply.addProperty("time", "2027-03-01 10:30");
        report("语音批复的汇报").getAsJsonArray("replies").add(reply);
        GzglApprovalActivity d = Robolectric.buildActivity(GzglApprovalActivity.class, new Intent()
                .putExtra("xqjzlj", "/processMobile?action=gzhbckxq&bh=" + bh).putExtra("bh", bh)
                .putExtra("state", 2).putExtra("splx", 15).putExtra("iswfq", 1).putExtra("from", "wfq")).setup().get();
        View cards = d.findViewById(R.id.sp_content_rl);
        StandIn.await(() -> StandIn.shows(cards, "张三"));
        // A reply with a voice entry shows the voice icon on its card.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.voice).getVisibility());
        // a clip that can't be downloaded asks for another tap
        StandIn.click(cards.findViewById(R.id.voice));
        // The clip cannot be downloaded, so tapping it ends in a toast asking for another tap.
        StandIn.await(() -> "请重新点击语音".equals(ShadowToast.getTextOfLatestToast()));
    }
}
