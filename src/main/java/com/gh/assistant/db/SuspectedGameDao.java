/*
 * Manages SuspectedGameInfo rows keyed by package name through the shared DatabaseHelper's ORMLite
 * Dao: add, find, update, delete one, list all, or clear the table. SQLExceptions are printed and
 * swallowed, so getAll and find return null on failure.
 */
package com.gh.assistant.db;

import android.content.Context;

import com.gh.assistant.db.info.SuspectedGameInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SuspectedGameDao {
    private DatabaseHelper helper;
    private Dao<SuspectedGameInfo, String> dao;

    public SuspectedGameDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(SuspectedGameInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(SuspectedGameInfo info) {
        // create inserts a new row; an existing entry is changed with update.
        try {
            dao.create(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(String packageName) {
        try {
            dao.deleteById(packageName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public SuspectedGameInfo find(String packageName) {
        SuspectedGameInfo info = null;

        try {
            info = dao.queryForId(packageName);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return info;
    }

    public List<SuspectedGameInfo> getAll() {
        List<SuspectedGameInfo> results = null;
        try {
            results = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    public void update(SuspectedGameInfo info) {
        try {
            dao.update(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // Clearing loads every row and then deletes each by its package name; a failing delete
            // ends the loop through the catch, so rows after it stay while earlier ones are
            // already gone.
            List<SuspectedGameInfo> results = dao.queryForAll();
            int size = results.size();
            for (int i = 0; i < size; i++) {
                dao.deleteById(results.get(i).getPackageName());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
