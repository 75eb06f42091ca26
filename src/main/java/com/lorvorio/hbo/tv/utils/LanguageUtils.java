/*
 * Decides the app's display language and applies it as the process Locale, the resource
 * configuration and the default font. resolveLanguage combines the language saved in SharedPrefs
 * under "language", the territory and language list from RegionConfig, and the system locale, and
 * may write its result back through setLanguage. initLocale waits for the territory when it is not
 * yet known. applyLocaleToContext then updates the application context before the given one. The
 * remaining getters turn the resolved or stored language into the codes the API uses.
 */
package com.lorvorio.hbo.tv.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.SelectLanguageRsp;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.RegionConfig;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.List;
import java.util.Locale;

public class LanguageUtils {

    /**
     * 尚未选择语言，按系统语言及地区判断
     */
    public static final int LANG_DEFAULT = 0;
    /**
     * These values are persisted under the "language" key, so renumbering them changes what stored
     * selections mean.
     */
    public static final int LANG_ENGLISH = 1;
    public static final int LANG_CHINESE_TW = 2;
    public static final int LANG_CHINESE_CN = 3;
    public static final int LANG_INDONESIAN = 4;
    public static final int LANG_MALAY = 5;
    public static final int LANG_THAI = 6;

    private static Locale getSystemLocale() {
        // On API 24 and above, the first entry of the user's locale list is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    private static boolean isTraditionalChineseLocale() {
        String locale = getSystemLocale().toString().toLowerCase();
        // Substring match on the lowercased locale, so zh_TW, zh_HK or a Hant script tag all
        // count.
        return locale.contains("tw") || locale.contains("hk") || locale.contains("hant");
    }

    /**
     * Called only on API 24 and above, where a new configuration context is created.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, int language) {
        Locale locale = getLocaleForLanguage(language);
        // Also sets the JVM default Locale, which SimpleDateFormat uses when no locale is given.
        // The shared Configuration is changed in place and the resources are updated before the
        // new configuration context is built.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        updateResourcesLocale(context, language);
        return context.createConfigurationContext(config);
    }

    private static Context updateResourcesLocale(Context context, int language) {
        Locale locale = getLocaleForLanguage(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Writes the locale field and pushes the change into this Resources object; the same
        // context is returned.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    private static Locale getLocaleForLanguage(int language) {
        Locale locale;
        switch (language) {
            case LANG_CHINESE_TW:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case LANG_CHINESE_CN:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case LANG_INDONESIAN:
                // Indonesian uses the language code "in", the same code tested against the system
                // locale in resolveLanguage.
                locale = new Locale("in", "ID");
                break;
            case LANG_MALAY:
                locale = new Locale("ms", "MY");
                break;
            case LANG_THAI:
                locale = new Locale("th", "TH");
                break;
            case LANG_ENGLISH:
            // LANG_DEFAULT and unknown codes fall back to English.
            default:
                locale = Locale.ENGLISH;
                break;
        }
        return locale;
    }

    public static void setLanguage(int language) {
        // Thai uses its own default font
        if (language == LanguageUtils.LANG_THAI) {
            // ViewPump.init replaces the global inflation interceptor, so the last call decides
            // the default font for views inflated afterwards; Thai gets Prompt, all others Barlow.
            ViewPump.Builder viewPumpBuilder = ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/Prompt-Regular.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()
                    ));
            ViewPump.init(viewPumpBuilder.build());
        } else {
            ViewPump.Builder viewPumpBuilder = ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/Barlow-Regular.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()
                    ));
            ViewPump.init(viewPumpBuilder.build());
        }
        // Set persisted language
        SharedPrefs.putValue("language", language);
    }

    /**
     * 处理当前要显示的语言，并设置 locale
     *
     * @param context
     * @return
     */
    private static Context applyLocaleToContext(@NonNull Context context) {
        // For any other context, this first recurses once on the application context so both share
        // the locale; the recursion stops because the app context equals itself.
        if (!context.equals(MyApplication.appContext)) {
            applyLocaleToContext(MyApplication.appContext);
        }
        // As a side effect, resolveLanguage may persist a language and reset the default font.
        int language = resolveLanguage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = createLocaleContext(context, language);
        } else {
            context = updateResourcesLocale(context, language);
        }
        return context;
    }

    /**
     * 处理地区以及语言
     *
     * @param context
     */
    public static void initLocale(@NonNull final Context context) {
        String territory = RegionConfig.getInstance().getTerritory();
        // With no territory yet, the locale is applied only once fetchTerritory delivers a
        // territory to onSuccess.
        if (territory != null) {
            applyLocaleToContext(context);
        } else {
            RegionConfig.getInstance()
                    .fetchTerritory()
                    .subscribe(new DefaultObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LanguageUtils.applyLocaleToContext(context);
                        }
                    });
        }
    }

    /**
     * 判断当前语言
     *
     * @return 三位语言代码
     */
    public static String getThreeLetterLanguageCode(boolean isPoster) {
        String lang;
        int language = resolveLanguage();
        switch (language) {
            case LANG_CHINESE_TW:
                // Traditional Chinese maps to "CHN" for posters or the TWN territory; otherwise it
                // maps to "CHI", the same code as Simplified Chinese.
                if (isPoster || "TWN".equals(RegionConfig.getInstance().getTerritory())) {
                    lang = "CHN";
                } else {
                    lang = "CHI";
                }
                break;
            case LANG_CHINESE_CN:
                lang = "CHI";
                break;
            case LANG_INDONESIAN:
                lang = "IND";
                break;
            case LANG_MALAY:
                lang = "MAL";
                break;
            case LANG_THAI:
                lang = "THA";
                break;
            case LANG_ENGLISH:
            case LANG_DEFAULT:
            default:
                lang = "ENG";
                break;
        }
        return lang;
    }

    /**
     * 判断当前语言
     *
     * @return 语言代码
     */
    public static String getLanguageCode() {
        String lang;
        // Reads the stored value directly instead of calling resolveLanguage, so an unresolved
        // LANG_DEFAULT yields "en"; Malay is "mys" here, while resolveLanguage matches "BM".
        int language = (int) SharedPrefs.getValue("language", LANG_DEFAULT);
        switch (language) {
            case LANG_CHINESE_TW:
                lang = "zh-Hant";
                break;
            case LANG_CHINESE_CN:
                lang = "zh-Hans";
                break;
            case LANG_INDONESIAN:
                lang = "idn";
                break;
            case LANG_MALAY:
                lang = "mys";
                break;
            case LANG_THAI:
                lang = "tha";
                break;
            case LANG_ENGLISH:
            case LANG_DEFAULT:
            default:
                lang = "en";
                break;
        }
        return lang;
    }

    public static int resolveLanguage() {
        // resolvedLanguage starts as English, which the loop below treats as not yet decided.
        int resolvedLanguage = LANG_ENGLISH;
        String selectedLanguageCode;
        boolean singleLanguage = false;
        // A null response, or one with no languages in its default result, sends control to the
        // branch without a language list.
        SelectLanguageRsp languageRsp = RegionConfig.getInstance().getLanguageSelection();
        SelectLanguageRsp.ResultsBean defaultTerritoryConfig = null;
        if (languageRsp != null) {
            defaultTerritoryConfig = languageRsp.getDefaultResult();
        }

        int language = (int) SharedPrefs.getValue(MyApplication.appContext, "language", LANG_DEFAULT);

        String territory = RegionConfig.getInstance().getTerritory();

        // Without a territory language list, the stored choice is checked against the territory,
        // and a default is derived from the system locale.
        if (defaultTerritoryConfig == null || defaultTerritoryConfig.getLanguages() == null ||
                defaultTerritoryConfig.getLanguages().size() == 0) {
            boolean supportedTerritory = RegionConfig.getInstance()
                                                     .isSupportedTerritory(RegionConfig.getInstance()
                                                                                       .getTerritory());
            // Only supported territories reset region-bound choices; in other territories the
            // stored language is kept as is.
            if (supportedTerritory) {
                if (language == LANG_CHINESE_TW && !"HKG".equals(territory) && !"TWN".equals(territory)) {
                    // 港澳台之外语言切换繁体中文则重置为默认语言
                    language = LANG_DEFAULT;
                }
                if (language == LANG_INDONESIAN && !"IDN".equals(territory)) {
                    // 印尼之外的地区，切换语言为印尼语则重置为默认语言
                    language = LANG_DEFAULT;
                }
                if (language == LANG_THAI && !"THA".equals(territory)) {
                    // 泰国之外的地区，切换语言为泰语则重置为默认语言
                    language = LANG_DEFAULT;
                }
            }
            if (language == LANG_DEFAULT) {
                // A default with no territory is returned as 0 without being persisted, so the
                // next call tries again.
                if (territory == null) {
                    return language;
                }
                // Example: system zh_HK in HKG gives Traditional Chinese, while system zh_CN in
                // TWN gives English, as does any locale not covered by these rules.
                if (getSystemLocale().getLanguage().equals("zh") &&
                        ("HKG".equals(territory) || "TWN".equals(territory))) {
                    if (isTraditionalChineseLocale()) {
                        language = LANG_CHINESE_TW;
                    } else {
                        language = LANG_ENGLISH;
                    }
                } else {
                    if (getSystemLocale().getLanguage().equals("en")) {
                        // English detected
                    }
                    if (getSystemLocale().getLanguage().equals("in") && "IDN".equals(territory)) {
                        // Indonesian detected
                        language = LANG_INDONESIAN;
                    } else if (getSystemLocale().getLanguage().equals("th") && "THA".equals(territory)) {
                        // Thai detected
                        language = LANG_THAI;
                    } else {
                        if (getSystemLocale().getLanguage().equals("ms")) {
                            // Malay detected
                        }
                        language = LANG_ENGLISH;
                    }
                }
                // The derived language is saved, so later calls no longer see LANG_DEFAULT here.
                setLanguage(language);
            }
            return language;
        }

        // Maps the stored choice to the code used in the territory list, so the loop can test
        // whether the territory offers it.
        switch (language) {
            case LANG_CHINESE_TW:
                selectedLanguageCode = "zh-Hant";
                break;
            case LANG_CHINESE_CN:
                selectedLanguageCode = "zh-Hans";
                break;
            case LANG_INDONESIAN:
                selectedLanguageCode = "idn";
                break;
            case LANG_MALAY:
                selectedLanguageCode = "BM";
                break;
            case LANG_THAI:
                selectedLanguageCode = "tha";
                break;
            case LANG_DEFAULT:
            default:
                selectedLanguageCode = "en";
                break;
        }

        List<SelectLanguageRsp.ResultsBean.LanguagesBean> languages = defaultTerritoryConfig.getLanguages();
        // When exactly one language is offered, that language wins regardless of the stored
        // choice.
        if (languages != null && languages.size() == 1) {
            singleLanguage = true;
        }
        // Stays true only if the selected code is not found among the entries visited before the
        // loop stops.
        boolean isFirstSupportedTerritory = true;

        // Resolve based on available languages of territory
        for (SelectLanguageRsp.ResultsBean.LanguagesBean languagesBean : languages) {
            // The first entry that resolves to a non-English language ends the loop, so the order
            // of the list decides between candidates.
            if (resolvedLanguage != LANG_ENGLISH) {
                break;
            }
            String defaultLanguageCode = languagesBean.getCode();
            if (selectedLanguageCode.equals(defaultLanguageCode)) {
                isFirstSupportedTerritory = false;
            }
            // Each case picks its language only when it is the sole offer, or when nothing is
            // stored and the system locale matches; otherwise it picks English.
            switch (defaultLanguageCode) {
                case "zh-Hant":
                    // Traditional Chinese
                    if (singleLanguage ||
                            (language == LANG_DEFAULT && getSystemLocale().getLanguage().equals("zh") &&
                                    isTraditionalChineseLocale())) {
                        resolvedLanguage = LANG_CHINESE_TW;
                    } else {
                        resolvedLanguage = LANG_ENGLISH;
                    }
                    break;

                case "zh-Hans":
                    // Simplified Chinese
                    if (singleLanguage ||
                            (language == LANG_DEFAULT && getSystemLocale().getLanguage().equals("zh") &&
                                    !isTraditionalChineseLocale())) {
                        resolvedLanguage = LANG_CHINESE_CN;
                    } else {
                        resolvedLanguage = LANG_ENGLISH;
                    }
                    break;

                case "idn":
                    // Indonesian
                    if (singleLanguage ||
                            (language == LANG_DEFAULT && getSystemLocale().getLanguage().equals("in"))) {
                        resolvedLanguage = LANG_INDONESIAN;
                    } else {
                        resolvedLanguage = LANG_ENGLISH;
                    }
                    break;

                case "BM":
                    // Malay
                    if (singleLanguage ||
                            (language == LANG_DEFAULT && getSystemLocale().getLanguage().equals("ms"))) {
                        resolvedLanguage = LANG_MALAY;
                    } else {
                        resolvedLanguage = LANG_ENGLISH;
                    }
                    break;

                case "tha":
                    // Thai
                    if (singleLanguage ||
                            (language == LANG_DEFAULT && getSystemLocale().getLanguage().equals("th"))) {
                        resolvedLanguage = LANG_THAI;
                    } else {
                        resolvedLanguage = LANG_ENGLISH;
                    }
                    break;

                default:
                    // Other codes keep the current result
                    break;
            }
        }

        // The resolved value replaces the stored one, and is persisted, for a single-language
        // territory, an unset choice, or a selection the supported territory does not offer;
        // otherwise the stored choice is returned unchanged. Example: a list of en and zh-Hant
        // with nothing stored and system zh_TW gives LANG_CHINESE_TW; stored Thai with a list of
        // en and idn in a supported territory gives English.
        if (singleLanguage || language == LANG_DEFAULT ||
                (isFirstSupportedTerritory && RegionConfig.getInstance().isSupportedTerritory(RegionConfig.getInstance().getTerritory()))) {
            language = resolvedLanguage;
            setLanguage(language);
        }

        return language;
    }
}
