/*
 * Builds an exit animation that moves the view down while fading it to transparent, with both
 * animators played together on the inherited animatorSet.
 */
package com.selmeRa.module.communication.tools;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import com.selmeRa.base.BaseAnimatorSet;

/**
 * 对话框消失动画：向下滑出并淡出。
 */
public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // The 250 is in dp; multiplying by density turns it into pixels, e.g. 750 px on a
        // density-3 screen.
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 250 * dm.density),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
