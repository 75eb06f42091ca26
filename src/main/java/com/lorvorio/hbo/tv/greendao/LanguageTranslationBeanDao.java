/*
 * Maps LanguageTranslationBean objects to the LANGUAGE_TRANSLATION_BEAN table for greenDAO: it
 * holds the DDL, binds entity fields to statements, rebuilds entities from cursor rows and manages
 * the generated key. Column position is the shared contract. Property ordinal, CREATE TABLE order,
 * cursor offset and bind index minus one all name the same column, so adding or reordering a
 * column means changing every one of them together.
 */
package com.lorvorio.hbo.tv.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LanguageTranslationBeanDao extends AbstractDao<LanguageTranslationBean, Long> {

    public static final String TABLENAME = "LANGUAGE_TRANSLATION_BEAN";

    /**
     * Properties of entity LanguageTranslationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal used as the cursor offset; true marks the primary key,
         * stored in the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Android = new Property(1, String.class, "android", false, "ANDROID");
        public final static Property En = new Property(2, String.class, "en", false, "EN");
        public final static Property Bm = new Property(3, String.class, "bm", false, "BM");
        public final static Property Idn = new Property(4, String.class, "idn", false, "IDN");
        public final static Property Tha = new Property(5, String.class, "tha", false, "THA");
        /**
         * Column names here must match createTable exactly, including the doubled underscore.
         */
        public final static Property Zh_Hant = new Property(6, String.class, "zh_Hant", false, "ZH__HANT");
        public final static Property Zh_Hans = new Property(7, String.class, "zh_Hans", false, "ZH__HANS");
    }


    public LanguageTranslationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and no error is raised; with false, the
        // statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id uses AUTOINCREMENT, an insert that binds no id gets a new row id that SQLite
        // never reuses from deleted rows; all language columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"LANGUAGE_TRANSLATION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ANDROID\" TEXT," + // 1: android
                "\"EN\" TEXT," + // 2: en
                "\"BM\" TEXT," + // 3: bm
                "\"IDN\" TEXT," + // 4: idn
                "\"THA\" TEXT," + // 5: tha
                "\"ZH__HANT\" TEXT," + // 6: zh_Hant
                "\"ZH__HANS\" TEXT);"); // 7: zh_Hans
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGE_TRANSLATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LanguageTranslationBean entity) {
        // Clearing first makes each field skipped below bind as SQL NULL, instead of keeping a
        // value left from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Property ordinal; a null id leaves the
            // parameter NULL so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String android = entity.getAndroid();
        if (android != null) {
            stmt.bindString(2, android);
        }
 
        String en = entity.getEn();
        if (en != null) {
            stmt.bindString(3, en);
        }
 
        String bm = entity.getBm();
        if (bm != null) {
            stmt.bindString(4, bm);
        }
 
        String idn = entity.getIdn();
        if (idn != null) {
            stmt.bindString(5, idn);
        }
 
        String tha = entity.getTha();
        if (tha != null) {
            stmt.bindString(6, tha);
        }
 
        String zh_Hant = entity.getZh_Hant();
        if (zh_Hant != null) {
            stmt.bindString(7, zh_Hant);
        }
 
        String zh_Hans = entity.getZh_Hans();
        if (zh_Hans != null) {
            stmt.bindString(8, zh_Hans);
        }
    }

    /**
     * Performs the same binding for the Android SQLiteStatement path and must stay identical to
     * the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LanguageTranslationBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String android = entity.getAndroid();
        if (android != null) {
            stmt.bindString(2, android);
        }
 
        String en = entity.getEn();
        if (en != null) {
            stmt.bindString(3, en);
        }
 
        String bm = entity.getBm();
        if (bm != null) {
            stmt.bindString(4, bm);
        }
 
        String idn = entity.getIdn();
        if (idn != null) {
            stmt.bindString(5, idn);
        }
 
        String tha = entity.getTha();
        if (tha != null) {
            stmt.bindString(6, tha);
        }
 
        String zh_Hant = entity.getZh_Hant();
        if (zh_Hant != null) {
            stmt.bindString(7, zh_Hant);
        }
 
        String zh_Hans = entity.getZh_Hans();
        if (zh_Hans != null) {
            stmt.bindString(8, zh_Hans);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor, so offset + 0 is the id; the isNull
        // check keeps a NULL id as null, since getLong would return 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public boolean hasKey(LanguageTranslationBean entity) {
        // A null id means the entity has no key yet, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    public LanguageTranslationBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity per row through the constructor, whose parameter order must match
        // these offsets; each column is checked with isNull so NULL text stays null.
        LanguageTranslationBean entity = new LanguageTranslationBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // android
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // en
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bm
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idn
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tha
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // zh_Hant
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // zh_Hans
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LanguageTranslationBean entity, int offset) {
        // Overwrites every field of the given entity in place, id included, using the same offsets
        // as the overload that builds a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAndroid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBm(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTha(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZh_Hant(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZh_Hans(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LanguageTranslationBean entity, long rowId) {
        // Writes the SQLite row id back into the entity: an insert that gets row id 5 leaves
        // getId() returning 5, so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LanguageTranslationBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this entity type.
        return true;
    }
    
}
