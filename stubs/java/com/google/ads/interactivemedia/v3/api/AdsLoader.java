package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the DoubleClick (Interactive Media Ads) ad service, which is not rebuilt here: it
 * serves no ad. A request ends as an empty ad break does, by asking the player to resume its
 * content, on the main thread after the request returns.
 */
public class AdsLoader {

    public AdsLoader(Context context, ViewGroup adUiContainer) {
    }

    public void requestAds(String adTagUrl, Runnable contentResumeRequested) {
        new Handler(Looper.getMainLooper()).post(contentResumeRequested);
    }
}
