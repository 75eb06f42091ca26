package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * The player's seek bar (id exo_progress). The colours, key step and scrub listener its screen
 * sets are the library bar's own.
 */
public class MyDefaultTimeBar extends DefaultTimeBar {

    public MyDefaultTimeBar(Context context) {
        super(context);
    }

    public MyDefaultTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
