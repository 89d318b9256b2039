/*
 * Screen that inflates its layout, binds the back ripple view through ButterKnife and finishes the
 * activity when that view is clicked. ButterKnife.bind has to run in onCreate before the click
 * listener is attached, because topbar_back stays null until then. Each onResume starts a
 * background thread that fetches the application's default analytics tracker, sets the screen name
 * and sends one screen-view hit.
 */
package com.bravevel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravevel.R;

public class FavoriteShowActivity extends AppCompatActivity {

    @Bind(R.id.icon_back)
    RippleView topbar_back;

    private Tracker mTracker;
    TabieApplication application;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite_show);
        ButterKnife.bind(this);

        topbar_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                finish();

            }
        });

    }

    public void onResume() {

        super.onResume();

        new Thread(new Runnable() {
            public void run() {
                application = (TabieApplication) getApplication();
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("FAVORITE SHOW SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }).start();

    }

}
