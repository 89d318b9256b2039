package com.bravevel.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. It keeps the application context of the
 * last call that gave one, so a fragment not yet attached (null activity) still gets an answer.
 */
public class Reachability {

    private static Reachability instance;
    private final Context context;

    private Reachability(Context context) {
        this.context = context;
    }

    public static synchronized Reachability getInstance(Context context) {
        if (context != null)
            instance = new Reachability(context.getApplicationContext());
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
