/*
 * Lets the user pick a place from a fixed string-array resource and returns the pick to the caller
 * as the activity result. Each entry is split on '-' into three 'id*name' parts and shown as the
 * three names joined by spaces. On a tap, the same entry is split again and its ids and names go
 * back in Intent extras under RESULT_CITY before the activity finishes. The back area and the back
 * key both finish without setting a result.
 */
package com.selmeRa.module.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;

/**
 * 用车地点选择。列表来自 R.array.city_district_list，每项为 "省id*省名-市id*市名-区id*区名"。
 * 点选一项后以结果码 111 返回 carAddPlace（省市区名称连写）以及省、市、区的 id 和名称。
 */
public class ChooseCityActivity extends BaseActivity {
    public static final int RESULT_CITY = 111;

    @Override
    public int initLayout() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void doBusiness(Context mContext) {
        TextView title = findViewById(R.id.title);
        title.setText("选择地点");
        LinearLayout backRl = findViewById(R.id.back_rl);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Final so the click listener can read it; names is filled in the same order, so a list
        // position is also an index into places.
        final String[] places = getResources().getStringArray(R.array.city_district_list);
        String[] names = new String[places.length];
        for (int i = 0; i < places.length; i++) {
            // Each entry needs at least three '-' parts, or parts[2] throws; for example
            // "1*A-2*B-3*C" is shown as "A B C".
            String[] parts = places[i].split("-");
            names[i] = name(parts[0]) + " " + name(parts[1]) + " " + name(parts[2]);
        }
        ListView cityList = findViewById(R.id.city_list);
        cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] parts = places[position].split("-");
                Intent intent = new Intent();
                // Names are joined with no separator here, so the example entry gives "ABC",
                // unlike the spaced text in the list.
                intent.putExtra("carAddPlace", name(parts[0]) + name(parts[1]) + name(parts[2]));
                intent.putExtra("proviceid", id(parts[0]));
                intent.putExtra("provicename", name(parts[0]));
                intent.putExtra("cityid", id(parts[1]));
                intent.putExtra("cityname", name(parts[1]));
                intent.putExtra("districtid", id(parts[2]));
                intent.putExtra("districtname", name(parts[2]));
                setResult(RESULT_CITY, intent);
                finish();
            }
        });
    }

    /** "id*名称" 中的 id */
    private static String id(String part) {
        // Text before the first '*': "2*B" gives "2"; a part with no '*' gives indexOf -1, and
        // substring then throws.
        return part.substring(0, part.indexOf("*"));
    }

    /** "id*名称" 中的名称 */
    private static String name(String part) {
        // Text after the first '*': "2*B" gives "B"; with no '*' the whole part is returned, since
        // -1 + 1 is 0.
        return part.substring(part.indexOf("*") + 1);
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, the same as tapping back_rl.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }
}
