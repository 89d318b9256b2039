/*
 * Carries a show's id, parent id, thumbnail URL and both titles from Gson into screens such as
 * ShowProgramsFragment, which passes getId() to fetch the show's videos.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one show (a category of videos). Serializable, as it travels under "Bundle_Show".
 */
public class Show implements Serializable {

    /**
     * Each field is a String that stays null when its key is missing from the JSON, and all of
     * them serialize with the Show.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("parent_id")
    @Expose
    private String parentId;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("title_ar")
    @Expose
    private String titleAr;
    @SerializedName("title_en")
    @Expose
    private String titleEn;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

}
