/*
 * Lists featured videos in a RecyclerView and reports the screen to Google Analytics. The view is
 * bound in onCreateView, but the fetch runs in onResume, so every return to the fragment requests
 * the list again and replaces the adapter. The response is copied into featuredVideoList and shown
 * in a linear list, vertical in portrait and horizontal in landscape. A failed request logs the
 * error and shows a message.
 */
package com.bravevel.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravevel.R;
import com.bravevel.global.Utils;
import com.bravevel.activity.TabieApplication;
import com.bravevel.adapter.MoreVideoAdapter;
import com.bravevel.object.Video;
import com.bravevel.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeaturedFragment extends Fragment {

    private List<Video> featuredVideoList;
    @Bind(R.id.recyclervie_feature_video)
    RecyclerView mRecyclerView;
    private MoreVideoAdapter mMoreVideoAdapter;

    private Tracker mTracker;
    TabieApplication application;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public FeaturedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_featuredvideo, container, false);

        ButterKnife.bind(this, parentView);

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getfeaturedVideos();

        /* for Google Analtics */
        application = (TabieApplication) getActivity().getApplication();
        // The application object is read on the main thread just above; this background thread
        // only uses that reference to get the tracker and send one screen-view hit.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("FEATURE VIDEO SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        });
        thread.start();
    }

    private void getfeaturedVideos() {
        Call<List<Video>> featureVideoCall = RestClient.getApiService().featureVideos("YOUR_API_KEY", "108", "20");
        featureVideoCall.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // A null body, as for an error response, or a missing activity leaves the list as
                // it was.
                if (getActivity() != null && !getActivity().isFinishing() && response.body() != null) {
                    // A fresh list each time, so a repeated onResume never appends to old results.
                    featuredVideoList = new ArrayList<>();
                    for (int i = 0; i < response.body().size(); i++) {
                        featuredVideoList.add(response.body().get(i));
                    }

                    mMoreVideoAdapter = new MoreVideoAdapter(featuredVideoList, getActivity());
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                    // Example: in landscape the list scrolls sideways, in portrait from top to
                    // bottom.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerView.setAdapter(mMoreVideoAdapter);

                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                // Failures are always logged, but the message needs a live activity.
                Log.e("error", "Err", t);
                if (getActivity() != null && !getActivity().isFinishing())
                    Utils.showMessage(getActivity(), getString(R.string.error_msg));
            }
        });
        featureVideoCall.request();
    }
}
