// Stand-in for androidx.tvprovider's Channel (not served by any registry here): only the members this app
// calls; its values are the columns of the framework's android.media.tv.TvContract.Channels.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

public final class Channel {

    private final ContentValues values;

    private Channel(ContentValues values) {
        this.values = values;
    }

    public long getId() {
        Long id = values.getAsLong(TvContract.Channels._ID);
        return id == null ? -1 : id;
    }

    public String getDisplayName() {
        return values.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME);
    }

    /** The values to insert into the provider; the row id is the provider's to give. */
    public ContentValues toContentValues() {
        ContentValues out = new ContentValues(values);
        out.remove(TvContract.Channels._ID);
        return out;
    }

    /** Reads the id and display name from the cursor's current row, where the cursor has them. */
    public static Channel fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        int index = cursor.getColumnIndex(TvContract.Channels._ID);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(TvContract.Channels._ID, cursor.getLong(index));
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_DISPLAY_NAME);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, cursor.getString(index));
        }
        return new Channel(values);
    }

    public static final class Builder {

        private final ContentValues values = new ContentValues();

        public Builder setType(String type) {
            values.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(TvContract.Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        public Builder setAppLinkIntentUri(Uri appLinkIntentUri) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
                    appLinkIntentUri == null ? null : appLinkIntentUri.toString());
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(values));
        }
    }
}
