/*
 * Maps Audio objects to rows of the AUDIO table by overriding greenDAO's AbstractDao hooks, which
 * the base class calls during inserts, updates and queries. Writes go through bindValues and reads
 * go through readKey and the two readEntity methods. Both sides depend on one fixed column order:
 * _id, USER_ID, NAME, DURATION, TIME, PATH, which matches the Property ordinals. After an insert,
 * updateKeyAfterInsert copies the new row id back into the object. createTable and dropTable are
 * static and are reached through DaoMaster.
 */
package com.aserbao.aserbaosandroid.functions.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyretor.security_guard_android.entity.data.Audio;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO" (entity Audio).
 */
public class AudioDao extends AbstractDao<Audio, Long> {

    public static final String TABLENAME = "AUDIO";

    /** Properties of entity Audio; their column names are the table's. */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a result row, so Id at 0 is read at offset + 0
         * and bound at parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Duration = new Property(3, String.class, "duration", false, "DURATION");
        /**
         * A primitive long has no null state, which is why its column is NOT NULL and why it is
         * bound and read without a null check.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
    }

    public AudioDao(DaoConfig config) {
        super(config);
    }

    public AudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the column SQLite's rowid, so an insert with no id bound
        // gets one assigned, usually one above the largest existing id. Without IF NOT EXISTS the
        // statement fails when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"USER_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"DURATION\" TEXT," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"PATH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops the statement from failing when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Audio entity) {
        // Clearing is needed because a null field skips its bind. Without it, a reused statement
        // would keep the previous entity's value in that slot, whereas cleared slots bind as NULL.
        // Positions are 1-based, one above the Property ordinal.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getUserId() != null) {
            stmt.bindString(2, entity.getUserId());
        }
        if (entity.getName() != null) {
            stmt.bindString(3, entity.getName());
        }
        if (entity.getDuration() != null) {
            stmt.bindString(4, entity.getDuration());
        }
        stmt.bindLong(5, entity.getTime());
        if (entity.getPath() != null) {
            stmt.bindString(6, entity.getPath());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Audio entity) {
        // This does the same binding as the DatabaseStatement overload, for the SQLiteStatement
        // path. Both overloads must stay in step with createTable's column order.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getUserId() != null) {
            stmt.bindString(2, entity.getUserId());
        }
        if (entity.getName() != null) {
            stmt.bindString(3, entity.getName());
        }
        if (entity.getDuration() != null) {
            stmt.bindString(4, entity.getDuration());
        }
        stmt.bindLong(5, entity.getTime());
        if (entity.getPath() != null) {
            stmt.bindString(6, entity.getPath());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the six columns, so it is read at offset itself and returned as
        // null when the column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Audio readEntity(Cursor cursor, int offset) {
        // The offset lets these six columns sit anywhere in a row. For example, offset 3 reads _id
        // from column 3 and PATH from column 8.
        return new Audio(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getLong(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, Audio entity, int offset) {
        // Overwrites every field of an existing object, including id, in the same column order as
        // the constructor call above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Audio entity, long rowId) {
        // For this table rowId is _id itself, so after this call the object and the row share one
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Audio entity) {
        // A missing entity and an entity whose id is still null both give null here.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(Audio entity) {
        // True once an id is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for Audio rows.
        return true;
    }
}
