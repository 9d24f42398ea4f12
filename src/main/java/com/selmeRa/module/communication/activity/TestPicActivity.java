/*
 * Displays the activity_test_pic layout with no further behaviour; onCreate only sets the content
 * view.
 */
package com.selmeRa.module.communication.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selmeRa.R;

public class TestPicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pic);
    }
}
