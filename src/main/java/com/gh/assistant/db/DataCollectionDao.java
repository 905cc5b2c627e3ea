/*
 * Stores DataCollectionInfo records through an ORMLite Dao from the shared DatabaseHelper, with
 * String ids. Records can be added, looked up by id or by their type column, read in full,
 * updated, and deleted one by one or as a batch of ids. Every SQLException is printed and
 * swallowed, so readers return null on failure.
 */
package com.gh.assistant.db;

import android.content.Context;

import com.gh.assistant.db.info.DataCollectionInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DataCollectionDao {
    private DatabaseHelper helper;
    private Dao<DataCollectionInfo, String> dao;

    public DataCollectionDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(DataCollectionInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(DataCollectionInfo info) {
        try {
            dao.create(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DataCollectionInfo> findByType(String type) {
        List<DataCollectionInfo> results = null;

        try {
            // queryForEq matches rows whose type column equals the argument exactly.
            results = dao.queryForEq("type", type);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return results;
    }

    public void delete(String id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(List<String> ids) {
        try {
            // deleteIds removes all listed ids in one call, so ids gathered from findByType can be
            // cleared together.
            dao.deleteIds(ids);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is used as the primary key, whatever kind of id it holds.
     */
    public DataCollectionInfo find(String packageName) {
        DataCollectionInfo info = null;

        try {
            info = dao.queryForId(packageName);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return info;
    }

    public List<DataCollectionInfo> getAll() {
        List<DataCollectionInfo> results = null;
        try {
            results = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    public List<DataCollectionInfo> getClickData() {
        List<DataCollectionInfo> results = null;
        try {
            // Same query as findByType with the fixed type click-item.
            results = dao.queryForEq("type", "click-item");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    public void update(DataCollectionInfo info) {
        try {
            dao.update(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
