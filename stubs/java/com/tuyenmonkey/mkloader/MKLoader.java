package com.tuyenmonkey.mkloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the MKLoader library's loading spinner: a plain indeterminate progress bar.
 */
public class MKLoader extends ProgressBar {

    public MKLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
