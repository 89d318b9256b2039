/*
 * Gson model of one tweet: its text and a nested TwitterUser holding the author's name and profile
 * image URL.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tweet of the channel, with its author.
 */
public class TwittsResponce {

    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Null when the tweet has no "user" object, in which case getUser().getName() throws
     * NullPointerException.
     */
    @SerializedName("user")
    @Expose
    private TwitterUser user;

    public String getText() {
        return text;
    }

    public TwitterUser getUser() {
        return user;
    }

    /**
     * Declared static so Gson can build it without an instance of the outer class.
     */
    public static class TwitterUser {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("profile_image_url")
        @Expose
        private String profileImageUrl;

        public String getName() {
            return name;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

    }

}
