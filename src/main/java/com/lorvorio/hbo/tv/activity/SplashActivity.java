/*
 * Launch screen that decides where the app goes after start-up. It loads translations and then the
 * user profile. A profile with a country counts as signed in; anything else falls back to an IPTV
 * account lookup, and the resulting token goes to the presenter's handleLaunchIntent. The
 * presenter then calls back through the LoginView and ProfileListener methods here.
 * navigateAfterLogin schedules background work and opens the main or welcome screen,
 * showUpdateDialog picks an update dialog, and onProfileUpdated sends the user to the store page.
 * Results returned to this activity arrive in onActivityResult, which either reloads initial data
 * or links a subscription.
 */
package com.lorvorio.hbo.tv.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.analytics2.GenreEvent;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.GeogBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.StaticListResp;
import com.lorvorio.hbo.tv.callback.ProfileListener;
import com.lorvorio.hbo.tv.channel.PlayNextWorker;
import com.lorvorio.hbo.tv.channel.playnext.ChannelManager;
import com.lorvorio.hbo.tv.channel.playnext.WatchListTracker;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.dialog.IndihomeDialogFragment;
import com.lorvorio.hbo.tv.dialog.MessageDialogFragment;
import com.lorvorio.hbo.tv.dialog.UpdateDialogFragment;
import com.lorvorio.hbo.tv.dialog.UpdateFullScreenDialog;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.IndiHomePrefs;
import com.lorvorio.hbo.tv.model.IptvAccountProvider;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.presenter.JwtLoginPresenter;
import com.lorvorio.hbo.tv.translation.TranslationRepository;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.ToastUtils;
import com.lorvorio.hbo.tv.view.LoginView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<JwtLoginPresenter>
        implements LoginView, ProfileListener {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initComponents() {
        // Analytics event sent each time the launch screen is created.
        new GenreEvent("StreamBox").send();
    }

    @Override
    protected void initViews() {
        // The whole session check starts from view setup, so it runs on each creation of the
        // activity.
        checkSessionAndNavigate();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        RegionConfig.getInstance().clear();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result closes the launch screen, whatever the request code.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else {
            // A true boolean extra under this key overrides the result code. Initial data is
            // reloaded for any result that is not cancelled.
            if (data != null && data.getBooleanExtra("no indihome", false)) {
                presenter.loadInitialData(this);
                return;
            }
            // 543 is handled the same as RESULT_OK. Any other non-cancelled code does nothing
            // here.
            if (resultCode == RESULT_OK || resultCode == 543) {
                // With no data, initial data is loaded again. With data, the three extras go to
                // linkSubscription while the loading indicator shows. An absent extra arrives as
                // null.
                if (data == null) {
                    presenter.loadInitialData(this);
                } else {
                    String jwtToken = data.getStringExtra("jwt token");
                    String operatorId = data.getStringExtra("operatorId");
                    String cpCusomtId = data.getStringExtra("cpCusomtId");
                    setLoading(true);
                    presenter.linkSubscription(this, jwtToken, operatorId, cpCusomtId);
                }
            }
        }
    }

    @Override
    protected JwtLoginPresenter createPresenter() {
        return new JwtLoginPresenter(this, this);
    }

    @Override
    public void showUnsupportedCountryDialog() {
        // Confirming and cancelling the dialog both clear the region and close the launch screen,
        // so the user cannot continue past it.
        MessageDialogFragment messageDialogFragment = MessageDialogFragment
                .newInstance(null, getString(R.string.out_to_subscription_country),
                        getString(R.string.confirm));
        messageDialogFragment.setListener(new MessageDialogFragment.MessageListener() {
            @Override
            public void onAction(String tag) {
                RegionConfig.getInstance().clear();
                finish();
            }

            @Override
            public void onCancel() {
                RegionConfig.getInstance().clear();
                finish();
            }
        });
        messageDialogFragment.show(getSupportFragmentManager(), "no_support");
    }

    @Override
    public void onCancel() {
        finish();
    }

    /**
     * Returns true after handing off to MainActivity when the launching intent carries a
     * serialized content extra. The launch screen is finished at that point, so callers must stop
     * after a true result.
     */
    private boolean openContentFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            ContentBean contentBean = (ContentBean) intent.getSerializableExtra("content");
            if (contentBean != null) {
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("content", contentBean);
                startActivity(intent1);
                finish();
                return true;
            }
        }
        return false;
    }

    private void checkSessionAndNavigate() {
        // The order is translations first, then the profile. The boolean from the translation
        // fetch is ignored.
        Observable<String> observable = TranslationRepository.fetchTranslations().
                flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                        return presenter.fetchProfile().flatMap(new Function<ProfileResp, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(ProfileResp profileResp) throws Exception {
                                // A null profile, or one with an empty country, is treated as not
                                // signed in. onErrorResumeNext below turns the thrown exception
                                // into an IPTV account lookup. Errors from fetchProfile itself
                                // take the same path.
                                if (profileResp == null || TextUtils.isEmpty(profileResp.getCountry())) {
                                    throw new Exception("No login");
                                } else {
                                    // A signed-in profile yields an empty token, which onSuccess
                                    // treats as the plain path with no welcome dialog.
                                    return Observable.just("");
                                }
                            }
                        })
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                                    @Override
                                    public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                                        // The string the account lookup emits becomes the token.
                                        // Errors from this lookup, or from the translation fetch
                                        // (which sits outside this fallback), reach onError.
                                        return new IptvAccountProvider().getIptvAccount(SplashActivity.this);
                                    }
                                });
                    }
                });

        subscribe(observable, new DefaultObserver<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure still moves on, but with a null token instead of an empty one.
                presenter.handleLaunchIntent(SplashActivity.this, null);
            }

            @Override
            public void onSuccess(String token) {
                // A non-empty token sets the account flag and waits on the welcome dialog. Closing
                // the dialog ends the launch screen, while the entitlement check resumes the same
                // hand-off with the token.
                if (!TextUtils.isEmpty(token)) {
                    IndiHomePrefs.setIndiHome(true);
                    IndihomeDialogFragment.newInstance(new IndihomeDialogFragment.WelcomeCallback() {
                        @Override
                        public void onClose() {
                            finish();
                        }

                        @Override
                        public void onCheckEntitlement() {
                            presenter.handleLaunchIntent(SplashActivity.this, token);
                        }
                    }).show(getSupportFragmentManager(), "indihome_dialog");
                    return;

                }
                presenter.handleLaunchIntent(SplashActivity.this, token);
            }
        });
    }

    @Override
    public void onProfileLoaded(ProfileResp profileResp) {
        navigateAfterLogin(profileResp);
    }

    private void schedulePlayNextWorker() {
        // A one-time step guarded by a stored flag. On the first run it cancels every WorkManager
        // job of the app, then sets the flag so later launches skip the cancel.
        if (!(Boolean) SharedPrefs.getValue("had_cancel_all_worker", false)) {
            Logger.debug("SplashActivity", "cancel all worker");
            WorkManager.getInstance(SplashActivity.this).cancelAllWork();
            SharedPrefs.putValue("had_cancel_all_worker", true);
        }

        Logger.debug("SplashActivity", "startPlayNextWorker");
        // The work repeats every 3 hours and starts with no initial delay. With KEEP, an already
        // scheduled request under the unique name "PlayNext" stays in place, so calling this on
        // every launch does not restart the period.
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(PlayNextWorker.class, 3, TimeUnit.HOURS)
                        .setInitialDelay(0, TimeUnit.MINUTES)
                        .build();
        WorkManager.getInstance(SplashActivity.this).enqueueUniquePeriodicWork("PlayNext",
                ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
    }

    @Override
    public void navigateAfterLogin(ProfileResp profileResp) {

        // Background work is scheduled before any navigation, so it happens on every path,
        // including the content-intent one.
        ChannelManager.scheduleChannelCreation(this);
        schedulePlayNextWorker();

        if (openContentFromIntent()) {// a content link opens MainActivity directly
            return;
        }

        // A profile with a contact message goes straight to the main screen. A null profile, or
        // one without a contact message, refreshes watch-next data and opens the welcome screen.
        if (profileResp != null && profileResp.getContactMessage() != null) {
            navigateTo(MainActivity.class);
        } else {
            new WatchListTracker().refreshWatchNext(this);
            navigateTo(WelcomeActivity.class);
        }
        finish();
    }

    @Override
    public void showUpdateDialog(GeogBean bean, StaticListResp resp, ProfileResp profileResp) {
        // The configured artwork dialog is tried first. Only when it shows nothing does the plain
        // update dialog open, with no description and the force flag from the geography bean.
        boolean isDialogShow = showUpdateIfNeeded(bean, resp, profileResp);
        if (!isDialogShow) {
            UpdateDialogFragment fragment
                    = UpdateDialogFragment.newInstance(null, bean.isForceUpdate(), profileResp, this);
            fragment.show(getSupportFragmentManager(), "UpdateDialogFragment");
        }
    }

    /**
     * Shows the configured update artwork when a forced update matches position 1
     * or an optional update matches position 2.
     *
     * @return whether a dialog was shown
     */
    private boolean showUpdateIfNeeded(GeogBean geog, StaticListResp resp, ProfileResp profile) {
        List<StaticListResp.ResultsBean> results = resp.getResults();
        // A missing or empty result list returns false, so the caller falls back to the plain
        // dialog.
        if (results == null || results.size() == 0) {
            return false;
        }

        StaticListResp.ResultsBean resultsBean = results.get(0);
        List<StaticListResp.ResultsBean.ExtrasBean> extrasLandscape = resultsBean.getExtrasLandscape();
        if (extrasLandscape == null || extrasLandscape.size() == 0) {
            return false;
        }

        // Only the first result's landscape extras are searched, and the first extra that matches
        // wins. For example, with force update on, optional off, and extras at positions 2 then 1,
        // position 2 is skipped and position 1 is shown. If optional update were also on, position
        // 2 would win.
        for (StaticListResp.ResultsBean.ExtrasBean extra : extrasLandscape) {
            if ((geog.isForceUpdate() && extra.getPosition() == 1)
                    || (geog.isOptionalUpdate() && extra.getPosition() == 2)) {
                showExtraUpdateDialog(extra, geog, profile);
                return true;
            }
        }

        return false;
    }

    private void showExtraUpdateDialog(StaticListResp.ResultsBean.ExtrasBean extras, GeogBean geog, ProfileResp profile) {
        String description = extras.getDescription();
        List<StaticListResp.ResultsBean.ExtrasBean.ImagesBean> images = extras.getImages();
        // The plain update dialog opens with no description when the description and the images
        // are both empty.
        if (TextUtils.isEmpty(description) && (images == null || images.size() <= 0)) {
            UpdateDialogFragment.newInstance(null, geog.isForceUpdate(), profile, this)
                    .show(getSupportFragmentManager(), "UpdateDialogFragment");
            return;
        }

        // If the first image has a non-empty URL, the full-screen dialog shows it and the
        // description is not used. Otherwise the plain dialog shows the description.
        if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0).getImage())) {
            UpdateFullScreenDialog fragment
                    = UpdateFullScreenDialog.newInstance(images.get(0).getImage(), geog.isForceUpdate(), profile, this);
            fragment.show(getSupportFragmentManager(), "UpdateFullScreenDialog");
        } else {
            UpdateDialogFragment fragment
                    = UpdateDialogFragment.newInstance(description, geog.isForceUpdate(), profile, this);
            fragment.show(getSupportFragmentManager(), "UpdateDialogFragment");
        }
    }

    @Override
    public void onProfileUpdated(ProfileResp profileResp) {
        String appPackageName = "com.example.tvapp";
        if (TextUtils.isEmpty(appPackageName)) {
            appPackageName = getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tries a market: URI for an installed store app first, then the https store page. If
        // neither resolves, it shows a toast. The launch screen finishes in every case.
        intent.setData(Uri.parse("market://details?id=" + appPackageName));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                ToastUtils.showShortToast("You don't have an app market installed, not even a browser!");
            }
        }

        finish();
    }
}
