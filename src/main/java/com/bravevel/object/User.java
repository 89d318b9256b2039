/*
 * Gson model of a user that holds only the id read from the portal's JSON field "id".
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

}
