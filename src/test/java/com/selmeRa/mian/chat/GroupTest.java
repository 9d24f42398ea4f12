/*
 * Tests chat groups while logged in as lisi (1002), on the 通讯录 tab's 群组 page and on the group info
 * screens. Tests add their own groups straight to the store's groups table, act through clicks,
 * and confirm dialogs with the dialog1_pos button. They then check both the toast text and the
 * rows the server stored. The group page lists three category rows (置顶群组, 我创建的群组 and 我加入的群组) that
 * each expand into a list of their own. Dissolving or creating a group reloads the page, which
 * shows as a new adapter on the list. Each screen a click leads to is built by hand from
 * StandIn.nextScreen.
 */
package com.selmeRa.mian.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.chat.qzgl.activity.AddpeopleActivity;
import com.selmeRa.mian.chat.qzgl.activity.CkmorepeopleActivity;
import com.selmeRa.mian.chat.qzgl.activity.JianpeopleActivity;
import com.selmeRa.mian.chat.qzgl.activity.QzglActivity;
import com.selmeRa.mian.lianxiren.fragement.QzNewFragment;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.module.cjqz.CreatGroupActivity;
import com.selmeRa.module.cjqz.activity.ChooseCy_groupActivity;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.view.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Chat groups as lisi (1002): the 通讯录 tab's 群组 page (list, pin, quit/dissolve, create) and group info. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * openGroups sets both host and groups. groups is the fragment whose delete method one test
     * calls directly.
     */
    private MainActivity host;
    private QzNewFragment groups;

    @Before
    public void logIn() throws Exception {
        // Every test begins as lisi (1002); two of them later switch to wangwu.
        StandIn.login("lisi", "654321");
    }

    /** A group of lisi's own, straight in the store (no conversation yet). */
    private static String group(String name, String... members) {
        // The row carries the fields the app reads. Its id comes from store.nextId, the owner is
        // fixed to 1002, and the members keep the order given. The notice and image are empty, and
        // zd is the list that pinning later fills with a user id. No session row is made, unlike a
        // group created through the app, for which createGroupWithPickedMembers finds one.
        JsonObject g = new JsonObject();
        String id = StandIn.server.store.nextId();
        g.addProperty("id", id);
        g.addProperty("name", name);
        g.addProperty("owner", "1002");
        JsonArray m = new JsonArray();
        for (String s : members) m.add(s);
        g.add("members", m);
        g.addProperty("notice", "");
        g.addProperty("tximage", "");
        g.add("zd", new JsonArray());
        StandIn.server.store.table("groups").add(g);
        return id;
    }

    private static JsonObject stored(String id) {
        // Returns null once the group is gone from the store, which the dissolve check waits for.
        return StandIn.server.store.find("groups", "id", id);
    }

    @After
    public void stopTokenCheck() {
        // Ends the token-check loop that came with the MainActivity host.
        TokenThead.exit = false;
    }

    /** The main screen's 通讯录 tab, its 群组 page. */
    private RecyclerView openGroups() throws Exception {
        // host is a fresh main screen with the userId that General holds after logIn.
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup().get();
        StandIn.click(host.findViewById(R.id.ly_tab_menu_lianxiren));
        TabLayout pages = host.findViewById(R.id.lxr_tabs);
        // The tab texts are joined with | and any trailing | is stripped, so the bar must read
        // exactly 联系人 then 群组.
        assertEquals("联系人|群组", StandIn.texts(pages, "|").replaceAll("\\|$", ""));
        // TabLayout's first child is its tab strip; that strip's second child is the 群组 tab.
        StandIn.click(((ViewGroup) pages.getChildAt(0)).getChildAt(1));
        // The fragment is taken from the static QzNewFragment.fragment once the 群组 page is
        // showing.
        groups = QzNewFragment.fragment;
        RecyclerView list = host.findViewById(R.id.qz_recycler);
        // Three items means the three category rows have loaded; layout then makes their view
        // holders findable.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        StandIn.layout(list);
        return list;
    }

    /** Expands one category row and returns its group list. */
    private RecyclerView expand(RecyclerView list, int category) {
        // Clicking a category row expands it. The outer list is laid out again so that rows of the
        // child list lxr_recycler_child exist for lookup.
        View row = list.findViewHolderForAdapterPosition(category).itemView;
        StandIn.click(row);
        RecyclerView child = row.findViewById(R.id.lxr_recycler_child);
        StandIn.layout(list);
        return child;
    }

    /** The row of a category's group list that shows name. */
    private static View row(RecyclerView groups, String name) {
        // Groups are found by their shown text, not by position, because a test's own groups sit
        // among the seeded ones. If none matches, the test fails.
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            View row = groups.findViewHolderForAdapterPosition(i).itemView;
            if (StandIn.shows(row, name)) return row;
        }
        throw new AssertionError(name + " not listed");
    }

    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Presses dialog1_pos on the newest dialog, so the click just before must have opened a
        // dialog of that layout.
        StandIn.click(d.findViewById(R.id.dialog1_pos));
    }

    @Test
    public void groupListOpensGroupChatAndPins() throws Exception {
        RecyclerView list = openGroups();
        assertTrue(StandIn.shows(list, "置顶群组") && StandIn.shows(list, "我创建的群组") && StandIn.shows(list, "我加入的群组"));
        // In the category list, position 1 is 我创建的群组 and position 2 is 我加入的群组.
        RecyclerView joined = expand(list, 2);
        assertTrue(StandIn.shows(joined, "教研群"));
        RecyclerView created = expand(list, 1);
        assertTrue(StandIn.shows(created, "后勤群"));
        View row = created.findViewHolderForAdapterPosition(0).itemView;
        // Clicking the content area of created row 0 opens SessionActivity for group 9003, with
        // isdrdh set to 1.
        StandIn.click(row.findViewById(R.id.content));
        Intent chat = StandIn.nextScreen();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("9003", chat.getStringExtra("id"));
        assertEquals(1, chat.getIntExtra("isdrdh", 0));

        // Pinning goes through a confirm dialog and adds 1002 to 9003's zd list.
        StandIn.click(row.findViewById(R.id.zhiding));
        confirm();
        StandIn.await(() -> "置顶成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored("9003").getAsJsonArray("zd").toString().contains("1002"));
        // Emptying zd again leaves 9003 unpinned for other tests, since the store outlives this
        // test.
        StandIn.server.store.find("groups", "id", "9003").add("zd", new JsonArray());
    }

    @Test
    public void quitAndDissolveFromTheList() throws Exception {
        String mine = group("临时小组", "1002", "1003");
        // The helper always sets owner 1002, so theirs is given owner 1003 afterwards and is
        // listed as joined. The test keeps the store's own row object and later reads the server's
        // changes from it.
        JsonObject theirs = stored(group("外校群", "1003", "1002"));
        theirs.addProperty("owner", "1003");
        RecyclerView list = openGroups();
        View row = row(expand(list, 1), "临时小组");
        // On a group lisi owns, the row button reads 解散群.
        assertEquals("解散群", ((TextView) row.findViewById(R.id.shanchu)).getText().toString());
        // The current adapter is kept because the page reloads by setting a new one, which the
        // wait below detects.
        RecyclerView.Adapter before = list.getAdapter();
        StandIn.click(row.findViewById(R.id.shanchu));
        confirm();
        // Dissolving deletes the group's row, so stored(mine) turns null.
        StandIn.await(() -> stored(mine) == null && "解散成功!".equals(ShadowToast.getTextOfLatestToast()));

        // quitting is the joined category's button (on the reloaded list); the owner can't quit (server rule)
        StandIn.await(() -> list.getAdapter() != before);
        StandIn.layout(list);
        // After the reload, rows have to be expanded and found again; the old views are not
        // reused.
        row = row(expand(list, 2), "外校群");
        // On a joined group, the same button reads 退出.
        assertEquals("退出", ((TextView) row.findViewById(R.id.shanchu)).getText().toString());
        StandIn.click(row.findViewById(R.id.shanchu));
        confirm();
        StandIn.await(() -> "退出成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The server has taken 1002 out of the group's members.
        assertTrue(!theirs.getAsJsonArray("members").toString().contains("1002"));
        StandIn.login("wangwu", "111111");
        // As wangwu (1003), who owns 外校群, delete is called directly on the fragment with 1. The
        // server refuses this, and the toast carries its message.
        groups.delete(theirs.get("id").getAsString(), 1);
        StandIn.await(() -> "群主不能退出群组".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void createGroupWithPickedMembers() throws Exception {
        RecyclerView list = openGroups();
        // Kept so the reload after creating can be detected.
        RecyclerView.Adapter before = list.getAdapter();
        StandIn.click(host.findViewById(R.id.create_group_ll));
        Intent next = StandIn.nextScreen();
        CreatGroupActivity create = Robolectric.buildActivity(CreatGroupActivity.class, next).setup().get();
        // Confirming without a name is refused at once by a toast, and no dialog opens.
        StandIn.click(create.findViewById(R.id.qd_btn));
        assertEquals("请填写群组名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.group_name_edt)).setText("课题组");
        StandIn.click(create.findViewById(R.id.people_add));
        ChooseCy_groupActivity pick = Robolectric.buildActivity(ChooseCy_groupActivity.class, StandIn.nextScreen()).setup().get();
        ExpandableListView tree = pick.findViewById(R.id.expandlistview_);
        StandIn.await(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() == 2);
        // school 2 holds wangwu (1003)
        ExpandableListView.OnChildClickListener adapter = (ExpandableListView.OnChildClickListener) tree.getExpandableListAdapter();
        // The adapter also serves as the child-click listener. Calling it with group 1, child 0
        // and a null view picks wangwu.
        adapter.onChildClick(tree, null, 1, 0, 0);
        StandIn.click(pick.findViewById(R.id.btn));
        // Confirming the pick closes the picker and leaves the chosen ids in the static
        // CreatGroupActivity.allid, here just 1003.
        assertTrue(pick.isFinishing());
        assertEquals("1003", CreatGroupActivity.allid);

        StandIn.click(create.findViewById(R.id.qd_btn));
        confirm();
        StandIn.await(() -> "创建成功!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject made = StandIn.server.store.find("groups", "name", "课题组");
        // The creator comes first in the members, then the picked id. A session row keyed by the
        // new group's id is created too.
        assertEquals("[\"1002\",\"1003\"]", made.getAsJsonArray("members").toString());
        assertNotNull(StandIn.server.store.find("sessions", "messId", made.get("id").getAsString()));
        // the tab's list reloads and shows it among mine
        assertTrue(create.isFinishing());
        // The create screen finishes and the tab's list gets a new adapter, which is laid out
        // before it is searched.
        StandIn.await(() -> list.getAdapter() != before);
        StandIn.layout(list);
        assertTrue(StandIn.shows(expand(list, 1), "课题组"));
    }

    @Test
    public void searchConfirmBeforeAnySearchAsksForAMember() throws Exception {
        ChooseCy_groupActivity pick = Robolectric.buildActivity(ChooseCy_groupActivity.class, new Intent()).setup().get();
        StandIn.click(pick.findViewById(R.id.cancel));          // empty search text: the search list is shown
        // With nothing chosen, confirming shows the refusal toast.
        StandIn.click(pick.findViewById(R.id.btn_two));
        assertEquals("请至少选一个人员！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupInfoRenamesRemovesAndAddsMembers() throws Exception {
        String id = group("备课组", "1002", "1003");
        // The screen gets only the qzid extra and loads the group and its members itself.
        QzglActivity info = Robolectric.buildActivity(QzglActivity.class, new Intent().putExtra("qzid", id)).setup().get();
        RecyclerView members = info.findViewById(R.id.recycle);
        StandIn.await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        // For the owner, the bottom button reads 解散群组.
        assertEquals("解散群组", ((TextView) info.findViewById(R.id.jsqz)).getText().toString());

        StandIn.click(info.findViewById(R.id.qzmc));
        // The rename dialog's field is the static AlertDialog.dialog_edit. It is filled directly
        // before queren is pressed.
        AlertDialog.dialog_edit.setText("备课一组");
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.queren));
        TextView name = info.findViewById(R.id.qzmc);
        StandIn.await(() -> "备课一组".equals(name.getText().toString()));
        // Renaming also changes the name on the group's session row, found by messId.
        assertEquals("备课一组", StandIn.server.store.find("sessions", "messId", id).get("name").getAsString());

        // remove wangwu: nothing chosen first, then wangwu
        StandIn.click(info.findViewById(R.id.jianpeople));
        JianpeopleActivity remove = Robolectric.buildActivity(JianpeopleActivity.class, StandIn.nextScreen()).setup().get();
        // Confirming with no one chosen is refused by a toast.
        StandIn.click(remove.findViewById(R.id.queren));
        assertEquals("请至少选择一人！", ShadowToast.getTextOfLatestToast());
        RecyclerView people = remove.findViewById(R.id.file_list);
        StandIn.layout(people);
        // Picking position 1 and confirming leaves members as ["1002"], so that row is 1003.
        StandIn.click(people.findViewHolderForAdapterPosition(1).itemView);
        StandIn.click(remove.findViewById(R.id.queren));
        // Removal ends by starting QzglActivity again; the test reuses that intent to rebuild the
        // screen.
        Intent reopened = StandIn.nextScreen();
        assertEquals(QzglActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("[\"1002\"]", stored(id).getAsJsonArray("members").toString());

        // add him back through the picker (an empty pick is refused)
        info = Robolectric.buildActivity(QzglActivity.class, reopened).setup().get();
        RecyclerView one = info.findViewById(R.id.recycle);
        StandIn.await(() -> one.getAdapter() != null && one.getAdapter().getItemCount() == 1);
        StandIn.click(info.findViewById(R.id.addpeople));
        AddpeopleActivity add = Robolectric.buildActivity(AddpeopleActivity.class, StandIn.nextScreen()).setup().get();
        ExpandableListView tree = add.findViewById(R.id.expandlistview_);
        StandIn.await(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() == 2);
        // Category 0 of the picker holds one person at this point.
        assertEquals(1, tree.getExpandableListAdapter().getChildrenCount(0));
        // An empty pick is refused with the same toast as the create-group picker.
        StandIn.click(add.findViewById(R.id.btn));
        assertEquals("请至少选一个人员！", ShadowToast.getTextOfLatestToast());
        ((ExpandableListView.OnChildClickListener) tree.getExpandableListAdapter()).onChildClick(tree, null, 1, 0, 0);
        StandIn.click(add.findViewById(R.id.btn));
        // Adding also returns to QzglActivity, and the store has 1003 appended after 1002.
        assertEquals(QzglActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        assertEquals("[\"1002\",\"1003\"]", stored(id).getAsJsonArray("members").toString());

        info = Robolectric.buildActivity(QzglActivity.class, new Intent().putExtra("qzid", id)).setup().get();
        RecyclerView two = info.findViewById(R.id.recycle);
        // A fresh info screen is built from the group id alone and waits until both members are
        // listed.
        StandIn.await(() -> two.getAdapter() != null && two.getAdapter().getItemCount() == 2);
        // "查看更多" (shown from 15 members on) hands the whole member list on
        StandIn.click(info.findViewById(R.id.lookmore));
        Activity all = Robolectric.buildActivity(CkmorepeopleActivity.class, StandIn.nextScreen()).setup().get();
        RecyclerView everyone = all.findViewById(R.id.recycle);
        // Even with two members, the screen opened from lookmore receives and lists both of them.
        assertEquals(2, everyone.getAdapter().getItemCount());
    }

    @Test
    public void onlyTheOwnerEditsTheNotice() throws Exception {
        // As wangwu (1003), the seeded group 9002 is seen as a member who does not own it.
        StandIn.login("wangwu", "111111");
        Activity info = Robolectric.buildActivity(QzglActivity.class, new Intent().putExtra("qzid", "9002")).setup().get();
        RecyclerView members = info.findViewById(R.id.recycle);
        // The seeded group 9002 has three members.
        StandIn.await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);
        assertEquals("删除并退出", ((TextView) info.findViewById(R.id.jsqz)).getText().toString());
        // A non-owner gets 删除并退出 and no add button, and tapping qzgg only shows the owner-only
        // notice.
        assertEquals(View.GONE, info.findViewById(R.id.addpeople).getVisibility());
        StandIn.click(info.findViewById(R.id.qzgg));
        assertTrue(StandIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只有群主可以编辑群公告"));
    }
}
