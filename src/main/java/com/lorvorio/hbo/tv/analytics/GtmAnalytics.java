/*
 * Sends analytics events and screen views to Firebase Analytics and passes the same bundle to
 * BrazeProfileUpdater. init must run first because it sets the static FirebaseAnalytics instance
 * and instance id that the logging methods use. logEvent and sendScreenName each build a Bundle of
 * common identifiers (AppsFlyer UID, device id, Firebase instance id, platform) plus every
 * non-empty GtmBean field. Nothing is sent unless the bean is non-null and its country code is
 * non-empty. logEvent also clears parts of the shared ExploreEvent.CarouselState after copying the
 * carousel fields, and setUserId sets the Firebase user id from the stored profile.
 */
package com.lorvorio.hbo.tv.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.analytics.engagement.ExploreEvent;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.conviva.BrazeProfileUpdater;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Google Tag Manager
 */

public class GtmAnalytics {
    /**
     * Set only by init; logEvent and sendScreenName dereference it without a null check, so init
     * has to run before either is called, while setUserId checks for null itself.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Read once in init and then reused in every bundle under firebaseInstance_id, so it is not
     * refreshed after startup.
     */
    private static String firebaseInstanceId;
    /**
     * Put under the "platform" key in every bundle that logEvent and sendScreenName build.
     */
    private static String platform="Android";

    /**
     * Uses the application context, and if that context is a ViewPumpContextWrapper, passes its
     * base context to FirebaseAnalytics.getInstance instead.
     */
    public static void init(Application app) {
        Context context = app.getApplicationContext();
        if(context instanceof ViewPumpContextWrapper){
            context=((ViewPumpContextWrapper) context).getBaseContext();
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseInstanceId=firebaseAnalytics.getFirebaseInstanceId();
    }

    /**
     * The event name is action, and category, action and label become event_category, event_action
     * and event_label. For example, a bean with only countryCode and videoId set yields the seven
     * common keys plus country_code and video_id. A null bean, or an empty country code, drops the
     * event.
     */
    public static void logEvent(String category, String action, String label,GtmBean gtmBean) {
        if (gtmBean != null) {
            // Runs before the country-code check, so this line appears even when nothing is sent;
            // GtmBean.toString shows only the collection name, loc and title index.
            Logger.debug("GtmAnalytics","category: "+category+"   action: "+action+"    label:"+label+"    gtmBean:"+gtmBean);

            Bundle bundle=new Bundle();
            bundle.putString("event_category", category);
            bundle.putString("event_action", action);
            bundle.putString("event_label", label);
            // The AppsFlyer UID and device id are looked up again on every call through
            // MyApplication.appContext, not through the context given to init.
            bundle.putString("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(MyApplication.appContext));
            bundle.putString("firebaseInstance_id",firebaseInstanceId);
            bundle.putString("device_id",DeviceUtils.getDeviceId(MyApplication.appContext));
            bundle.putString("platform",platform);



            // This is the only bean field checked outside the country-code block, but the bundle
            // is sent only inside that block, so with an empty country code it is discarded
            // anyway.
            if(!TextUtils.isEmpty(gtmBean.getLastVideoWatchedDate()))
            bundle.putString("last_video_watched_date", gtmBean.getLastVideoWatchedDate());
            // Gates the rest of the bundle and the send: when the country code is null or "", the
            // method returns without logging to Firebase or Braze.
            if(!TextUtils.isEmpty(gtmBean.getCountryCode())){
                bundle.putString("country_code", gtmBean.getCountryCode());
                // TextUtils.isEmpty treats null and "" the same, so a field that is unset or empty
                // is left out of the bundle instead of being sent as an empty value.
                if(!TextUtils.isEmpty(gtmBean.getUserId()))
                    bundle.putString("user_id", gtmBean.getUserId());
                if(!TextUtils.isEmpty(gtmBean.getSubscriptionEndDate()))
                    bundle.putString("subscription_end_date", gtmBean.getSubscriptionEndDate());
                if(!TextUtils.isEmpty(gtmBean.getVideoCategory()))
                    bundle.putString("video_category", gtmBean.getVideoCategory());
                if(!TextUtils.isEmpty(gtmBean.getVideoSubCategory()))
                    bundle.putString("video_sub_category", gtmBean.getVideoSubCategory());
                if(!TextUtils.isEmpty(gtmBean.getVideoDetails()))
                    bundle.putString("video_details", gtmBean.getVideoDetails());
                if(!TextUtils.isEmpty(gtmBean.getVideoName()))
                    bundle.putString("video_name", gtmBean.getVideoName());
                if(!TextUtils.isEmpty(gtmBean.getVideoId()))
                    bundle.putString("video_id", gtmBean.getVideoId());
                if(!TextUtils.isEmpty(gtmBean.getVideoDuration()))
                    bundle.putString("video_duration", gtmBean.getVideoDuration());
                if(!TextUtils.isEmpty(gtmBean.getVideoAutoPlayed()))
                    bundle.putString("video_auto_palyed", gtmBean.getVideoAutoPlayed());
                if(!TextUtils.isEmpty(gtmBean.getIsTrailer()))
                    bundle.putString("is_trailer", gtmBean.getIsTrailer());
                if(!TextUtils.isEmpty(gtmBean.getSeriesNameSeason()))
                    bundle.putString("series_name_season", gtmBean.getSeriesNameSeason());
                if(!TextUtils.isEmpty(gtmBean.getLivetvChannelName()))
                    bundle.putString("livetv_channel_name", gtmBean.getLivetvChannelName());
                if(!TextUtils.isEmpty(gtmBean.getEvId()))
                    bundle.putString("ev_id", gtmBean.getEvId());
                if(!TextUtils.isEmpty(gtmBean.getSearchKeyword()))
                    bundle.putString("search_keyword", gtmBean.getSearchKeyword());
                if(!TextUtils.isEmpty(gtmBean.getUserBirthdate()))
                    bundle.putString("user_birthdate", gtmBean.getUserBirthdate());
                if(!TextUtils.isEmpty(gtmBean.getSigninType()))
                    bundle.putString("signin_type", gtmBean.getSigninType());
                if(!TextUtils.isEmpty(gtmBean.getSubscriptionStartDate()))
                    bundle.putString("subscription_start_date", gtmBean.getSubscriptionStartDate());
                if(!TextUtils.isEmpty(gtmBean.getUserGender()))
                    bundle.putString("user_gender", gtmBean.getUserGender());
                if(!TextUtils.isEmpty(gtmBean.getUserTelecomProvider()))
                    bundle.putString("user_telecom_provider", gtmBean.getUserTelecomProvider());
                if(!TextUtils.isEmpty(gtmBean.getLoginStatus()))
                    bundle.putString("login_status", gtmBean.getLoginStatus());
                if(!TextUtils.isEmpty(gtmBean.getOperator()))
                    bundle.putString("operator", gtmBean.getOperator());
                if(!TextUtils.isEmpty(gtmBean.getPlayerSessionId()))
                    bundle.putString("player_session_id", gtmBean.getPlayerSessionId());
                if(!TextUtils.isEmpty(gtmBean.getAbTestType()))
                    bundle.putString("ab_test_type", gtmBean.getAbTestType());
                if(!TextUtils.isEmpty(gtmBean.getPaymentMode()))
                    bundle.putString("payment_mode", gtmBean.getPaymentMode());

                if(!TextUtils.isEmpty(gtmBean.getDateFirstSubscription()))
                    bundle.putString("date_first_subscription", gtmBean.getDateFirstSubscription());
                if(!TextUtils.isEmpty(gtmBean.getEndDateFirstSubscription()))
                    bundle.putString("end_date_first_subscription", gtmBean.getEndDateFirstSubscription());

                if(!TextUtils.isEmpty(gtmBean.getSubscriptionRenewedCount()))
                    bundle.putString("subscription_renewed_count", gtmBean.getSubscriptionRenewedCount());
                if(!TextUtils.isEmpty(gtmBean.getSeriesSeason()))
                    bundle.putString("series_season", gtmBean.getSeriesSeason());
                if(!TextUtils.isEmpty(gtmBean.getSeriesEpisode()))
                    bundle.putString("series_episode", gtmBean.getSeriesEpisode());


                if(!TextUtils.isEmpty(gtmBean.getLastLoginDate()))
                    bundle.putString("last_login_date", gtmBean.getLastLoginDate());
                if(!TextUtils.isEmpty(gtmBean.getUserLtvValue()))
                    bundle.putString("user_ltv_value", gtmBean.getUserLtvValue());

                if(!TextUtils.isEmpty(gtmBean.getVideo90Completed()))
                    bundle.putString("video_90_completed", gtmBean.getVideo90Completed());

                if(!TextUtils.isEmpty(gtmBean.getGtmContainerId()))
                    bundle.putString("gtm_container_id", gtmBean.getGtmContainerId());
                if(!TextUtils.isEmpty(gtmBean.getGtmContainerVersion()))
                    bundle.putString("gtm_container_version", gtmBean.getGtmContainerVersion());

                if(!TextUtils.isEmpty(gtmBean.getPlayerSubtitle()))
                    bundle.putString("player_subtitle", gtmBean.getPlayerSubtitle());
                if(!TextUtils.isEmpty(gtmBean.getPlayerAudiotrack()))
                    bundle.putString("player_audiotrack", gtmBean.getPlayerAudiotrack());
                if(!TextUtils.isEmpty(gtmBean.getPlayerVideoquality()))
                    bundle.putString("player_videoquality", gtmBean.getPlayerVideoquality());

                // Only logEvent copies play_duration; sendScreenName has no matching branch.
                if(!TextUtils.isEmpty(gtmBean.getPlayDuration()))
                    bundle.putString("play_duration", gtmBean.getPlayDuration());

                // After the collection name is copied, the shared carousel title is reset to "";
                // when the bean has no collection name, the title is left untouched.
                if(!TextUtils.isEmpty(gtmBean.getCollectionName())){
                    bundle.putString("collection_name", gtmBean.getCollectionName());
                    ExploreEvent.CarouselState.setCarouselTitle("");
                }
                // The location goes out under the short key "loc", and copying it resets the
                // shared carousel id to "".
                if(!TextUtils.isEmpty(gtmBean.getLocation())){
                    bundle.putString("loc", gtmBean.getLocation());
                    ExploreEvent.CarouselState.setCarouselId("");
                }
                // Copying a title index resets the shared carousel position to (0, 0); each of
                // these three resets happens only for its own non-empty field.
                if(!TextUtils.isEmpty(gtmBean.getTitleIndex())){
                    bundle.putString("title_index", gtmBean.getTitleIndex());
                    ExploreEvent.CarouselState.setCarouselPosition(0,0);
                }

                // Firebase is called first; if it throws, for example because init never ran, the
                // Braze call is not reached.
                firebaseAnalytics.logEvent(action, bundle);
                BrazeProfileUpdater.logEvent(action,bundle);
            }
        }
    }

    /**
     * Sets the Firebase user id to the stored profile's account id, or to "" when no "profile"
     * object is stored. The call is skipped when init has not run. Both branches make the same
     * call and differ only in the value passed.
     */
    public static void setUserId(){
        ProfileResp profile= SharedPrefs.getObject("profile");
        String userId="";
        if(profile!=null){
            userId=profile.getSpAccountID();
            if(firebaseAnalytics!=null)
                firebaseAnalytics.setUserId(userId);
        }else{
            if(firebaseAnalytics!=null)
                firebaseAnalytics.setUserId(userId);
        }
    }

    /**
     * Sent under the fixed event name "screen_view", with the screen name under "screenName" and
     * no event_* keys. Unlike logEvent, it puts user id and the video and search fields before the
     * country-code check, omits play duration and the three carousel fields, and never touches
     * CarouselState.
     */
    public static void sendScreenName(String screenName,GtmBean gtmBean){
        if (gtmBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screenName", screenName);
            // Logged for every non-null bean, even when the country-code check later drops the
            // event.
            Logger.debug("GtmAnalytics", "sendScreenName: "+screenName);
            bundle.putString("af_id",AppsFlyerLib.getInstance().getAppsFlyerUID(MyApplication.appContext));
            bundle.putString("device_id",DeviceUtils.getDeviceId(MyApplication.appContext));
            bundle.putString("firebaseInstance_id",firebaseInstanceId);
            bundle.putString("platform",platform);
            // These fields sit outside the country-code block, but the bundle is still discarded
            // when the country code is empty, because the send is inside that block.
            if(!TextUtils.isEmpty(gtmBean.getUserId()))
                bundle.putString("user_id", gtmBean.getUserId());
            if(!TextUtils.isEmpty(gtmBean.getLastVideoWatchedDate()))
                bundle.putString("last_video_watched_date", gtmBean.getLastVideoWatchedDate());
            if(!TextUtils.isEmpty(gtmBean.getSubscriptionEndDate()))
                bundle.putString("subscription_end_date", gtmBean.getSubscriptionEndDate());
            if(!TextUtils.isEmpty(gtmBean.getVideoCategory()))
                bundle.putString("video_category", gtmBean.getVideoCategory());
            if(!TextUtils.isEmpty(gtmBean.getVideoSubCategory()))
                bundle.putString("video_sub_category", gtmBean.getVideoSubCategory());
            if(!TextUtils.isEmpty(gtmBean.getVideoDetails()))
                bundle.putString("video_details", gtmBean.getVideoDetails());
            if(!TextUtils.isEmpty(gtmBean.getVideoName()))
                bundle.putString("video_name", gtmBean.getVideoName());
            if(!TextUtils.isEmpty(gtmBean.getVideoId()))
                bundle.putString("video_id", gtmBean.getVideoId());
            if(!TextUtils.isEmpty(gtmBean.getVideoDuration()))
                bundle.putString("video_duration", gtmBean.getVideoDuration());
            if(!TextUtils.isEmpty(gtmBean.getVideoAutoPlayed()))
                bundle.putString("video_auto_palyed", gtmBean.getVideoAutoPlayed());
            if(!TextUtils.isEmpty(gtmBean.getIsTrailer()))
                bundle.putString("is_trailer", gtmBean.getIsTrailer());
            if(!TextUtils.isEmpty(gtmBean.getSeriesNameSeason()))
                bundle.putString("series_name_season", gtmBean.getSeriesNameSeason());
            if(!TextUtils.isEmpty(gtmBean.getLivetvChannelName()))
                bundle.putString("livetv_channel_name", gtmBean.getLivetvChannelName());
            if(!TextUtils.isEmpty(gtmBean.getEvId()))
                bundle.putString("ev_id", gtmBean.getEvId());
            if(!TextUtils.isEmpty(gtmBean.getSearchKeyword()))
                bundle.putString("search_keyword", gtmBean.getSearchKeyword());
            if(!TextUtils.isEmpty(gtmBean.getUserBirthdate()))
                bundle.putString("user_birthdate", gtmBean.getUserBirthdate());

            // Same gate as in logEvent: an empty or null country code means no screen_view reaches
            // Firebase or Braze.
            if(!TextUtils.isEmpty(gtmBean.getCountryCode())){
                bundle.putString("country_code", gtmBean.getCountryCode());
                if(!TextUtils.isEmpty(gtmBean.getSigninType()))
                    bundle.putString("signin_type", gtmBean.getSigninType());
                if(!TextUtils.isEmpty(gtmBean.getSubscriptionStartDate()))
                    bundle.putString("subscription_start_date", gtmBean.getSubscriptionStartDate());
                if(!TextUtils.isEmpty(gtmBean.getUserGender()))
                    bundle.putString("user_gender", gtmBean.getUserGender());
                if(!TextUtils.isEmpty(gtmBean.getUserTelecomProvider()))
                    bundle.putString("user_telecom_provider", gtmBean.getUserTelecomProvider());
                if(!TextUtils.isEmpty(gtmBean.getLoginStatus()))
                    bundle.putString("login_status", gtmBean.getLoginStatus());
                if(!TextUtils.isEmpty(gtmBean.getOperator()))
                    bundle.putString("operator", gtmBean.getOperator());
                if(!TextUtils.isEmpty(gtmBean.getPlayerSessionId()))
                    bundle.putString("player_session_id", gtmBean.getPlayerSessionId());
                if(!TextUtils.isEmpty(gtmBean.getAbTestType()))
                    bundle.putString("ab_test_type", gtmBean.getAbTestType());
                if(!TextUtils.isEmpty(gtmBean.getPaymentMode()))
                    bundle.putString("payment_mode", gtmBean.getPaymentMode());

                if(!TextUtils.isEmpty(gtmBean.getDateFirstSubscription()))
                    bundle.putString("date_first_subscription", gtmBean.getDateFirstSubscription());
                if(!TextUtils.isEmpty(gtmBean.getEndDateFirstSubscription()))
                    bundle.putString("end_date_first_subscription", gtmBean.getEndDateFirstSubscription());

                if(!TextUtils.isEmpty(gtmBean.getSubscriptionRenewedCount()))
                    bundle.putString("subscription_renewed_count", gtmBean.getSubscriptionRenewedCount());
                if(!TextUtils.isEmpty(gtmBean.getSeriesSeason()))
                    bundle.putString("series_season", gtmBean.getSeriesSeason());
                if(!TextUtils.isEmpty(gtmBean.getSeriesEpisode()))
                    bundle.putString("series_episode", gtmBean.getSeriesEpisode());

                if(!TextUtils.isEmpty(gtmBean.getLastLoginDate()))
                    bundle.putString("last_login_date", gtmBean.getLastLoginDate());
                if(!TextUtils.isEmpty(gtmBean.getUserLtvValue()))
                    bundle.putString("user_ltv_value", gtmBean.getUserLtvValue());

                if(!TextUtils.isEmpty(gtmBean.getVideo90Completed()))
                    bundle.putString("video_90_completed", gtmBean.getVideo90Completed());

                if(!TextUtils.isEmpty(gtmBean.getGtmContainerId()))
                    bundle.putString("gtm_container_id", gtmBean.getGtmContainerId());
                if(!TextUtils.isEmpty(gtmBean.getGtmContainerVersion()))
                    bundle.putString("gtm_container_version", gtmBean.getGtmContainerVersion());

                if(!TextUtils.isEmpty(gtmBean.getPlayerSubtitle()))
                    bundle.putString("player_subtitle", gtmBean.getPlayerSubtitle());
                if(!TextUtils.isEmpty(gtmBean.getPlayerAudiotrack()))
                    bundle.putString("player_audiotrack", gtmBean.getPlayerAudiotrack());
                if(!TextUtils.isEmpty(gtmBean.getPlayerVideoquality()))
                    bundle.putString("player_videoquality", gtmBean.getPlayerVideoquality());

                // Uses the same Firebase-then-Braze order as logEvent, so a failure in the first
                // call skips the second.
                firebaseAnalytics.logEvent("screen_view", bundle);
                BrazeProfileUpdater.logEvent("screen_view", bundle);
            }
        }
    }

}
