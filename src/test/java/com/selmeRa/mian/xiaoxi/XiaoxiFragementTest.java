/*
 * Robolectric tests of the messages tab in MainActivity. The tab's list holds two fixed rows
 * (系统消息, 公告通知) followed by conversations. The tests cover paging and unread badges, opening each
 * kind of row, delete and pin through a confirm dialog, the "+" menu, search, and a push message's
 * arrival. Each test starts with messages, which logs in, builds MainActivity, opens the tab and
 * waits for both page-1 replies, leaving the activity in main. The static helpers row, name,
 * confirm and pull work on any list or dialog, and MessageActivityTest reuses pull. The StandIn
 * server's store persists between tests, so rows such as the delete and pin groups are chosen per
 * test.
 */
package com.selmeRa.mian.xiaoxi;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.module.communication.activity.CommunicationActivity;
import com.selmeRa.module.xiaoxi.AddXiaoxiActivity;
import com.selmeRa.module.xxdh.PushChatTest;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The messages tab: conversations, opening, delete, pin, "+" menu, search, a message's arrival. */
@RunWith(RobolectricTestRunner.class)
public class XiaoxiFragementTest {
    /**
     * Set by messages; tests read the tab's views and the "+" menu from it.
     */
    private MainActivity main;

    @After
    public void stopTokenCheck() {
        // Ends the token-check loop that MainActivity's setup starts, so it does not run on into
        // the next test.
        TokenThead.exit = false;
    }

    /** Logs in, opens the messages tab and waits for its first page. */
    private RecyclerView messages(String user, String pwd) throws Exception {
        StandIn.login(user, pwd);
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup().get();
        // The tab switch is what starts the fragment's first load.
        StandIn.click(main.findViewById(R.id.ly_tab_menu_xiaoxi));
        RecyclerView list = main.findViewById(R.id.receive_recycler);
        // More than 2 items means at least one conversation has arrived beyond the two fixed rows.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        // the tab asks for page 1 twice (lazyLoad, onResume): let the second reply land too
        Thread.sleep(500);
        // The condition is already true. It runs after the sleep so the second reply's callbacks
        // run before layout.
        StandIn.await(() -> true);
        StandIn.layout(list);
        return list;
    }

    /** The bound row whose name starts with name, or null. */
    static View row(RecyclerView list, String name) {
        // Only attached children are searched. startsWith lets a group match even when its name
        // carries a suffix, such as "置顶测试群(2)".
        StandIn.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.mess_name)).getText().toString().startsWith(name)) return row;
        }
        return null;
    }

    static String name(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the position must be on screen after this layout.
        StandIn.layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mess_name)).getText().toString();
    }

    /** Confirms the open AlertDialog1. */
    static void confirm() {
        // Requires a dialog to be open. It takes the most recent one and taps its dialog1_pos
        // button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StandIn.click(dialog.findViewById(R.id.dialog1_pos));
    }

    /** A pull of the finger on a refresh layout: dy < 0 pulls up (load more), dy > 0 pulls down. */
    static void pull(View refresh, int dy) {
        // All three events share down time t, so the layout reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        // For dy -400: down at y 800, a move to 600 after 50 ms, then up at 400 after 100 ms, all
        // at x 100.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 800 + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 800 + dy, 0));
    }

    @Test
    public void conversationsPageWithUnreadBadgeAndLoadMore() throws Exception {
        RecyclerView list = messages("wangwu", "111111");
        // page 1: the two fixed rows and ten conversations, then the rest appended on a pull up
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("系统消息", name(list, 0));
        assertEquals("公告通知", name(list, 1));
        View politics = row(list, "政治组");
        assertEquals("政治组本周例会照常", ((TextView) politics.findViewById(R.id.mess_content)).getText().toString());
        assertEquals("群组", ((TextView) politics.findViewById(R.id.tv_head)).getText().toString());
        int unread = 0;
        // Sums the visible badges of the attached rows only. The tab badge must equal this sum.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView num = list.getChildAt(i).findViewById(R.id.mess_num);
            if (num.getVisibility() == View.VISIBLE) unread += Integer.parseInt(num.getText().toString());
        }
        assertTrue(unread > 0);
        assertEquals(String.valueOf(unread), MainActivity.tabMenuXiaoxiNum.getText().toString());
        pull(main.findViewById(R.id.refresh_layout_receive), -400);
        // The pull up adds at least one more conversation to the 12.
        StandIn.await(() -> list.getAdapter().getItemCount() > 12);
    }

    @Test
    public void rowsOpenSystemMessagesNoticesAndTheChat() throws Exception {
        RecyclerView list = messages("lisi", "654321");
        // The tap goes to the row's content view, not the row itself; the swipe buttons share the
        // row.
        StandIn.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        assertEquals(MessageActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        // lisi has no announcement right (ggqx 0): row 1 opens the notices of CommunicationActivity
        StandIn.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content));
        assertEquals(CommunicationActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        View chat = row(list, "王五");
        StandIn.click(chat.findViewById(R.id.content));
        Intent next = StandIn.nextScreen();
        assertEquals(SessionActivity.class.getName(), next.getComponent().getClassName());
        // 9420 is the direct chat's messId. lxrid and lxr name the other member.
        assertEquals("9420", next.getStringExtra("id"));
        assertEquals("1003", next.getStringExtra("lxrid"));
        assertEquals("王五", next.getStringExtra("lxr"));
        // isdrdh is 0 for this direct chat; the search test expects 1 for a group.
        assertEquals(0, next.getIntExtra("isdrdh", -1));
        // Opening the chat clears its unread badge on the same bound view.
        assertEquals(View.GONE, chat.findViewById(R.id.mess_num).getVisibility());
    }

    @Test
    public void swipeDeleteRemovesTheConversationFromTheList() throws Exception {
        RecyclerView list = messages("lisi", "654321");
        View row = row(list, "删除测试群");
        assertNotNull(row);
        // The shanchu button's tap opens a confirm dialog; nothing is deleted until confirm.
        StandIn.click(row.findViewById(R.id.shanchu));
        confirm();
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count check above 2 rules out a list that only looks free of the row because the
        // reload emptied it to the fixed rows.
        StandIn.await(() -> row(list, "删除测试群") == null && list.getAdapter().getItemCount() > 2);
        JsonObject session = StandIn.server.store.find("sessions", "messId", "9412");
        // Deleting hides the session only for the current user, id 1002; the session row itself
        // stays in the store.
        assertTrue(session.get("hiddenFor").toString().contains("1002"));
        // the other member still has it
        assertFalse(session.get("hiddenFor").toString().contains("1003"));
    }

    @Test
    public void deleteAfterLoadMoreShowsNoRowTwice() throws Exception {
        RecyclerView list = messages("wangwu", "111111");
        pull(main.findViewById(R.id.refresh_layout_receive), -400);
        StandIn.await(() -> list.getAdapter().getItemCount() > 12);
        int loaded = list.getAdapter().getItemCount();
        // Position 2 is the first conversation after the two fixed rows.
        StandIn.click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.shanchu));
        confirm();
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits out any second reload that the delete triggers before comparing counts.
        Thread.sleep(500);
        StandIn.await(() -> true);
        // If the reload appended page 1 onto the rows already loaded, the count would not fall
        // below loaded.
        assertTrue(list.getAdapter().getItemCount() < loaded);
    }

    @Test
    public void pinMovesTheConversationToTheTop() throws Exception {
        RecyclerView list = messages("lisi", "654321");
        View row = row(list, "置顶测试群");
        // the adapter hides the pin button on every row; its listener is still what a tap would run
        assertEquals(View.GONE, row.findViewById(R.id.zhiding).getVisibility());
        // A click on the hidden view still runs its listener, which is all this test needs.
        StandIn.click(row.findViewById(R.id.zhiding));
        confirm();
        StandIn.await(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        // A pinned group moves to position 2, directly after the fixed rows.
        StandIn.await(() -> name(list, 2).equals("置顶测试群(2)"));
    }

    @Test
    public void plusMenuOpensNewMessage() throws Exception {
        messages("lisi", "654321");
        ViewGroup menu = main.findViewById(R.id.add_menu);
        // The last child is the "+" button; tapping it adds the permitted items above it.
        StandIn.click(menu.getChildAt(menu.getChildCount() - 1));
        // lisi may send notices (tzqx 1) but not announcements: items "xx" and "tz" above the "+" button
        assertEquals(3, menu.getChildCount());
        // Child 0 is the message item; its tap starts AddXiaoxiActivity.
        StandIn.click(menu.getChildAt(0));
        Intent next = StandIn.nextScreen();
        assertEquals(AddXiaoxiActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started Intent so the screen gets the same extras the tab passed.
        AddXiaoxiActivity add = Robolectric.buildActivity(AddXiaoxiActivity.class, next).setup().get();
        assertEquals("发起消息", ((TextView) add.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void searchFindsConversationsByTextAndOpensOne() throws Exception {
        messages("lisi", "654321");
        StandIn.click(main.findViewById(R.id.xiaoxi_search));
        Intent next = StandIn.nextScreen();
        assertEquals(XiaoxiSearchActivity.class.getName(), next.getComponent().getClassName());
        XiaoxiSearchActivity search = Robolectric.buildActivity(XiaoxiSearchActivity.class, next).setup().get();
        // The cancel button runs the search. With the box empty it only toasts.
        StandIn.click(search.findViewById(R.id.cancel));
        StandIn.await(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) search.findViewById(R.id.lxr_search)).setText("试卷");
        StandIn.click(search.findViewById(R.id.cancel));
        RecyclerView found = search.findViewById(R.id.recycler);
        // Exactly one conversation matches the text, so any extra match fails here.
        StandIn.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertTrue(name(found, 0).startsWith("置顶测试群"));
        StandIn.click(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        Intent chat = StandIn.nextScreen();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("9413", chat.getStringExtra("id"));
        // A group chat opens with isdrdh 1.
        assertEquals(1, chat.getIntExtra("isdrdh", -1));
    }

    @Test
    public void pushedMessageReloadsTheList() throws Exception {
        RecyclerView list = messages("lisi", "654321");
        // Stores a new message from user 1003 in session 9411 before the push that announces it.
        PushChatTest.sendAs("1003", "9411", "美术组下午三点开会");
        UmengMessageHandler handler = PushChatTest.handler("messageHandler", UmengMessageHandler.class);
        // builder_id 1 with a messId extra is the chat-message kind of push. A non-null
        // notification means the handler accepted it.
        assertNotNull(handler.getNotification(RuntimeEnvironment.getApplication(),
                new UMessage(new JSONObject("{\"builder_id\":1,\"title\":\"美术组\",\"text\":\"美术组下午三点开会\","
                        + "\"extra\":{\"messId\":\"9411\",\"lxrid\":\"\"}}"))));
        // The row is looked up again inside the condition, because the reload rebinds the list and
        // can replace the view.
        StandIn.await(() -> row(list, "美术组") != null && "美术组下午三点开会".equals(
                ((TextView) row(list, "美术组").findViewById(R.id.mess_content)).getText().toString()));
    }

    @Test
    public void pushWhileTheTabShowsRefreshesTheShownList() throws Exception {
        RecyclerView list = messages("lisi", "654321");
        String text = "美术组明天交教案" + System.nanoTime(); // a rerun must not find the last run's text
        PushChatTest.sendAs("1003", "9411", text);
        // a push of another kind: BaseActivity's handler has MainActivity refresh the messages tab
        Field field = BaseActivity.class.getDeclaredField("messageHandler");
        // The field is read reflectively from main, the same handler instance the app would call.
        field.setAccessible(true);
        ((UmengMessageHandler) field.get(main)).getNotification(main, new UMessage(new JSONObject("{\"builder_id\":0,\"text\":\"新消息\"}")));
        StandIn.await(() -> row(list, "美术组") != null && text.equals(
                ((TextView) row(list, "美术组").findViewById(R.id.mess_content)).getText().toString()));
    }
}
