/*
 * Decides what follows a JWT validation response by comparing it with the profile cached in
 * SharedPrefs. Failed or non-subscription validations go to JwtLoginPresenter.routeWelcome. A
 * subscription with no cached profile either signs in by the returned customer ID or opens the JWT
 * welcome screen. With a cached profile, it continues as is, asks to switch accounts, reports the
 * subscription as already linked, or offers to link it. The constructor arguments are kept in
 * package-private fields so the dialog listeners can reach the presenter, activity, token,
 * operator and customer ID.
 */
package com.lorvorio.hbo.tv.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.jwt.JwtWelcomeActivity;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.ValidateOperatorJwtRsp;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.fragment.Message2VerticalBtnDialogFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.ToastUtils;

class ValidateJwtObserver extends DefaultObserver<ValidateOperatorJwtRsp> {
    final JwtLoginPresenter presenter;
    final String operatorId, jwtToken, cpCustomerId;
    final Activity activity;

    ValidateJwtObserver(JwtLoginPresenter presenter, boolean showIfForbiddenStatus, String operatorId, Activity
            activity, String jwtToken, String cpCustomerId) {
        super(showIfForbiddenStatus);
        this.presenter = presenter;
        this.operatorId = operatorId;
        this.activity = activity;
        this.jwtToken = jwtToken;
        this.cpCustomerId = cpCustomerId;
    }

    @Override
    public void onError(Throwable t) {
        // INDI_HOME and AIS_HBO failures are not toasted. They go straight to routeWelcome, which
        // can open their operator's welcome screen.
        if (!"INDI_HOME".equals(operatorId) && !"AIS_HBO".equals(operatorId)) {
            ToastUtils.showShortToast(t.getMessage());
        }
        // A profile that cannot be read is treated as no profile, so routing falls back to the
        // not-logged-in case.
        ProfileResp profile = null;
        try {
            profile = SharedPrefs.getObject("profile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.routeWelcome(profile, operatorId, activity, jwtToken, cpCustomerId);
    }

    @Override
    public void onSuccess(ValidateOperatorJwtRsp data) {
        ProfileResp profile = null;
        try {
            profile = SharedPrefs.getObject("profile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a subscription, the token is routed the same way as in onError, minus the toast.
        if (!data.isSubscription()) {
            presenter.routeWelcome(profile, operatorId, activity, jwtToken, cpCustomerId);
        } else {
            if (profile == null) {
                String customerID = data.getCpCustomerID();
                // For example, a response customer ID of "C1" signs in directly as C1. An empty
                // one opens JwtWelcomeActivity with the token, operator and original customer ID.
                if (!TextUtils.isEmpty(customerID)) {
                    presenter.authenticateCustomer(activity, jwtToken, operatorId, customerID);
                } else {
                    Intent b = new Intent(activity, JwtWelcomeActivity.class);
                    b.putExtra("operatorId", operatorId);
                    b.putExtra("jwt token", jwtToken);
                    b.putExtra("cpCusomtId", cpCustomerId);
                    activity.startActivityForResult(b, 0);
                }
            } else {
                // A returned email means the JWT names an account. With no email, the choice rests
                // on the cached account's subscription status.
                if (!TextUtils.isEmpty(data.getEmail())) {
                    String newCustomerID = data.getCpCustomerID();
                    // It counts as the same account only when the IDs match and the cached profile
                    // has contact details. Otherwise, including when the returned ID is empty, the
                    // switch dialog opens, and its confirm button signs in as newCustomerID.
                    if (!TextUtils.isEmpty(newCustomerID) && null != profile.getContactMessage() && newCustomerID
                            .equals(profile.getCpCustomerID())) {
                        // 用相同的账号登录
                        presenter.loadInitialData(activity);
                    } else {
                        // 切换帐号登录
                        Message2VerticalBtnDialogFragment f = Message2VerticalBtnDialogFragment.newInstance("");
                        f.setSpannedMessage(Html.fromHtml(presenter.context.getString(R.string.prompt_change_acct_w_content_tv,
                                null != profile.getContactMessage() ? profile.getContactMessage().getEmail() : "",
                                data.getEmail())));
                        f.setLogoVisible(false);
                        f.setTitle(presenter.context.getString(R.string.switch_account));
                        f.setPositiveText(presenter.context.getString(R.string.action_logout_pop));
                        f.setNegativeText(presenter.context.getString(R.string.not_now));
                        f.setActionListener(new ChangeAccountListener(this, newCustomerID));
                        f.show(((BaseActivity) activity).getSupportFragmentManager(), "change acct");
                    }
                } else {
                    // Any status other than the string "false" counts as subscribed, so "true"
                    // shows the already-linked dialog. A missing account bean or "false" offers
                    // linking instead.
                    if (null != profile.getAccountDataBean() && !profile.getAccountDataBean().getSubscriptionStatus
                            ().equals("false")) {
                        Message2VerticalBtnDialogFragment f = Message2VerticalBtnDialogFragment.newInstance("");
                        f.setSpannedMessage(Html.fromHtml(presenter.context.getString(R.string
                                .prompt_already_linked, profile.getContactMessage().getEmail())));
                        f.setLogoVisible(false);
                        f.setTitle(presenter.context.getString(R.string.about_your_subscription));
                        f.setPositiveText(presenter.context.getString(R.string.continue_streaming));
                        // Only the confirm button is shown, so the user's one way forward reloads
                        // the start-up data.
                        f.setNegativeBtnVisible(false);
                        f.setActionListener(new AlreadyLinkedListener(this));
                        f.show(((BaseActivity) activity).getSupportFragmentManager(), "already linked");
                    } else {
                        Message2VerticalBtnDialogFragment f = Message2VerticalBtnDialogFragment.newInstance("");
                        f.setSpannedMessage(Html.fromHtml(presenter.context.getString(R.string
                                .link_your_subscription_for_seamless, profile.getContactMessage().getEmail())));
                        f.setLogoVisible(false);
                        f.setTitle(presenter.context.getString(R.string.link_subscription));
                        f.setPositiveText(presenter.context.getString(R.string.link_account));
                        f.setNegativeBtnVisible(false);
                        f.setActionListener(new LinkSubscriptionListener(this));
                        f.show(((BaseActivity) activity).getSupportFragmentManager(), "Link Subscription");
                    }
                }
            }
        }
    }
}
