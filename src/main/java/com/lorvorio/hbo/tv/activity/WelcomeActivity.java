/*
 * Welcome screen shown before sign-in. It loads localized title and description text and a
 * background image as two separate requests. The sign-in and browse buttons appear only once the
 * text request finishes, whether or not it succeeded. Sign-in opens SignInActivity for a result
 * and moves on to the main screen only on RESULT_OK; browse goes to the main screen at once.
 */
package com.lorvorio.hbo.tv.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.analytics.engagement.BackEvent;
import com.lorvorio.hbo.tv.analytics.engagement.SignInEvent;
import com.lorvorio.hbo.tv.analytics2.GenreEvent;
import com.lorvorio.hbo.tv.bean.response.LocalizationsBean;
import com.lorvorio.hbo.tv.bean.response.WelcomeBean;
import com.lorvorio.hbo.tv.bean.response.WelcomeImageBean;
import com.lorvorio.hbo.tv.bean.response.WelcomeImageResp;
import com.lorvorio.hbo.tv.bean.response.WelcomeResp;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.model.WelcomeModel;
import com.lorvorio.hbo.tv.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.btn_sign_in)
    Button mBtnSignIn;
    @BindView(R.id.btn_browse_hbo_go)
    Button mBtnBrowseHboGo;
    @BindView(R.id.tv_bottom_tip2)
    TextView mTvBottomTip2;
    @BindView(R.id.tv_welcome_home)
    TextView mTvWelcomeHome;
    @BindView(R.id.tv_description)
    TextView mTvDescription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initComponents() {
        new GenreEvent("StreamBox Welcome").send();
        // The string resource is parsed as HTML, so markup in it shows as styled text.
        mTvBottomTip2.setText(Html.fromHtml(getString(R.string.visit_for_more_information)));
    }

    @Override
    protected void initViews() {
        loadWelcomeContent();
        loadWelcomeImage();
    }

    private void loadWelcomeImage() {
        subscribe(new WelcomeModel().getWelcomeImages(), new DefaultObserver<WelcomeImageResp>() {
            @Override
            public void onSuccess(WelcomeImageResp welcomeImageResp) {
                List<WelcomeImageBean> results = welcomeImageResp.getResults();
                // Only the first result is used. When the list is empty, nothing is loaded and the
                // layout's own background stays.
                if (results.size() > 0) {
                    WelcomeImageBean bean = results.get(0);
                    String url = bean.getLocalization().getImageLargeScreen();
                    GlideUtils.loadImage(mIvBg, R.mipmap.large_screen_player_bg, url, new CenterCrop());
                }
            }
        });
    }

    private void loadWelcomeContent() {
        // The indicator stays on until onFinished below turns it off and reveals the buttons.
        setLoading(true);
        subscribe(new WelcomeModel().getWelcome(), new DefaultObserver<WelcomeResp>() {

            @Override
            public void onFinished() {
                super.onFinished();
                setLoading(false);
                mBtnSignIn.setVisibility(View.VISIBLE);
                mBtnBrowseHboGo.setVisibility(View.VISIBLE);
                // Focus goes to sign-in, so remote navigation starts on that button.
                mBtnSignIn.requestFocus();
            }

            @Override
            public void onSuccess(WelcomeResp welcomeResp) {
                bindWelcomeText(welcomeResp);
            }
        });
    }

    private void bindWelcomeText(WelcomeResp welcomeResp) {
        List<WelcomeBean> results = welcomeResp.getResults();
        // When the list is empty, nothing is bound and the layout's own text stays.
        if (results.size() > 0) {
            WelcomeBean bean = results.get(0);
            LocalizationsBean localization = bean.getLocalization();
            String title = localization.getLargeScreenTitle();
            String description = localization.getLargeScreenDescription();
            mTvWelcomeHome.setText(title);
            mTvDescription.setText(description);
        }
    }

    @Override
    protected void initData() {
        // Both buttons share one listener, and onClick dispatches on the view id.
        mBtnSignIn.setOnClickListener(this);
        mBtnBrowseHboGo.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10011 matches the request code used for the sign-in screen in onClick. The
        // is_from_sign_in param tells the main screen that the user arrived through sign-in.
        if (requestCode == 10011 && resultCode == RESULT_OK) {
            Map<String, Object> params = new HashMap<>();
            params.put("is_from_sign_in", true);
            navigateTo(params, MainActivity.class);
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter: this screen calls WelcomeModel directly.
        return null;
    }

    @Override
    public void onBackPressed() {
        // Leaving clears the region config and records a back event before the default back
        // handling.
        RegionConfig.getInstance().clear();
        new BackEvent("StreamBox Welcome", "StreamBox Welcome").send();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in:
                // Started for a result, so onActivityResult can continue to the main screen once
                // sign-in returns RESULT_OK.
                startActivityForResult(new Intent(this, SignInActivity.class), 10011);
                new SignInEvent("Click=SignIn").send();
                break;
            case R.id.btn_browse_hbo_go:
                // Browsing skips sign-in. The welcome screen finishes so that back from the main
                // screen does not return here.
                navigateTo(MainActivity.class);
                finish();
                break;
        }
    }

}
