package com.gh.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.gh.assistant.app.AppController;
import com.gh.assistant.db.FilterDao;
import com.gh.assistant.db.info.FilterInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wraps FilterDao for package names to exclude, and pulls new entries from the server into it.
 */
public class FilterManager {

    private FilterDao dao;
    private SharedPreferences sp;


    public FilterManager(Context context){
        dao = new FilterDao(context);
        sp = context.getSharedPreferences("ghzhushou", Context.MODE_PRIVATE);
    }

    public void addFilter(String packageName){
        FilterInfo fi = new FilterInfo(packageName);
        dao.add(fi);
    }

    public void addAllFilter(List<FilterInfo> list){
        dao.addAll(list);
    }

    public void deleteGame(String packageName) {
        dao.delete(packageName);
    }

    public List<FilterInfo> getAllGame() {
        return dao.getAll();
    }

    public boolean isFilter(String packageName) {
        return dao.isFilter(packageName);
    }

    /**
     * Keeps the server offset in "filter_skip", so each call asks only for entries not yet
     * fetched; today is saved as "filter_time" after each successful page.
     */
    public void getFilterFromServer(final String today) {
        getFilterFromServer(today, sp.getLong("filter_skip", dao.getCount()));
    }

    private void getFilterFromServer(final String today, final long skip) {
        String url = "http://api.example/v1d45/support/package/unused?skip=" + skip;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, new JSONArray(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("FilterManager","getFilterFromServer="+response.toString());
                try {
                    List<FilterInfo> list = new ArrayList<>();
                    int size = response.length();
                    for (int i=0;i<size;i++){
                        list.add(new FilterInfo(response.getString(i)));
                    }
                    dao.addAll(list);

                    sp.edit().putString("filter_time",today).putLong("filter_skip", skip + size).apply();

                    // A full page means more entries may remain on the server
                    if (list.size()==500){
                        // Recurses with the same date; the next call's skip grows by the entries just
                        // received, so pages advance until one has fewer than 500 entries.
                        getFilterFromServer(today, skip + size);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);

        // Adding request to request queue
        AppController.mQueue.add(jsonArrayRequest);
    }
}
