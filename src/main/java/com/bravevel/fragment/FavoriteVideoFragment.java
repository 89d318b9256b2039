/*
 * Shows the signed-in user's favorite videos in a three-column grid. onCreateView binds the views
 * and starts the request at once, so each newly created view gets its own fetch. getFavoriteVideo
 * opens a progress dialog held in pd and asks the API for favorites using the user_id stored in
 * preferences. When the answer arrives it fills the RecyclerView, and onDestroyView and the
 * callbacks share pd so the dialog is closed whichever comes first.
 */
package com.bravevel.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravevel.R;
import com.bravevel.adapter.MoreVideoAdapter;
import com.bravevel.global.Utils;
import com.bravevel.object.Video;
import com.bravevel.view.GridSpacingItemDecoration;
import com.bravevel.webservice.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteVideoFragment extends Fragment {

    @Bind(R.id.recyclerview_favorite_video)
    RecyclerView recyclerview_favorite_video;

    private ProgressDialog pd;
    private MoreVideoAdapter videoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_favorite_video, container, false);

        // Binding must come before the fetch, because the response callback writes to
        // recyclerview_favorite_video.
        ButterKnife.bind(this, parentView);

        getFavoriteVideo();

        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog if the view goes away while the request is still pending, since
        // onResponse skips its own dismiss when the activity is gone.
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }

    private void getFavoriteVideo() {
        pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_TRADITIONAL);
        pd.setMessage(getString(R.string.loading));
        pd.show();
        Call<List<Video>> favoriteCall = RestClient.getApiService().favorites(
                "YOUR_API_KEY",
                "108",
                Utils.getPref("user_id", getActivity()));
        favoriteCall.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // Retrofit delivers this later, possibly after the activity has finished, so all
                // UI work is guarded by this check.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    // An error response has no body
                    if (response.body() == null)
                        return;

                    videoAdapter = new MoreVideoAdapter(response.body(), getActivity());
                    // Three items per row; the same count is passed to GridSpacingItemDecoration
                    // along with the margin_3dp dimension converted to pixels.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                    recyclerview_favorite_video.addItemDecoration(
                            new GridSpacingItemDecoration(
                                    getResources().getDimensionPixelSize(R.dimen.margin_3dp),
                                    3));
                    recyclerview_favorite_video.setLayoutManager(gridLayoutManager);
                    recyclerview_favorite_video.setItemAnimator(new DefaultItemAnimator());
                    recyclerview_favorite_video.setAdapter(videoAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                // A failed call only closes the dialog; the grid stays empty and no message is
                // shown.
                if (pd != null && pd.isShowing())
                    pd.dismiss();
            }
        });
        favoriteCall.request();
    }
}
