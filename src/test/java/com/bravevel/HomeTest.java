/*
 * Checks that MainActivity opens on its home page with the featured and most-watched lists filled
 * from the Portal rule's answers. The second featured row has only title_ar and is expected on
 * screen, so a missing English title falls back to the Arabic one. The title() helper is shared
 * with AccountTest and BrowseTest to read a row's title text.
 */
package com.bravevel;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravevel.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public Portal portal = new Portal()
            .answer("nand/featured", "[{\"title_en\":\"Featured one\"},{\"title_ar\":\"Featured two\"}]")
            .answer("nand/most", "[{\"title_en\":\"Most seen\",\"duration\":\"12:00\"}]");

    /**
     * Reads the title TextView of the row-th attached child, so the row must be laid out.
     * getChildAt returns null past the attached rows.
     */
    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void opensOnHomeWithFeaturedAndMostWatchedVideos() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView featured = (RecyclerView) activity.findViewById(R.id.recyclervie_feature_video);
        final RecyclerView most = (RecyclerView) activity.findViewById(R.id.recyclerview_most_video);
        Portal.idleUntil(() -> featured.getChildCount() == 2 && most.getChildCount() == 1);

        // Home is page 4 of the five tabs.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager_mainactivity)).getCurrentItem());
        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tabs_mainactivity)).getTabCount());
        assertEquals("Featured one", title(featured, 0));
        assertEquals("Featured two", title(featured, 1));
        assertEquals("Most seen", title(most, 0));
        // The featured request asks for 20 items through the limit parameter.
        assertEquals("20", portal.last("nand/featured").getRequestUrl().queryParameter("limit"));
    }
}
