/*
 * Welcome screen variant that hides account creation, renames the sign-in button and gives it
 * focus. The button opens MainActivity instead of the sign-in flow. Several steps set the welcome
 * text, so whichever setter runs last decides what shows.
 */
package com.lorvorio.hbo.tv.activity.jwt;

import android.view.View;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.bean.response.OperatorMessageResponse;

public class JwtNoAisHomeWelcomeActivity extends JwtWelcomeActivity {

    @Override
    public void showOperatorMessage(OperatorMessageResponse operatorMessageResponse) {
        // The parent fills in the image and the operator-specific text; setting the text again
        // afterwards keeps this variant's message in place of it.
        super.showOperatorMessage(operatorMessageResponse);
        welcomeTextView.setText(R.string.subscribe_ais_no_active_tips);
    }

    @Override
    protected void initViews() {
        super.initViews();
        createAccountBtn.setVisibility(View.GONE);
        // Posting defers the focus request to a later pass of the UI message queue, after the
        // current setup has finished.
        signInBtn.post(new Runnable() {
            @Override
            public void run() {
                signInBtn.requestFocus();
            }
        });
        signInBtn.setText(R.string.browse_hbo_go);
        welcomeTextView.setText(R.string.subscribe_ais_no_active_tips);
    }

    @Override
    protected void initData() {
        super.initData();

        // Replaces the listener set in super.initData, which would start JwtSignInActivity.
        // Finishing right after navigating keeps Back from returning here.
        signInBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateTo(MainActivity.class);
                finish();
            }
        });
        welcomeTextView.setText(R.string.no_indihome_need_signin);
    }
}
