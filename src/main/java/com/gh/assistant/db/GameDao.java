/*
 * Data access for GameInfo rows keyed by package name through the shared DatabaseHelper's ORMLite
 * Dao, with single and bulk insert, lookup, delete, update and a query for several packages at
 * once. Failures are printed; list readers then return null, and find returns null just as for a
 * missing row.
 */
package com.gh.assistant.db;

import android.content.Context;

import com.gh.assistant.db.info.GameInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class GameDao {
    private DatabaseHelper helper;
    private Dao<GameInfo, String> dao;

    public GameDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(GameInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(GameInfo info) {
        try {
            dao.create(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addAll(List<GameInfo> results) {
        try {
            // The collection form of create inserts each GameInfo as a new row.
            dao.create(results);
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

    public GameInfo find(String packageName) {
        GameInfo info = null;

        try {
            info = dao.queryForId(packageName);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return info;
    }

    public List<GameInfo> findAll(List<String> packageNames) {
        List<GameInfo> results = null;
        try {
            QueryBuilder<GameInfo, String> queryBuilder = dao.queryBuilder();
            Where where = queryBuilder.where();
            // Builds one OR chain over packageName, e.g. [a, b, c] gives packageName = a OR
            // packageName = b OR packageName = c; the first term has no or() because or() joins to
            // a preceding clause.
            int l = packageNames.size();
            for (int i = 0; i < l; i++) {
                if (i == 0)
                    where.eq("packageName", packageNames.get(i));
                else
                    where.or().eq("packageName", packageNames.get(i));
            }
            // Packages with no row are simply absent, so the result can be shorter than the input.
            results = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    public List<GameInfo> getAll() {
        List<GameInfo> results = null;
        try {
            results = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    public void update(GameInfo info) {
        try {
            dao.update(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
