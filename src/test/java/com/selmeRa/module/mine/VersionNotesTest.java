package com.selmeRa.module.mine;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.module.mine.activity.BbsmActivity;
import com.selmeRa.module.mine.activity.MineActivity;
import com.selmeRa.module.mine.activity.VersionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Version notes (pages in the app's assets) and the about dialog, from the Mine screen. */
@RunWith(RobolectricTestRunner.class)
public class VersionNotesTest {
    @After
    public void stopTokenCheck() {
        // Resets the static flag after each test, because building MainActivity in openMine
        // touches the token check.
        TokenThead.exit = false;
    }

    private MineActivity openMine() throws Exception {
        StandIn.login("zhangsan", "123456");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup();
        return Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    /** The text of the asset page a file:///android_asset/ address names. */
    private static String asset(BbsmActivity act, String url) throws Exception {
        // The URL is the failure message, so a page loaded from outside the assets shows its
        // address.
        assertTrue(url, url.startsWith("file:///android_asset/"));
        try (InputStream in = act.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The \A delimiter makes next() return the whole stream as one token; an empty asset
            // would make next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void versionNotesOpenTheNewestAndEveryListedVersionHasItsPage() throws Exception {
        MineActivity mine = openMine();
        StandIn.click(mine.findViewById(R.id.banbenshuoming));
        BbsmActivity notes = Robolectric.buildActivity(BbsmActivity.class, StandIn.nextScreen()).setup().get();
        assertEquals("版本说明", ((TextView) notes.findViewById(R.id.title)).getText().toString());
        WebView web = notes.findViewById(R.id.version_webview);
        // On open, the web view loads the page of the newest version, which names 271OA6.6.
        assertTrue(asset(notes, Shadows.shadowOf(web).getLastLoadedUrl()).contains("271OA6.6版本"));

        StandIn.click(notes.findViewById(R.id.llbb_tv));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView versions = popup.getContentView().findViewById(R.id.listview_pop);
        // The popup lists 40 versions, and each one is clicked in turn below.
        assertEquals(40, versions.getAdapter().getCount());
        // each label opens the page of its own version
        for (int i = 0; i < versions.getAdapter().getCount(); i++) {
            String label = (String) versions.getAdapter().getItem(i);
            // The view is null and the id equals the position; each click must load a page that
            // contains the clicked label.
            versions.performItemClick(null, i, i);
            assertTrue(label, asset(notes, Shadows.shadowOf(web).getLastLoadedUrl()).contains(label));
        }
        // After the item clicks the popup is no longer showing.
        assertTrue(!popup.isShowing());
    }

    @Test
    public void aboutShowsWhoSupportsTheSystem() throws Exception {
        MineActivity mine = openMine();
        StandIn.click(mine.findViewById(R.id.guanyu271));
        android.app.Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The support sentence is matched exactly, including its trailing space.
        assertTrue(StandIn.shows(about.getWindow().getDecorView(), "271协同办公系统由示例科技提供技术支持。 "));
    }

    @Test
    public void updateCheckLeftBeforeItsReplyShowsNoDialog() throws Exception {
        // StandIn.start() gives the server; the version is set above the 1.0 written back in
        // finally.
        StandIn.start().store.find("appUpdate", "app", "oa").addProperty("version", "9.0");
        try {
            MineActivity mine = openMine();
            // Waits for islast to become false before reset, so any dialog raised while the main
            // screen was built is cleared and not counted.
            StandIn.await(() -> !MainActivity.islast);
            ShadowDialog.reset();
            StandIn.click(mine.findViewById(R.id.banbenjiancha));
            // Only create() runs, so the check screen is not started or resumed before back is
            // pressed.
            VersionActivity check = Robolectric.buildActivity(VersionActivity.class, StandIn.nextScreen()).create().get();
            StandIn.click(check.findViewById(R.id.back));
            // A non-null info shows the reply has arrived after the screen was left; the sleep and
            // the empty await leave time for a dialog to be posted before null is asserted.
            StandIn.await(() -> check.info != null);
            Thread.sleep(200);
            StandIn.await(() -> true);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Runs even when an assertion fails, so the raised version and the islast flag do not
            // leak into other tests.
            StandIn.server.store.find("appUpdate", "app", "oa").addProperty("version", "1.0");
            MainActivity.islast = true;
        }
    }
}
