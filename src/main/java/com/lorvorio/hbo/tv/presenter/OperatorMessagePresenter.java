/*
 * Fetches the operator message for a language code and shows it on an OperatorMessageView. The
 * request goes through the inherited subscribe with a DefaultObserver, and only a successful
 * response reaches showOperatorMessage.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.bean.response.OperatorMessageResponse;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.OperatorMessageRepository;
import com.lorvorio.hbo.tv.view.OperatorMessageView;

import io.reactivex.Observable;

public class OperatorMessagePresenter extends BasePresenter<OperatorMessageView> {

    /**
     * Public, so other code can call the repository directly or replace it.
     */
    public OperatorMessageRepository operatorMessageModel = new OperatorMessageRepository();

    public OperatorMessagePresenter(Context context, OperatorMessageView view) {
        super(context, view);
    }

    public void fetchOperatorMessage(String lang) {
        Observable<OperatorMessageResponse> observable = operatorMessageModel.getOperatorMessage(lang);
        subscribe(observable, new DefaultObserver<OperatorMessageResponse>() {
            @Override
            public void onSuccess(OperatorMessageResponse response) {
                // Delivery is skipped when no view is attached.
                if (view != null)
                    view.showOperatorMessage(response);
            }
        });
    }
}
