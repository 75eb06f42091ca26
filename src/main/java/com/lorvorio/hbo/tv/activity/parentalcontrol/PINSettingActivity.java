/*
 * Collects a new four-digit PIN on the shared keypad screen and hands it to SetAgeLimitActivity,
 * which completes the setup. onPinChanged stores each text and enables the confirm button only
 * when the text is four characters long. onConfirm opens the age-limit screen for a result.
 * onActivityResult finishes this screen with RESULT_OK only when that screen returns its own
 * success code.
 */
package com.lorvorio.hbo.tv.activity.parentalcontrol;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.analytics.engagement.CustomEvent;
import com.lorvorio.hbo.tv.common.BasePresenter;

public class PINSettingActivity extends PinUiActivity {

    /**
     * Latest text delivered by onPinChanged; onConfirm passes it as the intent extra, so it must
     * hold four digits by the time the button is enabled.
     */
    private String pin;
    @BindView(R.id.tv_top_tip)
    TextView mTvTitle;

    @Override
    public void onPinChanged(String text) {
        pin = text;
        if (text.length() == 4) {
            mButton.setEnabled(true);
            // Moving focus to the enabled button lets a remote-control user confirm right after
            // the fourth digit.
            mButton.requestFocus();
        } else {
            mButton.setEnabled(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvTitle.setText(R.string.create_pin);
        mButton.setText(R.string.confirm_pin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares against SetAgeLimitActivity's success code rather than RESULT_OK, so a back
        // press there (or any other code) keeps this screen open.
        if (SetAgeLimitActivity.resultCode == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(this, SetAgeLimitActivity.class);
        intent.putExtra(SetAgeLimitActivity.extraPinTag, pin);
        startActivityForResult(intent, SetAgeLimitActivity.requestCode);
        new CustomEvent("HBOGO-Onboarding", "Step", "Label=Set Parental Pin");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
