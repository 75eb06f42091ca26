/*
 * Small centered dialog that shows a fixed layout and closes through its OK button, not through
 * touches outside it.
 */
package com.lorvorio.hbo.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.hbo.asia.androidtv.R;

public class NomicDialog extends Dialog {
    public NomicDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        setContentView(R.layout.dialog_nomic);

        // An empty BitmapDrawable draws nothing, so only the wrapped, centered layout is visible.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(false);

        findViewById(R.id.ok).setOnClickListener(v -> dismiss());
    }
}
