package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's access token (sign-in service, not rebuilt): it stands for the
 * profile that signed in.
 */
public class AccessToken {

    final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }
}
