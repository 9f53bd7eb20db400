/*
 * Wraps a SQLiteOpenHelper whose onCreate and onUpgrade do nothing, so each table is made by the
 * TableSession for its entity. The Builder collects the name and the version (1 by default),
 * builder(context) makes the DAO, and each getSession opens a new session on the writable
 * database.
 */
package com.fenneto.sqlitelib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenneto.sqlitelib.impl.TableDaoImpl;
import com.fenneto.sqlitelib.impl.TableSessionImpl;

/**
 * Opens the database; the tables are made by the sessions, so a version change keeps the rows.
 */
public class TableDao implements TableDaoImpl {

    private final SQLiteOpenHelper helper;

    private TableDao(Context context, Builder builder) {
        // Raising the version runs the empty onUpgrade, so existing tables and rows stay as they
        // are; a null name gives an in-memory database.
        helper = new SQLiteOpenHelper(context, builder.dbName, null, builder.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The database reopens here after a session closed it.
     */
    @Override
    public <T> TableSessionImpl<T> getSession(Class<T> entity) {
        // The helper hands out the same database object while it stays open, so sessions from one
        // DAO share it and closing any of them closes it for the rest until the next getSession.
        return new TableSession<>(helper.getWritableDatabase(), entity);
    }

    public static class Builder {
        private String dbName;
        private int version = 1;

        public Builder setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public TableDaoImpl builder(Context context) {
            return new TableDao(context, this);
        }
    }
}
