/*
 * Animates a view's scale for focus effects. Each shorter scaleView overload fills in defaults (a
 * 1.05 factor, equal x and y scales, no pivot view) and ends in the five-argument version. That
 * version builds a 250 ms decelerating pair of scaleX and scaleY animators around a centre pivot
 * and starts them together. The last started set is kept in a static field so cancelAnimation can
 * stop it.
 */
package com.lorvorio.hbo.tv.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ViewScaleAnimator {
    /**
     * Holds only the most recently started set; a new scaleView call replaces it without
     * cancelling the earlier one.
     */
    private static AnimatorSet animatorSet;

    /**
     * view 需要缩放的view
     * enlarge true 从原大小放大，false 恢复原大小
     */
    public static void scaleView(View view, boolean enlarge) {
        ViewScaleAnimator.scaleView(view, enlarge, 1.05f);
    }

    /**
     * 缩放view
     *
     * @param view  需要缩放的view
     * @param enlarge     是否放大，false 则恢复原大小
     * @param scale 缩放后的倍数
     */
    public static void scaleView(View view, boolean enlarge, float scale) {
        ViewScaleAnimator.scaleView(view, enlarge, scale, null);
    }

    public static void scaleView(View view, boolean enlarge, float scale, View tempView) {
        ViewScaleAnimator.scaleView(view, enlarge, scale, scale, tempView);
    }

    public static void scaleView(View view, boolean enlarge, float xScale, float yScale) {
        ViewScaleAnimator.scaleView(view, enlarge, xScale, yScale, null);
    }

    /**
     * 缩放view
     *
     * @param view  需要缩放的view
     * @param enlarge     是否放大，false 则恢复原大小
     * @param xScale 缩放后x 的倍数
     * @param yScale 缩放后y 的倍数
     */
    public static void scaleView(View view, boolean enlarge, float xScale, float yScale, View tempView) {
        animatorSet = new AnimatorSet();
        ObjectAnimator animator1;
        ObjectAnimator animator2;
        // Shrinking always starts from the given scale, not from the view's current scale, so its
        // factors must match those of the earlier enlarge call to avoid a jump.
        if (enlarge) {
            animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, xScale);
            animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, yScale);
        } else {
            animator1 = ObjectAnimator.ofFloat(view, "scaleX", xScale, 1f);
            animator2 = ObjectAnimator.ofFloat(view, "scaleY", yScale, 1f);
        }

        // With tempView, the pivot is the centre of tempView's size, measured in view's own
        // coordinates; for example, a 200×100 tempView gives a pivot of (100, 50).
        if (null != tempView) {
            view.setPivotX(tempView.getWidth() / 2f);
            view.setPivotY(tempView.getHeight() / 2f);
        } else {
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(view.getHeight() / 2f);
        }

        animatorSet.setDuration(250L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animator1).with(animator2);
        animatorSet.start();
    }

    /**
     * Stops only the last started set and clears the field, so a second call does nothing.
     */
    public static void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
