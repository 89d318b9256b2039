/*
 * Shows a list of categories fetched from the web service and, once one is chosen, the videos that
 * belong to it in a second list. getCategory fills category_recyclerview. Tapping a category turns
 * that list into a horizontal strip, marks the category as selected and calls getVideoByCategory,
 * which fetches every video, keeps those whose parent id matches, and fills
 * categorie_recyclerview. Tapping a video replaces this fragment with ShowProgramsFragment for
 * that show. The chosen id lives in categorieNB, so onSaveInstanceState and onCreateView can
 * restore the selection when the fragment is recreated, and isGridView records whether the
 * category list has already become a strip.
 */
package com.bravevel.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.bravevel.adapter.ShowInProgramsAdapter;
import com.bravevel.adapter.CategoryAdapter;
import com.bravevel.global.Utils;
import com.bravevel.listner.RecyclerTouchListener;
import com.bravevel.object.AllVideoResult;
import com.bravevel.object.CategoriObject;
import com.bravevel.object.CategorieResponce;
import com.bravevel.object.Show;
import com.bravevel.view.GridSpacingItemDecoration;
import com.bravevel.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends Fragment {
    /**
     * Starts true and only ever becomes false, once the category list has been switched to the
     * horizontal strip.
     */
    private boolean isGridView = true;
    @Bind(R.id.category_recyclerview)
    RecyclerView category_recyclerview;

    @Bind(R.id.categorie_recyclerview)
    RecyclerView categorie_recyclerview;

    private CategoryAdapter mAdapter;
    private ShowInProgramsAdapter mCategorieAdapter;
    private ProgressDialog progressDialog;
    private List<Show> shows;

    TabieApplication application;
    private Tracker mTracker;

    /**
     * 0 means no category has been chosen; only positive values are saved and restored.
     */
    private long categorieNB=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        View parentView = inflater.inflate(R.layout.fragment_categories, container, false);
        // The views must be bound before any code below touches the RecyclerViews.
        ButterKnife.bind(this, parentView);
        // The video list stays hidden until a category is chosen or restored.
        categorie_recyclerview.setVisibility(View.GONE);
        getCategory();

        // getLong returns 0 for a missing key, so a value above 0 means a saved category exists.
        if(savedInstanceState!=null && savedInstanceState.getLong("CAT_ID")>0) {
            getVideoByCategory("" + savedInstanceState.getLong("CAT_ID"));
            categorieNB=savedInstanceState.getLong("CAT_ID");
            // Setting the strip layout here makes the later getCategory response, in portrait,
            // skip both layout branches and keep this layout.
            changeHorizontaleRecycleView();
            categorie_recyclerview.setVisibility(View.VISIBLE);

        }
            return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application object is fetched on the main thread before the background thread uses
        // it.
        application = (TabieApplication) getActivity().getApplication();
        // The screen-view hit is sent on a separate thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("Categorie SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            }
        }).start();

    }

    @Override
    public void onSaveInstanceState(Bundle icicle){
        super.onSaveInstanceState(icicle);
        if(categorieNB>0){
            icicle.putLong("CAT_ID",categorieNB);
        }
    }

    private void getCategory() {
        Call<CategorieResponce> getCAtegorieCall = RestClient.getApiService().getCategorie("YOUR_API_KEY","YOUR_SYSTEM_ID","bravevel","home","1","10","1","20");
        getCAtegorieCall.enqueue(new Callback<CategorieResponce>() {
            @Override
            public void onResponse(Call<CategorieResponce> call, Response<CategorieResponce> response) {
                // The response is dropped if the fragment has no activity, the activity is
                // finishing, or the body is null.
                if (getActivity()!=null && !getActivity().isFinishing() && response.body()!=null) {

                    final List<CategoriObject> categoriObjectList = new ArrayList<>() ;

                    // The click listener below reads this final local list by position.
                    categoriObjectList.addAll(response.body().getShows());
                    mAdapter = new CategoryAdapter(categoriObjectList, getActivity());

                    // In landscape the categories form one horizontal strip 120dp tall. In
                    // portrait they form a 3-column grid, unless a chosen category already made
                    // them the strip.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // In landscape the category list is always a strip, and the flag is
                        // cleared so that later code treats it as one.
                        isGridView = false;
                        ViewGroup.LayoutParams params= category_recyclerview.getLayoutParams();
                        params.height=(int)getResources().getDimension(R.dimen.margin_120dp);
                        category_recyclerview.setLayoutParams(params);
                        LinearLayoutManager layoutManager =  new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
                        category_recyclerview.setLayoutManager(layoutManager);
                        category_recyclerview.setItemAnimator(new DefaultItemAnimator());
                        category_recyclerview.setVisibility(View.VISIBLE);
                    }
                    else if (isGridView) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        category_recyclerview.setLayoutManager(gridLayoutManager);
                        category_recyclerview.setItemAnimator(new DefaultItemAnimator());
                    }


                    category_recyclerview.setAdapter(mAdapter);
                    category_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), category_recyclerview, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {

                            // The category list becomes a strip before the selection is marked and
                            // redrawn.
                            changeHorizontaleRecycleView();
                            mAdapter.setSelectedItem(position);
                            mAdapter.notifyDataSetChanged();
                            getVideoByCategory(categoriObjectList.get(position).getId());
                            // If the id is not numeric, the exception is swallowed and categorieNB
                            // keeps its earlier value, so this choice is not saved.
                            try{
                                categorieNB = Long.valueOf(categoriObjectList.get(position).getId());
                            }catch (Exception ex)
                            {

                            }
                            categorie_recyclerview.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

                }
            }

            @Override
            public void onFailure(Call<CategorieResponce> call, Throwable t) {
                if (getActivity()!=null && !getActivity().isFinishing()) {
                    // A failed request shows only the generic error message.
                    Utils.showMessage(getActivity(),getString(R.string.error_msg));
                }
            }
        });
        getCAtegorieCall.request();

    }


    /**
     * Clears isGridView, sets the category list's height to the 120dp dimension and gives it a new
     * horizontal LinearLayoutManager. It is called both when a category is restored and on each
     * category tap.
     */
    public void changeHorizontaleRecycleView()
    {
          isGridView = false;
        ViewGroup.LayoutParams params= category_recyclerview.getLayoutParams();
        params.height=(int)getResources().getDimension(R.dimen.margin_120dp);
        category_recyclerview.setLayoutParams(params);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        category_recyclerview.setLayoutManager(layoutManager);
        category_recyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Fetches every video and keeps, on the client, those whose parent id is the chosen id.
     */
    public void getVideoByCategory(final String VideoCategorieID) {
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_TRADITIONAL);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        // The request asks for "all" videos, and filtering by category happens on the client
        // below.
        Call<AllVideoResult> allVideosCall = RestClient.getApiService().getCategories("YOUR_API_KEY", "YOUR_SYSTEM_ID", "all");
        allVideosCall.enqueue(new Callback<AllVideoResult>() {
            @Override
            public void onResponse(Call<AllVideoResult> call, Response<AllVideoResult> response) {
                // Closed before the body check, so an error answer closes it too.
                if (getActivity() != null && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                if (getActivity() != null && !getActivity().isFinishing() && response.body() != null) {
                    // A new list is built for each response, and the video click listener reads
                    // this field, so it always sees the latest list.
                    shows = new ArrayList<>();


                    for (int i = 0; i < response.body().getResults().size(); i++) {

                        // Only videos whose parent id equals the chosen id, compared as strings,
                        // are kept.
                        if (response.body().getResults().get(i).getParentId().equals(VideoCategorieID))
                            shows.add(response.body().getResults().get(i));
                    }


                    // The spacing and the touch listener are added on the first load only. The
                    // listener reads the shows field, so it serves every later list too.
                    boolean firstLoad = mCategorieAdapter == null;
                    // Each response replaces the previous adapter with a new one.
                    mCategorieAdapter = new ShowInProgramsAdapter(shows, getActivity());


                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        categorie_recyclerview.setLayoutManager(layoutManager);
                    categorie_recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        // RecyclerView keeps every decoration added to it, so adding one on each
                        // load would keep widening the spacing.
                        if (firstLoad)
                            categorie_recyclerview.addItemDecoration(new GridSpacingItemDecoration(getResources()
                                .getDimensionPixelSize(R.dimen.margin_2dp), 3));
                        categorie_recyclerview.setLayoutManager(gridLayoutManager);
                    }

                    categorie_recyclerview.setItemAnimator(new DefaultItemAnimator());
                    categorie_recyclerview.setAdapter(mCategorieAdapter);
                    if (firstLoad)
                        categorie_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), categorie_recyclerview, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {

                                // The chosen video opens in main_view_frame, and the transaction
                                // goes on the back stack so Back returns to the categories.
                                FragmentTransaction trans
                                        = getFragmentManager()
                                        .beginTransaction();
                               //Change Fragment
                                 ShowProgramsFragment fragment = new ShowProgramsFragment();
                            Bundle data = new Bundle();
                            // putSerializable takes the Show object itself, so Show must be
                            // Serializable.
                            data.putSerializable("Bundle_Show",shows.get(position));
                            fragment.setArguments(data);//Set bundle data to fragment
                                trans.replace(R.id.main_view_frame, fragment);
                            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            trans.addToBackStack(null);
                            trans.commit();

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

                }
            }

            @Override
            public void onFailure(Call<AllVideoResult> call, Throwable t) {
                // A failure closes the dialog and shows the error only while the activity is still
                // present.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    Utils.showMessage(getActivity(), getString(R.string.error_msg));
                }
            }
        });

        allVideosCall.request();

    }


}
