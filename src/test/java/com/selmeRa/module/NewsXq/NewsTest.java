/*
 * Robolectric tests that drive the news screens: category lists in JyzcListActivity, the article
 * screen NewsXQActivity, the comment form PingLunAddActivity, school choice from MainActivity, and
 * the YfsgActivity document pages. Each test logs in through StandIn and builds its activities
 * with Robolectric. It moves from screen to screen by building the next activity from the intent
 * StandIn.nextScreen hands back. A list is read through loaded before its rows are clicked, so
 * view holders exist. Some results are checked in StandIn.server.store rather than on screen.
 */
package com.selmeRa.module.NewsXq;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.mian.yingyong.activity.JyzcListActivity;
import com.selmeRa.mian.yingyong.yifasangang.YfsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A school's news, a full news category, an article, commenting, comments and likes, the 一法三纲 documents. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Waits until the adapter is set and holds at least one item, then lays the list out; without
     * layout a RecyclerView has no children, and findViewHolderForAdapterPosition returns null. A
     * list expected to stay empty never meets the condition, so such lists must not go through
     * here.
     */
    private RecyclerView loaded(RecyclerView list) throws Exception {
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        StandIn.layout(list);
        return list;
    }

    /** A category's full list as zhangsan sees it. */
    private RecyclerView category(String from) throws Exception {
        // Logging in precedes the build; the "from" extra is the category name whose full list the
        // activity loads.
        StandIn.login("zhangsan", "123456");
        JyzcListActivity list = Robolectric.buildActivity(JyzcListActivity.class, new Intent().putExtra("from", from)).setup().get();
        return loaded(list.findViewById(R.id.recyclerview));
    }

    @Test
    public void fullCategoryListsItsNewsAndOpensAnArticle() throws Exception {
        RecyclerView rows = category("理念讲话");
        // "理念讲话" holds exactly two items, so the category filter on "from" is checked as well as
        // the row text.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(StandIn.texts(rows, " ").contains("校长新年致辞"));
        // Position 0 has a holder only because loaded laid the list out.
        StandIn.click(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent article = StandIn.nextScreen();
        assertEquals(NewsXQActivity.class.getName(), article.getComponent().getClassName());
        // The article screen is told which item to show only through the "bh" extra, here the
        // first row's "8001".
        assertEquals("8001", article.getStringExtra("bh"));
    }

    @Test
    public void newsWithAnAddressOpensItsPageWithoutComments() throws Exception {
        // The first item of "集团新闻" carries an address, so its article shows a WebView in place of
        // text and comments.
        StandIn.click(category("集团新闻").findViewHolderForAdapterPosition(0).itemView);
        NewsXQActivity article = Robolectric.buildActivity(NewsXQActivity.class, StandIn.nextScreen()).setup().get();
        WebView web = article.findViewById(R.id.news_xq_webview);
        assertEquals(android.view.View.VISIBLE, web.getVisibility());
        // The comment area is hidden for an address-backed article, not just left empty.
        assertEquals(android.view.View.GONE, article.findViewById(R.id.news_xq_pl_layout).getVisibility());
        // The shadow reports the URL last passed to loadUrl; StandIn.page then reads what is
        // served there to check the headline.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://oa.school.example/SchoolOA/xwxq?bh=8004", url);
        assertTrue(StandIn.page(url).contains("集团教学研讨会召开"));
    }

    @Test
    public void choosingASchoolListsItsNews() throws Exception {
        StandIn.login("zhangsan", "123456");
        // MainActivity is given userId "1001" as an extra alongside the login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", "1001")).setup().get();
        try {
            // The news tab is opened first; xzxx is only clicked after it, and the school list
            // xx_recycler loads in turn.
            StandIn.click(main.findViewById(R.id.ly_tab_menu_news));
            StandIn.click(main.findViewById(R.id.xzxx));
            RecyclerView schools = loaded(main.findViewById(R.id.xx_recycler));
            // Position 1 is the second school; its list carries "from" set to "学校动态", and it holds
            // one item.
            StandIn.click(schools.findViewHolderForAdapterPosition(1).itemView);
            Intent next = StandIn.nextScreen();
            assertEquals("学校动态", next.getStringExtra("from"));
            JyzcListActivity list = Robolectric.buildActivity(JyzcListActivity.class, next).setup().get();
            RecyclerView rows = loaded(list.findViewById(R.id.recyclerview));
            assertEquals(1, rows.getAdapter().getItemCount());
            assertTrue(StandIn.texts(rows, " ").contains("实验小学读书节"));
        } finally {
            // Done in finally so the static flag is false for the next test even when an assertion
            // above fails.
            TokenThead.exit = false;
        }
    }

    @Test
    public void articleShowsCommentsTakesOneLikeAndANewComment() throws Exception {
        StandIn.login("lisi", "654321");
        // The extras carry everything the article header shows; ispl "1" is the case where the
        // comment list appears.
        Intent intent = new Intent().putExtra("bh", "8002").putExtra("ispl", "1").putExtra("name", "理念讲话")
                .putExtra("newsTitle", "办学理念讲话").putExtra("miaoshu", "立德树人，因材施教……");
        NewsXQActivity article = Robolectric.buildActivity(NewsXQActivity.class, intent).setup().get();
        assertEquals("办学理念讲话", ((TextView) article.findViewById(R.id.news_xq_news_title)).getText().toString());
        RecyclerView comments = article.findViewById(R.id.news_xq_pl_list);
        // Only the adapter is waited for, not loaded, because this article starts with zero
        // comments and loaded would wait for a non-empty list forever.
        StandIn.await(() -> comments.getAdapter() != null);
        assertEquals(0, comments.getAdapter().getItemCount());

        StandIn.click(article.findViewById(R.id.news_xq_zan));
        StandIn.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful like changes the button's own text to "已赞".
        assertEquals("已赞", ((TextView) article.findViewById(R.id.news_xq_zan)).getText().toString());
        // a second like of the same news by the same user is refused
        NewsXQActivity again = Robolectric.buildActivity(NewsXQActivity.class, intent).setup().get();
        // The second like is made from a newly built screen, so the refusal depends on the like
        // stored by the first click, not on the first screen's state.
        StandIn.click(again.findViewById(R.id.news_xq_zan));
        StandIn.await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));

        StandIn.click(article.findViewById(R.id.news_xq_pinglun));
        // The comment button starts PingLunAddActivity; its intent is read straight from the
        // article's shadow.
        Intent add = shadowOf(article).getNextStartedActivity();
        PingLunAddActivity form = Robolectric.buildActivity(PingLunAddActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.plnr)).setText("赞同");
        StandIn.click(form.findViewById(R.id.tijiao_relative));
        StandIn.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // Rebuilding the article loads its comments afresh; with one comment expected, loaded now
        // applies.
        NewsXQActivity reopened = Robolectric.buildActivity(NewsXQActivity.class, intent).setup().get();
        RecyclerView list = loaded(reopened.findViewById(R.id.news_xq_pl_list));
        assertEquals(1, list.getAdapter().getItemCount());
        String row = StandIn.texts(list, " ");
        // The row shows the commenter's display name as well as the text.
        assertTrue(row.contains("李四") && row.contains("赞同"));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        StandIn.login("lisi", "654321");
        PingLunAddActivity form = Robolectric.buildActivity(PingLunAddActivity.class,
                new Intent().putExtra("xwbh", "8003")).setup().get();
        StandIn.click(form.findViewById(R.id.tijiao_relative));
        // The toast is read at once, with no wait, so the empty text is refused before any request
        // is made.
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        // No row in the newscomments table has xwbh "8003", checked directly in the store.
        assertEquals(0, StandIn.server.store.table("newscomments").stream()
                .filter(c -> "8003".equals(c.get("xwbh").getAsString())).count());
    }

    @Test
    public void refusedCommentClosesTheProgressDialog() throws Exception {
        StandIn.login("lisi", "654321");
        // "9999" is a news number the server does not know, so the request is sent and answered
        // with "新闻不存在".
        PingLunAddActivity form = Robolectric.buildActivity(PingLunAddActivity.class,
                new Intent().putExtra("xwbh", "9999")).setup().get();
        ((EditText) form.findViewById(R.id.plnr)).setText("赞同");
        StandIn.click(form.findViewById(R.id.tijiao_relative));
        StandIn.await(() -> "新闻不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After that refusal the progress dialog shown for the request must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void yfsgDocumentOpensItsServerPage() throws Exception {
        StandIn.login("zhangsan", "123456");
        YfsgActivity yfsg = Robolectric.buildActivity(YfsgActivity.class).setup().get();
        StandIn.click(yfsg.findViewById(R.id.jykcdg));
        Intent next = StandIn.nextScreen();
        android.app.Activity page = Robolectric.buildActivity(
                com.selmeRa.mian.yingyong.yifasangang.YfsgXqActivity.class, next).setup().get();
        // The WebView is found by walking the page's view tree, since no id is used for it here.
        WebView web = StandIn.find(page.getWindow().getDecorView(), WebView.class);
        // The URL is loaded after setup returns, so the test waits for it before checking the
        // path.
        StandIn.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/yfsg/kcdg.html"));
    }
}
