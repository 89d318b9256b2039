/*
 * Fills the eight view fields of LiveFragment from an inflated layout by resource id, and clears
 * them again when the binding is dropped.
 */
package com.bravevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravevel.R;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast to the type of its field. findRequiredView throws when
   * the id is absent from source, and the quoted text names the field in that error, so a layout
   * missing any of these ids fails here rather than later.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.digital_right, "field 'digitalRight'");
    target.digitalRight = finder.castView(view, R.id.digital_right, "field 'digitalRight'");
    view = finder.findRequiredView(source, R.id.video_video_layout, "field 'video_video_layout'");
    target.video_video_layout = finder.castView(view, R.id.video_video_layout, "field 'video_video_layout'");
    view = finder.findRequiredView(source, R.id.tabs_bar_live_layout, "field 'tabs_bar_live_layout'");
    target.tabs_bar_live_layout = finder.castView(view, R.id.tabs_bar_live_layout, "field 'tabs_bar_live_layout'");
    view = finder.findRequiredView(source, R.id.twitts_listview, "field 'twitts_listview'");
    target.twitts_listview = finder.castView(view, R.id.twitts_listview, "field 'twitts_listview'");
    view = finder.findRequiredView(source, R.id.tab_fr, "field 'tab_fr'");
    target.tab_fr = finder.castView(view, R.id.tab_fr, "field 'tab_fr'");
    view = finder.findRequiredView(source, R.id.tab_en, "field 'tab_en'");
    target.tab_en = finder.castView(view, R.id.tab_en, "field 'tab_en'");
    view = finder.findRequiredView(source, R.id.tab_ar, "field 'tab_ar'");
    target.tab_ar = finder.castView(view, R.id.tab_ar, "field 'tab_ar'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
  }

  /**
   * Nulls the same eight fields that bind sets, so the fragment stops holding views of a discarded
   * layout; code that reads these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.digitalRight = null;
    target.video_video_layout = null;
    target.tabs_bar_live_layout = null;
    target.twitts_listview = null;
    target.tab_fr = null;
    target.tab_en = null;
    target.tab_ar = null;
    target.play = null;
  }
}
