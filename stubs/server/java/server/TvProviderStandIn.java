// Stand-in for the TV home screen's provider (authority android.media.tv, android.media.tv.TvContract), a host
// program Robolectric lacks: it keeps the channels, preview programmes and Watch Next programmes it is given in
// memory, gives each row an id, answers queries, deletes rows, and keeps each channel's logo written through
// openFile, so the app's channel and Watch Next code runs and its rows can be read back.
package server;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TvProviderStandIn extends ContentProvider {

    /** Rows per table ("channel", "preview_program", "watch_next_program"), by id. */
    private final Map<String, TreeMap<Long, ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private TreeMap<Long, ContentValues> table(Uri uri) {
        String name = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        TreeMap<Long, ContentValues> rows = tables.get(name);
        if (rows == null) {
            rows = new TreeMap<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The row id of content://android.media.tv/TABLE/ID, or -1 for the whole table. */
    private static long rowId(Uri uri) {
        return uri.getPathSegments().size() > 1 ? Long.parseLong(uri.getPathSegments().get(1)) : -1;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        TreeMap<Long, ContentValues> rows = table(uri);
        long id = rowId(uri);
        List<ContentValues> found = new ArrayList<>();
        for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
            if (id == -1 || id == row.getKey()) {
                found.add(row.getValue());
            }
        }
        Set<String> columns = new LinkedHashSet<>();
        if (projection != null) {
            columns.addAll(Arrays.asList(projection));
        } else {
            columns.add(TvContract.BaseTvColumns._ID);
            for (ContentValues row : found) {
                columns.addAll(row.keySet());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : found) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put(TvContract.BaseTvColumns._ID, id);
        table(uri).put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return table(uri).remove(rowId(uri)) == null ? 0 : 1;
    }

    /** The app changes no row in place. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** content://android.media.tv/channel/ID/logo: the channel's logo, written and read as a file. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (uri.getPathSegments().size() != 3 || !"logo".equals(uri.getLastPathSegment())
                || !table(uri).containsKey(rowId(uri))) {
            throw new FileNotFoundException(uri.toString());
        }
        File logo = new File(getContext().getCacheDir(), "tv-channel-logo-" + rowId(uri) + ".png");
        return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
    }
}
