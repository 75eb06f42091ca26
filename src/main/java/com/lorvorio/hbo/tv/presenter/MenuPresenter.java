/*
 * Builds the menu bar for a MenuView, choosing items by whether any live channel exists. loadMenu
 * fetches the channel list through the inherited subscribe, turns it into a has-channels flag for
 * MenuModel, and passes the items with the caller's selection id and focus state to updateMenuBar.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.bean.MenuBarBean;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.bean.response.LiveResp;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.LiveModel;
import com.lorvorio.hbo.tv.model.MenuModel;
import com.lorvorio.hbo.tv.view.MenuView;

import io.reactivex.Observable;

import java.util.List;

public class MenuPresenter extends BasePresenter<MenuView> {
    private MenuModel menuModel;

    public MenuPresenter(Context context, MenuView view) {
        super(context, view);
        menuModel = new MenuModel();
    }

    public void loadMenu(int selectId, boolean hasFocus) {
        LiveModel liveModel = new LiveModel();
        Observable<LiveResp> channels = liveModel.getLive();

        subscribe(channels, new DefaultObserver<LiveResp>() {
            @Override
            public void onSuccess(LiveResp liveResp) {
                List<LiveBean> liveBeans = liveResp.getResults();
                // Null or empty results both count as no live channels.
                List<MenuBarBean> menuBarBeans = menuModel.getMenuItems(liveBeans != null && liveBeans.size() > 0);
                view.updateMenuBar(menuBarBeans, selectId, hasFocus);
            }
        });
    }
}
