/*
 * Process-wide singleton holding tables keyed by platform code: display name, picture URL and
 * color. initMap builds the tables from a string set in the gh_platform preferences. When that set
 * does not exist yet, initMap reads the platform.properties asset instead and writes it into
 * preferences. Picture URLs whose files are absent from the local picture folder are downloaded on
 * a background thread. getPlatform fetches the list from the server, stores it in the same set and
 * reruns initMap, which swaps all tables at once through updatePlatform; isCheck and isUpdate keep
 * a picture check or a server request from starting twice.
 */
package com.gh.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.gh.assistant.app.AppController;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台Utils
 */
public class PlatformUtils {

    private static PlatformUtils mInstance;

    /**
     * Platform code to display name; replaced as a whole each time initMap runs.
     */
    private ArrayMap<String,String> platformMap;
    private ArrayMap<String,Integer> platformPicMap;

    /**
     * Application context, so the process-long singleton holds no Activity.
     */
    private Context context;

    private PlatformUtils(Context con){
        context = con.getApplicationContext();
        initMap();
    }

    /**
     * Created on the first call; later calls ignore their context argument.
     */
    public static PlatformUtils getInstance(Context context){
        if(mInstance==null){
            mInstance = new PlatformUtils(context);
        }
        return mInstance;
    }

    /**
     * Builds fresh maps in locals and installs them only at the end through updatePlatform, so
     * readers never see half-built tables. Colors start from the fixed table below, and stored
     * entries override them by code.
     */
    private void initMap(){

        ArrayMap<String , Integer> platformPicMap = new ArrayMap<>();

        ArrayMap<String , String> platformColorMap = new ArrayMap<>();
        platformColorMap.put("360","#218FA4");
        platformColorMap.put("37wan","#F5BD20");
        platformColorMap.put("91","#6A63CB");
        platformColorMap.put("9u","#E17237");
        platformColorMap.put("anzhi","#58BB3D");
        platformColorMap.put("baidu","#537CB3");
        platformColorMap.put("dangle","#E1842B");
        platformColorMap.put("ewan","#36A3DC");
        platformColorMap.put("gf","#BB3D42");
        platformColorMap.put("gf-w","#BB3D42");
        platformColorMap.put("huawei","#EB2526");
        platformColorMap.put("mi","#DC552B");
        platformColorMap.put("oppo","#2A8A64");
        platformColorMap.put("ouwan","#E6D66D");
        platformColorMap.put("pps","#FF8C27");
        platformColorMap.put("vivo","#3FA5E3");
        platformColorMap.put("wdj","#5ABA3F");

        ArrayMap<String , String> platformMap = new ArrayMap<>();
        ArrayMap<String , String> platformPicUrlMap = new ArrayMap<>();

        SharedPreferences sharedPreferences = context.getSharedPreferences("gh_platform",Context.MODE_PRIVATE);
        Set<String> set = sharedPreferences.getStringSet("platform", null);
        // A null set means nothing has been stored yet, neither a server response nor an earlier
        // asset load.
        if (set == null) {
            // 如果没有sp中没有平台数据，从平台属性文件中读取信息
            Properties properties = new Properties();
            try {
                properties.load(context.getAssets().open("platform.properties"));
                Set<String> pset = new HashSet<>();
                for (Object object : properties.keySet()) {
                    // Property keys are platform codes and the values are their names.
                    platformMap.put(object.toString(), (String) properties.get(object));
                    // Entries are stored as "code=name==" so the same split-on-"=" parser reads
                    // them back; the picture and color fields come back empty and the isEmpty
                    // checks below skip them.
                    pset.add(object.toString() + "=" + (String) properties.get(object) + "=" + "=");
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Storing the set makes the next initMap parse preferences instead of reading the
                // asset again.
                editor.putStringSet("platform", pset);
                editor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ArrayList<String> urls = new ArrayList<>();
            for (String str : set) {
                // Server entries look like "code=name=pic=color"; empty fields are kept, and any
                // extra "=" is treated as part of the name.
                String[] parts = str.split("=", -1);
                // Example: "a=b=c=d=e" splits into five parts and becomes code a, name "b=c",
                // picture d, color e. "a=b" gives two parts, so only the name is set. Every entry
                // needs at least one "=", since platform[1] is always read.
                String[] platform = parts;
                if (parts.length > 4) {
                    platform = new String[]{parts[0],
                            TextUtils.join("=", Arrays.copyOfRange(parts, 1, parts.length - 2)),
                            parts[parts.length - 2], parts[parts.length - 1]};
                }
                platformMap.put(platform[0], platform[1]);
                // Only entries with a picture URL join urls, which feeds the download check.
                if(platform.length == 4 && !TextUtils.isEmpty(platform[2])){
                    platformPicUrlMap.put(platform[0], platform[2]);
                    urls.add(platform[2]);
                }
                if(platform.length == 4 && !TextUtils.isEmpty(platform[3])){
                    platformColorMap.put(platform[0], platform[3]);
                }
            }

                // 检查平台图片，不存在则下载
            if (urls.size() != 0) {
                checkPlatformPic(urls);
            }
        }

        updatePlatform(platformMap,platformPicMap,platformPicUrlMap,platformColorMap);
    }

    private void updatePlatform(ArrayMap<String,String> pMap,ArrayMap<String,Integer> pPMap
                                ,ArrayMap<String,String> pUMap,ArrayMap<String,String> pCMap){
        platformMap = pMap;
        platformPicMap = pPMap;
        platformPicUrlMap = pUMap;
        platformColorMap = pCMap;
    }

    private boolean isCheck = false;
    /**
     * Drops from urls each URL whose file name, the text after its last "/", already exists in the
     * picture folder, then downloads the rest on a new thread. The caller's list is modified.
     * isCheck stays true until that thread ends, which keeps getPlatformPicPath from starting a
     * second check meanwhile.
     */
    private void checkPlatformPic(ArrayList<String> urls) {
        isCheck = true;
        File file = new File(FileUtils.getPlatformPicDir(context));
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                for (int i = 0 ; i < urls.size() ; i++){
                    String url = urls.get(i);
                    String filename = url.substring(url.lastIndexOf("/") + 1);
                    if (f.getName().equals(filename)) {
                        // The break stops the inner loop after a removal, so each file removes at
                        // most one URL and the shifted indices are never revisited.
                        urls.remove(i);
                        break;
                    }
                }
            }
        }
        // 把不存在的文件下载下来
        if (urls.size() != 0) {
            new Thread() {
                @Override
                public void run() {
                    int success = 0;
                    for (int i = 0; i < urls.size(); i++) {
                        String url = urls.get(i);
                        // Saved under the same file name that the check above and
                        // getPlatformPicPath look for.
                        String savePath = FileUtils.getPlatformPicDir(context) + File.separator
                                + url.substring(url.lastIndexOf("/") + 1);
                        try {
                            int responseCode = FileUtils.downloadFile(url, savePath);
                            // Only HTTP 200 counts as success. Other codes and IOExceptions leave
                            // the file missing, and a later getPlatformPicPath call can retry it.
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                success++;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (success == urls.size()) {
                        Handler handler = new Handler(context.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    // Reset on the worker thread once every download has been tried, whatever the
                    // outcome.
                    isCheck = false;
                }
            }.start();
        }else {
            isCheck = false;
        }

    }

    public ArrayMap<String,String> getPlatformMap(){
        return platformMap;
    }

    private ArrayMap<String,String> platformColorMap;

    public String getPlatformColor(String platform){
        String color;
        // Empty, "官方版" and "local_plugin" all count as the official build and share one fixed
        // color; codes absent from the table fall back to a default.
        if("".equals(platform) || "官方版".equals(platform) || "local_plugin".equals(platform)){
            color = "#BB3D42";
        }else {
            color = platformColorMap.get(platform);
            color = color!=null?color:"#00B7FA";
        }
        return color;
    }

    private ArrayMap<String,String> platformPicUrlMap;
    public String getPlatformPicPath(String platform){
        String path = null;
        // Example: URL "x/y/a.png" is looked up as file "a.png" in the picture folder. If the file
        // is missing and no check is running, every known picture URL is checked again and this
        // call returns null; a later call finds the file once it is downloaded. An unknown code
        // returns null without a check.
        String url = platformPicUrlMap.get(platform);
        if(url != null){
            String fileName =  url.substring(url.lastIndexOf("/") + 1);
            File file = new File(FileUtils.getPlatformPicDir(context));
            if (file.isDirectory()) {
                for (File f : file.listFiles()) {
                    if (f.getName().equals(fileName)) {
                        path = f.getAbsolutePath();
                        break;
                    }
                }
            }
            if(path == null){
                if(!isCheck){
                    ArrayList<String> urls = new ArrayList<>();
                    for(String value:platformPicUrlMap.values()){
                        urls.add(value);
                    }
                    checkPlatformPic(urls);
                }
            }
        }
        return path;
    }

    /**
     * URL of the platform's picture as sent by the server; null for an unknown code.
     */
    public String getPlatformIcon(String platform){
        return platformPicUrlMap.get(platform);
    }

    public String getPlatformName(String platform){
        // The same three official keys as in getPlatformColor map to "官方版"; anything else gives
        // the stored name, or null for an unknown code.
        return "".equals(platform) || "官方版".equals(platform)
                || "local_plugin".equals(platform) ? "官方版" : platformMap.get(platform);
    }

    /**
     * True while a request is in flight, so repeated getPlatform calls queue no second request.
     */
    boolean isUpdate = false;

    /**
     * On success each entry is flattened to "code=name=pic=color". That set replaces the stored
     * one, and initMap rebuilds the tables from it.
     */
    public void getPlatform(){
        if(!isUpdate){
            isUpdate = true;
            JsonArrayRequest request = new JsonArrayRequest("https://api.toolbox.example/v1d45/support/setting/platform",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                Set<String> pset = new HashSet<>();
                                for(int i=0 ;i< response.length();i++){
                                    // An object lacking any of the four keys throws JSONException;
                                    // then nothing is stored and the old tables stay.
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    String code = jsonObject.getString("code");
                                    String name = jsonObject.getString("name");
                                    String pic = jsonObject.getString("pic");
                                    String color = jsonObject.getString("color");
                                    pset.add(code+"="+name+"="+pic+"="+color);
                                }
                                SharedPreferences sharedPreferences = context.getSharedPreferences("gh_platform",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putStringSet("platform", pset);
                                editor.apply();
                                initMap();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reset after both success and JSON failure; the error listener resets
                            // it after a network failure.
                            isUpdate = false;
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    isUpdate = false;
                }
            });
            AppController.mQueue.add(request);
        }
    }
}
