/*
 * Connects SearchActivity's annotated view fields to views in its layout by id, and routes clicks
 * on the back and search views to onViewClicked. Construction fills every field or throws, since
 * each lookup is required. unbind reverses this, nulling the fields and removing the click
 * listeners, and may run only once.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The clickable views are kept here so unbind can remove the listeners set on them.
   */
  private View backView;

  private View searchView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after setContentView has
   * installed the layout.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FrameLayout.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // searches or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handlers are looked up and cast in one step.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", FrameLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.freeRecordList = Utils.findRequiredViewAsType(source, R.id.free_record_list, "field 'freeRecordList'", RecyclerView.class);
    target.paidRecordList = Utils.findRequiredViewAsType(source, R.id.paid_record_list, "field 'paidRecordList'", RecyclerView.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
    target.testSeriesList = Utils.findRequiredViewAsType(source, R.id.test_series_list, "field 'testSeriesList'", RecyclerView.class);
    target.testSeriesLayout = Utils.findRequiredViewAsType(source, R.id.test_series_layout, "field 'testSeriesLayout'", LinearLayout.class);
    target.courseLayout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'courseLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second call throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchText = null;
    target.search = null;
    target.freeRecordList = null;
    target.paidRecordList = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataLayout = null;
    target.courseList = null;
    target.testSeriesList = null;
    target.testSeriesLayout = null;
    target.courseLayout = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
