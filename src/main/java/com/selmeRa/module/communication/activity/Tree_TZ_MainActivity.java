/*
 * Shows the activity_tree__tz__main layout on creation and exposes a static roleid field that this
 * class never sets.
 */
package com.selmeRa.module.communication.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selmeRa.R;

public class Tree_TZ_MainActivity extends AppCompatActivity {

    public static String roleid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree__tz__main);
    }

}
