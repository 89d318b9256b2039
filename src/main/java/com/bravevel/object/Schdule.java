/*
 * Gson model that keeps all four values as raw strings. Nothing here parses the times or checks
 * that the start comes before the stop.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a channel's digital-rights schedule: a GMT window "HH:mm" to "HH:mm".
 */
public class Schdule {

    @SerializedName("digital_rights")
    @Expose
    private String digitalRights;
    /**
     * Text in "HH:mm" form, such as "08:30". Zero-padded times compared as strings sort in the
     * same order as on the clock.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("stop_time")
    @Expose
    private String stopTime;
    @SerializedName("schedule_geo")
    @Expose
    private String scheduleGeo;

    public String getDigitalRights() {
        return digitalRights;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getScheduleGeo() {
        return scheduleGeo;
    }

}
