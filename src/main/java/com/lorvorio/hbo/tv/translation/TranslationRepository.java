/*
 * Keeps the API translations in a static in-memory map keyed by Android resource name, with a
 * greenDAO table as the persistent copy. fetchTranslations fills the map from the network only
 * while the map is empty, and writes the rows to the database on a separate thread. lookup reads
 * the map first, then the table, and picks the column for the current language.
 */
package com.lorvorio.hbo.tv.translation;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.LanguageTranslationRsp;
import com.lorvorio.hbo.tv.greendao.LanguageTranslationBean;
import com.lorvorio.hbo.tv.greendao.LanguageTranslationBeanDao;
import com.lorvorio.hbo.tv.http.ApiService;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.LanguageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class TranslationRepository {

    /**
     * Taken from the application's DAO session when the class loads, so that session must exist
     * before any method here is first used.
     */
    private static LanguageTranslationBeanDao translationDao = MyApplication.getGreenDaoSession().getLanguageTranslationBeanDao();
    private static Map<String, LanguageTranslationBean> translationCache = new ConcurrentHashMap<>();

    /**
     * After clearing, the next fetchTranslations goes back to the network.
     */
    public static void clearCache() {
        if (translationCache != null) {
            translationCache.clear();
        }
    }

    /**
     * Gets a request for all available translations and writes them to an in-memory data structure
     * and into the database.
     */
    public static Observable<Boolean> fetchTranslations() {
        ApiService apiService = RetrofitProvider.getApiService();
        //如果已经有数据了，不再发网络请求获取多语言
        if (translationCache != null && !translationCache.isEmpty()) {
            return Observable.just(true);
        }
        // The territory is resolved first and then passed to the translation request.
        return RegionConfig.getInstance().fetchTerritory().flatMap(new Function<String, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(String territory) throws Exception {
                return apiService.getTranslations(territory).map(new Function<LanguageTranslationRsp, Boolean>() {
                    @Override
                    public Boolean apply(LanguageTranslationRsp languageTranslationRsp) throws Exception {
                        List<LanguageTranslationBean> translations = languageTranslationRsp.getResults();
                        // The table is emptied before the map is filled; entries sharing an
                        // Android key overwrite earlier ones in the map, and a null key makes
                        // ConcurrentHashMap throw. A null result list still emits true and leaves
                        // both map and table as they were.
                        if (translations != null) {// clear the current database, place in new cache.
                            translationDao.deleteAll();
                            Executors.newCachedThreadPool();
                            for (LanguageTranslationBean translation : translations) {
                                translationCache.put(translation.getAndroid(), translation);
                            }
                        }
                        return true;
                    }
                }).doOnNext(new Consumer<Boolean>() {// do database save separately.
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The save runs on a new thread, so subscribers get true without waiting
                        // for the database writes.
                        new Thread() {
                            @Override
                            public void run() {
                                for (LanguageTranslationBean translation : translationCache.values()) {
                                    saveTranslation(translation);
                                }
                            }
                        }.start();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        });
    }

    private static void saveTranslation(LanguageTranslationBean translationBean) {
        // Rows without an Android key are never stored.
        if (translationBean == null || TextUtils.isEmpty(translationBean.getAndroid())) {
            return;
        }

        // Any translation appearing more than once should be de-deuped. There should only be
        // 1 or 0.
        List<LanguageTranslationBean> localTransList = translationDao.queryBuilder().where(LanguageTranslationBeanDao.Properties.Android.eq(translationBean.getAndroid())).list();
        // With no row it inserts; several rows are all deleted and replaced by one insert; exactly
        // one row is updated in place by copying its id onto the new bean.
        if (localTransList == null || localTransList.isEmpty()) {
            translationDao.insert(translationBean);
        } else if (localTransList.size() > 1) {
            for (LanguageTranslationBean localTrans : localTransList) {
                translationDao.delete(localTrans);
            }
            translationDao.insert(translationBean);
        } else {  // only 1
            translationBean.setId(localTransList.get(0).getId());
            translationDao.update(translationBean);
        }
    }

    static String lookup(String key) {
        LanguageTranslationBean languageTranslation = null;
        // The map is skipped while empty, so before the first fetch every key goes to the
        // database.
        if (translationCache != null && !translationCache.isEmpty()) {
            languageTranslation = translationCache.get(key);
        }
        if (languageTranslation == null) {
            List<LanguageTranslationBean> translations = translationDao.queryBuilder().where(LanguageTranslationBeanDao.Properties.Android.eq(key)).list();
            // With duplicate rows the first one returned wins.
            languageTranslation = (translations != null && !translations.isEmpty()) ? translations.get(0) : null;
        }
        if (languageTranslation != null) {
            // A language outside these four cases returns null, and the callers then use the
            // packaged Android string.
            int language = LanguageUtils.resolveLanguage();
            switch (language) {
                case LanguageUtils.LANG_ENGLISH:
                    return languageTranslation.getEn();
                case LanguageUtils.LANG_CHINESE_TW:
                    return languageTranslation.getZh_Hant();
                case LanguageUtils.LANG_THAI:
                    return languageTranslation.getTha();
                case LanguageUtils.LANG_INDONESIAN:
                    return languageTranslation.getIdn();
            }
        }
        return null;
    }
}
