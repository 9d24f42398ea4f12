/*
 * Fills a vertical RecyclerView with ten generated sample records when the screen is set up; the
 * other lifecycle hooks from BaseActivity do nothing and the key hook returns false.
 */
package com.selmeRa.module.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<TestBean> list;
    @Override
    public void widgetHandle(Message msg) {
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_test;
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {
    }


    @Override
    public void doBusiness(Context mContext) {
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(cont));
        list = new ArrayList<>();
        TestBean bean = new TestBean();
        // Each pass builds a fresh bean and adds it, so the list ends with ten distinct entries,
        // numbered from 0 to 9.
        for(int i = 0; i<10; i++) {
            bean  = new TestBean();
            bean.setUsername("lily" + i);
            // The sum runs before the string join, so with i = 3 the age is the text "15", not
            // "123".
            bean.setAge(12 + i + "");
            bean.setSex("女" + i);
            list.add(bean);
        }
        // The adapter gets the row layout and the list filled above, plus the given prefix text.
        TestAdapter adapter = new TestAdapter(cont,R.layout.test_item,list,"我是");
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initQtData() {

    }
}
