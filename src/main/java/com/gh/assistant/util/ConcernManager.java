/*
 * Keeps the local record of games the user follows or has installed, reading and writing
 * ConcernInfo rows through ConcernDao. A record carries a concern flag, an installed flag,
 * installedQuantity counting its packages marked installed, a packageNames map from package to
 * installed state, a weight and a display tag. updateByEntity handles an install,
 * updateByPackageName an uninstall and deleteConcern an unfollow; each reads the record, changes
 * it in memory and then saves it with updateByConcern or addConcern, or deletes the row. A record
 * left neither followed nor installed is deleted rather than saved.
 */
package com.gh.assistant.util;

import android.content.Context;
import androidx.collection.ArrayMap;

import com.gh.assistant.db.ConcernDao;
import com.gh.assistant.db.info.ConcernInfo;
import com.gh.assistant.db.info.GameInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 关注游戏管理类
 */
public class ConcernManager {
    /**
     * Used only for the package-name lookup that names a new record in updateByEntity.
     */
    private Context context;
    private ConcernDao dao;

    public ConcernManager(Context context) {
        this.context = context;
        dao = new ConcernDao(context);
    }

    /**
     * 判断是否处于关注状态
     * @param id
     * @return
     */
    public boolean isConcern(String id){
        // A missing record and an installed-only record both count as not followed.
        ConcernInfo entity = dao.find(id);
        if(entity != null && entity.isConcern()){
            return true;
        }
        return false;
    }

    /**
     * Records one installed package under gameEntity's id, choosing by the stored record: none,
     * already installed, or followed but not installed.
     */
    public void updateByEntity(GameInfo gameEntity){
        String packageName = gameEntity.getPackageName();
        final ConcernInfo entity = findConcernById(gameEntity.getId());
        if(entity != null){
            entity.setTime(System.currentTimeMillis());
            // Both halves require isInstalled(), so this is just isInstalled(): another package of
            // an installed game is counted, e.g. quantity 1 becomes 2. The map is not checked
            // first, so reporting the same package twice counts it twice.
            if((entity.isConcern()&&entity.isInstalled())||(!entity.isConcern()&&entity.isInstalled())){
                entity.getPackageNames().put(packageName, true);
                entity.setInstalledQuantity(entity.getInstalledQuantity()+1);
                updateByConcern(entity);
            }else if(entity.isConcern()&&!entity.isInstalled()){
                entity.setTag("已关注,已安装");
                entity.setInstalled(true);
                entity.setInstalledQuantity(1);
                entity.getPackageNames().put(packageName, true);
                int w = entity.getWeight();
                w++;
                entity.setWeight(w);
                updateByConcern(entity);
            }
        }else{
            // No record yet: a new installed-only row with one package and weight 1.
            ConcernInfo concernEntity = new ConcernInfo();
            concernEntity.setId(gameEntity.getId());
            concernEntity.setTime(System.currentTimeMillis());
            HashMap<String, Boolean> map = new HashMap<String, Boolean>();
            map.put(packageName, true);
            concernEntity.setPackageNames(map);
            concernEntity.setInstalled(true);
            concernEntity.setConcern(false);
            concernEntity.setTag("已安装");
            concernEntity.setWeight(1);
            concernEntity.setInstalledQuantity(1);
            // Without a game name, the label is looked up from the installed package through
            // PackageUtils.
            if(gameEntity.getGameName()!=null){
                concernEntity.setGameName(gameEntity.getGameName());
            }else{
                String name = PackageUtils.getNameByPackageName(context, packageName);
                concernEntity.setGameName(name);
            }
            addConcern(concernEntity);
        }
    }

    /**
     * 获取本地已安装游戏
     * @return
     */
    public List<ConcernInfo> getInstalledGame(){
        return dao.getInstalled();
    }

    /**
     * 获取关注游戏
     * @return
     */
    public List<ConcernInfo> getConcernGame(){
        return dao.getConcern(0);
    }

    /**
     * 获取关注游戏
     * @return
     */
    public List<ConcernInfo> getConcernGame(int count){
        return dao.getConcern(count);
    }

    /**
     * 根据包名更新本地关注游戏信息
     */
    public void updateByPackageName(String packageName){
        // Acts only on the first record whose map marks packageName true, then returns; records
        // where the package is absent or false are skipped.
        List<ConcernInfo> list = getAllConcern();
        for(ConcernInfo entity :list){
            HashMap<String, Boolean> map = entity.getPackageNames();
            //原先记录为已安装
            boolean flag = false;
            Boolean value = map.get(packageName);
            if(value != null && value){
                flag = true;
            }
            //原先已安装
            if(flag){
                //现在已全部卸载
                if(entity.getInstalledQuantity()-1 == 0){
                    //已安装但未关注
                    if(!entity.isConcern()&&entity.isInstalled()){
                        // Not followed, so deleteConcern removes the row outright; a followed
                        // record instead becomes followed-only and loses one weight.
                        deleteConcern(entity.getId());
                    }else{
                        entity.setTime(System.currentTimeMillis());
                        entity.setTag("已关注");
                        entity.setInstalled(false);
                        entity.setInstalledQuantity(0);
                        entity.getPackageNames().put(packageName, false);
                        int w = entity.getWeight();
                        w--;
                        entity.setWeight(w);
                        updateByConcern(entity);
                    }
                    return;
                }else{//还有多个安装包
                    // Quantity above 1, e.g. 3 drops to 2 and this package is marked false. A
                    // quantity of 0 or less also lands in this branch and returns without saving.
                    if(entity.getInstalledQuantity()-1 > 0){
                        entity.setTime(System.currentTimeMillis());
                        entity.setInstalledQuantity(entity.getInstalledQuantity()-1);
                        entity.getPackageNames().put(packageName, false);
                        updateByConcern(entity);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 获取全部关注和安装的游戏（已排序）
     * @return
     */
    public List<ConcernInfo> getAllConcernBySort(){
        return dao.get(0);
    }

    /**
     * 获取count条关注或者安装的游戏
     * @return
     */
    public List<ConcernInfo> getConcern(int count){
        return dao.get(count);
    }

    public void addConcern(ConcernInfo gameEntity) {
        dao.add(gameEntity);
    }

    /**
     * Unfollows id, which must have a stored record because the lookup result is used without a
     * null check. An installed record is kept as installed-only with one less weight; any other
     * record is deleted.
     */
    public void deleteConcern(String id) {
        ConcernInfo entity = findConcernById(id);
        if(entity.isConcern()&&entity.isInstalled()){
            entity.setTime(System.currentTimeMillis());
            entity.setConcern(false);
            int w = entity.getWeight();
            w--;
            entity.setWeight(w);
            entity.setTag("已安装");
            updateByConcern(entity);
        }else{
            dao.delete(id);
        }
    }

    public ConcernInfo findConcernById(String id) {
        return dao.find(id);
    }

    /**
     * 获取本地的所有关注游戏
     * @return
     */
    public List<ConcernInfo> getAllConcern() {
        return dao.getAll();
    }

    /**
     * 获取关注游戏id-ConcernInfo map结构
     * @return
     */
    public ArrayMap<String, ConcernInfo> getConcernMap(){
        // Keyed by id; if two records share an id, the later one in the dao's list wins.
        List<ConcernInfo> list = dao.getAll();
        ArrayMap<String, ConcernInfo> concernMap = new ArrayMap<>();
        for(ConcernInfo entity :list){
            concernMap.put(entity.getId(), entity);
        }
        return concernMap;
    }

    /**
     * Saves the whole record; the field changes made in the methods above exist only in memory
     * until this call.
     */
    public void updateByConcern(ConcernInfo entity) {
        dao.update(entity);
    }
}
