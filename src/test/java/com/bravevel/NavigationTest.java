/*
 * Robolectric tests of MainActivity's navigation. Drawer entries, search icons and
 * setViewPAgerPosition move the main ViewPager or start SearchActivity. Leaving the live page
 * stops its polls. In landscape, the title follows the current page and the live page is laid out
 * full screen. Only the online status and rights paths are answered, with isLive 0 and no rows;
 * every other request gets a 404.
 */
package com.bravevel;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bravevel.activity.MainActivity;
import com.bravevel.activity.SearchActivity;
import com.bravevel.adapter.ViewPagerAdapter;
import com.bravevel.fragment.LiveFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Rule
    public Portal portal = new Portal().answer("crosssitestats/UpdateOnline", "{\"isLive\":\"0\"}")
            .answer("plus/live_next", "[]");

    private MainActivity activity;

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.viewpager_mainactivity);
    }

    /**
     * The pager and the drawer both move by scrolling, so both are animated after every click.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        Portal.animate(pager(), activity.findViewById(R.id.drawer_layout));
    }

    @Test
    public void drawerEntriesAndSearchIconOpenTheirPages() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        click(R.id.icon_menu);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Pairs of a drawer entry id and the pager index it should reach; index 0 is not reached
        // from the drawer here.
        int[][] entries = {{R.id.news, 3}, {R.id.live, 1}, {R.id.programs, 2}, {R.id.home, 4}};
        for (int[] entry : entries) {
            click(entry[0]);
            assertEquals(entry[1], pager().getCurrentItem());
        }
        click(R.id.search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so this check sees the second
        // start and not the first.
        click(R.id.icon_search);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        activity.setViewPAgerPosition(2);
        Portal.animate(pager());
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void leavingForProgramsStopsTheLivePolls() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.live);
        // The first online poll comes on opening the live page, the second after ten more seconds.
        Portal.idleUntil(() -> portal.count("UpdateOnline") == 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Portal.idleUntil(() -> portal.count("UpdateOnline") == 2);

        // Thirty seconds after leaving for programs, neither poll count has moved past two.
        click(R.id.programs);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        Portal.settle();
        assertEquals(2, portal.count("UpdateOnline"));
        assertEquals(2, portal.count("live_next"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTitleFollowsThePageAndProgramsShowTheTopBar() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In landscape the main tabs bar is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tabs_bar_layout_mainactivity).getVisibility());
        View topBar = activity.findViewById(R.id.topbar_layout);
        // Hidden by hand so that the wait below proves the programs page shows the top bar again.
        topBar.setVisibility(View.GONE);

        pager().setCurrentItem(2);
        Portal.animate(pager());
        Portal.idleUntil(() -> topBar.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.programs), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        pager().setCurrentItem(3);
        Portal.animate(pager());
        assertEquals(activity.getString(R.string.news), ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLivePageIsLaidOutFullScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager().setCurrentItem(1);
        Portal.animate(pager());
        // The live page hides its tweets once it has been laid out in landscape, so the test waits
        // for that.
        Portal.idleUntil(() -> activity.findViewById(R.id.twitts_listview) != null
                && activity.findViewById(R.id.twitts_listview).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.tabs_bar_live_layout).getVisibility());
        assertTrue(((LiveFragment) ((ViewPagerAdapter) pager().getAdapter()).getItem(1)).fullScreenTest());
    }
}
