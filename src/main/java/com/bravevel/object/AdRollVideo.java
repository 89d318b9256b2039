/*
 * Gson model of an ad answer that holds the pre-roll entries listed under "preroll". The list is
 * null when that key is absent.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdRollVideo {

    @SerializedName("preroll")
    @Expose
    private List<Roll> preroll;

    public List<Roll> getPreroll() {
        return preroll;
    }

}
