/*
 * Sign-in variant that, on success, stores only the session token and channel partner id, then
 * returns result code 543 to its caller. It skips the parent's subscription-status routing and
 * profile caching.
 */
package com.lorvorio.hbo.tv.activity.jwt;

import com.lorvorio.hbo.tv.bean.response.JwtSignInResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

/**
 * 登录页，登录成功后保存token并直接finish
 */
public class JwtNoIndiHomeSignInActivity extends JwtSignInActivity {

    @Override
    public void onSignInSuccess(JwtSignInResp jwtSignInResp, ProfileResp profileResp) {
        // 取消加载框
        setLoading(false);
        SharedPrefs.putValue("session_token", jwtSignInResp.getSessionToken());
        SharedPrefs.putValue("HBO_Asia", jwtSignInResp.getChannelPartnerID());
        setResult(543);
        finish();
    }
}
