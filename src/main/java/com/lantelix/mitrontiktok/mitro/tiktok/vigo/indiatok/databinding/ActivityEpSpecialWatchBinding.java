/*
 * Generated view binding for the activity_ep_special_watch layout. It exposes the download button
 * and progress bar as final fields, plus one bindable String, title. The subclass implements
 * setTitle so that a change is pushed into a text view on the next rebind. The inflate and bind
 * factories mirror those of the other bindings and resolve the concrete class by layout id.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public abstract class ActivityEpSpecialWatchBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Backing value for the title variable. It is written only through the subclass's setTitle,
   * which also schedules the rebind.
   */
  @Bindable
  protected String mTitle;

  /**
   * The subclass passes the views it found by id; the title text view is kept privately by the
   * subclass and is not exposed here.
   */
  protected ActivityEpSpecialWatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnDownload, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownload = btnDownload;
    this.progressBar = progressBar;
  }

  /**
   * Implemented by the generated subclass, which stores the value, marks it dirty and requests a
   * rebind.
   */
  public abstract void setTitle(@Nullable String title);

  /**
   * Returns the last value given to setTitle, even if that value has not yet reached the view.
   */
  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Uses the default component from DataBindingUtil; root and attachToRoot act as in
   * LayoutInflater.
   */
  @NonNull
  public static ActivityEpSpecialWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_ep_special_watch with an explicit, possibly null, component.
   */
  @NonNull
  @Deprecated
  public static ActivityEpSpecialWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEpSpecialWatchBinding>inflateInternal(inflater, R.layout.activity_ep_special_watch, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is detached.
   */
  @NonNull
  public static ActivityEpSpecialWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpSpecialWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEpSpecialWatchBinding>inflateInternal(inflater, R.layout.activity_ep_special_watch, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating one.
   */
  public static ActivityEpSpecialWatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets ViewDataBinding choose the matching generated class.
   */
  @Deprecated
  public static ActivityEpSpecialWatchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEpSpecialWatchBinding)bind(component, view, R.layout.activity_ep_special_watch);
  }
}
