/*
 * Hosts a FavoriteVideoFragment that fills the activity's content view.
 */
package com.bravevel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bravevel.fragment.FavoriteVideoFragment;

/**
 * The signed-in user's favourite videos.
 */
public class FavoriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the earlier one and a second add would stack a copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FavoriteVideoFragment()).commit();
    }
}
