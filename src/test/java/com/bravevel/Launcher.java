/*
 * Builds MainActivity under Robolectric and waits until both home-page lists have adapters. It
 * then prints each list's heading and the title of every item those adapters hold.
 */
package com.bravevel;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravevel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (the launcher MainActivity, through the manifest) against the portal that
 * "portal.url" names, and prints what its home page shows. Run by stubs/start.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView featured = (RecyclerView) activity.findViewById(R.id.recyclervie_feature_video);
        RecyclerView most = (RecyclerView) activity.findViewById(R.id.recyclerview_most_video);
        // Both adapters are read below without a null check, so the wait covers both lists;
        // idleUntil fails the run after about 150 tries.
        Portal.idleUntil(() -> featured.getAdapter() != null && most.getAdapter() != null);
        print("Featured videos", featured);
        print("Most watched videos", most);
    }

    private static void print(String heading, RecyclerView list) {
        System.out.println(heading + ":");
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds each position into a new holder rather than reading the laid-out children, so
            // items off screen are printed too; every item layout must contain a TextView with id
            // title.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println("  " + ((TextView) holder.itemView.findViewById(R.id.title)).getText());
        }
    }
}
