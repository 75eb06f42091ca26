/*
 * Gathers device, account and network details for a SpeedTestView, measures download speed from a
 * given URL and reports the result to a server. The constructor builds one SpeedTestReportRequest
 * through initReport. addVpnInfo, run during loadDeviceInfo, writes the VPN flag into it, and
 * reportSpeed adds speeds and language before each send, so the report carries the VPN flag only
 * after loadDeviceInfo has run. testSpeed times three downloads, averages them, shows the average
 * and reports it when the caller's speed is positive. A new testSpeed call disposes the
 * subscription saved from the previous one.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.InfoBean;
import com.lorvorio.hbo.tv.bean.request.SpeedTestReportRequest;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.SpeedTestReportResp;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.DrmInfoUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.NetworkUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.view.SpeedTestView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SpeedTestPresenter extends BasePresenter<SpeedTestView> {

    /**
     * Built once in the constructor and reused, so each report mutates the same object and values
     * from an earlier call stay until overwritten.
     */
    private SpeedTestReportRequest speedTestReport;
    /**
     * Set in onSubscribe of the latest testSpeed run so the next call can dispose it.
     */
    private Disposable speedTestDisposable;


    public SpeedTestPresenter(Context context, SpeedTestView view) {
        super(context, view);
        initReport();
    }

    /**
     * Builds every row on the io scheduler, reading stored prefs and system services there, and
     * shows the list on the main thread. Rows come in this order: account, a row from the
     * no-argument constructor, DRM, app version, device model, OS version, public IP when known,
     * VPN, connection type and the speed placeholder.
     */
    public void loadDeviceInfo() {
        Observable<List<InfoBean>> observable = Observable.create(new ObservableOnSubscribe<List<InfoBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<InfoBean>> emitter) throws Exception {
                List<InfoBean> list = new ArrayList<>();
                addAccountInfo(list);
                list.add(new InfoBean());
                addDrmInfo(list);
                addAppVersion(list);
                addDeviceModel(list);
                addOsVersion(list);
                addPublicIp(list);
                addVpnInfo(list);
                addConnectionType(list);
                addStreamingSpeed(list);
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        subscribe(observable, new DefaultObserver<List<InfoBean>>() {
            @Override
            public void onSuccess(List<InfoBean> t) {
                view.showInfoList(t);
            }
        });
    }

    /**
     * A null or empty security level shows as "-"; otherwise the level is shown after a fixed DRM
     * name.
     */
    private void addDrmInfo(List<InfoBean> list) {
        InfoBean bean = new InfoBean(context.getString(R.string.drm_info));
        String securityLevel = DrmInfoUtils.getDrmSecurityLevel();
        if (!TextUtils.isEmpty(securityLevel)) {
            bean.setValue("Widevine " + securityLevel);
        } else {
            bean.setValue("-");
        }
        list.add(bean);
    }

    /**
     * The version text repeats the one set in initReport's app info, with the region territory in
     * parentheses, so the two must change together.
     */
    private void addAppVersion(List<InfoBean> list) {
        list.add(new InfoBean(context.getString(R.string.info_version),
                "r79.v1.0.196.06 (" + RegionConfig.getInstance().getTerritory() + ")"));
    }

    private void addDeviceModel(List<InfoBean> list) {
        list.add(new InfoBean(context.getString(R.string.device_model), Build.BRAND + " " + Build.MODEL));
    }

    private void addOsVersion(List<InfoBean> list) {
        list.add(new InfoBean(context.getString(R.string.device_os_version), Build.VERSION.RELEASE));
    }

    /**
     * Starts from the not-signed-in text and switches to the stored profile's email only when a
     * profile with contact details exists; any exception while reading it is printed and leaves
     * the default.
     */
    private void addAccountInfo(List<InfoBean> list) {
        InfoBean bean = new InfoBean(context.getString(R.string.hbo_go_account));
        bean.setValue(context.getString(R.string.not_signed_in));
        try {
            ProfileResp profile = SharedPrefs.getObject("profile");
            if (profile != null && profile.getContactMessage() != null) {
                bean.setValue(profile.getContactMessage().getEmail());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(bean);
    }

    /**
     * The row is left out entirely when no IP is known, so the list can be one row shorter.
     */
    private void addPublicIp(List<InfoBean> list) {
        String ip = RegionConfig.getInstance().getIp();
        if (!TextUtils.isEmpty(ip)) {
            list.add(new InfoBean(context.getString(R.string.public_ip), ip));
        }
    }

    /**
     * A VPN network that is connected or still connecting counts as detected. Besides adding the
     * row, this sets the VPN flag in the shared report, the only place that flag is set.
     */
    private void addVpnInfo(List<InfoBean> list) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


        boolean vpnDetected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting();

        if (vpnDetected) {
            list.add(new InfoBean(context.getString(R.string.vpn_detection), "VPN detected."));
        } else {
            list.add(new InfoBean(context.getString(R.string.vpn_detection), context.getString(R.string.not_detected)));
        }

        speedTestReport.setVPN(vpnDetected);
    }

    private void addConnectionType(List<InfoBean> list) {
        // getNetworkType must not return null, because a switch on a null String throws
        // NullPointerException; values other than the two cases pass through unchanged.
        String networkType = NetworkUtils.getNetworkType(context);
        switch (networkType) {
            case "WiFi":
                networkType = "Wi-Fi";
                break;
            case "Mobile":
                networkType = "Mobile Data";
                break;
        }
        list.add(new InfoBean(context.getString(R.string.device_connection_type), networkType));
    }

    /**
     * Always "-". The measured speed reaches the view separately, through onSpeedUpdate.
     */
    private void addStreamingSpeed(List<InfoBean> list) {
        list.add(new InfoBean(context.getString(R.string.streaming_speed_from_server), "-"));
    }

    /**
     * Fills the device, user and app sections of the shared report once. Session details are added
     * only when a non-empty session token is stored and the profile can be read; the device IP is
     * set only when known.
     */
    private void initReport() {
        speedTestReport = new SpeedTestReportRequest();
        SpeedTestReportRequest.DeviceInfoBean deviceInfoBean = new SpeedTestReportRequest.DeviceInfoBean();
        speedTestReport.setDeviceInfo(deviceInfoBean);
        SpeedTestReportRequest.UserReportBean userReportBean = new SpeedTestReportRequest.UserReportBean();
        speedTestReport.setUserReport(userReportBean);
        SpeedTestReportRequest.AppInfoBean appInfoBean = new SpeedTestReportRequest.AppInfoBean();
        speedTestReport.setAppInfo(appInfoBean);
        speedTestReport.setReportType("SpeedTestReport");
        // Upper-casing gives the environment value PRO.
        speedTestReport.setEnv("pro".toUpperCase());


        deviceInfoBean.setDeviceType("Android TV");
        deviceInfoBean.setDeviceModel(Build.BRAND + " " + Build.MODEL);
        deviceInfoBean.setDeviceSerialNo(DeviceUtils.getDeviceId(MyApplication.appContext));
        deviceInfoBean.setDeviceOS(Build.VERSION.RELEASE);
        String ip = RegionConfig.getInstance().getIp();
        if (!TextUtils.isEmpty(ip)) {
            deviceInfoBean.setDeviceIP(ip);
        }

        userReportBean.setTerritory(RegionConfig.getInstance().getTerritory());
        // The empty default means a missing token skips all session fields.
        String sessionToken = (String) SharedPrefs.getValue("session_token", "");
        if (!TextUtils.isEmpty(sessionToken)) {
            ProfileResp profile = null;
            try {
                profile = SharedPrefs.getObject("profile");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (profile != null) {
                userReportBean.setSpAccountID(profile.getSpAccountID());
                userReportBean.setSessionToken(sessionToken);
                if (profile.getContactMessage() != null) {
                    userReportBean.setUserID(profile.getContactMessage().getEmail());
                }
            }
        }


        appInfoBean.setAppID("com.hbo.asia.androidtv");
        appInfoBean.setProductCode("HBOGO");
        appInfoBean.setAppVersion("r79.v1.0.196.06");
    }

    /**
     * Runs three timed downloads one after another, averages their speeds and shows the average;
     * an error from any attempt ends the whole run in onError.
     */
    public void testSpeed(String urlCDN1, float speedCDN1) {
        // A one-element array lets the start time be reset between repeats. Each attempt is
        // timed from the moment its download is subscribed.
        long startTime[] = new long[]{System.currentTimeMillis()};
        // For example, a download finishing in 1 s is emitted at 2.5 s, while one taking 3 s is
        // emitted at 3 s.
        Observable<Long> timer2 = Observable.timer(2500, TimeUnit.MILLISECONDS);
        Observable<Float> downloadSpeedTestFile = RetrofitProvider.getApiService().downloadUrl(urlCDN1)
                .doOnSubscribe(d -> startTime[0] = System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, Float>() {
                    @Override
                    public Float apply(Response<ResponseBody> response) throws Exception {
                        // Stays 0 for an unsuccessful response, and that 0 still enters the
                        // three-way average: 0, 3000 and 3000 average to 2000.
                        float SPEED = 0f;
                        if (response.isSuccessful()) {
                            final int FILE_SIZE = 1024 * 10; // Kb
                            // The timing ends once the whole file has arrived.
                            response.body().bytes();
                            long endTime = System.currentTimeMillis();
                            // Divides the fixed 10240 size by the elapsed seconds and rounds to
                            // two decimals: 3000 ms gives 10240 / 3 = 3413.333, which times 100
                            // rounds to 341333, and times 0.01 gives 3413.33.
                            SPEED = (float) (Math.round((float) FILE_SIZE / (float) ((endTime - startTime[0]) * 0.001) * 100f) * 0.01);
                            startTime[0] = System.currentTimeMillis();
                        } else {
                            // map runs off the main thread, so the error is posted to the main
                            // thread before it touches the view.
                            AndroidSchedulers.mainThread().scheduleDirect(() -> view.showError("ERROR:" + response.code()));
                        }
                        return SPEED;
                    }
                });

        // zipping with the timer makes each attempt last at least 2.5 seconds
        Observable<Float> combinedObservable = Observable.zip(timer2, downloadSpeedTestFile, new BiFunction<Long, Float, Float>() {
            @Override
            public Float apply(Long aLong, Float aFloat) throws Exception {
                return selectSpeed(aLong, aFloat);
            }

            // Returns only the download speed; the timer's tick is ignored.
            public Float selectSpeed(Long aLong, Float aFloat) throws Exception {
                return aFloat;
            }
        });

        // Cancels the run saved by the previous call before starting a new one.
        if (speedTestDisposable != null) {
            speedTestDisposable.dispose();
        }
        // repeat(3) resubscribes the zip three times in sequence, each time resetting the start
        // time. buffer(3) gathers the three speeds into one list, so the averaging map sees
        // exactly three items: 3000, 3600 and 3300 give 3300.
        subscribe(combinedObservable.repeat(3)
                        .buffer(3)
                        .map(new Function<List<Float>, Float>() {
                            @Override
                            public Float apply(List<Float> list) throws Exception {
                                float speed = (list.get(0) + list.get(1) + list.get(2)) / 3;
                                return speed;
                            }
                        })
                , new DefaultObserver<Float>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        speedTestDisposable = d;
                    }

                    @Override
                    public void onSuccess(Float t) {
                        view.onSpeedUpdate(t);
                        // When the caller's value is above zero, it is reported as the first CDN
                        // speed and the measured average as the second.
                        if (speedCDN1 > 0) {
                            reportSpeed(speedCDN1, t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                });


    }

    /**
     * Writes both speeds and the current language into the shared request and posts it; the
     * response and any error are ignored, so a failed report changes nothing on screen.
     */
    private void reportSpeed(float speedTestInKbps_cdn1, float speedTestInKbps_cdn2) {
        speedTestReport.setStreamingSpeedTestInKbps_cdn1(speedTestInKbps_cdn1);
        speedTestReport.setStreamingSpeedTestInKbps_cdn2(speedTestInKbps_cdn2);
        speedTestReport.setLang(LanguageUtils.getLanguageCode());
        RetrofitProvider.getApiService().reportSpeedTest(speedTestReport)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SpeedTestReportResp>() {
                    @Override
                    public void onSuccess(SpeedTestReportResp t) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });
    }


}
