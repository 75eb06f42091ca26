package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.common.BaseView;

import java.util.List;

/**
 * Settings screen: the menu entries as string resource ids.
 */
public interface SettingsView extends BaseView {
    void updateMenu(List<Integer> menuIds, boolean isLogin);
}
