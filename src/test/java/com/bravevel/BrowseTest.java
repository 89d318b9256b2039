/*
 * Robolectric tests of browsing against the Portal rule's fixed answers. They cover the programs
 * grid and a show's videos, the news category strip and its shows, search, and the show-row
 * adapter. SHOWS has three shows with parent ids 1, 2 and 12, and the nand answer has categories 1
 * and 2, so each category should list exactly one show. Tests change page with show(), wait with
 * Portal.idleUntil for lists to fill, and then check both the rows and the query parameters the
 * requests carried.
 */
package com.bravevel;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevel.activity.MainActivity;
import com.bravevel.activity.SearchActivity;
import com.bravevel.adapter.ShowInProgramsAdapter;
import com.bravevel.object.Show;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private static final String SHOWS = "{\"results\":["
            + "{\"id\":\"101\",\"parent_id\":\"1\",\"title_en\":\"Evening News\"},"
            + "{\"id\":\"102\",\"parent_id\":\"2\",\"title_en\":\"Match Day\"},"
            + "{\"id\":\"103\",\"parent_id\":\"12\",\"title_en\":\"Weekly Debate\"}]}";

    /**
     * These are the defaults for every test in the class, and a fresh rule per test keeps a test's
     * own answer calls from reaching the next test.
     */
    @Rule
    public Portal portal = new Portal()
            .answer("plus/ondemand", SHOWS)
            .answer("plus/videos", "[{\"title_en\":\"News of Monday\"},{\"title_en\":\"News of Tuesday\"}]")
            .answer("nand", "{\"shows\":[{\"id\":\"1\",\"title_en\":\"Politics\"},{\"id\":\"2\",\"title_en\":\"Sport\"}]}")
            .answer("plus/search_result", "{\"videos\":[{\"title_en\":\"News of Monday\"}],"
                    + "\"categories\":[{\"id\":\"101\",\"title_en\":\"Evening News\"}]}");

    private static RecyclerView list(android.app.Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static void show(MainActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_mainactivity);
        // The page is set directly, unlike AccountTest's tab touch, and then the scroll is allowed
        // to finish.
        pager.setCurrentItem(page);
        Portal.animate(pager);
    }

    @Test
    public void programsOpenAShowsVideosAndBackReturnsToTheGrid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 holds the programs grid, which should list all three SHOWS rows in answer order.
        show(activity, 2);
        Portal.idleUntil(() -> list(activity, R.id.recyclerview_all_show) != null
                && list(activity, R.id.recyclerview_all_show).getChildCount() == 3);
        assertEquals("Match Day", HomeTest.title(list(activity, R.id.recyclerview_all_show), 1));

        // Row 1 is Match Day, so the videos request should carry its id, 102.
        Portal.tap(list(activity, R.id.recyclerview_all_show), 1);
        Portal.idleUntil(() -> list(activity, R.id.recyclerview) != null && list(activity, R.id.recyclerview).getChildCount() == 2);
        assertEquals("102", portal.last("plus/videos").getRequestUrl().queryParameter("cat_id"));
        assertEquals("News of Tuesday", HomeTest.title(list(activity, R.id.recyclerview), 1));
        // The show's video list replaces the grid rather than sitting over it.
        assertNull(activity.findViewById(R.id.recyclerview_all_show));

        // Back brings the grid back and leaves the pager on page 2.
        activity.onBackPressed();
        Portal.idleUntil(() -> list(activity, R.id.recyclerview_all_show) != null);
        assertNull(activity.findViewById(R.id.recyclerview));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager_mainactivity)).getCurrentItem());
    }

    @Test
    public void newsCategoryListsItsShowsAndSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        show(activity, 3);
        Portal.idleUntil(() -> list(activity, R.id.category_recyclerview).getChildCount() == 2);
        // The show list stays hidden until a category is picked.
        assertEquals(View.GONE, list(activity, R.id.categorie_recyclerview).getVisibility());

        RecyclerView categories = list(activity, R.id.category_recyclerview);
        RecyclerView shows = list(activity, R.id.categorie_recyclerview);
        // category 2, then 1: each list replaces the last, and parent id "12" is not "1"
        for (int category : new int[]{1, 0}) {
            Portal.tap(categories, category);
            // Waiting for exactly one row with the expected title fails if a new list was appended
            // to the previous one or a stale list remained.
            Portal.idleUntil(() -> shows.getChildCount() == 1 && HomeTest.title(shows, 0).equals(category == 0 ? "Evening News" : "Match Day"));
            // Settles the remaining work from this tap before the next category is tapped.
            Portal.settle();
        }
        assertEquals(1, shows.getChildCount());
        // Loading two lists still leaves a single decoration on the show list.
        assertEquals(1, shows.getItemDecorationCount());
        // The shows are fetched with t=all and then filtered by the chosen category.
        assertEquals("all", portal.last("plus/ondemand").getRequestUrl().queryParameter("t"));
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) categories.getLayoutManager()).getOrientation());
        // Category 0 was tapped last, so its view is the one marked selected.
        assertTrue(categories.getChildAt(0).isSelected());

        Portal.tap(shows, 0);
        Portal.idleUntil(() -> list(activity, R.id.recyclerview) != null && list(activity, R.id.recyclerview).getChildCount() == 2);
        assertEquals("101", portal.last("plus/videos").getRequestUrl().queryParameter("cat_id"));
        activity.onBackPressed();
        Portal.idleUntil(() -> list(activity, R.id.categorie_recyclerview) != null);

        // After recreation, the chosen category's show list must come back visible. The strip must
        // still be a horizontal linear list, not a grid.
        controller.recreate();
        MainActivity recreated = controller.get();
        Portal.idleUntil(() -> list(recreated, R.id.categorie_recyclerview) != null
                && list(recreated, R.id.categorie_recyclerview).getChildCount() == 1);
        Portal.idleUntil(() -> list(recreated, R.id.category_recyclerview).getChildCount() == 2);
        assertEquals(View.VISIBLE, list(recreated, R.id.categorie_recyclerview).getVisibility());
        RecyclerView.LayoutManager strip = list(recreated, R.id.category_recyclerview).getLayoutManager();
        assertFalse(strip instanceof GridLayoutManager);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) strip).getOrientation());
    }

    @Test
    public void newsCategoryAnswersCloseTheDialogAndMayArriveAfterThePage() {
        // A null body for the shows must still close the loading dialog checked below.
        portal.answer("plus/ondemand", "null");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        show(activity, 3);
        RecyclerView categories = list(activity, R.id.category_recyclerview);
        Portal.idleUntil(() -> categories.getChildCount() == 2);
        Portal.tap(categories, 0);
        Portal.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        portal.answer("plus/ondemand", "oops");
        portal.gate = new CountDownLatch(1);
        // The count before the tap is kept, so the wait below notices a new request and not an old
        // one.
        long sent = portal.count("plus/ondemand");
        Portal.tap(categories, 1);
        Portal.idleUntil(() -> portal.count("plus/ondemand") > sent);
        // The activity is destroyed while the malformed answer is held back. The test passes if
        // settling the late answer throws nothing.
        controller.pause().stop().destroy();
        portal.gate.countDown();
        Portal.settle();
    }

    private static void search(SearchActivity activity, String query) {
        EditText field = (EditText) activity.findViewById(R.id.search_query);
        field.setText(query);
        // Sends the IME search action the same way the keyboard's search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchShowsMatchingShowsAndEpisodes() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "news");
        // One search sends two search_result requests, which is why two searches reach four.
        Portal.idleUntil(() -> portal.count("search_result") == 2
                && activity.findViewById(R.id.search_episodes_frame).findViewById(R.id.recyclerview) != null);
        // Both frames hold a list with the same id, so each lookup starts from its frame.
        RecyclerView programs = (RecyclerView) activity.findViewById(R.id.search_programs_frame).findViewById(R.id.recyclerview);
        RecyclerView episodes = (RecyclerView) activity.findViewById(R.id.search_episodes_frame).findViewById(R.id.recyclerview);
        Portal.idleUntil(() -> programs.getChildCount() == 1 && episodes.getChildCount() == 1);
        assertEquals("Evening News", HomeTest.title(programs, 0));
        assertEquals("News of Monday", HomeTest.title(episodes, 0));
        assertEquals("news", portal.last("search_result").getRequestUrl().queryParameter("query"));

        search(activity, "monday");
        Portal.idleUntil(() -> portal.count("search_result") == 4);
        assertEquals("monday", portal.last("search_result").getRequestUrl().queryParameter("query"));
        // A second search leaves the programs list in place.
        assertNotNull(activity.findViewById(R.id.search_programs_frame).findViewById(R.id.recyclerview));
    }

    @Test
    public void searchAnswersMayArriveAfterTheScreen() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // The gate is set before the search, so both answers are held until the screen is
        // destroyed.
        portal.gate = new CountDownLatch(1);
        search(controller.get(), "news");
        Portal.idleUntil(() -> portal.count("search_result") == 2);
        controller.pause().stop().destroy();
        portal.gate.countDown();
        Portal.settle();
    }

    @Test
    public void showRowBoundAfterAnUntitledRowShowsItsTitle() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Show[] rows = new Gson().fromJson("[{\"id\":\"1\"},{\"id\":\"2\",\"title_en\":\"Match Day\"}]", Show[].class);
        ShowInProgramsAdapter adapter = new ShowInProgramsAdapter(Arrays.asList(rows), activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ShowInProgramsAdapter.MyViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Row 0 has no title_en. Binding it first and then row 1 on the same holder checks that
        // row 1's bind restores the title view's visibility and text.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        TextView title = (TextView) row.itemView.findViewById(R.id.title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Match Day", title.getText().toString());
    }

    @Test
    public void emptySearchSendsNothing() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A query of only spaces must send no request, even after settling.
        search(activity, "  ");
        Portal.settle();
        assertEquals(0, portal.count("search_result"));
    }
}
