/*
 * Gson model of the favourites answer: its "shows" array as Show objects, or null when the key is
 * absent.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Favorite {

    @SerializedName("shows")
    @Expose
    private List<Show> shows;

    public List<Show> getShows() {
        return shows;
    }

}
