/*
 * Gson maps the JSON fields img, title_ar, title_en and duration onto these read-only fields, and
 * any field missing from the JSON stays null.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one video, as the lists of videos show it.
 */
public class Video {

    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("title_ar")
    @Expose
    private String titleAr;
    @SerializedName("title_en")
    @Expose
    private String titleEn;
    @SerializedName("duration")
    @Expose
    private String duration;

    public String getImg() {
        return img;
    }

    /**
     * Either title may be absent. HomeTest's featured row carries only title_ar and is still
     * shown, so readers of these getters must allow a null title.
     */
    public String getTitleAr() {
        return titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getDuration() {
        return duration;
    }

}
