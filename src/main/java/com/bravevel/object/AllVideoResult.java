/*
 * Gson model of a list answer whose "results" array becomes Show objects. The list is null when
 * the key is absent.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllVideoResult {

    @SerializedName("results")
    @Expose
    private List<Show> results;

    public List<Show> getResults() {
        return results;
    }

}
