package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.response.OperatorMessageResponse;
import com.lorvorio.hbo.tv.common.BaseView;

/**
 * Welcome screen: the operator message for the chosen language.
 */
public interface OperatorMessageView extends BaseView {
    void showOperatorMessage(OperatorMessageResponse operatorMessageResponse);
}
