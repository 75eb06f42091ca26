/*
 * Turns a Throwable into a message for display. For a Retrofit HttpException it reads the error
 * body, parses it with a shared Gson into ErrorResponseBean, and prefers msg, then message, then
 * the raw body text. Any other throwable, or a case where all of these are empty, falls back to
 * the localized message.
 */
package com.lorvorio.hbo.tv.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvorio.hbo.tv.bean.ErrorResponseBean;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class ErrorMessageUtils {

    private static Gson gson = new Gson();

    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ResponseBody errorBody = httpException.response().errorBody();
            String response;
            try {
                // The body text is read once here and reused both for parsing and as the raw
                // fallback.
                response = errorBody.string();
            } catch (IOException e) {
                e.printStackTrace();
                return throwable.getLocalizedMessage();
            }
            try {
                ErrorResponseBean bean = gson.fromJson(response, ErrorResponseBean.class);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        return bean.getMsg();
                    }
                    if (!TextUtils.isEmpty(bean.getMessage())) {
                        return bean.getMessage();
                    }
                }
            } catch (Exception e) {
                // Parse failures are swallowed so the raw body text can still be returned below.
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(response)) {
                return response;
            }
        }
        return throwable.getLocalizedMessage();
    }
}
