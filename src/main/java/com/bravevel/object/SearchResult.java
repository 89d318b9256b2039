package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A search answer: the matching episodes and the matching shows.
 */
public class SearchResult {

    @SerializedName("videos")
    @Expose
    private List<Video> videos;
    @SerializedName("categories")
    @Expose
    private List<Show> categories;

    public List<Video> getVideos() {
        return videos;
    }

    public List<Show> getCategories() {
        return categories;
    }

}
