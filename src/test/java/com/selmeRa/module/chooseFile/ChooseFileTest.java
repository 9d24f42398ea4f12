/*
 * Tests the office document picker ChooseFileActivity against MediaFiles, a content provider
 * registered as "media" that answers queries by walking real files on external storage. Before
 * each test seedFiles registers the provider and writes a .doc, an .xls and a .txt file into the
 * app's external files directory. The test expects only the two office files listed, filters them
 * by search text, picks one, and reads the picked DocBean list returned under "file" in a
 * RESULT_OK intent.
 */
package com.selmeRa.module.chooseFile;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.selmeRa.R;
import com.selmeRa.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picking local office documents (the picker the forms open for attachments). */
@RunWith(RobolectricTestRunner.class)
public class ChooseFileTest {

    /** The device's media index (content://media/external/file) over the files on external storage. */
    public static class MediaFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only args[0] is used, read as a SQL LIKE pattern: dots are escaped, each % becomes
            // .*, and the whole absolute path must match, ignoring case. A pattern such as "%.doc"
            // becomes ".*\.doc", matching ".../教学计划.doc" but not ".../说明.txt". A query without
            // selection args fails here.
            Pattern like = Pattern.compile(args[0].replace(".", "\\.").replace("%", ".*"), Pattern.CASE_INSENSITIVE);
            // Each row supplies three values, in the order id, path, size, so the caller's
            // projection must name exactly three columns in that order.
            MatrixCursor c = new MatrixCursor(projection);
            // The app's external files directory may lie under the storage root, so the same file
            // can be reached twice; a set of absolute files drops duplicates and keeps walk order.
            Set<File> files = new LinkedHashSet<>();
            collect(Environment.getExternalStorageDirectory(), files);
            collect(getContext().getExternalFilesDir(null), files);
            for (File f : files) {
                // The id column is the File's hash code written as a string.
                if (like.matcher(f.getAbsolutePath()).matches()) c.addRow(new Object[]{String.valueOf(f.hashCode()), f.getAbsolutePath(), String.valueOf(f.length())});
            }
            return c;
        }

        private static void collect(File dir, Set<File> out) {
            // A null directory, or one that cannot be listed, adds nothing and ends the walk
            // quietly.
            File[] kids = dir == null ? null : dir.listFiles();
            if (kids == null) return;
            for (File f : kids) {
                if (f.isDirectory()) collect(f, out);
                else out.add(f.getAbsoluteFile());
            }
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type, no insert, nothing deleted or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The seeded .doc file, kept to compare against the path the picker hands back.
     */
    private File doc;

    private static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    @Before
    public void seedFiles() throws Exception {
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The directory is created first; FileOutputStream fails if its parent does not exist.
        dir.mkdirs();
        doc = write(dir, "教学计划.doc", "第一周：开学准备");
        write(dir, "成绩表.xls", "姓名,成绩");
        write(dir, "说明.txt", "not an office document");
    }

    @Test
    public void listsOfficeFilesFiltersAndHandsBackThePickedOne() throws Exception {
        ChooseFileActivity a = Robolectric.buildActivity(ChooseFileActivity.class, new Intent()).setup().get();
        RecyclerView list = a.findViewById(R.id.file_list);
        StandIn.layout(list);
        // Two rows, not three: the .txt file is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        String names = StandIn.texts(list, ",");
        assertTrue(names, names.contains("教学计划.doc") && names.contains("成绩表.xls") && !names.contains("说明.txt"));

        ClearEditText search = a.findViewById(R.id.inputsearch);
        search.setText("没有的文件");
        // The toast appears straight after setText, so the search runs as the text changes, with
        // no button.
        assertEquals("没有您要查找的信息", ShadowToast.getTextOfLatestToast());
        search.setText("计划");
        StandIn.layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // After "计划" and a fresh layout, child 0 is the single remaining row; clicking selects it
        // and queren confirms.
        StandIn.click(list.getChildAt(0));
        StandIn.click(a.findViewById(R.id.queren));

        ShadowActivity shadow = Shadows.shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<DocBean> picked = (ArrayList<DocBean>) shadow.getResultIntent().getSerializableExtra("file");
        assertEquals(1, picked.size());
        assertEquals("教学计划.doc", picked.get(0).getName());
        assertEquals(doc.getAbsolutePath(), picked.get(0).getPath());
        // Confirming also closes the picker.
        assertTrue(a.isFinishing());
    }
}
