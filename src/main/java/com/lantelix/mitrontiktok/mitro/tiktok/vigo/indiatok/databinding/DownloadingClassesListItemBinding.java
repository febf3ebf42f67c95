/*
 * Generated binding for the downloading_classes_list_item layout. It exposes ten views: the
 * thumbnail, the title, a progress container with its bar, and two rows of action buttons, one for
 * downloads in progress and one for failed downloads. Its single bindable variable holds a
 * DownloadsEntity model. The static factories inflate or wrap the row and resolve the concrete
 * class by layout id.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity.DownloadsEntity;

public abstract class DownloadingClassesListItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnDownloadFailed;

  @NonNull
  public final MaterialButton btnDownloading;

  @NonNull
  public final MaterialButton btnStop;

  /**
   * Container for the actions on a failed download; the other LinearLayout holds the in-progress
   * actions.
   */
  @NonNull
  public final LinearLayout downloadFailedActions;

  @NonNull
  public final LinearLayout downloadingActions;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Frame that holds progressBar; both are separate fields, so either can be shown or hidden on
   * its own.
   */
  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * The download record for this row. It is set through setModel and may be null.
   */
  @Bindable
  protected DownloadsEntity mModel;

  /**
   * Parameter order must match the subclass's slot casts; the four MaterialButtons share a type,
   * so a swap would compile unnoticed.
   */
  protected DownloadingClassesListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnDelete, MaterialButton btnDownloadFailed,
      MaterialButton btnDownloading, MaterialButton btnStop, LinearLayout downloadFailedActions,
      LinearLayout downloadingActions, ImageView ivThumb, ProgressBar progressBar,
      FrameLayout progressView, TextView tvVideoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnDownloadFailed = btnDownloadFailed;
    this.btnDownloading = btnDownloading;
    this.btnStop = btnStop;
    this.downloadFailedActions = downloadFailedActions;
    this.downloadingActions = downloadingActions;
    this.ivThumb = ivThumb;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.tvVideoTitle = tvVideoTitle;
  }

  /**
   * Implemented by the generated subclass, which stores the entity and requests a rebind.
   */
  public abstract void setModel(@Nullable DownloadsEntity model);

  /**
   * Returns the stored entity, which may not yet be reflected in the views.
   */
  @Nullable
  public DownloadsEntity getModel() {
    return mModel;
  }

  /**
   * Uses the default component; pass the list parent as root with attachToRoot false to keep its
   * layout parameters.
   */
  @NonNull
  public static DownloadingClassesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadingClassesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DownloadingClassesListItemBinding>inflateInternal(inflater, R.layout.downloading_classes_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DownloadingClassesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and an explicit, possibly null, component.
   */
  @NonNull
  @Deprecated
  public static DownloadingClassesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DownloadingClassesListItemBinding>inflateInternal(inflater, R.layout.downloading_classes_list_item, null, false, component);
  }

  /**
   * Wraps a row view that is already inflated, such as a recycled item.
   */
  public static DownloadingClassesListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadingClassesListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the matching generated class for the view.
    return (DownloadingClassesListItemBinding)bind(component, view, R.layout.downloading_classes_list_item);
  }
}
