/*
 * Keeps download entries in their own SQLite file, one row per URL. Each row holds the whole
 * DownloadEntity as Gson JSON plus the time of its last write. getInstance returns one shared
 * helper. get, getAll, newOrUpdate and delete are synchronized on it, so calls from different
 * threads run one at a time. A changed entity is stored only when it is passed to newOrUpdate
 * again.
 */
package com.gh.assistant.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.lightgame.download.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores download entries by URL, so progress, size and state survive the task and the process.
 * Each call reads or writes a copy of the entry.
 */
public class DownloadDao extends SQLiteOpenHelper {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "download";

    /**
     * Volatile so the double-checked lock below never lets another thread see a half-built
     * instance.
     */
    private static volatile DownloadDao instance;

    private final Gson gson = new Gson();

    private DownloadDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static DownloadDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDao.class) {
                if (instance == null) {
                    instance = new DownloadDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because url is the primary key, the replace-on-conflict insert in newOrUpdate overwrites
        // the row for that URL instead of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, data TEXT NOT NULL, updated INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized DownloadEntity get(String url) {
        // A null url returns null without touching the database.
        if (url == null) return null;
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data"}, "url = ?",
                new String[]{url}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return gson.fromJson(cursor.getString(0), DownloadEntity.class);
            }
        }
        return null;
    }

    public synchronized List<DownloadEntity> getAll() {
        List<DownloadEntity> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data"}, null,
                null, null, null, "updated ASC")) {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), DownloadEntity.class));
            }
        }
        return list;
    }

    public synchronized void newOrUpdate(DownloadEntity entity) {
        // The time is set on the caller's entity before it is turned into JSON, so the stored JSON
        // and the updated column carry the same value.
        entity.setLastUpdateTime(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("url", entity.getUrl());
        values.put("data", gson.toJson(entity));
        values.put("updated", entity.getLastUpdateTime());
        // CONFLICT_REPLACE removes any row with the same url and inserts this one, so one call
        // covers both a new and an existing download.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(String url) {
        // Removes at most one row; an unknown url leaves the table unchanged.
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
