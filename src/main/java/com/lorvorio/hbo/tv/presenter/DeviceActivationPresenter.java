/*
 * Runs the code-based TV sign-in. It polls the activation endpoint every four seconds and shows
 * each returned code until a response carries a session token. It then stops polling and loads the
 * profile, followed by the parental-control settings. Only when both arrive are the session token,
 * channel partner ID, profile and parental settings written to SharedPrefs and the view told that
 * sign-in succeeded. pollSubscription is the one handle to the running poll, shared by
 * stopPolling, startDeviceActivation and the poll's success handler.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.bean.request.DeviceActivationCodeRequest;
import com.lorvorio.hbo.tv.bean.request.DeviceDetailsBean;
import com.lorvorio.hbo.tv.bean.response.DeviceActivationCodeResp;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.AccountRepository;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.view.DeviceActivationView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class DeviceActivationPresenter extends BasePresenter<DeviceActivationView> {

    private AccountRepository accountModel;
    /**
     * Disposable of the current poll, or null when none runs. It is set in onSubscribe so that
     * stopPolling can cancel the loop from outside.
     */
    private Disposable pollSubscription;

    public DeviceActivationPresenter(Context context, DeviceActivationView view) {
        super(context, view);
        accountModel = new AccountRepository();
    }

    public void stopPolling() {
        if (pollSubscription != null) {
            pollSubscription.dispose();
            pollSubscription = null;
        }
    }

    /**
     * Starts a fresh poll after cancelling any running one, so two loops never update the view at
     * once. Does nothing when a session token is already stored.
     */
    public void startDeviceActivation() {
        if (pollSubscription != null) {
            pollSubscription.dispose();
            pollSubscription = null;
        }
        String token = (String) SharedPrefs.getValue("session_token", "");
        // A non-empty stored token means the device is already signed in, so no activation code is
        // requested.
        if (!TextUtils.isEmpty(token)) return;
        DeviceDetailsBean deviceDetails = new DeviceDetailsBean();
        deviceDetails.setDeviceName(Build.PRODUCT);
        deviceDetails.setDeviceType("tv");
        deviceDetails.setModelNo(Build.MODEL);
        deviceDetails.setSerialNo(DeviceUtils.getDeviceId(context));
        DeviceActivationCodeRequest request = new DeviceActivationCodeRequest();
        request.setDeviceDetails(deviceDetails);
        request.setLocale(LanguageUtils.getLanguageCode());
        // interval(0, 4, SECONDS) ticks at 0 s, 4 s, 8 s and so on, and each tick sends the same
        // request. flatMap does not wait for the previous call, so a slow response can overlap the
        // next one.
        Observable<DeviceActivationCodeResp> observable = Observable
                .interval(0, 4, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<DeviceActivationCodeResp>>() {
                    @Override
                    public ObservableSource<DeviceActivationCodeResp> apply(Long aLong) throws Exception {
                        return accountModel.activateDevice(request);
                    }
                });
        subscribe(observable, new DefaultObserver<DeviceActivationCodeResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                pollSubscription = d;
            }

            @Override
            public void onSuccess(DeviceActivationCodeResp data) {
                String sessionToken = data.getSessionToken();
                String channelPartnerID = data.getChannelPartnerID();
                // An empty token means activation is still pending. The response then carries the
                // code to show, and polling continues.
                if (!TextUtils.isEmpty(sessionToken)) {
                    // The poll is disposed before login so that later ticks cannot enter
                    // completeLogin again with the same token.
                    if (pollSubscription != null) {
                        pollSubscription.dispose();
                        pollSubscription = null;
                    }
                    completeLogin(sessionToken, channelPartnerID);
                } else {
                    view.showActivationCode(data);
                }
            }
        });
    }

    /**
     * Chains the profile request and then the parental-control request, pairing the two results so
     * the success handler only runs once both are available and stores them together. The loading
     * indicator is raised here and cleared in onFinished.
     */
    private void completeLogin(final String sessionToken, String channelPartnerID) {
        view.setLoading(true);
        Observable<Pair<ProfileResp, ParentalControlResp>> observable = accountModel.getProfile(sessionToken, "0", channelPartnerID)
                .flatMap(new Function<ProfileResp, ObservableSource<Pair<ProfileResp, ParentalControlResp>>>() {
                    @Override
                    public ObservableSource<Pair<ProfileResp, ParentalControlResp>> apply(ProfileResp profileResp) throws Exception {
                        return accountModel.getParentalControl(sessionToken, "0")
                                .map(new Function<ParentalControlResp, Pair<ProfileResp, ParentalControlResp>>() {
                                    @Override
                                    public Pair<ProfileResp, ParentalControlResp> apply(ParentalControlResp parentalControlResp) throws Exception {
                                        return new Pair<>(profileResp, parentalControlResp);
                                    }
                                });
                    }
                });
        subscribe(observable, new DefaultObserver<Pair<ProfileResp, ParentalControlResp>>() {
            @Override
            public void onFinished() {
                super.onFinished();
                view.setLoading(false);
            }

            @Override
            public void onSuccess(Pair<ProfileResp, ParentalControlResp> data) {
                String channelID = data.first.getChannelPartnerID();
                SharedPrefs.putValue("session_token", sessionToken);
                // The profile's channel partner ID wins, and the one from the activation response
                // is the fallback. For example, an empty profile ID and an activation ID of "X"
                // stores "X".
                SharedPrefs.putValue("HBO_Asia", TextUtils.isEmpty(channelID) ? channelPartnerID : channelID);
                SharedPrefs.putObject("parental_control", data.second);
                SharedPrefs.putObject("profile", data.first);
                GtmAnalytics.setUserId();
                view.onSignInSuccess(data);
            }
        });
    }

}
