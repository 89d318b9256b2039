/*
 * Reads one ad roll entry from JSON through Gson: six values are kept as strings and two as
 * Integer, each with a plain getter and setter and no validation.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Roll {

    @SerializedName("google_doubleclick")
    @Expose
    private String googleDoubleclick;
    @SerializedName("channel_type")
    @Expose
    private String channelType;
    /**
     * Free text with no set of allowed values enforced here, so callers comparing it must handle
     * null and unexpected text.
     */
    @SerializedName("positioning")
    @Expose
    private String positioning;
    @SerializedName("media_type")
    @Expose
    private String mediaType;
    @SerializedName("ad_type")
    @Expose
    private String adType;
    /**
     * A boxed Integer, so a missing or null JSON value stays null, and assigning the getter's
     * result to an int then throws NullPointerException. A JSON number with a non-zero fractional
     * part, such as 30.5, makes parsing fail with JsonSyntaxException.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * Follows the same null and parsing rules as duration.
     */
    @SerializedName("companion")
    @Expose
    private Integer companion;
    /**
     * Only a string here; nothing checks its content.
     */
    @SerializedName("m3u8")
    @Expose
    private String m3u8;

    public String getGoogleDoubleclick() {
        return googleDoubleclick;
    }

    public void setGoogleDoubleclick(String googleDoubleclick) {
        this.googleDoubleclick = googleDoubleclick;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getPositioning() {
        return positioning;
    }

    public void setPositioning(String positioning) {
        this.positioning = positioning;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getCompanion() {
        return companion;
    }

    public void setCompanion(Integer companion) {
        this.companion = companion;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

}
