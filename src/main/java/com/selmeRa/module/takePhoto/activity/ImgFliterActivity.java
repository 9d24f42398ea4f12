/*
 * Shows a downscaled picture and lets the user switch a zero-saturation colour filter on and off
 * on the preview. Confirming returns either the original path untouched or the path of a newly
 * saved grey JPEG. The gray field links the two steps: the buttons set it together with the view's
 * filter, and the confirm button reads it to decide whether to write a file. Until confirm, only
 * the preview is filtered; saveGray then redraws the decoded bitmap through the same filter.
 */
package com.selmeRa.module.takePhoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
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
 * Filter step after cropping: the picture as it is ("原图") or in black and white ("黑白"). Extra
 * "imgPath" (the picture); result "filiter_imgPath", a list holding the path of the chosen
 * version (the same path for 原图, a new JPEG for 黑白).
 */
public class ImgFliterActivity extends AppCompatActivity implements View.OnClickListener {

    private String imgPath;
    private Bitmap source;
    private ImageView image;
    /**
     * Starts false, so confirming without touching either button returns the original path.
     */
    private boolean gray = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_fliter);
        imgPath = getIntent().getStringExtra("imgPath");
        image = findViewById(R.id.fliter_image);
        ((TextView) findViewById(R.id.fliter_original)).setOnClickListener(this);
        ((TextView) findViewById(R.id.fliter_gray)).setOnClickListener(this);
        ((TextView) findViewById(R.id.fliter_ok)).setOnClickListener(this);

        // A missing path or an undecodable file finishes the screen with RESULT_CANCELED before
        // any button can be used.
        source = imgPath == null ? null : ImageZoom.getpic(imgPath);
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        image.setImageBitmap(source);
    }

    /**
     * Saturation 0 maps each pixel to its luminance, giving black and white; each call builds a
     * new filter.
     */
    private static ColorMatrixColorFilter grayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fliter_original:
                gray = false;
                image.clearColorFilter();
                break;
            case R.id.fliter_gray:
                gray = true;
                image.setColorFilter(grayFilter());
                break;
            case R.id.fliter_ok:
                // For the original choice the returned path is imgPath itself, not a copy, so the
                // file keeps its full resolution and is never re-encoded.
                String path = imgPath;
                if (gray) {
                    try {
                        path = saveGray();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                        // Returns before setting a result, so the screen stays open after a failed
                        // save and the user can confirm again.
                        return;
                    }
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(path);
                Intent data = new Intent();
                data.putStringArrayListExtra("filiter_imgPath", paths);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    private String saveGray() throws IOException {
        // The grey file is drawn from the ImageZoom-sampled bitmap, not the original file, so it
        // can be smaller than the picture that came in.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setColorFilter(grayFilter());
        canvas.drawBitmap(source, 0, 0, paint);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        // The timestamped name keeps each save distinct; the file goes into the external pictures
        // folder or its internal fallback.
        File file = new File(dir, "FILTER_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream os = new FileOutputStream(file);
        try {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            os.close();
        }
        return file.getAbsolutePath();
    }
}
