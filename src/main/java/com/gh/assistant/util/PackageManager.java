/*
 * Tracks installed packages and pending game updates in static fields, so every instance and every
 * static caller in the process shares one copy. The installed map and list are rebuilt either by
 * initInstalledMap from a given list or by getInstalledMapFromLocal from the device. addInstalled
 * and removeInstalled need one of those to have run first, because only they create the map. The
 * update list is created lazily by getUpdateList, which the other update methods go through, while
 * instance methods use the stored Context to query the device.
 */
package com.gh.assistant.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.gh.gamecenter.entity.GameUpdateEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageManager {


    /**
     * Holds update entries in insertion order and matches them by package name; the first match
     * wins in lookups and in removal.
     */
    private static ArrayList<GameUpdateEntity> updateList;

    private Context context;

    public PackageManager(Context context){
        this.context = context;
    }

    /**
     * 存储已安装应用的包名
     */
    private static ArrayMap<String, Boolean> installedMap;

    /**
     * Lists the map's keys in the order they were added. addInstalled and removeInstalled change
     * only the map, not this list.
     */
    private static ArrayList<String> installedList ;


    public static ArrayMap<String, Boolean> getInstalledMap() {
        return installedMap;
    }

    public static ArrayList<String> getInstalledList() {
        return installedList;
    }

    /**
     * True only when the map exists and has the name as a key. A null name, or a map not yet
     * built, gives false rather than an exception.
     */
    public static boolean isInstalled(String packageName) {
        if (packageName != null){
            if (installedMap != null){
                Boolean aBoolean =  installedMap.get(packageName);
                if (aBoolean == null){
                    return false;
                }else {
                    return true;
                }
            }else {
                return false;
            }
        }else {
            return false;
        }

    }

    public static void removeInstalled(String packageName) {
        installedMap.remove(packageName);
    }
    public static void addInstalled(String packageName) {
        installedMap.put(packageName,true);
    }

    /**
     * Replaces both collections with fresh ones, so earlier additions are dropped. A repeated name
     * appears once in the map but twice in the list.
     */
    public void initInstalledMap(ArrayList<String> pkgList) {
        installedMap = new ArrayMap<>();
        installedList = new ArrayList<>();
        for (String s: pkgList) {
            installedMap.put(s, true);
            installedList.add(s);
        }
    }

    public void getInstalledMapFromLocal() {
        installedMap = new ArrayMap<>();
        installedList = new ArrayList<>();
        ArrayList<String> list = PackageUtils.getAllPackageName(context);
        for (String s:list
             ) {
            installedMap.put(s, true);
            installedList.add(s);
        }
    }

    /**
     * Creates the list on first use, so callers that go through this getter never see null.
     */
    public static ArrayList<GameUpdateEntity> getUpdateList() {
        if (updateList==null){
            updateList = new ArrayList<>();
        }
        return updateList;
    }

    public static int getPluggableSize() {
        int result =0;
        if (updateList!=null&&updateList.size()!=0){
            for (GameUpdateEntity game: updateList) {
                if (game.isPluggable()){
                    result +=1;
                }
            }
        }
        return result;
    }

    /**
     * True when some entry with this package name is not pluggable. When every match is pluggable,
     * or nothing matches, the result is false.
     */
    public static boolean isCanUpdate(String packageName) {
        if (updateList==null||updateList.size()==0){
            return false;
        }
        for (GameUpdateEntity game: updateList
                ) {
            if (game.getPackageName().equals(packageName)&&!game.isPluggable()){
                return true;
            }
        }
        return false;
    }

    public static GameUpdateEntity getUpdateEntity(String packageName) {
        if (updateList==null||updateList.size()==0){
            return null;
        }
        for (GameUpdateEntity game: updateList
                ) {
            if (game.getPackageName().equals(packageName)){
                return game;
            }
        }
        return null;
    }

    public static boolean isContain(String packageName) {
        boolean result = false;
        if (!getUpdateList().isEmpty()) {
            for (int i = 0; i < getUpdateList().size(); i++) {
                if (getUpdateList().get(i).getPackageName().equals(packageName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Skips the add when an entry with the same package name is already listed.
     */
    public static void addUpdate(GameUpdateEntity game){
        if (!isContain(game.getPackageName())){
            getUpdateList().add(game);
        }
    }
    /**
     * Inserts at position unless the current first entry has the same display name. Only index 0
     * is compared, and position must lie within 0..size or ArrayList throws.
     */
    public static void addUpdate(int position, GameUpdateEntity game){
        if (getUpdateList().isEmpty() || !getUpdateList().get(0).getName().equals(game.getName())){
            getUpdateList().add(position, game);
        }

    }

    public static void clearUpdateList() {
        getUpdateList().clear();
    }
    /**
     * Clears the shared list and copies the items in, so anyone holding the list object sees the
     * new contents.
     */
    public static void setUpdateList(ArrayList<GameUpdateEntity> list) {
        getUpdateList().clear();
        for (int i=0;i<list.size();i++){
            getUpdateList().add(list.get(i));
        }
    }

    /**
     * Appends without the package-name check that addUpdate performs.
     */
    public static void addUpdateList(ArrayList<GameUpdateEntity> list) {
        for (int i=0;i<list.size();i++){
            getUpdateList().add(list.get(i));
        }
    }

    public static int getUpdateListSize() {
        return getUpdateList().size();
    }

    /**
     * Removes only the first entry with this package name. Breaking right after the removal keeps
     * the loop, whose bound was read before the removal, from indexing past the shortened list.
     */
    public static void removeUpdateList(String packageName) {

        int size = getUpdateList().size();
        for (int i = 0; i< size; i++){
            if (packageName.equals(getUpdateList().get(i).getPackageName())){
                getUpdateList().remove(i);
                break;
            }
        }
    }

    /**
     * Returns one JSON object per installed package that is not a system app, not this app and not
     * in the FilterManager store. Each object has package, version (empty when there is no version
     * name) and gh_version. gh_version comes from the app's gh_version meta-data only when that is
     * a String starting with gh, with the prefix removed: gh3.1 becomes 3.1, and anything else
     * becomes empty.
     */
    public JSONArray getAllPackageName2JSON(){

        FilterManager filterManager = new FilterManager(context);

        JSONArray installedArray = new JSONArray();
                List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
                for (int i=0;i<packageInfos.size();i++){
                    PackageInfo packageInfo = packageInfos.get(i);
                    //过滤系统应用、本应用及已过滤的包名
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                            || context.getPackageName().equals(packageInfo.packageName)||
                            filterManager.isFilter(packageInfo.packageName)
                            ){
                        continue;
                    }
                    HashMap<String,String> map = new HashMap<>();
                    map.put("package",packageInfo.packageName);
                    if (!TextUtils.isEmpty(packageInfo.versionName)) {
                        map.put("version",packageInfo.versionName);
                    } else {
                        map.put("version","");
                    }

                    Object s = PackageUtils.getMetaData(context,packageInfo.packageName,"gh_version");
                    String gh_version = null;
                    if (s!=null&&s.getClass().equals(String.class)){
                        gh_version = (String)s;
                    }
                    if (gh_version!=null&&gh_version.startsWith("gh")){
                        map.put("gh_version",gh_version.substring(2,gh_version.length()));
                    }else {
                        map.put("gh_version","");
                    }

                    JSONObject jsonObject = new JSONObject(map);
                    installedArray.put(jsonObject);
                }

        return installedArray;
    }

    /**
     * Returns the first install time in ms since the epoch, or 0 when the package is not found.
     */
    public long getInstalledTime(String packageName) {
        long result = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            result = packageInfo.firstInstallTime;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }
    //检测是否是本应用签名的合法版本
    public boolean isSignature(String packageName) {
        // True only when PackageUtils reports a signature string exactly equal to the fixed key
        // text below.
        boolean result = false;
        String signature = PackageUtils.getApkSignatureByPackageName(context, packageName);
        if ("OpenSSLRSAPublicKey{modulus=a8c4bb5748fec8d5c35db1a7a182d41ba4721a91131a417330af79ef4ddb43f9fa0ff4907b0a613bfe152de0ed8fc1b2e6f94a908aa98a5f7adc1ce814ba7ec919d75d9910bdfd8649b4789da6a90ffb61f0d23ac4f828a78fcd0d6f6120c1c43c1f87f7498a89eb40ca8e32dfc2f9d5c10d612b95192870223674e241e53305abf320d7eed76ded398778576e4db7b17b3bc6a792f13de5e43a6a5fae4276c73e6990ce97f68dff0ec16fc9594f175c8d49cd0d7877340d9de60942ca0efc737e50b6c295dfe0713e4532b4e810e1ea11b702b4a27753e41559cbceb247e7f044ec4e3ab2e8bccd8b9fd71286e63307550bcde86deee95adb8133076269135b,publicExponent=10001}".equals(signature)) {
            result = true;
        }
        return result;
    }

    //已安装的同包名应用签名不一致时返回 false
    public boolean launchSetup(String path) {
        // Starts as true and becomes false only when the package read from the file at path passes
        // both PackageUtils checks and its signature string differs from the same key text that
        // isSignature compares against.
        boolean result = true;
        String packageName = PackageUtils.getPackageNameByPath(context, path);
        boolean contain = PackageUtils.isContain(context, packageName);
        if (contain) {
            boolean isInstalled = PackageUtils.isInstalled(context, packageName);
            if (isInstalled) {
                String signature = PackageUtils.getApkSignatureByPackageName(context, packageName);
                if (!"OpenSSLRSAPublicKey{modulus=a8c4bb5748fec8d5c35db1a7a182d41ba4721a91131a417330af79ef4ddb43f9fa0ff4907b0a613bfe152de0ed8fc1b2e6f94a908aa98a5f7adc1ce814ba7ec919d75d9910bdfd8649b4789da6a90ffb61f0d23ac4f828a78fcd0d6f6120c1c43c1f87f7498a89eb40ca8e32dfc2f9d5c10d612b95192870223674e241e53305abf320d7eed76ded398778576e4db7b17b3bc6a792f13de5e43a6a5fae4276c73e6990ce97f68dff0ec16fc9594f175c8d49cd0d7877340d9de60942ca0efc737e50b6c295dfe0713e4532b4e810e1ea11b702b4a27753e41559cbceb247e7f044ec4e3ab2e8bccd8b9fd71286e63307550bcde86deee95adb8133076269135b,publicExponent=10001}".equals(signature)) {
                    result = false;
                }
            }
        }
        return result;
    }

}
