package com.lorvorio.hbo.tv.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.PlayBackBean;

/**
 * App-wide state shared between screens. It lives in the application's ViewModelStore, so every
 * screen gets the same instance.
 */
public class AppViewModel extends ViewModel {

    /**
     * The last playback whose continue-watch position was saved; observers refresh their progress.
     */
    public final MutableLiveData<PlayBackBean> playBackLiveData = new MutableLiveData<>();

    public static AppViewModel getInstance() {
        return ((MyApplication) MyApplication.appContext).getViewModelProvider().get(AppViewModel.class);
    }
}
