package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.MenuBarBean;
import com.lorvorio.hbo.tv.common.BaseView;

import java.util.List;

/**
 * Main screen menu bar: the items, the selected index and whether the bar takes focus.
 */
public interface MenuView extends BaseView {
    void updateMenuBar(List<MenuBarBean> menuItems, int index, boolean checkAccount);
}
