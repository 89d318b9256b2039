/*
 * A ButterKnife view binder that assigns CategoriesFragment's two RecyclerView fields from the
 * views found by their ids, and sets both fields back to null on unbind.
 */
package com.bravevel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bravevel.R;

public class CategoriesFragment$$ViewBinder<T extends CategoriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that names the field if the id is absent from the source.
    view = finder.findRequiredView(source, R.id.category_recyclerview, "field 'category_recyclerview'");
    target.category_recyclerview = finder.castView(view, R.id.category_recyclerview, "field 'category_recyclerview'");
    view = finder.findRequiredView(source, R.id.categorie_recyclerview, "field 'categorie_recyclerview'");
    target.categorie_recyclerview = finder.castView(view, R.id.categorie_recyclerview, "field 'categorie_recyclerview'");
  }

  /**
   * Clearing the fields keeps the fragment from holding the views after unbind.
   */
  @Override public void unbind(T target) {
    target.category_recyclerview = null;
    target.categorie_recyclerview = null;
  }
}
