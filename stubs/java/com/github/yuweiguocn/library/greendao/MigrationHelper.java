// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (not served by any registry here): only the
// members this app calls. Keeps the rows of the given greenDAO tables across a schema change.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    public static boolean DEBUG = false;
    private static final String TAG = "MigrationHelper";

    private MigrationHelper() {
    }

    /**
     * Copies each table into a temporary table, drops and recreates all tables through the
     * listener, then copies back the columns the old and the new schema have in common.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        for (DaoConfig config : configs) {
            if (!tableExists(db, "sqlite_master", config.tablename)) {
                continue;
            }
            String tempTable = config.tablename + "_TEMP";
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTable + "\" AS SELECT * FROM \"" + config.tablename + "\"");
            log("copied " + config.tablename + " to " + tempTable);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        log("recreated all tables");
        for (DaoConfig config : configs) {
            String tempTable = config.tablename + "_TEMP";
            if (!tableExists(db, "sqlite_temp_master", tempTable)) {
                continue;
            }
            List<String> oldColumns = columnsOf(db, tempTable);
            StringBuilder columns = new StringBuilder();
            for (Property property : config.properties) {
                if (oldColumns.contains(property.columnName)) {
                    columns.append(columns.length() == 0 ? "" : ",").append('"').append(property.columnName).append('"');
                }
            }
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + tempTable + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTable + "\"");
            log("restored " + config.tablename + " (" + columns + ")");
        }
    }

    private static boolean tableExists(Database db, String master, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void log(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }
}
