package com.selmeRa.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * 对话框进出场动画基类：子类在setAnimation中向animatorSet加入动画，playOn时播放
 */
public abstract class BaseAnimatorSet {
    /** 动画时长(毫秒) **/
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private Animator.AnimatorListener listener;

    /** 子类设置具体动画 **/
    public abstract void setAnimation(View view);

    public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** 在view上播放动画 **/
    public void playOn(View view) {
        // A fresh set per play, so the same instance can run again after it ended.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
