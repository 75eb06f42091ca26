package com.lorvorio.hbo.tv.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * onCreate is inherited from SchemaOpenHelper and creates all tables without IF NOT EXISTS.
 */
public class DevOpenHelper extends DaoMaster.SchemaOpenHelper {
    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passes d.b.a.a.a.a.a callbacks that route to DaoMaster's createAllTables and
        // dropAllTables, with LanguageTranslationBeanDao as the DAO class.
        d.b.a.a.a.a.a(db, new d.b.a.a.a.a.a_2() {
            @Override
            public void a(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void b(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, LanguageTranslationBeanDao.class);
    }
}
