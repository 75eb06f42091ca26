/*
 * Handles the link-subscription dialog. Confirming links the JWT subscription to the logged-in
 * account, using the observer's token, operator and customer ID. Declining only reloads the
 * start-up data.
 */
package com.lorvorio.hbo.tv.presenter;

import com.lorvorio.hbo.tv.fragment.Message2VerticalBtnDialogFragment;

class LinkSubscriptionListener implements Message2VerticalBtnDialogFragment.ActionListener {
    final ValidateJwtObserver observer;

    LinkSubscriptionListener(ValidateJwtObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onPositiveClick() {
        observer.presenter.linkSubscription(observer.activity, observer.jwtToken, observer.operatorId, observer
                .cpCustomerId);
    }

    @Override
    public void onNegativeClick() {
        observer.presenter.loadInitialData(observer.activity);
    }
}
