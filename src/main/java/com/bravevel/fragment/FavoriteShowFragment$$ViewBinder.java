/*
 * A ButterKnife view binder that assigns FavoriteShowFragment's RecyclerView field from the view
 * found by its id, and sets it back to null on unbind.
 */
package com.bravevel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bravevel.R;

public class FavoriteShowFragment$$ViewBinder<T extends FavoriteShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_favorite_show, "field 'recyclerview_favorite_show'");
    target.recyclerview_favorite_show = finder.castView(view, R.id.recyclerview_favorite_show, "field 'recyclerview_favorite_show'");
  }

  @Override public void unbind(T target) {
    target.recyclerview_favorite_show = null;
  }
}
