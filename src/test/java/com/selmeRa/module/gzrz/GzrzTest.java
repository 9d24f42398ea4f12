/*
 * Drives the work-log screens under Robolectric and checks what they show against the rows kept in
 * StandIn.server.store: the day plan (list, add, mark done, remind, delay, delete), the empty-text
 * check and reset in the editor, the week plan with a delay to a later week, and the search by
 * department and keyword. Each test logs in first and then builds GzrzActivity. Store rows are
 * read per owner through rows and today, and rowsOf waits for a list to reach an expected size
 * before rows are looked up by position. submit runs the editor and then hands its result to the
 * calling fragment directly. Later steps reuse the position of the row added earlier, so the steps
 * within a test must keep their order.
 */
package com.selmeRa.module.gzrz;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.gzrz.activity.BmsActivity;
import com.selmeRa.module.gzrz.activity.GzrzActivity;
import com.selmeRa.module.gzrz.activity.GzrzListActivity;
import com.selmeRa.module.gzrz.activity.Gzrz_editActivity;
import com.selmeRa.module.gzrz.fragment.GzrzFragment;
import com.selmeRa.module.gzrz.fragment.MzjhFragment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day plan, the week plan and the search of the work log (GzrzActivity from the work tab). */
@RunWith(RobolectricTestRunner.class)
public class GzrzTest {

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null if there is none. Buttons extend TextView, so dialog buttons are found this way. The
     * match is exact, so extra spaces or a different label give null.
     */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the button with this text in the latest dialog. */
    static void confirm(String text) {
        // Only the most recently shown dialog is searched, so confirm must follow the step that
        // opened it. If no view has that text, byText returns null and that null is what gets
        // clicked.
        Dialog d = ShadowDialog.getLatestDialog();
        StandIn.click(byText(d.getWindow().getDecorView(), text));
    }

    /**
     * Iterates over a copy of the table, so rows written while the loop runs do not affect it.
     * Every row must have an "owner" field, or getAsString is called on null.
     */
    private static List<JsonObject> rows(String table, String owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(StandIn.server.store.table(table))) {
            if (owner.equals(r.get("owner").getAsString())) out.add(r);
        }
        return out;
    }

    /**
     * Compares against LocalDate's ISO text (year-month-day), so the stored field must use that
     * exact format. For example, two rows dated today for owner 1001 give 2.
     */
    private static int today(String table, String field, String owner) {
        int n = 0;
        for (JsonObject r : rows(table, owner)) if (r.get(field).getAsString().equals(LocalDate.now().toString())) n++;
        return n;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(GzrzActivity a, Class<T> type) {
        // Returns the first attached fragment of the requested type, or null. The unchecked cast
        // holds because isInstance was checked first.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        return null;
    }

    private static RecyclerView rowsOf(View list, int count) throws Exception {
        RecyclerView r = (RecyclerView) list;
        // Polls until the adapter exists and reports exactly count items, then lays the list out
        // so findViewHolderForAdapterPosition has bound rows to return. A list that never reaches
        // count keeps the wait going.
        StandIn.await(() -> r.getAdapter() != null && r.getAdapter().getItemCount() == count);
        StandIn.layout(r);
        return r;
    }

    /** Saves the editor and hands its result to the fragment that started it, as the system does. */
    private static void submit(Intent editorIntent, String text, Fragment from) throws Exception {
        // setup() takes the editor through create, start and resume before its fields are filled
        // in.
        Gzrz_editActivity editor = Robolectric.buildActivity(Gzrz_editActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText(text);
        StandIn.click(editor.findViewById(R.id.gzrz_tijiao));
        // The result code and intent are read only after the editor is finishing, because they are
        // set when it closes.
        StandIn.await(editor::isFinishing);
        // Passes request code 18 with the result code and data read from the editor's shadow, so
        // the fragment reacts as it would when returning from the editor.
        from.onActivityResult(18, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void dayPlanListsAddsChangesDelaysRemindsAndDeletes() throws Exception {
        // The rows counted below belong to owner 1001, which the test treats as this login's data.
        StandIn.login("zhangsan", "123456");
        GzrzActivity a = Robolectric.buildActivity(GzrzActivity.class, new Intent()).setup().get();
        GzrzFragment day = fragment(a, GzrzFragment.class);
        int n = today("gzrz_day", "date", "1001");
        // Needs at least two seeded rows dated today, so the list check is not against an empty
        // list.
        assertTrue(n >= 2);
        RecyclerView list = rowsOf(a.findViewById(R.id.recycler_gzrz), n);
        TextView label = a.findViewById(R.id.date);
        assertTrue(label.getText().toString().startsWith(LocalDate.now().toString()));
        // The label must start with today's ISO date and end with a space and a week number, e.g.
        // "... 第12周".
        assertTrue(label.getText().toString().matches(".* 第\\d+周"));
        assertTrue(StandIn.texts(list, "|").contains("检查高一年级期末复习计划"));

        // add: the editor asks for an id, then saves the text under it
        StandIn.click(day.getView().findViewById(R.id.add));
        // The add button is expected to start the editor rather than change the list directly.
        Intent edit = StandIn.nextScreen();
        assertEquals(Gzrz_editActivity.class.getName(), edit.getComponent().getClassName());
        submit(edit, "撰写学期工作总结", day);
        // The list is fetched again at the new size, because the earlier reference only waited for
        // n rows.
        list = rowsOf(list, n + 1);
        assertTrue(StandIn.texts(list, "|").contains("撰写学期工作总结"));

        // the row's menu: mark done (3 已办)
        int last = n;
        StandIn.click(list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.state2));
        // State is stored on the server as a string. Waiting first and then asserting gives a
        // clear failure message instead of a timeout alone.
        StandIn.await(() -> "3".equals(stateOf("撰写学期工作总结")));
        assertEquals("3", stateOf("撰写学期工作总结"));

        // remind at the default time of the picker
        list = rowsOf(a.findViewById(R.id.recycler_gzrz), n + 1);
        StandIn.click(list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.notice));
        // Accepts the picker without changing it, so the reminder uses the picker's default time.
        confirm("确认");
        StandIn.await(() -> "提醒成功！".equals(ShadowToast.getTextOfLatestToast()));

        // delay to a day of next month: the entry becomes 延期 and a copy waits on that day
        StandIn.click(list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.state3));
        // In the date picker, ">" moves one month ahead and "10" picks that month's 10th day. This
        // is the same day that plusMonths(1).withDayOfMonth(10) computes below.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StandIn.click(byText(picker, ">"));
        StandIn.click(byText(picker, "10"));
        confirm("确认");
        StandIn.await(() -> "延期成功!".equals(ShadowToast.getTextOfLatestToast()));
        // stateOf only looks at rows dated today, so it reads the original entry, now in state 5,
        // and not the copy moved to next month.
        assertEquals("5", stateOf("撰写学期工作总结"));
        LocalDate to = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        // The |= collects a match from any row, so one moved copy anywhere in owner 1001's rows is
        // enough.
        boolean moved = false;
        for (JsonObject r : rows("gzrz_day", "1001")) {
            moved |= r.get("date").getAsString().equals(to.toString()) && r.get("content").getAsString().equals("撰写学期工作总结");
        }
        assertTrue(moved);

        // delete it from today's list
        list = rowsOf(a.findViewById(R.id.recycler_gzrz), n + 1);
        StandIn.click(list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.trash));
        confirm("确定");
        // Waits for the screen to drop back to n rows, then also checks that the store's count for
        // today is n again.
        rowsOf(a.findViewById(R.id.recycler_gzrz), n);
        assertEquals(n, today("gzrz_day", "date", "1001"));
    }

    /**
     * Returns the state of the first row dated today with that content. It returns "" when there
     * is none, so the awaits above keep polling instead of throwing.
     */
    private static String stateOf(String content) {
        for (JsonObject r : rows("gzrz_day", "1001")) {
            if (r.get("content").getAsString().equals(content) && r.get("date").getAsString().equals(LocalDate.now().toString())) {
                return r.get("state").getAsString();
            }
        }
        return "";
    }

    @Test
    public void editorRefusesEmptyTextAndResetSetsBackToNotDone() throws Exception {
        // This login's rows belong to owner 1002, and entry 7103 is expected among them.
        StandIn.login("lisi", "654321");
        GzrzActivity a = Robolectric.buildActivity(GzrzActivity.class, new Intent()).setup().get();
        GzrzFragment day = fragment(a, GzrzFragment.class);
        RecyclerView list = rowsOf(a.findViewById(R.id.recycler_gzrz), today("gzrz_day", "date", "1002"));
        JsonObject mine = StandIn.server.store.find("gzrz_day", "id", "7103");
        // The entry is set to state 3 (done) first, so the later reset can be seen as a change to
        // 4.
        mine.addProperty("state", "3");

        // Tapping the text of row 0 opens the editor for that entry, and the ID extra proves row 0
        // is entry 7103.
        StandIn.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.expandable_text));
        Intent edit = StandIn.nextScreen();
        assertEquals("7103", edit.getStringExtra("ID"));
        Gzrz_editActivity editor = Robolectric.buildActivity(Gzrz_editActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText("  ");
        StandIn.click(editor.findViewById(R.id.gzrz_tijiao));
        StandIn.await(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!editor.isFinishing());

        // The star action, once confirmed, sets the entry back to state 4, the not-done state this
        // test checks for.
        StandIn.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.star));
        confirm("确定");
        StandIn.await(() -> "4".equals(mine.get("state").getAsString()));
        // the header buttons act on ticked entries only, and the rows have no ticks
        StandIn.click(a.findViewById(R.id.gzrz_delete));
        confirm("确定");
        assertEquals("请选择数据！", ShadowToast.getTextOfLatestToast());
        assertNotNull(StandIn.server.store.find("gzrz_day", "id", "7103"));
    }

    @Test
    public void weekPlanShowsTheCurrentWeekAddsAndDelaysToALaterWeek() throws Exception {
        StandIn.login("zhangsan", "123456");
        GzrzActivity a = Robolectric.buildActivity(GzrzActivity.class, new Intent()).setup().get();
        // Switches to the week-plan tab. Its week spinner gets an adapter asynchronously, hence
        // the wait.
        StandIn.click(a.findViewById(R.id.zjh_ll));
        MzjhFragment week = fragment(a, MzjhFragment.class);
        Spinner weeks = a.findViewById(R.id.zhou);
        StandIn.await(() -> weeks.getAdapter() != null);
        StandIn.layout(a.getWindow().getDecorView());
        int n = 0;
        // with(MONDAY) stays inside the ISO week (Monday to Sunday), so a Sunday maps back six
        // days to its own Monday.
        LocalDate monday = LocalDate.now().with(java.time.DayOfWeek.MONDAY);
        for (JsonObject r : rows("gzrz_week", "1001")) {
            // Each row's week date is reduced to its Monday, so any date within the current week
            // counts.
            if (LocalDate.parse(r.get("week").getAsString()).with(java.time.DayOfWeek.MONDAY).equals(monday)) n++;
        }
        assertTrue(n >= 2);
        RecyclerView list = rowsOf(a.findViewById(R.id.recycler_mzjh), n);
        assertTrue(((String) weeks.getSelectedItem()).matches("第\\d+周"));

        StandIn.click(week.getView().findViewById(R.id.add));
        Intent edit = StandIn.nextScreen();
        // The editor receives the current week's Monday as jhsj_id.
        assertEquals(monday.toString(), edit.getStringExtra("jhsj_id"));
        submit(edit, "安排下周听课", week);
        list = rowsOf(a.findViewById(R.id.recycler_mzjh), n + 1);
        assertTrue(StandIn.texts(list, "|").contains("安排下周听课"));

        // delay: the same week is refused, a later one is taken
        StandIn.click(list.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.state3));
        android.support.v7.app.AlertDialog choose = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        Spinner target = choose.findViewById(R.id.yqspinner);
        // Selects the entry after the header's current week. The check below expects that entry to
        // be the following week, monday.plusWeeks(1).
        target.setSelection(weeks.getSelectedItemPosition() + 1);
        StandIn.layout(choose.getWindow().getDecorView());
        // The positive button is clicked after layout so the spinner selection is in place when
        // the dialog reads it.
        choose.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> "延期成功!".equals(ShadowToast.getTextOfLatestToast()));
        boolean moved = false;
        for (JsonObject r : rows("gzrz_week", "1001")) {
            moved |= r.get("week").getAsString().equals(monday.plusWeeks(1).toString()) && r.get("content").getAsString().equals("安排下周听课");
        }
        assertTrue(moved);
    }

    @Test
    public void searchFindsLogsOfTheChosenDepartmentByKeyword() throws Exception {
        StandIn.login("zhangsan", "123456");
        // The controller is kept so the activity can be paused and resumed after the department
        // tree closes.
        org.robolectric.android.controller.ActivityController<GzrzActivity> c = Robolectric.buildActivity(GzrzActivity.class, new Intent()).setup();
        GzrzActivity a = c.get();
        StandIn.click(a.findViewById(R.id.cx_ll));
        Spinner terms = a.findViewById(R.id.xnxq_gzrz);
        // The term spinner is filled asynchronously and is expected to hold four terms.
        StandIn.await(() -> terms.getAdapter() != null && terms.getAdapter().getCount() == 4);

        // scope: the department tree; 办公室 (0006) is under 第一中学
        StandIn.click(a.findViewById(R.id.bms_gzrz));
        Intent tree = StandIn.nextScreen();
        BmsActivity bms = Robolectric.buildActivity(BmsActivity.class, tree).setup().get();
        RecyclerView nodes = bms.findViewById(R.id.conn_recycler);
        // The tree starts with two nodes. Tapping the first expands it to four, and one of them is
        // 办公室.
        StandIn.await(() -> nodes.getAdapter() != null && nodes.getAdapter().getItemCount() == 2);
        StandIn.layout(nodes);
        StandIn.click(nodes.findViewHolderForAdapterPosition(0).itemView);
        StandIn.await(() -> nodes.getAdapter().getItemCount() == 4);
        StandIn.layout(nodes);
        StandIn.click(byText(nodes, "办公室"));
        // Picking a department finishes the tree screen at once.
        assertTrue(bms.isFinishing());
        // Pausing and resuming the activity lets it take up the department chosen in the tree,
        // which the label then shows.
        c.pause().resume();
        assertEquals("办公室", ((TextView) a.findViewById(R.id.bms_gzrz)).getText().toString());

        ((Spinner) a.findViewById(R.id.type_gzrz)).setSelection(1);
        StandIn.layout(a.getWindow().getDecorView());
        ((EditText) a.findViewById(R.id.gjc_gzrz)).setText("档案");
        StandIn.click(a.findViewById(R.id.cx_gzrz));
        Intent found = StandIn.nextScreen();
        assertEquals(GzrzListActivity.class.getName(), found.getComponent().getClassName());
        // The result screen receives the chosen department's id (0006) in the "bmid" extra,
        // together with the type, term and keyword.
        assertEquals("0006", found.getStringExtra("bmid"));
        GzrzListActivity result = Robolectric.buildActivity(GzrzListActivity.class, found).setup().get();
        RecyclerView hits = result.findViewById(R.id.gzrz_list_recycler);
        StandIn.await(() -> hits.getAdapter() != null);
        StandIn.layout(hits);
        // Exactly one log matches, and it is written by the user named in the check below.
        assertEquals(1, hits.getAdapter().getItemCount());
        assertTrue(StandIn.texts(hits, "|").contains("李四"));
        // the same search through the connection's form that takes no context
        com.selmeRa.module.gzrz.bean.CxUp up = new com.selmeRa.module.gzrz.bean.CxUp();
        up.setUserId("1001");
        up.setId("0006");
        up.setType(found.getStringExtra("type"));
        up.setXqid(found.getStringExtra("xnxq"));
        up.setKeyword("档案");
        up.setIndex(1);
        final android.os.Message[] reply = new android.os.Message[1];
        new com.selmeRa.module.gzrz.connection.CxListConnection(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // The message is copied because the Looper recycles the original once
                // handleMessage returns, which would leave the test reading cleared fields.
                reply[0] = android.os.Message.obtain(msg);
            }
        }, new com.google.gson.Gson().toJson(up)).start();
        StandIn.await(() -> reply[0] != null);
        // The reply's obj is expected to be a List holding the same single hit.
        assertEquals(1, ((List<?>) reply[0].obj).size());

        // a keyword nobody wrote
        found.putExtra("gjc", "没有这样的内容");
        GzrzListActivity none = Robolectric.buildActivity(GzrzListActivity.class, found).setup().get();
        StandIn.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // When nothing is found, the result screen shows a toast and never sets an adapter.
        assertNull(((RecyclerView) none.findViewById(R.id.gzrz_list_recycler)).getAdapter());
    }
}
