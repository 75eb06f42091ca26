package com.lorvorio.hbo.tv.translation;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.utils.Logger;

public class LanguageMapper {

    /**
     * Attempt to translate the given string using API data which replaces Android translations.
     *
     * <p>Returns null if no data can be found, so the Android default translation can be used as a
     * fallback.</p>
     */
    public static CharSequence translate(String key) {
        // Lookup returns null for an unknown key or an unsupported language.
        String value = TranslationRepository.lookup(key);
        // An empty value counts as missing, so callers fall back to the Android resource.
        if (TextUtils.isEmpty(value)) {
            Logger.debug("LanguageSourceMapper", "empty charSequence.");
            return null;
        }
        // Replace \' with ', \" with ", \n with \n, &#160; with space
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("\\'", "'");
            value = value.replace("\\\"", "\"");
            value = value.replace("\\n", "\n");
            value = value.replace("&#160;", " ");
        }
        Logger.debug("LanguageSourceMapper", "get LanguageMapper from API, key: " + key + "              value: " + value);
        return value;
    }
}
