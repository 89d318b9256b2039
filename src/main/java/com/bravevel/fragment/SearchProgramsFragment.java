/*
 * Shows the programs (as Show items) that match the shared search string in a three-column grid.
 * onCreateView looks up the recycler view, and onActivityCreated starts the search without
 * checking the network. loadRows shows a progress dialog and queries the same search endpoint as
 * the episodes screen, but fills the grid from the result's categories. A screen-view hit is sent
 * on each resume from a background thread, and onDestroyView dismisses a dialog still showing.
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
import com.bravevel.adapter.ShowInProgramsAdapter;
import com.bravevel.object.SearchResult;
import com.bravevel.object.Show;
import com.bravevel.view.GridSpacingItemDecoration;
import com.bravevel.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchProgramsFragment extends Fragment {

    private static final String TAG = "SearchProgramsFragment";
    private ShowInProgramsAdapter mAdapteer;
    /**
     * Looked up by id in onCreateView, so it is null until the view exists.
     */
    RecyclerView mRecyclerView;
    TabieApplication application;
    private ProgressDialog pd;
    private Tracker mTracker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_programs,
                container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);



        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");
        super.onActivityCreated(savedInstanceState);

        // The search runs with no network check. If it fails, the failure callback only closes the
        // dialog.
        loadRows();

    }


    @Override
    public void onResume() {
        super.onResume();


        application = (TabieApplication) getActivity().getApplication();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("SEARCH SHOW SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

        });
        t.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog if the view is destroyed before either callback has run.
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }


    private void loadRows() {

        // searchString must be non-null, since equals is called on it. An empty search does
        // nothing and leaves the grid empty.
        if (!SearchFragment.searchString.equals("")) {

            // The dialog is shown before enqueueing and is closed in both onResponse and
            // onFailure, or with the view if that goes first.
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_TRADITIONAL);
            pd.setMessage(getString(R.string.loading));
            pd.show();

            Call<SearchResult> programsCall = RestClient.getApiService().search_result("YOUR_API_KEY", "108", SearchFragment.searchString);
            programsCall.enqueue(new Callback<SearchResult>() {
                @Override
                public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {

                    // The dialog is cancelled first, so it closes whatever the body holds.
                    if (pd != null && pd.isShowing())
                        pd.cancel();


                    final List<Show> showlist = new ArrayList<>();
                    // Only a detached fragment stops the update, and a null body or null
                    // categories skip it.
                    if (getActivity() != null && response.body() != null)
                        if (response.body().getCategories() != null) {
                            // The categories in the search result are Show items, which lets them
                            // reuse the program grid adapter.
                            for (int i = 0; i < response.body().getCategories().size(); i++)
                                showlist.add(response.body().getCategories().get(i));


                            mAdapteer = new ShowInProgramsAdapter(showlist, getActivity());
                            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);

                            // The margin_1dp spacing in pixels, applied across three columns to
                            // match the grid manager.
                            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                                    getResources().getDimensionPixelSize(R.dimen.margin_1dp), 3));
                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            mRecyclerView.setLayoutManager(mLayoutManager);

                            mRecyclerView.setAdapter(mAdapteer);

                        }

                }

                @Override
                public void onFailure(Call<SearchResult> call, Throwable t) {
                    // A failed search only closes the dialog and does not tell the user.
                    if (pd != null && pd.isShowing())
                        pd.cancel();
                }
            });
            programsCall.request();

        }


    }
}
