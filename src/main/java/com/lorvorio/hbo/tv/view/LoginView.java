package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.response.GeogBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.StaticListResp;
import com.lorvorio.hbo.tv.common.BaseView;

/**
 * Launch screen: after the start-up checks it shows an update, goes on past login, or tells the
 * user the territory is not served.
 */
public interface LoginView extends BaseView {
    void showUpdateDialog(GeogBean bean, StaticListResp resp, ProfileResp profileResp);

    void navigateAfterLogin(ProfileResp profileResp);

    void showUnsupportedCountryDialog();
}
