package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live channel with its geo rule: geo_status "allowed" or "not_allowed" for the comma list
 * of country codes in geo_countries.
 */
public class ChannelDetails {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("geo_status")
    @Expose
    private String geoStatus;
    @SerializedName("geo_countries")
    @Expose
    private String geoCountries;

    public String getId() {
        return id;
    }

    public String getGeoStatus() {
        return geoStatus;
    }

    public String getGeoCountries() {
        return geoCountries;
    }

}
