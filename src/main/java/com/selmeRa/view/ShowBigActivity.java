package com.selmeRa.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmeRa.R;

/**
 * 描述：查看大图
 * Shows the picture whose address comes in the "imagurl" extra at full screen; a tap closes it.
 **/
public class ShowBigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big);
        ImageView img = findViewById(R.id.show_big_img);
        String url = getIntent().getStringExtra("imagurl");
        Glide.with(this).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_error).error(R.drawable.default_error))
                .into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
