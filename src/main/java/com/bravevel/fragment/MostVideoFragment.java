/*
 * Shows a list of videos fetched from the REST service and reports a screen view to analytics.
 * onCreateView inflates the layout and binds mRecyclerView. Each onResume starts the request. Its
 * callback copies the result into a new list, wraps it in a new adapter and lays it out
 * vertically, or horizontally in landscape. The analytics hit is sent from a separate thread using
 * the application's default tracker.
 */
package com.bravevel.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravevel.R;
import com.bravevel.activity.TabieApplication;
import com.bravevel.adapter.MoreVideoAdapter;
import com.bravevel.object.Video;
import com.bravevel.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MostVideoFragment extends Fragment {


    /**
     * Filled by ButterKnife.bind in onCreateView, so it is only usable after the view has been
     * created.
     */
    @Bind(R.id.recyclerview_most_video)
    RecyclerView mRecyclerView;
    TabieApplication application;
    private Tracker mTracker;



    /**
     * Replaced by a new list on every successful response, never appended to.
     */
    private List<Video> mostVideoList;

    private MoreVideoAdapter mMoreVideoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_most_videos, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, so coming back to this fragment refetches the videos
        // and installs a fresh adapter.
        getMostVideos();


        application = (TabieApplication) getActivity().getApplication();
        // The tracker is fetched and the hit is sent off the main thread. mTracker is written from
        // that thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                //  Tracker name for analytics
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("MOST VIDEO SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

        });
        t.start();


    }

    private void getMostVideos() {


        Call<List<Video>> programsCall = RestClient.getApiService().mostVideos("YOUR_API_KEY", "108", "20");
        programsCall.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {

            // The callback can arrive after the fragment has left its activity. Without this
            // guard, getActivity() would be null and getResources() would fail.
            if(getActivity()!=null && !getActivity().isFinishing())
                if (response.body() != null) {

                    mostVideoList = new ArrayList<>();
                    // Copies the body element by element into the fragment's own list.
                    for (int i = 0; i < response.body().size(); i++)
                        mostVideoList.add(response.body().get(i));

                    mMoreVideoAdapter = new MoreVideoAdapter(mostVideoList, getActivity());
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    // The orientation is read at response time. In landscape the same adapter gets
                    // a horizontal manager, so the list scrolls sideways instead of down.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    }
                    mRecyclerView.setLayoutManager(mLayoutManager);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerView.setAdapter(mMoreVideoAdapter);

                }
                }
            // A failed request is ignored, and the list keeps whatever adapter it had before.
            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
            }
        });
        programsCall.request();
    }
}
