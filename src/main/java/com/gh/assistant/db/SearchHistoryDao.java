/*
 * Keeps search keywords as SearchHistoryInfo rows whose primary key is the keyword itself, through
 * the shared DatabaseHelper. getAll hands back plain strings ordered by the time column, newest
 * first; failures are printed and swallowed.
 */
package com.gh.assistant.db;

import android.content.Context;

import com.gh.assistant.db.info.SearchHistoryInfo;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
    private Dao<SearchHistoryInfo, String> dao;
    private DatabaseHelper helper;

    public SearchHistoryDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(SearchHistoryInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(String item) {
        try {
            SearchHistoryInfo info = new SearchHistoryInfo(item);
            // createOrUpdate means searching the same keyword again rewrites its row instead of
            // adding a duplicate.
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(String item) {
        try {
            dao.deleteById(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        // Rows are removed one at a time while iterating; a failed delete is printed and the loop
        // goes on to the next row.
        CloseableIterator<SearchHistoryInfo> iterator = dao.iterator();
        while (iterator.hasNext()) {
            try {
                dao.delete(iterator.next());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public List<String> getAll() {
        List<String> results = new ArrayList<String>();
        try {
            // Passing false makes the time order descending, so the newest entry comes first.
            List<SearchHistoryInfo> where = dao.queryBuilder().orderBy("time", false).query();
            for (SearchHistoryInfo info : where)
                results.add(info.getItem());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }
}
