/*
 * Gives typed access to the PDF screen's views. Each static factory either inflates
 * R.layout.pdf_view or binds to a view tree that already exists. ViewDataBinding then builds the
 * concrete subclass, which passes all eight views into the protected constructor. Screen code
 * reaches the PDF view, the four buttons, the error image, the progress bar and the frame layout
 * through the final fields. Nothing is bound from data, so every state change on these views is
 * made by the caller.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

/**
 * Binding for pdf_view: the PDF view, its four action buttons, the error image and the progress
 * bar. It declares no bindable variables.
 */
public abstract class PdfViewBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton btnDownloadPdf;

  @NonNull
  public final ExtendedFloatingActionButton btnExportPdf;

  @NonNull
  public final ExtendedFloatingActionButton btnLandscapePdf;

  @NonNull
  public final ExtendedFloatingActionButton btnPortraitPdf;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The subclass supplies all eight views in this order. The four buttons share one type, so if
   * download, export, landscape and portrait were swapped in a call, the compiler would not catch
   * it, and each button would be wired to another action.
   */
  protected PdfViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton btnDownloadPdf, ExtendedFloatingActionButton btnExportPdf,
      ExtendedFloatingActionButton btnLandscapePdf, ExtendedFloatingActionButton btnPortraitPdf,
      FrameLayout frameLayout, ImageView ivError, PDFView pdfView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownloadPdf = btnDownloadPdf;
    this.btnExportPdf = btnExportPdf;
    this.btnLandscapePdf = btnLandscapePdf;
    this.btnPortraitPdf = btnPortraitPdf;
    this.frameLayout = frameLayout;
    this.ivError = ivError;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Shorthand that fills in the component set through DataBindingUtil.setDefaultComponent, if
    // one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the root takes its layout params from the parent and
    // is not added to it; with attachToRoot true, it is added.
    return ViewDataBinding.<PdfViewBinding>inflateInternal(inflater, R.layout.pdf_view, root, attachToRoot, component);
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the caller, for example an activity calling setContentView, must place the root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root has no layout params until it is added
    // somewhere.
    return ViewDataBinding.<PdfViewBinding>inflateInternal(inflater, R.layout.pdf_view, null, false, component);
  }

  public static PdfViewBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from pdf_view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PdfViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of pdf_view, or the cast fails.
    return (PdfViewBinding)bind(component, view, R.layout.pdf_view);
  }
}
