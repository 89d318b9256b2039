package com.bravevel.activity;

import android.app.Application;

import com.bravevel.global.Utils;
import com.bravevel.webservice.Reachability;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class TabieApplication extends Application {

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // The live page's geo rules compare the channels' country lists with this code.
        Utils.setPref("country_code", Locale.getDefault().getCountry(), this);
        // Pages not yet attached ask for the network with no context of their own.
        Reachability.getInstance(this);
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null)
            mTracker = new Tracker();
        return mTracker;
    }
}
