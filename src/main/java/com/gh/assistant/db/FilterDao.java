/*
 * Keeps a table of FilterInfo rows keyed by package name, reached through the shared
 * DatabaseHelper, and answers whether a package is listed. Rows are added one at a time or in
 * bulk, removed by package name, listed or counted; SQLExceptions are printed and swallowed.
 */
package com.gh.assistant.db;

import android.content.Context;

import com.gh.assistant.db.info.FilterInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class FilterDao {
    private Dao<FilterInfo, String> dao;
    private DatabaseHelper helper;

    public FilterDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(FilterInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean isFilter(String packageName) {
        try {
            // A package counts as filtered exactly when a row with that id exists; a failed query
            // also reads as false.
            FilterInfo filterEntity = dao.queryForId(packageName);
            if (filterEntity != null) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void add(FilterInfo filterEntity) {
        try {
            dao.create(filterEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addAll(List<FilterInfo> filterEntities) {
        try {
            // The collection form of create inserts each entity as a new row.
            dao.create(filterEntities);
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

    public List<FilterInfo> getAll() {
        List<FilterInfo> results = null;
        try {
            results = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    public long getCount() {
        long count = 0;
        try {
            // If countOf fails, 0 is returned, which looks the same as an empty table.
            count = dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
}
