/*
 * Caches region data in a lazily created singleton: a geolocation response, the territory taken
 * from it, an audio/subtitle position map, a code-to-language-name map and a default language
 * selection. Each fetch method wraps the cached value in an Observable when it is present;
 * otherwise it calls the API service and stores the result as a side effect of the stream, so the
 * cache fills only once a subscriber runs it. fetchTerritory feeds fetchAudioSubtitleMap and
 * fetchLanguageSelection, and it depends on fetchGeogBean. The two map fetchers fall back to
 * copies persisted in SharedPrefs when the network is unavailable.
 */
package com.lorvorio.hbo.tv.model;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.CountryCodes;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.GeogBean;
import com.lorvorio.hbo.tv.bean.response.LanguageMapBean;
import com.lorvorio.hbo.tv.bean.response.SelectLanguageRsp;
import com.lorvorio.hbo.tv.bean.response.SigninForFreeContentRsp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.NetworkUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RegionConfig {
    /**
     * Created on the first getInstance call; reset and clear null it, so the next call builds a
     * fresh object with empty caches.
     */
    private static RegionConfig instance;
    public Long timestamp = 0L;

    public GeogBean geogBean;
    /**
     * Copied from the geolocation bean when that request completes; fetchTerritory treats null or
     * empty as not yet known.
     */
    public String territory;
    public String sessionToken;
    /**
     * Maps audio codes (prefixed AUDIO_) and subtitle codes to consecutive positions; null means
     * not yet fetched while online.
     */
    private HashMap<String, Integer> languageAudioMap;
    private HashMap<String, String> languageDefaultMap;

    private SelectLanguageRsp languageSelection;


    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static RegionConfig getInstance() {
        if (instance == null) {
            synchronized (RegionConfig.class) {
                if (instance == null) {
                    instance = new RegionConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached geolocation bean when present; otherwise requests it, may rewrite its
     * territory, caches the bean and territory, and adds the environment header for later
     * requests, all subscribed on the IO scheduler.
     */
    public Observable<GeogBean> fetchGeogBean() {
        if (geogBean == null) {
            String language = LanguageUtils.getLanguageCode();
            return RetrofitProvider.getApiService().getGeog("r79.v1.0.196.06", "com.example.tv", language).map(geogBean -> {

                // The rewrite applies only when isHboAsia is true. Example: a response with
                // territory AUS gets SGP as both territory and default store location, THA is kept
                // as returned, and an empty territory also becomes SGP.
                if(isHboAsia()) {
                    String hboAsia = ((String) SharedPrefs.getValue(MyApplication.appContext, "HBO_Asia", ""));
                    if (!TextUtils.isEmpty(hboAsia)) {
                        // Territories outside the supported list fall back to Singapore
                        if (TextUtils.isEmpty(geogBean.getTerritory())) {
                            geogBean.setTerritory("SGP");
                            geogBean.setDefaultStoreLocation("SGP");
                        } else {
                            switch (geogBean.getTerritory()) {
                                case "MYS":
                                case "THA":
                                case "PHL":
                                case "HKG":
                                case "TWN":
                                case "IDN":
                                    break;
                                default:
                                    geogBean.setTerritory("SGP");
                                    geogBean.setDefaultStoreLocation("SGP");
                                    break;
                            }
                        }
                    }
                }

                this.geogBean = geogBean;
                // The header is added only when an environment value is present, so an empty
                // environment adds no header.
                if (this.geogBean != null && !TextUtils.isEmpty(geogBean.getEnvironment())) {
                    RetrofitProvider.addHeader("x-hbogo-env", this.geogBean.getEnvironment());
                }
                // Setting territory here is what lets fetchTerritory skip the network on later
                // calls.
                territory = this.geogBean.getTerritory();
                return this.geogBean;
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } else {
            return Observable.just(geogBean).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }
    }


    /**
     * Builds one lookup from both the audio and subtitle language lists of the current territory,
     * assigning positions in list order.
     */
    public Observable<HashMap<String, Integer>> fetchAudioSubtitleMap() {
        if (languageAudioMap == null) {
            // Offline: returns the persisted map, or an empty map if none is stored or reading it
            // throws; the field stays null, so the next online call still fetches.
            if(!NetworkUtils.isNetworkAvailable(MyApplication.appContext)){
                try{
                    HashMap<String, Integer> localMap;
                    localMap = SharedPrefs.getObject("language_audio_map");
                    if(localMap != null){
                        return Observable.just(localMap);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                return Observable.just(new HashMap<>());

            }
            // Both requests use the same territory, and zip waits for one response from each
            // before combining them.
            return RegionConfig.getInstance().fetchTerritory().flatMap((Function<String, ObservableSource<HashMap<String, Integer>>>) territory -> {
                Observable<SelectLanguageRsp> audioObservable = RetrofitProvider.getApiService().getSelectLanguage(territory, LanguageUtils.getLanguageCode(), "audio");
                Observable<SelectLanguageRsp> subtitleObservable = RetrofitProvider.getApiService().getSelectLanguage(territory, LanguageUtils.getLanguageCode(), "subtitle");

                return Observable.zip(audioObservable, subtitleObservable, new BiFunction<SelectLanguageRsp, SelectLanguageRsp, HashMap<String, Integer>>() {
                    @Override
                    public HashMap<String, Integer> apply(SelectLanguageRsp audioRsp, SelectLanguageRsp subtitleRsp) throws Exception {

                        SelectLanguageRsp.ResultsBean audioBean = audioRsp.getAudioResult();
                        SelectLanguageRsp.ResultsBean subtitleBean = subtitleRsp.getSubtitleResult();

                        languageAudioMap = new HashMap<>();
                        // position keeps counting across both loops, so subtitles continue after
                        // audio: audio [EN, ZH] and subtitle [EN] give AUDIO_EN=0, AUDIO_ZH=1,
                        // EN=2.
                        int position = 0;

                        if (audioBean != null && audioBean.getLanguages() != null && audioBean.getLanguages().size() > 0) {
                            for (SelectLanguageRsp.ResultsBean.LanguagesBean bean : audioBean.getLanguages()) {
                                // The prefix keeps an audio code from overwriting a subtitle entry
                                // with the same code; codes already prefixed are left as they are.
                                if (!bean.getCode().startsWith("AUDIO_")) {
                                    bean.setCode("AUDIO_" + bean.getCode());
                                }
                                languageAudioMap.put(bean.getCode(), position);
                                position++;
                            }
                        }

                        if (subtitleBean != null && subtitleBean.getLanguages() != null && subtitleBean.getLanguages().size() > 0) {
                            for (SelectLanguageRsp.ResultsBean.LanguagesBean bean : subtitleBean.getLanguages()) {
                                // Subtitle codes are stored without a prefix; a duplicate code
                                // later in the list replaces the earlier position.
                                languageAudioMap.put(bean.getCode(), position);
                                position++;
                            }
                        }
                        // Persisted for the offline branch above; the field was already assigned,
                        // so later calls return it directly.
                        SharedPrefs.putObject("language_audio_map", languageAudioMap);
                        return languageAudioMap;
                    }
                });
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return Observable.just(languageAudioMap);
        }
    }


    /**
     * Produces a code-to-language-name map from the audio and subtitle language endpoints, with
     * the same offline fallback and caching pattern as fetchAudioSubtitleMap.
     */
    public Observable<HashMap<String, String>> fetchDefaultLanguageMap() {
        if (languageDefaultMap == null) {
            if(!NetworkUtils.isNetworkAvailable(MyApplication.appContext)){
                try{
                    HashMap<String, String> localMap = SharedPrefs.getObject("language_default_map");
                    if(localMap != null){
                        return Observable.just(localMap);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                return Observable.just(new HashMap<>());

            }
            String language = LanguageUtils.getLanguageCode();
            // Audio codes get the same AUDIO_ prefix used as keys in the position map, so both
            // maps can be looked up with one code.
            Observable<List<LanguageMapBean>> hboObservable = RetrofitProvider.getApiService().getAudioLanguageMap(language).map(languageMapBeans -> {
                for (LanguageMapBean bean : languageMapBeans) {
                    if (!bean.getCode().startsWith("AUDIO_")) {
                        bean.setCode("AUDIO_" + bean.getCode());
                    }
                }
                return languageMapBeans;
            });
            Observable<List<LanguageMapBean>> localLanguageMapObservable = RetrofitProvider.getApiService().getSubtitleLanguageMap(language);

            return Observable.zip(hboObservable, localLanguageMapObservable, new BiFunction<List<LanguageMapBean>, List<LanguageMapBean>, List<LanguageMapBean>>() {
                @Override
                public List<LanguageMapBean> apply(List<LanguageMapBean> languageMapBeans, List<LanguageMapBean> localLanguageMapBeans) throws Exception {
                    // Subtitle entries follow audio ones, and in the map built next a later
                    // duplicate code replaces the earlier name.
                    languageMapBeans.addAll(localLanguageMapBeans);
                    return languageMapBeans;
                }
            }).map(languageMapBeans -> {
                HashMap<String, String> map = new HashMap<>();
                for (LanguageMapBean bean : languageMapBeans) {
                    map.put(bean.getCode(), bean.getLang());
                }
                return map;
            }).doOnNext(listHashMap -> {
                SharedPrefs.putObject("language_default_map", listHashMap);
                languageDefaultMap = listHashMap;
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return Observable.just(languageDefaultMap);
        }
    }

    /**
     * Caches the default-type language selection for the current territory; getLanguageSelection
     * returns null until this stream has emitted.
     */
    public Observable<SelectLanguageRsp> fetchLanguageSelection() {
        if (languageSelection != null) {
            return Observable.just(languageSelection);
        } else {
            return RegionConfig.getInstance().fetchTerritory().flatMap(territory -> RetrofitProvider.getApiService().getSelectLanguage(territory, LanguageUtils.getLanguageCode(), "default")).map(selectLanguageRsp -> {
                languageSelection = selectLanguageRsp;
                return selectLanguageRsp;
            });
        }
    }

    public SelectLanguageRsp getLanguageSelection() {
        return languageSelection;
    }

    public String getIp(){
        // Empty string until the geolocation bean has been fetched.
        return geogBean != null ? geogBean.getIp() : "";
    }


    /**
     * Fails with an exception whose message is no_login when no session token is stored, so
     * callers handle the missing token on the error path.
     */
    public Observable<String> fetchSessionToken(){
        String token = ((String) SharedPrefs.getValue("session_token", ""));
        if( TextUtils.isEmpty(token)){
            return Observable.error(new Exception("no_login"));
        } else {
            return Observable.just(token);
        }
    }

    public Observable<String> signinForFreeContent(){
        // Any request failure is replaced by a response whose value is true, so the stored flag
        // then requires sign-in and the stream does not fail.
        return RetrofitProvider.getApiService().getSigninForFreeContent().onErrorReturn(throwable -> {
            SigninForFreeContentRsp rsp = new SigninForFreeContentRsp();
            rsp.setKey("signinforfreecontent");
            rsp.setValue("true");
            rsp.setRemark("Require user to sign in for free content");
            return rsp;
        }).map(signinForFreeContentRsp -> {
            // Stores true only for the exact string true; any other value or a null response
            // stores false.
            SharedPrefs.putValue(MyApplication.appContext, "sigin_in_for_free_content",
                    signinForFreeContentRsp != null && "true".equals(signinForFreeContentRsp.getValue()));
            return "success";
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public String getTerritory(){
        return territory;
    }

    public boolean hasLiveChannels(){
        return geogBean != null && geogBean.isLiveChannels();
    }

    /**
     * Clears the geolocation cache and drops the singleton so the next getInstance returns a new
     * object; the language maps on this object are left as they are.
     */
    public void reset() {
        geogBean = null;
        timestamp = 0L;
        territory = null;
        instance = null;
    }

    /**
     * A null or empty territory triggers fetchGeogBean, which also caches the bean; the assignment
     * here stores the territory again.
     */
    public Observable<String> fetchTerritory(){
        if(TextUtils.isEmpty(territory)){
            return fetchGeogBean().map(geogBean -> territory = geogBean.getTerritory()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } else {
            return Observable.just(territory).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }
    }

    /**
     * Linear search of CountryCodes.codes; a null territory returns false unless the array holds
     * null.
     */
    public boolean isSupportedTerritory(String territory){
        return Arrays.asList(CountryCodes.codes).indexOf(territory) != -1;
    }

    /**
     * Drops only the singleton reference; unlike reset, this object's fields keep their values for
     * anyone still holding it.
     */
    public void clear(){
        instance = null;
    }

    /**
     * True only when the stored region flag starts with HBO_ but not HBO_D2C: HBO_SG qualifies,
     * while HBO_D2C_SG and an empty value do not.
     */
    public static boolean isHboAsia(){
        String hboAsia = ((String) SharedPrefs.getValue(MyApplication.appContext, "HBO_Asia", ""));
        return !TextUtils.isEmpty(hboAsia) && hboAsia.startsWith("HBO_") && !hboAsia.startsWith("HBO_D2C");
    }

}
