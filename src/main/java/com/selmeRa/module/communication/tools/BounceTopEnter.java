/*
 * Entry animation that animates the view's alpha and vertical offset together on the animatorSet
 * inherited from BaseAnimatorSet.
 */
package com.selmeRa.module.communication.tools;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import com.selmeRa.base.BaseAnimatorSet;

/**
 * 对话框出现动画：从上方落下并轻微回弹，同时淡入。
 */
public class BounceTopEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        // Keyframes are spaced evenly, so alpha is 1 from the first third on, while translationY
        // runs -250 dp, then 30 px, -10 px and 0; only the first value is scaled, so at density 2
        // the view starts at -500 px.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -250 * dm.density, 30, -10, 0));
    }
}
