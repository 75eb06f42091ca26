/*
 * Builds the single default channel from the app name and the welcome string, with a browse URI
 * derived from the app name and the app icon. The list comes from Arrays.asList and is fixed-size.
 */
package com.lorvorio.hbo.tv.channel.model;

import android.content.Context;
import android.net.Uri;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.channel.playnext.PlaybackUris;

import java.util.Arrays;
import java.util.List;

public final class DefaultChannels {

    public static List<ChannelItem> getDefaultChannels(Context context) {
        String title = context.getString(R.string.app_name);
        String description = context.getString(R.string.welcome_back);
        Uri intentUri = PlaybackUris.browseUri(title);

        ChannelItem channel = ChannelItem.create(
                title, description, intentUri.toString(), R.mipmap.ic_app);
        return Arrays.asList(channel);
    }

}
