// Stand-in for androidx.tvprovider's ChannelLogoUtils (not served by any registry here): only the members
// this app calls; writes the logo through the framework's android.media.tv.TvContract channel-logo URI.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public final class ChannelLogoUtils {

    private static final String TAG = "ChannelLogoUtils";

    private ChannelLogoUtils() {
    }

    /** Stores the bitmap as PNG as the logo of the channel; false when it cannot be written. */
    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        try (OutputStream os = context.getContentResolver()
                .openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            return logo.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException | SQLiteException e) {
            Log.i(TAG, "Failed to store the logo of channel " + channelId, e);
            return false;
        }
    }
}
