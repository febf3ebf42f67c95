/*
 * Defines the binding for the special live list item layout. It holds the six views as final
 * fields and the bound ExamSpecialModel in mData, and leaves setData to the subclass, which writes
 * the model's values into the text views. Every static inflate overload ends in inflateInternal
 * with R.layout.special_live_list_item, either into a parent or as a detached view, and the bind
 * overloads wrap a view that is already inflated. Overloads that take no component pass
 * DataBindingUtil's default component.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;

public abstract class SpecialLiveListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnWatchNow;

  @NonNull
  public final ImageView ivSpecialBanner;

  @NonNull
  public final MaterialCardView mcv1;

  @NonNull
  public final MaterialTextView tvSpecialTitle;

  @NonNull
  public final MaterialTextView tvTotalViews;

  @NonNull
  public final MaterialTextView tvUploadTime;

  /**
   * mData is the bindable "data" property; getData returns it as stored, and it is null until
   * setData is called.
   */
  @Bindable
  protected ExamSpecialModel mData;

  /**
   * _localFieldCount goes to the superclass as the number of observed local fields; each view
   * arrives already cast by the subclass constructor.
   */
  protected SpecialLiveListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnWatchNow, ImageView ivSpecialBanner, MaterialCardView mcv1,
      MaterialTextView tvSpecialTitle, MaterialTextView tvTotalViews,
      MaterialTextView tvUploadTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWatchNow = btnWatchNow;
    this.ivSpecialBanner = ivSpecialBanner;
    this.mcv1 = mcv1;
    this.tvSpecialTitle = tvSpecialTitle;
    this.tvTotalViews = tvTotalViews;
    this.tvUploadTime = tvUploadTime;
  }

  /**
   * In SpecialLiveListItemBindingImpl this stores the model, raises a dirty bit and schedules a
   * rebind; null is accepted and leaves the three text views with null text.
   */
  public abstract void setData(@Nullable ExamSpecialModel data);

  @Nullable
  public ExamSpecialModel getData() {
    // Returns the last model passed to setData, with no copy and no rebind.
    return mData;
  }

  @NonNull
  public static SpecialLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpecialLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the overload that does the work: the other inflate methods and the default-component
    // variant all end here or in the detached form below.
    return ViewDataBinding.<SpecialLiveListItemBinding>inflateInternal(inflater, R.layout.special_live_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static SpecialLiveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpecialLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with false creates the view detached, with no parent layout
    // parameters.
    return ViewDataBinding.<SpecialLiveListItemBinding>inflateInternal(inflater, R.layout.special_live_list_item, null, false, component);
  }

  public static SpecialLiveListItemBinding bind(@NonNull View view) {
    // Uses the default component, so callers need no component of their own.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpecialLiveListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from special_live_list_item, because the lookup is
    // made with that layout id.
    return (SpecialLiveListItemBinding)bind(component, view, R.layout.special_live_list_item);
  }
}
