/*
 * Builds the menu entries from sign-in state, where a stored session token selects the signed-in
 * list. The first entry, of type 0, is the account entry; the rest are type 1.
 */
package com.lorvorio.hbo.tv.model;

import android.text.TextUtils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.MenuBarBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class MenuModel {

    public List<MenuBarBean> getMenuItems(boolean hasLiveTV) {
        List<MenuBarBean> result = new ArrayList<>();
        // Signed out, a sign-in entry comes first and there is no My List, which gives 8 entries,
        // or 9 with Live TV.
        if (TextUtils.isEmpty((String) SharedPrefs.getValue("session_token", ""))) {
            result.add(new MenuBarBean(0, R.string.sign_in, R.mipmap.ic_account_normal));
            result.add(new MenuBarBean(1, R.string.search, R.drawable.ic_search));
            result.add(new MenuBarBean(1, R.string.home, R.drawable.ic_home));
            result.add(new MenuBarBean(1, R.string.movies, R.drawable.ic_movies));
            result.add(new MenuBarBean(1, R.string.series, R.drawable.ic_series));
            result.add(new MenuBarBean(1, R.string.kids_family, R.drawable.ic_kidsandfam));
            // Live TV needs both the region's live channel support and the caller's flag.
            if (RegionConfig.getInstance().hasLiveChannels() && hasLiveTV) {
                result.add(new MenuBarBean(1, R.string.live_tv, R.drawable.ic_live_tv));
            }
            result.add(new MenuBarBean(1, R.string.settings, R.drawable.ic_settings));
            result.add(new MenuBarBean(1, R.string.exit_hbo_go, R.drawable.ic_exit));
        } else {
            // Signed in, the account entry shows the first name from the stored profile, or an
            // empty string when no profile is stored. My List sits before Settings, which gives 9
            // entries, or 10 with Live TV.
            ProfileResp profileResp = SharedPrefs.getObject("profile");
            String name = profileResp == null ? "" : profileResp.getContactMessage().getFirstName();
            result.add(new MenuBarBean(0, name, R.mipmap.ic_account_selected));

            result.add(new MenuBarBean(1, R.string.search, R.drawable.ic_search));
            result.add(new MenuBarBean(1, R.string.home, R.drawable.ic_home));
            result.add(new MenuBarBean(1, R.string.movies, R.drawable.ic_movies));
            result.add(new MenuBarBean(1, R.string.series, R.drawable.ic_series));
            result.add(new MenuBarBean(1, R.string.kids_family, R.drawable.ic_kidsandfam));
            if (RegionConfig.getInstance().hasLiveChannels() && hasLiveTV) {
                result.add(new MenuBarBean(1, R.string.live_tv, R.drawable.ic_live_tv));
            }
            result.add(new MenuBarBean(1, R.string.my_list, R.drawable.ic_mylist));
            result.add(new MenuBarBean(1, R.string.settings, R.drawable.ic_settings));
            result.add(new MenuBarBean(1, R.string.exit_hbo_go, R.drawable.ic_exit));
        }
        return result;
    }
}
