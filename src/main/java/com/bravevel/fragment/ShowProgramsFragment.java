/*
 * Lays out a three-column grid, asks the API for the show's videos by the show's id, and fills the
 * grid with a MoreVideoAdapter when the answer arrives. The arguments must hold a Show under
 * "Bundle_Show", or show.getId() throws NullPointerException. Answers that arrive after the
 * activity is gone or finishing are dropped.
 */
package com.bravevel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevel.R;
import com.bravevel.adapter.MoreVideoAdapter;
import com.bravevel.global.Utils;
import com.bravevel.object.Show;
import com.bravevel.object.Video;
import com.bravevel.view.GridSpacingItemDecoration;
import com.bravevel.webservice.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The videos of the show given under "Bundle_Show", in a grid.
 */
public class ShowProgramsFragment extends Fragment {

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the search-episodes layout, which supplies the recyclerview this grid needs.
        View view = inflater.inflate(R.layout.fragment_search_episodes, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Passed the same 3 as the grid's span count, so the spacing matches the number of
        // columns.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.margin_2dp), 3));
        getShowVideos((Show) getArguments().getSerializable("Bundle_Show"));
        return view;
    }

    private void getShowVideos(Show show) {
        Call<List<Video>> videosCall = RestClient.getApiService().getVideoByCatId("YOUR_API_KEY", "108", show.getId());
        videosCall.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // A null body, as Retrofit gives on an HTTP error status, leaves the grid empty
                // and shows no message.
                if (getActivity() != null && !getActivity().isFinishing() && response.body() != null)
                    mRecyclerView.setAdapter(new MoreVideoAdapter(response.body(), getActivity()));
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                // Only network or conversion failures arrive here, because HTTP error statuses go
                // to onResponse.
                if (getActivity() != null && !getActivity().isFinishing())
                    Utils.showMessage(getActivity(), getString(R.string.error_msg));
            }
        });
    }
}
