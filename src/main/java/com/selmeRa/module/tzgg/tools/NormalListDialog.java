/*
 * Shows a list dialog built entirely in code. Builder-style setters store the title, colours and
 * layout animation in fields, and show(int) reads them all at once to build a title bar above a
 * ListView, size the window and display it, so setters count only if called before show(int). Row
 * taps go to the OnOperItemClickL when one is set.
 */
package com.selmeRa.module.tzgg.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list dialog with a title bar: one row per item text, a tap reports the row to the
 * OnOperItemClickL. Set up builder style (title, colours, layout animation) and then show(style),
 * where style is the window animation.
 */
public class NormalListDialog extends Dialog {

    private String[] items;
    /**
     * Empty by default, so the title bar still shows, padded but blank, when title(String) is
     * never called.
     */
    private String title = "";
    private int titleBgColor = Color.parseColor("#535353");
    private int itemPressColor = Color.parseColor("#85D3EF");
    private int itemTextColor = Color.parseColor("#303030");
    /**
     * Null unless layoutAnimation(...) is called; setLayoutAnimation(null) then leaves the list
     * without one.
     */
    private LayoutAnimationController layoutAnimation;
    /**
     * May stay null; row taps are then ignored.
     */
    private OnOperItemClickL onOperItemClickL;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    public NormalListDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalListDialog titleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    public NormalListDialog itemPressColor(int color) {
        this.itemPressColor = color;
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        this.itemTextColor = color;
        return this;
    }

    public NormalListDialog layoutAnimation(LayoutAnimationController animation) {
        this.layoutAnimation = animation;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL l) {
        this.onOperItemClickL = l;
    }

    /**
     * Builds the views and shows the dialog with the given window animation style.
     */
    public void show(int animStyle) {
        // Android accepts window features only before content is added, so this must precede
        // setContentView below; call show(int) once per dialog instance.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setBackgroundColor(titleBgColor);
        // 12 dp in pixels, e.g. 24 px at density 2.0, used on all four sides.
        int pad = dp(12);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        listView.setLayoutAnimation(layoutAnimation);
        // simple_list_item_1 has a TextView as its root, which is why the cast in getView holds.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(itemTextColor);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                // A new drawable per row, so each row view owns its own background state.
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
                // StateListDrawable uses the first entry whose states match; the empty set matches
                // everything, so it must stay after the pressed entry or the press colour never
                // shows.
                bg.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
                tv.setBackground(bg);
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        // getWindow() may return null, in which case sizing and the animation are skipped.
        if (window != null) {
            window.setWindowAnimations(animStyle);
            // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
            // 1080 * 4 / 5 = 864 px.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    /**
     * Converts dp to pixels by truncating: 12 at density 2.75 gives 33, at 1.33 gives 15.96, so
     * 15.
     */
    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}
