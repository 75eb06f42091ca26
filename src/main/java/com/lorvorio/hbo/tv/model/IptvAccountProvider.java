package com.lorvorio.hbo.tv.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds the IPTV customer id on an operator's set-top box. The box keeps its subscriber signed in
 * as a system account of the operator's account type; the account name is the customer id.
 */
public class IptvAccountProvider {

    private static final String IPTV_ACCOUNT_TYPE = "com.lorvorio.hbo.tv.iptv";

    /**
     * Emits the customer id of the first such account, or "" on a device without one.
     */
    public Observable<String> getIptvAccount(final Activity activity) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Account[] accounts = AccountManager.get(activity).getAccountsByType(IPTV_ACCOUNT_TYPE);
                return accounts.length > 0 ? accounts[0].name : "";
            }
        }).subscribeOn(Schedulers.io());
    }
}
