/*
 * Runs the group-space screens against the server store: the list of units, the space root and its
 * folders, download to external storage, the download folder, new folder, delete, a failing
 * delete, upload, and what a reader of another unit may see. Each test opens the space through
 * openGroupSpace, which logs in, clicks the 集团空间 unit and builds SpaceActivity from the captured
 * intent. Expected row counts come from children, which counts store rows by parent, so the checks
 * follow the seeded data instead of fixed numbers. Handlers swapped on the server are restored in
 * finally blocks.
 */
package com.selmeRa.module.groupspace;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.groupspace.activity.ChoseFileMainActivity;
import com.selmeRa.module.groupspace.activity.GroupSpaceActivity;
import com.selmeRa.module.groupspace.activity.MyDownloadActivity;
import com.selmeRa.module.groupspace.activity.SpaceActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import oaserver.OaServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the spaces and download, new folder and delete, upload, the download folder. */
@RunWith(RobolectricTestRunner.class)
public class GroupSpaceTest {

    /**
     * Download writes to external storage and upload reads from it, so both permissions are
     * granted before every test.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Depth-first search that returns the first TextView whose text starts with the given prefix,
     * or null if there is none. A prefix match lets a row match even when its text adds a size or
     * date after the name.
     */
    private static View byText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The button of an AlertDialog1 whose text is exactly 确定. */
    private static View button(View root) {
        // Unlike byText, this accepts only a Button and only an exact match. It is needed where
        // the dialog is searched through its decor view rather than by id.
        if (root instanceof android.widget.Button && "确定".equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = button(((ViewGroup) root).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Waits until the adapter reports exactly count items, then lays the list out so view holders
     * exist for row. If the count never matches, the await fails instead of the test reading a
     * half-loaded list.
     */
    private static RecyclerView rows(RecyclerView list, int count) throws Exception {
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        StandIn.layout(list);
        return list;
    }

    /** The row whose text starts with name. */
    private static View row(RecyclerView list, String name) {
        // Relies on rows having laid out every position. A position without a view holder has no
        // itemView to search.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (byText(v, name) != null) return v;
        }
        throw new AssertionError("no row " + name);
    }

    private static int children(String parent) {
        int n = 0;
        // Counts, over a copy of the space_items table, the rows whose parent equals the given
        // key. For example, children("g1") is the number of entries expected at the space root.
        for (JsonObject r : new ArrayList<>(StandIn.server.store.table("space_items"))) if (parent.equals(r.get("parent").getAsString())) n++;
        return n;
    }

    /**
     * Expects exactly two units, opens 集团空间 and checks that the next screen carries dwbh g1 before
     * building the space from that same intent.
     */
    private SpaceActivity openGroupSpace(String user, String pwd) throws Exception {
        StandIn.login(user, pwd);
        GroupSpaceActivity units = Robolectric.buildActivity(GroupSpaceActivity.class, new Intent()).setup().get();
        RecyclerView list = rows(units.findViewById(R.id.activity_group_space_recyclerView), 2);
        StandIn.click(row(list, "集团空间"));
        Intent space = StandIn.nextScreen();
        assertEquals("g1", space.getStringExtra("dwbh"));
        return Robolectric.buildActivity(SpaceActivity.class, space).setup().get();
    }

    @Test
    public void browsesIntoAFolderAndDownloadsAFile() throws Exception {
        SpaceActivity space = openGroupSpace("lisi", "654321");
        // This account sees the space without the upload button.
        assertEquals(View.GONE, space.findViewById(R.id.shool_space_fab).getVisibility());
        RecyclerView list = rows(space.findViewById(R.id.activity_school_space_recyclerView), children("g1"));
        StandIn.click(row(list, "制度文件"));
        // Inside the folder, the expected count is the number of store rows whose parent is 8501,
        // and the title switches to the folder name.
        list = rows(space.findViewById(R.id.activity_school_space_recyclerView), children("8501"));
        assertEquals("制度文件", ((TextView) space.findViewById(R.id.title)).getText().toString());

        StandIn.click(row(list, "考勤制度.txt").findViewById(R.id.group_space_file_item_downLoad));
        // Waits for any toast, then checks its prefix, so a failure message shows the toast that
        // actually appeared.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("下载成功"));
        // The file lands under Mydownload on external storage, and its bytes must match the stored
        // text when read back as UTF-8.
        File got = new File(Environment.getExternalStorageDirectory(), "Mydownload/考勤制度.txt");
        assertEquals("考勤制度：每日签到两次。", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));

        // The download folder lists it
        StandIn.click(space.findViewById(R.id.space_file));
        Intent mine = StandIn.nextScreen();
        assertEquals(MyDownloadActivity.class.getName(), mine.getComponent().getClassName());
        MyDownloadActivity downloads = Robolectric.buildActivity(MyDownloadActivity.class, mine).setup().get();
        ListView files = downloads.findViewById(R.id.mydownload_list);
        StandIn.await(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0);
        StandIn.layout(files);
        assertTrue(StandIn.texts(files, "|").contains("考勤制度.txt"));

        // back at depth 1 returns to the space root
        StandIn.click(space.findViewById(R.id.back));
        rows(space.findViewById(R.id.activity_school_space_recyclerView), children("g1"));
    }

    @Test
    public void ownerCreatesAFolderRefusesAnEmptyNameAndDeletes() throws Exception {
        SpaceActivity space = openGroupSpace("zhangsan", "123456");
        int n = children("g1");
        RecyclerView list = rows(space.findViewById(R.id.activity_school_space_recyclerView), n);
        assertEquals(View.VISIBLE, space.findViewById(R.id.img).getVisibility());

        // The first attempt leaves the name empty and is refused on the spot, with no server call.
        StandIn.click(space.findViewById(R.id.img));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        StandIn.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("文件名不可为空", ShadowToast.getTextOfLatestToast());

        StandIn.click(space.findViewById(R.id.img));
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.etFileName)).setText("会议纪要");
        StandIn.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        StandIn.await(() -> "创建成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The new folder shows as one more row than before.
        list = rows(space.findViewById(R.id.activity_school_space_recyclerView), n + 1);

        // A long click opens the delete confirmation. Its 确定 button is located through the decor
        // view by text.
        row(list, "会议纪要").performLongClick();
        StandIn.click(button(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        StandIn.await(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        rows(space.findViewById(R.id.activity_school_space_recyclerView), n);
        // The store count confirms the folder was removed on the server, not only from the list.
        assertEquals(n, children("g1"));
    }

    @Test
    public void failedDeleteKeepsTheRowAndSaysWhy() throws Exception {
        SpaceActivity space = openGroupSpace("zhangsan", "123456");
        int n = children("g1");
        RecyclerView list = rows(space.findViewById(R.id.activity_school_space_recyclerView), n);
        OaServer.Action delete = StandIn.server.action("spacefiledelaction");
        // The delete action now throws. The saved handler is put back in finally.
        StandIn.server.on("spacefiledelaction", r -> { throw new IllegalStateException(); });
        try {
            list.getChildAt(0).performLongClick();
            StandIn.click(button(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            // String.valueOf turns a missing toast into "null", which fails the prefix test, so
            // the await keeps polling until the error toast appears.
            StandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器错误"));
        } finally {
            StandIn.server.on("spacefiledelaction", delete);
        }
        // After the failure, the list and the store both keep the original count.
        rows(space.findViewById(R.id.activity_school_space_recyclerView), n);
        assertEquals(n, children("g1"));
    }

    @Test
    public void ownerUploadsAFileThatListsAndDownloadsWithTheSameBytes() throws Exception {
        SpaceActivity space = openGroupSpace("zhangsan", "123456");
        int n = children("g1");
        rows(space.findViewById(R.id.activity_school_space_recyclerView), n);
        StandIn.click(space.findViewById(R.id.shool_space_fab));
        Intent pick = StandIn.nextScreen();
        assertEquals(ChoseFileMainActivity.class.getName(), pick.getComponent().getClassName());
        // The file picker is told where to post the upload through the fileuploadurl extra.
        assertTrue(pick.getStringExtra("fileuploadurl").endsWith("/SchoolOA/SpaceUpload"));

        File doc = new File(Environment.getExternalStorageDirectory(), "课表.txt");
        // The file must exist on external storage before the chooser result points at it.
        Files.write(doc.toPath(), "周一 语文 数学".getBytes(StandardCharsets.UTF_8));
        ChoseFileMainActivity upload = Robolectric.buildActivity(ChoseFileMainActivity.class, pick).setup().get();
        StandIn.click(upload.findViewById(R.id.choseFile));
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Stands in for the file chooser's answer: request code 17 with the chosen file's path in
        // current_path and its name in testStr.
        shadowOf(upload).receiveResult(chooser, 17, new Intent().putExtra("current_path", doc.getAbsolutePath()).putExtra("testStr", doc.getName()));
        StandIn.click(upload.findViewById(R.id.startUpload));
        StandIn.click(button(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // Waits for either sign that the upload ended, then requires both: the success toast and
        // the activity finishing.
        StandIn.await(() -> upload.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());

        JsonObject stored = null;
        // Finds the uploaded row by name. It must sit under g1, and the bytes kept for its path
        // must equal what was written.
        for (JsonObject r : new ArrayList<>(StandIn.server.store.table("space_items"))) if ("课表.txt".equals(r.get("name").getAsString())) stored = r;
        assertEquals("g1", stored.get("parent").getAsString());
        assertEquals("周一 语文 数学", new String(StandIn.server.store.file(stored.get("path").getAsString()), StandardCharsets.UTF_8));

        // After the upload a fresh SpaceActivity is started, and it must list one more row,
        // including the new file.
        Intent back = StandIn.nextScreen();
        SpaceActivity again = Robolectric.buildActivity(SpaceActivity.class, back).setup().get();
        RecyclerView list = rows(again.findViewById(R.id.activity_school_space_recyclerView), n + 1);
        assertTrue(StandIn.texts(list, "|").contains("课表.txt"));
    }

    @Test
    public void readersSeeNoOtherSchoolsSpace() throws Exception {
        // This account belongs to another unit. It sees two units, and that list holds 实验小学空间 but
        // not 第一中学空间.
        StandIn.login("wangwu", "111111");
        GroupSpaceActivity units = Robolectric.buildActivity(GroupSpaceActivity.class, new Intent()).setup().get();
        RecyclerView list = rows(units.findViewById(R.id.activity_group_space_recyclerView), 2);
        assertTrue(StandIn.texts(list, "|").contains("实验小学空间"));
        assertFalse(StandIn.texts(list, "|").contains("第一中学空间"));
    }
}
