/*
 * Walks the instruction flow end to end against the store held by StandIn.server: form builds a
 * filled ZlxdAddActivity, tests send or save it, and mine and pending read the instructions and
 * approvals tables to check what was stored. Receivers then open the signing list and detail
 * screens, and each state change is checked both on screen and in the type 14 approval rows. rows,
 * tab, confirm and toast wrap the waits every screen needs, since lists and toasts appear only
 * after replies arrive. Several steps rely on static fields that screens share, such as
 * ZlxdAddActivity.jsrlist, General.path and General.userId, so the order of steps inside a test
 * matters.
 */
package com.selmeRa.module.zlxd;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.zlxd.ZlJsr3Activity;
import com.selmeRa.module.bean.FjBean;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.bean.JsrBean;
import com.selmeRa.module.hy.activity.Tree_MainActivity1;
import com.selmeRa.module.zlxd.activity.ZLXDListActivity;
import com.selmeRa.module.zlxd.activity.ZlqsActivity;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;
import com.selmeRa.module.zlxd.activity.ZlxdApproalActivity;
import com.selmeRa.module.zlxd.activity.ZlxdbcxqActivity;
import com.selmeRa.module.zlxd.bean.BcxqBean;
import com.selmeRa.module.zlxd.connection.ZlxdAddConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Instructions: picking receivers, issuing (receivers' pending rows), the signing list, viewing and
 * signing, resend, append, drafts, the issued list.
 */
@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {

    /**
     * Waits until the list has an adapter with at least one item, laying the root out on every
     * poll so the RecyclerView binds its rows; the final layout makes view holders available to
     * findViewHolderForAdapterPosition.
     */
    private static RecyclerView rows(View root, int id) throws Exception {
        RecyclerView list = root.findViewById(id);
        StandIn.await(() -> {
            StandIn.layout(root);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        StandIn.layout(root);
        return list;
    }

    /** The view of one tab of a tabbed list screen (its pages share view ids). */
    private static View tab(Activity screen, int page) throws Exception {
        // The page's fragment comes from the FragmentPagerAdapter; searching the whole window
        // would find the same id on the wrong page, so callers search only the returned view.
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.c_viewPager);
        StandIn.layout(screen.getWindow().getDecorView());
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // The fragment's view is created only after the pager lays it out, hence the layout above
        // and this wait.
        StandIn.await(() -> f.getView() != null);
        return f.getView();
    }

    /** Clicks 确定 in the app's confirm dialog (AlertDialog1). */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The toast record is cleared before clicking, so a later toast() wait matches only a
        // toast raised after this confirmation and not an earlier identical one.
        ShadowToast.reset();
        StandIn.click(d.findViewById(R.id.dialog1_pos));
    }

    private static void toast(String text) throws Exception {
        // Polls the latest toast text, since result toasts appear only after the server replies.
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<JsonObject> mine(String applicant) {
        List<JsonObject> out = new ArrayList<>();
        // Iterates a copy of the table; rows keep table order, so callers take the last match as
        // the newest instruction, and because only the list is copied, a returned row is the
        // store's own object and shows the server's later changes.
        for (JsonObject r : new ArrayList<>(StandIn.server.store.table("instructions"))) {
            if (applicant.equals(Store.str(r, "fsr"))) out.add(r);
        }
        return out;
    }

    private static JsonObject pending(String zlbh, String userId) {
        // Matches approval rows of type 14 for instruction zlbh and approver userId; with an empty
        // userId the tests read the row whose approver reads as empty for the overall result (0
        // after saving a draft, 1 after sending, 2 once all signed), and null means no row
        // matched.
        for (JsonObject a : new ArrayList<>(StandIn.server.store.table("approvals"))) {
            if ("14".equals(Store.str(a, "splx")) && zlbh.equals(Store.str(a, "id"))
                    && userId.equals(Store.str(a, "approver"))) return a;
        }
        return null;
    }

    /** Fills the form as zhangsan: receivers 李四 and 王五 from the picker, then text. */
    private static ZlxdAddActivity form(String text) throws Exception {
        // Opens the add form with splx 14, the same type that pending filters on.
        StandIn.login("zhangsan", "123456");
        ZlxdAddActivity add = Robolectric.buildActivity(ZlxdAddActivity.class,
                new Intent().putExtra("splx", 14)).setup().get();
        StandIn.click(add.findViewById(R.id.zlxd_jsr_add));
        Intent pick = StandIn.nextScreen();
        assertEquals(ZlJsr3Activity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ZlJsr3Activity.class, pick).setup().get();
        RecyclerView people = rows(picker.getWindow().getDecorView(), R.id.listview_);
        assertEquals(3, people.getAdapter().getItemCount());
        String shown = StandIn.texts(people, ",");
        assertTrue(shown, shown.contains("张三") && shown.contains("李四") && shown.contains("王五"));
        // Clicks items on each of the three rows except the one naming 张三, the logged-in sender;
        // holders exist for all three because rows() laid the list out.
        for (int i = 0; i < 3; i++) {
            View row = people.findViewHolderForAdapterPosition(i).itemView;
            if (!StandIn.texts(row, "").contains("张三")) StandIn.click(row.findViewById(R.id.items));
        }
        // Pressing qd_btn finishes the picker and writes the chosen names back into the form still
        // open, so the receiver field reads 李四,王五.
        StandIn.click(picker.findViewById(R.id.qd_btn));
        assertTrue(picker.isFinishing());
        assertEquals("李四,王五", ((TextView) add.findViewById(R.id.zlxd_jsr)).getText().toString());
        ((EditText) add.findViewById(R.id.zlxd_content)).setText(text);
        return add;
    }

    @Test
    public void issuedInstructionReachesReceiversWhoSignItAndTheSenderSeesIt() throws Exception {
        ZlxdAddActivity add = form("请于周五前上报安全检查结果");
        StandIn.click(add.findViewById(R.id.zldx_fs));
        // Sending asks for confirmation first; nothing is stored until confirm() clicks 确定.
        confirm();
        toast("指令下达成功!");
        assertTrue(add.isFinishing());
        List<JsonObject> sent = mine("1001");
        JsonObject row = sent.get(sent.size() - 1);
        String zlbh = Store.str(row, "zlbh");
        assertEquals("sent", Store.str(row, "state"));
        // Each receiver gets its own pending row with state 0, unsigned; signing turns it to 1.
        assertEquals("0", Store.str(pending(zlbh, "1002"), "state"));
        assertEquals("0", Store.str(pending(zlbh, "1003"), "state"));

        // lisi: 指令签收 list -> the instruction -> 签收
        StandIn.login("lisi", "654321");
        ZlqsActivity qs = Robolectric.buildActivity(ZlqsActivity.class).setup().get();
        RecyclerView received = rows(qs.getWindow().getDecorView(), R.id.receive_recycler);
        View first = received.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(StandIn.texts(first, " ").contains("请于周五前上报安全检查结果"));
        assertTrue(StandIn.texts(first, " ").contains("未签收"));
        // Tapping the row starts the detail screen with the instruction number as the zlbh extra.
        StandIn.click(first);
        Intent open = StandIn.nextScreen();
        assertEquals(zlbh, open.getStringExtra("zlbh"));
        ZlxdApproalActivity detail = Robolectric.buildActivity(ZlxdApproalActivity.class, open).setup().get();
        StandIn.await(() -> StandIn.texts(detail.findViewById(R.id.form_scro_layout), " ").contains("张三"));
        assertEquals("签收", ((Button) detail.findViewById(R.id.approval_yes)).getText().toString());
        StandIn.click(detail.findViewById(R.id.approval_yes));
        toast("签收成功!");
        assertEquals("已签收", ((Button) detail.findViewById(R.id.approval_yes)).getText().toString());
        assertEquals("1", Store.str(pending(zlbh, "1002"), "state"));
        // Back does not just finish: it starts another screen, which carries flag 0.
        StandIn.click(detail.findViewById(R.id.back_rl));
        assertEquals(0, StandIn.nextScreen().getIntExtra("flag", -1));
        // the 已签收 tab of the instruction lists shows it signed
        ZLXDListActivity lists = Robolectric.buildActivity(ZLXDListActivity.class, new Intent().putExtra("zllx", 1)).setup().get();
        // With zllx 1 the lists screen's page 1 shows the signed instruction; tab() is needed
        // because its pages reuse receive_recycler.
        RecyclerView signedList = rows(tab(lists, 1), R.id.receive_recycler);
        View signedRow = signedList.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(StandIn.texts(signedRow, " ").contains("已签收"));
        assertTrue(StandIn.texts(signedRow, " ").contains("请于周五前上报安全检查结果"));

        // zhangsan, sender view (as 已下达 opens it): 1 of 2 signed, resend to wangwu
        StandIn.login("zhangsan", "123456");
        // Without extras the lists screen shows send_recycler, and the test expects its first row
        // to be the instruction just sent.
        ZLXDListActivity issued = Robolectric.buildActivity(ZLXDListActivity.class).setup().get();
        StandIn.click(rows(issued.getWindow().getDecorView(), R.id.send_recycler).findViewHolderForAdapterPosition(0).itemView);
        Intent senderView = StandIn.nextScreen();
        assertEquals(zlbh, senderView.getStringExtra("zlbh"));
        ZlxdApproalActivity sender = Robolectric.buildActivity(ZlxdApproalActivity.class, senderView).setup().get();
        assertEquals("指令下达详情", ((TextView) sender.findViewById(R.id.title)).getText().toString());
        StandIn.await(() -> ((TextView) sender.findViewById(R.id.text_jsr)).getText().length() > 0);
        // With one of two receivers signed the counts read 已签收1人/2人 and 未接收1人, and the resend
        // button is visible.
        assertEquals("已签收1人/2人", ((TextView) sender.findViewById(R.id.text_jsr)).getText().toString());
        assertEquals("未接收1人", ((TextView) sender.findViewById(R.id.text_sfsd)).getText().toString());
        assertEquals(View.VISIBLE, sender.findViewById(R.id.zl_resend).getVisibility());
        StandIn.click(sender.findViewById(R.id.zl_resend));
        confirm();
        toast("重发成功！");
        // row is the store's own object, so one confirmed resend shows up as resends 1 without
        // another lookup.
        assertEquals(1, row.get("resends").getAsInt());
        StandIn.click(sender.findViewById(R.id.back_rl));
        // Back from the sender view leads to WfqdListActivity.
        assertEquals(com.selmeRa.mian.yingyong.wfq.WfqdListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
    }

    @Test
    public void appendShowsInTheDetailOnceEverybodySigned() throws Exception {
        ZlxdAddActivity add = form("明早七点集合");
        ((EditText) add.findViewById(R.id.zlxd_theme)).setText("集合通知");
        StandIn.click(add.findViewById(R.id.zldx_fs));
        confirm();
        toast("指令下达成功!");
        List<JsonObject> sent = mine("1001");
        String zlbh = Store.str(sent.get(sent.size() - 1), "zlbh");
        // Both receivers sign through the detail screen opened with the extras the signing list
        // passes; the wait is on the store row, and the toast is checked after it.
        for (String[] u : new String[][]{{"lisi", "654321", "1002"}, {"wangwu", "111111", "1003"}}) {
            StandIn.login(u[0], u[1]);
            ZlxdApproalActivity d = Robolectric.buildActivity(ZlxdApproalActivity.class, new Intent()
                    .putExtra("zlbh", zlbh).putExtra("fsorjs", 0).putExtra("zllx", 1).putExtra("yemian", "dsh")).setup().get();
            StandIn.click(d.findViewById(R.id.approval_yes));
            StandIn.await(() -> "1".equals(Store.str(pending(zlbh, u[2]), "state")));
            toast("签收成功!");
        }
        // Once both receivers signed, the overall row's result is 2.
        assertEquals("2", Store.str(pending(zlbh, ""), "result"));
        StandIn.login("zhangsan", "123456");
        // Opens the sender view as the issued list does, with state 2; the test waits for both the
        // append button and the full count 2人/2人.
        Intent senderView = new Intent().putExtra("zlbh", zlbh).putExtra("state", 2).putExtra("fsorjs", 1)
                .putExtra("zllx", 0).putExtra("yemian", "wfq");
        ZlxdApproalActivity sender = Robolectric.buildActivity(ZlxdApproalActivity.class, senderView).setup().get();
        StandIn.await(() -> sender.findViewById(R.id.zl_add).getVisibility() == View.VISIBLE
                && "已签收2人/2人".equals(((TextView) sender.findViewById(R.id.text_jsr)).getText().toString()));
        StandIn.click(sender.findViewById(R.id.zl_add));
        // The append box is a PopupWindow, so it is taken from the application shadow rather than
        // from the dialogs.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StandIn.click(pop.getContentView().findViewById(R.id.btn_ok));
        // An empty append text is refused with a toast and the box stays open.
        assertEquals("请填写追加内容", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.getContentView().findViewById(R.id.edit_content)).setText("带好雨具");
        // an unreachable server is told, and the box stays for another try
        String path = General.path;
        // General.path is static and read by every screen, so it is swapped only inside try and
        // restored in finally; otherwise later requests in this and other tests would go to the
        // failing address.
        General.path = "http://oa.school.example:9/SchoolOA/NewprocessMobile";
        try {
            StandIn.click(pop.getContentView().findViewById(R.id.btn_ok));
            toast("网络连接失败！");
        } finally {
            General.path = path;
        }
        // The same popup is used for the retry, because a failed append leaves it open.
        StandIn.click(pop.getContentView().findViewById(R.id.btn_ok));
        toast("指令追加成功！");

        ZlxdApproalActivity again = Robolectric.buildActivity(ZlxdApproalActivity.class, senderView).setup().get();
        // A fresh detail screen shows the appended text, and zl_add is GONE once an append exists.
        StandIn.await(() -> StandIn.texts(again.findViewById(R.id.form_scro_layout), " ").contains("带好雨具"));
        assertEquals(View.GONE, again.findViewById(R.id.zl_add).getVisibility());
    }

    @Test
    public void draftIsSavedShownEditedSentOrDeleted() throws Exception {
        ZlxdAddActivity add = form("草稿：下周例会议程");
        // Saving as a draft stores the instruction with state draft and no receiver rows; the
        // overall row's result is 0.
        StandIn.click(add.findViewById(R.id.zlxd_save));
        confirm();
        toast("指令保存成功!");
        List<JsonObject> sent = mine("1001");
        JsonObject row = sent.get(sent.size() - 1);
        String zlbh = Store.str(row, "zlbh");
        assertEquals("draft", Store.str(row, "state"));
        assertNull(pending(zlbh, "1002"));
        assertEquals("0", Store.str(pending(zlbh, ""), "result"));

        // 我发起的 (work tab) lists it as a draft and opens the draft screen
        com.selmeRa.mian.yingyong.wfq.WfqdListActivity wfq = Robolectric.buildActivity(
                com.selmeRa.mian.yingyong.wfq.WfqdListActivity.class).setup().get();
        com.selmeRa.mian.yingyong.dbsh.ApprovalKit.settle();
        RecyclerView requests = rows(wfq.getWindow().getDecorView(), R.id.list_recyclerview);
        // Scans every position for the draft, since other requests share this list; a position
        // without a bound holder gives null and is skipped, so at stays -1 if the draft row was
        // never bound.
        int at = -1;
        for (int i = 0; i < requests.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = requests.findViewHolderForAdapterPosition(i);
            if (h != null && StandIn.texts(h.itemView, " ").contains("草稿：下周例会议程")) at = i;
        }
        assertTrue(at >= 0);
        StandIn.click(requests.findViewHolderForAdapterPosition(at).itemView);
        assertEquals(ZlxdbcxqActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());

        // 已下达 list shows it as 未下达 and opens the draft screen
        ZLXDListActivity lists = Robolectric.buildActivity(ZLXDListActivity.class).setup().get();
        RecyclerView issued = rows(lists.getWindow().getDecorView(), R.id.send_recycler);
        View top = issued.findViewHolderForAdapterPosition(0).itemView;
        // An unsent instruction is labelled 未下达 and opens ZlxdbcxqActivity instead of the detail
        // screen.
        assertTrue(StandIn.texts(top, " ").contains("未下达"));
        StandIn.click(top);
        Intent open = StandIn.nextScreen();
        assertEquals(ZlxdbcxqActivity.class.getName(), open.getComponent().getClassName());
        ZlxdbcxqActivity draft = Robolectric.buildActivity(ZlxdbcxqActivity.class, open).setup().get();
        StandIn.await(() -> StandIn.texts(draft.getWindow().getDecorView(), " ").contains("草稿：下周例会议程"));
        assertTrue(StandIn.texts(draft.getWindow().getDecorView(), " ").contains("李四,王五"));

        // edit: the form comes back filled; the changed text is saved under the same number
        StandIn.click(draft.findViewById(R.id.edit));
        // The edit button starts the add form with the draft's data, so the content comes back
        // filled.
        Intent edit = StandIn.nextScreen();
        ZlxdAddActivity form = Robolectric.buildActivity(ZlxdAddActivity.class, edit).setup().get();
        assertEquals("草稿：下周例会议程", ((EditText) form.findViewById(R.id.zlxd_content)).getText().toString());
        ((EditText) form.findViewById(R.id.zlxd_content)).setText("下周一例会议程");
        StandIn.click(form.findViewById(R.id.zlxd_save));
        confirm();
        toast("指令保存成功!");
        // Saving the edited form updates the same store row rather than adding one, so row's
        // content changes.
        assertEquals("下周一例会议程", Store.str(row, "content"));

        // send it from the draft screen: it reaches the receivers
        ZlxdbcxqActivity again = Robolectric.buildActivity(ZlxdbcxqActivity.class, open).setup().get();
        // A new draft screen built from the same intent reloads the edited text before it is sent.
        StandIn.await(() -> StandIn.texts(again.getWindow().getDecorView(), " ").contains("下周一例会议程"));
        StandIn.click(again.findViewById(R.id.send));
        confirm();
        toast("指令下达成功!");
        // Sending the draft flips its state to sent, creates the receivers' pending rows and sets
        // the overall result to 1.
        assertEquals("sent", Store.str(row, "state"));
        assertEquals("0", Store.str(pending(zlbh, "1003"), "state"));
        assertEquals("1", Store.str(pending(zlbh, ""), "result"));

        // a second draft is deleted
        ZlxdAddActivity other = form("作废的草稿");
        StandIn.click(other.findViewById(R.id.zlxd_save));
        confirm();
        toast("指令保存成功!");
        sent = mine("1001");
        String gone = Store.str(sent.get(sent.size() - 1), "zlbh");
        // The draft screen is built straight from the number of the newest draft; delete, after
        // confirmation, removes its store row.
        ZlxdbcxqActivity del = Robolectric.buildActivity(ZlxdbcxqActivity.class,
                new Intent().putExtra("zlbh", gone)).setup().get();
        StandIn.await(() -> StandIn.texts(del.getWindow().getDecorView(), " ").contains("作废的草稿"));
        StandIn.click(del.findViewById(R.id.delete));
        confirm();
        toast("删除成功!");
        assertNull(StandIn.server.store.find("instructions", "zlbh", gone));
    }

    /** From the org tree (Tree_MainActivity1, which nothing starts): the picked people receive the instruction. */
    @Test
    public void receiversFromTheOrgTreeGetTheInstruction() throws Exception {
        StandIn.login("zhangsan", "123456");
        ZlxdAddActivity add = Robolectric.buildActivity(ZlxdAddActivity.class, new Intent().putExtra("splx", 14)).setup().get();
        // Waits until getrolename returns non-null, so the form has finished its first load before
        // the tree opens.
        StandIn.await(() -> ZlxdAddConnection.getrolename(null) != null);
        Tree_MainActivity1 tree = Robolectric.buildActivity(Tree_MainActivity1.class).setup().get();
        RecyclerView nodes = tree.findViewById(R.id.tree_lv);
        StandIn.await(() -> nodes.getAdapter() != null && "教务处|办公室".equals(StandIn.rows(nodes)));
        // Clicking the second node, 办公室, expands it so 李四 appears as a third row; ticking his
        // tree_check box picks him.
        StandIn.click(nodes.getChildAt(1));
        StandIn.await(() -> "教务处|办公室|李四".equals(StandIn.rows(nodes)));
        StandIn.click(nodes.getChildAt(2).findViewById(R.id.tree_check));
        StandIn.click(tree.findViewById(R.id.btn));
        // The tree's picks reach the form that is already open, shown by 李四 (1002) getting a
        // pending row after the send.
        assertTrue(tree.isFinishing());
        ((EditText) add.findViewById(R.id.zlxd_content)).setText("请到办公室领取教材");
        StandIn.click(add.findViewById(R.id.zldx_fs));
        confirm();
        toast("指令下达成功!");
        List<JsonObject> sent = mine("1001");
        assertEquals("0", Store.str(pending(Store.str(sent.get(sent.size() - 1), "zlbh"), "1002"), "state"));
    }

    @Test
    public void pickerSearchAddsTheFoundPerson() throws Exception {
        StandIn.login("zhangsan", "123456");
        ZlxdAddActivity add = Robolectric.buildActivity(ZlxdAddActivity.class,
                new Intent().putExtra("splx", 14)).setup().get();
        // The search screen is opened with lx zljsr_xxzr; an empty query is refused with a toast.
        Activity search = Robolectric.buildActivity(com.selmeRa.mian.ryxz.RyssActivity.class,
                new Intent().putExtra("lx", "zljsr_xxzr")).setup().get();
        StandIn.click(search.findViewById(R.id.ss_btn));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.ry_search)).setText("李");
        StandIn.click(search.findViewById(R.id.ss_btn));
        RecyclerView found = rows(search.getWindow().getDecorView(), R.id.sslistview);
        // Searching 李 finds exactly one person.
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(StandIn.texts(found, " ").contains("李四"));
        // Ticking chbChild and confirming puts that person into the static ZlxdAddActivity.jsrlist
        // with send id 1002 and his name into ZlJsr3Activity.ssnamelist.
        StandIn.click(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chbChild));
        StandIn.click(search.findViewById(R.id.qd_btn));
        assertTrue(search.isFinishing());
        assertEquals(1, ZlxdAddActivity.jsrlist.size());
        assertEquals("1002", ZlxdAddActivity.jsrlist.get(0).getSendid());
        assertTrue(ZlJsr3Activity.ssnamelist.contains("李四"));
    }

    @Test
    public void managementTeamPickerListsUnitsAndTheirMembers() throws Exception {
        StandIn.login("zhangsan", "123456");
        Activity picker = Robolectric.buildActivity(com.selmeRa.mian.ryxz.zlxd.ZlJsr1Activity.class).setup().get();
        // Units are on page 0 of the picker's pager; the second unit row is 办公室.
        RecyclerView units = rows(tab(picker, 0), R.id.listview_);
        assertEquals(3, units.getAdapter().getItemCount());
        View office = units.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(StandIn.texts(office, " ").contains("办公室"));
        // Tapping a unit fills the expandlistview inside that row, whose group 0 holds one member.
        StandIn.click(office);
        android.widget.ExpandableListView members = office.findViewById(R.id.expandlistview);
        StandIn.await(() -> members.getExpandableListAdapter() != null);
        assertEquals(1, members.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("李四", ((com.selmeRa.module.cjqz.bean.ChooseCy_M) members.getExpandableListAdapter().getChild(0, 0)).getName());
    }

    @Test
    public void storedAttachmentIsDeletedFromTheEditForm() throws Exception {
        StandIn.login("zhangsan", "123456");
        List<FjBean> files = new ArrayList<>();
        files.add(new FjBean("方案.txt", "http://oa.school.example/SchoolOA/upload/fa.txt"));
        // A draft bean with one stored attachment and one receiver opens the form for editing;
        // removing the only file hides folder_ll.
        BcxqBean bean = new BcxqBean(true, "", "", "草稿", "",
                Collections.singletonList(new JsrBean("1002", "李四")), files);
        ZlxdAddActivity form = Robolectric.buildActivity(ZlxdAddActivity.class, new Intent()
                .putExtra("bean", bean).putExtra("zlbh", "1").putExtra("yemian", "wfq")).setup().get();
        RecyclerView attached = rows(form.getWindow().getDecorView(), R.id.folder_recycler);
        StandIn.click(attached.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_file));
        assertEquals(View.GONE, form.findViewById(R.id.folder_ll).getVisibility());
    }

    /** A send the server refuses after both documents went up is sent again: each is attached once. */
    @Test
    public void resendAfterRefusalAttachesEachDocumentOnce() throws Exception {
        ZlxdAddActivity add = form("带附件的指令");
        ArrayList<DocBean> docs = new ArrayList<>();
        // Two small files are written to the cache dir and handed back as the file picker's
        // result.
        for (String name : new String[]{"a.txt", "b.txt"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(f.toPath(), name.getBytes());
            DocBean d = new DocBean();
            d.setName(name);
            d.setPath(f.getPath());
            docs.add(d);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        StandIn.click(add.findViewById(R.id.fj_add));
        // The picker result is delivered by hand, with the DocBean list under the file extra.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("file", docs));
        // the server knows none of the receivers the first time
        List<TongzhiRen_M> picked = new ArrayList<>(ZlxdAddActivity.jsrlist);
        // Emptying the shared jsrlist makes the first send fail with 请选择接收人!; the saved receivers
        // are then put back and the send retried, and the stored files array must hold exactly 2
        // entries, so the retry attaches neither document twice.
        ZlxdAddActivity.jsrlist.clear();
        StandIn.click(add.findViewById(R.id.zldx_fs));
        confirm();
        toast("请选择接收人!");
        ZlxdAddActivity.jsrlist.addAll(picked);
        StandIn.click(add.findViewById(R.id.zldx_fs));
        confirm();
        toast("指令下达成功!");
        List<JsonObject> sent = mine("1001");
        String files = Store.str(sent.get(sent.size() - 1), "files");
        assertEquals(files, 2, sent.get(sent.size() - 1).getAsJsonArray("files").size());
    }

    @Test
    public void refusedFormLoadShowsTheReason() throws Exception {
        StandIn.login("zhangsan", "123456");
        // Overwriting the static General.userId after login makes the form's load come back
        // refused, and its reason is shown as a toast.
        General.userId = "9999";
        Robolectric.buildActivity(ZlxdAddActivity.class, new Intent().putExtra("splx", 14)).setup();
        toast("用户不存在");
    }

    @Test
    public void formWithoutReceiversOrContentIsNotSent() throws Exception {
        StandIn.login("zhangsan", "123456");
        ZlxdAddActivity add = Robolectric.buildActivity(ZlxdAddActivity.class,
                new Intent().putExtra("splx", 14)).setup().get();
        // The store size is recorded so the end can check that no instruction was added.
        int before = StandIn.server.store.table("instructions").size();
        // With no receivers, sending is refused at once, with no confirm dialog.
        StandIn.click(add.findViewById(R.id.zldx_fs));
        assertEquals("请选择接收人!", ShadowToast.getTextOfLatestToast());
        ZlxdAddActivity filled = form("");
        // a take too short to keep is no content either
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        View record = filled.findViewById(R.id.addtongzhi_text_yuyinbackground);
        // DOWN and UP share one timestamp, so the take lasts 0 ms and is rejected as too short.
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("时间太短，无法录制！", ShadowToast.getTextOfLatestToast());
        // Receivers are set but content is empty, so sending stops at 请输入指令内容! and the form stays
        // open.
        StandIn.click(filled.findViewById(R.id.zldx_fs));
        assertEquals("请输入指令内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(filled.isFinishing());
        assertEquals(before, StandIn.server.store.table("instructions").size());
    }
}
