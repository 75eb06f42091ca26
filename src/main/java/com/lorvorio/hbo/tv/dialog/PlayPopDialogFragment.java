/*
 * Shows the fragment_play_pop layout with no presenter; its close view dismisses the dialog.
 */
package com.lorvorio.hbo.tv.dialog;

import android.view.View;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;

public class PlayPopDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_pop;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Assumes the layout has a view with id close.
        View close = findView(R.id.close);
        close.setOnClickListener(view -> {
            dismiss();
        });
    }
}
