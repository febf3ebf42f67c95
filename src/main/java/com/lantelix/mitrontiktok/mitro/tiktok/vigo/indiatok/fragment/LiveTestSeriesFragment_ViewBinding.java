/*
 * ButterKnife binder that fills the three view fields of LiveTestSeriesFragment from its inflated
 * layout. The constructor finds each id and throws if a view is missing or of the wrong type.
 * unbind nulls the fields and may run only once per binding.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class LiveTestSeriesFragment_ViewBinding implements Unbinder {
  private LiveTestSeriesFragment target;

  @UiThread
  public LiveTestSeriesFragment_ViewBinding(LiveTestSeriesFragment target, View source) {
    this.target = target;

    target.testSeriesList = Utils.findRequiredViewAsType(source, R.id.test_series_list, "field 'testSeriesList'", RecyclerView.class);
    target.noNetworkLayout = Utils.findRequiredViewAsType(source, R.id.no_network_layout, "field 'noNetworkLayout'", LinearLayout.class);
    target.testSeriesSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.test_series_swipe_refresh, "field 'testSeriesSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTestSeriesFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testSeriesList = null;
    target.noNetworkLayout = null;
    target.testSeriesSwipeRefresh = null;
  }
}
