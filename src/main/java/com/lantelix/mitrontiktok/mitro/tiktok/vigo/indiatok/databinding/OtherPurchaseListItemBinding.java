/*
 * Gives typed access to one row of the purchases list. Each static factory either inflates
 * R.layout.other_purchase_list_item or wraps a row view that already exists. ViewDataBinding
 * builds the concrete subclass, which passes the button, the logo and the two text views it found
 * into the protected constructor. Code that owns the row then sets text, image and clicks through
 * the public fields.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

/**
 * Binding for one purchased study-material or test-series row: name, description, logo and the
 * button. It declares no bindable variables; the adapter fills the views itself.
 */
public abstract class OtherPurchaseListItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnViewCourse;

  @NonNull
  public final ImageView ivItemLogo;

  @NonNull
  public final TextView tvItemDesc;

  @NonNull
  public final TextView tvItemName;

  /**
   * The four views arrive already found by id. The two TextViews share a type, so if description
   * and name were swapped in a call, the compiler would not catch it.
   */
  protected OtherPurchaseListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnViewCourse, ImageView ivItemLogo,
      TextView tvItemDesc, TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewCourse = btnViewCourse;
    this.ivItemLogo = ivItemLogo;
    this.tvItemDesc = tvItemDesc;
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static OtherPurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in the component set through DataBindingUtil.setDefaultComponent, if
    // one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherPurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the row takes its layout params from the parent
    // without being added to it. A RecyclerView adds rows to itself, so rows for a list are
    // inflated this way.
    return ViewDataBinding.<OtherPurchaseListItemBinding>inflateInternal(inflater, R.layout.other_purchase_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static OtherPurchaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherPurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root gets no layout params until some parent adds it.
    return ViewDataBinding.<OtherPurchaseListItemBinding>inflateInternal(inflater, R.layout.other_purchase_list_item, null, false, component);
  }

  public static OtherPurchaseListItemBinding bind(@NonNull View view) {
    // Wraps a row view that is already inflated, for example a recycled one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtherPurchaseListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of other_purchase_list_item, or the cast fails.
    return (OtherPurchaseListItemBinding)bind(component, view, R.layout.other_purchase_list_item);
  }
}
