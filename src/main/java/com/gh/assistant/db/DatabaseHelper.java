/*
 * Opens the assistant's SQLite database through OrmLite and builds one table per entity class in
 * TABLES. getHelper hands out a single shared instance made from the application context, so no
 * activity is held by it. onCreate makes the tables in array order. onUpgrade drops each one and
 * then runs onCreate again, so every stored row is lost on a version change.
 */
package com.gh.assistant.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gh.assistant.db.info.ConcernInfo;
import com.gh.assistant.db.info.DataCollectionInfo;
import com.gh.assistant.db.info.FilterInfo;
import com.gh.assistant.db.info.GameInfo;
import com.gh.assistant.db.info.SearchHistoryInfo;
import com.gh.assistant.db.info.SuspectedGameInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * One OrmLite helper per process for the assistant's database; every DAO of this package gets its
 * Dao from here.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "gh_assistant.db";
    /**
     * Raising this number makes the platform call onUpgrade on the next open, which empties every
     * table listed below.
     */
    private static final int DATABASE_VERSION = 1;

    private static final Class<?>[] TABLES = {
            ConcernInfo.class, DataCollectionInfo.class, FilterInfo.class,
            GameInfo.class, SearchHistoryInfo.class, SuspectedGameInfo.class
    };

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads cannot each build a helper and leave two open connections to the
     * same file.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // An exception ends the loop, so tables after the failing class are not made; it
                // is printed and not rethrown.
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tables hold caches and local records only, so an upgrade drops and rebuilds them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag tells OrmLite to ignore errors, so a table that does not exist yet
                // does not stop the loop.
                TableUtils.dropTable(connectionSource, table, true);
            }
            // Rebuilds the tables from the same TABLES list.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
