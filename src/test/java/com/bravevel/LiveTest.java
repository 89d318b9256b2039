/*
 * Robolectric tests that drive MainActivity's live page against the Portal rule's mock server.
 * Each test sets or replaces canned answers (channel list, stream URL, preroll ads, online status,
 * rights rows, tweets) before or between page openings; the dispatcher looks answers up on every
 * request, so a replacement takes effect at the next poll. The helpers openLive, click and poll
 * run the main looper so that answers and the ten-second polls are handled. Assertions then read
 * the VideoView shadow, view visibilities, toasts and the requests the portal recorded.
 */
package com.bravevel;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevel.activity.MainActivity;
import com.bravevel.global.Utils;
import com.bravevel.videoad.SampleVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Portal matches this whole path once its prefix and query are stripped, so it must equal the
     * ad request the page makes for channel 52; tests replace the answer through this constant.
     */
    private static final String ADS = "api/getLiveAds/52/108/YOUR_APP_SECRET_KEY";
    private static final String LOCAL_AD = "{\"preroll\":[{\"ad_type\":\"local_server\",\"m3u8\":\"cdn.test/ads/pre.m3u8\"}]}";

    /**
     * Two channels, 52 and 54, so the ar and en tabs show and fr stays gone; an empty rights list
     * and isLive 1 leave the player free to show.
     */
    @Rule
    public Portal portal = new Portal()
            .answer("plus/live_channels", "[{\"id\":\"52\"},{\"id\":\"54\"}]")
            .answer("plus/live_next", "[]")
            .answer("crosssitestats/UpdateOnline", "{\"isLive\":\"1\"}")
            .answer("plus/getStreamURL", "{\"URL\":\"http://cdn.test/live/52.m3u8\"}")
            .answer(ADS, LOCAL_AD)
            .answer("dcnapp/channeltwitter.php", "[{\"text\":\"Tonight #news at #eight\",\"user\":{\"name\":\"Channel\"}}]");

    /**
     * Kept so that a later openLive can pause, stop and destroy the page it opened before.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private View view(int id) {
        return activity.findViewById(id);
    }

    private SampleVideoPlayer player() {
        return (SampleVideoPlayer) view(R.id.sampleVideoPlayer);
    }

    private ShadowVideoView video() {
        return shadowOf(player());
    }

    /** Opens the live page of a new MainActivity, the previous one closed as a restart would. */
    private void openLive() {
        // On the first call there is no earlier page to close.
        if (controller != null)
            controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view(R.id.live).performClick();
        // The pager moves by scrolling, which nothing drives here, so frames are played until the
        // live page is current.
        Portal.animate(view(R.id.viewpager_mainactivity));
        // The tabs appear and gain listeners only after the channel list answer is handled.
        Portal.idleUntil(() -> view(R.id.tab_ar) != null && view(R.id.tab_ar).hasOnClickListeners());
    }

    private void click(int id) {
        view(id).performClick();
        Portal.settle();
    }

    /**
     * Gives the resource id the digital_right image was created from, compared below with
     * placeholder drawables.
     */
    private int image() {
        return shadowOf(((ImageView) view(R.id.digital_right)).getDrawable()).getCreatedFromResId();
    }

    /** Runs the ten-second polls once more and lets their answers arrive. */
    private void poll() {
        // Advancing the clock ten seconds runs every delayed task due in that span, including the
        // next round of polls; settle then lets their answers arrive.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Portal.settle();
    }

    @Test
    public void channelPlaysAfterItsLocalPreroll() {
        openLive();
        assertEquals(View.VISIBLE, view(R.id.tab_ar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tab_en).getVisibility());
        assertEquals(View.GONE, view(R.id.tab_fr).getVisibility());
        assertTrue(view(R.id.tab_ar).isSelected());

        click(R.id.tab_ar);
        // The preroll plays first: the player's recorded URI is the ad's, while the channel stream
        // URL has already been requested.
        Portal.idleUntil(() -> "http://cdn.test/ads/pre.m3u8".equals(video().getVideoURIString()));
        assertEquals("52", portal.last("getStreamURL").getRequestUrl().queryParameter("channel_id"));
        assertEquals(View.VISIBLE, view(R.id.skipButton).getVisibility());
        assertEquals(View.VISIBLE, player().getVisibility());
        // While the ad plays, the skip button shows and the play button is hidden.
        assertEquals(View.GONE, view(R.id.play).getVisibility());

        click(R.id.skipButton);
        assertEquals("http://cdn.test/live/52.m3u8", video().getVideoURIString());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertEquals(View.GONE, view(R.id.skipButton).getVisibility());
        // The latest dialog is the progress shown while the channel stream prepares; calling
        // onPrepared by hand stands in for the stream becoming ready and must dismiss it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        video().getOnPreparedListener().onPrepared(null);
        assertFalse(progress.isShowing());

        poll();
        // The online poll sends the channel id in an encoded form, not as the plain 52 used in
        // getStreamURL's query.
        assertTrue(portal.last("UpdateOnline").getBody().readUtf8().contains("channelid=NTI%3D%0A"));
    }

    @Test
    public void everyPrerollKindEndsInTheChannel() {
        openLive();
        String content = "http://cdn.test/live/52.m3u8";
        click(R.id.tab_ar);
        Portal.idleUntil(() -> "http://cdn.test/ads/pre.m3u8".equals(video().getVideoURIString()));
        // Completing the local preroll switches to the channel stream just as skipping does.
        video().getOnCompletionListener().onCompletion(null);
        assertEquals(content, video().getVideoURIString());

        portal.answer(ADS, "{\"preroll\":[{\"ad_type\":\"double_click\",\"google_doubleclick\":\"http://ads.test/vast\"}]}");
        // Resets the recorded URI so that the next wait cannot pass on the stream left over from
        // the previous round.
        player().setVideoPath("none");
        click(R.id.tab_ar);
        Portal.idleUntil(() -> content.equals(video().getVideoURIString()));
        // A double_click preroll also ends in the channel, and no skip button is shown for it.
        assertEquals(View.GONE, view(R.id.skipButton).getVisibility());

        // With an empty preroll list the channel starts at once.
        portal.answer(ADS, "{\"preroll\":[]}");
        player().setVideoPath("none");
        click(R.id.tab_ar);
        Portal.idleUntil(() -> content.equals(video().getVideoURIString()));
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    @Test
    public void geoRuleBlocksChannelsByCountry() {
        // Every geo rule below is checked against this stored country code.
        Utils.setPref("country_code", "XX", RuntimeEnvironment.getApplication());
        // 52: allowed only elsewhere; 54: not allowed here; 53: allowed here, any case
        portal.answer("plus/live_channels", "[{\"id\":\"52\",\"geo_status\":\"allowed\",\"geo_countries\":\"aa,bb\"},"
                + "{\"id\":\"54\",\"geo_status\":\"not_allowed\",\"geo_countries\":\"xx,yy\"},"
                + "{\"id\":\"53\",\"geo_status\":\"allowed\",\"geo_countries\":\"aa,XX\"}]");
        openLive();
        String blocked = activity.getString(R.string.this_channel_is_not_allowed_in_your_country);
        // Tapping channel 52, or then the play button, only toasts; channel 54 toasts too, so
        // three toasts and no stream request.
        click(R.id.tab_ar);
        assertEquals(blocked, ShadowToast.getTextOfLatestToast());
        click(R.id.play);
        click(R.id.tab_en);
        assertEquals(0, portal.count("getStreamURL"));
        assertEquals(3, ShadowToast.shownToastCount());
        // Channel 53 lists aa,XX, which matches the code XX, so it streams.
        click(R.id.tab_fr);
        Portal.idleUntil(() -> portal.count("getStreamURL") == 1);
        assertEquals("53", portal.last("getStreamURL").getRequestUrl().queryParameter("channel_id"));

        // not_allowed elsewhere, and no list at all, leave a channel open
        portal.answer("plus/live_channels", "[{\"id\":\"52\",\"geo_status\":\"not_allowed\",\"geo_countries\":\"aa\"},"
                + "{\"id\":\"54\",\"geo_status\":\"allowed\"}]");
        // Toast and request counts carry over from the first page: still three toasts means no new
        // one, and three stream requests is the earlier one plus one for each tab.
        openLive();
        click(R.id.tab_ar);
        click(R.id.tab_en);
        Portal.idleUntil(() -> portal.count("getStreamURL") == 3);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void touchShowsTheControllerWhoseButtonTogglesFullScreen() {
        openLive();
        // The touch shows a media controller in its own window, not in the activity's tree, so
        // every window root is searched for the full-screen button.
        player().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
        View fullScreen = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View found = WindowManagerGlobal.getInstance().getRootView(name).findViewById(R.id.full_screen);
            if (found != null)
                fullScreen = found;
        }
        assertTrue(fullScreen.isShown());

        fullScreen.performClick();
        // Full screen hides the tabs bar, tweets and top bar and asks for landscape; a second
        // click brings the bars back in portrait.
        assertEquals(View.GONE, view(R.id.tabs_bar_live_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.twitts_listview).getVisibility());
        assertEquals(View.GONE, view(R.id.topbar_layout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        fullScreen.performClick();
        assertEquals(View.VISIBLE, view(R.id.tabs_bar_live_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.topbar_layout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void isLiveShowsThePlayerAndHidesItOnlyWhenShown() {
        portal.answer("crosssitestats/UpdateOnline", "{\"isLive\":\"0\"}");
        openLive();
        Portal.settle();
        // isLive 0 hides the player behind the banner placeholder, isLive 1 shows it, and an
        // answer with no isLive hides it behind the error placeholder.
        assertEquals(View.GONE, player().getVisibility());
        assertEquals(R.drawable.banner_placeholder, image());

        portal.answer("crosssitestats/UpdateOnline", "{\"isLive\":\"1\"}");
        poll();
        assertEquals(View.VISIBLE, player().getVisibility());
        assertEquals(View.GONE, view(R.id.digital_right).getVisibility());

        portal.answer("crosssitestats/UpdateOnline", "{}");
        poll();
        assertEquals(View.GONE, player().getVisibility());
        assertEquals(R.drawable.error_live_placeholer, image());
    }

    /**
     * GMT hour plus offset, wrapping through midnight: at 00 GMT, hour(-1) gives (0 - 1 + 24) %
     * 24, that is "23:00". Offsets below -24 would give a negative hour.
     */
    private static String hour(int offset) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        return String.format("%02d:00", (now.get(Calendar.HOUR_OF_DAY) + offset + 24) % 24);
    }

    /** The player's visibility and image once the page has polled with these rights rows. */
    private void assertRights(String rows, int visibility, Integer image) {
        // Each row set is checked on a freshly opened page, and the rows text serves as the
        // failure message.
        portal.answer("plus/live_next", rows);
        openLive();
        poll();
        assertEquals(rows, visibility, player().getVisibility());
        if (image != null)
            assertEquals(rows, (int) image, image());
    }

    @Test
    public void rightsScheduleBlocksThePlayerInsideItsWindow() {
        Utils.setPref("country_code", "XX", RuntimeEnvironment.getApplication());
        // Picks a half-hour window that excludes the present GMT hour: 20:00 to 20:30 before noon,
        // otherwise 02:00 to 02:30.
        String afterNow = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY) < 12 ? "20" : "02";
        // A row with digital_rights 0 that covers the whole day blocks the player and shows the
        // error placeholder.
        assertRights("[{\"digital_rights\":\"0\",\"start_time\":\"00:00\",\"stop_time\":\"23:59\"}]",
                View.GONE, R.drawable.error_live_placeholer);
        assertRights("[{\"digital_rights\":\"0\",\"start_time\":\"" + afterNow + ":00\",\"stop_time\":\"" + afterNow + ":30\"}]",
                View.VISIBLE, null);
        // Start one hour ahead and stop one hour back, such as 15:00 to 13:00 at 14 GMT; the
        // player stays visible, so a start later than the stop does not block the present hour.
        assertRights("[{\"digital_rights\":\"0\",\"start_time\":\"" + hour(1) + "\",\"stop_time\":\"" + hour(-1) + "\"}]",
                View.VISIBLE, null);
        // With digital_rights 1, the player is blocked only when schedule_geo lists the stored
        // country (xx matches XX); the not-allowed placeholder is shown then.
        assertRights("[{\"digital_rights\":\"1\",\"start_time\":\"00:00\",\"stop_time\":\"23:59\",\"schedule_geo\":\"aa,xx\"}]",
                View.GONE, R.drawable.not_allowed_placeholder);
        assertRights("[{\"digital_rights\":\"1\",\"start_time\":\"00:00\",\"stop_time\":\"23:59\",\"schedule_geo\":\"aa\"}]",
                View.VISIBLE, null);
        // A null rights answer leaves the player visible.
        assertRights("null", View.VISIBLE, null);
    }

    @Test
    public void rightsBlackoutHoldsOverLaterRowsAndLiftsWhenItsWindowEnds() {
        // With UpdateOnline answering null, the only change between rounds is in the rights rows.
        portal.answer("crosssitestats/UpdateOnline", "null");
        String allDay = "{\"digital_rights\":\"0\",\"start_time\":\"00:00\",\"stop_time\":\"23:59\"}";
        String notNow = "{\"digital_rights\":\"0\",\"start_time\":\"" + hour(1) + "\",\"stop_time\":\"" + hour(2) + "\"}";
        portal.answer("plus/live_next", "[" + allDay + "," + notNow + "]");
        openLive();
        poll();
        // The all-day row still blocks even though a later row lies outside its window.
        assertEquals(View.GONE, player().getVisibility());

        portal.answer("plus/live_next", "[" + notNow + "]");
        poll();
        // Once only rows outside their windows remain, the player shows and the rights image
        // hides, even though the online status answers null.
        assertEquals(View.VISIBLE, player().getVisibility());
        assertEquals(View.GONE, view(R.id.digital_right).getVisibility());

        portal.answer("plus/live_next", "[]").answer("crosssitestats/UpdateOnline", "{\"isLive\":\"1\"}");
        poll();
        assertEquals(View.VISIBLE, player().getVisibility());
    }

    @SuppressWarnings("unchecked")
    private int refreshReceivers() throws Exception {
        // Reads the support library's private action-to-receivers map by reflection, so a change
        // in its field name breaks this helper; a missing action counts as zero.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> receivers = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(activity))).get("TAG_REFRESH");
        return receivers == null ? 0 : receivers.size();
    }

    @Test
    public void returningToTheLivePageRestartsThePollsAndKeepsOneReceiver() throws Exception {
        openLive();
        int receivers = refreshReceivers();
        // Polls made while stopped for thirty seconds are frozen into the baseline count.
        controller.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        Portal.settle();
        long polls = portal.count("UpdateOnline");
        controller.restart().resume();
        poll();
        assertEquals(receivers, refreshReceivers());
        // Resuming must add no second refresh receiver and exactly two online polls in the
        // following ten seconds; polls still running while stopped, or scheduled twice, would
        // change that count.
        assertEquals(polls + 2, portal.count("UpdateOnline"));
    }

    @Test
    public void tweetsListWithTheirHashtagsAsLinks() {
        openLive();
        ListView tweets = (ListView) view(R.id.twitts_listview);
        // The tweet list fills only after its answer arrives; the row is built straight from the
        // adapter, with no layout.
        Portal.idleUntil(() -> tweets.getAdapter() != null && tweets.getAdapter().getCount() == 1);
        View row = tweets.getAdapter().getView(0, null, tweets);
        assertEquals("Channel", ((TextView) row.findViewById(R.id.twitt_app_name)).getText().toString());
        SpannableString text = (SpannableString) ((TextView) row.findViewById(R.id.twitt_text)).getText();
        ClickableSpan[] tags = text.getSpans(0, text.length(), ClickableSpan.class);
        // Each hashtag in "Tonight #news at #eight" becomes a clickable span, in text order.
        assertEquals(2, tags.length);
        assertEquals("#news", text.subSequence(text.getSpanStart(tags[0]), text.getSpanEnd(tags[0])).toString());
        assertEquals("#eight", text.subSequence(text.getSpanStart(tags[1]), text.getSpanEnd(tags[1])).toString());
    }
}
