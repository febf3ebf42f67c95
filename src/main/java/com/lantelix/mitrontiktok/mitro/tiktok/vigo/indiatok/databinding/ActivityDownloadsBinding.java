/*
 * Generated view binding for the activity_downloads layout. It holds final references to the
 * layout's pager, tab strip and title text. Its static factories either inflate the layout or wrap
 * a view that was already inflated. Every factory ends in ViewDataBinding, which picks the
 * concrete subclass for the layout id, and that subclass fills the view fields through the
 * protected constructor. The layout declares no variables, so there is no setter.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public abstract class ActivityDownloadsBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager container;

  @NonNull
  public final TabLayout tblDownloads;

  @NonNull
  public final TextView tvDownloadsTitle;

  /**
   * The generated subclass calls this after locating the views; _localFieldCount is the number of
   * observable fields it tracks, passed straight to ViewDataBinding.
   */
  protected ActivityDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager container, TabLayout tblDownloads, TextView tvDownloadsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tblDownloads = tblDownloads;
    this.tvDownloadsTitle = tvDownloadsTitle;
  }

  /**
   * Uses the default component from DataBindingUtil. When attachToRoot is true the inflated layout
   * is added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_downloads with an explicit component, which may be null; the
   * generic inflateInternal call gives the typed result.
   */
  @NonNull
  @Deprecated
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDownloadsBinding>inflateInternal(inflater, R.layout.activity_downloads, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached.
   */
  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDownloadsBinding>inflateInternal(inflater, R.layout.activity_downloads, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_downloads instead of inflating a new one.
   */
  public static ActivityDownloadsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the matching generated class for the existing
    // view.
    return (ActivityDownloadsBinding)bind(component, view, R.layout.activity_downloads);
  }
}
