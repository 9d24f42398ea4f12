/*
 * Shows a feed screen that lists entries in a RecyclerView. BaseActivity calls initLayout for the
 * layout and doBusiness for setup. doBusiness binds the views, builds fifteen fixed Pyq_M entries
 * in initData and attaches a Pyq_list_adapter over that list. The back arrow and the Back key both
 * close the screen, and the message, parameter, extra-data and event hooks are left empty.
 */
package com.selmeRa.module.pengyouquan.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.pengyouquan.adapter.Pyq_list_adapter;
import com.selmeRa.module.pengyouquan.bean.Pinglun_M;
import com.selmeRa.module.pengyouquan.bean.Pyq_M;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：朋友圈列表
 */

public class Pyq_list_Activity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.dt_recycler)
    RecyclerView dtRecycler;
    @BindView(R.id.dt_refresh)
    SwipyRefreshLayout dtRefresh;
    @BindView(R.id.nodata)
    TextView nodata;
    private Pyq_list_adapter adapter;
    /**
     * Handed to the adapter by reference, so the contents of this list are what the adapter shows.
     */
    private List<Pyq_M> list = new ArrayList<Pyq_M>();
    /**
     * Scratch lists reused by initData for every entry, so all entries refer to these same two
     * objects.
     */
    private List<Pinglun_M> pllist = new ArrayList<Pinglun_M>();
    private List<String> photolist = new ArrayList<String>();

    @Override
    public int initLayout() {
        return R.layout.activity_pyq_list;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Binding must come first, since title and dtRecycler stay null until ButterKnife fills
        // the @BindView fields.
        ButterKnife.bind(this);
        cont = this;
        title.setText("朋友圈");
        // Fills list before the adapter is created, so the first layout already sees all fifteen
        // items without any change notification.
        initData();
        adapter = new Pyq_list_adapter(cont, list);
        dtRecycler.setLayoutManager(new LinearLayoutManager(cont));
        dtRecycler.setAdapter(adapter);
    }

    /**
     * Builds 15 entries with identical name, date, counts and text; each gets six photo paths and
     * six comments labeled with the index 0 to 5, and a comment count of "6".
     */
    private void initData() {
        String path1 = "http://imglf2.nosdn0.126.net/img/MWtOU25TVWYwVWtwYjZJOTJhRlJ5SGNEb0hZd3ljeEZpbm9OQ0hJSGhHUnZmdFJOUFFGVnFBPT0.jpg?imageView&thumbnail=500x0&quality=96&stripmeta=0&type=jpg";
        String path2 = "https://img03.sogoucdn.com/net/a/04/link?url=http%3A%2F%2Fimg02.sogoucdn.com%2Fapp%2Fa%2F100520024%2Ff0ed23c30a055e0ccfe96d76c468d123&appid=122";
        for (int j = 0; j < 15; j++) {
            Pyq_M pyq_m = new Pyq_M();
            pyq_m.setName("张星星");
            pyq_m.setDate("三天前");
            pyq_m.setDzrs("165");
            pyq_m.setIsdz(false);
            pyq_m.setLlcs("336");
            pyq_m.setNr("今天的天气真是不错呢,风儿甚是喧嚣!");
            // Clearing here also clears the lists stored in earlier entries, since all refer to
            // these two objects; with the same content on each pass, every entry ends with six
            // photos and six comments.
            photolist.clear();
            pllist.clear();
            for (int i = 0; i < 6; i++) {
                photolist.add(path1);
                Pinglun_M bean = new Pinglun_M();
                bean.setLable("张三" + i);
                bean.setSource("我觉得不错+" + i);
                pllist.add(bean);
            }
            pyq_m.setPhoto(photolist);
            pyq_m.setPl_list(pllist);
            pyq_m.setTxurl(path2);
            pyq_m.setPlcount("6");
            list.add(pyq_m);
        }
    }

    @Override
    public void initQtData() {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent msg) {
        // The Back key closes the activity; false is returned in every case, Back included.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * The title-bar back arrow closes the activity just as the Back key does.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

}
