/*
 * Shows a three-column grid of shows fetched when the view is created, and opens a show's detail
 * fragment when a cell is tapped. onCreateView binds the recycler view and starts the request. Its
 * callback fills the grid, or on failure shows an error message. While resumed, a local broadcast
 * receiver listens for "REF_FRA" and makes the activity's top bar visible; it is registered in
 * onResume and unregistered in onPause. Each resume also sends a screen-view hit from a background
 * thread.
 */
package com.bravevel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravevel.R;
import com.bravevel.global.Utils;
import com.bravevel.activity.TabieApplication;
import com.bravevel.adapter.ShowInProgramsAdapter;
import com.bravevel.listner.RecyclerTouchListener;
import com.bravevel.object.AllVideoResult;
import com.bravevel.object.Show;
import com.bravevel.view.GridSpacingItemDecoration;
import com.bravevel.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgramsFragment extends Fragment {

    @Bind(R.id.recyclerview_all_show)
    RecyclerView recyclerview_all_show;
    TabieApplication application;
    /**
     * A new receiver is created on each resume. onPause must unregister that same instance.
     */
    MyReceiver r;
    private Tracker mTracker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_programs, container, false);

        ButterKnife.bind(this, v);


        // The fetch runs from onCreateView, so it repeats whenever the view is rebuilt, for
        // example when the back stack returns here after a show was opened.
        getallVideos();


        return v;
    }

    private void getallVideos() {

        Call<AllVideoResult> allVideosCall = RestClient.getApiService().allVideos("YOUR_API_KEY", "108");
        allVideosCall.enqueue(new Callback<AllVideoResult>() {
            @Override
            public void onResponse(Call<AllVideoResult> call, Response<AllVideoResult> response) {

                // Final because the click listener captures it. Tap positions index into this
                // list, in the same order as the adapter's items.
                final List<Show> showlist = new ArrayList<>();
                // Skips the whole update if the fragment is detached, the activity is finishing,
                // or the body or its results are null.
                if (getActivity() != null && !getActivity().isFinishing())
                    if (response.body() != null)
                        if (response.body().getResults() != null) {

                            for (int i = 0; i < response.body().getResults().size(); i++)
                                showlist.add(response.body().getResults().get(i));
                            ShowInProgramsAdapter mAdapteer = new ShowInProgramsAdapter(showlist, getActivity());
                            // The span count of 3 matches the column count given to the spacing
                            // decoration below.
                            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
                            // The spacing is the margin_2dp dimension converted to pixels for the
                            // current screen.
                            recyclerview_all_show.addItemDecoration(new GridSpacingItemDecoration(
                                    getResources().getDimensionPixelSize(R.dimen.margin_2dp), 3));
                            recyclerview_all_show.setLayoutManager(mLayoutManager);
                            recyclerview_all_show.setItemAnimator(new DefaultItemAnimator());
                            recyclerview_all_show.setAdapter(mAdapteer);

                            recyclerview_all_show.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(),
                                    recyclerview_all_show, new RecyclerTouchListener.ClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    // Open the selected show, passing it to the fragment as an argument
                                    FragmentTransaction trans = getFragmentManager().beginTransaction();
                                    ShowProgramsFragment fragment = new ShowProgramsFragment();
                                    Bundle b = new Bundle();
                                    // Show is Serializable. The key must match the one used to
                                    // read the argument.
                                    b.putSerializable("Bundle_Show", showlist.get(position));
                                    fragment.setArguments(b);
                                    // Replaces the content of root_main_programs with the detail
                                    // fragment. addToBackStack lets the back button bring this
                                    // grid back.
                                    trans.replace(R.id.root_main_programs, fragment);
                                    trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                    trans.addToBackStack(null);
                                    trans.commit();
                                }

                                // Long presses are deliberately ignored.
                                @Override
                                public void onLongClick(View view, int position) {
                                //do nothing
                                }
                            }));
                        }


            }

            @Override
            public void onFailure(Call<AllVideoResult> call, Throwable t) {
                // The error is shown only while the fragment is attached, because getString and
                // getActivity need it.
                if (getActivity() != null && !getActivity().isFinishing())
                    Utils.showMessage(getActivity(), getString(R.string.error_msg));
            }
        });
        allVideosCall.request();

    }

    /**
     * Requires an attached activity that has a topbar_layout view which is a RelativeLayout.
     * Otherwise the lookup or the cast fails.
     */
    public void refresh() {
        ((RelativeLayout) getActivity().findViewById(R.id.topbar_layout)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        r = new MyReceiver();
        // Senders must broadcast through LocalBroadcastManager with exactly the "REF_FRA" action
        // to reach this receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(r, new IntentFilter("REF_FRA"));


        application = (TabieApplication) getActivity().getApplication();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                //  Tracker name for analytics
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("PROGRAMS SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

        });
        t.start();
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent i) {
            // Runs on the main thread, so touching the top bar view is allowed here.
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no receiver stays registered while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(r);
    }
}
