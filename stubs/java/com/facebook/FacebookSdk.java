package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). No Facebook account can be
 * reached: see login.LoginManager for what a sign-in answers.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}
