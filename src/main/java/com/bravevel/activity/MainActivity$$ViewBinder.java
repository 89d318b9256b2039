/*
 * ButterKnife binder for MainActivity: bind fetches each of the seven views with findOptionalView
 * and casts it to its field's type, and unbind sets every one of those fields back to null.
 * Because the lookups are optional, a view missing from the current layout leaves its field null
 * instead of throwing. The activity therefore has to cope with null fields whenever a layout
 * variant lacks one of these ids.
 */
package com.bravevel.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.bravevel.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookup with no description passed: if no view with this id exists in the inflated
    // layout, viewPager is left null rather than causing an error. Each of the following pairs
    // repeats the same pattern for its own id and field.
    view = finder.findOptionalView(source, R.id.viewpager_mainactivity, null);
    target.viewPager = finder.castView(view, R.id.viewpager_mainactivity, "field 'viewPager'");
    view = finder.findOptionalView(source, R.id.tabs_bar_layout_mainactivity, null);
    target.tabs_bar_layout = finder.castView(view, R.id.tabs_bar_layout_mainactivity, "field 'tabs_bar_layout'");
    view = finder.findOptionalView(source, R.id.icon_search, null);
    target.iconSearch = finder.castView(view, R.id.icon_search, "field 'iconSearch'");
    view = finder.findOptionalView(source, R.id.icon_menu, null);
    target.icon_menu = finder.castView(view, R.id.icon_menu, "field 'icon_menu'");
    view = finder.findOptionalView(source, R.id.title, null);
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findOptionalView(source, R.id.right_drawer, null);
    target.right_drawer = finder.castView(view, R.id.right_drawer, "field 'right_drawer'");
    view = finder.findOptionalView(source, R.id.drawer_layout, null);
    target.drawer_layout = finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds references to these
   * views once unbound.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabs_bar_layout = null;
    target.iconSearch = null;
    target.icon_menu = null;
    target.title = null;
    target.right_drawer = null;
    target.drawer_layout = null;
  }
}
