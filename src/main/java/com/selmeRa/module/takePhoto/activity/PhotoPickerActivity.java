/*
 * Works as a screen with no layout that hands off to the system content picker, then turns the
 * chosen URIs into local file paths for the caller. onCreate fixes the limit and launches the
 * picker. onActivityResult gathers the URIs, trims them to the limit, copies each one through
 * toFile into a fresh folder and returns the paths that succeeded. A cancel, an empty result or a
 * failure on every copy ends with RESULT_CANCELED.
 */
package com.selmeRa.module.takePhoto.activity;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the gallery (the system ACTION_GET_CONTENT picker) and returns them as local
 * file paths in the "select_result" list. Extras: "select_count_mode" (0 one picture, 1 several),
 * "max_select_count" (most pictures kept, 9 if absent), "result_img_cut" (handed back so the
 * caller crops the first picture next; "result_img_cut_lvjing" comes back false).
 */
public class PhotoPickerActivity extends AppCompatActivity {

    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_RESULT_CUT = "result_img_cut";
    public static final String EXTRA_RESULT_CUT_LVJING = "result_img_cut_lvjing";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_GET_CONTENT = 1;

    private int mode;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Multi mode is the default when the caller sends no mode.
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        // Single mode forces the limit to 1 whatever count was passed, which also switches off
        // multiple selection in the picker below.
        if (mode == MODE_SINGLE) {
            maxCount = 1;
        }
        // The picker is launched only on a fresh start, so a recreated activity (for example,
        // after rotation) doesn't open a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // EXTRA_ALLOW_MULTIPLE is only a request; the picker may still return more than
            // maxCount, which is checked after the result arrives.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_GET_CONTENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GET_CONTENT) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Multi-select results arrive in ClipData and a single pick in getData; when both are
        // present, the ClipData branch wins.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Picks beyond the limit are dropped with a notice; for example, with a limit of 9 and 12
        // chosen, the first 9 are kept.
        if (uris.size() > maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            uris = uris.subList(0, maxCount);
        }
        ArrayList<String> paths = new ArrayList<>();
        // Each batch gets its own timestamped folder, so same-named files from different picks
        // never collide.
        File dir = new File(picturesDir(), "pick_" + System.currentTimeMillis());
        for (int i = 0; i < uris.size(); i++) {
            try {
                paths.add(toFile(uris.get(i), dir, i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (paths.isEmpty()) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT, paths);
        // The cut flag is echoed unchanged from the request, and is false when the request didn't
        // set it.
        result.putExtra(EXTRA_RESULT_CUT, getIntent().getBooleanExtra(EXTRA_RESULT_CUT, false));
        result.putExtra(EXTRA_RESULT_CUT_LVJING, false);
        setResult(RESULT_OK, result);
        finish();
    }

    private File picturesDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
    }

    /**
     * The local path of a picked picture: a file: URI is used as it is, any other is copied into
     * dir under its display name.
     */
    private String toFile(Uri uri, File dir, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // Only the last path segment of the display name is kept, so the copy lands directly in
        // dir.
        if (name != null) {
            name = new File(name).getName();
        }
        // Empty or dot-only names fall back to an index-based name; for example, the third picture
        // becomes IMG_2.jpg.
        if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")) {
            name = "IMG_" + index + ".jpg";
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        File out = new File(dir, name);
        // On a name clash the index is put in front; for example, photo.jpg becomes 1_photo.jpg
        // for the second picture.
        if (out.exists()) {
            out = new File(dir, index + "_" + name);
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取 " + uri);
        }
        OutputStream os;
        try {
            os = new FileOutputStream(out);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } finally {
            // Both streams are closed whether the copy finishes or throws.
            in.close();
            os.close();
        }
        return out.getAbsolutePath();
    }
}
