/*
 * Welcome variant with both action buttons hidden, leaving only the subscription message. When it
 * finishes with a result, the intent carries only a "no indihome" flag under result code 543, not
 * the parent's operator and token extras.
 */
package com.lorvorio.hbo.tv.activity.jwt;

import android.content.Intent;
import android.view.View;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.OperatorMessageResponse;

public class JwtNoIndiHomeWelcomeActivity extends JwtWelcomeActivity {

    @Override
    public void showOperatorMessage(OperatorMessageResponse operatorMessageResponse) {
        super.showOperatorMessage(operatorMessageResponse);
        welcomeTextView.setText(R.string.subscribe_no_active_tips);
    }

    @Override
    protected void initViews() {
        super.initViews();
        welcomeTextView.setText(R.string.subscribe_no_active_tips);
        createAccountBtn.setVisibility(View.GONE);
        // With the sign-in button gone, the parent's IndiHome relabel in showOperatorMessage is
        // skipped, because that check requires VISIBLE.
        signInBtn.setVisibility(View.GONE);
    }

    @Override
    protected void finishWithResult() {
        Intent intent = new Intent();
        // 标记无IndiHome
        intent.putExtra("no indihome", true);
        setResult(543, intent);
        finish();
    }
}
