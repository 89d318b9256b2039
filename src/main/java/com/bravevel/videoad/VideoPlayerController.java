package com.bravevel.videoad;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bravevel.interfaces.OnVideoLoaded;
import com.google.ads.interactivemedia.v3.api.AdsLoader;

/**
 * Plays the content video in the player, after a preroll when there is one: a local ad played
 * in the same player with the skip button shown, or a DoubleClick ad through the ads loader.
 */
public class VideoPlayerController {

    private final Activity activity;
    private final SampleVideoPlayer player;
    private final Button skipButton;
    private final ViewGroup adUiContainer;
    private final OnVideoLoaded onVideoLoaded;

    private String contentUrl;
    private int contentPosition;
    private boolean pausedWhilePlaying;

    public VideoPlayerController(Activity activity, SampleVideoPlayer player, Button skipButton,
                                 ViewGroup adUiContainer, OnVideoLoaded onVideoLoaded) {
        this.activity = activity;
        this.player = player;
        this.skipButton = skipButton;
        this.adUiContainer = adUiContainer;
        this.onVideoLoaded = onVideoLoaded;
    }

    public void setContentVideo(String url, int position) {
        contentUrl = url;
        contentPosition = position;
    }

    /**
     * Plays the content video from its position; onVideoPrepared follows once it is prepared.
     */
    public void play() {
        skipButton.setVisibility(View.GONE);
        player.setOnCompletionListener(null);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoLoaded.onVideoPrepared();
            }
        });
        player.setVideoURI(Uri.parse(contentUrl));
        player.seekTo(contentPosition);
        player.start();
    }

    public void pause() {
        pausedWhilePlaying = player.isPlaying();
        player.pause();
    }

    public void resume() {
        if (pausedWhilePlaying)
            player.start();
        pausedWhilePlaying = false;
    }

    /**
     * Plays the ad at adUrl with the skip button shown; skipping it or its end plays the content.
     */
    public void showPreAdsLocalLoader(String adUrl) {
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        player.setOnPreparedListener(null);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play();
            }
        });
        player.setVideoURI(Uri.parse(adUrl));
        player.start();
    }

    /**
     * Requests the DoubleClick ad of adTagUrl; the content plays when the ad break is over.
     */
    public void showAdsLoader(String adTagUrl) {
        new AdsLoader(activity, adUiContainer).requestAds(adTagUrl, new Runnable() {
            @Override
            public void run() {
                play();
            }
        });
    }
}
