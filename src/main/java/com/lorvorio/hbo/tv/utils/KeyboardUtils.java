/*
 * Hides the soft keyboard from a view's window, and judges whether it is showing by comparing the
 * window's visible display frame with the root view's height.
 */
package com.lorvorio.hbo.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard (IME) helpers.
 */
public class KeyboardUtils {

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the window's height.
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View rootView = activity.getWindow().getDecorView().getRootView();
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        // This is the height hidden below the visible frame. For example, a root of 1080 px with a
        // frame bottom of 600 gives 480, which is above 1080 / 4 = 270, so the keyboard counts as
        // shown.
        int coveredHeight = rootView.getHeight() - visibleFrame.bottom;
        return coveredHeight > rootView.getHeight() / 4;
    }

    public static boolean isKeyboardVisible(Activity activity) {
        return isSoftInputVisible(activity);
    }
}
