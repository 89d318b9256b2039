/*
 * Binds FeaturedFragment's mRecyclerView to the view with id recyclervie_feature_video found in
 * the source, failing through ButterKnife if it is absent, and sets the field back to null on
 * unbind.
 */
package com.bravevel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravevel.R;

public class FeaturedFragment$$ViewBinder<T extends FeaturedFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind( final ButterKnife.Finder finder, final T fragment, Object source )
    {
        View view = finder.findRequiredView( source, R.id.recyclervie_feature_video, "field 'mRecyclerView'");
        fragment.mRecyclerView = finder.castView(view, R.id.recyclervie_feature_video, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(final T fragment)
    {
        fragment.mRecyclerView = null;
    }
}
