/*
 * Handles the already-linked subscription dialog. Either button reloads the start-up data, using
 * the presenter and activity held by the ValidateJwtObserver that created this listener.
 */
package com.lorvorio.hbo.tv.presenter;

import com.lorvorio.hbo.tv.fragment.Message2VerticalBtnDialogFragment;

class AlreadyLinkedListener implements Message2VerticalBtnDialogFragment.ActionListener {
    final ValidateJwtObserver observer;

    AlreadyLinkedListener(ValidateJwtObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onPositiveClick() {
        observer.presenter.loadInitialData(observer.activity);
    }

    @Override
    public void onNegativeClick() {
        observer.presenter.loadInitialData(observer.activity);
    }
}
