/*
 * Binds the fragment's recyclerview_all_show view into the field of the same name when its layout
 * is bound, and sets that field back to null on unbind.
 */
package com.bravevel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bravevel.R;

public class ProgramsFragment$$ViewBinder<T extends ProgramsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_all_show, "field 'recyclerview_all_show'");
    target.recyclerview_all_show = finder.castView(view, R.id.recyclerview_all_show, "field 'recyclerview_all_show'");
  }

  /**
   * Clearing the field lets the fragment drop its view reference once the layout is released.
   */
  @Override public void unbind(T target) {
    target.recyclerview_all_show = null;
  }
}
