/*
 * Generated binding for the course_purchase_list_item layout. It exposes the card, the banner and
 * logo images, the view button, and six text views for a course's name and five features. Its
 * single variable, course, holds a PurchasedCoursesModel; the subclass reads its fields into those
 * text views on each rebind. The static factories inflate the layout or wrap an existing view,
 * resolving the concrete class by layout id.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchasedCoursesModel;

public abstract class CoursePurchaseListItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnViewCourse;

  @NonNull
  public final ImageView ivCourseBanner;

  @NonNull
  public final ImageView ivCourseLogo;

  /**
   * The card is the layout's root view in the subclass's slot mapping.
   */
  @NonNull
  public final MaterialCardView mcv1;

  @NonNull
  public final MaterialTextView tvCourseTitle;

  @NonNull
  public final MaterialTextView tvFeature1;

  @NonNull
  public final MaterialTextView tvFeature2;

  @NonNull
  public final MaterialTextView tvFeature3;

  @NonNull
  public final MaterialTextView tvFeature4;

  @NonNull
  public final MaterialTextView tvFeature5;

  /**
   * The course currently shown. It is set only through setCourse, and null is allowed, which
   * clears the bound texts.
   */
  @Bindable
  protected PurchasedCoursesModel mCourse;

  /**
   * Argument order must match the casts in the subclass; views of the same type would be swapped
   * without any error if the order changed.
   */
  protected CoursePurchaseListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnViewCourse, ImageView ivCourseBanner,
      ImageView ivCourseLogo, MaterialCardView mcv1, MaterialTextView tvCourseTitle,
      MaterialTextView tvFeature1, MaterialTextView tvFeature2, MaterialTextView tvFeature3,
      MaterialTextView tvFeature4, MaterialTextView tvFeature5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewCourse = btnViewCourse;
    this.ivCourseBanner = ivCourseBanner;
    this.ivCourseLogo = ivCourseLogo;
    this.mcv1 = mcv1;
    this.tvCourseTitle = tvCourseTitle;
    this.tvFeature1 = tvFeature1;
    this.tvFeature2 = tvFeature2;
    this.tvFeature3 = tvFeature3;
    this.tvFeature4 = tvFeature4;
    this.tvFeature5 = tvFeature5;
  }

  /**
   * The generated subclass stores the model, marks bit 0x1 dirty and requests a rebind.
   */
  public abstract void setCourse(@Nullable PurchasedCoursesModel course);

  /**
   * Returns the stored model, which may be ahead of what the views show until the rebind runs.
   */
  @Nullable
  public PurchasedCoursesModel getCourse() {
    return mCourse;
  }

  /**
   * Uses the default component; pass the RecyclerView or parent as root with attachToRoot false so
   * item layout parameters are kept.
   */
  @NonNull
  public static CoursePurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoursePurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CoursePurchaseListItemBinding>inflateInternal(inflater, R.layout.course_purchase_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CoursePurchaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and an explicit, possibly null, component.
   */
  @NonNull
  @Deprecated
  public static CoursePurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CoursePurchaseListItemBinding>inflateInternal(inflater, R.layout.course_purchase_list_item, null, false, component);
  }

  /**
   * Wraps an already inflated item view, for example one reused by a list adapter.
   */
  public static CoursePurchaseListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoursePurchaseListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the matching generated class.
    return (CoursePurchaseListItemBinding)bind(component, view, R.layout.course_purchase_list_item);
  }
}
