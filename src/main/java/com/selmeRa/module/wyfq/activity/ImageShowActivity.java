/*
 * Loads the picture named by the "imgpath" extra into one ImageView with Glide and finishes the
 * activity when that view is tapped.
 */
package com.selmeRa.module.wyfq.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmeRa.R;

/**
 * Shows one picture full size; extra "imgpath" is its URL (or local path). A tap closes it.
 */
public class ImageShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        String imgpath = getIntent().getStringExtra("imgpath");
        ImageView image = findViewById(R.id.image_show);
        // fitCenter scales the whole picture to fit inside the view keeping its aspect ratio; a
        // failed load shows default_error instead.
        Glide.with(this).load(imgpath)
                .apply(new RequestOptions().fitCenter().error(R.drawable.default_error))
                .into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
