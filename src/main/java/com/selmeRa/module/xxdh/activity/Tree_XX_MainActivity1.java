/*
 * Displays the activity_tree__xx__main1 layout and adds no behaviour of its own.
 */
package com.selmeRa.module.xxdh.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selmeRa.R;

public class Tree_XX_MainActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree__xx__main1);
    }
}
