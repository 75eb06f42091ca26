/*
 * Helpers that let an activity draw behind the status bar and then push a view's content down by
 * the status bar height so it is not covered.
 */
package com.lorvorio.hbo.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.lorvorio.hbo.tv.MyApplication;

public class StatusBarUtil {


    /**
     * On API 21 and up the layout extends under the status bar, which is painted transparent. On
     * API 19 and 20 only the translucent-status flag is set, and older versions are left
     * unchanged.
     */
    public static void applyTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * @param fitsSystemWindows 布局是否设置了 android:fitsSystemWindows 属性
     * @param view              需要设置到view
     */
    public static void applyStatusBarPadding(boolean fitsSystemWindows, View view) {
        // The top padding is replaced, not added to, so repeated calls do not stack; the other
        // three sides keep their padding.
        if (!fitsSystemWindows) {
            return;
        }
        int statusBarHeight = getStatusBarHeight();
        view.setPadding(view.getPaddingLeft(), statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight() {
        Context context = MyApplication.appContext;
        int result = 0;
        // Reads the platform's status_bar_height dimension; when the resource is not found the
        // height is 0, so no space is added.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
