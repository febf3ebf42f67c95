/*
 * Gives typed access to the views of fragment_exam_special. The static inflate methods inflate
 * that layout and return its binding, and bind attaches a binding to a view that is already
 * inflated; every overload without a component argument passes the default component from
 * DataBindingUtil. Subclass constructors receive views that have already been found, so the two
 * final fields are set once and never change.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

/**
 * Binding for fragment_exam_special: the tab strip and the pager it drives. It declares no
 * bindable variables.
 */
public abstract class FragmentExamSpecialBinding extends ViewDataBinding {
  /**
   * The pager below the tab strip, taken from the view with id container.
   */
  @NonNull
  public final ViewPager container;

  /**
   * The tab strip, taken from the view with id tbl_special.
   */
  @NonNull
  public final TabLayout tblSpecial;

  /**
   * _localFieldCount is the number of observable fields this binding watches; the concrete
   * subclass passes 0.
   */
  protected FragmentExamSpecialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager container, TabLayout tblSpecial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tblSpecial = tblSpecial;
  }

  @NonNull
  public static FragmentExamSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component set in DataBindingUtil, which can be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExamSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; root, when present, also
    // supplies the layout parameters.
    return ViewDataBinding.<FragmentExamSpecialBinding>inflateInternal(inflater, R.layout.fragment_exam_special, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExamSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExamSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated view gets no layout parameters from a parent and is not
    // attached anywhere.
    return ViewDataBinding.<FragmentExamSpecialBinding>inflateInternal(inflater, R.layout.fragment_exam_special, null, false, component);
  }

  /**
   * Uses the default component, the same way the inflate overloads do.
   */
  public static FragmentExamSpecialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExamSpecialBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by this layout id, so the view passed in must have been inflated
    // from fragment_exam_special.
    return (FragmentExamSpecialBinding)bind(component, view, R.layout.fragment_exam_special);
  }
}
