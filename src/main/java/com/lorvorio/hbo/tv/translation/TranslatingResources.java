/*
 * Resources subclass that derives display density from screen width and serves translated text
 * through getText, falling back to the packaged string when no translation exists.
 */
package com.lorvorio.hbo.tv.translation;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.utils.Logger;

/**
 * Resources that scale the display density to the screen width and take text from the API
 * translations, currently only through {@link #getText(int)}.
 */
public class TranslatingResources extends Resources {
    public TranslatingResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
        applyDensity();
    }

    private void applyDensity() {
        DisplayMetrics dm = getDisplayMetrics();
        // Density is width over 960, so a 1920-pixel-wide screen gets density 2.0 and 320 dpi;
        // scaledDensity keeps the app's stored font-scale ratio, so a ratio of 1.1 gives 2.2.
        float newDensity = dm.widthPixels / 960.0F;
        float density = MyApplication.scaledDensity / MyApplication.density * newDensity;
        dm.density = newDensity;
        dm.scaledDensity = density;
        dm.densityDpi = (int) (160 * newDensity);
    }

    @NonNull
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        // The entry name, not the id, is the translation key.
        String name = getResourceEntryName(id);
        Logger.debug("MResource", "resourceName:  " + name + "  resourceType: " + getResourceTypeName(id));
        CharSequence translation = LanguageMapper.translate(name);
        return TextUtils.isEmpty(translation) ? super.getText(id) : translation;
    }

    @Override
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        super.updateConfiguration(config, metrics);
        // Reapplied after the base class updates its metrics for the new configuration.
        applyDensity();
    }

}
