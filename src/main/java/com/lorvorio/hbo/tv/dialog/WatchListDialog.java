/*
 * Centered yes/no dialog for a watch-list entry: it shows the entry's episode title, calls the
 * confirm listener with that entry on yes, and only closes on no. The entry may be set before or
 * after onCreate, because setWatchList and onCreate each write the title once the other side is
 * ready. Focused buttons are scaled up and scaled back when focus leaves.
 */
package com.lorvorio.hbo.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.fragment.MyListFragment;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;

public class WatchListDialog extends Dialog implements View.OnFocusChangeListener {
    private WatchListBean watchList;
    private OnConfirmListener listener;
    private TextView titleView;
    private TextView yesView;
    private TextView noView;

    public WatchListDialog(Context context, MyListFragment onConfirmListener) {
        super(context);
        this.listener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        setContentView(R.layout.dialog_mylist);

        window.setBackgroundDrawable(new BitmapDrawable());
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_title);
        // Covers setWatchList being called before the dialog was created, when titleView was still
        // null.
        if (watchList != null) {
            titleView.setText(watchList.getMedia().getEpisodeTitle());
        }
        yesView = findViewById(R.id.tv_yes);
        noView = findViewById(R.id.tv_no);
        bindListeners();
    }

    private void bindListeners() {
        yesView.setOnClickListener(v -> {
            yesView.setSelected(true);
            noView.setSelected(false);
            // The listener gets the entry before dismiss, and gets null if setWatchList was never
            // called.
            listener.onConfirm(watchList);
            dismiss();
        });

        noView.setOnClickListener(v -> {
            yesView.setSelected(false);
            noView.setSelected(true);
            dismiss();
        });

        yesView.setOnFocusChangeListener(this);
        noView.setOnFocusChangeListener(this);
    }

    /**
     * Expects a non-null entry with its media set once the views exist, since the title is read
     * from it at once.
     */
    public void setWatchList(WatchListBean watchList) {
        this.watchList = watchList;
        if (titleView != null) {
            titleView.setText(watchList.getMedia().getEpisodeTitle());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewScaleAnimator.scaleView(v, true, 1.05f, 1.15f);
        } else {
            ViewScaleAnimator.scaleView(v, false, 1.0f);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(WatchListBean watchList);
    }

    /**
     * Clears both selections; after 50 ms the yes button is scaled up again with the same values
     * used on focus.
     */
    public void resetSelection() {
        if (yesView != null) {
            yesView.setSelected(false);
            yesView.postDelayed(() -> ViewScaleAnimator.scaleView(yesView, true, 1.05f, 1.15f), 50);
        }
        if (noView != null) {
            noView.setSelected(false);
        }
    }
}
