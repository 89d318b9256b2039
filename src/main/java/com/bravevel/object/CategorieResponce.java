/*
 * Gson model wrapping the "shows" array as news categories. getShows returns null when the key is
 * absent.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorieResponce {

    @SerializedName("shows")
    @Expose
    private List<CategoriObject> shows;

    public List<CategoriObject> getShows() {
        return shows;
    }

}
