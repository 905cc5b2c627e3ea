/*
 * Holds one game's data, with its Gson annotations mapping the _id and d_button_add_word JSON keys
 * onto id and downloadAddWord while the other fields go by their own names. Callers read and write
 * it through plain getters and setters. The apk list is created empty on first read, so getApk
 * never returns null. entryMap keeps a DownloadEntity per channel key. clone gives a shallow copy
 * whose containers can be changed without touching the source, and toString prints every field.
 */
package com.gh.assistant.entity;

import androidx.collection.ArrayMap;

import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.TestEntity;
import com.lightgame.download.DownloadEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameEntity {

    private String link;

    @SerializedName("_id")
    private String id;
    private String icon;
    private String name;
    private String brief;
    private ArrayList<String> tag;

    private String image;
    private String type; //游戏类型
    private boolean isPluggable; // 游戏是否可以插件化


    private ArrayList<ApkEntity> apk;
    private String slide;

    private TestEntity test;
    @SerializedName("d_button_add_word")
    private String downloadAddWord;

    //存储每个渠道的数据
    private ArrayMap<String, DownloadEntity> entryMap;


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    /**
     * Lazily stores a new empty list when none was set or parsed, so items a caller adds to the
     * returned list stay on this entity; setApk(null) brings the null back until the next read.
     */
    public ArrayList<ApkEntity> getApk() {
        if (apk == null) {
            apk = new ArrayList<>();
        }
        return apk;
    }

    public void setApk(ArrayList<ApkEntity> apk) {
        this.apk = apk;
    }

    public String getSlide() {
        return slide;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }

    public TestEntity getTest() {
        return test;
    }

    public void setTest(TestEntity test) {
        this.test = test;
    }

    /**
     * Unlike getApk this can return null; nothing in this class creates the map.
     */
    public ArrayMap<String, DownloadEntity> getEntryMap() {
        return entryMap;
    }

    public void setEntryMap(ArrayMap<String, DownloadEntity> entryMap) {
        this.entryMap = entryMap;
    }

    public String getDownloadAddWord() {
        return downloadAddWord;
    }

    public void setDownloadAddWord(String downloadAddWord) {
        this.downloadAddWord = downloadAddWord;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * With no annotation the JSON key is the field name isPluggable; the getter and setter drop
     * the prefix, and setPluggable writes this field.
     */
    public boolean isPluggable() {
        return isPluggable;
    }

    public void setPluggable(boolean pluggable) {
        isPluggable = pluggable;
    }

    /**
     * Shallow copy: tag, apk and entryMap get new containers but share their elements, and test is
     * shared. A null tag, apk or entryMap stays null in the copy. link is not copied.
     */
    @Override
    public GameEntity clone() {
        GameEntity entity = new GameEntity();
        entity.setId(id);
        entity.setIcon(icon);
        entity.setName(name);
        entity.setBrief(brief);
        entity.setTag(tag == null ? null : new ArrayList<>(tag));
        // Reads the field, not getApk, so cloning never creates a list on the source entity.
        entity.setApk(apk == null ? null : new ArrayList<>(apk));
        entity.setSlide(slide);
        entity.setTest(test);
        entity.setDownloadAddWord(downloadAddWord);
        entity.setEntryMap(entryMap == null ? null : new ArrayMap<>(entryMap));
        entity.setImage(image);
        entity.setType(type);
        entity.setPluggable(isPluggable);
        return entity;
    }

    @Override
    public String toString() {
        // Prints link even though clone leaves it out; containers and nested objects print through
        // their own toString, and unset fields appear as null.
        return "GameEntity{" +
                "id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", brief='" + brief + '\'' +
                ", tag=" + tag +
                ", apk=" + apk +
                ", slide='" + slide + '\'' +
                ", test=" + test +
                ", downloadAddWord='" + downloadAddWord + '\'' +
                ", entryMap=" + entryMap +
                ", image='" + image + '\'' +
                ", type='" + type + '\'' +
                ", isPluggable=" + isPluggable +
                ", link='" + link + '\'' +
                '}';
    }
}
