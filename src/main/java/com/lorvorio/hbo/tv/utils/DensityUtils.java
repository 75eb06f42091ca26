package com.lorvorio.hbo.tv.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * dp / px conversion. Results are rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * True when the view is not wholly visible on screen (partly or fully clipped), so the list
     * should scroll before focus reaches it.
     */
    public static boolean needsAutoScroll(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return true;
        }
        return rect.width() < view.getWidth() || rect.height() < view.getHeight();
    }
}
