/*
 * Binds and unbinds the favorite-video RecyclerView on FavoriteVideoFragment: bind looks up the
 * required view by id in the source and casts it into the field, and unbind clears that field
 * again.
 */
package com.bravevel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravevel.R;

public class FavoriteVideoFragment$$ViewBinder<T extends FavoriteVideoFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind( final ButterKnife.Finder finder, final T fragment, Object source )
    {
        View view = finder.findRequiredView( source, R.id.recyclerview_favorite_video, "field 'recyclerview_favorite_video'");
        fragment.recyclerview_favorite_video = finder.castView(view, R.id.recyclerview_favorite_video, "field 'recyclerview_favorite_video'");
    }

    @Override
    public void unbind(final T fragment)
    {
        fragment.recyclerview_favorite_video = null;
    }
}
