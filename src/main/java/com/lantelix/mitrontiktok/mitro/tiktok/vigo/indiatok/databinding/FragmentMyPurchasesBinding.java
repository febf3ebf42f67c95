/*
 * Gives typed access to the my-purchases fragment's views. Each static factory either inflates
 * R.layout.fragment_my_purchases or attaches to a root that is already inflated. Every route ends
 * in ViewDataBinding, which builds the concrete subclass and hands the views it found into the
 * protected constructor. Callers then use the two final fields instead of looking views up by id.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

/**
 * Binding for fragment_my_purchases: the empty-state container and the purchase list. It declares
 * no bindable variables.
 */
public abstract class FragmentMyPurchasesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout noPurchaseContainer;

  @NonNull
  public final RecyclerView rvPurchases;

  /**
   * The concrete subclass passes in the views it has already found by id. _localFieldCount is the
   * number of observable fields the subclass tracks, and that number is zero here.
   */
  protected FragmentMyPurchasesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noPurchaseContainer, RecyclerView rvPurchases) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noPurchaseContainer = noPurchaseContainer;
    this.rvPurchases = rvPurchases;
  }

  @NonNull
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in the component set through DataBindingUtil.setDefaultComponent, if
    // one was set, and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyPurchasesBinding>inflateInternal(inflater, R.layout.fragment_my_purchases, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent; the caller adds the root view itself.
    return ViewDataBinding.<FragmentMyPurchasesBinding>inflateInternal(inflater, R.layout.fragment_my_purchases, null, false, component);
  }

  public static FragmentMyPurchasesBinding bind(@NonNull View view) {
    // Wraps an already inflated view tree instead of inflating a new one, using the same default
    // component as the inflate shorthands.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPurchasesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_my_purchases, or the cast fails.
    return (FragmentMyPurchasesBinding)bind(component, view, R.layout.fragment_my_purchases);
  }
}
