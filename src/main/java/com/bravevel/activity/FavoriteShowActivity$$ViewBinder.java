/*
 * ButterKnife binder for FavoriteShowActivity: bind looks up the required back view by id and
 * casts it into topbar_back, throwing if the layout lacks it, and unbind sets that field back to
 * null.
 */
package com.bravevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.bravevel.R;

public class FavoriteShowActivity$$ViewBinder<T extends FavoriteShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_back, "field 'topbar_back'");
    target.topbar_back = finder.castView(view, R.id.icon_back, "field 'topbar_back'");
  }

  @Override public void unbind(T target) {
    target.topbar_back = null;
  }
}
