/*
 * Builds the friends-circle feed screen without signing in and checks what it shows from its own
 * sample posts. The first post is checked for author, view count, like count, six photos and six
 * comments, and the "more comments" link must be visible. The like button and a photo tap are
 * checked only by the toasts they show.
 */
package com.selmeRa.module.pengyouquan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.pengyouquan.activity.Pyq_list_Activity;
import com.selmeRa.view.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The friends-circle feed (sample posts only: the screen has no server action). */
@RunWith(RobolectricTestRunner.class)
public class PyqListTest {
    @Test
    public void feedShowsItsPostsWithPhotosAndComments() {
        Pyq_list_Activity act = Robolectric.buildActivity(Pyq_list_Activity.class).setup().get();
        assertEquals("朋友圈", ((TextView) act.findViewById(R.id.title)).getText().toString());
        RecyclerView feed = act.findViewById(R.id.dt_recycler);
        // The feed is laid out so its first post has child views to read.
        StandIn.layout(feed);
        // The feed holds 15 posts.
        assertEquals(15, feed.getAdapter().getItemCount());
        View post = feed.getChildAt(0);
        assertEquals("张星星", ((TextView) post.findViewById(R.id.pyq_item_name)).getText().toString());
        assertEquals("共浏览336次", ((TextView) post.findViewById(R.id.pyq_item_llcs)).getText().toString());
        assertEquals("165", ((TextView) post.findViewById(R.id.zancount)).getText().toString());
        MyGridView photos = post.findViewById(R.id.pyq_item_grid);
        assertEquals(6, photos.getAdapter().getCount());
        RecyclerView comments = post.findViewById(R.id.pyq_item_recycle_pl);
        // The comment list needs its own layout before its first row can be read; that row's name
        // ends with the index 0 and a colon.
        assertEquals(6, comments.getAdapter().getItemCount());
        StandIn.layout(comments);
        assertEquals("张三0:", ((TextView) comments.getChildAt(0).findViewById(R.id.pyq_item_plr)).getText().toString());
        // more than three comments: the "more" link shows
        assertEquals(View.VISIBLE, post.findViewById(R.id.gdpl_tv).getVisibility());
        // The like button only shows a toast.
        StandIn.click(post.findViewById(R.id.pyq_item_dz));
        assertEquals("点(取消)赞", ShadowToast.getTextOfLatestToast());
        // a photo tap names the picture it would enlarge
        photos.performItemClick(null, 2, 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("要前往大图:http://imglf2.nosdn0.126.net/"));
    }
}
