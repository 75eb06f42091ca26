/*
 * Shows a QR code image on the subscribe settings screen. initViews makes the image visible and
 * loads it through GlideUtils with center cropping, from an endpoint that turns a fixed order link
 * into a QR code.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.utils.GlideUtils;

public class SettingSubscribeFragment extends BaseFragment {

    @BindView(R.id.iv_qr)
    ImageView mIvQr;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_subscribe;
    }

    @Override
    protected void initViews() {
        mIvQr.setVisibility(View.VISIBLE);
        String orderLink = "https://www.tvservice.example";
        // The order link is appended to the query string as it is, without URL encoding.
        String qrCodeUrl = "https://api3.tvservice.example/v1/tvapp/generateQRCode?activationCode=" + orderLink;
        GlideUtils.loadImage(mIvQr, R.drawable.shape_black_bg, qrCodeUrl, new CenterCrop());
    }

    @Override
    protected void initComponents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
