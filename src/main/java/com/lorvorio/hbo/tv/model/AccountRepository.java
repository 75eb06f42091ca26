package com.lorvorio.hbo.tv.model;

import android.os.Build;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.request.AuthenticateCustomerRequest;
import com.lorvorio.hbo.tv.bean.request.DeviceDetailsBean;
import com.lorvorio.hbo.tv.bean.request.ForgetPasswordRequest;
import com.lorvorio.hbo.tv.bean.request.JwtSignInRequest;
import com.lorvorio.hbo.tv.bean.request.JwtSignUpRequest;
import com.lorvorio.hbo.tv.bean.request.LinkSubscriptionWithCurrentRequest;
import com.lorvorio.hbo.tv.bean.response.AuthenticateCustomerResponse;
import com.lorvorio.hbo.tv.bean.response.ForgetPasswordResponse;
import com.lorvorio.hbo.tv.bean.response.JwtSignInResp;
import com.lorvorio.hbo.tv.bean.response.JwtSignUpResp;
import com.lorvorio.hbo.tv.bean.response.NormalResponse;
import com.lorvorio.hbo.tv.bean.response.ValidateOperatorJwtRsp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号数据仓库: e-mail sign-in, sign-up, forgotten password and the operator JWT requests.
 * AccountRepository2 holds the profile, activation and device requests.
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
}
