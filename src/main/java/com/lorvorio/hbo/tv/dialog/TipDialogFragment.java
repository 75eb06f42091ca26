/*
 * Shows a one-button message dialog whose title, content and button texts are string resource ids.
 * The ids are set through the constructors and kept across recreation through the saved state, and
 * the button only dismisses the dialog.
 */
package com.lorvorio.hbo.tv.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;

public class TipDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(R.id.btn)
    Button mButton;

    /**
     * A value of 0 means no resource was given; only the title is checked for this.
     */
    private int contentRes, buttonRes, titleRes;

    @Override
    protected void initViews() {
        // The title view is shown only for a positive id, so the two-argument constructor leaves
        // it as the layout defines it.
        if (titleRes > 0) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(titleRes);
        }
        mContentTv.setText(contentRes);
        mButton.setText(buttonRes);
        mButton.setOnClickListener(v -> dismiss());
    }

    /**
     * The no-argument constructor leaves all ids at 0; onCreate fills them from saved state when
     * the system recreates the dialog.
     */
    public TipDialogFragment() {
    }

    public TipDialogFragment(int content, int button) {
        this.contentRes = content;
        this.buttonRes = button;
    }

    public TipDialogFragment(int title, int content, int button) {
        this.titleRes = title;
        this.contentRes = content;
        this.buttonRes = button;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system recreates gets its texts back from the state saved below.
        if (savedInstanceState != null) {
            titleRes = savedInstanceState.getInt("titleRes");
            contentRes = savedInstanceState.getInt("contentRes");
            buttonRes = savedInstanceState.getInt("buttonRes");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putInt("titleRes", titleRes);
        outState.putInt("contentRes", contentRes);
        outState.putInt("buttonRes", buttonRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_forget;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
