/*
 * Builds the settings menu as a list of string resource ids and passes it to the view with the
 * fromHome flag. It first fetches the region's language selection to decide whether a language
 * entry is needed. It then picks the entries by whether a session token is present; the last three
 * ids are the ones SettingStaticPageFragment maps to page keys.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.SelectLanguageRsp;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.model.SignInConfig;
import com.lorvorio.hbo.tv.view.SettingsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsListPresenter extends BasePresenter<SettingsView> {

    public SettingsListPresenter(Context context, SettingsView view) {
        super(context, view);
    }

    public void loadSettings(final String sessionToken, final boolean fromHome) {
        subscribe(RegionConfig.getInstance().fetchLanguageSelection(), new DefaultObserver<SelectLanguageRsp>() {
            @Override
            public void onSuccess(SelectLanguageRsp rsp) {
                List<SelectLanguageRsp.ResultsBean> results;
                List<SelectLanguageRsp.ResultsBean.LanguagesBean> languages;

                boolean needLanguage = false;
                // The language entry appears only when the first result lists more than one
                // language. A null response, no results, null languages or a single language all
                // leave it out.
                if (rsp != null && (results = rsp.getResults()) != null && results.size() > 0
                        && (languages = results.get(0).getLanguages()) != null && languages.size() > 1) {
                    needLanguage = true;
                }

                List<Integer> dataList;
                // Signed out: with sign-in enabled and one language, the menu is settings, sign
                // in, subscribe, app info, help, privacy policy and terms of use, seven entries.
                if (TextUtils.isEmpty(sessionToken)) {
                    dataList = new ArrayList<>();
                    dataList.add(R.string.settings);
                    if (!SignInConfig.isSignInDisabled()) {
                        dataList.add(R.string.sign_in);
                    }
                    dataList.add(R.string.subscribe);
                    if (needLanguage) {
                        dataList.add(R.string.language);
                    }
                    dataList.add(R.string.appInfo);
                    dataList.add(R.string.help);
                    dataList.add(R.string.privacy_policy);
                    dataList.add(R.string.terms_of_use);
                } else {
                    if (needLanguage) {
                        dataList = Arrays.asList(R.string.settings, R.string.account, R.string.language, R.string.appInfo, R.string.help, R.string.privacy_policy, R.string.terms_of_use);
                    } else {
                        dataList = Arrays.asList(R.string.settings, R.string.account, R.string.appInfo, R.string.help, R.string.privacy_policy, R.string.terms_of_use);
                    }
                }
                view.updateMenu(dataList, fromHome);
            }
        });

    }
}
