/*
 * Tells the data-binding runtime which binding class to build for each of the app's nine
 * data-binding layouts. getDataBinder turns an R.layout id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and constructs the matching BindingImpl;
 * getLayoutId goes the other way, from a tag back to the R.layout id. convertBrIdToString names
 * bindable property ids, and collectDependencies adds the base-adapters mapper so its layouts are
 * resolved too.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.ActivityDownloadsBindingImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.ActivityEpSpecialWatchBindingImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.CoursePurchaseListItemBindingImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.FragmentExamSpecialBindingImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.FragmentLiveBindingImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.FragmentMyPurchasesBindingImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.OtherPurchaseListItemBindingImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.PdfViewBindingImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.SpecialLiveListItemBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their bindings. The root of each such layout carries the
 * tag "layout/&lt;name&gt;_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 can mean
   * not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYDOWNLOADS = 1;

  private static final int LAYOUT_ACTIVITYEPSPECIALWATCH = 2;

  private static final int LAYOUT_COURSEPURCHASELISTITEM = 3;

  private static final int LAYOUT_FRAGMENTEXAMSPECIAL = 4;

  private static final int LAYOUT_FRAGMENTLIVE = 5;

  private static final int LAYOUT_FRAGMENTMYPURCHASES = 6;

  private static final int LAYOUT_OTHERPURCHASELISTITEM = 7;

  private static final int LAYOUT_PDFVIEW = 8;

  private static final int LAYOUT_SPECIALLIVELISTITEM = 9;

  /**
   * Capacity 9, one entry per layout put in the static block; a new layout needs an entry here, a
   * case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.activity_downloads, LAYOUT_ACTIVITYDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.activity_ep_special_watch, LAYOUT_ACTIVITYEPSPECIALWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.course_purchase_list_item, LAYOUT_COURSEPURCHASELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.fragment_exam_special, LAYOUT_FRAGMENTEXAMSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.fragment_my_purchases, LAYOUT_FRAGMENTMYPURCHASES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.other_purchase_list_item, LAYOUT_OTHERPURCHASELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.pdf_view, LAYOUT_PDFVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.special_live_list_item, LAYOUT_SPECIALLIVELISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_live maps to 5; a layout id from another module maps to the
    // default 0, skips the checks, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag checked is the root view's own tag, set from the layout.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error thrown, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag string.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOWNLOADS: {
          // equals is called on the literal, so a tag of another type simply fails the match
          // instead of throwing a cast error.
          if ("layout/activity_downloads_0".equals(tag)) {
            return new ActivityDownloadsBindingImpl(component, view);
          }
          // A tag that is present but belongs to another layout is reported with the value
          // received.
          throw new IllegalArgumentException("The tag for activity_downloads is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEPSPECIALWATCH: {
          if ("layout/activity_ep_special_watch_0".equals(tag)) {
            return new ActivityEpSpecialWatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ep_special_watch is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEPURCHASELISTITEM: {
          if ("layout/course_purchase_list_item_0".equals(tag)) {
            return new CoursePurchaseListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_purchase_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXAMSPECIAL: {
          if ("layout/fragment_exam_special_0".equals(tag)) {
            return new FragmentExamSpecialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_special is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVE: {
          if ("layout/fragment_live_0".equals(tag)) {
            return new FragmentLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPURCHASES: {
          if ("layout/fragment_my_purchases_0".equals(tag)) {
            return new FragmentMyPurchasesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_purchases is invalid. Received: " + tag);
        }
        case  LAYOUT_OTHERPURCHASELISTITEM: {
          if ("layout/other_purchase_list_item_0".equals(tag)) {
            return new OtherPurchaseListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for other_purchase_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFVIEW: {
          if ("layout/pdf_view_0".equals(tag)) {
            return new PdfViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SPECIALLIVELISTITEM: {
          if ("layout/special_live_list_item_0".equals(tag)) {
            return new SpecialLiveListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for special_live_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so none of the nine layouts is bound from several root views;
      // after the tag check every path reaches the null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/pdf_view_0" gives R.layout.pdf_view, while a string that is not a key
    // yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from InnerBrLookup gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single dependency; a new base-adapters mapper is created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of the bindable properties by id, the ids the bindings use as literals (course 1,
   * data 2, title 9; DownloadsEntity 3 to 6 and 8; model 7).
   */
  private static class InnerBrLookup {
    /**
     * Capacity 10 matches the ten ids 0 through 9 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0, "_all", stands for every property of a binding at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "course");
      sKeys.put(2, "data");
      sKeys.put(3, "downloaded");
      sKeys.put(4, "fileName");
      sKeys.put(5, "filePath");
      sKeys.put(6, "fileUrl");
      sKeys.put(7, "model");
      sKeys.put(8, "thumbPath");
      sKeys.put(9, "title");
    }
  }

  /**
   * Tag string to R.layout id, read by getLayoutId; as a nested holder its table is filled only
   * when first used.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder matches, so the two tables must change together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_downloads_0", com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.activity_downloads);
      sKeys.put("layout/activity_ep_special_watch_0", com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.activity_ep_special_watch);
      sKeys.put("layout/course_purchase_list_item_0", com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.course_purchase_list_item);
      sKeys.put("layout/fragment_exam_special_0", com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.fragment_exam_special);
      sKeys.put("layout/fragment_live_0", com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.fragment_live);
      sKeys.put("layout/fragment_my_purchases_0", com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.fragment_my_purchases);
      sKeys.put("layout/other_purchase_list_item_0", com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.other_purchase_list_item);
      sKeys.put("layout/pdf_view_0", com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.pdf_view);
      sKeys.put("layout/special_live_list_item_0", com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R.layout.special_live_list_item);
    }
  }
}
