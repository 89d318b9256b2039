/*
 * A VideoView that builds its own MediaController the first time one is asked for and adds a
 * button to it. Clicking that button calls showFullScreen on the fragment given through
 * setVideoFragment. The listener reads the field only at click time, so the fragment has to be set
 * before the button is clicked.
 */
package com.bravevel.videoad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bravevel.R;
import com.bravevel.fragment.LiveFragment;

/**
 * The live page's video view. Its media controller has a full-screen button that toggles the
 * live page's full screen.
 */
public class SampleVideoPlayer extends VideoView {

    private LiveFragment videoFragment;
    private MediaController mediaController;

    public SampleVideoPlayer(Context context) {
        super(context);
    }

    public SampleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoFragment(LiveFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    public void showMediController() {
        // The controller and its button are created once and then reused, so later calls only show
        // the controller again and never add a second button.
        if (mediaController == null) {
            mediaController = new MediaController(getContext());
            mediaController.setMediaPlayer(this);
            // The anchor is taken from the parent at first creation only, so the player must
            // already sit in a parent then, and a later change of parent is not picked up.
            mediaController.setAnchorView((View) getParent());
            Button fullScreen = new Button(getContext());
            fullScreen.setId(R.id.full_screen);
            fullScreen.setText(R.string.full_screen);
            fullScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoFragment.showFullScreen();
                }
            });
            // Top and END gravity put the button in the controller's top corner, and END flips to
            // the left side in right-to-left layouts.
            mediaController.addView(fullScreen, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        mediaController.show();
    }
}
