package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.InfoBean;
import com.lorvorio.hbo.tv.common.BaseView;

import java.util.List;

/**
 * App info screen: the device info rows, the measured streaming speed, and speed test errors.
 */
public interface SpeedTestView extends BaseView {
    void showInfoList(List<InfoBean> infoBeans);

    void onSpeedUpdate(float speed);

    void showError(String error);
}
