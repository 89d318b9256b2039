/*
 * Holds the id and both titles as Gson reads them, each null when its key is missing.
 * CategoryAdapter shows the Arabic title unless it is null.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one news category.
 */
public class CategoriObject {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title_ar")
    @Expose
    private String titleAr;
    @SerializedName("title_en")
    @Expose
    private String titleEn;

    public String getId() {
        return id;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

}
