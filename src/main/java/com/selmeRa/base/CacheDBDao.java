/*
 * greenDAO DAO that maps CacheDB objects to the CACHE_DB table, which has four TEXT columns and is
 * keyed by the ACTIVITY_ACTION string. Property ordinals 0 to 3 fix the column order used by
 * createTable, the 1-based statement bindings and the cursor offsets, so all of them must change
 * together. The key is the entity's own string rather than a row id, and readKey, getKey and
 * updateKeyAfterInsert all return that column.
 */
package com.selmeRa.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CACHE_DB".
*/
public class CacheDBDao extends AbstractDao<CacheDB, String> {

    public static final String TABLENAME = "CACHE_DB";

    /**
     * Properties of entity CacheDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true: this column is the entity key.
         */
        public final static Property Activity_action = new Property(0, String.class, "activity_action", true, "ACTIVITY_ACTION");
        public final static Property Activity = new Property(1, String.class, "activity", false, "ACTIVITY");
        public final static Property Action = new Property(2, String.class, "action", false, "ACTION");
        public final static Property Json = new Property(3, String.class, "json", false, "JSON");
    }


    public CacheDBDao(DaoConfig config) {
        super(config);
    }
    
    public CacheDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CACHE_DB" (...),
        // so an existing table is kept instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_DB\" (" + //
                "\"ACTIVITY_ACTION\" TEXT PRIMARY KEY NOT NULL ," + // 0: activity_action
                "\"ACTIVITY\" TEXT," + // 1: activity
                "\"ACTION\" TEXT," + // 2: action
                "\"JSON\" TEXT);"); // 3: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheDB entity) {
        // Clearing first makes a null field bind as SQL NULL rather than keep the value left by
        // the previous entity on this statement. Indexes are 1-based, so property ordinal n binds
        // at n+1. A null activity_action leaves the NOT NULL primary key as NULL, and the insert
        // fails.
        stmt.clearBindings();
 
        String activity_action = entity.getActivity_action();
        if (activity_action != null) {
            stmt.bindString(1, activity_action);
        }
 
        String activity = entity.getActivity();
        if (activity != null) {
            stmt.bindString(2, activity);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheDB entity) {
        // Same binding for Android's SQLiteStatement; both overloads must stay in step.
        stmt.clearBindings();
 
        String activity_action = entity.getActivity_action();
        if (activity_action != null) {
            stmt.bindString(1, activity_action);
        }
 
        String activity = entity.getActivity();
        if (activity != null) {
            stmt.bindString(2, activity);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CacheDB readEntity(Cursor cursor, int offset) {
        // Arguments follow the property ordinals; a NULL column becomes a null field.
        CacheDB entity = new CacheDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // activity_action
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activity
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // action
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CacheDB entity, int offset) {
        // Overwrites every field of an existing object from the row, so no old value survives.
        entity.setActivity_action(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActivity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CacheDB entity, long rowId) {
        // rowId is ignored because the key is the string column already on the entity.
        return entity.getActivity_action();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CacheDB entity) {
        // Returns null for a null entity, unlike hasKey, which needs a non-null entity.
        if(entity != null) {
            return entity.getActivity_action();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheDB entity) {
        // A null activity_action means the entity has no key yet.
        return entity.getActivity_action() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
