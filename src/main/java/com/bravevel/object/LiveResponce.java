/*
 * Holds three Gson-read lists of Live entries under the JSON keys previous, now and next, each
 * with a plain getter and setter.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveResponce {

    /**
     * A missing key leaves its list null, not empty, so callers must check for null before
     * iterating.
     */
    @SerializedName("previous")
    @Expose
    private List<Live> previous = null;
    @SerializedName("now")
    @Expose
    private List<Live> now = null;
    @SerializedName("next")
    @Expose
    private List<Live> next = null;

    public List<Live> getPrevious() {
        return previous;
    }

    public void setPrevious(List<Live> previous) {
        this.previous = previous;
    }

    public List<Live> getNow() {
        return now;
    }

    public void setNow(List<Live> now) {
        this.now = now;
    }

    public List<Live> getNext() {
        return next;
    }

    public void setNext(List<Live> next) {
        this.next = next;
    }

}
