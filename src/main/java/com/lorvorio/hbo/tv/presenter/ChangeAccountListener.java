/*
 * Handles the switch-account dialog. Confirming signs in as the customer ID from the JWT
 * validation, using the token and operator kept on the ValidateJwtObserver. Declining keeps the
 * current login and reloads the start-up data.
 */
package com.lorvorio.hbo.tv.presenter;

import com.lorvorio.hbo.tv.fragment.Message2VerticalBtnDialogFragment;

class ChangeAccountListener implements Message2VerticalBtnDialogFragment.ActionListener {
    final String cpCustomerId;
    final ValidateJwtObserver observer;

    ChangeAccountListener(ValidateJwtObserver observer, String cpCustomerId) {
        this.observer = observer;
        this.cpCustomerId = cpCustomerId;
    }

    @Override
    public void onPositiveClick() {
        observer.presenter.authenticateCustomer(observer.activity, observer.jwtToken, observer.operatorId,
                cpCustomerId);
    }

    @Override
    public void onNegativeClick() {
        observer.presenter.loadInitialData(observer.activity);
    }
}
