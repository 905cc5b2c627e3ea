/*
 * Holds one slide as Gson reads it: the field names must match the JSON keys, since none is
 * renamed, and a missing key leaves its field null.
 */
package com.gh.assistant.entity;

/**
 * Slide of the image pager, deserialized by Gson.
 */
public class SlideEntity {

    private String image;
    private String type;
    private String link;
    private String text;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }
}
