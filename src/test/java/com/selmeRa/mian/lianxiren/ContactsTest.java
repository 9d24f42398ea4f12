/*
 * Tests the contacts fragments, each hosted alone in a bare FragmentActivity after logging in as
 * zhangsan. The two school-list variants expand a school into its people, and both route "发送消息" to
 * SessionActivity. The expandable combined book groups people by school. The session connection
 * reports a refused chat through its handler. show() builds a fresh host on every call and commits
 * synchronously, so the fragment's view exists when it is returned.
 */
package com.selmeRa.mian.lianxiren;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.lianxiren.fragement.LxrNew1Fragment;
import com.selmeRa.mian.lianxiren.fragement.LxrNewFragment;
import com.selmeRa.mian.lianxiren.shishi.LxrFragment;
import com.selmeRa.module.xxdh.activity.SessionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contacts as zhangsan (1001): by school, the combined book, "发送消息" opening the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private FragmentActivity host;

    @Before
    public void logIn() throws Exception {
        StandIn.login("zhangsan", "123456");
    }

    private View show(Fragment f) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow rather than commit, so f.getView() is not null when read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    @Test
    public void schoolExpandsItsPeopleAndMessageOpensTheConversation() throws Exception {
        View root = show(new LxrNewFragment());
        RecyclerView schools = root.findViewById(R.id.lxr_recycler);
        StandIn.await(() -> schools.getAdapter() != null && schools.getAdapter().getItemCount() == 2);
        StandIn.layout(schools);
        assertTrue(StandIn.shows(schools, "第一中学") && StandIn.shows(schools, "实验小学"));
        View first = schools.findViewHolderForAdapterPosition(0).itemView;
        StandIn.click(first);
        // The people list lives inside the school's own row view, so it is found from that row.
        RecyclerView people = first.findViewById(R.id.lxr_recycler_child);
        StandIn.await(() -> people.getVisibility() == View.VISIBLE && people.getAdapter().getItemCount() == 2);
        StandIn.layout(schools);
        assertTrue(StandIn.shows(people, "李四"));
        // Position 1 in the people list is 李四, the school's second member, and sheet entry 0 is
        // "发送消息".
        StandIn.click(people.findViewHolderForAdapterPosition(1).itemView);
        ListView sheet = StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, 0, 0);
        Intent chat = StandIn.nextScreen();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        // 9001 is the conversation id the session request returns; lxrid is the tapped contact's
        // id, 1002 for 李四.
        assertEquals("9001", chat.getStringExtra("id"));
        assertEquals("1002", chat.getStringExtra("lxrid"));
        // collapsing needs no request
        StandIn.click(first);
        assertEquals(View.GONE, people.getVisibility());
    }

    @Test
    public void listViewVariantSizesThePeopleList() throws Exception {
        // Same flow, but this variant shows each school's people in a ListView rather than a
        // RecyclerView.
        View root = show(new LxrNew1Fragment());
        RecyclerView schools = root.findViewById(R.id.lxr_recycler);
        StandIn.await(() -> schools.getAdapter() != null && schools.getAdapter().getItemCount() == 2);
        StandIn.layout(schools);
        View second = schools.findViewHolderForAdapterPosition(1).itemView;
        // The second school, 实验小学, has a single member, 王五.
        StandIn.click(second);
        ListView people = second.findViewById(R.id.lxr_recycler_child);
        StandIn.await(() -> people.getVisibility() == View.VISIBLE && people.getAdapter().getCount() == 1);
        assertEquals("王五", ((com.selmeRa.mian.lianxiren.bean.Renyuan_M) people.getAdapter().getItem(0)).getName());
        // tapping a member opens the same menu: "发送消息" opens the conversation with him
        people.performItemClick(null, 0, 0);
        ListView sheet = StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, 0, 0);
        Intent chat = StandIn.nextScreen();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        // 1003 is 王五's id.
        assertEquals("1003", chat.getStringExtra("lxrid"));
    }

    @Test
    public void combinedBookGroupsPeopleBySchool() throws Exception {
        View root = show(new LxrFragment());
        ExpandableListView book = root.findViewById(R.id.explistview);
        StandIn.await(() -> book.getExpandableListAdapter() != null);
        assertEquals(2, book.getExpandableListAdapter().getGroupCount());
        // 第一中学 has two members (张三, 李四) and 实验小学 one (王五).
        assertEquals(2, book.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, book.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void chatWithAnUnknownContactIsRefused() throws Exception {
        // the session rule behind "发送消息": a contact that is not a user gets the server's message
        final android.os.Message[] reply = new android.os.Message[1];
        com.selmeRa.mian.lianxiren.bean.Fqhh bean = new com.selmeRa.mian.lianxiren.bean.Fqhh();
        // zhangsan (1001) asks for a chat with 9999, an id that belongs to no user.
        bean.setUserId("1001");
        bean.setJsrid("9999");
        bean.setQf("2");
        new com.selmeRa.mian.lianxiren.connection.SessionNewConnection(new com.google.gson.Gson().toJson(bean),
                new android.os.Handler(android.os.Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        // Copied with Message.obtain because the looper recycles the original once
                        // handleMessage returns.
                        reply[0] = android.os.Message.obtain(msg);
                    }
                }, "test", org.robolectric.RuntimeEnvironment.getApplication()).start();
        // The reply is delivered through the main-looper handler after start(), so the test waits
        // for it.
        StandIn.await(() -> reply[0] != null);
        assertEquals(3, reply[0].what); // a refusal carries no hhid, which the connection reports as 3
    }
}
