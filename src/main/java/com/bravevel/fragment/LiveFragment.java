/*
 * Plays a live stream for one of three channels, picked by the ar, fr and en tabs, and shows an
 * image in the player's place whenever nothing may play. getChannelDetails decides which tabs
 * appear and which channels the stored country may watch. A tab or play tap runs getStreamURL,
 * whose reply passes the URL to getLiveAds, which hands it to the VideoPlayerController with or
 * without a preroll ad. While the page is visible, two Handler tasks repeat every ten seconds:
 * UpdateOnline reports viewing and hides the player when the stream is not live, and
 * getDigitaldRight hides it during scheduled blackouts. These two tasks share the
 * notAllowedCountry flag. The layout switches between a framed portrait player and a full-screen
 * one, either by showFullScreen or by a "TAG_REFRESH" broadcast.
 */
package com.bravevel.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.bravevel.R;
import com.bravevel.activity.TabieApplication;
import com.bravevel.adapter.TwittsAdapter;
import com.bravevel.global.Utils;
import com.bravevel.interfaces.OnVideoLoaded;
import com.bravevel.object.AdRollVideo;
import com.bravevel.object.ChannelDetails;
import com.bravevel.object.Schdule;
import com.bravevel.object.TwittsResponce;
import com.bravevel.videoad.SampleVideoPlayer;
import com.bravevel.videoad.VideoPlayerController;
import com.bravevel.webservice.Reachability;
import com.bravevel.webservice.RestClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnVideoLoaded so the player side can report, through onVideoPrepared, that loading is
 * done and the wait dialog may close.
 */
public class LiveFragment extends Fragment implements OnVideoLoaded {

    private static final String TAG = LiveFragment.class.getSimpleName();
    /**
     * Dialog from the latest getStreamURL call; each call replaces this reference with a new
     * dialog.
     */
    private ProgressDialog pd;
    private Button skipButton;

    /**
     * Set in onResume and read by the analytics thread started there.
     */
    TabieApplication application;

    private Tracker mTracker;

    /**
     * Channel id of the selected tab: "52" for tab_ar, "53" for tab_fr, "54" for tab_en. The
     * rights poll, getLiveAds and the play button all read it, so a tab handler must set it before
     * requesting a stream.
     */
    private String BRAVEVEL_Channel = "52";
    /**
     * 10,000 ms between the start of one online report and the next.
     */
    private static final int INTERVAL = 1000 * 10;
    private static final int digitalRightInterval = 1000 * 10;

    /**
     * Toggled by showFullScreen, forced by orientVideoDescriptionFragment, and read from outside
     * through fullScreenTest.
     */
    boolean isfullscreen = false;
    /**
     * Set by onStop, so onStart knows the polls were stopped.
     */
    boolean isStopped = false;
    /**
     * Set and lifted only by the rights schedule check. UpdateOnline refuses to show the player
     * while it is true.
     */
    boolean notAllowedCountry = false;
    /**
     * Set by getChannelDetails for each channel, and checked only when a tab or play is tapped.
     * Unlike notAllowedCountry, the polls never read these.
     */
    boolean notAllowedCountryAR = false;
    boolean notAllowedCountryFR = false;
    boolean notAllowedCountryEN = false;

    /**
     * Read once per onCreateView from the "country_code" preference. While it is null, no geo rule
     * in getChannelDetails or getDigitaldRight matches, so every channel counts as allowed.
     */
    String myCountry = null;

    /**
     * A nine-digit value, fixed for the life of one view, that goes into every UpdateOnline token.
     */
    private int random_number;

    /**
     * Not reassigned anywhere in this class, so every report sends "0" in both the video slot and
     * inside the token.
     */
    private String videoId = "0";

    /**
     * Base64 forms of the user id and the last requested channel id, set on each stream reply.
     * Both are null until the first reply arrives, and UpdateOnline sends whatever they hold.
     */
    private String userid_base64;
    private String channelid_base64;

    /**
     * Portrait height of the video container, in pixels, restored whenever the layout leaves full
     * screen.
     */
    private int oldHeightWatchVideo;

    /**
     * Replaced on every onCreateView, so all code here reads the player of the current view.
     */
    public SampleVideoPlayer mVideoPlayer;

    /**
     * Created in onCreateView around the current player. It loads the ads and the content URL and
     * plays them.
     */
    public VideoPlayerController mVideoPlayerController;

    /**
     * Both bars are found in the activity's layout, not in the fragment's, so they must exist
     * there or the full-screen code fails when it hides them.
     */
    private RelativeLayout top_bar;

    private AppBarLayout tabs_bar_layout;

    /**
     * Shown in the player's place. It holds one of four images: the banner, the live error, the
     * not-allowed notice or the default placeholder.
     */
    @Bind(R.id.digital_right)
    ImageView digitalRight;

    @Bind(R.id.video_video_layout)
    RelativeLayout video_video_layout;

    @Bind(R.id.tabs_bar_live_layout)
    LinearLayout tabs_bar_live_layout;

    @Bind(R.id.twitts_listview)
    ListView twitts_listview;

    @Bind(R.id.tab_fr)
    TextView tab_fr;

    @Bind(R.id.tab_en)
    TextView tab_en;

    @Bind(R.id.tab_ar)
    TextView tab_ar;

    @Bind(R.id.play)
    ImageView play;

    /**
     * A new receiver is made on each resume and unregistered on the next pause.
     */
    MyReceiver r;

    /**
     * A Handler with no argument binds to the looper of the thread that constructs the fragment,
     * and both polling tasks run there.
     */
    Handler mHandler = new Handler();

    // Reports the online status periodically
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            // The report is sent before the repost, and its reply arrives later, so polls start
            // ten seconds apart whatever the network takes.
            UpdateOnline();
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    Handler mHandler2 = new Handler();

    // Checks the digital rights schedule periodically
    Runnable mHandlerTask2 = new Runnable() {
        @Override
        public void run() {
            // Like the online task, the rights request is only started here; its reply updates the
            // screen whenever it lands.
            getDigitaldRight();
            mHandler2.postDelayed(mHandlerTask2, digitalRightInterval);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_live, container, false);
        // Must run before any @Bind field is read, since the binder fills them from this view.
        ButterKnife.bind(this, view);
        // Retained instance: fields such as isfullscreen and the country flags survive rotation.
        // onCreateView still runs again, rebinding views and replacing the player and
        // controller.
        setRetainInstance(true);

        // The bars are looked up here and then shown or hidden by the full-screen layouts.
        top_bar = (RelativeLayout) getActivity().findViewById(R.id.topbar_layout);
        tabs_bar_layout = (AppBarLayout) getActivity().findViewById(R.id.tabs_bar_layout_mainactivity);

        mVideoPlayer = (SampleVideoPlayer) view.findViewById(R.id.sampleVideoPlayer);
        // Gives the player a reference back to this fragment.
        mVideoPlayer.setVideoFragment(this);
        skipButton = (Button) view.findViewById(R.id.skipButton);
        // The controller receives the skip button and the container so it can drive ad playback
        // inside the container.
        mVideoPlayerController = new VideoPlayerController(getActivity(), mVideoPlayer, skipButton, video_video_layout, this);

        // nextInt(899999999) gives 0 to 899999998; adding 100000000 gives 100000000 to 999999998,
        // so the value always has nine digits.
        random_number = new Random().nextInt(899999999) + 100000000;

        // getDimension returns pixels as a float, and the cast drops the fraction.
        oldHeightWatchVideo = (int) this.getResources().getDimension(R.dimen.video_view_height);

        myCountry = Utils.getPref("country_code",
                getActivity());

        getChannelsTwitts();

        // Any touch on the player shows its media controller. Returning true consumes the touch,
        // so the player's own touch handling does not run.
        mVideoPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mVideoPlayer.showMediController();
                return true;
            }
        });

        if(mVideoPlayer != null){
            mVideoPlayer.pause();
        }

        // The fragment starts with the player hidden behind the banner. A stream is only requested
        // after a tab or play tap, which is wired up by the channel details reply.
        mVideoPlayer.setVisibility(View.GONE);
        digitalRight.setVisibility(View.VISIBLE);

        digitalRight.setImageDrawable(getResources().getDrawable(R.drawable.banner_placeholder));

        // The reply to this request shows the tabs, sets the per-channel country flags and
        // attaches the tab and play handlers.
        getChannelDetails();

        return view;
    }

    @Override
    public void onVideoPrepared() {
        // pd is null before the first getStreamURL, and may already be closed by a failure or by
        // the user, since it is cancelable.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here keeps audio from running while the fragment is not in the foreground.
        if(mVideoPlayer != null)
            mVideoPlayer.pause();
        // The receiver registered in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(r);
    }

    /**
     * Runs the first poll of each task at once on the calling thread, then each reposts itself.
     * This is called from setUserVisibleHint(true) and onStart.
     */
    void startRepeatingTask() {
        // Each call starts a new self-reposting chain for each task. stopRepeatingTask removes
        // every pending post of both Runnables, which ends all chains at once.
        if (mHandlerTask != null)
            mHandlerTask.run();
        if (mHandlerTask2 != null)
            mHandlerTask2.run();
    }

    /**
     * Only pending posts are removed; a network reply already in flight still arrives and can
     * change the player's visibility.
     */
    void stopRepeatingTask() {
        if (mHandler != null)
            mHandler.removeCallbacks(mHandlerTask);
        if (mHandler2 != null)
            mHandler2.removeCallbacks(mHandlerTask2);
    }

    /**
     * Sends a viewing report with the encoded user and channel ids, the platform, the video id and
     * a token, then shows or hides the player from the "isLive" field of the reply.
     */
    private void UpdateOnline() {

        // The token joins random_number, videoId, "2", random_number, videoId and random_number.
        // For example, 123456789 and "0" give "123456789021234567890123456789", which is 30
        // characters.
        Call<Object> showNowDetailCall = RestClient.getApiService().UpdateOnline("YOUR_APP_SECRET_KEY", userid_base64,
                "android", videoId, channelid_base64, random_number + videoId + "2" + random_number + videoId + random_number, "", "3");
        showNowDetailCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new Gson();
                // The body is an untyped Object, so it is turned back into JSON text to be read
                // with JSONObject.
                String json = gson.toJson(response.body());

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString returns "" when the key is missing, which then counts as not live.
                    String isLive = jsonObject.optString("isLive");
                    Log.e("isLive", isLive);
                    // A contains test, so "1" and "10" both count as live. Even when the stream is
                    // live, an active blackout set by the rights poll keeps the player hidden.
                    if (isLive != null && isLive.contains("1") && !notAllowedCountry) {
                        mVideoPlayer.setVisibility(View.VISIBLE);
                        digitalRight.setVisibility(View.GONE);
                    } else {
                        // isShown is true only when the player and all its ancestors are visible.
                        // So the live error image replaces the picture only while the player is
                        // actually on screen, and any image already shown for another reason
                        // stays.
                        if (mVideoPlayer.isShown()) {
                            mVideoPlayer.pause();
                            mVideoPlayer.setVisibility(View.GONE);
                            digitalRight.setVisibility(View.VISIBLE);
                            digitalRight.setImageDrawable(getResources().getDrawable(R.drawable.error_live_placeholer));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
        showNowDetailCall.request();
    }

    /**
     * Flips between the two layouts. Each branch sets the container and player sizes, shows or
     * hides the surrounding bars and list, and then requests a matching fixed orientation.
     */
    public void showFullScreen() {
        if (isfullscreen) {
            isfullscreen = false;

            // The casts require the container to sit in a LinearLayout and the player in a
            // RelativeLayout; any other parent type throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video_video_layout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = oldHeightWatchVideo;
            // Portrait restores the 15dp margins and the saved height. For example,
            // oldHeightWatchVideo of 600 px gives a 600 px tall framed box.
            params.leftMargin = (int) getResources().getDimension(R.dimen.margin_15dp);
            params.rightMargin = (int) getResources().getDimension(R.dimen.margin_15dp);
            params.topMargin = (int) getResources().getDimension(R.dimen.margin_15dp);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_15dp);
            video_video_layout.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoPlayer.setLayoutParams(params2);

            top_bar.setVisibility(View.VISIBLE);

            tabs_bar_layout.setVisibility(View.VISIBLE);

            tabs_bar_live_layout.setVisibility(View.VISIBLE);

            twitts_listview.setVisibility(View.VISIBLE);

            // Locks the activity to portrait, so later sensor rotation does not leave the user in
            // full screen.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isfullscreen = true;
            Utils.getontificationBarHeight(getActivity());

            // Full screen fills the parent with zero margins and hides every other part of the
            // screen.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video_video_layout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            video_video_layout.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoPlayer.setLayoutParams(params2);

            top_bar.setVisibility(View.GONE);

            tabs_bar_layout.setVisibility(View.GONE);

            tabs_bar_live_layout.setVisibility(View.GONE);

            twitts_listview.setVisibility(View.GONE);

            // Locks landscape to match the full-screen layout.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    /**
     * Applies the same two layouts as showFullScreen, but chooses between them from the given
     * configuration orientation and never requests an orientation. Any value other than landscape
     * or portrait leaves the layout and the flag as they are.
     */
    private void orientVideoDescriptionFragment(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Keeps isfullscreen in step with the landscape layout, so the next showFullScreen
            // call switches back to portrait.
            isfullscreen = true;
            Utils.getontificationBarHeight(getActivity());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video_video_layout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            video_video_layout.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoPlayer.setLayoutParams(params2);

            top_bar.setVisibility(View.GONE);

            tabs_bar_layout.setVisibility(View.GONE);

            tabs_bar_live_layout.setVisibility(View.GONE);

            twitts_listview.setVisibility(View.GONE);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait always clears the flag, even when the layout is already framed.
            isfullscreen = false;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video_video_layout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = oldHeightWatchVideo;
            params.leftMargin = (int) getResources().getDimension(R.dimen.margin_15dp);
            params.rightMargin = (int) getResources().getDimension(R.dimen.margin_15dp);
            params.topMargin = (int) getResources().getDimension(R.dimen.margin_15dp);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_15dp);
            video_video_layout.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoPlayer.setLayoutParams(params2);

            top_bar.setVisibility(View.VISIBLE);

            tabs_bar_layout.setVisibility(View.VISIBLE);

            tabs_bar_live_layout.setVisibility(View.VISIBLE);

            twitts_listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets outside code ask which layout is active.
     */
    public boolean fullScreenTest() {
        return isfullscreen;
    }

    @Override
    public void onDestroy() {
        // Both the player and the controller are paused, since the controller may be playing an ad
        // rather than the content.
        super.onDestroy();
        if(mVideoPlayer != null)
            mVideoPlayer.pause();

        if(mVideoPlayerController != null)
            mVideoPlayerController.pause();
    }

    /**
     * Polling stays off after onStop until onStart, when the page is the one shown, or until the
     * visibility hint becomes true again.
     */
    @Override
    public void onStop() {
        // Stopping polls here keeps reports and rights checks from running while the fragment is
        // off screen.
        super.onStop();
        stopRepeatingTask();
        isStopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart does not start polling, because isStopped is still false; the
        // visibility hint does that. Clearing the flag afterwards means only one restart follows
        // each stop.
        if (isStopped && getUserVisibleHint())
            startRepeatingTask();
        isStopped = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView, which is why the player and controller are checked for
        // null. A true hint starts both polls at once.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startRepeatingTask();
        } else {
            // A false hint pauses the player and the controller and stops both polls, so a page
            // that is hidden by swiping plays nothing.
            if(mVideoPlayer != null)
                mVideoPlayer.pause();

            if(mVideoPlayerController != null)
                mVideoPlayerController.pause();

            stopRepeatingTask();
        }
    }

    /**
     * Requests the blackout schedule for the selected channel and hides or restores the player for
     * the current GMT time of day. When offline, it shows the internet error on each poll, once
     * every ten seconds while polling runs.
     */
    private void getDigitaldRight() {
        if (Utils.isNetworkAvailable(getActivity())) {
            Call<List<Schdule>> digitalRightCall = RestClient.getApiService().getDigitaldRight("YOUR_APP_SECRET_KEY",
                    "108", BRAVEVEL_Channel);
            digitalRightCall.enqueue(new Callback<List<Schdule>>() {
                @Override
                public void onResponse(Call<List<Schdule>> call, Response<List<Schdule>> response) {
                    // Skips the work when the activity is gone or finishing, or an error answer
                    // has no body.
                    if (getActivity() != null && !getActivity().isFinishing() && response.body() != null) {

                        // foundZero records whether an earlier row of this same answer has already
                        // blocked.
                        boolean foundZero = false;
                        // A blackout that no row of this answer renews is over.
                        boolean wasBlocked = notAllowedCountry;
                        notAllowedCountry = false;

                        for (int i = 0; i < response.body().size(); i++) {
                            // Rows with digital rights "0" black out every viewer. Other rows
                            // black out only the countries listed in their schedule geo.
                            if (response.body().get(i).getDigitalRights().equals("0")) {

                                Calendar cal_system_current_time = Calendar.getInstance();
                                Calendar cal_start_time = Calendar.getInstance();
                                Calendar cal_end_time = Calendar.getInstance();

                                // Each Calendar keeps today's GMT date and the current seconds;
                                // only the hour and minute of the start and end are replaced.
                                cal_system_current_time.setTimeZone(TimeZone.getTimeZone("GMT"));
                                cal_start_time.setTimeZone(TimeZone.getTimeZone("GMT"));
                                cal_end_time.setTimeZone(TimeZone.getTimeZone("GMT"));

                                // Times are read as "HH:MM". For example, "14:30" gives hour 14
                                // from characters 0 and 1, and minute 30 from characters 3 and 4.
                                cal_start_time.set(Calendar.HOUR_OF_DAY, Integer.valueOf(response.body().get(i).getStartTime().substring(0, 2)));
                                cal_start_time.set(Calendar.MINUTE, Integer.valueOf(response.body().get(i).getStartTime().substring(3, 5)));

                                cal_end_time.set(Calendar.HOUR_OF_DAY, Integer.valueOf(response.body().get(i).getStopTime().substring(0, 2)));
                                cal_end_time.set(Calendar.MINUTE, Integer.valueOf(response.body().get(i).getStopTime().substring(3, 5)));

                                long system_time = cal_system_current_time.getTimeInMillis();
                                long start_time = cal_start_time.getTimeInMillis();
                                long end_time = cal_end_time.getTimeInMillis();

                                // The window is half-open. For example, at 14:45 GMT with a 14:30
                                // to 15:00 row, the player is hidden; at exactly 15:00 it is not.
                                if (system_time >= start_time && system_time < end_time) {
                                    mVideoPlayer.pause();
                                    mVideoPlayer.setVisibility(View.GONE);
                                    digitalRight.setVisibility(View.VISIBLE);
                                    digitalRight.setImageDrawable(getResources().getDrawable(R.drawable.error_live_placeholer));
                                    foundZero = true;
                                    // UpdateOnline keeps the player hidden while this flag is set.
                                    notAllowedCountry = true;
                                } else {
                                    // Restores the player only if the last answer had blocked it
                                    // and no earlier row in this answer blocks. A later row that
                                    // is inside its window can still hide the player again, so the
                                    // final state follows the whole list.
                                    if (!foundZero && wasBlocked) {
                                        mVideoPlayer.setVisibility(View.VISIBLE);
                                        digitalRight.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Each non-"0" row still needs a schedule geo and a known country
                                // before its window is checked.
                                if (response.body().get(i) != null) {
                                    if (response.body().get(i).getScheduleGeo() != null) {
                                        // Case-insensitive substring match. For example, a geo of
                                        // "FR,BE" with myCountry "be" applies this row.
                                        if (myCountry != null && response.body().get(i).getScheduleGeo().toLowerCase().contains(myCountry.toLowerCase())) {

                                            Calendar cal_system_current_time = Calendar.getInstance();
                                            Calendar cal_start_time = Calendar.getInstance();
                                            Calendar cal_end_time = Calendar.getInstance();

                                            cal_system_current_time.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            cal_start_time.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            cal_end_time.setTimeZone(TimeZone.getTimeZone("GMT"));

                                            cal_start_time.set(Calendar.HOUR_OF_DAY, Integer.valueOf(
                                                    response.body().get(i).getStartTime().substring(0, 2)));
                                            cal_start_time.set(Calendar.MINUTE, Integer.valueOf(
                                                    response.body().get(i).getStartTime().substring(3, 5)));

                                            cal_end_time.set(Calendar.HOUR_OF_DAY, Integer.valueOf(
                                                    response.body().get(i).getStopTime().substring(0, 2)));
                                            cal_end_time.set(Calendar.MINUTE, Integer.valueOf(
                                                    response.body().get(i).getStopTime().substring(3, 5)));

                                            long system_time = cal_system_current_time.getTimeInMillis();
                                            long start_time = cal_start_time.getTimeInMillis();
                                            long end_time = cal_end_time.getTimeInMillis();

                                            if (system_time >= start_time && system_time < end_time) {
                                                mVideoPlayer.pause();
                                                mVideoPlayer.setVisibility(View.GONE);
                                                digitalRight.setVisibility(View.VISIBLE);
                                                // This image differs from the "0" rows, so the user
                                                // can tell a country block from a general blackout.
                                                digitalRight.setImageDrawable(getResources().getDrawable(R.drawable.not_allowed_placeholder));
                                                foundZero = true;
                                                notAllowedCountry = true;
                                            } else {
                                                if (!foundZero && wasBlocked) {
                                                    mVideoPlayer.setVisibility(View.VISIBLE);
                                                    digitalRight.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Schdule>> call, Throwable t) {
                    // On failure the flags and the screen keep their last state.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                    }

                }
            });
            digitalRightCall.request();
        } else {
            Utils.showInternetError(getActivity());
        }
    }

    /**
     * The dialog is cancelable and is dismissed in onVideoPrepared, or when the stream request
     * fails.
     */
    private void getStreamURL(final String id) {
        // Shows a cancelable wait dialog, requests the stream URL for the given channel id, and on
        // success hands the URL to getLiveAds.
        Log.e(TAG, "1");
        if (Utils.isNetworkAvailable(getActivity())) {
            if (getActivity() != null) {
                // Each call makes a new dialog and stores it in pd.
                pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_TRADITIONAL);
                pd.setMessage(getString(R.string.loading));
                pd.setCancelable(true);
                pd.show();
            }

            Log.e(TAG, "2");

            Call<Object> streamingURLCall = RestClient.getApiService().getStreamURL("YOUR_APP_SECRET_KEY",
                    "108", "1", id);
            streamingURLCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            // The ids that UpdateOnline sends are set here, from this reply.
                            // Base64.DEFAULT ends its output with a newline, so that newline is
                            // part of the value sent. For example, "108" becomes "MTA4" followed
                            // by a newline.
                            byte[] user_id = "108".getBytes("UTF-8");
                            userid_base64 = Base64.encodeToString(user_id, Base64.DEFAULT);
                            byte[] channel_id = id.getBytes("UTF-8");
                            channelid_base64 = Base64.encodeToString(channel_id, Base64.DEFAULT);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(response.body());

                            JSONObject jsonObject = new JSONObject(json);
                            // A missing "URL" key yields "", and getLiveAds still passes it on to
                            // the controller.
                            String urlVideoLive = jsonObject.optString("URL");
                            Log.e("url", "urlVideoLive =" + urlVideoLive);

                            // The dialog stays open until onVideoPrepared reports the video is
                            // ready.
                            getLiveAds(urlVideoLive);

                        } catch (JSONException e) {
                            // Reached when the body is not a JSON object; for instance, a null
                            // body becomes the text "null", which JSONObject rejects. The default
                            // placeholder then replaces the player.
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                            mVideoPlayer.setVisibility(View.GONE);
                            digitalRight.setVisibility(View.VISIBLE);

                            digitalRight.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.tabie_placeholder));
                        }

                        Log.e(TAG, "3");


                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A transport failure ends the same way as an unreadable body.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Log.e(TAG, "4");
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        mVideoPlayer.setVisibility(View.GONE);
                        digitalRight.setVisibility(View.VISIBLE);

                        digitalRight.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.tabie_placeholder));
                    }

                }
            });
            streamingURLCall.request();
        } else {
            Utils.showInternetError(getActivity());
        }
    }

    /**
     * Loads the feed for a fixed account name into the list. This check uses Reachability, not the
     * Utils check used by the other requests.
     */
    private void getChannelsTwitts() {
        if (!Reachability.getInstance(getActivity()).isConnected()) {
            Utils.showInternetError(getActivity());
        } else {
            Call<List<TwittsResponce>> twitterCall = RestClient.getApiService().getChannelTwitts("iqraatv");
            twitterCall.enqueue(new Callback<List<TwittsResponce>>() {
                @Override
                public void onResponse(Call<List<TwittsResponce>> call, Response<List<TwittsResponce>> response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // A null body gives an empty list, so the adapter is set either way.
                        List<TwittsResponce> mTwittsResponceList = new ArrayList<>();

                        if (response.body() != null) {
                            mTwittsResponceList.addAll(response.body());
                        }

                        TwittsAdapter mtwittsChannelAdapter = new TwittsAdapter(getActivity(), mTwittsResponceList);
                        twitts_listview.setAdapter(mtwittsChannelAdapter);

                        // While a finger is down, the parent is told not to intercept, so the list
                        // scrolls itself inside a scrolling parent. On release, interception is
                        // allowed again.
                        twitts_listview.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent ev) {

                                final int action = ev.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        // Disallow ScrollView to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        break;

                                    case MotionEvent.ACTION_UP:
                                        // Allow ScrollView to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }

                                // Handle ListView touch events.
                                v.onTouchEvent(ev);
                                return true;
                            }
                        });

                    }
                }

                @Override
                public void onFailure(Call<List<TwittsResponce>> call, Throwable t) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // On failure the list is hidden rather than left empty.
                        twitts_listview.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void getLiveAds(final String url) {
        if (!Reachability.getInstance(getActivity()).isConnected()) {
            Utils.showInternetError(getActivity());
        } else {
            // Sends BRAVEVEL_Channel rather than the id passed to getStreamURL. The tab handlers
            // assign the field before requesting the stream, so the two match.
            Call<AdRollVideo> adsCall = RestClient.getApiService().getLiveAds("YOUR_APP_SECRET_KEY",
                    "108", BRAVEVEL_Channel);
            adsCall.enqueue(new Callback<AdRollVideo>() {
                @Override
                public void onResponse(Call<AdRollVideo> call, Response<AdRollVideo> response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            // Only the first preroll entry is used, and its ad type decides which
                            // loader runs.
                            if (response.body().getPreroll() != null && response.body().getPreroll().size() > 0) {

                                boolean isDFPExiste = false;

                                // A null ad type throws here, and the catch below then plays the
                                // content without ads.
                                if(response.body().getPreroll().get(0).getAdType().equals("double_click")){
                                    isDFPExiste = true;
                                }

                                if(isDFPExiste){
                                    String urlDFP = response.body().getPreroll().get(0).getGoogleDoubleclick();
                                    Log.e("test1", "double_click =" + urlDFP);
                                    // The tag URL goes to the ads loader first and the content
                                    // second, and play is not called on this path.
                                    mVideoPlayerController.showAdsLoader(response.body().getPreroll().get(0).getGoogleDoubleclick());
                                    mVideoPlayerController.setContentVideo(url, 0);
                                }

                                boolean isLocalAdExiste = false;

                                // Only "double_click" and "local_server" load anything. With any
                                // other type, neither branch runs, although the player is still
                                // made visible below.
                                if(response.body().getPreroll().get(0).getAdType().equals("local_server")){
                                    isLocalAdExiste = true;
                                }


                                if(isLocalAdExiste){
                                    Log.e("local Ad2", "local_ad =" + response.body().getPreroll().get(0).getM3u8());
                                    mVideoPlayerController.showPreAdsLocalLoader("http://" +
                                            response.body().getPreroll().get(0).getM3u8());
                                    mVideoPlayerController.setContentVideo(url, 0);
                                }

                            } else {
                                // With an empty or missing preroll, content is set and played at
                                // once.
                                Log.e("test3", "without Ads");
                                mVideoPlayerController.setContentVideo(url, 0);
                                mVideoPlayerController.play();
                            }
                        }catch (Exception e){
                            // Any exception, such as a null body on an error reply, falls back to
                            // playing the content without ads.
                            Log.e("test3", "without Ads" + e.getMessage());
                            mVideoPlayerController.setContentVideo(url, 0);
                            mVideoPlayerController.play();
                        }

                        // Runs after every path, hiding the play button and the image so the
                        // player shows.
                        play.setVisibility(View.GONE);
                        mVideoPlayer.setVisibility(View.VISIBLE);
                        digitalRight.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<AdRollVideo> call, Throwable t) {
                    // A failed ad request does not block playback; the content starts at once,
                    // without the activity check the reply path makes.
                    mVideoPlayerController.setContentVideo(url, 0);
                    mVideoPlayerController.play();
                    play.setVisibility(View.GONE);
                    mVideoPlayer.setVisibility(View.VISIBLE);
                    digitalRight.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        // The controller is resumed first, then the refresh receiver is registered. That receiver
        // lasts until the matching onPause.
        super.onResume();

        if (mVideoPlayerController != null)
            mVideoPlayerController.resume();
             r = new MyReceiver();
                    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(r, new IntentFilter("TAG_REFRESH"));

         // Each resume sends one screen view on a new background thread, and the tracker is
         // fetched from the application there.
         application = (TabieApplication) getActivity().getApplication();
         new Thread(new Runnable() {
                     public void run() {
                         mTracker = application.getDefaultTracker();
                         mTracker.setScreenName("LIVE SCREEN");
                         mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                     }
                 }).start();
    }

    /**
     * Pauses the player and stops both polls, leaving the layout as it is.
     */
    public void pauseVideo() {
        if (mVideoPlayer != null)
            mVideoPlayer.pause();
        stopRepeatingTask();
    }

    /**
     * Requests the channel list and, for ids "52", "53" and "54", shows the matching tab and sets
     * its country flag. It then selects a default tab and attaches the tab and play handlers. An
     * empty or null list changes nothing.
     */
    private void getChannelDetails() {
        Call<List<ChannelDetails>> streamingURLCall = RestClient.getApiService().channelDetails("YOUR_APP_SECRET_KEY",
                "108", "true");
        streamingURLCall.enqueue(new Callback<List<ChannelDetails>>() {
            @Override
            public void onResponse(Call<List<ChannelDetails>> call, Response<List<ChannelDetails>> response) {
                if (getActivity() != null && !getActivity().isFinishing()) {

                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            List<ChannelDetails> channelDetailses = response.body();

                            for (int i = 0; i < channelDetailses.size(); i++) {
                                if (channelDetailses.get(i).getId().equals("52")) {
                                    tab_ar.setVisibility(View.VISIBLE);

                                    // "allowed" lists the countries that may watch, and
                                    // "not_allowed" lists those that may not. For example, status
                                    // "allowed" with countries "fr,be" and myCountry "MA" blocks
                                    // the channel, and status "not_allowed" with the same list and
                                    // "BE" also blocks it. A null field, or any other status,
                                    // leaves the channel open.
                                    if (channelDetailses.get(i).getGeoCountries() != null && myCountry != null &&
                                            !channelDetailses.get(i).getGeoCountries().toLowerCase().contains(
                                                    myCountry.toLowerCase())
                                            && channelDetailses.get(i).getGeoStatus() != null && channelDetailses.get(i).getGeoStatus().equals("allowed")) {
                                        notAllowedCountryAR = true;
                                    } else if (channelDetailses.get(i).getGeoCountries() != null && myCountry != null &&
                                            channelDetailses.get(i).getGeoCountries().toLowerCase().contains(
                                                    myCountry.toLowerCase())
                                            && channelDetailses.get(i).getGeoStatus() != null && channelDetailses.get(i).getGeoStatus().equals("not_allowed")) {
                                        notAllowedCountryAR = true;
                                    } else {
                                        notAllowedCountryAR = false;
                                    }
                                } else if (channelDetailses.get(i).getId().equals("53")) {
                                    tab_fr.setVisibility(View.VISIBLE);

                                    if (channelDetailses.get(i).getGeoCountries() != null && myCountry != null &&
                                            !channelDetailses.get(i).getGeoCountries().toLowerCase().contains(
                                                    myCountry.toLowerCase())
                                            && channelDetailses.get(i).getGeoStatus() != null && channelDetailses.get(i).getGeoStatus().equals("allowed")) {
                                        notAllowedCountryFR = true;
                                    } else if (channelDetailses.get(i).getGeoCountries() != null && myCountry != null &&
                                            channelDetailses.get(i).getGeoCountries().toLowerCase().contains(
                                                    myCountry.toLowerCase())
                                            && channelDetailses.get(i).getGeoStatus() != null && channelDetailses.get(i).getGeoStatus().equals("not_allowed")) {
                                        notAllowedCountryFR = true;
                                    } else {
                                        notAllowedCountryFR = false;
                                    }
                                } else if (channelDetailses.get(i).getId().equals("54")) {
                                    tab_en.setVisibility(View.VISIBLE);

                                    if (channelDetailses.get(i).getGeoCountries() != null && myCountry != null &&
                                            !channelDetailses.get(i).getGeoCountries().toLowerCase().contains(
                                                    myCountry.toLowerCase())
                                            && channelDetailses.get(i).getGeoStatus() != null && channelDetailses.get(i).getGeoStatus().equals("allowed")) {
                                        notAllowedCountryEN = true;
                                    } else if (channelDetailses.get(i).getGeoCountries() != null && myCountry != null &&
                                            channelDetailses.get(i).getGeoCountries().toLowerCase().contains(
                                                    myCountry.toLowerCase())
                                            && channelDetailses.get(i).getGeoStatus() != null && channelDetailses.get(i).getGeoStatus().equals("not_allowed")) {
                                        notAllowedCountryEN = true;
                                    } else {
                                        notAllowedCountryEN = false;
                                    }
                                }
                            }

                            // The first visible tab in the order ar, en, fr is marked selected.
                            // This only changes the tab's look; BRAVEVEL_Channel and playback stay
                            // as they were.
                            if (tab_ar.getVisibility() == View.VISIBLE) {
                                tab_ar.setSelected(true);
                                tab_en.setSelected(false);
                                tab_fr.setSelected(false);
                            } else if (tab_en.getVisibility() == View.VISIBLE) {
                                tab_ar.setSelected(false);
                                tab_en.setSelected(true);
                                tab_fr.setSelected(false);
                            } else if (tab_fr.getVisibility() == View.VISIBLE) {
                                tab_ar.setSelected(false);
                                tab_en.setSelected(false);
                                tab_fr.setSelected(true);
                            }

                            // Each tab handler selects its tab, stores its channel id, pauses and
                            // hides the player behind the banner, and shows play. It then requests
                            // the stream, or shows the not-allowed message when its country flag
                            // is set.
                            tab_ar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tab_ar.setSelected(true);
                                    tab_en.setSelected(false);
                                    tab_fr.setSelected(false);
                                    // Stored before getStreamURL, because getLiveAds and the
                                    // rights poll read the field and not the argument.
                                    BRAVEVEL_Channel = "52";
                                    play.setVisibility(View.VISIBLE);
                                    if(mVideoPlayer != null)
                                        mVideoPlayer.pause();
                                    mVideoPlayer.setVisibility(View.GONE);
                                    digitalRight.setVisibility(View.VISIBLE);
                                    digitalRight.setImageDrawable(getResources().getDrawable(R.drawable.banner_placeholder));
                                    if (!notAllowedCountryAR) {
                                        getStreamURL(BRAVEVEL_Channel);
                                    } else {
                                        Utils.showMessage(getActivity(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                                    }
                                }
                            });

                            tab_en.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tab_ar.setSelected(false);
                                    tab_en.setSelected(true);
                                    tab_fr.setSelected(false);
                                    BRAVEVEL_Channel = "54";
                                    play.setVisibility(View.VISIBLE);
                                    if(mVideoPlayer != null)
                                        mVideoPlayer.pause();
                                    mVideoPlayer.setVisibility(View.GONE);
                                    digitalRight.setVisibility(View.VISIBLE);
                                    digitalRight.setImageDrawable(getResources().getDrawable(R.drawable.banner_placeholder));
                                    if (!notAllowedCountryEN) {
                                        getStreamURL(BRAVEVEL_Channel);
                                    } else {
                                        Utils.showMessage(getActivity(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                                    }

                                }
                            });

                            tab_fr.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tab_ar.setSelected(false);
                                    tab_en.setSelected(false);
                                    tab_fr.setSelected(true);
                                    if(mVideoPlayer != null)
                                        mVideoPlayer.pause();
                                    mVideoPlayer.setVisibility(View.GONE);
                                    digitalRight.setVisibility(View.VISIBLE);
                                    digitalRight.setImageDrawable(getResources().getDrawable(R.drawable.banner_placeholder));
                                    // Set later than in the other handlers, but still before the
                                    // stream request that depends on it.
                                    BRAVEVEL_Channel = "53";
                                    play.setVisibility(View.VISIBLE);
                                    if (!notAllowedCountryFR) {
                                        getStreamURL(BRAVEVEL_Channel);
                                    } else {
                                        Utils.showMessage(getActivity(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                                    }

                                }
                            });

                            // Repeats the country check for whichever channel BRAVEVEL_Channel
                            // holds. That is "52" until a tab is tapped, whatever tab is shown as
                            // selected.
                            play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (BRAVEVEL_Channel.equals("52") && notAllowedCountryAR) {
                                        Utils.showMessage(getActivity(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                                    } else if (BRAVEVEL_Channel.equals("53") && notAllowedCountryFR) {
                                        Utils.showMessage(getActivity(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                                    } else if (BRAVEVEL_Channel.equals("54") && notAllowedCountryEN) {
                                        Utils.showMessage(getActivity(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                                    } else {
                                        getStreamURL(BRAVEVEL_Channel);
                                    }
                                }
                            });

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<List<ChannelDetails>> call, Throwable t) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Without the channel list, no tab is offered, and no tab or play handler is
                    // attached by this request.
                    tab_ar.setVisibility(View.GONE);
                    tab_fr.setVisibility(View.GONE);
                    tab_en.setVisibility(View.GONE);
                }

            }
        });
        streamingURLCall.request();
    }
     /**
      * Registered for "TAG_REFRESH" broadcasts in onResume; each broadcast reapplies the layout
      * for the current orientation.
      */
     private class MyReceiver extends BroadcastReceiver {

                @Override public void onReceive(Context context, Intent intent) {
                  refresh();
                }
        }
        /**
         * Reads the orientation from the current resources, so a broadcast sent after rotation
         * produces the matching framed or full-screen layout.
         */
        public void refresh() {
                    orientVideoDescriptionFragment(getResources().getConfiguration().orientation);
        }
}
