/*
 * Base RxJava observer for network calls: subclasses supply onSuccess, while errors are logged and
 * sorted by exception type into toasts and ErrorEvent reports. Overridable hooks let callers react
 * to HTTP errors, generic errors and the end of a call. onFinished runs after each onNext and
 * after onError but not on onComplete, so a stream that completes without emitting never reaches
 * it.
 */
package com.lorvorio.hbo.tv.http;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.analytics.engagement.ErrorEvent;
import com.lorvorio.hbo.tv.utils.ErrorMessageUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class DefaultObserver<T> implements Observer<T> {

    /**
     * Set only through the constructor; when true, shouldRedirectToLogin returns true whatever
     * token is stored.
     */
    private boolean ignoreSession = false;

    public DefaultObserver() {
    }


    public DefaultObserver(boolean ignoreSession) {
        this.ignoreSession = ignoreSession;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        // Runs after every emitted item, so a stream that emits several items calls onFinished
        // several times.
        onFinished();
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("Retrofit", e.getMessage());
        // The checks run in order and the first match wins; SocketTimeoutException is an
        // InterruptedIOException, so read timeouts land in CONNECT_TIMEOUT.
        if (e instanceof HttpException) {
            int errorCode = ((HttpException) e).code();
            String errorMessage = ErrorMessageUtils.getErrorMessage(e);
            onHttpError(errorCode, errorMessage);
            // Reports the message with the status code appended, for example the message, four
            // spaces, then errorCode:404.
            new ErrorEvent(errorMessage + "    errorCode:" + errorCode).send();
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            handleExceptionReason(ExceptionReason.CONNECT_ERROR);
            new ErrorEvent("ExceptionReason.CONNECT_ERROR").send();
        } else if (e instanceof InterruptedIOException) {
            handleExceptionReason(ExceptionReason.CONNECT_TIMEOUT);
            new ErrorEvent("ExceptionReason.CONNECT_TIMEOUT").send();
        }else if ((e instanceof JsonParseException)
                || (e instanceof JSONException)
                || (e instanceof ParseException)) {
            handleExceptionReason(ExceptionReason.PARSE_ERROR);
            new ErrorEvent("ExceptionReason.PARSE_ERROR").send();
        } else {
            // Anything unmatched goes to the overridable generic handler, which by default reports
            // and toasts the exception message.
            onGenericError(e);
        }
        onFinished();
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public boolean shouldRedirectToLogin() {
        // Reads the stored session token and defaults to an empty string when none is saved; an
        // empty token makes the method return true.
        String token = (String) SharedPrefs.getValue(MyApplication.appContext, "session_token", "");
        if (ignoreSession || TextUtils.isEmpty(token)) {
            return true;
        } else {
            return false;
        }
    }

    public void onFinished() {

    }

    public void onHttpError(int errorCode, String errorMessage) {
        ToastUtils.showShortToast(errorMessage);
    }

    public void onGenericError(Throwable e) {
        String exceptionMessage = e.getMessage();
        new ErrorEvent(exceptionMessage).send();
        ToastUtils.showShortToast(exceptionMessage);
    }

    enum ExceptionReason {
        PARSE_ERROR, //数据解析错误
        BAD_NETWORK, //网络错误
        CONNECT_ERROR , //连接错误
        CONNECT_TIMEOUT , //连接超时
        UNKNOWN_ERROR //未知错误
    }

    /**
     * 处理错误
     */
    private void handleExceptionReason(ExceptionReason reason) {
        // Only PARSE_ERROR shows a toast, using the enum name; the connect and timeout reasons
        // reach this switch and nothing further happens.
        switch (reason) {
            case PARSE_ERROR:
                ToastUtils.showShortToast(ExceptionReason.PARSE_ERROR.toString());
                break;

        }
    }
}
