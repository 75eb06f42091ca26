/*
 * Builds the account requests (sign-in, sign-up, password reset, operator JWT checks, profile,
 * account info, device activation and removal, parental control) and returns each one as an
 * Observable for the caller to subscribe to. getProfile chains into getAccountInfo, which in turn
 * chains the subscription and operator-detail calls; along the way the results are written to
 * SharedPrefs. The "HBO_Asia" entry holds the channel partner id. getProfile may overwrite it, and
 * removeDevice and getParentalControl read it. sendContactEmail needs a profile already saved
 * under "profile".
 */
package com.lorvorio.hbo.tv.model;

import android.os.Build;
import android.text.TextUtils;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.request.AuthenticateCustomerRequest;
import com.lorvorio.hbo.tv.bean.request.DeviceActivationCodeRequest;
import com.lorvorio.hbo.tv.bean.request.DeviceDetailsBean;
import com.lorvorio.hbo.tv.bean.request.EmailRequest;
import com.lorvorio.hbo.tv.bean.request.ForgetPasswordRequest;
import com.lorvorio.hbo.tv.bean.request.JwtSignInRequest;
import com.lorvorio.hbo.tv.bean.request.JwtSignUpRequest;
import com.lorvorio.hbo.tv.bean.request.LinkSubscriptionWithCurrentRequest;
import com.lorvorio.hbo.tv.bean.request.RemoveDeviceRequest;
import com.lorvorio.hbo.tv.bean.response.AccountInfoBean;
import com.lorvorio.hbo.tv.bean.response.AuthenticateCustomerResponse;
import com.lorvorio.hbo.tv.bean.response.DeviceActivationCodeResp;
import com.lorvorio.hbo.tv.bean.response.ForgetPasswordResponse;
import com.lorvorio.hbo.tv.bean.response.JwtSignInResp;
import com.lorvorio.hbo.tv.bean.response.JwtSignUpResp;
import com.lorvorio.hbo.tv.bean.response.NormalResponse;
import com.lorvorio.hbo.tv.bean.response.OperatorDetailRsp;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.RemoveDeviceResp;
import com.lorvorio.hbo.tv.bean.response.SendEmailResp;
import com.lorvorio.hbo.tv.bean.response.SubscriptionRspBean;
import com.lorvorio.hbo.tv.bean.response.ValidateOperatorJwtRsp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号数据仓库: e-mail sign-in, sign-up, forgotten password and the operator JWT requests, and the
 * profile, activation and device requests.
 */
public class AccountRepository {

    /**
     * 邮箱登录
     */
    public Observable<JwtSignInResp> signInJwt(JwtSignInRequest request) {
        // No Origin header: a null header value is left out of the request.
        return RetrofitProvider.getApiService().login(request, null)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 注册
     */
    public Observable<JwtSignUpResp> signUpJwt(JwtSignUpRequest request) {
        return RetrofitProvider.getApiService().registerCustomer(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 忘记密码: the server mails a reset link to this address.
     */
    public Observable<ForgetPasswordResponse> forgetPassword(String email) {
        return RetrofitProvider.getApiService().forgotPassword(new ForgetPasswordRequest(email))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 校验运营商 JWT
     */
    public Observable<ValidateOperatorJwtRsp> validateOperatorJwt(AuthenticateCustomerRequest request) {
        return RetrofitProvider.getApiService().validateOperatorJwt(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 认证用户: trades the operator JWT and customer id for a session on this device.
     */
    public Observable<AuthenticateCustomerResponse> authenticateCustomer(String jwtToken, String operatorId, String cpCustomerId) {
        // The serial number comes from DeviceUtils.getDeviceId, the same id that removeDevice
        // sends. That lets the server match this session to the device later removed.
        DeviceDetailsBean deviceDetails = new DeviceDetailsBean();
        deviceDetails.setDeviceName(Build.PRODUCT);
        deviceDetails.setDeviceType("TV");
        deviceDetails.setModelNo(Build.MODEL);
        deviceDetails.setSerialNo(DeviceUtils.getDeviceId(MyApplication.appContext));

        AuthenticateCustomerRequest request = new AuthenticateCustomerRequest();
        request.setChannelPartnerID(operatorId);
        request.setOperatorJWT(jwtToken);
        request.setCpCustomerID(cpCustomerId);
        request.setDeviceDetails(deviceDetails);
        return RetrofitProvider.getApiService().authenticateCustomerForOperator(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 关联运营商订阅到当前账号
     */
    public Observable<NormalResponse> linkSubscription(LinkSubscriptionWithCurrentRequest request) {
        return RetrofitProvider.getApiService().linkOperatorAccount(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取Profile信息
     */
    public Observable<ProfileResp> getProfile(final String sessionToken, final String multiProductId, final String channelPartnerId) {

        // The language code is read once, when the method is called, and not again on each
        // subscription.
        final String languageCode = LanguageUtils.getLanguageCode();
        // If the session token is null or empty, all three ids are sent as null even when the
        // caller passed values. A signed-out request therefore carries only the language code.
        return RetrofitProvider.getApiService().getProfile(
                TextUtils.isEmpty(sessionToken) ? null : sessionToken,
                TextUtils.isEmpty(sessionToken) ? null : multiProductId,
                TextUtils.isEmpty(sessionToken) ? null : channelPartnerId,
                languageCode)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ProfileResp>() {
                    @Override
                    public void accept(ProfileResp profileResp) throws Exception {
                        // A non-empty partner id in the profile that differs from the caller's is
                        // saved under "HBO_Asia". For example, passed "A" and profile "B" stores
                        // "B". Profile "" or "A" stores nothing.
                        String cpId = profileResp.getChannelPartnerID();
                        if (!TextUtils.isEmpty(cpId) && !cpId.equals(channelPartnerId)) {
                            SharedPrefs.putValue("HBO_Asia", cpId);
                        }
                    }
                })
                .flatMap(new Function<ProfileResp, ObservableSource<ProfileResp>>() {
                    @Override
                    public ObservableSource<ProfileResp> apply(final ProfileResp profileResp) throws Exception {
                        String cpId = profileResp.getChannelPartnerID();
                        // Falls back to the caller's partner id when the profile has none. For
                        // example, profile "" with caller "A" uses "A".
                        String newCpId = TextUtils.isEmpty(cpId) ? channelPartnerId : cpId;
                        // Account info is fetched only for the values it saves to SharedPrefs.
                        // getProfile emits after that chain emits, and it fails if any call in
                        // that chain fails.
                        return getAccountInfo(sessionToken, newCpId)
                                .map(new Function<AccountInfoBean, ProfileResp>() {
                                    @Override
                                    public ProfileResp apply(AccountInfoBean accountInfoBean) throws Exception {
                                        // The account info is dropped here, so downstream still
                                        // receives the profile.
                                        return profileResp;
                                    }
                                });
                    }
                });
    }

    /**
     * 请求设备激活码
     */
    public Observable<DeviceActivationCodeResp> activateDevice(DeviceActivationCodeRequest requestBody) {
        // There is no subscribeOn here, so the caller chooses the thread.
        // RequestSubscriber.subscribeWithLifecycle, for example, subscribes on io.
        return RetrofitProvider.getApiService().generateDeviceActivationCode(requestBody);
    }

    /**
     * 发送Contact me邮件
     */
    public Observable<SendEmailResp> sendContactEmail() {
        // The stored profile and its contact message are looked up when this method is called, not
        // on subscribe. So a profile with a contact message must already be saved under "profile".
        ProfileResp profileResp = SharedPrefs.getObject("profile");
        ProfileResp.ContactMessageBean contactMessageBean = profileResp.getContactMessage();
        String contactMessage = contactMessageBean.getEmail();
        EmailRequest requestBody = new EmailRequest(contactMessage);
        // The profile's contact address is sent to the reset-PIN mail endpoint.
        return RetrofitProvider.getApiService().sendResetPinMail(requestBody);
    }

    /**
     * 获取账号信息数据
     */
    public Observable<AccountInfoBean> getAccountInfo(final String sessionToken, final String multiProductId) {

        final String languageCode = LanguageUtils.getLanguageCode();
        // The account info is saved before the subscription call is made, so it stays saved even
        // if a later call in the chain fails.
        return RetrofitProvider.getApiService().getAccountInfo(sessionToken, multiProductId, "0", languageCode)
                .doOnNext(new Consumer<AccountInfoBean>() {
                    @Override
                    public void accept(AccountInfoBean accountInfoBean) throws Exception {
                        // This runs once for each emitted account info, replacing the previous
                        // "account_info_bean".
                        SharedPrefs.putObject("account_info_bean", accountInfoBean);
                    }
                })
                .flatMap(new Function<AccountInfoBean, ObservableSource<AccountInfoBean>>() {
                    @Override
                    public ObservableSource<AccountInfoBean> apply(final AccountInfoBean accountInfoBean) throws Exception {
                        //获取订阅信息
                        return RetrofitProvider.getApiService()
                                .getSubscription(sessionToken, multiProductId, "google", languageCode)
                                .map(new Function<SubscriptionRspBean, AccountInfoBean>() {
                                    @Override
                                    public AccountInfoBean apply(SubscriptionRspBean subscriptionRspBean) throws Exception {
                                        // The cast to Object makes Java pick the putValue overload
                                        // that takes an Object for the start date.
                                        SharedPrefs.putValue("SUBSCRIPTION_START_DATE", (Object) subscriptionRspBean.getSubscriptionStartDate());
                                        return accountInfoBean;
                                    }
                                });
                    }
                })
                .flatMap(new Function<AccountInfoBean, ObservableSource<AccountInfoBean>>() {
                    @Override
                    public ObservableSource<AccountInfoBean> apply(final AccountInfoBean accountInfoBean) throws Exception {
                        // When this is called from getProfile, multiProductId carries the channel
                        // partner id chosen there, which is what the operator-detail lookup uses.
                        return RetrofitProvider.getApiService().getOperatorDetail(multiProductId)
                                .map(new Function<OperatorDetailRsp, AccountInfoBean>() {
                                    @Override
                                    public AccountInfoBean apply(OperatorDetailRsp operatorDetailRsp) throws Exception {
                                        // Saves whether the operator forces parental control;
                                        // later readers go by this key.
                                        SharedPrefs.putValue("is force parental control", operatorDetailRsp.isForceParentalControl());
                                        return accountInfoBean;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 移除设备
     */
    public Observable<RemoveDeviceResp> removeDevice() {
        // Falls back to an empty token when none is saved; the request is still sent.
        String sessionToken = (String) SharedPrefs.getValue("session_token", "");
        RemoveDeviceRequest request = new RemoveDeviceRequest();
        // This is the same "0" multi-profile value that getAccountInfo sends.
        request.setMultiProfileId("0");
        request.setSerialNo(DeviceUtils.getDeviceId(MyApplication.appContext));
        request.setSessionToken(sessionToken);
        // This reads the partner id that getProfile may have updated, so call order decides which
        // id is sent.
        String channelPartnerId = (String) SharedPrefs.getValue("HBO_Asia", "");
        request.setChannelPartnerID(channelPartnerId);
        return RetrofitProvider.getApiService().removeDevice(request);
    }

    public Observable<ParentalControlResp> getParentalControl(final String sessionToken, String multiProfileId) {
        // The partner id and language are captured now, before the territory lookup runs. A change
        // to "HBO_Asia" after this call is not seen by this request.
        final String channelPartnerId = (String) SharedPrefs.getValue("HBO_Asia", "");
        final String languageCode = LanguageUtils.getLanguageCode();
        // The parental-control request starts only after the territory is known, and one request
        // is made for each territory emitted.
        return RegionConfig.getInstance().fetchTerritory().flatMap(new Function<String, ObservableSource<ParentalControlResp>>() {
            @Override
            public ObservableSource<ParentalControlResp> apply(String territoryCode) throws Exception {
                // The territory code is sent even when signed out. The token, profile id and
                // partner id are nulled when the session token is empty.
                return RetrofitProvider.getApiService().getParentalControl(
                        TextUtils.isEmpty(sessionToken) ? null : sessionToken,
                        TextUtils.isEmpty(sessionToken) ? null : multiProfileId,
                        territoryCode,
                        TextUtils.isEmpty(sessionToken) ? null : channelPartnerId,
                        languageCode);
            }
        }).subscribeOn(Schedulers.io());
    }
}
