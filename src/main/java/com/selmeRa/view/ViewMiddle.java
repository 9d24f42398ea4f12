package com.selmeRa.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：部门-人员两级选择（下拉选项卡的内容）
 * array[0] holds the department names and array[i + 1] the people of department i as "id*name".
 * The left list shows the departments, the right list the people of the one tapped; tapping a
 * person reports the name. map gives the id of each name shown.
 **/
public class ViewMiddle extends LinearLayout {

    /** name shown -> person id, for the lists built last. */
    public static HashMap<String, String> map = new HashMap<>();

    private final String[][] array;
    private final List<String> people = new ArrayList<>();
    private final ArrayAdapter<String> peopleAdapter;
    private OnSelectListener onSelectListener;

    public ViewMiddle(Context context, String[][] array) {
        super(context);
        this.array = array;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int height = (int) (280 * getResources().getDisplayMetrics().density);

        map.clear();
        for (int i = 1; i < array.length; i++) {
            if (array[i] == null) {
                continue;
            }
            for (String source : array[i]) {
                map.put(nameOf(source), idOf(source));
            }
        }

        ListView departments = new ListView(context);
        ArrayAdapter<String> departmentAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, array.length > 0 ? array[0] : new String[0]);
        departments.setAdapter(departmentAdapter);
        addView(departments, new LayoutParams(0, height, 1));

        ListView persons = new ListView(context);
        peopleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, people);
        persons.setAdapter(peopleAdapter);
        addView(persons, new LayoutParams(0, height, 1));

        departments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPeople(position);
            }
        });
        persons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectListener != null) {
                    onSelectListener.getValue(people.get(position));
                }
            }
        });
        showPeople(0);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void showPeople(int department) {
        people.clear();
        if (department + 1 < array.length && array[department + 1] != null) {
            for (String source : array[department + 1]) {
                people.add(nameOf(source));
            }
        }
        peopleAdapter.notifyDataSetChanged();
    }

    /** "id*name" -> "name"; a text without '*' is all name. */
    private static String nameOf(String source) {
        return source.substring(source.indexOf("*") + 1);
    }

    /** "id*name" -> "id"; a text without '*' is its own id. */
    private static String idOf(String source) {
        int star = source.indexOf("*");
        return star >= 0 ? source.substring(0, star) : source;
    }

    public interface OnSelectListener {
        void getValue(String showText);
    }
}
