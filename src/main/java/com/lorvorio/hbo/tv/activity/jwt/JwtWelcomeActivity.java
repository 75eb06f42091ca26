/*
 * Welcome screen for an operator user. It reads operator id, JWT token and customer id from the
 * launching intent and asks OperatorMessagePresenter for the operator's message. The presenter's
 * callback, showOperatorMessage, then shows the message's icon and text. The sign-in and
 * create-account buttons start their screens with request codes 2 and 3. When either returns
 * result 543, finishWithResult hands the three intent values back to this screen's caller under
 * the same code. Subclasses change texts, hide buttons or replace finishWithResult.
 */
package com.lorvorio.hbo.tv.activity.jwt;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.OperatorMessageResponse;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.presenter.OperatorMessagePresenter;
import com.lorvorio.hbo.tv.model.IndiHomePrefs;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.view.OperatorMessageView;

import java.util.List;

/**
 * 欢迎页
 */
public class JwtWelcomeActivity extends BaseActivity<OperatorMessagePresenter> implements
        OperatorMessageView {

    @BindView(R.id.welcome_btn_create_account)
    Button createAccountBtn;
    @BindView(R.id.welcome_btn_sign_in)
    Button signInBtn;
    @BindView(R.id.welcome_img_3bb)
    ImageView welcomeImage;
    @BindView(R.id.welcome_text)
    TextView welcomeTextView;
    @BindView(R.id.indihome_below_tips_tv)
    TextView indiHomeBelowTipsTv;

    /**
     * jwtToken and cpCustomerId are only carried through to finishWithResult; operatorId also
     * drives the message fetch and both buttons.
     */
    private String jwtToken;
    private String operatorId;
    private String cpCustomerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jwt_welcome;
    }

    @Override
    protected void initComponents() {
        // The text stays hidden until showOperatorMessage makes it visible.
        welcomeTextView.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        operatorId = getIntent().getStringExtra("operatorId");
        jwtToken = getIntent().getStringExtra("jwt token");
        // finishWithResult writes back under the same "cpCusomtId" key, so the value round-trips
        // unchanged.
        cpCustomerId = getIntent().getStringExtra("cpCusomtId");
        // Without an operator id, no fetch is made and the loading indicator is never shown.
        if (operatorId != null) {
            setLoading(true);
            presenter.fetchOperatorMessage(operatorId);
        }
    }

    @Override
    protected void initData() {
        signInBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 2 matches the check in onActivityResult.
                JwtSignInActivity.start(JwtWelcomeActivity.this, 2, operatorId);
            }
        });

        createAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(JwtWelcomeActivity.this, JwtCreateAccountActivity.class);
                i.putExtra("operatorId", operatorId);
                startActivityForResult(i, 3);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves this screen open.
        if ((requestCode == 2 || requestCode == 3)
                && resultCode == 543) {
            // 登录或创建账户成功后返回结果
            finishWithResult();
        }
    }

    /**
     * finish 并传回数据
     */
    protected void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("cpCusomtId", cpCustomerId);
        intent.putExtra("jwt token", jwtToken);
        intent.putExtra("operatorId", operatorId);
        setResult(543, intent);
        finish();
    }

    @Override
    protected OperatorMessagePresenter createPresenter() {
        return new OperatorMessagePresenter(this, this);
    }

    @Override
    public void showOperatorMessage(OperatorMessageResponse operatorMessageResponse) {
        welcomeTextView.setVisibility(View.VISIBLE);
        // Only the first result is used, and loading is cleared even when the list is empty or
        // null. In that case the text is only made visible; nothing is set here.
        List<OperatorMessageResponse.ResultsBean> results = operatorMessageResponse.getResults();
        setLoading(false);
        if (results != null && results.size() > 0) {
            OperatorMessageResponse.ResultsBean resultsBean = results.get(0);
            welcomeImage.setTag(R.id.iv_image, resultsBean.getIcon());
            GlideUtils.loadImageDelayed(welcomeImage, 0, resultsBean.getIcon(), new GlideUtils.LoadListener() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {

                }
            });
            // The AIS_HBO operator gets a fixed text; every other operator's text is formatted
            // with the result's name.
            if ("AIS_HBO".equals(operatorId)) {
                welcomeTextView.setText(R.string.jwt_welcome_ais_text);
            } else {
                welcomeTextView.setText(getString(R.string.jwt_welcome_3bb_text, resultsBean.getName()));
            }
        }
        // IndiHome用户显示关联订阅的提示
        if (IndiHomePrefs.isIndiHome() && signInBtn.getVisibility() == View.VISIBLE) {
            signInBtn.setText(R.string.link_subscription_to_your_hbogo_account);
            indiHomeBelowTipsTv.setVisibility(View.VISIBLE);
        }
    }
}
