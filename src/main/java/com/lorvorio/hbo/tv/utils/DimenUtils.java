package com.lorvorio.hbo.tv.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Dimension helpers: dp to px, rounded to the nearest pixel.
 */
public class DimenUtils {

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * True when part of the view, or all of it, lies outside the visible screen area.
     */
    public static boolean isOutOfScreen(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return true;
        }
        return rect.width() < view.getWidth() || rect.height() < view.getHeight();
    }
}
