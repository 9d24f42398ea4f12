/*
 * Tests the newModify news fragments, each hosted in a bare FragmentActivity. They cover
 * XinwenFragment's banner, talks list, school drawer and tab switch, plus each of the four
 * category preview fragments. Each check confirms that tapping a row starts NewsXQActivity, or
 * JyzcListActivity for a school, with the category code "lx" and article number "bh". show() logs
 * in before every hosting, loaded() waits for a list to reach an exact count, and row() lays a
 * list out before reading a bound holder.
 */
package com.selmeRa.mian.newModify;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.yingyong.activity.JyzcListActivity;
import com.selmeRa.module.NewsXq.NewsXQActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The newModify news home and its four category previews (nothing in the app shows them: hosted here). */
@RunWith(RobolectricTestRunner.class)
public class XinwenTest {
    private FragmentActivity host;

    private View show(Fragment f) throws Exception {
        StandIn.login("zhangsan", "123456");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    private RecyclerView loaded(View root, int id, int count) throws Exception {
        RecyclerView list = root.findViewById(id);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Lays out the whole window, not just the list, so the list and its siblings are measured
        // after the data arrives.
        StandIn.layout(host.getWindow().getDecorView());
        return list;
    }

    private static View row(RecyclerView list, int position) {
        StandIn.layout(list);
        // Holders exist only for laid-out positions; an unbound position returns null here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void newsHomeShowsBannerAndTalksAndListsASchoolsNews() throws Exception {
        View root = show(new XinwenFragment());
        // The banner's pages come from a ViewPager nested inside the convenientBanner view.
        ViewPager banner = StandIn.find(root.findViewById(R.id.convenientBanner), ViewPager.class);
        StandIn.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        RecyclerView talks = loaded(root, R.id.lnjh_recyclerview, 2);
        // Row 1 is the second talk, 办学理念讲话, whose article number is 8002.
        View talk = row(talks, 1);
        assertTrue(StandIn.texts(talk, "|").contains("办学理念讲话"));
        StandIn.click(talk);
        Intent article = StandIn.nextScreen();
        assertEquals(NewsXQActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("LNJH", article.getStringExtra("lx"));
        assertEquals("8002", article.getStringExtra("bh"));

        // the school drawer lists the schools beside the talks; choosing a school opens its news
        StandIn.click(root.findViewById(R.id.xzxx));
        RecyclerView list = loaded(root, R.id.xx_recycler, 2);
        // Loading the school list in the drawer leaves the talks list at its two rows.
        assertEquals(2, talks.getAdapter().getItemCount());
        View school = row(list, 1);
        assertTrue(StandIn.texts(school, "|").contains("实验小学"));
        StandIn.click(school);
        Intent next = StandIn.nextScreen();
        assertEquals(JyzcListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("学校动态", next.getStringExtra("from"));
        // Choosing 实验小学 (row 1) stores its id in the static school_id as well as starting the list
        // screen.
        assertEquals("2", XinwenFragment.school_id);
    }

    @Test
    public void anotherTabShowsItsOwnNews() throws Exception {
        View root = show(new XinwenFragment());
        loaded(root, R.id.lnjh_recyclerview, 2);
        StandIn.click(root.findViewById(R.id.jyzc_ll));
        // Switching to the policy tab hides the talks section.
        assertEquals(View.GONE, root.findViewById(R.id.lnjh_rel).getVisibility());
        View policy = row(loaded(root, R.id.jyzc_recyclerview, 1), 0);
        assertTrue(StandIn.texts(policy, "|").contains("关于减轻学生课业负担的通知"));
        StandIn.click(policy);
        Intent article = StandIn.nextScreen();
        assertEquals("JYZC", article.getStringExtra("lx"));
        assertEquals("教育政策", article.getStringExtra("name"));
        assertEquals("8003", article.getStringExtra("bh"));
    }

    @Test
    public void eachCategoryPreviewListsItsNewsAndOpensAnArticle() throws Exception {
        // XuexiaodongtaiFragment reads this static value, so it is set here rather than left to
        // whatever an earlier test chose.
        XinwenFragment.school_id = "2";
        // Each case is fragment, expected row count, lx code, bh of the first row, and title of
        // the first row.
        Object[][] cases = {
                {new JiaoyuzhengceFragment(), 1, "JYZC", "8003", "关于减轻学生课业负担的通知"},
                {new LinianjianghuaFragment(), 2, "LNJH", "8001", "校长新年致辞"},
                {new JituanxinwenFragment(), 1, "JTXW", "8004", "集团教学研讨会召开"},
                // school news of the school chosen in the drawer only
                {new XuexiaodongtaiFragment(), 1, "XXDT", "8006", "实验小学读书节"}};
        for (Object[] c : cases) {
            // show() logs in again and builds a new host for each case.
            View root = show((Fragment) c[0]);
            RecyclerView list = loaded(root, R.id.recycler, (Integer) c[1]);
            // At these row counts the "more" view stays hidden.
            assertEquals(View.GONE, root.findViewById(R.id.more_tv).getVisibility());
            View first = row(list, 0);
            assertTrue(StandIn.texts(first, "|").contains((String) c[4]));
            StandIn.click(first);
            Intent article = StandIn.nextScreen();
            assertEquals(NewsXQActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(c[2], article.getStringExtra("lx"));
            assertEquals(c[3], article.getStringExtra("bh"));
        }
    }
}
