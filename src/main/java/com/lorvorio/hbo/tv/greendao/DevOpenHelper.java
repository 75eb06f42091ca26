/*
 * Handles schema upgrades by handing them to MigrationHelper, which carries existing translation
 * rows across while the tables are dropped and rebuilt through the DaoMaster helpers. Creation is
 * inherited from SchemaOpenHelper.
 */
package com.lorvorio.hbo.tv.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DevOpenHelper extends DaoMaster.SchemaOpenHelper {
    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passes MigrationHelper.migrate callbacks that route to DaoMaster's createAllTables and
        // dropAllTables, with LanguageTranslationBeanDao as the DAO class.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, LanguageTranslationBeanDao.class);
    }
}
