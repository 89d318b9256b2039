package com.bravevel.interfaces;

/**
 * Told by VideoPlayerController when the content video is prepared.
 */
public interface OnVideoLoaded {
    void onVideoPrepared();
}
