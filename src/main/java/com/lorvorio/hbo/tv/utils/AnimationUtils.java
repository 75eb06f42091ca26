package com.lorvorio.hbo.tv.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Focus scale animation about a given pivot. ViewScaleAnimator scales about the view's centre.
 */
public class AnimationUtils {

    /**
     * @param view   需要缩放的view
     * @param enlarge      true 从原大小放大，false 恢复原大小
     * @param scale  缩放后的倍数
     * @param pivotX pivot in the view's own pixels; (0, 0) keeps the top-left corner in place
     * @param pivotY
     */
    public static void scaleView(View view, boolean enlarge, float scale, int pivotX, int pivotY) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        AnimatorSet animatorSet = new AnimatorSet();
        float from = enlarge ? 1f : scale;
        float to = enlarge ? scale : 1f;
        animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", from, to))
                .with(ObjectAnimator.ofFloat(view, "scaleY", from, to));
        animatorSet.setDuration(250L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }
}
