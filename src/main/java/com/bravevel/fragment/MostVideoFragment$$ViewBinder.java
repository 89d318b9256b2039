/*
 * Binds the fragment's recyclerview_most_video view into its mRecyclerView field when its layout
 * is bound, and sets the field back to null on unbind.
 */
package com.bravevel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bravevel.R;

public class MostVideoFragment$$ViewBinder<T extends MostVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_most_video, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_most_video, "field 'mRecyclerView'");
  }

  /**
   * Clearing the field lets the fragment drop its view reference after the layout is gone.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
