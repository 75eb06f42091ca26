/*
 * Welcome dialog that initViews fills by starting two requests through WelcomeModel: one for the
 * title and description, one for the background image. A loading state is shown until the text
 * request finishes, and only then is the entitlement button made visible and focused. Pressing it
 * calls onCheckEntitlement, disables the button and shows loading again, and the dialog does not
 * dismiss itself. dismissNotified makes a later dismiss skip onClose, so the callback hears one of
 * the two outcomes. The callback is set only through newInstance.
 */
package com.lorvorio.hbo.tv.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.LocalizationsBean;
import com.lorvorio.hbo.tv.bean.response.WelcomeBean;
import com.lorvorio.hbo.tv.bean.response.WelcomeImageBean;
import com.lorvorio.hbo.tv.bean.response.WelcomeImageResp;
import com.lorvorio.hbo.tv.bean.response.WelcomeResp;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.WelcomeModel;
import com.lorvorio.hbo.tv.utils.GlideUtils;

import java.util.List;

/**
 * 欢迎弹框
 */
public class IndihomeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.check_my_entitlements)
    Button mCheckEntitlementBtn;
    @BindView(R.id.tv_welcome_home)
    TextView mTvWelcomeHome;
    @BindView(R.id.tv_description)
    TextView mTvDescription;

    private WelcomeCallback callback;
    /**
     * Set when the entitlement button is pressed or onClose is delivered; prevents onClose after
     * an entitlement press and repeated onClose calls.
     */
    private boolean dismissNotified;

    public static IndihomeDialogFragment newInstance(WelcomeCallback callback) {
        IndihomeDialogFragment dialogFragment = new IndihomeDialogFragment();
        dialogFragment.setCallback(callback);
        return dialogFragment;
    }

    private IndihomeDialogFragment setCallback(WelcomeCallback callback) {
        this.callback = callback;
        return this;
    }

    private void loadBackgroundImage() {
        subscribe(new WelcomeModel().getWelcomeImages(), new DefaultObserver<WelcomeImageResp>() {
            @Override
            public void onSuccess(WelcomeImageResp bean) {
                List<WelcomeImageBean> results = bean.getResults();
                // An empty result keeps the current background; otherwise the first result's
                // large-screen image is loaded with center cropping.
                if (results.size() > 0) {
                    String imagePath = results.get(0).getLocalization().getImageLargeScreen();
                    GlideUtils.loadImage(mIvBg, R.mipmap.large_screen_player_bg, imagePath, new CenterCrop());
                }
            }
        });
    }

    private void loadWelcomeData() {
        setLoading(true);
        subscribe(new WelcomeModel().getWelcome(), new DefaultObserver<WelcomeResp>() {
            @Override
            public void onFinished() {
                // The base class runs first, then loading is hidden and the button is revealed and
                // focused.
                super.onFinished();
                setLoading(false);
                // The button stays hidden until the welcome request ends, so it cannot be pressed
                // earlier.
                mCheckEntitlementBtn.setVisibility(View.VISIBLE);
                mCheckEntitlementBtn.requestFocus();
            }

            @Override
            public void onSuccess(WelcomeResp bean) {
                bindWelcome(bean);
            }

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_indihome_welcome;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        loadWelcomeData();
        loadBackgroundImage();
        mCheckEntitlementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the press does nothing.
                if (callback != null) {
                    dismissNotified = true;
                    callback.onCheckEntitlement();
                    // Disabling the button and showing loading blocks repeated presses while the
                    // dialog stays open.
                    mCheckEntitlementBtn.setEnabled(false);
                    setLoading(true);
                }
            }
        });
    }

    private void bindWelcome(WelcomeResp bean) {
        List<WelcomeBean> results = bean.getResults();
        // An empty result keeps the layout's default texts; only the first entry is used.
        if (results.size() > 0) {
            WelcomeBean data = results.get(0);
            LocalizationsBean localization = data.getLocalization();
            String title = localization.getLargeScreenTitle();
            String desc = localization.getLargeScreenDescription();
            mTvWelcomeHome.setText(title);
            mTvDescription.setText(desc);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onClose is sent only when no entitlement press came first, and at most once.
        if (callback != null && !dismissNotified) {
            dismissNotified = true;
            callback.onClose();
        }
    }

    /**
     * onClose reports a dismissal without an entitlement press; onCheckEntitlement reports a press
     * of the entitlement button.
     */
    public interface WelcomeCallback {
        void onClose();
        void onCheckEntitlement();
    }

}
