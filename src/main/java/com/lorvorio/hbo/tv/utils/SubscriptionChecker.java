package com.lorvorio.hbo.tv.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.dialog.PlayPopDialogFragment;
import com.lorvorio.hbo.tv.model.RegionConfig;

public class SubscriptionChecker {
    /**
     * 判断是不是要显示Out of Subscription弹窗
     * Judge whether or not to display the Out of Subscription pop-up window
     *
     * @return 是否满足条件显示
     * Whether to display according to the conditions
     */
    public static boolean showOutOfSubscriptionPopup(FragmentManager fragmentManager) {
        // The popup is never shown for HBO Asia.
        if (RegionConfig.isHboAsia()) {
            return false;
        }
        ProfileResp profile = (ProfileResp) SharedPrefs.getObject("profile");
        if (profile != null) {
            String localTerritories = RegionConfig.getInstance().getTerritory();
            String curProfileTerritory = profile.getCountry();
            // This is a substring test. With territory "SG,MY", country "MY" shows nothing and
            // "TH" shows the popup. An empty territory never shows it.
            boolean priceEnable = !TextUtils.isEmpty(localTerritories) && !localTerritories.contains(curProfileTerritory);
            if (priceEnable) {
                // Returns true only when the dialog is shown; with no stored profile the result is
                // false.
                new PlayPopDialogFragment().show(fragmentManager, "out of subscription");
                return true;
            }
        }
        return false;
    }
}
