/*
 * Drives start-up for the JWT login path. handleLaunchIntent takes a JWT and an operator ID from
 * the launch URI or extras and validates them through ValidateJwtObserver. That observer and its
 * dialog listeners call back into authenticateCustomer, linkSubscription, routeWelcome or
 * loadInitialData. loadInitialData fetches the language list first, then runs the
 * geog/static-list, profile, deep-link, translation, free-content sign-in, Dolby, switch and
 * impression requests together and zips them. The view then shows an update dialog or an
 * unsupported-country dialog, or continues navigation. Login state lives in SharedPrefs under
 * session_token, HBO_Asia (the channel partner ID) and profile.
 */
package com.lorvorio.hbo.tv.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.lorvorio.hbo.tv.activity.jwt.JwtNoAisHomeWelcomeActivity;
import com.lorvorio.hbo.tv.activity.jwt.JwtNoIndiHomeWelcomeActivity;
import com.lorvorio.hbo.tv.activity.parentalcontrol.PINSettingActivity;
import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.bean.request.AuthenticateCustomerRequest;
import com.lorvorio.hbo.tv.bean.request.LinkSubscriptionWithCurrentRequest;
import com.lorvorio.hbo.tv.bean.response.AuthenticateCustomerResponse;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.GeogBean;
import com.lorvorio.hbo.tv.bean.response.KeyValueRsp;
import com.lorvorio.hbo.tv.bean.response.NormalResponse;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.SearchResultBean;
import com.lorvorio.hbo.tv.bean.response.SelectLanguageRsp;
import com.lorvorio.hbo.tv.bean.response.StaticListResp;
import com.lorvorio.hbo.tv.bean.response.ValidateOperatorJwtRsp;
import com.lorvorio.hbo.tv.conviva.ConvivaSessionManager;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.AccountRepository;
import com.lorvorio.hbo.tv.model.DolbyConfigModel;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.model.RetryWithDelay;
import com.lorvorio.hbo.tv.model.SearchModel;
import com.lorvorio.hbo.tv.model.StaticListModel;
import com.lorvorio.hbo.tv.translation.TranslationRepository;
import com.lorvorio.hbo.tv.utils.AccountUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.ToastUtils;
import com.lorvorio.hbo.tv.view.LoginView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public class JwtLoginPresenter extends BasePresenter<LoginView> {

    public JwtLoginPresenter(Context context, LoginView view) {
        super(context, view);
    }

    /**
     * Exchanges the JWT plus a customer ID for a session. It is package-private so
     * ValidateJwtObserver and ChangeAccountListener can call it. Either outcome continues to
     * loadInitialData. On failure the message is toasted and the stored login is left as it was.
     * On success the new token and channel partner ID are stored first, so fetchProfile inside
     * loadInitialData reads them.
     */
    final void authenticateCustomer(final Activity activity, String jwtToken, String operatorId, String cpCustomId) {
        AccountRepository accountModel = new AccountRepository();
        subscribe(accountModel.authenticateCustomer(jwtToken, operatorId, cpCustomId), new DefaultObserver<AuthenticateCustomerResponse>() {
            @Override
            public void onError(Throwable t) {
                ToastUtils.showShortToast(t.getMessage());
                loadInitialData(activity);
            }

            @Override
            public void onSuccess(AuthenticateCustomerResponse data) {
                SharedPrefs.putValue("session_token", data.getSessionToken());
                SharedPrefs.putValue("HBO_Asia", data.getChannelPartnerID());
                loadInitialData(activity);
            }
        });
    }

    /**
     * Validate JWT
     *
     * @param cpCustomId optional
     */
    private void authenticateJwt(
            final Activity activity,
            final String jwtToken,
            final String operatorId,
            final String cpCustomId) {
        // make sure it's running on Main Thread
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // When called off the main thread, the method re-posts itself to the main looper and
            // returns. The request and the observer's later dialogs and activity starts are
            // therefore set up from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    authenticateJwt(activity, jwtToken, operatorId, cpCustomId);
                }
            });
            return;
        }
        AccountRepository accountModel = new AccountRepository();
        // The operator ID travels as the channel partner ID. cpCustomId may be empty, as the
        // javadoc allows.
        AuthenticateCustomerRequest req = new AuthenticateCustomerRequest();
        req.setChannelPartnerID(operatorId);
        req.setOperatorJWT(jwtToken);
        req.setCpCustomerID(cpCustomId);
        Observable<ValidateOperatorJwtRsp> observable = accountModel.validateOperatorJwt(req);
        // true is passed to DefaultObserver as showIfForbiddenStatus. The observer keeps the
        // remaining arguments so its dialog listeners can reuse them.
        subscribe(observable, new ValidateJwtObserver(this, true, operatorId, activity
        , jwtToken, cpCustomId));
    }

    /**
     * Finds the JWT for this launch and starts validation. A non-empty cpCustomId skips the token
     * check and forces the operator to INDI_HOME. For example, cpCustomId "C1" with a URI operator
     * of AIS_HBO calls authenticateJwt(activity, token, "INDI_HOME", "C1").
     */
    public void handleLaunchIntent(Activity activity, String cpCustomId) {
        Uri data;
        String token = "";
        String operatorId = "";
        Intent intent = activity.getIntent();
        data = intent.getData();
        // Only URIs starting with http, hbotv: or hbogoasia: are read for a token. Other schemes
        // fall through to the intent extras.
        if (data != null && (data.toString().startsWith("http") || data.toString().startsWith("hbotv:") || data.toString().startsWith("hbogoasia:"))) {
            token = data.getQueryParameter("token");
            operatorId = data.getQueryParameter("operatorId");
        }

        // AIS_HBO sends its JWT under ais_login_token instead of token. This branch is only
        // reachable when the URI matched, because operatorId is still empty otherwise, so data is
        // non-null here.
        if ("AIS_HBO".equals(operatorId)) {
            token = data.getQueryParameter("ais_login_token");
        }

        // The extras replace both token and operator only when no URI token was found, so a URI
        // token always keeps its URI operator.
        if (TextUtils.isEmpty(token)) {
            token = intent.getStringExtra("token");
            operatorId = intent.getStringExtra("operatorId");
        }
        if (TextUtils.isEmpty(cpCustomId)) {
            // Without a customer ID, both the token and the operator are required. If either is
            // missing, validation is skipped and start-up continues with whatever login is already
            // stored.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(operatorId)) {
                loadInitialData(activity);
                return;
            }
        }
        authenticateJwt(activity, token, TextUtils.isEmpty(cpCustomId) ? operatorId : "INDI_HOME", cpCustomId);
    }

    /**
     * Supplies the profile for the start-up zip and turns any request error into an empty
     * ProfileResp, so this source cannot fail the zip. An empty ProfileResp stands for no usable
     * login.
     */
    public Observable<ProfileResp> fetchProfile() {
        String token = (String) SharedPrefs.getValue("session_token", "");
        String channelPartnerID = (String) SharedPrefs.getValue("HBO_Asia", "");
        // Both the token and the channel partner ID are needed. If either is missing, all stored
        // login data is reset so no half-login remains, and an empty profile is emitted.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(channelPartnerID)) {
            SharedPrefs.putDefault("session_token");
            SharedPrefs.putDefault("HBO_Asia");
            SharedPrefs.putDefault("profile");
            SharedPrefs.putDefault("account_info_bean");
            GtmAnalytics.setUserId();
            return Observable.just(new ProfileResp()).subscribeOn(Schedulers.io());
        }
        AccountRepository accountRepository = new AccountRepository();
        return accountRepository.getProfile(token, "0", channelPartnerID)
                .doOnNext(new Consumer<ProfileResp>() {
                    @Override
                    public void accept(ProfileResp profileResp) {
                        // The fresh profile replaces the cached one that ValidateJwtObserver
                        // compares against when it reads "profile".
                        SharedPrefs.putObject("profile", profileResp);
                        GtmAnalytics.setUserId();
                    }
                })
                .onErrorReturn(new Function<Throwable, ProfileResp>() {
                    @Override
                    public ProfileResp apply(Throwable throwable) {
                        // Only a 401 clears the login. Other failures, such as timeouts, keep the
                        // stored session but still yield an empty profile.
                        if ((throwable instanceof HttpException) && ((HttpException) throwable).response().code() == 401) {
                            // session rejected: clear the stored login
                            SharedPrefs.putDefault("session_token");
                            SharedPrefs.putDefault("HBO_Asia");
                            SharedPrefs.putDefault("profile");
                            SharedPrefs.putDefault("account_info_bean");
                            GtmAnalytics.setUserId();
                        }
                        return new ProfileResp();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Routing used by ValidateJwtObserver after a failed or non-subscription validation. With no
     * cached profile, INDI_HOME and AIS_HBO users get their operator's welcome screen, started for
     * result with the JWT data as extras. Everyone else, including those operators when a profile
     * exists, goes on to loadInitialData. The extra keys must match what the welcome activities
     * read.
     */
    final void routeWelcome(ProfileResp profile, String operatorId, Activity activity, String jwtToken, String cpCustomId) {
        if ("INDI_HOME".equals(operatorId) && profile == null) {
            Intent b = new Intent(activity, JwtNoIndiHomeWelcomeActivity.class);
            b.putExtra("operatorId", operatorId);
            b.putExtra("jwt token", jwtToken);
            b.putExtra("cpCusomtId", cpCustomId);
            activity.startActivityForResult(b, 0);
        } else if ("AIS_HBO".equals(operatorId) && profile == null) {
            Intent b = new Intent(activity, JwtNoAisHomeWelcomeActivity.class);
            b.putExtra("operatorId", operatorId);
            b.putExtra("jwt token", jwtToken);
            b.putExtra("cpCusomtId", cpCustomId);
            activity.startActivityForResult(b, 0);
        } else {
            loadInitialData(activity);
        }
    }


    /**
     * Turns the launch URI into content to open. It emits an empty ContentBean when there is
     * nothing to open, and loadInitialData skips that because both id and type are empty.
     */
    private Observable<ContentBean> loadDeepLinkContent(Activity activity) {
        ContentBean content = new ContentBean();
        Intent intent = activity.getIntent();
        Uri data = intent.getData();
         if (data != null && (data.toString().startsWith("http") || data.toString().startsWith("hbogoasia:") || data.toString().startsWith("hbogoasiahk:") || data.toString().startsWith("hbogoasiaid:") || data.toString().startsWith("hbogoasiamy:") || data.toString().startsWith("hbogoasiaph:") || data.toString().startsWith("hbogoasiasg:"))) {
            String contentId = data.getQueryParameter("contentId");
            String contentType = data.getQueryParameter("contentType");
            // For example, ?contentId=123 without a contentType searches for 123 and takes the
            // first result. It yields an empty bean when the search returns nothing.
            if (!TextUtils.isEmpty(contentId) && TextUtils.isEmpty(contentType)) {
                // only an id: look the content up through search
                SearchModel searchModel = new SearchModel();
                return searchModel.fetchSuggestions(contentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<SearchResultBean, ContentBean>() {
                            @Override
                            public ContentBean apply(SearchResultBean searchResultBean) throws Exception {
                                if (searchResultBean != null && searchResultBean.getResults() != null && searchResultBean.getResults().size() > 0) {
                                    return searchResultBean.getResults().get(0);
                                } else {
                                    return new ContentBean();
                                }
                            }
                        });
            } else if (TextUtils.isEmpty(contentId) && TextUtils.isEmpty(contentType)) {
                // 未约定的格式
                return Observable.just(content);
            } else {
                // Id plus type, or a type alone, is used as given. The intent is replaced with an
                // empty one so a later loadInitialData on this activity does not open the same
                // item again.
                content.setContentType(contentType);
                content.setContentId(contentId);
                activity.setIntent(new Intent());
                return Observable.just(content);
            }
        } else {
            return Observable.just(content);
        }
    }


    /**
     * Links the JWT subscription to the account whose session token is stored. The activity must
     * be a BaseActivity, because the loading state is cleared through that cast.
     */
    public void linkSubscription(final Activity activity, String jwtToken, String operatorId, String cpCustomId) {
        String token = (String) SharedPrefs.getValue(context, "session_token", "");
        AccountRepository accountModel = new AccountRepository();
        LinkSubscriptionWithCurrentRequest request = new LinkSubscriptionWithCurrentRequest();
        request.setChannelPartnerID(operatorId);
        request.setOperatorJWT(jwtToken);
        request.setCpCustomerID(cpCustomId);
        request.setToken(token);

        subscribe(accountModel.linkSubscription(request), new DefaultObserver<NormalResponse>() {
            @Override
            public void onError(Throwable t) {
                // On failure the error is toasted and start-up continues with the current login.
                super.onError(t);
                ToastUtils.showShortToast(t.getMessage());
                loadInitialData(activity);
                ((BaseActivity) activity).setLoading(false);
            }

            @Override
            public void onSuccess(NormalResponse data) {
                // after linking, go to the PIN setup when parental control is required
                boolean parental = AccountUtils.isForceParentalControlEnabled();
                if (parental) {
                    Intent intent = new Intent(context, PINSettingActivity.class);
                    activity.startActivityForResult(intent, 543);
                } else {
                    loadInitialData(activity);
                    ((BaseActivity) activity).setLoading(false);
                }
            }
        });
    }

    /**
     * Loads everything the first screen needs and passes the outcome to the view. The language
     * list must arrive before the other requests start. A final failure there, or in any zipped
     * source, reaches the observer's error path instead of onSuccess.
     */
    public void loadInitialData(Activity activity) {
        // language list first, then geo, profile, deep link and config requests zipped together
        Observable<List<Object>> observable = RegionConfig.getInstance().fetchLanguageSelection()
                .retryWhen(new RetryWithDelay(3, 3000))
                .flatMap(new Function<SelectLanguageRsp, ObservableSource<List<Object>>>() {
                    @Override
                    public ObservableSource<List<Object>> apply(SelectLanguageRsp strings) throws Exception {
                        // The 2-second timer is zipped in so the result is delivered no sooner
                        // than two seconds after the language list, even when every other request
                        // is faster.
                        Observable<Long> delayObservable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        // Retried through RetryWithDelay(3, 3000). Unlike the static list below, a
                        // failure that survives the retries fails the whole zip.
                        Observable<Pair<GeogBean, StaticListResp>> geogObservable = RegionConfig.getInstance().fetchGeogBean()
                                .retryWhen(new RetryWithDelay(3, 3000))
                                .flatMap(new Function<GeogBean, ObservableSource<Pair<GeogBean, StaticListResp>>>() {
                                    @Override
                                    public ObservableSource<Pair<GeogBean, StaticListResp>> apply(GeogBean geogBean) throws Exception {
                                        String staticListId = geogBean.getUpdateContentId();
                                        // With no update content ID there is no static list to
                                        // fetch. An empty StaticListResp keeps the pair shape that
                                        // the zip expects.
                                        if (TextUtils.isEmpty(staticListId)) {
                                            return Observable.just(new Pair<>(geogBean, new StaticListResp()));
                                        }
                                        StaticListModel staticListModel = new StaticListModel();
                                        Observable<Pair<GeogBean, StaticListResp>> observable = staticListModel.getStaticList(staticListId)
                                                .onErrorReturn(new Function<Throwable, StaticListResp>() {
                                                    @Override
                                                    public StaticListResp apply(Throwable throwable) throws Exception {
                                                        return new StaticListResp();
                                                    }
                                                })
                                                .map(new Function<StaticListResp, Pair<GeogBean, StaticListResp>>() {
                                                    @Override
                                                    public Pair<GeogBean, StaticListResp> apply(StaticListResp staticListResp) throws Exception {
                                                        return new Pair<>(geogBean, staticListResp);
                                                    }
                                                });
                                        return observable;
                                    }
                                });
                        Observable<ProfileResp> profileObservable = fetchProfile();
                        Observable<ContentBean> deepLinkObservable = loadDeepLinkContent(activity)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        Observable<Boolean> fetchTranslationObservable = TranslationRepository.fetchTranslations();
                        Observable<String> fetchSigninObservable = RegionConfig.getInstance().signinForFreeContent();
                        Observable<Boolean> dolbyObservable = DolbyConfigModel.checkDolbySupport();
                        Observable<KeyValueRsp> switchObservable = ConvivaSessionManager.fetchSwitch();
                        Observable<KeyValueRsp> impressionObservable = ImpressionTracker.fetchImpressionFlag();
                        // The order of these adds fixes the indices that ZipResultMapper reads: 1
                        // is the geog pair, 2 the profile and 4 the deep link. Inserting or
                        // reordering sources here must be matched there.
                        List<Observable<?>> observables = new ArrayList<>();
                        observables.add(delayObservable);
                        observables.add(geogObservable);
                        observables.add(profileObservable);
                        observables.add(fetchTranslationObservable);
                        observables.add(deepLinkObservable);
                        observables.add(fetchSigninObservable);
                        observables.add(dolbyObservable);
                        observables.add(switchObservable);
                        observables.add(impressionObservable);
                        // zip waits for one item from every source and combines the first items. A
                        // source that completes without emitting ends the zip with no result.
                        Observable<List<Object>> ret = Observable.zip(observables,
                                new ZipResultMapper(JwtLoginPresenter.this));
                        return ret;
                    }
                });
        subscribe(observable, new DefaultObserver<List<Object>>() {
            @Override
            public void onSuccess(List<Object> data) {
                // These indices refer to ZipResultMapper's three-item list, not to the nine zipped
                // sources.
                Pair<GeogBean, StaticListResp> geogStaticList = (Pair<GeogBean, StaticListResp>) data.get(0);
                GeogBean geogBean = geogStaticList.first;
                StaticListResp staticListResp = geogStaticList.second;
                ProfileResp profileBean = (ProfileResp) data.get(1);
                ContentBean content = (ContentBean) data.get(2);
                Intent intent = activity.getIntent();
                // Content with an id or a type is handed to the next screen through the launch
                // intent's "content" extra, tagged as a search collection.
                if (null != content && (!TextUtils.isEmpty(content.getContentId()) || !TextUtils.isEmpty(content.getContentType()))) {
                    content.setCollectionType("search");
                    intent.putExtra("content", content);
                }
                String territory = geogBean.getTerritory();
                // The language is settled before any dialog or navigation, so the next screen
                // already uses it.
                applyTerritoryLanguage(territory);
                if (RegionConfig.getInstance().isSupportedTerritory(territory)) {
                    // Either update flag shows the update dialog, which also receives the static
                    // list and the profile. Otherwise navigation continues with the profile.
                    if (geogBean.isForceUpdate() || geogBean.isOptionalUpdate()) {
                        view.showUpdateDialog(geogBean, staticListResp, profileBean);
                    } else {
                        view.navigateAfterLogin(profileBean);
                    }
                } else {
                    view.showUnsupportedCountryDialog();
                }
            }
        });
    }

    /**
     * For TWN, switch to traditional Chinese when no language has been stored yet.
     *
     * @param territory
     */
    private void applyTerritoryLanguage(String territory) {
        if ("TWN".equals(territory)) {
            // -1 is the default returned when no language is stored, so a language the user
            // already chose is never overridden.
            int value = (int) SharedPrefs.getValue("language", -1);
            if (value == -1) {
                LanguageUtils.setLanguage(LanguageUtils.LANG_CHINESE_TW);
            }
        }
    }
}
