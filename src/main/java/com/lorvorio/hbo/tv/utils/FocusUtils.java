/*
 * Installs focus listeners that scale a view through ViewScaleAnimator as it gains or loses focus,
 * replacing any listener already on the view; a null view is ignored.
 */
package com.lorvorio.hbo.tv.utils;

import android.view.View;

public class FocusUtils {

    public static void setFocusScale(View view) {
        if (view != null) {
            view.setOnFocusChangeListener((v, hasFocus) ->
                    ViewScaleAnimator.scaleView(v, hasFocus, hasFocus ? 1.15F : 1.0F));
        }
    }

    public static void setFocusScale(View view, float focusScale, float normalScale) {
        if (view != null) {
            view.setOnFocusChangeListener((v, hasFocus) ->
                    ViewScaleAnimator.scaleView(v, hasFocus, focusScale, normalScale));
        }
    }
}
