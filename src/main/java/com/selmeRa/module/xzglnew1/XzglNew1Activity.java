/*
 * Shows the activity_xzgl_new1 layout and nothing more; the activity holds no state and handles no
 * input.
 */
package com.selmeRa.module.xzglnew1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selmeRa.R;

public class XzglNew1Activity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xzgl_new1);
    }


}
