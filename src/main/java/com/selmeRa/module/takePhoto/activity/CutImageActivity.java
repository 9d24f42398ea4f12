/*
 * Shows a centred square crop of a downscaled picture and, when the user confirms, writes the crop
 * as a JPEG in the app's pictures folder and returns its path. Cancelling, or a picture that can't
 * be read, ends with RESULT_CANCELED. The crop is fixed, so the screen only previews and saves it.
 * The lvjing flag read in onCreate is passed back unchanged for the caller's next step.
 */
package com.selmeRa.module.takePhoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeRa.R;
import com.selmeRa.module.takePhoto.ImageZoom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Crops a picture to its centred square. Extras: "old_image_path" (the picture) and
 * "result_img_cut_lvjing" (handed back, tells the caller whether the filter step follows). Result:
 * "cut_result_image_path", a list holding the cropped JPEG's path.
 */
public class CutImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate once the picture decodes; onClick uses it without a null check, because the
     * screen finishes before showing anything when decoding fails.
     */
    private Bitmap cropped;
    private boolean lvjing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_image);
        String path = getIntent().getStringExtra("old_image_path");
        lvjing = getIntent().getBooleanExtra("result_img_cut_lvjing", false);
        ImageView image = findViewById(R.id.cut_image);
        TextView ok = findViewById(R.id.cut_ok);
        TextView cancel = findViewById(R.id.cut_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The picture is decoded through ImageZoom, so the crop is taken from the sampled bitmap,
        // not the full-size file. A missing path or an undecodable file ends the screen here.
        Bitmap source = path == null ? null : ImageZoom.getpic(path);
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // For example, a 1280x960 decode gives size 960, with the square starting at x 160 and y
        // 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        cropped = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        image.setImageBitmap(cropped);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cut_ok:
                try {
                    // Falls back to internal storage when external storage is unavailable, the
                    // same rule the other photo screens follow.
                    File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dir == null) {
                        dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("无法创建目录 " + dir);
                    }
                    // A millisecond timestamp names the file, so each save makes a new file
                    // instead of overwriting an earlier one.
                    File out = new File(dir, "CUT_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream os = new FileOutputStream(out);
                    try {
                        cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    } finally {
                        // The stream is closed even if compress throws, so a failed write doesn't
                        // leave the file handle open.
                        os.close();
                    }
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(out.getAbsolutePath());
                    Intent data = new Intent();
                    data.putStringArrayListExtra("cut_result_image_path", paths);
                    data.putExtra("result_img_cut_lvjing", lvjing);
                    setResult(RESULT_OK, data);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cut_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
