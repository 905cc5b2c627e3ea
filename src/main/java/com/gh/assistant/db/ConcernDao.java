/*
 * Reads and writes ConcernInfo rows through an ORMLite Dao taken from the shared DatabaseHelper,
 * keyed by a String id that callers pass as a package name. Each method catches SQLException and
 * prints it; list readers then return null and the rest return false or do nothing, so callers
 * must handle null lists. The two limited readers share one truncation rule: a limit of 0, or one
 * not below the row count, returns every row.
 */
package com.gh.assistant.db;

import android.content.Context;

import com.gh.assistant.db.info.ConcernInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConcernDao {
    /**
     * Keyed by String; delete, find and isConcern treat that key as the package name.
     */
    private Dao<ConcernInfo, String> dao;
    private DatabaseHelper helper;

    public ConcernDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(ConcernInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ConcernInfo> get(int limit) {
        List<ConcernInfo> results = new ArrayList<>();
        try {
            QueryBuilder<ConcernInfo, String> queryBuilder = dao.queryBuilder();
            // Sorts by weight descending, and rows with equal weight by traffic descending.
            queryBuilder.orderBy("weight", false).orderBy("traffic", false);
            List<ConcernInfo> datas = queryBuilder.query();
            // Truncation happens in memory after every row is loaded, e.g. limit 3 with 10 rows
            // copies rows 0 to 2, while limit 0 or limit 12 returns the whole query result list
            // itself.
            if (limit != 0 && limit < datas.size()) {
                for (int i = 0; i < limit; i++) {
                    results.add(datas.get(i));
                }
            } else {
                results = datas;
            }
            return results;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ConcernInfo> getConcern(int limit) {
        List<ConcernInfo> results = new ArrayList<>();
        try {
            QueryBuilder<ConcernInfo, String> queryBuilder = dao.queryBuilder();
            Where where = queryBuilder.where();
            where.eq("isConcern", true);
            List<ConcernInfo> datas = queryBuilder.query();
            if (limit != 0 && limit < datas.size()) {
                for (int i = 0; i < limit; i++) {
                    results.add(datas.get(i));
                }
            } else {
                results = datas;
            }
            return results;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ConcernInfo> getInstalled() {
        List<ConcernInfo> installedApks = null;
        try {
            QueryBuilder<ConcernInfo, String> queryBuilder = dao.queryBuilder();
            Where where = queryBuilder.where();
            where.eq("isInstalled", true);
            PreparedQuery<ConcernInfo> preparedQuery = queryBuilder.prepare();
            installedApks = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return installedApks;
    }

    public boolean isConcern(String packageName) {
        try {
            QueryBuilder<ConcernInfo, String> queryBuilder = dao.queryBuilder();
            Where where = queryBuilder.where();
            where.eq("id", packageName).and().eq("isConcern", true);
            PreparedQuery<ConcernInfo> preparedQuery = queryBuilder.prepare();
            ConcernInfo info = dao.queryForFirst(preparedQuery);
            if (info != null) return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void add(ConcernInfo installedInfo) {
        try {
            // create inserts a new row; changing an existing one goes through update.
            dao.create(installedInfo);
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

    public ConcernInfo find(String packageName) {
        ConcernInfo info = null;

        try {
            info = dao.queryForId(packageName);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return info;
    }

    public List<ConcernInfo> getAll() {
        List<ConcernInfo> results = null;
        try {
            results = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    public void update(ConcernInfo info) {
        try {
            // ORMLite's update writes the row's fields to the row whose id matches info's id.
            dao.update(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
