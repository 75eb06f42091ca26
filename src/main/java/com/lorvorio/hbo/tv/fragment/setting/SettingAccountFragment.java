/*
 * Shows the signed-in account's name, email and device product code, and lets the user unlink this
 * device. The unlink button opens a confirmation dialog. Confirming it calls removeDevice, and
 * when that call finishes, logout clears the stored session and profile data, resets RegionConfig
 * and switches the settings screen back to sign-in. The fragment has no presenter. The bottom tip
 * depends on the parental-control flag and the IndiHomePrefs check.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.RemoveDeviceResp;
import com.lorvorio.hbo.tv.channel.playnext.WatchListTracker;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.conviva.BrazeUserUtil;
import com.lorvorio.hbo.tv.dialog.AccountUnlinkDialogFragment;
import com.lorvorio.hbo.tv.fragment.SettingsFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.AccountRepository;
import com.lorvorio.hbo.tv.model.IndiHomePrefs;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.AccountUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import java.util.List;

public class SettingAccountFragment extends BaseFragment {
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_email)
    TextView mTvUserEmail;
    @BindView(R.id.tv_code_number)
    TextView mTvCodeNumber;
    @BindView(R.id.btn_unlink)
    Button mBtnUnlink;
    @BindView(R.id.tv_bottom_tip)
    TextView mTvBottomTip;
    @BindView(R.id.cl_center)
    View mUnlinkView;

    private void logout() {
        // Each stored key is reset through SharedPrefs.putDefault before the in-memory
        // RegionConfig session is cleared and reset.
        SharedPrefs.putDefault("session_token");
        SharedPrefs.putDefault("HBO_Asia");
        SharedPrefs.putDefault("profile");
        SharedPrefs.putDefault("account_info_bean");
        GtmAnalytics.setUserId();
        RegionConfig.getInstance().sessionToken = null;
        RegionConfig.getInstance().reset();

        BrazeUserUtil.clearPrefs();
        new WatchListTracker().refreshWatchNext(context);
        // getActivity may return null once the fragment is detached; in that case the tab change
        // is skipped.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setTabEnabled(-2, false);
        }

        if (getSupportManager() != null) {
            // Only the first SettingsFragment found is switched to sign-in; if none is attached,
            // no view changes.
            List<Fragment> fragments = getSupportManager().getFragments();
            if (fragments.size() > 0) {
                for (Fragment f : fragments) {
                    if (f instanceof SettingsFragment) {
                        ((SettingsFragment) f).showSignIn();
                        return;
                    }
                }
            }
        }
    }

    // unlink
    private void showUnlinkDialog() {
        if (getSupportManager() == null) {
            return;
        }
        // The product name is the device label both in the dialog and in mTvCodeNumber.
        String deviceModel = android.os.Build.PRODUCT;
        AccountUnlinkDialogFragment fragment = AccountUnlinkDialogFragment.newInstance(deviceModel, v -> {
            // The button is reselected on any dialog outcome, undoing the deselect done on click;
            // only the yes button starts the unlink.
            mBtnUnlink.setSelected(true);
            if (v != null && v.getId() == R.id.btn_yes) {
                unlinkDevice();
            }
        });
        fragment.show(getSupportManager(), "unlink");
    }

    private void unlinkDevice() {
        setLoading(true);
        // Success and error handlers are empty, so the response value is ignored; loading is
        // hidden and logout runs from onFinished.
        subscribe(new AccountRepository().removeDevice(), new DefaultObserver<RemoveDeviceResp>() {
            @Override
            public void onSuccess(RemoveDeviceResp value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFinished() {
                super.onFinished();
                setLoading(false);
                logout();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_account;
    }

    @Override
    protected void initViews() {
        // Without a cached profile the labels keep their layout text; with one, its contact
        // message is read without a null check.
        ProfileResp profileResp = SharedPrefs.getObject("profile");
        if (profileResp != null) {
            ProfileResp.ContactMessageBean contactMessage = profileResp.getContactMessage();
            String name = contactMessage.getFirstName();
            String email = contactMessage.getEmail();
            mTvCodeNumber.setText(android.os.Build.PRODUCT);
            mTvUserName.setText(getString(R.string.hey) + " " + name);
            mTvUserEmail.setText(email);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // The selected state follows focus, so the button is highlighted only while it is focused.
        mBtnUnlink.setOnFocusChangeListener((v, hasFocus) -> mBtnUnlink.setSelected(hasFocus));
        mBtnUnlink.setOnClickListener(v -> {
            showUnlinkDialog();
            mBtnUnlink.setSelected(false);
        });
    }

    @Override
    protected void initComponents() {
        if (AccountUtils.isForceParentalControlEnabled()) {
            mTvBottomTip.setText(Html.fromHtml(getString(R.string.to_manage_your_account2)));
        } else {
            mTvBottomTip.setText(Html.fromHtml(getString(R.string.to_manage_your_account)));
        }

        // Runs after the tip is set, so in this case the fixed text replaces either HTML tip and
        // the unlink block is hidden.
        if (IndiHomePrefs.isIndiHome()) {
            mUnlinkView.setVisibility(View.GONE);
            mTvBottomTip.setText(R.string.your_account_is_linked_to_indihome);
        }
    }
}
