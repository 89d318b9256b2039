package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph API response (sign-in service, not rebuilt).
 */
public class GraphResponse {

    private final FacebookException error;

    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
