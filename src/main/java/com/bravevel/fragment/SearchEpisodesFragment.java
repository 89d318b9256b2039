/*
 * Shows the videos that match the shared search string in a three-column grid. onCreateView looks
 * up the recycler view. onActivityCreated loads results if the network is available, or shows an
 * internet error otherwise. loadRows reads SearchFragment.searchString, shows a progress dialog
 * and queries the search endpoint; the response fills the grid from the result's videos. A
 * screen-view hit is sent on each resume from a background thread, and onDestroyView dismisses a
 * dialog that is still showing.
 */
package com.bravevel.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravevel.R;
import com.bravevel.activity.TabieApplication;
import com.bravevel.adapter.MoreVideoAdapter;
import com.bravevel.global.Utils;
import com.bravevel.object.SearchResult;
import com.bravevel.object.Video;
import com.bravevel.view.GridSpacingItemDecoration;
import com.bravevel.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchEpisodesFragment extends Fragment {

    private static final String TAG = "SearchEpisodesFragment";
    /**
     * Found by id in onCreateView rather than bound through ButterKnife.
     */
    RecyclerView mRecyclerView;
    TabieApplication application;
    /**
     * Created only when a non-empty search runs. It stays null otherwise, which the null checks
     * allow for.
     */
    private ProgressDialog pd;
    private Tracker mTracker;

    private MoreVideoAdapter mAdapteer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_search_episodes,
                container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onActivityCreated(savedInstanceState);


        // The network check happens only here. loadRows itself sends the request without checking.
        if (!Utils.isNetworkAvailable(getActivity())) {

            Utils.showInternetError(getActivity());

        } else {

            loadRows();

        }
    }

    @Override
    public void onResume() {
        super.onResume();


        application = (TabieApplication) getActivity().getApplication();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                //  Tracker name for analytics
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("SEARCH EPISODE SCREEN");

                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

        });
        t.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the dialog here keeps it from staying on screen after the view has gone.
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }


    public void loadRows() {


        // searchString must not be null here, since equals is called on it. An empty string skips
        // the request and shows no dialog.
        if (!SearchFragment.searchString.equals("")) {

            // The dialog is shown before the request and closed in both callbacks, or with the
            // view if that goes first.
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_TRADITIONAL);
            pd.setMessage(getString(R.string.loading));
            pd.show();


            Call<SearchResult> programsCall = RestClient.getApiService().search_result("YOUR_API_KEY", "108", SearchFragment.searchString);
            programsCall.enqueue(new Callback<SearchResult>() {
                @Override
                public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {

                    // The dialog is closed before the body is checked, so it also closes when the
                    // body is null.
                    if (pd != null && pd.isShowing())
                        pd.cancel();

                    final List<Video> showlist = new ArrayList<>();
                    // Only a detached fragment is guarded against here. A finishing activity is
                    // not checked.
                    if (getActivity() != null && response.body() != null)
                        if (response.body().getVideos() != null) {
                            // Copies each video from the result into a list owned by the new
                            // adapter.
                            for (int i = 0; i < response.body().getVideos().size(); i++)
                                showlist.add(response.body().getVideos().get(i));
                            mAdapteer = new MoreVideoAdapter(showlist, getActivity());
                            // Three spans, to match the three columns passed to the spacing
                            // decoration.
                            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);

                            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                                    getResources().getDimensionPixelSize(R.dimen.margin_1dp), 3));
                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            mRecyclerView.setLayoutManager(mLayoutManager);

                            mRecyclerView.setAdapter(mAdapteer);

                        }

                }

                @Override
                public void onFailure(Call<SearchResult> call, Throwable t) {
                    if (pd != null && pd.isShowing())
                        pd.cancel();
                }
            });
            programsCall.request();

        }


    }
}
