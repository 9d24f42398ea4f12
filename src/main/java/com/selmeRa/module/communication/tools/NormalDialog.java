/*
 * Builds a rounded white alert dialog in code: a title, a content text, a thin rule and a row of
 * equal-width buttons, one per entry of btnTexts. The chained display setters only store values in
 * fields, and onCreate reads them when it builds the views on the first show(), so they must be
 * called before that. show() plays showAnim on the root layout. dismiss() either closes at once or
 * plays dismissAnim and closes from its end callback, with the dismissing flag blocking repeats.
 * Each button runs the listener at its own index, or closes the dialog if there is none.
 */
package com.selmeRa.module.communication.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeRa.base.BaseAnimatorSet;

/**
 * 带标题、内容和一到三个按钮的提示对话框，各设置方法可以链式调用。
 * style 为 1 时标题和内容居中，否则靠左。按钮没有设置监听时点击即关闭对话框。
 */
public class NormalDialog extends Dialog {
    private String title = "温馨提示";
    private String content = "";
    private int style = 0;
    private float titleTextSize = 17f;
    /**
     * The length of this array sets the number of buttons; the default gives two.
     */
    private String[] btnTexts = {"取消", "确定"};
    /**
     * Colors and sizes are matched to buttons by index, and may be shorter than btnTexts; extra
     * buttons keep the TextView default.
     */
    private int[] btnTextColors = {Color.parseColor("#383838"), Color.parseColor("#383838")};
    private float[] btnTextSizes = {15f, 15f};
    /**
     * Empty by default, so every button just closes the dialog until listeners are set.
     */
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    /**
     * Null until onCreate runs; dismiss checks it before animating.
     */
    private LinearLayout root;
    /**
     * True while the dismiss animation plays; show() resets it.
     */
    private boolean dismissing = false;

    public NormalDialog(Context context) {
        super(context);
        // Must run before a content view is set, so it is done in the constructor instead of in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog titleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    /**
     * Two texts give two buttons and three give three; texts beyond the color and size arrays get
     * default styling.
     */
    public NormalDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    public NormalDialog btnTextColor(int... btnTextColors) {
        this.btnTextColors = btnTextColors;
        return this;
    }

    public NormalDialog btnTextSize(float... btnTextSizes) {
        this.btnTextSizes = btnTextSizes;
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }

    /**
     * 按顺序对应各个按钮。
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Read when a button is tapped, so this works before or after show(); a listener that
        // wants the dialog closed must call dismiss itself.
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Style 1 centers the title and content; any other value aligns them left and centers them
        // vertically.
        int gravity = style == 1 ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL;

        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // Sizes in code are dp times density; at density 3 the 5 dp radius becomes 15 px.
        bg.setCornerRadius(5 * density);
        root.setBackground(bg);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setTextColor(Color.parseColor("#383838"));
        titleView.setGravity(gravity);
        titleView.setPadding((int) (15 * density), (int) (15 * density), (int) (15 * density), 0);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        contentView.setTextColor(Color.parseColor("#383838"));
        contentView.setGravity(gravity);
        contentView.setMinHeight((int) (60 * density));
        contentView.setPadding((int) (15 * density), (int) (10 * density), (int) (15 * density), (int) (10 * density));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        // The rule is 1 pixel tall, not 1 dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnTexts.length; i++) {
            // A divider goes before every button except the first, so n buttons get n - 1
            // dividers.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView btn = new TextView(getContext());
            btn.setText(btnTexts[i]);
            btn.setGravity(Gravity.CENTER);
            if (i < btnTextColors.length) {
                btn.setTextColor(btnTextColors[i]);
            }
            if (i < btnTextSizes.length) {
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[i]);
            }
            // A final copy, because the anonymous listener cannot capture the changing loop
            // variable.
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any index without a non-null listener falls back to closing the dialog.
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among the buttons; each button is 45
            // dp tall.
            buttons.addView(btn, new LinearLayout.LayoutParams(0, (int) (45 * density), 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        // A transparent window background lets the rounded corners of root show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog takes 88% of the screen width; 1080 px gives 950 px after truncation.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        // super.show() comes first because it triggers onCreate on first show, which creates root
        // before playOn uses it.
        super.show();
        // Cleared on every show, so a dialog that was closed by animation can be dismissed with
        // animation again.
        dismissing = false;
        if (showAnim != null) {
            showAnim.playOn(root);
        }
    }

    /**
     * 设置了 dismissAnim 时先播放动画，动画结束后再关闭。
     */
    @Override
    public void dismiss() {
        // With no dismissAnim, or before onCreate has built root, the dialog closes at once.
        if (dismissAnim == null || root == null) {
            superDismiss();
            return;
        }
        // A second dismiss while the animation plays is ignored, so there is only one animation
        // and one close.
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls superDismiss instead of dismiss, since dismiss would find dismissing true
                // and return without closing.
                superDismiss();
            }
        }).playOn(root);
    }

    /**
     * 不播放动画，立即关闭。
     */
    public void superDismiss() {
        // Skips the animation path in dismiss and closes the dialog right away.
        super.dismiss();
    }
}
