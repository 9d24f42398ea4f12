/* Stand-in for the SpringActionMenu library (com.evroria.springactionmenu, not served on Maven Central): a round
 * "+" button that opens a column of round item buttons above it; tapping an item closes the menu and tells the
 * OnActionItemClickListener (already in src/main/java) its position and title. */
package com.evroria.springactionmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionMenu extends LinearLayout {
    private final TextView mainButton;
    private final int buttonSize;
    private OnActionItemClickListener itemClickListener;
    private int itemCount;
    private boolean open;

    public ActionMenu(Context context) {
        this(context, null);
    }

    public ActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.END);
        buttonSize = (int) (48 * getResources().getDisplayMetrics().density);
        mainButton = new TextView(context);
        mainButton.setText("+");
        mainButton.setTextSize(24);
        mainButton.setTextColor(Color.WHITE);
        mainButton.setGravity(Gravity.CENTER);
        mainButton.setBackground(circle(Color.parseColor("#3F9CFF")));
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(!open);
            }
        });
        addView(mainButton, buttonParams());
    }

    /** Adds an item above the earlier ones: its icon, its colour and pressed colour, and the title handed back on a tap. */
    public void addView(int iconRes, int color, int pressedColor, final String title) {
        final int position = itemCount++;
        ImageView item = new ImageView(getContext());
        item.setImageResource(iconRes);
        item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(pressedColor));
        background.addState(new int[0], circle(color));
        item.setBackground(background);
        item.setVisibility(open ? VISIBLE : GONE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(false);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, title);
                }
            }
        });
        addView(item, 0, buttonParams());
    }

    public void setItemClickListener(OnActionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void setOpen(boolean open) {
        this.open = open;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(open ? VISIBLE : GONE);
            }
        }
        mainButton.setText(open ? "×" : "+");
        if (itemClickListener != null) {
            itemClickListener.onAnimationEnd(open);
        }
    }

    private LayoutParams buttonParams() {
        LayoutParams lp = new LayoutParams(buttonSize, buttonSize);
        lp.topMargin = buttonSize / 4;
        return lp;
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
