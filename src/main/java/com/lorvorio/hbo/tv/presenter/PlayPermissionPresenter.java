/*
 * Decides whether a title may play and then loads its playback data, thumbnail, track lists and
 * recommendations for a PlaybackView. checkPlayPermissions2 fetches profile and parental-control
 * data, stores them in SharedPrefs, and hands them to checkPermissionList2, which walks a fixed
 * chain of account, parental and rating checks and either shows a dialog, tells the view to ask
 * for a PIN or age, or calls playContent. The rating level and content id saved by
 * checkPlayPermissions2 are shared state read by the later steps. playContent loads a thumbnail
 * for non-"3rd" playback before passing the result to the view.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.activity.parentalcontrol.PINSettingActivity;
import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.SerializablePair;
import com.lorvorio.hbo.tv.bean.TrackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.dialog.MessageDialogFragment;
import com.lorvorio.hbo.tv.fragment.Message2VerticalBtnDialogFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.BrowseRepository;
import com.lorvorio.hbo.tv.model.PlaybackRepository;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.model.ThumbnailHelper;
import com.lorvorio.hbo.tv.utils.AccountUtils;
import com.lorvorio.hbo.tv.utils.AudioTrackIdUtils;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.ErrorMessageUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.TextUtil;
import com.lorvorio.hbo.tv.view.PlaybackView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class PlayPermissionPresenter<V extends PlaybackView> extends BasePresenter<V> {

    /**
     * Collects the Disposable of each permission and playback subscription made below, through
     * their onSubscribe overrides.
     */
    protected List<Disposable> disposables = new ArrayList<>();
    private PlaybackRepository profileModel;
    private BrowseRepository trailersModel = new BrowseRepository();
    /**
     * Set by checkPlayPermissions2 and read by checkPermissionList2 and playContent, so calling
     * those directly uses the last stored value.
     */
    private String ratingLevel;
    private String contentId;

    public PlayPermissionPresenter(Context context, V view) {
        super(context, view);
        profileModel = new PlaybackRepository();
    }

    public void checkPlayPermissions2(BaseFragment baseFragment, String ratingLevel, String contentId) {
        Logger.debug("nextEpisode", "checkPlayPermissions() 3");
        this.ratingLevel = ratingLevel;
        this.contentId = contentId;
        // An empty or missing session token sends the user to sign-in without any request.
        String sessionToken = (String) SharedPrefs.getValue("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            view.startSignIn();
            return;
        }

        Logger.debug("nextEpisode", "getProfileAndParentControl() 4");
        subscribe(profileModel.getProfileWithParental(sessionToken), new DefaultObserver<Pair<ProfileResp, ParentalControlResp>>() {
            @Override
            public void onFinished() {
                view.setLoading(false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Pair<ProfileResp, ParentalControlResp> profileAndParentalResp) {
                // Parental-control data is stored before the checks run and the profile only after
                // them, with the analytics user id set last.
                SharedPrefs.putObject("parental_control", profileAndParentalResp.second);
                checkPermissionList2(baseFragment, profileAndParentalResp.first, profileAndParentalResp.second);
                SharedPrefs.putObject("profile", profileAndParentalResp.first);
                GtmAnalytics.setUserId();
            }
        });
    }

    public void checkPermissionList2(BaseFragment baseFragment, ProfileResp bean, ParentalControlResp parentalControlBean) {
        Logger.debug("nextEpisode", "checkPermissionList() 5");
        // The order of branches decides priority: an on-hold account shows the resume dialog
        // before subscription, parental or rating checks are considered.
        if (AccountUtils.isAccountOnHold(bean)) {
            String paymentMethod = bean.getAccountDataBean().getPaymentMethod();
            Message2VerticalBtnDialogFragment fragment = Message2VerticalBtnDialogFragment.newInstance(MyApplication.appContext.getString(R.string.resume_subscription_body, paymentMethod));
            fragment.setLogoVisible(false);
            fragment.setTitle(MyApplication.appContext.getString(R.string.resume_subscription));
            fragment.setNegativeBtnVisible(false);
            fragment.setPositiveText(MyApplication.appContext.getString(R.string.continue_browsing));
            fragment.show(baseFragment.getSupportManager(), "resume_subscription");
        } else if (bean == null || bean.getAccountDataBean() == null || !bean.getAccountDataBean().getSubscriptionStatus().equals("false")) { // normal
            // Forced parental control must be set up first: confirming opens PINSettingActivity
            // with request code 10001, cancelling finishes the host activity.
            if (AccountUtils.isForceParentalControlEnabled() && AccountUtils.isForcedParentalControl(bean)) {
                MessageDialogFragment fragment = MessageDialogFragment.newInstance(null, context.getString(R.string.please_create_your_parental_control), context.getString(R.string.ok));
                fragment.setListener(new MessageDialogFragment.MessageListener() {
                    @Override
                    public void onAction(String action) {
                        baseFragment.startActivityForResult(new Intent(context, PINSettingActivity.class), 10001);
                    }

                    @Override
                    public void onCancel() {
                        if (baseFragment != null && baseFragment.getActivity() != null) {
                            baseFragment.getActivity().finish();
                        }
                    }
                });
                fragment.show(baseFragment.getSupportManager(), "parental_control_incomplete");
            } else if (TextUtils.isEmpty(ratingLevel)) { // no age restriction
                playContent(view.getPlayBackObservable(), true);
            } else if (RegionConfig.getInstance().getTerritory().equalsIgnoreCase("SGP") && ratingLevel.contains("21") && DateTimeUtils.isParentalControlRequired(bean)) {
                view.onAgeBelow21();
            } else if (!isAgeRestricted(ratingLevel)) {
                Logger.debug("nextEpisode", "initPlayData() mView.getContentPlayBackObservable() 6");
                playContent(view.getPlayBackObservable(), false);
            } else if (isParentalControlBlocked(ratingLevel, parentalControlBean)) {
                view.onPinRequired(contentId, parentalControlBean);
            } else {
                playContent(view.getPlayBackObservable(), false);
            }
        } else {
            view.showSubscribeDialog();
        }
    }

    /**
     * Applies only when the response code is "1"; then it blocks when parental control is "true"
     * and the control level's index is at most the content's, for example indices 3 and 5 give 3
     * <= 5, so blocked.
     */
    private boolean isParentalControlBlocked(String ratingLevel, ParentalControlResp parentalControlResp) {
        if ("1".equals(parentalControlResp.getResponseCode())) {
            String parentalControl = parentalControlResp.getParentalControl();
            return !TextUtils.isEmpty(parentalControl) &&
                    parentalControl.equalsIgnoreCase("true") && TextUtil.getRatingIndex(parentalControlResp.getParentalControlLevel()) <= TextUtil.getRatingIndex(ratingLevel);
        }
        return false;
    }

    /**
     * Reads the rating stored in RegionConfig's sessionToken field; an empty value counts as
     * restricted, otherwise restricted means its rating index is lower than the content's.
     */
    private boolean isAgeRestricted(String ratingLevel) {
        String serverRating = RegionConfig.getInstance().sessionToken;
        if (TextUtils.isEmpty(serverRating)) {
            return true;
        }

        return TextUtil.getRatingIndex(serverRating) < TextUtil.getRatingIndex(ratingLevel);
    }


    /**
     * A null observable returns at once, without changing the loading state.
     */
    public void playContent(Observable<PlayBackBean> observable, boolean isAutoPlay) {
        if (observable == null) {
            return;
        }

        // Writes the rating being played into the same RegionConfig field that isAgeRestricted
        // reads, so later checks compare against it.
        if (ratingLevel != null) {
            RegionConfig.getInstance().sessionToken = ratingLevel;
        }

        subscribe(observable
                        .flatMap(new Function<PlayBackBean, ObservableSource<PlayBackBean>>() {
                            @Override
                            public ObservableSource<PlayBackBean> apply(@NonNull PlayBackBean playBack) throws Exception {
                                // Playback of type "3rd" skips the thumbnail step and is passed on
                                // unchanged.
                                if ("3rd".equals(playBack.getType())) {
                                    return Observable.just(playBack);
                                } else {
                                    return downloadThumbnail(playBack);
                                }
                            }
                        })
                , new DefaultObserver<PlayBackBean>() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        view.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.debug("nextEpisode", "getContentPlayBackObservable() response 8 error ! " + throwable);
                        throwable.printStackTrace();
                        String errorMsg;
                        // An HTTP 403 shows the maximum-viewers message; every other error uses
                        // the general error text.
                        if (throwable instanceof HttpException && 403 == ((HttpException) throwable).response().code()) {
                            errorMsg = context.getString(R.string.maximum_number_viewers);
                        } else {
                            errorMsg = ErrorMessageUtils.getErrorMessage(throwable);
                        }
                        view.showErrorMessage(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(PlayBackBean result) {
                        Logger.debug("nextEpisode", "getContentPlayBackObservable() response 8");
                        // A null result is ignored and nothing is sent to the view.
                        if (result != null) {
                            view.onPlayBackLoaded(result, isAutoPlay);
                        }
                    }
                });
    }

    /**
     * Fetches the thumbnail base path first; ThumbnailPlayBackMapper then loads the image or, for
     * an empty path, returns the bean as it is.
     */
    private Observable<PlayBackBean> downloadThumbnail(final PlayBackBean playBean) {
        return new ThumbnailHelper().fetchThumbnailPath()
                .flatMap(new ThumbnailPlayBackMapper(this, playBean));
    }

    /**
     * Zip waits for both the language map and the track-id map, then sorts both lists in place, so
     * the caller's lists are changed, and subtitles also get an extra "Off" entry.
     */
    public void loadTrackLists(List<TrackBean> audios, List<TrackBean> subs) {
        subscribe(Observable.zip(
                RegionConfig.getInstance().fetchDefaultLanguageMap(),
                RegionConfig.getInstance().fetchAudioSubtitleMap(),
                new BiFunction<HashMap<String, String>, HashMap<String, Integer>, Pair<HashMap<String, String>, HashMap<String, Integer>>>() {
                    @Override
                    public Pair<HashMap<String, String>, HashMap<String, Integer>> apply(HashMap<String, String> stringStringHashMap, HashMap<String, Integer> stringIntHashMap) throws Exception {
                        return new Pair<>(stringStringHashMap, stringIntHashMap);
                    }
                }
        ), new DefaultObserver<Pair<HashMap<String, String>, HashMap<String, Integer>>>() {
            @Override
            public void onSuccess(Pair<HashMap<String, String>, HashMap<String, Integer>> pair) {
                HashMap<String, String> defaultMap = pair.first;
                HashMap<String, Integer> audioTrackMap = pair.second;
                sortTracks(defaultMap, audioTrackMap, audios, 1);
                sortTracks(defaultMap, audioTrackMap, subs, 2);
                view.setTrackOptions(audios, subs);
            }
        });
    }

    /**
     * Type 1 is audio and type 2 is subtitles; each track with a code gets a display language, an
     * order index and possibly a new code, then the list is sorted by ascending order index.
     */
    private List<TrackBean> sortTracks(HashMap<String, String> defaultMap, HashMap<String, Integer> tracksMap, List<TrackBean> tracks, int type) {
        // code map
        HashMap<String, String> codeMap = mapTrackCodes(type, defaultMap);
        Integer min = -1, max = -1;
        // add an "Off" track for subtitles
        if (type == 2) {
            // The "Off" subtitle track is added before the loop, so it is sorted together with the
            // real tracks.
            TrackBean off = new TrackBean(SerializablePair.create(min, max), context.getString(R.string.off), -1);
            tracks.add(off);
        }
        // map language codes into language names.
        for (TrackBean track : tracks) {
            String code = track.getCode();
            if (!TextUtils.isEmpty(code)) {
                String language;
                if (type == 1) {
                    // Audio keys carry an "AUDIO_" prefix and subtitle keys do not, for example
                    // code "en" is looked up as "AUDIO_EN" for audio and "EN" for subtitles; a
                    // missing name falls back to the raw code.
                    language = defaultMap.get(("AUDIO_" + code).toUpperCase().trim());
                } else {
                    language = defaultMap.get(code.toUpperCase().trim());
                }
                if (TextUtils.isEmpty(language)) {
                    language = code;
                }
                track.setLanguage(language);
                if (track.isDefault()) {
                    // An order index of -1 sorts the default track ahead of the others.
                    track.setOrderIndex(-1);
                } else {
                    int id = AudioTrackIdUtils.getAudioTrackId(tracksMap, type, track.getCode());
                    track.setOrderIndex(id);
                }
                // Swaps the code for the two-letter code mapped to the resolved language name,
                // when one exists.
                code = codeMap.get(language);
                if (!TextUtils.isEmpty(code)) {
                    track.setCode(code);
                }
            }
        }
        Collections.sort(tracks, (TrackBean o1, TrackBean o2) -> o1.getOrderIndex() - o2.getOrderIndex());
        return tracks;
    }

    /**
     * Builds a language-name-to-code map from defaultMap: keys are lowercased, audio keys lose
     * their "audio_" prefix, and only two-letter codes are kept, for example "AUDIO_EN" becomes
     * "en"; when two keys share a language name, the one iterated last wins.
     */
    private HashMap<String, String> mapTrackCodes(int type, HashMap<String, String> defaultMap) {
        HashMap<String, String> trackCodeMap = new HashMap<>();
        for (Map.Entry<String, String> entry : defaultMap.entrySet()) {
            String code = entry.getKey().toLowerCase();
            String language = entry.getValue();
            if (type == 1 && code.startsWith("audio_")) {
                code = code.replace("audio_", "");
                if (code.length() == 2) {
                    trackCodeMap.put(language, code);
                }
            } else if (type == 2 && (!code.startsWith("audio_")) && code.length() == 2) {
                trackCodeMap.put(language, code);
            }
        }
        return trackCodeMap;
    }

    public Observable<PlayBackBean> getContentPlayBack(ContentBean catalogBean) {
        return profileModel.toPlayBack(catalogBean);
    }

    public void loadTrailersAndRecs(final String sessionToken, String contentId, String type, int start, int count) {
        // Loading is turned on here and off in onFinished; errors are left to DefaultObserver.
        view.setLoading(true);
        Observable<TrailersAndRecResp> moviesObservable = trailersModel.getRecommendations(sessionToken, contentId, type, start, count);
        subscribe(moviesObservable, new DefaultObserver<TrailersAndRecResp>() {
            @Override
            public void onFinished() {
                view.setLoading(false);
            }

            @Override
            public void onSuccess(TrailersAndRecResp result) {
                view.onRecommendLoaded(result);
            }
        });
    }

}
