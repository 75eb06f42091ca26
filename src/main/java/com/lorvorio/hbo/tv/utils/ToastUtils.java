/*
 * Shows toasts through one shared Toast, reusing it so a new message replaces the current text
 * instead of stacking another toast.
 */
package com.lorvorio.hbo.tv.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.lorvorio.hbo.tv.MyApplication;

public class ToastUtils {

    private static Toast toast;
    /**
     * Taken from MyApplication.appContext when the class loads, so that context must be set before
     * the first toast.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context = MyApplication.appContext;

    public static void showLongToast(CharSequence text) {
        // The duration is fixed when the Toast is first created; later calls to either method
        // change only the text.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showShortToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
