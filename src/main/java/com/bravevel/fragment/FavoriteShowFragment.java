/*
 * Shows the current user's favorite shows in a three-column grid. onCreateView binds the views and
 * starts getFavoriteShow, which sends the user id read through Utils.getPref. A successful
 * response builds a ShowInProgramsAdapter over the returned shows. A progress dialog stays up
 * during the call and is dismissed on the response, on failure, or when the view is destroyed.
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
import com.bravevel.adapter.ShowInProgramsAdapter;
import com.bravevel.global.Utils;
import com.bravevel.object.Favorite;
import com.bravevel.view.GridSpacingItemDecoration;
import com.bravevel.webservice.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteShowFragment extends Fragment {

    @Bind(R.id.recyclerview_favorite_show)
    RecyclerView recyclerview_favorite_show;
    /**
     * The dialog is shared by getFavoriteShow, both callbacks and onDestroyView, so any of them
     * can dismiss it.
     */
    private ProgressDialog pd;

    private ShowInProgramsAdapter showAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_favorite_show, container, false);
        ButterKnife.bind(this, parentView);
        getFavoriteShow();

        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity, so it is dismissed here if the view goes away before
        // the call finishes.
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }

    private void getFavoriteShow() {
        pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_TRADITIONAL);
        pd.setMessage(getString(R.string.loading));
        pd.show();

        // The stored user id is sent as the third argument.
        Call<Favorite> favoriteCall = RestClient.getApiService().favorites_shows("YOUR_API_KEY","YOUR_SYSTEM_ID", Utils.getPref("user_id",getActivity()));
        favoriteCall.enqueue(new Callback<Favorite>() {
            @Override
            public void onResponse(Call<Favorite> call, Response<Favorite> response) {

                // A response that arrives after the activity is gone or finishing is ignored,
                // including the dialog dismissal.
                if (getActivity() != null && !getActivity().isFinishing()) {

                    if (pd != null && pd.isShowing()) {

                        pd.dismiss();
                    }
                    // An error response has no body
                    if (response.body() == null) {
                        return;
                    }
                    // The adapter keeps the returned list itself and shows it in response order.
                    showAdapter = new ShowInProgramsAdapter(response.body().getShows(),getActivity());
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                    // The spacing is added once per response, and each view makes only one
                    // request.
                    recyclerview_favorite_show.addItemDecoration(new GridSpacingItemDecoration(getResources()
                            .getDimensionPixelSize(R.dimen.margin_3dp), 3));
                    recyclerview_favorite_show.setLayoutManager(gridLayoutManager);
                    recyclerview_favorite_show.setItemAnimator(new DefaultItemAnimator());
                    recyclerview_favorite_show.setAdapter(showAdapter);


                    }

            }

            @Override
            public void onFailure(Call<Favorite> call, Throwable t) {

                // A failure only closes the dialog and shows no message, with no check on the
                // activity.
                if (pd != null && pd.isShowing()) {

                    pd.dismiss();
                }
            }
        });

        favoriteCall.request();
    }
}
